package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The session of the signed-in user as the chat SDK keeps it (MyApplication.prefs): the user id,
 * token, name and avatar on the device, the cached tag list, and the unread messages of a chat.
 *
 * Id, token and name are the chat account's settings of {@link ImCacheModel} (the user id is the
 * chat account); they are also kept in memory, so they are there before {@link #init} ran.
 */
public class ChatModel {

    private static final String KEY_AVATAR = "hx_user_avatar";
    private static final String TAG_LIST_KEY = "tag_list";

    private static ChatModel instance;

    /** The application, once {@link #init} ran. */
    public Context context;

    /** Unread counts the screens set for a chat (a group), over the SDK's own count. */
    public HashMap<String, Integer> unreadCounts;

    private ImCacheModel chatModel;
    private String userId;
    private String userToken;
    private String userName;
    private String avatar;

    public ChatModel() {
        synchronized (ChatModel.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static synchronized ChatModel getInstance() {
        if (instance == null) {
            instance = new ChatModel();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (chatModel == null) {
            chatModel = new ImCacheModel(this.context);
        }
    }

    /** The cached users, strangers and tags of the signed-in user. */
    public synchronized ImCacheModel getChatModel() {
        if (chatModel == null) {
            init(MyApplication.getInstance());
        }
        return chatModel;
    }

    // ---- the session ----

    public synchronized void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        getChatModel().saveUserId(this.userId);
    }

    /** The id of the signed-in user, "" when nobody is signed in. */
    public synchronized String getUserId() {
        if (userId == null) {
            userId = getChatModel().getUserId();
        }
        return userId == null ? "" : userId;
    }

    public synchronized void setUserToken(String token) {
        this.userToken = token == null ? "" : token;
        getChatModel().saveUserToken(this.userToken);
    }

    public synchronized String getUserToken() {
        if (userToken == null) {
            userToken = getChatModel().getUserToken();
        }
        return userToken == null ? "" : userToken;
    }

    /** The key the older services sign with: the session token. */
    public String getUserKey() {
        return getUserToken();
    }

    public synchronized void setUserName(String name) {
        this.userName = name == null ? "" : name;
        getChatModel().saveUserNick(this.userName);
    }

    public synchronized String getUserName() {
        if (userName == null) {
            userName = PreferenceManager.getDefaultSharedPreferences(getChatModel().context).getString("hx_user_nick", "");
        }
        return userName;
    }

    public synchronized void setAvatar(String avatar) {
        this.avatar = avatar == null ? "" : avatar;
        PreferenceManager.getDefaultSharedPreferences(getChatModel().context).edit().putString(KEY_AVATAR, this.avatar).apply();
    }

    public synchronized String getAvatar() {
        if (avatar == null) {
            avatar = PreferenceManager.getDefaultSharedPreferences(getChatModel().context).getString(KEY_AVATAR, "");
        }
        return avatar;
    }

    /** Signs out of the chat SDK and forgets the unread counts. */
    public void logout(final EMCallBack callback) {
        synchronized (this) {
            unreadCounts = null;
        }
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    // ---- the tag list (the chats and groups of the message tab) ----

    /** Keeps the list for this run only. */
    public void cacheTagList(ArrayList<V2TagWithState> tags) {
        ImCacheModel model = getChatModel();
        synchronized (model.tagLock) {
            model.tagList = tags;
            model.tagMap = null;
        }
    }

    /** Keeps the list and stores it for the signed-in user. */
    public void saveTagList(ArrayList<V2TagWithState> tags) {
        cacheTagList(tags);
        CacheManager.getInstance().addCache(new CacheData<>(TAG_LIST_KEY + getUserId(), tags, -1L));
    }

    /** The list, or null when none is cached. */
    public ArrayList<V2TagWithState> getTagList() {
        return getChatModel().getTagList();
    }

    // ---- unread messages ----

    /** The unread messages of the chat with a user or group. */
    public int getUnreadCount(String chatId) {
        if (chatId == null) {
            return 0;
        }
        synchronized (this) {
            if (unreadCounts != null && unreadCounts.containsKey(chatId)) {
                Integer count = unreadCounts.get(chatId);
                return count == null ? 0 : count;
            }
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(chatId);
        if (conversation == null) {
            return 0;
        }
        int count = 0;
        List<EMMessage> messages = conversation.getAllMessages();
        for (EMMessage message : messages) {
            if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                count++;
            }
        }
        return count;
    }

    /** Drops the counts the screens set, so the SDK's count holds again (after a sign-in). */
    public synchronized void loadUnreadCounts() {
        unreadCounts = null;
    }
}
