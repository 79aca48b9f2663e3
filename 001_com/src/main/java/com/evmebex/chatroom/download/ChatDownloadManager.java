package com.evmebex.chatroom.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.EffectResource;
import com.evmebex.chatroom.entity.GiftListEntity;
import com.evmebex.chatroom.entity.GiftSyncEntity;
import com.evmebex.chatroom.service.GiftDownloadService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the room's gift resources and effect files up to date. The gift list is stored in
 * GiftFileCache; a newer gift package is downloaded by GiftDownloadService. Either way the outcome
 * is announced with GiftManageUtil's download broadcast, on which the gift panel refreshes.
 */
public class ChatDownloadManager {

    private static final String ACTION_GIFT_RESULT = "com.evmebex.chatroom.service.GiftDownloadService.DownLoadSuc";
    private static ChatDownloadManager instance;

    private boolean downloading;
    private final List<EffectResource> effects = new ArrayList<>();
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            downloading = false;
        }
    };
    private boolean receiverRegistered;

    public static synchronized ChatDownloadManager getInstance() {
        if (instance == null) {
            instance = new ChatDownloadManager();
        }
        return instance;
    }

    /**
     * Loads the gift list and checks the gift package.
     *
     * @return whether a package download is running, so the caller may wait for its broadcast
     */
    public boolean checkGiftResources(Context context, boolean force) {
        Context appContext = context.getApplicationContext();
        if (!receiverRegistered) {
            receiverRegistered = true;
            ProcessBroadcastCenter.getInstance().registerReceiver(appContext, resultReceiver, ACTION_GIFT_RESULT);
        }
        if (downloading && !force) {
            return true;
        }
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadGifts(), new SimpleObserver<GiftListEntity>() {
            @Override
            public void onNext(GiftListEntity list) {
                GiftFileCache.getInstance().setGiftList(list == null ? null : list.getGifts());
                if (!downloading) {
                    GiftManageUtil.initInstance(appContext).broadcastDownloadResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!downloading) {
                    GiftManageUtil.initInstance(appContext).broadcastDownloadResult(false);
                }
            }
        });
        api.request(null, api.getService().syncGiftPackage(), new SimpleObserver<GiftSyncEntity>() {
            @Override
            public void onNext(GiftSyncEntity entity) {
                startPackageDownload(appContext, entity);
            }
        });
        return downloading;
    }

    private void startPackageDownload(Context context, GiftSyncEntity entity) {
        if (entity == null || entity.getCdnUrl() == null || entity.getCdnUrl().isEmpty()) {
            return;
        }
        GiftManageUtil util = GiftManageUtil.initInstance(context);
        GiftSyncEntity saved = util.getGiftSyncEntity();
        boolean unpacked = FileUtils.isFileExists(util.getGiftUnzipDir(entity.getVersion()));
        if (entity.equals(saved) && unpacked) {
            return;
        }
        downloading = true;
        Intent intent = new Intent(context, GiftDownloadService.class);
        intent.putExtra("GiftSyncEntity", entity);
        context.startService(intent);
    }

    /**
     * Loads the list of room effect files and fetches those not on disk yet.
     */
    public void checkEffectResources(Context context, boolean force) {
        if (!effects.isEmpty() && !force) {
            return;
        }
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadEffects(), new SimpleObserver<List<EffectResource>>() {
            @Override
            public void onNext(List<EffectResource> list) {
                synchronized (effects) {
                    effects.clear();
                    if (list != null) {
                        effects.addAll(list);
                    }
                }
                for (EffectResource effect : getEffects()) {
                    String path = DownloadPathResolver.getLocalPath(effect.getUrl());
                    if (!FileUtils.isFileExists(path)) {
                        DownloadManager.getInstance().download(path, effect.getUrl());
                    }
                }
            }
        });
    }

    private List<EffectResource> getEffects() {
        synchronized (effects) {
            return new ArrayList<>(effects);
        }
    }

    /**
     * The effect of this name; an effect without a URL when the list has none.
     */
    public EffectResource getEffect(String name) {
        for (EffectResource effect : getEffects()) {
            if (name.equals(effect.getName())) {
                return effect;
            }
        }
        EffectResource none = new EffectResource();
        none.setName(name);
        return none;
    }

    private abstract static class SimpleObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
