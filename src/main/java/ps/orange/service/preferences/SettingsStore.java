/*
 * Wraps one private SharedPreferences file for the app's user and notification settings, exposing
 * typed put and get methods keyed by the public string constants below. Each put opens its own
 * editor and commits synchronously, so the value is on disk before the call returns, but several
 * puts mean several separate writes. Getters fall back to fixed defaults when a key is absent:
 * false, 0 or an empty string, or true and 3 for the two named variants.
 */
package ps.orange.service.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Responsible for Reading and Writing data into preference file.
 */
public class SettingsStore {

    /**
     * Every SettingsStore instance opens this same file, so separate instances see each other's
     * committed writes.
     */
    private static String settingsFileName = "user_setting";

    public static String userNumberKey = "user_number";
    public static String userNameKey = "user_name";
    public static String mobileNoKey = "mobile_no";
    public static String userTokenKey = "user_token";
    public static String userSessionKey = "user_session";
    public static String campaignTypeKey = "campaign_type";
    public static String expirationDateKey = "expiration_date";
    public static String ipAddressKey = "ip_address";
    public static String emailKey = "email";
    public static String hasSendTokenKey = "has_send_token";
    public static String gcmTokenKey = "gcm_token";

    public static String getOfferKey = "get_offer";
    public static String getLastNewsKey = "get_last_news";
    public static String getNotificationKey = "get_notification";
    public static String getTimeKey = "get_time";
    public static String notificationCapacityKey = "notification_capacity";
    public static String numberOfTimeNotificationKey = "number_of_time_notification";

    private SharedPreferences preferences;

    public SettingsStore(Context context) {
        // Only this app can read the file.
        preferences = context.getSharedPreferences(settingsFileName, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit blocks until the file is written; its success result is dropped here and in the
        // other puts.
        editor.commit();
    }

    public void putLong(String key, Long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean clearAll() {
        // Removes every key in the file, not only user data, and returns whether the write
        // succeeded.
        return preferences.edit().clear().commit();
    }

    public boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * For flags that should read as on until explicitly stored as false.
     */
    public boolean getFlagDefaultTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * A missing key reads as 3 here instead of 0.
     */
    public int getIntDefaultThree(String key) {
        return preferences.getInt(key, 3);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
