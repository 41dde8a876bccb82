/*
 * Activity that switches the default locale and the application resources to Arabic before
 * inflating its layout, then reapplies Arabic through AppUtils.applyLocale on every resume.
 */
package ps.orange.service;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ps.orange.service.util.AppUtils;

/**
 * Shows the terms of service text.
 */
public class term_of_service extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // This update has to run before setContentView so the layout is inflated with Arabic
        // resources.
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_term_of_service);
    }

    protected void onResume() {
        super.onResume();
        AppUtils.applyLocale(this, "ar");
    }
}
