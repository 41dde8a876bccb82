/*
 * Empty public class: no fields, no methods, only the implicit constructor.
 */
package com.longtailvideo.jwplayer.r;

public class e0 {
}
