package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A moment (feed) of a yard: its text or forum title and content, pictures, video, counts, and the\nsigned-in user's like (is_like "1"), collection (collection_type "1") and rights in its yard.
 */
public class FeedInfoBean implements Parcelable {

    private String feed_id;
    private String yard_id;
    private String parent_yard_id;
    private String parent_yard_name;
    private String parent_yard_status;
    private String content;
    private String forum_title;
    private String forum_content;
    private String type_content;
    private ArrayList<String> images;
    private ForumVideoBean forum_videos;
    private ArrayList<FeedInfoTipsBean> tips;
    private int item_type;
    private String image_type;
    private String bg_image;
    private String bg_img;
    private String feed_img;
    private String feed_title;
    private String name_hl;
    private String show_time;
    private String come_device;
    private String position;
    private String is_like;
    private String is_right;
    private String collection_type;
    private String comments_count;
    private int comments_count_n;
    private String comments_count_view;
    private String likes_count;
    private int likes_count_n;
    private String likes_count_view;
    private int isDeleted;
    private String topic_id;
    private String topic_title;
    private String shareurl;

    public FeedInfoBean() {
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    public String getParent_yard_id() {
        return parent_yard_id;
    }

    public void setParent_yard_id(String parent_yard_id) {
        this.parent_yard_id = parent_yard_id;
    }

    public String getParent_yard_name() {
        return parent_yard_name;
    }

    public void setParent_yard_name(String parent_yard_name) {
        this.parent_yard_name = parent_yard_name;
    }

    public String getParent_yard_status() {
        return parent_yard_status;
    }

    public void setParent_yard_status(String parent_yard_status) {
        this.parent_yard_status = parent_yard_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getForum_content() {
        return forum_content;
    }

    public void setForum_content(String forum_content) {
        this.forum_content = forum_content;
    }

    public String getType_content() {
        return type_content;
    }

    public void setType_content(String type_content) {
        this.type_content = type_content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ForumVideoBean getForum_videos() {
        return forum_videos;
    }

    public void setForum_videos(ForumVideoBean forum_videos) {
        this.forum_videos = forum_videos;
    }

    public ArrayList<FeedInfoTipsBean> getTips() {
        return tips;
    }

    public void setTips(ArrayList<FeedInfoTipsBean> tips) {
        this.tips = tips;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getFeed_img() {
        return feed_img;
    }

    public void setFeed_img(String feed_img) {
        this.feed_img = feed_img;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getCome_device() {
        return come_device;
    }

    public void setCome_device(String come_device) {
        this.come_device = come_device;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(String collection_type) {
        this.collection_type = collection_type;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public int getComments_count_n() {
        return comments_count_n;
    }

    public void setComments_count_n(int comments_count_n) {
        this.comments_count_n = comments_count_n;
    }

    public String getComments_count_view() {
        return comments_count_view;
    }

    public void setComments_count_view(String comments_count_view) {
        this.comments_count_view = comments_count_view;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public int getLikes_count_n() {
        return likes_count_n;
    }

    public void setLikes_count_n(int likes_count_n) {
        this.likes_count_n = likes_count_n;
    }

    public String getLikes_count_view() {
        return likes_count_view;
    }

    public void setLikes_count_view(String likes_count_view) {
        this.likes_count_view = likes_count_view;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_id);
        dest.writeString(this.yard_id);
        dest.writeString(this.parent_yard_id);
        dest.writeString(this.parent_yard_name);
        dest.writeString(this.parent_yard_status);
        dest.writeString(this.content);
        dest.writeString(this.forum_title);
        dest.writeString(this.forum_content);
        dest.writeString(this.type_content);
        dest.writeStringList(this.images);
        dest.writeParcelable(this.forum_videos, flags);
        dest.writeTypedList(this.tips);
        dest.writeInt(this.item_type);
        dest.writeString(this.image_type);
        dest.writeString(this.bg_image);
        dest.writeString(this.bg_img);
        dest.writeString(this.feed_img);
        dest.writeString(this.feed_title);
        dest.writeString(this.name_hl);
        dest.writeString(this.show_time);
        dest.writeString(this.come_device);
        dest.writeString(this.position);
        dest.writeString(this.is_like);
        dest.writeString(this.is_right);
        dest.writeString(this.collection_type);
        dest.writeString(this.comments_count);
        dest.writeInt(this.comments_count_n);
        dest.writeString(this.comments_count_view);
        dest.writeString(this.likes_count);
        dest.writeInt(this.likes_count_n);
        dest.writeString(this.likes_count_view);
        dest.writeInt(this.isDeleted);
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_title);
        dest.writeString(this.shareurl);
    }

    protected FeedInfoBean(Parcel in) {
        this.feed_id = in.readString();
        this.yard_id = in.readString();
        this.parent_yard_id = in.readString();
        this.parent_yard_name = in.readString();
        this.parent_yard_status = in.readString();
        this.content = in.readString();
        this.forum_title = in.readString();
        this.forum_content = in.readString();
        this.type_content = in.readString();
        this.images = in.createStringArrayList();
        this.forum_videos = in.readParcelable(ForumVideoBean.class.getClassLoader());
        this.tips = in.createTypedArrayList(FeedInfoTipsBean.CREATOR);
        this.item_type = in.readInt();
        this.image_type = in.readString();
        this.bg_image = in.readString();
        this.bg_img = in.readString();
        this.feed_img = in.readString();
        this.feed_title = in.readString();
        this.name_hl = in.readString();
        this.show_time = in.readString();
        this.come_device = in.readString();
        this.position = in.readString();
        this.is_like = in.readString();
        this.is_right = in.readString();
        this.collection_type = in.readString();
        this.comments_count = in.readString();
        this.comments_count_n = in.readInt();
        this.comments_count_view = in.readString();
        this.likes_count = in.readString();
        this.likes_count_n = in.readInt();
        this.likes_count_view = in.readString();
        this.isDeleted = in.readInt();
        this.topic_id = in.readString();
        this.topic_title = in.readString();
        this.shareurl = in.readString();
    }

    public static final Creator<FeedInfoBean> CREATOR = new Creator<FeedInfoBean>() {
        @Override
        public FeedInfoBean createFromParcel(Parcel source) {
            return new FeedInfoBean(source);
        }

        @Override
        public FeedInfoBean[] newArray(int size) {
            return new FeedInfoBean[size];
        }
    };
}
