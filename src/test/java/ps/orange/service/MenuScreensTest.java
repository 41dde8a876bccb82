/*
 * Drives the app's menu screens under Robolectric and checks which screen each tap starts. Each
 * test begins at the launcher through TestHost, so the stored session, number and token that the
 * subscription check leaves are in place. Taps are made with performClick, and the resulting
 * intent is taken from the shadow activity's queue of started activities. Settings changes are
 * read back from SettingsStore. The screens covered are the service menu, the leaderboard's
 * routing by session and token, the home list rows, the settings switches with the terms page, and
 * the TV screen's texts.
 */
package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ps.orange.service.TestHost.open;
import static ps.orange.service.TestHost.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Pops the next started intent, so each call checks exactly one start; if nothing was started,
     * the intent is null and getComponent throws.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static HomeActivity home() {
        // Reaches HomeActivity by going menu, then leaderboard, then user options, building each
        // screen through TestHost.open so the returned activity is live.
        return open(open(start(), R.id.btn_menu, LeaderBoardActivity.class), R.id.user_options, HomeActivity.class);
    }

    @Test
    public void serviceMenuButtonsOpenTheirScreens() {
        FreeServiceActivity menu = start();
        // The buttons and screens arrays are paired by index. Each click is checked before the
        // next one, because next consumes the start it reads.
        int[] buttons = {R.id.btn_offers, R.id.btn_movies, R.id.btn_koora, R.id.btn_orange_tv,
                R.id.btn_speed_test, R.id.btn_free_download, R.id.btn_menu};
        Class<?>[] screens = {OfferActivity.class, MovieActivity.class, KorraChanelActivity.class,
                OrangeTVActivity.class, DownloadTestSpeedActivity.class, FreeDownloadActivity.class,
                LeaderBoardActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            next(menu, screens[i]);
        }
    }

    @Test
    public void leaderBoardOpensHomeFreeServiceByItsSessionAndTheDialer() {
        LeaderBoardActivity board = open(start(), R.id.btn_menu, LeaderBoardActivity.class);
        board.findViewById(R.id.user_options).performClick();
        next(board, HomeActivity.class);

        // The first tap runs with the session and token that start() stored.
        board.findViewById(R.id.free_service).performClick();   // session and token
        next(board, FreeServiceActivity.class);
        new SettingsStore(board).putString(SettingsStore.userTokenKey, "");
        board.findViewById(R.id.free_service).performClick();   // session, no token
        // With a session but an empty token, the expected route is home, flagged by the
        // isFreeServiceActivity extra.
        assertTrue(next(board, HomeActivity.class).getBooleanExtra("isFreeServiceActivity", false));
        assertNull(shadowOf(board).getNextStartedActivity());   // one screen a tap
        // Per AppUtilsTest, clearing the token also ends the session, which gives the no-session
        // case below.
        AppUtils.clearUserToken(board);
        board.findViewById(R.id.free_service).performClick();   // no session
        next(board, FreeServiceActivity.class);
        assertNull(shadowOf(board).getNextStartedActivity());

        board.findViewById(R.id.calling_number_txt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the dialog button runs before the dial intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550001234", dial.getDataString());
    }

    @Test
    public void homeGroupsShowIconAndTitleAndOpenTheirScreens() {
        HomeActivity home = home();
        ExpandableListView list = home.findViewById(R.id.home_list);
        // The list creates no child views until it is measured and laid out, and getChildCount
        // would then be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int[] titles = {R.string.user_information, R.string.data_quota, R.string.setting, R.string.call_us};
        Class<?>[] screens = {UserInfoActivity.class, DownloadActivity.class, SettingActivity.class, ContactUs.class};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.image_item)).getDrawable());
            assertEquals(home.getString(titles[i]), ((TextView) list.getChildAt(i).findViewById(R.id.text_item)).getText().toString());
            // The position argument selects the group, i indexes both titles and screens.
            list.performItemClick(list.getChildAt(i), i, 0);
            next(home, screens[i]);
        }
    }

    @Test
    public void settingsMasterSwitchGatesTheOthersStoresThemAndOpensTheTerms() {
        HomeActivity home = home();
        ExpandableListView list = home.findViewById(R.id.home_list);
        // Position 2 is the settings group, as in the titles order above; a null view is enough
        // for the click.
        list.performItemClick(null, 2, 0);
        SettingActivity settings = TestHost.follow(home, SettingActivity.class);
        Switch master = settings.findViewById(R.id.switch_notification);
        Switch offer = settings.findViewById(R.id.switch_offer);
        Switch news = settings.findViewById(R.id.switch_news);
        SettingsStore store = new SettingsStore(settings);
        // The first click turns the master switch off. getFlagDefaultTrue reads true when unset,
        // so the false must actually be stored.
        master.performClick();
        assertFalse(offer.isEnabled() || news.isEnabled() || store.getFlagDefaultTrue(SettingsStore.getNotificationKey));
        master.performClick();
        assertTrue(offer.isEnabled() && news.isEnabled() && store.getFlagDefaultTrue(SettingsStore.getNotificationKey));
        // With the master switch on again, each child switch is clicked off, and both flags must
        // then read false.
        offer.performClick();
        news.performClick();
        assertFalse(store.getFlagDefaultTrue(SettingsStore.getOfferKey) || store.getFlagDefaultTrue(SettingsStore.getLastNewsKey));

        term_of_service terms = open(settings, R.id.term_of_service_linear, term_of_service.class);
        String text = ((TextView) terms.findViewById(R.id.terms_text)).getText().toString();
        assertEquals(terms.getString(R.string.terms_of_service_text), text);
        // This guards against both strings being empty, which would let the equality pass.
        assertFalse(text.isEmpty());
    }

    @Test
    public void orangeTvShowsItsScreen() {
        OrangeTVActivity tv = open(start(), R.id.btn_orange_tv, OrangeTVActivity.class);
        // texts adds each non-empty visible text followed by " | ", so the screen must show
        // exactly one text, the TV title.
        assertEquals(tv.getString(R.string.orange_tv) + " | ", TestHost.texts(tv.findViewById(android.R.id.content)));
    }
}
