/*
 * Shows one news article: it fetches the article by id, renders its HTML body in a WebView under a
 * comment bar and a share button, and can show a bar for joining the article's tag. onCreate reads
 * the id from the intent, records the visit and starts ArticleDetailService. The result is stored
 * in mV2NewsDetailEntity, and a MSG_ON_DETAIL_REFRESH message on mHandler fills the page, comment
 * marquee, comment count and share data. Every link the page opens goes to
 * shouldOverrideUrlLoading, which routes it by action to other screens, to sharing, to photo
 * browsing or to an album pick. A picked image is uploaded through OssAsyncService, and the page
 * receives the upload result through a JavaScript call. Each request service is held in a field
 * and is cancelled before it is replaced and again in onDestroy.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.H5Action;
import com.evmebex.android.clickaction.aliaction.PgcDetailAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.BrowsePhotoEntity;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ArticleDetailService;
import com.evmebex.android.core.services.NewTagJoinService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.UrlEncodeUtils;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.widgets.webview.CommonWebView;
import com.evmebex.android.widgets.marqueeview.MarqueeView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity {
    /**
     * Created on the UI thread in onCreate. Several callbacks recreate it with initHandler when it
     * is null, because onDestroy sets it to null.
     */
    private Handler mHandler;
    /**
     * Filled from the article's share URL when the detail refreshes, or by SHARE and SHOW_SHARE
     * page actions. showShare does nothing while it is null.
     */
    private ShareEntity mShareEntity;
    private CommonWebView mWebview;
    private ProgressBar mProgressbar;
    private View mLoadingFailView;
    private V2NewsDetailEntity mV2NewsDetailEntity;
    private ImageView mIvTitleRight;
    /**
     * Holds the page-supplied value from an UPLOAD_IMAGE action. After an upload succeeds, it is
     * put in front of "('etag')" and run as JavaScript. It must stay set while the album screen is
     * open.
     */
    private String fileUploadJs;
    private View comment_layout;
    /**
     * The article id. The "new_id" extra sets it, but a MixedFlowEntity extra replaces it. It is
     * sent to the detail request and to the comment list, and it is used as the share ext.
     */
    private String newId;
    private String tagId;
    private boolean isFromGameArea;
    private boolean isFromSplash;
    /**
     * Present when the activity is opened from a mixed feed or from a nested ENTER_NEWSDETAIL
     * action. Supplies the tag name and icon for the join bar.
     */
    private MixedFlowEntity mixedFlowEntity;
    private NewTagJoinService joinService;
    private MarqueeView mMarqueeView;
    private ArticleDetailService detailService;
    private OssAsyncService ossAsyncService;
    private View news_comment_hint;
    private TextView comment_number;
    private RelativeLayout mNewsTagJoinSub;
    private ImageView mNewsTagIcon;
    private TextView mNewsTagName;
    private Button mNewsTagJoinSubmint;

    /**
     * Request code for the album pick started by startPhoneAlbumSelect. onActivityResult tells it
     * apart from REQUEST_COMMENT_LIST (1).
     */
    private final int REQUEST_ADD_PHOTO = 3;
    private final int MSG_TOAST = 1;
    private final int MSG_ON_DETAIL_REFRESH = 2;
    private final int MSG_ON_DETAIL_REFRESH_FAIL = 3;
    private final int MSG_SHOW_DIALOG = 4;
    private final int MSG_DISMISS_DIALOG = 4;
    /**
     * Request code for NewsCommentListActivity. A RESULT_OK reply carries the new comment total.
     */
    private final int REQUEST_COMMENT_LIST = 1;
    /**
     * The MIME type passed to loadData with the article body. The separate "utf-8" argument is the
     * encoding.
     */
    private final String MIME_TYPE = "text/html; charset=UTF-8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without an article id there is nothing to load, so the activity finishes before setting
        // a layout. Otherwise the layout is set first, then the handler is created, so the detail
        // callback always finds mHandler ready.
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        if (it != null) {
            newId = it.getStringExtra("new_id");
            tagId = it.getStringExtra("tag_id");
            isFromGameArea = it.getBooleanExtra("isFromGameArea", false);
            isFromSplash = it.getBooleanExtra("Splash", false);
            mixedFlowEntity = (MixedFlowEntity) it.getParcelableExtra("mixedFlowEntity");
            // The entity's information and tag ids override any plain extras, even when the
            // entity's values are empty.
            if(mixedFlowEntity != null) {
                newId = mixedFlowEntity.getInformation_id();
                tagId = mixedFlowEntity.getTag_id();
            }
        }
        if (StringUtils.isEmptyOrNull(newId)) {
            finish();
        } else {
            // Records the article view with its id before the content loads, so the view counts
            // even if the load fails.
            PgcDetailAction action = new PgcDetailAction(this);
            action.setParams(newId);
            action.onRecord();
            setContentView(R.layout.activity_newstab_detail);
            initHandler();
            loadDetailFromServer();
        }
    }

    /**
     * Builds the UI-thread handler that all view updates go through. It always returns false. The
     * message codes are compared in order: refresh, toast, refresh-fail, then the progress step.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // Runs after a successful detail load and again after a new comment total
                    // arrives. Each run reloads the body into the WebView and restarts the
                    // marquee. It relies on initViews having already set news_comment_hint,
                    // mMarqueeView and comment_number.
                    if (msg.what == MSG_ON_DETAIL_REFRESH) {
                        if (mV2NewsDetailEntity != null) {
                            // Raises a progress below 60 to 50 once the data has arrived. For
                            // example, 10 becomes 50, while 70 is left alone.
                            if (mProgressbar != null && mProgressbar.getVisibility() == View.VISIBLE && mProgressbar.getProgress() < 60) {
                                mProgressbar.setProgress(50);
                            }
                            if (mWebview == null) {
                                initWebView();
                            }
                            mWebview.setVisibility(View.VISIBLE);

                            // Looked up again here in case the refresh runs before initViews has
                            // stored the view.
                            if (comment_layout == null) {
                                comment_layout = NewsDetailActivity.this.findViewById(R.id.comment_layout);
                            }

                            comment_layout.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmptyOrNull(mV2NewsDetailEntity.getBody())) {
                                // For data that is not base64, WebView.loadData reads
                                // percent-escapes. The body is therefore encoded first, so that
                                // characters such as '%' or '#' in the HTML are not misread.
                                mWebview.loadData(UrlEncodeUtils.encode(mV2NewsDetailEntity.getBody()), MIME_TYPE, "utf-8");
                            }
                            // A non-empty comment list scrolls through the marquee and hides the
                            // empty-comments hint. A null or empty list shows the hint instead.
                            if (mV2NewsDetailEntity.getComment_list() != null && mV2NewsDetailEntity.getComment_list().size() > 0) {
                                news_comment_hint.setVisibility(View.GONE);
                                mMarqueeView.setVisibility(View.VISIBLE);
                                mMarqueeView.startWithList(mV2NewsDetailEntity.getComment_list());
                            } else {
                                news_comment_hint.setVisibility(View.VISIBLE);
                                mMarqueeView.setVisibility(View.GONE);
                            }
                            // A share URL from the server replaces any share entity the page set
                            // earlier. With no share URL, the earlier entity, if any, is kept.
                            if (!StringUtils.isEmptyOrNull(mV2NewsDetailEntity.getShareurl())) {
                                mShareEntity = WebViewUtils.getShareEntity(mV2NewsDetailEntity.getShareurl());
                            }
                            if (null != mIvTitleRight) {
                                mIvTitleRight.setVisibility(View.VISIBLE);
                            }
                            // A total of "0" (in any letter case) shows string a_0201 instead of
                            // the number. A null or empty total leaves the label unchanged.
                            if (!StringUtils.isEmptyOrNull(mV2NewsDetailEntity.getComments_total())) {
                                if (!mV2NewsDetailEntity.getComments_total().equalsIgnoreCase("0")) {
                                    comment_number.setText(mV2NewsDetailEntity.getComments_total());
                                } else {
                                    comment_number.setText(NewsDetailActivity.this.getString(R.string.a_0201));
                                }
                            }
                        }
                    } else if (msg.what == MSG_TOAST) {
                        if (msg.obj != null) {
                            ToastUtil.show(NewsDetailActivity.this, msg.obj.toString());
                        }
                    } else if (msg.what == MSG_ON_DETAIL_REFRESH_FAIL) {
                        // Marks the load as done, then hides the WebView and comment bar and shows
                        // the retry view. The message sent 200 ms later finds the progress at 100,
                        // so the step branch leaves it unchanged.
                        mProgressbar.setProgress(100);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_DIALOG, 200);
                        mWebview.setVisibility(View.GONE);
                        comment_layout.setVisibility(View.GONE);
                        mLoadingFailView.setVisibility(View.VISIBLE);
                    } else if (msg.what == MSG_SHOW_DIALOG) {
                        if (mProgressbar != null && mProgressbar.getVisibility() == View.VISIBLE) {
                            int progress = mProgressbar.getProgress();
                            if (progress <= 10) {
                                mProgressbar.setProgress(10);
                            } else if (progress > 10 && progress < 90) {
                                mProgressbar.setProgress(progress + 10);
                            } else if (progress >= 90 && progress < 98) {
                                mProgressbar.setProgress(progress + 2);
                            }
                        }
                    } else if (msg.what == MSG_DISMISS_DIALOG) {
                        if (mProgressbar != null) {
                            mProgressbar.setVisibility(View.GONE);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the fixed title and wires the back and share icons to onClick. The share icon stays
        // as it is in the layout until a detail refresh makes it visible.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0207));
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_title_left);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mIvTitleRight = (ImageView) findViewById(R.id.iv_title_right);
        mIvTitleRight.setImageResource(R.drawable.icon_feeddetial_share);
        mIvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // Looks up the views, hides the retry view and the comment bar until a detail load decides
        // their state, then sets up the marquee, the tag-join bar and the WebView.
        mProgressbar = (ProgressBar) findViewById(R.id.progress_bar);
        mLoadingFailView = findViewById(R.id.loading_fail_layout);
        mLoadingFailView.setVisibility(View.GONE);
        mLoadingFailView.setOnClickListener(this);
        comment_layout = findViewById(R.id.comment_layout);
        comment_layout.setVisibility(View.GONE);
        comment_layout.setOnClickListener(this);
        mMarqueeView = (MarqueeView) findViewById(R.id.marqueeview);
        news_comment_hint = findViewById(R.id.news_comment_hint);
        comment_number = (TextView) findViewById(R.id.comment_number);

        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View textView) {
                // Tapping any marquee item opens the full comment list. The list screen's result
                // comes back to onActivityResult under REQUEST_COMMENT_LIST.
                if (!StringUtils.isEmptyOrNull(newId)) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsCommentListActivity.class);
                    intent.putExtra("new_id", newId);
                    if (!StringUtils.isEmptyOrNull(tagId)) {
                        intent.putExtra("tag_id", tagId);
                    }
                    startActivityForResult(intent, REQUEST_COMMENT_LIST);
                }

            }
        });

        mNewsTagJoinSub = (RelativeLayout) findViewById(R.id.news_join_sub);
        mNewsTagIcon = (ImageView) findViewById(R.id.news_tag_icon);
        mNewsTagName = (TextView) findViewById(R.id.news_tag_name);
        mNewsTagJoinSubmint = (Button) findViewById(R.id.news_join_submint);

        mNewsTagJoinSub.setOnClickListener(this);
        mNewsTagJoinSubmint.setOnClickListener(this);

        // Opening from the splash screen always hides the join bar, even when isFromGameArea is
        // also set.
        if (isFromSplash) {
            mNewsTagJoinSub.setVisibility(View.GONE);
        } else if (isFromGameArea) { //游戏页面进入的显示加入TAG,否在不显示任何东西
            // A tag found in the app's local tag list counts as already joined, so the bar is
            // hidden and the button text is still switched. Otherwise the bar offers to join.
            if (MyApplication.getInstance().findTagById(tagId) != null) {
                mNewsTagJoinSub.setVisibility(View.GONE);
                mNewsTagJoinSubmint.setText(R.string.a_1352);
            } else {
                mNewsTagJoinSub.setVisibility(View.VISIBLE);
                mNewsTagJoinSubmint.setText(R.string.a_0232);
            }
            // Only a mixed-feed entry supplies a tag name and icon. Without one, the bar keeps the
            // layout's defaults.
            if (mixedFlowEntity != null) {
                mNewsTagName.setText(mixedFlowEntity.getTag_name());
                ImageLoaderUtils.getInstance().load(mixedFlowEntity.getTag_icon(), mNewsTagIcon, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            }
        } else {
            mNewsTagJoinSub.setVisibility(View.GONE);
        }
        // Sets up the WebView here, so the refresh handler only calls initWebView when mWebview is
        // still null.
        initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry view only reloads when the device has a network connection. Otherwise it
            // shows a toast and stays visible.
            case R.id.loading_fail_layout:
                if (!SysUtils.isNetWorkConnected(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.a_0210));
                } else {
                    mLoadingFailView.setVisibility(View.GONE);
                    loadDetailFromServer();
                }
                break;
            // Tapping the bar opens TagInfoActivity (with from=4) for a tag already joined, or
            // TagDetailActivity for one not yet joined. It then closes this screen. The tag name
            // is null when no mixed-feed entity was passed.
            case R.id.news_join_sub:
                if (MyApplication.getInstance().findTagById(tagId) != null) {
                    Intent intent = new Intent(NewsDetailActivity.this, TagInfoActivity.class);
                    intent.putExtra("from", 4);
                    V2Tags v2Tags = new V2Tags();
                    v2Tags.setName(mixedFlowEntity != null ? mixedFlowEntity.getTag_name() : null);
                    v2Tags.setId(tagId);
                    intent.putExtra("tag_info", (java.io.Serializable) v2Tags);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, TagDetailActivity.class);
                    V2Tags v2Tags = new V2Tags();
                    v2Tags.setName(mixedFlowEntity != null ? mixedFlowEntity.getTag_name() : null);
                    v2Tags.setId(tagId);
                    intent.putExtra("tag_info", (java.io.Serializable) v2Tags);
                    startActivity(intent);
                    finish();
                }
                break;
            // The button opens the tag page for a joined tag, just as the bar does. For a tag not
            // yet joined, it sends the join request instead and stays on this screen.
            case R.id.news_join_submint:
                if (MyApplication.getInstance().findTagById(tagId) != null) {
                    Intent intent = new Intent(NewsDetailActivity.this, TagInfoActivity.class);
                    intent.putExtra("from", 4);
                    V2Tags v2Tags = new V2Tags();
                    v2Tags.setName(mixedFlowEntity != null ? mixedFlowEntity.getTag_name() : null);
                    v2Tags.setId(tagId);
                    intent.putExtra("tag_info", (java.io.Serializable) v2Tags);
                    startActivity(intent);
                    finish();
                } else {
                    joinTag();
                }
                break;
            // The comment bar only becomes visible inside the refresh branch, which runs only with
            // a non-null detail entity. So the entity can be read here without a null check.
            case R.id.comment_layout:
                if (!StringUtils.isEmptyOrNull(newId)) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsCommentListActivity.class);
                    intent.putExtra("new_id", newId);
                    if (!StringUtils.isEmptyOrNull(tagId)) {
                        intent.putExtra("tag_id", tagId);
                    }
                    intent.putExtra("comments_total", mV2NewsDetailEntity.getComments_total());
                    intent.putExtra("comments_total_count", mV2NewsDetailEntity.getComments_total_count());
                    startActivityForResult(intent, REQUEST_COMMENT_LIST);
                }

                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // Does nothing when no share entity has been set yet.
                showShare();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a join request for tagId for the current user. Any earlier join request still in
     * flight is cancelled first, so only one callback can act.
     */
    private void joinTag() {
        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }
        joinService = new NewTagJoinService(NewsDetailActivity.this);
        joinService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), tagId);
        joinService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Drops the finished service, so onDestroy and the next joinTag do not cancel a
                // completed request.
                if (joinService != null) {
                    joinService.cancel();
                    joinService = null;
                }
                if (isSucc) {
                    // Only a V2TagInfo result counts as a join. It is saved to the local tag list,
                    // so findTagById finds it from now on. Then the tag page opens and this screen
                    // closes, and any other successful content is ignored.
                    if (content != null && content instanceof V2TagInfo) {
                        // 增加保存标签接口
                        V2TagInfo tagInfo = (V2TagInfo) content;
                        V2Tags v2Tags = tagInfo.getTaginfo();
                        V2TagWithState v2TagWithState = new V2TagWithState();
                        v2TagWithState.setTaginfo(v2Tags);
                        TagUtils.addTag(v2TagWithState);

                        Intent intent = new Intent(NewsDetailActivity.this, TagInfoActivity.class);
                        intent.putExtra("from", 4);
                        V2Tags v2Tags1 = new V2Tags();
                        v2Tags1.setName(mixedFlowEntity != null ? mixedFlowEntity.getTag_name() : null);
                        v2Tags1.setId(tagId);
                        intent.putExtra("tag_info", (java.io.Serializable) v2Tags1);
                        startActivity(intent);
                        finish();
                        ToastUtil.show(NewsDetailActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_1047));
                    }

                } else {
                    // A failure shows the server's error text as a toast, through the handler.
                    // Nothing is shown when the handler has already been cleared or when there is
                    // no error message.
                    if (mHandler != null && errMsg != null) {
                        mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg())
                                .sendToTarget();
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(joinService);
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        mWebview = (CommonWebView) findViewById(R.id.webview);
        mWebview.setHapticFeedbackEnabled(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        // 设置单列布局
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.getUserAgentString();
        mWebview.setVisibility(View.GONE);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                if (mHandler == null) {
                    initHandler();
                }
                mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                super.onLoadResource(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page talks to the app by opening action URLs. This method always returns
                // true, so the WebView never navigates on its own. Recognised actions are handled
                // here, and any other URL is loaded into this same view by the default branch.
                switch (WebViewUtils.getWebViewAction(url)) {
                    case OPEN:
                        Intent intent = null;
                        OpenNewWebEntity openNewWebEntity = WebViewUtils.getOpenEntity(url);
                        if (openNewWebEntity != null) {
                            // Type "1", in any letter case, hands the URL to UpdateService as a
                            // file path. Any other or missing type opens the URL in
                            // BaseGreenWebViewActivity.
                            if (!StringUtils.isEmptyOrNull(openNewWebEntity.getType()) && openNewWebEntity.getType().equalsIgnoreCase("1")) {
                                intent = new Intent(NewsDetailActivity.this, UpdateService.class);
                                intent.putExtra("filepath", openNewWebEntity.getUrl());
                                startService(intent);
                            } else {
                                intent = new Intent(NewsDetailActivity.this,
                                        BaseGreenWebViewActivity.class);
                                HashMap<String, String> params = new HashMap<>();

                                // The ext parameter is sent only when it is non-null and
                                // non-empty, so the params map may be empty.
                                if (openNewWebEntity.getExt() != null && !openNewWebEntity.getExt().equalsIgnoreCase("")) {
                                    params.put("ext", openNewWebEntity.getExt());
                                }
                                intent.putExtra("webview_title",
                                        openNewWebEntity.getTitle());
                                intent.putExtra("webview_url", openNewWebEntity.getUrl());
                                intent.putExtra("webview_params", params);
                                startActivity(intent);
                            }


                        }
                        break;
                    case H5_LOADED:
                        H5LoadedEntity entity = WebViewUtils.getH5LoadedEntity(url);
                        String pageName = entity != null ? entity.getPage_name() : null;
                        String pageUrl = entity != null ? entity.getUrl() : null;
                        // Records the page-loaded event only when a page name or a page URL is
                        // present. If both are empty, nothing is recorded.
                        if (entity != null && (!StringUtils.isEmptyOrNull(pageName) || !StringUtils.isEmptyOrNull(pageUrl))) {
                            H5Action action = new H5Action(NewsDetailActivity.this);
                            action.setParams(pageName, pageUrl);
                            action.onRecord();
                        }
                        break;
                    case ENTER_TAG:
                        V2TagWithState tagInfo = WebViewUtils.getOpenTagEntity(url);
                        if (tagInfo != null) {
                            if (tagInfo != null && tagInfo.getTaginfo() != null) {
                                intent = new Intent(NewsDetailActivity.this, TagDetailActivity.class);

                                intent.putExtra("tag_info", (java.io.Serializable) tagInfo.getTaginfo());

                                startActivity(intent);
                            }
                        }
                        break;
                    case PLAY_VIDEO:
                        PlayVideoEntity videoEntity = WebViewUtils
                                .getPlayVideoEntity(url);
                        ArrayList<VideoStreamListEntity> videoUrls = videoEntity != null ? videoEntity
                                .getStream_list() : null;
                        // Needs a stream list object to open the player. An empty list still
                        // passes this check, and the whole entity goes to VideoPlayerActivity.
                        if (videoUrls != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("video_entity",
                                    videoEntity);
                            intent = new Intent(NewsDetailActivity.this,
                                    VideoPlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case PLAY_LIVE:
                        PlayLiveEntity liveEntity = WebViewUtils.getPlayLiveEntity(url);
                        ArrayList<LiveStreamListEntity> liveUrls = liveEntity != null ? liveEntity
                                .getStream_list() : null;
                        if (liveUrls != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("live_entity",
                                    liveEntity);
                            intent = new Intent(NewsDetailActivity.this,
                                    LivePlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    // Opens the group card when a group id is present. A finish value of 1 also
                    // closes this article.
                    case ENTER_GROUP:
                        V2CreateGroupInfo groupInfo = WebViewUtils.getGroupInfo(url);
                        if (groupInfo != null) {
                            if (!StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
                                intent = new Intent(NewsDetailActivity.this,
                                        PersonalGroupCardActivity.class);
                                intent.putExtra("group_id", groupInfo.getGroup_id());
                                intent.putExtra("group_title", groupInfo.getTitle());
                                intent.putExtra("group_avatar", groupInfo.getAvatar());
                                startActivity(intent);

                                if (groupInfo.getFinish() == 1) {
                                    finish();
                                }
                            }
                        }
                        break;
                    case FEED_BACK:
                        RightButtonEntity rightButtonEntity = WebViewUtils.getMoreRightButtonEntity(url);
                        if (rightButtonEntity != null && !TextUtils.isEmpty(rightButtonEntity.getUrl())) {
                            Intent feedback_intent = new Intent(NewsDetailActivity.this, GameFeedBackActivity.class);
                            feedback_intent.putExtra("feed_from", rightButtonEntity.getUrl());
                            startActivity(feedback_intent);
                        }
                        break;
                    case ENTER_USER:
                        V2UserInfo userInfo = WebViewUtils.getUserInfo(url);
                        if (userInfo != null) {
                            if (!StringUtils.isEmptyOrNull(userInfo.getUser_id())) {
                                intent = new Intent(NewsDetailActivity.this,
                                        UserInfoActivity.class);
                                intent.putExtra("user_id", userInfo.getUser_id());
                                intent.putExtra("name", userInfo.getUsername());
                                intent.putExtra("avatar", userInfo.getAvatars());
                                startActivity(intent);

                                if (userInfo.getFinish() == 1) {
                                    finish();
                                }
                            }
                        }
                        break;
                    case ENTER_FEED:
                        V2FeedInfo feedInfo = WebViewUtils.getOpenFeedEntity(url);
                        if (feedInfo != null) {
                            // Item type 2 opens a topic by its id. Types 1 and 4 wrap the feed in
                            // a MomentItem for the detail screen. Any other type is ignored.
                            if (feedInfo.getItem_type() == 2) {
                                if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
                                    intent = new Intent(NewsDetailActivity.this,
                                            FeedTopicInfoActivity.class);
                                    intent.putExtra("topic_id", feedInfo.getTopic_id());
                                    intent.putExtra("topic_title", feedInfo.getTopic_title());
                                    startActivity(intent);
                                }

                            } else if (feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) {
                                if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
                                    MomentItem momentItem = new MomentItem(null, feedInfo);
                                    intent = new Intent(NewsDetailActivity.this,
                                            FeedDetailActivity.class);
                                    intent.putExtra("moment_item_key", momentItem);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                    case PARTICIPATE_TOPIC:
                        int topic_id = WebViewUtils.getTopicFeedCreateId(url);
                        // Only a positive topic id starts FeedCreateActivity, and the id is passed
                        // as a string: 17 becomes "17".
                        if (topic_id > 0) {
                            intent = new Intent(NewsDetailActivity.this, FeedCreateActivity.class);
                            intent.putExtra("topic_id", topic_id + "");
                            startActivity(intent);
                        }
                        break;
                    case SHARE:
                        // Replaces the share entity with the one the page describes. A later
                        // detail refresh with a share URL overwrites it again.
                        mShareEntity = WebViewUtils.getShareEntity(url);
                        break;
                    case SHOW_SHARE:
                        mShareEntity = WebViewUtils.getShareEntity(url);
                        showShare();
                        break;
                    // The page sends only the success flag and the tapped index. The image URLs
                    // come from the loaded detail, so browsing needs a detail with at least one
                    // image.
                    case BROWSE_PHOTOS:
                        BrowsePhotoEntity browsePhotoEntity = WebViewUtils
                                .getBrowsePhotos(url);
                        if (browsePhotoEntity != null) {
                            if (browsePhotoEntity.getSuccess() == 1
                                    && mV2NewsDetailEntity != null
                                    && mV2NewsDetailEntity
                                    .getImages() != null
                                    && mV2NewsDetailEntity
                                    .getImages().size() > 0) {
                                Intent intent1 = new Intent(
                                        NewsDetailActivity.this,
                                        ShowSwitchBigImage.class);
                                intent1.putExtra("position",
                                        browsePhotoEntity.getCurrentIdx());
                                intent1.putExtra("messageurls",
                                        mV2NewsDetailEntity.getImages());
                                startActivity(intent1);
                            }
                        }
                        break;
                    case ENTER_NEWSDETAIL:
                        // This local variable hides the field of the same name. The current screen
                        // finishes even when the URL gave no entity, so a bad link closes the
                        // article without opening another.
                        MixedFlowEntity mixedFlowEntity = WebViewUtils.getMixedInfo(url);
                        if (mixedFlowEntity != null) {
                            Intent newIntent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                            newIntent.putExtra("mixedFlowEntity", mixedFlowEntity);
                            startActivity(newIntent);
                        }
                        finish();
                        break;
                    case UPLOAD_IMAGE:
                        // Remembers the page's upload callback and opens the album only when the
                        // value is non-empty. The upload path uses it in onActivityResult.
                        fileUploadJs = WebViewUtils.getFileUploadParams(url);
                        if (!StringUtils.isEmptyOrNull(fileUploadJs)) {
                            startPhoneAlbumSelect();
                        }
                        break;
                    default:
                        view.loadUrl(url);
                        break;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Posts MSG_DISMISS_DIALOG when a page starts loading, recreating the handler
                // first when it is null.
                if (mHandler == null) {
                    initHandler();
                }
                mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mHandler == null) {
                    initHandler();
                }
                // Fills and hides the progress bar once the page has loaded, whatever the step
                // messages reached before.
                if (mProgressbar != null) {
                    mProgressbar.setProgress(100);
                    mProgressbar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            /**
             * 页面加载出错时隐藏网页和评论栏,显示加载失败视图
             */
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The handler is recreated here but not used. The progress bar is dereferenced
                // without a check, so initViews must have set it first.
                if (mHandler == null) {
                    initHandler();
                }
                mProgressbar.setProgress(100);
                mProgressbar.setVisibility(View.GONE);
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (mWebview != null) {
                    mWebview.setVisibility(View.GONE);
                }
                if (comment_layout != null) {
                    comment_layout.setVisibility(View.GONE);
                }
                if (mLoadingFailView != null) {
                    mLoadingFailView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // These newer error callbacks only pass through to the WebViewClient defaults.
                // Only the older error override above switches to the failure view.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            /**
             * 资源请求时先尝试通过DNS拦截获取响应
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebView calls this off the UI thread, so it only posts to mHandler and touches
                // no views. It first tries CommonWebView's DNS-intercept response. A null result
                // falls back to the default, which lets the WebView fetch the resource itself.
                if (mHandler == null) {
                    initHandler();
                }
                mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                WebResourceResponse response = null;
                if (mWebview != null) {
                    response = mWebview.getWebResourceResponseWhenDnsIntercept(view, url);
                }
                if (response == null) {
                    response = super.shouldInterceptRequest(view, url);
                }
                return response;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the request on any SSL error, so a resource with a bad certificate is
                // not loaded and no prompt is shown.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A comment total of "" or null is ignored. A new total updates the stored detail and
        // reruns the full refresh, which also reloads the body and the marquee.
        if (requestCode == REQUEST_COMMENT_LIST && resultCode == RESULT_OK) {
            if (data != null) {
                String comment_num = data.getStringExtra("comment_total_result");
                if (!StringUtils.isEmptyOrNull(comment_num)) {
                    if (mV2NewsDetailEntity != null) {
                        mV2NewsDetailEntity.setComments_total(comment_num);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_ON_DETAIL_REFRESH);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_ADD_PHOTO && resultCode == RESULT_OK) {
            // A missing reply, an empty path or a path to a file that no longer exists each show
            // the same toast and skip the upload.
            if (data == null) {
                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0044)).sendToTarget();
                return;
            }
            String imagepath = data.getStringExtra("RETURN_URL");
            if (StringUtils.isEmptyOrNull(imagepath) || !(new File(imagepath).exists())) {
                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0044)).sendToTarget();
                return;
            }
            uploadImageByPath(imagepath);

        }
        // Called for every request code, including ones this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the local image at path to object storage and, on success, calls the page's upload
     * callback with the returned etag. Any earlier upload still running is cancelled first.
     */
    private void uploadImageByPath(String path) {
        if (baseHandler != null) {
            baseHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
        }
        if (ossAsyncService != null) {
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        ossAsyncService = new OssAsyncService(this);
        ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
        // Bucket and object prefix used for the upload, passed to OssAsyncService together with
        // the local path.
        ossAsyncService.setParams("evmebex-img",
                "app_avatar", path);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload only sends MSG_DISMISS_DIALOG to the base handler. The page is
                // not told about the failure.
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                }
            }

            @Override
            public void onSuccess(String etag) {

                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                }
                // An empty etag counts as no result, so the page callback is not run. The
                // JavaScript call is posted through mHandler, so it runs on the UI thread. For
                // example, with fileUploadJs "onUp" and etag "abc", the WebView loads
                // javascript:onUp('abc').
                if (!StringUtils.isEmptyOrNull(etag)) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mWebview != null) {
                                    mWebview.loadUrl("javascript:" + fileUploadJs + "('" + etag + "')");
                                }
                            }
                        });
                    }


                }
            }

            @Override
            public void onSuccess(ArrayList<String> etag) {

            }

        });
        ossAsyncService.start();
    }

    /**
     * Tags the share as click type 5 and puts the article id in ext, then maps the platform code
     * to a share target. Code 0 passes no platform name. Codes 1 to 5 are WeChat Moments, WeChat,
     * Sina Weibo, QQ and QZone. Any other code shares nothing.
     */
    private void showShare() {
        if (mShareEntity != null) {
            mShareEntity.setClick_type(5);//新闻资讯
            mShareEntity.setExt(newId);
            switch (mShareEntity.getPlatform()) {
                case 0:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, null);
                    break;
                case 1:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, WechatMoments.NAME);
                    break;
                case 2:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, Wechat.NAME);
                    break;
                case 3:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, SinaWeibo.NAME);
                    break;
                case 4:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, QQ.NAME);
                    break;
                case 5:
                    ShareUtil.shareAll(NewsDetailActivity.this, mShareEntity, QZone.NAME);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages first, so that none reach views after teardown. It then cancels
        // the join, detail and upload requests and destroys the WebView, before the base class
        // finishes.
        hideKeybroad();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }
        if (mWebview != null) {
            mWebview.destroy();
            mWebview = null;
        }
        if (detailService != null) {
            detailService.cancel();
            detailService = null;
        }
        if (ossAsyncService != null) {
            ossAsyncService.cancle();
            ossAsyncService = null;
        }

        super.onDestroy();
    }

    private void startPhoneAlbumSelect() {
        Intent set_image_intent = new Intent(this, PhoneAlbumSelectActivity.class);
        startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the WebView, so the page's processing
        // follows the activity's lifecycle.
        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    /**
     * Fetches the article detail for newId. It runs from onCreate and from the retry view. Any
     * request still in flight is cancelled first, so only the latest one updates the screen.
     */
    private void loadDetailFromServer() {
        if (detailService != null) {
            detailService.cancel();
            detailService = null;
        }
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
        detailService = new ArticleDetailService(this,
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object t,
                                                 ErrorMessage errMsg) {
                        // Only a V2NewsDetailEntity counts as success. A failed or empty reply
                        // shows the failure view and, when the server sent an error message, a
                        // toast. Both are skipped once onDestroy has cleared mHandler.
                        if (isSucc && t != null && t instanceof V2NewsDetailEntity) {
                            mV2NewsDetailEntity = (V2NewsDetailEntity) t;
                            if (mHandler == null) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessage(MSG_ON_DETAIL_REFRESH);
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_ON_DETAIL_REFRESH_FAIL);
                                if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                                    mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();

                                }
                            }
                        }

                    }
                });
        detailService.setParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), newId);
        ServiceManager.getInstance().addRequest(detailService);
    }


}
