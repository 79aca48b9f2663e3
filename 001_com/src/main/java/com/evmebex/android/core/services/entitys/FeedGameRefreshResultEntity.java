/*
 * A Serializable result of a game feed refresh. It holds a list of MomentItem entries, a
 * FeedRefreshSummary and a list of V2FeedGameTopicEntity topics. All three start as empty,
 * non-null values, so reading code gets empties rather than null unless a setter is passed null.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedGameRefreshResultEntity implements Serializable {

    private static final long serialVersionUID = -6840420832250568034L;
    /**
     * Initialised here so a reply lacking game_list, summary or top_list still leaves usable empty
     * objects.
     */
    private ArrayList<MomentItem> game_list = new ArrayList<MomentItem>();
    private FeedRefreshSummary summary = new FeedRefreshSummary();
    private ArrayList<V2FeedGameTopicEntity> top_list = new ArrayList<V2FeedGameTopicEntity>();

    public ArrayList<MomentItem> getGame_list() {
        return game_list;
    }

    public void setGame_list(ArrayList<MomentItem> game_list) {
        this.game_list = game_list;
    }

    public FeedRefreshSummary getSummary() {
        return summary;
    }

    public void setSummary(FeedRefreshSummary summary) {
        this.summary = summary;
    }

    public ArrayList<V2FeedGameTopicEntity> getTop_list() {
        return top_list;
    }

    public void setTop_list(ArrayList<V2FeedGameTopicEntity> top_list) {
        this.top_list = top_list;
    }

    @Override
    public String toString() {
        // Relies on each element's own toString, so the output is as detailed as MomentItem and
        // the topic entity make it.
        return "FeedGameRefreshResultEntity{" +
                "game_list=" + game_list +
                ", summary=" + summary +
                ", top_list=" + top_list +
                '}';
    }
}
