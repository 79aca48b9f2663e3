/*
 * Shows the reply thread under one comment, pages replies in from the network, and lets the user
 * post replies, toggle agree on the root comment, insert expressions, and copy or report entries.
 * When the type extra is "3", every request goes through TagDetailDataUtils; otherwise it goes
 * through FeedDataUtils or FeedcommentReplyListService. Network callbacks, the layout listener and
 * clicks mostly post codes to mHandler, and its callback changes the views. The reply target lives
 * in currCommentId and currCommentName, and unsent text is kept per target in commentDraftMap. The
 * isSwitchKeyboard flag decides whether hiding the input restores the target to the root comment.
 * Two static callbacks pass agree and comment results on to whoever registered them.
 */
package com.evmebex.android.moments.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.clickaction.aliaction.DynamicCommentAction;
import com.evmebex.android.clickaction.aliaction.DynamicLikeAction;
import com.evmebex.android.clickaction.aliaction.DynamicUnlikeAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.core.services.FeedcommentReplyListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.services.entitys.FeedCommentRelplyList;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.moments.adapter.FeedCommentListAdapter;
import com.evmebex.android.moments.adapter.FeedCommentRelpyListAdapter;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ReportUtils;
import com.evmebex.android.utils.TagDetailDataUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout.OnRefreshListener;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogueInfoListActivity extends BaseActivity implements OnLayoutChangeListener {
	/**
	 * Listener that receives the intent's position after a successful agree or unagree request on
	 * the root comment.
	 */
	public static interface AgreeOrUnAgreeCallBack{
		void agree(int position);
		void unAgree(int position);

	}
	/**
	 * Static, so a listener set through addAAgreeListener is shared by every instance of this
	 * screen and stays until another call replaces it.
	 */
	private static AgreeOrUnAgreeCallBack sunAgreeCallBack;
	/**
	 * Listener that receives the entity the server returns after a post succeeds, together with
	 * the intent's position.
	 */
	public static interface CommentCallBack{
		void comment(FeedCommentEntity commentEntity,int position);
		
	}
	private static CommentCallBack scommentCallBack;
	private CommonDialog mRemoveDialog;
	/**
	 * Click listener that opens the profile screen of the user it holds; a null user makes the
	 * click do nothing.
	 */
	private class AvatarAndNameClickListener implements OnClickListener {

		private Activity activity;
		private UserInfoBean userInfo;
		
		public AvatarAndNameClickListener(Activity activity,UserInfoBean userInfo){
			this.activity = activity;
			this.userInfo = userInfo;
		}
		
		/**
		 * Lets one listener instance be pointed at a different user without creating a new one.
		 */
		public void setUserInfo(UserInfoBean userInfo){
			this.userInfo = userInfo;
		}

		@Override
		public void onClick(View v) {
			// Guards against a listener built or updated with a null user.
			if (userInfo != null) {
				Intent intent = new Intent(activity, UserInfoActivity.class);
				intent.putExtra("user_id", userInfo.getUser_id());
				intent.putExtra("name", userInfo.getUsername());
				intent.putExtra("avatar",userInfo.getAvatar());
				intent.putExtra("need_finish",false);
				activity.startActivity(intent);
			}
		}
	}
	private AvatarAndNameClickListener avatarAndNameClickListener;
	private EmojiTypeButton btnClassic,btnEvmebex;

	private ViewPager expressionViewpager;

	/**
	 * Screen height in pixels from the application object; keyHeight, keyboardHeight and
	 * isKeyboardShown are all measured against it.
	 */
	private int screenHeight;
	
	private int statusBarHeight;
	private int keyboardHeight;
	/**
	 * Message codes for the callback built in initHandler; network callbacks and the layout
	 * listener post these instead of touching views directly.
	 */
	private  final int MSG_REFRESH_COMPLETE = 1;
	private  final int MSG_SHOW_SOFT_KEYBOARD = 2;
	private  final int MSG_SCROLL_TO_COMMENT = 3;
	private  final int MSG_SCROLL_LISTVIEW = 4;
	private  final int MSG_NOTIFY_EYBOARD_SHOW = 5;
	private  final int MSG_NOTIFY_KEYBOARD_HIDEN = 6;
	private  final int MSG_SHOW_FACE_CONTAINER = 7;
	private  final int MSG_HIDEN_FACE_CONTAINER = 8;
	private  final int MSG_SELF_TOAST_SUCCESS = 10;
	private  final int MSG_SELF_TOAST_FAIL = 11;
	private  final int MSG_NOTIFY_LOADING_FAIL = 12;
	 /**
	  * Request code that onActivityResult answers with an automatic pull refresh when the result
	  * is RESULT_OK.
	  */
	 private final int REQUEST_LIKE_LIST = 1;
	 /**
	  * Upper bound on the input length, enforced only when an expression is inserted from the
	  * grids.
	  */
	 private final int MAX_CONTENT_LENGTH = 140;
	 private Handler mHandler;
	 private PullToRefreshLayout mCommentRefreshLayout;
	 private PullableListView mCommentListView;
	 private FeedCommentRelpyListAdapter mCommentAdapter;
	 private InputMethodManager imm;
	 private PasteEditText et_comment;
	 private ArrayList<FeedCommentEntity> mList;
	 private String feedId;
	 private ImageView btn_set_mode_keyboard;
	 private ImageView btn_set_mode_smile;
	 private RelativeLayout rootLayout;
	 private TextView mSendButton;
	 private ClipboardManager mClipboard;
	 private View menuContent;
	 /**
	  * Set in refreshFeedInfo and cleared by MSG_REFRESH_COMPLETE, so a second refresh is ignored
	  * while one is still running.
	  */
	 private  boolean isRefreshing = false;
	 /**
	  * These start as dp values and onCreate converts each one to pixels in place; read before
	  * onCreate, they hold the raw dp numbers.
	  */
	 private  int padding10 = 10;
	 private  int padding15 = 15;
	 private  int height260 = 260;
	 private  int height44 = 44;
	 private  int size36 = 36;
	 private  int title_size = 44;
	 /**
	  * Replaced in onCreate by the number of avatar slots that fit across the screen; 5 is the
	  * fallback.
	  */
	 private int like_avatar_count = 5;
	 private boolean isInit = false;
	 private RelativeLayout btn_more_char_layout;
	 /**
	  * Id of the root comment from the intent; reply targets fall back to it whenever no other
	  * target is chosen.
	  */
	 private String Comment_id;
	 private String comment_name = "";
	 private String at_comment_id = "";
	 private String at_comment_name = "";
	 /**
	  * Unsent input keyed by reply-target id, so switching targets or hiding the keyboard can
	  * restore text later; created lazily and cleared in onDestroy.
	  */
	 private HashMap<String, String> commentDraftMap;
	 /**
	  * Keyboard threshold, set in onCreate to a third of screenHeight; onLayoutChange treats
	  * larger jumps in the root bottom as the keyboard appearing or disappearing.
	  */
	 private int keyHeight = 0;
	 private MomentItem mMomentItem;
	 /**
	  * From the softMode extra; when true, the first list delivery also opens the keyboard, and
	  * MSG_SHOW_SOFT_KEYBOARD clears it.
	  */
	 private boolean mSoftWareFlag;
	 private int position;
	 private FeedcommentReplyListService mFeedcommentReplyListService;
	 /**
	  * Last page requested; getCommentReplyList increments it before the call and decrements it on
	  * failure, so a retry asks for the same page again.
	  */
	 private int mPage = 0;
	 private RelativeLayout ll_face_container;
	 private List<String> reslistClassic;
	 private List<String> reslistEvmebex;

	 private LinearLayout mLayoutPoints;
	    private ArrayList<ImageView> lstPointOfViewPager;
	    /**
	     * Set whenever the keyboard and expression panel are being swapped or a post is sent; the
	     * hide paths consume it and keep the current reply target instead of resetting it to
	     * Comment_id.
	     */
	    private boolean isSwitchKeyboard = false;
	    private String currCommentId = "";
	    private String currCommentName = "";
	    /**
	     * Agree state of the root comment: "1" after an agree succeeds and "2" after an unagree;
	     * CommentAgree sends an agree only when it is "2".
	     */
	    private String Is_agree = "";
	    /**
	     * "3" switches loading, posting and agreeing to the TagDetailDataUtils services.
	     */
	    private String type = "";
	    private ProgressBar progressBar;
	 /**
	  * Time of the last empty-input toast, used to show that toast at most once every 2000 ms.
	  */
	 private  long mLastTimestamp = 0L;
	    /**
	     * Number of names built for the classic and evmebex expression sets.
	     */
	    private static final int MAX_EMJ_CLASS_COUNT = 35;
	    private static final int MAX_EMJ_COUNT = 16;
	    private ImageView iv_praise;
	    /**
	     * 标题容器
	     */
	    private RelativeLayout titleBox;
	    private LinearLayout bar_bottom;
	    private RelativeLayout mRel_layout;
	    private TextView tv_hint;
	    private String Topic_id = "";
	    /**
	     * The Handler is bound to the looper of the calling thread; onCreate calls it on the main
	     * thread. Other methods call it again only when mHandler is null, which happens after
	     * onDestroy.
	     */
	    private void initHandler() {
	        mHandler = new Handler(new Handler.Callback() {

	            @Override
	            public boolean handleMessage(Message msg) {
	                if (msg != null) {
	                    switch (msg.what) {
	                        // Shows the retry layout with an error text; tapping it reaches
	                        // onClick, which reloads from page 1.
	                        case MSG_NOTIFY_LOADING_FAIL:
	                        	mRel_layout.setVisibility(View.VISIBLE);
	                        	tv_hint.setText(getResources().getString(R.string.a_0244));
	                        	break;
	                        // May arrive twice, from the 8 s timeout and from the response. Each
	                        // delivery only clears the flag and finishes both refresh and
	                        // load-more, so a repeat does no harm.
	                        case MSG_REFRESH_COMPLETE:
	                        	isRefreshing = false;
	                        	// handler is a different object from mHandler; code 7 is posted to
	                        	// it here exactly as after a post completes.
	                        	if(handler!=null){
	                        	handler.sendEmptyMessage(7);
	                        	}
	                            if (mCommentRefreshLayout != null) {
	                                mCommentRefreshLayout.refreshFinishSuccess();
	                                mCommentRefreshLayout.loadmoreFinishSuccess();
	                            }
	                            break;

	                        case MSG_SHOW_SOFT_KEYBOARD:
	                            if (imm != null && et_comment != null) {
	                            	et_comment.requestFocus();
	                                imm.showSoftInput(et_comment, 0);
	                            }
	                            mSoftWareFlag = false;
	                            break;

	                        // Despite its name, this does not scroll. It takes Is_agree from the
	                        // first entry, pushes mList into the adapter, opens the keyboard if
	                        // softMode is pending, refreshes the praise icon and reinstalls the
	                        // adapter's reply listener.
	                        case MSG_SCROLL_TO_COMMENT:
	                        	// The first list entry is treated as the root comment, whose agree
	                        	// flag drives the praise icon.
	                        	if(mList.size()>0 && mList.get(0).getCommentinfo()!=null){
	                        		 Is_agree = mList.get(0).getCommentinfo().getIs_agree();
	                        	}
                                if(mCommentAdapter!=null){
                                	mCommentAdapter.setData(mList);
                                }
	                            	if (mSoftWareFlag) {
	                                mHandler.sendEmptyMessage(MSG_SHOW_SOFT_KEYBOARD);
	                            } 
		                        notifyFeedLikeStatus(Is_agree);
		                        // A new listener is set on every list delivery, so the adapter
		                        // always calls back into this instance.
		                        mCommentAdapter.setmOnRelpyClickListener(new FeedCommentRelpyListAdapter.OnRelpyClickListener() {
		                        	@Override
		                        	public void onRelpyClick(
		                        			FeedCommentInfo mFeedCommentEntity, UserInfoBean userInfo,
		                        			int position) {
		                        		// A reply tap in a row goes through changeComment, the
		                        		// same route as the long-tap-free reply flow.
		                        		changeComment(mFeedCommentEntity, userInfo, position);

		                        	}
		                        	@Override
		                        	public void onLookClick() {
		                        		// Opens the full detail screen for this feed, passing the
		                        		// moment item received in the intent.
		                        		Intent intent = new Intent(DialogueInfoListActivity.this,FeedDetailActivity.class);
		                        		intent.putExtra("notify_feed_message_id",feedId);
		                                intent.putExtra("moment_item_key",mMomentItem);
		                                startActivity(intent);
		                        	}
		                        	@Override
		                        	public void onLookTagClick() {
		                        		// Each extra is added only when its value is non-empty, so
		                        		// the tag screen may receive neither of them.
		                        		Intent intent = new Intent(DialogueInfoListActivity.this,NewsDetailActivity.class);
		                        		if(!StringUtils.isEmptyOrNull(feedId)){
		                        			intent.putExtra("new_id", feedId);
		                        		}
		                        		if(!StringUtils.isEmptyOrNull(Comment_id)){
		                        			intent.putExtra("tag_id", Comment_id);
		                        		}
		                        		startActivity(intent);
		                        	}
		                        });
	                                

	                            break;

	                        case MSG_SCROLL_LISTVIEW:
                                // arg1 is the row position from changeComment; a negative value
                                // means no row, so nothing scrolls.
                                if (msg.arg1 >= 0) {
                                   
                                    if (mCommentListView != null) {
                                    	// Transcript mode is turned off so later data changes do
                                    	// not pull the list back to the bottom and undo this
                                    	// selection.
                                    	mCommentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                                    	mCommentListView.setSelection(msg.arg1);
                                    }
                                }
	                            break;

	                        // Runs when a large shrink of the root layout shows the keyboard: the
	                        // smile button replaces the keyboard button, send replaces praise, and
	                        // the input shows the current target's draft.
	                        case MSG_NOTIFY_EYBOARD_SHOW:                           	
                                if (btn_more_char_layout != null) {
                                    btn_more_char_layout.setVisibility(View.VISIBLE);
                                }
                                if (btn_set_mode_keyboard != null && btn_set_mode_smile != null) {
                                    btn_set_mode_keyboard.setVisibility(View.GONE);
                                    btn_set_mode_smile.setVisibility(View.VISIBLE);
                                }
                                
                                if(mSendButton!=null){
                                    mSendButton.setVisibility(View.VISIBLE);
                                }
                                if(iv_praise!=null){
                                	iv_praise.setVisibility(View.GONE);
                                }
                                if(et_comment!=null){
                                    // With the expression panel closed, non-empty text is saved as
                                    // a draft only when the target is the root comment (Comment_id
                                    // equals currCommentId).
                                    if(ll_face_container==null||ll_face_container.getVisibility()==View.GONE){
								        if(et_comment.getText()!=null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())){
									        if(!StringUtils.isEmptyOrNull(currCommentId)&&!StringUtils.isEmptyOrNull(Comment_id)){
									        	if( Comment_id.equals(currCommentId)){
									        		if(commentDraftMap==null){
                                                        commentDraftMap = new HashMap<String,String>();
                                                    }
									        		commentDraftMap.put(currCommentId, et_comment.getText().toString());
									        	}
									        }
									       
								        }
                                    }
							        // Restores the draft for currCommentId with the cursor at its
							        // end; with no draft, the field is cleared so text typed for
							        // another target does not carry over.
							        if(commentDraftMap!=null&& !StringUtils.isEmptyOrNull(currCommentId)&&commentDraftMap.containsKey(currCommentId) && !StringUtils.isEmptyOrNull(commentDraftMap.get(currCommentId))){
							        	et_comment.setText(commentDraftMap.get(currCommentId));
							        	et_comment.setSelection(commentDraftMap.get(currCommentId).length());
									}else{
                                        et_comment.setText("");
                                    }
							        // The hint names the reply target, e.g. "@" plus
							        // currCommentName, and falls back to the default prompt string
							        // when there is no name.
							        if(!StringUtils.isEmptyOrNull(currCommentName)){
							        	String hint  = "@"+currCommentName;
							        	et_comment.setHint(hint);
							        }else{
							        	 et_comment.setHint(getResources().getString(R.string.a_1228));
							        }
                                }
                                // The keyboard and the expression panel are never shown together,
                                // so the panel is hidden here.
                                if(ll_face_container!=null&&ll_face_container.getVisibility()==View.VISIBLE){
                                	ll_face_container.setVisibility(View.GONE);
                                }
	                            break;
	                        // Runs when the root layout grows back by more than keyHeight, meaning
	                        // the keyboard has gone.
	                        case MSG_NOTIFY_KEYBOARD_HIDEN:
	                            if(mSendButton!=null){
	                                mSendButton.setVisibility(View.GONE);
	                            }
	                            if(iv_praise!=null){
	                            	iv_praise.setVisibility(View.VISIBLE);
	                            }
	                            	if(btn_more_char_layout!=null){
	                            		btn_more_char_layout.setVisibility(View.GONE);
	                            	}
	                            if(et_comment!=null){
	                            	if(commentDraftMap==null){
	                                    commentDraftMap = new HashMap<String,String>();
                                    }
	                            	// Non-empty input is stored as the target's draft and the
	                            	// field is cleared. Empty input removes any stale draft, so an
	                            	// emptied field stays empty next time.
	                            	if(et_comment.getText()!=null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())){
	                            		if(!StringUtils.isEmptyOrNull(currCommentId)){
	                            				commentDraftMap.put(currCommentId, et_comment.getText().toString());
	                            		}
	                            		et_comment.setText("");
					                    // Chooses one of two hint strings: the first when the
					                    // target is the root comment, the second otherwise.
					                    et_comment.setHint(!StringUtils.isEmptyOrNull(Comment_id)&&Comment_id.equals(currCommentId)?getResources().getString(R.string.a_1226):getResources().getString(R.string.a_1228));
	                            	}else{
	                            		if(!StringUtils.isEmptyOrNull(currCommentId)){
		                            		commentDraftMap.remove(currCommentId);
		                            		
		                            	}
	                            		et_comment.setText("");
					                    et_comment.setHint(getResources().getString(R.string.a_1228));
	                            	}
	                            }
	                            	// Consumes the flag. When it is set (the panel is replacing
	                            	// the keyboard, or a post was just sent), the target stays;
	                            	// otherwise replying falls back to the root comment.
	                            	if(isSwitchKeyboard){
	                                	isSwitchKeyboard = false;
	                                }else{
	                                	currCommentId = Comment_id;
	                                	currCommentName = comment_name;
	                                }
	                            break;

	                        // Mirror of the keyboard-show case for the expression panel: the
	                        // keyboard button appears instead of the smile button, and the
	                        // target's draft or an "@name" hint is restored.
	                        case MSG_SHOW_FACE_CONTAINER:
	                            if (ll_face_container != null) {
	                                ll_face_container.setVisibility(View.VISIBLE);
	                            }
	                            if(mSendButton!=null){
	                                mSendButton.setVisibility(View.VISIBLE);
	                            }
	                            if(iv_praise!=null){
	                            	iv_praise.setVisibility(View.GONE);
	                            }
	                            if(btn_more_char_layout!=null){
	                                btn_more_char_layout.setVisibility(View.VISIBLE);
	                            }
	                            if (btn_set_mode_keyboard != null && btn_set_mode_smile != null) {
	                                btn_set_mode_keyboard.setVisibility(View.VISIBLE);
	                                btn_set_mode_smile.setVisibility(View.GONE);
	                            }
	                            if(et_comment!=null){
	                            	if(commentDraftMap!=null&& !StringUtils.isEmptyOrNull(currCommentId) && commentDraftMap.containsKey(currCommentId) && !StringUtils.isEmptyOrNull(commentDraftMap.get(currCommentId))){
	                            		et_comment.setText(commentDraftMap.get(currCommentId));
	                            		et_comment.setSelection(commentDraftMap.get(currCommentId).length());
									}
	                            	else{
	                            		
		                                String hint  = getResources().getString(R.string.a_1228);
			                            if(!StringUtils.isEmptyOrNull(currCommentName)){
			                            	hint  = "@"+currCommentName;
								        }
			                            et_comment.setText("");
			                            et_comment.setHint(hint);
			                            
	                            	} 
				                 
	                            }
	                            break;

	                        case MSG_HIDEN_FACE_CONTAINER:
	                            // Delegates to hideFaceContainerOperation, which is also called
	                            // directly where a message would arrive too late.
	                            hideFaceContainerOperation();
	                            break;
	                        case MSG_SELF_TOAST_SUCCESS:
	                            // Toast text comes from msg.obj; messages sent empty carry no obj
	                            // and show nothing.
	                            if(msg.obj!=null){
	                                ToastUtil.show(DialogueInfoListActivity.this,R.drawable.icon_release_success, msg.obj.toString());
	                            }
	                            break;
	                        case MSG_SELF_TOAST_FAIL:
	                            if(msg.obj!=null){
	                                ToastUtil.show(DialogueInfoListActivity.this,R.drawable.icon_release_failed, msg.obj.toString());
	                            }
	                            break;
	                    }
	                }

	                // Returning false also passes the message to the Handler's own handleMessage,
	                // which is not overridden here and does nothing.
	                return false;
	            }
	        });
	    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // All intent extras are read before setContentView, so the view setup and the first load
        // can use feedId, type and the reply target.
        super.onCreate(savedInstanceState);
        isInit = false;
        initHandler();
        Intent intent = getIntent();
		feedId = intent.getStringExtra("FeedId");
		Comment_id = intent.getStringExtra("Comment_id");
		comment_name = intent.getStringExtra("Comment_name");
		at_comment_id =  intent.getStringExtra("at_Comment_id");
		at_comment_name =  intent.getStringExtra("at_Comment_name");
		Topic_id = intent.getStringExtra("Topic_id");
		// The "at" extras take priority for the first reply target. For example, at_Comment_id
		// "42" with Comment_id "7" starts with target "42"; an empty at id starts with "7".
		if(!StringUtils.isEmptyOrNull(at_comment_id)){
			currCommentId = at_comment_id;
		}else{
			currCommentId = Comment_id;
		}
		if(!StringUtils.isEmptyOrNull(at_comment_name)){
			currCommentName = at_comment_name;
		}else{
			currCommentName = comment_name;
		}
		Is_agree = intent.getStringExtra("Is_agree");
		type = intent.getStringExtra("type");
		// -1 when absent; the value is only forwarded to the static agree and comment callbacks.
		position = intent.getIntExtra("position", -1);
		mMomentItem = (MomentItem) intent.getSerializableExtra("moment_item_key");
		intent.getBooleanExtra("is_notify_feed_message", false);
		mSoftWareFlag = intent.getBooleanExtra("softMode",false);
        // Each field is overwritten with its pixel value, e.g. 10 dp becomes 30 px at density 3.
        padding10 = SysUtils.dip2px(DialogueInfoListActivity.this, padding10);
        padding15 = SysUtils.dip2px(DialogueInfoListActivity.this, padding15);
        height260 = SysUtils.dip2px(DialogueInfoListActivity.this, height260);
        height44 = SysUtils.dip2px(DialogueInfoListActivity.this, height44);
        size36 = SysUtils.dip2px(DialogueInfoListActivity.this, size36);
        title_size = SysUtils.dip2px(DialogueInfoListActivity.this, title_size);
        screenHeight = MyApplication.getInstance().getScreen_height();;
        // For example, a 1920 px screen gives 640, so only layout jumps of more than 640 px count
        // as the keyboard.
        keyHeight = screenHeight / 3;
        // Example at density 3 on a 1080 px wide screen: (1080 - 2*45) / (108 + 30) = 990 / 138 =
        // 7 slots. The fallback to 5 applies only when the width is less than both side paddings.
        like_avatar_count = (MyApplication.getInstance().getScreen_width() - padding15 * 2) / (size36 + padding10);
		if(like_avatar_count<0){
			like_avatar_count = 5;
		}
        // Both services are fetched once here and reused by the keyboard and copy code.
        imm = (InputMethodManager) DialogueInfoListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.activity_feedrelpy_list);
        // The emoji panel starts on tab 1, the evmebex set.
        swiftEmojiContent(1);
        // Sets the praise icon from the intent's agree flag before the list arrives; the first
        // list delivery then overrides it from the first entry.
        notifyFeedLikeStatus(Is_agree);
    }
	 @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        // 只有在window focus的时候才能够获得高度
	        if(hasFocus)
	        {
	            // Only runs once the window has focus. statusBarHeight is the top of the visible
	            // frame, and keyboardHeight is half of what remains after the input, e.g. (1920 -
	            // 72 - 120) / 2 = 864 px. et_comment must already be bound.
	            Rect outRect = new Rect();
	            // 应用区域
	            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
	  
	            // 状态栏的高度
	            statusBarHeight = outRect.top;
	  
	         // 键盘的高度
	            keyboardHeight = (screenHeight-statusBarHeight-et_comment.getHeight())/2;
	           
	        }
	    }
	 /**
	  * Registers this activity as the root layout's listener on every resume, which turns on
	  * keyboard detection in onLayoutChange.
	  */
	 protected void onResume() {
		    super.onResume();
		     
		    rootLayout.addOnLayoutChangeListener(this);
	        isInit = true;
	        // Without softMode the hint is reset to the default prompt; with it, the "@name" hint
	        // set earlier is kept.
	        if(!mSoftWareFlag){
	        	et_comment.setHint(getResources().getString(R.string.a_1228));
	        }
	        
	    }
	@Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom on either side marks the first layout pass and is ignored. Example with
        // keyHeight 640: oldBottom 1920 and bottom 1100 differ by 820, so the keyboard counts as
        // shown.
        if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
		 
            if(mHandler!=null){
            	// If the expression panel was open when the keyboard rose, the flag keeps the
            	// reply target while the panel closes.
            	if(ll_face_container!=null&& ll_face_container.getVisibility()==View.VISIBLE){
                	isSwitchKeyboard = true;
                	hideFaceContainerOperation();
                }
                mHandler.sendEmptyMessage(MSG_NOTIFY_EYBOARD_SHOW);
            }
           
       }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
            // The reverse jump, where the bottom grows by more than keyHeight, means the keyboard
            // closed.
            if(mHandler!=null){
            	mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
            }
        }
    }
	/**
	 * Posts to the UI thread so network callbacks can call it from any thread. "1" selects the
	 * normal icon; any other value, including null or empty, selects the other drawable.
	 */
	private synchronized void notifyFeedLikeStatus(final String isAgree) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(iv_praise!=null){
					if(!TextUtils.isEmpty(isAgree) && isAgree.equals("1")){
						iv_praise.setImageResource(R.drawable.icon_agreewith_normal);
					}else{
						iv_praise.setImageResource(R.drawable.icon_agreewith_pross);
					}
				}
				
			}
		});
	}
	 /**
	  * Closes the expression panel and restores the praise button, saving or removing the draft
	  * like the keyboard-hidden case. It runs synchronously, so callers can rely on the state
	  * straight after the call.
	  */
	 private void hideFaceContainerOperation() {
		 if (ll_face_container != null) {
		        ll_face_container.setVisibility(View.GONE);
		    }
		    if(btn_more_char_layout!=null){
		        btn_more_char_layout.setVisibility(View.GONE);
		    }
		    if(mSendButton!=null){
		        mSendButton.setVisibility(View.GONE);
		    }
		    if(iv_praise!=null){
		       	iv_praise.setVisibility(View.VISIBLE);
		        }
			if(et_comment!=null){
				if(commentDraftMap==null){
                    commentDraftMap = new HashMap<String,String>();
                }
            	if(et_comment.getText()!=null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())){
            		if(!StringUtils.isEmptyOrNull(currCommentId)){
            				commentDraftMap.put(currCommentId, et_comment.getText().toString());
            		}
            		et_comment.setText("");
				    et_comment.setHint(!StringUtils.isEmptyOrNull(Comment_id)&&Comment_id.equals(currCommentId)?getResources().getString(R.string.a_1226):getResources().getString(R.string.a_1228));
            	}else{
            		if(!StringUtils.isEmptyOrNull(currCommentId)){
            			commentDraftMap.remove(currCommentId);
            		}
            		et_comment.setText("");
				    et_comment.setHint(getResources().getString(R.string.a_1228));
            	}
            
            }
			// Same rule as the keyboard-hidden case: a pending switch keeps the target once,
			// otherwise it resets to the root comment.
			if(isSwitchKeyboard){
            	isSwitchKeyboard = false;
            }else{
            	currCommentId = Comment_id;
            	currCommentName = comment_name;
            }
	 }
	    private void getCommentReplyList() {
			
            // Incremented first, so after refreshFeedInfo sets 0 the request asks for page 1, and
            // each load-more asks for the next page.
            mPage ++;
			if(!TextUtils.isEmpty(type) && type.equals("3")){
        		TagDetailDataUtils.getInstance().getTagcommentReplyListService(MyApplication.getInstance().getApplicationContext(), feedId,
        				Comment_id, mPage,new IVolleyRequestResult() {
							
							@Override
							public void onRequestSuccess(boolean isSucc, Object content,
									ErrorMessage errMsg) {
								if(mHandler!=null){
				                  	// Drops any pending 8 s timeout and finishes the refresh now,
				                  	// whatever the outcome.
				                  	mHandler.removeMessages(MSG_REFRESH_COMPLETE);
				                  	mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
				                  }
								hideProgressBar();
								if(isSucc){
									if(content!=null && content instanceof FeedCommentRelplyList){
										FeedCommentRelplyList mFeedCommentRelplyList = (FeedCommentRelplyList)content;
										ArrayList<FeedCommentEntity> listEntities = (ArrayList<FeedCommentEntity>) mFeedCommentRelplyList.getItem_list();
			                            	// Page 1 replaces the list and later pages append. For
			                            	// example, two pages of 20 give 40 entries, and a pull
			                            	// refresh starts again from a fresh list.
			                            	if(mPage == 1){
			                                    mList = new ArrayList<FeedCommentEntity>();
			                            	}
			                            	if(listEntities!=null && listEntities.size()>0){
			                            		if(mList==null){
			                            			mList = new ArrayList<FeedCommentEntity>();
			                            		}
			                                    mList.addAll(listEntities);
			                            	}
				                            if(mHandler!=null){
				                            mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
				                            }
	                            	
									}else{
			                            // A success carrying an unexpected payload rolls the page
			                            // back so the next load-more repeats it.
			                            mPage--;
		                                ToastUtil.show(DialogueInfoListActivity.this,getResources().getString(R.string.a_0646));

									}
								}else{
		                            // A failed request also rolls the page back, and the error
		                            // toast goes through mHandler with its text as obj.
		                            mPage--;
				                    if(mHandler!=null){
				                    	mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0646)).sendToTarget();
				                    }
								}
							}
						});
        		
        	}else{
			// Cancels any request still in flight so only the newest one can deliver into mList.
			if (mFeedcommentReplyListService != null) {
				mFeedcommentReplyListService.cancel();
				mFeedcommentReplyListService = null;
			}
			if (!SysUtils.isNetWorkConnected(DialogueInfoListActivity.this)) {
                ToastUtil.show(DialogueInfoListActivity.this,
						getResources().getString(R.string.a_0210));
                if(mHandler!=null){
                	// Sent without obj, so the handler shows no toast for it; the toast just above
                	// is the one the user sees.
                	mHandler.sendEmptyMessage(MSG_SELF_TOAST_FAIL);
                }
			} else {
                if (mHandler != null) {
                	// Fallback that ends the refresh spinner if no response arrives within 8
                	// seconds.
                	mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE,8000);                  
                }
				if (mFeedcommentReplyListService != null) {
					mFeedcommentReplyListService.cancel();
					mFeedcommentReplyListService = null;
				}
				mFeedcommentReplyListService = new FeedcommentReplyListService(DialogueInfoListActivity.this );
				mFeedcommentReplyListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), feedId,Comment_id,mPage);
				mFeedcommentReplyListService.setCallback(new IVolleyRequestResult() {

					@Override
					public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
		                if(mHandler!=null){
	                    	mHandler.removeMessages(MSG_REFRESH_COMPLETE);
	                    	mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
	                    }
						hideProgressBar();

		            	if(isSucc){
		            		if(content!=null && content instanceof FeedCommentRelplyList){
		            			FeedCommentRelplyList mFeedCommentRelplyList = (FeedCommentRelplyList)content;
		            			if(mFeedCommentRelplyList.getItem_list()!=null && mFeedCommentRelplyList.getItem_list().size()>0
		            					&& mFeedCommentRelplyList.getItem_list().get(0).getCommentinfo()!=null){
		            				// In this branch the agree flag is also taken straight from
		            				// the response's first item, before the list is rebuilt.
		            				Is_agree = mFeedCommentRelplyList.getItem_list().get(0).getCommentinfo().getIs_agree();
		            			}
		                            ArrayList<FeedCommentEntity> listEntities = (ArrayList<FeedCommentEntity>) mFeedCommentRelplyList.getItem_list();
			                            if(mPage == 1){
			                                mList = new ArrayList<FeedCommentEntity>();
			                            }
			                            if(listEntities!=null && listEntities.size()>0){
			                                // Relies on mList existing: initListView creates it,
			                                // and page 1 replaces it.
			                                mList.addAll(listEntities);
			                            }
		                            if(mHandler!=null){
		                            	mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
		                            }
		            		}else{
                                mPage--;
                                ToastUtil.show(DialogueInfoListActivity.this,getResources().getString(R.string.a_0646));                  
                            }
		            	}else{
                            mPage--;
		                    if(mHandler!=null){
		                    	mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0646)).sendToTarget();
		                    }
		            	}
					}
				});
				// Queued through the shared ServiceManager; the callback above runs when it
				// completes.
				ServiceManager.getInstance().addRequest(mFeedcommentReplyListService);
			}
		}
	}
	 /**
	  * Appends the newly posted reply at the end of the list and redraws; a null entity changes
	  * nothing.
	  */
	 private void notifyCommentBack(FeedCommentEntity commentEntity) {
		 if(commentEntity != null ){
				if(mList!=null){
					mList.add(commentEntity);
				}
			 if(mHandler!=null){
	                mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
	            }
			}
		}
	@Override
    protected void onDestroy() {
		// Cancels pending work in the shared helper singletons so their callbacks do not reach
		// this destroyed screen.
		FeedDataUtils.getInstance().cancelList();
		FeedDataUtils.getInstance().cancleFeedReportService();
		MyApplication.getInstance().cleanActivityList();
		TagDetailDataUtils.getInstance().cancleTagCommentService();		
		if(mHandler!=null){
            // Removes every queued message, including delayed timeouts and keyboard toggles,
            // before mHandler is dropped; later callbacks then see a null handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
		if(commentDraftMap!=null){
			commentDraftMap.clear();
			commentDraftMap = null;
		}
		if (mFeedcommentReplyListService != null) {
			mFeedcommentReplyListService.cancel();
			mFeedcommentReplyListService = null;
		}
		isInit = false;
		isRefreshing=false;
		mSoftWareFlag = false;
	    isSwitchKeyboard = false;
	    currCommentName = null;
	    // Resetting the reply state means a late callback cannot restore a target on a destroyed
	    // screen.
	    currCommentId = null;
		if(mCommentListView!=null){
			mCommentListView = null;
		}
		if(mList != null){
            mList.clear();
			mList = null;
		}
		super.onDestroy();
	}
	/**
	 * Starts a reload from page 1 unless one is already running. The argument only decides whether
	 * the progress bar is shown or hidden during the reload.
	 */
	private void refreshFeedInfo(boolean isShowProgress) {
		if (!isRefreshing) {
			if(isShowProgress){
				showProgressBar();
			}else {
				hideProgressBar();
			}
	        isRefreshing = true;
			// Reset to 0 so getCommentReplyList asks for page 1 and rebuilds the list from
			// scratch.
			mPage=0;
			// When offline, the refresh is finished at once, the retry layout is shown and no
			// request is sent.
			if (!SysUtils.isNetWorkConnected(DialogueInfoListActivity.this)) {
                if(mHandler!=null){
                	mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
                }
                mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
				ToastUtil.show(DialogueInfoListActivity.this,getResources().getString(R.string.a_0210));
				hideProgressBar();
			} else {
                // Arms an 8 s timeout once the list view exists; the non-tag request branch arms
                // another one of its own.
                if (mCommentListView != null) {
                    if(mHandler!=null){
                    	mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE,8000);                   
                    }                                                   
                }
				getCommentReplyList();
			}
		}
	}
private void postFeedCommentService(String feedid) {
        
        if (!SysUtils.isNetWorkConnected(DialogueInfoListActivity.this)) {
            ToastUtil.show(DialogueInfoListActivity.this,R.drawable.icon_release_failed, getResources().getString(R.string.a_1239));
        } else {
            long currTimeStamp = System.currentTimeMillis();
            // Only non-blank input is posted; blank or whitespace-only input leads to the
            // throttled toast instead.
            if (et_comment != null && et_comment.getText() != null
                    && !StringUtils.isEmptyOrNull(et_comment.getText().toString().trim())) {
                // If the keyboard is up, the flag keeps the reply target when the keyboard later
                // hides; createComment resets it itself after a success.
                if(isKeyboardShown(rootLayout)){
                    isSwitchKeyboard = true;
                }
                if(ll_face_container!=null&&ll_face_container.getVisibility()==View.VISIBLE){
                    if(mHandler==null){
                        initHandler();
                    }
                    isSwitchKeyboard = true;
                    // The panel hides through a message so its draft handling runs after the
                    // current click.
                    mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
                }
                if(handler!=null){
                    handler.sendEmptyMessage(6);
                }
                // The feedId field is what gets posted, not the method argument; the current input
                // and currCommentId travel with it inside createComment.
                createComment(feedId,null);
            } else if(currTimeStamp - mLastTimestamp >= 2000l){
                ToastUtil.show(DialogueInfoListActivity.this,getResources().getString(R.string.a_0960));    
                currTimeStamp = System.currentTimeMillis();
                mLastTimestamp = currTimeStamp;
            }
            }
}
	   /**
	    * Posts the current input as a reply to currCommentId, through the tag service for type "3"
	    * and the feed service otherwise. On failure the text stays in the field and the keyboard
	    * reopens so the user can resend.
	    */
	   private void createComment(String id,String commentImgs) {
	        if(!TextUtils.isEmpty(type) && type.equals("3")){
	        	// The commentImgs argument is passed through unchanged; the only caller shown
	        	// passes null.
	        	TagDetailDataUtils.getInstance().postTagCommentService(DialogueInfoListActivity.this,id,"",et_comment.getText().toString(),currCommentId,commentImgs,new IVolleyRequestResult() {
					
					@Override
					public void onRequestSuccess(boolean isSucc, Object content,
							ErrorMessage errMsg) {
						// The feed comment service is cancelled after the tag post completes as
						// well.
						FeedDataUtils.getInstance().cancleFeedCommentService();
		                if(handler!=null){
		                    handler.sendEmptyMessage(7);
		                }
		                if (isSucc) {
		                	// View changes are posted to the UI thread because this callback may
		                	// not run on it.
		                	runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(et_comment != null){
			                            et_comment.setText("");
									    et_comment.setHint(getResources().getString(R.string.a_1228));
			                        }
			                        hideSoftInput();
								}
							});
		                    
		                    // The sent draft is removed and the target goes back to the root
		                    // comment, so the next post is not addressed to the old target.
		                    if(commentDraftMap!=null&&!StringUtils.isEmptyOrNull(currCommentId)){
		                    	commentDraftMap.remove(currCommentId);
					        }
				            currCommentId = Comment_id;
                        	currCommentName = comment_name;
		                    // Only an entity payload is appended to the list; other payloads leave
		                    // the list unchanged.
		                    if(content != null && content instanceof FeedCommentEntity){
		                 	   notifyCommentBack((FeedCommentEntity)content);
		                    }
		                            if(mHandler==null){
		                                initHandler();
		                            }
		                            if(scommentCallBack!=null){
		                            	scommentCallBack.comment((FeedCommentEntity)content,position);
		                            }
		                            if(mList!=null && mList.size()>0 && mList.get(0).getCommentinfo()!=null){
		                                FeedCommentInfo commentinfo =  mList.get(0).getCommentinfo();
		            	                int mReplyCount = 0;
		            	                if(commentinfo!=null){
		            	                    mReplyCount = commentinfo.getReply_count();
		            	                }
		                                // The reply count on the root entry grows only below 999.
		                                // For example 998 becomes 999, and 999 stays 999.
		                                if(mReplyCount < 999){
		                                	mList.get(0).getCommentinfo().setReply_count(mReplyCount+1);
		                                    mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
		                                }
		                            }
		                    mHandler.obtainMessage(MSG_SELF_TOAST_SUCCESS,getResources().getString(R.string.a_0721)).sendToTarget();;    
		                } else {             
		                    if(mHandler==null){
		                        initHandler();
		                    }
		                    // After a failure the keyboard reopens 200 ms later, and the server's
		                    // error text is appended to the failure toast.
		                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD,200);
		                    mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0722) + errMsg.getErrorMsg()).sendToTarget();
		                }
		            
		        }
	        });
		
		}else{
			// Records the action through DynamicCommentAction before the request; only the non-tag
			// branch does this.
			DynamicCommentAction action = new DynamicCommentAction(this);
    		action.setParams("1",Topic_id);
    		action.onRecord();
	        FeedDataUtils.getInstance().postFeedCommentService(DialogueInfoListActivity.this,id, et_comment.getText().toString(),currCommentId,commentImgs,
	                new IVolleyRequestResult() {
	                    @Override
	                    public void onRequestSuccess(boolean isSucc, Object content,
	                            ErrorMessage errMsg) {
	                        FeedDataUtils.getInstance().cancleFeedCommentService();
	                        if(handler!=null){
	                            handler.sendEmptyMessage(7);
	                        }
	                        if(isSucc){
	                        	runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if(et_comment != null){
				                            et_comment.setText("");
										    et_comment.setHint(getResources().getString(R.string.a_1228));
				                        }
				                        hideSoftInput();
									}
								});
	                            
	                            if(commentDraftMap!=null&&!StringUtils.isEmptyOrNull(currCommentId)){
			                            	commentDraftMap.remove(currCommentId);
						        }
					            currCommentId = Comment_id;
	                        	currCommentName = comment_name;
	                            if(content != null && content instanceof FeedCommentEntity){
		                 		   notifyCommentBack((FeedCommentEntity)content);
		                        }
	                                    if(mHandler==null){
	                                        initHandler();
	                                    }
	                                    if(scommentCallBack!=null){
	                                    	scommentCallBack.comment((FeedCommentEntity)content,position);
	                                    }
	                                    if(mList!=null && mList.size()>0 && mList.get(0).getCommentinfo()!=null){
	                                        FeedCommentInfo commentinfo =  mList.get(0).getCommentinfo();
		                	                int mReplyCount = 0;
		                	                if(commentinfo!=null){
		                	                    mReplyCount = commentinfo.getReply_count();
		                	                }
	                                        if(mReplyCount < 999){
	                                        	mList.get(0).getCommentinfo().setReply_count(mReplyCount+1);
	                                            mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
	                                        }   
	                                    }
	                            mHandler.obtainMessage(MSG_SELF_TOAST_SUCCESS,getResources().getString(R.string.a_0721)).sendToTarget();;    
	                        } else {             
	                            if(mHandler==null){
	                                initHandler();
	                            }
	                            mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD,200);
	                            mHandler.obtainMessage(MSG_SELF_TOAST_FAIL, getResources().getString(R.string.a_0722) + errMsg.getErrorMsg()).sendToTarget();
	                        }
	                    }
	                });
		}
    }
	/**
	 * Toggles agree on the root comment: an agree request when Is_agree is "2", otherwise an
	 * unagree request, each through the tag or feed service by type. A success updates the first
	 * entry, Is_agree, the icon and the static callback.
	 */
	private void CommentAgree() {
		if(!TextUtils.isEmpty(type) && type.equals("3")){
			if(!TextUtils.isEmpty(Is_agree) && Is_agree.equals("2")){
				TagDetailDataUtils.getInstance().getTagCommentAgreeService(DialogueInfoListActivity.this, feedId, Comment_id, new IVolleyRequestResult() {
					
					@Override
					public void onRequestSuccess(boolean isSucc, Object content,
							ErrorMessage errMsg) {
						if(isSucc){
							// Nothing changes locally unless the list holds a root entry with
							// comment info, even when the request succeeded.
							if(mList != null && mList.size()>0 && mList.get(0).getCommentinfo()!=null ){
								// The count changes only while it is below 999. The entry's agree
								// flag, the screen-level Is_agree and the icon are updated
								// either way.
								mList.get(0).getCommentinfo().setIs_agree("1");
								if(mList.get(0).getCommentinfo().getAgree_count()<999){
									mList.get(0).getCommentinfo().setAgree_count(mList.get(0).getCommentinfo().getAgree_count() + 1);
									mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
								}
								 Is_agree = "1";
								 notifyFeedLikeStatus(mList.get(0).getCommentinfo().getIs_agree());
								 if(sunAgreeCallBack!=null){
									 sunAgreeCallBack.agree(position);
								 }
								 if(mHandler!=null){
									
									mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
								 }
							}
						}else{
							// On failure only the server message is shown; Is_agree stays, so the
							// next tap sends the same request again.
							Toast.makeText(DialogueInfoListActivity.this, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}else{
				TagDetailDataUtils.getInstance().getTagCommentUnAgreeService(DialogueInfoListActivity.this, feedId, Comment_id, new IVolleyRequestResult() {
					
					@Override
					public void onRequestSuccess(boolean isSucc, Object content,
							ErrorMessage errMsg) {
						if(isSucc){
							if(mList != null && mList.size()>0&& mList.get(0).getCommentinfo()!=null){
								if(sunAgreeCallBack!=null){
									sunAgreeCallBack.unAgree(position);
								}
								mList.get(0).getCommentinfo().setIs_agree("2");
								// The decrement is guarded by the same below-999 check, so a count
								// of 999 or more stays as it is.
								if(mList.get(0).getCommentinfo().getAgree_count()<999){
									mList.get(0).getCommentinfo().setAgree_count(mList.get(0).getCommentinfo().getAgree_count() - 1);
									mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
								}
								 Is_agree = "2";
								 notifyFeedLikeStatus(mList.get(0).getCommentinfo().getIs_agree());
								 if(mHandler!=null){
								
									mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
								 }
							}
						}else{
							Toast.makeText(DialogueInfoListActivity.this, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			
		}else{
			if(!TextUtils.isEmpty(Is_agree) && Is_agree.equals("2")){
			DynamicLikeAction action = new DynamicLikeAction(this);
            action.setParams(Topic_id,"1");
            action.onRecord();
			FeedDataUtils.getInstance().getFeedCommentAgreeService(DialogueInfoListActivity.this, feedId, Comment_id, new IVolleyRequestResult() {
				
				@Override
				public void onRequestSuccess(boolean isSucc, Object content,
						ErrorMessage errMsg) {
					if(isSucc){
						// In this branch both the agree flag and the count are updated only below
						// 999, while Is_agree and the icon are set either way. For example, 10
						// becomes 11.
						if(mList != null && mList.size()>0 && mList.get(0).getCommentinfo()!=null ){
							if(mList.get(0).getCommentinfo().getAgree_count()<999){
								mList.get(0).getCommentinfo().setIs_agree("1");
								mList.get(0).getCommentinfo().setAgree_count(mList.get(0).getCommentinfo().getAgree_count() + 1);
								mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
							}
							 Is_agree = "1";
							 notifyFeedLikeStatus(mList.get(0).getCommentinfo().getIs_agree());
							 if(sunAgreeCallBack!=null){
								 sunAgreeCallBack.agree(position);
							 }
							 if(mHandler!=null){
								
								mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
							 }
						}
					}else{
						Toast.makeText(DialogueInfoListActivity.this, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			}else{
			DynamicUnlikeAction action = new DynamicUnlikeAction(this);
            action.setParams(Topic_id,"1");
            action.onRecord();
			// This unagree request is given the application context, unlike the other three, which
			// get the activity.
			FeedDataUtils.getInstance().getFeedCommentUnAgreeService(MyApplication.getInstance().getApplicationContext(), feedId, Comment_id, new IVolleyRequestResult() {
				
				@Override
				public void onRequestSuccess(boolean isSucc, Object content,
						ErrorMessage errMsg) {
					if(isSucc){
						if(mList != null && mList.size()>0&& mList.get(0).getCommentinfo()!=null){
							if(sunAgreeCallBack!=null){
								sunAgreeCallBack.unAgree(position);
							}
							if(mList.get(0).getCommentinfo().getAgree_count()<999){
								mList.get(0).getCommentinfo().setIs_agree("2");
								mList.get(0).getCommentinfo().setAgree_count(mList.get(0).getCommentinfo().getAgree_count() - 1);
								mList.get(0).setCommentinfo(mList.get(0).getCommentinfo());
							}
							 Is_agree = "2";
							 notifyFeedLikeStatus(mList.get(0).getCommentinfo().getIs_agree());
							 if(mHandler!=null){
								
								mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
							 }
						}
					}else{
						Toast.makeText(DialogueInfoListActivity.this, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			}
		} 
	}
	/**
	 * Binds the title bar and progress bar and shows the progress bar until the first load ends
	 * and hides it.
	 */
	@Override
	protected void initData() {
		((TextView)findViewById(R.id.txt_title)).setText(R.string.a_1229);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		ImageView ivLeft = (ImageView)findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        titleBox = (RelativeLayout)findViewById(R.id.title_container);
        bar_bottom = (LinearLayout)findViewById(R.id.bar_bottom);
        showProgressBar();
	}
	public void showProgressBar() {
	        if(progressBar!=null){
	        progressBar.setVisibility(View.VISIBLE);
	        }
	}
	 public void hideProgressBar() {
	        if(progressBar!=null){
	        progressBar.setVisibility(View.GONE);
	        }
	 }
	/**
	 * Binds the input bar, retry layout and expression views, sets up the input listeners, and
	 * then builds the list and the emoji tabs in that order.
	 */
	@Override
	protected void initViews() {
		mRel_layout = (RelativeLayout)findViewById(R.id.mRel_layout);
		tv_hint = (TextView)findViewById(R.id.tv_hint);
		mRel_layout.setOnClickListener(this);
		mSendButton = (TextView) findViewById(R.id.btn_comment_send);
        mSendButton.setOnClickListener(this);
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        btn_more_char_layout = (RelativeLayout) findViewById(R.id.btn_more_char_layout);
        ll_face_container = (RelativeLayout) findViewById(R.id.ll_face_container);
        btnClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        btnEvmebex = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);
        mLayoutPoints = (LinearLayout) findViewById(R.id.layout_points);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        expressionViewpager.setAdapter(null);
        btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btn_set_mode_keyboard.setOnClickListener(this);
        btn_set_mode_smile = (ImageView) findViewById(R.id.btn_set_mode_smile);
        btn_set_mode_smile.setOnClickListener(this);
        et_comment = (PasteEditText) findViewById(R.id.et_comment);
        menuContent = findViewById(R.id.context_menu_content);
        // The keyboard's action key is labelled and made to send, and onEditorAction below turns
        // it into a post.
        et_comment.setImeActionLabel(getResources().getString(R.string.a_0158),
                EditorInfo.IME_ACTION_SEND);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Newlines are replaced with spaces so a comment stays on one line. For example,
                // pressing Enter after "ab" gives "ab " with the cursor at start + count. The
                // setText call runs this watcher again, but the new text has no newline, so it
                // stops there.
                if(str.indexOf("\n")!=-1){
                    et_comment.setText(str.replace("\n", " "));
                    et_comment.setSelection(start + count);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The send action posts only when a feed id is present, and it is consumed
                    // either way.
                    if (!TextUtils.isEmpty(feedId)) {
                        postFeedCommentService(feedId);
                    }
                    handled = true;
                }
                else if (actionId == EditorInfo.IME_NULL) {
                    handled = true;
                }
                return handled;
            }
        });
        et_comment.setOnFocusChangeListener(new OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus empties currCommentId, so draft saving is skipped until a new
                // target is chosen, and a post made before that carries an empty reply id.
                if (!hasFocus) {
                    currCommentId = "";
                }
                
            }
        });

        initListView();
        initEmojiButtons();
	}
	/**
	 * Builds the reply list: a fresh mList, pull and load-more hooks, a footer, an adapter given
	 * the type (or ""), and a long-press menu. It then starts the first load.
	 */
	private void initListView() {
			mCommentRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_content);
			mCommentListView = (PullableListView)findViewById(R.id.feed_comment_listview);
			 mList = new ArrayList<FeedCommentEntity>();
			mCommentRefreshLayout.setPullText(getResources().getString(R.string.a_0718));
			mCommentRefreshLayout.setReleaseText(getResources().getString(R.string.a_0719));
			mCommentRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
			mCommentRefreshLayout
			.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
					// A pull reloads from page 1 without the progress bar; loading more fetches
					// the next page.
					refreshFeedInfo(false);
				}
				@Override
				public void onLoadMore(
		  				PullToRefreshLayout pullToRefreshLayout) {
					getCommentReplyList();
				}
		});
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 iv_praise = (ImageView) findViewById(R.id.iv_praise);
			iv_praise.setOnClickListener(this);
	  View footerView = inflater.inflate(R.layout.row_feed_detail_footview, null);
	  // The footer is added before setAdapter, the order a ListView requires for footers on older
	  // platform releases.
	  mCommentListView.addFooterView(footerView);
	  if (mCommentAdapter == null ) {
		  if(!TextUtils.isEmpty(type)){
				mCommentAdapter = new FeedCommentRelpyListAdapter(this,
                          mList,type);
		  }else{
		  mCommentAdapter = new FeedCommentRelpyListAdapter(this,
                  mList,"");
		  }
		  mCommentListView.setAdapter(mCommentAdapter);
	  }
      mCommentListView.setOnItemLongClickListener(new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Long-tapped entries are tested against the signed-in user's id, ignoring case. The
			// report option is offered only for other users' entries; a missing user id counts as
			// one's own.
			if(mCommentAdapter!=null && position>=0 && mCommentAdapter.getItem(position)!=null){
				FeedCommentEntity commentEntity = (FeedCommentEntity)mCommentAdapter.getItem(position);
				if(commentEntity.getUserinfo()!=null && !StringUtils.isEmptyOrNull(commentEntity.getUserinfo().getUser_id())
						&& !commentEntity.getUserinfo().getUser_id().equalsIgnoreCase(UserInfoUtils.getUserId())){
	                	if(commentEntity.getCommentinfo()!=null){
	                		showCommentMenu(position,commentEntity.getCommentinfo(),false);
	                	}
	            	}else{
	                	if(commentEntity.getCommentinfo()!=null){
	                		showCommentMenu(position,commentEntity.getCommentinfo(),true);
	                	}
	            	}
			}
			// Always consumes the long press, so no normal click follows it.
			return true;
		}
	});
      // mList was just created empty, so the first branch runs: a full reload with the progress
      // bar.
      if(mList.size() == 0){
       	refreshFeedInfo(true);
       }else{
       	mCommentRefreshLayout.autoRefresh();
       }
	  }
	/**
	 * Configures the two emoji tab buttons; each click rebuilds the pager for its set.
	 */
	private void initEmojiButtons() {      
        btnClassic.setIcon(R.drawable.icon_emoticon_jindian);
        btnClassic.setText(getResources().getString(R.string.a_0915));
        btnClassic.setSelected(true);
        btnClassic.setOnClick(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                swiftEmojiContent(0);
                
            }
        });
        btnEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
        btnEvmebex.setText(getResources().getString(R.string.a_0156));
        btnEvmebex.setSelected(false);
        btnEvmebex.setOnClick(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                swiftEmojiContent(1);
                
            }
        });

    }

    /**
     * Highlights the chosen tab, then rebuilds the expression pager and its page dots from
     * scratch. Each name list is built once and reused. Index 0 is the classic set and 1 the
     * evmebex set; other values clear the pager without adding pages.
     */
    private void swiftEmojiContent(int index) {
        if(index==0){
            btnClassic.setSelected(true);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnEvmebex.setSelected(false);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        }else if(index==1){
            btnEvmebex.setSelected(true);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnClassic.setSelected(false);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        }
        
        List<View> views = new ArrayList<View>();
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        // The adapter is cleared and the old dots removed before anything is built, so repeated
        // tab switches never stack pages or dots.
        expressionViewpager.setAdapter(null);
        mLayoutPoints.removeAllViews();
        int page_size = 20;
        int pageNum = 0;

        if (index == 0) {
            if(reslistClassic==null||reslistClassic.size()==0){
                reslistClassic = getExpressionRes(MAX_EMJ_CLASS_COUNT);
            }
                // Example: 35 names at 20 per page give 35 % 20 = 15, so pageNum = 1 + 1 = 2
                // pages, holding names 0-19 and 20-34.
                int lastCount = MAX_EMJ_CLASS_COUNT % page_size;
                
                pageNum = MAX_EMJ_CLASS_COUNT / page_size + (lastCount == 0 ? 0 : 1);
                for (int i = 0; i < pageNum; i++) {
                    View gv = getGridChildView(i,page_size);
                    views.add(gv);
                }
                expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        } else if (index == 1) {
            if(reslistEvmebex==null||reslistEvmebex.size()==0){
                reslistEvmebex = getEvmeBexExpressionRes(MAX_EMJ_COUNT);
            }
            int lastCount = MAX_EMJ_COUNT % page_size;
            
                // The evmebex set has 16 entries and 16 % 20 = 16, so this always yields exactly
                // one page. The full-page count is not added here, so a set larger than 20 would
                // still get only one page.
                pageNum = 0 + (lastCount == 0 ? 0 : 1);
                for (int i = 0; i < pageNum; i++) {
                    View gv = getEvmeBexGridChildView(i, page_size);
                    views.add(gv);
                }
                expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        }
        // One dot per page; the first starts dark. The list is rebuilt here because the page
        // listener below reads it.
        lstPointOfViewPager = new ArrayList<ImageView>();
        for (int i = 0; i < pageNum; i++) {
            ImageView v = new ImageView(DialogueInfoListActivity.this);
            // Each dot is 9 dp square, with a 9 dp left margin as its spacing.
            int size = SysUtils.dip2px(DialogueInfoListActivity.this, 9);
            android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(size, size);
            p.setMargins(size, 0, 0, 0);
            v.setLayoutParams(p);

            if (i == 0) {
                v.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                v.setImageResource(R.drawable.gray_point_bg);
            }
            lstPointOfViewPager.add(v);
            mLayoutPoints.addView(v);
        }
        expressionViewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page during a drag, so the dark dot
                // follows the swipe rather than waiting for it to settle.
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
	 * Builds one page of the classic expression grid.
	 */
	private View getGridChildView(int i, int page_size) {
		// Builds one grid page from a slice of the classic names plus a trailing delete cell. For
		// example, page 1 slices 20 to min(40, 35) = 35, giving 15 expressions and a delete cell,
		// 16 cells in all.
		View view = View.inflate(DialogueInfoListActivity.this, R.layout.emoji_expression_gridview,
				null);
		final ExpandGridView gv = (ExpandGridView) view
				.findViewById(R.id.gridview);

		List<String> list = new ArrayList<String>();
		int count = reslistClassic.size();
		List<String> list1 = reslistClassic.subList(i * page_size,
				(i + 1) * page_size > count ? count : (i + 1) * page_size);
		list.addAll(list1);
		// The last cell of every page is the delete key, handled in the else branch below.
		list.add("delete_expression");
		final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(
				DialogueInfoListActivity.this, 1, list );
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				   
				try {
					// Each cell name is looked up by reflection as a public static field of
					// SmileUtils, so every name built by getExpressionRes and
					// getEvmeBexExpressionRes must exist there as a field. A missing name
					// throws, the catch below swallows it, and the tap does nothing.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmiliUtils这个类
						Class clz = Class
								.forName("com.evmebex.android.chat.utils.SmileUtils");
						Field field = clz.getField(filename);
						// Insertion goes at the cursor when the cursor is inside the text; at the
						// end, or with no selection (-1), the span is appended instead.
						int selectIndex=et_comment.getSelectionStart();
						Spannable spannable = SmileUtils.getSmiledText(
								DialogueInfoListActivity.this, (String) field.get(null));
						Editable edit = et_comment.getEditableText();
						// The limit is checked against the total text length. With 130
						// characters and a 12-character span, 130 + 12 = 142 exceeds 140 and
						// nothing is inserted, wherever the cursor is.
						if(spannable==null||(spannable.length()+edit.length() <= MAX_CONTENT_LENGTH)){
		                    if (selectIndex >= 0
		                            && selectIndex < edit.length()) {
		                        edit.insert(selectIndex, spannable);
		                    } else {
		                        et_comment.append(spannable);
		                    }
		                }
					} else { // 删除文字或者表情

						// Deletion removes a whole bracketed token when one ends right at the
						// cursor and SmileUtils knows it, and one character otherwise. For
						// example, with "hi[ab]" and the cursor at 6, i = 2, so a known "[ab]"
						// leaves "hi" and an unknown one removes only "]".
						if (!TextUtils.isEmpty(et_comment.getText())) {

							int selectionStart = et_comment.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = et_comment.getText().toString()
										.substring(0, selectionStart);
								int i = body.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1 && body.endsWith("]")) {
										CharSequence cs = body.substring(i,
												selectionStart);
										if (SmileUtils.containsKey(cs
												.toString()))
											et_comment.getEditableText().delete(i,
													selectionStart);
										else
											et_comment.getEditableText()
													.delete(selectionStart - 1,
															selectionStart);
									} else {
										et_comment.getEditableText().delete(
												selectionStart - 1,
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
     * Builds one page of the evmebex expression grid.
     */
    private View getEvmeBexGridChildView(int i, int page_size) {
        // The evmebex version of the page builder, with a different layout and ExpressionAdapter.
        // With 16 names, page 0 holds all 16 plus the delete cell, 17 cells in all.
        View view = View.inflate(DialogueInfoListActivity.this, R.layout.emoji_expression_evmebex_gridview,
                null);
        final ExpandGridView gv = (ExpandGridView) view
                .findViewById(R.id.gridview);

        List<String> list = new ArrayList<String>();
        int count = reslistEvmebex.size();
        List<String> list1 = reslistEvmebex.subList(i * page_size,(i * page_size + page_size) > count ? count : (i * page_size + page_size) );
        list.addAll(list1);
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(
                DialogueInfoListActivity.this, 1, list );
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                String filename = expressionAdapter.getItem(position);
                   
                try {
                    // Taps behave exactly as in the classic grid: reflective field lookup,
                    // insertion within the length cap, and deletion by token or by character.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmiliUtils这个类
                        Class clz = Class
                                .forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        int selectIndex=et_comment.getSelectionStart();
                        Spannable spannable = SmileUtils.getSmiledText(
                                DialogueInfoListActivity.this, (String) field.get(null));
                        Editable edit = et_comment.getEditableText();
                        // As in the classic grid, the 140 limit is measured from the text
                        // length plus the inserted span length.
                        if(spannable==null||(spannable.length()+edit.length() <= MAX_CONTENT_LENGTH)){
                            if (selectIndex >= 0
                                    && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                et_comment.append(spannable);
                            }
                        }
                    } else { // 删除文字或者表情

                        if (!TextUtils.isEmpty(et_comment.getText())) {

                            int selectionStart = et_comment.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = et_comment.getText().toString()
                                        .substring(0, selectionStart);
                                int i = body.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1 && body.endsWith("]")) {
                                        CharSequence cs = body.substring(i,
                                                selectionStart);
                                        if (SmileUtils.containsKey(cs
                                                .toString()))
                                            et_comment.getEditableText().delete(i,
                                                    selectionStart);
                                        else
                                            et_comment.getEditableText()
                                                    .delete(selectionStart - 1,
                                                            selectionStart);
                                    } else {
                                        et_comment.getEditableText().delete(
                                                selectionStart - 1,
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
	 * Produces the names "ee_1" to "ee_" plus the count, e.g. ee_1 to ee_35 for 35. These must
	 * match field names in SmileUtils.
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
	  * Produces "lyg_ee1" to "lyg_ee" plus the count, with no underscore before the number, e.g.
	  * lyg_ee1 to lyg_ee16.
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
	 * Shows the overlay menu for a long-tapped entry. Copy puts its text on the clipboard; report,
	 * offered only when isSelf is false, asks for confirmation and then sends a report for the
	 * entry at that position.
	 */
	public void showCommentMenu(final int position,final FeedCommentInfo commentEntity,boolean isSelf) {
		menuContent.setVisibility(View.VISIBLE);
		TextView tvCopy = (TextView) findViewById(R.id.menu_copy);
		TextView tvReport = (TextView) findViewById(R.id.menu_report);
		// The menu views are shared between calls, so report is hidden first and shown again only
		// for other users' entries.
		tvReport.setVisibility(View.GONE);
		tvCopy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entries with null content leave the clipboard and the menu unchanged.
				if(commentEntity.getContent()!=null){
					mClipboard.setText(commentEntity.getContent());
					menuContent.setVisibility(View.GONE);

				}
			}
		});
		if (!isSelf && tvReport != null) {
            tvReport.setVisibility(View.VISIBLE);
			tvReport.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mRemoveDialog = new CommonDialog.Builder(DialogueInfoListActivity.this)
                    .setTitle(getResources().getString(R.string.a_0112))
					.setContent(getResources().getString(R.string.a_0726))
					.setRightButtonInterface(getResources().getString(
							R.string.a_0173), new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mRemoveDialog != null) {
								mRemoveDialog.dismiss();
							}
							// When online, the success toast is shown after the check even if no
							// id was available to report; when offline, only the network toast
							// appears.
							if(SysUtils.isNetWorkConnected(DialogueInfoListActivity.this)){
								if(!StringUtils.isEmptyOrNull(feedId)){
									if(mList.get(position)!=null && mList.get(position).getCommentinfo()!=null){
										if(!StringUtils.isEmptyOrNull(mList.get(position).getCommentinfo().getId())){
											ReportUtils.getInstance().postFeedCommentReportService(DialogueInfoListActivity.this,feedId,mList.get(position).getCommentinfo().getId());
										}
									}
								}
								ToastUtil.show(DialogueInfoListActivity.this, R.drawable.icon_release_success,getResources().getString(R.string.a_0405));
							}else{
								ToastUtil.show(DialogueInfoListActivity.this,getResources().getString(R.string.a_0210));
							}
						}
					})
                        .setLeftButtonInterface(getResources().getString(R.string.a_0160),
							new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mRemoveDialog != null) {
								mRemoveDialog.dismiss();
							}
						}
					}).show();
					menuContent.setVisibility(View.GONE);
				}
			});
		}
		// Tapping the overlay outside the options closes the menu.
		menuContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuContent.setVisibility(View.GONE);
			}
		});
	}
	 
	/**
	 * Switches the reply target to a tapped entry. The current text is saved under the old target
	 * first, and the new target is assigned after that. The keyboard-show message is handled
	 * later, so it restores the new target's draft. Nothing happens while the long-press menu is
	 * open.
	 */
	public void changeComment(FeedCommentInfo mFeedCommentEntity,UserInfoBean userInfo,int position) {
		if (menuContent.getVisibility() == View.VISIBLE) {
            return;
        }
		 if(et_comment != null){
	            et_comment.requestFocus();
	            if(commentDraftMap==null){
	                commentDraftMap = new HashMap<String,String>();
	            }
	            if(et_comment.getText()!=null && !StringUtils.isEmptyOrNull(et_comment.getText().toString())){
	            	if(!StringUtils.isEmptyOrNull(currCommentId)){
	            		commentDraftMap.put(currCommentId, et_comment.getText().toString());
	            	}
	            	et_comment.setText("");
				    et_comment.setHint(!StringUtils.isEmptyOrNull(Comment_id)&&Comment_id.equals(currCommentId)?getResources().getString(R.string.a_1226):getResources().getString(R.string.a_1228));
	            }
	            if (mHandler != null) {
	            	// With the keyboard already up, only the input bar state is refreshed;
	            	// otherwise the panel is closed and the keyboard is asked to open.
	            	if(isKeyboardShown(rootLayout)){
	            		mHandler.sendEmptyMessage(MSG_NOTIFY_EYBOARD_SHOW); 
	                }else{
	                	 if(ll_face_container!=null && ll_face_container.getVisibility()==View.VISIBLE){
	                         ll_face_container.setVisibility(View.GONE);
	                     }
	                    mHandler.sendEmptyMessage(MSG_SHOW_SOFT_KEYBOARD);
	                }
	            
	            }
	        }
		 if(mFeedCommentEntity!=null){
			 currCommentId = mFeedCommentEntity.getId();
			 if(userInfo!=null){
				 currCommentName = userInfo.getUsername();
			 }
			 // Used only for the hint, where a missing user or name gives a bare "@".
			 String s = userInfo == null || userInfo.getUsername() == null ? "" : userInfo.getUsername();
			 if(et_comment!=null){
			 et_comment.setHint("@"+s);
			 }
			 if(mHandler==null){
				 initHandler();
			 }
			 final Message message = new Message();
	            message.what = MSG_SCROLL_LISTVIEW;
	            message.arg1 = position;
	            // The scroll to the tapped row waits 300 ms so it runs after the keyboard has
	            // resized the list.
	            mHandler.sendMessageDelayed(message,300);
		 }else{
			 // A null entity falls back to replying to the root comment with the default prompt.
			 currCommentId = Comment_id;
			 if(et_comment!=null){
				 et_comment.setHint(R.string.a_1228);
			 }
		 }
	}
	@Override
	public void onBackPressed() {
		// Back closes the long-press menu first, then the expression panel, and only then leaves
		// the screen.
		if (menuContent.getVisibility() == View.VISIBLE) {
			menuContent.setVisibility(View.GONE);
		}else if(ll_face_container.getVisibility() == View.VISIBLE){
            if(mHandler!=null){
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
            }
            if(mSendButton!=null){
                mSendButton.setVisibility(View.GONE);
            }
            if(iv_praise!=null){
               	iv_praise.setVisibility(View.VISIBLE);
                }
		}else{
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for REQUEST_LIKE_LIST triggers a refresh; all other results pass
		// straight to the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIKE_LIST:
				mCommentRefreshLayout.autoRefresh();
				break;
			
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag keeps the reply target while the panel hides. The keyboard opens 200 ms later,
		// after the panel is gone.
		case R.id.btn_set_mode_keyboard:
			isSwitchKeyboard = true;
			if(mHandler==null){
                initHandler();
            }
			hideFaceContainerOperation();
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD,200);
			break;

		case R.id.btn_set_mode_smile:
			// The flag stops the keyboard-hidden message from resetting the target when the
			// keyboard closes, and the panel appears 200 ms later.
			isSwitchKeyboard = true;
			hideSoftInput();
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_FACE_CONTAINER,200);
			break;
		case R.id.mRel_layout:
			// The retry layout reloads from page 1 with the progress bar and hides itself.
			mPage = 0;
        	refreshFeedInfo(true);
        	mRel_layout.setVisibility(View.GONE);
        	break;
		case R.id.btn_comment_send:
			if (!StringUtils.isEmptyOrNull(feedId)) {
				postFeedCommentService(feedId);
			}
			break;
		case R.id.iv_praise:
			// Agree is toggled only when a feed id is present, and the icon pulses whether or not
			// the request succeeds.
			if (!StringUtils.isEmptyOrNull(feedId)) {
				showScaleAnimation(iv_praise);
				CommentAgree();
			}
			break;
		case R.id.iv_title_left:
			finish();
			break;
		// Focuses the input and opens the keyboard through mHandler, if it still exists.
		case R.id.btn_comment:
			et_comment.requestFocus();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_SOFT_KEYBOARD);
            }
			break;
		default:
			break;
		}
	}
	 @Override
	    protected void onPause() {
		    // An open expression panel is closed through a message, so its draft is saved when the
		    // screen is paused.
		    if(ll_face_container!=null&&ll_face_container.getVisibility()==View.VISIBLE){
                if(mHandler!=null){
                    mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
                }
            }
	        super.onPause();
	    }
	/**
	 * Grows the view to 1.4 times its size around its centre over 300 ms, then reverses once, 600
	 * ms in total.
	 */
	private void showScaleAnimation(ImageView imageView) {
        ScaleAnimation animationOut = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationOut.setDuration(300);
        animationOut.setRepeatCount(1);
        animationOut.setRepeatMode(Animation.REVERSE);
        animationOut.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(animationOut);
    }
	 /**
	  * Reports a keyboard when more than 150 px of screenHeight lies below the visible frame. For
	  * example, 1920 - 1100 = 820 gives true, and 1920 - 1850 = 70 gives false.
	  */
	 private boolean isKeyboardShown(View rootView) {
	       
	        final int softKeyboardHeight = 150;
	  
	        Rect r = new Rect();
	        
	        //r will be populated with the coordinates of your view that area still visible.
	        rootView.getWindowVisibleDisplayFrame(r);
	        
	        int heightDiff = screenHeight - r.bottom;
	  
	        if (heightDiff > softKeyboardHeight ) { // if more than 150 pixels, its probably a keyboard...
	            return true;
	        }
	        return false;
	    }
	   /**
	    * Replaces any previously stored agree listener; the reference is static, so it outlives
	    * this screen.
	    */
	   public static void addAAgreeListener(AgreeOrUnAgreeCallBack unAgreeCallBack){
		   sunAgreeCallBack = unAgreeCallBack;
		   
	    }
	   /**
	    * Replaces any previously stored comment listener; like the agree listener, it is held
	    * statically.
	    */
	   public static void addCommentListener(CommentCallBack commentCallBack){
		   scommentCallBack = commentCallBack;
		   
	    }
	   
	   /**
	    * Looks up the adapter entry at position and forwards its comment and user to the main
	    * changeComment; the position must be a valid adapter index.
	    */
	   public void changeComment(int position) {
		   FeedCommentEntity data = (FeedCommentEntity)mCommentAdapter.getItem(position);
		   UserInfoBean userInfo = data.getUserinfo();
		   FeedCommentInfo mFeedCommentEntity = data.getCommentinfo();

			changeComment(mFeedCommentEntity,userInfo, position);
		}
	
}
