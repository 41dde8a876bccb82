/*
 * Shows the subscriber's download usage as a percentage wheel and handles the fair-use flag on the
 * account. onCreate forces the Arabic locale, binds the views and starts QuotaTask and
 * BadUserCheckTask together. Each task builds a token-and-number map on a background thread, calls
 * ApiClient, and updates the views in onPostExecute on the UI thread. The waiting and retry panels
 * inside includeLayout are shared state that every task switches through showLoading and showRetry
 * before and after its request. A status code of 0 from ApiClient brings up the retry panel, whose
 * button reruns both tasks, and confirming the fair-use dialog runs RemoveFairUsePolicyTask.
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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.model.DownloadInfo;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;
import ps.orange.service.view.ProgressWheel;

public class DownloadActivity extends AppCompatActivity {
    /**
     * These fields are assigned in onCreate after setContentView and read by the task callbacks,
     * so no task may start before that binding.
     */
    ProgressWheel progressWheel;
    TextView quantityText, quantityTypeText, badUserText;
    private LinearLayout waitingLayout, retryLayout, includeLayout;
    Button badUserButton;


    /**
     * includeLayout wraps both the waiting and retry panels, so hiding loading hides the wrapper
     * only when no retry panel is showing.
     */
    public void showLoading(boolean show) {
        if (show) {
            includeLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            waitingLayout.setVisibility(View.GONE);
            if (retryLayout.getVisibility() != View.VISIBLE)
                includeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing retry hides the waiting panel and makes the wheel INVISIBLE so it keeps its space.
     * Hiding retry always hides includeLayout too, so a caller that wants the spinner must call
     * showLoading(true) afterwards, as each onPreExecute does.
     */
    public void showRetry(boolean show) {
        if (show) {
            includeLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.GONE);
            progressWheel.setVisibility(View.INVISIBLE);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            includeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic locale is set as the default Locale and pushed into the application resources
        // before setContentView, so the layout inflates with Arabic strings.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_download);
        waitingLayout = findViewById(R.id.waiting_layout);
        retryLayout = findViewById(R.id.retry_layout);
        includeLayout = findViewById(R.id.include_layout);
        progressWheel = findViewById(R.id.pw_spinnerr);
        // The wheel starts empty, with no text, until QuotaTask fills it.
        progressWheel.setText("");
        progressWheel.resetProgress();
        quantityText = findViewById(R.id.quntity_download);
        quantityTypeText = findViewById(R.id.quntity_download_type);
        badUserText = findViewById(R.id.txt_message_bad_user);
        badUserButton = findViewById(R.id.btn_bad_user);
        badUserText.setVisibility(View.GONE);
        badUserButton.setVisibility(View.GONE);
        // The amount texts are INVISIBLE rather than GONE, so the layout keeps their space until
        // QuotaTask shows them.
        quantityText.setVisibility(View.INVISIBLE);
        quantityTypeText.setVisibility(View.INVISIBLE);
        // Both requests start at once. AsyncTask.execute runs each onPreExecute right away on this
        // thread, so the waiting panel is up before either request is sent.
        new QuotaTask().execute();
        new BadUserCheckTask().execute();
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new QuotaTask().execute();
                new BadUserCheckTask().execute();
                showRetry(false);
                showLoading(true);
            }
        });

        badUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a confirmation in the dialog starts the removal request.
                AppUtils.showConfirm(v.getContext(), R.string.fair_use_policy, R.string.do_you_want_to_exit_the_fair_use_policy,
                        new AppUtils.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new RemoveFairUsePolicyTask().execute();
                            }
                        });
            }
        });
    }

    /**
     * Asks the server whether the account is under fair use, then shows the matching message or
     * the exit button.
     */
    public class BadUserCheckTask extends AsyncTask<String, Void, HashMap<String, Object>> {
        @Override
        protected void onPreExecute() {
            showRetry(false);
            showLoading(true);
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppUtils.getUserToken(getApplicationContext()));
            map.put("User", AppUtils.getUserNumber(getApplicationContext()));
            return new ApiClient().checkBadUser(map);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            // The two tasks run together and share one waiting panel, so whichever finishes first
            // hides it.
            showLoading(false);
            int statusCode = (int) result.get(ApiClient.KEY_STATUS_CODE);
            if (getApplicationContext() == null)
                return;
            // Status 0 means ApiClient got no answer and leads to the retry panel; any other code
            // that is not 200 leaves the views unchanged.
            if (statusCode != 0) {
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    // The result data is a trimmed number: 10 shows only the message, 11 shows
                    // only the exit button, and 0 hides both. Any other value leaves them as they
                    // are.
                    int badUserStatus = Integer.parseInt(result.get(ApiClient.KEY_RESULT_DATA).toString().trim());
                    switch (badUserStatus) {
                        case 10:
                            badUserText.setVisibility(View.VISIBLE);
                            badUserButton.setVisibility(View.GONE);
                            break;
                        case 0:
                            badUserText.setVisibility(View.GONE);
                            badUserButton.setVisibility(View.GONE);
                            break;
                        case 11:
                            badUserText.setVisibility(View.GONE);
                            badUserButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                showRetry(true);
            }

        }
    }

    /**
     * Asks the server to take the account off fair use. An answer of "1", compared after trimming
     * and ignoring case, counts as success; any other answer changes nothing.
     */
    public class RemoveFairUsePolicyTask extends AsyncTask<String, Void, HashMap<String, Object>> {
        @Override
        protected void onPreExecute() {
            showRetry(false);
            showLoading(true);
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppUtils.getUserToken(getApplicationContext()));
            map.put("User", AppUtils.getUserNumber(getApplicationContext()));
            return new ApiClient().removeBadUser(map);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            showLoading(false);
            int statusCode = (int) result.get(ApiClient.KEY_STATUS_CODE);
            if (getApplicationContext() == null)
                return;
            if (statusCode != 0) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    boolean status = result.get(ApiClient.KEY_RESULT_DATA).toString().trim().
                            equalsIgnoreCase("1");
                    if (status) {
                        AppUtils.showMessage(DownloadActivity.this, R.string.fair_use_policy,
                                R.string.the_fair_use_policy_has_been_removed);
                        badUserText.setVisibility(View.GONE);
                        badUserButton.setVisibility(View.GONE);
                        // After removal the quota is fetched again so the wheel shows the new
                        // state.
                        new QuotaTask().execute();
                    }

                }
            } else {
                showRetry(true);
            }

        }
    }


    public class QuotaTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        /**
         * Converts the used amount and the quota to one base unit and returns used over quota as a
         * percentage. Each digit string gets a decimal point before its last digit, so "125" is
         * read as 12.5. The first unit word counts as 1, the second as 1000 and the third as 1000
         * × 1000; a unit that matches none leaves its value at 0. Example: usage "1234" in the
         * second unit becomes 123.4 × 1000 = 123400, and quota "100" in the third becomes 10.0 ×
         * 1,000,000; the result is 1.234.
         */
        private double computeUsagePercent(String DownloadedUsage, String DownloadedUnit,
                                           String quota, String quotaUnit) {

            double ratio = 0;
            double quantity = 0, quotaFinal = 0;
            DownloadedUsage = new StringBuilder(DownloadedUsage).insert(DownloadedUsage.length() - 1, ".").toString();

            if (DownloadedUnit.contains("كيلو")) {
                quantity = Double.parseDouble(DownloadedUsage);

            } else if (DownloadedUnit.contains("ميجا")) {
                quantity = Double.parseDouble(DownloadedUsage) * 1000;

            } else if (DownloadedUnit.contains("جيجا")) {
                quantity = Double.parseDouble(DownloadedUsage) * 1000 * 1000;
            }

            quota = new StringBuilder(quota).insert(quota.length() - 1, ".").toString();
            if (quotaUnit.contains("كيلو")) {
                quotaFinal = Double.parseDouble(quota);

            } else if (quotaUnit.contains("ميجا")) {
                quotaFinal = Double.parseDouble(quota) * 1000;

            } else if (quotaUnit.contains("جيجا")) {
                quotaFinal = Double.parseDouble(quota) * 1000 * 1000;
            }
            Log.e("myQuota", quotaFinal + "");
            Log.e("quantity", quantity + "");
            // A quota of 0 makes this infinite or NaN, and onPostExecute maps those cases to 0.
            ratio = quantity / quotaFinal;

            Log.e("quantity", ratio + "");

            return ratio * 100;
        }


        @Override
        protected void onPreExecute() {
            showRetry(false);
            showLoading(true);
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... args) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppUtils.getUserToken(getApplicationContext()));
            // This request names the subscriber under "username", while the fair-use requests use
            // "User".
            map.put("username", AppUtils.getUserNumber(getApplicationContext()));
            return new ApiClient().getDownloadInfo(map);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            showLoading(false);
            int statusCode = (int) result.get(ApiClient.KEY_STATUS_CODE);
            if (getApplicationContext() == null)
                return;
            if (statusCode != 0) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // A result is shown only when the status is 200, the status flag is true and
                    // KEY_RESULT holds a DownloadInfo. If any of these is missing, control falls
                    // through to the retry panel below.
                    if ((boolean) result.get(ApiClient.KEY_STATUS_DATA)) {
                        if (result.containsKey(ApiClient.KEY_RESULT)) {
                            DownloadInfo downloadInfo = (DownloadInfo) result.get(ApiClient.KEY_RESULT);
                            // The unit is taken as the Arabic letters of each text (U+0600 to
                            // U+06FF), and the amount as its ASCII digits with every other
                            // character dropped. So "12.5" followed by a unit word gives the
                            // digits "125".
                            String quotaUnit = downloadInfo.getQuota().replaceAll("[^\\u0600-\\u06ff]", "");
                            String DownloadedUnit = downloadInfo.getUsage().replaceAll("[^\\u0600-\\u06ff]", "");
                            String DownloadedInitial = downloadInfo.getUsage().replaceAll("\\D+", "");
                            String quotaInitial = downloadInfo.getQuota().replaceAll("\\D+", "");
                            // With no ASCII digits there is no amount to read, so retry is offered.
                            if (DownloadedInitial.isEmpty() || quotaInitial.isEmpty()) {
                                showRetry(true);
                                return;
                            }
                            double ratio = computeUsagePercent(
                                    DownloadedInitial,
                                    DownloadedUnit,
                                    quotaInitial, quotaUnit);
                            // computeUsagePercent changed only its own copy of the string, so the
                            // decimal point is put back here for display: "125" is shown as
                            // "12.5".
                            DownloadedInitial = new StringBuilder(DownloadedInitial).insert(DownloadedInitial.length() - 1, ".").toString();
                            // The percentage is rounded up, so 1.234 becomes 2. Negative, infinite
                            // or NaN values become 0.
                            double finalRatio = Math.ceil(ratio);
                            if (finalRatio < 0 || Double.isInfinite(finalRatio) || Double.isNaN(finalRatio))
                                finalRatio = 0;
                            Log.e("result ratio", finalRatio + "");
                            // Locale.ENGLISH keeps the shown digits ASCII even though the default
                            // locale is Arabic; a value of 2 gives the text "%2".
                            progressWheel.setText("%" + String.format(Locale.ENGLISH, "%d", Integer.parseInt(new DecimalFormat("###").format(finalRatio))));
                            // The percentage is scaled from 0–100 to 0–360 and truncated, so 2
                            // gives 7.
                            progressWheel.setProgress((int) ((finalRatio) / 100.0 * 360.0));
                            quantityTypeText.setVisibility(View.VISIBLE);
                            quantityText.setVisibility(View.VISIBLE);
                            quantityTypeText.setText(DownloadedUnit);
                            quantityText.setText(DownloadedInitial);
                            return;
                        }
                    }
                }
                // Reached when the status is not 200 or the answer lacks a usable DownloadInfo.
                showRetry(true);
            } else {
                showRetry(true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Arabic locale is applied again on every resume, after the setting made in onCreate.
        AppUtils.applyLocale(this, "ar");
    }


}
