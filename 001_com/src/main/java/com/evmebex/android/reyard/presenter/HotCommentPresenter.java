package com.evmebex.android.reyard.presenter;

import com.evmebex.android.core.entitys.HotCommentEntity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.contract.CommentContract;

/**
 * The hot (most agreed) comments of a moment or a news article, page by page.
 */
public class HotCommentPresenter extends YardBasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter {

    @Override
    public void loadHotComments(String feedId, int page) {
        YardApi.getInstance().getHotComments(feedId, page, observer());
    }

    @Override
    public void loadNewsHotComments(String newsId, int page) {
        YardApi.getInstance().getNewsHotComments(newsId, page, observer());
    }

    private io.reactivex.Observer<HotCommentEntity> observer() {
        return this.<HotCommentEntity>request(data -> {
            CommentContract.CommentView v = view();
            if (v == null) {
                return;
            }
            if (data == null) {
                v.onLoadFailed();
            } else {
                v.onHotCommentsLoaded(data);
            }
        }, (code, message) -> {
            CommentContract.CommentView v = view();
            if (v != null) {
                v.onLoadFailed();
            }
        });
    }
}
