/*
 * Holds one feed post as a plain bean: its text, image links, timing, topic or game source, like
 * and comment counts, share and tag links, display tips and an optional game area. Each field is
 * read and written only through its own getter and setter, with no logic between them, so a parser
 * or caller fills it in and views read it back. Most fields start as empty strings or zero rather
 * than null; come_device and area_item are the exceptions. It implements Serializable so a whole
 * post can be written and restored as one object.
 */
package com.evmebex.android.core.parse.entity.base;

import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class V2FeedInfo implements Serializable{

    /**
     * Fixed serial version, so copies written by Java serialization can still be read after
     * compatible field changes; changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = -5602803701548368118L;
    private String content = "";//图片内容
    private String id = "";// 图片id
    /**
     * Starts as an empty list, so callers can iterate without a null check unless setImages has
     * stored null.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private String create_time = "";//创建时间
    private String show_time = "";
    private String topic_id = "";//话题Id
    private String topic_title = "";//话题内容 ，不为空表示来自于话题
    private String topic_title_tip = "";//话题@话题
    private String game_Id = "";//游戏id,不为空表示来自于游戏
    private String game_name = "";
    private int is_like = 0;// 是否赞 0未赞  1已赞
    private int type = 0;//类型
    private String type_content = "";//显示名称本地化
    private int isDelete = 0;//是否删除  0：无  1说说被删除
    /**
     * The counts here are text, while likes_count_n and comments_count_n below hold numeric counts
     * as separate fields. Nothing in this class keeps the two forms in step, so a caller that
     * changes one must set the other itself.
     */
    private String likes_count = "";//说说喜欢的个数
    private String comments_count = "";//说说评论的个数

    private int likes_count_n = 0;//说说喜欢的个数
    private int comments_count_n = 0;//说说评论的个数
    private int item_type = 0;
    private String item_h5 = "";
    private String come_from = "";//0表示我发的  1 表示其他来源，引导用户点击去查看详情
    private String item_title = "";
    /**
     * Unlike the other string fields this has no initializer, so it stays null until
     * setCome_device is called.
     */
    private String come_device;
    private String shareurl = "";
    private String tagurl =""; //微博话题的跳转地址
    private String number = ""; // 微博阅读数量
    private String position = ""; // shouye 首页
    private String tag_id ="";

    /**
     * Starts empty. For a post with tips to serialize, UserMarkInfo must itself be Serializable,
     * or writeObject throws NotSerializableException.
     */
    private ArrayList<UserMarkInfo> show_tips = new ArrayList<UserMarkInfo>();
    /**
     * The game area the moment was posted in, or null when it has none.
     */
    private FeedCommonAreaEntity area_item;

    /**
     * Returns the stored reference, which is null by default, so check it before reading area
     * details. When it is non-null, FeedCommonAreaEntity must be Serializable for this post to
     * serialize.
     */
    public FeedCommonAreaEntity getArea_item() {
        return area_item;
    }

    public void setArea_item(FeedCommonAreaEntity area_item) {
        this.area_item = area_item;
    }


    public String getCome_device() {
        return come_device;
    }

    public void setCome_device(String come_device) {
        this.come_device = come_device;
    }
    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_content() {
        return type_content;
    }

    public void setType_content(String type_content) {
        this.type_content = type_content;
    }

    public String getTopic_title_tip() {
        return topic_title_tip;
    }

    public void setTopic_title_tip(String topic_title_tip) {
        this.topic_title_tip = topic_title_tip;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getGame_Id() {
        return game_Id;
    }

    public void setGame_Id(String game_Id) {
        this.game_Id = game_Id;
    }

    public String getCome_from() {
        return come_from;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing images through it changes
     * this post directly.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the passed reference. Passing null replaces the empty default, and later getImages
     * callers then receive null.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getItem_h5() {
        return item_h5;
    }

    public void setItem_h5(String item_h5) {
        this.item_h5 = item_h5;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * Numeric like count, 0 by default and independent of the string likes_count.
     */
    public int getLikes_count_n() {
        return likes_count_n;
    }

    public void setLikes_count_n(int likes_count_n) {
        this.likes_count_n = likes_count_n;
    }

    public int getComments_count_n() {
        return comments_count_n;
    }

    public void setComments_count_n(int comments_count_n) {
        this.comments_count_n = comments_count_n;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTagurl() {
        return tagurl;
    }

    public void setTagurl(String tagurl) {
        this.tagurl = tagurl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    /**
     * Returns the live list of tips rather than a copy.
     */
    public ArrayList<UserMarkInfo> getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(ArrayList<UserMarkInfo> show_tips) {
        this.show_tips = show_tips;
    }
}
