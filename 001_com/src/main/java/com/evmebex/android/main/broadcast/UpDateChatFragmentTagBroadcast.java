/*
 * Updates a user's tag when a voice call ends or when an explicit tag update is broadcast, then
 * asks listeners to refresh the friend list. Both actions unwrap a BundleData extra stored under
 * the action's own name and pass a user to updateUserTag. That method checks the local friend and
 * stranger tables to decide which entity to hand to GroupSyncHelper.syncTag. For ended calls, a
 * channel map held by this receiver instance stops repeats, and the user is resolved
 * asynchronously through VoiceCallLogger.fetchCallUser.
 */
package com.evmebex.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.voice.callback.OnUserInfoCallback;
import com.evmebex.voice.helper.VoiceCallLogger;
import com.evmebex.voice.entity.Session;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpDateChatFragmentTagBroadcast extends BroadcastReceiver {
    // Channels already handled, so each ended call is processed once
    private Map<String, String> handledChannels;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string picks the branch; any other action matches no case and is ignored.
        switch (intent.getAction()){
            case "ACTION_VOICE_CALL_END":
                if(intent.getExtras() != null && intent.hasExtra("ACTION_VOICE_CALL_END")){
                    // The BundleData extra is keyed by the action name, and the session sits
                    // inside it under "session".
                    final Session session = (Session) ((BundleData)intent.
                            getParcelableExtra("ACTION_VOICE_CALL_END")).get("session");
                    if(session == null || StringUtils.isEmptyOrNullStr(session.getChannel())){
                        return;
                    }
                    // The map is created lazily, so it exists only after the first ended call with
                    // a non-empty channel reaches this instance.
                    if(handledChannels == null){
                        handledChannels = new HashMap<>();
                    }
                    final String channel = session.getChannel();
                    if(handledChannels.containsKey(channel)){
                        return;
                    }
                    // The channel is recorded before the call check, so a session without a call
                    // still marks its channel: channel "A" first arriving with isHaveACall false
                    // is stored, and a later "A" with a call returns at the containsKey check.
                    handledChannels.put(channel, channel);
                    if(session.isHaveACall()){
                        // The lookup reports back through a callback, so the tag sync and refresh
                        // below run whenever it fires, not before onReceive returns.
                        VoiceCallLogger.fetchCallUser(session, new OnUserInfoCallback() {
                            @Override
                            public void onUserInfo(UserInfoBean bean) {
                                // A missing user or empty user id ends the work silently, and no
                                // refresh event is posted.
                                if(bean == null || StringUtils.isEmpty(bean.getUser_id())){
                                    return;
                                }
                                updateUserTag(bean);
                                EventBus.getDefault().post(new EventRefreshFriendList());
                            }
                        });
                    }
                }
                break;
            case "ACTION_UPDAYA_TAG":
                if(intent.getExtras() != null && intent.hasExtra("ACTION_UPDAYA_TAG")){
                    // Here the user comes directly from the intent, under the "userinfoBeanKey"
                    // entry of the bundle.
                    UserInfoBean userinfoBean = (UserInfoBean) ((BundleData)intent.
                            getParcelableExtra("ACTION_UPDAYA_TAG")).get("userinfoBeanKey");
                    if(userinfoBean == null){
                        return;
                    }
                    if(StringUtils.isEmpty(userinfoBean.getUser_id())){
                        return;
                    }
                    updateUserTag(userinfoBean);
                    EventBus.getDefault().post(new EventRefreshFriendList());
                }
                break;
        }
    }

    /**
     * Chooses one of three paths by uid: a friend, a stranger already stored, or an unknown user;
     * each path ends in exactly one syncTag call.
     */
    private void updateUserTag(UserInfoBean userinfoBean){
        String uid = userinfoBean.getUser_id();
        if (DaoHelper.getFriendDao().isFriend(uid)) {
            // For friends the stored friend record is synced, not the incoming bean.
            GroupSyncHelper.syncTag(DaoHelper.getFriendDao().getFriend(uid));
        }else {
            if(DaoHelper.getStrangerDao().hasStranger(uid)) {
                // A known stranger is rebuilt from the bean with an empty tag and synced without
                // writing to the stranger table.
                StrangerEntity strangerEntity = new StrangerEntity();
                strangerEntity.setUserId(userinfoBean.getUser_id());
                strangerEntity.setNickName(userinfoBean.getUsername());
                strangerEntity.setUpdate_time(userinfoBean.getUpdate_time());
                strangerEntity.setTag("");
                GroupSyncHelper.syncTag(strangerEntity);
            }else{
                // An unknown user gets the same empty-tag entity, which is inserted into the
                // stranger table before being synced.
                StrangerEntity strangerEntity = new StrangerEntity();
                strangerEntity.setUserId(userinfoBean.getUser_id());
                strangerEntity.setNickName(userinfoBean.getUsername());
                strangerEntity.setUpdate_time(userinfoBean.getUpdate_time());
                strangerEntity.setTag("");
                DaoHelper.getStrangerDao().insertStranger(strangerEntity);
                GroupSyncHelper.syncTag(strangerEntity);
            }
        }
    }
}
