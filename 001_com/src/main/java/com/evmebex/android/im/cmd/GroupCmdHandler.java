/*
 * Turns group command messages into local effects. Each public static handler reads fields from
 * the extras JSON, then updates the personal-group caches through PersonalGroupDataUtils, stores a
 * SystemMessage row through SysMsgUtils, or both, and ends by announcing the change through post.
 * The handlers keep no state of their own; what they share is the caches and message database
 * behind those utility classes. An absent key leaves its field as an empty string rather than
 * null. A handler that stores a system message posts EventNewCmdSysMessage with the same type code
 * it wrote into the row.
 */
package com.evmebex.android.im.cmd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.SysMsgUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.ContentMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 处理私人群组相关的命令消息
 */
public class GroupCmdHandler {

    /**
     * Posts on both event buses: the older group screens subscribe on de.greenrobot's, the newer
     * ones (regroup, the IM group chat) on org.greenrobot's.
     */
    private static void post(Object event) {
        // Both buses receive the same event instance, so a change a subscriber on one bus makes to
        // it is visible to subscribers on the other.
        EventBus.getDefault().post(event);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }


    /**
     * 私有群成员增加成员或者踢出成员
     */
    public static void handlePersonalGroupMemberChangeCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        // Without extras there is no group id to announce, so the command is dropped with no
        // event.
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        // The event carries only the group id; no member data is read from extras here, and an
        // empty or missing group_id posts nothing.
        if (!StringUtils.isEmptyOrNull(groupId)) {
            post(new EventPersonalGroupMemberChange(groupId));
        }
    }

    /**
     * 收到群组信息变更的广播---修改群组名字和头像
     */
    public static void handlerPersonalGroupModifyCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        // A null extras returns before any cache is touched.
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        String title = "";
        String avatar = "";
        if (extras.containsKey("avatar")) {
            avatar = extras.getString("avatar");
        }
        if (extras.containsKey("title")) {
            title = extras.getString("title");
        }
        // 更改群的展示名称
        PersonalGroupDataUtils.notifyPersonalGroupInfoInCache(groupId, title, avatar);
        // The tag list is rebuilt after the cache entry changes, so it is built from the title and
        // avatar just written.
        PersonalGroupDataUtils.updateTaglistWithGroupInfo();
        // The cache is written even when title or avatar is empty, but the events go out only when
        // both are present. For example, extras holding only a new title update the cache and tag
        // list and post nothing.
        if (!StringUtils.isEmptyOrNull(title) && !StringUtils.isEmptyOrNull(avatar)) {
            post(new EventGroupInfoModify(groupId, title, avatar));
            post(new EventSyncGroup());
        }
    }

    /**
     * 收到推送的群消息---广播
     *
     * @param context 上下文
     * @param json    原始数据
     * @param extras  请求体
     */
    public static void handlerPersonalGroupNotificationCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        // cme is required here because the stored row takes its key from cme's id and its owner
        // from cme's receiver id.
        if (null == extras || null == cme) {
            return;
        }
        String title = "";
        String createTime = "";
        String content = "";
        if (extras.containsKey("title")) {
            title = extras.getString("title");
        }
        if (extras.containsKey("create_time")) {
            createTime = extras.getString("create_time");
        }
        if (extras.containsKey("content")) {
            content = extras.getString("content");
        }
        SystemMessage sMsg = new SystemMessage();
        // The code 1003 is written into the row and also posted at the end, so the stored type and
        // the refresh event match.
        sMsg.setType(1003);
        sMsg.setDefault_title(title);
        sMsg.setDefault_content(content);
        sMsg.setKey(String.valueOf(cme.getId()));
        // Long.decode accepts decimal, 0x hex and leading-zero octal, so "0123" would be read as
        // 83. A missing create_time leaves the text empty, and decode then throws
        // NumberFormatException out of this handler before anything is stored.
        sMsg.setReceiveTime(Long.decode(createTime));
        JPushInfomationExtras ext = new JPushInfomationExtras();
        ext.setContent(content);
        ext.setDefault_title(title);
        ext.setDefault_content(content);
        // extInfo is an inner class, so it is created through the outer instance ext. The title
        // and content are copied into both the outer and the inner extras.
        JPushInfomationExtras.extInfo ext2 = ext.new extInfo();
        ext2.setTitle(title);
        ext2.setReason(content);
        ext.setExt(ext2);
        sMsg.setExt(ext);
        sMsg.setUser_id(String.valueOf(cme.getReceiverId()));
        // The row is written before the event is posted, so the database already holds the message
        // when subscribers are notified.
        SysMsgUtils.addLocalMsgDatabase(sMsg);
        post(new EventNewCmdSysMessage(1003));
    }

    /**
     * 收到群组申请的广播---有人申请加入私人群
     */
    public static void handlerPersonalGroupApplyCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String avatar = "";
        if (extras.containsKey("user_avatar")) {
            avatar = extras.getString("user_avatar");
        }
        String username = "";
        if (extras.containsKey("user_username")) {
            username = extras.getString("user_username");
        }
        // An empty or missing user name is replaced by the string resource a_0127, so the stored
        // application has a name to show.
        if (StringUtils.isEmptyOrNull(username)) {
            username = context.getResources().getString(R.string.a_0127);
        }
        String gouhao = "";
        if (extras.containsKey("user_gouhao")) {
            gouhao = extras.getString("user_gouhao");
        }
        // game_icons arrives as JSON array text. A parse error is printed and swallowed, which
        // leaves the list empty, so a bad icon field does not stop the application from being
        // stored.
        ArrayList<String> game_icons = new ArrayList<>();
        try {
            if (extras.containsKey("game_icons")) {
                String icons = extras.getString("game_icons");
                game_icons.addAll(JSON.parseArray(icons, String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String reason = "";
        if (extras.containsKey("reason")) {
            reason = extras.getString("reason");
        }
        String createTime = "";
        if (extras.containsKey("create_time")) {
            createTime = extras.getString("create_time");
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        String groupGouhao = "";
        if (extras.containsKey("group_gouhao")) {
            groupGouhao = extras.getString("group_gouhao");
        }
        String groupTitile = "";
        if (extras.containsKey("group_title")) {
            groupTitile = extras.getString("group_title");
        }
        String groupAvatar = "";
        if (extras.containsKey("group_avatar")) {
            groupAvatar = extras.getString("group_avatar");
        }
        String invite_id = "";
        if (extras.containsKey("invite_id")) {
            invite_id = extras.getString("invite_id");
        }
        String invite_username = "";
        if (extras.containsKey("invite_username")) {
            invite_username = extras.getString("invite_username");
        }
        String user_id = "";
        if (extras.containsKey("user_id")) {
            user_id = extras.getString("user_id");
        }
        SystemMessage sMsg = new SystemMessage();
        sMsg.setType(2002);
        sMsg.setDefault_title(reason);
        sMsg.setDefault_content(reason);
        sMsg.setKey(String.valueOf(cme.getId()));
        // create_time is decoded to a long for the row's receive time and is also kept as raw text
        // in the extension below.
        sMsg.setReceiveTime(Long.decode(createTime));
        GroupApplyMsg ext = new GroupApplyMsg();
        ext.setUser_avatar(avatar);
        ext.setUser_username(username);
        ext.setUser_gouhao(gouhao);
        ext.setUser_id(user_id);
        ext.setGame_icons(game_icons);
        ext.setReason(reason);
        ext.setGroup_id(groupId);
        ext.setGroup_gouhao(groupGouhao);
        ext.setGroup_avatar(groupAvatar);
        ext.setGroup_title(groupTitile);
        ext.setCreate_time(createTime);
        ext.setInvite_id(invite_id);
        ext.setInvite_username(invite_username);
        sMsg.setExt(ext);
        // This replaces the key set from cme's id above. The stored key is apply_group_, the user
        // id, an underscore and the group id; user 7 applying to group 42 gives apply_group_7_42,
        // so repeat applications from one user to one group share a key.
        sMsg.setKey("apply_group_" + user_id + "_" + groupId);
        sMsg.setUser_id(String.valueOf(cme.getReceiverId()));
        SysMsgUtils.addLocalMsgDatabase(sMsg);
        post(new EventNewCmdSysMessage(2002));
    }

    /**
     * 收到群组申请的广播---有人申请加群，群主设置为自动加群
     */
    public static void handlerPersonalGroupJoinCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String avatar = "";
        if (extras.containsKey("user_avatar")) {
            avatar = extras.getString("user_avatar");
        }
        String username = "";
        if (extras.containsKey("user_username")) {
            username = extras.getString("user_username");
        }
        // Same fallback as in the apply handler: an empty name becomes the a_0127 resource.
        if (StringUtils.isEmptyOrNull(username)) {
            username = context.getResources().getString(R.string.a_0127);
        }
        String gouhao = "";
        if (extras.containsKey("user_gouhao")) {
            gouhao = extras.getString("user_gouhao");
        }
        ArrayList<String> game_icons = new ArrayList<>();
        try {
            if (extras.containsKey("game_icons")) {
                String icons = extras.getString("game_icons");
                game_icons.addAll(JSON.parseArray(icons, String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String reason = "";
        if (extras.containsKey("reason")) {
            reason = extras.getString("reason");
        }
        String createTime = "";
        if (extras.containsKey("create_time")) {
            createTime = extras.getString("create_time");
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        String groupGouhao = "";
        if (extras.containsKey("group_gouhao")) {
            groupGouhao = extras.getString("group_gouhao");
        }
        String groupTitile = "";
        if (extras.containsKey("group_title")) {
            groupTitile = extras.getString("group_title");
        }
        String groupAvatar = "";
        if (extras.containsKey("group_avatar")) {
            groupAvatar = extras.getString("group_avatar");
        }
        String invite_id = "";
        if (extras.containsKey("invite_id")) {
            invite_id = extras.getString("invite_id");
        }
        String invite_username = "";
        if (extras.containsKey("invite_username")) {
            invite_username = extras.getString("invite_username");
        }
        String user_id = "";
        if (extras.containsKey("user_id")) {
            user_id = extras.getString("user_id");
        }
        SystemMessage sMsg = new SystemMessage();
        // Field extraction matches handlerPersonalGroupApplyCmd; only the type code, 2005, and the
        // key prefix differ.
        sMsg.setType(2005);
        sMsg.setDefault_title(reason);
        sMsg.setDefault_content(reason);
        sMsg.setKey(String.valueOf(cme.getId()));
        sMsg.setReceiveTime(Long.decode(createTime));
        GroupApplyMsg ext = new GroupApplyMsg();
        ext.setUser_avatar(avatar);
        ext.setUser_username(username);
        ext.setUser_gouhao(gouhao);
        ext.setUser_id(user_id);
        ext.setGame_icons(game_icons);
        ext.setReason(reason);
        ext.setGroup_id(groupId);
        ext.setGroup_gouhao(groupGouhao);
        ext.setGroup_avatar(groupAvatar);
        ext.setGroup_title(groupTitile);
        ext.setCreate_time(createTime);
        ext.setInvite_id(invite_id);
        ext.setInvite_username(invite_username);
        sMsg.setExt(ext);
        // User 7 joining group 42 is stored under invite_group_7_42, which is distinct from an
        // apply_group_7_42 row for the same pair.
        sMsg.setKey("invite_group_" + user_id + "_" + groupId);
        sMsg.setUser_id(String.valueOf(cme.getReceiverId()));
        SysMsgUtils.addLocalMsgDatabase(sMsg);
        // The posted code 2005 matches the row type written above.
        post(new EventNewCmdSysMessage(2005));
    }

    /**
     * 收到群组通告的广播--群管理员发布群通告
     */
    public static void handlerPersonalReceiveNoticeCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        // The whole handler runs inside one try. A null extras, a non-numeric notice time, a
        // cached value of another type or a null group record all end in a printed stack trace.
        // Failures after the cache write leave the new notice cached but post no event.
        try {
            String groupId = "";
            if (extras.containsKey("group_id")) {
                groupId = extras.getString("group_id");
            }
            String groupPublic = "";
            if (extras.containsKey("group_public")) {
                groupPublic = extras.getString("group_public");
            }
            // Notices for groups that PersonalGroupDataUtils.isExist does not report are ignored,
            // as are commands missing either the id or the notice text.
            if (!StringUtils.isEmptyOrNull(groupId) && !StringUtils.isEmptyOrNull(groupPublic) && PersonalGroupDataUtils.isExist(groupId)) {
                V2GroupNoticeInfo info = JSON.parseObject(groupPublic, V2GroupNoticeInfo.class);
                if (null != info) {
                    // The key joins group id and current user id, so each account keeps its own
                    // last-seen notice per group.
                    String key = "group_personal_notice_key" + groupId + UserInfoUtils.getUserId();
                    CacheData<?> data = CacheManager.getInstance().getCache(key);
                    boolean isSame = false;
                    if (null != data) {
                        V2GroupNoticeInfo oldInfo = (V2GroupNoticeInfo) data.getData();
                        // Times are compared as integers. With a cached time of 100, an incoming
                        // 120 is saved, while an incoming 100 or 90 counts as already seen and the
                        // handler returns. An empty time on either side, a null cached object or
                        // no cache entry at all counts as new.
                        if (null == oldInfo
                                || StringUtils.isEmptyOrNull(info.getTime())
                                || StringUtils.isEmptyOrNull(oldInfo.getTime())
                                || (Integer.parseInt(info.getTime()) > Integer.parseInt(oldInfo.getTime()))) {//无旧通告或通告时间更新,需要保存
                            isSame = false;
                        } else {
                            isSame = true;
                        }
                    }
                    if (!isSame) {//最新通告 , 保存入库
                        // The newer notice replaces the cached one before the group lookup, so
                        // later notices are compared against it.
                        CacheData<V2GroupNoticeInfo> cacheData = new CacheData<V2GroupNoticeInfo>(key, info);
                        CacheManager.getInstance().addCache(cacheData);
                    } else {//不比缓存中的通告新,不进行处理
                        return;
                    }
                    // baseInfo is looked up only after isExist passed. The top tag is set only
                    // when the notice has content and the found record's id equals groupId.
                    V2CreateGroupInfo baseInfo = PersonalGroupDataUtils.findPersonalGroupById(groupId);
                    if (!StringUtils.isEmptyOrNull(info.getContent())
                            && !StringUtils.isEmptyOrNull(baseInfo.getGroup_id())
                            && groupId.equals(baseInfo.getGroup_id())) {//是自己的群,加上置顶标签
                        TagUtils.setTopTag(baseInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                    }
                    // The event carries the parsed notice object together with the group id.
                    post(new EventGroupPublishNotice(info, groupId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群成员退群
     */
    public static void handlePersonalGroupMemberQuitCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        String avatar = "";
        if (extras.containsKey("user_avatar")) {
            avatar = extras.getString("user_avatar");
        }
        String username = "";
        if (extras.containsKey("user_username")) {
            username = extras.getString("user_username");
        }
        // A missing user name falls back to a_0127, as in the apply handlers.
        if (StringUtils.isEmptyOrNull(username)) {
            username = context.getResources().getString(R.string.a_0127);
        }
        String gouhao = "";
        if (extras.containsKey("user_gouhao")) {
            gouhao = extras.getString("user_gouhao");
        }
        ArrayList<String> game_icons = new ArrayList<>();
        try {
            if (extras.containsKey("game_icons")) {
                String icons = extras.getString("game_icons");
                game_icons.addAll(JSON.parseArray(icons, String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String createTime = "";
        if (extras.containsKey("create_time")) {
            createTime = extras.getString("create_time");
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        String groupGouhao = "";
        if (extras.containsKey("group_gouhao")) {
            groupGouhao = extras.getString("group_gouhao");
        }
        String groupTitile = "";
        if (extras.containsKey("group_title")) {
            groupTitile = extras.getString("group_title");
        }
        String groupAvatar = "";
        if (extras.containsKey("group_avatar")) {
            groupAvatar = extras.getString("group_avatar");
        }
        String user_id = "";
        if (extras.containsKey("user_id")) {
            user_id = extras.getString("user_id");
        }
        SystemMessage sMsg = new SystemMessage();
        sMsg.setType(2007);
        // The title, the content and the extension content are all built the same way: the a_0840
        // string, a space and the group title.
        sMsg.setDefault_title(context.getResources().getString(R.string.a_0840) + " " + groupTitile);
        sMsg.setDefault_content(context.getResources().getString(R.string.a_0840)+ " " + groupTitile);
        sMsg.setKey(String.valueOf(cme.getId()));
        // create_time is decoded twice, once for the row and once for the extension. The extension
        // here stores a long instead of the raw text that GroupApplyMsg keeps.
        sMsg.setReceiveTime(Long.decode(createTime));
        QuitGroupMsg ext = new QuitGroupMsg();
        ext.setUser_avatar(avatar);
        ext.setUser_username(username);
        ext.setUser_gouhao(gouhao);
        ext.setUser_id(user_id);
        ext.setGame_icons(game_icons);
        ext.setContent(context.getResources().getString(R.string.a_0840) + " " + groupTitile);
        ext.setGroup_id(groupId);
        ext.setGroup_gouhao(groupGouhao);
        ext.setGroup_avatar(groupAvatar);
        ext.setGroup_title(groupTitile);
        ext.setCreate_time(Long.decode(createTime));
        sMsg.setExt(ext);
        // The key quit_group_, user id, underscore, group id replaces the id-based key, in the
        // same pattern as the apply and join handlers.
        sMsg.setKey("quit_group_" + user_id + "_" + groupId);
        sMsg.setUser_id(String.valueOf(cme.getReceiverId()));
        SysMsgUtils.addLocalMsgDatabase(sMsg);
        // The posted code 2007 matches the row type.
        post(new EventNewCmdSysMessage(2007));
    }

    /**
     * 接受私人群的邀请
     */
    public static void handlePersonalGroupInvitationAccptedCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        if (!StringUtils.isEmptyOrNull(groupId)) {
            // Only the id is known, so a placeholder record holding just the id is cached, and
            // then a server sync of the personal group list is started.
            V2CreateGroupInfo info = new V2CreateGroupInfo(groupId);
            PersonalGroupDataUtils.addPersonalGroupInfoInCache(info);
            PersonalGroupDataUtils.getInstance().syncPersonalGroupListFromService();
        }
    }

    /**
     * 解散我的私人分组
     */
    public static void handlePersonalGroupDestroyCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        if (!StringUtils.isEmptyOrNull(groupId)) {
            // Destroying clears the group record, its detail and its admin, joined and owner
            // lists. handlePersonalGroupUserRemoveCmd clears the same lists but does not call
            // deleteGroupDetailById.
            V2CreateGroupInfo info = new V2CreateGroupInfo(groupId);
            PersonalGroupDataUtils.removePersonalGroupInfoInCache(info);
            PersonalGroupDataUtils.deleteGroupDetailById(groupId);
            PersonalGroupDataUtils.deletePersonalGroupAdminListInCache(groupId);
            PersonalGroupDataUtils.deletePersonalGroupJoinListInCache(groupId);
            PersonalGroupDataUtils.deletePersonalGroupOwnerListInCache(groupId);
            // EventSyncGroup goes out before the group-specific event, and
            // EventPersonalGroupDeleted gets an empty second argument.
            post(new EventSyncGroup());
            post(new EventPersonalGroupDeleted(groupId, ""));
        }
    }

    /**
     * 申请入群通过
     */
    public static void handlePersonalApplicationAcceptCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        if (!StringUtils.isEmptyOrNull(groupId)) {
            // The same placeholder-then-sync steps as the invitation handler are used. In
            // addition, EventApplyPassed is posted after the sync has been started.
            V2CreateGroupInfo info = new V2CreateGroupInfo(groupId);
            PersonalGroupDataUtils.addPersonalGroupInfoInCache(info);
            PersonalGroupDataUtils.getInstance().syncPersonalGroupListFromService();
            post(new EventApplyPassed(groupId));
        }
    }

    /**
     * 被踢出私人群
     */
    public static void handlePersonalGroupUserRemoveCmd(Context context, String _id, String json, JSONObject extras, ContentMessage cme) {
        if (null == extras) {
            return;
        }
        String groupId = "";
        if (extras.containsKey("group_id")) {
            groupId = extras.getString("group_id");
        }
        if (!StringUtils.isEmptyOrNull(groupId)) {
            // The record and its three member lists are removed from the cache, and then the sync
            // and kicked events are posted in that order.
            V2CreateGroupInfo info = new V2CreateGroupInfo(groupId);
            PersonalGroupDataUtils.removePersonalGroupInfoInCache(info);
            PersonalGroupDataUtils.deletePersonalGroupAdminListInCache(groupId);
            PersonalGroupDataUtils.deletePersonalGroupJoinListInCache(groupId);
            PersonalGroupDataUtils.deletePersonalGroupOwnerListInCache(groupId);
            post(new EventSyncGroup());
            post(new EventGroupKicked(groupId));
        }
    }

}
