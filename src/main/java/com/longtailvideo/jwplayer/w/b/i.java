/*
 * Empty interface; class h in this package implements it, and h.b returns one.
 */
package com.longtailvideo.jwplayer.w.b;

public interface i {
}
