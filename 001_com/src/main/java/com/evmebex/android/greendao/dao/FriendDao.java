package com.evmebex.android.greendao.dao;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.utils.UserUtil;

import java.util.List;

/**
 * The contacts (friends) of the signed-in account, under the names the older screens use. The
 * rows and their rules are those of UserUtil.
 */
public class FriendDao {

    public static List<User> getAllFriends() {
        return UserUtil.findAll();
    }

    public static boolean isFriend(String userId) {
        return UserUtil.getUserFromDB(userId) != null;
    }

    public static boolean exists(String userId) {
        return UserUtil.getUserFromDB(userId) != null;
    }

    /** The stored contact, or null. */
    public static User getFriend(String userId) {
        return UserUtil.getUserFromDB(userId);
    }

    /** The stored contact, or null. */
    public static User getUser(String userId) {
        return UserUtil.getUserFromDB(userId);
    }

    /** Stores the changed contact with its game icons. */
    public static void updateUser(User user) {
        UserUtil.updataUser(user);
    }

    public static void updateFriend(User user) {
        UserUtil.updataUser(user);
    }

    public static void deleteFriend(String userId) {
        UserUtil.removeFromContactById(userId);
    }
}
