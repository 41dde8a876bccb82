package ps.orange.service;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ps.orange.service.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void subscriberIsStoredAndReachesTheServiceMenu() {
        FreeServiceActivity menu = TestHost.start();
        System.out.println("Screen: " + menu.getClass().getSimpleName() + "\nTexts: " + TestHost.texts(menu.getWindow().getDecorView()));
        // After start() the session is active, with the number and token the server gave.
        assertTrue(AppUtils.isSessionActive(menu));
        assertEquals("0591000001", AppUtils.getUserNumber(menu));
        assertEquals("tok-0591000001", AppUtils.getUserToken(menu));
    }

    @Test
    public void notSubscriberSeesTheMessageAndOkFinishes() {
        // An empty ip record makes the number a non-subscriber.
        TestHost.SERVER.set("0591000001", "ip", "");
        try {
            splash_activity splash = TestHost.launch(splash_activity.class, null);
            AlertDialog dialog = dialogAfter(null);
            System.out.println("Not subscribed: " + TestHost.texts(dialog.getWindow().getDecorView()));
            assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.sorry_for_not_subscribing_to_orange_company_please)));
            dialog.getButton(BUTTON_POSITIVE).performClick();
            TestHost.await(splash::isFinishing);
            // Finishing leaves no active session.
            assertFalse(AppUtils.isSessionActive(splash));
        } finally {
            // Restores the ip so other tests reach the service menu.
            TestHost.SERVER.set("0591000001", "ip", "127.0.0.1");
        }
    }

    @Test
    public void noAnswerOffersRetryThatChecksAgainAndCancelThatFinishes() {
        TestHost.useServer();
        // serverDown overrides the API URL that useServer just set.
        TestHost.serverDown();
        // The activity is built directly rather than through launch, because launch calls
        // useServer and would undo serverDown.
        splash_activity splash = Robolectric.buildActivity(splash_activity.class).setup().get();
        AlertDialog first = dialogAfter(null);
        System.out.println("No answer: " + TestHost.texts(first.getWindow().getDecorView()));
        assertTrue(TestHost.texts(first.getWindow().getDecorView()).contains(splash.getString(R.string.no_internet_connection)));
        first.getButton(BUTTON_POSITIVE).performClick();
        // Retry checks again and shows a new dialog; dialogAfter(first) waits for a dialog other
        // than the first one.
        dialogAfter(first).getButton(BUTTON_NEGATIVE).performClick();
        TestHost.await(splash::isFinishing);
    }

    /** The dialog shown after {@code previous} once the check has answered. */
    private static AlertDialog dialogAfter(Dialog previous) {
        // The comparison is by identity, so a re-shown dialog counts only if it is a new object.
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
