package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One item of the game area's mixed flow. mixed_item_type says what it is (a feed, a topic, a news
 * item, a video, a team, a date row, a column, a match, a banner row, a menu row, recommended
 * users or rooms, courses); only the fields of that kind are filled.
 */
public class MixedFlowEntity implements Parcelable {
    protected int mixed_item_type;
    protected String cur_game_id;
    protected String game_id;
    protected String game_name;
    protected String game_icon;
    protected String feed_id;
    protected String information_id;
    protected String topic_id;
    protected String topic_title;
    protected String topic_pic;
    protected String topic_tag;
    protected String group_id;
    protected String user_id;
    protected String nick_name;
    protected String user_pic;
    protected String user_sex;
    protected String user_v_icon;
    protected String owner_name;
    protected String owner_pic;
    protected String owner_sex;
    protected String tag_id;
    protected String tag_name;
    protected String tag_icon;
    protected String mark_text;
    protected String content_title;
    protected String content_title_sub;
    protected String content_update_title;
    protected String content_text;
    protected String content_pic;
    protected String content_video;
    protected String content_bg;
    protected String content_tag;
    protected String content_tag_color;
    protected String content_zl_id;
    protected String content_follow_type;
    protected String content_finish_type;
    protected String video_title;
    protected String video_url;
    protected String video_ground;
    protected String comment_view;
    protected String like_view;
    protected String view_count;
    protected String read_view;
    protected String play_view;
    protected String join_view;
    protected String join_type;
    protected String date_view;
    protected String agree_type;
    protected String share_url;
    protected String web_url;
    protected String recommend_text;
    protected String child_content_type;
    protected String child_content_sub_title;
    protected String child_content_sub_title_more;
    protected List<CourseHeaderInfo> child_contents;
    protected List<BannerEntity> carousels;
    protected List<MenuEntity> menus;
    protected List<RecUserEntity> rec_users;
    protected List<GameChatroomEntity> rec_ltss;
    protected BannerEntity ad_itemss;

    public MixedFlowEntity() {
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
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

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public String getTopic_tag() {
        return topic_tag;
    }

    public void setTopic_tag(String topic_tag) {
        this.topic_tag = topic_tag;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_v_icon() {
        return user_v_icon;
    }

    public void setUser_v_icon(String user_v_icon) {
        this.user_v_icon = user_v_icon;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_pic() {
        return owner_pic;
    }

    public void setOwner_pic(String owner_pic) {
        this.owner_pic = owner_pic;
    }

    public String getOwner_sex() {
        return owner_sex;
    }

    public void setOwner_sex(String owner_sex) {
        this.owner_sex = owner_sex;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getMark_text() {
        return mark_text;
    }

    public void setMark_text(String mark_text) {
        this.mark_text = mark_text;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_title_sub() {
        return content_title_sub;
    }

    public void setContent_title_sub(String content_title_sub) {
        this.content_title_sub = content_title_sub;
    }

    public String getContent_update_title() {
        return content_update_title;
    }

    public void setContent_update_title(String content_update_title) {
        this.content_update_title = content_update_title;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getContent_pic() {
        return content_pic;
    }

    public void setContent_pic(String content_pic) {
        this.content_pic = content_pic;
    }

    public String getContent_video() {
        return content_video;
    }

    public void setContent_video(String content_video) {
        this.content_video = content_video;
    }

    public String getContent_bg() {
        return content_bg;
    }

    public void setContent_bg(String content_bg) {
        this.content_bg = content_bg;
    }

    public String getContent_tag() {
        return content_tag;
    }

    public void setContent_tag(String content_tag) {
        this.content_tag = content_tag;
    }

    public String getContent_tag_color() {
        return content_tag_color;
    }

    public void setContent_tag_color(String content_tag_color) {
        this.content_tag_color = content_tag_color;
    }

    public String getContent_zl_id() {
        return content_zl_id;
    }

    public void setContent_zl_id(String content_zl_id) {
        this.content_zl_id = content_zl_id;
    }

    public String getContent_follow_type() {
        return content_follow_type;
    }

    public void setContent_follow_type(String content_follow_type) {
        this.content_follow_type = content_follow_type;
    }

    public String getContent_finish_type() {
        return content_finish_type;
    }

    public void setContent_finish_type(String content_finish_type) {
        this.content_finish_type = content_finish_type;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_ground() {
        return video_ground;
    }

    public void setVideo_ground(String video_ground) {
        this.video_ground = video_ground;
    }

    public String getComment_view() {
        return comment_view;
    }

    public void setComment_view(String comment_view) {
        this.comment_view = comment_view;
    }

    public String getLike_view() {
        return like_view;
    }

    public void setLike_view(String like_view) {
        this.like_view = like_view;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getRead_view() {
        return read_view;
    }

    public void setRead_view(String read_view) {
        this.read_view = read_view;
    }

    public String getPlay_view() {
        return play_view;
    }

    public void setPlay_view(String play_view) {
        this.play_view = play_view;
    }

    public String getJoin_view() {
        return join_view;
    }

    public void setJoin_view(String join_view) {
        this.join_view = join_view;
    }

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getDate_view() {
        return date_view;
    }

    public void setDate_view(String date_view) {
        this.date_view = date_view;
    }

    public String getAgree_type() {
        return agree_type;
    }

    public void setAgree_type(String agree_type) {
        this.agree_type = agree_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public String getChild_content_type() {
        return child_content_type;
    }

    public void setChild_content_type(String child_content_type) {
        this.child_content_type = child_content_type;
    }

    public String getChild_content_sub_title() {
        return child_content_sub_title;
    }

    public void setChild_content_sub_title(String child_content_sub_title) {
        this.child_content_sub_title = child_content_sub_title;
    }

    public String getChild_content_sub_title_more() {
        return child_content_sub_title_more;
    }

    public void setChild_content_sub_title_more(String child_content_sub_title_more) {
        this.child_content_sub_title_more = child_content_sub_title_more;
    }

    public List<CourseHeaderInfo> getChild_contents() {
        return child_contents;
    }

    public void setChild_contents(List<CourseHeaderInfo> child_contents) {
        this.child_contents = child_contents;
    }

    public List<BannerEntity> getCarousels() {
        return carousels;
    }

    public void setCarousels(List<BannerEntity> carousels) {
        this.carousels = carousels;
    }

    public List<MenuEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuEntity> menus) {
        this.menus = menus;
    }

    public List<RecUserEntity> getRec_users() {
        return rec_users;
    }

    public void setRec_users(List<RecUserEntity> rec_users) {
        this.rec_users = rec_users;
    }

    public List<GameChatroomEntity> getRec_ltss() {
        return rec_ltss;
    }

    public void setRec_ltss(List<GameChatroomEntity> rec_ltss) {
        this.rec_ltss = rec_ltss;
    }

    public BannerEntity getAd_itemss() {
        return ad_itemss;
    }

    public void setAd_itemss(BannerEntity ad_itemss) {
        this.ad_itemss = ad_itemss;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mixed_item_type);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_icon);
        dest.writeString(this.feed_id);
        dest.writeString(this.information_id);
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_title);
        dest.writeString(this.topic_pic);
        dest.writeString(this.topic_tag);
        dest.writeString(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.user_pic);
        dest.writeString(this.user_sex);
        dest.writeString(this.user_v_icon);
        dest.writeString(this.owner_name);
        dest.writeString(this.owner_pic);
        dest.writeString(this.owner_sex);
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.tag_icon);
        dest.writeString(this.mark_text);
        dest.writeString(this.content_title);
        dest.writeString(this.content_title_sub);
        dest.writeString(this.content_update_title);
        dest.writeString(this.content_text);
        dest.writeString(this.content_pic);
        dest.writeString(this.content_video);
        dest.writeString(this.content_bg);
        dest.writeString(this.content_tag);
        dest.writeString(this.content_tag_color);
        dest.writeString(this.content_zl_id);
        dest.writeString(this.content_follow_type);
        dest.writeString(this.content_finish_type);
        dest.writeString(this.video_title);
        dest.writeString(this.video_url);
        dest.writeString(this.video_ground);
        dest.writeString(this.comment_view);
        dest.writeString(this.like_view);
        dest.writeString(this.view_count);
        dest.writeString(this.read_view);
        dest.writeString(this.play_view);
        dest.writeString(this.join_view);
        dest.writeString(this.join_type);
        dest.writeString(this.date_view);
        dest.writeString(this.agree_type);
        dest.writeString(this.share_url);
        dest.writeString(this.web_url);
        dest.writeString(this.recommend_text);
        dest.writeString(this.child_content_type);
        dest.writeString(this.child_content_sub_title);
        dest.writeString(this.child_content_sub_title_more);
        dest.writeTypedList(this.child_contents);
        dest.writeTypedList(this.carousels);
        dest.writeTypedList(this.menus);
        dest.writeTypedList(this.rec_users);
        dest.writeTypedList(this.rec_ltss);
        dest.writeParcelable(this.ad_itemss, flags);
    }

    protected MixedFlowEntity(Parcel in) {
        this.mixed_item_type = in.readInt();
        this.cur_game_id = in.readString();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.game_icon = in.readString();
        this.feed_id = in.readString();
        this.information_id = in.readString();
        this.topic_id = in.readString();
        this.topic_title = in.readString();
        this.topic_pic = in.readString();
        this.topic_tag = in.readString();
        this.group_id = in.readString();
        this.user_id = in.readString();
        this.nick_name = in.readString();
        this.user_pic = in.readString();
        this.user_sex = in.readString();
        this.user_v_icon = in.readString();
        this.owner_name = in.readString();
        this.owner_pic = in.readString();
        this.owner_sex = in.readString();
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.tag_icon = in.readString();
        this.mark_text = in.readString();
        this.content_title = in.readString();
        this.content_title_sub = in.readString();
        this.content_update_title = in.readString();
        this.content_text = in.readString();
        this.content_pic = in.readString();
        this.content_video = in.readString();
        this.content_bg = in.readString();
        this.content_tag = in.readString();
        this.content_tag_color = in.readString();
        this.content_zl_id = in.readString();
        this.content_follow_type = in.readString();
        this.content_finish_type = in.readString();
        this.video_title = in.readString();
        this.video_url = in.readString();
        this.video_ground = in.readString();
        this.comment_view = in.readString();
        this.like_view = in.readString();
        this.view_count = in.readString();
        this.read_view = in.readString();
        this.play_view = in.readString();
        this.join_view = in.readString();
        this.join_type = in.readString();
        this.date_view = in.readString();
        this.agree_type = in.readString();
        this.share_url = in.readString();
        this.web_url = in.readString();
        this.recommend_text = in.readString();
        this.child_content_type = in.readString();
        this.child_content_sub_title = in.readString();
        this.child_content_sub_title_more = in.readString();
        this.child_contents = in.createTypedArrayList(CourseHeaderInfo.CREATOR);
        this.carousels = in.createTypedArrayList(BannerEntity.CREATOR);
        this.menus = in.createTypedArrayList(MenuEntity.CREATOR);
        this.rec_users = in.createTypedArrayList(RecUserEntity.CREATOR);
        this.rec_ltss = in.createTypedArrayList(GameChatroomEntity.CREATOR);
        this.ad_itemss = in.readParcelable(BannerEntity.class.getClassLoader());
    }

    public static final Creator<MixedFlowEntity> CREATOR = new Creator<MixedFlowEntity>() {
        @Override
        public MixedFlowEntity createFromParcel(Parcel source) {
            return new MixedFlowEntity(source);
        }

        @Override
        public MixedFlowEntity[] newArray(int size) {
            return new MixedFlowEntity[size];
        }
    };
}
