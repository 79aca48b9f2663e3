/*
 * Shows one feed's comments a page at a time and lets the user post a text or image comment to it.
 * Page loads go through the presenter's loadComments and come back to onCommentsLoaded or
 * onCommentsLoadError. Pull-down asks for the previous page, pull-up asks for the next, and the
 * page dialog jumps to any page. The isLoadingMore flag tells those callbacks whether to finish
 * the refresh gestures or to switch the full-screen loading, empty and content layouts. The input
 * row keeps a draft across keyboard hide and show, and offers an emoji panel and a picked image
 * that is shrunk off the main thread and previewed in a popup. Sending uploads that image first
 * when there is one, then calls the presenter's postComment, and onCommentPosted resets the input,
 * appends the comment and raises commentCount.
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
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.adapter.CommentListAdapter;
import com.evmebex.android.reyard.bean.MomentRightBean;
import com.evmebex.android.reyard.contract.CommentPagingContract;
import com.evmebex.android.reyard.presenter.CommentPagingPresenter;
import com.evmebex.android.reyard.presenter.SpecialCommentPagingPresenter;
import com.evmebex.android.reyard.view.CommentPicPopup;
import com.evmebex.android.reyard.view.HotCommentHeaderView;
import com.evmebex.android.reyard.view.PageSelectDialog;
import com.evmebex.android.reyard.view.YardMomentCommonManage;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.ClassicsHeader;
import com.evmebex.refresh.lib.layout.DefaultRefreshFooter;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the contract's view side; the presenter is reached only by casting the inherited
 * presenter field to CommentPagingContract.IPresenter.
 */
public class CommentPagingActivity extends YardBaseActivity implements CommentPagingContract.IView {
    public static final String SIMPLE_CLASS_NAME = CommentPagingActivity.class.getSimpleName();
    private Unbinder unbinder;
    private YardMomentCommonManage momentManage;
    /**
     * True while a pull-down or pull-up request is in flight. It blocks a second gesture request
     * and makes the load callbacks finish the refresh layout instead of toggling the full-screen
     * layouts. Only finishRefreshing clears it.
     */
    private boolean isLoadingMore = false;
    private CommentListAdapter commentAdapter;
    private HotCommentHeaderView hotCommentHeader;
    private int panelHeight = 0;
    private Drawable expressionDrawable;
    private Drawable keyboardDrawable;
    /**
     * Sent with every post; reset to empty when the input loses focus and after a successful post.
     */
    private String replyPrefix = "";
    /**
     * Text stashed when the keyboard hides so restoreDraft can put it back; while it is non-empty,
     * adjustCommentCount leaves the hint alone.
     */
    private String draftComment;
    /**
     * Path of the shrunk image waiting to be sent; empty or null means a text-only comment. It
     * also decides whether the send button shows and whether dismissCommentPopup keeps the preview
     * popup.
     */
    private String pendingImagePath;
    /**
     * Runs the delayed keyboard, focus and stash steps; onDestroy removes every pending callback
     * on it.
     */
    private Handler handler = new Handler();
    /**
     * Subscription of the running image-shrink job, disposed in onDestroy so its result is not
     * delivered after the views are unbound.
     */
    private Disposable picDisposable;
    /**
     * Preview popup for pendingImagePath; set to null once it is dropped, so null means no preview
     * exists.
     */
    private CommentPicPopup commentPicPopup;
    /**
     * Page dots of the emoji pager. showEmojiPanel rebuilds them on every call, and its page
     * listeners read this field.
     */
    private ArrayList<ImageView> pointImages;
    private List<String> evmebexEmojiList;
    private List<String> classicEmojiList;
    private OssAsyncService ossService;

    @BindView(R.id.yard_moment_detail_tb)
    TitleBarWhite yardMomentDetailTB;
    @BindView(R.id.loading_layout)
    FrameLayout loadingLayout;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;
    @BindView(R.id.feed_comment_listview)
    ListView feedCommentListview;
    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;
    @BindView(R.id.page_num_text)
    TextView pageNumText;
    @BindView(R.id.page_num_layout)
    FrameLayout pageNumLayout;
    @BindView(R.id.add_comment_edit)
    PasteEditText addCommentEdit;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.yard_comments_layout)
    LinearLayout addCommentLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.comment_epc_layout)
    RelativeLayout commentEpcLayout;
    @BindView(R.id.expression_layout)
    LinearLayout expressionLayout;
    @BindView(R.id.comment_right)
    FrameLayout commentRight;
    @BindView(R.id.expression_image)
    ImageView expressionImage;
    @BindView(R.id.expression_vpager)
    ViewPager expressionVpager;
    @BindView(R.id.e_points_layout)
    LinearLayout ePointsLayout;
    @BindView(R.id.camera_image)
    ImageView cameraImage;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.emoji_evmebex_btn)
    Button emojiEvmebexBtn;
    @BindView(R.id.emoji_classic_btn)
    Button emojiClassicBtn;
    @BindView(R.id.emoji_finish_btn)
    Button emojiFinishBtn;
    @BindView(R.id.send_comment_btn)
    Button sendCommentBtn;
    @BindView(R.id.feed_keyboard_image)
    ImageView feedKeyboardImage;

    /**
     * Null or a comment_right of 1 leaves the input usable; any other value locks it in initViews.
     */
    private MomentRightBean momentRight;
    private String yardId;
    private String feedId;
    private String commentCount;
    /**
     * Taken from the intent. The value 3 selects the special presenter; the value is also handed
     * to the adapter and header and matched against EventRefreshComment.
     */
    private int type;
    /**
     * Current page (1-based) and page count. Both are overwritten from every loaded FeedComment,
     * and the refresh listeners compare against them.
     */
    private int pageNum, totalPages;
    private String userRight;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_paging;
    }

    @Override
    public void initData() {

    }

    /**
     * Branches on type, so it gives the right presenter only after onCreate has read the extras.
     */
    public CommentPagingContract.IPresenter buildPresenter() {
        if (this.type == 3) {
            return new SpecialCommentPagingPresenter();
        }
        return new CommentPagingPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read ahead of super.onCreate because buildPresenter branches on type; a
        // presenter built before this would see type 0 and get the regular one.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        yardId = intent.getStringExtra("yardId");
        feedId = intent.getStringExtra("feedId");
        pageNum = intent.getIntExtra("pageNum", 0);
        userRight = intent.getStringExtra("userRight");
        momentRight = intent.getParcelableExtra("momentRight");
        commentCount = intent.getStringExtra("commentCount");

        super.onCreate(savedInstanceState);
        // Views are bound before initViews, which dereferences nearly all of them.
        unbinder = ButterKnife.bind(this);
        initViews();
        initTitleBar(yardMomentDetailTB);
        setTitleText(getString(R.string.a_1595));
        // No page has loaded yet, so hotCommentHeader is null and the hint falls back to the
        // commentCount extra.
        updateHint();
        ((CommentPagingContract.IPresenter) presenter).loadComments(feedId, pageNum);
    }

    private void initViews() {
        panelHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) / 3;
        expressionDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_feed_expression);
        keyboardDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_posted_keyboard);
        refreshContent.setRefreshHeader(new ClassicsHeader(this));

        // Pull-down goes back one page. On page 3, for example, it loads page 2; on page 1,
        // pageNum - 1 is 0, so the gesture just ends.
        refreshContent.setOnRefreshListener(new OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh(RefreshEvent refreshlayout) {
                                                            if (!isLoadingMore && (pageNum - 1 >= 1)) {
                                                                // The footer may have been marked as having no more
                                                                // data; resetting it lets pull-up work again once
                                                                // the previous page is shown.
                                                                refreshContent.resetNoMoreData();
                                                                isLoadingMore = true;
                                                                ((CommentPagingContract.IPresenter) presenter).loadComments(feedId, pageNum - 1);
                                                            } else {
                                                                refreshContent.finishRefresh();
                                                            }
                                                        }
                                                    }
        );

        // Pull-up goes forward one page. On page 3 of 5 it loads page 4; on page 5 of 5, 6 exceeds
        // totalPages and the gesture just ends.
        refreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMore(RefreshEvent refreshlayout) {
                                                            if (!isLoadingMore && pageNum + 1 <= totalPages) {
                                                                isLoadingMore = true;
                                                                ((CommentPagingContract.IPresenter) presenter).loadComments(feedId, pageNum + 1);
                                                            } else {
                                                                refreshContent.finishLoadMore();
                                                            }
                                                        }
                                                    }
        );

        // The trailing empty string is a fixed constructor argument; yardId and userRight reach
        // the adapter later through updateKeys.
        commentAdapter = new CommentListAdapter(this, type, feedId, "");
        feedCommentListview.setAdapter(commentAdapter);

        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);

        expressionImage.setImageDrawable(expressionDrawable);
        // Labels the keyboard action key as send, which onEditorAction turns into submitComment.
        addCommentEdit.setImeActionLabel(getString(R.string.a_0158), EditorInfo.IME_ACTION_SEND);
        addCommentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addCommentEdit.clearFocus();

        addCommentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the emoji/camera/photo row and drops any reply prefix, so a
                // later post is a plain comment.
                if (!hasFocus) {
                    commentEpcLayout.setVisibility(View.GONE);
                    replyPrefix = "";
                }
            }
        });

        addCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Any newline, for example from a paste, becomes a space and the text is re-run
                // through SmileUtils. The setText call fires this watcher again, but the new text
                // has no newline, so it stops after one pass.
                int index = content.indexOf("\n");
                if (index != -1) {
                    addCommentEdit.setText(SmileUtils.getSmiledText(CommentPagingActivity.this, content.replace("\n", " ")));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows while there is text or a pending image, and hides only
                // when both are empty.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        addCommentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment();
                    handled = true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    handled = true;
                }
                return handled;
            }
        });

        // Without the right to comment, the commentRight overlay shows and the input can neither
        // take focus nor be clicked.
        if (momentRight != null && momentRight.getComment_right() != 1) {
            commentRight.setVisibility(View.VISIBLE);
            addCommentEdit.setFocusable(false);
            addCommentEdit.setFocusableInTouchMode(false);
            addCommentEdit.setClickable(false);
        } else {
            commentRight.setVisibility(View.GONE);
            addCommentEdit.setFocusable(true);
            addCommentEdit.setFocusableInTouchMode(true);
            addCommentEdit.setClickable(true);
        }
    }

    /**
     * Called when the keyboard hides, so the draft is stashed.
     */
    @Override
    public void onHideKeyboard(boolean isHide) {
        super.onHideKeyboard(isHide);
        // The stash happens only when the emoji panel is not visible; see handleKeyboardHidden.
        handleKeyboardHidden();
    }

    /**
     * Called when the keyboard shows, so the draft is restored into the input.
     */
    @Override
    public void onShowKeyboard(boolean isShow) {
        super.onShowKeyboard(isShow);
        restoreDraft();
    }

    /**
     * Sets header, footer and page label for the page just loaded. The load-more switch is set
     * twice, and the last check wins: on page 1 of 3 it is turned off, then turned on again
     * because 1 differs from 3.
     */
    private void updatePageState() {
        if (pageNum == 1) {
            refreshContent.setEnableLoadMore(false);
            if (hotCommentHeader == null) {
                hotCommentHeader = new HotCommentHeaderView(this, type, feedId);
            }
            hotCommentHeader.setRightAndYardId(yardId, userRight);
            // The hot-comment header belongs to page 1 only; other pages remove it.
            feedCommentListview.addHeaderView(hotCommentHeader);
        } else {
            refreshContent.setEnableLoadMore(true);
            ClassicsHeader header = (ClassicsHeader) refreshContent.getRefreshHeader();
            // The pull-down texts name the previous page; on page 4 they are formatted with 3.
            header.setInitHeaderMsg(getString(R.string.a_1542, pageNum - 1));
            header.setLoadingHeaderMsg(getString(R.string.a_1542, pageNum - 1));
            header.setReleaseHeaderMsg(getString(R.string.a_2134, pageNum - 1));
            if (hotCommentHeader != null) {
                feedCommentListview.removeHeaderView(hotCommentHeader);
            }
        }

        // Focus moves from the input to the list, then the list scrolls to its top for the new
        // page.
        addCommentEdit.clearFocus();
        feedCommentListview.requestFocus();
        feedCommentListview.smoothScrollToPosition(0);

        if (pageNum == totalPages) {
            refreshContent.setEnableLoadMore(false);
        } else {
            refreshContent.setEnableLoadMore(true);
            // These footer texts are static fields shared by every DefaultRefreshFooter; they name
            // the next page and are reset in onDestroy.
            DefaultRefreshFooter.REFRESH_FOOTER_PULLUP = getString(R.string.a_1542, pageNum + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_RELEASE = getString(R.string.a_2134, pageNum + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_LOADING = getString(R.string.a_1542, pageNum + 1);
        }

        commentAdapter.updateKeys(yardId, userRight);
        // The label is formatted with the current page and the total, for example 2 and 7.
        pageNumText.setText(getString(R.string.a_1493, pageNum, totalPages));
        pageNumLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 18 and 17 are handled alike: the first selected item is shrunk and previewed. Only
        // code 18 also returns early on null data.
        if (requestCode == 18) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            List<LocalMedia> selectResultList = PictureSelector.obtainMultipleResult(data);
            if (selectResultList != null && !selectResultList.isEmpty()) {
                LocalMedia media = selectResultList.get(0);
                String path;
                // A GIF uses the original path even when a compressed copy exists; other images
                // prefer the compressed path when there is one.
                if (PictureMimeType.isGif(media.getPictureType())) {
                    path = media.getPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (!StringUtils.isEmptyOrNullStr(path)) {
                    compressAndPrepareImage(photoImage, path);
                }
            }
        } else if (requestCode == 17) {
            if (resultCode != RESULT_OK) {
                return;
            }
            List<LocalMedia> selectResultList = PictureSelector.obtainMultipleResult(data);
            if (selectResultList != null && !selectResultList.isEmpty()) {
                LocalMedia media = selectResultList.get(0);
                String path;
                if (PictureMimeType.isGif(media.getPictureType())) {
                    path = media.getPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (!StringUtils.isEmptyOrNullStr(path)) {
                    compressAndPrepareImage(photoImage, path);
                }
            }

        } else if (requestCode == 4097) {
            // A RESULT_OK for 4097 is passed on to the caller and closes this screen.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        // Runs for every request code, including the early-exit cases above, which return before
        // reaching it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed keyboard hide, refocus and stash runnables so they do not touch views
        // after unbind.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (picDisposable != null) {
            picDisposable.dispose();
            picDisposable = null;
        }
        // Restores the static footer texts changed in updatePageState, since other screens share
        // them.
        DefaultRefreshFooter.resetTxtContent();
        unbinder.unbind();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(CommentPagingActivity.this, msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Reports false once finish has been requested, so callers can skip updates for a closing
        // screen.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCommentsLoaded(FeedComment feedComment) {
        // totalPages and pageNum come from the response, so a page the server adjusts replaces the
        // requested one.
        if (feedComment != null) {
            List<FeedCommentEntity> feedCommentEntities = feedComment.getComment_list();
            totalPages = feedComment.getCount();
            pageNum = feedComment.getPage();
            // An empty list leaves the shown comments and page state unchanged, though the layouts
            // below are still switched.
            if (feedCommentEntities != null && !feedCommentEntities.isEmpty()) {
                updatePageState();
                if (pageNum == 1) {
                    // hotCommentHeader is not null here, because updatePageState has just created
                    // it for page 1.
                    hotCommentHeader.setHotCommentList(feedComment.getHot_list());
                    hotCommentHeader.changeCommentNum(commentCount);
                }
                // Each page replaces the previous one rather than adding to it.
                commentAdapter.clearComments();
                commentAdapter.addComments(feedCommentEntities);
                emptyLayout.setVisibility(View.GONE);
            }

            // A gesture load only ends the refresh animation; a first or dialog load swaps the
            // full-screen loading view for the content.
            if (isLoadingMore) {
                finishRefreshing();
            } else {
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                if (emptyLayout != null)
                    emptyLayout.setVisibility(View.GONE);
                if (pageNumLayout != null)
                    pageNumLayout.setVisibility(View.VISIBLE);
                if (addCommentLayout != null)
                    addCommentLayout.setVisibility(View.VISIBLE);
                if (refreshContent != null)
                    refreshContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCommentsLoadError(String errMsg) {
        // During a gesture the error is a toast and the current page stays; otherwise the empty
        // view replaces all content.
        if (isLoadingMore) {
            ToastUtil.showToast(CommentPagingActivity.this, errMsg);
            finishRefreshing();
        } else {
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.VISIBLE);
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
            if (pageNumLayout != null)
                pageNumLayout.setVisibility(View.GONE);
            if (addCommentLayout != null)
                addCommentLayout.setVisibility(View.GONE);
            if (refreshContent != null)
                refreshContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentPosted(FeedCommentEntity commentEntity) {
        // Clears text, reply prefix, image and draft together so the next post starts fresh and
        // the hint is not held back by an old draft.
        addCommentEdit.setText("");
        replyPrefix = "";
        pendingImagePath = "";
        draftComment = "";
        commentEpcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        sendCommentBtn.setVisibility(View.GONE);
        addCommentEdit.clearFocus();
        if (commentPicPopup != null) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }

        //rewrite the thumb image with the dimensions of (200, 200)
        rewriteImageThumbnail(commentEntity);

        // The new comment is added to the adapter, then the count and hint follow from the raised
        // commentCount.
        commentAdapter.addComment(commentEntity);
        adjustCommentCount(true);
        updateHint();
        // The keyboard is hidden after a short 100 ms delay, once the text reset and focus change
        // above have been applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 100);
    }

    /**
     * Only the first image URL is changed, in place in the entity's own list. For a name ending in
     * ".jpg", the suffix is ".jpg" and the entry becomes the URL without its suffix, plus the
     * fixed size string, plus ".jpg".
     */
    private void rewriteImageThumbnail(FeedCommentEntity commentEntity) {
        if (commentEntity != null && commentEntity.getCommentinfo() != null) {
            List<String> imgs = commentEntity.getCommentinfo().getImages();
            if (imgs != null && !imgs.isEmpty()) {
                String oldImg = imgs.get(0);
                String originName = ImageLoader.getImageName(oldImg);
                if (!StringUtils.isEmptyOrNullStr(originName)) {
                    int suffixIndex = originName.lastIndexOf(".");
                    // A name without a dot has no suffix to keep, so the URL stays unchanged.
                    if (suffixIndex >= 0) {
                        String suffix = originName.substring(suffixIndex);
                        // The string is built with 200 in both slots.
                        String newSize = "@1e_0i_1o_" + 200 + "h_" + 200 + "w_1c_70Q";
                        String newSuffix = newSize + suffix;
                        String preName = ImageLoader.stripImageSuffix(oldImg);
                        imgs.set(0, preName + newSuffix);
                    }
                }
            }
        }
    }

    @Override
    public void showLoadingState() {
        // Only a full load hides the content; a gesture load just blocks the page selector until
        // hideLoadingState.
        if (!isLoadingMore) {
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.VISIBLE);
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
            if (pageNumLayout != null)
                pageNumLayout.setVisibility(View.GONE);
            if (addCommentLayout != null)
                addCommentLayout.setVisibility(View.GONE);
            if (refreshContent != null)
                refreshContent.setVisibility(View.GONE);
        } else {
            pageNumLayout.setClickable(false);
        }
    }

    @Override
    public void hideLoadingState() {
        if (!isLoadingMore) {
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
        } else {
            pageNumLayout.setClickable(true);
        }

    }

    @OnClick(R.id.expression_image)
    public void selectExpression() {
        // The shown drawable is compared by identity with the two cached drawables, so the icon
        // itself holds the toggle state between emoji panel and keyboard.
        Drawable expressionIcon = expressionImage.getDrawable();
        if (expressionIcon == expressionDrawable) {
            // Opens the panel on the evmebex set and swaps the icon to the keyboard drawable, so
            // the next tap returns to typing.
            showEmojiPanel(1);
            expressionLayout.setVisibility(View.VISIBLE);
            expressionImage.setImageDrawable(keyboardDrawable);
            hideKeyboard();
        } else if (expressionIcon == keyboardDrawable) {
            // Switching back shows the keyboard on the input and hides the panel, so the icon
            // again means open emoji.
            showKeyboard(addCommentEdit);
            expressionLayout.setVisibility(View.GONE);
            expressionImage.setImageDrawable(expressionDrawable);
        }
        // Keeps the image preview in place while the panel or keyboard changes height.
        dismissCommentPopup();
    }

    @OnClick(R.id.camera_image)
    public void selectCamera() {
        if (momentManage == null) {
            momentManage = new YardMomentCommonManage(this);
        }
        // permissions is inherited from the superclass; the manager is created on first use and
        // then reused.
        momentManage.requestCameraPermission(permissions, this);
    }

    @OnClick(R.id.photo_image)
    public void selectPhoto() {
        if (momentManage == null) {
            momentManage = new YardMomentCommonManage(this);
        }
        momentManage.openGallery3();
    }

    @OnClick(R.id.add_comment_edit)
    public void addCommentClick() {
        // Tapping the input closes the emoji panel and resets the icon, so the next
        // selectExpression tap reopens the panel.
        expressionLayout.setVisibility(View.GONE);
        expressionImage.setImageDrawable(expressionDrawable);
    }

    @OnClick(R.id.emoji_evmebex_btn)
    public void selectEvmebexEmoji() {
        showEmojiPanel(1);
    }

    @OnClick(R.id.emoji_classic_btn)
    public void selectClassicEmoji() {
        showEmojiPanel(0);
    }

    @OnClick(R.id.send_comment_btn)
    public void sendComment() {
        submitComment();
    }

    @OnClick(R.id.page_num_layout)
    public void selectCommentPage() {
        PageSelectDialog dialog = new PageSelectDialog(this, pageNum, totalPages);
        dialog.setPageSelectListener(new PageSelectDialog.PageSelectListener() {
            @Override
            public void onPageSelected(int oldPageNum, int newPageNum, int totalPages) {
                // Choosing the current page does nothing. This path leaves isLoadingMore false, so
                // its result is handled as a full load.
                if (oldPageNum != newPageNum) {
                    ((CommentPagingContract.IPresenter) presenter).loadComments(feedId, newPageNum);
                }
            }
        });
        dialog.show();
    }

    private void finishRefreshing() {
        // Both the header and the footer are finished because the flag does not record which
        // gesture started the load.
        isLoadingMore = false;
        if (refreshContent != null) {
            refreshContent.finishRefresh();
            refreshContent.finishLoadMore();
        }
    }

    private void restoreDraft() {
        // A popup kept for a pending image but not showing is placed again as the keyboard opens.
        if (commentPicPopup != null && !commentPicPopup.isShowing() && !StringUtils.isEmptyOrNullStr(pendingImagePath)) {
            commentPicPopup.reposition();
        }

        // Drops the popup when no image is pending; otherwise a showing popup is repositioned
        // after the layout shifts.
        dismissCommentPopup();

        commentEpcLayout.setVisibility(View.VISIBLE);

        // Text still in the input wins over the stash; otherwise the stashed draft is restored and
        // the cursor moved to its end.
        if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
            draftComment = addCommentEdit.getText().toString();
        }

        if (!StringUtils.isEmpty(draftComment)) {
            addCommentEdit.setText(SmileUtils.getSmiledText(CommentPagingActivity.this, draftComment));
            addCommentEdit.setSelection(draftComment.length());
        } else {
            addCommentEdit.setText("");
        }
    }

    private void handleKeyboardHidden() {
        // While the emoji panel is visible the keyboard hid to make room for it, so the input and
        // draft are left alone.
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            dismissCommentPopup();
        } else {
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 100 ms the text moves into draftComment and the input is emptied,
                        // leaving a hint that a draft exists; an empty input clears the draft and
                        // restores the count hint.
                        if (!StringUtils.isEmpty(addCommentEdit.getText().toString())) {
                            draftComment = addCommentEdit.getText().toString();
                            addCommentEdit.setText("");
                            addCommentEdit.setHint(getString(R.string.a_1226));
                        } else {
                            draftComment = "";
                            addCommentEdit.setText("");
                            updateHint();
                        }
                        sendCommentBtn.setVisibility(View.GONE);
                        commentEpcLayout.setVisibility(View.GONE);
                        expressionLayout.setVisibility(View.GONE);
                        if (commentPicPopup != null && commentPicPopup.isShowing()) {
                            commentPicPopup.dismiss();
                        }
                    }
                }, 100);
        }
    }

    /**
     * The header's total is preferred and commentCount is the fallback. With "12" the hint
     * formatted with 12 is shown; empty, null or "0" gives the plain hint.
     */
    private void updateHint() {
        String commentNum = "";
        if (hotCommentHeader != null) {
            commentNum = hotCommentHeader.getCommentAllNum();
        }

        if (StringUtils.isEmptyOrNullStr(commentNum)) {
            commentNum = commentCount;
        }
        if (!StringUtils.isEmptyOrNullStr(commentNum) && !"0".equals(commentNum)) {
            addCommentEdit.setHint(getString(R.string.a_1702, commentNum));
        } else {
            addCommentEdit.setHint(getString(R.string.a_1701));
        }
    }

    private void dismissCommentPopup() {
        if (commentPicPopup != null) {
            // Without a pending image the popup is dropped for good; with one it is kept and, if
            // showing, repositioned later through the handler.
            if (StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                commentPicPopup.dismiss();
                commentPicPopup = null;
            } else {
                if (commentPicPopup.isShowing()) {
                    commentPicPopup.repositionDelayed(handler);
                }
            }
        }
    }

    /**
     * emojiType 0 is the classic set and 1 is the evmebex set. Any other value builds no pages
     * and no dots.
     */
    private void showEmojiPanel(int emojiType) {
        // Every call rebuilds the pager and dots from scratch.
        int totalPage = 1;
        if (emojiType == 0) {
            emojiClassicBtn.setSelected(true);
            emojiEvmebexBtn.setSelected(false);
        } else if (emojiType == 1) {
            emojiEvmebexBtn.setSelected(true);
            emojiClassicBtn.setSelected(false);
        }

        if (momentManage == null) {
            momentManage = new YardMomentCommonManage(this);
        }

        List<View> viewList = new ArrayList<>();

        // The adapter and dots are cleared first so pages from the other emoji set do not remain.
        expressionVpager.setAdapter(null);
        ePointsLayout.removeAllViews();

        if (emojiType == 0) {//classic emoji
            if (classicEmojiList == null || classicEmojiList.size() == 0) {
                // Asks the manager for up to 59 classic emojis; they are cached in the field after
                // the first call.
                classicEmojiList = momentManage.getLimitedEmojiCache(59);
            }

            // Three pages are built with 20 as the per-page argument, giving 60 slots for the 59
            // emojis requested.
            totalPage = 3;
            for (int i = 0; i < totalPage; ++i) {
                View gridView = momentManage.createEmojiGridView(addCommentEdit, classicEmojiList, i, 20);
                viewList.add(gridView);
            }

            ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(viewList); //创建一个PagerAdapter对象，适配器
            expressionVpager.setAdapter(adapter);
        } else if (emojiType == 1) {//evmebex emoji
            if (evmebexEmojiList == null || evmebexEmojiList.size() == 0) {
                evmebexEmojiList = momentManage.getEvmebexEmojis();
            }

            // The evmebex set uses a single page, since totalPage keeps its initial value of 1
            // on this branch.
            for (int i = 0; i < totalPage; ++i) {
                View gridView = momentManage.createEvmebexEmojiGridView(addCommentEdit, evmebexEmojiList, i, 20);
                viewList.add(gridView);
            }

            ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(viewList); //创建一个PagerAdapter对象，适配器
            expressionVpager.setAdapter(adapter);
        } else {
            totalPage = 0;
        }

        pointImages = new ArrayList<>();
        // One dot per page, each 9 dp square with a 9 dp left gap; the first is dark to mark the
        // opening page.
        for (int i = 0; i < totalPage; ++i) {
            ImageView pointImage = new ImageView(this);
            int pointSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            params.setMargins(pointSize, 0, 0, 0);
            pointImage.setLayoutParams(params);

            if (i == 0) {
                pointImage.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                pointImage.setImageResource(R.drawable.gray_point_bg);
            }
            pointImages.add(pointImage);
            ePointsLayout.addView(pointImage);
        }
        // A new listener is added on every call. Each one reads the current pointImages field, so
        // all of them mark the dot at the scrolled position.
        expressionVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int lenght = pointImages.size();
                for (int i = 0; i < lenght; ++i) {
                    ImageView pointImage = pointImages.get(i);
                    if (i == position) {
                        pointImage.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        pointImage.setImageResource(R.drawable.gray_point_bg);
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

    /**
     * Decoding and saving run on an io thread and the callbacks on the main thread. The view,
     * photoImage in both callers, is only the anchor for the preview popup.
     */
    private void compressAndPrepareImage(final View view, final String path) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    int screenWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
                    int screenHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
                    String resultPath = path;
                    // A file with no detected type is saved as "jpeg".
                    String suffix = FileType.getFileType(resultPath);
                    if (StringUtils.isEmpty(suffix)) {
                        suffix = "jpeg";
                    }
                    // The decode is bounded by the screen size, so very large photos come back
                    // smaller.
                    Bitmap bitmap = com.evmebex.image.decode.BitmapDecoder.decodeBitmap(resultPath, screenWidth, screenHeight);
                    // A GIF keeps its original path so it stays animated; other images are
                    // replaced by the cached copy of the decoded bitmap.
                    if (!"gif".equals(suffix)) {
                        resultPath = CacheDirs.saveBitmapToCache(CommentPagingActivity.this, bitmap, resultPath, suffix);
                    }

                    // The bitmap is recycled once it is saved or skipped, since only the path is
                    // passed on.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    emitter.onNext(resultPath);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so onDestroy can cancel a job that is still running.
                picDisposable = d;
                showLoadingDialog();
            }

            @Override
            public void onNext(Object o) {
                onPathReady((String) o);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog is closed, and pendingImagePath keeps its earlier
                // value.
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                // Applies the same rule as afterTextChanged, now that pendingImagePath may be set.
                if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                }

                dismissLoadingDialog();
                // Unless the emoji panel is open, the input is focused and the keyboard shown
                // after 200 ms, letting the user add text to the picture.
                if (expressionLayout.getVisibility() != View.VISIBLE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addCommentEdit.requestFocus();
                            showKeyboard(addCommentEdit);
                        }
                    }, 200);
                }
            }

            // Stores the path before building the popup, which previews pendingImagePath.
            public void onPathReady(String path) {
                pendingImagePath = path;
                showCommentPopup(view);
            }
        });
    }

    private void showCommentPopup(View view) {
        // Only one preview exists at a time; a showing one is replaced.
        if (commentPicPopup != null && commentPicPopup.isShowing()) {
            commentPicPopup.dismiss();
            commentPicPopup = null;
        }
        commentPicPopup = new CommentPicPopup(CommentPagingActivity.this);
        commentPicPopup.setDeleteListener(new CommentPicPopup.DeleteListener() {
            @Override
            public void onDelete() {
                // Deleting the preview drops the image, and the send button then depends on the
                // text alone.
                pendingImagePath = "";
                if (TextUtils.isEmpty(addCommentEdit.getText()) && StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                    sendCommentBtn.setVisibility(View.GONE);
                } else {
                    sendCommentBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        commentPicPopup.loadPreview(pendingImagePath);
        commentPicPopup.showAt(view);
    }

    /**
     * Sending needs a network connection and either text or an image; otherwise a toast is shown.
     */
    private void submitComment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(CommentPagingActivity.this, getString(R.string.a_0210));
            return;
        }

        // The text is trimmed and captured now, so edits made during an image upload are not sent.
        final String commentText = addCommentEdit.getText().toString().trim();
        if (!StringUtils.isEmptyOrNullStr(commentText) || !StringUtils.isEmptyOrNullStr(pendingImagePath)) {
            if (StringUtils.isEmptyOrNullStr(pendingImagePath)) {
                postComment(commentText, "");
            } else {
                final ArrayList<String> paths = new ArrayList<>();
                paths.add(pendingImagePath);
                // Any upload still running is cancelled first, so only the newest submit can post.
                if (ossService != null) {
                    ossService.cancle();
                    ossService = null;
                }
                showLoadingDialog();
                ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
                ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
                // Uploads the single pending image with these fixed bucket and folder arguments.
                ossService.setParams("evmebex-img", "feed", paths);
                ossService.setCompletedCallback(new IOSSCompletedCallback() {
                    @Override
                    public void onSuccess(String url) {

                    }

                    @Override
                    public void onSuccess(ArrayList<String> urlList) {
                        // The uploaded URLs become a JSON array string, for example ["u1"], which
                        // is passed as the comment's images argument.
                        JSONArray imgArray = new JSONArray();
                        if (urlList != null && urlList.size() > 0) {
                            for (int i = 0, len = urlList.size(); i < len; ++i) {
                                imgArray.add(urlList.get(i));
                            }
                        }
                        dismissLoadingDialog();
                        postComment(commentText, imgArray.toJSONString());
                        if (ossService != null) {
                            ossService.cancle();
                            ossService = null;
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_message, String ossfile_type) {
                        // A failed upload posts nothing and keeps the text and image, so the user
                        // can send again.
                        ToastUtil.showToast(CommentPagingActivity.this, getString(R.string.a_0068));
                        dismissLoadingDialog();
                        if (ossService != null) {
                            ossService.cancle();
                            ossService = null;
                        }
                    }
                });
                ossService.start();
            }
        } else {
            ToastUtil.showToast(CommentPagingActivity.this, getString(R.string.a_0960));
        }
    }

    private void postComment(String commentText, String commentImgs) {
        // When logged out, the login screen is opened and this post is dropped; the input stays
        // filled.
        if (!LoginHelper.isLogin()) {
            LoginHelper.startLogin(CommentPagingActivity.this);
            return;
        }

        // An empty or null feedId posts nothing.
        if (!StringUtils.isEmptyOrNullStr(feedId)) {
            ((CommentPagingContract.IPresenter) presenter).postComment(feedId, yardId, commentText, replyPrefix, commentImgs);
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshComment eventRefreshComment) {
        // Only events with the same type and feed as this screen are applied.
        if (eventRefreshComment != null && eventRefreshComment.getType() == this.type && feedId.equals(eventRefreshComment.getFeedId())) {
            // The changed comment is replaced at the event's position, and on page 1 in the hot
            // list too.
            commentAdapter.replaceComment(eventRefreshComment.getCommentEntity(), eventRefreshComment.getPosition());

            if (pageNum == 1 && hotCommentHeader != null) {
                hotCommentHeader.refreshCommentItem(eventRefreshComment.getCommentEntity(), eventRefreshComment.getPosition());
            }
            int commentChange = eventRefreshComment.getCommentChange();
            if (commentChange == 1) { //add comment
                adjustCommentCount(true);
            } else if (commentChange == 2) { //delete comment
                adjustCommentCount(false);
            }
        }
    }

    @Override
    public void adjustCommentCount(boolean isIncrease) {
        try {
            // A null or non-numeric commentCount throws NumberFormatException, which is caught, so
            // the count and hint stay as they are. For "12" an increase gives "13".
            int count = Integer.parseInt(commentCount);
            if (isIncrease) {
                ++count;
            } else {
                --count;
            }
            commentCount = String.valueOf(count);
            if (pageNum == 1 && hotCommentHeader != null) {
                hotCommentHeader.changeCommentNum(commentCount);
            }
            // While a draft is stashed the input shows the draft hint, so the count hint is
            // written only when there is none.
            if (StringUtils.isEmptyOrNullStr(draftComment)) {
                updateHint();
            }
        } catch (NumberFormatException e) {
        }
    }
}
