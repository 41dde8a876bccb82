/*
 * Delivers messages to MyFirebaseMessagingService through Robolectric's service controller, using
 * an intent with title, text and type extras. It then reads what was posted from the shadow
 * NotificationManager. The tests cover the daily cap per stored capacity level, the screen each
 * type opens, the switches that suppress types, and the need for both a session and a token before
 * anything is posted.
 */
package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.service.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = new SettingsStore(app);

    /** Delivers one message as the host does and returns the notification it posted, or null. */
    private Notification send(int type) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first keeps earlier notifications out of posted, so get(0) is this message's
        // notification.
        manager.cancelAll();
        Intent message = new Intent().putExtra("title", "Offer").putExtra("text", "First line\nmore").putExtra("type", "" + type);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    /**
     * Stores the level, then counts how many of the given number of type-2 messages get posted.
     */
    private int shown(int level, int messages) {
        store.putInt(SettingsStore.notificationCapacityKey, level);
        int count = 0;
        for (int i = 0; i < messages; i++) count += send(2) == null ? 0 : 1;
        return count;
    }

    private void newDay() {
        // A day is 86,400,000 ms, so the stored time lands just over a day back and the next
        // message starts a new day's count.
        store.putLong(SettingsStore.getTimeKey, System.currentTimeMillis() - 86400001L);
    }

    @Test
    public void levelsCapTheMessagesOfADay() {
        TestHost.start();
        // Expected caps: level 0 shows none, level 1 shows 3 of 4, level 2 shows 5 of 6, and level
        // 3 shows all 8.
        assertEquals(0, shown(0, 1));
        newDay();
        assertEquals(3, shown(1, 4));
        newDay();
        assertEquals(1, shown(1, 1));
        newDay();
        assertEquals(5, shown(2, 6));
        // With the master switch off, a level-3 message is not posted.
        store.putBoolean(SettingsStore.getNotificationKey, false);
        assertEquals(0, shown(3, 1));
        store.putBoolean(SettingsStore.getNotificationKey, true);
        assertEquals(8, shown(3, 8));
    }

    @Test
    public void typesOpenTheirScreensUnlessSwitchedOff() {
        TestHost.start();
        // The array is indexed by type minus 1; types 4 and 7 both open KorraChanelActivity.
        Class<?>[] screens = {OfferActivity.class, splash_activity.class, MovieActivity.class, KorraChanelActivity.class,
                UserInfoActivity.class, DownloadActivity.class, KorraChanelActivity.class};
        for (int type = 1; type <= 7; type++) {
            Notification posted = send(type);
            // Only the text's first line, before the newline, is expected as the content text.
            assertEquals("First line", shadowOf(posted).getContentText());
            assertEquals(screens[type - 1].getName(),
                    shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        store.putBoolean(SettingsStore.getOfferKey, false);
        store.putBoolean(SettingsStore.getLastNewsKey, false);
        // With both switches off, types 1, 3 and 4 post nothing, while type 7 still posts.
        assertNull(send(1));
        assertNull(send(3));
        assertNull(send(4));
        assertEquals(KorraChanelActivity.class.getName(), shadowOf(send(7).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void nothingIsPostedWithoutSessionOrToken() {
        // Expects two services in the package to handle the messaging action.
        assertEquals(2, app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).size());
        // start() is not called here, so the store begins empty. A session without a token, then a
        // token without a session, must both post nothing.
        store.putBoolean(SettingsStore.userSessionKey, true);
        assertNull(send(2));
        store.putBoolean(SettingsStore.userSessionKey, false);
        store.putString(SettingsStore.userTokenKey, "tok-0591000001");
        assertNull(send(2));
    }
}
