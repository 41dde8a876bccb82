/*
 * Callback with a single completion hook and nothing passed to it.
 */
package com.longtailvideo.jwplayer.ads;

public interface ActionListener {
   void onComplete();
}
