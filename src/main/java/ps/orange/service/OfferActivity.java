/*
 * Lists offer campaigns vertically and opens a tapped offer's link in ShowImageActivity. onCreate
 * forces Arabic, inflates the layout it shares with MovieActivity, wires the loading and retry
 * panels and starts an OfferLoadTask. The task calls ApiClient.getLastOffers with the stored token
 * and number. It then installs an OfferAdapter that reports clicks to onOfferClick. A failure
 * leaves retry up, and its button starts a new task.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.adapter.OfferAdapter;
import ps.orange.service.model.Offer;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;

public class OfferActivity extends AppCompatActivity implements OfferAdapter.OnOfferClickListener{

    ArrayList<Offer> items;
    RecyclerView recyclerView;

    private LinearLayout waitingLayout, retryLayout, includeLayout;

    /**
     * The offer's link is passed as the url extra, which ShowImageActivity reads and loads as an
     * image.
     */
    public void onOfferClick(int position, Offer item) {
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("url", item.getLink()));
    }

    /**
     * Showing loading hides retry; hiding loading collapses the container but leaves retry alone.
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

    /**
     * Showing retry hides the spinner; hiding retry also hides the container that both panels
     * share.
     */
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
        // Applied to the app resources before setContentView so the strings and layout resolve in
        // Arabic.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_offer_movie);

        waitingLayout = findViewById(R.id.waiting_layout);
        retryLayout = findViewById(R.id.retry_layout);
        includeLayout = findViewById(R.id.include_layout);
        recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ImageView headerIcon = findViewById(R.id.image_header_icon);
        // The header icon, the title text and the adapter are what set this screen apart from
        // MovieActivity, which inflates the same layout.
        headerIcon.setImageResource(R.drawable.offer_header_icon);

        TextView headerText = findViewById(R.id.text_header);
        headerText.setText(getString(R.string.offer_campaigns));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.offer_campaigns);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button retry = findViewById(R.id.btn_retry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPreExecute inside execute() already sets the panels. The calls after it must
                // hide retry before showing loading, because hiding retry also hides the shared
                // container.
                new OfferLoadTask().execute();
                setRetryVisible(false);
                setLoadingVisible(true);
            }
        });


        // The list stays empty until the first task succeeds.
        new OfferLoadTask().execute();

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

        // Hands "ar" to AppUtils.applyLocale on every resume.
        AppUtils.applyLocale(this, "ar");
    }

    class OfferLoadTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        protected HashMap<String, Object> doInBackground(String[] strArr) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The token and user number are read from AppUtils on the background thread; unlike
            // MovieActivity, no id is sent.
            params.put("token", AppUtils.getUserToken(getApplicationContext()));
            params.put("username", AppUtils.getUserNumber(getApplicationContext()));

            return new ApiClient().getLastOffers(params);
        }

        protected void onPostExecute(HashMap<String, Object> result) {
            // Needs a status code Integer in the map. Only HTTP 200 with a true data flag and a
            // result entry installs the adapter; otherwise retry shows.
            int status = ((Integer) result.get(ApiClient.KEY_STATUS_CODE)).intValue();
            if (getApplicationContext() != null) {
                if (status != 0 && status == HttpURLConnection.HTTP_OK && ((Boolean) result.get(ApiClient.KEY_STATUS_DATA)).booleanValue() && result.containsKey(ApiClient.KEY_RESULT)) {
                    items = (ArrayList<Offer>) result.get(ApiClient.KEY_RESULT);
                    OfferAdapter adapter = new OfferAdapter(OfferActivity.this, items);
                    adapter.setOnOfferClickListener(OfferActivity.this);
                    recyclerView.setAdapter(adapter);
                    setLoadingVisible(false);
                } else {
                    setRetryVisible(true);
                }
            }
        }

        /**
         * Runs on the UI thread before doInBackground, replacing retry with the spinner.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            setRetryVisible(false);
            setLoadingVisible(true);
        }
    }
}
