package com.evmebex.android.me.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.base.UserSession;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves the own profile: a single field at a time, the album (local images are uploaded first) and
 * the head image. Each saved state is also kept in the local user store.
 */
public class ProfilePresenter extends MvpBasePresenter<AreaContract.View> implements AreaContract.Presenter {

    /** updateProfile's kind for the album. */
    private static final int KIND_ALBUM = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OssAsyncService uploadService;

    @Override
    public void updateField(String fieldType, UserInfoBean info) {
        save(fields(fieldType, info), info, fieldType);
    }

    @Override
    public void updateProfile(int kind, String fieldType, UserInfoBean info) {
        save(kind == KIND_ALBUM ? fields("1", info) : fields(null, info), info, fieldType);
    }

    @Override
    public void saveProfile(final UserInfoBean info, String headPath) {
        if (TextUtils.isEmpty(headPath) || !new File(headPath).exists()) {
            saveAll(info);
            return;
        }
        uploadService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
        uploadService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(final String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            getMvpView().onHeadUploadDone();
                            info.setAvatar(url);
                            saveAll(info);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message, String errorCode, String rawMessage) {
                failed(-1);
            }
        });
        uploadService.setUploadManger(MyApplication.getInstance().getUploadManager());
        uploadService.setHeadParams("u_head", OssContants.getHeadEtag("u_", UserSession.getUserId()), headPath);
        uploadService.newStart();
    }

    @Override
    public void uploadAvatars(final List<String> photos) {
        final ArrayList<String> localFiles = new ArrayList<>();
        for (String photo : photos) {
            if (!isUrl(photo)) {
                localFiles.add(photo);
            }
        }
        if (localFiles.isEmpty()) {
            if (isViewAttached()) {
                getMvpView().onAvatarsUploaded(new ArrayList<>(photos));
            }
            return;
        }
        uploadService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
        uploadService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(final ArrayList<String> urls) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (urls == null || urls.size() < localFiles.size()) {
                            getMvpView().onSaveFailed(-1);
                            return;
                        }
                        // Uploaded URLs take the places of their files, in the album's order.
                        List<String> album = new ArrayList<>();
                        int next = 0;
                        for (String photo : photos) {
                            album.add(isUrl(photo) ? photo : urls.get(next++));
                        }
                        getMvpView().onAvatarsUploaded(album);
                    }
                });
            }

            @Override
            public void onFailure(String message, String errorCode, String rawMessage) {
                failed(-1);
            }
        });
        uploadService.setUploadManger(MyApplication.getInstance().getUploadManager());
        uploadService.setParams("evmebex-img", "app_avatar", localFiles);
        uploadService.start();
    }

    private void saveAll(final UserInfoBean info) {
        ProfileApi.getInstance().modify(fields(null, info), new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map result) {
                keep(info);
                if (isViewAttached()) {
                    getMvpView().onSaveSuccess();
                }
            }
        }, new ErrorListener()));
    }

    private void save(Map<String, String> fields, final UserInfoBean info, final String fieldType) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().modify(fields, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map result) {
                keep(info);
                if (isViewAttached()) {
                    getMvpView().onFieldSaved(info, fieldType);
                }
            }
        }, new ErrorListener()));
    }

    /**
     * The request fields of one field type, or of the whole profile when fieldType is null.
     */
    private static Map<String, String> fields(String fieldType, UserInfoBean info) {
        Map<String, String> fields = new HashMap<>();
        boolean all = fieldType == null;
        if ((all || "2".equals(fieldType)) && info.getUsername() != null) {
            fields.put("username", info.getUsername());
        }
        if ((all || "3".equals(fieldType)) && info.getGender() >= 1 && info.getGender() <= 3) {
            fields.put("gender", String.valueOf(info.getGender()));
        }
        if ((all || "4".equals(fieldType)) && info.getBirthday2() != null) {
            fields.put("birthday", info.getBirthday2());
        }
        if ((all || "5".equals(fieldType)) && info.getPosition() != null) {
            fields.put("position", info.getPosition());
        }
        if ((all || "6".equals(fieldType)) && info.getSignature() != null) {
            fields.put("signature", info.getSignature());
        }
        if ("1".equals(fieldType) && info.getAvatars() != null) {
            fields.put("avatars", JSON.toJSONString(info.getAvatars()));
        }
        if (all && !TextUtils.isEmpty(info.getAvatar())) {
            fields.put("avatar", info.getAvatar());
        }
        return fields;
    }

    /**
     * Keeps the saved state as the stored user, so the profile screens show it.
     */
    private static void keep(UserInfoBean info) {
        V2UserInfoModel model = info instanceof V2UserInfoModel ? (V2UserInfoModel) info
                : JSON.parseObject(JSON.toJSONString(info), V2UserInfoModel.class);
        if (model.getUser_id() == null) {
            model.setUser_id(UserSession.getUserId());
        }
        UserInfoManager.getInstance().saveUserInfo(model);
    }

    private static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private void failed(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getMvpView().onSaveFailed(code);
                }
            }
        });
    }

    private class ErrorListener implements LoadingObserver.ObserverOnErrorListener {
        @Override
        public void observerOnError(ApiException e) {
            if (isViewAttached()) {
                getMvpView().onSaveFailed(e.getErrorCode());
            }
        }
    }
}
