/*
 * Video screen that plays the URL from its launching intent at once and, when the intent asks,
 * shows a list of titles that switch the same VideoView to another stream. The "title" and
 * "domains" extras are parallel lists read once in onCreate.
 */
package ps.orange.service;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import ps.orange.service.util.AppUtils;

/**
 * Plays the "url" extra. With "koora" true it lists the "title" entries, and a tap plays the
 * "domains" entry at the same index.
 */
public class KoraVideoPlayerActiviy extends AppCompatActivity {

    VideoView videoView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_kora_video_player);

        videoView = findViewById(R.id.video_view);
        // Playback starts before the list is set up, and assumes the "url" extra is present.
        play(getIntent().getStringExtra("url"));

        ListView titleList = findViewById(R.id.title_list);
        if (getIntent().getBooleanExtra("koora", false)) {
            // domains must be at least as long as the title list, since a tapped position indexes
            // it directly.
            final ArrayList<String> domains = getIntent().getStringArrayListExtra("domains");
            titleList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    getIntent().getStringArrayListExtra("title")));
            titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Replaces the current stream in the same VideoView; the list stays visible
                    // for further switches.
                    play(domains.get(position));
                }
            });
        } else {
            // GONE removes the list from the layout, so it takes no space.
            titleList.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the first load and by list taps: sets the URI, then starts playback at once.
     */
    private void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    protected void onResume() {
        super.onResume();
        AppUtils.applyLocale(this, "ar");
    }
}
