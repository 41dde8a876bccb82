package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import orange.server.StandInServer;
import org.robolectric.Robolectric;

/**
 * Shared by the tests: the server stand-in on a free local port with the settings that point the app
 * at it, launching a screen the way the app starts it, and waiting for its background work.
 */
public final class TestHost {
    public static final StandInServer SERVER = StandInServer.start(0);

    /** Points the app and the player library at the server stand-in (call before a screen starts). */
    public static void useServer() {
        String base = "http://127.0.0.1:" + SERVER.port();
        System.setProperty("orange.api.url", base + "/api/");
        System.setProperty("orange.speedtest.url", base + "/speedtest/file.jpg");
        System.setProperty("jwplayer.entitlements.url", base + "/entitlements/#TOKEN#.json");
    }

    /** Points the app's API and speed-test file at a local port where nothing answers (a port bound and closed again). */
    public static void serverDown() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("orange.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/api/");
            System.setProperty("orange.speedtest.url", "http://127.0.0.1:" + closed.getLocalPort() + "/speedtest/file.jpg");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        useServer();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher screen and returns the screen the subscription check opens. */
    public static FreeServiceActivity start() {
        splash_activity splash = launch(splash_activity.class, null);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, FreeServiceActivity.class);
    }

    /** Builds the screen that {@code from} started last, as the host would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** Clicks the view with the given id and builds the screen it starts. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    /** Runs the main looper until {@code done} holds, while background tasks finish (10 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
