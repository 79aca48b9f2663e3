/*
 * Stand-in for the GSYVideoPlayer video callback (obfuscated name c.b; not served). Every method
 * does nothing; subclasses override what they need. a: playback prepared, b: left full screen,
 * c: entered full screen.
 */
package com.shuyu.gsyvideoplayer.c;

public class b {

    public void a(String url, Object... objects) {
    }

    public void b(String url, Object... objects) {
    }

    public void c(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onClickBlank(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
