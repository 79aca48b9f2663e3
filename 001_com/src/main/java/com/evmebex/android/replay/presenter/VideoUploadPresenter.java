package com.evmebex.android.replay.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.adapter.VideoUploadAdapter;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.VideoUploadContract;
import com.evmebex.android.replay.entity.VideoEntity;
import com.evmebex.base.LocaleManager;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the master's videos one after another (bucket lyg-play, key "video"), showing each
 * row's state and progress, then hands in the uploaded addresses for the game.
 */
public class VideoUploadPresenter extends MvpBasePresenter<VideoUploadContract.View> implements VideoUploadContract.Presenter {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean uploading;

    @Override
    public void uploadVideos(VideoUploadAdapter adapter) {
        if (uploading || adapter == null) {
            return;
        }
        uploadNext(adapter, false);
    }

    /**
     * Uploads the first video that waits or failed; when none is left the view is told whether
     * all went up.
     */
    private void uploadNext(VideoUploadAdapter adapter, boolean failed) {
        List data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (!(item instanceof VideoEntity)) {
                continue;
            }
            VideoEntity video = (VideoEntity) item;
            if ((video.getStatus() == VideoEntity.VIDEO_WAIT || (!failed && video.getStatus() == VideoEntity.VIDEO_ERROR))
                    && !TextUtils.isEmpty(video.getVideoPath())) {
                upload(adapter, i, video);
                return;
            }
        }
        uploading = false;
        if (!isViewAttached()) {
            return;
        }
        if (failed) {
            getMvpView().showUploadFailed();
        } else {
            getMvpView().onUploadComplete();
            getMvpView().enableSubmit();
        }
    }

    private void upload(VideoUploadAdapter adapter, int position, VideoEntity video) {
        uploading = true;
        video.setStatus(VideoEntity.VIDEO_UPLOADING);
        video.setProgress(0);
        adapter.notifyItemChanged(position);
        OssAsyncService uploader = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploader.setUploadManger(LocaleManager.getInstance().getUploadManager());
        // not an image: no image info is asked for after the upload
        uploader.setmFileType(OssAsyncService.FILE_TYPE.VOICE);
        uploader.setParams("https://upload.example", "lyg-play", "video", "", video.getVideoPath());
        uploader.setProgressCallback((currentSize, totalSize) -> {
            if (totalSize > 0) {
                video.setProgress((int) (currentSize * 100 / totalSize));
                mainHandler.post(() -> adapter.notifyItemChanged(position));
            }
        });
        uploader.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                // the upload reports success on its own thread
                mainHandler.post(() -> {
                    video.setQiNiuPath(url);
                    video.setProgress(100);
                    video.setStatus(VideoEntity.VIDEO_SUCCESS);
                    adapter.notifyItemChanged(position);
                    uploadNext(adapter, false);
                });
            }

            @Override
            public void onFailure(String message, String errorCode, String rawMessage) {
                video.setStatus(VideoEntity.VIDEO_ERROR);
                adapter.notifyItemChanged(position);
                uploadNext(adapter, true);
            }
        });
        uploader.newStart();
    }

    @Override
    public void submitVideos(int gameId, List videos) {
        if (!isViewAttached()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        if (videos != null) {
            for (Object item : videos) {
                if (item instanceof VideoEntity && !TextUtils.isEmpty(((VideoEntity) item).getQiNiuPath())) {
                    urls.add(((VideoEntity) item).getQiNiuPath());
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("videos", urls);
        PlayApi.getInstance().submitVideos(JSON.toJSONString(params), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().showSuccessAndExit();
            }
        }, null));
    }
}
