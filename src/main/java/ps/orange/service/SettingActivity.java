/*
 * Settings screen with three notification switches saved through SettingsStore. The master
 * notification switch enables or disables the offer and news switches, both when the screen opens
 * and whenever it is toggled. Each switch writes its own flag when it changes. A row opens
 * term_of_service.
 */
package ps.orange.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.util.AppUtils;

public class SettingActivity extends AppCompatActivity
{
	 SettingsStore prefs;

	@Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before any switch is read; every flag read and write below goes through this
        // instance.
        prefs =new SettingsStore(this);

        final Switch switch_notification = findViewById(R.id.switch_notification);

        final Switch switch_offer = findViewById(R.id.switch_offer);
        // The checked state is set before the listener is attached, so loading it does not write
        // the flag back.
        switch_offer.setChecked(prefs.getFlagDefaultTrue(prefs.getOfferKey));

        final Switch switch_news = findViewById(R.id.switch_news);
        switch_news.setChecked(prefs.getFlagDefaultTrue(prefs.getLastNewsKey));

        switch_offer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.putBoolean(prefs.getOfferKey, isChecked);
            }
        });

        switch_news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.putBoolean(prefs.getLastNewsKey, isChecked);
            }
        });

        LinearLayout termOfServiceRow=findViewById(R.id.term_of_service_linear);
        termOfServiceRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(SettingActivity.this,term_of_service.class));
            }
        });


        // The offer and news switches start enabled only if the master flag is on; their own
        // stored values are kept even while they are disabled.
        boolean isNotificationChecked = prefs.getFlagDefaultTrue(prefs.getNotificationKey);
        switch_notification.setChecked(isNotificationChecked);
        switch_offer.setEnabled(isNotificationChecked);
        switch_news.setEnabled(isNotificationChecked);

        // Attached after setChecked above, so only user toggles save. Turning it off disables the
        // two sub-switches but leaves their stored flags as they are.
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.putBoolean(prefs.getNotificationKey, isChecked);
                switch_offer.setEnabled(isChecked);
                switch_news.setEnabled(isChecked);
            }
        });
    }
	
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		 switch (menuItem.getItemId()) {
         case android.R.id.home:
             finish();
             return true;
         
         default:
             return super.onOptionsItemSelected(menuItem);
     }
	}
	
	protected void onResume() {
        super.onResume();

        // Passes "ar" to AppUtils.applyLocale on every resume; unlike the other screens, onCreate
        // here sets no locale itself.
        AppUtils.applyLocale(this, "ar");
    }
}
