package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A master's profile for one game: card, media, voice sample, price, ratings and reviews.
 * beanStatus is local: the voice sample's play state in a list (0 idle, 1 playing, 2 loading).
 */
public class MasterDetailsEntity implements Parcelable {

    private int god_id;
    private String god_name;
    private String god_avatar;
    private String god_icon;
    private int game_id;
    private int type;
    private int sex;
    private int age;
    private int level;
    private String level_desc;
    private int status;
    private String status_desc;
    private long room_id;
    private int template;
    private int sub;
    private int uniprice;
    private String price_unit;
    private int gou_liang_num;
    private int order_cnt;
    private String order_cnt_desc;
    private String order_rate;
    private float score;
    private String score_desc;
    private int comments_cnt;
    private String highest_level_desc;
    private String region_accept_desc;
    private String desc;
    private String voice;
    private String aac;
    private int voice_duration;
    private String video;
    private String url;
    private String shareurl;
    private int ut;
    private List<String> god_show_images;
    private List<String> videos;
    private List<String> powers;
    private List<String> god_tags;
    private List<MasterExt> ext;
    private List<MasterCommentTag> tags;
    private List<MasterCommentInfo> comments;
    private int beanStatus;

    public MasterDetailsEntity() {
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public String getGod_avatar() {
        return god_avatar;
    }

    public void setGod_avatar(String god_avatar) {
        this.god_avatar = god_avatar;
    }

    public String getGod_icon() {
        return god_icon;
    }

    public void setGod_icon(String god_icon) {
        this.god_icon = god_icon;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public int getGou_liang_num() {
        return gou_liang_num;
    }

    public void setGou_liang_num(int gou_liang_num) {
        this.gou_liang_num = gou_liang_num;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getOrder_cnt_desc() {
        return order_cnt_desc;
    }

    public void setOrder_cnt_desc(String order_cnt_desc) {
        this.order_cnt_desc = order_cnt_desc;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public void setScore_desc(String score_desc) {
        this.score_desc = score_desc;
    }

    public int getComments_cnt() {
        return comments_cnt;
    }

    public void setComments_cnt(int comments_cnt) {
        this.comments_cnt = comments_cnt;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public String getRegion_accept_desc() {
        return region_accept_desc;
    }

    public void setRegion_accept_desc(String region_accept_desc) {
        this.region_accept_desc = region_accept_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public List<String> getGod_show_images() {
        return god_show_images;
    }

    public void setGod_show_images(List<String> god_show_images) {
        this.god_show_images = god_show_images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public List<String> getPowers() {
        return powers;
    }

    public void setPowers(List<String> powers) {
        this.powers = powers;
    }

    public List<String> getGod_tags() {
        return god_tags;
    }

    public void setGod_tags(List<String> god_tags) {
        this.god_tags = god_tags;
    }

    public List<MasterExt> getExt() {
        return ext;
    }

    public void setExt(List<MasterExt> ext) {
        this.ext = ext;
    }

    public List<MasterCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<MasterCommentTag> tags) {
        this.tags = tags;
    }

    public List<MasterCommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<MasterCommentInfo> comments) {
        this.comments = comments;
    }

    public int getBeanStatus() {
        return beanStatus;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_id);
        dest.writeString(this.god_name);
        dest.writeString(this.god_avatar);
        dest.writeString(this.god_icon);
        dest.writeInt(this.game_id);
        dest.writeInt(this.type);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.level);
        dest.writeString(this.level_desc);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeLong(this.room_id);
        dest.writeInt(this.template);
        dest.writeInt(this.sub);
        dest.writeInt(this.uniprice);
        dest.writeString(this.price_unit);
        dest.writeInt(this.gou_liang_num);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
        dest.writeString(this.order_rate);
        dest.writeFloat(this.score);
        dest.writeString(this.score_desc);
        dest.writeInt(this.comments_cnt);
        dest.writeString(this.highest_level_desc);
        dest.writeString(this.region_accept_desc);
        dest.writeString(this.desc);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeInt(this.voice_duration);
        dest.writeString(this.video);
        dest.writeString(this.url);
        dest.writeString(this.shareurl);
        dest.writeInt(this.ut);
        dest.writeStringList(this.god_show_images);
        dest.writeStringList(this.videos);
        dest.writeStringList(this.powers);
        dest.writeStringList(this.god_tags);
        dest.writeTypedList(this.ext);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.beanStatus);
    }

    protected MasterDetailsEntity(Parcel in) {
        this.god_id = in.readInt();
        this.god_name = in.readString();
        this.god_avatar = in.readString();
        this.god_icon = in.readString();
        this.game_id = in.readInt();
        this.type = in.readInt();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.level = in.readInt();
        this.level_desc = in.readString();
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.room_id = in.readLong();
        this.template = in.readInt();
        this.sub = in.readInt();
        this.uniprice = in.readInt();
        this.price_unit = in.readString();
        this.gou_liang_num = in.readInt();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
        this.order_rate = in.readString();
        this.score = in.readFloat();
        this.score_desc = in.readString();
        this.comments_cnt = in.readInt();
        this.highest_level_desc = in.readString();
        this.region_accept_desc = in.readString();
        this.desc = in.readString();
        this.voice = in.readString();
        this.aac = in.readString();
        this.voice_duration = in.readInt();
        this.video = in.readString();
        this.url = in.readString();
        this.shareurl = in.readString();
        this.ut = in.readInt();
        this.god_show_images = in.createStringArrayList();
        this.videos = in.createStringArrayList();
        this.powers = in.createStringArrayList();
        this.god_tags = in.createStringArrayList();
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.tags = in.createTypedArrayList(MasterCommentTag.CREATOR);
        this.comments = in.createTypedArrayList(MasterCommentInfo.CREATOR);
        this.beanStatus = in.readInt();
    }

    /** The same master for the same game (the master video pages find a master's copy in a loaded list). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MasterDetailsEntity)) return false;
        MasterDetailsEntity other = (MasterDetailsEntity) o;
        return god_id == other.god_id && game_id == other.game_id;
    }

    @Override
    public int hashCode() {
        return 31 * god_id + game_id;
    }

    public static final Creator<MasterDetailsEntity> CREATOR = new Creator<MasterDetailsEntity>() {
        @Override
        public MasterDetailsEntity createFromParcel(Parcel source) {
            return new MasterDetailsEntity(source);
        }

        @Override
        public MasterDetailsEntity[] newArray(int size) {
            return new MasterDetailsEntity[size];
        }
    };
}
