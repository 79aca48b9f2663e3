/*
 * Shows the comment list of one news item and lets the user post a comment with text, emoji and
 * one optional photo. Comments load in pages from TagNewsCommentListService, using a page index
 * plus a timestamp cursor. New comments go through TagNewsCommentService, after an OSS upload when
 * an image is queued. Keyboard, emoji panel, draft text and image preview are kept in step by
 * messages to mHandler, driven by clicks, delayed posts and onLayoutChange. The static helpers at
 * the end expose private state to outside listeners.
 */
package com.evmebex.android.tag.activity;

import android.Manifest;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.CommonUtils;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagNewsCommentListService;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.DialogueInfoListActivity;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.tag.adapter.NewsCommentListAdapter;
import com.evmebex.android.utils.ReportUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.im.extension.util.StorageUtil;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnLayoutChangeListener so that onLayoutChange can spot the soft keyboard opening or
 * closing from jumps in the root layout's bottom edge; the listener is registered in onResume.
 */
public class NewsCommentListActivity extends BaseActivity implements View.OnLayoutChangeListener {

	private View rootLayout;
	/**
	 * Required intent extra: onCreate finishes the screen when it is empty, and it is sent with
	 * every list and post request.
	 */
	private String newId;
	private String tagId;
	/**
	 * Raw count extra, parsed into comments_count_n by Integer.valueOf, which throws
	 * NumberFormatException on non-numeric text; setCommentsCount increments the parsed value.
	 */
	private String mCommentsCount;
	private int comments_count_n;
	/**
	 * Built by initHandler and nulled in onDestroy; several callers rebuild it when they find it
	 * null.
	 */
	private Handler mHandler;
	/**
	 * What codes for mHandler's callback in initHandler; each constant selects one case of its
	 * switch.
	 */
	private final int MSG_TOAST = 1;
	private final int MSG_REFRESH_COMPLETE = 2;
	private final int MSG_SHOW_SOFT_KEYBOARD = 3;
	private final int MSG_HIDE_SOFT_KEYBOARD = 4;
	private final int MSG_NOTIFY_KEYBOARD_SHOW = 5;
	private final int MSG_NOTIFY_KEYBOARD_HIDEN = 6;
	private final int MSG_SHOW_FACE_CONTAINER = 7;
	private final int MSG_HIDEN_FACE_CONTAINER = 8;
	private final int MSG_SHOW_PREVIEW = 9;
	private final int MSG_SELF_TOAST_SUCCESS = 10;
	private final int MSG_SELF_TOAST_FAIL = 11;
	private PullToRefreshLayout mCommentRefreshLayout;
	private TagNewsCommentService mCommentService;
	private TagNewsCommentListService mCommentListService;
	private InputMethodManager imm;
	private ClipboardManager mClipboard;
	
	private ImageView btn_set_mode_keyboard,btn_set_mode_smile,btn_set_mode_photograph,btn_set_mode_album;
	private View comment_title_layout;
	private ImageView camera_preview_img;
	private RelativeLayout camera_preview_layout;
	private ImageView btn_del_camera_preview;
	private RelativeLayout camera_preview_rootLayout;

	private RelativeLayout album_preview_rootLayout;
	private RelativeLayout album_preview_layout;
	private ImageView album_preview_img;
	private ImageView btn_del_album_preview;

	private RelativeLayout titleBox;
	private RelativeLayout noCommentView;
	private ListView mCommentListView;
	private File cameraFile;

	/**
	 * The request codes also serve as keys of previewUrlMap; every insert clears the map first, so
	 * it holds the camera entry or the album entry, never both.
	 */
	private final int REQUEST_CAMERA_PICTURE = 1;
	private final int REQUEST_LOCAL_PICTURE = 2;
	/**
	 * Read only by the emoji grid click handlers, which refuse an insert that would push the total
	 * text past this length.
	 */
	private final int MAX_CONTENT_LENGTH = 140;
	private RelativeLayout mCommentLayout;
	private TextView txt_comment_num;
	private PasteEditText etComment;
	private TextView mSendBtn;
	private LinearLayout mBarBottomLayout;
	
	private NewsCommentListAdapter mCommentAdapter;
	private ArrayList<FeedCommentEntity> mCommentArrayList;
	private V2NewsCommentEntity commentEntity;
	/**
	 * Sort mode sent with list requests; getCommentList(true) flips it between 0 and 1.
	 */
	private int mCommentOrder = 0;
	private ProgressBar progressBar;
	private OssAsyncService uploadImageService;
	private RelativeLayout ll_face_container;
	private RelativeLayout btn_more_char_layout;
	private List<String> reslistClassic;
	private List<String> reslistEvmebex;
	/**
	 * Number of emoji names generated per set: 35 classic names fill two pages of 20 (20 + 15),
	 * and 16 in the other set fill one page.
	 */
	private static final int MAX_EMJ_CLASS_COUNT = 35;
	private static final int MAX_EMJ_COUNT = 16;
	private ViewPager expressionViewpager;
	private LinearLayout mLayoutPoints;
	private ArrayList<ImageView> lstPointOfViewPager;
	/**
	 * Path of the image waiting to be sent, keyed by the request code that produced it; drives
	 * showPreView.
	 */
	private HashMap<Integer,String> previewUrlMap;
	/**
	 * Local paths handed to the OSS upload; onActivityResult clears it before adding, so it holds
	 * at most one path.
	 */
	private ArrayList<String> mFeedImageList;
	/**
	 * One-based page of the next list request; getCommentList increments it before sending, so
	 * callers set it to 0 to fetch page 1.
	 */
	private int page = 1;
	/**
	 * Paging cursor; when empty the next request uses the current time in milliseconds, and a
	 * positive timestamp in a response replaces it.
	 */
	private String timeStamp = "";
	/**
	 * Id of the comment being replied to, sent with a new comment; cleared when the input loses
	 * focus and after a successful post.
	 */
	private String mAtCommentId = "";
	private int keyboardHeight;
	private int screenHeight;
	private int statusBarHeight;
	/**
	 * Total count shown in the header and returned to the caller as "comment_total_result";
	 * updated from each successful post response.
	 */
	private String commentNum = "";
	private EmojiTypeButton btnClassic,btnEvmebex;
	/**
	 * Blocks a second pull-to-refresh while one is running; cleared by MSG_REFRESH_COMPLETE.
	 */
	private boolean isRefreshing = false;
    /**
     * True while the user is switching between keyboard and emoji panel; while it is false, a
     * keyboard close discards the queued image.
     */
    private boolean isSwitchKeyboard = false;
    /**
     * Set when an image arrives with the emoji panel hidden, so onResume reopens the keyboard and
     * preview; cleared once the keyboard is shown.
     */
    private boolean mSoftWareFlag = false;
    /**
     * Set when the keyboard opens over a visible emoji panel, so the preview is shown again after
     * the panel collapses.
     */
    private boolean isSwitch = false;
    /**
     * Threshold for onLayoutChange, a third of the screen height; on a 1920 px screen the bottom
     * edge must move by more than 640 px.
     */
    private int keyHeight = 0;
	/**
	 * Time of the last "empty comment" toast, used to show it at most once every 2000 ms.
	 */
	private long mLastTimestamp;
	/**
	 * Trimmed text captured when the user sends; createComment posts this value.
	 */
	private String commentContent;
	/**
	 * Text parked while the input area is collapsed and written back when the keyboard or emoji
	 * panel opens again.
	 */
	private String commentDraft;
	
	/**
	 * The Handler is bound to the looper of the thread that calls this, the main thread when
	 * called from onCreate, so every case below touches views directly. Each case returns false
	 * after handling, and a null message is ignored.
	 */
	private void initHandler(){
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg == null){
					return false;
				}
				switch (msg.what) {
				case MSG_TOAST:
					if(msg.obj != null){
						ToastUtil.show(
								NewsCommentListActivity.this,
								msg.obj.toString());
					}
					break;
					
				// Can arrive twice for one refresh, from the 5 s fallback posted by
				// refreshFeedInfo and from the response; both finish calls are made because it is
				// not tracked whether a pull or a load-more started it.
				case MSG_REFRESH_COMPLETE:

 					isRefreshing = false;
					if(baseHandler != null){
						baseHandler.sendEmptyMessage(7);
					}

					if(mCommentRefreshLayout != null){
						mCommentRefreshLayout.refreshFinishSuccess();
						mCommentRefreshLayout.loadmoreFinishSuccess();
					}

					break;
				// The field must hold focus before showSoftInput, because the input method only
				// opens for the focused view; clearing mSoftWareFlag stops onResume from asking
				// again.
				case MSG_SHOW_SOFT_KEYBOARD:
					if(imm != null && etComment != null){
						etComment.requestFocus();
						imm.showSoftInput(etComment, 0);
					}
					mSoftWareFlag = false;
					break;
				case MSG_HIDE_SOFT_KEYBOARD:
					
					hideKeyboard();
 					break;
				// The keyboard has opened: the emoji panel is closed, the smile toggle and send
				// button are shown, and the draft is put back into the field.
				case MSG_NOTIFY_KEYBOARD_SHOW:
					
					isSwitchKeyboard = false;
					
					if(btn_more_char_layout != null){
						btn_more_char_layout.setVisibility(View.VISIBLE);
					}
					
					if(btn_set_mode_keyboard != null && btn_set_mode_smile != null){
						btn_set_mode_keyboard.setVisibility(View.GONE);
						btn_set_mode_smile.setVisibility(View.VISIBLE);
					}
					
					if(mSendBtn != null){
						mSendBtn.setVisibility(View.VISIBLE);
					}
					
					// Text already in the field wins over an older draft; it is saved first and
					// then written back with the cursor at its end.
					if(etComment != null){
						if(etComment.getText() != null 
								&& !StringUtils.isEmptyOrNull(etComment.getText().toString())){
							commentDraft = etComment.getText().toString();
						}
						if(!StringUtils.isEmptyOrNull(commentDraft)){
							etComment.setText(commentDraft);
							etComment.setSelection(commentDraft.length());
						} else {
							etComment.setText("");
						}
						etComment.setHint(getResources().getString(R.string.a_1227));
					}
					
					if(ll_face_container != null && ll_face_container.getVisibility()==View.VISIBLE){
						
						ll_face_container.setVisibility(View.GONE);
					}
					break;
				// The keyboard has closed: the send row collapses and any typed text is moved into
				// commentDraft, leaving the field empty. Hint a_1226 is used when a draft is
				// stored and a_1227 when there is none.
				case MSG_NOTIFY_KEYBOARD_HIDEN:
					
					if(mSendBtn != null){
						mSendBtn.setVisibility(View.GONE);
					}
					
					if(btn_more_char_layout != null){
						btn_more_char_layout.setVisibility(View.GONE);
					}
					
					hidePreView();				
					if(etComment != null){
						if(etComment.getText() != null 
								&& !StringUtils.isEmptyOrNull(etComment.getText().toString())){
							commentDraft = etComment.getText().toString();
							etComment.setText("");
							etComment.setHint(getResources().getString(R.string.a_1226));
						} else {
							commentDraft = "";
							etComment.setText("");
							etComment.setHint(getResources().getString(R.string.a_1227));
						}
					}
					
					break;
				// Opens the emoji panel in place of the keyboard and restores the draft; the
				// keyboard toggle replaces the smile toggle.
				case MSG_SHOW_FACE_CONTAINER:

					isSwitchKeyboard = false;
					
					if(ll_face_container != null){
						ll_face_container.setVisibility(View.VISIBLE);
					}
					
					if(mSendBtn != null){
						mSendBtn.setVisibility(View.VISIBLE);
					}
						
					if(btn_more_char_layout != null){
						btn_more_char_layout.setVisibility(View.VISIBLE);
					}
					
					if(btn_set_mode_keyboard != null && btn_set_mode_smile != null){
						btn_set_mode_keyboard.setVisibility(View.VISIBLE);
						btn_set_mode_smile.setVisibility(View.GONE);
					}
					
					if(etComment != null){
						if(!StringUtils.isEmptyOrNull(commentDraft)){
							etComment.setText(commentDraft);
							etComment.setSelection(commentDraft.length());
						} else {
							etComment.setText("");
							etComment.setHint(getResources().getString(R.string.a_1227));
						}
					}
					break;
				// Closes the emoji panel; hideFaceContainerOperation at the end repeats the draft
				// handling and also hides the send button.
				case MSG_HIDEN_FACE_CONTAINER:

					hidePreView();
					
					if(ll_face_container != null){
						ll_face_container.setVisibility(View.GONE);
					}
					
					if(btn_more_char_layout != null){
						btn_more_char_layout.setVisibility(View.GONE);
					}
					
					if(etComment != null){
						if(etComment.getText() != null 
								&& !StringUtils.isEmptyOrNull(etComment.getText().toString())){
							commentDraft = etComment.getText().toString();
							etComment.setText("");
							etComment.setHint(getResources().getString(R.string.a_1226));
						} else {
							etComment.setText("");
							etComment.setHint(getResources().getString(R.string.a_1227));
						}
					}
					
					hideFaceContainerOperation();
					break;
				// Only shows a preview when an image is still queued; the map may have been
				// cleared or nulled during the delay.
				case MSG_SHOW_PREVIEW:

					if(previewUrlMap != null && previewUrlMap.size() > 0){
						showPreView();
					}
					break;
				case MSG_SELF_TOAST_SUCCESS:
					if(msg.obj != null){
						ToastUtil.show(
								NewsCommentListActivity.this,
								R.drawable.icon_release_success,
								msg.obj.toString());
					}
					break;
				case MSG_SELF_TOAST_FAIL:
					if(msg.obj != null){
						ToastUtil.show(
								NewsCommentListActivity.this,
								R.drawable.icon_release_failed,
								msg.obj.toString());
					}
					break;				
				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Reads the extras, finishes at once when no news id was passed, then measures the screen for
	 * keyboard detection, builds the handler and the emoji pages, and starts the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		newId = getIntent().getStringExtra("new_id");
		tagId = getIntent().getStringExtra("tag_id");
		commentNum = getIntent().getStringExtra("comments_total");
		mCommentsCount = getIntent().getStringExtra("comments_total_count");
		// The count is parsed before the news id is checked, so a non-numeric count throws even
		// when the screen would close anyway.
		if (!StringUtils.isEmptyOrNull(mCommentsCount)) {
			comments_count_n = Integer.valueOf(mCommentsCount);
		}
		if (StringUtils.isEmptyOrNull(newId)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_news_comment_list);
		WindowManager wm = this.getWindowManager();
        // Screen height in pixels feeds both keyHeight and isKeyboardShown; a third of it is the
        // smallest layout jump taken as the keyboard moving.
        screenHeight = wm.getDefaultDisplay().getHeight();
        keyHeight = screenHeight/3;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mClipboard = (ClipboardManager) getSystemService(NewsCommentListActivity.this.CLIPBOARD_SERVICE);
		initHandler();
		// Dereferences btnClassic, btnEvmebex and mLayoutPoints, which are assigned in initViews,
		// so those views must already be bound here.
		swiftEmojiContent(1);
		getNewsInfo();
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getString(R.string.a_0208));

		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Empty placeholder; each list response replaces it.
		commentEntity = new V2NewsCommentEntity();
		mCommentArrayList = new ArrayList<FeedCommentEntity>();
		rootLayout = findViewById(R.id.root_layout);
		mCommentRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
		camera_preview_rootLayout = (RelativeLayout) findViewById(R.id.camera_preview_rootLayout);
		camera_preview_layout = (RelativeLayout) findViewById(R.id.camera_preview_layout);		
		camera_preview_img = (ImageView) findViewById(R.id.camera_preview_img);
		
		btn_del_camera_preview = (ImageView) findViewById(R.id.btn_del_camera_preview);
		btn_del_camera_preview.setOnClickListener(this);

		album_preview_rootLayout = (RelativeLayout) findViewById(R.id.album_preview_rootLayout);
		album_preview_layout = (RelativeLayout) findViewById(R.id.album_preview_layout);
		album_preview_img = (ImageView) findViewById(R.id.album_preview_img);
		btn_del_album_preview = (ImageView) findViewById(R.id.btn_del_album_preview);
		btn_del_album_preview.setOnClickListener(this);
		
		mBarBottomLayout = (LinearLayout) findViewById(R.id.bar_bottom);
		etComment = (PasteEditText) findViewById(R.id.et_comment);				
		mSendBtn = (TextView) findViewById(R.id.btn_send);
		mSendBtn.setOnClickListener(this);
		
		btn_more_char_layout = (RelativeLayout) findViewById(R.id.btn_more_char_layout);				
		ll_face_container = (RelativeLayout) findViewById(R.id.ll_face_container);

		btnClassic = (EmojiTypeButton)findViewById(R.id.emoji_classic);
		btnEvmebex = (EmojiTypeButton)findViewById(R.id.emoji_evmebex);
		
		mLayoutPoints = (LinearLayout) findViewById(R.id.layout_points);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		// The pager stays empty until swiftEmojiContent gives it a page adapter.
		expressionViewpager.setAdapter(null);
		
		btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
		btn_set_mode_keyboard.setOnClickListener(this);
		btn_set_mode_smile = (ImageView)findViewById(R.id.btn_set_mode_smile);
		btn_set_mode_smile.setOnClickListener(this);
		btn_set_mode_photograph = (ImageView)findViewById(R.id.btn_set_mode_photograph);
		btn_set_mode_photograph.setOnClickListener(this);
		btn_set_mode_album = (ImageView)findViewById(R.id.btn_set_mode_album);
		btn_set_mode_album.setOnClickListener(this);
		
		etComment.addTextChangedListener(new TextWatcher() {					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}				
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}				
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// IME_ACTION_SEND sends the trimmed text. Action 0 (IME_NULL, as from an enter key) is
		// consumed without sending, and any other action is left to the system.
		etComment.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean doneFlag = false;
				switch(actionId) {
				case EditorInfo.IME_ACTION_SEND:
					doneFlag = true;
					if(etComment != null && etComment.getText() != null){
						commentContent = etComment.getText().toString().trim();
						sendNewsComment();
					}
				break;
				case 0:
					doneFlag = true;
				break;
				}
				return doneFlag;
			}
			
		
		});
		
		// Losing focus drops the reply target, so a later post is a plain comment rather than a
		// reply.
		etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					mAtCommentId = "";
				}
			}
		});
		
		noCommentView = (RelativeLayout) findViewById(R.id.no_comment_view);
		mCommentListView = (ListView) findViewById(R.id.comment_list);
		mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
		mCommentRefreshLayout.setPullText(getResources().getString(R.string.a_0348));
		mCommentRefreshLayout.setReleaseText(getResources().getString(R.string.a_0349));
		mCommentRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0350));
		mCommentRefreshLayout.setOnRefreshListener(onRefreshListener);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);			 

		// The header is inflated without a parent and added before setAdapter, because on older
		// Android versions addHeaderView must run before an adapter is set.
		View headerView = inflater.inflate(R.layout.row_news_comment_header, null);
		mCommentLayout = (RelativeLayout)headerView.findViewById(R.id.comment_layout);
		comment_title_layout = headerView.findViewById(R.id.comment_title_layout);
		mCommentLayout.setVisibility(View.VISIBLE);
		txt_comment_num = (TextView) headerView.findViewById(R.id.txt_comment_num);
				
		titleBox = (RelativeLayout) findViewById(R.id.title_container);			   
		mCommentListView.addHeaderView(headerView);
		
		// Created once; later data changes go through mCommentAdapter.setData.
		if(mCommentAdapter == null){
			mCommentAdapter = new NewsCommentListAdapter(NewsCommentListActivity.this, mCommentListView, mCommentArrayList,
					null);
			mCommentListView.setAdapter(mCommentAdapter);
		}
		// The header takes list position 0, so position-1 is the adapter index: a long press on
		// the first comment gives position 1 and item 0. The header itself is ignored, and the
		// menu opens only when the comment's author id is known. The event is always consumed.
		mCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mCommentAdapter != null && (position-1)>=0){
					if(mCommentAdapter.getItem(position-1) == null){	
						return true;
					}
					FeedCommentEntity commentEntity = (FeedCommentEntity)mCommentAdapter.getItem(position-1);
					if(commentEntity.getUserinfo() != null && !StringUtils.isEmptyOrNull(commentEntity.getUserinfo().getUser_id())){						
						// A case-insensitive match with the signed-in user's id marks the comment
						// as the user's own, which hides the report option.
						if(commentEntity.getUserinfo().getUser_id().equalsIgnoreCase(UserInfoUtils.getUserId())){						
							showOperationMenu(position-1, commentEntity.getCommentinfo(), true);
						} else {
							showOperationMenu(position-1, commentEntity.getCommentinfo(), false);
						}
					}
				}
				return true;
			}
		});
		
		initEmojiButtons();
	}
	
	/**
	 * Sets the icon and label of the two emoji tabs; each tap rebuilds the pager with that tab's
	 * set through swiftEmojiContent.
	 */
	private void initEmojiButtons() {
		btnClassic.setIcon(R.drawable.icon_emoticon_jindian);
		btnClassic.setText(getResources().getString(R.string.a_0915));
		btnClassic.setSelected(true);
		btnClassic.setOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				swiftEmojiContent(0);
			}
		});
		
		btnEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
		btnEvmebex.setText(getResources().getString(R.string.a_0156));
		btnEvmebex.setSelected(false);
		btnEvmebex.setOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				swiftEmojiContent(1);
			}
		});
	}
	
	/**
	 * Type 0 builds the classic set and type 1 the other set; any other value leaves the pager
	 * without an adapter and shows no dots. The page count is the ceiling of names / 20: 35 % 20 =
	 * 15, so 35 / 20 + 1 = 2 pages, and 16 gives 0 + 1 = 1 page. Each name list is built once and
	 * cached.
	 */
	private void swiftEmojiContent(int type){		
		if(type==0){
			btnClassic.setSelected(true); btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
			btnEvmebex.setSelected(false); btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
		} else if(type==1) {
			btnEvmebex.setSelected(true); btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
			btnClassic.setSelected(false); btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
		}
		List<View> views = new ArrayList<View>();
		
		// The adapter is cleared and the dots removed before rebuilding, so a tab switch never
		// mixes pages of both sets.
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		expressionViewpager.setAdapter(null);
		mLayoutPoints.removeAllViews();		
		int pageNum=0;
		if(type==0){
			int pageSize = 20;
			if(reslistClassic==null||reslistClassic.size()==0){
				reslistClassic = getExpressionRes(MAX_EMJ_CLASS_COUNT);
			}
			
			int lastCount = MAX_EMJ_CLASS_COUNT % pageSize;			
			pageNum = lastCount == 0 ? MAX_EMJ_CLASS_COUNT / pageSize : MAX_EMJ_CLASS_COUNT / pageSize + 1;
			for (int i = 0; i < pageNum; i++) {
				View gv = getGridChildView(i,pageSize);
				
				views.add(gv);
			}
			
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		} else if(type==1){
			int pageSize = 20;
			if(reslistEvmebex==null||reslistEvmebex.size()==0){
				reslistEvmebex = getEvmeBexExpressionRes(MAX_EMJ_COUNT);
			}
			
			int lastCount = MAX_EMJ_COUNT % pageSize;			
			pageNum = lastCount == 0 ? pageNum + MAX_EMJ_COUNT / pageSize : pageNum + MAX_EMJ_COUNT / pageSize + 1;
			for (int i = 0; i < pageNum; i++) {
				View gv = getEvmeBexGridChildView(i,pageSize);
			
				views.add(gv);
			}
			
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		}

		// One 9 dp dot per page, spaced by a 9 dp left margin; the first starts dark to mark page
		// 0.
		lstPointOfViewPager = new ArrayList<ImageView>();
		for (int i = 0; i < pageNum; i++) {
			ImageView v = new ImageView(this);
			int size = SysUtils.dip2px(this, 9);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
			p.setMargins(size, 0, 0, 0);
			v.setLayoutParams(p);

			if (i == 0) {
				v.setImageResource(R.drawable.dark_gray_point_bg);
			} else {
				v.setImageResource(R.drawable.gray_point_bg);
			}
			lstPointOfViewPager.add(v);
			mLayoutPoints .addView(v);
		}
		
		expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// onPageScrolled reports the page at the left edge while dragging, so the dark dot
				// follows that page.
				for (int i = 0; i < lstPointOfViewPager.size(); i++) {
					ImageView v = lstPointOfViewPager.get(i);
					if (i == position) {
						v.setImageResource(R.drawable.dark_gray_point_bg);
					} else {
						v.setImageResource(R.drawable.gray_point_bg);
					}
				}
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Builds page i from the slice [20*i, min(20*(i+1), count)) of the classic names and adds a
	 * delete key at the end. Page 1 of 35 names takes indexes 20 to 34, so 15 emoji plus delete. A
	 * tap resolves the name as a public static field of SmileUtils by reflection, and its string
	 * value becomes an emoji Spannable.
	 */
	private View getGridChildView(int i, int pageSize) {
		View view = View.inflate(this, R.layout.emoji_expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		
		int count = reslistClassic.size();
		list.addAll(reslistClassic.subList(pageSize * i,
				(i + 1) * pageSize > count ? count : pageSize * (i + 1)));
		list.add("delete_expression");
		
		final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(this, 1, list);
		gv.setAdapter(expressionAdapter);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// Any exception, such as a name with no matching field in SmileUtils, is
					// swallowed by the catch below, so the tap does nothing.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
						Field field = clz.getField(filename);
						int selectIndex = etComment.getSelectionStart();
						String str = (String) field.get(null);
						Spannable spannable = SmileUtils.getSmiledText(NewsCommentListActivity.this, str);
						Editable edit = etComment.getEditableText();
						// The limit is checked against the whole text plus the inserted length.
						// For example, with 130 characters entered, a 12-character insert is
						// refused (142 > 140).
						if(spannable != null && spannable.length()+edit.length()>MAX_CONTENT_LENGTH){								
							return;
						}
						// A cursor inside the text gets an insert at that point; a cursor at the
						// very end (index equal to length) or an unset one gets an append.
						if (selectIndex >= 0 && selectIndex < edit.length()) {
							edit.insert(selectIndex, spannable);
						} else {
							etComment.append(spannable);
						}
					} else { // 删除文字或者表情
						// The delete key removes a whole emoji token when the text before the
						// cursor ends with "]" and the part from the last "[" is a SmileUtils key.
						// Otherwise it removes one character. With "ab[k]" and the cursor at 5, if
						// "[k]" is a key, 2 to 5 is deleted and "ab" remains.
						if (!TextUtils.isEmpty(etComment.getText())) {

							int selectionStart = etComment.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = etComment.getText().toString();
								String tempStr = body.substring(0, selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i, selectionStart);
									if (tempStr.endsWith("]")) {
										if (SmileUtils.containsKey(cs.toString()))
											etComment.getEditableText().delete(i, selectionStart);
										else
											etComment.getEditableText().delete(selectionStart - 1,
													selectionStart);
									} else {
										etComment.getEditableText().delete(selectionStart - 1,
												selectionStart);
									}
								} else {
									etComment.getEditableText().delete(selectionStart - 1,
											selectionStart);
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
	 * Same paging, insert and delete logic as getGridChildView, applied to the second emoji set
	 * with its own grid layout and ExpressionAdapter.
	 */
	private View getEvmeBexGridChildView(int i, int pageSize) {
		View view = View.inflate(this, R.layout.emoji_expression_evmebex_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		
		int count = reslistEvmebex.size();
		list.addAll(reslistEvmebex.subList(pageSize * i,
				(i + 1) * pageSize > count ? count : pageSize * (i + 1)));
		list.add("delete_expression");
		
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
		gv.setAdapter(expressionAdapter);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
						Field field = clz.getField(filename);
						int selectIndex = etComment.getSelectionStart();
						String str = (String) field.get(null);
						Spannable spannable = SmileUtils.getSmiledText(NewsCommentListActivity.this, str);
						Editable edit = etComment.getEditableText();
						if(spannable != null && spannable.length()+edit.length()>MAX_CONTENT_LENGTH){								
							return;
						}
						if (selectIndex >= 0 && selectIndex < edit.length()) {
							edit.insert(selectIndex, spannable);
						} else {
							etComment.append(spannable);
						}
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(etComment.getText())) {

							int selectionStart = etComment.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = etComment.getText().toString();
								String tempStr = body.substring(0, selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i, selectionStart);
									if (tempStr.endsWith("]")) {
										if (SmileUtils.containsKey(cs.toString()))
											etComment.getEditableText().delete(i, selectionStart);
										else
											etComment.getEditableText().delete(selectionStart - 1,
													selectionStart);
									} else {
										etComment.getEditableText().delete(selectionStart - 1,
												selectionStart);
									}
								} else {
									etComment.getEditableText().delete(selectionStart - 1,
											selectionStart);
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
	 * Produces "ee_1" to "ee_" + getSum; these must match SmileUtils field names for the
	 * reflective lookup on tap to succeed.
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			
			reslist.add(filename);
		}
		return reslist;
	}
	
	/**
	 * Produces "lyg_ee1" to "lyg_ee" + getSum, with no underscore before the number, for the
	 * second emoji set.
	 */
	public List<String> getEvmeBexExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "lyg_ee" + x;
			
			reslist.add(filename);
		}
		return reslist;
	}
	
	/**
	 * The camera entry takes precedence over the album entry; only one preview box is made
	 * visible, and its bitmap is decoded from the stored path each time.
	 */
	private void showPreView() {
		if(previewUrlMap == null || previewUrlMap.size() <= 0){
			return;
		} 
		if(previewUrlMap.containsKey(REQUEST_CAMERA_PICTURE)&&!StringUtils.isEmptyOrNull(previewUrlMap.get(REQUEST_CAMERA_PICTURE))){
			if(album_preview_rootLayout != null){
				album_preview_rootLayout.setVisibility(View.GONE);
			}
			if(camera_preview_rootLayout != null){
				camera_preview_rootLayout.setVisibility(View.VISIBLE);
				if(camera_preview_img != null){
					camera_preview_img.setImageBitmap(ImageUtil.getBitmapFromFile(previewUrlMap.get(REQUEST_CAMERA_PICTURE)));
				}
			}
		} else if(previewUrlMap.containsKey(REQUEST_LOCAL_PICTURE)&&!StringUtils.isEmptyOrNull(previewUrlMap.get(REQUEST_LOCAL_PICTURE))){
			if(camera_preview_rootLayout != null){
				camera_preview_rootLayout.setVisibility(View.GONE);
			}
			if(album_preview_rootLayout != null){
				album_preview_rootLayout.setVisibility(View.VISIBLE);
				if(album_preview_img != null){
					album_preview_img.setImageBitmap(ImageUtil.getBitmapFromFile(previewUrlMap.get(REQUEST_LOCAL_PICTURE)));
				}
			}
		}
	}
	
	/**
	 * Hides both preview boxes only; the queued image and previewUrlMap stay as they are.
	 */
	private void hidePreView(){
		if(album_preview_rootLayout != null){
			album_preview_rootLayout.setVisibility(View.GONE);
		}
		if(camera_preview_rootLayout != null){
			camera_preview_rootLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Collapses the whole input area: preview, emoji panel, extra buttons and send button. Typed
	 * text is parked in commentDraft and the field is emptied.
	 */
	private void hideFaceContainerOperation(){
		
		hidePreView();
		
		if(ll_face_container != null){
			ll_face_container.setVisibility(View.GONE);
		}
		
		if(btn_more_char_layout != null){
			btn_more_char_layout.setVisibility(View.GONE);
		}
		
		if(mSendBtn != null){
			mSendBtn.setVisibility(View.GONE);
		}
		
		if(etComment != null){
			if(etComment.getText() != null 
					&& !StringUtils.isEmptyOrNull(etComment.getText().toString())){
				commentDraft = etComment.getText().toString();
				etComment.setText("");
				etComment.setHint(getResources().getString(R.string.a_1226));
			} else {
				etComment.setText("");
				etComment.setHint(getResources().getString(R.string.a_1227));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the emoji panel now and asks for the keyboard 200 ms later. isSwitchKeyboard
		// stops the coming layout change from discarding the queued image, and the preview returns
		// at 400 ms, after the keyboard request.
		case R.id.btn_set_mode_keyboard:
			
			isSwitchKeyboard = true;
			
			if(mHandler == null){
				initHandler();
			}
			
			hideFaceContainerOperation();
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 200);
			
			if(previewUrlMap != null && previewUrlMap.size() > 0){
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW,400);
			}
		break;
		case R.id.btn_send:
			if(etComment != null && etComment.getText() != null){
				commentContent = etComment.getText().toString().trim();
				sendNewsComment();
			}
		break;
		// The reverse switch: the keyboard is hidden first and the emoji panel opens 200 ms later,
		// with the preview restored at 400 ms.
		case R.id.btn_set_mode_smile:
			isSwitchKeyboard = true;
			hideKeybroad();
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_FACE_CONTAINER, 200);
			if(previewUrlMap != null && previewUrlMap.size() > 0){
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW,400);
			}
		break;
		case R.id.btn_set_mode_photograph:
			checkAndTakePhoto();
		break;
		case R.id.btn_set_mode_album:
			selectPicFromLocal();
		break;
		// Removing the preview also empties the upload list, so the next send carries no image.
		case R.id.btn_del_camera_preview:
		case R.id.btn_del_album_preview:
			hidePreView();
			if(previewUrlMap != null){
				previewUrlMap.clear();
			}
			if(mFeedImageList != null){
				mFeedImageList.clear();
			}
		break;
		// The count is returned only when known; finish() runs either way.
		case R.id.iv_title_left:
				if (!StringUtils.isEmptyOrNull(commentNum)) {
					Intent intent = new Intent();
					intent.putExtra("comment_total_result", commentNum);
					setResult(RESULT_OK, intent);
				}
				finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks for the CAMERA permission through Dexter, opens the camera when granted and shows a
	 * toast when denied; a rationale request goes straight on with the request.
	 */
	private void checkAndTakePhoto(){
		Dexter.withActivity(NewsCommentListActivity.this)
		.withPermission(Manifest.permission.CAMERA)
		.withListener(new PermissionListener() {
			@Override
			public void onPermissionGranted(PermissionGrantedResponse response) {
				selectPicFromCamera();
			}
			
			@Override
			public void onPermissionDenied(PermissionDeniedResponse response) {
				ToastUtil.show(NewsCommentListActivity.this, getResources().getString(R.string.a_1165));
			}
			
			@Override
			public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
				token.continuePermissionRequest();
			}
		}).check();
	}
	
	/**
	 * Needs external storage. The camera app writes the photo to a file named after the current
	 * time in milliseconds, and onActivityResult reads it back through cameraFile.
	 */
	private void selectPicFromCamera() {
		if (!CommonUtils.isExitsSdcard()) {
			String info = getResources().getString(R.string.a_0526);
			ToastUtil.show(NewsCommentListActivity.this, info);
			return;
		}
		cameraFile = new File(StorageUtil.getImagePath(this), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
	}
	
	/**
	 * The picker returns the chosen path in the "RETURN_URL" extra, read in onActivityResult.
	 */
	private void selectPicFromLocal(){
		Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
		intent.putExtra("SELECT_TYPE", 3);
		startActivityForResult(intent, REQUEST_LOCAL_PICTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed pickers change nothing. onActivityResult runs before onResume, so an
		// image queued here survives the clearing in onPause and is shown by onResume.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA_PICTURE:
				if (cameraFile != null && cameraFile.exists()
						&& cameraFile.isFile()) {
					if(mFeedImageList == null){
						mFeedImageList = new ArrayList<String>();
					} else {
						mFeedImageList.clear();
					}
					try {
						// The photo is resized in place before queuing. The upload list was
						// already cleared, so a failed resize leaves no image queued and only
						// shows a toast.
						ImageUtil.resizeImage(cameraFile.getAbsolutePath());
					} catch (Exception e) {
						if(mHandler != null){					
							mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0044)).sendToTarget();
						}
						break;
					}
					mFeedImageList.add(cameraFile.getAbsolutePath());
					
					// With the emoji panel closed, the user came from keyboard mode, so onResume
					// reopens the keyboard along with the preview.
					if(ll_face_container != null && ll_face_container.getVisibility() == View.GONE){
						mSoftWareFlag = true;
					}
					
					if(previewUrlMap == null){
						previewUrlMap = new HashMap<Integer,String>();
					} else {
						previewUrlMap.clear();
					}
					previewUrlMap.put(REQUEST_CAMERA_PICTURE, cameraFile.getAbsolutePath());
					
				}
				break;
			case REQUEST_LOCAL_PICTURE:
				if (data != null) {					
					String selectedImage = data.getStringExtra("RETURN_URL");
					if (!StringUtils.isEmptyOrNull(selectedImage)) {
						if(mFeedImageList == null){
							mFeedImageList = new ArrayList<String>();
						} 
						mFeedImageList.clear();
						mFeedImageList.add(selectedImage);
						
						if(ll_face_container != null && ll_face_container.getVisibility() == View.GONE){
							mSoftWareFlag = true;
						}
						
						if(previewUrlMap == null){
							previewUrlMap = new HashMap<Integer,String>();
						} else {
							previewUrlMap.clear();
						}
						previewUrlMap.put(REQUEST_LOCAL_PICTURE, selectedImage);
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	protected void onPause() {
		// Leaving the screen closes the emoji panel and drops any queued image and its preview.
		if(ll_face_container != null && ll_face_container.getVisibility()==View.VISIBLE){
			if(mHandler != null){
				mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
			}
		}
		hidePreView();
		
		if(previewUrlMap != null){
			previewUrlMap.clear();
			previewUrlMap = null;
		}
		if(mFeedImageList != null){
			mFeedImageList.clear();
		}
		
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {

		hidePreView();
		if(previewUrlMap != null){
			previewUrlMap.clear();
			previewUrlMap = null;
		}
		if(mFeedImageList != null){
			mFeedImageList.clear();
		}
		if(ll_face_container.getVisibility() == View.VISIBLE){
			if(mHandler != null){
				mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
			}
			if(previewUrlMap != null){
				previewUrlMap.clear();
				previewUrlMap = null;
			}
			if(mFeedImageList != null){
				mFeedImageList.clear();
			}
		} else {
			if (!StringUtils.isEmptyOrNull(commentNum)) {
				Intent intent = new Intent();
				intent.putExtra("comment_total_result", commentNum);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}
	
	/**
	 * Loads the next page into mCommentArrayList, replacing the list on page 1 or an order change
	 * and appending otherwise. Any running list request is cancelled first.
	 */
	private void getCommentList(final boolean isChangeOrder) {
		if (!SysUtils.isNetWorkConnected(this)) {
			if(mHandler != null){
				mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
			}
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			return;
		}
		if (mCommentListService != null) {
			mCommentListService.cancel();
			mCommentListService = null;
		}

		// Incremented first, so a caller that set page to 0 fetches page 1, and a load-more after
		// page 1 fetches page 2. An order change instead restarts at page 1 with a fresh cursor.
		page++;
		
		if (isChangeOrder) {
			page = 1;
			timeStamp = "";
			mCommentOrder = mCommentOrder == 0 ? 1 : 0;

			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(baseHandler != null){
						baseHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
					}
				}
			});
		}
		
		// Fixes the cursor on the first request, so later pages stay anchored to the same moment
		// until the server sends a new timestamp.
		if(StringUtils.isEmptyOrNull(timeStamp)){
			timeStamp = System.currentTimeMillis() + "";
		}
		mCommentListService = new TagNewsCommentListService(this);
		mCommentListService.setListParams(
				UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(), 
				newId,
				timeStamp, 
				page, 
				mCommentOrder);
		mCommentListService.setCallback(new IVolleyRequestResult() {
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
		 		mCommentListService = null;
				
				// Removing pending completions first also clears the 5 s fallback from
				// refreshFeedInfo, so the spinner stops once.
				if (mHandler != null) {
					mHandler.removeMessages(MSG_REFRESH_COMPLETE);
					mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
				}
				hideProgressBar();
				
				if (isSucc) {
					// A reply that carries no comment entity means no data: on the first page the
					// list is emptied and the empty view is shown. The page is stepped back so the
					// next load-more asks for the same page again, and a toast appears only when
					// earlier comments are still shown.
					if (content == null || !(content instanceof V2NewsCommentEntity)) {
						if (isChangeOrder || page == 1) {
							if(mCommentArrayList!=null){
								mCommentArrayList.clear();
							} else {
								mCommentArrayList = new ArrayList<FeedCommentEntity>();
							}
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if (mCommentArrayList != null
											&& mCommentArrayList.size() > 0) {
										mCommentLayout.setVisibility(View.VISIBLE);
										noCommentView.setVisibility(View.GONE);
										mCommentAdapter.setData(mCommentArrayList,
												null);
									} else {
										noCommentView.setVisibility(View.VISIBLE);
										mCommentLayout.setVisibility(View.GONE);

									}
								}
							});
						}
						page--;
						
						if(mCommentArrayList != null && mCommentArrayList.size()>0){							
							ToastUtil.show(NewsCommentListActivity.this, getResources()
									.getString(R.string.a_0716));
						}
						
						return;
					}
					commentEntity = (V2NewsCommentEntity) content;
					if (isChangeOrder || page == 1) {
						if(mCommentArrayList!=null){
							mCommentArrayList.clear();
						} else {
							mCommentArrayList = new ArrayList<FeedCommentEntity>();
						}
					}
					// Comments are appended in server order. A positive timestamp from the
					// response becomes the cursor for the next page.
					if (commentEntity != null) {
						if(mCommentArrayList == null){
							mCommentArrayList = new ArrayList<FeedCommentEntity>();
						}
						mCommentArrayList.addAll(commentEntity.getComment_list());
						long time = commentEntity.getTimestamp();
						if (time > 0) {
							timeStamp = String.valueOf(time);
						}
						if (commentEntity.getComment_list().size() > 0) {
						}
					}
					// Updates are posted with runOnUiThread. The count header shows only when
					// commentNum is non-empty, and the empty view replaces the list when nothing
					// was loaded.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (!StringUtils.isEmptyOrNull(commentNum)) {
								if(txt_comment_num != null){
									txt_comment_num.setText(commentNum);
								}
								comment_title_layout.setVisibility(View.VISIBLE);
							} else {
								if (comment_title_layout != null) {
									comment_title_layout.setVisibility(View.GONE);
								}
							}
							
							if (mCommentArrayList != null
									&& mCommentArrayList.size() > 0) {
								mCommentLayout.setVisibility(View.VISIBLE);
								noCommentView.setVisibility(View.GONE);
								mCommentAdapter.setData(mCommentArrayList,
										null);
							} else {
								noCommentView.setVisibility(View.VISIBLE);
								mCommentLayout.setVisibility(View.GONE);
							}
						}
					});
				} else {
					// A failed request steps the page back, so retrying fetches the same page.
					page--;
				}
			}
		});
		ServiceManager.getInstance().addRequest(mCommentListService);
	}
	
	/**
	 * Shows the copy/report overlay for the comment at adapter index position. Copy puts its
	 * content on the clipboard. Report appears only for other users' comments and asks for
	 * confirmation first. A tap anywhere on the overlay closes it.
	 */
	public void showOperationMenu(final int position, final FeedCommentInfo commentEntity,
			boolean isSelf) {
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.context_menu_content);
		layout.setVisibility(View.VISIBLE);
		TextView tvCopy = (TextView) findViewById(R.id.menu_copy);
		TextView tvReport = (TextView) findViewById(R.id.menu_report);
		tvReport.setVisibility(View.GONE);
		tvCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(commentEntity.getContent()!= null){
					mClipboard.setText(commentEntity.getContent());
					layout.setVisibility(View.GONE);
				}
			}
		});
		if (!isSelf && tvReport != null) {
			tvReport.setVisibility(View.VISIBLE);
			tvReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRemoveDialog = new CommonDialog.Builder(NewsCommentListActivity.this)
					.setTitle(getResources().getString(R.string.a_0112))
					.setContent(
							getResources().getString(R.string.a_0726)).setRightButtonInterface(NewsCommentListActivity.this.getResources().getString(R.string.a_0173),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(mRemoveDialog!= null){
										mRemoveDialog.dismiss();										
									}
									// The report goes out only when the stored comment has an id.
									// The id is read from mCommentArrayList at the same adapter
									// index used by the long-press handler.
									if (SysUtils.isNetWorkConnected(NewsCommentListActivity.this)) {     									

                                    	if(mCommentArrayList.get(position) != null && mCommentArrayList.get(position).getCommentinfo() != null
                                    			&& !StringUtils.isEmptyOrNull(mCommentArrayList.get(position).getCommentinfo().getId())){
                                    		ReportUtils.getInstance().postNewsCommentReportService(NewsCommentListActivity.this, mCommentArrayList.get(position).getCommentinfo().getId());
                                    	}										
                                    	ToastUtil.show(
												NewsCommentListActivity.this,
												R.drawable.icon_release_success,
												getResources().getString(R.string.a_0405));
									} else {
										ToastUtil.show(NewsCommentListActivity.this,getResources().getString(R.string.a_0210));
									}
								}
							}).setLeftButtonInterface(NewsCommentListActivity.this.getResources().getString(R.string.a_0160), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(mRemoveDialog!= null){
										mRemoveDialog.dismiss();
									}
								}
							}).show();
					layout.setVisibility(View.GONE);
				}
			});
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * position is an adapter index. Opens DialogueInfoListActivity for that comment with its id,
	 * author name, agree flag and this news id.
	 */
	public void replyComment(int position) {
		FeedCommentEntity data = (FeedCommentEntity) mCommentAdapter.getItem(position);
		FeedCommentInfo commentEntity = data.getCommentinfo();
		UserInfoBean userInfo = data.getUserinfo();
		Intent mIntent = new Intent(this, DialogueInfoListActivity.class);
		mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
		mIntent.putExtra("Comment_id", "" + commentEntity.getId());
		mIntent.putExtra("Comment_name", userInfo.getUsername());
		mIntent.putExtra("FeedId", getNewId());
		mIntent.putExtra("type", "3");
		mIntent.putExtra("position", position);
		startActivity(mIntent);
	}
	
	/**
	 * Appends the posted comment to the end of the list, whatever the current sort order, and
	 * switches from the empty view to the list.
	 */
	private void notifyCommentBack(FeedCommentEntity commentEntity) {
		if (commentEntity != null) {
			mCommentArrayList.add(commentEntity);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mCommentArrayList != null
							&& mCommentArrayList.size() > 0) {
						mCommentLayout.setVisibility(View.VISIBLE);
						noCommentView.setVisibility(View.GONE);
						if (txt_comment_num != null&& !StringUtils.isEmptyOrNull(commentNum)) {
							txt_comment_num.setText(commentNum);
						}
						mCommentRefreshLayout.setVisibility(View.VISIBLE);
						mCommentAdapter.setData(mCommentArrayList,
								null);
					} else {
						mCommentLayout.setVisibility(View.GONE);
						noCommentView.setVisibility(View.VISIBLE);
						mCommentRefreshLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * First load: shows the progress bar, which the list callback hides, and resets page to 0 so
	 * getCommentList asks for page 1.
	 */
	private void getNewsInfo(){
		if (!SysUtils.isNetWorkConnected(this)) {
			if (mHandler != null) {
				mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
			}
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			return;
		}
		showProgressBar();
		page = 0;
		getCommentList(false);
	}	
	
	/**
	 * Pull-to-refresh reload of page 1. While a refresh is running, further calls are ignored.
	 * When offline, MSG_REFRESH_COMPLETE clears the guard at once.
	 */
	private void refreshFeedInfo() {
                        
		if(isRefreshing){
			return;
		}
		isRefreshing = true;
		if (!SysUtils.isNetWorkConnected(this)) {
			if (mHandler != null) {
				mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
			}
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			return;
		}

		if (mCommentListView != null
				&& mHandler != null) {
			// Fallback that ends the refresh animation after 5 s even if no response arrives; the
			// response callback removes it.
			mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 5000);
		}
		page = 0;
		getCommentList(false);
	}	
	
	/**
	 * A pull clears the cursor so page 1 is anchored to the current time. Load-more keeps page and
	 * cursor so it continues where the last page ended.
	 */
	private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			
			timeStamp = "";
			refreshFeedInfo();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			getCommentList(false);
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen for root layout changes, used to detect the keyboard.
		rootLayout.addOnLayoutChangeListener(this);

		// mSoftWareFlag is set when an image came back from the camera or album while the keyboard
		// mode was active. The keyboard reopens after 500 ms and the preview at 800 ms. Otherwise
		// only the hint is refreshed to match the stored draft.
		if(mSoftWareFlag == true){
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 500);
			
			if(previewUrlMap != null && previewUrlMap.size() > 0){
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW,800);
			}
		} else {
			etComment.setHint(!StringUtils.isEmptyOrNull(commentDraft)
					? getResources().getString(R.string.a_1226)
							: getResources().getString(R.string.a_1227));
		}
	}
	
	@Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // The bottom shrinking by more than keyHeight counts as the keyboard opening: with
        // keyHeight 640, a bottom moving from 1920 to 1100 (820 px) qualifies. Zero values from a
        // first layout pass are ignored. An open emoji panel is collapsed, and the preview is
        // shown again 200 ms later.
        if (oldBottom != 0 && bottom != 0 &&  (oldBottom - bottom > keyHeight)) {		
        	if(mHandler == null){
        		initHandler();
        	}
        	if(ll_face_container != null && ll_face_container.getVisibility() == View.VISIBLE){
        		hideFaceContainerOperation();
        		isSwitch = true;
			}

        	mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_SHOW);	
        	mSoftWareFlag = false;
        	if(isSwitch){
        		if(previewUrlMap != null && previewUrlMap.size() > 0){
        			mHandler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW,200);
        			isSwitch = false;
        		}
        	}
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {  
        	if(mHandler == null){
        		initHandler();
        	}
        	mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
        	
   			if(!isSwitchKeyboard && !mSoftWareFlag){
   				if(previewUrlMap != null){
   					previewUrlMap.clear();
   					previewUrlMap = null;
   					if(mFeedImageList != null){
   						mFeedImageList.clear();
   					}
   				}
   			}
        }
    }
	
	/**
	 * Uploads the queued image and posts the comment once the upload finishes. The returned names
	 * are packed into a JSON array string for createComment; a null or empty list gives "[]". A
	 * failed upload shows a toast and posts no comment.
	 */
	private void uploadCommentImg() {
		
		uploadImageService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
		uploadImageService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
		uploadImageService.setParams("evmebex-img", "feed", mFeedImageList);
		uploadImageService.setCompletedCallback(new IOSSCompletedCallback() {				
			@Override
			public void onSuccess(String etag) {
			}

			@Override
			public void onSuccess(ArrayList<String> etag) {
				
				com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();				
				if (etag != null && etag.size() > 0) {
					int size = etag.size();
					for (int i = 0; i < size; i++) {
						array.add(etag.get(i));
					}
				}
				createComment(array.toJSONString());
			}

			@Override
			public void onFailure(PutObjectRequest request,
					ClientException clientExcepion,
					ServiceException serviceException) {
					
					ToastUtil.show(NewsCommentListActivity.this, getResources().getString(R.string.a_0068));
					if(baseHandler != null){
						baseHandler.sendEmptyMessage(7);
					}
			}
			
		});
		uploadImageService.start();
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            
            statusBarHeight = outRect.top;
            keyboardHeight = (screenHeight - statusBarHeight - etComment.getHeight()) / 2;

        }
    }
	
	@Override
	protected void onDestroy() {

		if (mCommentListService != null) {
			mCommentListService.cancel();
			mCommentListService = null;
		}
		if (mCommentService != null) {
			mCommentService.cancel();
			mCommentService = null;
		}
		if (uploadImageService != null) {
			uploadImageService.cancle();
			uploadImageService = null;
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		
		hidePreView();
		if(previewUrlMap != null){
			previewUrlMap.clear();
			previewUrlMap = null;
		}
		if(mFeedImageList != null){
			mFeedImageList.clear();
			mFeedImageList = null;
		}
		
		mHandler = null;
		isRefreshing = false;
		mSoftWareFlag = false;
		isSwitch = false;
		commentDraft = null;
		commentContent = null;
		
		if (mCommentListView != null) {
			mCommentListView = null;
		}
		if (mCommentArrayList != null) {
			mCommentArrayList.clear();
			mCommentArrayList = null;
		}
		
		mCommentOrder = 0;
		isSwitchKeyboard = false;
		super.onDestroy();
	}
	
	/**
	 * Checks that there is text or an image and then collapses the input area. An image goes
	 * through uploadCommentImg first; text alone goes straight to createComment.
	 */
	private void sendNewsComment() {
		if(StringUtils.isEmptyOrNull(newId)){
			return;
		}
		if (!SysUtils.isNetWorkConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			return;
		}
		long currTimeStamp = System.currentTimeMillis();
		
		// Fallback for callers that did not capture the text first.
		if(StringUtils.isEmptyOrNull(commentContent) && etComment != null && etComment.getText() != null && !StringUtils.isEmptyOrNull(etComment.getText().toString())){					 
			commentContent = etComment.getText().toString().trim();
		}
		
		if (StringUtils.isEmptyOrNull(commentContent) && (mFeedImageList == null || mFeedImageList.size() == 0)) {
			// Throttles the "nothing to send" toast: taps at 0 ms and 1500 ms give one toast, and
			// a tap at 2100 ms gives another. The first tap always shows it, since mLastTimestamp
			// starts at 0.
			if(currTimeStamp - mLastTimestamp >= 2000){						
				ToastUtil.show(this, getResources().getString(R.string.a_0960));
				currTimeStamp = System.currentTimeMillis();
				mLastTimestamp = currTimeStamp;
			}
			return;
		} else {	
			hidePreView();
			if(ll_face_container != null && ll_face_container.getVisibility() == View.VISIBLE){
				mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
			}

			if(baseHandler != null){
				baseHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
			}
			if(mFeedImageList != null && mFeedImageList.size() > 0){
				uploadCommentImg();
			} else {
				createComment(null);
			}
		}
	}
	
	/**
	 * Posts the comment, cancelling any earlier post still running. The text, reply target and
	 * optional image JSON are sent. The queued image is cleared whether or not the post succeeds.
	 */
	private void createComment(String commentImgs) {
		if (mCommentService != null) {
			mCommentService.cancel();
			mCommentService = null;
		}
		mCommentService = new TagNewsCommentService(this);
		mCommentService.setPostParams(
				UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(),
				newId,
				tagId,
				commentContent,
				mAtCommentId,
				commentImgs);
		mCommentService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				mCommentService = null;
				if(baseHandler != null){
					baseHandler.sendEmptyMessage(7);
				}
				if(previewUrlMap != null){
					previewUrlMap.clear();
				}
				if(mFeedImageList != null){
					mFeedImageList.clear();
				}
				// On success the field, draft and reply target are cleared. When the response is a
				// FeedCommentEntity, its total becomes commentNum, the comment is appended, and a
				// success toast shows.
				if (isSucc) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(etComment != null){
								etComment.setText("");
								etComment.setHint(getResources().getString(R.string.a_1227));
							}
							hideKeybroad();
						}
					});
					commentDraft = "";
					if (content != null && content instanceof FeedCommentEntity) {
						FeedCommentEntity newsCommentInfo = (FeedCommentEntity) content;
						if (newsCommentInfo != null) {
							commentNum = newsCommentInfo.getComments_total();
							notifyCommentBack(newsCommentInfo);
						}
						if(mHandler == null){
							initHandler();
						}
						mHandler.obtainMessage(MSG_SELF_TOAST_SUCCESS, getResources().getString(R.string.a_0721)).sendToTarget();
					}

					mAtCommentId = "";
				} else {
					// On failure the keyboard reopens after 200 ms so the user can retry, and the
					// toast appends the server's error text.
					if (mHandler != null && errMsg != null) {
						mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 200);
						mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0722) + errMsg.getErrorMsg())
								.sendToTarget();
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(mCommentService);
	}
	
 	/**
 	 * Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN. The keyboard
 	 * is closed through the focused view's window token, so nothing happens when no view has
 	 * focus.
 	 */
 	private void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				// 获得屏幕上拥有输入焦点的view并隐藏它的键盘
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Counts the keyboard as shown when more than 100 px of the screen lie below the visible
	 * frame: 1920 - 1100 = 820, so true.
	 */
	private boolean isKeyboardShown(View rootView) {
		final Rect r = new Rect();

	    rootView.getWindowVisibleDisplayFrame(r);
	    
	    int value = screenHeight - r.bottom ;
	    return value > 100;
	}	     
	
	public String getNewId() {
		return  newId;
	}
	
	/**
	 * Increments the parsed count, but updates the text only while it stays below 9999. From 9998
	 * the count becomes 9999, the test fails, and the header keeps "9998".
	 */
	public void setCommentsCount() {
		comments_count_n++;
		if (comments_count_n<9999) {
			commentNum = "" + comments_count_n;
			txt_comment_num.setText(commentNum);
		}
		
	}
	
	public void showProgressBar() {
		if (progressBar!=null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static ArrayList<FeedCommentEntity> getComments(NewsCommentListActivity activity) {
		return activity.mCommentArrayList;
	}

	/**
	 * Each setter returns the value just assigned.
	 */
	public static ArrayList<FeedCommentEntity> setComments(NewsCommentListActivity activity, ArrayList<FeedCommentEntity> comments) {
		return activity.mCommentArrayList = comments;
	}

	public static NewsCommentListAdapter getCommentAdapter(NewsCommentListActivity activity) {
		return activity.mCommentAdapter;
	}

	public static ListView getCommentListView(NewsCommentListActivity activity) {
		return activity.mCommentListView;
	}

	public static RelativeLayout getEmptyView(NewsCommentListActivity activity) {
		return activity.noCommentView;
	}

	/**
	 * Returns the same no-comment view as getEmptyView.
	 */
	public static RelativeLayout getReplyPanel(NewsCommentListActivity activity) {
		return activity.noCommentView;
	}

	/**
	 * Returns the comment header layout, the one hidden when the list is empty.
	 */
	public static RelativeLayout getEmptyTipLayout(NewsCommentListActivity activity) {
		return activity.mCommentLayout;
	}

	public static TextView getHeaderTitle(NewsCommentListActivity activity) {
		return activity.txt_comment_num;
	}

	public static String getTotalCommentCount(NewsCommentListActivity activity) {
		return activity.commentNum;
	}

	public static String setTotalCommentCount(NewsCommentListActivity activity, String count) {
		return activity.commentNum = count;
	}

	public static PullToRefreshLayout getRefreshLayout(NewsCommentListActivity activity) {
		return activity.mCommentRefreshLayout;
	}

	public static PasteEditText getCommentInput(NewsCommentListActivity activity) {
		return activity.etComment;
	}

	public static TextView getSendButton(NewsCommentListActivity activity) {
		return activity.mSendBtn;
	}

	public static InputMethodManager getInputMethodManager(NewsCommentListActivity activity) {
		return activity.imm;
	}

	public static V2NewsCommentEntity getNewsComment(NewsCommentListActivity activity) {
		return activity.commentEntity;
	}

	public static V2NewsCommentEntity setNewsComment(NewsCommentListActivity activity, V2NewsCommentEntity newsComment) {
		return activity.commentEntity = newsComment;
	}

	public static int getCommentSortMode(NewsCommentListActivity activity) {
		return activity.mCommentOrder;
	}

	public static int getPageIndex(NewsCommentListActivity activity) {
		return activity.page;
	}

	/**
	 * Post-decrement: with page at 3 this returns 3 and leaves page at 2.
	 */
	public static int decrementPageIndex(NewsCommentListActivity activity) {
		return activity.page--;
	}

	public static String setPageCursor(NewsCommentListActivity activity, String cursor) {
		return activity.timeStamp = cursor;
	}

	public static String setReplyTarget(NewsCommentListActivity activity, String commentId) {
		return activity.mAtCommentId = commentId;
	}

	/**
	 * Stores the given flag as isRefreshing, so passing false lets refreshFeedInfo run again.
	 */
	public static boolean clearLoading(NewsCommentListActivity activity, boolean refreshing) {
		return activity.isRefreshing = refreshing;
	}

	public static TagNewsCommentService clearCommentRequest(NewsCommentListActivity activity, TagNewsCommentService service) {
		return activity.mCommentService = service;
	}

	public static TagNewsCommentListService clearCommentListRequest(NewsCommentListActivity activity, TagNewsCommentListService service) {
		return activity.mCommentListService = service;
	}

	public static Handler getUiHandler(NewsCommentListActivity activity) {
		return activity.mHandler;
	}

	/**
	 * This getter and the five below all return the same base-class handler.
	 */
	public static Handler getHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getRefreshHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getSendHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getCloseHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getListHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static Handler getReplyHandler(NewsCommentListActivity activity) {
		return activity.baseHandler;
	}

	public static void appendComment(NewsCommentListActivity activity, FeedCommentEntity comment) {
		activity.notifyCommentBack(comment);
	}

	/**
	 * Runs refreshFeedInfo, which resets paging to page 1 instead of loading the next page.
	 */
	public static void requestMoreComments(NewsCommentListActivity activity) {
		activity.refreshFeedInfo();
	}

	/**
	 * Passing true flips the sort order and restarts at page 1; false continues from the current
	 * page.
	 */
	public static void reloadComments(NewsCommentListActivity activity, boolean isChangeOrder) {
		activity.getCommentList(isChangeOrder);
	}
}
