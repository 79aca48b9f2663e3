package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.MasterStoryBean;
import com.evmebex.android.replay.contract.MasterIntroContract;

/**
 * Loads the story shown on the introduction of being a master: its first master, titled by the
 * apply button's text.
 */
public class MasterIntroPresenter extends MvpBasePresenter<MasterIntroContract.View> implements MasterIntroContract.Presenter {

    @Override
    public void loadMasterInfo() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadMasterStory(new LoadingObserver<MasterStoryBean>(getMvpView(), story -> {
                if (isViewAttached() && story != null && story.getStory() != null && !story.getStory().isEmpty()) {
                    getMvpView().showMasterIntro(story.getStory().get(0), story.getButton_text());
                }
            }, null));
        }
    }
}
