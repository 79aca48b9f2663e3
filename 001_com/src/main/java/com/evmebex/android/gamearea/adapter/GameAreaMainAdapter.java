/*
 * Sets up the game area's mixed feed adapter. It passes the context, data list, game id and game
 * name to the MultiItemTypeAdapter base constructor, then registers six item delegates, each
 * paired with an integer from 1 to 6.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.itemdelegate.DateItemDelagate;
import com.evmebex.android.gamearea.itemdelegate.DatingTeamItemDelagate;
import com.evmebex.android.gamearea.itemdelegate.FeedItemDelagate;
import com.evmebex.android.gamearea.itemdelegate.GameAreaTopicDelagate;
import com.evmebex.android.gamearea.itemdelegate.InfoItemDelagate;
import com.evmebex.android.gamearea.itemdelegate.VideoItemDelagate;

import java.util.ArrayList;

public class GameAreaMainAdapter extends MultiItemTypeAdapter<MixedFlowEntity> {


    public GameAreaMainAdapter(Context context, ArrayList<MixedFlowEntity> mixedFlowEntity, String gameId, String gamename) {
        super(context, mixedFlowEntity, gameId, gamename);
        // Registration runs in the order 3, 2, 4, 1, 5, 6; each delegate stays paired with the
        // number given next to it.
        addItemViewDelegate(new InfoItemDelagate(), 3);
        addItemViewDelegate(new GameAreaTopicDelagate(), 2);
        addItemViewDelegate(new VideoItemDelagate(), 4);
        addItemViewDelegate(new FeedItemDelagate(), 1);
        addItemViewDelegate(new DatingTeamItemDelagate(), 5);
        addItemViewDelegate(new DateItemDelagate(), 6);
    }
}
