/*
 * Shows a contact form in Arabic and sends its message to the server. A click on send starts a
 * SendMessageTask with the user's name, the user number from AppUtils, the department id from
 * getDepartmentId and the typed text. The task shows a progress dialog, posts the fields through
 * ApiClient.sendEmail in the background, then turns the returned status map into a dialog. The
 * sendMessageTask field keeps the latest task so onDestroy can cancel it and dismiss its dialog.
 */
package ps.orange.service;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import ps.orange.service.model.UserInfo;
import ps.orange.service.net.ApiClient;
import ps.orange.service.util.AppUtils;

public class ContactUs extends AppCompatActivity {


    private UserInfo userInfo;
    private EditText messageField;
    SendMessageTask sendMessageTask;

    // The fourth spinner entry maps to department id 5.
    public int getDepartmentId(Spinner s){
        int departmentId;
        // Positions are zero-based, so the first three entries give ids 1 to 3: the third entry,
        // position 2, gives 2 + 1 = 3.
        departmentId = s.getSelectedItemPosition() + 1;
        if (departmentId == 4)
            return 5;
        else
            return departmentId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale and the application resources are switched to Arabic before
        // setContentView, so the layout is inflated with the Arabic resources.
        Locale myLocale = new Locale("ar");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activiy_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.call_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userInfo = AppUtils.getUserInfo(this);
        messageField = findViewById(R.id.description_edittext);
        final Spinner departmentSpinner = findViewById(R.id.department_spinner);

        final Button sendMassageBtn = findViewById(R.id.send_massage_btn);

        sendMassageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is built on every click because an AsyncTask runs only once. The
                // argument order (name, phone, department id as text, message) is the order
                // doInBackground reads by index.
                sendMessageTask = new SendMessageTask();
                sendMessageTask.execute(userInfo.getName(), AppUtils.getUserNumber(getApplicationContext()),getDepartmentId(departmentSpinner) + "", messageField.getText().toString());
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class SendMessageTask extends AsyncTask<String, Void, HashMap<String, Object>> {

        ProgressDialog progressDialog;
        /**
         * Created in onPreExecute, which runs on the main thread before doInBackground, so the map
         * exists when it is filled.
         */
        private HashMap<String, String> requestParams;

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            requestParams.put("Name", strings[0]);
            requestParams.put("Phone", strings[1]);
            requestParams.put("DepID", strings[2]);
            requestParams.put("Msg", strings[3]);


            return new ApiClient().sendEmail(requestParams);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> stringObjectHashMap) {
            progressDialog.dismiss();
            // Unboxes the status code from the map ApiClient returns. A code of 0 is read below as
            // no connection.
            int statusCode = (int) stringObjectHashMap.get(ApiClient.KEY_STATUS_CODE);
            if(getApplicationContext() == null){
                return;
            }
            // A code of 0 shows the no-connection dialog, 200 is handled below, and any other code
            // shows the no-privilege dialog.
            if (statusCode == 0) {
                AppUtils.showMessage(ContactUs.this, R.string.error_login_title, R.string.no_internet_connection);
            } else if (statusCode == HttpURLConnection.HTTP_OK) {
                // At 200, the success dialog and the clearing of the field need both the
                // status-data flag and the result to be true. With either false, no dialog
                // appears.
                if (((Boolean) stringObjectHashMap.get(ApiClient.KEY_STATUS_DATA))
                        && (stringObjectHashMap.containsKey(ApiClient.KEY_RESULT))) {
                    if ((Boolean) stringObjectHashMap.get(ApiClient.KEY_RESULT)) {
                        AppUtils.showMessage(ContactUs.this, R.string.send_complete, R.string.massage_has_send);
                        messageField.setText("");
                    }
                }

            } else {
                AppUtils.showMessage(ContactUs.this, R.string.error_title, R.string.no_privilege);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ContactUs.this);
            progressDialog.setMessage(ContactUs.this.getResources().getString(R.string.please_waite));
            progressDialog.show();
            requestParams = new HashMap<>();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A message still being sent shows no result on this window, and its progress dialog
        // goes with the window.
        if (sendMessageTask != null) {
            sendMessageTask.cancel(false);
            // The dialog is dismissed here because onPostExecute, which normally dismisses it,
            // does not run for a cancelled task.
            sendMessageTask.progressDialog.dismiss();
        }
    }

    protected void onResume() {
        super.onResume();
        // Reapplies the Arabic locale each time the window comes back to the front.
        AppUtils.applyLocale(this, "ar");
    }
}
