/*
 * Shows the first-level comments of one news item in a channel, pages through them with
 * pull-to-refresh and load-more, and posts new comments that may carry emoticons and one photo
 * from the camera or album. Intent extras supply the ids and counts. loadComments drives a
 * TagNewsCommentListService request keyed by page number and a timestamp cursor. submitComment
 * either uploads the selected image through OssAsyncService before calling sendComment, or calls
 * sendComment directly. Keyboard, emoticon panel and preview states change through messages posted
 * to uiHandler, which cancelUpgradeService must build before anything posts to it, and
 * onLayoutChange detects the soft keyboard from changes in the root layout's bottom edge.
 */
package com.evmebex.android.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.ChatPropertiesUtils;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentEntity;
import com.evmebex.android.core.services.TagNewsCommentListService;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.news.adapter.NewsCommentListAdapter;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.view.CommentLongPopup;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道帖子一级评论列表
 * 调用方式和说明：
 * Intent intent = new Intent(context,NewsCommentListActivity.class);
 * intent.putExtra("new_id",newsId);//新闻ID
 * intent.putExtra("tag_id",tagId);//频道id
 * intent.putExtra("comments_total","评论条数");
 * intent.putExtra("comments_total_count","评论条数");
 * startActivity(intent);
 */

public class NewsCommentListActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private RelativeLayout titleContainer; // 标题背景
    private View commentTitleLayout; // 评论标题
    private RelativeLayout noCommentView; // 无评论
    private PasteEditText editText; // 输入框
    private TextView sendButton; // 发送
    private RelativeLayout commentLayout; // 评论
    private ListView commentListView; // 评论列表
    private TextView commentNumText; // 评论数
    private NewsCommentListAdapter adapter; // 一级评论列表适配器
    /**
     * Backing list shared with NewsCommentListAdapter from construction on; loadComments clears
     * and refills it, addComment appends to it, and onDestroy clears and nulls it.
     */
    private ArrayList<FeedCommentEntity> comments; // 一级评论列表数据
    private PullToRefreshLayout refreshLayout; // 刷新加载控件
    private InputMethodManager inputMethodManager; // 输入法管理
    private ClipboardManager clipboardManager; // 剪贴板管理

    private LinearLayout bottomBar; // 底部工具栏
    private View rootLayout; // 根布局
    private ImageView btnSetModeSmile; // 点击进入表情模式
    private ImageView btnSetModeKeyboard; // 点击进入键盘模式
    private ImageView btnSetModePhotograph; // 点击进入拍摄模式
    private ImageView btnSetModeAlbum; // 相册按钮
    private RelativeLayout faceContainer; // 表情面板容器
    private EmojiTypeButton emojiClassic; // 表情类型按钮
    private EmojiTypeButton emojiLygButton; // 表情类型按钮
    private LinearLayout pointsLayout; // 表情在线点
    private ViewPager viewPager; // 表情显示
    private RelativeLayout moreCharLayout; // 底部切换输入模式按钮区域
    private RelativeLayout cameraPreviewRoot; // 拍照背景
    private RelativeLayout albumPreviewRoot; // 相册背景
    private ImageView btnDelCameraPreview; // 删除拍照
    private ImageView btnDelAlbumPreview; // 删除相册
    private RelativeLayout cameraPreviewLayout; // 拍照快布局
    private ImageView cameraPreviewImg; // 预览拍照
    private RelativeLayout albumPreviewLayout; // 相册块布局
    private ImageView albumPreviewImg; // 预览相册
    private List<String> classicEmojis; // 经典表情
    private List<String> lygEmojis; // 老友表情
    /**
     * One dot per emoticon page, rebuilt by switchEmojiMode; onPageScrolled indexes into it by
     * page number, so its size must match the number of pages in the pager.
     */
    private ArrayList<ImageView> pointViews; // 表情在线点

    /**
     * Message codes handled by the uiHandler callback built in cancelUpgradeService;
     * onLayoutChange posts three of them by their raw values 5, 6 and 9.
     */
    private final int msgToast = 1; // 消息提示
    private final int msgRefreshDone = 2; // 消息刷新完毕
    private final int msgShowKeyboard = 3; // 显示键盘
    private final int msgHideKeyboard = 4; // 键盘隐藏
    private final int msgShowSmile = 5; // 表情切换
    private final int msgResetSmile = 6; // 重置表情
    private final int msgResetInput = 7; // 重置输入文本
    private final int msgSmileMode = 8; // 切换输入模式
    private final int msgShowPreview = 9; // 显示预览
    private final int msgSendSuccess = 10; // 发送成功
    private final int msgSendError = 11; // 发送失败

    private final int typeEmoji = 1;
    private final int typeLygEmoji = 2;
    /**
     * Checked only when an emoticon is inserted from a grid, against the field's current length
     * plus the length of the emoticon's spanned text; typed text is not limited here.
     */
    private final int maxLength = 140; // 评论最大允许提交长度

    /**
     * Set by the keyboard and emoticon mode buttons and cleared when msgShowSmile or msgResetInput
     * is handled; while true, a keyboard close seen in onLayoutChange keeps the selected image.
     */
    private boolean isSwitchingMode = false; // 是否正在切换模式
    /**
     * Set in onActivityResult when an image comes back while the emoticon panel is closed, so
     * onResume reopens the keyboard and preview; cleared by msgShowKeyboard and when
     * onLayoutChange sees the keyboard open.
     */
    private boolean pendingKeyboardShow = false; // 准备显示输入键盘标识
    /**
     * Set when the keyboard opens while the emoticon panel is showing; onLayoutChange then
     * schedules the preview once and resets it to false.
     */
    private boolean keyboardWasShown = false; // 显示键盘标识
    /**
     * One third of the screen height, set in onCreate; a change of the root layout's bottom edge
     * larger than this counts as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0; // 键盘阀值

    private OssAsyncService ossService; // oss图片上传服务
    /**
     * Paths handed to OssAsyncService; a non-empty list makes submitComment upload before posting.
     * onActivityResult clears it before adding, so it holds one path at most after a pick.
     */
    private ArrayList<String> selectedImagePaths; // 已选图片路径列表
    /**
     * onActivityResult clears this map before each put, so it holds at most one entry, either key
     * 1 or key 2.
     */
    private HashMap<Integer, String> selectedImages; // 已经选择的图片key为1为拍摄，2位相册
    private File cameraFile;// 照相机拍照得到的图片
    /**
     * Taken from the first page of list results and passed to every CommentLongPopup.
     */
    private String isRight;
    /**
     * Text set aside when the input field is cleared during mode switches; msgShowSmile and
     * msgResetInput put it back, and a successful send empties it.
     */
    private String draftText; // 输入文本草稿
    /**
     * Captured from the field before the input area is reset; sendComment reads this field,
     * possibly later from the upload callback, not the edit text.
     */
    private String content; // 用户输入的评论内容
    /**
     * Display string for the header count and the value returned to the caller as
     * comment_total_result; replaced by the server total after a successful post and by
     * updateCommentCount.
     */
    private String commentsTotal = ""; // 评论数量
    private String commentsTotalCount; //评论数量
    private String replyToId = "";
    /**
     * Sent with every list request; loadComments flips it between 0 and 1 only when called with
     * needClear true.
     */
    private int sortType = 0;
    /**
     * loadComments increments this before each request and decrements it when the request fails or
     * returns the wrong type, so the next attempt asks for the same page; refreshComments and
     * loadMoreComments set it to 0 so their request is page 1.
     */
    private int page = 1; // 请求第几页
    /**
     * Numeric count seeded from comments_total_count and adjusted only by updateCommentCount,
     * separate from the commentsTotal string.
     */
    private int commentsCount; //评论数量
    private int statusBarTop; // 状态栏高度
    private int keyboardOffset; // 键盘偏移
    private int screenHeight; // 屏高
    /**
     * Paging cursor sent with each list request: set to the current time when empty and replaced
     * by the server timestamp when that is positive; pull-down clears it so page 1 starts from the
     * present.
     */
    private String lastTimestamp = ""; // 分页时间戳
    /**
     * Limits the empty-comment toast in submitComment to one per 2000 ms.
     */
    private long lastSendTime; // 上次发送评论时间
    /**
     * Blocks overlapping pull-down reloads; set in loadMoreComments and cleared when
     * msgRefreshDone is handled.
     */
    private boolean loading = false; // 防多次刷新的控制参数

    private String newsId; // 新事ID
    private String tagId; // 频道ID
    private V2NewsCommentEntity commentEntity; // 评论实体
    private TagNewsCommentListService listService; // 评论列表请求服务
    private TagNewsCommentService commentService; // 一级评论服务
    private ProgressBar progressBar; // 加载条

    /**
     * Pull-down clears the cursor and reloads page 1 through loadMoreComments, replacing the list;
     * pull-up asks loadComments(false) for the next page, which is appended to the existing items.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout layout) {
            lastTimestamp = "";
            loadMoreComments();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout layout) {
            loadComments(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The news id is required; without it the activity finishes before any layout is set.
        newsId = getIntent().getStringExtra("new_id");
        tagId = getIntent().getStringExtra("tag_id");
        commentsTotal = getIntent().getStringExtra("comments_total");
        commentsTotalCount = getIntent().getStringExtra("comments_total_count");
        // Seeds the numeric counter used by updateCommentCount; the extra must be a decimal
        // integer string, since Integer.valueOf throws NumberFormatException on anything else.
        if (!StringUtils.isEmpty(commentsTotalCount)) {
            commentsCount = Integer.valueOf(commentsTotalCount);
        }
        if (StringUtils.isEmpty(newsId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_news_comment_list);
        // Full display height in pixels; a third of it, for example 640 on a 1920-pixel screen,
        // becomes the keyboard threshold.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds uiHandler before refreshComments runs, because the list load posts msgRefreshDone
        // to it.
        cancelUpgradeService();
        // switchEmojiMode dereferences the emoticon buttons and the points layout, so those views
        // must already be bound here; mode 1 opens with the single-page lyg grid.
        switchEmojiMode(1);
        // Shows the progress bar and requests page 1.
        refreshComments();
    }

    @Override
    protected void initData() {
        // Sets the title and sends back-arrow clicks to onClick, where the comment total is
        // returned to the caller.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0208));
        ImageView imgBack = (ImageView) findViewById(R.id.iv_title_left);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // commentEntity and comments are created here, so the adapter built below holds the same
        // list instance that loadComments later fills.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        commentEntity = new V2NewsCommentEntity();
        comments = new ArrayList<FeedCommentEntity>();
        rootLayout = (View) findViewById(R.id.root_layout);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);

        cameraPreviewRoot = (RelativeLayout) findViewById(R.id.camera_preview_rootLayout);
        cameraPreviewLayout = (RelativeLayout) findViewById(R.id.camera_preview_layout);
        cameraPreviewImg = (ImageView) findViewById(R.id.camera_preview_img);
        btnDelCameraPreview = (ImageView) findViewById(R.id.btn_del_camera_preview);
        btnDelCameraPreview.setOnClickListener(this);
        albumPreviewRoot = (RelativeLayout) findViewById(R.id.album_preview_rootLayout);
        albumPreviewLayout = (RelativeLayout) findViewById(R.id.album_preview_layout);
        albumPreviewImg = (ImageView) findViewById(R.id.album_preview_img);
        btnDelAlbumPreview = (ImageView) findViewById(R.id.btn_del_album_preview);
        btnDelAlbumPreview.setOnClickListener(this);

        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
        editText = (PasteEditText) findViewById(R.id.et_comment);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        moreCharLayout = (RelativeLayout) findViewById(R.id.btn_more_char_layout);
        faceContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        emojiClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        emojiLygButton = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);
        pointsLayout = (LinearLayout) findViewById(R.id.layout_points);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // No adapter is set until switchEmojiMode builds the pages.
        viewPager.setAdapter(null);
        btnSetModeKeyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btnSetModeKeyboard.setOnClickListener(this);
        btnSetModeSmile = (ImageView) findViewById(R.id.btn_set_mode_smile);
        btnSetModeSmile.setOnClickListener(this);
        btnSetModePhotograph = (ImageView) findViewById(R.id.btn_set_mode_photograph);
        btnSetModePhotograph.setOnClickListener(this);
        btnSetModeAlbum = (ImageView) findViewById(R.id.btn_set_mode_album);
        btnSetModeAlbum.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The keyboard's send action submits exactly as the send button does. IME_NULL, which an
        // Enter key press reports, is consumed so no default action follows; every other action
        // falls through to default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (editText.getText() != null) {
                            content = editText.getText().toString().trim();
                            submitComment();
                        }
                        return true;
                    case EditorInfo.IME_NULL:
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Losing focus drops the reply target, so the next comment is posted with an empty
        // replyToId.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    replyToId = "";
                }
            }
        });

        noCommentView = (RelativeLayout) findViewById(R.id.no_comment_view);
        commentListView = (ListView) findViewById(R.id.comment_list);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View view, int position, long id) {
           }
       });

        refreshLayout.setPullText(getResources().getString(R.string.a_0348));
        refreshLayout.setReleaseText(getResources().getString(R.string.a_0349));
        refreshLayout.setRefreshingText(getResources().getString(R.string.a_0350));
        refreshLayout.setOnRefreshListener(refreshListener);

        // The inflated header becomes ListView position 0, which is why the long-click handler
        // below subtracts one to reach the comment index.
        View header = ((LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_news_comment_header, null);
        commentLayout = (RelativeLayout) header.findViewById(R.id.comment_layout);
        commentTitleLayout = header.findViewById(R.id.comment_title_layout);
        commentLayout.setVisibility(View.VISIBLE);
        commentNumText = (TextView) header.findViewById(R.id.txt_comment_num);
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);
        commentListView.addHeaderView(header);


        // The adapter is created once around the shared comments list; later refreshes go through
        // setComments.
        if(adapter == null){
            adapter = new NewsCommentListAdapter(this, commentListView, comments);
            commentListView.setAdapter(adapter);
        }

        commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
               if (adapter != null) {
                   // Position 0 is the header, so i - 1 maps the ListView position to the comment
                   // index; a long press on the header opens nothing but is still consumed by
                   // returning true.
                   if (i - 1 >= 0) {
                       FeedCommentEntity entity = (FeedCommentEntity) adapter.getItem(i - 1);
                       showCommentPopup(view, entity, i - 1);
                   }
               }
               return true;
           }
        });

        requestPhonePermission();
    }

    /**
     * Opens the long-press menu for a comment unless it is marked deleted (getIsDeleted() equal to
     * 1). The popup reports edits or deletions through OnCommentChangedListener and the adapter
     * applies them at the same index.
     */
    private void showCommentPopup(View view, FeedCommentEntity entity, int position){
        if (entity != null) {
            FeedCommentInfo commentinfo = entity.getCommentinfo();
            if(commentinfo != null && commentinfo.getIsDeleted() == 1){
                return;
            }//已被删除的，不提示

            CommentLongPopup popup = new CommentLongPopup(this, entity, newsId, "", isRight, "3");
            popup.bind(position, false, new CommentLongPopup.OnCommentChangedListener() {
                @Override
                public void onCommentChanged(FeedCommentEntity entity, int position, boolean delete) {
                    adapter.updateComment(entity, position, delete);
                }
            });
            popup.show(view);
        }
    }

    /**
     * Sets up the two emoticon type buttons: the classic button starts selected and switches to
     * mode 0, and the lyg button starts unselected and switches to mode 1.
     */
    private void requestPhonePermission() {
        emojiClassic.setIcon(R.drawable.icon_emoticon_jindian);
        emojiClassic.setSelected(true);
        emojiClassic.setOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchEmojiMode(0);
            }
        });
        emojiLygButton.setIcon(R.drawable.icon_emoticon_evmebex);
        emojiLygButton.setSelected(false);
        emojiLygButton.setOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchEmojiMode(1);
            }
        });
    }

    /**
     * 初始化表情View，0为经典表情，1为老友表情
     */
    private void switchEmojiMode(int type) {
        // Highlights the chosen type button, then rebuilds the pager and page dots from scratch.
        // Mode 0 builds 35 classic names into two pages of 20 and 15; mode 1 builds 16 lyg names
        // into one page; each page gets a trailing delete key. Any other value changes neither
        // button and leaves an empty pager with no dots.
        if (type == 0) {
            emojiClassic.setSelected(true);
            emojiClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            emojiLygButton.setSelected(false);
            emojiLygButton.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        } else if (type == 1) {
            emojiLygButton.setSelected(true);
            emojiLygButton.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            emojiClassic.setSelected(false);
            emojiClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        }
        // 初始化表情页
        List<View> views = new ArrayList<View>();
        // Names per page before the delete key is appended.
        int pageSize = 20;
        int lastPage = 0, allPage = 0;

        // Clearing the adapter and removing the dots makes repeated calls replace the previous
        // pages rather than add to them.
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setAdapter(null);
        pointsLayout.removeAllViews();
        if (type == 0) {
            // 默认表情
            if (classicEmojis == null || classicEmojis.size() == 0) {
                classicEmojis = buildClassicEmojiNames(35);
            }
            allPage = 2;
            for (int i = 0; i < allPage; i++) {
                views.add(createClassicGridView(i, pageSize));
            }
            viewPager.setAdapter(new ExpressionPagerAdapter(views));
        } else if (type == 1) {
            // 老友表情
            if (lygEmojis == null || lygEmojis.size() == 0) {
                lygEmojis = buildLygEmojiNames(16);
            }
            allPage = 1;
            for (int i = 0; i < allPage; i++) {
                views.add(createLygGridView(i, pageSize));
            }
            viewPager.setAdapter(new ExpressionPagerAdapter(views));
        }
        // Each page gets a 9 dp square dot with a 9 dp left margin; the dot at lastPage, which
        // stays 0 here, starts dark.
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < allPage; i++) {
            ImageView point = new ImageView(this);
            int wh = DensityUtils.dp2px(this, 9);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
            layoutParams.setMargins(wh, 0, 0, 0);
            point.setLayoutParams(layoutParams);
            if (i == lastPage) {
                point.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                point.setImageResource(R.drawable.gray_point_bg);
            }
            pointViews.add(point);
            pointsLayout.addView(point);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the index of the leftmost visible page, so its dot turns dark and the
                // rest light; this runs on every scroll frame, not only when a page settles.
                for (int i = 0; i < pointViews.size(); i++) {
                    ImageView view = pointViews.get(i);
                    if (i == arg0) {
                        view.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        view.setImageResource(R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            }

        });
    }

    /**
     * 经典表情
     */
    private View createClassicGridView(int position, int pageSize) {
        // 获取pageView
        View view = View.inflate(this, R.layout.emoji_expression_gridview, null);
        // Inflates one grid page holding a slice of classicEmojis plus a delete key. With 35 names
        // and pageSize 20, page 0 takes subList(0, 20) because 20 is not above 35, and page 1
        // takes subList(20, 35) because 40 is above 35.
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        // 填充整个view
        List<String> subList = new ArrayList<String>();
        int total = classicEmojis.size();
        subList.addAll(classicEmojis.subList(position * pageSize, (position * pageSize + pageSize) > total ? total : pageSize));
        subList.add("delete_expression");
        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(this, 1, subList);
        gridview.setAdapter(expressionAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked name is looked up by reflection as a public static String field of
                // SmileUtils, and that field's value becomes spanned emoticon text; any exception
                // thrown in either branch is caught and ignored.
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        int start = editText.getSelectionStart();
                        Spannable span = SmileUtils.getSmiledText(NewsCommentListActivity.this, (String) field.get(null));
                        Editable editable = editText.getEditableText();
                        if (span != null) {
                            // The 140 limit is measured against the current text length. With 135
                            // characters already entered, an 8-character emoticon (135 + 8 = 143)
                            // is refused wherever the cursor is.
                            if ((span.length() + editable.length()) > maxLength) {
                                return;
                            }
                        }
                        // 往光标所在处添加一个表情
                        if (start < 0 || start >= editable.length()) {
                            editText.append(span);
                        } else {
                            editable.insert(start, span);
                        }
                    } else {
                        // Backspace works on the text before the cursor: if it contains '[' and
                        // ends with ']', the slice from the last '[' to the cursor is removed
                        // whole when SmileUtils.containsKey accepts it, otherwise one character
                        // goes. For "ab[xy]" with the cursor at 6, index is 2 and the slice is
                        // "[xy]". Empty text or a cursor at 0 removes nothing.
                        if (!TextUtils.isEmpty(editText.getText())) {
                            int start = editText.getSelectionStart();
                            if (start > 0) {
                                String text = editText.getText().toString().substring(0, start);
                                String subText;
                                int index = text.lastIndexOf("[");
                                if (index != -1 && text.endsWith("]")) {
                                    subText = text.substring(index, start);
                                    // 校验最后的是否是表情
                                    if (SmileUtils.containsKey(subText.toString())) {
                                        editText.getEditableText().delete(index, start);
                                    } else {
                                        editText.getEditableText().delete(start - 1, start);
                                    }
                                } else {
                                    editText.getEditableText().delete(start - 1, start);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * 老友表情
     */
    private View createLygGridView(int position, int pageSize) {
        // 获取pageView
        View view = View.inflate(this, R.layout.emoji_expression_evmebex_gridview, null);
        // Same structure as the classic grid, but with ExpressionAdapter and the lyg layout; the
        // slice ends at the smaller of position * pageSize + pageSize and total, so with 16 names
        // page 0 takes subList(0, 16).
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        // 填充整个view
        List<String> subList = new ArrayList<String>();
        int total = lygEmojis.size();
        subList.addAll(lygEmojis.subList(position * pageSize, (position * pageSize + pageSize) > total ? total : (position * pageSize + pageSize)));
        subList.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, subList);
        gridview.setAdapter(expressionAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        // Same reflective lookup of a SmileUtils field as the classic grid; a name
                        // with no matching field throws and is ignored by the catch below.
                        Field field = clz.getField(filename);
                        int start = editText.getSelectionStart();
                        Spannable span = SmileUtils.getSmiledText(NewsCommentListActivity.this, (String) field.get(null));
                        Editable editable = editText.getEditableText();
                        if (span != null) {
                            // Same text-length-based 140 limit as the classic grid.
                            if ((span.length() + editable.length()) > maxLength) {
                                return;
                            }
                        }
                        // 往光标所在处添加一个表情
                        if (start < 0 || start >= editable.length()) {
                            editText.append(span);
                        } else {
                            editable.insert(start, span);
                        }
                    } else {
                        if (!TextUtils.isEmpty(editText.getText())) {
                            // Same bracket-token backspace rule as the classic grid.
                            int start = editText.getSelectionStart();
                            if (start > 0) {
                                String text = editText.getText().toString().substring(0, start);
                                String subText;
                                int index = text.lastIndexOf("[");
                                if (index != -1 && text.endsWith("]")) {
                                    subText = text.substring(index, start);
                                    // 校验最后的是否是表情
                                    if (SmileUtils.containsKey(subText.toString())) {
                                        editText.getEditableText().delete(index, start);
                                    } else {
                                        editText.getEditableText().delete(start - 1, start);
                                    }
                                } else {
                                    editText.getEditableText().delete(start - 1, start);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * 构建本地表情文件名
     */
    public List<String> buildClassicEmojiNames(int size) {
        // Produces ee_1 through ee_size in order; each name must equal a public static field in
        // SmileUtils for the grid's reflective lookup to succeed.
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= size; i++) {
            names.add("ee_" + i);
        }
        return names;

    }

    /**
     * 构建本地表情文件名
     */
    public List<String> buildLygEmojiNames(int size) {
        // Produces lyg_ee1 through lyg_ee followed by size, with no underscore before the number;
        // the names must equal SmileUtils field names for the reflective lookup.
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= size; i++) {
            names.add("lyg_ee" + i);
        }
        return names;

    }

    /**
     * 显示预览
     */
    private void showPreviewImage() {
        // Shows one preview block: the camera block when key 1 holds a non-empty value, otherwise
        // the album block when key 2 does, hiding the other. The bitmap is decoded again from the
        // stored string on every call.
        if (selectedImages != null && selectedImages.size() > 0) {
            if (selectedImages.containsKey(1) && !StringUtils.isEmpty(selectedImages.get(1))) {
                if (albumPreviewRoot != null) {
                    albumPreviewRoot.setVisibility(View.GONE);
                }
                if (cameraPreviewRoot != null) {
                    cameraPreviewRoot.setVisibility(View.VISIBLE);
                    if (cameraPreviewImg != null) {
                        cameraPreviewImg.setImageBitmap(BitmapUtils.decodeBitmap(selectedImages.get(1)));
                    }
                }
            } else if (selectedImages.containsKey(2) && !StringUtils.isEmpty(selectedImages.get(2))) {
                if (cameraPreviewRoot != null) {
                    cameraPreviewRoot.setVisibility(View.GONE);
                }
                if (albumPreviewRoot != null) {
                    albumPreviewRoot.setVisibility(View.VISIBLE);
                    if (albumPreviewImg != null) {
                        albumPreviewImg.setImageBitmap(BitmapUtils.decodeBitmap(selectedImages.get(2)));
                    }
                }
            }
        }
    }

    /**
     * 隐藏预览
     */
    private void hidePreviews() {
        // Only hides the two preview blocks; the selection collections are left as they are, so
        // callers that want to drop the image clear them separately.
        if (albumPreviewRoot != null) {
            albumPreviewRoot.setVisibility(View.GONE);
        }
        if (cameraPreviewRoot != null) {
            cameraPreviewRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 重置输入
     */
    private void resetInput() {
        // Collapses the input area: previews, emoticon panel, mode toolbar and send button are
        // hidden. Non-empty text moves into draftText and the field is cleared with hint a_1226;
        // an empty field gets hint a_1227 and draftText keeps any earlier draft.
        hidePreviews();
        if (faceContainer != null) {
            faceContainer.setVisibility(View.GONE);
        }
        if (moreCharLayout != null) {
            moreCharLayout.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.GONE);
        }
        if (editText != null) {
            if (editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                draftText = editText.getText().toString();
                editText.setText("");
                editText.setHint(getResources().getString(R.string.a_1226));
            } else {
                editText.setText("");
                editText.setHint(getResources().getString(R.string.a_1227));
            }
        }
    }

    /**
     * Handles clicks for every view that registered this activity as its listener. The back arrow
     * returns comment_total_result only when commentsTotal is non-empty, then finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left: // 返回按钮
                if (!StringUtils.isEmpty(commentsTotal)) {
                    Intent intent = new Intent();
                    intent.putExtra("comment_total_result", commentsTotal);
                    setResult(Activity.RESULT_OK, intent);
                }
                this.finish();
                break;
            case R.id.btn_send: // 发送按钮
                if (editText != null && editText.getText() != null) {
                    content = editText.getText().toString().trim();
                    submitComment();
                }
                break;
            case R.id.btn_set_mode_keyboard: // 点击进入键盘模式
                // Keyboard mode: the flag keeps onLayoutChange from dropping the selected image
                // while the panel closes. Input is reset at once, the keyboard is requested after
                // 200 ms and the preview after 400 ms.
                isSwitchingMode = true;
                // uiHandler is nulled in onDestroy; it is rebuilt here when missing because the
                // posts below dereference it.
                if (uiHandler == null) {
                    cancelUpgradeService();
                }

                resetInput();

                uiHandler.sendEmptyMessageDelayed(msgShowKeyboard, 200);

                if (selectedImages != null && selectedImages.size() > 0) {
                    uiHandler.sendEmptyMessageDelayed(msgShowPreview, 400);
                }
                break;
            case R.id.btn_set_mode_smile: // 点击进入表情模式
                // Emoticon mode: the keyboard is hidden first, then msgResetInput opens the
                // emoticon panel 200 ms later and restores any draft text.
                isSwitchingMode = true;
                hideSoftInput();
                uiHandler.sendEmptyMessageDelayed(msgResetInput, 200);
                if (selectedImages != null && selectedImages.size() > 0) {
                    uiHandler.sendEmptyMessageDelayed(msgShowPreview, 400);
                }
                break;
            case R.id.btn_set_mode_photograph: // 点击进入拍摄模式
                checkCameraPermission();
                break;
            case R.id.btn_set_mode_album: // 相册按钮
                openAlbum();
                break;
            // Either delete button drops the whole selection, since at most one image is held.
            case R.id.btn_del_camera_preview: // 删除拍摄预览
            case R.id.btn_del_album_preview: // 删除相册预览
                hidePreviews();
                if (selectedImages != null) {
                    selectedImages.clear();
                }
                if (selectedImagePaths != null) {
                    selectedImagePaths.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测相机权限
     */
    private void checkCameraPermission() {
        // Requests CAMERA through RxPermissions, creating the requester on first use; the answer
        // arrives asynchronously, a grant opens the camera and a refusal shows a toast.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                handlePermissionResult(aBoolean);
            }

            public void handlePermissionResult(Boolean has) {
                if (has) {
                    launchCamera();
                } else {
                    // 告诉用户如果要调用摄像头需要跑到设置里打开权限
                    ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_1165));
                }
            }
        });
    }

    /**
     * 启动摄像头
     */
    private void launchCamera() {
        // Needs external storage; the photo goes to a file named after the current millisecond
        // time inside the image cache directory, and cameraFile keeps it for onActivityResult
        // under request code 1.
        if (!ChatPropertiesUtils.isSdcardAvailable()) {
            ToastUtils.show(this, getResources().getString(R.string.a_0526));
        } else {
            cameraFile = new File(CacheDirs.getImageCacheDir(this), System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Starts the album picker with request code 2; the choice comes back in the RETURN_URL
        // extra.
        Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
        intent.putExtra("SELECT_TYPE", 3);
        startActivityForResult(intent, 2);
    }

    /**
     * 处理其他页面的返回值
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled: code 1 is the camera and code 2 the album, and each replaces
        // any earlier selection. Results arrive before onResume, after onPause has already cleared
        // the old selection, so what is stored here is what onResume uses.
        if (resultCode == RESULT_OK) {
            String url = "";
            switch (requestCode) {
                case 1: // 拍摄
                    if (cameraFile != null && cameraFile.exists() && cameraFile.isFile()) {
                        if (selectedImagePaths == null) {
                            selectedImagePaths = new ArrayList<String>();
                        } else {
                            selectedImagePaths.clear();
                        }

                        // The photo is compressed at its own path before being attached; if
                        // compression throws, a toast is posted and the photo is not attached,
                        // leaving selectedImagePaths empty.
                        try {
                            BitmapUtils.compressImage(cameraFile.getAbsolutePath());
                        } catch (Exception e) {
                            if (uiHandler != null) {
                                uiHandler.obtainMessage(msgToast, getResources().getString(R.string.a_0044)).sendToTarget();
                            }
                            break;
                        }

                        selectedImagePaths.add(cameraFile.getAbsolutePath());
                        // A keyboard reopen is requested only when the emoticon panel is closed;
                        // onResume reads the flag.
                        if (faceContainer != null && faceContainer.getVisibility() == View.GONE) {
                            pendingKeyboardShow = true;
                        }

                        if (selectedImages == null) {
                            selectedImages = new HashMap<Integer, String>();
                        } else {
                            selectedImages.clear();
                        }

                        selectedImages.put(1, cameraFile.getAbsolutePath());
                    }
                    break;
                case 2: // 相册
                    // A missing intent or an empty RETURN_URL leaves the selection as it was.
                    if (data != null) {
                        url = data.getStringExtra("RETURN_URL");
                        if (!StringUtils.isEmpty(url)) {
                            if (selectedImagePaths == null) {
                                selectedImagePaths = new ArrayList<String>();
                            }

                            selectedImagePaths.clear();
                            selectedImagePaths.add(url);
                            if (faceContainer != null && faceContainer.getVisibility() == View.GONE) {
                                pendingKeyboardShow = true;
                            }

                            if (selectedImages == null) {
                                selectedImages = new HashMap<Integer, String>();
                            } else {
                                selectedImages.clear();
                            }

                            selectedImages.put(2, url);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving the screen closes the emoticon panel through msgSmileMode and discards any selected
     * image; this also happens when the camera or album is opened, and their results are stored
     * afterwards in onActivityResult.
     */
    @Override
    protected void onPause() {
        if (faceContainer != null && faceContainer.getVisibility() == View.VISIBLE) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(msgSmileMode);
            }
        }

        // 隐藏预览
        hidePreviews();
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        if (selectedImagePaths != null) {
            selectedImagePaths.clear();
        }
        super.onPause();
    }

    /**
     * Back first drops any selected image. If the emoticon panel is open it is closed and the
     * activity stays; otherwise the comment total is returned, as with the title back arrow, and
     * the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // 隐藏预览
        hidePreviews();
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        if (selectedImagePaths != null) {
            selectedImagePaths.clear();
        }

        if (faceContainer.getVisibility() == View.VISIBLE) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(msgSmileMode);
            }
            if (selectedImages != null) {
                selectedImages.clear();
                selectedImages = null;
            }
            if (selectedImagePaths != null) {
                selectedImagePaths.clear();
            }
        } else {
            if (!StringUtils.isEmpty(commentsTotal)) {
                Intent intent = new Intent();
                intent.putExtra("comment_total_result", commentsTotal);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }


    /**
     * 获取评论列表
     *
     * @param needClear 是否需要清除
     */
    private void loadComments(final boolean needClear) {
        // Fetches one page of first-level comments. An in-flight list request is cancelled first,
        // so only the newest callback updates the list. page is advanced before the request: after
        // refreshComments sets it to 0 this asks for page 1, and each later call asks for the next
        // page. needClear also forces page 1, clears the cursor and flips sortType.
        if (!DensityUtils.isNetworkAvailable(NewsCommentListActivity.this)) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(msgRefreshDone).sendToTarget();
            }
            ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0210));
        } else {
            if (listService != null) {
                listService.cancel();
                listService = null;
            }

            page++;

            if (needClear) {
                page = 1;
                lastTimestamp = "";
                sortType = sortType != 0 ? 0 : 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.sendEmptyMessage(msgResetSmile);
                        }
                    }
                });
            }


            // An empty cursor is seeded with the current time; later pages reuse the timestamp the
            // server returned.
            if (StringUtils.isEmpty(lastTimestamp)) {
                lastTimestamp = "" + System.currentTimeMillis();
            }

            listService = new TagNewsCommentListService(NewsCommentListActivity.this);
            listService.setListParams(UserSession.getUserId(), UserSession.getToken(), newsId, lastTimestamp, page, sortType);
            listService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean ret, Object data, IVolleyRequestResult.ErrorMessage error) {
                    // Clearing the reference first lets a new load start, and msgRefreshDone is
                    // posted whenever uiHandler exists so the pull spinners stop and the loading
                    // guard is released.
                    listService = null;
                    if (uiHandler != null) {
                        uiHandler.obtainMessage(msgRefreshDone).sendToTarget();
                    }
                    hideLoading();
                    if (ret) {
                        if (data != null && data instanceof V2NewsCommentEntity) {
                            commentEntity = (V2NewsCommentEntity) data;
                            // The is_right value used by the long-press popup is taken only from
                            // page 1.
                            if (page == 1) {
                                isRight = commentEntity.getIs_right();
                            }
                            // Page 1 replaces the list and later pages append: if page 1 returns
                            // 20 items and page 2 returns 20 more, the adapter shows 40.
                            if (needClear || page == 1) {
                                if (comments != null) {
                                    comments.clear();
                                } else {
                                    comments = new ArrayList<>();
                                }
                            }
                            if (commentEntity != null) {
                                if (comments == null) {
                                    comments = new ArrayList<FeedCommentEntity>();
                                }
                                if (commentEntity.getComment_list() != null) {
                                    comments.addAll(commentEntity.getComment_list());
                                }

                                // A timestamp of 0 or less leaves the cursor unchanged, so the
                                // next page is requested with the same cursor.
                                long time = commentEntity.getTimestamp();
                                if (time > 0) {
                                    lastTimestamp = String.valueOf(time);
                                }
                            }
                            // On the main thread the header count is shown only when commentsTotal
                            // is non-empty, and an empty list swaps the comment block for the
                            // no-comment view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!StringUtils.isEmpty(commentsTotal)) {
                                        if (commentNumText != null) {
                                            commentNumText.setText(commentsTotal);
                                        }
                                        commentTitleLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        if (commentTitleLayout != null) {
                                            commentTitleLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    if (comments != null && comments.size() > 0) {
                                        commentLayout.setVisibility(View.VISIBLE);
                                        noCommentView.setVisibility(View.GONE);
                                        adapter.setComments(comments);
                                    } else {
                                        noCommentView.setVisibility(View.VISIBLE);
                                        commentLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // A successful response of the wrong type counts as empty: page 1
                            // shows the no-comment view, the page counter steps back so the next
                            // pull-up asks for the same page, and a toast appears only when
                            // comments are still listed.
                            if (needClear || page == 1) {
                                if (comments != null) {
                                    comments.clear();
                                } else {
                                    comments = new ArrayList<FeedCommentEntity>();
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (comments != null && comments.size() > 0) {
                                            commentLayout.setVisibility(View.VISIBLE);
                                            noCommentView.setVisibility(View.GONE);
                                            adapter.setComments(comments);
                                        } else {
                                            noCommentView.setVisibility(View.VISIBLE);
                                            commentLayout.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                            page--;
                            if (comments != null && comments.size() > 0) {
                                ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0716));
                            }
                        }
                    } else {
                        // A failed request also steps the page back so the same page is requested
                        // next time.
                        page--;
                    }
                }
            });
            RequestManager.getInstance().addRequest(listService);
        }
    }

    /**
     * Opens the reply thread for the comment at adapter index position, header not counted.
     * commentinfo and userinfo are read without null checks, so both must be present; the comment
     * id, agree state, author name, this news id and the position travel as extras.
     */
    public void openCommentDialogue(int position) {
        FeedCommentEntity entity = (FeedCommentEntity) adapter.getItem(position);
        FeedCommentInfo commentInfo = entity.getCommentinfo();
        V2UserInfoModel userinfo = entity.getUserinfo();
        Intent localIntent = new Intent(this, CommentDialogueActivity.class);
        localIntent.putExtra("Is_agree", commentInfo.getIs_agree());
        localIntent.putExtra("Comment_id", "" + commentInfo.getId());
        localIntent.putExtra("Comment_name", userinfo.getUsername());
        localIntent.putExtra("FeedId", this.getNewsId());
        localIntent.putExtra("type", "3");
        localIntent.putExtra("position", position);
        startActivity(localIntent);
    }

    /**
     * 添加评论
     */
    private void addComment(FeedCommentEntity comment) {
        // Appends a newly posted comment at the end of the list and refreshes the header count and
        // visibility; runOnUiThread runs the block at once when already on the main thread and
        // posts it otherwise. A null comment changes nothing.
        if (comment != null) {
            comments.add(comment);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (comments != null && comments.size() > 0) {
                        commentLayout.setVisibility(View.VISIBLE);
                        noCommentView.setVisibility(View.GONE);
                        if (commentNumText != null && !StringUtils.isEmpty(commentsTotal)) {
                            commentNumText.setText(commentsTotal);
                        }
                        refreshLayout.setVisibility(View.VISIBLE);
                        adapter.setComments(comments);
                    } else {
                        commentLayout.setVisibility(View.GONE);
                        noCommentView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 刷新评论（初次启动时调用）
     */
    private void refreshComments() {
        // Without a network this only stops the spinners and shows a toast; otherwise it shows the
        // progress bar, which the list callback hides, and sets page to 0 so loadComments requests
        // page 1.
        if (!DensityUtils.isNetworkAvailable(NewsCommentListActivity.this)) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(msgRefreshDone).sendToTarget();
            }
            ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0210));
        } else {
            showLoading();
            page = 0;
            loadComments(false);
        }
    }

    /**
     * 下拉刷新评论，从第一页重新加载
     */
    private void loadMoreComments() {
        // Guarded by loading, which stays true until msgRefreshDone is handled. The delayed
        // msgRefreshDone after 5000 ms stops the spinner even if no response arrives. page 0 makes
        // the request page 1, whose branch in loadComments replaces the list.
        if (!loading) {
            loading = true;
            if (!DensityUtils.isNetworkAvailable(NewsCommentListActivity.this)) {
                if (uiHandler != null) {
                    uiHandler.obtainMessage(msgRefreshDone).sendToTarget();
                }
                ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0210));
            } else {
                if (commentListView != null) {
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessageDelayed(msgRefreshDone, 5000);
                    }
                }
                page = 0;
                loadComments(false);
            }
        }
    }

    /**
     * Registers the layout listener that detects the keyboard. After an image came back with the
     * emoticon panel closed, the keyboard is requested after 500 ms and the preview after 800 ms;
     * otherwise only the hint is refreshed to show whether a draft exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        rootLayout.addOnLayoutChangeListener(this);

        if (pendingKeyboardShow) {
            uiHandler.sendEmptyMessageDelayed(msgShowKeyboard, 500);

            if (selectedImages != null && selectedImages.size() > 0) {
                uiHandler.sendEmptyMessageDelayed(msgShowPreview, 800);
            }
        } else {
            editText.setHint(!StringUtils.isEmpty(draftText) ? getResources().getString(R.string.a_1226) : getResources().getString(R.string.a_1227));
        }
    }

    /**
     * 键盘监听
     */
    @Override
    public void onLayoutChange(View view, int paramLeft, int paramTop, int paramRight, int paramButtom, int paramLeft2, int paramTop2, int paramRight2, int paramButtom2) {
        // paramButtom is the new bottom edge and paramButtom2 the old one, and a zero on either
        // side is ignored. A drop larger than keyboardThreshold means the keyboard opened: with
        // threshold 640, a bottom moving from 1920 to 1000 (difference 920) qualifies.
        if ((paramButtom2 != 0) && (paramButtom != 0) && (paramButtom2 - paramButtom > this.keyboardThreshold)) {
            if (uiHandler == null) {
                this.cancelUpgradeService();
            }
            // If the emoticon panel was showing, it is collapsed so the keyboard takes its place.
            if (this.faceContainer != null && this.faceContainer.getVisibility() == View.VISIBLE) {
                resetInput();
                this.keyboardWasShown = true;
            }
            // 5 is msgShowSmile, which shows the mode toolbar and send button and restores any
            // draft; the 9 below is msgShowPreview.
            uiHandler.sendEmptyMessage(5);
            this.pendingKeyboardShow = false;
            if ((keyboardWasShown) && (this.selectedImages != null) && (this.selectedImages.size() > 0)) {
                uiHandler.sendEmptyMessageDelayed(9, 200);
                keyboardWasShown = false;
            }
        } else if ((paramButtom2 != 0) && (paramButtom != 0) && (paramButtom - paramButtom2 > keyboardThreshold)) {
            if (uiHandler == null) {
                this.cancelUpgradeService();
            }
            uiHandler.sendEmptyMessage(6);
            if ((!isSwitchingMode) && (!pendingKeyboardShow) && (this.selectedImages != null)) {
                selectedImages.clear();
                selectedImages = null;
                if (this.selectedImagePaths != null) {
                    this.selectedImagePaths.clear();
                }
            }
        }
    }

    /**
     * 上传图片文件
     */
    private void uploadImages() {
        // Uploads every path in selectedImagePaths through a new OssAsyncService; on success the
        // comment is posted with the returned URLs as a JSON array string such as ["u1","u2"], and
        // a null or empty URL list still posts with []. Failure shows a toast and posts
        // msgResetInput to handler without posting the comment.
        ossService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
        ossService.setUploadManger(MyApplication.getInstance().getUploadManager());
        ossService.setParams("evmebex-img", "feed", selectedImagePaths);
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            // The single-string success callback does nothing; only the list form continues to
            // sendComment.
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onSuccess(ArrayList<String> ossImageUrls) {
                JSONArray jsonArray = new JSONArray();
                if (ossImageUrls != null && ossImageUrls.size() > 0) {
                    int len = ossImageUrls.size();
                    for (int x = 0; x < len; x++) {
                        jsonArray.add(ossImageUrls.get(x));
                    }
                }
                sendComment(jsonArray.toJSONString());
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0068));
                if (handler != null) {
                    handler.sendEmptyMessage(msgResetInput);
                }
            }
        });
        ossService.start();
    }

    /**
     * On gaining focus, reads the status bar height from the visible display frame and sets
     * keyboardOffset to half of what is left after the status bar and the input field, for example
     * (1920 - 60 - 120) / 2 = 870.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect visibleFrame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            statusBarTop = visibleFrame.top;
            keyboardOffset = (screenHeight - statusBarTop - editText.getHeight()) / 2;
        }

    }

    /**
     * Cancels the list, post and upload requests and removes every pending uiHandler message,
     * including delayed ones such as the 5000 ms refresh fallback, before the remaining state is
     * reset.
     */
    @Override
    protected void onDestroy() {
        if (listService != null) {
            listService.cancel();
            listService = null;
        }
        if (commentService != null) {
            commentService.cancel();
            commentService = null;
        }
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        // 隐藏预览
        hidePreviews();
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        if (selectedImagePaths != null) {
            selectedImagePaths.clear();
            selectedImagePaths = null;
        }

        uiHandler = null;
        loading = false;
        pendingKeyboardShow = false;
        keyboardWasShown = false;
        draftText = null;
        content = null;

        if(commentListView != null) {
            commentListView = null;
        }

        if(comments != null){
            comments.clear();
            comments = null;
        }

        sortType = 0;
        isSwitchingMode = false;

        super.onDestroy();
    }

    /**
     * 提交评论
     */

    private void submitComment() {
        // Requires a news id and a network; content falls back to the field text when empty. Text
        // or an image is enough, and with neither a toast appears at most once per 2000 ms, for
        // example at 0 ms and at 2100 ms but not at 1500 ms.
        if (StringUtils.isEmpty(newsId)) {
            return;
        }
        if (!DensityUtils.isNetworkAvailable(NewsCommentListActivity.this)) {
            ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0210));
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (StringUtils.isEmpty(content)) {
            if (editText != null && editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                content = editText.getText().toString().trim();
            }
        }

        if (StringUtils.isEmpty(content) && (selectedImagePaths == null || selectedImagePaths.size() == 0)) {
            if (currentTime - lastSendTime >= 2000) {
                ToastUtils.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0960));
                lastSendTime = System.currentTimeMillis();
            }
            return;
        }

        // content was captured above, so clearing the field afterwards does not change what is
        // sent.
        hidePreviews();
        if (faceContainer != null && faceContainer.getVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessage(msgSmileMode);
        }
        if (handler != null) {
            handler.sendEmptyMessage(msgResetSmile);
        }
        // With an image, posting waits for the upload and sendComment runs from its success
        // callback; otherwise the comment is posted at once with no image JSON.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            uploadImages();
        } else {
            sendComment(null);
        }

    }

    /**
     * 发送评论
     */
    private void sendComment(String json) {
        // Posts the captured content with tagId, the reply target and the image JSON, which is
        // null when no image was attached. A post still pending is cancelled first, so only one is
        // in flight.
        if (commentService != null) {
            commentService.cancel();
            commentService = null;
        }
        commentService = new TagNewsCommentService(this);
        commentService.setPostParams(UserSession.getUserId(), UserSession.getToken(), newsId, tagId, content, replyToId, json);
        commentService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean ret, Object data, ErrorMessage error) {
                // In every outcome the image selection is cleared and msgResetInput is posted to
                // handler, so a retry after a failure starts without an image.
                commentService = null;
                if (handler != null) {
                    handler.sendEmptyMessage(msgResetInput);
                }
                if (selectedImages != null) {
                    selectedImages.clear();
                }

                if (selectedImagePaths != null) {
                    selectedImagePaths.clear();
                }
                if (ret) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (editText != null) {
                                editText.setText("");
                                editText.setHint(getResources().getString(R.string.a_1227));
                            }
                            hideSoftInput();
                        }
                    });
                    draftText = "";

                    // Only a FeedCommentEntity result updates the screen: its comments_total
                    // replaces commentsTotal, it is appended through addComment, and a success
                    // toast is posted.
                    if (data != null && data instanceof FeedCommentEntity) {
                        FeedCommentEntity entity = (FeedCommentEntity) data;
                        if (entity != null) {
                            commentsTotal = entity.getComments_total();
                            addComment(entity);
                        }
                        if (uiHandler == null) {
                            cancelUpgradeService();
                        }
                        uiHandler.obtainMessage(msgSendSuccess, getResources().getString(R.string.a_0721)).sendToTarget();
                    }
                    replyToId = "";
                } else {
                    // A failure with an error object reopens the keyboard after 200 ms and shows
                    // the server message after a fixed prefix; a failure without one shows
                    // nothing.
                    if (uiHandler != null && error != null) {
                        uiHandler.sendEmptyMessageDelayed(msgShowKeyboard, 200);
                        uiHandler.obtainMessage(msgSendError, getResources().getString(R.string.a_0722) + error.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });
        RequestManager.getInstance().addRequest(commentService);
    }

    /**
     * Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view has
     * focus; HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        if ((this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                && (this.getCurrentFocus() != null)) {
            this.inputMethodManager.hideSoftInputFromWindow(this
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取新闻ID
     */
    public String getNewsId() {
        return newsId;
    }

    /**
     * Moves the count by one, never below 0, and updates the header text only while the count is
     * below 9999; from 9998, adding one gives 9999 and the label keeps showing 9998.
     * commentNumText must already be bound.
     */
    public void updateCommentCount(boolean addCount) {
        if (addCount) {
            commentsCount++;
        } else {
            commentsCount--;
        }

        if (commentsCount < 0) {
            commentsCount = 0;
        }

        if (commentsCount < 9999) {
            commentsTotal = "" + commentsCount;
            commentNumText.setText(commentsTotal);
        }
    }

    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for input-mode and list-state messages; onDestroy nulls it, and several callers
     * rebuild it through cancelUpgradeService when they find it null.
     */
    private Handler uiHandler;
    /**
     * Builds uiHandler on the calling thread's Looper, which is the main thread when called from
     * onCreate or a click. Returning false also passes each message to Handler.handleMessage,
     * which does nothing for this plain Handler.
     */
    private void cancelUpgradeService(){
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case msgToast: // 消息提示
                            if (msg.obj != null) {
                                ToastUtils.show(NewsCommentListActivity.this, msg.obj.toString());
                            }
                            break;
                        // Stops both pull animations and releases the loading guard; posted after
                        // every list response and as the 5000 ms fallback.
                        case msgRefreshDone: // 消息刷新完毕
                            loading = false;
                            if (handler != null) {
                                handler.sendEmptyMessage(msgResetInput);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.refreshFinish();
                                refreshLayout.loadMoreFinish();
                            }
                            break;
                        // showSoftInput acts on the focused editor, so focus is requested first;
                        // this also clears the reopen flag set after an image pick.
                        case msgShowKeyboard: // 显示键盘
                            if (inputMethodManager != null && editText != null) {
                                editText.requestFocus();
                                inputMethodManager.showSoftInput(editText, 0);
                            }
                            pendingKeyboardShow = false;
                            break;
                        case msgHideKeyboard: // 键盘隐藏
                            hideKeyboard();
                            break;
                        // Runs when the keyboard opens: ends a mode switch, shows the toolbar with
                        // the emoticon button and the send button, restores draftText with the
                        // cursor at its end, and closes the emoticon panel.
                        case msgShowSmile: // 表情切换
                            isSwitchingMode = false;
                            if (moreCharLayout != null) {
                                moreCharLayout.setVisibility(View.VISIBLE);
                            }
                            if (btnSetModeKeyboard != null && btnSetModeSmile != null) {
                                btnSetModeKeyboard.setVisibility(View.GONE);
                                btnSetModeSmile.setVisibility(View.VISIBLE);
                            }
                            if (sendButton != null) {
                                sendButton.setVisibility(View.VISIBLE);
                            }
                            if (editText != null) {
                                if (editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                                    draftText = editText.getText().toString();
                                }
                                if (!StringUtils.isEmpty(draftText)) {
                                    editText.setText(draftText);
                                    editText.setSelection(draftText.length());
                                } else {
                                    editText.setText("");
                                }

                                editText.setHint(getResources().getString(R.string.a_1227));
                            }
                            if (faceContainer != null && faceContainer.getVisibility() == View.VISIBLE) {
                                faceContainer.setVisibility(View.GONE);
                            }
                            break;
                        // Runs when the keyboard closes and before a send: hides the toolbar and
                        // previews, moves any text into draftText, and empties draftText when the
                        // field is empty.
                        case msgResetSmile: // 重置表情
                            if (sendButton != null) {
                                sendButton.setVisibility(View.GONE);
                            }
                            if (moreCharLayout != null) {
                                moreCharLayout.setVisibility(View.GONE);
                            }
                            // 隐藏预览
                            hidePreviews();
                            if (editText != null) {
                                if (editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                                    draftText = editText.getText().toString();
                                    editText.setText("");
                                    editText.setHint(getResources().getString(R.string.a_1226));
                                } else {
                                    draftText = "";
                                    editText.setText("");
                                    editText.setHint(getResources().getString(R.string.a_1227));
                                }
                            }
                            break;
                        // Opens the emoticon panel, shows the keyboard button in place of the
                        // emoticon button, restores draftText into the field and ends a mode
                        // switch.
                        case msgResetInput: // 重置输入文本
                            isSwitchingMode = false;
                            if (faceContainer != null) {
                                faceContainer.setVisibility(View.VISIBLE);
                            }
                            if (sendButton != null) {
                                sendButton.setVisibility(View.VISIBLE);
                            }
                            if (moreCharLayout != null) {
                                moreCharLayout.setVisibility(View.VISIBLE);
                            }
                            if (btnSetModeKeyboard != null && btnSetModeSmile != null) {
                                btnSetModeKeyboard.setVisibility(View.VISIBLE);
                                btnSetModeSmile.setVisibility(View.GONE);
                            }
                            if (editText != null) {
                                if (!StringUtils.isEmpty(draftText)) {
                                    editText.setText(draftText);
                                    editText.setSelection(draftText.length());
                                } else {
                                    editText.setText("");
                                    editText.setHint(getResources().getString(R.string.a_1227));
                                }
                            }
                            break;
                        // Closes the emoticon panel and previews, stores any text in draftText,
                        // then resetInput collapses the rest of the input area.
                        case msgSmileMode: // 切换输入模式
                            // 隐藏预览
                            hidePreviews();
                            if (faceContainer != null) {
                                faceContainer.setVisibility(View.GONE);
                            }
                            if (moreCharLayout != null) {
                                moreCharLayout.setVisibility(View.GONE);
                            }
                            if (editText != null) {
                                if (editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                                    draftText = editText.getText().toString();
                                    editText.setText("");
                                    editText.setHint(getResources().getString(R.string.a_1226));
                                } else {
                                    editText.setText("");
                                    editText.setHint(getResources().getString(R.string.a_1227));
                                }
                            }
                            resetInput();
                            break;
                        // The selection may have been cleared between posting and delivery, so it
                        // is checked again here.
                        case msgShowPreview: // 显示预览
                            if (selectedImages != null && selectedImages.size() > 0) {
                                showPreviewImage();
                            }
                            break;
                        case msgSendSuccess: // 发送成功
                            if (msg.obj != null) {
                                ToastUtils.show(NewsCommentListActivity.this, msg.obj.toString());
                            }
                            break;
                        case msgSendError: // 发送失败
                            if (msg.obj != null) {
                                ToastUtils.show(NewsCommentListActivity.this, msg.obj.toString());
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }
}
