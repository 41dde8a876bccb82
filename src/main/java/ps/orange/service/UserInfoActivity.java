/*
 * Shows the stored subscriber profile read through AppUtils.getUserInfo: name and email in the
 * header, then mobile number, campaign type, expiration date and IP address. onCreate starts the
 * Mobile Ads SDK and forces the Arabic locale before inflating the layout. It also sets up the
 * toolbar with an up arrow that closes the screen.
 */
package ps.orange.service;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

import ps.orange.service.model.UserInfo;
import ps.orange.service.util.AppUtils;

public class UserInfoActivity extends AppCompatActivity {

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ads SDK is started with an empty completion callback, so nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_user_information);
        // The profile is read once, when the screen is created. Values stored later appear only
        // after the screen is opened again.
        userInfo = AppUtils.getUserInfo(this);
        //================================toolbar setup========================================//
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.user_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //================================toolbar setup========================================//
        ((TextView) findViewById(R.id.username_nav)).setText(userInfo.getUsername());
        ((TextView) findViewById(R.id.email_nav)).setText(userInfo.getEmail());
        TextView mobileNumberText = findViewById(R.id.mobile_number),
                campaignTypeText = findViewById(R.id.campaign_type),
                expirationDate = findViewById(R.id.expiration_date),
                ipAdressText = findViewById(R.id.ip_address);

        mobileNumberText.setText(userInfo.getMobileNumber());
        campaignTypeText.setText(userInfo.getCampaignType());
        expirationDate.setText(userInfo.getExpirationDate());
        ipAdressText.setText(userInfo.getIpAddress());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just finishes this activity rather than starting another
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the Arabic locale on each resume.
        AppUtils.applyLocale(this, "ar");

    }
}
