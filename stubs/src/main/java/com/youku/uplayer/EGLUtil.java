/* Stand-in for EGLUtil of the Youku player SDK (not served): the stand-in player holds no EGL context, so there is nothing to release. */
package com.youku.uplayer;

public class EGLUtil {

    public static void ReleaseEGL() {
    }
}
