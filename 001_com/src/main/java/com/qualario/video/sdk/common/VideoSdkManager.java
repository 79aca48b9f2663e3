package com.qualario.video.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * The video SDK's settings and its router: a route names its target by activity class name
 * (or an intent action) and opens it.
 */
public final class VideoSdkManager {

    private static final String TAG = "VideoSdkManager";

    private static final Config CONFIG = new Config();
    private static boolean standalone = true;

    private VideoSdkManager() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** True while the SDK runs on its own, with no host screen to return to. */
    public static boolean isStandalone() {
        return standalone;
    }

    public static void setStandalone(boolean value) {
        standalone = value;
    }

    public static Route route() {
        return new Route();
    }

    /** What the host app chose for the record and edit flow. */
    public static final class Config {
        private boolean skipRecord;
        private String resultTarget;

        /** True when the flow starts at the editor, without recording. */
        public boolean skipRecord() {
            return skipRecord;
        }

        public Config setSkipRecord(boolean skipRecord) {
            this.skipRecord = skipRecord;
            return this;
        }

        /** The screen that receives the finished video, or null. */
        public String getResultTarget() {
            return resultTarget;
        }

        public Config setResultTarget(String resultTarget) {
            this.resultTarget = resultTarget;
            return this;
        }
    }

    /** Builds a navigation to a target screen. */
    public static final class Route {
        private String target;
        private int flags;

        public Route target(String target) {
            this.target = target;
            return this;
        }

        /** Opens the target on top of the current task, reusing it if it is there. */
        public Route applyDefaults() {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            return this;
        }

        public Route build() {
            return this;
        }

        /** Starts the target; a route without a target does nothing. */
        public void navigate(Context context) {
            if (context == null || TextUtils.isEmpty(target)) {
                return;
            }
            Intent intent;
            try {
                intent = new Intent(context, Class.forName(target));
            } catch (ClassNotFoundException e) {
                intent = new Intent(target);
                intent.setPackage(context.getPackageName());
            }
            intent.addFlags(flags);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                Log.w(TAG, "no screen for " + target, e);
            }
        }
    }
}
