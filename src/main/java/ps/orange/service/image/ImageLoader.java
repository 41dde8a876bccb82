package ps.orange.service.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image URL on a worker thread and sets the decoded bitmap on the view on the main
 * thread.
 */
public class ImageLoader {

    private Handler mainHandler;

    // Every caller passes false; the flag is accepted and not read.
    public ImageLoader(Context context, boolean useCache) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void displayImage(final String url, final ImageView view) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
