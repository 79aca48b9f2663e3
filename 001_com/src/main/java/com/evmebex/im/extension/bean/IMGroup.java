/*
 * A group record that fastjson maps from JSON keys such as role, type, notify and current_count,
 * and that LiteOrm stores in the IMGroup table. Several settings are kept as raw ints. Deprecated
 * getters and setters expose those ints, while typed accessors, excluded from JSON, turn them into
 * enums or booleans and back. Both kinds of accessor read and write the same field, so they always
 * agree.
 */
package com.evmebex.im.extension.bean;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.evmebex.im.sdk.bean.Conversation;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 群组
 */
@Table(value = "IMGroup")
public class IMGroup implements Serializable {

    private static final long serialVersionUID = -8456886777418177393L;

    /**
     * Stored in a column named role; getGroupRole reads it and treats any unknown number as
     * Member.
     */
    @JSONField(name = "role")
    @Column("role")
    private int roleValue; // 群角色，见GroupRole

    /**
     * The sense is inverted: isShareLocation tests only for 0, so 0 means shared and any other
     * value means hidden.
     */
    @JSONField(name = "location")
    private int locationValue; // 地理位置：0为分享，1为隐藏
    /**
     * Only 1 counts as shielded in isShieldNotification; any other number, such as 2, reads as not
     * shielded.
     */
    @JSONField(name = "notify")
    private int notifyValue; // 屏蔽群通知,0不屏蔽，1是屏蔽
    /**
     * Only 1 means joining needs no validation; 0 and every other number read as validation
     * required.
     */
    @JSONField(name = "no_validation")
    private int noValidationValue;//0、需要验证；1、不需要验证

    /**
     * The raw identifier that getConversation hands to Conversation.parse.
     */
    @JSONField(name = "thread")
    private String conversationId; // 群组的对话信息内置ID
    /**
     * Read through GroupType.fromValue, so any value other than 0 is treated as Group.
     */
    @JSONField(name = "type")
    private int typeValue; // 群组的类型

    @JSONField(name = "some_members")
    private List<IMUser> someMembers; // 组成员简单列表

    private long id; // 群ID
    private int creator; // 群主
    private String name; // 群的名称
    private String avatar; // 头像
    private String desc; // 群描述
    @JSONField(name = "current_count")
    private int memberCount; // 成员数量
    @JSONField(name = "max_count")
    private int maxCount; // 成员数量的最大值
    /**
     * Kept as received under the createdtime key; no unit conversion is done here.
     */
    @JSONField(name = "createdtime")
    private long createdSeconds; // 创建时间
    private String alias; // 群别名

    public IMGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Deprecated
    public String getConversationId() {
        return this.conversationId;
    }

    @Deprecated
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @JSONField(serialize = false)
    public Conversation getConversation(Context context) {
        // Returns null without calling Conversation.parse when no conversation id is set;
        // otherwise the context is passed straight through to parse.
        if (this.conversationId == null)
            return null;
        return Conversation.parse(context, this.conversationId);
    }

    @Deprecated
    public int getTypeValue() {
        return this.typeValue;
    }

    @Deprecated
    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    @JSONField(serialize = false)
    public GroupType getGroupType() {
        return GroupType.fromValue(this.typeValue);
    }

    @JSONField(serialize = false)
    public void setGroupType(GroupType typeclass) {
        // A null type is stored as Group (1), the same fallback that GroupType.fromValue uses for
        // unknown numbers.
        if (typeclass == null)
            typeclass = GroupType.Group;
        this.typeValue = typeclass.getValue();
    }

    @JSONField(serialize = false)
    public GroupRole getGroupRole() {
        return GroupRole.fromValue(this.roleValue);
    }

    @JSONField(serialize = false)
    public void setGroupRole(GroupRole role) {
        // A null role is stored as Member (1), the same fallback that getGroupRole uses for
        // unknown numbers.
        if (role == null)
            role = GroupRole.Member;
        this.roleValue = role.getValue();
    }

    @Deprecated
    public int getRoleValue() {
        return this.roleValue;
    }

    @Deprecated
    public void setRoleValue(int roleValue) {
        this.roleValue = roleValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<IMUser> getSomeMembers() {
        return someMembers;
    }

    public void setSomeMembers(List<IMUser> members) {
        this.someMembers = members;
    }

    public long getCreatedSeconds() {
        return createdSeconds;
    }

    public void setCreatedSeconds(long createdSeconds) {
        this.createdSeconds = createdSeconds;
    }

    @Deprecated
    public int getLocationValue() {
        return this.locationValue;
    }

    @Deprecated
    public void setLocationValue(int locationValue) {
        this.locationValue = locationValue;
    }

    /**
     * 是否允许当前用户分享地理位置。
     *
     * @return 当前用户是否允许共享地理位置
     */
    @JSONField(serialize = false)
    public boolean isShareLocation() {
        return this.locationValue == 0;
    }

    @JSONField(serialize = false)
    public void setShareLocation(boolean shareLocation) {
        // true stores 0 and false stores 1, the reverse of the notify and no_validation flags.
        this.locationValue = (shareLocation == true) ? 0 : 1;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Deprecated
    public int getNotifyValue() {
        return this.notifyValue;
    }

    @Deprecated
    public void setNotifyValue(int notifyValue) {
        this.notifyValue = notifyValue;
    }

    @JSONField(serialize = false)
    public boolean isShieldNotification() {
        return this.notifyValue == 1;
    }

    @JSONField(serialize = false)
    public void setShieldNotification(boolean noTip) {
        // true stores 1, so isShieldNotification then returns true.
        this.notifyValue = (noTip) ? 1 : 0;
    }

    @Deprecated
    public int getNoValidationValue() {
        return this.noValidationValue;
    }

    @Deprecated
    public void setNoValidationValue(int noValidationValue) {
        this.noValidationValue = noValidationValue;
    }

    @JSONField(serialize = false)
    public boolean isNoValidation() {
        return this.noValidationValue == 1;
    }

    @JSONField(serialize = false)
    public void setNoValidation(boolean noValidation) {
        this.noValidationValue = (noValidation) ? 1 : 0;
    }
}
