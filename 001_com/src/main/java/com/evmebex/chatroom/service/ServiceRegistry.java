package com.evmebex.chatroom.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.bean.ChatRoomCommand;
import com.evmebex.chatroom.cmd.dispatch.CommandDispatcher;
import com.evmebex.chatroom.core.ChatRoomDataHolder;
import com.evmebex.chatroom.manager.ChatRoomManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The running room services: the voice service and the room's event feed. Once connected, the
 * room is joined on the server and its events are pulled every 2 s and handed to the
 * CommandDispatcher. A failed pull shows the screen as reconnecting until a pull succeeds.
 */
public class ServiceRegistry {

    private static final long PULL_INTERVAL = 2000;
    private static ServiceRegistry instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long roomId;
    private boolean pulling;
    private boolean failing;

    private final Runnable pullTask = this::pull;

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    public ChatRoomVoiceService getVoiceService() {
        return ChatRoomServiceManager.getInstance().getService();
    }

    /**
     * Joins the room held by ChatRoomManager and starts its event feed.
     */
    public void connect(Context context) {
        long id = ChatRoomManager.getInstance().getRoomId();
        if (id == 0) {
            return;
        }
        disconnect();
        roomId = id;
        ChatRoomApi.getInstance().request(null, ChatRoomApi.getInstance().getService().join(id), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                // An empty answer still counts as joined; any other failure leaves the room
                // unjoined.
                if (e instanceof NullPointerException) {
                    onComplete();
                }
            }

            @Override
            public void onComplete() {
                if (roomId == id) {
                    ChatRoomManager.getInstance().setCurrentRoomId(id);
                    ChatRoomManager.getInstance().setNeedJoin(false);
                    handler.removeCallbacks(pullTask);
                    handler.post(pullTask);
                }
            }
        });
    }

    public void disconnect() {
        roomId = 0;
        pulling = false;
        failing = false;
        handler.removeCallbacks(pullTask);
    }

    /**
     * Ends everything, as on logout.
     */
    public void stop(Context context) {
        disconnect();
        ChatRoomServiceManager.getInstance().stopService();
        ChatRoomManager.getInstance().clear();
    }

    private void pull() {
        if (roomId == 0 || pulling) {
            return;
        }
        pulling = true;
        long id = roomId;
        ChatRoomApi.getInstance().request(null,
                ChatRoomApi.getInstance().getService().pullMessages(id, ChatRoomDataHolder.getInstance().getLastMsgId()),
                new Observer<List<ChatRoomCommand>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ChatRoomCommand> commands) {
                        if (id != roomId) {
                            return;
                        }
                        if (failing) {
                            failing = false;
                            ChatRoomActivity activity = ChatRoomManager.getInstance().getCurrentActivity();
                            if (activity != null) {
                                activity.onReconnected();
                            }
                        }
                        CommandDispatcher.getInstance().dispatch(commands);
                    }

                    @Override
                    public void onError(Throwable e) {
                        pulling = false;
                        if (id != roomId) {
                            return;
                        }
                        // No events comes back as an empty answer, not as a failure.
                        if (!(e instanceof NullPointerException) && !failing) {
                            failing = true;
                            ChatRoomActivity activity = ChatRoomManager.getInstance().getCurrentActivity();
                            if (activity != null) {
                                activity.onReconnecting();
                            }
                        } else if (e instanceof NullPointerException && failing) {
                            failing = false;
                            ChatRoomActivity activity = ChatRoomManager.getInstance().getCurrentActivity();
                            if (activity != null) {
                                activity.onReconnected();
                            }
                        }
                        handler.postDelayed(pullTask, PULL_INTERVAL);
                    }

                    @Override
                    public void onComplete() {
                        pulling = false;
                        if (id == roomId) {
                            handler.postDelayed(pullTask, PULL_INTERVAL);
                        }
                    }
                });
    }
}
