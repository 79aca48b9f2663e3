/*
 * A Serializable description of one topic. It covers the topic's id, logo, title, text and
 * collection id, an activity's type, address and title, a share address, popularity and merge
 * counts, a game link with its signing state, and an operation flag. It is filled through getters
 * and setters. Every field is a String with a non-null default, so a fresh object never returns
 * null.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class V2FeedGameTopicEntity implements Serializable {
    /**
     * The fixed UID keeps older serialized topics readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 5816512325753841234L;
    /**
     * Empty-string defaults let callers compare or display values without null checks. A setter
     * given null still stores null.
     */
    private String id = "";//话题id
    private String images = "";//话题logo
    private String topic_title = "";//话题标题
    private String content = "";//话题描述
    private String topic_id = "";//集合id
    /**
     * The codes are kept as strings, so a check must compare with "1" or "2", not the int 1.
     */
    private String item_type = ""; //活动类型（1-H5，2-组队，3-视频，4-音频，5-图片，6-图文，7-衍生活动）
    private String item_h5 = "";//活动地址

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    /**
     * Declared among the accessors, but still initialised to "" before any method can run, like
     * the fields above.
     */
    private String item_title = "";//活动标题

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    private String shareurl = "";//分享地址
    /**
     * Counts such as number and merge_number are strings too, so arithmetic needs an explicit
     * parse and must cope with the "" default.
     */
    private String number = "";//参与热度
    private String operation_rule = "";//是否是游戏专属话题
    private String merge_number = "";//合并的话题数量
    private String game_id = "";//游戏id
    /**
     * The only field whose default is not empty: a fresh object reads as "0" (not signed) rather
     * than "".
     */
    private String sign_type = "0";//0:未签约 1：签约 2:签约过期
    private String game_name = "";//游戏名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_h5() {
        return item_h5;
    }

    public void setItem_h5(String item_h5) {
        this.item_h5 = item_h5;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMerge_number() {
        return merge_number;
    }

    public void setMerge_number(String merge_number) {
        this.merge_number = merge_number;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getOperation_rule() {
        return operation_rule;
    }

    public void setOperation_rule(String operation_rule) {
        this.operation_rule = operation_rule;
    }

    @Override
    public String toString() {
        // Prints all fifteen data fields in declaration order. Each value is wrapped in single
        // quotes, so empty strings show as ''.
        return "V2FeedGameTopicEntity{" +
                "id='" + id + '\'' +
                ", images='" + images + '\'' +
                ", topic_title='" + topic_title + '\'' +
                ", content='" + content + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", item_type='" + item_type + '\'' +
                ", item_h5='" + item_h5 + '\'' +
                ", item_title='" + item_title + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", number='" + number + '\'' +
                ", operation_rule='" + operation_rule + '\'' +
                ", merge_number='" + merge_number + '\'' +
                ", game_id='" + game_id + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", game_name='" + game_name + '\'' +
                '}';
    }
}
