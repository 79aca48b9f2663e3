/*
 * Holds each of the three collections as a list plus an id-keyed map under its own lock object,
 * and loads each one lazily. The first getter call reads a CacheManager entry whose key is a fixed
 * prefix joined to MyApplication's getUserId2. The setters rebuild the map and write the list back
 * under that key. This class has no tag setter: tagList is a public field, and tag lookups scan it
 * linearly.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.easemob.model.DefaultHXSDKModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory cache of tags, users and strangers, backed by CacheManager per logged-in user.
 */
public final class ImCacheModel extends DefaultHXSDKModel {

    /**
     * Inside this class it is read under tagLock. getTagList fills it lazily, and both findTag
     * methods scan it.
     */
    public ArrayList<V2TagWithState> tagList;
    public HashMap<String, V2TagWithState> tagMap;

    private ArrayList<User> userList = null;
	private HashMap<String, User> userMap= null;
    /**
     * Guards userList and userMap; setUserList and both user getters take it.
     */
    private Object userLock = new Object();
    
    /**
     * Lock for tagList in getTagList and in both tag lookups.
     */
    Object tagLock = new Object();

    private HashMap<String, V2Stranger> strangerMap = null;
    private ArrayList<V2Stranger> strangerList = null;
    private Object strangerLock = new Object();

	public ImCacheModel(Context ctx) {
		super(ctx);
	}

    /**
     * When user_ids repeat, the last entry wins. userList is then rebuilt from the map values, so
     * it has no duplicates and follows HashMap order rather than input order. For example, [A(id
     * 1), B(id 2), A2(id 1)] gives two users, A2 and B. A null argument caches an empty list. The
     * method is synchronized on this as well as on userLock.
     */
    public final synchronized void setUserList(ArrayList<User> users) {
        synchronized (userLock) {
            if (userMap == null) {
                userMap = new HashMap<String, User>();
            }
            userMap.clear();
            if (users == null) {
                userList = new ArrayList<User>();
            } else {
                for (int i = 0; i < users.size(); i++) {
                    userMap.put(users.get(i).getUser_id(), users.get(i));
                }

                userList = new ArrayList<User>(userMap.values());
            }
            // Only the list is persisted; the getters rebuild the map from it on load.
            CacheManager.getInstance().addCache(new CacheData<>("users_info" + MyApplication.getInstance().getUserId2(), userList, -1L));
        }

    }

    /**
     * Returns the live map. When the map is null, the user list is reloaded from cache, replacing
     * any in-memory userList, and the map is filled from it. With no cache entry or null data,
     * both fall back to empty.
     */
    public final HashMap<String, User> getUserMap() {
        synchronized (userLock) {
            if (userMap != null) {
                return userMap;
            } else {
                userList = new ArrayList<>();
                CacheData<ArrayList<User>> data = CacheManager.getInstance().getCache("users_info" + MyApplication.getInstance().getUserId2());
                if (data == null) {
                    userMap = new HashMap<>();
                    return userMap;
                }
                userList = data.getData();
                if (userList == null) {
                    userList = new ArrayList<>();
                    userMap = new HashMap<>();
                    return userMap;
                } else {
                    if (userMap == null) {
                        userMap = new HashMap<>();
                    }
                    for (int i = 0; i < userList.size(); i++) {
                        userMap.put(userList.get(i).getUser_id(), userList.get(i));
                    }
                    return userMap;
                }
            }
        }
	}

    /**
     * Works like getUserMap but keys on userList. A non-null list is returned as is. Otherwise the
     * cache is read, and the map is filled as a side effect, adding to any existing map entries
     * rather than clearing them.
     */
    public final ArrayList<User> getUserList() {
        synchronized (userLock) {
            if (userList != null) {
                return userList;
            } else {
                userList = new ArrayList<>();
                CacheData<ArrayList<User>> data = CacheManager.getInstance().getCache("users_info" + MyApplication.getInstance().getUserId2());
                if (data == null) {
                    userMap = new HashMap<>();
                    return userList;
                }
                userList = data.getData();
                if (userList == null) {
                    userList = new ArrayList<>();
                    userMap = new HashMap<String, User>();
                    return userList;
                } else {
                    if (userMap == null) {
                        userMap = new HashMap<>();
                    }
                    for (int i = 0; i < userList.size(); i++) {
                        userMap.put(userList.get(i).getUser_id(), userList.get(i));
                    }
                    return userList;
                }
            }
        }
	}

    /**
     * Matches the tag info id ignoring case, and the first match wins. It returns null when
     * tagList is null or nothing matches; a null id matches nothing.
     */
    public final V2TagWithState findTagById(String id) {
        synchronized (tagLock) {
            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    V2TagWithState t = tagList.get(i);
                    if (t.getTaginfo().getId().equalsIgnoreCase(id)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findTagById, but on the group id. It skips null tags, tags without group info
     * and empty group ids.
     */
    public final V2TagWithState findTagByGroupId(String id) {
        synchronized (tagLock) {
            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    V2TagWithState t = tagList.get(i);
                    if (t != null && t.getGroupinfo() != null && !StringUtils.isEmptyOrNull(t.getGroupinfo().getGroup_id())
                            && t.getGroupinfo().getGroup_id().equalsIgnoreCase(id)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

	@Override
	public final String getAppPackageName() {
		// context is inherited from DefaultHXSDKModel.
		return context.getPackageName();
	}

    /**
     * The map is built only while it is null. If strangerList is already in memory, it is indexed
     * without touching the cache; otherwise the cached list is loaded first. Later calls return
     * the same map object, which setStrangerList clears and refills.
     */
    public final HashMap<String, V2Stranger> getStrangerMap() {
        synchronized (strangerLock) {
            if (strangerMap == null) {
                strangerMap = new HashMap<String, V2Stranger>();
                if (strangerList == null) {
                    CacheData<ArrayList<V2Stranger>> data = CacheManager.getInstance().getCache("strangers_info" + MyApplication.getInstance().getUserId2());
                    if (data == null) {
                        strangerList = new ArrayList<V2Stranger>();
                        return strangerMap;
                    }
                    strangerList = data.getData();
                }

                if (strangerList == null) {
                    strangerList = new ArrayList<V2Stranger>();
                    return strangerMap;
                } else {
                    for (int i = 0; i < strangerList.size(); i++) {
                        strangerMap.put(strangerList.get(i).getUserId(), strangerList.get(i));
                    }
                    return strangerMap;
                }
            } else {
                return strangerMap;
            }
        }

    }

    /**
     * Keeps the caller's list object itself, so later changes to it show through getStrangerList,
     * while the map is a snapshot taken now. A null argument leaves the map empty and strangerList
     * null, so the next getStrangerList reads the cache again.
     */
    public final void setStrangerList(ArrayList<V2Stranger> strangerList1) {
        synchronized (strangerLock) {
            this.strangerList = strangerList1;

            if (strangerMap == null) {
                strangerMap = new HashMap<String, V2Stranger>();
            }
            strangerMap.clear();
            if (strangerList1 != null) {
                for (int i = 0; i < strangerList1.size(); i++) {
                    strangerMap.put(strangerList1.get(i).getUserId(), strangerList1.get(i));
                }
            }
            CacheManager.getInstance().addCache(new CacheData<>("strangers_info" + MyApplication.getInstance().getUserId2(), strangerList1, -1L));
        }

    }

    /**
     * With a null list, it loads from cache and always replaces strangerMap with a fresh map, even
     * if one existed. A non-null list is returned without touching the map.
     */
    public final ArrayList<V2Stranger> getStrangerList() {
        synchronized (strangerLock) {
            if (strangerList == null) {
                strangerList = new ArrayList<>();
                CacheData<ArrayList<V2Stranger>> data = CacheManager.getInstance().getCache("strangers_info" + MyApplication.getInstance().getUserId2());
                if (data == null) {
                    strangerList = new ArrayList<>();
                    strangerMap = new HashMap<>();
                    return strangerList;
                } else {
                    strangerList = data.getData();
                    if (strangerList == null) {
                        strangerList = new ArrayList<V2Stranger>();
                        strangerMap = new HashMap<String, V2Stranger>();
                        return strangerList;
                    } else {
                        strangerMap = new HashMap<>();
                        for (int i = 0; i < strangerList.size(); i++) {
                            strangerMap.put(strangerList.get(i).getUserId(), strangerList.get(i));
                        }
                        return strangerList;
                    }
                }
            } else {
                return strangerList;
            }
        }
	}

    /**
     * Returns null, not an empty list, when there is no cache entry or isValid is false. Because
     * tagList stays null in that case, each call tries the cache again.
     */
    public final ArrayList<V2TagWithState> getTagList() {
        synchronized (tagLock) {
            if (tagList != null) {
                return tagList;
            }
            CacheData<ArrayList<V2TagWithState>> data = CacheManager.getInstance().getCache("tag_list" + MyApplication.getInstance().getUserId2());
            if (data == null || !data.isValid()) {
                tagList = null;
            } else {
                tagList = data.getData();
            }
            return tagList;
        }
	}
}
