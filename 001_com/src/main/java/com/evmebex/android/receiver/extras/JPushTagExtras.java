/*
 * Carries a tag push's extras: the inherited base data plus a V2TagWithState ext.
 */
package com.evmebex.android.receiver.extras;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;

public class JPushTagExtras extends JPushBaseExtras {

    private static final long serialVersionUID = -2454517169452019424L;
    /**
     * Starts non-null; only setExt(null) clears it.
     */
    private V2TagWithState ext = new V2TagWithState();

    public V2TagWithState getExt() {
        return ext;
    }

    public void setExt(V2TagWithState ext) {
        this.ext = ext;
    }
}
