/*
 * A loading screen shown before entering a chat room. onCreate reads the ChatRoomEntity extra. It
 * finishes at once when that extra is missing or another room activity is current. When this room
 * is already the current one, it goes straight to enterChatRoom. Otherwise it binds the chat room
 * service, registers serviceReceiver, shows the avatar and requests room info. The loaded info
 * goes to handleRoomInfo, which decides whether a fresh join is needed, stores the info and seats
 * in ChatRoomManager, and starts the service. The receiver then mutes the mic on service lifecycle
 * broadcasts, enters the room once connected, and closes every room screen if the connection
 * fails.
 */
package com.evmebex.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.AppConfig;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.sender.ChatRoomCommandSender;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.service.ChatRoomServiceManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.NewCircleImageView;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChatRoomLoadingActivity extends RxActivity implements View.OnTouchListener {

    private long chatRoomId;
    private ChatRoomEntity chatRoom;
    private String whereFrom;
    private ChatRoomInfo chatRoomInfo;

    /**
     * This receives the five actions registered in onCreate through ProcessBroadcastCenter.
     * Intents with no action are ignored.
     */
    BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null && !StringUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "SERVICE_CREATED":
                        if (ChatRoomServiceManager.getInstance().getService() != null) {
                            // Each of the three service lifecycle actions turns the microphone off
                            // when a service is present.
                            releaseMic();
                        }
                        // Only SERVICE_CREATED initialises the command sender. It passes the live
                        // config, or null when ChatRoomManager has no room info yet.
                        ChatRoomCommandSender.getInstance().init(ChatRoomManager.getInstance().getRoomInfo() == null ? null : ChatRoomManager.getInstance().getRoomInfo().getLiveConfig());
                        break;
                    case "SERVICE_ON_START_COMMAND":
                        if (ChatRoomServiceManager.getInstance().getService() != null) {
                            releaseMic();
                        }
                        break;
                    case "SERVICE_ON_REBIND":
                        if (ChatRoomServiceManager.getInstance().getService() != null) {
                            releaseMic();
                        }
                        break;
                    case "SHENG_WANG_CONNECTED":
                        // Entry runs only when there is no current room activity or the manager is
                        // not in a room. A connected broadcast that arrives while already inside
                        // the room opens nothing.
                        if (ChatRoomManager.getInstance().getCurrentActivity() == null || !ChatRoomManager.getInstance().isInRoom()) {
                            enterChatRoom();
                        }
                        break;
                    case "SHENG_WANG_CONNECT_FAILED":
                        if (ChatRoomManager.getInstance().getCurrentActivity() != null) {
                            // On failure the current room activity, any activity of the class
                            // chosen for the room type, and this loading screen are all finished.
                            ChatRoomManager.getInstance().getCurrentActivity().finish();
                        }
                        AppManager.getAppManager().finishActivity(ChatRoomNavigator.roomActivity(ChatRoomManager.getInstance().getRoomType()));
                        AppManager.getAppManager().finishActivity(ChatRoomLoadingActivity.class);
                        break;
                }
            }
        }
    };

    public void showJoinError(Throwable e){
        // The server's message is shown when the error is an ApiException with a non-empty
        // message. Every other case shows the generic join-error string. The activity finishes in
        // either case.
        if(e!=null && e instanceof ApiException) {
            ToastUtil.showShort(this, StringUtils.isEmptyOrNullStr(((ApiException) e).getErrorMsg()) ? ResUtil.getString(R.string.chat_room_error_join) : ((ApiException) e).getErrorMsg());
        }else{
            ToastUtil.showShort(this, R.string.chat_room_error_join);
        }
        finish();
    }

    public void handleRoomInfo(ChatRoomInfo roomInfo) {
        chatRoomInfo = roomInfo;
        if (roomInfo == null) {
            showJoinError(null);
            finish();
        } else {
            chatRoom = roomInfo.getRoom();
            // No new join is needed only when the manager's current room id is non-zero and equals
            // the loaded room's id. For example, a current id of 0 always means a fresh join, and
            // resetRoom then clears the previous room's state.
            if(ChatRoomManager.getInstance().getCurrentRoomId() != 0 && (roomInfo.getRoom() != null && ChatRoomManager.getInstance().getCurrentRoomId() == roomInfo.getRoom().getId())){
                ChatRoomManager.getInstance().setNeedJoin(false);
            }else{
                ChatRoomManager.getInstance().setNeedJoin(true);
                ChatRoomManager.getInstance().resetRoom();
            }
            // Room info and seats are stored in ChatRoomManager before the service is started.
            ChatRoomManager.getInstance().setRoomInfo(roomInfo);
            ChatRoomManager.getInstance().setSeats(roomInfo.getSeats());
            ChatRoomServiceManager.getInstance().startService(AppMaster.getInstance().getAppContext());
        }
    }

    private void enterChatRoom() {
        // The entry steps run in onNext of the task given to RxUtils.newThread, together with this
        // activity and the value 200.
        RxUtils.newThread(this, 200, new RxUtils.RxSimpleTask() {
            @Override
            public void onNext(Object o) {
                // The analytics event is posted only when both the room and its owner are known.
                if (chatRoom != null && chatRoom.getOwner() != null) {
                    new EventTracker()
                            .event("chatroom")
                            .put("chatroomType", ChatRoomManager.getInstance().getChatRoomType())
                            .put("chatroomSource", whereFrom)
                            .put("chatroomID", chatRoom.getId())
                            .put("chatroomName", chatRoom.getTitle())
                            .put("ownerID", chatRoom.getOwner().getId())
                            .put("ownerName", chatRoom.getOwner().getNickname())
                            .post();
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // Template 2, or a null room, opens ChatRoom4MatchActivity; template 3 the
                // order-dispatch room. Any other template opens ChatRoomActivity.
                startActivity(new Intent(ChatRoomLoadingActivity.this, chatRoom == null ? ChatRoom4MatchActivity.class : ChatRoomNavigator.roomActivity(chatRoom.getTemplate()))
                        .putExtra("whereFrom", whereFrom)
                        .putExtra("isGodJumpIn", getIntent().getBooleanExtra("isGodJumpIn", false))
                        .putExtra("paiDanID", getIntent().getStringExtra("paiDanID")));
                // The loading screen finishes after starting the room, so it does not stay on the
                // back stack.
                finish();
            }
        });
    }

    protected void unregisterServiceReceiver() {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(this, serviceReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied on every finish, including the error and early-exit paths.
        overridePendingTransition(R.anim.picture_up_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is dropped only when the activity is finishing. A stop without finishing
        // keeps it registered, so broadcasts are still handled while the screen is in the
        // background.
        if (isFinishing()) {
            unregisterServiceReceiver();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root layout, so the loading screen ignores
        // taps and swipes.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatRoom = getIntent().getParcelableExtra("ChatRoomEntity");
        if (chatRoom == null) {
            finish();
        } else {
            if (getIntent() != null && getIntent().getExtras() != null)
                whereFrom = getIntent().getExtras().getString("whereFrom");
            // If a room activity is already current, this screen just closes.
            if (ChatRoomManager.getInstance().getCurrentActivity() != null) {
                finish();
            } else {
                // This branch handles re-entering the room already joined. It skips the service
                // binding, the receiver, the layout and the info request, and enters directly.
                if (ChatRoomManager.getInstance().getCurrentRoomId()!= 0 && ChatRoomManager.getInstance().getCurrentRoomId() == chatRoom.getId()) {
                    enterChatRoom();
                } else {
                    ChatRoomServiceManager.getInstance().bindService(this);
                    ProcessBroadcastCenter.getInstance().registerReceiver(this, serviceReceiver, "SERVICE_CREATED", "SERVICE_ON_START_COMMAND", "SERVICE_ON_REBIND", "SHENG_WANG_CONNECTED", "SHENG_WANG_CONNECT_FAILED");
                    // chatRoomId is set only in this branch, and loadChatRoomInfo uses it.
                    chatRoomId = chatRoom.getId();
                    setContentView(R.layout.activity_chat_room_loading);
                    NewCircleImageView civAvatar = findViewById(R.id.civAvatar);
                    ImageLoader.getInstance().loadChatRoomAvatar(civAvatar, String.valueOf(chatRoom.getId()), chatRoom.getT());
                    findViewById(R.id.rootLayout).setOnTouchListener(this);
                    loadChatRoomInfo();
                }
            }
        }
    }


    private void releaseMic() {
        if (ChatRoomServiceManager.getInstance().getService() != null) {
            try {
                // A RemoteException is swallowed, so the mic keeps its previous state.
                ChatRoomServiceManager.getInstance().getService().setMicEnabled(false);
            } catch (RemoteException e) {
            }
        }
    }

    private void loadChatRoomInfo() {
        // A room id of zero or less sends no request, so the screen stays up waiting for
        // broadcasts.
        if (chatRoomId > 0) {
            ChatRoomApi.getInstance().loadRoomInfo(this, AppConfig.getUserId(), chatRoomId,new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // The cast assumes the API emits a ChatRoomInfo. A null value goes to
                    // showJoinError.
                    handleLoadedInfo((ChatRoomInfo)o);
                }

                public void handleLoadedInfo(ChatRoomInfo info) {
                    if(info == null){
                        showJoinError(null);
                    }else{
                        handleRoomInfo(info);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request shows the join error and finishes. ApiException messages
                    // are passed through.
                    showJoinError(e);
                }

                @Override
                public void onComplete() {

                }
            });


        }
    }

}
