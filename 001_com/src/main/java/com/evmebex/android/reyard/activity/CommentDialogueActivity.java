/*
 * Shows one comment thread as a paged list whose first item is the head comment. It lets the user
 * reply to any item, toggle agreement on the head comment and insert emoji. onCreate reads the
 * intent extras, builds the input bar and the list, then asks the CommentPresenter for page one;
 * results come back through onCommentsLoaded, onCommentSent, onAgreeResult and their failure
 * callbacks, and entry type 3 routes each request to its news variant. The reply target fields and
 * the per-comment draft map are shared state that showReplyInput, hideReplyInput, sending and
 * removal all read and rewrite. Keyboard visibility, judged from the window's visible frame, opens
 * and collapses the input bar, and changes go out through EventBus refresh events and static
 * listeners.
 */
package com.evmebex.android.reyard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.entitys.FeedCommentRelplyList;
import com.evmebex.android.events.yard.EventRefreshComment;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.reyard.contract.AgreeCallback;
import com.evmebex.android.reyard.listener.CommentAgreeListener;
import com.evmebex.android.reyard.listener.CommentReplyListener;
import com.evmebex.android.reyard.contract.comment.CommentPresenter;
import com.evmebex.android.reyard.contract.comment.CommentView;
import com.evmebex.android.reyard.adapter.CommentDialogueAdapter;
import com.evmebex.android.reyard.bean.MomentRightBean;
import com.evmebex.android.reyard.presenter.CommentPresenterImpl;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.CommentLongPopup;
import com.evmebex.android.reyard.view.YardMomentCommonManage;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CommentView so the presenter can report load, send and agree outcomes back here;
 * isAlived reports false once finish has been called.
 */
public class CommentDialogueActivity extends YardBaseActivity  implements CommentView {
    @BindView(R.id.comment_dialogue_title_bar)
    TitleBarWhite dialogueTB;
    @BindView(R.id.add_dialogue_layout)
    LinearLayout addDialogueLayout;
    @BindView(R.id.epc_layout)
    RelativeLayout epcLayout;
    @BindView(R.id.send_comment_btn)
    Button sendBtn;
    @BindView(R.id.dialogue_praise_btn)
    ImageView praiseBtn;
    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;
    @BindView(R.id.add_comment_edit)
    PasteEditText addCommentEdit;
    @BindView(R.id.dialogue_expression_image)
    ImageView expressionImage;
    @BindView(R.id.expression_layout)
    LinearLayout expressionLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.reply_layout)
    RelativeLayout replyLayout;
    @BindView(R.id.reply_text)
    TextView replyText;
    @BindView(R.id.reply_avatar)
    CircleImageView replyAvatar;
    @BindView(R.id.coatings_layout)
    FrameLayout coatingsLayout;
    @BindView(R.id.emoji_classic_btn)
    Button emojiBtn;
    @BindView(R.id.emoji_evmebex_btn)
    Button evmebexBtn;
    @BindView(R.id.emoji_finish_btn)
    Button emojiFinishBtn;
    @BindView(R.id.emoji_view_pager)
    ViewPager expressionVpager;
    @BindView(R.id.emoji_points)
    LinearLayout pointsLayout;

    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.comment_dialogue_list)
    ListView dialogueListView;
    @BindView(R.id.layout_expand_feed_ptr)
    EvmeBexRefreshLayout dialogueLayout;

    @BindView(R.id.right_layout)
    FrameLayout rightLayout;

    @BindView(R.id.comments_layout)
    RelativeLayout rootLayout;

    private ProgressBar titleProgressBar;
    private Unbinder unbinder;
    //输入状态
    private boolean softMode;
    private String feedId;
    private String yardId;
    private String commentId;
    private String commentName = "";
    /**
     * "1" means the user agrees with the head comment; onAgreeResult flips it to "2" on cancel,
     * and any other value is treated as not agreed.
     */
    private String isAgree = "";
    /**
     * The value 3 routes every load, send and agree request to the news variants and makes
     * finishWithResult open the news detail screen.
     */
    private int entryType = 0;
    /**
     * Position of this thread in the opening screen's list, -1 when the extra is absent; it is
     * passed unchanged to the static listeners and refresh events.
     */
    private int position ;
    private String topicId = "";
    /**
     * When true, closing returns RESULT_OK instead of opening a detail screen.
     */
    private boolean basicFlow = false;
    //当前评论ID
    private String currentCommentId = "";
    /**
     * Together with currentCommentId, replyContent and replyUser, describes the comment the input
     * currently answers; showReplyInput and handleCommentRemoved switch these together.
     */
    private String replyUserName = "";
    private String replyContent = "";
    private UserInfoBean replyUser;
    /**
     * Taken from page one of the response and handed to each long-press popup.
     */
    private String isRight;

    private CommentDialogueAdapter commentAdapter;
    private int thirdScreenHeight = 0;

    /**
     * Next page to request; it advances only when a non-empty page arrives and returns to 1 on a
     * reset load.
     */
    private int pageIndex=1;
    /**
     * Blocks a second request while one is in flight; onCommentsLoaded and onLoadFailed clear it.
     */
    private boolean isLoading=false;
    /**
     * Set once a later page comes back empty or null, after which load-more only closes the
     * spinners.
     */
    private boolean noMoreData=false;

    //评论草稿
    private Map<String, String> drafts = new HashMap<>();
    /**
     * The toggle icon holds one of these two instances, and onViewClicked compares by identity to
     * tell which mode it is in, so the toggle works only while the icon is one of them.
     */
    private Drawable expressionDrawable;
    private Drawable keyboardDrawable;

    private List<String> classicEmojis;
    private List<String> evmebexEmojis;
    /**
     * Page indicator dots for the emoji set on screen, rebuilt by setupExpressionPanel and read by
     * its page listeners.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Runs the 100 ms delayed collapse and keyboard hide; onDestroy empties its queue before the
     * drafts map is set to null.
     */
    private Handler handler = new Handler();

    private YardMomentCommonManage yardMomentManager;
    /**
     * Static so the opening screen can register before launching; destory clears this one, while
     * the two listeners below stay until replaced.
     */
    private static AgreeCallback sAgreeCallback;
    private static CommentAgreeListener sAgreeListener;
    private static CommentReplyListener sReplyListener;
    /**
     * Delegates to buildPresenter; the result is later cast to CommentPresenter for every request,
     * so whatever buildPresenter returns must implement that interface.
     */
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }
    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(CommentDialogueActivity.this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_dialogue;
    }

    @Override
    public void initData() {

    }

    public  CommentPresenter  buildPresenter(){
        return new CommentPresenterImpl();
    }

    @Override
    public void destory() {
        super.destory();
        sAgreeCallback=null;
    }

    /**
     * Order matters: views are bound before use, extras are read before initCommentInput builds
     * the softMode hint from replyUserName, and the adapter exists before results can arrive.
     * updateRightState(null) leaves input enabled until page one supplies the real rights.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        super.setTitleBar(dialogueTB);
        readIntentExtras();
        initCommentInput();
        initDialogueList();
        updateRightState(null);
        updateAgreeIcon(isAgree);
        loadComments(true,true);
    }


    /**
     * When a comment id is supplied it becomes the initial reply target, so sending before tapping
     * any item replies to that comment.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        feedId = intent.getStringExtra("FeedId");
        yardId = intent.getStringExtra("yard_id");
        commentId = intent.getStringExtra("Comment_id");
        commentName = intent.getStringExtra("Comment_name");
        topicId = intent.getStringExtra("Topic_id");
        isAgree = intent.getStringExtra("Is_agree");
        entryType = intent.getIntExtra("type", 0);
        position = intent.getIntExtra("position", -1);
        softMode = intent.getBooleanExtra("softMode", false);
        basicFlow = intent.getBooleanExtra("basic_flow", false);
        if (!StringUtils.isEmptyOrNullStr(commentId)) {
            currentCommentId = commentId;
            replyUserName=commentName;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed runnables are dropped first, since they would read and write drafts
        // after it is set to null below.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        unbinder.unbind();
        yardMomentManager = null;
        drafts.clear();
        drafts = null;
    }

    @Override
    public void showError(String msg) {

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
        return CommentDialogueActivity.this;
    }


    /**
     * 初始化评论输入区域
     */
    private void initCommentInput() {
        thirdScreenHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) / 3;
        expressionDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_feed_expression);
        keyboardDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_posted_keyboard);
        setTitleText(getString(R.string.a_1229));
        titleProgressBar=(ProgressBar)dialogueTB.findViewById(R.id.title_bar_PB);
        epcLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        replyLayout.setVisibility(View.GONE);
        expressionImage.setImageDrawable(expressionDrawable);
        // The send label and action make the keyboard's action key submit through onEditorAction.
        addCommentEdit.setImeActionLabel(getResources().getString(R.string.a_0158), EditorInfo.IME_ACTION_SEND);
        addCommentEdit.setImeOptions( EditorInfo.IME_ACTION_SEND);
        addCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed or pasted newline is replaced by a space and the text is reset with
                // smileys rendered; the reset fires this watcher again, which then finds no
                // newline and stops.
                String text = s.toString();
                if (text.indexOf("\n")!=-1){
                    addCommentEdit.setText(SmileUtils.getSmiledText(CommentDialogueActivity.this,text.replace("\n"," ")));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the praise button and any text shows send, so only one of the
                // two is visible at a time.
                if (TextUtils.isEmpty(s)) {
                    sendBtn.setVisibility(View.GONE);
                    praiseBtn.setVisibility(View.VISIBLE);
                } else {
                    sendBtn.setVisibility(View.VISIBLE);
                    praiseBtn.setVisibility(View.GONE);
                }
            }
        });
        addCommentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    //soft input send
                    sendComment();
                    return true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
        // In softMode the hint names the target from the intent before the list has loaded.
        if (softMode) {
            String hint = "@" + ((replyUserName == null) ? "" : replyUserName);
            addCommentEdit.setHint(hint);
        }

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootLayout.getWindowVisibleDisplayFrame(r);

                // Worked example: root height 2000 px and visible bottom 1200 px give a difference
                // of 800, above a quarter (500), so the keyboard counts as open. This fires on
                // every layout pass, and the visibility checks inside showReplyInput and
                // hideReplyInput make repeated calls harmless.
                int heightDiff = rootLayout.getRootView().getHeight() - r.bottom;

                if (heightDiff > rootLayout.getRootView().getHeight() / 4) { // more than a quarter of the screen hidden, the keyboard is probably shown
                    // Passing null keeps the current reply target and only reopens the input bar
                    // for it.
                    showReplyInput(null);
                } else {
                    hideReplyInput();
                }
            }
        });

    }


    private void initDialogueList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footView = inflater.inflate(R.layout.row_feed_detail_footview, null);
        dialogueListView.addFooterView(footView);
        // Pull-to-refresh restarts from page one without the title spinner.
        dialogueLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                dialogueLayout.resetNoMoreData();
                loadComments(false, true);
            }
        });
        dialogueLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // With no more data no request is made; both spinners are closed so the layout
                // does not stay in its loading state.
                if(noMoreData){
                    dialogueLayout.finishRefresh();
                    dialogueLayout.finishLoadMore();
                }else{
                    loadComments(false, false);
                }
            }
        });
        commentAdapter = new CommentDialogueAdapter(this, entryType);
        dialogueListView.setAdapter(commentAdapter);

    }

    /**
     * Deleted comments get no popup. isNotFirst is false only for position 0, the head comment,
     * and the popup reports removals back through handleCommentRemoved.
     */
    public void showCommentPopup(View commentView, FeedCommentEntity comment, int position) {
        if (comment == null) {
            return;
        }

        FeedCommentInfo commentInfo = comment.getCommentinfo();
        if (commentInfo != null) {
            if (commentInfo.getIsDeleted() == 1) {
                return;
            }
        }

        boolean isNotFirst =position > 0 ? true : false ;
        CommentLongPopup popup = new CommentLongPopup(this, comment, feedId, yardId,isRight, entryType);
        popup.setOperateConfig(position, isNotFirst, new CommentLongPopup.OperateListener() {
            @Override
            public void onOperate(FeedCommentEntity commentEntity, FeedCommentEntity toCommentEntity, int position, boolean isRemoved) {
                handleCommentRemoved(commentEntity, toCommentEntity, position, isRemoved);
            }
        });
        popup.setSource(2);
        popup.show(commentView);
    }

    @OnClick({R.id.coatings_layout, R.id.dialogue_praise_btn, R.id.send_comment_btn, R.id.dialogue_expression_image, R.id.empty_layout
    ,R.id.emoji_classic_btn,R.id.emoji_evmebex_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coatings_layout:
                // Tapping the overlay hides the reply preview and the keyboard; the layout
                // listener then collapses the input bar.
                replyLayout.setVisibility(View.GONE);
                hideKeyboard();
                break;
            case R.id.dialogue_praise_btn:
                // Agreeing needs a feed id; without one the tap does nothing.
                if (!StringUtils.isEmpty(feedId)) {
                    praiseComment();
                }
                break;
            case R.id.send_comment_btn:
                sendComment();
                break;
            case R.id.dialogue_expression_image:
                Drawable drawable = expressionImage.getDrawable();
                // Drawable identity gives the mode: the smiley icon opens the emoji panel and
                // hides the keyboard, the keyboard icon shows the keyboard and closes the panel.
                if (drawable == expressionDrawable) {
                    // The panel opens on the evmebex set by default.
                    setupExpressionPanel(1);
                    expressionLayout.setVisibility(View.VISIBLE);
                    expressionImage.setImageDrawable(keyboardDrawable);
                    // The panel is visible before the keyboard hides, so hideReplyInput sees it
                    // open and keeps the input bar in place.
                    hideKeyboard();
                } else if (drawable == keyboardDrawable) {
                    showSoftKeyboard(addCommentEdit);
                    expressionLayout.setVisibility(View.GONE);
                    expressionImage.setImageDrawable(expressionDrawable);
                }
                break;
            case R.id.empty_layout:
                // The empty view doubles as a retry button that reloads from page one with the
                // title spinner.
                loadComments(true, true);
                break;
            case R.id.emoji_classic_btn:
                setupExpressionPanel(0);
                break;
            case R.id.emoji_evmebex_btn:
                setupExpressionPanel(1);
                break;

        }
    }

    /**
     * comment_right 2 shows the blocking layer and makes the input field and praise button inert;
     * null or any other value restores both.
     */
    private void updateRightState(MomentRightBean momentRightBean){
        if(momentRightBean!=null&&momentRightBean.getComment_right()==2){
            rightLayout.setVisibility(View.VISIBLE);
            addCommentEdit.setFocusable(false);
            addCommentEdit.setClickable(false);
            addCommentEdit.setFocusableInTouchMode(false);
            praiseBtn.setClickable(false);
        }else{
            rightLayout.setVisibility(View.GONE);
            addCommentEdit.setFocusable(true);
            addCommentEdit.setClickable(true);
            addCommentEdit.setFocusableInTouchMode(true);
            praiseBtn.setClickable(true);
        }
    }

    /**
     * Only "1" selects icon_agreewith_normal; empty, "2" or any other value selects
     * icon_agreewith_pross.
     */
    private void updateAgreeIcon(String agree) {
        if (TextUtils.isEmpty(agree) || !"1".equals(agree)) {
            praiseBtn.setImageResource(R.drawable.icon_agreewith_pross);
        } else {
            praiseBtn.setImageResource(R.drawable.icon_agreewith_normal);
        }
    }

    /**
     * Grows to 1.4 times about the view's centre in 300 ms and, with one reverse repeat, shrinks
     * back, 600 ms in all.
     */
    private void playPraiseAnimation(ImageView imageView) {
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.4f,
                1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setRepeatCount(1);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(scaleAnim);
    }

    public void showTitleProgress(){
        titleProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleProgress(){
        titleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Acts only while the input bar is hidden. It stashes the field's text under the old target
     * id, switches the target when replyComment is given, restores any draft saved for the new
     * target and shows a preview of the comment being answered.
     */
    private void showReplyInput(FeedCommentEntity replyComment) {
        int visibility = epcLayout.getVisibility();
        if (visibility != View.VISIBLE) {
            if (expressionLayout.getVisibility() == View.VISIBLE) {
                expressionLayout.setVisibility(View.GONE);
                expressionImage.setImageDrawable(expressionDrawable);
            }
            // Saving before the target changes keeps the draft under the comment it was written
            // for.
            String draft = addCommentEdit.getText().toString();
            if (!StringUtils.isEmptyOrNullStr(draft)) {
                drafts.put(currentCommentId, draft);
            }
            if (replyComment != null) {
                UserInfoBean commenter = replyComment.getUserinfo();
                FeedCommentInfo commentInfo = replyComment.getCommentinfo();
                if (commenter != null) {
                    replyUserName = commenter.getUsername();
                    replyUser = commenter;
                }
                if (commentInfo != null) {
                    currentCommentId = commentInfo.getId();
                    replyContent = commentInfo.getContent();
                    // A comment with images gets string a_1543 appended to its preview text.
                    if(commentInfo.getImages()!=null&&!commentInfo.getImages().isEmpty()) {
                        replyContent = replyContent + getString(R.string.a_1543);
                    }
                }
            }
            addCommentEdit.requestFocus();
            String hint = "@" + ((replyUserName == null) ? "" : replyUserName);
            addCommentEdit.setHint(hint);
            String draftComment = "";
            if (drafts.containsKey(currentCommentId)) {
                draftComment = drafts.get(currentCommentId);
            }
            // The field is overwritten only when the new target has a draft; otherwise its current
            // text stays.
            if (!StringUtils.isEmptyOrNullStr(draftComment)) {
                addCommentEdit.setText(SmileUtils.getSmiledText(CommentDialogueActivity.this, draftComment));
                addCommentEdit.setSelection(draftComment.length());
            }
            // The avatar comes from replyUser, so this branch relies on replyUser having been set
            // whenever replyContent is non-empty.
            if (!StringUtils.isEmptyOrNullStr(replyContent)) {
                replyText.setText(ChatTextUtil.parseContent(this, replyContent, null));
                ImageLoader.getInstance().loadAvatar(replyAvatar, replyUser.getUser_id(), UserSession.getAvatarOption(), replyUser.getUpdate_time());
                replyLayout.setVisibility(View.VISIBLE);
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            epcLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped while the emoji panel is open, since opening it hides the keyboard and would
     * otherwise collapse the bar at once. After 100 ms it saves non-empty text as a draft and
     * clears the field, using hint a_1226 when a draft was saved and a_1228 when not.
     */
    private void hideReplyInput() {

        int visibility = epcLayout.getVisibility();
        int expressionVisibility = expressionLayout.getVisibility();
        if (visibility != View.GONE && expressionVisibility !=View.VISIBLE) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // ButterKnife's unbind sets bound views to null, so a runnable that fires
                    // after that does nothing.
                    if(addCommentEdit!=null) {
                        String content = addCommentEdit.getText().toString();
                        if (!StringUtils.isEmptyOrNullStr(content)) {
                            drafts.put(currentCommentId, content);
                            addCommentEdit.setText("");
                            addCommentEdit.setHint(R.string.a_1226);
                        } else {
                            addCommentEdit.setHint(R.string.a_1228);
                            drafts.remove(currentCommentId);
                        }
                        sendBtn.setVisibility(View.GONE);
                        praiseBtn.setVisibility(View.VISIBLE);
                        expressionLayout.setVisibility(View.GONE);
                        epcLayout.setVisibility(View.GONE);
                        replyLayout.setVisibility(View.GONE);
                    }
                }

            },100);
        }
    }

    /**
     * Only ever shows the empty view; hiding it happens when page one arrives with items.
     */
    private void updateEmptyView(){
        if (commentAdapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getResources().getString(R.string.a_0244));
        }
    }

    /**
     * showProgress toggles the title spinner and reset restarts from page one. Offline, both
     * spinners close and the empty view updates without touching isLoading; online, a load already
     * in flight makes this call return at once.
     */
    private void loadComments(boolean showProgress,boolean reset) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                    getResources().getString(R.string.a_0551));
            dialogueLayout.finishRefresh();
            dialogueLayout.finishLoadMore();
            updateEmptyView();
        } else {
            if (isLoading) {
                return;
            }
            isLoading = true;

            if(showProgress){
                showTitleProgress();
            }else{
                hideTitleProgress();
            }
            // Example: after three non-empty pages pageIndex is 4; a reset makes the next request
            // page 1 and clears noMoreData.
            if(reset){
                noMoreData=false;
                pageIndex = 1;
            }
            // entry type 3: opened from news
            if(entryType == 3){
                ((CommentPresenter)presenter).loadNewsCommentReplies(feedId, commentId,pageIndex);
            }else{
                ((CommentPresenter)presenter).loadCommentReplies(yardId, feedId, commentId, pageIndex);
            }
        }
    }

    /**
     * Page one replaces the list and reloads rights and head state; later pages append. Trace:
     * page one with items leaves pageIndex at 2; an empty page 2 then shows a toast and sets
     * noMoreData, with pageIndex still 2. A null response on page one changes no data.
     */
    @Override
    public void onCommentsLoaded(FeedCommentRelplyList commentReplys) {
        if(commentReplys!=null){
            List<FeedCommentEntity> relply = commentReplys.getItem_list();
            if (relply != null && !relply.isEmpty()) {
                if(pageIndex==1){
                    isRight =commentReplys.getIs_right();
                    updateRightState(commentReplys.getYard_right());
                    commentAdapter.clear();
                    commentAdapter.setData(relply);
                    emptyLayout.setVisibility(View.GONE);
                    updateHeadComment();
                }else{
                    commentAdapter.addData(relply);
                }
                pageIndex++;
            }else{
                if(pageIndex==1){
                    isRight =commentReplys.getIs_right();
                    updateRightState(commentReplys.getYard_right());
                }else{
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                            getResources().getString(R.string.a_0646));
                    noMoreData=true;
                }
            }
            // Code 0 marks a load; sending posts code 1 and removal code 2, and postRefreshEvent
            // skips a null summary.
            postRefreshEvent(commentReplys.getAll_comment_info(), 0);
        }else if(pageIndex > 1){
            noMoreData=true;
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                    getResources().getString(R.string.a_0646));
        }
        // Every path in this method reaches these steps, so isLoading and the spinners are
        // released for any response.
        isLoading = false;
        dialogueLayout.finishRefresh();
        dialogueLayout.finishLoadMore();
        hideTitleProgress();
        updateEmptyView();
    }

    /**
     * Leaves pageIndex and noMoreData unchanged, so the next attempt requests the same page.
     */
    @Override
    public void onLoadFailed() {
        isLoading = false;
        dialogueLayout.finishRefresh();
        dialogueLayout.finishLoadMore();
        hideTitleProgress();
        updateEmptyView();
    }

    /**
     * Item 0 is the head comment, and its agree state drives the praise icon.
     */
    private void updateHeadComment() {
        FeedCommentEntity head = commentAdapter.getComment(0);
        if (head != null) {
            FeedCommentInfo commentInfo = head.getCommentinfo();
            isAgree = commentInfo.getIs_agree();
            updateAgreeIcon(isAgree);
            if (softMode) {
                showReplyInput(head);
                if(!isSoftKeyboardShown(addCommentEdit)){
                    addCommentEdit.requestFocus();
                    showSoftKeyboard(addCommentEdit);
                }
                // Cleared so a later pull-to-refresh, which also lands on page one, does not
                // reopen the input.
                softMode = false;
            } else {
                // Without softMode, the preview fields refresh only when the current target is the
                // head comment.
                if (currentCommentId.equals(commentInfo.getId())) {
                    replyContent = commentInfo.getContent();
                    if(commentInfo.getImages()!=null&&!commentInfo.getImages().isEmpty()) {
                        replyContent = replyContent + getString(R.string.a_1543);
                    }
                    UserInfoBean commenter = head.getUserinfo();
                    replyUserName = commenter.getUsername();
                    replyUser = commenter;
                }
            }
        }
    }

    /**
     * Checks network, then login (sending the user to log in instead), then non-blank trimmed
     * text; the reply is addressed to currentCommentId.
     */
    private void sendComment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                    getResources().getString(R.string.a_0551));
        } else {
            if (!LoginHelper.isLogin()) {
                LoginHelper.toLogin(this);
            } else {
                String text = addCommentEdit.getText().toString().trim();
                if (StringUtils.isEmptyOrNullStr(text)) {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0960));
                } else {
                    showProgressDialog();
                    if(entryType==3){
                        ((CommentPresenter)presenter).sendNewsReply(feedId,text,currentCommentId);
                    }else{
                        ((CommentPresenter)presenter).sendReply(feedId,text,currentCommentId);
                    }

                }
            }
        }
    }

    /**
     * Clears the field and its draft, adds the new reply, bumps the head's reply count and
     * collapses the input bar; the refresh event and reply listener fire only when the entity is
     * non-null.
     */
    @Override
    public void onCommentSent(FeedCommentEntity entity) {
        addCommentEdit.setText("");
        addCommentEdit.setHint(getResources().getString(R.string.a_1228));
        drafts.remove(currentCommentId);
        if (entity != null) {
            commentAdapter.addComment(entity);
        }

        FeedCommentEntity head = commentAdapter.getComment(0);
        if (head != null) {
            FeedCommentInfo commentInfo = head.getCommentinfo();
            // The count grows by one but stops at 999: 998 becomes 999, and 999 stays 999.
            int replyCount = commentInfo.getReply_count();
            if (replyCount < 999) {
                replyCount++;
                commentInfo.setReply_count(replyCount);
            }
            commentAdapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),getString(R.string.a_0721));
        dismissProgressDialog();
        replyLayout.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
        praiseBtn.setVisibility(View.VISIBLE);
        expressionLayout.setVisibility(View.GONE);
        epcLayout.setVisibility(View.GONE);
        if(entity!=null)
        postRefreshEvent(entity.getAll_comment_info(), 1);
        if (entity != null && sReplyListener != null) {
            sReplyListener.onReplyAdded(entity, position);
        }
        // The keyboard hides 100 ms later, after the input bar has already been collapsed above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }

        }, 100);
    }

    @Override
    public void onSendFailed() {
        dismissProgressDialog();
    }

    /**
     * Acts on commentId from the intent, never on the current reply target; isAgree "1" sends a
     * cancel, any other value sends an agree.
     */
    private void praiseComment() {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                    getResources().getString(R.string.a_0551));
        } else {
            if (!LoginHelper.isLogin()) {
                LoginHelper.toLogin(this);
            } else {
                showProgressDialog();
                if(entryType == 3){
                    if(!StringUtils.isEmptyOrNullStr(isAgree)&&"1".equals(isAgree)){
                        ((CommentPresenter)presenter).cancelNewsAgree(commentId);
                    }else{
                        ((CommentPresenter)presenter).agreeNews(commentId);
                    }
                }else{
                    if(!StringUtils.isEmptyOrNullStr(isAgree)&&"1".equals(isAgree)){
                        ((CommentPresenter)presenter).cancelAgree(feedId, commentId);
                    }else{
                        ((CommentPresenter)presenter).agree(feedId, commentId);
                    }
                }
            }
        }
    }

    /**
     * Flips isAgree from the value the request was based on: "1" becomes "2" and fires unAgree and
     * onCancelAgree, otherwise it becomes "1" and fires agree and onAgree, each with the list
     * position from the intent.
     */
    @Override
    public void onAgreeResult(Object object) {
        dismissProgressDialog();
        if(!StringUtils.isEmptyOrNullStr(isAgree)&&"1".equals(isAgree)){
            //取消点赞
            isAgree = "2";
            if(sAgreeCallback!=null){
                sAgreeCallback.unAgree(position);
            }
            if (sAgreeListener != null) {
                sAgreeListener.onCancelAgree(position);
            }
        }else{
            //点赞
            isAgree = "1";
            if(sAgreeCallback!=null){
                sAgreeCallback.agree(position);
            }
            if (sAgreeListener != null) {
                sAgreeListener.onAgree(position);
            }
        }
        playPraiseAnimation(praiseBtn);
        FeedCommentEntity head = commentAdapter.getComment(0);
        if (head != null) {
            FeedCommentInfo commentInfo = head.getCommentinfo();
            int agreeCount = commentInfo.getAgree_count();
            // The count moves only while below 999: 5 becomes 6 on agree or 4 on cancel, while 999
            // is left as it is either way.
            if (agreeCount < 999) {
                if ("1".equals(isAgree)) {
                    agreeCount++;
                } else if ("2".equals(isAgree)) {
                    agreeCount--;
                }
                commentInfo.setAgree_count(agreeCount);
            }

            commentInfo.setIs_agree(isAgree);
            commentAdapter.notifyDataSetChanged();
            updateAgreeIcon(isAgree);
        }
    }

    @Override
    public void onAgreeFailed() {
        dismissProgressDialog();
    }

    /**
     * 初始化Emoji控件和事件
     */
    private void setupExpressionPanel(int emojiType) {
        // Type 0 builds three classic pages from a list of 59 at 20 per page, type 1 one evmebex
        // page, and any other type no pages. The pager adapter and dots are cleared first so a
        // switch starts fresh, and each emoji list is fetched once and kept.
        int limit=20;
        int emojiSize=1;

        if(emojiType==0){
            emojiBtn.setSelected(true);
            evmebexBtn.setSelected(false);
        }else if(emojiType==1){
            evmebexBtn.setSelected(true);
            emojiBtn.setSelected(false);
        }
        if (yardMomentManager == null) {
            yardMomentManager = new YardMomentCommonManage(this);
        }
        List<View> views = new ArrayList<>();
        expressionVpager.setAdapter(null);
        pointsLayout.removeAllViews();
        if(emojiType==0){
            if (classicEmojis == null || classicEmojis.size() == 0) {
                classicEmojis = yardMomentManager.getLimitedEmojiCache(59);
            }
            emojiSize = 3;
            for (int i = 0; i < emojiSize; i++) {
                views.add(yardMomentManager.createEmojiGridView(addCommentEdit, classicEmojis, i, limit));
            }
            expressionVpager.setAdapter(new ExpressionPagerAdapter(views));
        }else if(emojiType==1){
            if (evmebexEmojis == null || evmebexEmojis.size() == 0) {
                evmebexEmojis = yardMomentManager.getEvmebexEmojis();
            }
            // The evmebex set uses a single page, since emojiSize is still 1 here.
            for (int i = 0; i < emojiSize; i++) {
                views.add(yardMomentManager.createEvmebexEmojiGridView(addCommentEdit, evmebexEmojis, i, limit));
            }
            expressionVpager.setAdapter(new ExpressionPagerAdapter(views));
        }else{
            emojiSize=0;
        }
         // One dot per page, with the first one dark.
         pointViews = new ArrayList<>();
        for (int i = 0; i < emojiSize; i++) {
            ImageView imageView = new ImageView(this);
            int imageSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(imageSize, 0, 0, 0);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                imageView.setImageResource(R.drawable.gray_point_bg);
            }
            pointViews.add(imageView);
            pointsLayout.addView(imageView);
        }

        // Each call adds one more listener; all of them read the pointViews field, so they update
        // the dots of the set built last.
        expressionVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Darkens the dot whose index matches the page position reported while scrolling
                // and greys every other dot.
                int size = pointViews.size();

                int selectedId = 0;
                ImageView imageView = null;
                for (int j = 0; j < size; ++j) {
                    imageView = pointViews.get(j);

                    if (j == i) {
                        selectedId = R.drawable.dark_gray_point_bg;
                    } else {
                        selectedId = R.drawable.gray_point_bg;
                    }

                    imageView.setImageResource(selectedId);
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
     * 调到指定位置回复评论
     * @param pos 评论在列表中的位置
     */
    public void showReplyToPosition(int pos) {
        // Positions at or past the item count are ignored.
        if (pos < commentAdapter.getCount()) {
            FeedCommentEntity comment = (FeedCommentEntity) commentAdapter.getItem(pos);
            replyToComment(comment);
        }
    }

    /**
     * Switches the target to the chosen comment, then focuses the field and shows the keyboard
     * when it is not already up.
     */
    public void replyToComment(FeedCommentEntity replyCOmment) {
        showReplyInput(replyCOmment);
        addCommentEdit.requestFocus();
        if(!isSoftKeyboardShown(addCommentEdit)){
            showSoftKeyboard(addCommentEdit);
        }
    }

    //关闭界面时 给出评论的状态
    public void finishWithResult() {

        // A caller that expects a result gets RESULT_OK; otherwise the news or feed detail screen
        // is opened before this one finishes.
        if (basicFlow) {
            setResult(Activity.RESULT_OK);
        } else {
            if(entryType==3){
                openNewsDetail();
            }else{
                openCommentDetail();
            }
        }
        CommentDialogueActivity.this.finish();
    }
    public void openCommentDetail() {
        FeedNavigator.startFeedDetail(CommentDialogueActivity.this, feedId, "CommentDialogueActivity");
    }
    public void openNewsDetail(){
        Intent i = new Intent(CommentDialogueActivity.this, NewsDetailActivity.class);
        i.putExtra("new_id", feedId);
        // The detail screen receives the feed id as new_id and the comment id as tag_id.
        i.putExtra("tag_id", commentId);
        startActivity(i);
    }

    /**
     * Acts only when the item at position is still the removed entity. isRemove true drops it and
     * puts toLabel, or the new item 0, at the head; false keeps it and either marks it deleted in
     * place or puts toLabel at the head.
     */
    private void handleCommentRemoved(FeedCommentEntity removed, FeedCommentEntity toLabel, int position, boolean isRemove) {

        if (commentAdapter == null) {
            return;
        }
        if (position >= commentAdapter.getCount()) {
            return;
        }
        FeedCommentEntity pos = (FeedCommentEntity) commentAdapter.getItem(position);
        if (pos.equals(removed)) {
            if (isRemove) {
                commentAdapter.removeAt(position);
                FeedCommentEntity head = toLabel;
                if (head == null) {
                    head = commentAdapter.getComment(0);
                }
                commentAdapter.replaceItem(0, head);
                commentAdapter.notifyDataSetChanged();
                // When the removed comment was the reply target, the input is cleared and closed
                // and the target moves to the new head comment.
                if (pos.getCommentinfo().getId().equals(currentCommentId)) {
                    addCommentEdit.setText("");
                    addCommentEdit.setHint(getResources().getString(R.string.a_1228));
                    drafts.remove(currentCommentId);
                    sendBtn.setVisibility(View.GONE);
                    praiseBtn.setVisibility(View.VISIBLE);
                    expressionLayout.setVisibility(View.GONE);
                    epcLayout.setVisibility(View.GONE);
                    replyLayout.setVisibility(View.GONE);
                    hideKeyboard();

                    FeedCommentInfo commentInfo = head.getCommentinfo();
                    currentCommentId = commentInfo.getComment_id();
                    replyUserName = head.getUserinfo().getUsername();
                    replyContent = commentInfo.getContent();
                    if(commentInfo.getImages()!=null&&!commentInfo.getImages().isEmpty()) {
                        replyContent = replyContent + getString(R.string.a_1543);
                    }
                    replyUser = head.getUserinfo();
                }
            } else {
                FeedCommentEntity deletedLabel = toLabel;

                // Without a replacement the entity itself is rewritten as deleted; isDeleted 1
                // also keeps showCommentPopup from opening for it again.
                if (deletedLabel == null) {
                    FeedCommentInfo commentInfo = pos.getCommentinfo();
                    commentInfo.setContent(getString(R.string.a_0309));
                    commentInfo.setImages(null);
                    commentInfo.setIsDeleted(1);
                    deletedLabel = pos;
                } else {
                    commentAdapter.replaceItem(0, deletedLabel);
                }
                commentAdapter.notifyDataSetChanged();
                FeedCommentInfo commentInfo = deletedLabel.getCommentinfo();
                if (commentInfo.getId().equals(currentCommentId)) {
                    hideKeyboard();
                    replyContent = commentInfo.getContent();
                    if(commentInfo.getImages()!=null&&!commentInfo.getImages().isEmpty()) {
                        replyContent = replyContent + getString(R.string.a_1543);
                    }
                }
            }
        }
        // Runs even when the item did not match; the event is posted only when toLabel is
        // non-null, and the listener gets this thread's list position rather than the position in
        // this screen.
        postRefreshEvent(toLabel, 2);
        if (sReplyListener != null) {
            sReplyListener.onReplyRemoved(removed, this.position, isRemove);
        }
    }
    /**
     * The int is the event code (0 load, 1 send, 2 removal) and shadows the field, so
     * this.position is used for the list position.
     */
    private void postRefreshEvent(FeedCommentEntity data,int position) {
        if (data != null) {
            EventRefreshComment event = new EventRefreshComment(entryType, feedId,  this.position, position,data);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Static so it can be set before this activity starts; destory resets it to null.
     */
    public static void setAgreeCallback(AgreeCallback agreeCallback) {
        sAgreeCallback = agreeCallback;
    }

    /**
     * The older comment lists register here before opening the dialogue; the listener stays set
     * until another list replaces it.
     */
    public static void setListener(CommentAgreeListener listener) {
        sAgreeListener = listener;
    }

    /**
     * Same field as setReplyListener, just as setAgreeListener and the other setListener overload
     * both write sAgreeListener.
     */
    public static void setListener(CommentReplyListener listener) {
        sReplyListener = listener;
    }

    public static void setAgreeListener(CommentAgreeListener listener) {
        sAgreeListener = listener;
    }

    public static void setReplyListener(CommentReplyListener listener) {
        sReplyListener = listener;
    }
}
