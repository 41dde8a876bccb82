/*
 * Robolectric tests that open media screens from the start screen through TestHost. They cover the
 * three-pass download speed test with its stop button and failure path, the offer image with pan
 * and pinch zoom, and the channel player switching streams by title. Helpers lay out and tap
 * recycler rows, read TextViews and build multi-pointer MotionEvents.
 */
package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ps.orange.service.TestHost.await;
import static ps.orange.service.TestHost.follow;
import static ps.orange.service.TestHost.open;
import static ps.orange.service.TestHost.start;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ps.orange.service.view.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    /** Waits for the screen's list, lays it out and taps its first row. */
    private static void tapFirstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        // A RecyclerView creates no children until it is measured and laid out; idling the main
        // looper then runs the pending work, so row 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void speedTestRunsThreePassesAndStops() {
        DownloadTestSpeedActivity test = open(start(), R.id.btn_speed_test, DownloadTestSpeedActivity.class);
        View needle = test.findViewById(R.id.needle);
        Animation before = needle.getAnimation();
        test.findViewById(R.id.start_download).performClick();
        assertEquals("Stop", text(test, R.id.text_status_download));
        // Waits until all three passes have run and the button label returns to Start.
        await(() -> text(test, R.id.text_status_download).equals("Start"));
        assertTrue(test.phaseOneSpeed > 0 && test.phaseTwoSpeed > 0 && test.phaseThreeSpeed > 0);
        // A finished run is expected to have replaced the needle's animation.
        assertNotSame(before, needle.getAnimation());
        // The second average is expected to be the plain mean of the three phase speeds, in MB/s.
        assertEquals((test.phaseOneSpeed + test.phaseTwoSpeed + test.phaseThreeSpeed) / 3,
                Double.parseDouble(text(test, R.id.avgv2_speed_download).replace("MB/s", "")), 0.001);
        for (int id : new int[] {R.id.speed_download, R.id.avg_speed_download, R.id.max_speed_dwonload})
            assertTrue(text(test, id).matches("[0-9.]+[KM]B/s"));
        String fastest = text(test, R.id.max_speed_dwonload);
        DownloadTestSpeedActivity.SpeedTestTask slower = test.new SpeedTestTask();   // a slower, later pass
        // A lone value of 512 is expected to show as 512KB/s, while the recorded maximum stays at
        // the fastest pass.
        slower.onProgressUpdate(512.0);
        slower.onProgressUpdate(-1.0, 1.0);
        assertEquals("512KB/s " + fastest, text(test, R.id.speed_download) + " " + text(test, R.id.max_speed_dwonload));
        // maxv2 is expected to stay the larger of the first two phase speeds after the slower
        // task's updates.
        assertEquals(Math.max(test.phaseOneSpeed, test.phaseTwoSpeed), Double.parseDouble(text(test, R.id.maxv2_speed_dwonload)), 0.001);

        test.findViewById(R.id.start_download).performClick();
        assertEquals("Stop", text(test, R.id.text_status_download));
        // A second click during a run is expected to cancel the running task and reset the label.
        test.findViewById(R.id.start_download).performClick();
        assertEquals("Start", text(test, R.id.text_status_download));
        assertTrue(test.speedTestTask.isCancelled());

        TestHost.serverDown();
        test.findViewById(R.id.start_download).performClick();
        // Kept to check that no new task replaces the failed one.
        DownloadTestSpeedActivity.SpeedTestTask failing = test.speedTestTask;
        await(() -> text(test, R.id.text_status_download).equals("Start"));
        assertSame(failing, test.speedTestTask);   // no further pass after a failed one
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(test.getString(R.string.no_internet_connection)));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Arguments are x,y pairs, one pair per pointer, and each pointer's id is its index.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Builds the event with that pointer count, zero times, no meta or button state and a
        // precision of 1.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void offerImageShowsAndZoomsAndPans() {
        OfferActivity offers = open(start(), R.id.btn_offers, OfferActivity.class);
        tapFirstRow(offers);
        ShowImageActivity show = follow(offers, ShowImageActivity.class);
        TouchImageView image = show.findViewById(R.id.img);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        // The offer image from the test server is expected to be 40 pixels wide.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        float[] m = new float[9];
        // A down at (10,10) and one move to (30,40) pan the matrix by (20,30).
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        image.getImageMatrix().getValues(m);
        assertEquals(20, m[Matrix.MTRANS_X], 0.01);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01);
        // A second pointer lands at (330,40), 300 pixels from the first; the index shifted into
        // the action marks it as pointer 1.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 30, 40, 330, 40));
        // These moves widen the span to 600 and then 900. The detector is expected to begin on the
        // first move with factor 1 and report 900 / 600 = 1.5 on the second, while two-pointer
        // moves do not pan.
        for (int span = 600; span <= 900; span += 300)
            image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40, 30 + span, 40));
        image.getImageMatrix().getValues(m);
        assertEquals(1.5, m[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void playerPlaysTheChannelAndSwitchesByTitle() {
        KorraChanelActivity channels = open(start(), R.id.btn_koora, KorraChanelActivity.class);
        tapFirstRow(channels);
        KoraVideoPlayerActiviy player = follow(channels, KoraVideoPlayerActiviy.class);
        VideoView video = player.findViewById(R.id.video_view);
        // The first channel row is expected to start its HD stream.
        assertEquals("http://live.service.example/sport1/hd.m3u8", shadowOf(video).getVideoURIString());
        ListView titles = player.findViewById(R.id.title_list);
        assertEquals("Sport 1 SD", titles.getAdapter().getItem(1));
        // Clicking the title at index 1 switches the video to that title's SD stream.
        titles.performItemClick(titles.getAdapter().getView(1, null, titles), 1, 1);
        assertEquals("http://live.service.example/sport1/sd.m3u8", shadowOf(video).getVideoURIString());
    }
}
