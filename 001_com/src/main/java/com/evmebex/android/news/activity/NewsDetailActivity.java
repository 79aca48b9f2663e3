/*
 * Shows one news article: it reads the article id from the launching intent, fetches the detail
 * from the network and renders the HTML body in a web view, with a scrolling preview of comments,
 * a comment count and a share action. A successful fetch stores the entity in newsDetail and
 * bindNewsDetail fills every view from it; a failed fetch shows a retry layout. Tapping the
 * comment bar or the preview opens the comment screen, whose returned total is written back and
 * re-bound. Opening the screen may also raise a rating dialog, whose timing is kept in per-user,
 * per-version preferences.
 */
package com.evmebex.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.ScoreDialog;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UrlEncodeUtils;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.news.bean.NewsInfo;
import com.evmebex.android.reyard.activity.NewsCommentActivity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.widgets.marqueeview.MarqueeView;
import com.evmebex.android.widgets.webview.CommonWebView2;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private final int defaultValue = 1;
    /**
     * The one detail request in flight; it is cancelled before a new one starts and when the
     * activity is destroyed.
     */
    private ApiRequest entityRequest;
    private String newsId;
    private String tagId;
    private ProgressBar progressBar;
    private CommonWebView2 webView;
    private TextView commentNumber;
    private View commentLayout;
    private View newsCommentHint;
    private MarqueeView marqueeView;
    /**
     * Null until the first successful fetch; comment counts and the share link are read from it.
     */
    private V2NewsDetailEntity newsDetail;
    private ImageView contentImage;
    /**
     * Stays null until a share URL in the detail parses; the title bar and the share button pass
     * it to the web view.
     */
    private ShareEntity shareEntity;
    private android.view.View loadingFailLayout;
    private NewsInfo newsInfo;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newstab_detail;
    }


    private final String mimeType = "text/html; charset=UTF-8";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A parcelled NewsInfo, when present, overrides both plain extras.
            newsId = intent.getStringExtra("new_id");
            tagId = intent.getStringExtra("tag_id");
            newsInfo = intent.getParcelableExtra("newsInfo");
            if (newsInfo != null) {
                newsId = newsInfo.getInformation_id();
                tagId = newsInfo.getTag_id();
            }
        }
        super.onCreate(savedInstanceState);
        // An empty id closes the screen at once, so no request or rating check runs.
        if (StringUtils.isEmpty(newsId)) {
            finish();
        } else {
            // This check reads a key without the user and version prefix and compares seconds;
            // e.g. stored 1,000,000 and now 1,090,000 gives 90,000, which is over 86,400, so the
            // rating check runs.
            long scorepoptime = PreferenceUtil.getLong(this, "newscorepoptime", 0L);
            long currentTime = System.currentTimeMillis() / 1000;
            // stored time is in seconds; check again once more than a day has passed
            if (scorepoptime
                    != 0) {
                if (currentTime - scorepoptime > (60 * 60 * 24)) {
                    showScorePopupIfNeeded();
                }
            }
            loadNewsDetail();
        }
    }

    /**
     * 0 means no dialog, 1 the first prompt, 2 the seven-day prompt and 3 the thirty-day prompt;
     * onBackPressed reads it.
     */
    private int scorePopState = 0;

    // Shows the rating dialog; once a first prompt time is stored, it is raised again after 7 days and after 30 days.
    private void showScorePopupIfNeeded() {
        // Every key is prefixed with the user id and the app version name, so each user's counters
        // start over on each new version.
        boolean scorePop = PreferenceUtil.getBoolean(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepop", Boolean.valueOf(true));
        // The stored state defaults to 1 and is set to 0 after the first run below, so only the
        // first check can show the state-1 dialog unless a time rule raises it.
        scorePopState = PreferenceUtil.getInt(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopThridBoolean", 1);
        boolean scorePofseven = PreferenceUtil.getBoolean(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopseven", Boolean.valueOf(true));
        boolean scorePopthrid = PreferenceUtil.getBoolean(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopthrid", Boolean.valueOf(true));
        long scorepoptime = PreferenceUtil.getLong(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepoptime", 0L);
        long currentime = System.currentTimeMillis() / 1000 / 60;

        // Minutes since the stored prompt time; e.g. stored 100,000 and now 110,100 give 10,100,
        // which is over 10,080, so state 2 is chosen and its flag cleared, and a later check at
        // 43,300 minutes picks state 3.
        long poor = currentime - scorepoptime;
        if (scorepoptime != 0) {
            // times are in minutes: 10080 is 7 days, 43200 is 30 days
            if (poor > 10080 && scorePofseven) {
                scorePopState = 2;
                PreferenceUtil.putBoolean(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopseven", Boolean.valueOf(false));
            } else if (poor > 43200 && scorePopthrid) {
                scorePopState = 3;
                PreferenceUtil.putBoolean(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopthrid", Boolean.valueOf(false));

            }
        }
        // The dialog shows only when the scorePop flag is still true and a state was chosen.
        if (scorePop) {
            if (scorePopState > 0) {
                ScoreDialog.show(scorePopState, this, this);
            }
            PreferenceUtil.putInt(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepopThridBoolean", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (entityRequest != null) {
            entityRequest.cancel();
            entityRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stores the time in minutes when none is stored yet, or after the seven-day prompt ran in
        // this visit, so the thirty-day interval is counted from that moment.
        long scorepoptime = PreferenceUtil.getLong(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepoptime", 0L);
        if (scorepoptime == 0 || scorePopState == 2) {
            long currenttime = System.currentTimeMillis() / 1000 / 60;
            PreferenceUtil.putLong(this, UserSession.getUserId() + AppVersionUtil.getVersionName() + "scorepoptime", currenttime);
        }
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        // The right title icon shares whatever shareEntity holds at tap time.
        setupTitleBar(getString(R.string.a_0207), getResources().getDrawable(R.drawable.icon_gameinfo_share_webview), null, view1 -> webView.showShare(shareEntity));
    }

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.progress_bar);

        loadingFailLayout = findViewById(R.id.loading_fail_layout);
        loadingFailLayout.setVisibility(View.GONE);

        commentLayout = findViewById(R.id.comment_layout);
        commentLayout.setVisibility(View.GONE);
        newsCommentHint = findViewById(R.id.news_comment_hint);
        commentNumber = findViewById(R.id.comment_number);

        webView = (CommonWebView2) findViewById(R.id.webview);
        // Hidden until bindNewsDetail has data; newsDetail is still null on this first
        // setProgressbar call, and the call is repeated once the detail arrives.
        webView.setVisibility(View.GONE);
        webView.setProgressbar(newsDetail, progressBar, 5);

        marqueeView = (MarqueeView) findViewById(R.id.marqueeview);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                openCommentActivity();
            }
        });
        commentLayout.setOnClickListener(this);
        loadingFailLayout.setOnClickListener(this);
    }

    /**
     * Static description of onClick that is built once and reused to make a join point on every
     * click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;



    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NewsDetailActivity.java", NewsDetailActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evmebex.android.news.activity.NewsDetailActivity", "android.view.View", "v", "", "void"), 239);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point goes to the click-tracking aspect in the finally block, so tracking
            // runs even when the handler throws.
            JoinPoint joinPointonClick = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.iv_title_left:
                        finish();
                        break;

                    case R.id.loading_fail_layout:
                        // Retry needs a connection; offline, only a toast is shown and the fail
                        // layout stays.
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
                        } else {
                            loadingFailLayout.setVisibility(View.GONE);
                            loadNewsDetail();
                        }
                        break;

                    case R.id.comment_layout:
                        openCommentActivity();

                        break;
                    case R.id.iv_title_right:
                        webView.showShare(shareEntity);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPointonClick);
            }
        } catch (Throwable throwable) {
            // rethrows anything thrown by the click aspect unchanged
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Needs a non-empty id; the tag id is optional; request code 1 is matched in onActivityResult.
     */
    private void openCommentActivity() {
        if (!StringUtils.isEmpty(newsId)) {
            Intent intent = new Intent(this, NewsCommentActivity.class);
            intent.putExtra("new_id", newsId);
            if (!StringUtils.isEmpty(tagId)) {
                intent.putExtra("tag_id", tagId);
            }
            // Passes both comment totals from the loaded detail to the comment screen.
            intent.putExtra("comments_total", newsDetail.getComments_total());
            intent.putExtra("comments_total_count", newsDetail.getComments_total_count());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                String comment_total_result = data.getStringExtra("comment_total_result");
                // A new total from the comment screen replaces the stored one and the whole view
                // is re-bound, which reloads the body into the web view.
                if (!StringUtils.isEmpty(comment_total_result) && null != newsDetail) {
                    newsDetail.setComments_total(comment_total_result);
                    bindNewsDetail();
                }
                boolean basic_flow = data.getBooleanExtra("basic_flow", false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels any earlier request first, then shows the progress bar and sends a new one.
     */
    private void loadNewsDetail() {
        if (entityRequest != null) {
            entityRequest.cancel();
            entityRequest = null;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        entityRequest = new ApiRequest<>(null,
                new ApiRequest.SuccessCallback<V2NewsDetailEntity>() {
                    @Override
                    public void onSuccess(V2NewsDetailEntity entity) {
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                            progressBar.setVisibility(View.GONE);
                        }
                        newsDetail = entity;
                        bindNewsDetail();
                    }
                }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException error) {
                if (progressBar != null) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
                // On failure all content is hidden and the fail layout is shown; tapping it
                // retries through onClick.
                webView.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                loadingFailLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(NewsDetailActivity.this, error.getErrorMsg());
            }
        });

        // Sends the session user id and token with the article id; the result arrives in one of
        // the two callbacks above.
        YardApi.getInstance().getNewsDetail(UserSession.getUserId(), UserSession.getToken(), newsId, entityRequest);
    }

    private void bindNewsDetail() {
        if (null != newsDetail) {
            webView.setProgressbar(newsDetail, progressBar, 5);
            // Moves a visible bar below 60 up to 50, e.g. 30 becomes 50 while 70 is left alone.
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progressBar.getProgress() < 60) {
                progressBar.setProgress(50);
            }
            webView.setVisibility(View.VISIBLE);
            // Looked up again if the field is null, so the layout can be shown even then.
            if (null == commentLayout) {
                commentLayout = findViewById(R.id.comment_layout);
            }
            commentLayout.setVisibility(View.VISIBLE);


            if (!StringUtils.isEmpty(newsDetail.getBody())) {
                // The body is encoded before loading, and an empty body leaves the web view's
                // current content as it is.
                webView.loadData(UrlEncodeUtils.encode(newsDetail.getBody()), mimeType,"utf-8");
            }

            // A non-empty comment list drives the marquee; otherwise the empty-comment hint is
            // shown instead.
            if (null != newsDetail.getComment_list() && newsDetail.getComment_list().size() > 0) {
                newsCommentHint.setVisibility(View.GONE);
                marqueeView.setVisibility(View.VISIBLE);

                marqueeView.startWithList(newsDetail.getComment_list());
            } else {
                newsCommentHint.setVisibility(View.VISIBLE);
                marqueeView.setVisibility(View.GONE);
            }
            if (null != newsDetail && !StringUtils.isEmpty(newsDetail.getShareurl())) {
                try {
                    // A parse failure is only logged, so shareEntity keeps its earlier value, or
                    // null.
                    shareEntity = ShareEntityParser.parse(newsDetail.getShareurl());
                    shareEntity.setExt(newsId);
                } catch (Exception e) {
                    Log.e("", "Exception   ===   " + e);
                }
            }
            if (null != contentImage) {
                contentImage.setVisibility(View.VISIBLE);
            }

            // A total of "0" shows a fixed string in place of the number; an empty total leaves
            // the text unchanged.
            if (!StringUtils.isEmpty(newsDetail.getComments_total())) {
                if (!"0".equalsIgnoreCase(newsDetail.getComments_total())) {
                    commentNumber.setText(newsDetail.getComments_total());
                } else {
                    commentNumber.setText(getString(R.string.a_0201));
                }
            }
        }
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked or not, leaves here without being
     * wrapped or declared; the RuntimeException return type lets callers write throw
     * sneakyThrow(...) and it never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
