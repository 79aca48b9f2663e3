/*
 * Holds one feed entry with its user, share, feed, comment, gift and permission parts, and turns
 * that content into string display codes and an int layout type. setYardType and setYardItemType
 * work out yardType from the feed's video, share and image content or from the like type.
 * setGroomType works out groomType from the last marker and from whether a comment is attached.
 * Each of these writes the field on this object and returns it. getItemType hands yardDetialType
 * to the multi-item list adapter. Parcel support writes and reads every field in one fixed order,
 * so both sides must change together.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.share.ShareInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YardItemBean implements Parcelable, MultiItemEntity {
    private UserInfoBean userinfo;
    private ShareInfoBean shareinfo;
    private FeedInfoBean feedinfo;
    private InforMationInfoBean informationinfo;
    private MyFocusonYardBean yardinfo;
    private MomentRightBean yard_right;
    /**
     * Gifts keyed by string. They are parcelled as a count followed by key and value pairs, so
     * after unparcelling the map is never null, only possibly empty.
     */
    private Map<String, YardGiftBean> giftinfo;
    private String model_type;
    /**
     * yardType 特殊处理
     * 1纯文字type
     * 2图文
     * 3视频type
     * 4分享
     * 5话题点赞
     */
    private String yardType;
    private String type;// 点赞类型
    private String groomType;//精选动态type
    private FeedCommentInfoBean commentinfo;
    private MilitaryExploitsBean military_exploits;
    private String show_time;
    private String friend_type;

    /**
     * When this is non-empty, setGroomType returns 7 whatever the feed or comment content is.
     */
    private String last;// 狗粮变现
    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    /**
     * Builds an item carrying only the last marker, while every other field stays null and
     * yardDetialType stays 0.
     */
    public YardItemBean(String last) {
        this.last = last;
    }

    /**
     * Reads and writes the same field as getCommentinfo and setCommentinfo under a second name, so
     * both pairs share one comment value.
     */
    public FeedCommentInfoBean getComment_info() {
        return commentinfo;
    }

    public void setComment_info(FeedCommentInfoBean commentinfo) {
        this.commentinfo = commentinfo;
    }

    public MilitaryExploitsBean getMilitary_exploits() {
        return military_exploits;
    }

    public void setMilitary_exploits(MilitaryExploitsBean military_exploits) {
        this.military_exploits = military_exploits;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
    /**
     * Layout selector returned by getItemType. It is only set through setYardDetialType and the
     * parcel, and none of the type methods here derive it.
     */
    private int yardDetialType;//多布局类型
    public String getType() {
        return type;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InforMationInfoBean getInformationinfo() {
        return informationinfo;
    }

    public void setInformationinfo(InforMationInfoBean informationinfo) {
        this.informationinfo = informationinfo;
    }

    public FeedCommentInfoBean getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(FeedCommentInfoBean commentinfo) {
        this.commentinfo = commentinfo;
    }

    public String getFriend_type() {
        return friend_type;
    }

    public void setFriend_type(String friend_type) {
        this.friend_type = friend_type;
    }

    public static Parcelable.Creator<YardItemBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Int counterparts of the yardType codes 1 to 4 that setYardType produces as strings; no
     * method here converts between the two forms.
     */
    public static final int TEXT = 1;
    public static final int IMG_TEXT = 2;
    public static final int VIDEO_TEXT = 3;
    public static final int SHARE_TEXT = 4;

    /**
     * Raw Creator whose overrides delegate to typed helpers. createFromParcel goes through the
     * protected Parcel constructor, so it reads fields in writeToParcel order.
     */
    public static final Creator<YardItemBean> CREATOR = new Creator() {
        public YardItemBean parseFromParcel(Parcel source) {
            return new YardItemBean(source);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        public YardItemBean[] createArray(int size) {
            return new YardItemBean[size];
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public YardItemBean() {

    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public ShareInfoBean getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareInfoBean shareinfo) {
        this.shareinfo = shareinfo;
    }

    public FeedInfoBean getFeedinfo() {
        return feedinfo;
    }

    public void setFeedinfo(FeedInfoBean feedinfo) {
        this.feedinfo = feedinfo;
    }

    public String getYardType() {
        return yardType;
    }

    public String getGroomType() {
        return groomType;
    }

    public Map<String, YardGiftBean> getGiftinfo() {
        return giftinfo;
    }

    public void setGiftinfo(Map<String, YardGiftBean> giftinfo) {
        this.giftinfo = giftinfo;
    }

    public int getYardDetialType() {
        return yardDetialType;
    }

    public void setYardDetialType(int yardDetialType) {
        this.yardDetialType = yardDetialType;
    }

    /**
     * The multi-item adapter calls this to choose the row layout, so yardDetialType must be set
     * before the item is bound.
     */
    @Override
    public int getItemType() {
        return yardDetialType;
    }

    /**
     * groomType
     * <p>
     * 直接进行设置
     */
    public String setGroomType(YardItemBean yardItemBean) {
        // Reads the argument's parts but stores the result in this object's groomType. The checks
        // run in this order: last marker, then a plain feed (model set, no comment), then a feed
        // with a comment, else 1.
        FeedInfoBean feedinfoBean = yardItemBean.getFeedinfo();
        FeedCommentInfoBean commentinfoBean = yardItemBean.getCommentinfo();
        ArrayList<String> images;
        String model = yardItemBean.getModel_type();
        String last = yardItemBean.getLast();
        if(!TextUtils.isEmpty(last)){
            groomType = "7";
        }else {
            // Without a comment, a video gives 3, otherwise non-empty images give 2, otherwise 1.
            // For example, model_type set, two images, no video and no comment gives 2.
            if (feedinfoBean != null && model != null && commentinfoBean == null) {
                images = feedinfoBean.getImages();
                ForumVideoBean forum_videos = feedinfoBean.getForum_videos();
                if (forum_videos != null) {
                    groomType = "3";
                } else if (images != null && !images.isEmpty()) {
                    groomType = "2";
                } else {
                    groomType = "1";
                }
            } else if(yardItemBean != null && feedinfoBean != null && commentinfoBean != null) {
                images = feedinfoBean.getImages();
                ForumVideoBean forum_videos = feedinfoBean.getForum_videos();
                if (forum_videos != null) {
                    groomType = "6";
                } else if (images != null && !images.isEmpty()) {
                    groomType = "5";
                } else {
                    groomType = "4";
                }
            }else{
                // Reached when feedinfo is null, or when both model_type and the comment are null.
                groomType = "1";
            }
        }
        return groomType;
    }

    public void setYardType(String yardType) {
        this.yardType = yardType;
    }

    public MyFocusonYardBean getYardinfo() {
        return yardinfo;
    }

    public void setYardinfo(MyFocusonYardBean yardinfo) {
        this.yardinfo = yardinfo;
    }

    public MomentRightBean getYard_right() {
        return yard_right;
    }

    public void setYard_right(MomentRightBean yard_right) {
        this.yard_right = yard_right;
    }

    /**
     * yardType
     * 判定类型
     * <p>
     * 直接进行设置
     */
    public String setYardType(YardItemBean yardItemBean) {
        // Checks the argument's content and stores the result in this object's yardType. Video
        // outranks share info, which outranks images, so a video feed that also has share info
        // still yields 3.
        FeedInfoBean feedinfoBean = yardItemBean.getFeedinfo();
        ArrayList<String> images;
        if (yardItemBean != null && feedinfoBean != null) {
            images = feedinfoBean.getImages();
            ForumVideoBean forum_videos = feedinfoBean.getForum_videos();
            ShareInfoBean share_info = yardItemBean.getShareinfo();
            if (forum_videos != null) {
                yardType = "3";
            } else if (share_info != null) {
                yardType = "4";
            } else if (images != null && !images.isEmpty()) {
                yardType = "2";
            } else {
                yardType = "1";
            }
        } else {
            // No feed info counts as plain text.
            yardType = "1";
        }
        return yardType;
    }

    /**
     * 根据 type 判定并设置 yardType.
     */
    public String setYardItemType(YardItemBean yardItemBean) {
        // type is read from this object, while feed and share content come from the argument.
        String type = getType();
        if (!TextUtils.isEmpty(type)) {
            // Like types 2, 3 and 4 all collapse into yardType 5, and type 6 passes through
            // unchanged as 6.
            if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
                yardType = "5";
                return yardType;
            } else if ("6".equals(type)) {
                yardType = "6";
                return yardType;
            } else {
                // Type 1 reruns the same content ranking as setYardType: video 3, share 4, images
                // 2, else 1. For example, a feed with share info and images but no video gives 4.
                if ("1".equals(type)) {
                    FeedInfoBean feedinfoBean = yardItemBean.getFeedinfo();
                    ArrayList<String> images;
                    if (yardItemBean != null && feedinfoBean != null) {
                        images = feedinfoBean.getImages();
                        ForumVideoBean forum_videos = feedinfoBean.getForum_videos();
                        ShareInfoBean share_info = yardItemBean.getShareinfo();
                        if (forum_videos != null) {
                            yardType = "3";
                        } else if (share_info != null) {
                            yardType = "4";
                        } else if (images != null && !images.isEmpty()) {
                            yardType = "2";
                        } else {
                            yardType = "1";
                        }
                    } else {
                        yardType = "1";
                    }
                    return yardType;

                } else if ("5".equals(type)) {
                    yardType = "4";
                    return yardType;
                }
            }
        }
        // An empty type, or any unlisted value such as 7, falls back to 1.
        yardType = "1";
        return yardType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, so a new field has to be
        // added at the same position on both sides.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.shareinfo, flags);
        dest.writeParcelable(this.feedinfo, flags);
        dest.writeParcelable(this.informationinfo, flags);
        dest.writeParcelable(this.yardinfo, flags);
        dest.writeParcelable(this.yard_right, flags);
        // A null map is written as size 0 with no entries, so it reads back as an empty map.
        dest.writeInt(this.giftinfo == null ? 0 : this.giftinfo.size());
        if (this.giftinfo != null) {
            for (Map.Entry<String, YardGiftBean> entry : this.giftinfo.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        dest.writeString(this.model_type);
        dest.writeString(this.yardType);
        dest.writeString(this.type);
        dest.writeString(this.groomType);
        dest.writeParcelable(this.commentinfo, flags);
        dest.writeParcelable(this.military_exploits, flags);
        dest.writeString(this.show_time);
        dest.writeString(this.friend_type);
        dest.writeString(this.last);
        dest.writeInt(this.yardDetialType);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, and each nested Parcelable is read with
     * its own class's loader.
     */
    protected YardItemBean(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.shareinfo = in.readParcelable(ShareInfoBean.class.getClassLoader());
        this.feedinfo = in.readParcelable(FeedInfoBean.class.getClassLoader());
        this.informationinfo = in.readParcelable(InforMationInfoBean.class.getClassLoader());
        this.yardinfo = in.readParcelable(MyFocusonYardBean.class.getClassLoader());
        this.yard_right = in.readParcelable(MomentRightBean.class.getClassLoader());
        int giftinfoSize = in.readInt();
        // The map is presized with the written count, and each key and value pair is read back in
        // the order it was written.
        this.giftinfo = new HashMap<String, YardGiftBean>(giftinfoSize);
        for (int i = 0; i < giftinfoSize; i++) {
            String key = in.readString();
            YardGiftBean value = in.readParcelable(YardGiftBean.class.getClassLoader());
            this.giftinfo.put(key, value);
        }
        this.model_type = in.readString();
        this.yardType = in.readString();
        this.type = in.readString();
        this.groomType = in.readString();
        this.commentinfo = in.readParcelable(FeedCommentInfoBean.class.getClassLoader());
        this.military_exploits = in.readParcelable(MilitaryExploitsBean.class.getClassLoader());
        this.show_time = in.readString();
        this.friend_type = in.readString();
        this.last = in.readString();
        this.yardDetialType = in.readInt();
    }


}
