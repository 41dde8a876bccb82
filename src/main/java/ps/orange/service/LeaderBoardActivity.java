/*
 * Menu screen that forces the Arabic locale and wires three taps. One tap opens HomeActivity, one
 * picks a free service screen from the session and token state, and one shows a call dialog. It
 * also starts MobileAds with an empty completion callback and passes "ar" to AppUtils.applyLocale
 * on each resume.
 */
package ps.orange.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

import ps.orange.service.util.AppUtils;

public class LeaderBoardActivity extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arabic is set as the default and applied to the app resources before the layout is
        // inflated, so the strings load in Arabic.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_leaderboard);
        // user_options, free_service and calling_number_txt must exist in activity_leaderboard,
        // since each is used right after lookup.
        Button user_option=findViewById(R.id.user_options);
        //ad
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });


        user_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ads", "onClick: ");
                // Opens HomeActivity with no extras, unlike the free service path, which adds
                // isFreeServiceActivity.
                startActivity(new Intent(LeaderBoardActivity.this,HomeActivity.class));

            }
        });

        Button free_service=findViewById(R.id.free_service);
        free_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ads", "onClick: ");
                // One screen a tap: an active session opens FreeServiceActivity if a token exists,
                // or HomeActivity with isFreeServiceActivity=true if none; no active session opens
                // FreeServiceActivity.
                if (AppUtils.isSessionActive(v.getContext())) {
                    if (AppUtils.hasUserToken(v.getContext())) {
                        startActivity(new Intent(LeaderBoardActivity.this,FreeServiceActivity.class));
                    } else {
                        startActivity(new Intent(LeaderBoardActivity.this,HomeActivity.class).putExtra("isFreeServiceActivity", true));
                    }
                } else {
                    startActivity(new Intent(LeaderBoardActivity.this,FreeServiceActivity.class));
                }

            }
        });


        TextView call_number=findViewById(R.id.calling_number_txt);
        call_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's content and behavior live in AppUtils.showCallDialog; this only
                // forwards the tapped view's context.
                AppUtils.showCallDialog(v.getContext());
            }
        });
    }



    /**
     * Adds nothing beyond the superclass call.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    protected void onResume() {
        super.onResume();

        // Hands "ar" to AppUtils.applyLocale every time the screen resumes.
        AppUtils.applyLocale(this, "ar");
    }




    protected void onStart() {
        super.onStart();
    }

}
