/*
 * Robolectric tests that reach HomeActivity through the start screen, the menu and user options,
 * then open its list groups by position. They check the user info, download quota and contact
 * screens against the test server's stored subscriber. Server values that a test changes are put
 * back in a finally block, so later tests see the values restored there.
 */
package ps.orange.service;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The subscriber's screens reached from HomeActivity (app start, menu, user options). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private HomeActivity home;

    @Before
    public void toHome() {
        // Goes from the start screen through the menu button to LeaderBoardActivity, then through
        // user options to HomeActivity.
        home = TestHost.open(TestHost.open(TestHost.start(), R.id.btn_menu, LeaderBoardActivity.class), R.id.user_options, HomeActivity.class);
    }

    /**
     * Clicking a group by position starts that group's screen, which follow then returns; the
     * positions used are 0 for user info, 1 for download and 3 for contact.
     */
    private <T extends Activity> T group(int position, Class<T> screen) {
        ((ExpandableListView) home.findViewById(R.id.home_list)).performItemClick(null, position, position);
        return TestHost.follow(home, screen);
    }

    @Test
    public void userInfoShowsTheStoredSubscriber() {
        String shown = TestHost.texts(group(0, UserInfoActivity.class).getWindow().getDecorView());
        System.out.println("User info: " + shown);
        // The screen is expected to end with name, email, phone, plan, expiry date and an IP
        // address from the stored subscriber.
        assertTrue(shown, shown.endsWith("Sami Haddad | sami@mail.example | 0591000001 | 4G Plus | 2030-12-31 | 127.0.0.1 | "));
    }

    @Test
    public void downloadShowsQuotaFairUseStateAndRetries() {
        try {
            // A fair-use value of 10 is expected to show the bad-user text but not the exit
            // button.
            TestHost.SERVER.set("0591000001", "fairUse", "10");
            DownloadActivity quota = group(1, DownloadActivity.class);
            TestHost.await(() -> quota.quantityText.getVisibility() == View.VISIBLE && quota.badUserText.getVisibility() == View.VISIBLE);
            StringBuilder drawn = new StringBuilder();
            // A Canvas that records the arc sweep and the text lets the test read what the wheel
            // draws without rendering it.
            quota.progressWheel.draw(new Canvas() {
                public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) { drawn.append(sweep).append(' '); }
                public void drawText(String text, float x, float y, Paint paint) { drawn.append(text); }
            });
            System.out.println("Quota: wheel " + drawn + ", " + TestHost.texts(quota.getWindow().getDecorView()));
            // A sweep of 54 degrees is 15% of 360, which matches the wheel text; it is followed by
            // the quantity and its unit.
            assertEquals("54.0 %15 1.5 جيجا", drawn + " " + quota.quantityText.getText() + " " + quota.quantityTypeText.getText());
            assertEquals(View.GONE, quota.badUserButton.getVisibility());
            // With the server down, a retry is expected to show the retry layout; once the server
            // is back, a second retry hides the include layout.
            TestHost.serverDown();
            quota.findViewById(R.id.btn_retry).performClick();
            TestHost.await(() -> quota.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
            TestHost.useServer();
            quota.findViewById(R.id.btn_retry).performClick();
            TestHost.await(() -> quota.findViewById(R.id.include_layout).getVisibility() == View.GONE);
            TestHost.SERVER.set("0591000001", "quota", "١٠ جيجا");   // no ASCII digits: unreadable
            DownloadActivity unread = group(1, DownloadActivity.class);
            TestHost.await(() -> unread.badUserText.getVisibility() == View.VISIBLE);   // the fair-use check ends last
            // An unreadable quota is expected to leave both the include and retry layouts visible.
            assertEquals(View.VISIBLE, unread.findViewById(R.id.include_layout).getVisibility());
            assertEquals(View.VISIBLE, unread.findViewById(R.id.retry_layout).getVisibility());
            // At 11 the exit button is expected to appear and the bad-user text to go.
            TestHost.SERVER.set("0591000001", "fairUse", "11");
            DownloadActivity exit = group(1, DownloadActivity.class);
            TestHost.await(() -> exit.badUserButton.getVisibility() == View.VISIBLE && exit.badUserText.getVisibility() == View.GONE);
            // Confirming is expected to open a second dialog, hide the exit button and set fairUse
            // to 0 on the server.
            exit.badUserButton.performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(BUTTON_POSITIVE).performClick();
            TestHost.await(() -> ShadowDialog.getLatestDialog() != confirm && exit.badUserButton.getVisibility() == View.GONE);
            String message = TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            System.out.println("Fair use left: " + message);
            assertTrue(message.contains(exit.getString(R.string.the_fair_use_policy_has_been_removed)));
            assertEquals("0", TestHost.SERVER.get("0591000001", "fairUse"));
        } finally {
            // Restores the subscriber's quota and fair-use values even when an assertion fails.
            TestHost.SERVER.set("0591000001", "quota", "10000000");
            TestHost.SERVER.set("0591000001", "fairUse", "0");
        }
    }

    @Test
    public void contactUsSendsToTheChosenDepartment() {
        ContactUs contact = group(3, ContactUs.class);
        Spinner departments = contact.findViewById(R.id.department_spinner);
        StringBuilder ids = new StringBuilder();
        // Spinner positions 0 to 3 map to department ids 1, 2, 3 and 5, so the last selection, 5,
        // is the one sent below.
        for (int i = 0; i < 4; i++) {
            departments.setSelection(i);
            ids.append(contact.getDepartmentId(departments));
        }
        assertEquals("1235", ids.toString());
        EditText field = contact.findViewById(R.id.description_edittext);
        field.setText("لا توجد تغطية في البيت");
        contact.findViewById(R.id.send_massage_btn).performClick();
        // A cleared field marks a successful send.
        TestHost.await(() -> field.length() == 0);
        System.out.println("Messages: " + TestHost.SERVER.messages() + ", dialog: " + TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The server stores each message as phone, department id, name and text, joined by bars.
        assertTrue(TestHost.SERVER.messages().contains("0591000001|5|Sami Haddad|لا توجد تغطية في البيت"));
        TestHost.serverDown();
        // A send with the server down is expected to show the no-connection dialog.
        contact.findViewById(R.id.send_massage_btn).performClick();
        TestHost.await(() -> TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(contact.getString(R.string.no_internet_connection)));
        TestHost.useServer();
        // A separate controller is built so that this activity can be recreated in the middle of a
        // send.
        ActivityController<ContactUs> turning = Robolectric.buildActivity(ContactUs.class).setup();
        ContactUs before = turning.get();
        ((EditText) before.findViewById(R.id.description_edittext)).setText("الخط مقطوع");
        before.findViewById(R.id.send_massage_btn).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        turning.recreate();   // the screen turns while the message is sent
        // Waits on the first instance's task, which keeps running after the recreate.
        TestHost.await(() -> before.sendMessageTask.getStatus() == AsyncTask.Status.FINISHED);
        // The first instance's progress dialog is expected to be dismissed, with no newer dialog
        // appearing.
        assertFalse(sending.isShowing());
        assertSame(sending, ShadowDialog.getLatestDialog());
    }
}
