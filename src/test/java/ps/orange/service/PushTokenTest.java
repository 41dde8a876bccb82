package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import orange.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.service.MyFirebaseInstanceIDService;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private static final String NUMBER = "0591000001";

    /** Delivers a new token as the host does and returns the has_send_token flag afterwards. */
    private static boolean newToken(SettingsStore store, String token) {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent().putExtra("token", token)).create().startCommand(0, 1);
        return store.getFlag(SettingsStore.hasSendTokenKey);
    }

    @Test
    public void newTokenIsRegisteredWithTheServerWhileSignedIn() {
        SettingsStore store = new SettingsStore(TestHost.start());
        // Starting and then stopping a server leaves a port where nothing answers.
        StandInServer down = StandInServer.start(0);
        down.stop();
        try {
            assertTrue(newToken(store, "push-1"));
            assertEquals("push-1", TestHost.SERVER.get(NUMBER, "deviceToken"));
            System.setProperty("orange.api.url", "http://127.0.0.1:" + down.port() + "/api/");
            // With the API pointed at the dead port, registration fails and the flag reads false.
            assertFalse(newToken(store, "push-2"));
            TestHost.useServer();
            store.putString(SettingsStore.userNumberKey, "0599999999");
            assertFalse(newToken(store, "push-3"));
            store.putString(SettingsStore.userNumberKey, NUMBER);
            store.putBoolean(SettingsStore.userSessionKey, false);
            assertFalse(newToken(store, "push-4"));
            // None of the failed attempts replaced the first registered token.
            assertEquals("push-1", TestHost.SERVER.get(NUMBER, "deviceToken"));
        } finally {
            TestHost.useServer();
            // Restores the server URL and clears the token so other tests see no registration.
            TestHost.SERVER.set(NUMBER, "deviceToken", null);
        }
    }
}
