/*
 * Static helpers shared by screens: reading the device id, forcing the app language, showing
 * message, confirm and call dialogs, and reading or clearing the signed-in user's stored data. The
 * user helpers each open a fresh SettingsStore on the same preference file, so they see whatever
 * was last committed there and keep no state of their own. The dialog helpers need a context able
 * to host an AlertDialog.
 */
package ps.orange.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import ps.orange.service.R;
import ps.orange.service.model.UserInfo;
import ps.orange.service.preferences.SettingsStore;

public class AppUtils {

    /**
     * Returns the Settings.Secure ANDROID_ID string for this device, read through the content
     * resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Accepts a plain language such as "fr" or a language and region in the form "en-rUS": the
     * part after '-' loses its first character, giving Locale("en", "US"). Null or empty input
     * falls back to Arabic. The configuration is changed in place and pushed back to the
     * activity's resources, so only strings and views loaded afterwards use the new locale.
     */
    public static void applyLocale(Activity activity, String localeStr) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        if (localeStr != null && localeStr.length() != 0) {
            Locale locale;
            if (localeStr.indexOf('-') != -1) {
                String[] parts = localeStr.split("-");
                locale = new Locale(parts[0], parts[1].substring(1));
            } else locale = new Locale(localeStr);
            configuration.locale = locale;
        } else configuration.locale = new Locale("ar");
        resources.updateConfiguration(configuration, null);
    }

    public static void showMessage(Context context, int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(title));
        builder.setMessage(context.getResources().getString(message));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * listener.onConfirm runs only for the Yes button and before the dialog closes; No just
     * dismisses.
     */
    public static void showConfirm(Context context, int title, int message, OnConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(title));
        builder.setMessage(context.getResources().getString(message));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onConfirm();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public static String getUserNumber(Context context) {
        SettingsStore settings = new SettingsStore(context);
        return settings.getString(SettingsStore.userNumberKey);
    }

    /**
     * Each field that was never stored comes back as an empty string rather than null.
     */
    public static UserInfo getUserInfo(Context context) {
        SettingsStore settings = new SettingsStore(context);
        String name = settings.getString(SettingsStore.userNameKey);
        String mobileNo = settings.getString(SettingsStore.mobileNoKey);
        String campaignType = settings.getString(SettingsStore.campaignTypeKey);
        String expirationDate = settings.getString(SettingsStore.expirationDateKey);
        String ipAddress = settings.getString(SettingsStore.ipAddressKey);
        String email = settings.getString(SettingsStore.emailKey);
        return new UserInfo(name, mobileNo, campaignType, expirationDate, ipAddress, email);
    }

    public static String getUserToken(Context context) {
        SettingsStore settings = new SettingsStore(context);
        return settings.getString(SettingsStore.userTokenKey);
    }

    public static boolean hasUserToken(Context context) {
        SettingsStore settings = new SettingsStore(context);
        // A missing key reads as an empty string, so an absent token and a blanked one both count
        // as no token.
        return !settings.getString(SettingsStore.userTokenKey).equals("");
    }

    public static boolean isSessionActive(Context context) {
        SettingsStore settings = new SettingsStore(context);
        // The session flag reads as false when it was never stored.
        return settings.getFlag(SettingsStore.userSessionKey);
    }

    public static void clearUserToken(Context context) {
        SettingsStore settings = new SettingsStore(context);
        settings.putString(SettingsStore.userTokenKey, "");
        // clearAll wipes the whole settings file, so every stored user field, flag and counter
        // goes along with the token.
        settings.clearAll();
    }

    public static void showCallDialog(Context context) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setMessage(String.format(Locale.ENGLISH, context.getResources().getString(R.string.are_you_whant_calling)));
        builder.setIcon(android.R.drawable.ic_menu_call);
        builder.setTitle(context.getResources().getString(R.string.call));
        builder.setPositiveButton(R.string.call,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode("5550001234")));
                        // NEW_TASK lets the dialer start even when the given context is not an
                        // Activity.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);

                    }
                });
        // With a null listener, tapping Cancel still closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
