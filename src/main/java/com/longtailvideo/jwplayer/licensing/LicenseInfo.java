package com.longtailvideo.jwplayer.licensing;

/**
 * The player's licence. Its edition is null when no licence key was given.
 */
public class LicenseInfo {
   public String edition;
}
