/*
 * Main menu screen: it forces Arabic as the app's locale, inflates its layout, then wires each
 * button to start one service screen through openOnClick. The locale is applied again in onResume.
 */
package ps.orange.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ps.orange.service.util.AppUtils;

/**
 * Main menu opened by the splash: one button per service screen.
 */
public class FreeServiceActivity extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Arabic locale is set before setContentView so the layout and its string resources
        // are inflated in Arabic.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_free_service);

        // Each button id must exist in activity_free_service, since findViewById returns null for
        // a missing id and the listener cannot be attached.
        openOnClick(R.id.btn_offers, OfferActivity.class);
        openOnClick(R.id.btn_movies, MovieActivity.class);
        openOnClick(R.id.btn_koora, KorraChanelActivity.class);
        openOnClick(R.id.btn_orange_tv, OrangeTVActivity.class);
        openOnClick(R.id.btn_speed_test, DownloadTestSpeedActivity.class);
        openOnClick(R.id.btn_free_download, FreeDownloadActivity.class);
        openOnClick(R.id.btn_menu, LeaderBoardActivity.class);
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen is final so the anonymous listener can capture it; every tap starts a new
                // instance of that screen.
                startActivity(new Intent(FreeServiceActivity.this, screen));
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Re-applies the Arabic locale each time the screen returns to the front, not only at
        // creation.
        AppUtils.applyLocale(this, "ar");
    }
}
