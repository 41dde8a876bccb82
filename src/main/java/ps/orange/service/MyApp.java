/*
 * Initializes MobileAds at app start, passing the app_itern_ada string resource.
 */
package ps.orange.service;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getString(R.string.app_itern_ada));

    }
}
