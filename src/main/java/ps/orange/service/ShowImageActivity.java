/*
 * Shows the image at the url extra in a TouchImageView after forcing the Arabic locale, handing
 * the same url to both ImageLoader and Picasso.
 */
package ps.orange.service;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import ps.orange.service.image.ImageLoader;
import ps.orange.service.view.TouchImageView;

public class ShowImageActivity extends AppCompatActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_show_image);
        TouchImageView touchImageView = findViewById(R.id.img);

        // The launching intent must carry extras with a url string, as OfferActivity's click
        // provides; with no extras, getExtras() returns null.
        String url = getIntent().getExtras().getString("url");
        new ImageLoader(this, false).displayImage(url, touchImageView);

        Picasso.with(this)
                .load(url).into(touchImageView);
    }
}
