/*
 * Keeps the local friend, stranger and blacklist stores and the in-memory tag list in step with
 * server-side friend actions, and converts between stranger, invite, contact and tag records.
 * Instance methods send one network request each through ServiceManager; their response handlers
 * then update the local stores, post EventBus refresh events and report to an ICallback. The
 * single shared instance keeps one pending request per kind of action, and a new call cancels the
 * pending one before it sends its own. The static helpers read or rewrite the tag list held by
 * MyApplication and the contact and stranger stores without any network call.
 */
package com.evmebex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.DeleteFriend;
import com.evmebex.android.core.services.FriendAddService;
import com.evmebex.android.core.services.FriendBlackService;
import com.evmebex.android.core.services.FriendBlacksService;
import com.evmebex.android.core.services.ListFriends;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.BlackUserUtil;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.util.ConversationStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    /**
     * Set before the friend-list request is queued and cleared when its reply arrives, or when
     * building the request throws, so that overlapping syncContactList calls are dropped.
     */
    private boolean isSyncingContactsWithServer = false;
    /**
     * Time in milliseconds when the last friend-list reply arrived. It starts at 0, so the first
     * sync is never held back by the 2-second gate.
     */
    private long lastUpdateFriendListTime = 0;

    private UserUtils() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final UserUtils INSTANCE = new UserUtils();
    }

    public static final UserUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 将 Stranger 转化为Tag
     *
     * @param strangerModel
     * @return
     */
    public static V2TagWithState convertToTag(V2StrangerModel strangerModel) {
        // A null stranger gives a null tag, so callers that add the result to a list must expect a
        // null entry.
        if (strangerModel == null) {
            return null;
        }
        V2TagWithState tag = new V2TagWithState();
        tag.setTagType(V2TagWithState.TAGTYPE.FRIENDS);
        V2Tags taginfo = new V2Tags();
        taginfo.setName(strangerModel.getNickName());
        // The numeric user id becomes a string, and the same string serves as both the tag id and
        // the group id, so later lookups by either field match the user.
        taginfo.setId(strangerModel.getUserId() + "");
        taginfo.setPic(strangerModel.getAvatar());
        tag.setTaginfo(taginfo);
        V2GroupInfo groupInfo = new V2GroupInfo();
        groupInfo.setGroup_id(strangerModel.getUserId() + "");
        groupInfo.setTitle(strangerModel.getNickName());
        groupInfo.setAvatar(strangerModel.getAvatar());
        tag.setGroupinfo(groupInfo);
        return tag;
    }

    /**
     * 将 InviteMsg 转化为Tag
     *
     * @param strangerModel
     * @return
     */
    public static V2TagWithState convertToTag(InviteMsg strangerModel) {
        if (strangerModel == null) {
            return null;
        }
        V2TagWithState tag = new V2TagWithState();
        tag.setTagType(V2TagWithState.TAGTYPE.FRIENDS);
        V2Tags taginfo = new V2Tags();
        // Same mapping as the stranger overload, but the invite already carries its user id as a
        // string, so it is copied without conversion.
        taginfo.setName(strangerModel.getNickname());
        taginfo.setId(strangerModel.getUser_id());
        taginfo.setPic(strangerModel.getAvatar());
        tag.setTaginfo(taginfo);
        V2GroupInfo groupInfo = new V2GroupInfo();
        groupInfo.setGroup_id(strangerModel.getUser_id());
        groupInfo.setTitle(strangerModel.getNickname());
        groupInfo.setAvatar(strangerModel.getAvatar());
        tag.setGroupinfo(groupInfo);
        return tag;
    }

    /**
     * 将临时用户merge到public tagList 中
     *
     * @param oldList
     * @return
     */
    public static ArrayList<V2TagWithState> mergeFriends(
            ArrayList<V2TagWithState> oldList) {
        // A null list is replaced by an empty one, so the method always returns a non-null list.
        if (oldList == null) {
            oldList = new ArrayList<V2TagWithState>();
        }

        if (V2StrangerUtil.hasV2StrangerModel()) {
            List<V2StrangerModel> listStrangers = V2StrangerUtil.findAllStrangerModel();
            int count = listStrangers.size();
            for (int i = 0; i < count; i++) {
                V2StrangerModel stranger = listStrangers.get(i);
                if (UserUtil.isExit(stranger.getUserId() + "")) {
                    V2StrangerUtil.insertStranger(stranger);
                } else {
                    // Each stranger who is not a contact is inserted at index 0, so they end up in
                    // reverse order ahead of the old tags. For strangers [A, B] and old list [T],
                    // the result is [B, A, T].
                    oldList.add(0, convertToTag(stranger));
                }
            }

        }
        return oldList;
    }

    /**
     * 过滤掉对应用户已不是好友的好友Tag
     */
    public static ArrayList<V2TagWithState> checkFriends(
            ArrayList<V2TagWithState> oldList) {
        // A null input gives null back, unlike mergeFriends, which turns null into an empty list.
        if (oldList == null) {
            return null;
        }
        ArrayList<V2TagWithState> resultList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            V2TagWithState tag = oldList.get(i);
            // Only friend tags whose group id is no longer in the contact store are left out. Tags
            // of every other type, and friend tags without group info, are copied over unchanged.
            if (tag.getTagType() == V2TagWithState.TAGTYPE.FRIENDS
                    && tag.getGroupinfo() != null && !UserUtil.isExit(tag.getGroupinfo().getGroup_id())) {
                ConversationStore.getConversation(MyApplication.getInstance().getApplicationContext(), null);

            } else {
                resultList.add(tag);
            }

        }
        return resultList;
    }

    /* 删除數據 */
    public static void removeStrangerById(String strangerID) {
        V2StrangerUtil.removeStranger(strangerID);
    }

    /**
     * * @Description 接受用户的添加好友邀请
     *
     * @param activity
     * @param inviteBean
     * @param message
     * @param callBack
     */
    public void acceptUserInvite(
            final Activity activity,
            final InviteMsg inviteBean,
            SystemMessage message,
            final ICallback callBack) {
        // With no callback the method returns without doing anything, because there is nowhere to
        // report the result.
        if (callBack == null) {
            return;
        }
        // The remaining precondition failures are reported through the callback as failures, using
        // a localized message.
        if (activity == null || inviteBean == null || message == null) {
            callBack.result(false, MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.a_0139));
            return;
        }
        if (!SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext())) {
            callBack.result(false, MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.a_0210));
            return;
        }
        // Cancels any add request still pending, so at most one accept is in flight on this
        // instance.
        cancleFriendService();
        friendAddService = new FriendAddService(activity,
                new IVolleyRequestResult() {

                    @Override
                    public void onRequestSuccess(boolean bSuccess,
                                                 Object result, ErrorMessage errorMsg) {
                        // Clears the stored request first, so a later cancleFriendService call
                        // does not cancel a request that has already finished.
                        cancleFriendService();
                        if (!bSuccess) {
                            callBack.result(false, errorMsg.getErrorMsg());
                            return;
                        }
                        User user = (User) result;
                        if (user == null) {
                            return;
                        }

                        //1 delect from stranger
                        UserUtils.removeStrangerById(user.getUser_id() + "");

                        //2 delect from blacklist
                        BlackUserUtil.removeBlackUser(user.getUser_id() + "");

                        //3 add to dao
                        UserUtil.insertUserFromDB(user);

                        // 4 send msg;
                        MessageSender sendMSG = new MessageSender(activity, ChatConsts.ChatType.Friend, inviteBean.getUser_id(), null);
                        sendMSG.setExternalSend(true);
                        sendMSG.sendText(activity.getString(R.string.a_0575));

                        //5设置置顶
                        TagUtils.setTopTag(user);

                        //6 到会话列表刷新好友数据
                        EventBus.getDefault().post(new EventRefreshFriendList());
                        //7 回调到需要刷新的页面
                        callBack.result(true, "OK");


                    }
                });
        // Sends the local user id, the inviter's id and the session token. The reply is handled by
        // the handler above.
        friendAddService.setAddFriendParams(UserInfoUtils.getUserId(), inviteBean.getUser_id(), UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(friendAddService);
    }

    /**
     * 刪除好友
     *
     * @param userId
     * @param callBack
     */
    public synchronized void deleteFriend(
            final Context context,
            final String userId,
            final ICallback callBack) {
        // Invalid input or a missing callback returns without any report, unlike acceptUserInvite,
        // which reports bad arguments as a failure.
        if (context == null || StringUtils.isEmptyOrNull(userId)) {
            return;
        }
        if (callBack == null) {
            return;
        }

        // Cancels any pending delete request, so only the latest delete's reply updates the local
        // stores.
        cancleDeleteFriendervice();
        deleteFriend = new DeleteFriend(context,
                new IVolleyRequestResult() {

                    @Override
                    public void onRequestSuccess(boolean bSuccess,
                                                 Object result, ErrorMessage errorMsg) {
                        cancleDeleteFriendervice();
                        if (!bSuccess) {
                            callBack.result(false, errorMsg.getErrorMsg());
                            return;
                        } else {
                            // The conversation is removed first. The contact is then read from the
                            // store before removeFromContactById runs; doing the removal first
                            // would leave nothing to convert, and the user would not reappear as a
                            // stranger.
                            TagUtils.removeFriendConvertionById(userId);
                            //add to stranger;
                            User user = UserUtil.getUserFromDB(userId);
                            V2StrangerModel strangerModel = convertFriend2Stranger(user);
                            if (strangerModel != null) {
                                V2StrangerUtil.insertStranger(strangerModel);
                            }
                            // 3 delect from user DB;
                            UserUtil.removeFromContactById(userId);
                            // Posts both refresh events, so the friend list and the tag list are
                            // each redrawn after the contact store changes.
                            EventBus.getDefault().post(new EventRefreshFriendList());
                            EventBus.getDefault().post(new EventRefreshTagList());
                            callBack.result(true, "OK");
                            return;
                        }
                    }
                });
        deleteFriend.setDeleteParams(UserInfoUtils.getUserId(), userId,
                UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(deleteFriend);
    }

    /**
     * Pending add request. It is set by acceptUserInvite and cleared by cancleFriendService,
     * whether called by a new accept or by the reply handler.
     */
    private FriendAddService friendAddService;

    /**
     * Cancels and forgets the pending delete request. It does nothing when none is pending, so it
     * is safe to call repeatedly.
     */
    public void cancleDeleteFriendervice() {
        if (deleteFriend != null) {
            deleteFriend.cancel();
            deleteFriend = null;
        }
    }

    public void cancleFriendService() {
        if (friendAddService != null) {
            friendAddService.cancel();
            friendAddService = null;
        }
    }

    /**
     * Pending blacklist download created by syncBlackList. It is separate from friendBlackService,
     * so a ban and a sync can be pending at the same time.
     */
    private FriendBlacksService friendBlackListService;

    private FriendBlackService friendBlackService;
    private DeleteFriend deleteFriend;

    public void cancleFriendBlackService() {
        if (friendBlackService != null) {
            friendBlackService.cancel();
            friendBlackService = null;
        }
    }

    public void cancleFriendBlackListService() {
        if (friendBlackListService != null) {
            friendBlackListService.cancel();
            friendBlackListService = null;
        }
    }

    /**
     * 拉黑好友
     * @param context
     * @param userId
     * @param callBack
     */
    public synchronized void banFriend(final Context context,
                                       final String userId, final ICallback callBack) {
        if (context == null || StringUtils.isEmptyOrNull(userId)) {
            return;
        }
        if (callBack == null) {
            return;
        }
        // Cancels any pending ban request, so only one ban is in flight.
        cancleFriendBlackService();
        friendBlackService = new FriendBlackService(context,
                new IVolleyRequestResult() {

                    @Override
                    public void onRequestSuccess(boolean bSuccess,
                                                 Object result, ErrorMessage errorMsg) {
                        cancleFriendBlackService();
                        if (!bSuccess) {
                            callBack.result(false, errorMsg.getErrorMsg());
                            return;
                        } else {
                            // 同步黑名单
                            syncBlackList(context, null);
                            callBack.result(true, errorMsg.getErrorMsg());
                            return;
                        }
                    }
                });
        friendBlackService.setBlockParams(UserInfoUtils.getUserId(), userId,
                UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(friendBlackService);
    }

    /**
     * When the caller passes its own callback, that callback alone handles the reply, and the
     * local blacklist and EventSyncBlackList are left to it.
     */
    public synchronized void syncBlackList(final Context context, IVolleyRequestResult callback) {
        if (context == null) {
            return;
        }
        // Cancels any earlier blacklist download first, so an older reply cannot overwrite the
        // local store after a newer request.
        cancleFriendBlackListService();
        if (callback == null) {
            callback = new IVolleyRequestResult() {

                @Override
                public void onRequestSuccess(boolean bSuccess, Object result,
                                             ErrorMessage errorMsg) {
                    cancleFriendBlackListService();
                    if (bSuccess) {
                        ArrayList<UserBlankModel> list = (ArrayList<UserBlankModel>) result;
                        // A null or empty server list clears the local blacklist entirely. A
                        // non-empty list is inserted, and the refresh event is posted only once
                        // the insert reports success. A failed download leaves the store as it is.
                        if (list == null || list.isEmpty()) {
                            BlackUserUtil.delectAllBlackUsers();
                            EventBus.getDefault()
                                    .post(new EventSyncBlackList());
                        } else {
                            BlackUserUtil.insertBlackUserList(list,
                                    new ResultCallBack() {

                                        @Override
                                        public void succeedCallBack() {
                                            EventBus.getDefault()
                                                    .post(new EventSyncBlackList());// 通知刷新黑名单
                                        }
                                    });
                        }
                    }

                }
            };
        }
        friendBlackListService = new FriendBlacksService(context, callback);
        friendBlackListService.setBlacklistParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(friendBlackListService);
    }

    // 回调参数
    public interface ICallback {
        void result(boolean bSuccess, String errorMsg);
    }

    /**
     * 将陌生人转化为好友
     *
     * @param strangerModel
     * @return
     */
    public static User convertStranger2Friend(V2StrangerModel strangerModel) {
        if (strangerModel == null) {
            return null;
        } else {
            User user = new User();
            user.setUser_id(strangerModel.getUserId());
            user.setAvatar(strangerModel.getAvatar());
            user.setUsername(strangerModel.getNickName());
            user.setGouhao(strangerModel.getGouhao());
            // The stranger's game icons are turned into the contact's game-id string by
            // V2StrangerUtil.
            user.setGame_ids(V2StrangerUtil.getGameIconsString(strangerModel.getGame_icons()));
            return user;
        }
    }

    public static V2StrangerModel convertFriend2Stranger(User user) {
        if (user == null) {
            return null;
        } else {
            V2StrangerModel strangerModel = new V2StrangerModel();
            // Long.parseLong throws NumberFormatException when the contact's id is not a plain
            // decimal number, so the id is expected to be numeric.
            strangerModel.setUserId(Long.parseLong(user.getUser_id()));
            strangerModel.setAvatar(user.getAvatar());
            strangerModel.setNickName(user.getUsername());
            strangerModel.setGouhao(user.getGouhao());
            // The tag is set to an empty string and the last-update time to -1 on every converted
            // record, while avatar, nickname and gouhao are copied from the contact.
            strangerModel.setTag("");
            strangerModel.setLastUpdateTime(-1L);
            return strangerModel;
        }
    }

    /**
     * 同步好友列表
     *
     * @param context
     */
    public synchronized void syncContactList(
            final Context context) {
        Log.e("syncContactList", "syncContactList");
        // Two gates run in turn: a sync already waiting for its reply, and a reply that arrived
        // less than 2000 ms ago. For example, if the last reply came at 10,000 ms and this call
        // runs at 11,500 ms, the gap is 1,500 ms and the call is ignored.
        if (isSyncingContactsWithServer) {
            MyApplication.log.i("正在同步Contact,忽略此次请求");
            return;
        }
        if (System.currentTimeMillis() - lastUpdateFriendListTime < 1000 * 2) {
            MyApplication.log.i("正在同步Contact,请求间隔<2s,忽略");
            return;
        }
        // Set before the request is built. From here it is cleared in only two places: the reply
        // handler, or the catch block below.
        isSyncingContactsWithServer = true;
        try {
            ListFriends listFriends = new ListFriends(
                    context,
                    new IVolleyRequestResult() {

                        @Override
                        public void onRequestSuccess(boolean bSuccess,
                                                     Object result, ErrorMessage errorMsg) {
                            isSyncingContactsWithServer = false;
                            lastUpdateFriendListTime = System
                                    .currentTimeMillis();
                            if (!bSuccess) {
                                MyApplication.log.e("获取好友列表失败:"
                                        + errorMsg.getErrorMsg());
                            } else {

                                @SuppressWarnings("unchecked")
                                ArrayList<User> mInviteList = (ArrayList<User>) result;
                                // A null result is treated as an empty friend list, so the local
                                // user is still stored below.
                                if (mInviteList == null) {
                                    mInviteList = new ArrayList<User>();
                                }
                                // Builds a record for the signed-in user from the stored profile
                                // and adds it to the list, so the user's own profile is saved in
                                // the contact store along with the friends.
                                User myUser = new User();
                                myUser.setUser_id(Long.valueOf(UserInfoUtils
                                        .getUserId()));
                                myUser.setUsername(UserInfoUtils
                                        .getmNickName());
                                myUser.setGouhao(UserInfoUtils.getGouHao());
                                myUser.setAvatar(CardUtils.getmAvatar());
                                myUser.setGame_ids(V2StrangerUtil
                                        .getGameIcon(UserInfoUtils
                                                .getmGameIcons()));
                                mInviteList.add(myUser);

                                // The tag list is updated and the refresh event posted only once
                                // the bulk insert reports success, so both read the freshly stored
                                // contacts.
                                UserUtil.insertListDB(mInviteList, new ResultCallBack() {
                                    @Override
                                    public void succeedCallBack() {
                                        UserUtils.updateTaglistWithFriendInfo();
                                        EventBus.getDefault()
                                                .post(new EventRefreshFriendList());// 同步完成通知更新UI
                                    }
                                });
                            }
                        }
                    });
            // Sends the user id, the token and an empty third argument. The reply goes to the
            // handler above.
            listFriends.buildFriendsParams(UserInfoUtils.getUserId(),
                    UserInfoUtils.getToken(), "");
            ServiceManager.getInstance().addRequest(listFriends);

        } catch (Exception e) {
            MyApplication.log.e(e.getMessage());
            // This runs only when construction throws. Otherwise the response callback clears the
            // flag when the reply arrives.
            isSyncingContactsWithServer = false;
        }
    }

    public static void updateTaglistWithFriendInfo() {
        ArrayList<V2TagWithState> tagList = MyApplication
                .getInstance().getTagList();
        // A missing tag list is replaced by an empty one, which is then stored back through
        // setTagList.
        if (tagList == null) {
            tagList = new ArrayList<V2TagWithState>();
        }

        ArrayList<V2TagWithState> delTagList = new ArrayList<>();
        int count = tagList.size();
        // The loop only collects friend tags whose contact is gone, and removes them after the
        // loop ends. Removing inside the loop would shift the indexes while count stays fixed.
        for (int i = 0; i < count; i++) {
            V2TagWithState tag = tagList.get(i);
            if (tag.getTagType() == V2TagWithState.TAGTYPE.FRIENDS) {
                // A tag whose contact still exists has its picture and name copied from the
                // contact store. If that lookup returns null, the tag is kept unchanged.
                if (UserUtil.isExit(tag.getTaginfo().getId())) {
                    User user = UserUtil.getUserFromDB(tag.getTaginfo().getId());
                    if (user != null) {
                        tag.getTaginfo().setPic(user.getAvatar());
                        tag.getTaginfo().setName(user.getUsername());
                    }
                } else {
                    delTagList.add(tag);
                }
            }
        }

        if (delTagList.size() > 0) {
            tagList.removeAll(delTagList);
        }
        // The filtered list is stored back, and the refresh event is posted even when nothing
        // changed.
        MyApplication.getInstance().setTagList(tagList);
        EventBus.getDefault().post(new EventRefreshTagList());
    }
    /**
     * 根据消息请求自动更新好友的头像和昵称
     *
     * @param friend
     * @param message
     */
    public static void updateFriendInfoFromMessageAttrib(final User friend, ContentMessage message) {
        if (friend == null) {
            return;
        }
        // The avatar and username are read from the message's extension values, with empty strings
        // when a key is absent. Empty strings then count as a change against stored values that
        // are not empty.
        String avatar = message.getExtValue("avatar", "");
        String userName = message.getExtValue("username", "");
        // An update happens when the stored avatar is empty and the message has one, or when the
        // stored avatar or name differs from the message, ignoring case. For example, a stored
        // name Bob and a message name bob cause no update from the name alone.
        if ((StringUtils.isEmptyOrNull(friend.getAvatar()) && !StringUtils.isEmptyOrNull(avatar))
                || (friend.getAvatar() != null && !friend.getAvatar().equalsIgnoreCase(avatar))
                || (friend.getUsername() != null && !friend.getUsername().equalsIgnoreCase(userName))) {
            // Both fields are overwritten together, even when only one of them differed.
            friend.setAvatar(avatar);
            friend.setUsername(userName);
            UserUtil.updataUser(friend);
            ArrayList<V2TagWithState> tagList = MyApplication.getInstance()
                    .getTagList();
            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    V2TagWithState tag = tagList.get(i);
                    // Only the first tag whose id matches the friend's id is updated; the loop
                    // breaks after it, and only then is the refresh event posted.
                    if (tag.getTaginfo().getId().equalsIgnoreCase(friend.getUser_id() + "")) {
                        tag.getTaginfo().setName(userName);
                        tag.getTaginfo().setPic(avatar);
                        MyApplication.getInstance().setTagList(tagList);
                        EventBus.getDefault().post(new EventRefreshTagList());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 根据消息请求自动更新陌生人的头像和昵称
     *
     * @param stranger
     * @param message
     */
    public static void updateStrangerInfoFromMessageAttrib(final V2StrangerModel stranger, ContentMessage message) {
        // Same extension keys and the same empty-string defaults as the friend variant, but
        // nothing here checks for a null stranger or null stored fields first.
        String avatar = message.getExtValue("avatar", "");
        String userName = message.getExtValue("username", "");

        // An update happens when the avatar or nickname differs from the message, ignoring case.
        // The changed stranger is saved through insertStranger.
        if (!stranger.getAvatar().equalsIgnoreCase(avatar) ||
                !stranger.getNickName().equalsIgnoreCase(userName)) {
            stranger.setAvatar(avatar);
            stranger.setNickName(userName);
            V2StrangerUtil.insertStranger(stranger);
            ArrayList<V2TagWithState> tagList = MyApplication.getInstance()
                    .getTagList();
            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    V2TagWithState tag = tagList.get(i);
                    // Only the first tag with a matching id is updated in memory and stored back.
                    // Unlike the friend variant, no EventRefreshTagList is posted here.
                    if (tag.getTaginfo().getId().equalsIgnoreCase(stranger.getUserId() + "")) {
                        tag.getTaginfo().setName(userName);
                        tag.getTaginfo().setPic(avatar);
                        MyApplication.getInstance().setTagList(tagList);
                        break;
                    }
                }
            }
        }
    }

}
