/*
 * Opening screen that asks the server whether the connection belongs to a subscriber and, if so,
 * saves the subscriber's details and moves on to FreeServiceActivity. onCreate forces the Arabic
 * locale, starts the Mobile Ads SDK, begins loading an interstitial ad and starts
 * SubscriptionCheckTask. A missing answer brings a retry dialog that reruns the task. A negative
 * answer brings an error dialog whose OK closes the screen. A positive answer stores the details
 * and opens the next screen after a two-second pause.
 */
package ps.orange.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.net.ApiClient;
import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.util.AppUtils;

public class splash_activity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    /**
     * Shows the interstitial only if its load has already finished; otherwise the call does
     * nothing, and this method does not retry later.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Pressing OK also finishes the splash screen, ending this path.
     */
    public void showErrorDialog(int title, int message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(title));
        alertDialogBuilder.setMessage(getResources().getString(message));
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Retry reruns the subscription check and cancel finishes the screen. An ad is shown over the
     * dialog if one has loaded.
     */
    public void showRetryDialog(int title, int message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(title));
        alertDialogBuilder.setMessage(getResources().getString(message));
        alertDialogBuilder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new SubscriptionCheckTask().execute();

            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
        showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_splah_secreen);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Each closed ad loads a replacement and opens FreeServiceActivity, separately from the
        // subscription path.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                startActivity(new Intent(splash_activity.this, FreeServiceActivity.class));
            }
        });
        new SubscriptionCheckTask().execute();
        // This runs right after loadAd was started, so it shows an ad only if loading has already
        // completed.
        showAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.applyLocale(this, "ar");

    }

    public class SubscriptionCheckTask extends AsyncTask<Void, Void, HashMap<String, Object>> {

        @Override
        protected HashMap<String, Object> doInBackground(Void... voids) {
            return new ApiClient().checkIp(null);
        }

        protected void onPostExecute(HashMap<String, Object> result) {
            super.onPostExecute(result);
            // A null KEY_RESULT is taken as a failed connection. Otherwise the value is cast to
            // boolean, and true means the connection belongs to a subscriber.
            if (result.get(ApiClient.KEY_RESULT) == null) {
                showRetryDialog(R.string.error_connection, R.string.no_internet_connection);
                return;
            }
            if ((boolean) result.get(ApiClient.KEY_RESULT)) {
                // The answer carries the subscriber's details under the keys AppUtils reads.
                HashMap<String, String> user = (HashMap<String, String>) result.get(ApiClient.KEY_USER);
                SettingsStore store = new SettingsStore(splash_activity.this);
                // Each of the eight keys is copied from the user map into SettingsStore under the
                // same name. user.get gives null for a key missing from the map, and that null is
                // what gets passed on.
                for (String key : new String[]{SettingsStore.userNumberKey, SettingsStore.userNameKey, SettingsStore.mobileNoKey,
                        SettingsStore.userTokenKey, SettingsStore.campaignTypeKey, SettingsStore.expirationDateKey,
                        SettingsStore.ipAddressKey, SettingsStore.emailKey})
                    store.putString(key, user.get(key));
                // The session flag is written only after all eight detail values.
                store.putBoolean(SettingsStore.userSessionKey, true);
                // The two-second wait runs on its own thread so the UI thread keeps drawing the
                // splash screen.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // If the splash is closed during the wait, for example with back, the next
                        // screen is not launched.
                        if (!isFinishing()) {
                            if (splash_activity.this != null && splash_activity.this.getApplicationContext() != null) {
                                startActivity(new Intent(splash_activity.this, FreeServiceActivity.class));
                                finish();
                            }
                        }
                    }

                }).start();


            } else {
                showErrorDialog(R.string.app_name, R.string.sorry_for_not_subscribing_to_orange_company_please);
            }

        }


    }
}
