package com.evmebex.chatroom.sync;

import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.entity.GiftSyncEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the gift package zip from its CDN address, going on from the bytes already on disk.
 * The observer gets true once the whole package is written.
 */
public class GiftDownloader {

    private final OkHttpClient client = new OkHttpClient();

    public void download(GiftSyncEntity entity, long downloaded, Observer observer) {
        Observable.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(entity.getCdnUrl());
            if (downloaded > 0) {
                request.header("Range", "bytes=" + downloaded + "-");
            }
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return false;
            }
            return GiftManageUtil.getInstance().downloadGiftPackage(response.body(), entity);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
