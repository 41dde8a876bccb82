/*
 * Checks that AppUtils.applyLocale turns resource qualifiers into a locale and falls back to
 * Arabic on null or empty input. It also checks that SettingsStore reads unset keys as their
 * defaults, and that clearing the user token also ends the session and empties the stored user
 * info.
 */
package ps.orange.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ps.orange.service.preferences.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void applyLocaleParsesQualifiersAndFallsBackToArabic() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Each case pairs an input with the expected locale. For example, "pt-rBR" becomes pt_BR,
        // while null and "" both give ar.
        String[][] cases = {{"pt-rBR", "pt_BR"}, {null, "ar"}, {"en", "en"}, {"", "ar"}};
        for (String[] c : cases) {
            AppUtils.applyLocale(activity, c[0]);
            assertEquals(c[1], activity.getResources().getConfiguration().locale.toString());
        }
    }

    @Test
    public void unsetSettingsReadAsTheirDefaultsAndClearingEndsTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        SettingsStore store = new SettingsStore(app);
        // Defaults for unset keys are an empty string, false, true from the default-true getter,
        // and 3.
        assertEquals("", store.getString("unset"));
        assertFalse(store.getFlag("unset"));
        assertTrue(store.getFlagDefaultTrue("unset"));
        assertEquals(3, store.getIntDefaultThree("unset"));
        store.putString(SettingsStore.userTokenKey, "tok-0591000001");
        store.putString(SettingsStore.userNameKey, "Sami Haddad");
        store.putBoolean(SettingsStore.userSessionKey, true);
        // Token, session and name were all set above, and one clear must undo all three.
        AppUtils.clearUserToken(app);
        assertFalse(AppUtils.hasUserToken(app));
        assertFalse(AppUtils.isSessionActive(app));
        assertEquals("", AppUtils.getUserInfo(app).getName());
    }
}
