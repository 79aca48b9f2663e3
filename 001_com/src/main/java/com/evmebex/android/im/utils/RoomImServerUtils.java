/*
 * Holds, in one process-wide instance, at most one pending request of each room operation: room
 * info, admin list, quit, pre-join, ban, unban, mute and ban check. Every start method first
 * cancels the request of the same kind that is still held. It then builds a new service from the
 * context, sets the parameters and callback, and queues the request with ServiceManager. The
 * matching cancel methods cancel the held request and clear its field. The admin-list request
 * alone wraps its callback, so that successful results are also written to CacheManager.
 */
package com.evmebex.android.im.utils;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.RoomBanService;
import com.evmebex.android.core.services.RoomGetInfoService;
import com.evmebex.android.core.services.RoomIsBanService;
import com.evmebex.android.core.services.RoomPrejoinService;
import com.evmebex.android.core.services.RoomQuitService;
import com.evmebex.android.core.services.RoomSetMuteService;
import com.evmebex.android.core.services.RoomSinglelistService;
import com.evmebex.android.core.services.RoomUnBanService;
import com.evmebex.android.core.services.ServiceManager;

import java.util.ArrayList;

public class RoomImServerUtils {

    /**
     * Each service field holds the latest request of its kind and is null after cancellation;
     * nothing here clears a field when its request completes.
     */
    private RoomIsBanService mRoomIsBanService;

    private RoomBanService mRoomBanService;

    private RoomUnBanService mRoomUnBanService;

    private RoomGetInfoService mRoomGetInfoService;
    private RoomSetMuteService mRoomSetMuteService;

    private RoomSinglelistService mRoomSinglelistService;

    private RoomQuitService mRoomQuitService;

    private RoomPrejoinService mRoomPrejoinService;

    private RoomImServerUtils() {

    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization runs that only once.
     */
    public static final RoomImServerUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RoomImServerUtils INSTANCE = new RoomImServerUtils();
    }

    /**
     * The earlier room-info request is cancelled before the field is replaced, so at most one is
     * held at a time.
     */
    public void setRoomGetInfoService(Context context, String TOPIC_ID, IVolleyRequestResult callback) {
        this.cancleRoomGetInfoService();
        this.mRoomGetInfoService = new RoomGetInfoService(context);
        this.mRoomGetInfoService.setParams(TOPIC_ID);
        this.mRoomGetInfoService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomGetInfoService);
    }

    /**
     * With a null callback nothing happens: no request is sent and the earlier one is not
     * cancelled.
     */
    public void setRoomSinglelistService(Context context, String id, ICacheCallback callback) {
        if (null != callback) {
            this.cancleRoomSinglelistService();
            this.mRoomSinglelistService = new RoomSinglelistService(context);
            this.mRoomSinglelistService.setParams(id);
            this.mRoomSinglelistService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    // Only an ArrayList counts as a usable list. Any other content, including
                    // null, removes the cached list and reports success with null.
                    if (isSucc) {
                        if (content != null && content instanceof ArrayList) {
                            callback.result(content, true, errMsg);
                            // The cache key is the fixed prefix followed by the id, for example id
                            // "42" gives "chat_room_manager_key42".
                            CacheManager.getInstance().addCache(new CacheData<Object>("chat_room_manager_key" + id, content));
                        } else {
                            CacheManager.getInstance().deleteCache("chat_room_manager_key" + id);
                            callback.result(null, true, errMsg);
                        }

                    } else {
                        // On failure the callback gets null and false, and any cached list is left
                        // in place.
                        callback.result(null, false, errMsg);
                    }
                }
            });
            ServiceManager.getInstance().addRequest(this.mRoomSinglelistService);
        }
    }

    /**
     * Replaces any held quit request with one for the given id.
     */
    public void setRoomQuitService(Context context, String id, IVolleyRequestResult callback) {
        this.cancleRoomQuitService();
        this.mRoomQuitService = new RoomQuitService(context);
        this.mRoomQuitService.setParams(id);
        this.mRoomQuitService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomQuitService);
    }

    /**
     * The topic, id and removetopic values go to the service unchanged, in this order.
     */
    public void setRoomPrejoinService(Context context, String TOPIC_ID, String id, String removetopic, IVolleyRequestResult callback) {
        this.cancleRoomPrejoinService();
        this.mRoomPrejoinService = new RoomPrejoinService(context);
        this.mRoomPrejoinService.setParams(TOPIC_ID, id, removetopic);
        this.mRoomPrejoinService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomPrejoinService);
    }

    /**
     * The duration string is passed through unchanged; a held ban request is cancelled first.
     */
    public void setRoomBanService(Context context, String roomId, String userId, String duration, IVolleyRequestResult callback) {
        this.cancleRoomBanService();
        this.mRoomBanService = new RoomBanService(context);
        this.mRoomBanService.setParams(roomId, userId, duration);
        this.mRoomBanService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomBanService);
    }

    /**
     * Cancels only the held unban request; a pending ban request is left running.
     */
    public void setRoomUnBanService(Context context, String roomId, String user_id, IVolleyRequestResult callback) {
        this.cancleRoomUnBanService();
        this.mRoomUnBanService = new RoomUnBanService(context);
        this.mRoomUnBanService.setParams(roomId, user_id);
        this.mRoomUnBanService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomUnBanService);
    }

    /**
     * The optional string goes to the service as its second parameter.
     */
    public void setRoomMuteService(Context context, String topic, String optional, IVolleyRequestResult callback) {
        this.cancelRoomSetMuteService();
        this.mRoomSetMuteService = new RoomSetMuteService(context);
        this.mRoomSetMuteService.setParams(topic, optional);
        this.mRoomSetMuteService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomSetMuteService);
    }

    /**
     * Unlike the other starters this is named get, but it follows the same cancel-build-queue
     * steps.
     */
    public void getRoomIsBanService(Context context, String topic, String user_id, IVolleyRequestResult callback) {
        this.cancleRoomIsBanService();
        this.mRoomIsBanService = new RoomIsBanService(context);
        this.mRoomIsBanService.setParams(topic, user_id);
        this.mRoomIsBanService.setCallback(callback);
        ServiceManager.getInstance().addRequest(this.mRoomIsBanService);
    }

    /**
     * Does nothing when no request is held, so repeated calls are harmless; the same holds for
     * every cancel method below.
     */
    public void cancleRoomIsBanService() {
        if (mRoomIsBanService != null) {
            this.mRoomIsBanService.cancel();
            this.mRoomIsBanService = null;
        }
    }

    public void cancleRoomPrejoinService() {
        if (mRoomPrejoinService != null) {
            this.mRoomPrejoinService.cancel();
            this.mRoomPrejoinService = null;
        }
    }

    public void cancleRoomQuitService() {
        if (mRoomQuitService != null) {
            this.mRoomQuitService.cancel();
            this.mRoomQuitService = null;
        }
    }

    public void cancleRoomSinglelistService() {
        if (mRoomSinglelistService != null) {
            this.mRoomSinglelistService.cancel();
            this.mRoomSinglelistService = null;
        }
    }

    public void cancleRoomGetInfoService() {
        if (mRoomGetInfoService != null) {
            this.mRoomGetInfoService.cancel();
            this.mRoomGetInfoService = null;
        }
    }

    public void cancleRoomBanService() {
        if (mRoomBanService != null) {
            this.mRoomBanService.cancel();
            this.mRoomBanService = null;
        }
    }

    public void cancleRoomUnBanService() {
        if (mRoomUnBanService != null) {
            this.mRoomUnBanService.cancel();
            this.mRoomUnBanService = null;
        }
    }

    /**
     * Clears the mute request field so that the next setRoomMuteService starts with nothing to
     * cancel.
     */
    public void cancelRoomSetMuteService() {
        if (mRoomSetMuteService != null) {
            this.mRoomSetMuteService.cancel();
            this.mRoomSetMuteService = null;
        }
    }
}
