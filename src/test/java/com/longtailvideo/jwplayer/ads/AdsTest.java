/*
 * Robolectric tests for MediaTypeChecker.isCurrentItemType over a playlist with missing, empty and
 * mixed ad schedules, with and without a global advertising config, and for EntitlementChecker run
 * once per token against the test server.
 */
package com.longtailvideo.jwplayer.ads;

import static org.junit.Assert.assertEquals;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.model.ads.AdSource;
import com.longtailvideo.jwplayer.model.ads.AdvertisingConfig;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ps.orange.service.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void adSourceComesFromTheGlobalConfigElseTheFirstScheduledItem() throws Exception {
        List<PlaylistItem> playlist = Arrays.asList(item("{}"), item("{'adschedule':[]}"),
                item("{'adschedule':[{'source':'ima'},{'source':'vast'}]}"), item("{'adschedule':[{'source':'vast'}]}"));
        PlayerConfig global = new PlayerConfig(playlist, new AdvertisingConfig(AdSource.VAST));
        PlayerConfig none = new PlayerConfig(playlist, null);
        // The first two items have no schedule entries, so without a global config the expected
        // answers follow the third item, whose first source is ima; with the global VAST config
        // only VAST matches.
        assertEquals("true true false true", MediaTypeChecker.isCurrentItemType(global, AdSource.VAST) + " "
                + MediaTypeChecker.isCurrentItemType(global, AdSource.IMA) + " "
                + MediaTypeChecker.isCurrentItemType(none, AdSource.VAST) + " "
                + MediaTypeChecker.isCurrentItemType(none, AdSource.IMA));
    }

    @Test
    public void entitlementIsReadFromTheServerAndUnknownTokensAllowAds() {
        TestHost.useServer();
        // A TreeMap orders results by token, so the final string does not depend on which
        // asynchronous check finishes first.
        Map<String, Boolean> results = new TreeMap<>();
        for (String token : new String[] {"ent-ads", "ent-no-ads", "ent-unknown"}) {
            new EntitlementChecker(canPlayAds -> results.put(token, canPlayAds), token).execute();
        }
        TestHost.await(() -> results.size() == 3);
        assertEquals("{ent-ads=true, ent-no-ads=false, ent-unknown=true}", results.toString());
    }

    private static PlaylistItem item(String json) throws Exception {
        // The JSON literals are written with single quotes, and each one is swapped for a double
        // quote here.
        return new PlaylistItem(new JSONObject(json.replace('\'', '"')));
    }
}
