/*
 * Robolectric tests for casting. They cover how MediaUtils turns item JSON into receiver
 * MediaInfo, how RemoteCastPlayer commands change the receiver's media status and the dispatched
 * events, how a failed load falls back, and how CastController moves playback between the local
 * provider and the receiver as a media route is selected and unselected. setUp wires one two-item
 * playlist and one PlayerModel into a PlayerController holding both providers. It also keeps the
 * bridge's dispatched-event list, which later assertions read as it fills.
 */
package com.longtailvideo.jwplayer.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.longtailvideo.jwplayer.R;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.licensing.LicenseInfo;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;
import com.longtailvideo.jwplayer.player.PlayerController;
import com.longtailvideo.jwplayer.player.PlayerModel;
import com.longtailvideo.jwplayer.player.PlayerState;
import com.longtailvideo.jwplayer.player.providers.BaseProvider;
import com.longtailvideo.jwplayer.player.providers.ProviderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ps.orange.service.TestHost;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private static final String A = "http://media.test/a.mp4";
    /**
     * Records, in order, the callbacks given to each CastController built by controller().
     */
    private final List<String> calls = new ArrayList<>();
    private Context context;
    private SessionManager sessions;
    private PlaylistItem first;
    private PlaylistItem second;
    private PlayerModel model;
    private PlayerController player;
    private BaseProvider local;
    private RemoteCastPlayer cast;
    private List<String> events;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CastContext castContext = CastContext.getSharedInstance(context);
        sessions = castContext.getSessionManager();
        first = new PlaylistItem(new JSONObject(json("{'file':'" + A + "','tracks':[{'file':'http://media.test/a.vtt'}]}")));
        second = new PlaylistItem(new JSONObject(json("{'file':'http://media.test/b.m3u8','tracks':[]}")));
        PlayerConfig config = new PlayerConfig(Arrays.asList(first, second), null);
        model = new PlayerModel(config);
        player = new PlayerController(model, new LicenseInfo());
        local = new BaseProvider(config);
        // The load calls pass this id, and the dispatched events are expected to carry it.
        local.setProviderId("p1");
        cast = new RemoteCastPlayer(config, castContext, model);
        player.addProvider(ProviderType.PLAYER_PROVIDER, local);
        player.addProvider(ProviderType.CAST_PROVIDER, cast);
        // Kept as a reference, so events dispatched after setUp appear in it and clear() empties
        // the record the assertions read.
        events = player.getBridge().getDispatchedEvents();
    }

    @Test
    public void mediaInfoTracksAndMetadataForTheReceiver() {
        // Four tracks: an unlabelled .srt, a labelled caption, a chapters file and a thumbnails
        // file.
        String item = json("{'title':'Goal','description':'Final','image':'http://media.test/p.jpg','tracks':["
                + "{'file':'http://media.test/a.srt'},{'file':'http://media.test/en.vtt','label':'English'},"
                + "{'file':'http://media.test/c.vtt','kind':'chapters'},{'file':'http://media.test/t.vtt','kind':'thumbnails'}]}");
        MediaInfo info = MediaUtils.buildMediaInfo("http://media.test/live.m3u8", MediaUtils.parseMetadata(item), MediaUtils.parseTracks(item));
        StringBuilder seen = new StringBuilder(info.getContentType() + " " + info.getStreamType());
        for (MediaTrack track : info.getMediaTracks()) {
            seen.append(' ').append(track.getId()).append(':').append(track.getType()).append(':').append(track.getSubtype())
                    .append(':').append(track.getName()).append(':').append(track.getContentId());
        }
        // Only the labelled caption and the chapters track are expected to reach the receiver,
        // with ids 2 and 3 from their places in the list counting from one; type 1 is text,
        // subtypes 2 and 4 are captions and chapters, and stream type 1 is the buffered type.
        assertEquals("application/x-mpegURL 1 2:1:2:English:http://media.test/en.vtt 3:1:4::http://media.test/c.vtt", seen.toString());
        MediaMetadata metadata = info.getMetadata();
        assertEquals("Goal Final http://media.test/p.jpg", metadata.getString("com.google.android.gms.cast.metadata.TITLE") + " "
                + metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE") + " " + metadata.getImages().get(0).getUrl());
        // parseTracks gives null both for null and for the literal string undefined.
        assertNull(MediaUtils.parseTracks(null));
        assertNull(MediaUtils.parseTracks("undefined"));
    }

    @Test
    public void remotePlayerDrivesTheReceiver() {
        RemoteMediaClient client = sessions.startSession().getRemoteMediaClient();
        cast.setSubtitlesTrack(1);  // no media on the receiver yet: nothing to select
        model.setState(PlayerState.PAUSED);
        // The model is already PAUSED, so the receiver is expected to load paused (player state 3)
        // at 12000 ms; the 12.7 s start is cut to whole seconds, just as the 30.9 s seek below
        // becomes 30000.
        cast.load("p1", A, "", first.toJson(), null, true, 12.7F, false, 1F);
        assertEquals(A, client.getMediaInfo().getContentId());
        assertReceiver(client, "3 12000 1.0 false [] PAUSED");
        cast.play();
        assertReceiver(client, "2 12000 1.0 false [] PLAYING");
        cast.pause();
        cast.seek(30.9F);
        cast.setPlaybackRate(1.5F);
        cast.mute(true);
        // With media now loaded, selecting track 1 makes it the one active track id, and index 0
        // below clears it.
        cast.setSubtitlesTrack(1);
        assertReceiver(client, "2 30000 1.5 true [1] PLAYING");
        cast.setSubtitlesTrack(0);
        assertReceiver(client, "2 30000 1.5 true [] PLAYING");
        // Entries 1 and 2 are the seek and rate events, each held as one string of quoted
        // arguments; entry 0 is not checked.
        assertEquals("['seeked', 'p1', 'playbackRateChanged', 'p1', 1.5]", events.subList(1, 3).toString());
        client.setStreamPosition(45000);
        // This is read before the receiver reports a duration, so it is expected to be 0.
        long unknown = cast.getDuration();
        client.setStreamDuration(90000);
        assertEquals("45000 0 90000", cast.getPosition() + " " + unknown + " " + cast.getDuration());
        cast.stop();
        assertNull(client.getMediaInfo());
    }

    @Test
    public void failedLoadFallsBackToTheNextItemThenEndsTheSession() {
        sessions.startSession().getRemoteMediaClient().setFailLoads(true);
        player.setActiveProviderType(ProviderType.CAST_PROVIDER);
        cast.load("p1", A, "", first.toJson(), null, true, 0F, false, 1F);
        // The first failure moves the model to the second item; that load fails too and the
        // session is expected to end, giving two error events.
        assertEquals(1, model.getCurrentIndex());
        assertNull(sessions.getCurrentCastSession());
        assertEquals("['error', 'p1', 'Failed to load an item. Falling back to next item', "
                + "'error', 'p1', 'Failed to load an item. Ending of cast session']", events.toString());
    }

    @Test
    public void castSessionMovesPlaybackToTheReceiverAndBack() {
        FrameLayout container = new FrameLayout(context);
        container.layout(0, 0, 1000, 700);
        controller(container);
        player.reloadItem(first);
        sessions.startSession();
        // No cast route is selected yet, so this session request is expected to leave no current
        // session.
        assertNull(sessions.getCurrentCastSession());

        // A provider publishing one route named TV whose control filter carries the Cast category,
        // so the router offers it as a cast route.
        MediaRouteProvider tv = new MediaRouteProvider(context) {};
        IntentFilter filter = new IntentFilter();
        filter.addCategory("com.google.android.gms.cast.CATEGORY_CAST");
        tv.setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder("tv", "TV").addControlFilter(filter).build()).build());
        context.getSystemService(Context.MEDIA_ROUTER_SERVICE); // the framework router's state, reset per test
        MediaRouter router = MediaRouter.getInstance(context);
        router.addProvider(tv);
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getName().equals("TV")) router.selectRoute(route);
        }
        // Runs the queued route-selection callbacks on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast player is expected to have taken the local provider's id.
        assertEquals("p1", cast.getProviderId());

        model.setState(PlayerState.PLAYING);
        model.setPosition(12.7);
        // Opening the session is expected to make the cast provider active and hand the playing
        // item to the receiver at 12.7 s, sent as 12000 ms.
        RemoteMediaClient client = sessions.startSessionWithoutStarting().getRemoteMediaClient();
        assertEquals(ProviderType.CAST_PROVIDER, player.getActiveProviderType());
        assertReceiver(client, "2 12000 1.0 false [] PLAYING");
        assertEquals(A, client.getMediaInfo().getContentId());
        assertEquals(context.getString(R.string.casting_to, "TV") + " | ", TestHost.texts(container));

        model.setPosition(42.9);
        router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sessions.getCurrentCastSession());
        assertEquals(ProviderType.PLAYER_PROVIDER, player.getActiveProviderType());
        // The local provider resumes at the model's last position in milliseconds: 42.9 s becomes
        // 42900, without the whole-second cut the receiver gets.
        assertEquals(42900, local.getPosition());
        assertEquals(0, container.getChildCount());
        // The start callback fires once; the casting listener reports true on start and false on
        // end.
        assertEquals("[started, casting true, casting false]", calls.toString());
    }

    @Test
    public void receiverStatusMovesTheModelAndCaptionsFollowTheItemWhileCasting() {
        CastController controller = controller(new FrameLayout(context));
        player.reloadItem(first);
        RemoteMediaClient client = sessions.startSessionWithoutStarting().getRemoteMediaClient();
        StringBuilder seen = new StringBuilder();
        // Each pair is a receiver player state and idle reason in Cast SDK numbering: states 1
        // idle, 2 playing, 3 paused, 4 buffering; reasons 0 none, 1 finished, 2 canceled.
        int[][] updates = {{3, 0}, {1, 1}, {4, 0}, {2, 0}, {1, 2}, {2, 0}, {1, 1}};
        for (int[] update : updates) {
            client.updateStatus(update[0], update[1]);
            seen.append(model.getState()).append(player.isProgressUpdating() ? "+ " : " ");
        }
        // Expected outcomes: idle-finished after a pause leaves PAUSED, and buffering and playing
        // turn progress updates on. Idle-canceled stops updates but keeps PLAYING, and
        // idle-finished after playing gives COMPLETE.
        assertEquals("PAUSED PAUSED BUFFERING+ PLAYING+ PLAYING PLAYING+ COMPLETE ", seen.toString());

        events.clear();
        // While the session is live, a new item is expected to refresh tracks and disable
        // captions; after the session ends, it is expected only to refresh tracks.
        controller.onPlaylistItem(new PlaylistItemEvent(second));
        sessions.endCurrentSession(true);
        controller.onPlaylistItem(new PlaylistItemEvent(second));
        assertEquals("['refreshTracks', 'disableCaptions', 'refreshTracks']", events.toString());
    }

    private CastController controller(FrameLayout container) {
        // Both callbacks log into calls, and the controller gets this test's PlayerController
        // through its field rather than the constructor.
        CastController controller = new CastController(context, model, container,
                casting -> calls.add("casting " + casting), cast, () -> calls.add("started"));
        controller.player = player;
        return controller;
    }

    private void assertReceiver(RemoteMediaClient client, String expected) {
        MediaStatus status = client.getMediaStatus();
        // Folds the receiver's player state, its approximate position in ms, the rate, mute, the
        // active track ids and the local model state into one comparable line.
        assertEquals(expected, status.getPlayerState() + " " + client.getApproximateStreamPosition() + " " + status.getPlaybackRate()
                + " " + status.isMute() + " " + Arrays.toString(status.getActiveTrackIds()) + " " + model.getState());
    }

    private static String json(String text) {
        // Lets the JSON be written with single quotes, so no value here can contain an apostrophe.
        return text.replace('\'', '"');
    }
}
