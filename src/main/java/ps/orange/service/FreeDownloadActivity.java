/*
 * Shows the user's free download balance in Arabic. onCreate hides the balance text and starts a
 * FetchBalanceTask, and the retry button starts another. Each task shows the waiting panel, asks
 * ApiClient.getDownloadInfo with the user's token and number from AppUtils, then hides the waiting
 * panel and shows either the parsed amount and unit or the retry panel. Both panels live inside
 * includeLayout, which the two visibility methods show and hide along with them.
 */
package ps.orange.service;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.model.DownloadInfo;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;

public class FreeDownloadActivity extends AppCompatActivity {

    TextView freeDownloadText, quantityTypeText;
    private LinearLayout waitingLayout;
    private LinearLayout retryLayout;
    private LinearLayout includeLayout;

    /**
     * Hiding the waiting panel also hides includeLayout, which holds the retry panel, so the retry
     * panel can only show again through setRetryVisible(true).
     */
    public void setWaitingVisible(boolean visible) {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale myLocale = new Locale("ar");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_download_free);

        waitingLayout = findViewById(R.id.waiting_layout);
        retryLayout = findViewById(R.id.retry_layout);
        includeLayout = findViewById(R.id.include_layout);
        freeDownloadText = findViewById(R.id.text_free_download);
        quantityTypeText = findViewById(R.id.quntityType);


        // Hidden until a balance has been parsed.
        freeDownloadText.setVisibility(View.GONE);
        final Button reloadButton = findViewById(R.id.btn_retry);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh task each time, since an AsyncTask runs only once.
                new FetchBalanceTask().execute();
                setRetryVisible(false);
                setWaitingVisible(true);
            }
        });
        new FetchBalanceTask().execute();

    }

    protected void onResume() {
        super.onResume();
        AppUtils.applyLocale(this, "ar");
    }


    public class FetchBalanceTask extends AsyncTask<String, Void, HashMap<String, Object>>
    {

        protected HashMap<String, Object> doInBackground(String... strings) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppUtils.getUserToken(getApplicationContext()));
            params.put("username", AppUtils.getUserNumber(getApplicationContext()));
            return new ApiClient().getDownloadInfo(params);
        }

        protected void onPostExecute(HashMap<String, Object> stringObjectHashMap) {
            setWaitingVisible(false);
            // The status code is unboxed before the context check; 0 fails the success test below.
            int statusCode = (int) stringObjectHashMap.get(ApiClient.KEY_STATUS_CODE);
            if (getApplicationContext() != null) {
                // Success needs HTTP 200, a true status-data flag and a result entry. Any other
                // answer shows the retry panel.
                if (statusCode != 0 && statusCode == HttpURLConnection.HTTP_OK
                        && ((Boolean) stringObjectHashMap.get(ApiClient.KEY_STATUS_DATA)) && (stringObjectHashMap.containsKey(ApiClient.KEY_RESULT))) {
                    DownloadInfo downloadInfo = (DownloadInfo) stringObjectHashMap.get(ApiClient.KEY_RESULT);
                    // Arabic letters give the unit, the digits give the amount.
                    String unit = downloadInfo.getAmount().replaceAll("[^\u0600-\u06ff]", "");
                    // Removes every non-digit, so a point in the amount is dropped too. Example:
                    // "3.25" gives "325", which the step below turns into "32.5".
                    String quantity = downloadInfo.getAmount().replaceAll("\\D+", "");
                    // With no ASCII digits there is no amount to show, so retry is offered.
                    if (quantity.isEmpty()) {
                        setRetryVisible(true);
                        return;
                    }
                    // Puts a point before the last digit: "125" becomes "12.5".
                    quantity = new StringBuilder(quantity).insert(quantity.length() - 1, ".").toString();

                    Log.e("freeDwonload", quantityTypeText + quantity);
                    freeDownloadText.setVisibility(View.VISIBLE);
                    freeDownloadText.setText(quantity);
                    quantityTypeText.setText(unit);
                } else {
                    setRetryVisible(true);
                }
            }
        }

        protected void onPreExecute() {
            // Runs before the request on each execution, so the retry panel gives way to the
            // waiting panel.
            setRetryVisible(false);
            setWaitingVisible(true);
            super.onPreExecute();
        }


    }

}
