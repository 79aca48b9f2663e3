package com.evmebex.android.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.AddFriendActivity;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.regroup.activity.CreateGroupActivity;

import java.lang.ref.WeakReference;

/**
 * The main screen's message handler: the tabs send it what to open. 3 search, 4 add a friend, 5
 * create a group; 23, 24 and 27 open the chat with the tag id in obj (friend, stranger, group).
 */
public class MainPresenter extends Handler {

    public static final int MSG_SEARCH = 3;
    public static final int MSG_ADD_FRIEND = 4;
    public static final int MSG_CREATE_GROUP = 5;
    public static final int MSG_FRIEND_CHAT = 23;
    public static final int MSG_STRANGER_CHAT = 24;
    public static final int MSG_GROUP_CHAT = 27;

    private final WeakReference<Activity> activityRef;

    public MainPresenter(Activity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SEARCH:
                Intent search = new Intent(activity, SearchActivity.class);
                search.putExtra("search_type", 0);
                activity.startActivity(search);
                break;
            case MSG_ADD_FRIEND:
                activity.startActivity(new Intent(activity, AddFriendActivity.class));
                break;
            case MSG_CREATE_GROUP:
                activity.startActivity(new Intent(activity, CreateGroupActivity.class));
                break;
            case MSG_FRIEND_CHAT:
                IMChatActivity.startChat(activity, (String) msg.obj, ChatConsts.ChatType.Friend);
                break;
            case MSG_STRANGER_CHAT:
                IMChatActivity.startChat(activity, (String) msg.obj, ChatConsts.ChatType.Stranger);
                break;
            case MSG_GROUP_CHAT:
                IMChatActivity.startChat(activity, (String) msg.obj, ChatConsts.ChatType.Group);
                break;
            default:
                break;
        }
    }
}
