/*
 * Shows one tag's detail screen: it starts from a tag passed in the intent, draws it at once, then
 * fetches fresh detail through TagDetailDataUtils and redraws. From this screen the user can join
 * the tag, quit it after a confirmation dialog, share it, toggle its push setting or open its
 * picture full size. Each network action keeps its live service in a field, cancels any earlier
 * one before starting and clears the field in its own callback; onDestroy cancels the detail, quit
 * and join requests and drops queued handler messages. v2Tags, tagInfo and push hold the shared
 * state that notifyTagInfo renders, and a scroll listener fades the title bar in as the content
 * scrolls.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.MsgTagLoginAction;
import com.evmebex.android.clickaction.aliaction.MsgTagSignoutAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.NewTagJoinService;
import com.evmebex.android.core.services.NewTagQuitService;
import com.evmebex.android.core.services.NewTagSetPushService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.TagDetailDataUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.obserscrollview.ScrollViewListener;
import com.evmebex.android.widget.pullToZoom.PullToZoomScrollViewEx;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ScrollViewListener so the pull-to-zoom scroll view reports scroll offsets, which
 * drive the title bar fade.
 */
public class TagDetailActivity extends BaseActivity implements ScrollViewListener {

    private View loadingFailView;
    private View dataView;
    private TextView btnReload;

    private View titleView;
    private TextView txtTitle;
    private ImageView ivRight;
    private ImageView ivRight2;
    private PullToZoomScrollViewEx scrollView;
    private View zoomView;
    private View headerView;
    private View contentView;
    private ImageView mTopZoomBg;

    private ImageView tagAvatar;
    private TextView tagName;
    private TextView tagNum;

    private TextView txtTagIntro;
    private TextView tagFrom;
    private TextView txtJoinTag;

    private View pushLayoutView;
    private ImageView tagPush;

    /**
     * The tag being shown; it is replaced by the fetched or joined tag, and every request reads
     * its id.
     */
    private V2Tags v2Tags;
    /**
     * Wrapper around v2Tags that also carries the push setting and the is_new flag, which picks
     * the join button's text and what a tap on it does.
     */
    private V2TagInfo tagInfo;

    /**
     * Set from the isTagDetail extra; when true the quit and share icons are shown, and the detail
     * request passes 1 instead of 0.
     */
    private boolean isDetail;

    /**
     * Push setting as a string, taken from fetched or joined tag info, compared against "0" and
     * flipped by the push switch before it is sent.
     */
    private String push;

    private CommonDialog commonDialog;

    private CommonListDialog commonListDialog;

    private NewTagQuitService tagQuit;
    private NewTagJoinService joinService;

    /**
     * Message codes for mHandler; MSG_TOAST carries the text to show in msg.obj.
     */
    private final int MSG_TOAST = 1;

    private final int MSG_JOIN_TAG = 2;

    /**
     * Created in onCreate on the main thread, so service callbacks can post toasts and the delayed
     * screen change to the UI thread through it.
     */
    private Handler mHandler;

    private NewTagSetPushService setPushService;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra or a tag with an empty id ends the screen before any layout is set, so
        // none of the setup below runs.
        v2Tags = (V2Tags)getIntent().getSerializableExtra("tag_info");
        isDetail = getIntent().getBooleanExtra("isTagDetail", false);
        if (v2Tags == null || StringUtils.isEmptyOrNull(v2Tags.getId())) {
            finish();
        } else {
            // Wraps the passed tag so notifyTagInfo can render it right away, before the network
            // result arrives.
            tagInfo = new V2TagInfo();
            tagInfo.setTaginfo(v2Tags);
            setContentView(R.layout.activity_tag_detail);
            initHandler();

            Map<String, String> pageMaps = new HashMap<>();
            pageMaps.put("page_name", "message_tag_detail");
            pageMaps.put("tag_id", v2Tags.getId());
            setPageHitParams(pageMaps);

            // Renders the intent's tag first and only then starts the fetch, so the screen is
            // filled while the request runs.
            notifyTagInfo();
            load();
        }
    }

    private void initHandler() {
        // Returning false lets the Handler's own handleMessage run as well, which does nothing in
        // a plain Handler.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_TOAST:
                            if (null != msg.obj) {
                                ToastUtil.show(
                                        TagDetailActivity.this,
                                        msg.obj.toString());
                            }
                            break;
                        // Sent one second after a successful join: cancels the success toast,
                        // opens TagInfoActivity with the joined tag and closes this screen.
                        case MSG_JOIN_TAG:
                            ToastUtil.cancel();
                            Intent in = new Intent(TagDetailActivity.this, TagInfoActivity.class);
                            in.putExtra("tag_info", (java.io.Serializable) v2Tags);
                            startActivity(in);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Dropping all queued messages stops a pending MSG_JOIN_TAG from opening
            // TagInfoActivity after this screen is gone; nulling the field makes later service
            // callbacks skip posting.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        TagDetailDataUtils.getInstance().cancelTagDetailService();
        if (commonListDialog != null) {
            commonListDialog.dismiss();
            commonListDialog = null;
        }

        if (null != tagQuit) {
            tagQuit.cancel();
            tagQuit = null;
        }
        if (null != joinService) {
            joinService.cancel();
            joinService = null;
        }
        push = "";
        isDetail = false;
        super.onDestroy();
    }

    /**
     * Sends message 6 to baseHandler, asks TagDetailDataUtils for the tag, and sends message 7
     * once the callback arrives. Any V2TagInfo result replaces tagInfo, but v2Tags, push and the
     * views change only when its tag has a non-empty id. A result flagged invalid swaps the data
     * view for the failure view on the UI thread.
     */
    private void load() {
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(6);
        }
        TagDetailDataUtils.getInstance().getTagInfo(this, v2Tags.getId(), isDetail ? 1 : 0, (data, isNewdataOrValid, msg) -> {
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(7);
            }
            if (isNewdataOrValid) {
                if (data != null && data instanceof V2TagInfo) {
                    tagInfo = (V2TagInfo) data;
                    if (tagInfo != null && tagInfo.getTaginfo() != null
                            && !StringUtils.isEmptyOrNull(tagInfo.getTaginfo().getId())) {
                        v2Tags = tagInfo.getTaginfo();
                        push = tagInfo.getPush();
                        notifyTagInfo();
                    }
                }
            } else {
                runOnUiThread(() -> {
                    loadingFailView.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * The title bar starts fully transparent and onScrollChanged raises its alpha. The quit and
     * share icons stay hidden until notifyTagInfo finds isDetail true.
     */
    @Override
    protected void initData() {
        titleView = findViewById(R.id.title_bg);
        titleView.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        titleView.setAlpha(0);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setOnClickListener(this);
        ivRight.setImageResource(R.drawable.icon_tag_quit);
        ivRight.setVisibility(View.GONE);
        ivRight2 = (ImageView) findViewById(R.id.iv_title_right2);
        ivRight2.setOnClickListener(this);
        ivRight2.setImageResource(R.drawable.icon_feeddetial_share);
        ivRight2.setVisibility(View.GONE);
    }

    /**
     * Inflates three separate layouts and hands them to the pull-to-zoom view as zoom background,
     * header and content. Every later lookup of a content widget goes through contentView.
     */
    @Override
    protected void initViews() {
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.tag_detail_scrollview);
        scrollView.setScrollViewListener(this);
        titleView = findViewById(R.id.title_container);
        zoomView = LayoutInflater.from(this).inflate(R.layout.scroll_zoom_group_card, null, false);
        headerView = LayoutInflater.from(this).inflate(R.layout.scroll_header_tag_card, null, false);
        contentView = LayoutInflater.from(this).inflate(R.layout.scroll_content_tag_card, null, false);

        mTopZoomBg = (ImageView) zoomView.findViewById(R.id.top_bg);
        tagAvatar = (ImageView) headerView.findViewById(R.id.tagAvatar);
        tagAvatar.setOnClickListener(this);
        tagName = (TextView) headerView.findViewById(R.id.tagName);
        tagNum = (TextView) headerView.findViewById(R.id.tagNum);

        dataView = contentView.findViewById(R.id.dataView);
        txtTagIntro = (TextView) contentView.findViewById(R.id.txtTagIntro);
        tagFrom = (TextView) contentView.findViewById(R.id.tagFrom);
        txtJoinTag = (TextView) contentView.findViewById(R.id.txt_join_Tag);
        txtJoinTag.setOnClickListener(this);

        pushLayoutView = contentView.findViewById(R.id.receive_push_layout);
        pushLayoutView.setVisibility(View.GONE);
        tagPush = (ImageView) contentView.findViewById(R.id.btn_tag_push);
        tagPush.setOnClickListener(this);

        loadingFailView = contentView.findViewById(R.id.loadingFailView);
        btnReload = (TextView) contentView.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(this);

        scrollView.setHeaderView(headerView);
        // The header is screen width by 270 dp, with the height converted to pixels for the device
        // density.
        scrollView.setHeaderViewSize(MyApplication.getInstance().getScreen_width(), SysUtils.dip2px(this, 270));

        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        scrollView.setParallax(false);
        scrollView.setHideHeader(false);
        scrollView.setZoomEnabled(true);

    }

    /**
     * Copies the fields of v2Tags into the title, header and content views, and loads the tag
     * picture into both the avatar and the zoom background, with the given drawables as fallbacks.
     */
    private void notifyTagInfo() {
        if (v2Tags != null) {
            txtTitle.setText(v2Tags.getName());
            tagName.setText(v2Tags.getName());
            tagNum.setText(MessageFormat.format(getResources().getString(R.string.a_0199), v2Tags.getGouhao()));

            txtTagIntro.setText(v2Tags.getDescription());

            tagFrom.setText(v2Tags.getCome_from());

            ImageLoaderUtils.getInstance().loadGroupAvatarAndBlurBg(v2Tags.getPic(), tagAvatar, mTopZoomBg, R.drawable.icon_tag_default,
                    R.drawable.icon_tag_default, R.drawable.img_toutu_personalgroup, R.drawable.img_toutu_personalgroup);
            // Button text: isDetail always gets a_1034. Otherwise a missing tagInfo or an is_new
            // other than 0 gets a_0235, and is_new 0 gets a_1034, matching onClick, which opens
            // TagInfoActivity only when is_new is 0.
            if (isDetail) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.VISIBLE);
                txtJoinTag.setText(getResources().getString(R.string.a_1034));
            } else {
                if (tagInfo == null || tagInfo.getIs_new() != 0) {
                    txtJoinTag.setText(getResources().getString(R.string.a_0235));
                } else {
                    txtJoinTag.setText(getResources().getString(R.string.a_1034));
                }
                ivRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends message 6 to baseHandler, replaces any running quit request with a new one for the
     * current tag id, and queues it.
     */
    private void quitTag() {
        if (v2Tags != null) {
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(6);
            }
            if (null != tagQuit) {
                tagQuit.cancel();
                tagQuit = null;
            }
            tagQuit = new NewTagQuitService(this);
            tagQuit.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), v2Tags.getId());
            // The callback clears the service field before anything else, then sends message 7
            // whatever the result.
            tagQuit.setCallback((isSucc, content, errMsg) -> {
                if (tagQuit != null) {
                    tagQuit.cancel();
                    tagQuit = null;
                }
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(7);
                }
                if (isSucc) {
                    // Removes the tag locally first, then checks the app's tag list. Only a
                    // non-empty list leads to the toast and to closing every activity except
                    // MainActivity; an empty list is only logged.
                    TagUtils.removeTagByIds(v2Tags.getId());
                    ArrayList<V2TagWithState> list = MyApplication.getInstance().getTagList();
                    if (list != null && !list.isEmpty()) {
                        runOnUiThread(() -> ToastUtil.show(TagDetailActivity.this, getResources().getString(R.string.a_0567)));
                        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                    } else {
                        log.i("quitTag", "No tags");
                    }
                }
            });
            ServiceManager.getInstance().addRequest(tagQuit);
            // The sign-out action is recorded as soon as the request is queued, whatever the
            // request's result.
            MsgTagSignoutAction action = new MsgTagSignoutAction(this);
            action.setParams(v2Tags.getId());
            action.onRecord();
        }
    }

    /**
     * @Title: onQuitTagClick
     * @Description: 点击退出标签，确认后退出
     * @return: void
     */
    private void onQuitTagClick() {
        // Without a network connection only a toast appears and no dialog opens.
        boolean netType = SysUtils.isNetWorkConnected(this);
        if (!netType) {
            ToastUtil.show(this, getResources().getString(R.string.a_0129));
        } else {
            // Any dialog still showing is closed first, so only one confirmation is on screen at a
            // time.
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
                commonDialog = null;
            }
            String title = getResources().getString(R.string.a_0112);
            String rightButtonStr = getResources().getString(R.string.a_0173);
            String leftButtonStr = getResources().getString(R.string.a_0160);
            String content = getResources().getString(R.string.a_0035);
            // The tag name is wrapped in curly quotes and put into the a_0035 format, e.g. name
            // Cats becomes “Cats” inside that text.
            content = String.format(content, "“" + v2Tags.getName() + "”");

            commonDialog = new CommonDialog.Builder(this)
                    .setTitle("")
                    .setContent(content)
                    .setContentSize(17)
                    .setContentGravity(Gravity.CENTER_HORIZONTAL)
                    .setRightButtonInterface(rightButtonStr, v -> {
                        // The dialog is dismissed before quitTag starts the request; the left
                        // button only dismisses it.
                        commonDialog.dismiss();
                        quitTag();
                    })
                    .setLeftButtonInterface(
                            leftButtonStr,
                            v -> commonDialog.dismiss())
                    .show();
        }
    }

    /**
     * @Title: showShareTag
     * @Description: 分享标签
     * @return: void
     */
    private void showShareTag() {
        // Shares only when the tag has a share URL that WebViewUtils classifies as SHARE and can
        // turn into a ShareEntity; otherwise the tap does nothing.
        String url = v2Tags == null ? null : v2Tags.getShareurl();
        if (!StringUtils.isEmptyOrNull(url)) {
            AppConstants.WEBVIEW_ACTION action = WebViewUtils.getWebViewAction(url);
            if (action == AppConstants.WEBVIEW_ACTION.SHARE) {
                ShareEntity entity = WebViewUtils.getShareEntity(url);
                if (entity != null) {
                    entity.setClick_type(3);
                    // ext is the JSON of the entity itself, taken after click_type is set to 3, so
                    // the JSON includes that value.
                    entity.setExt(JSON.toJSONString(entity));
                    ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), entity, null);
                }
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                onQuitTagClick();
                break;
            case R.id.iv_title_right2:
                showShareTag();
                break;
            case R.id.btn_tag_push:
                // Flips push before the request: "0" becomes "1" with the switch_off image, and
                // any other value becomes "0" with switch_on. setTagPush then sends the new value.
                if (push.equalsIgnoreCase("0")) {
                    push = "1";
                    tagPush.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
                } else {
                    push = "0";
                    tagPush.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
                }
                setTagPush();
                break;
            case R.id.txt_join_Tag:
                // When is_new is 0 this only opens TagInfoActivity and keeps this screen open;
                // otherwise it runs the join request.
                if (tagInfo != null && tagInfo.getIs_new() == 0) {
                    Intent in = new Intent(this, TagInfoActivity.class);
                    in.putExtra("tag_info", (java.io.Serializable) v2Tags);
                    startActivity(in);
                } else {
                    joinTag();
                }
                break;
            case R.id.btnReload:
                // Restores the data view before reloading; load swaps the views back if the fetch
                // fails again.
                loadingFailView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
                load();
                break;
            case R.id.tagAvatar:
                if (v2Tags != null) {
                    Intent intent = new Intent(this, ShowBigImageActivity.class);
                    // ShowBigImageActivity receives either the picture URL or, when there is no
                    // picture, the default tag drawable id.
                    if (!StringUtils.isEmptyOrNull(v2Tags.getPic())) {
                        intent.putExtra("url", v2Tags.getPic());
                    } else {
                        intent.putExtra("default_res", R.drawable.icon_tag_default);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * @Title: joinTag
     * @Description: 加入标签
     * @return: void
     */
    private void joinTag() {
        // Records the join action before the request, then sends message 6 and replaces any
        // running join service with a new one.
        MsgTagLoginAction mMsgTagLoginAction = new MsgTagLoginAction(this);
        mMsgTagLoginAction.setParams(v2Tags.getId());
        mMsgTagLoginAction.onRecord();
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(6);
        }
        if (null != joinService) {
            joinService.cancel();
            joinService = null;
        }
        joinService = new NewTagJoinService(this);
        joinService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), v2Tags.getId());
        // The callback clears the service field and sends message 7 before it looks at the result.
        joinService.setCallback((isSucc, content, errMsg) -> {
            if (joinService != null) {
                joinService.cancel();
                joinService = null;
            }
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(7);
            }
            if (isSucc) {
                // A success without a V2TagInfo payload does nothing further, not even a toast.
                if (null != content && content instanceof V2TagInfo) {
                    tagInfo = (V2TagInfo) content;
                    push = tagInfo.getPush();
                    v2Tags = tagInfo.getTaginfo();
                    notifyTagInfo();
                    // Adds the joined tag to the local tag list, shows the success toast and, 1000
                    // ms later, moves on through MSG_JOIN_TAG.
                    V2TagWithState v2TagWithState = new V2TagWithState();
                    v2TagWithState.setTaginfo(v2Tags);
                    TagUtils.addTag(v2TagWithState);
                    ToastUtil.show(TagDetailActivity.this,
                            R.drawable.icon_release_success,
                            getResources().getString(R.string.a_1047));
                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(MSG_JOIN_TAG,
                                1000);
                    }
                }
            } else {
                // The failure text goes through mHandler, so the toast is shown on the main
                // thread.
                if (null != mHandler && errMsg != null) {
                    mHandler.obtainMessage(MSG_TOAST,
                            errMsg.getErrorMsg()).sendToTarget();
                }
            }
        });
        ServiceManager.getInstance().addRequest(joinService);
    }

    /**
     * @Title: setTagPush
     * @Description: 设置标签推送开关，成功后同步到缓存
     * @return: void
     */
    private void setTagPush() {
        // Replaces any running push request. push and the switch image were already changed in
        // onClick, and the failure branch does not reset them; it only shows the error text.
        if (null != setPushService) {
            setPushService.cancel();
            setPushService = null;
        }
        setPushService = new NewTagSetPushService(this);
        setPushService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), v2Tags.getId(),
                push);
        setPushService.setCallback((isSucc, content, errMsg) -> {
            if (setPushService != null) {
                setPushService.cancel();
                setPushService = null;
            }
            if (isSucc) {
                // On success the cached detail under "tag_detail" plus the id, e.g. tag_detail42
                // for id 42, gets the new push value and is stored again with -1 as its last
                // argument. If no V2TagInfo entry is cached there, nothing is written.
                CacheData tagDetail = CacheManager.getInstance().getCache("tag_detail" + v2Tags.getId());
                if (tagDetail != null && tagDetail.getData() != null && tagDetail.getData() instanceof V2TagInfo) {
                    V2TagInfo info = (V2TagInfo) tagDetail.getData();
                    info.setPush(push);
                    CacheManager.getInstance().addCache(
                            new CacheData<V2TagInfo>("tag_detail" + v2Tags.getId(), info, -1));
                }
            } else {
                if (null != mHandler && errMsg != null) {
                    mHandler.obtainMessage(MSG_TOAST,
                            errMsg.getErrorMsg()).sendToTarget();
                }
            }
        });
        ServiceManager.getInstance().addRequest(setPushService);
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Alpha grows with scroll offset and is capped at 0.8: t 300 gives 0.5, t 480 reaches 0.8,
        // and t 900 would give 1.5 but is capped to 0.8.
        float alpha = Math.min(0.8f, (float) t / 600);
        titleView.setAlpha(alpha);
    }

    @Override
    public boolean onScrollTop(ScrollView who) {
        // Back at the top, the title bar becomes fully transparent again.
        titleView.setAlpha(0.0f);
        return false;
    }

    @Override
    public boolean onScrollBottom(ScrollView who) {
        return false;
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static CommonDialog getQuitDialog(TagDetailActivity activity) {
        return activity.commonDialog;
    }

    /**
     * Static so callers outside the class can start the quit request for a given screen.
     */
    public static void quitTag(TagDetailActivity activity) {
        activity.quitTag();
    }

    /**
     * Returns the load-failure view; getLoadingView returns dataView, the view that a failed load
     * hides.
     */
    public static View getErrorView(TagDetailActivity activity) {
        return activity.loadingFailView;
    }

    public static View getLoadingView(TagDetailActivity activity) {
        return activity.dataView;
    }

    public static ImageView getIconView(TagDetailActivity activity) {
        return activity.tagAvatar;
    }

    public static V2Tags getTagInfo(TagDetailActivity activity) {
        return activity.v2Tags;
    }

    /**
     * Assigns and returns the new tag without redrawing; call refreshUi afterwards to show it.
     */
    public static V2Tags setTagInfo(TagDetailActivity activity, V2Tags tags) {
        return activity.v2Tags = tags;
    }

    public static void refreshUi(TagDetailActivity activity) {
        activity.notifyTagInfo();
    }

    /**
     * The four handler accessors all return the same baseHandler, and the two log accessors return
     * the same log.
     */
    public static Handler getHandler(TagDetailActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandlerAlt(TagDetailActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getMessageHandler(TagDetailActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getUiHandler(TagDetailActivity activity) {
        return activity.baseHandler;
    }

    public static LogUtils getLogUtils(TagDetailActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtilsAlt(TagDetailActivity activity) {
        return activity.log;
    }
}
