/*
 * A Serializable result of a feed refresh, holding a list of MomentItem entries and a
 * FeedRefreshSummary. Both start as empty, non-null objects.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedRefreshResultEntity implements Serializable {

    private static final long serialVersionUID = -5362704162288669954L;
    /**
     * Both fields stay non-null unless a setter is given null, so callers can iterate without a
     * null check in the default case.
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
