package com.evmebex.android.greendao;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.callback.DbCallback;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.ChatDraftEntity;
import com.evmebex.android.greendao.model.MessageGagEntity;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;
import com.evmebex.android.greendao.utils.BlackUserUtil;
import com.evmebex.android.greendao.utils.UserInfoUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.reyard.bean.dbbean.CurrentVideoPositionBean;
import com.evmebex.android.reyard.bean.dbbean.DbYearBean;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.green.dao.DBGroupBeanDao;
import com.green.dao.DBGroupMemberBeanDao;
import com.green.dao.DaoSession;
import com.green.dao.DbYearBeanDao;
import com.green.dao.UserInfoModelDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * The local data of the signed-in account under the names that the newer screens use. Each
 * accessor hands out a view on one kind of data; the rows are those that the older screens keep
 * (contacts in the User table, strangers in the stranger table, the blacklist in UserBlankModel),
 * and the chats and their unread state are those of the IM store.
 */
public class DaoHelper {

    private static DaoHelper instance;

    private static final Friends FRIENDS = new Friends();
    private static final Strangers STRANGERS = new Strangers();
    private static final BlackList BLACK_LIST = new BlackList();
    private static final Drafts DRAFTS = new Drafts();
    private static final GroupNotices GROUP_NOTICES = new GroupNotices();
    private static final Groups GROUPS = new Groups();
    private static final Conversations CONVERSATIONS = new Conversations();
    private static final Tags TAGS = new Tags();
    private static final SystemMessages SYSTEM_MESSAGES = new SystemMessages();
    private static final Yards YARDS = new Yards();
    private static final UserInfos USER_INFOS = new UserInfos();

    public static synchronized DaoHelper getInstance() {
        if (instance == null) {
            instance = new DaoHelper();
        }
        return instance;
    }

    static DaoSession session() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    static Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    public static Friends getFriendsDao() {
        return FRIENDS;
    }

    public static Friends getFriendDao() {
        return FRIENDS;
    }

    public static Friends getFriendManager() {
        return FRIENDS;
    }

    /** Contacts are the friends of the account. */
    public static Friends getContactDao() {
        return FRIENDS;
    }

    /** A followed user who follows back is a friend; unfollowing removes the friend. */
    public static Friends getFollowDao() {
        return FRIENDS;
    }

    public static Strangers getStrangerDao() {
        return STRANGERS;
    }

    public static BlackList getBlackListManager() {
        return BLACK_LIST;
    }

    public static BlackList getBlankDao() {
        return BLACK_LIST;
    }

    public static Drafts getChatDraftDao() {
        return DRAFTS;
    }

    public static GroupNotices getGroupNoticeDao() {
        return GROUP_NOTICES;
    }

    public static Groups getGroupDao() {
        return GROUPS;
    }

    public static Groups getGroupMemberDao() {
        return GROUPS;
    }

    public static Conversations getRecentContactDao() {
        return CONVERSATIONS;
    }

    public static Conversations getConversationDao() {
        return CONVERSATIONS;
    }

    public static Conversations getSessionDao() {
        return CONVERSATIONS;
    }

    public static Conversations getMessageDao() {
        return CONVERSATIONS;
    }

    public static Conversations getPublicMsgDao() {
        return CONVERSATIONS;
    }

    /**
     * The tags of the messages tab: a tag's chats are those whose id holds the tag id.
     */
    public static Conversations getTagDao() {
        return CONVERSATIONS;
    }

    public static Tags getTagListDao() {
        return TAGS;
    }

    public static Tags getTagHelper() {
        return TAGS;
    }

    public static Tags getTagManager() {
        return TAGS;
    }

    /** The public (official) accounts: those of the chat tags. */
    public static Tags getPublicAccountDao() {
        return TAGS;
    }

    /** The chat list rows of the signed-in account; see {@link Tags#loadAll()}. */
    public List<TagWithState> getTagList() {
        return TAGS.loadAll();
    }

    /** Whether the signed-in account's chat list holds the tag with this id. */
    public boolean hasTag(String tagId) {
        return TAGS.contains(tagId);
    }

    public static SystemMessages getSystemMessageDao() {
        return SYSTEM_MESSAGES;
    }

    public static Yards getYardDao() {
        return YARDS;
    }

    public static UserInfos getUserInfoDao() {
        return USER_INFOS;
    }

    /**
     * Opens the app database. The database is kept unencrypted, so the password is not used.
     */
    public void openDatabase(String password) {
        DatabaseManager.getInstance().init(context());
    }

    // ---- friends

    public boolean isFriend(String userId) {
        return FRIENDS.isFriend(userId);
    }

    public boolean exists(String userId) {
        return FRIENDS.exists(userId);
    }

    public FriendsEntity getFriend(String userId) {
        return FRIENDS.getFriend(userId);
    }

    public FriendsEntity find(String userId) {
        return FRIENDS.getFriend(userId);
    }

    public List<FriendsEntity> getFriends() {
        return FRIENDS.getAllFriends();
    }

    public List<FriendsEntity> getAllFriends() {
        return FRIENDS.getAllFriends();
    }

    /** Drops the user from the contacts after an unfollow. */
    public void removeFollow(String userId) {
        FRIENDS.remove(userId);
    }

    /**
     * Drops the cached card of the user after its follow state changed, so that the next view
     * loads it again.
     */
    public void updateUser(String userId) {
        USER_INFOS.remove(userId);
    }

    // ---- strangers

    public void saveStranger(StrangerEntity entity) {
        STRANGERS.insert(entity);
    }

    // ---- user cards

    public boolean hasUser(String userId) {
        return USER_INFOS.containsUser(userId);
    }

    public V2UserInfoAndGameInfoListModle getUser(String userId) {
        return USER_INFOS.getUser(userId);
    }

    public void saveUser(UserInfoModel model) {
        DaoUtils.getUserInfoManagerInstance().insertOrReplace(model);
    }

    // ---- muted chats

    /**
     * True when a row of clazz (a muted chat, for example) is stored under the key.
     */
    public boolean contains(String key, Class<?> clazz) {
        return key != null && ((AbstractDao<?, String>) session().getDao(clazz)).load(key) != null;
    }

    /** Unmutes the chat with the user or group. */
    public void delete(String userIdOrGroupId) {
        session().getMessageGagEntityDao().deleteByKey(userIdOrGroupId);
    }

    /** Mutes the chat; the row belongs to the signed-in account. */
    public void insert(MessageGagEntity entity) {
        entity.setParentId(UserInfoUtils.getUserId());
        session().getMessageGagEntityDao().insertOrReplace(entity);
    }

    // ---- group notices

    public void insertNotice(DBGroupNoticeBean notice) {
        GROUP_NOTICES.saveNotice(notice);
    }

    public void deleteNotice(DBGroupNoticeBean notice) {
        session().getDBGroupNoticeBeanDao().delete(notice);
    }

    // ---- chat records and videos

    /**
     * Deletes the stored messages of every chat and every draft.
     */
    public void clearChatRecords() {
        for (Conversation conversation : ConversationStore.getConversations(context(), null)) {
            MessageStore.deleteChatMessages(context(), conversation.getId());
        }
        session().getChatDraftEntityDao().deleteAll();
    }

    /**
     * Records that the video was played to the end: its stored position for the signed-in user
     * goes back to the start.
     */
    public void markVideoCompleted(String url) {
        CurrentVideoPositionBean bean = new CurrentVideoPositionBean();
        bean.setCompositeKeys(url + "_" + UserInfoUtils.getUserId());
        bean.setFeedId(url);
        bean.setCurrentPosition(0);
        session().getCurrentVideoPositionBeanDao().insertOrReplace(bean);
    }

    /**
     * The contacts of the signed-in account, read as FriendsEntity.
     */
    public static class Friends {

        public FriendsEntity get(String userId) {
            return toFriend(FriendDao.getFriend(userId));
        }

        /**
         * Stored contacts are read as FriendsEntity; a contact that was stored as a plain User in
         * this session is copied.
         */
        static FriendsEntity toFriend(User user) {
            if (user == null || user instanceof FriendsEntity) {
                return indexed((FriendsEntity) user);
            }
            FriendsEntity friend = new FriendsEntity();
            friend.setUser_id(user.getUser_id());
            friend.setCompositeKeys(user.getCompositeKeys());
            friend.setParentId(user.getParentId());
            friend.setUsername(user.getUsername());
            friend.setGouhao(user.getGouhao());
            friend.setAvatar(user.getAvatar());
            friend.setGender(user.getGender());
            friend.setName_cn(user.getName_cn());
            friend.setUpdate_time(user.getUpdate_time());
            friend.setMark_pic(user.getMark_pic());
            friend.setGame_ids(user.getGame_ids());
            friend.setGame_icons(user.getGame_icons());
            return indexed(friend);
        }

        /**
         * A friend without an index letter (one added by an IM command) gets the A-Z letter of
         * the name, as the member lists make it: the pinyin's first letter, else "#".
         */
        static FriendsEntity indexed(FriendsEntity friend) {
            if (friend != null && StringUtils.isEmpty(friend.getName_cn())) {
                String pinyin = StringUtils.isEmpty(friend.getUsername()) ? "" : PinyinHelper.getPinyin(friend.getUsername().trim());
                String first = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                friend.setName_cn(first.matches("[A-Z]") ? first : "#");
            }
            return friend;
        }

        public FriendsEntity findFriend(String userId) {
            return get(userId);
        }

        public FriendsEntity getFriend(String userId) {
            return get(userId);
        }

        public FriendsEntity getContact(String userId) {
            return get(userId);
        }

        /** The friend whose info the group tags show. */
        public FriendsEntity getGroupInfo(String userId) {
            return get(userId);
        }

        public boolean contains(String userId) {
            return FriendDao.isFriend(userId);
        }

        public boolean containsFriend(String userId) {
            return FriendDao.isFriend(userId);
        }

        public boolean isFriend(String userId) {
            return FriendDao.isFriend(userId);
        }

        public boolean exists(String userId) {
            return FriendDao.isFriend(userId);
        }

        public List<FriendsEntity> getAllFriends() {
            List<FriendsEntity> friends = new ArrayList<>();
            for (User user : FriendDao.getAllFriends()) {
                friends.add(toFriend(user));
            }
            return friends;
        }

        public void delete(String userId) {
            FriendDao.deleteFriend(userId);
        }

        public void deleteByUserId(String userId) {
            FriendDao.deleteFriend(userId);
        }

        public void deleteFriend(String userId) {
            FriendDao.deleteFriend(userId);
        }

        public void remove(String userId) {
            FriendDao.deleteFriend(userId);
        }
    }

    /**
     * The strangers of the signed-in account, kept in the stranger table.
     */
    public static class Strangers {

        /** The stored stranger, or null. */
        public StrangerEntity findStranger(String userId) {
            V2StrangerModel model = V2StrangerUtil.getV2StrangerModel(userId);
            if (model == null) {
                return null;
            }
            StrangerEntity entity = new StrangerEntity();
            entity.setUserId(String.valueOf(model.getUserId()));
            entity.setNickName(model.getNickName());
            entity.setTag(model.getTag());
            entity.setGouhao(model.getGouhao());
            entity.setUpdate_time(model.getUpdate_time());
            entity.setLastUpdateTime(model.getLastUpdateTime());
            List<String> icons = new ArrayList<>();
            for (StringStrangerGameIcon icon : model.getGame_icons()) {
                icons.add(icon.getVal());
            }
            entity.setGame_icons(icons);
            return entity;
        }

        /** Stores the stranger, replacing a stored one with the same id. */
        public void insert(StrangerEntity entity) {
            V2StrangerModel model = new V2StrangerModel();
            model.setUserId(Long.valueOf(entity.getUserId()));
            model.setNickName(entity.getNickName());
            model.setTag(entity.getTag());
            model.setGouhao(entity.getGouhao());
            model.setUpdate_time(entity.getUpdate_time());
            model.setLastUpdateTime(entity.getLastUpdateTime());
            model.setGame_icons(V2StrangerUtil.getStringStrangerGameIcon(entity.getGame_icons()));
            V2StrangerUtil.insertStranger(model);
        }

        public void insertStranger(StrangerEntity entity) {
            insert(entity);
        }

        public void delete(String userId) {
            V2StrangerUtil.removeStranger(userId);
        }

        public boolean contains(String userId) {
            return V2StrangerUtil.isExitV2StrangerModel(userId);
        }

        public boolean hasStranger(String userId) {
            return V2StrangerUtil.isExitV2StrangerModel(userId);
        }
    }

    /**
     * The blacklist of the signed-in account.
     */
    public static class BlackList {

        public List<UserBlankModel> loadAll() {
            return BlackUserUtil.findAllBlackUserModel();
        }

        public void deleteAll() {
            BlackUserUtil.delectAllBlackUsers();
        }

        /**
         * Replaces the stored blacklist with the list, then tells the callback.
         */
        public void saveAll(List<UserBlankModel> list, final DbCallback callback) {
            BlackUserUtil.insertBlackUserList(list, new ResultCallBack() {
                @Override
                public void succeedCallBack() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }

        public boolean contains(String userId) {
            return BlackUserUtil.isExitV2BlackUserModel(userId);
        }

        public void delete(String userId) {
            BlackUserUtil.removeBlackUser(userId);
        }

        public void insert(UserBlankModel model) {
            BlackUserUtil.insertBlackUser(model);
        }
    }

    /**
     * The unsent text of each chat of the signed-in account.
     */
    public static class Drafts {

        public void saveDraft(ChatDraftEntity draft) {
            draft.setParentId(UserInfoUtils.getUserId());
            draft.setUpdateTime(System.currentTimeMillis());
            session().getChatDraftEntityDao().insertOrReplace(draft);
        }

        public void deleteDraft(String chatTarget) {
            session().getChatDraftEntityDao().deleteByKey(chatTarget);
        }

        /** The draft of the chat, or null. */
        public ChatDraftEntity getDraft(String chatTarget) {
            return session().getChatDraftEntityDao().load(chatTarget);
        }
    }

    /**
     * The last notice of each group.
     */
    public static class GroupNotices {

        public void saveNotice(DBGroupNoticeBean notice) {
            session().getDBGroupNoticeBeanDao().insertOrReplace(notice);
        }
    }

    /**
     * The stored groups and group members.
     */
    public static class Groups {

        /** Deletes the stored group rows of the group. */
        public void deleteGroup(String groupId) {
            session().getDBGroupBeanDao().queryBuilder()
                    .where(DBGroupBeanDao.Properties.groupId.eq(groupId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session().clear();
        }

        /** Deletes the stored members of the group. */
        public void deleteByGroupId(String groupId) {
            session().getDBGroupMemberBeanDao().queryBuilder()
                    .where(DBGroupMemberBeanDao.Properties.GroupId.eq(groupId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session().clear();
        }
    }

    /**
     * The rows of the chat list: the tag list of the signed-in account (see MyApplication.getTagList),
     * each row keyed by the user's id joined with the tag's id.
     */
    public static class Tags {

        public List<TagWithState> loadAll() {
            List<TagWithState> rows = new ArrayList<>();
            ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
            if (tags == null) {
                return rows;
            }
            String userId = UserInfoUtils.getUserId();
            for (V2TagWithState tag : tags) {
                if (tag == null || tag.getTaginfo() == null) {
                    continue;
                }
                TagWithState row = new TagWithState();
                TagType type = TagType.UNKNOWN;
                for (TagType value : TagType.values()) {
                    if (tag.getTagType() != null && value.name().equals(tag.getTagType().name())) {
                        type = value;
                    }
                }
                row.setTagType(type);
                row.setTaginfo(tag.getTaginfo());
                row.setUserIdAndTagId(userId + tag.getTaginfo().getId());
                rows.add(row);
            }
            return rows;
        }

        public List<TagWithState> getTags() {
            return loadAll();
        }

        public List<TagWithState> getAllTags() {
            return loadAll();
        }

        /** Whether a row has this tag id. */
        public boolean contains(String tagId) {
            if (tagId == null) {
                return false;
            }
            for (TagWithState row : loadAll()) {
                if (row.getTaginfo() != null && tagId.equals(row.getTaginfo().getId())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The chats of the IM store. A target is a user, group or account id; it matches the chats
     * whose conversation id ("type:id:id") holds it.
     */
    public static class Conversations {

        static List<Conversation> of(String target) {
            List<Conversation> found = new ArrayList<>();
            for (Conversation conversation : ConversationStore.getConversations(context(), null)) {
                if (target == null || target.isEmpty()) {
                    found.add(conversation);
                    continue;
                }
                String[] parts = conversation.getId().split(":");
                for (int i = 1; i < parts.length; i++) {
                    if (target.equals(parts[i])) {
                        found.add(conversation);
                        break;
                    }
                }
            }
            return found;
        }

        /** Marks every message of the target's chats as read; an empty target means all chats. */
        public void clearUnread(String target) {
            for (Conversation conversation : of(target)) {
                conversation.markAllMessagesAsRead(context());
            }
        }

        /** Same as clearUnread: the tag's chats are read. */
        public void markRead(String target) {
            clearUnread(target);
        }

        /** The unread messages of the target's chats; an empty target means all chats. */
        public int getTagUnreadCount(String target) {
            long count = 0;
            for (Conversation conversation : of(target)) {
                count += conversation.getUnreadCount(context());
            }
            return (int) count;
        }

        public int getUnreadCount() {
            return getTagUnreadCount("");
        }

        /** The user and tag ("userId" + "tagId") that the tag list last showed, or "". */
        public String getLastUserTagId() {
            return com.evmebex.project.prefs.PreferenceUtil.getString(context(), "last_user_tag_id", "");
        }

        /** Deletes the private chat with the user, without its messages. */
        public void delete(String userId) {
            ConversationStore.deleteConversation(context(),
                    IMUtil.createConversationId(MessageType.Private, UserInfoUtils.getUserId(), userId));
        }

        /** Deletes the stored messages of the system chats. */
        public void clearAll() {
            for (Conversation conversation : ConversationStore.getConversations(context(), MessageType.System)) {
                MessageStore.deleteChatMessages(context(), conversation.getId());
            }
        }

        /** The number of stored messages of the public account chats. */
        public long count() {
            long count = 0;
            for (Conversation conversation : ConversationStore.getConversations(context(), MessageType.Public)) {
                count += conversation.getCount(context());
            }
            return count;
        }
    }

    /**
     * The system messages of the signed-in account.
     */
    public static class SystemMessages {

        /**
         * Writes the changed message. type is the kind of list the screen shows (2, the system
         * messages); the row is found by its key whatever the kind.
         */
        public void update(SystemMessage message, int type) {
            if (message.getCompositeId() == null) {
                // the row key: the entity derives it from the signed-in user and the message key
                message.setCompositeId(null);
            }
            session().getSystemMessageDao().insertOrReplace(message);
        }

        public void delete(SystemMessage message) {
            session().getSystemMessageDao().delete(message);
        }
    }

    /**
     * The cached yard lists.
     */
    public static class Yards {

        /** Drops the cached yard lists of the user, so they are loaded again. */
        public void refresh(String userId) {
            session().getDbYearBeanDao().queryBuilder()
                    .where(DbYearBeanDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session().clear();
        }
    }

    /**
     * The cached user cards.
     */
    public static class UserInfos {

        public V2UserInfoAndGameInfoListModle getUserInfo(String userId) {
            return UserInfoUtil.getUserFromDB(userId);
        }

        public V2UserInfoAndGameInfoListModle getUser(String userId) {
            return UserInfoUtil.getUserFromDB(userId);
        }

        public boolean containsUser(String userId) {
            return UserInfoUtil.isExitUserInfoModel(userId);
        }

        void remove(String userId) {
            session().getUserInfoModelDao().queryBuilder()
                    .where(UserInfoModelDao.Properties.Userid.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session().clear();
        }
    }
}
