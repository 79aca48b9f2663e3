package com.evmebex.android.me.contract;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Editing the own profile: single fields (nickname, gender, birthday, area, signature), the album
 * and the head image.
 */
public interface AreaContract {

    interface View extends MvpView {
        /**
         * A field was saved. fieldType: "1" album, "2" nickname, "3" gender, "4" birthday,
         * "5" area, "6" signature.
         */
        void onFieldSaved(UserInfoBean curInfo, String fieldType);

        void onSaveFailed(int errCode);

        /**
         * The picked album images are uploaded; avatars holds the album's URLs.
         */
        void onAvatarsUploaded(List<String> avatars);

        /**
         * The head image is uploaded.
         */
        void onHeadUploadDone();

        /**
         * The whole profile is saved.
         */
        void onSaveSuccess();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Saves one field of info (see View.onFieldSaved for the types).
         */
        void updateField(String fieldType, UserInfoBean info);

        /**
         * Saves the profile, with the head image at headPath when one was picked.
         */
        void saveProfile(UserInfoBean info, String headPath);

        /**
         * Uploads the album images that are local files; URLs stay as they are.
         */
        void uploadAvatars(List<String> photos);

        /**
         * Saves the album of info as field fieldType.
         */
        void updateProfile(int kind, String fieldType, UserInfoBean info);
    }
}
