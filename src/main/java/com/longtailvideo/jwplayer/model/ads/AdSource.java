package com.longtailvideo.jwplayer.model.ads;

/**
 * The ad client that serves a break.
 */
public enum AdSource {
   VAST,
   IMA
}
