/*
 * A Serializable result holding a list of MomentItem entries and a FeedRefreshSummary. It has the
 * same shape as FeedRefreshResultEntity, and both fields start as empty, non-null objects.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfieQuestionEntity implements Serializable {

    private static final long serialVersionUID = -5362704162288669954L;
    /**
     * Stays non-null unless setList is given null, so reading code can loop over it directly.
     */
    private ArrayList<MomentItem> list = new ArrayList<MomentItem>();
    private FeedRefreshSummary summary = new FeedRefreshSummary();

    public ArrayList<MomentItem> getList() {
        return list;
    }

    public void setList(ArrayList<MomentItem> list) {
        this.list = list;
    }

    public FeedRefreshSummary getSummary() {
        return summary;
    }

    public void setSummary(FeedRefreshSummary summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        return "FeedRefreshResultEntity{" +
                "list=" + list +
                ", summary=" + summary +
                '}';
    }
}
