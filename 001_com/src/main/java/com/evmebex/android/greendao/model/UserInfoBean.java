/*
 * Holds a user profile that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Most members are plain accessors. Four decorations are kept twice, as a raw JSON
 * string and as a parsed bean: chatBubble, vipPlate, chatRoomDialogBackground and jinChangTeXiao.
 * Every setter of either form also fills the other form. Every getter parses a missing bean from
 * its string, and the getters for vipPlate, chatRoomDialogBackground and jinChangTeXiao also
 * rebuild a missing string from its bean. writeToParcel and the Parcel constructor move every
 * field in one fixed order, both halves of each pair included, so the receiving side gets the
 * beans already built. setCompositeId builds its key by prefixing the value of
 * AppMaster.getInstance().getUserId_2().
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.CompanyArrBean;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.android.vip.ChatBubble;
import com.evmebex.android.vip.JCTX;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoBean implements Parcelable {

    /**
     * Key for this record. setCompositeId stores it with a prefix, but the all-args and Parcel
     * constructors store whatever they are given unchanged.
     */
    private String compositeId;
    private String user_id;
    private String username;
    /**
     * Starts at -1 and keeps that value when Gson builds the object through the no-arg constructor
     * and the JSON has no gender key.
     */
    private int gender = -1;
    private String avatar;
    public List<String> album;
    public List<String> game_ids;
    private String birthday2;
    private String birthday_show;
    private String phone;
    /**
     * Gson reads this field from either user_age or age, and always writes it back under user_age.
     */
    @SerializedName(alternate = "age", value = "user_age")
    private String user_age;
    private String signature;
    private String backgroud_image;
    public List<String> avatars;
    public List<String> tags;
    public List<UserMarkInfoModel> mark;
    public V2LocationModel location;
    private String position;
    private String distance;
    private String privacy;
    private String question_photo;
    private String mark_pic;
    private String update_time;
    private String shareurl;
    private String star_birth;
    private String follow_count;
    private String follow_type;
    private String vermicelli_count;
    private String agree_count;
    private String unique_phone;
    private String app_view_model;
    private String app_view_model_type;

    /**
     * Each of these four flags travels through the parcel as a single byte, and each is read back
     * as true for any non-zero byte.
     */
    private boolean isBirthSec;//生日是否保密
    private boolean isGenderSec;//性别是否保密
    private boolean isNameSec;
    private boolean isPosSec;//位置是否保密
    private int login_type;//登录方式
    private String name_hl;
    private String friend_type;
    private String gouhao;
    private int finish = 0;
    private int game_star = 0;
    private String gouhao_hl;
    private List<String> game_icons;
    private List<CompanyArrBean> company_arr;//主播经纪公司、商会等
    private String user_v_icon;
    private String cate_desc;

    /**
     * Annotated fields are bound by Gson to the key named in the annotation. Unannotated fields,
     * such as chatBubble and jinChangTeXiao, use the field name as the key.
     */
    @SerializedName("vip_frame")
    private String vipFrame;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("vip_icon")
    private String vipIcon;

    /**
     * Carries both a Gson name and a fastjson name, so either library maps it to
     * vip_plate_android. The accessors below keep this string and vipPlateBean in step.
     */
    @SerializedName("vip_plate_android")
    @JSONField(name = "vip_plate_android")
    private String vipPlate;
    @SerializedName("vip_mic")
    private String vipSpeakAnim;
    /**
     * Raw JSON bound to the key chatBubble, while chatBubbleBean comes from bubble_android. Either
     * one may be the half that arrives, and the accessors derive the other from it.
     */
    private String chatBubble;
    @SerializedName("vip_bg_android")
    private String chatRoomDialogBackground;
    @SerializedName("vip_seatframe")
    private String chatRoomSeatFrame;
    private String jinChangTeXiao;

    /**
     * Parsed halves of the four string/bean pairs. They are written to the parcel next to their
     * strings, so a receiver does not have to parse again.
     */
    @SerializedName("bubble_android")
    private ChatBubble chatBubbleBean;
    private AndroidResource vipPlateBean;
    private AndroidResource chatRoomDialogBackgroundBean;
    @SerializedName("jctx")
    private JCTX jctxBean;

    public UserInfoBean() {
    }

    /**
     * Fills only the scalar and string fields. Lists, location, mark, the privacy flags,
     * login_type, finish, game_star, type, desc and all parsed beans stay at their defaults. The
     * beans are then parsed lazily from these strings the first time their getters run.
     * compositeId is stored as passed, without the prefix that setCompositeId adds.
     */
    public UserInfoBean(String compositeId, String user_id, String username, int gender, String avatar, String birthday2, String birthday_show, String phone, String gouhao, String user_age, String signature, String backgroud_image, String position, String distance, String privacy, String update_time, String shareurl, String star_birth, String follow_count, String follow_type, String vermicelli_count, String agree_count, String unique_phone
            , int vipLevel, int vipStatus, String vipIcon, String vipFrame
            , String vipPlate, String vipSpeakAnim, String chatBubble, String chatRoomDialogBackground, String chatRoomSeatFrame, String jinChangTeXiao) {
        this.compositeId = compositeId;
        this.user_id = user_id;
        this.username = username;
        this.gender = gender;
        this.avatar = avatar;
        this.birthday2 = birthday2;
        this.birthday_show = birthday_show;
        this.phone = phone;
        this.gouhao = gouhao;
        this.user_age = user_age;
        this.signature = signature;
        this.backgroud_image = backgroud_image;
        this.position = position;
        this.distance = distance;
        this.privacy = privacy;
        this.update_time = update_time;
        this.shareurl = shareurl;
        this.star_birth = star_birth;
        this.follow_count = follow_count;
        this.follow_type = follow_type;
        this.vermicelli_count = vermicelli_count;
        this.agree_count = agree_count;
        this.unique_phone = unique_phone;

        this.vipLevel = vipLevel;
        this.vipStatus = vipStatus;
        this.vipIcon = vipIcon;
        this.vipFrame = vipFrame;

        this.vipPlate = vipPlate;
        this.vipSpeakAnim = vipSpeakAnim;
        this.chatBubble = chatBubble;
        this.chatRoomDialogBackground = chatRoomDialogBackground;
        this.chatRoomSeatFrame = chatRoomSeatFrame;
        this.jinChangTeXiao = jinChangTeXiao;
    }

    public String getCompositeId() {
        return compositeId;
    }

    /**
     * Builds the stored key from the parameter rather than storing the parameter. If getUserId_2()
     * returns 100 and userId is 42, compositeId becomes 100_42. String concatenation turns a null
     * on either side into the text null.
     */
    public void setCompositeId(String userId) {
        this.compositeId = AppMaster.getInstance().getUserId_2() + "_" + userId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getBirthday_show() {
        return birthday_show;
    }

    public void setBirthday_show(String birthday_show) {
        this.birthday_show = birthday_show;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getStar_birth() {
        return star_birth;
    }

    public void setStar_birth(String star_birth) {
        this.star_birth = star_birth;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public String getVermicelli_count() {
        return vermicelli_count;
    }

    public void setVermicelli_count(String vermicelli_count) {
        this.vermicelli_count = vermicelli_count;
    }

    public String getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(String agree_count) {
        this.agree_count = agree_count;
    }

    public String getUnique_phone() {
        return unique_phone;
    }

    public void setUnique_phone(String unique_phone) {
        this.unique_phone = unique_phone;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipFrame() {
        return vipFrame;
    }

    public List<String> getAlbum() {
        return album;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public V2LocationModel getLocation() {
        return location;
    }

    public void setLocation(V2LocationModel location) {
        this.location = location;
    }

    public String getQuestion_photo() {
        return question_photo;
    }

    public void setQuestion_photo(String question_photo) {
        this.question_photo = question_photo;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public String getMark_pic() {
        return mark_pic;
    }

    public void setMark_pic(String mark_pic) {
        this.mark_pic = mark_pic;
    }

    public List<UserMarkInfoModel> getMark() {
        return mark;
    }

    public void setMark(List<UserMarkInfoModel> mark) {
        this.mark = mark;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getFriend_type() {
        return friend_type;
    }

    public void setFriend_type(String friend_type) {
        this.friend_type = friend_type;
    }

    public List<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(List<String> game_icons) {
        this.game_icons = game_icons;
    }

    public List<CompanyArrBean> getCompany_arr() {
        return company_arr;
    }

    public void setCompany_arr(List<CompanyArrBean> company_arr) {
        this.company_arr = company_arr;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public boolean isBirthSec() {
        return isBirthSec;
    }

    public void setBirthSec(boolean birthSec) {
        isBirthSec = birthSec;
    }

    public boolean isGenderSec() {
        return isGenderSec;
    }

    public void setGenderSec(boolean genderSec) {
        isGenderSec = genderSec;
    }

    public boolean isNameSec() {
        return isNameSec;
    }

    public void setNameSec(boolean nameSec) {
        isNameSec = nameSec;
    }

    public boolean isPosSec() {
        return isPosSec;
    }

    public void setPosSec(boolean posSec) {
        isPosSec = posSec;
    }

    public String getUser_v_icon() {
        return user_v_icon;
    }

    public void setUser_v_icon(String user_v_icon) {
        this.user_v_icon = user_v_icon;
    }

    public String getCate_desc() {
        return cate_desc;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }

    public ChatBubble getChatBubbleBean() {
        if (chatBubble != null && chatBubbleBean == null) {
            // Parses only when a string exists and no bean is cached yet, then keeps the result. A
            // new Gson instance is created for each parse.
            chatBubbleBean = new GsonBuilder().create().fromJson(chatBubble, ChatBubble.class);
        }
        return chatBubbleBean;
    }

    public void setChatBubbleBean(ChatBubble chatBubbleBean) {
        // Serializes the bean before caching it, so that both halves describe the same bubble.
        this.chatBubble = new GsonBuilder().create().toJson(chatBubbleBean);
        this.chatBubbleBean = chatBubbleBean;
    }

    public String getChatBubble() {
        // Parses and caches the bean as a side effect. The returned string is never rebuilt from a
        // bean, so if only bubble_android was parsed, this returns null.
        if (chatBubble != null && chatBubbleBean == null) {
            chatBubbleBean = new GsonBuilder().create().fromJson(chatBubble, ChatBubble.class);
        }
        return chatBubble;
    }

    public void setChatBubble(String chatBubble) {
        // Parsing runs before either field is assigned, so a JsonSyntaxException from malformed
        // text leaves both halves as they were. Gson returns null for null text, which clears the
        // bean.
        this.chatBubbleBean = new GsonBuilder().create().fromJson(chatBubble, ChatBubble.class);
        this.chatBubble = chatBubble;
    }

    public String getChatRoomDialogBackground() {
        // Rebuilds the string from the bean only when the string is missing, for example after
        // Gson filled chatRoomDialogBackgroundBean directly. The rebuilt string is cached for
        // later calls.
        if (chatRoomDialogBackground == null && null != chatRoomDialogBackgroundBean) {
            chatRoomDialogBackground = new GsonBuilder().create().toJson(chatRoomDialogBackgroundBean);
        }
        return chatRoomDialogBackground;
    }

    /**
     * Parses when the string is non-empty and replaces any bean already held. Null or empty input
     * clears the bean.
     */
    public void setChatRoomDialogBackground(String chatRoomDialogBackground) {
        if (!StringUtils.isEmptyOrNullStr(chatRoomDialogBackground)) {
            // The text goes through JsonUtils.getRealJSONString before parsing, but the field
            // assigned below keeps the text exactly as received.
            this.chatRoomDialogBackgroundBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackground), AndroidResource.class);
        } else {
            this.chatRoomDialogBackgroundBean = null;
        }
        this.chatRoomDialogBackground = chatRoomDialogBackground;
    }

    public String getChatRoomSeatFrame() {
        return chatRoomSeatFrame;
    }

    public void setChatRoomSeatFrame(String chatRoomSeatFrame) {
        this.chatRoomSeatFrame = chatRoomSeatFrame;
    }

    /**
     * Backed by the type and desc fields declared further down. Both travel through the parcel
     * between cate_desc and vipLevel.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApp_view_model() {
        return app_view_model;
    }

    public void setApp_view_model(String app_view_model) {
        this.app_view_model = app_view_model;
    }

    public String getApp_view_model_type() {
        return app_view_model_type;
    }

    public void setApp_view_model_type(String app_view_model_type) {
        this.app_view_model_type = app_view_model_type;
    }

    public String getVipPlate() {
        // Same lazy rule as the dialog background: only a missing string is regenerated from
        // vipPlateBean, and the result is kept.
        if (vipPlate == null && null != vipPlateBean) {
            vipPlate = new GsonBuilder().create().toJson(vipPlateBean);
        }
        return vipPlate;
    }

    public void setVipPlate(String vipPlate) {
        // Parses through JsonUtils.getRealJSONString before either field is assigned, so a parse
        // failure changes neither field.
        this.vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlate), AndroidResource.class);
        this.vipPlate = vipPlate;
    }

    public String getVipSpeakAnim() {
        return vipSpeakAnim;
    }

    public void setVipSpeakAnim(String vipSpeakAnim) {
        this.vipSpeakAnim = vipSpeakAnim;
    }

    public String getJinChangTeXiao() {
        // Only a missing string is regenerated from jctxBean, and the result is cached.
        if (jinChangTeXiao == null && null != jctxBean) {
            jinChangTeXiao = new GsonBuilder().create().toJson(jctxBean);
        }
        return jinChangTeXiao;
    }

    public void setJinChangTeXiao(String jinChangTeXiao) {
        // Unlike the plate and the dialog background, this text is parsed without
        // getRealJSONString. Gson yields null for null text, which clears jctxBean.
        this.jctxBean = new GsonBuilder().create().fromJson(jinChangTeXiao, JCTX.class);
        this.jinChangTeXiao = jinChangTeXiao;
    }

    public JCTX getJctxBean() {
        // Parses lazily from jinChangTeXiao when a string exists and no bean is cached, then keeps
        // the bean.
        if (jinChangTeXiao != null && jctxBean == null) {
            jctxBean = new GsonBuilder().create().fromJson(jinChangTeXiao, JCTX.class);
        }
        return jctxBean;
    }

    /**
     * The string is rebuilt from the bean, and a null bean clears the string.
     */
    public void setJctxBean(JCTX jctxBean) {
        this.jinChangTeXiao = jctxBean == null ? null : new GsonBuilder().create().toJson(jctxBean);
        this.jctxBean = jctxBean;
    }

    public AndroidResource getVipPlateBean() {
        // Uses the same getRealJSONString step as setVipPlate, so a lazily parsed bean matches one
        // parsed by the setter.
        if (vipPlate != null && vipPlateBean == null) {
            vipPlateBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(vipPlate), AndroidResource.class);
        }
        return vipPlateBean;
    }

    public void setVipPlateBean(AndroidResource vipPlateBean) {
        // The string is replaced from the bean before the bean is stored, leaving the two halves
        // in step.
        this.vipPlate = new GsonBuilder().create().toJson(vipPlateBean);
        this.vipPlateBean = vipPlateBean;
    }

    public AndroidResource getChatRoomDialogBackgroundBean() {
        // Applies the same getRealJSONString step as setChatRoomDialogBackground before the lazy
        // parse.
        if (chatRoomDialogBackground != null && chatRoomDialogBackgroundBean == null) {
            chatRoomDialogBackgroundBean = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(chatRoomDialogBackground), AndroidResource.class);
        }
        return chatRoomDialogBackgroundBean;
    }

    public void setChatRoomDialogBackgroundBean(AndroidResource chatRoomDialogBackgroundBean) {
        // Serializes the bean into the string first, then caches the bean.
        this.chatRoomDialogBackground = new GsonBuilder().create().toJson(chatRoomDialogBackgroundBean);
        this.chatRoomDialogBackgroundBean = chatRoomDialogBackgroundBean;
    }

    /**
     * Declared after the accessors that use them, which Java allows. Their place in the parcel is
     * set by writeToParcel, not by where they are declared.
     */
    private String desc;
    private int type;


    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the parcel format. The Parcel constructor must read the same
        // types in the same sequence, or every later read shifts. A new field must be added at the
        // matching spot in both methods. The order follows neither the declaration order nor the
        // all-args constructor; for example, gouhao comes right after phone here.
        dest.writeString(this.compositeId);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        // A null list is written as a marker and comes back as null from createStringArrayList,
        // not as an empty list.
        dest.writeStringList(this.album);
        dest.writeStringList(this.game_ids);
        dest.writeString(this.birthday2);
        dest.writeString(this.birthday_show);
        dest.writeString(this.phone);
        dest.writeString(this.gouhao);
        dest.writeString(this.user_age);
        dest.writeString(this.signature);
        dest.writeString(this.backgroud_image);
        // Nested beans are written together with their class name and are rebuilt on read with
        // their own class loader. Their types must therefore implement Parcelable.
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.position);
        dest.writeString(this.distance);
        dest.writeString(this.privacy);
        dest.writeString(this.question_photo);
        dest.writeStringList(this.avatars);
        dest.writeString(this.mark_pic);
        // Typed lists write their elements without class names, so the reader must supply the
        // matching CREATOR for each list.
        dest.writeTypedList(this.mark);
        dest.writeString(this.update_time);
        dest.writeInt(this.finish);
        dest.writeInt(this.game_star);
        dest.writeStringList(this.tags);
        dest.writeString(this.name_hl);
        dest.writeString(this.shareurl);
        dest.writeString(this.star_birth);
        dest.writeString(this.follow_count);
        dest.writeString(this.follow_type);
        dest.writeString(this.vermicelli_count);
        dest.writeString(this.agree_count);
        dest.writeString(this.friend_type);
        dest.writeString(this.unique_phone);
        dest.writeStringList(this.game_icons);
        dest.writeTypedList(this.company_arr);
        dest.writeString(this.gouhao_hl);
        dest.writeInt(this.login_type);
        // Booleans are written as one byte each: 1 for true, 0 for false.
        dest.writeByte(this.isBirthSec ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGenderSec ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNameSec ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPosSec ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_v_icon);
        dest.writeString(this.cate_desc);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.vipIcon);
        dest.writeString(this.vipFrame);
        dest.writeString(this.app_view_model);
        dest.writeString(this.app_view_model_type);
        // Both halves of each string/bean pair are written, string first, matching the read order
        // in the Parcel constructor.
        dest.writeString(this.vipPlate);
        dest.writeParcelable(this.vipPlateBean, flags);
        dest.writeString(this.vipSpeakAnim);
        dest.writeString(this.chatBubble);
        dest.writeParcelable(this.chatBubbleBean, flags);
        dest.writeString(this.chatRoomDialogBackground);
        dest.writeString(this.chatRoomSeatFrame);
        dest.writeString(this.jinChangTeXiao);
        dest.writeParcelable(this.jctxBean, flags);
    }

    /**
     * Mirrors writeToParcel field for field. The beans arrive already built, so the lazy getters
     * do not parse again after transport.
     */
    protected UserInfoBean(Parcel in) {
        this.compositeId = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.album = in.createStringArrayList();
        this.game_ids = in.createStringArrayList();
        this.birthday2 = in.readString();
        this.birthday_show = in.readString();
        this.phone = in.readString();
        this.gouhao = in.readString();
        this.user_age = in.readString();
        this.signature = in.readString();
        this.backgroud_image = in.readString();
        // The nested type's class loader is passed so the Parcel can find that class when it
        // recreates the object.
        this.location = in.readParcelable(V2LocationModel.class.getClassLoader());
        this.position = in.readString();
        this.distance = in.readString();
        this.privacy = in.readString();
        this.question_photo = in.readString();
        this.avatars = in.createStringArrayList();
        this.mark_pic = in.readString();
        this.mark = in.createTypedArrayList(UserMarkInfoModel.CREATOR);
        this.update_time = in.readString();
        this.finish = in.readInt();
        this.game_star = in.readInt();
        this.tags = in.createStringArrayList();
        this.name_hl = in.readString();
        this.shareurl = in.readString();
        this.star_birth = in.readString();
        this.follow_count = in.readString();
        this.follow_type = in.readString();
        this.vermicelli_count = in.readString();
        this.agree_count = in.readString();
        this.friend_type = in.readString();
        this.unique_phone = in.readString();
        this.game_icons = in.createStringArrayList();
        this.company_arr = in.createTypedArrayList(CompanyArrBean.CREATOR);
        this.gouhao_hl = in.readString();
        this.login_type = in.readInt();
        this.isBirthSec = in.readByte() != 0;
        this.isGenderSec = in.readByte() != 0;
        this.isNameSec = in.readByte() != 0;
        this.isPosSec = in.readByte() != 0;
        this.user_v_icon = in.readString();
        this.cate_desc = in.readString();
        this.type = in.readInt();
        this.desc = in.readString();
        this.vipLevel = in.readInt();
        this.vipStatus = in.readInt();
        this.vipIcon = in.readString();
        this.vipFrame = in.readString();
        this.app_view_model = in.readString();
        this.app_view_model_type = in.readString();
        this.vipPlate = in.readString();
        this.vipPlateBean = in.readParcelable(AndroidResource.class.getClassLoader());
        this.vipSpeakAnim = in.readString();
        this.chatBubble = in.readString();
        this.chatBubbleBean = in.readParcelable(ChatBubble.class.getClassLoader());
        this.chatRoomDialogBackground = in.readString();
        this.chatRoomSeatFrame = in.readString();
        this.jinChangTeXiao = in.readString();
        this.jctxBean = in.readParcelable(JCTX.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected Parcel constructor, and newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
