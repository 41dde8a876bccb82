/*
 * Lists channels in a two-column grid and opens the video player for a tapped channel. onCreate
 * forces the Arabic locale, wires the views, loads a banner ad and starts a ChannelLoadTask. The
 * task switches the shared loading and retry panels around a background ApiClient.getChannels
 * call. It then installs a ChannelAdapter whose clicks come back to onChannelClick. A failed load
 * leaves the retry panel up, and its button starts a fresh task.
 */
package ps.orange.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.adapter.ChannelAdapter;
import ps.orange.service.model.Channel;
import ps.orange.service.model.NamedValue;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;

public class KorraChanelActivity extends AppCompatActivity implements ChannelAdapter.OnChannelClickListener {

    /**
     * includeLayout is the container for both the waiting and the retry panel, so it must be
     * visible for either to show; that is why both setters toggle it along with their own panel.
     */
    private LinearLayout waitingLayout, retryLayout, includeLayout;
    RecyclerView recyclerView;
    /**
     * Holds the channel list from the last successful load; each success assigns a new list rather
     * than adding to this one.
     */
    ArrayList<Channel> items ;
    private AdView adView;

    @Override
    public void onChannelClick(int position, Channel item) {
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> domain = new ArrayList<>();
        for (NamedValue value :item.getOffers()){
            title.add(value.getName());
            domain.add(value.getValue());
        }

        startActivity(new Intent(KorraChanelActivity.this,KoraVideoPlayerActiviy.class).putExtra("url",item.getOffers().get(0).getValue()).putExtra("koora",true).putExtra("title",title).putExtra("domains",domain) );
    }


    /**
     * Showing the spinner also hides retry; hiding it collapses the container but leaves the retry
     * panel as it is.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            includeLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else {
            waitingLayout.setVisibility(View.GONE);
            includeLayout.setVisibility(View.GONE);

        }
    }

    public void setRetryVisible(boolean visible) {
        if (visible) {
            includeLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.GONE);
        } else {
            retryLayout.setVisibility(View.GONE);
            includeLayout.setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arabic becomes the default locale and is pushed into the app resources before
        // setContentView, so the layout and strings below resolve against Arabic resources.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_korra_chanel);

        waitingLayout = findViewById(R.id.waiting_layout);
        retryLayout = findViewById(R.id.retry_layout);
        includeLayout = findViewById(R.id.include_layout);
        recyclerView = findViewById(R.id.listView);
        // Two columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this ,2, GridLayoutManager.VERTICAL,false));

        ImageView headerIcon = findViewById(R.id.image_header_icon);
        headerIcon.setImageResource(R.drawable.movie_header_icon);

        TextView headerText = findViewById(R.id.text_header);
        headerText.setText(getString(R.string.koora));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.koora);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });

        // Load an ad into the AdMob banner view.

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });


        // A default ad request is loaded into the layout's adView1 banner, which is stored in the
        // field.
        this.adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);



        Button retry = findViewById(R.id.btn_retry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute() already runs onPreExecute, which sets the same panels. The pair after
                // it must keep this order: setRetryVisible(false) hides the shared container and
                // setLoadingVisible(true) shows it again, so swapping them would leave the
                // container hidden.
                new ChannelLoadTask().execute();
                setRetryVisible(false);
                setLoadingVisible(true);
            }
        });


        // This is the initial load; the grid stays empty until the task succeeds.
        new ChannelLoadTask().execute();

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

        // Passes "ar" to AppUtils.applyLocale each time the screen resumes.
        AppUtils.applyLocale(this, "ar");
    }
    /**
     * Runs getChannels off the UI thread with an empty parameter map and applies the outcome on
     * the UI thread.
     */
    class ChannelLoadTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        protected HashMap<String, Object> doInBackground(String[] strArr) {
            HashMap<String, String> params = new HashMap<String, String>();

            return new ApiClient().getChannels(params);
        }

        protected void onPostExecute(HashMap<String, Object> result) {
            // The status code is unboxed here, so the result map must always carry it as an
            // Integer. The adapter is installed only on HTTP 200 with a true data flag and a
            // result entry present; anything else shows retry.
            int status = ((Integer) result.get(ApiClient.KEY_STATUS_CODE)).intValue();
            if (getApplicationContext() != null) {
                if (status != 0 && status == HttpURLConnection.HTTP_OK && ((Boolean) result.get(ApiClient.KEY_STATUS_DATA)).booleanValue() && result.containsKey(ApiClient.KEY_RESULT)) {
                    items = (ArrayList<Channel>) result.get(ApiClient.KEY_RESULT);
                    ChannelAdapter adapter = new ChannelAdapter(KorraChanelActivity.this,items);
                    adapter.setOnChannelClickListener(KorraChanelActivity.this);
                    recyclerView.setAdapter(adapter);
                    setLoadingVisible(false);
                } else {
                    setRetryVisible(true);
                }
            }
        }

        /**
         * Runs on the UI thread before the background call, replacing any retry panel with the
         * spinner.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            setRetryVisible(false);
            setLoadingVisible(true);
        }
    }

}
