/*
 * Pairs a list of GameTagEntity with an int position, both readable and replaceable through
 * getters and setters. The constructor stores the caller's list reference itself rather than a
 * copy, so later changes to that list show through here.
 */
package com.evmebex.android.events.gamearea;

import com.evmebex.android.gamearea.entity.GameTagEntity;

import java.util.List;

/**
 * 游戏广场添加标签（游戏列表中加入标签）
 */

public class EventAddTag {
    private List<GameTagEntity> mGameTagEntity;
    private int position;

    public EventAddTag(List<GameTagEntity> mGameTagEntity, int position) {
        this.mGameTagEntity = mGameTagEntity;
        this.position = position;
    }

    public List<GameTagEntity> getmGameTagEntity() {
        return mGameTagEntity;
    }

    public void setmGameTagEntity(List<GameTagEntity> mGameTagEntity) {
        this.mGameTagEntity = mGameTagEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
