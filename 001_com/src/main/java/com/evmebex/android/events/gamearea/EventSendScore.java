/*
 * Pairs a CommentEntity with an int position, both given at construction and replaceable through
 * setters. The entity reference is kept as passed, and neither value is checked, so a null entity
 * or a negative position passes through unchanged.
 */
package com.evmebex.android.events.gamearea;

import com.evmebex.android.gamearea.entity.CommentEntity;

/**
 * 游戏详情的评分弹框，发送按钮
 */

public class EventSendScore {

    private CommentEntity commentEntity;
    private int position;

    public EventSendScore(CommentEntity commentEntity, int position) {
        this.commentEntity = commentEntity;
        this.position = position;
    }

    public CommentEntity getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
