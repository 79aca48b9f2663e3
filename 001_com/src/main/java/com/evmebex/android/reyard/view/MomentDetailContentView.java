/*
 * Shows a feed post's detail as a spanned title plus a rich body parsed from a JSON array string.
 * setMomentDetail sets the title and then either hides the body or clears it and calls
 * loadRichContent. loadRichContent parses the string on an io thread and sends each RichEditData
 * item to the main thread, where it is appended to the RichTextView according to its type. The
 * host's loading indicator is shown on subscribe and dismissed on completion or error. The context
 * is cast to Activity and to BaseActivity, so it must be a BaseActivity.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.utils.SpannableHelper;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoTipsBean;
import com.evmebex.widgets.rich.RichEditData;
import com.evmebex.android.widget.rich.RichTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MomentDetailContentView extends FrameLayout {
    private Context context;

    private TextView titleText;
    private RichTextView richContent;

    private View contentView;

    /**
     * Holds the bean from the latest setMomentDetail call; it is only read inside that call.
     */
    private FeedInfoBean feedInfo;

    public MomentDetailContentView(Context context) {
        this(context, null);
    }

    public MomentDetailContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentDetailContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // With attachToRoot set to true, inflate returns this FrameLayout itself, so the lookups
        // below search the inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_moment_detail_content, this, true);

        titleText = contentView.findViewById(R.id.yard_title_text);
        richContent = contentView.findViewById(R.id.yard_content_text);
    }
    
    /**
     * The bean must be non-null because it is dereferenced at once. The title is rebuilt on every
     * call, and the body is either hidden or rebuilt from scratch.
     */
    public void setMomentDetail(FeedInfoBean bean) {
        this.feedInfo = bean;

        String title = feedInfo.getForum_title();
        ArrayList<FeedInfoTipsBean> tips = feedInfo.getTips();
        // SpannableHelper receives the context cast to Activity, so a non-Activity context throws
        // ClassCastException here.
        CharSequence spanned = SpannableHelper.buildTitleText((Activity) context, title, tips, null);
        titleText.setText(spanned, TextView.BufferType.SPANNABLE);

        String content = feedInfo.getForum_content();
        if (StringUtils.isBlank(content)) {
            richContent.setVisibility(GONE);
        } else {
            richContent.setVisibility(VISIBLE);
            // Clearing before loading keeps a second bind from appending its items after the
            // previous post's views.
            richContent.clearContent();
            loadRichContent(content);
        }
    }

    private void loadRichContent(String content) {
        // Because of subscribeOn(io), parsing runs off the main thread. observeOn delivers the
        // items to the main thread in list order, which keeps the body in the same order as the
        // JSON.
        Observable.create(new ObservableOnSubscribe<RichEditData>() {
            @Override
            public void subscribe(ObservableEmitter<RichEditData> emitter) {
                try {
                    List<RichEditData> list = parseRichContent(content);
                    // A null or empty list emits no items, but the stream still completes, so the
                    // loading indicator is dismissed.
                    if (list != null && !list.isEmpty()) {
                        for (RichEditData data : list) {
                            emitter.onNext(data);
                        }
                    }
                    emitter.onComplete();
                    richContent.setEditDatas(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }   
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RichEditData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((BaseActivity) context).showLoading(false);
                    }

                    @Override
                    public void onNext(RichEditData t) {
                        addRichEditData(t);
                    }

                    @Override
                    public void onComplete() {
                        ((BaseActivity) context).dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        richContent.setVisibility(GONE);
                        ((BaseActivity) context).dismissLoading();
                    }

                    private void addRichEditData(RichEditData richEdit) {
                        // Every item goes at getLastIndex, so each new view is appended after the
                        // ones already added. A type string that matches none of the known kinds
                        // is routed to addUnknownView.
                        switch (RichEditData.RichInputType.fromValue(richEdit.getType())) {
                            case txt:
                                richContent.addTextView(richContent.getLastIndex(), richEdit.getContent());
                                break;
                            case link:
                                richContent.addLinkView(richContent.getLastIndex(), richEdit);
                                break;
                            case img:
                                richContent.addImageView(richContent.getLastIndex(), richEdit);
                                break;
                            case video:
                                richContent.addVideoView(richContent.getLastIndex(), richEdit);
                                break;
                            case unknown:
                                richContent.addUnknownView(richContent.getLastIndex(), richEdit);
                                break;
                        }
                    }

                });

    }

    /**
     * Builds one RichEditData per JSON element from its "type" field, and blank input gives an
     * empty list. For example,
     * [{"type":"txt","content":"\n"},{"type":"img","url":"u","width":"300","height":"x"}] yields a
     * single img item with width 300 and height 0. The txt element is dropped and the bad height
     * falls back to 0. Elements of an unrecognised type are still added, carrying only their type.
     */
    private List<RichEditData> parseRichContent(String content) {
        List<RichEditData> datas = new ArrayList<>();
        if (!StringUtils.isBlank(content)) {
            // Malformed JSON throws here, and the exception propagates to the catch in
            // loadRichContent.
            JSONArray objects = JSONArray.parseArray(content);
            if (objects != null && !objects.isEmpty()) {
                for (int i = 0; i < objects.size(); i++) {
                    JSONObject object = objects.getJSONObject(i);
                    String type = object.getString("type");
                    RichEditData data = new RichEditData(type);
                    switch (RichEditData.RichInputType.fromValue(type)){
                        case txt:
                            String txt = object.getString("content");
                            // Using continue skips the add below, so text that is blank or exactly
                            // one newline produces no view at all.
                            if (StringUtils.isBlank(txt) || txt.equals("\n"))
                                continue;
                            data.setContent(object.getString("content"));
                            data.setSize(parseSize(object.getString("size")));
                            data.setColor(object.getString("color"));
                            break;
                        case link:
                            data.setTitle(object.getString("title"));
                            data.setUrl(object.getString("url"));
                            data.setSize(parseSize(object.getString("size")));
                            data.setColor(object.getString("color"));
                            break;
                        case img:
                            data.setUrl(object.getString("url"));
                            data.setImageType(object.getString("imageType"));
                            data.setWidth(parseWidth(object.getString("width")));
                            data.setHeight(parseHeight(object.getString("height")));
                            break;
                        case video:
                            data.setUrl(object.getString("url"));
                            data.setTitle(object.getString("title"));
                            data.setPlaceholderUrl(object.getString("placeholderUrl"));
                            data.setWidth(parseWidth(object.getString("width")));
                            data.setHeight(parseHeight(object.getString("height")));
                            data.setLength(object.getString("length"));
                            break;
                    }
                    datas.add(data);
                }
            }
        }

        return datas;
    }


    /**
     * Returns 0 for any text Integer.parseInt rejects. A null width also gives 0, because parseInt
     * reports null as a NumberFormatException.
     */
    private int parseWidth(String width) {
        int w = 0;
        try {
            w = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return w;
    }

    /**
     * Float.parseFloat throws NullPointerException rather than NumberFormatException when given
     * null, which is why both are caught. A missing "size" therefore becomes 0.
     */
    private float parseSize(String size) {
        float v = 0;
        try {
            v = Float.parseFloat(size);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Parses the height the same way as parseWidth, with 0 as the fallback for null or non-numeric
     * text.
     */
    private int parseHeight(String height) {
        int h = 0;
        try {
            h = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return h;
    }

}
