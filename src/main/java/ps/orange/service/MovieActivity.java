/*
 * Shows movie and series entries in a vertical list and sends a tapped entry's url to the video
 * player. onCreate forces Arabic, wires the shared loading and retry panels and starts a
 * MovieLoadTask. The task calls ApiClient.getNewsItems with the stored user token, the user number
 * and a fixed id. It then installs a MovieOfferAdapter whose clicks return to onMovieOfferClick. A
 * failure shows retry, and its button starts a new task.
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

import ps.orange.service.adapter.MovieOfferAdapter;
import ps.orange.service.model.Movie;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;

public class MovieActivity extends AppCompatActivity implements MovieOfferAdapter.OnMovieOfferClickListener{

    ArrayList<Movie> items;
    RecyclerView recyclerView;

    private LinearLayout waitingLayout, retryLayout, includeLayout;

    /**
     * Passes only the url extra; the koora flag and the title and domain lists that the channel
     * screen sends are absent here.
     */
    public void onMovieOfferClick(int position, Movie item) {

        String url = item.getUrl();

        Intent intent = new Intent(this, KoraVideoPlayerActiviy.class);
        intent.putExtra("url", url);
        startActivity(intent);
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

    /**
     * includeLayout wraps both panels, so each setter shows or hides it together with its own
     * panel.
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
        // The locale is set before setContentView so the inflated views pick up Arabic resources.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Shares activity_offer_movie with OfferActivity; the header icon and text set below tell
        // the two screens apart.
        setContentView(R.layout.activity_offer_movie);

        waitingLayout = findViewById(R.id.waiting_layout);
        retryLayout = findViewById(R.id.retry_layout);
        includeLayout = findViewById(R.id.include_layout);
        recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ImageView headerIcon = findViewById(R.id.image_header_icon);
        headerIcon.setImageResource(R.drawable.movie_header_icon);

        TextView headerText = findViewById(R.id.text_header);
        headerText.setText(getString(R.string.movies_series));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.movies_series);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button retry = findViewById(R.id.btn_retry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute() runs onPreExecute on this thread first, which already switches the
                // panels. The following pair repeats that, and its order matters:
                // setRetryVisible(false) hides the container that setLoadingVisible(true) then
                // shows again.
                new MovieLoadTask().execute();
                setRetryVisible(false);
                setLoadingVisible(true);
            }
        });


        new MovieLoadTask().execute();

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

        AppUtils.applyLocale(this, "ar");
    }

    class MovieLoadTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        protected HashMap<String, Object> doInBackground(String[] strArr) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The user token and number come from AppUtils and are read on the background thread.
            params.put("token", AppUtils.getUserToken(getApplicationContext()));
            params.put("username", AppUtils.getUserNumber(getApplicationContext()));

            // The same id, 59, goes with every request from this screen.
            params.put("id", "59");

            return new ApiClient().getNewsItems(params);
        }

        protected void onPostExecute(HashMap<String, Object> result) {
            // The status code is unboxed first, so it must be present. Success needs HTTP 200, a
            // true data flag and a result entry; anything else shows retry.
            int status = ((Integer) result.get(ApiClient.KEY_STATUS_CODE)).intValue();
            if (getApplicationContext() != null) {
                if (status != 0 && status == HttpURLConnection.HTTP_OK && ((Boolean) result.get(ApiClient.KEY_STATUS_DATA)).booleanValue() && result.containsKey(ApiClient.KEY_RESULT)) {
                    items = (ArrayList<Movie>) result.get(ApiClient.KEY_RESULT);
                    MovieOfferAdapter adapter = new MovieOfferAdapter(MovieActivity.this, items);
                    adapter.setOnMovieOfferClickListener(MovieActivity.this);
                    recyclerView.setAdapter(adapter);
                    setLoadingVisible(false);
                } else {
                    setRetryVisible(true);
                }
            }
        }

        /**
         * Hides any retry panel and shows the spinner before the request starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            setRetryVisible(false);
            setLoadingVisible(true);
        }
    }
}
