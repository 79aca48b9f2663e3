package com.evmebex.android.replay.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A block of the play home feed. ty is its kind (1 banner, 2 icons, 3 masters, 4 chat rooms,
 * 5 games, 6 activity, 7 pendant) and body its JSON; FeedUtils.process parses the body into list,
 * which is not stored with the cached feed.
 */
public class PlayDataFeedEntity implements MultiItemEntity {

    private int ty;
    private String ti;
    private String body;
    private transient List<Object> list;

    public PlayDataFeedEntity() {
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return ty;
    }
}
