package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.adapter.VideoUploadAdapter;

import java.util.List;

/**
 * The master uploads the videos of a game and then hands in their addresses.
 */
public interface VideoUploadContract {

    interface View extends MvpView {
        void enableSubmit();

        void showUploadFailed();

        void onUploadComplete();

        void showSuccessAndExit();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Uploads the adapter's videos that wait, updating each row's state and progress.
         */
        void uploadVideos(VideoUploadAdapter adapter);

        void submitVideos(int gameId, List videos);
    }
}
