/*
 * A Serializable container for one feed notification. It combines a notice, a user, the feed, a
 * comment-reply message, and two CommentInfoEntity values: the comment and the reply-list info.
 * needfill tells the reader whether the reply list must be fetched with a separate request. Every
 * field except needfill is null until set.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.entitys.FeedCommentInfo;

import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

/**
 * feed消息
 */
public class FeedMessageEntity implements Serializable {

    private static final long serialVersionUID = 8233959647407410619L;

    /**
     * Defaults to 0, so a notification whose reply lacks this key is treated as not needing the
     * extra reply-list request.
     */
    private int needfill = 0; // 是否需要拉回复列表请求 0:不需要 1:需要

    private InformationEntity information;// 通知信息

    private V2UserInfo userinfo; // 用户基本信息

    private V2FeedInfo feedinfo; // feed消息

    /**
     * messageinfo is a FeedCommentInfo, while commentinfo and replylistinfo below use the
     * different type CommentInfoEntity.
     */
    private FeedCommentInfo messageinfo; // 评论回复消息

    private CommentInfoEntity commentinfo; // 评论消息

    /**
     * Same type as commentinfo but kept in a separate field, so setting one never changes the
     * other.
     */
    private CommentInfoEntity replylistinfo; //回复评论信息

    public int getNeedfill() {
        return needfill;
    }

    public void setNeedfill(int needfill) {
        this.needfill = needfill;
    }

    public InformationEntity getInformation() {
        return information;
    }

    public void setInformation(InformationEntity information) {
        this.information = information;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public V2FeedInfo getFeedinfo() {
        return feedinfo;
    }

    public void setFeedinfo(V2FeedInfo feedinfo) {
        this.feedinfo = feedinfo;
    }

    public FeedCommentInfo getMessageinfo() {
        return messageinfo;
    }

    public void setMessageinfo(FeedCommentInfo messageinfo) {
        this.messageinfo = messageinfo;
    }

    public CommentInfoEntity getCommentinfo() {
        return commentinfo;
    }

    public CommentInfoEntity getReplylistinfo() {
        return replylistinfo;
    }

    public void setReplylistinfo(CommentInfoEntity replylistinfo) {
        this.replylistinfo = replylistinfo;
    }

    public void setCommentinfo(CommentInfoEntity commentinfo) {
        this.commentinfo = commentinfo;
    }
}
