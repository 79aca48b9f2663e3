package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.widget.ListView;

import com.evmebex.android.rebindgames.entity.GameRealmEntity;

import java.util.ArrayList;

/**
 * The realm list of the realm chooser, grouped by index letter. The list can be replaced by the
 * search result.
 */
public class RealmAdapter extends BindGameChooseRealmAdpater {

    public RealmAdapter(Context context, ListView listView, ArrayList<GameRealmEntity> list) {
        super(context, listView, list);
    }

    /**
     * Shows the given realms; sections are then looked up in the same list.
     */
    public void updateList(ArrayList<GameRealmEntity> list) {
        realms = list;
        setData(list);
    }
}
