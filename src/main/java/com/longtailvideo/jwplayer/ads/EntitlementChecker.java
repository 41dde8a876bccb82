/*
 * Asks a remote JSON endpoint, on an AsyncTask background thread, whether ads may play for a
 * token, and hands the answer to an EntitlementListener on the main thread. doInBackground builds
 * the URL, reads the whole body and takes its "canPlayAds" flag. onPostExecute unboxes that result
 * and passes it on, unless the task was cancelled. Each failure path returns TRUE, so the listener
 * always gets a boolean.
 */
package com.longtailvideo.jwplayer.ads;

import android.os.AsyncTask;

import com.longtailvideo.jwplayer.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single use, as with any AsyncTask: call execute once per instance.
 */
public final class EntitlementChecker extends AsyncTask {
   private String token;
   private EntitlementListener listener;

   public EntitlementChecker(EntitlementListener listener, String token) {
      this.listener = listener;
      this.token = token;
   }

   // Ads stay allowed whenever the entitlement can't be read.
   @Override
   protected final Object doInBackground(Object[] params) {
      // The URL template comes from a system property, with a built-in default, and every
      // "#TOKEN#" in it is replaced by the token.
      String url = System.getProperty("jwplayer.entitlements.url", "https://entitlements.example/#TOKEN#.json").replace("#TOKEN#", token);
      BufferedReader reader = null;

      try {
         HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
         // Connect and read are each capped at one second, so a slow endpoint falls through to the
         // catch and allows ads.
         connection.setConnectTimeout(1000);
         connection.setReadTimeout(1000);
         // Any status other than 200, including redirects that the connection does not follow,
         // allows ads without reading the body.
         if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return Boolean.TRUE;
         }

         reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
         StringBuilder response = new StringBuilder();

         String line;
         // readLine drops line breaks, which the JSON parser does not need.
         while ((line = reader.readLine()) != null) {
            response.append(line);
         }

         JSONObject json = new JSONObject(response.toString());
         // getBoolean throws JSONException when the key is missing or not a boolean, and that
         // lands in the catch below.
         return json.getBoolean("canPlayAds");
      } catch (JSONException | IOException e) {
         e.printStackTrace();
         return Boolean.TRUE;
      } finally {
         // Runs on every path, including the early return when reader is still null.
         StreamUtils.closeQuietly(reader);
      }
   }

   @Override
   protected final void onPostExecute(Object result) {
      // Safe to unbox because doInBackground never returns null.
      boolean canPlayAds = (Boolean)result;
      if (!isCancelled()) {
         listener.onResult(canPlayAds);
      }

   }

   public interface EntitlementListener {
      void onResult(boolean canPlayAds);
   }
}
