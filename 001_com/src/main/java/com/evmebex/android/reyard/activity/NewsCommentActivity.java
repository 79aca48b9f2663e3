/*
 * Shows the comment thread of one feed item, whose id comes from the intent, and lets the user
 * post a text comment with at most one picture. Comments load page by page through the presenter:
 * loadComments starts a request guarded by the loading flag, and showComments or showLoadError
 * ends it. currentPage, totalPages and hasMore carry paging state between pull-to-refresh and
 * load-more. A picked picture is re-encoded off the main thread, kept in picPath and previewed in
 * a popup. sendComment uploads that picture first when present and then submits through the
 * presenter; onCommentSent then resets the composer. On leaving, the latest comment total is
 * returned to the caller.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.events.yard.EventRefreshComment;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.adapter.CommentListAdapter;
import com.evmebex.android.reyard.contract.YardCommentContract;
import com.evmebex.android.reyard.presenter.CommentPresenter;
import com.evmebex.android.reyard.view.CommentPicPopup;
import com.evmebex.android.reyard.view.HotCommentHeaderView;
import com.evmebex.android.reyard.view.PageSelectDialog;
import com.evmebex.android.reyard.view.YardMomentCommonManage;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

public class NewsCommentActivity extends YardBaseActivity implements YardCommentContract.View {
    // Join point handed to the click-tracking aspect
    private static JoinPoint.StaticPart onViewClickedPointcut;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.comment_epc_layout)
    RelativeLayout commentEpcLayout;
    @BindView(R.id.camera_image)
    ImageView cameraImage;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.send_comment_btn)
    Button sendCommentBtn;
    @BindView(R.id.right_layout)
    FrameLayout rightLayout;
    @BindView(R.id.add_comment_layout)
    LinearLayout addCommentLayout;
    @BindView(R.id.add_comment_edit)
    PasteEditText addCommentEdit;
    @BindView(R.id.expression_image)
    ImageView expressionImage;
    @BindView(R.id.expression_layout)
    LinearLayout expressionLayout;
    @BindView(R.id.emoji_classic_btn)
    Button emojiBtn;
    @BindView(R.id.emoji_evmebex_btn)
    Button evmebexBtn;
    @BindView(R.id.emoji_finish_btn)
    Button emojiFinishBtn;
    @BindView(R.id.expression_vpager)
    ViewPager expressionVpager;
    @BindView(R.id.expression_e_points_layout)
    LinearLayout ePointsLayout;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;
    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.comment_listview)
    ListView commentListview;
    @BindView(R.id.comment_tb)
    TitleBarWhite commentTB;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.pageNumLayout)
    FrameLayout pageNumLayout;
    @BindView(R.id.pageNumText)
    TextView pageNumText;
    @BindView(R.id.keyboard_image)
    ImageView keyboardImage;

    private Unbinder unbinder;

    /**
     * Required: readIntentExtras finishes the activity when it is empty, and it keys the list
     * request, the comment submission and the EventRefreshComment filter.
     */
    private String feedId;
    private String yardId;
    private int keyboardPanelHeight = 0;
    private List<String> emojiList;
    private List<String> evmebexEmojiList;
    private HotCommentHeaderView hotCommentHeader;
    private ArrayList<ImageView> pointViews;
    /**
     * Page number that the next loadComments call will request. showComments overwrites it with
     * the page the server reports and then advances it by one, so after a successful load it
     * points at the following page.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * Number of comments on the first page, captured in showComments and used as the divisor when
     * converting a scroll position into a page number. It starts at 1, and onScroll checks that it
     * is above zero before dividing, so an empty first page never reaches the division.
     */
    private int pageCommentCount = 1;
    /**
     * True while a list request is in flight. loadComments ignores new requests until
     * finishLoading clears it, which stops refresh and load-more from overlapping.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private CommentListAdapter commentAdapter;

    private YardMomentCommonManage commonManage;
    /**
     * Comment total kept as text, as it arrives from the intent and from the server.
     * changeCommentCount parses it, and finishWithResult returns it only when it is non-empty.
     */
    private String commentsTotal = "";
    private String userRight;
    /**
     * Page shown by the scroll indicator and handed to PageSelectDialog as the starting page. It
     * is recomputed on each scroll in updatePageNumber.
     */
    private int pageNum;

    /**
     * Local file path of the picture attached to the next comment. An empty or null value means no
     * picture. It decides whether the send button shows and whether sendComment uploads before
     * submitting.
     */
    private String picPath;
    /**
     * Unsent text stored while the keyboard is hidden, because the field itself is cleared then,
     * and restored in onKeyboardShown.
     */
    private String draftText;
    /**
     * Both drawables are cached once in initViews. expressionImage toggles by comparing its
     * current drawable to these exact instances, so setting any other instance would match neither
     * branch.
     */
    private Drawable expressionDrawable;
    private Drawable keyboardDrawable;
    private CommentPicPopup commentPicPopup;
    private OssAsyncService ossService;
    private Handler handler = new Handler();
    /**
     * Subscription of the picture re-encoding pipeline, disposed in onDestroy so its main-thread
     * callbacks do not run against unbound views.
     */
    private Disposable picDisposable;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public YardCommentContract.Presenter newPresenter() {
        return new CommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_comment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void showError(final String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return NewsCommentActivity.this;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
                , true);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife binds the views only after the base class has inflated the layout, so every
        // later step in onCreate can use the bound fields.
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        setTitleBar(commentTB);
        readIntentExtras();
        initViews();
        initListeners();
        // First load: showLoading is true, so a cancelable loading view appears and paging
        // restarts at page 1.
        loadComments(true, false);
    }

    @Override
    protected void onDestroy() {
        // Delayed runnables from keyboard handling and sending are removed first so none of them
        // runs after the views are unbound.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (picDisposable != null) {
            picDisposable.dispose();
            picDisposable = null;
        }
        unbinder.unbind();
        commonManage = null;
        if (commentPicPopup != null && commentPicPopup.isShowing()) {
            commentPicPopup.dismiss();
        }
        commentPicPopup = null;
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        feedId = intent.getStringExtra("new_id");
        yardId = intent.getStringExtra("tag_id");
        commentsTotal = intent.getStringExtra("comments_total");
        // finish() only schedules the close, so onCreate still runs its remaining steps with a
        // null or empty feedId.
        if (StringUtils.isEmpty(feedId)) finish();
    }

    private void initViews() {
        keyboardPanelHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) / 3;
        expressionDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_feed_expression);
        keyboardDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_posted_keyboard);
        // Back from the title bar and onBackPressed both go through finishWithResult(false), so
        // the caller receives the comment total whichever way the screen is left.
        setTitleWithBackHandler(getString(R.string.a_0208), new BaseActivity.BackPressInterceptor() {
            @Override
            public boolean handleBackPress() {
                finishWithResult(false);
                return true;
            }
        });
        //设置title bar的右按钮
        addCommentLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.GONE);
        addCommentEdit.setFocusable(true);
        addCommentEdit.setFocusableInTouchMode(true);
        addCommentEdit.setClickable(true);
        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        expressionImage.setImageDrawable(expressionDrawable);
        sendCommentBtn.setVisibility(View.GONE);
        // The keyboard's action key is labelled and configured as Send, and onEditorAction below
        // maps it to sendComment.
        addCommentEdit.setImeActionLabel(getString(R.string.a_0158), EditorInfo.IME_ACTION_SEND);
        addCommentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addCommentEdit.requestFocus();
        addCommentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the camera, photo and emoji row, which onKeyboardShown shows
                // again.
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
                String text = s.toString();
                // Newlines are turned into spaces and the text is set again with smiley spans.
                // Setting it fires this watcher once more, but that pass finds no newline, so the
                // loop ends after one rewrite. For example, a pasted "a\nb" becomes "a b".
                if (text.indexOf("\n") != -1) {
                    text = text.replace("\n", " ");
                    addCommentEdit.setText(SmileUtils.getSmiledText(NewsCommentActivity.this, text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible when the field has text or a picture is attached. The
                // same test is repeated after picture compression and picture deletion.
                if (TextUtils.isEmpty(s) && StringUtils.isEmptyOrNullStr(picPath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        addCommentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send action posts the comment. IME_NULL, which comes from an enter key
                // rather than an IME action, is consumed without sending. Any other action returns
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                } else if (actionId != EditorInfo.IME_NULL) {
                    return false;
                }
                return true;
            }
        });
    }

    private void initListeners() {
        commentListview.requestFocus();
        // Pull-to-refresh clears the layout's no-more-data state and reloads from page 1 without
        // the blocking loading view.
        refreshContent.setOnRefreshListener(new com.evmebex.refresh.lib.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                refreshContent.resetNoMoreData();
                loadComments(false, true);
            }
        });
        refreshContent.setOnLoadMoreListener(new com.evmebex.refresh.lib.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshLayout) {
                // When the last page has already been shown, the load-more spinner is stopped
                // immediately instead of sending a request.
                if (!hasMore) {
                    finishLoading();
                } else {
                    loadComments(false, false);
                }
            }
        });
        // Header and adapter get the same feedId and the same type value 3 that onEventMainThread
        // checks. The header is added before setAdapter, so it sits above the comment rows.
        hotCommentHeader = new HotCommentHeaderView(NewsCommentActivity.this, 3, feedId);

        commentListview.addHeaderView(hotCommentHeader);
        commentAdapter = new CommentListAdapter(NewsCommentActivity.this, 3, feedId, "");
        commentListview.setAdapter(commentAdapter);
        commentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The page indicator shows only when comments exist, there is more than one page
                // and the page size is known.
                if (commentAdapter.getCount() > 0 && totalPages > 1 && pageCommentCount > 0) {
                    if (visibleItemCount < 1 && firstVisibleItem < 1) {
                        pageNumLayout.setVisibility(View.GONE);
                    } else {
                        // The position passed is the last visible row, with the header rows
                        // subtracted. For example, with 1 header, firstVisibleItem 5 and 10
                        // visible rows, the value is 14.
                        updatePageNumber(firstVisibleItem + visibleItemCount - commentListview.getHeaderViewsCount());
                    }
                } else {
                    pageNumLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onHideKeyboard(boolean fromUser) {
        super.onHideKeyboard(fromUser);
        onKeyboardHidden();
    }

    @Override
    public void onShowKeyboard(boolean fromUser) {
        super.onShowKeyboard(fromUser);
        onKeyboardShown();
    }

    /**
     * One handler for all bound clicks. The switch runs inside try/finally so the tracking aspect
     * gets the join point even when a branch throws. Any throwable is then rethrown unchanged
     * through sneakyThrow.
     */
    @OnClick({R.id.empty_layout, R.id.pageNumLayout, R.id.send_comment_btn, R.id.camera_image, R.id.photo_image, R.id.keyboard_image, R.id.expression_image, R.id.emoji_classic_btn, R.id.emoji_evmebex_btn, R.id.emoji_finish_btn, R.id.add_comment_edit})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedPointcut, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.empty_layout:
                        loadComments(true, false);
                        break;
                    case R.id.pageNumLayout:
                        // The dialog opens on the page currently shown by the indicator. The
                        // listener's pageNum parameter shadows the field and holds the page the
                        // user picked.
                        if (totalPages >= 1) {
                            PageSelectDialog pageSelectDialog = new PageSelectDialog(this, pageNum, totalPages);
                            pageSelectDialog.setPageSelectListener(new PageSelectDialog.PageSelectListener() {
                                @Override
                                public void onPageSelected(int totalPages, int pageNum, int size) {
                                    Intent intent = new Intent();
                                    int type = 3;
                                    intent.putExtra("type", type);
                                    intent.putExtra("yardId", yardId);
                                    intent.putExtra("feedId", feedId);
                                    intent.putExtra("pageNum", pageNum);
                                    intent.putExtra("userRight", userRight);
                                    intent.putExtra("commentCount", commentsTotal);
                                    intent.setClass(NewsCommentActivity.this, CommentPagingActivity.class);
                                    // Request code 4097 is matched in onActivityResult. An OK
                                    // result from the paging screen closes this screen too, with
                                    // basic_flow set to true.
                                    startActivityForResult(intent, 4097);
                                }
                            });
                            pageSelectDialog.show();
                        }
                        break;
                    case R.id.send_comment_btn:
                        sendComment();
                        break;
                    case R.id.camera_image:
                        if (commonManage == null) {
                            commonManage = new YardMomentCommonManage(this);
                        }
                        // rxPermissions is inherited and not declared in this class. The helper is
                        // created lazily and kept for the emoji panel as well.
                        commonManage.requestCameraPermission(rxPermissions, NewsCommentActivity.this);
                        break;
                    case R.id.photo_image:
                        if (commonManage == null) {
                            commonManage = new YardMomentCommonManage(this);
                        }
                        commonManage.openGallery3();
                        break;
                    case R.id.keyboard_image:
                        // When toggleSoftInput reports true, the keyboard is hidden. Otherwise the
                        // keyboard is shown and the emoji panel is closed, so the two never cover
                        // the screen together.
                        if (toggleSoftInput(addCommentEdit)) {//软键盘显示
                            hideSoftInput();
                        } else {
                            showSoftInput(addCommentEdit);
                            expressionLayout.setVisibility(View.GONE);
                            expressionImage.setImageDrawable(expressionDrawable);
                        }
                        break;
                    case R.id.expression_image:
                        Drawable drawable = expressionImage.getDrawable();
                        // The icon itself records the mode. The smiley icon opens the evmebex
                        // emoji set and turns into a keyboard icon, and the keyboard icon reverses
                        // that. The picture preview is then repositioned or dropped to match the
                        // new layout.
                        if (drawable == expressionDrawable) {
                            showExpressionPanel(1);
                            expressionLayout.setVisibility(View.VISIBLE);
                            expressionImage.setImageDrawable(keyboardDrawable);
                            hideSoftInput();
                        } else if (drawable == keyboardDrawable) {
                            showSoftInput(addCommentEdit);
                            expressionLayout.setVisibility(View.GONE);
                            expressionImage.setImageDrawable(expressionDrawable);
                        }
                        updatePicPopup();
                        break;
                    case R.id.emoji_classic_btn:
                        showExpressionPanel(0);
                        break;
                    case R.id.emoji_evmebex_btn:
                        showExpressionPanel(1);
                        break;
                    case R.id.emoji_finish_btn:
                        expressionLayout.setVisibility(View.GONE);
                        expressionImage.setImageDrawable(expressionDrawable);
                        hideSoftInput();
                        break;
                    case R.id.add_comment_edit:
                        expressionLayout.setVisibility(View.GONE);
                        expressionImage.setImageDrawable(expressionDrawable);
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Converts a row count into a 1-based page number by rounding up the division by the first
     * page's size. For example, with 20 per page, 14 gives 1, 40 gives 2 and 41 gives 3. The count
     * is first capped at the adapter size, and results below 1 become 1.
     */
    private void updatePageNumber(int firstVisibleItem) {
        if (firstVisibleItem > commentAdapter.getCount()) {
            firstVisibleItem = commentAdapter.getCount();
        }
        if (firstVisibleItem % pageCommentCount == 0) {
            pageNum = firstVisibleItem / pageCommentCount;
        } else {
            pageNum = firstVisibleItem / pageCommentCount + 1;
        }
        if (pageNum < 1) {
            pageNum = 1;
        }
        pageNumLayout.setVisibility(View.VISIBLE);
        pageNumText.setText(getString(R.string.a_1493, pageNum, totalPages));
    }

    private void onKeyboardShown() {
        // An existing preview that is not showing is repositioned only when a picture is still
        // attached.
        if (commentPicPopup != null && !commentPicPopup.isShowing()) {
            if (!StringUtils.isEmptyOrNullStr(picPath)) {
                commentPicPopup.reposition();
            }
        }
        updatePicPopup();

        commentEpcLayout.setVisibility(View.VISIBLE);
        // Text still in the field takes priority over the stored draft. The chosen text is set
        // again with smiley spans and the cursor is moved to its end. With no draft, the field is
        // cleared.
        if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
            draftText = addCommentEdit.getText().toString();
        }
        if (!StringUtils.isEmpty(draftText)) {
            addCommentEdit.setText(SmileUtils.getSmiledText(NewsCommentActivity.this, draftText));
            addCommentEdit.setSelection(draftText.length());
        } else {
            addCommentEdit.setText("");
        }
    }

    private void onKeyboardHidden() {
        // If the emoji panel is open, the keyboard was hidden to make room for it, so only the
        // preview is adjusted and the draft is left in the field.
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            updatePicPopup();
        } else {
            // After a 100 ms delay the unsent text moves into draftText, the field is cleared, and
            // the hint reflects whether a draft exists. Composer controls and the preview are then
            // hidden. The null checks guard against the activity having been unbound before the
            // delay ends.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (addCommentEdit != null && sendCommentBtn != null && expressionLayout != null) {
                        if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
                            draftText = addCommentEdit.getText().toString();
                            addCommentEdit.setText("");
                            addCommentEdit.setHint(getString(R.string.a_1226));
                        } else {
                            draftText = "";
                            addCommentEdit.setText("");
                            addCommentEdit.setHint(getString(R.string.a_1227));
                        }
                        sendCommentBtn.setVisibility(View.GONE);
                        commentEpcLayout.setVisibility(View.GONE);
                        expressionLayout.setVisibility(View.GONE);
                        if (commentPicPopup != null && commentPicPopup.isShowing()) {
                            commentPicPopup.dismiss();
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Rebuilds the emoji pager and its dot indicator. Type 0 is the classic set, type 1 the
     * evmebex set, and any other value shows no pages.
     */
    private void showExpressionPanel(int type) {
        if (type == 0) {
            emojiBtn.setSelected(true);
            evmebexBtn.setSelected(false);
        } else if (type == 1) {
            evmebexBtn.setSelected(true);
            emojiBtn.setSelected(false);
        }
        // Local pageNum shadows the field of the same name. Here it counts the indicator dots: 3
        // for the classic set, 1 for the evmebex set and 0 otherwise.
        int pageNum;
        if (commonManage == null) {
            commonManage = new YardMomentCommonManage(NewsCommentActivity.this);
        }

        List<View> views = new ArrayList<>();
        // The old adapter and dots are removed first, so switching sets rebuilds the pager instead
        // of stacking pages.
        expressionVpager.setAdapter(null);
        ePointsLayout.removeAllViews();
        if (type == 0) {
            // Emoji lists are loaded once and reused. The classic list is limited to 59 entries
            // through the helper's cache.
            if (emojiList == null || emojiList.size() == 0) {
                emojiList = commonManage.getLimitedEmojiCache(59);
            }

            pageNum = 3;

            for (int i = 0; i < 3; i++) {
                views.add(commonManage.createEmojiGridView(addCommentEdit, emojiList, i, 20));
            }

            ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(views);
            expressionVpager.setAdapter(adapter);
        } else if (type == 1) {
            if (evmebexEmojiList == null || evmebexEmojiList.size() == 0) {
                evmebexEmojiList = commonManage.getEvmebexEmojis();
            }

            pageNum = 1;

            for (int i = 0; i < 1; i++) {
                views.add(commonManage.createEvmebexEmojiGridView(addCommentEdit, evmebexEmojiList, i, 20));
            }

            ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(views);
            expressionVpager.setAdapter(adapter);
        } else {
            pageNum = 0;
        }
        pointViews = new ArrayList<>();

        // Each dot is 9 dp square with a 9 dp left margin. The first dot starts dark to mark page
        // 0.
        for (int i = 0; i < pageNum; i++) {
            ImageView imageview = new ImageView(this);
            int width = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(width, 0, 0, 0);
            imageview.setLayoutParams(params);
            if (i == 0) {
                imageview.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                imageview.setImageResource(R.drawable.gray_point_bg);
            }
            pointViews.add(imageview);
            ePointsLayout.addView(imageview);
        }

        // While paging, the dot at the current position turns dark and all the others light.
        expressionVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < pointViews.size(); i++) {
                    ImageView item = pointViews.get(i);
                    if (i == position) {
                        item.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        item.setImageResource(R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * 获取评论列表
     */
    private void loadComments(boolean showLoading, boolean isRefresh) {
        // Without a network connection the request is skipped and counted as a failure. The empty
        // view is shown only on a first-load style call, and finishLoading still stops any running
        // refresh or load-more animation.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(NewsCommentActivity.this, getString(R.string.a_0210));
            if (showLoading) {//没有网络，等于加载数据失败, 需要隐藏loadingview并把emptyview显示出来
                emptyLayout.setVisibility(View.VISIBLE);
            }
            finishLoading();
            return;

        }

        // A call made while a request is in flight does nothing. Refresh and first load reset
        // paging to page 1 and mark more pages as available. Load-more keeps the advanced
        // currentPage.
        if (!loading) {
            if (showLoading) {
                showCancelableLoading();
            }

            if (showLoading || isRefresh) {
                currentPage = 1;
                hasMore = true;
            }
            loading = true;
            ((YardCommentContract.Presenter) presenter).loadCommentList(feedId, currentPage);
        }
    }

    /**
     * A null result is treated as a load failure. Page 1 replaces the list and header and records
     * the user's right value, the page size and the total. Later pages are appended.
     */
    @Override
    public void showComments(FeedComment feedComment) {
        if (feedComment == null) {
            showLoadError();
            return;
        }

        if (currentPage == 1) {
            commentAdapter.clearComments();
            userRight = feedComment.getIs_right();
            commentAdapter.updateKeys(yardId, userRight);
            hotCommentHeader.setRightAndYardId(yardId, userRight);
            hotCommentHeader.setHotCommentList(feedComment.getHot_list());
            commentAdapter.setComments(feedComment.getComment_list());
            pageCommentCount = commentAdapter.getCount();
            refreshCommentCount();
        } else {
            commentAdapter.addComments(feedComment.getComment_list());
        }
        // getCount is treated as the number of pages. For example, if the server reports page 2 of
        // 3, hasMore stays true and currentPage becomes 3. If it reports page 3 of 3, hasMore
        // becomes false.
        totalPages = feedComment.getCount();
        currentPage = feedComment.getPage();
        if (currentPage == totalPages) {
            hasMore = false;
        }
        if (commentAdapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            // currentPage only advances when the list holds at least one comment, so an empty
            // result repeats the same page next time.
            currentPage += 1;
        }
        finishLoading();
    }

    @Override
    public void showLoadError() {
        // On failure, rows already shown are kept. The empty view, which reloads when tapped,
        // appears only when nothing is listed.
        if (commentAdapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        finishLoading();
    }

    /**
     * Single end point for every load path. It stops both spinners, clears the in-flight flag and
     * dismisses the blocking loading view.
     */
    private void finishLoading() {
        if (refreshContent != null) {
            refreshContent.finishRefresh();
            refreshContent.finishLoadMore();
        }
        loading = false;
        dismissCancelableLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request codes 17 and 18 are handled the same way: the first picked item is used,
            // taking its original path for GIFs and its compressed path when the picker compressed
            // it. A non-OK result returns before super is called.
            case 17:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia media = selectList.get(0);
                        String destPath;
                        if (PictureMimeType.isGif(media.getPictureType())) {
                            destPath = media.getPath();
                        } else {
                            if (media.isCompressed()) {
                                destPath = media.getCompressPath();
                            } else {
                                destPath = media.getPath();
                            }
                        }
                        if (!StringUtils.isEmptyOrNullStr(destPath)) {
                            compressAndSetPic(photoImage, destPath);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 18:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia media = selectList.get(0);
                        String destPath;
                        if (PictureMimeType.isGif(media.getPictureType())) {
                            destPath = media.getPath();
                        } else {
                            if (media.isCompressed()) {
                                destPath = media.getCompressPath();
                            } else {
                                destPath = media.getPath();
                            }
                        }
                        if (!StringUtils.isEmptyOrNullStr(destPath)) {
                            compressAndSetPic(photoImage, destPath);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 4097:
                if (resultCode == RESULT_OK) {
                    // The paging screen reported success, so this screen closes as well and tells
                    // its caller the result came through the paging flow.
                    finishWithResult(true);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on an io thread: the picture is decoded to at most the screen size and saved again
     * under the detected type, or as jpeg when no type is detected. GIFs keep their original path.
     * The decoded bitmap is recycled after saving. The final path is delivered on the main thread.
     */
    private void compressAndSetPic(final View contentView, final String path) {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    int width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
                    int height = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
                    String destPath = path;
                    String fileType = FileType.getFileType(destPath);
                    if (StringUtils.isEmpty(fileType)) {
                        fileType = "jpeg";
                    }
                    Bitmap bitmap = BitmapDecoder.decodeBitmap(destPath, width, height);
                    if (!"gif".equals(fileType)) {
                        destPath = CacheDirs.saveBitmap(NewsCommentActivity.this, bitmap, destPath, fileType);
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    emitter.onNext(destPath);
                    emitter.onComplete();
                } catch (Exception exption) {
                    exption.printStackTrace();
                    emitter.onError(exption);
                }
            }
        })
                .subscribeOn(Schedulers.io())//后台线程进行压缩处理
                .observeOn(AndroidSchedulers.mainThread())//主线程显示压缩结果
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is kept for onDestroy, and a cancelable loading view
                        // covers the re-encoding.
                        picDisposable = disposable;
                        showCancelableLoading();
                    }

                    @Override
                    public void onNext(final Object o) {
                        String destPath = (String) o;
                        // The re-encoded path becomes the attachment, and a new preview replaces
                        // any previous one.
                        picPath = destPath;
                        showPicPopup(contentView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading view goes away, and any earlier picPath
                        // stays attached.
                        dismissCancelableLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(picPath)) {
                            sendCommentBtn.setVisibility(View.GONE);
                        } else {
                            sendCommentBtn.setVisibility(View.VISIBLE);
                        }
                        dismissCancelableLoading();
                        //弹出键盘
                        if (expressionLayout.getVisibility() != View.VISIBLE) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addCommentEdit.requestFocus();
                                    showSoftInput(addCommentEdit);
                                }
                            }, 200);
                        }
                    }
                });
    }

    private void showPicPopup(View contentView) {
        // Only one preview exists at a time. A showing one is dismissed before the new one is
        // created.
        if (commentPicPopup != null && commentPicPopup.isShowing()) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }
        commentPicPopup = new CommentPicPopup(this);
        commentPicPopup.setDeleteListener(new CommentPicPopup.DeleteListener() {
            @Override
            public void onDelete() {
                // Deleting the preview detaches the picture and applies the same send-button rule
                // as the text watcher.
                picPath = "";
                if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(picPath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        commentPicPopup.loadPreview(picPath);
        commentPicPopup.showAt(contentView);
    }

    /**
     * 更新预览popupwindow
     */
    private void updatePicPopup() {
        // With no picture attached the popup is discarded. Otherwise a showing popup is moved
        // after a delay, through the shared handler, to follow the layout change.
        if (commentPicPopup != null) {
            if (StringUtils.isEmptyOrNullStr(picPath)) {
                commentPicPopup.dismiss();
                commentPicPopup = null;
            } else if (commentPicPopup.isShowing()) {
                commentPicPopup.repositionDelayed(handler);
            }
        }
    }

    private void sendComment() {
        // Network connection is checked before anything else, then a trimmed text or an attached
        // picture is required. Whitespace-only text with no picture shows a toast and sends
        // nothing.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {//检查网络
            ToastUtil.showToast(NewsCommentActivity.this, getString(R.string.a_0210));
            return;
        }

        final String text = addCommentEdit.getText().toString().trim();
        if (StringUtils.isEmptyOrNullStr(text) && StringUtils.isEmptyOrNullStr(picPath)) {
            ToastUtil.showToast(NewsCommentActivity.this, getString(R.string.a_0960));
            return;
        }

        if (StringUtils.isEmptyOrNullStr(picPath)) {
            submitComment(text, "");
        } else {
            ArrayList<String> imgPaths = new ArrayList<String>();
            imgPaths.add(picPath);
            // A still-running upload is cancelled and replaced, so only one upload callback can
            // submit a comment.
            if (ossService != null) {
                ossService.cancle();
                ossService = null;
            }
            showCancelableLoading();
            ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
            ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
            ossService.setParams("evmebex-img", "feed", imgPaths);
            ossService.setCompletedCallback(new IOSSCompletedCallback() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onSuccess(ArrayList<String> objKeyList) {
                    JSONArray jsonArray = new JSONArray();
                    if (objKeyList != null && objKeyList.size() > 0) {
                        for (int size = objKeyList.size(), i = 0; i < size; i++) {
                            jsonArray.add(objKeyList.get(i));
                        }
                    }
                    // The upload's loading view is dismissed here, and submitComment shows a new
                    // one for the presenter request.
                    dismissCancelableLoading();
                    submitComment(text, jsonArray.toJSONString());
                    if (ossService != null) {
                        ossService.cancle();
                        ossService = null;
                    }
                }

                @Override
                public void onFailure(String code, String msg, String url) {
                    ToastUtil.showToast(NewsCommentActivity.this, getString(R.string.a_0068));
                    dismissCancelableLoading();
                    if (ossService != null) {
                        ossService.cancle();
                        ossService = null;
                    }
                }
            });
            ossService.start();
        }
    }

    private void submitComment(String text, String jsonArray) {
        // Without a feed id nothing is sent. Otherwise the cancelable loading view stays up until
        // dismissCancelableLoading runs, which hideSendLoading also does.
        if (StringUtils.isEmptyOrNullStr(feedId)) {
            return;
        }
        showCancelableLoading();
        ((YardCommentContract.Presenter) presenter).sendComment(feedId, yardId, text, jsonArray);
    }

    @Override
    public void onCommentSent(FeedCommentEntity commentEntity) {
        //发表评论完成后清空输入框
        addCommentEdit.setText("");
        // The composer returns to its empty state: text, picture and draft are cleared, panels are
        // hidden and focus is released. The hint matches the no-draft hint used in
        // onKeyboardHidden.
        addCommentEdit.setHint(getString(R.string.a_1227));
        picPath = "";
        draftText = "";
        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        sendCommentBtn.setVisibility(View.GONE);
        addCommentEdit.clearFocus();
        if (commentPicPopup != null) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }
        // The server's comment is appended locally instead of reloading the list. Its total
        // replaces commentsTotal, and the empty view is hidden because at least one comment now
        // exists.
        if (commentEntity != null) {
            fixCommentImages(commentEntity);
            commentsTotal = commentEntity.getComments_total();
            commentAdapter.addComment(commentEntity);
            emptyLayout.setVisibility(View.GONE);
        }
        refreshCommentCount();
        ToastUtil.showToast(NewsCommentActivity.this, getString(R.string.a_0721));
        // The keyboard is hidden after 100 ms. The field is already empty by then, so
        // onKeyboardHidden stores an empty draft.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);
    }

    @Override
    public void hideSendLoading() {
        dismissCancelableLoading();
    }

    private void fixCommentImages(FeedCommentEntity commentEntity) {
        if (commentEntity == null || commentEntity.getCommentinfo() == null) {
            return;
        }
        ArrayList<String> imageList = commentEntity.getCommentinfo().getImages();
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        String oldImage = imageList.get(0);
        String file = ImageLoader.getFileName(oldImage);
        if (StringUtils.isEmptyOrNullStr(file)) {
            return;
        }
        int index = file.lastIndexOf(".");
        if (index >= 0) {
            String ext = file.substring(index);
            StringBuilder sb = new StringBuilder();
            sb.append("@");
            sb.append("1e_0i_1o_");
            sb.append(200);
            sb.append("h_");
            sb.append(200);
            sb.append("w_");
            sb.append(1);
            sb.append("c_");
            sb.append(70);
            sb.append("Q");
            sb.append(ext);
            String suffix = sb.toString();
            imageList.set(0, ImageLoader.getBaseUrl(oldImage) + suffix);
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshComment event) {
        // Only events of type 3 for this feed are applied. The same entity and position are
        // written into both the list and the hot-comment header.
        if (event == null || event.getType() != 3 || !feedId.equals(event.getFeedId())) {
            return;
        }
        commentAdapter.replaceComment(event.getCommentEntity(), event.getPosition());
        if (hotCommentHeader != null) {
            hotCommentHeader.refreshCommentItem(event.getCommentEntity(), event.getPosition());
        }

        final int operation = event.getCommentChange();
        // A commentChange of 1 adds one to the total and 2 subtracts one. Any other value changes
        // only the edited comment.
        switch (operation) {
            case 1:
                changeCommentCount(true);
                break;
            case 2:
                changeCommentCount(false);
                break;
        }
    }

    @Override
    public void changeCommentCount(boolean isAdd) {
        // Steps the textual total by one and keeps it at 0 or above, so "0" minus one stays "0". A
        // null or non-numeric total makes parseInt throw NumberFormatException, which is caught,
        // and the total is left as it was.
        try {
            int total = Integer.parseInt(commentsTotal);
            if (isAdd) {
                total++;
            } else {
                total--;
            }
            if (total < 1) {
                total = 0;
            }
            commentsTotal = String.valueOf(total);
            refreshCommentCount();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void refreshCommentCount() {
        hotCommentHeader.changeCommentNum(commentsTotal);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    /**
     * The result is set only when a total is known. comment_total_result carries the count, and
     * basic_flow is true only when closing after the paging screen.
     */
    private void finishWithResult(boolean fromPage) {
        if (!StringUtils.isEmpty(commentsTotal)) {
            Intent intent = new Intent();
            intent.putExtra("comment_total_result", commentsTotal);
            intent.putExtra("basic_flow", fromPage);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        // Describes onViewClicked's execution signature for the click aspect. It must run in the
        // static initializer, before any click can reach Factory.makeJP.
        Factory factory = new Factory("NewsCommentActivity.java", NewsCommentActivity.class);
        onViewClickedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.evmebex.android.reyard.activity.NewsCommentActivity", "android.view.View", "view", "", "void"), 433);
    }

    static {
        initJoinPoints();
    }
}
