/*
 * A serializable wrapper around one list of V2Medal that starts empty. The class declares no
 * serialVersionUID, so Java derives one from the class shape, and any change to the fields alters
 * that id.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2MedalListCache implements Serializable {

    private List<V2Medal> medalList = new ArrayList<>();

    public List<V2Medal> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<V2Medal> medalList) {
        this.medalList = medalList;
    }
}
