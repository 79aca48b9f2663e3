/* Stand-in for the desugar runtime's ThrowableExtension (inserted by the Android desugar tool, not published). */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
