/*
 * Holds one game-info result and a list of tag-with-state entries as a single Serializable value.
 * Both fields start null and are read and replaced only through the accessors, which hand over the
 * list itself rather than a copy.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.io.Serializable;
import java.util.ArrayList;

public class GameBindEntity implements Serializable {

    private static final long serialVersionUID = -3585476386664598959L;
    private V2GameInfoResult binds;
    private ArrayList<V2TagWithState> tags;

    public V2GameInfoResult getBinds() {
        return binds;
    }

    public ArrayList<V2TagWithState> getTags() {
        return tags;
    }

    public void setBinds(V2GameInfoResult binds) {
        this.binds = binds;
    }

    public void setTags(ArrayList<V2TagWithState> tags) {
        this.tags = tags;
    }

}
