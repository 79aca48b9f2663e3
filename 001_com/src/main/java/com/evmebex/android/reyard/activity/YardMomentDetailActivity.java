/*
 * Shows one post with its comment list and a bottom comment bar, and sends every server action
 * through the detail presenter, which answers through the on...Success and on...Fail callbacks
 * below. onCreate reads the intent extras, builds the list header, the like/hot-comment bar, the
 * footer and the adapter, draws any post passed in, then requests the post detail and the first
 * comment page. Normal and floor comment modes share one page counter and the footer's load state.
 * The input bar keeps draft text, emoji pages and one optional image that is compressed, uploaded
 * and then sent with the text.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedHotCommentEntity;
import com.evmebex.android.events.yard.EventMomentCollectList;
import com.evmebex.android.events.yard.EventRefreshComment;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.adapter.CommentMomentAdapter;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.MomentRightBean;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.MomentDetailContract;
import com.evmebex.android.reyard.cache.YardCollectStore;
import com.evmebex.android.reyard.presenter.MomentDetailPresenter;
import com.evmebex.android.reyard.util.YardNavigator;
import com.evmebex.android.reyard.view.CommentPicPopup;
import com.evmebex.android.reyard.view.MomentCommentFooter;
import com.evmebex.android.reyard.view.MomentDetailHeadView;
import com.evmebex.android.reyard.view.MomentHotCommentView;
import com.evmebex.android.reyard.view.MomentLikeHotCommentView;
import com.evmebex.android.reyard.view.MomentManageDialog;
import com.evmebex.android.reyard.view.PageSelectDialog;
import com.evmebex.android.reyard.view.ScrollListview;
import com.evmebex.android.reyard.view.YardMomentCommonManage;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.widgets.rich.RichParserManager;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.image.ImageUrlUtil;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.services.AppServices;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.swipeback.SwipeBackLayout;
import com.evmebex.widgets.swipeback.app.SwipeBackActivityHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellevel.video.VideoPageTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The DetailView methods overridden below are how the presenter reports back to this screen. Every
 * request method casts presenter to MomentDetailContract.DetailPresenter, so createPresenter must
 * keep returning that type.
 */
public class YardMomentDetailActivity extends YardBaseActivity
        implements MomentDetailContract.DetailView {
    private static final String TAG = YardMomentDetailActivity.class.getSimpleName();

    // ==================== UI 组件 ====================
    RelativeLayout titleLayout;
    /**
     * Most of these views are read without null checks from initViews onward, so they must be set
     * before initViews runs in onCreate.
     */
    ImageView backImage;
    LinearLayout yardDetailLayout;
    TextView yardNameText;
    CircleImageView userAvatar;
    RelativeLayout userAvatarLayout;
    ImageView userAvatarIcon;
    FrameLayout commentRight;
    ImageView cameraImage;
    LinearLayout ePointsLayout;
    /**
     * The list carries two header views (detail head, then the like/hot bar) and one footer.
     * onScroll counts these three extra rows through the difference between totalItemCount and the
     * adapter count.
     */
    ScrollListview feedCommentListview;
    LinearLayout addCommentLayout;
    /**
     * Its text is moved into draftComment when the keyboard hides and restored when it shows
     * again, so the collapsed bar displays only a hint.
     */
    PasteEditText addCommentEdit;
    ImageView keyboardImage;
    ImageView photoImage;
    ImageView expressionImage;
    Button sendCommentBtn;
    RelativeLayout commentEpcLayout;
    Button emojiBtn;
    Button evmebexBtn;
    Button emojiFinishBtn;
    ViewPager expressionVpager;
    LinearLayout expressionLayout;
    LinearLayout operateLayout;
    /**
     * Watched by a global layout listener in initViews that compares the visible frame with the
     * root height to tell whether the soft keyboard is open.
     */
    View rootLayout;
    TextView collectBtn;
    TextView shareBtn;
    /**
     * Made visible when a detail load finds no network; a click on it repeats the same detail and
     * first-page comment loads that onCreate makes.
     */
    FrameLayout emptyLayout;

    // ==================== 核心数据 ====================
    /**
     * 帖子ID
     */
    private String feedId;
    /**
     * 圈子详情数据
     */
    private com.evmebex.android.reyard.bean.YardItemBean yardItem;
    /**
     * 来源类型
     */
    private int fromType;
    /**
     * 列表中的位置（用于更新列表数据）
     */
    private int listPosition;
    /**
     * 收藏状态（1=已收藏，2=未收藏）
     */
    private String collectType = "2";
    /**
     * 是否已有圈子信息显示
     */
    private boolean hasYardDetail;
    /**
     * 封面图URL
     */
    private String coverUrl;
    /**
     * 点赞状态（"1"=已赞，"0"=未赞）
     */
    private String likeState = "0";
    /**
     * 来源页面标识
     */
    private String referrer;
    /**
     * 退出原因（用于埋点）
     */
    private String exitReason;

    // ==================== 标题栏样式 ====================
    /**
     * 标题栏样式是否已切换
     */
    private boolean isTitleLight = false;
    /**
     * 滚动阈值（屏幕高度的三分之一）
     */
    private int scrollThreshold = 0;
    /**
     * 是否正在加载普通评论
     */
    private boolean isLoadingComments = false;

    // ==================== 底部评论输入框 ====================
    /**
     * 是否正在加载下一页评论
     */
    private boolean isLoadingMore;
    /**
     * 草稿缓存（键盘收起后恢复）
     */
    private String draftComment;
    /**
     * 待提交的图片路径
     */
    private String pendingImagePath;
    /**
     * 评论输入框高度
     */
    private int addCommentHeight;
    /**
     * 评论图片预选浮层
     */
    private CommentPicPopup commentPicPopup;

    // ==================== 适配器 ====================
    private MomentDetailHeadView headView;
    /**
     * Source of the current sort, of the floor-mode flag and of the total comment count that
     * updateCommentHint shows.
     */
    private MomentLikeHotCommentView likeHotCommentView;
    /**
     * Holds the list's load state; isCanLoadMoreData decides whether scrolling may request another
     * page.
     */
    private MomentCommentFooter commentFooter;
    private CommentMomentAdapter commentAdapter;

    // ==================== 工具 ====================
    private OssAsyncService ossUploadService;
    /**
     * Subscription of the running image compression, disposed in onDestroy so its result is not
     * delivered to a destroyed screen.
     */
    private Disposable compressDisposable;
    /**
     * All delayed UI steps of this screen are posted here; onDestroy removes every pending one.
     */
    private Handler handler = new Handler();
    /**
     * Filled lazily on the first switch to the classic tab and reused after that; customEmojiList
     * works the same way for the other tab.
     */
    private List<String> emojiList;
    private List<String> customEmojiList;
    /**
     * Created lazily by whichever click or tab switch needs it first, and released in onDestroy.
     */
    private YardMomentCommonManage commonManager;
    /**
     * One dot per emoji page, rebuilt on every tab switch; the page-change listeners read this
     * field, so they always use the latest set of dots.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Page to request next, shared by normal and floor modes. It starts at 1, goes up by one after
     * each page that adds rows, and goes back to 1 on every list reset.
     */
    private int pageIndex = 1;
    private final int pageCount = 3;
    /**
     * Guards floor comment requests the same way isLoadingComments guards normal ones.
     */
    private boolean isLoadingHotComments = false;
    private Drawable whiteTitleBg;
    /**
     * The expression button shows one of these two cached instances, and onViewClicked tells its
     * state apart by reference, so only these exact objects may be set on it.
     */
    private Drawable keyboardIcon;
    private Drawable expressionIcon;
    private Drawable transparentBg;
    private Drawable collectSelectedIcon;
    private Drawable collectNormalIcon;
    /**
     * 列表是否已滚动到底部
     */
    private boolean isAtBottom = false;
    /**
     * Set to true the first time a non-empty yard id is rendered and never reset in this class.
     */
    private boolean hasYardId = false;
    /**
     * currentPage and totalPages are not changed anywhere in this class, so the page dialog always
     * opens on page 1 of 1.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    /**
     * Each dialog is kept in a field so onDestroy can dismiss it if it is still showing and drop
     * the reference.
     */
    private MomentManageDialog operateDialog;
    private CommonListDialog deleteListDialog;
    private CommonDialog deleteConfirmDialog;
    private CommonListDialog reportListDialog;
    private CommonDialog reportConfirmDialog;

    private SwipeBackLayout swipeBackLayout;
    private SwipeBackLayout.SwipeListener swipeListener;
    private SwipeBackActivityHelper swipeBackHelper;

    /**
     * True from touch or fling scrolling until the list is idle; the touch-scroll listener shows
     * or hides the comment bar only while it is true.
     */
    private boolean isScrolling = false;
    private Unbinder unbinder;

    /**
     * 详情头部“更多”操作：有管理权限时显示管理弹窗，作者本人显示删除菜单，其他人显示举报菜单
     */
    private MomentDetailHeadView.OnMomentOperateListener operateListener = new MomentDetailHeadView.OnMomentOperateListener() {
        @Override
        public void onMoreOperate() {
            // Without a login, the tap only opens the login flow, and no menu is built.
            if (!LoginHelper.isLogin()) {
                LoginHelper.goLogin(YardMomentDetailActivity.this);
            } else if (yardItem != null) {
                UserInfoBean userInfo = yardItem.getUserinfo();
                FeedInfoBean feedInfo = yardItem.getFeedinfo();
                // right stays "0" when user or feed info is missing. "1" or "2" opens the manage
                // dialog; anything else falls through to the author check, which compares the
                // logged-in user id with the post's user id.
                String right = "0";
                if (userInfo != null && feedInfo != null) {
                    right = feedInfo.getIs_right();
                }
                if (!StringUtils.isEmptyOrNullStr(right) && ("1".equals(right) || "2".equals(right))) {
                    showMoreDialog(right);
                } else if (userInfo != null && !StringUtils.isEmptyOrNullStr(userInfo.getUser_id())
                        && UserSession.getUserId().equals(userInfo.getUser_id())) {
                    showDeleteListDialog();
                } else {
                    showReportListDialog();
                }
            }
        }
    };

    @Override
    public MvpPresenter createPresenter() {
        // Builds a MomentDetailPresenter; overriding newPresenter changes the presenter without
        // touching createPresenter.
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.colorNavigation), true);
    }


    @Override
    public int getLayoutId() {
        return com.evmebex.android.R.layout.re_activity_yard_moment_detail;
    }

    @Override
    public void initData() {

    }

    public MomentDetailContract.DetailPresenter newPresenter() {
        return new MomentDetailPresenter();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes before any view is created.
        System.gc();
        super.onCreate(savedInstanceState);
        // Start of the viewing time that trackArticleExit reports in onDestroy.
        startTime = System.currentTimeMillis();
        swipeBackHelper = new SwipeBackActivityHelper(this);
        // The swipe-back helper must exist before findViewById or getSwipeBackLayout is called,
        // because both delegate to it.
        swipeBackHelper.onActivityCreate();

        unbinder = ButterKnife.bind(this);
        // readIntentData must run before initViews, which picks the title style from fromType, and
        // before initCommentViews, which builds the header and adapter around feedId.
        readIntentData();
        initViews();

        initCommentViews();
        // Draws the item handed in by the caller, if any, so the page has content before the
        // network detail arrives; onMomentDetailSuccess renders again later with true.
        renderDetail(false);
        loadYardFeed(true);
        // Reset before the first comment request so loadComments asks for page 1 with the sort
        // that the like/hot bar currently holds.
        pageIndex = 1;
        commentFooter.loadInitView();
        loadComments(likeHotCommentView.getCommentSort());
        // Needs headView, so it must come after initCommentViews; the listener reports the title
        // bar height on the next pre-draw pass.
        observeTitleLayout();
        setupExtras();

        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
        swipeListener = new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int edgeFlag, float fraction) {

            }

            @Override
            public void onEdgeTouch(int state) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        };
        swipeBackLayout.setEnableGesture(true);
        swipeBackLayout.addSwipeListener(swipeListener);
        // The popup request is only made when the screen was opened from that referrer and the
        // popup service is available.
        if ("YardNewMomentActivity".equals(referrer)) {
            if (AppServices.getInstance().getPopupService() != null) AppServices.getInstance().getPopupService().showPopup("3", null, getSupportFragmentManager());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs after super.onPostCreate.
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reported alive until finish has been called, so presenter results that arrive while the
        // screen is closing can be told apart.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void finishWithAnimation(boolean showAnim) {
        // overridePendingTransition is called right after finish so the chosen pair replaces the
        // default exit transition: true uses the push right-in/left-out pair, false the
        // no-animation/bottom-out pair.
        finish();
        if (showAnim) {
            overridePendingTransition(com.evmebex.android.R.anim.push_right_in, com.evmebex.android.R.anim.push_left_out);
        } else {
            overridePendingTransition(com.evmebex.android.R.anim.push_no_anim, com.evmebex.android.R.anim.push_bottom_out);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reason is set before the screen is destroyed, so trackArticleExit in onDestroy
        // records it.
        exitReason = "点击返回按钮";
        finishWithAnimation(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page resume and pause are reported to VideoPageTracker under the full class name.
        VideoPageTracker.onPageResume(getClass().getName());
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPageTracker.onPagePause(getClass().getName(), this);
        System.gc();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When VideoBackHandler consumes the back key, returning true stops the key here, so
            // onBackPressed and its exit reason never run.
            if (VideoBackHandler.handleBack(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending callback stops delayed keyboard, popup and layout steps from
            // touching views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (compressDisposable != null) {
            compressDisposable.dispose();
            compressDisposable = null;
        }
        // Runs after the compression and delayed callbacks are stopped, so no pending result
        // reaches views after they are unbound.
        unbinder.unbind();
        if (ossUploadService != null) {
            ossUploadService.cancle();
            ossUploadService = null;
        }
        if (commentPicPopup != null && commentPicPopup.isShowing()) {
            commentPicPopup.dismiss();
        }
        commentPicPopup = null;
        if (commonManager != null) {
            commonManager.release();
        }
        commonManager = null;
        if (operateDialog != null && operateDialog.isShowing()) {
            operateDialog.dismiss();
        }
        operateDialog = null;

        if (deleteListDialog != null && deleteListDialog.isShowing()) {
            deleteListDialog.dismiss();
        }
        deleteListDialog = null;
        if (deleteConfirmDialog != null && deleteConfirmDialog.isDialogShowing()) {
            deleteConfirmDialog.dismiss();
        }
        deleteConfirmDialog = null;

        if (reportListDialog != null && reportListDialog.isShowing()) {
            reportListDialog.dismiss();
        }
        reportListDialog = null;

        if (reportConfirmDialog != null && reportConfirmDialog.isDialogShowing()) {
            reportConfirmDialog.dismiss();
        }
        reportConfirmDialog = null;

        headView = null;
        likeHotCommentView = null;
        commentFooter = null;
        commonManager = null;

        // The listener was added in onCreate; swipeBackLayout is set there, so this line depends
        // on onCreate having got that far.
        swipeBackLayout.removeSwipeListener(swipeListener);
        ShareHelper.release();
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        RichParserManager.getInstance().release();
        // Runs last, after the views are released, because it only reads the tracking fields,
        // feedId and startTime.
        trackArticleExit();
        System.gc();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        // Example: a 1920-pixel-tall screen gives 640.
        scrollThreshold = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) / 3;
        whiteTitleBg = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.bg_moment_title_white);
        transparentBg = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.bg_transparent);
        expressionIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.image_feed_expression);
        keyboardIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.image_posted_keyboard);
        collectSelectedIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.icon_moment_collent_select);
        collectNormalIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.drawable.icon_moment_collent_normal);
        isTitleLight = false;
        // Same styling as updateTitleStyle's non-light branch, so the initial look matches what a
        // later return to the non-light state produces.
        if (fromType == 2) {
            backImage.setImageResource(com.evmebex.android.R.drawable.icon_moment_back_b);
            yardDetailLayout.setBackgroundResource(com.evmebex.android.R.drawable.bg_yard_detail_join_b);
            yardNameText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_1));
        } else {
            backImage.setImageResource(com.evmebex.android.R.drawable.icon_moment_back);
            yardDetailLayout.setBackgroundResource(com.evmebex.android.R.drawable.bg_yard_detail_join);
            yardNameText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_24));
        }

        // The avatar stays hidden until showUserAvatar reveals it, and that only happens once a
        // yard bar has been rendered.
        userAvatarLayout.setVisibility(View.GONE);

        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        expressionImage.setImageDrawable(expressionIcon);

        // The send label and send action make the keyboard's action key arrive in the editor
        // action listener below as IME_ACTION_SEND.
        addCommentEdit.setImeActionLabel(getString(com.evmebex.android.R.string.a_0158), EditorInfo.IME_ACTION_SEND);
        addCommentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addCommentEdit.clearFocus();

        addCommentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the emoji/camera area, while the text and the draft are
                // kept.
                if (!hasFocus) {
                    commentEpcLayout.setVisibility(View.GONE);
                }
            }
        });

        addCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Line breaks are turned into spaces and the text is set again with smiley spans.
                // Setting the text calls this watcher once more, but the new text has no newline,
                // so the loop stops after one pass, e.g. "a\nb" becomes "a b".
                String str = s.toString();
                int index = str.indexOf("\n");
                if (index != -1) {
                    addCommentEdit.setText(SmileUtils.getSmiledText(YardMomentDetailActivity.this, str.replace("\n", " ")));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The send button is shown when there is text or a pending image; otherwise the
                // operate buttons are shown. The same rule is repeated after compression and after
                // an image delete.
                if (TextUtils.isEmpty(s) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.VISIBLE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                    operateLayout.setVisibility(View.GONE);
                }

            }
        });

        addCommentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // The send action sends only when feed info is loaded, but it is consumed either
                // way; IME_NULL, which the Enter key produces, is also consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (yardItem != null && yardItem.getFeedinfo() != null) {
                        sendNewComment();
                    }
                    handled = true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    handled = true;
                }
                return handled;
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (rootLayout != null) {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    // The keyboard counts as open when more than a quarter of the root height is
                    // hidden. Example: root 2000, visible bottom 1200, difference 800, which is
                    // more than 500, so showCommentEdit runs.
                    final int screenHeight = rootLayout.getRootView().getHeight();
                    final int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > (screenHeight / 4)) {
                        showCommentEdit();
                    } else {
                        hideCommentEdit();
                    }
                }

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateTitleStyle(boolean isLight) {
        // Nothing changes when the requested style is already applied. Switching back to the
        // non-light style restores the fromType-based look, so for fromType 2 both states look the
        // same.
        if (isTitleLight != isLight) {
            isTitleLight = isLight;
            if (isLight) {
                backImage.setImageResource(com.evmebex.android.R.drawable.icon_moment_back_b);
                yardDetailLayout.setBackgroundResource(com.evmebex.android.R.drawable.bg_yard_detail_join_b);
                yardNameText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_1));
            } else {
                if (fromType == 2) {
                    backImage.setImageResource(com.evmebex.android.R.drawable.icon_moment_back_b);
                    yardDetailLayout.setBackgroundResource(com.evmebex.android.R.drawable.bg_yard_detail_join_b);
                    yardNameText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_1));
                } else {
                    backImage.setImageResource(com.evmebex.android.R.drawable.icon_moment_back);
                    yardDetailLayout.setBackgroundResource(com.evmebex.android.R.drawable.bg_yard_detail_join);
                    yardNameText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_24));
                }
            }
        }
    }

    public void showUserAvatar(boolean show) {
        int status = userAvatarLayout.getVisibility();
        // The avatar can appear only after a yard bar has been rendered. Each animation starts
        // only when the visibility really changes, so repeated scroll calls do not restart it.
        if (show && hasYardDetail) {
            if (status == View.GONE) {
                userAvatarLayout.setVisibility(View.VISIBLE);
                userAvatarLayout.startAnimation(AnimationUtils.loadAnimation(YardMomentDetailActivity.this, com.evmebex.android.R.anim.anim_moment_avatar_in));
            }
        } else {
            if (status == View.VISIBLE) {
                // The out animation starts before the view is set to GONE.
                userAvatarLayout.startAnimation(AnimationUtils.loadAnimation(YardMomentDetailActivity.this, com.evmebex.android.R.anim.anim_moment_avatar_out));
                userAvatarLayout.setVisibility(View.GONE);
            }
        }
    }

    // ========== 评论区列表视图相关方法 ==========

    /**
     * 初始化评论区列表视图
     * <p>
     * 创建并配置评论列表的 Header（详情头部）、热评/点赞栏、Footer（加载更多）以及适配器，
     * 设置列表滚动监听和触摸滚动监听回调实现的底部评论栏显隐联动效果。
     * </p>
     */
    private void initCommentViews() {
        // Gives the list focus first so the comment field does not take focus and open the
        // keyboard on entry.
        feedCommentListview.requestFocus();
        headView = new MomentDetailHeadView(this, feedId, userAvatar, userAvatarIcon);
        headView.setOnMomentOperateListener(operateListener);
        // Header order matters: the detail head sits at list position 0 and the like/hot bar at
        // position 1, ahead of the adapter rows.
        feedCommentListview.addHeaderView(headView);

        likeHotCommentView = new MomentLikeHotCommentView(this, feedId, "");
        likeHotCommentView.setCommentSortListener(new MomentHotCommentView.CommentSortListener() {
            @Override
            public void onSortCleared() {
                // The bar's onSortCleared callback is used as its like button and goes to the
                // login-checked like toggle.
                YardMomentDetailActivity.this.toggleLike();
            }

            @Override
            public void onCommentNumClick(int sort) {
                YardMomentDetailActivity.this.reloadCommentsFirstPage(sort);
            }

            @Override
            public void onFloorClick(int sort) {
                YardMomentDetailActivity.this.reloadFloorComments(sort);
            }

            @Override
            public void onSortChanged(int sort, boolean showFloor) {
                // The list is cleared and the presenter is switched to the chosen mode before the
                // first page of that mode is requested with the bar's current sort.
                YardMomentDetailActivity.this.resetCommentList(showFloor);
                if (showFloor) {
                    ((MomentDetailContract.DetailPresenter) presenter).switchToFloorComments();
                    YardMomentDetailActivity.this.loadFloorComments(YardMomentDetailActivity.this.likeHotCommentView.getCommentSort());
                } else {
                    ((MomentDetailContract.DetailPresenter) presenter).switchToNormalComments();
                    YardMomentDetailActivity.this.loadComments(YardMomentDetailActivity.this.likeHotCommentView.getCommentSort());
                }
            }
        });
        feedCommentListview.addHeaderView(likeHotCommentView);

        commentFooter = new MomentCommentFooter(this);
        commentFooter.setOnInitFailListener(new MomentCommentFooter.OnInitFailListener() {
            @Override
            public void onRetry(boolean isFloor) {
                // Retry reads the sort from the bar again and reloads page 1 in whichever mode
                // failed.
                int sort = YardMomentDetailActivity.this.likeHotCommentView.getCommentSort();
                if (isFloor) {
                    YardMomentDetailActivity.this.reloadFloorComments(sort);
                } else {
                    YardMomentDetailActivity.this.reloadCommentsFirstPage(sort);
                }
            }
        });
        feedCommentListview.addFooterView(commentFooter);

        // The adapter wraps only the comment rows; the two headers and the footer are not part of
        // its count.
        commentAdapter = new CommentMomentAdapter(this, 1, feedId, "");
        feedCommentListview.setAdapter(commentAdapter);
        feedCommentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A touch drag first closes the keyboard; if the keyboard is already closed but
                // the emoji panel is open, it closes the panel and collapses the edit area.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {

                    if (isKeyboardShown(addCommentEdit)) {
                        hideKeyboard();
                    } else {
                        if (expressionLayout.getVisibility() == View.VISIBLE) {
                            expressionLayout.setVisibility(View.GONE);
                            expressionImage.setImageDrawable(expressionIcon);
                            hideCommentEdit();
                        }
                    }
                    isScrolling = true;
                } else if (scrollState == SCROLL_STATE_FLING) {

                    isScrolling = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {

                    isScrolling = false;
                }
                // The head view gets every scroll state change, including those that come while
                // the keyboard or emoji panel is closing.
                if (headView != null) {
                    headView.onScrollStateChanged(scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                int itemCount = commentAdapter.getCount();
                int lastItem = firstVisibleItem + visibleItemCount;
                if (itemCount > 0) {
                    if (totalItemCount > 2) {
                        // Loads the next page when the last visible row is past the three extra
                        // rows and within two rows of the end. Example: 10 comments give 13 rows,
                        // so loading starts once lastItem is above 3 and at least 11.
                        if (((totalItemCount - itemCount) < lastItem) && (lastItem >= (totalItemCount - 2))) {
                            loadMoreComments();
                        }
                    }
                }

                if (headView != null) {
                    headView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // With the footer hidden the list counts as at the bottom only when the last row
                // is fully reached; with the footer shown, being one row short is enough.
                if (lastItem >= totalItemCount - 1) {
                    if (commentFooter == null || !commentFooter.isFooterVisible()) {
                        if (lastItem == totalItemCount) {
                            isAtBottom = true;
                        } else {
                            isAtBottom = false;
                        }
                    } else {
                        isAtBottom = true;
                    }
                } else {
                    isAtBottom = false;
                }
            }
        });
        feedCommentListview.setOnTouchScrollListener(new ScrollListview.OnTouchScrollListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onScrollDown() {
                // The touch directions map to the head view's opposite-named methods: scrolling
                // down hides the comment bar and scrolling up shows it, both only while
                // isScrolling is true.
                headView.onScrollUp();
                hideAddCommentLayout(isScrolling);
            }

            @Override
            public void onScrollUp() {
                headView.onScrollDown();
                showAddCommentLayout(isScrolling);
            }

            @Override
            public void onTouchUp() {
            }
        });
    }

    /**
     * 布局就绪回调（空实现）
     */
    private void onLayoutReady() {
    }

    /**
     * 显示底部评论栏（延迟执行）
     * <p>
     * 延迟 100ms 后显示底部评论栏，
     * 用于评论列表加载完成后的平滑过渡。
     * </p>
     */
    private void showCommentLayoutDelayed() {
        // The 100 ms delay lets the list lay out the new rows before the bar appears; the null
        // check covers a bar that is no longer there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLayoutReady();
                if (addCommentLayout != null) {
                    addCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }

    /**
     * 显示底部评论输入栏
     * <p>
     * 仅当列表正在滚动、存在详情数据及评论权限数据时生效。
     * </p>
     *
     * @param isScrolling 列表是否正在滚动
     */
    private void showAddCommentLayout(boolean isScrolling) {
        // Shows the bar only when the post has yard_right data, the same rule renderDetail uses
        // when it hides the bar if that data is null.
        if (isScrolling && yardItem != null) {
            MomentRightBean rightBean = yardItem.getYard_right();
            if (addCommentLayout != null && rightBean != null &&
                    addCommentLayout.getVisibility() != View.VISIBLE
            ) {
                addCommentLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 隐藏底部评论输入栏
     * <p>
     * 仅当列表正在滚动、存在详情数据及评论权限数据时生效。
     * </p>
     *
     * @param isScrolling 列表是否正在滚动
     */
    private void hideAddCommentLayout(boolean isScrolling) {
        if (isScrolling && yardItem != null) {
            MomentRightBean rightBean = yardItem.getYard_right();
            // Unlike showAddCommentLayout this does not null-check addCommentLayout, so it must
            // only run while the views exist.
            if (rightBean != null &&
                    addCommentLayout.getVisibility() != View.GONE) {

                addCommentLayout.setVisibility(View.GONE);
            }
        }

    }

    // ========== 数据加载方法 ==========

    /**
     * 滚动时尝试加载更多评论
     * <p>
     * 评论列表接近底部时加载下一页。
     * </p>
     */
    private void loadMoreComments() {
        // The footer decides whether more data may be loaded; the request goes to whichever mode
        // the like/hot bar is in, with the shared pageIndex.
        if (!isLoadingMore &&
                commentFooter.isCanLoadMoreData()) {
            isLoadingMore = true;
            commentFooter.loadMoreData();
            if (likeHotCommentView.isFloorComment()) {
                loadFloorComments(likeHotCommentView.getCommentSort());
            } else {
                loadComments(likeHotCommentView.getCommentSort());
            }
        }
    }

    /**
     * 加载楼层评论
     * <p>
     * 按当前页码加载指定排序方式的楼层评论。
     * </p>
     *
     * @param sort 评论排序方式
     */
    private void loadFloorComments(int sort) {
        // Offline, the failure callback runs straight away, so the footer shows its failed state
        // and the loading flags are cleared as after a failed request.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
            onFloorCommentsFail();
        } else {
            // A floor request that is already running makes this call do nothing.
            if (!isLoadingHotComments) {
                isLoadingHotComments = true;
                ((MomentDetailContract.DetailPresenter) presenter).loadFloorComments(feedId, sort, pageIndex);
            }
        }
    }

    /**
     * 读取 Intent 传入的数据
     * <p>
     * 从 BundleData 中解析 feedId、yardItem、fromType 等核心参数，
     * 若 feedId 为空则提前结束界面。
     * </p>
     */
    private void readIntentData() {
        // With no bundle the screen finishes and every field below keeps its default, including a
        // null feedId.
        BundleData bundleData = IntentManager.get().getData(this);

        if (bundleData == null) {
            finishWithAnimation(false);
        } else {
            feedId = (String) bundleData.get("yard_moment_id");
            yardItem = (com.evmebex.android.reyard.bean.YardItemBean) bundleData.get("yardItemBean");
            // A missing extra gives 0, which selects neither the fromType 1 nor the fromType 2
            // behavior.
            fromType = bundleData.get("yard_moment_from", 0);
            if (fromType == 2) {
                coverUrl = (String) bundleData.get("yard_moment_cover");
            }
            // An empty id finishes the screen, but the remaining extras are still read.
            if (StringUtils.isEmptyOrNullStr(feedId)) {
                finishWithAnimation(false);
            }
            listPosition = bundleData.get("position", 0);
            referrer = (String) bundleData.get("key_yard_viewreferrer");
        }
    }

    /**
     * 渲染详情页数据到各组件
     * <p>
     * 将 yardItem 数据分发到 headView、commentAdapter、likeHotCommentView 等子组件，
     * 同时处理收藏状态、点赞状态、圈子信息等UI更新。
     * </p>
     *
     * @param scrollToFloor 传给点赞热评组件的标记
     */
    private void renderDetail(boolean scrollToFloor) {
        if (yardItem != null) {
            String yardId = "";
            String right = "0";
            String status = "";
            String parentYardName = "";
            com.evmebex.android.reyard.bean.FeedInfoBean feedInfoBean = yardItem.getFeedinfo();
            // Without feed info, right stays "0" and the yard id stays empty, while likeState and
            // collectType keep their previous values.
            if (feedInfoBean != null) {
                likeState = feedInfoBean.getIs_like();
                collectType = feedInfoBean.getCollection_type();
                right = feedInfoBean.getIs_right();
                yardId = feedInfoBean.getYard_id();
                status = feedInfoBean.getParent_yard_status();
                parentYardName = feedInfoBean.getParent_yard_name();
            }

            // Yard id and permission go to the adapter, the like/hot bar and the head view, so
            // rows and menus follow the current user's rights.
            commentAdapter.updateKeys(yardId, right);
            likeHotCommentView.setRightAndYardId(yardId, right);
            headView.setYardItemBean(yardItem, fromType, coverUrl);
            headView.setRightAndYardId(yardId, right);
            // Passes on renderDetail's flag: false for the first draw from intent data, true after
            // a network load.
            likeHotCommentView.setYardItemBean(yardItem, scrollToFloor);
            likeHotCommentView.changePraiseDrawable(likeState);

            if (!StringUtils.isEmptyOrNullStr(collectType) && "1".equals(collectType)) {
                // setCompoundDrawables draws a drawable only within bounds that are already set,
                // so the bounds are set to the icon's minimum size first; the same is done in
                // onCollectSuccess.
                collectSelectedIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon.getMinimumHeight());
                collectBtn.setCompoundDrawables(null, collectSelectedIcon, null, null);
                collectBtn.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.game_hero_wow_bg));
            } else {
                collectNormalIcon.setBounds(0, 0, collectNormalIcon.getMinimumWidth(), collectNormalIcon.getMinimumHeight());
                collectBtn.setCompoundDrawables(null, collectNormalIcon, null, null);
                collectBtn.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_25));
            }

            MomentRightBean rightBean = yardItem.getYard_right();
            if (rightBean == null) {
                addCommentLayout.setVisibility(View.GONE);
            } else {
                addCommentLayout.setVisibility(View.VISIBLE);
                // Only comment_right 1 makes the field editable and the like button clickable; any
                // other value does the reverse and shows the commentRight view.
                if (rightBean.getComment_right() == 1) {
                    commentRight.setVisibility(View.GONE);
                    addCommentEdit.setFocusable(true);
                    addCommentEdit.setFocusableInTouchMode(true);
                    addCommentEdit.setClickable(true);
                    likeHotCommentView.setLikeClickable(true);
                } else {
                    commentRight.setVisibility(View.VISIBLE);
                    addCommentEdit.setFocusable(false);
                    addCommentEdit.setFocusableInTouchMode(false);
                    addCommentEdit.setClickable(false);
                    likeHotCommentView.setLikeClickable(false);
                }
            }

            com.evmebex.android.reyard.bean.MyFocusonYardBean myFocusonYardBean = yardItem.getYardinfo();
            // The parent yard bar needs a non-empty parent name, yard info with an id, and parent
            // status "1"; the tracking name comes from yardinfo while the bar shows the parent
            // yard name.
            if (!StringUtils.isEmpty(parentYardName) && myFocusonYardBean != null && !StringUtils.isEmptyOrNullStr(myFocusonYardBean.getYard_id()) && "1".equals(status)) {
                yardName = myFocusonYardBean.getYard_name();
                yardNameText.setText(parentYardName);
                yardDetailLayout.setVisibility(View.VISIBLE);
                hasYardDetail = true;
            } else {
                yardDetailLayout.setVisibility(View.GONE);
            }

            // Runs after setYardItemBean, so the hint uses the comment count of the item just
            // rendered.
            updateCommentHint();

            // Each render adds a fresh one-shot listener that removes itself on its first
            // pre-draw, so repeated renders do not pile up listeners.
            observeAddCommentLayout();
            if (!hasYardId && !TextUtils.isEmpty(yardId)) {
                hasYardId = true;
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.evmebex.android.R.id.add_comment_edit:
                // Tapping the field closes the emoji panel and swaps the button back to the
                // expression icon.
                expressionLayout.setVisibility(View.GONE);
                expressionImage.setImageDrawable(expressionIcon);
                break;
            case com.evmebex.android.R.id.emoji_classic_btn:
                switchEmojiTab(0);
                break;
            case com.evmebex.android.R.id.emoji_finish_btn:
                expressionLayout.setVisibility(View.GONE);
                expressionImage.setImageDrawable(expressionIcon);
                hideKeyboard();
                break;
            case com.evmebex.android.R.id.emoji_evmebex_btn:
                switchEmojiTab(1);
                break;
            case com.evmebex.android.R.id.empty_layout:
                // The retry repeats onCreate's loads: the detail with a loading dialog, then page
                // 1 of normal comments with the current sort.
                loadYardFeed(true);
                pageIndex = 1;
                commentFooter.loadInitView();
                loadComments(likeHotCommentView.getCommentSort());
                break;
            case com.evmebex.android.R.id.feed_camera_image:
                if (commonManager == null) {
                    commonManager = new YardMomentCommonManage(this);
                }
                commonManager.takePhoto(activityContext, this);
                break;
            case com.evmebex.android.R.id.feed_expression_image: {
                Drawable drawable = expressionImage.getDrawable();
                // Tells the two states apart by drawable identity: the expression icon opens the
                // custom emoji tab and hides the keyboard, and the keyboard icon does the reverse.
                if (drawable == expressionIcon) {
                    switchEmojiTab(1);
                    expressionLayout.setVisibility(View.VISIBLE);
                    expressionImage.setImageDrawable(keyboardIcon);
                    hideKeyboard();
                } else if (drawable == keyboardIcon) {
                    showKeyboard(addCommentEdit);
                    expressionLayout.setVisibility(View.GONE);
                    expressionImage.setImageDrawable(expressionIcon);
                }
                // Runs after the panel change so the image popup is repositioned, or dropped when
                // no image is pending.
                updateCommentPicPopup();
                break;
            }
            case com.evmebex.android.R.id.feed_keyboard_image:
                // Acts as a toggle: a visible keyboard is only hidden; otherwise the keyboard
                // opens and the emoji panel closes.
                if (isKeyboardShown(addCommentEdit)) {
                    hideKeyboard();
                    break;
                }
                showKeyboard(addCommentEdit);
                expressionLayout.setVisibility(View.GONE);
                expressionImage.setImageDrawable(expressionIcon);
                break;
            case com.evmebex.android.R.id.feed_photo_image:
                if (commonManager == null) {
                    commonManager = new YardMomentCommonManage(this);
                }
                commonManager.openAlbum();
                break;
            case com.evmebex.android.R.id.moment_back_image:
                exitReason = "点击返回按钮";
                finishWithAnimation(false);
                break;
            case com.evmebex.android.R.id.moment_collect_btn:
                toggleCollect();
                break;
            case com.evmebex.android.R.id.moment_share_btn:
                hideKeyboard();
                ShareHelper.share(this, feedId, yardItem);
                break;
            case com.evmebex.android.R.id.pageNumLayout:
                // totalPages is always at least 1 here, so the dialog always opens, with current
                // page 1.
                if (totalPages >= 1) {
                    PageSelectDialog dialog = new PageSelectDialog(this, currentPage, totalPages);
                    dialog.setOnPageSelectListener(new PageSelectDialog.OnPageSelectListener() {
                        @Override
                        public void onPageSelect(int selectedIndex, int pageNum, int totalPage) {
                            Intent intent = new Intent();
                            if (yardItem != null) {
                                // Reads getFeedinfo without a null check, so a non-null yardItem
                                // is expected to carry feed info at this point.
                                String yardId = yardItem.getFeedinfo().getYard_id();
                                intent.putExtra("commentCount", yardItem.getFeedinfo().getComments_count_view());
                                intent.putExtra("userRight", yardItem.getFeedinfo().getIs_right());
                                intent.putExtra("momentRight", yardItem.getYard_right());
                                intent.putExtra("yardId", yardId);
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("type", 1);
                                intent.putExtra("pageNum", pageNum);
                                intent.setClass(YardMomentDetailActivity.this, CommentPagingActivity.class);
                                // Request code 4097 matches none of onActivityResult's branches,
                                // so its result only reaches super.
                                startActivityForResult(intent, 4097);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case com.evmebex.android.R.id.send_comment_btn:
                sendNewComment();
                break;
            case com.evmebex.android.R.id.yard_detail_layout:
                // With fromType 1 the yard bar closes the screen with the push animation instead
                // of opening the yard.
                if (fromType == 1) {
                    exitReason = "点击返回按钮";
                    finishWithAnimation(true);
                    break;
                }
                if (yardItem != null) {
                    YardNavigator.openYard(this, yardItem.getFeedinfo().getParent_yard_id(), yardItem.getYardinfo().getYard_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 软键盘弹出时展开评论编辑区，并恢复草稿
     */
    private void showCommentEdit() {
        if (commentEpcLayout.getVisibility() != View.VISIBLE) {
            // A popup that was hidden with the keyboard is shown again when an image is still
            // pending.
            if (commentPicPopup != null && !commentPicPopup.isShowing() && !StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                commentPicPopup.reshow();
            }
            updateCommentPicPopup();
            commentEpcLayout.setVisibility(View.VISIBLE);
            // Text still in the field takes priority over the saved draft; the result is set again
            // with smiley spans and the cursor is put at its end.
            if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
                draftComment = addCommentEdit.getText().toString();
            }
            if (!StringUtils.isEmpty(draftComment)) {
                addCommentEdit.setText(SmileUtils.getSmiledText(this, draftComment));
                addCommentEdit.setSelection(draftComment.length());
            } else {
                addCommentEdit.setText("");
            }
            // When the author name is known, the hint names the author and replaces the count
            // hint.
            if (yardItem != null && yardItem.getUserinfo() != null && !StringUtils.isEmpty(yardItem.getUserinfo().getUsername())) {
                String hint = "@" + yardItem.getUserinfo().getUsername();
                addCommentEdit.setHint(hint);
            }
        }
    }

    /**
     * 软键盘收起时折叠评论编辑区，并保存草稿
     */
    private void hideCommentEdit() {
        if (commentEpcLayout.getVisibility() != View.GONE) {
            // A visible emoji panel means the keyboard closed because the panel opened, so the
            // edit area stays expanded and only the image popup is repositioned.
            if (expressionLayout.getVisibility() == View.VISIBLE) {
                updateCommentPicPopup();
            } else {
                // After 100 ms typed text moves into the draft and the field is cleared, leaving
                // only a hint on the collapsed bar.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (addCommentEdit != null) {
                            if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
                                draftComment = addCommentEdit.getText().toString();
                                addCommentEdit.setText("");
                                // A kept draft gets a fixed hint; without a draft the count-based
                                // hint is restored.
                                addCommentEdit.setHint(getString(com.evmebex.android.R.string.a_1226));
                            } else {
                                draftComment = "";
                                addCommentEdit.setText("");
                                updateCommentHint();
                            }
                            if (sendCommentBtn != null) {
                                sendCommentBtn.setVisibility(View.GONE);
                            }
                            if (operateLayout != null) {
                                operateLayout.setVisibility(View.VISIBLE);
                            }
                            if (commentEpcLayout != null) {
                                commentEpcLayout.setVisibility(View.GONE);
                            }
                            if (expressionLayout != null) {
                                expressionLayout.setVisibility(View.GONE);
                            }
                        }
                        // The image popup closes with the edit area, while pendingImagePath is
                        // kept so showCommentEdit can show it again.
                        if (commentPicPopup != null && commentPicPopup.isShowing()) {
                            commentPicPopup.dismiss();
                        }
                    }
                }, 100L);
            }
        }
    }

    /**
     * 切换表情面板（0=经典表情，1=自定义表情）并重建分页指示点
     */
    private void switchEmojiTab(int tab) {
        // Starts at one dot, which the custom tab keeps; the classic tab sets three, and any other
        // tab value sets zero and installs no adapter.
        int pointCount = 1;
        if (tab == 0) {
            emojiBtn.setSelected(true);
            evmebexBtn.setSelected(false);
        } else if (tab == 1) {
            evmebexBtn.setSelected(true);
            emojiBtn.setSelected(false);
        }
        if (commonManager == null) {
            commonManager = new YardMomentCommonManage(this);
        }
        List<View> pages = new ArrayList<>();
        // The old adapter and dots are dropped first so the pager never shows pages from the other
        // tab.
        expressionVpager.setAdapter(null);
        ePointsLayout.removeAllViews();
        if (tab == 0) {
            if (emojiList == null || emojiList.size() == 0) {
                // 59 classic emojis fill three pages of 20 slots each, pages 0 to 2, giving 60
                // slots.
                emojiList = commonManager.getEmojiList(59);
            }
            pointCount = 3;
            for (int page = 0; page < 3; page++) {
                pages.add(commonManager.getEmojiPage(addCommentEdit, emojiList, page, 20));
            }
            expressionVpager.setAdapter(new ExpressionPagerAdapter(pages));
        } else if (tab == 1) {
            if (customEmojiList == null || customEmojiList.size() == 0) {
                customEmojiList = commonManager.getCustomEmojiList();
            }
            for (int page = 0; page < 1; page++) {
                pages.add(commonManager.getCustomEmojiPage(addCommentEdit, customEmojiList, page, 20));
            }
            expressionVpager.setAdapter(new ExpressionPagerAdapter(pages));
        } else {
            pointCount = 0;
        }
        pointViews = new ArrayList<>();
        for (int index = 0; index < pointCount; index++) {
            ImageView pointView = new ImageView(this);
            // Each dot is 9 dp square with a 9 dp left margin; the first one starts highlighted.
            int size = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size, 0, 0, 0);
            pointView.setLayoutParams(params);
            if (index == 0) {
                pointView.setImageResource(com.evmebex.android.R.drawable.dark_gray_point_bg);
            } else {
                pointView.setImageResource(com.evmebex.android.R.drawable.gray_point_bg);
            }
            pointViews.add(pointView);
            ePointsLayout.addView(pointView);
        }
        // A new listener is added on every tab switch and none is removed; all of them highlight
        // the same dot, because they read the pointViews field.
        expressionVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int size = pointViews.size();
                for (int index = 0; index < size; index++) {
                    ImageView pointView = pointViews.get(index);
                    // Highlights the dot at the page index reported during the drag.
                    if (index == position) {
                        pointView.setImageResource(com.evmebex.android.R.drawable.dark_gray_point_bg);
                    } else {
                        pointView.setImageResource(com.evmebex.android.R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 18 and 17 are handled the same way: a GIF keeps its original path, and other
        // images use the compressed copy when the picker made one.
        if (requestCode == 18) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && !medias.isEmpty()) {
                LocalMedia media = medias.get(0);
                String path;
                if (PictureMimeType.isGif(media.getPictureType())) {
                    path = media.getPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (!StringUtils.isEmptyOrNullStr(path)) {
                    compressAndShowImage(photoImage, path);
                }
            }
        } else if (requestCode == 17) {
            if (resultCode != RESULT_OK) {
                return;
            }
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && !medias.isEmpty()) {
                LocalMedia media = medias.get(0);
                String path;
                if (PictureMimeType.isGif(media.getPictureType())) {
                    path = media.getPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (!StringUtils.isEmptyOrNullStr(path)) {
                    compressAndShowImage(photoImage, path);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            forwardFeed(((MyFocusonYardBean) data.getParcelableExtra("MyFocusonYardBean")).getYard_id());
        }
        // The early returns above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在后台压缩所选图片（gif 除外），完成后显示评论图片浮层
     */
    private void compressAndShowImage(final View anchor, final String imagePath) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    int screenWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
                    int screenHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
                    String path = imagePath;
                    // An unknown file type falls back to "jpeg" when the bitmap is saved.
                    String fileType = FileType.getFileType(path);
                    if (StringUtils.isEmpty(fileType)) {
                        fileType = "jpeg";
                    }
                    // Decodes a sampled bitmap bounded by the screen size; for non-GIF files that
                    // bitmap is written to the cache and its path replaces the original.
                    Bitmap bitmap = BitmapDecoder.decodeSampled(path, screenWidth, screenHeight);
                    if (!"gif".equals(fileType)) {
                        path = CacheDirs.saveBitmap(YardMomentDetailActivity.this, bitmap, path, fileType);
                    }
                    // The bitmap is only needed to write the cached copy, so it is recycled before
                    // the path is emitted.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    emitter.onNext(path);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                onImageReady((String) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so onDestroy can dispose it; the loading dialog shown here is closed in
                // onComplete or onError.
                compressDisposable = disposable;
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                // onNext has already stored pendingImagePath, so this check sees the new image and
                // shows the send button.
                if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.VISIBLE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                    operateLayout.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
                // Unless the emoji panel is open, the field takes focus and the keyboard opens
                // after 200 ms.
                if (expressionLayout.getVisibility() != View.VISIBLE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addCommentEdit.requestFocus();
                            showKeyboard(addCommentEdit);
                        }
                    }, 200L);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            // Stores the path that sendNewComment will upload, then shows it in a new popup.
            public void onImageReady(String path) {
                pendingImagePath = path;
                showCommentPicPopup(anchor);
            }
        });
    }

    /**
     * 显示待提交图片的浮层，删除图片时同步底部按钮状态
     */
    private void showCommentPicPopup(View anchor) {
        // A popup that is still showing is replaced, so only one image preview exists at a time.
        if (commentPicPopup != null && commentPicPopup.isShowing()) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }
        commentPicPopup = new CommentPicPopup(this);
        commentPicPopup.setOnDeleteListener(new CommentPicPopup.OnDeleteListener() {
            @Override
            public void onDelete() {
                // Deleting the image clears the pending path and applies the send-button rule
                // again, so with empty text the operate buttons come back.
                pendingImagePath = "";
                if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.VISIBLE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                    operateLayout.setVisibility(View.GONE);
                }
            }
        });
        commentPicPopup.setImagePath(pendingImagePath);
        commentPicPopup.showAt(anchor);
    }

    private void updateCommentPicPopup() {
        if (commentPicPopup != null) {
            // No pending image drops the popup completely; otherwise a showing popup is
            // repositioned through the handler.
            if (StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                commentPicPopup.dismiss();
                commentPicPopup = null;
            } else if (commentPicPopup.isShowing()) {
                commentPicPopup.updatePosition(handler);
            }
        }
    }

    /**
     * 加载圈子帖子详情数据
     * <p>
     * 通过 Presenter 请求帖子详情数据。
     * </p>
     *
     * @param showLoading 是否显示加载中动画
     */
    private void loadYardFeed(boolean showLoading) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
            // Offline, only the empty layout is shown and no loading dialog is opened.
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (showLoading) {
                // The dialog is closed by onMomentDetailSuccess or onMomentDetailFail.
                showLoadingDialog();
            }
            ((MomentDetailContract.DetailPresenter) presenter).loadMomentDetail(feedId, referrer);
        }
    }

    @Override
    public void onMomentDetailSuccess(YardItemBean bean) {
        yardItem = bean;
        dismissLoadingDialog();
        // Renders again with the flag set to true for the like/hot bar and hides the empty layout,
        // which may have been shown by an earlier offline attempt.
        renderDetail(true);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMomentDetailFail() {
        dismissLoadingDialog();
    }

    /**
     * 加载普通评论
     * <p>
     * 按当前页码和传入的排序方式加载评论列表。
     * </p>
     *
     * @param sort 评论排序方式
     */
    private void loadComments(int sort) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
            // Offline, the failure callback runs straight away, so the footer and flags end up as
            // after a failed request.
            onCommentsFail();
        } else {
            // A normal-comment request that is already running makes this call do nothing.
            if (!isLoadingComments) {
                isLoadingComments = true;
                ((MomentDetailContract.DetailPresenter) presenter).loadComments(feedId, sort, pageIndex);
            }
        }
    }

    /**
     * Redraws the comment rows, e.g. after the like list above them changed height.
     */
    public void refreshCommentList() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置评论列表
     * <p>
     * 将页码重置为1并清空评论适配器数据，同时重置对应排序类型的加载标记。
     * </p>
     *
     * @param floor 楼层模式标志，true=楼层模式，false=普通评论模式
     */
    private void resetCommentList(boolean floor) {
        // Puts the list back on page 1 with an empty adapter and the footer in its initial state.
        pageIndex = 1;
        commentAdapter.clearComments();
        commentAdapter.notifyDataSetChanged();
        commentFooter.loadInitView();
        // Only the flag of the mode about to load is cleared, so the request that follows is not
        // skipped as a duplicate.
        if (floor) {
            isLoadingHotComments = false;
        } else {
            isLoadingComments = false;
        }
    }

    /**
     * 重新加载第一页评论
     * <p>
     * 切换排序方式或错误重试时，重置列表后重新请求普通评论第一页。
     * </p>
     *
     * @param sort 评论排序方式
     */
    private void reloadCommentsFirstPage(int sort) {
        resetCommentList(false);
        loadComments(sort);
    }

    /**
     * 重新加载第一页楼层评论
     * <p>
     * 切换排序方式或错误重试时，重置列表后重新请求楼层评论第一页。
     * </p>
     *
     * @param sort 评论排序方式
     */
    private void reloadFloorComments(int sort) {
        resetCommentList(true);
        loadFloorComments(sort);
    }

    @Override
    public void onCommentsSuccess(FeedComment comment) {
        if (comment == null) {
            onCommentsNoData();
        } else {
            // Page 1 also fills the like list, the hot comments and the linked posts. Example: 15
            // comments make the footer report 15 and move pageIndex to 2; zero comments leave
            // pageIndex at 1 and show the no-data footer.
            if (pageIndex == 1) {
                List<UserInfoBean> likeList = comment.getLike_list();
                likeHotCommentView.setLikeList(likeList);
                FeedHotCommentEntity hotList = comment.getHot_list();
                likeHotCommentView.setHotCommentList(hotList);
                List<FeedInfoBean> linkFeed = comment.getLink_feed();
                likeHotCommentView.setLinkFeed(linkFeed);
                commentAdapter.clearComments();
                commentAdapter.setComments(comment.getComment_list());
                int count = commentAdapter.getCount();
                if (count > 0) {
                    commentFooter.loadMoreDataDone(count);
                    pageIndex++;
                } else {
                    commentFooter.initLoadSucNoData(false);
                }
                onCommentListChanged();
                showCommentLayoutDelayed();
            } else {
                List<FeedCommentEntity> commentList = comment.getComment_list();
                // A later page with rows is appended and advances pageIndex; an empty or null list
                // ends paging through onCommentsNoData.
                if (commentList != null && !commentList.isEmpty()) {
                    commentAdapter.addComments(comment.getComment_list());
                    commentFooter.loadMoreDataDone(commentAdapter.getCount());
                    pageIndex++;
                } else {
                    onCommentsNoData();
                }
            }
            // Both flags are cleared only here and in the no-data path, which covers every outcome
            // of a non-null result.
            isLoadingComments = false;
            isLoadingMore = false;
        }
    }

    public void onCommentsNoData() {
        isLoadingComments = false;
        isLoadingMore = false;
        // On page 1 the list is cleared and the no-data footer is shown; on later pages the rows
        // already loaded stay and the footer reports that there are no more.
        if (pageIndex == 1) {
            commentAdapter.clearComments();
            commentAdapter.notifyDataSetChanged();
            commentFooter.initLoadSucNoData(false);
            onCommentListChanged();
            showCommentLayoutDelayed();
        } else {
            commentFooter.loadMoreSucNoData(commentAdapter.getCount());
        }
    }

    @Override
    public void onCommentsFail() {
        isLoadingComments = false;
        isLoadingMore = false;
        // A failed first page shows the retry footer; a failed later page puts the footer back to
        // its done state with pageIndex unchanged, so the next scroll asks for the same page
        // again.
        if (pageIndex == 1) {
            commentFooter.initLoadFailView(false);
            onCommentListChanged();
            showCommentLayoutDelayed();
        } else {
            commentFooter.loadMoreDataDone(commentAdapter.getCount());
        }
    }

    @Override
    public void onFloorCommentsSuccess(FeedComment comment) {
        if (comment == null) {
            onFloorCommentsNoData();
        } else {
            // Unlike normal mode, page 1 here does not touch the like, hot or linked lists, and an
            // empty list on any page goes to onFloorCommentsNoData.
            List<FeedCommentEntity> commentList = comment.getComment_list();
            if (commentList != null && !commentList.isEmpty()) {
                if (pageIndex == 1) {
                    commentAdapter.clearComments();
                    commentAdapter.setComments(commentList);
                    int count = commentAdapter.getCount();
                    if (count > 0) {
                        commentFooter.loadMoreDataDone(count);
                        pageIndex++;
                    } else {
                        commentFooter.initLoadSucNoData(true);
                    }
                    onCommentListChanged();
                    showCommentLayoutDelayed();
                } else {
                    commentAdapter.addComments(commentList);
                    commentFooter.loadMoreDataDone(commentAdapter.getCount());
                    pageIndex++;
                }
                isLoadingMore = false;
                isLoadingHotComments = false;
            } else {
                onFloorCommentsNoData();
            }
        }
    }

    public void onFloorCommentsNoData() {
        isLoadingMore = false;
        isLoadingHotComments = false;
        // Same split as onCommentsNoData, with the footer's floor flag set so its retry reloads
        // floor comments.
        if (pageIndex == 1) {
            commentAdapter.clearComments();
            commentAdapter.notifyDataSetChanged();
            commentFooter.initLoadSucNoData(true);
            onCommentListChanged();
            showCommentLayoutDelayed();
        } else {
            // Here the footer shows that no more data exists.
            commentFooter.loadMoreSucNoData(commentAdapter.getCount());
        }
    }

    @Override
    public void onFloorCommentsFail() {
        isLoadingHotComments = false;
        isLoadingMore = false;
        // Same as onCommentsFail, with the footer's floor flag set so its retry reloads floor
        // comments.
        if (pageIndex == 1) {
            commentFooter.initLoadFailView(true);
            onCommentListChanged();
            showCommentLayoutDelayed();
        } else {
            commentFooter.loadMoreDataDone(commentAdapter.getCount());
        }
    }

    /**
     * 发送评论：有待提交图片时先上传图片，再提交评论
     */
    private void sendNewComment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            // Whitespace-only text counts as empty: "  " trims to "" and is rejected unless an
            // image is pending.
            final String content = addCommentEdit.getText().toString().trim();
            if (StringUtils.isEmptyOrNullStr(content) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_0960));
            } else if (StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                submitComment(content, "");
            } else {
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(pendingImagePath);
                // A previous upload that is still running is cancelled, so only the latest send
                // completes.
                if (ossUploadService != null) {
                    ossUploadService.cancle();
                    ossUploadService = null;
                }
                showLoadingDialog();
                ossUploadService = new OssAsyncService(AppMaster.getInstance().getAppContext());
                ossUploadService.setUploadManger(LocaleManager.getInstance().getUploadManager());
                ossUploadService.setParams("example-img", "feed", imagePaths);
                ossUploadService.setCompletedCallback(new IOSSCompletedCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onSuccess(ArrayList<String> urls) {
                        // Turns the uploaded URLs into a JSON array string, e.g. one URL u becomes
                        // ["u"]; with no URLs the string is [].
                        JSONArray array = new JSONArray();
                        if (urls != null && urls.size() > 0) {
                            int size = urls.size();
                            for (int index = 0; index < size; index++) {
                                array.add(urls.get(index));
                            }
                        }
                        dismissLoadingDialog();
                        // The comment is submitted only after the upload has returned, with the
                        // same trimmed text captured before the upload.
                        submitComment(content, array.toJSONString());
                        if (ossUploadService != null) {
                            ossUploadService.cancle();
                            ossUploadService = null;
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, String detail) {
                        ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0068));
                        dismissLoadingDialog();
                        if (ossUploadService != null) {
                            ossUploadService.cancle();
                            ossUploadService = null;
                        }
                    }
                });
                ossUploadService.start();
            }
        }
    }

    private void submitComment(String content, String images) {
        // The login check runs here, after any image upload has finished.
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(this);
        } else {
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).sendComment(feedId, content, "", images);
        }
    }

    @Override
    public void onSendCommentSuccess(FeedCommentEntity entity) {
        dismissLoadingDialog();
        // A successful send clears the text, the image, the draft and the expanded panels, so the
        // bar goes back to its collapsed state.
        addCommentEdit.setText("");
        pendingImagePath = "";
        draftComment = "";
        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        sendCommentBtn.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        addCommentEdit.clearFocus();
        if (commentPicPopup != null) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }
        // The first image URL is rewritten before the entity reaches the adapter.
        resizeCommentImage(entity);
        // The new comment is inserted only in normal mode, placed by the current sort; in floor
        // mode the list is left as it is.
        if (likeHotCommentView != null && !likeHotCommentView.isFloorComment()) {
            commentAdapter.addNewComment(entity, likeHotCommentView.getCommentSort());
            commentFooter.loadMoreDataDone(commentAdapter.getCount());
        }
        // Adds one to the displayed count, and with no draft the hint is refreshed too.
        updateCommentNum(true);
        updateCommentHint();
        // The keyboard is hidden 100 ms later, after the layout changes above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 100L);
    }

    /**
     * 为新评论的首张图片拼接 200x200 缩略图参数
     */
    private void resizeCommentImage(FeedCommentEntity entity) {
        if (entity != null && entity.getCommentinfo() != null) {
            ArrayList images = entity.getCommentinfo().getImages();
            if (images != null && !images.isEmpty()) {
                // Keeps the URL without its parameters and appends the fixed resize parameters
                // plus the image name's extension, e.g. a name "a.png" gives the parameter string
                // followed by ".png"; a name without a dot is left as it is.
                String url = (String) images.get(0);
                String imageName = ImageUrlUtil.getImageName(url);
                if (!StringUtils.isEmptyOrNullStr(imageName)) {
                    int lastIndexOf = imageName.lastIndexOf(".");
                    if (lastIndexOf >= 0) {
                        String suffix = "@1e_0i_1o_200h_200w_1c_70Q" + imageName.substring(lastIndexOf);
                        images.set(0, ImageUrlUtil.removeImageParams(url) + suffix);
                    }
                }
            }
        }
    }

    @Override
    public void onSendCommentFail() {
        dismissLoadingDialog();
    }

    private void toggleLike() {
        // Login is checked first; the like state "1" sends an unlike, and any other value,
        // including null, sends a like.
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(this);
        } else if (!StringUtils.isEmptyOrNullStr(likeState) && "1".equals(likeState)) {
            unlikeMoment();
        } else {
            likeMoment();
        }
    }

    private void likeMoment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            // The like button is disabled until onLikeSuccess or onLikeFail enables it again, so
            // one request runs at a time.
            likeHotCommentView.setLikeClickable(false);
            ((MomentDetailContract.DetailPresenter) presenter).like(feedId);
            // The animation is given the state from before the request, since likeState changes
            // only on success.
            likeHotCommentView.playPraiseGif(likeState);
        }
    }

    private void unlikeMoment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            likeHotCommentView.setLikeClickable(false);
            ((MomentDetailContract.DetailPresenter) presenter).unlike(feedId);
            likeHotCommentView.playPraiseGif(likeState);
        }
    }

    @Override
    public void onLikeSuccess() {
        // Flips the stored state after either request. Example: "1" becomes "0" and the like list
        // and count are updated as an unlike; any other value becomes "1".
        if (!StringUtils.isEmptyOrNullStr(likeState) && "1".equals(likeState)) {
            likeState = "0";
        } else {
            likeState = "1";
        }
        if (!StringUtils.isEmptyOrNullStr(likeState) && "1".equals(likeState)) {
            updateLikeState(true);
        } else {
            updateLikeState(false);
        }
        likeHotCommentView.setLikeClickable(true);
    }

    @Override
    public void onLikeFail() {
        // The stored state was not changed, so redrawing from it undoes the animation started by
        // the request.
        likeHotCommentView.changePraiseDrawable(likeState);
        likeHotCommentView.setLikeClickable(true);
    }


    /**
     * 显示管理操作弹窗
     * <p>
     * 用户对帖子拥有管理权限（right 为 1 或 2）时弹出。
     *
     * @param right 用户权限
     */
    private void showMoreDialog(String right) {
        // Each action clears the dialog reference first. Manage calls reportMoment, which sends
        // the manage request; remove calls reportFeed with its type; move opens the yard picker
        // with request code 3; delete asks for confirmation.
        operateDialog = new MomentManageDialog(this, yardItem, right,
                new MomentManageDialog.OnManageListener() {
            @Override
            public void onManage() {
                operateDialog = null;
                reportMoment();
            }

            @Override
            public void onRemove(String type) {
                operateDialog = null;
                reportFeed(type);
            }

            @Override
            public void onMove() {
                operateDialog = null;
                Intent intent = new Intent();
                intent.setClass(YardMomentDetailActivity.this, YardSelectActivity.class);
                intent.putExtra("yard_isFrom", 1);
                startActivityForResult(intent, 3);
            }

            @Override
            public void onDelete() {
                operateDialog = null;
                showDeleteConfirmDialog();
            }
        });
    }

    /**
     * 显示删除操作菜单弹窗
     * <p>
     * 使用 CommonListDialog 展示删除选项，点击后弹出二次确认对话框。
     * </p>
     */
    private void showDeleteListDialog() {
        deleteListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListMenuItem(
                        getString(com.evmebex.android.R.string.a_0728),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The null check skips the confirmation when onDestroy has already
                                // dropped the dialog.
                                if (deleteListDialog != null) {
                                    deleteListDialog.dismiss();
                                    showDeleteConfirmDialog();
                                }
                            }
                        }
                        , ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_7)
                ))
                .create();
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog() {
        deleteConfirmDialog = new CommonDialog.Builder(this)
                .setTitle(getString(com.evmebex.android.R.string.a_0112))
                .setContent(getString(com.evmebex.android.R.string.a_0727))
                .setNeutralButton(getString(com.evmebex.android.R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button deletes only while the dialog reference is still
                        // held; the other button only closes the dialog.
                        if (deleteConfirmDialog != null) {
                            deleteConfirmDialog.dismiss();
                            deleteFeed();
                        }
                    }
                })
                .setNegativeButton(getString(com.evmebex.android.R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteConfirmDialog != null) {
                            deleteConfirmDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * 显示举报操作菜单弹窗
     * <p>
     * 使用 CommonListDialog 展示举报选项，点击后弹出二次确认对话框。
     * </p>
     */
    private void showReportListDialog() {
        reportListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListMenuItem(
                        getString(com.evmebex.android.R.string.a_0302),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportListDialog != null) {
                                    reportListDialog.dismiss();
                                    showReportConfirmDialog();
                                }
                            }
                        }
                        , ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_7)
                ))
                .create();
    }

    /**
     * 显示举报确认对话框
     */
    private void showReportConfirmDialog() {
        reportConfirmDialog = new CommonDialog.Builder(this)
                .setTitle(getString(com.evmebex.android.R.string.a_0112))
                .setContent(getString(com.evmebex.android.R.string.a_0730))
                .setNeutralButton(getString(com.evmebex.android.R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sends the content report request for this post.
                        if (reportConfirmDialog != null) {
                            reportConfirmDialog.dismiss();
                            reportFeedContent();
                        }
                    }
                })
                .setNegativeButton(getString(com.evmebex.android.R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportConfirmDialog != null) {
                            reportConfirmDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    public void reportFeedContent() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            // The loading dialog is opened before the report request.
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).reportMomentContent(feedId);
        }
    }

    @Override
    public void onReportSuccess() {
    }

    @Override
    public void onReportFail() {
        dismissLoadingDialog();
    }

    /**
     * 删除当前帖子
     * <p>
     * 调用 Presenter 发起删除请求。
     * </p>
     */
    public void deleteFeed() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            // The loading dialog opened here stays up while the screen closes on success;
            // onDeleteFail closes it.
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).deleteMoment(feedId);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // The refresh event carries a bean with only the feed id set, plus listPosition, so the
        // receiving list can find the row.
        FeedInfoBean bean = new FeedInfoBean();
        bean.setFeed_id(feedId);
        EventBus.getDefault().post(new EventYardlistRefresh(bean, listPosition));
        // Set before finishing so trackArticleExit records this exit reason.
        exitReason = "其他";
        finishWithAnimation(false);
    }

    @Override
    public void onDeleteFail() {
        dismissLoadingDialog();
    }

    /**
     * 对当前帖子执行管理操作
     * <p>
     * 调用 Presenter 发起请求，成功后刷新详情。
     * </p>
     */
    private void reportMoment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).manageMoment(feedId);
        }
    }

    @Override
    public void onManageSuccess() {
        // The reload is asynchronous, so the yard id below comes from the item already on screen.
        loadYardFeed(true);
        String yardId = yardItem != null && yardItem.getFeedinfo() != null ? yardItem.getFeedinfo().getYard_id() : "";
        EventBus.getDefault().post(new EventYardDetailNewFeedBack(yardId));
    }

    @Override
    public void onManageFail() {
        dismissLoadingDialog();
    }

    /**
     * 按指定类型移除当前帖子
     * <p>
     * 调用 Presenter 发起请求，成功后通知列表刷新并关闭页面。
     * </p>
     *
     * @param type 类型
     */
    private void reportFeed(String type) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).removeMoment(feedId, type);
        }
    }

    @Override
    public void onRemoveSuccess() {
        FeedInfoBean bean = new FeedInfoBean();
        bean.setFeed_id(feedId);
        EventBus.getDefault().post(new EventYardlistRefresh(bean, listPosition));
        exitReason = "其他";
        finishWithAnimation(false);
    }

    @Override
    public void onRemoveFail() {
        dismissLoadingDialog();
    }

    /**
     * 转移当前帖子到指定圈子
     * <p>
     * 传入目标圈子ID，调用 Presenter 发起请求。
     * </p>
     *
     * @param newYardId 目标圈子ID
     */
    private void forwardFeed(String newYardId) {
        // The login check comes before the network check; without a login the move request is not
        // sent.
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(this);
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
        } else {
            showLoadingDialog();
            ((MomentDetailContract.DetailPresenter) presenter).moveMoment(feedId, newYardId);
        }
    }

    @Override
    public void onMoveSuccess() {
        // Same follow-up as onManageSuccess: the detail is reloaded and a yard event is posted
        // with the yard id shown before the reload.
        loadYardFeed(true);
        String yardId = yardItem != null && yardItem.getFeedinfo() != null ? yardItem.getFeedinfo().getYard_id() : "";
        EventBus.getDefault().post(new EventYardDetailNewFeedBack(yardId));
    }

    @Override
    public void onMoveFail() {
        dismissLoadingDialog();
    }

    /**
     * 切换收藏/取消收藏状态
     * <p>
     * 根据当前收藏状态调用 Presenter 发起收藏或取消收藏请求。
     * </p>
     */
    private void toggleCollect() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardMomentDetailActivity.this, getString(com.evmebex.android.R.string.a_0210));
            return;
        }
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(this);
            return;
        }
        showLoadingDialog();
        // The local variable holds the requested state, the opposite of the field: field "1"
        // requests "2", while "2", empty or null requests "1"; the field itself changes only in
        // onCollectSuccess.
        String collectType = "1";
        if (!StringUtils.isEmptyOrNullStr(this.collectType) && "1".equals(this.collectType)) {
            collectType = "2";
        }
        ((MomentDetailContract.DetailPresenter) presenter).collectMoment(feedId, collectType);
    }

    @Override
    public void onCollectSuccess() {
        // The field still holds the state from before the request, so "1" here means an uncollect
        // just succeeded. Only that path updates YardCollectStore, sends the broadcast and posts
        // the list event.
        if (!StringUtils.isEmptyOrNullStr(collectType) && "1".equals(collectType)) {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_1389));
            collectType = "2";
            collectNormalIcon.setBounds(0, 0, collectNormalIcon.getMinimumWidth(), collectNormalIcon.getMinimumHeight());
            collectBtn.setCompoundDrawables(null, collectNormalIcon, null, null);
            collectBtn.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.lyg_font_color_25));
            YardCollectStore.removeCollect(feedId);
            Intent intent = new Intent();
            intent.setAction("com.evmebex.reactnative.activity.MomentCollect");
            intent.putExtra("feedId", feedId);
            sendBroadcast(intent);
            EventBus.getDefault().post(new EventMomentCollectList(feedId, collectType, listPosition));
        } else {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_1881));
            collectType = "1";
            collectSelectedIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon.getMinimumHeight());
            collectBtn.setCompoundDrawables(null, collectSelectedIcon, null, null);
            collectBtn.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), com.evmebex.android.R.color.game_hero_wow_bg));
        }
        dismissLoadingDialog();
    }

    @Override
    public void onCollectFail() {
        // The field still holds the state from before the request, so "1" means an uncollect has
        // failed.
        if (!StringUtils.isEmptyOrNullStr(collectType) && "1".equals(collectType)) {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_1883));
        } else {
            ToastUtil.showToast(this, getString(com.evmebex.android.R.string.a_1882));
        }
        dismissLoadingDialog();
    }

    // ========== 外部回调与回调接口 ==========

    /**
     * 刷新点赞列表
     * <p>
     * 根据当前点赞状态，调用点赞列表组件切换点赞状态。
     * </p>
     *
     * @param like 是否点赞
     */
    public void updateLikeState(boolean like) {
        // The like list and the count change together, and only while the like/hot bar exists.
        if (likeHotCommentView != null) {
            likeHotCommentView.changeLikeList(like);
            updateLikeNum(like);
        }
    }

    /**
     * 更新点赞总数
     * <p>
     * 在点赞操作成功后同步增加/减少帖子的点赞数显示。
     * </p>
     *
     * @param like 是否为点赞操作
     */
    @Override
    public void updateLikeNum(boolean like) {
        if (likeHotCommentView != null) {
            // Adds or takes away one like on the bar's count display.
            likeHotCommentView.changeLikeNum(like);
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshComment event) {
        // Only type 1 events for this post are applied; feedId must be non-null here because
        // equals is called on it.
        if (event != null && event.getType() == 1 && feedId.equals(event.getFeedId())) {
            commentAdapter.updateComment(event.getCommentEntity(), event.getPosition());
            if (likeHotCommentView != null) {
                likeHotCommentView.refreshCommentItem(event.getCommentEntity(), event.getPosition());
            }
            int commentChange = event.getCommentChange();
            // commentChange 1 adds one to the count, 2 takes one away, and any other value leaves
            // the count as it is.
            if (commentChange == 1) {
                updateCommentNum(true);
            } else if (commentChange == 2) {
                updateCommentNum(false);
            }
        }
    }

    /**
     * 更新评论总数
     * <p>
     * 发表评论或评论数变更后同步更新热评组件的评论总数显示。
     * </p>
     *
     * @param add 是否为增加操作（true=增加，false=减少）
     */
    @Override
    public void updateCommentNum(boolean add) {
        if (likeHotCommentView != null) {
            likeHotCommentView.changeCommentNum(add);
        }
        // A non-empty draft keeps the current hint, so a count change does not overwrite it.
        if (StringUtils.isEmptyOrNullStr(draftComment)) {
            updateCommentHint();
        }
    }

    /**
     *
     * 更新评论输入框的提示词
     * <p>
     * 根据帖子的评论总数动态设置输入框的 hint 文字。
     * </p>
     */
    private void updateCommentHint() {
        String allCommentNum = "";
        if (likeHotCommentView != null) {
            allCommentNum = likeHotCommentView.getCommentAllNum();
        }

        if (addCommentEdit != null) {
            // An empty count or "0" gives the plain hint; any other count is formatted into the
            // count hint.
            if (!StringUtils.isEmptyOrNullStr(allCommentNum) && !"0".equals(allCommentNum)) {
                addCommentEdit.setHint(getString(com.evmebex.android.R.string.a_1982, allCommentNum));
            } else {
                addCommentEdit.setHint(getString(com.evmebex.android.R.string.a_1981));
            }
        }
    }

    private void setupExtras() {
    }

    /**
     * 监听标题栏布局加载完成，通知头部 Header 更新标题栏高度。
     * <p>
     * 使用 ViewTreeObserver.OnPreDrawListener 确保布局已计算完成后获取准确高度，
     * 并将高度值传递给 headView 以便适配标题栏部分的交互。
     * </p>
     */
    private void observeTitleLayout() {
        titleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener on its first call makes the height report happen once;
                // returning true lets that frame draw.
                titleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = titleLayout.getMeasuredHeight();
                headView.setTitleBarHeight(height);
                return true;
            }
        });
    }

    private void observeAddCommentLayout() {
        addCommentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                addCommentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // The measured height is stored and onCommentListChanged is called, once per
                // render.
                addCommentHeight = addCommentLayout.getMeasuredHeight();
                onCommentListChanged();
                return true;
            }
        });
    }

    /**
     * 评论列表或底部评论栏变化后的回调（空实现）
     */
    private void onCommentListChanged() {
    }

    /**
     * 通知评论列表数据刷新。
     */
    public void notifyCommentsChanged() {
        // Redraws the rows from the adapter's current data without reloading anything.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public View findViewById(int id) {
        // Views not found in the content are looked up in the swipe-back helper's layout, which is
        // ready once onCreate has created the helper.
        View view = super.findViewById(id);
        if (view == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return view;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate has created the helper.
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * The three setters fill the content fields that every tracking event here sends; fields never
     * set are sent as null.
     */
    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 文章操作埋点
     */
    public void trackArticleOperation(String operationType, String pathIdentifier) {
        // Sends the post's tracking fields with the operation type and path identifier; yardName
        // is set only when renderDetail shows a parent yard bar.
        EventTracker eventTracker = new EventTracker();
        eventTracker.setEventName("articleOperation")
                .put("contentType", contentType)
                .put("contentYard", yardName)
                .put("contentID", feedId)
                .put("contentTitle", contentTitle)
                .put("contentTag", contentTag)
                .put("articleOperation", operationType)
                .put("operationType", pathIdentifier)
                .track();
    }

    /**
     * 相关帖子埋点
     */
    public void trackRelevant(int number) {
        EventTracker eventTracker = new EventTracker();
        // Sends the same post fields with a fixed source label and the number turned into a
        // string, e.g. 3 becomes "3".
        eventTracker.setEventName("relevant")
                .put("contentType", contentType)
                .put("contentYard", yardName)
                .put("contentID", feedId)
                .put("contentTitle", contentTitle)
                .put("contentTag", contentTag)
                .put("contentsource", "YardMomentDetailActivity")
                .put("number", String.valueOf(number))
                .track();
    }

    private String contentType;
    private String contentTag;
    private String contentTitle;
    private String yardName;
    /**
     * Set in onCreate and read by trackArticleExit to work out the viewing time.
     */
    private long startTime;

    /**
     * 文章退出埋点
     * <p>
     * 页面销毁时记录页面内容和浏览时长等信息。
     * </p>
     */
    public void trackArticleExit() {
        // Milliseconds since onCreate, e.g. destroyed 45,000 ms after creation reports 45000; an
        // empty exitReason is replaced by a fixed default label.
        long exitDuration = System.currentTimeMillis() - startTime;

        EventTracker eventTracker = new EventTracker();
        eventTracker.setEventName("articleExit")
                .put("contentType", contentType)
                .put("contentYard", yardName)
                .put("contentID", feedId)
                .put("contentTitle", contentTitle)
                .put("contentTag", contentTag)
                .put("exitType", StringUtils.isEmpty(exitReason) ? "贴边右滑屏幕" : exitReason)
                .put("articleDuration", Long.valueOf(exitDuration))
                .track();
    }
}
