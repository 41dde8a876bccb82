// Stand-in for Google Mobile Ads' MobileAds: there is no ad server here, so initializing only keeps
// the application id and reports completion.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static String applicationId;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }

    /** For the host's side: the id the app initialized with, null before that. */
    public static String getApplicationId() {
        return applicationId;
    }
}
