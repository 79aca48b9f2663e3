package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.LinkUrlBean;
import com.evmebex.widgets.rich.RichEditData;

import java.util.List;

/**
 * Writing a new moment: rich text (text, pictures, links) to a yard, with an optional place.
 */
public interface YardNewMomentContract {

    interface View extends MvpView {

        void onPresenterReady();

        void onLinkUrlLoaded(LinkUrlBean bean);

        void onLinkRequestFailed();

        /**
         * The moment was published; data is the answer (with its "feed_id").
         */
        void onPublishSuccess(Object data);

        /**
         * The request ended (also after a failure).
         */
        void onRequestDone();
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * The rich content as the moment's content JSON; forPublish leaves out what the server
         * doesn't take (local picture paths), the draft keeps it.
         */
        String toContentJson(List<RichEditData> data, boolean forPublish);

        /**
         * The draft's rich content, or an empty list.
         */
        List<RichEditData> getDraftContent();

        void requestLinkInfo(String linkTitle, String linkUrl);

        void postMoment(String yardId, String title, String content, String latitude, String longitude,
                        String position, String type);
    }
}
