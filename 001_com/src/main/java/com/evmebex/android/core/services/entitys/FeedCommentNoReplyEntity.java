/*
 * A Serializable holder that pairs one FeedCommentInfo with one V2UserInfo through plain getters
 * and setters. It declares no serialVersionUID, so Java computes one from the class shape.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentInfo;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

public class FeedCommentNoReplyEntity implements Serializable {
    private FeedCommentInfo commentinfo;//feed消息
    private V2UserInfo userinfo;//用户基本信息

    public FeedCommentInfo getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(FeedCommentInfo commentinfo) {
        this.commentinfo = commentinfo;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
