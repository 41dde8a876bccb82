/*
 * Inflates activity_orange_tv and does nothing else: no handlers, locale setup or data loading.
 */
package ps.orange.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OrangeTVActivity extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_orange_tv);

    }

}
