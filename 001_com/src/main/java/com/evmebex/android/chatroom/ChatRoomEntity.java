/*
 * Describes a chat room as Gson reads it from JSON: its id, title, background, template, tags,
 * owner, manager ids, notice, welcome text and related counters and flags. It can travel between
 * Android components as a Parcelable. writeToParcel writes every field in a fixed order, and
 * ChatRoomEntity(Parcel) must read them back in exactly that order. getMaxManage is the only
 * accessor that changes a value on the way out.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomEntity implements android.os.Parcelable{
    /**
     * Gson fills id from either "id" or "room_id".
     */
    @SerializedName(value = "id", alternate = "room_id")
    private long id;
    private String title;
    @SerializedName("bg")
    private String background;
    private int template;
    private String t;
    @SerializedName("online_cnt")
    private String onlineCount;
    private List<String> tag;
    private List<String> tag_urls;
    private int status;
    private int role;
    private int subscribed;
    private String avatar;
    @SerializedName("caz")
    private String congAiZhi;
    private int procedure;
    /**
     * The owner is parceled as a nested ChatRoomUserEntity, including the VipBean data it
     * inherits.
     */
    private ChatRoomUserEntity owner;
    /**
     * Holds numeric user ids. Because it is parceled with writeList and readList, each element
     * carries its own type tag.
     */
    private List<Long> managers;
    @SerializedName("max_manage")
    private int maxManage;
    @SerializedName("notice_title")
    private String noticeTitle;
    @SerializedName("notice_content")
    private String noticeContent;
    @SerializedName("completion_rate")
    private String orderRate;
    private long timing;
    private String welcome;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("presenter_id")
    private int presenterId;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTag_urls() {
        return tag_urls;
    }

    public void setTag_urls(List<String> tag_urls) {
        this.tag_urls = tag_urls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }





    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCongAiZhi() {
        return congAiZhi;
    }

    public void setCongAiZhi(String congAiZhi) {
        this.congAiZhi = congAiZhi;
    }

    public ChatRoomUserEntity getOwner() {
        return owner;
    }

    public void setOwner(ChatRoomUserEntity owner) {
        this.owner = owner;
    }

    public List<Long> getManagers() {
        return managers;
    }

    public void setManagers(List<Long> managers) {
        this.managers = managers;
    }

    public int getMaxManage() {
        // Stored values of 0 or less are reported as 12. For example, JSON without max_manage
        // leaves 0, so this returns 12. The raw field is what gets parceled, so a 0 survives a
        // round trip and still reads as 12.
        return maxManage<=0?12:maxManage;
    }

    public void setMaxManage(int maxManage) {
        this.maxManage = maxManage;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public int getProcedure() {
        return procedure;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public String getOrderRate() {
        return orderRate;
    }

    public void setOrderRate(String orderRate) {
        this.orderRate = orderRate;
    }

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(int presenterId) {
        this.presenterId = presenterId;
    }

    public ChatRoomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same sequence. Any field added here must be read at the
        // same position there, or every later field is shifted.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.background);
        dest.writeInt(this.template);
        dest.writeString(this.t);
        dest.writeString(this.onlineCount);
        // writeStringList accepts null, and createStringArrayList then returns null, so tag and
        // tag_urls may stay null after unparceling.
        dest.writeStringList(this.tag);
        dest.writeStringList(this.tag_urls);
        dest.writeInt(this.status);
        dest.writeInt(this.role);
        dest.writeInt(this.subscribed);
        dest.writeString(this.avatar);
        dest.writeString(this.congAiZhi);
        dest.writeInt(this.procedure);
        // writeParcelable stores the class name before the data, which lets a null owner be
        // written and read back as null.
        dest.writeParcelable(this.owner, flags);
        // writeList tags each element with its type, which readList uses to rebuild the Long
        // values.
        dest.writeList(this.managers);
        dest.writeInt(this.maxManage);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeContent);
        dest.writeString(this.orderRate);
        dest.writeLong(this.timing);
        dest.writeString(this.welcome);
        dest.writeString(this.templateName);
        dest.writeInt(this.presenterId);
    }

    protected ChatRoomEntity(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.background = in.readString();
        this.template = in.readInt();
        this.t = in.readString();
        this.onlineCount = in.readString();
        this.tag = in.createStringArrayList();
        this.tag_urls = in.createStringArrayList();
        this.status = in.readInt();
        this.role = in.readInt();
        this.subscribed = in.readInt();
        this.avatar = in.readString();
        this.congAiZhi = in.readString();
        this.procedure = in.readInt();
        // The class loader is needed so readParcelable can find the ChatRoomUserEntity class named
        // in the parcel.
        this.owner = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
        // readList fills an existing list, so one is created first. As a result managers is never
        // null after unparceling, and a null list written earlier comes back empty.
        this.managers = new ArrayList<Long>();
        in.readList(this.managers, Long.class.getClassLoader());
        this.maxManage = in.readInt();
        this.noticeTitle = in.readString();
        this.noticeContent = in.readString();
        this.orderRate = in.readString();
        this.timing = in.readLong();
        this.welcome = in.readString();
        this.templateName = in.readString();
        this.presenterId = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild ChatRoomEntity objects and arrays from a Parcel.
     */
    public static final Creator<ChatRoomEntity> CREATOR = new Creator<ChatRoomEntity>() {
        @Override
        public ChatRoomEntity createFromParcel(Parcel source) {
            return new ChatRoomEntity(source);
        }

        @Override
        public ChatRoomEntity[] newArray(int size) {
            return new ChatRoomEntity[size];
        }
    };
}
