package com.evmebex.android.reyard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.LinkUrlBean;
import com.evmebex.android.reyard.contract.YardNewMomentContract;
import com.evmebex.widgets.rich.RichEditData;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing a moment: its rich content as the JSON array the server and the draft keep (one object
 * per text, picture, link ... block), the saved draft, looking up a link's title, and posting.
 */
public class YardNewMomentPresenter extends YardBasePresenter<YardNewMomentContract.View> implements YardNewMomentContract.Presenter {

    @Override
    public void attachView(YardNewMomentContract.View view) {
        super.attachView(view);
        if (view != null) {
            view.onPresenterReady();
        }
    }

    /**
     * The blocks as a JSON array. For publishing, empty text blocks and pictures not uploaded yet
     * are left out, and the local file paths are not sent; a draft keeps everything.
     */
    @Override
    public String toContentJson(List<RichEditData> data, boolean forPublish) {
        List<RichEditData> blocks = new ArrayList<>();
        if (data != null) {
            for (RichEditData item : data) {
                if (item == null) {
                    continue;
                }
                if (forPublish) {
                    boolean text = TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getLink_url())
                            && TextUtils.isEmpty(item.getLocalPath()) && TextUtils.isEmpty(item.getGift_id())
                            && item.getLygVideoInfo() == null;
                    if (text && TextUtils.isEmpty(item.getContent())) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(item.getLocalPath()) && TextUtils.isEmpty(item.getUrl())
                            && item.getLygVideoInfo() == null) {
                        continue;
                    }
                }
                blocks.add(item);
            }
        }
        if (forPublish) {
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
            filter.getExcludes().add("localPath");
            return JSON.toJSONString(blocks, filter);
        }
        return JSON.toJSONString(blocks);
    }

    @Override
    public List<RichEditData> getDraftContent() {
        String json = GameAreaManager.getInstance().getDraftContent();
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<RichEditData> list = JSON.parseArray(json, RichEditData.class);
            return list == null ? new ArrayList<RichEditData>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void requestLinkInfo(String linkTitle, String linkUrl) {
        YardApi.getInstance().getLinkInfo(linkTitle, linkUrl, this.<LinkUrlBean>request(data -> {
            YardNewMomentContract.View v = view();
            if (v == null) {
                return;
            }
            if (data == null) {
                v.onLinkRequestFailed();
            } else {
                v.onLinkUrlLoaded(data);
            }
        }, (code, message) -> {
            YardNewMomentContract.View v = view();
            if (v != null) {
                v.onLinkRequestFailed();
            }
        }));
    }

    /**
     * Posts the moment to the yard; the screen gets the new moment as JSON ({"feed_id", ...}).
     */
    @Override
    public void postMoment(String yardId, String title, String content, String latitude, String longitude,
                           String position, String type) {
        YardApi.getInstance().createFeed(yardId, title, content, latitude, longitude, position, type,
                this.<FeedInfoBean>request(data -> {
                    YardNewMomentContract.View v = view();
                    if (v == null) {
                        return;
                    }
                    v.onPublishSuccess(data == null ? null : JSON.toJSONString(data));
                }, (code, message) -> {
                    YardNewMomentContract.View v = view();
                    if (v != null) {
                        v.showError(message);
                        v.onRequestDone();
                    }
                }));
    }
}
