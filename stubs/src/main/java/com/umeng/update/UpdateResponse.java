/* Stand-in for the Umeng self-update SDK (not served, discontinued): every update check reports "no update". */
package com.umeng.update;

import android.content.Context;

import java.io.Serializable;

/** A found update (none is ever found here). */
public class UpdateResponse implements Serializable {

    public String version;
    public String updateLog;

    /** The text shown for the update; the flag says whether the package is already downloaded. */
    public String a(Context context, boolean downloaded) {
        return updateLog;
    }
}
