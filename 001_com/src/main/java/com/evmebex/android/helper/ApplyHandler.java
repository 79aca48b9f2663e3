package com.evmebex.android.helper;

import android.app.Activity;
import android.content.Context;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.InviteMsg;

import java.lang.ref.WeakReference;

import unnamed.FriendManager;

/**
 * Friend requests and friendships, for a screen that registers itself: accepting an invite,
 * deleting or blocking a friend. Results reach the screen only while it is registered.
 */
public class ApplyHandler {

    /**
     * The result of one action: whether it worked, and the server's message. A screen overrides
     * either method.
     */
    public interface ApplyCallback {
        default void onResult(boolean result, String msg) {
            onApplyResult(result, msg);
        }

        default void onApplyResult(boolean result, String msg) {
        }
    }

    private static ApplyHandler instance;

    private WeakReference<Activity> owner;

    public static synchronized ApplyHandler getInstance() {
        if (instance == null) {
            instance = new ApplyHandler();
        }
        return instance;
    }

    public void register(Activity activity) {
        owner = new WeakReference<Activity>(activity);
    }

    public void acceptInvite(Activity activity, InviteMsg invite, SystemMessage message, ApplyCallback callback) {
        register(activity);
        FriendManager.addFriendFromInvite(activity, invite, message, wrap(callback));
    }

    public void deleteFriend(Context context, String userId, ApplyCallback callback) {
        FriendManager.deleteFriend(context, userId, wrap(callback));
    }

    public void addToBlacklist(Context context, String userId, ApplyCallback callback) {
        FriendManager.banFriend(context, userId, wrap(callback));
    }

    /**
     * Results of actions still running are dropped.
     */
    public void cancelAll() {
        owner = null;
    }

    public void release() {
        cancelAll();
    }

    /**
     * The friend list changed: the friend conversations are checked again.
     */
    public static void notifyFriendsChanged() {
        FriendManager.refreshFriendTags();
    }

    private FriendManager.FriendActionCallback wrap(final ApplyCallback callback) {
        final WeakReference<Activity> caller = owner;
        return new FriendManager.FriendActionCallback() {
            @Override
            public void onResult(boolean isOK, String msg) {
                Activity activity = caller == null ? null : caller.get();
                boolean live = caller == null || (activity != null && owner == caller && !activity.isFinishing());
                if (callback != null && live) {
                    callback.onResult(isOK, msg);
                }
            }
        };
    }
}
