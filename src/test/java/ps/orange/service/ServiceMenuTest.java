package ps.orange.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service screens opened from FreeServiceActivity that load from the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMenuTest {

    /** Opens the menu button's screen, waits for its list, asserts the rows' texts, taps the first row. */
    private static Intent tapFirstRow(int button, Class<? extends Activity> screen, String rows) {
        Activity shown = TestHost.open(TestHost.start(), button, screen);
        RecyclerView list = shown.findViewById(R.id.listView);
        // The adapter is set only once the background load has answered.
        TestHost.await(() -> list.getAdapter() != null);
        // Layout creates the row views that texts and getChildAt(0) read, and idling runs any
        // binding posted to the looper.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(getMainLooper()).idle();
        System.out.println(screen.getSimpleName() + ": " + TestHost.texts(list));
        // Rows come out as each visible non-empty text joined by " | ", in layout order.
        assertEquals(rows, TestHost.texts(list));
        list.getChildAt(0).performClick();
        return shadowOf(shown).getNextStartedActivity();
    }

    @Test
    public void freeDownloadShowsTheAmountAndUnit() {
        FreeDownloadActivity free = TestHost.open(TestHost.start(), R.id.btn_free_download, FreeDownloadActivity.class);
        TestHost.await(() -> free.freeDownloadText.getVisibility() == View.VISIBLE);
        System.out.println("Free download: " + TestHost.texts(free.getWindow().getDecorView()));
        // The amount and the unit are read from two views and joined with a space.
        assertEquals("12.5 ميجا", free.freeDownloadText.getText() + " " + free.quantityTypeText.getText());
        try {
            TestHost.SERVER.set("0591000001", "free", "١٢٫٥ ميجا");   // no ASCII digits: retry, no crash
            free.findViewById(R.id.btn_retry).performClick();
            // A value the screen can't use must leave the retry layout visible rather than crash.
            TestHost.await(() -> free.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
        } finally {
            // Restores the free amount so later tests see the original value.
            TestHost.SERVER.set("0591000001", "free", "12500");
        }
    }

    @Test
    public void offerTapShowsItsLinkAsImage() {
        Intent image = tapFirstRow(R.id.btn_offers, OfferActivity.class,
                "Double Data | Twice the data on every bundle this month | 2024-03-01 | Night Surf | Free browsing from 1 to 7 am | 2024-02-15 | ");
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + TestHost.SERVER.port() + "/img/double.png", image.getStringExtra("url"));
    }

    @Test
    public void movieTapPlaysItsUrl() {
        Intent player = tapFirstRow(R.id.btn_movies, MovieActivity.class,
                "The Long Road | 2024-03-01 | Harbour Lights, Episode 1 | 2024-03-08 | Harbour Lights, Episode 2 | 2024-03-15 | ");
        assertEquals(KoraVideoPlayerActiviy.class.getName(), player.getComponent().getClassName());
        assertEquals("http://media.service.example/vod/road.mp4", player.getStringExtra("url"));
    }

    @Test
    public void channelTapPlaysWithItsStreams() {
        Intent player = tapFirstRow(R.id.btn_koora, KorraChanelActivity.class, "Sport 1 | Sport 2 | ");
        assertEquals(KoraVideoPlayerActiviy.class.getName(), player.getComponent().getClassName());
        // Channel rows pass the koora flag plus parallel lists of stream titles and stream URLs.
        assertEquals(true, player.getBooleanExtra("koora", false));
        assertEquals(Arrays.asList("Sport 1 HD", "Sport 1 SD"), player.getStringArrayListExtra("title"));
        assertEquals(Arrays.asList("http://live.service.example/sport1/hd.m3u8", "http://live.service.example/sport1/sd.m3u8"),
                player.getStringArrayListExtra("domains"));
    }
}
