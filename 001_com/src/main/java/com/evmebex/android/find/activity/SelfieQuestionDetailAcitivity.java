/*
 * Shows the detail screen for one selfie question, identified by the "id" extra: a header with the
 * asker, picture, view and reply counts and the three answer choices, then a pull-to-refresh list
 * of replies. Pulling down calls publishDetailService, which clears the shared reply list, fetches
 * page one and the header data, and posts MSG_NOTIFY_HEAD. Loading more calls refreshQuestionList,
 * which asks for the next page using the timestamp from the last response and posts
 * MSG_NOTIFY_ADAPTER. Network callbacks never touch views directly; they send messages to
 * mHandler, whose callback updates the UI. The title bar's right icon opens a delete flow, and
 * adapter callbacks open profiles, pictures or a chat.
 */
package com.evmebex.android.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.common.entity.SelfieHighlightClickTextEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.SelfieQuestionDeleteService;
import com.evmebex.android.core.services.SelfieQuestionDetailDiscussService;
import com.evmebex.android.core.services.SelfieQuestionDetailService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.AnswerEntity;
import com.evmebex.android.core.services.entitys.QuestioninfoEntity;
import com.evmebex.android.core.services.entitys.ReplyInfoEntity;
import com.evmebex.android.core.services.entitys.SelfieAnswerListEntity;
import com.evmebex.android.core.services.entitys.SelfieQuestionDetailEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventQuestionRepley;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.find.activity.adapter.SelfieQuestionDetailAdapter;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

// 具体问题详情

public class SelfieQuestionDetailAcitivity extends BaseActivity implements SelfieQuestionDetailAdapter.OnAddClickListener {
	private TextView txtTitle;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Message codes handled by mHandler's callback; REQUEST_LOADING_FAIL shows the retry layout
	 * instead of the list.
	 */
	private final int MSG_NOTIFY_HEAD = 1;
	private final int MSG_TOAST = 2;
	private final int MSG_NOTIFY_ADAPTER = 3;
	private final int MSG_NOTIFY_REQUEST_FINISH = 4;
	private final int REQUEST_LOADING_FAIL = 8;
	/**
	 * Created in initHandler and set to null in finishData, which is why every sender checks it
	 * for null first.
	 */
	private Handler mHandler;
	private PullableListView listQuestionDetail;
	private SelfieQuestionDetailAdapter mSelfieQuestionDetailAdapter;
	private SelfieQuestionDetailService mQuestionDetailService;
	private SelfieQuestionDetailDiscussService mQuestionDetailDiscussService;
	/**
	 * Holds the most recent response, from either the page-one request or a load-more request; its
	 * summary timestamp is reused for the next page request.
	 */
	private SelfieQuestionDetailEntity mSelfieQuestionDetailEntity;
	private String mQuestionId="";
	/**
	 * Page number of the last requested reply page; reset to 1 on pull-down and raised by one for
	 * each load-more.
	 */
	private int mPage = 1;
	private String mTimestamp = "";
	/**
	 * One list instance is handed to the adapter and then mutated in place, so each page is
	 * appended to the same list before the adapter is notified.
	 */
	private ArrayList<SelfieAnswerListEntity> mSelfieAnswerListEntity = null;
	private QuestioninfoEntity mQuestioninfoEntity = null;
	private CircleImageView iv_user_avatar;
	private TextView txt_user_name;
	private LinearLayout layout_game_icons;
	private TextView txt_look;
	private TextView tv_chooseinfo;
	private ImageView image_pic;
	private ImageView image_choose1, image_choose2, image_choose3;
	private TextView tv_questioninfo1, tv_questioninfo2, tv_questioninfo3;
	private TextView tv_anawernum;
	/**
	 * Retry layout shown when loading fails; tapping it reloads page one and hides it again.
	 */
	private RelativeLayout mRel_layout;
	private TextView tv_hint;
	private SelfieQuestionDeleteService mSelfieQuestionDeleteService;
	private CommonListDialog mCommonListDialog;
	private CommonDialog mCommonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfiequestion_detail);
	}

	/**
	 * Runs on the thread that creates it, so the service callbacks can send messages from anywhere
	 * and the view updates still run here.
	 */
	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (null!=msg) {
					switch (msg.what) {
					// There is no break here, so a header update also falls through into the
					// adapter binding below and the reply list is refreshed with it.
					case MSG_NOTIFY_HEAD:
						setShowHead();
					case MSG_NOTIFY_ADAPTER:
						// The adapter is created on the first bind only; later binds reuse it and
						// just pass it the same list again.
						if (mSelfieQuestionDetailAdapter == null) {
							mSelfieQuestionDetailAdapter = new SelfieQuestionDetailAdapter(SelfieQuestionDetailAcitivity.this, listQuestionDetail, mSelfieAnswerListEntity);
							listQuestionDetail.setAdapter(mSelfieQuestionDetailAdapter);
						}
						mSelfieQuestionDetailAdapter.setData(mSelfieAnswerListEntity);
						mSelfieQuestionDetailAdapter.setOnAddClick(SelfieQuestionDetailAcitivity.this);
						break;
					case MSG_TOAST:
						// A toast appears only when the message carries an obj; a bare
						// sendEmptyMessage(MSG_TOAST) sets no obj.
						if (null!=msg.obj) {
							ToastUtil.show(SelfieQuestionDetailAcitivity.this, msg.obj.toString());
						}
						break;
					// Ends both the pull-down and the load-more animations, whichever is active,
					// so one message serves both request types.
					case MSG_NOTIFY_REQUEST_FINISH:
						if (refreshLayout != null) {
							refreshLayout.refreshFinishSuccess();
							refreshLayout.loadmoreFinishSuccess();
						}
						break;
					case REQUEST_LOADING_FAIL:
						mRel_layout.setVisibility(View.VISIBLE);
						tv_hint.setText(getResources().getString(R.string.a_0244));
						break;
					}
				}
				

				// Returning false lets the Handler's own handleMessage run too, after this
				// callback.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		// The handler is set up first so that requests started later have a target for their
		// results.
		initHandler();
		mSelfieAnswerListEntity = new ArrayList<SelfieAnswerListEntity>();
		mQuestionId = getIntent().getStringExtra("id");
		// Without a question id nothing can be loaded, so the screen closes right away.
		if (StringUtils.isEmptyOrNull(mQuestionId)) {
			this.finish();
		} else {
			// Marks this question's message as seen by taking its id out of the list kept by
			// SelfieQuestionUtils; the same call runs after a delete and on a reply event.
			SelfieQuestionUtils.removeQuestionMessageIdIntoList(mQuestionId);
			txtTitle = (TextView) findViewById(R.id.txt_title);
			txtTitle.setText(getResources().getString(R.string.a_0848));
			txtTitle.setOnClickListener(this);
			ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
			ivLeft.setVisibility(View.VISIBLE);
			ivLeft.setOnClickListener(this);

			ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
			ivRight.setImageResource(R.drawable.icon_selfequesetiontop_right);
			ivRight.setVisibility(View.VISIBLE);
			ivRight.setOnClickListener(this);
		}

	}

	@Override
	protected void initViews() {
		mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
		mRel_layout.setOnClickListener(this);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		listQuestionDetail = (PullableListView) findViewById(R.id.list_QuestionDetail);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
		refreshLayout.setPullText(getResources().getString(R.string.a_0348));
		refreshLayout.setReleaseText(getResources().getString(R.string.a_0349));
		refreshLayout.setRefreshingText(getResources().getString(R.string.a_0350));
		refreshLayout.setOnRefreshListener(onRefreshListener);

		// The header is inflated from the application context and added to the list, so it scrolls
		// with the replies; its child views are looked up once and kept in fields.
		LayoutInflater mInflater = (LayoutInflater) MyApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = mInflater.inflate(R.layout.view_selfiequestion_header, null);
		listQuestionDetail.addHeaderView(headerView);
		iv_user_avatar = (CircleImageView) headerView.findViewById(R.id.iv_user_avatar);
		txt_user_name = (TextView) headerView.findViewById(R.id.txt_user_name);
		layout_game_icons = (LinearLayout) headerView.findViewById(R.id.layout_game_icons);
		txt_look = (TextView) headerView.findViewById(R.id.txt_look);
		tv_chooseinfo = (TextView) headerView.findViewById(R.id.tv_chooseinfo);
		image_pic = (ImageView) headerView.findViewById(R.id.image_pic);
		image_choose1 = (ImageView) headerView.findViewById(R.id.image_choose1);
		image_choose2 = (ImageView) headerView.findViewById(R.id.image_choose2);
		image_choose3 = (ImageView) headerView.findViewById(R.id.image_choose3);

		tv_questioninfo1 = (TextView) headerView.findViewById(R.id.tv_questioninfo1);
		tv_questioninfo2 = (TextView) headerView.findViewById(R.id.tv_questioninfo2);
		tv_questioninfo3 = (TextView) headerView.findViewById(R.id.tv_questioninfo3);
		tv_anawernum = (TextView) headerView.findViewById(R.id.tv_anawernum);

		iv_user_avatar.setOnClickListener(this);
		txt_user_name.setOnClickListener(this);

		// Starts a pull-down refresh by code, which goes through onRefreshListener and loads page
		// one without a gesture from the user.
		refreshLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mRel_layout:
			// The retry layout does nothing while the question id is empty.
			if (!TextUtils.isEmpty(mQuestionId)) {
				publishDetailService(mQuestionId);
				mRel_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_user_avatar:
		case R.id.txt_user_name:
			Intent mIntent = new Intent(this, UserInfoActivity.class);
			// Opens a profile using the ids from UserInfoUtils and CardUtils, the same user id
			// that is sent with every request here.
			mIntent.putExtra("user_id", UserInfoUtils.getUserId());
			mIntent.putExtra("name", UserInfoUtils.getmNickName());
			mIntent.putExtra("avatar", CardUtils.getmAvatar());
			mIntent.putExtra("need_finish", false);
			startActivity(mIntent);
			break;
		case R.id.txt_title:
			// Tapping the title scrolls the list back to its first item, which is the header.
			listQuestionDetail.setSelection(0);
			break;
		case R.id.iv_title_left:
			this.finish();
			break;
		case R.id.iv_title_right:
			showDeleteDialog();
			break;
		}

	}

	/**
	 * Cancels any delete still in flight before starting a new one, so only one delete callback
	 * can arrive.
	 */
	private void deleteSelfieQuestion() {
		if (null != mSelfieQuestionDeleteService) {
			mSelfieQuestionDeleteService.cancel();
			mSelfieQuestionDeleteService = null;
		}
		if(null!=baseHandler){
			// 显示加载框
			baseHandler.sendEmptyMessage(6);
		}
		if (!TextUtils.isEmpty(mQuestionId)) {
			mSelfieQuestionDeleteService = new SelfieQuestionDeleteService(this);
		}
		// The service is created only when mQuestionId is set; this call relies on it being
		// non-null.
		mSelfieQuestionDeleteService.setParams(UserInfoUtils.getUserId(),UserInfoUtils.getToken(),mQuestionId);
		mSelfieQuestionDeleteService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
				if(null!=baseHandler){
					// 关闭加载框
					baseHandler.sendEmptyMessage(7);
				}
				// On success the question is also removed from the SelfieQuestionUtils list and
				// the screen closes; on failure the screen stays open.
				if (isSucc) {
					SelfieQuestionUtils.removeQuestionMessageIdIntoList(mQuestionId);
					if(null!=mHandler){
						mHandler.sendEmptyMessage(MSG_TOAST);
						//删除成功，关闭界面
						SelfieQuestionDetailAcitivity.this.finish();
					}
				}else {
					mHandler.sendEmptyMessage(MSG_TOAST);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mSelfieQuestionDeleteService);
	}

	/**
	 * @param questionId
	 *            问题id
	 * 
	 */
	public void publishDetailService(String questionId) {
		// When offline, shows the retry layout and stops the refresh animation, then returns
		// without sending a request.
		if (!SysUtils.isNetWorkConnected(this)) {
			if (null!=mHandler) {
				mHandler.sendEmptyMessage(REQUEST_LOADING_FAIL);
				mHandler.sendEmptyMessage(MSG_NOTIFY_REQUEST_FINISH);
			}
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			return;
		}
		if (null != mQuestionDetailService) {
			mQuestionDetailService.cancel();
			mQuestionDetailService = null;
		}

		// The list is cleared before the request, so a pull-down replaces the replies instead of
		// adding to them.
		if (null != mSelfieAnswerListEntity) {
			mSelfieAnswerListEntity.clear();
		}

		if (!TextUtils.isEmpty(questionId)) {
			mQuestionDetailService = new SelfieQuestionDetailService(this);
		}
		mQuestionDetailService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), questionId);

		mQuestionDetailService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
				if(null!=mHandler){
					// The refresh animation ends as soon as any response arrives, whether it
					// succeeded or failed.
					mHandler.sendEmptyMessage(MSG_NOTIFY_REQUEST_FINISH);
				}
				if (isSucc) {
					// The content must be a SelfieQuestionDetailEntity; any other type is ignored
					// and leaves the header unchanged.
					if (null != content && content instanceof SelfieQuestionDetailEntity) {
						mSelfieQuestionDetailEntity = (SelfieQuestionDetailEntity) content;
						if (null == mSelfieAnswerListEntity) {
							mSelfieAnswerListEntity = new ArrayList<SelfieAnswerListEntity>();
						}
						// Page one's replies go into the shared list; MSG_NOTIFY_HEAD then fills
						// the header and, by falling through, binds the list.
						mSelfieAnswerListEntity.addAll(mSelfieQuestionDetailEntity.getList());
						if (null != mHandler) {
							mHandler.sendEmptyMessage(MSG_NOTIFY_HEAD);
						}
					}
				} else {
					if(null!=mHandler){
						mHandler.sendEmptyMessage(MSG_TOAST);
					}
				}
			}
		});
		ServiceManager.getInstance().addRequest(mQuestionDetailService);
	}

	/**
	 * Fills the header from the cached user info and the question info of the last response; the
	 * avatar, name, game icons, picture and gender badge are set only when the cache has that
	 * user.
	 */
	private void setShowHead() {
		if (null != mSelfieQuestionDetailEntity) {
			mQuestioninfoEntity = mSelfieQuestionDetailEntity.getQuestioninfo();
			V2UserInfo mV2UserInfo = UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(UserInfoUtils.getUserId());
			if (null != mV2UserInfo) {
				ImageLoaderUtils.getInstance().load(mV2UserInfo.getAvatar(), iv_user_avatar,R.drawable.img_default_avatar,R.drawable.img_default_avatar);
				txt_user_name.setText(mV2UserInfo.getUsername());
				showGameIcons(layout_game_icons, mV2UserInfo.getGame_icons());
				ImageLoaderUtils.getInstance().load(mQuestioninfoEntity.getPic(), image_pic,R.drawable.img_ketai_default,R.drawable.img_ketai_default); //显示图片
				// A gender of 1 draws the man badge and 2 the lady badge; any other value leaves
				// the corner icon as it was.
				if(1 == mV2UserInfo.getGender()){
					iv_user_avatar.setCornerIcon(R.drawable.icon_list_man);
				}else if(2 == mV2UserInfo.getGender()){
					iv_user_avatar.setCornerIcon(R.drawable.icon_list_lady);
				}
			}
			String infoMsg = getResources().getString(R.string.a_0025);
			// The question text is put into the a_0025 format string.
			infoMsg = String.format(infoMsg, mQuestioninfoEntity.getContent());
			tv_chooseinfo.setText(infoMsg);

			// The counts arrive as strings, and only the exact string "0" hides the view. For
			// example, "3" shows the a_0026 text formatted with 3.
			if (!("0").equals(mQuestioninfoEntity.getTotal_reply())) {
				String inMsg = getResources().getString(R.string.a_0026);
				inMsg = String.format(inMsg, mQuestioninfoEntity.getTotal_reply());
				tv_anawernum.setText(inMsg);
				tv_anawernum.setVisibility(View.VISIBLE);
			} else {
				tv_anawernum.setVisibility(View.GONE);
			}

			if (!("0").equals(mQuestioninfoEntity.getViews())) {
				String inMsg = getResources().getString(R.string.a_0028);
				inMsg = String.format(inMsg, mQuestioninfoEntity.getViews());
				txt_look.setText(inMsg);
				txt_look.setVisibility(View.VISIBLE);
			} else {
				txt_look.setVisibility(View.GONE);
			}

			// Answer choices are drawn only when the question has at least one answer.
			if (null != mQuestioninfoEntity.getAnswer() && mQuestioninfoEntity.getAnswer().size() > 0) {
				setQuestionInfo(mQuestioninfoEntity.getAnswer());
			}
		}
	}

	/**
	 * Rebuilds the icon row from scratch each time, so repeated header updates do not stack icons.
	 * It is passed the icon layout itself, which findViewById matches by its own id.
	 */
	private void showGameIcons(View convertView, ArrayList<String> game_icons) {
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
		if (null != linearLayout) {
			linearLayout.removeAllViews();
			if (null != game_icons && game_icons.size() > 0) {
				for (String game_icon : game_icons) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each icon is 11dp square with a 5dp left margin and is centred vertically;
					// dip2px turns dp into pixels for this screen.
					layoutParams.width = SysUtils.dip2px(this, 11);
					layoutParams.height = SysUtils.dip2px(this, 11);
					layoutParams.leftMargin = SysUtils.dip2px(this, 5);
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
					imageView.setLayoutParams(layoutParams);
					ImageLoaderUtils.getInstance().load(game_icon, imageView, 0, 0);
					linearLayout.addView(imageView);
				}
			}
		}
	}

	/**
	 * Marks as correct the first of the three answers whose getT() is "r" and marks the other two
	 * wrong. It reads indexes 0, 1 and 2, so it needs at least three entries; if none is "r", the
	 * views are not changed.
	 */
	private void setQuestionInfo(ArrayList<AnswerEntity> mAnswer) {
		if ("r".equals(mAnswer.get(0).getT())) {
			image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
			tv_questioninfo1.setText(mAnswer.get(0).getTitle());
			image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo2.setText(mAnswer.get(1).getTitle());
			image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo3.setText(mAnswer.get(2).getTitle());
		} else if ("r".equals(mAnswer.get(1).getT())) {
			image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo1.setText(mAnswer.get(0).getTitle());
			image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
			tv_questioninfo2.setText(mAnswer.get(1).getTitle());
			image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo3.setText(mAnswer.get(2).getTitle());
		} else if ("r".equals(mAnswer.get(2).getT())) {
			image_choose1.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo1.setText(mAnswer.get(0).getTitle());
			image_choose2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_wrong));
			tv_questioninfo2.setText(mAnswer.get(1).getTitle());
			image_choose3.setImageDrawable(getResources().getDrawable(R.drawable.icon_selfequestion_choose_right));
			tv_questioninfo3.setText(mAnswer.get(2).getTitle());
		}

	}
	/**
	 * Pull-down starts again from page one and cancels any load-more still running, so an older
	 * page cannot be appended after the reset.
	 */
	private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			if (mSelfieAnswerListEntity != null) {
				mSelfieAnswerListEntity = new ArrayList<SelfieAnswerListEntity>();
			}
			mSelfieAnswerListEntity.clear();
			if (null != mQuestionDetailDiscussService) {
				mQuestionDetailDiscussService.cancel();
				mQuestionDetailDiscussService = null;
			}
			mPage = 1;
			publishDetailService(mQuestionId);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			refreshQuestionList();

		}
	};

	/**
	 * Loads the next page of replies and appends it to the shared list.
	 */
	private void refreshQuestionList() {
		if (null != mQuestionDetailDiscussService) {
			mQuestionDetailDiscussService.cancel();
			mQuestionDetailDiscussService = null;
		}
		if (!SysUtils.isNetWorkConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.a_0210));
			if (null!=mHandler) {
				mHandler.sendEmptyMessage(REQUEST_LOADING_FAIL);
				mHandler.sendEmptyMessage(MSG_NOTIFY_REQUEST_FINISH);
			}
			return;
		}
		if (null!=mHandler) {
			// A delayed finish message ends the load-more animation after 8000 ms if no response
			// has ended it first.
			mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_REQUEST_FINISH, 8000);
		}
		// The page is raised before the request and lowered again on failure or an unexpected
		// content type. For example, page 2 is sent, it fails, and mPage goes back to 1, so the
		// next load-more asks for page 2 again.
		mPage++;

		if (null != mQuestionDetailDiscussService) {
			mQuestionDetailDiscussService.cancel();
			mQuestionDetailDiscussService = null;
		}

		// The timestamp from the previous response's summary is sent with the page number; if
		// there is no summary, the last known value is kept.
		if (null != mSelfieQuestionDetailEntity && null != mSelfieQuestionDetailEntity.getSummary()) {
			mTimestamp = mSelfieQuestionDetailEntity.getSummary().getTimestamp();
		}

		mQuestionDetailDiscussService = new SelfieQuestionDetailDiscussService(this);
		mQuestionDetailDiscussService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, mTimestamp, mQuestionId);
		mQuestionDetailDiscussService.setCallback(new IVolleyRequestResult() {

			@Override
			public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
				if(null!=mHandler){
					mHandler.sendEmptyMessage(MSG_NOTIFY_REQUEST_FINISH);
				}
				if (isSucc) {
					if (null != content && content instanceof SelfieQuestionDetailEntity) {
						mSelfieQuestionDetailEntity = (SelfieQuestionDetailEntity) content;
						ArrayList<SelfieAnswerListEntity> listEntities = mSelfieQuestionDetailEntity.getList();
						// An empty or null page adds nothing, but the adapter is still notified.
						if (null != listEntities && listEntities.size() > 0) {
							mSelfieAnswerListEntity.addAll(listEntities);
						}
						if (null != mHandler) {
							mHandler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
						}
					} else {
						mPage--;
					}
				} else {
					mPage--;
					if(null!=mHandler){
						mHandler.sendEmptyMessage(MSG_TOAST);
					}
				}

			}
		});
		ServiceManager.getInstance().addRequest(mQuestionDetailDiscussService);

	}

	@Override
	protected void onDestroy() {
		// Cleanup runs before the superclass's onDestroy.
		finishData();
		super.onDestroy();
	}

	/**
	 * Cancels all three services so no callback fires after the activity is gone. It also drops
	 * every pending handler message, including the 8000 ms delayed finish, then sets the handler
	 * to null so callbacks that are already running skip their posts.
	 */
	private void finishData() {
		if (mQuestioninfoEntity != null) {
			mQuestioninfoEntity = null;
		}
		if (null != mQuestionDetailDiscussService) {
			mQuestionDetailDiscussService.cancel();
			mQuestionDetailDiscussService = null;
		}
		if (null != mQuestionDetailService) {
			mQuestionDetailService.cancel();
			mQuestionDetailService = null;
		}
		if(null!=mSelfieQuestionDeleteService){
			mSelfieQuestionDeleteService.cancel();
			mSelfieQuestionDeleteService = null;
		}

		if (mSelfieAnswerListEntity != null) {
			mSelfieAnswerListEntity = null;
		}
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (null != image_pic) {
			image_pic = null;
		}
		if (null != image_choose1) {
			image_choose1 = null;

		}
		if (null != image_choose2) {
			image_choose2 = null;

		}
		if (null != image_choose3) {
			image_choose3 = null;

		}
	}
	
	/**
	 * A two-step delete: a menu item opens a confirm dialog, and only its right button calls
	 * deleteSelfieQuestion. Any dialog still showing is dismissed first, so only one stays on
	 * screen.
	 */
	private void showDeleteDialog() {
		mCommonListDialog = new CommonListDialog.Builder(this)
				.addMenuItem(new CommonListDialog.CommonListMenuItem(getResources().getString(R.string.a_0873), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
							mCommonListDialog.dismiss();
							mCommonListDialog = null;
						}

						if ((mCommonDialog != null) && (mCommonDialog.isShowing())) {
							mCommonDialog.dismiss();
							mCommonDialog = null;
						}

						mCommonDialog = new CommonDialog.Builder(SelfieQuestionDetailAcitivity.this).setContent(getResources().getString(R.string.a_0874)).setRightButtonInterface(getResources().getString(R.string.a_0875), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mCommonDialog != null) {
									mCommonDialog.dismiss();
								}
								deleteSelfieQuestion();
							}
						}).setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mCommonDialog != null) {
									mCommonDialog.dismiss();
								}
							}
						}).show();
					}
				}, getResources().getColor(R.color.lyg_font_color_7))).show();

	}
	
	
	
	@Override
	public void onPhotoorNameClick(V2UserInfo userinfo) {
		Intent mIntent = new Intent(this, UserInfoActivity.class);
		mIntent.putExtra("user_id", userinfo.getUser_id());
		mIntent.putExtra("name", userinfo.getUsername());
		mIntent.putExtra("avatar", userinfo.getAvatar());
		mIntent.putExtra("need_finish", false);
		startActivity(mIntent);
	}

	@Override
	public void onChatClick(V2UserInfo mUserInfo,ReplyInfoEntity replyinfo) {

		final String friendId = mUserInfo.getUser_id();

		MessageSender messageSender = new MessageSender(this, ChatConsts.ChatType.Friend, mUserInfo.getUser_id(), new MessageSender.MessageSenderListener() {

			@Override
			public void onSendSuccess(ChatContentMessage message, boolean resend) {

				// Success and failure both post the same event, so listeners are told in either
				// case.
				EventBus.getDefault().post(new EventExternalSendSuccess());
			}

			@Override
			public void onSendFailure(String errorMessage, boolean resend) {

				EventBus.getDefault().post(new EventExternalSendSuccess());
			}

			@Override
			public void onMessageSaved(ChatContentMessage message, boolean resend) {
			}
		});
		// The message is flagged as an external send before it is sent.
		messageSender.setExternalSend(true);
		messageSender.sendSelfieQuestionMsg(this, mUserInfo.getUser_id(), new SelfieHighlightClickTextEntity(getResources().getString(R.string.a_0579),mQuestionId,replyinfo.getId()));

		// Known users open a friend chat. Users found in the stranger table, or newly added to it,
		// open a stranger chat. In every case the user is tagged to show first.
		if (UserUtil.isExit(friendId)) {
			// 所有user里面的 ...进入单聊页面
			//放置到第一个显示
			TagUtils.setTopTag(UserUtil.getUserFromDB(friendId));
			SingleChatActivity.start(this, mUserInfo.getUser_id(), ChatConsts.ChatType.Friend);

		} else if (V2StrangerUtil.isExitV2StrangerModel(friendId)) {
			// 所有strangerModel表里面的
			V2StrangerModel stranger = new V2StrangerModel();
			// Long.parseLong requires the user id to be a numeric string; any other value throws
			// NumberFormatException.
			stranger.setUserId(Long.parseLong(mUserInfo.getUser_id()));
			stranger.setNickName(mUserInfo.getUsername());
			stranger.setAvatar(mUserInfo.getAvatar());
			stranger.setGame_icons(V2StrangerUtil.getStringStrangerGameIcon(mUserInfo.getGame_icons()));
			stranger.setTag("");

			//放置到第一个显示
			TagUtils.setTopTag(stranger);
			// 进入单聊页面
			SingleChatActivity.start(this, mUserInfo.getUser_id(), ChatConsts.ChatType.Stranger);
		} else {
			// 不在strangerModel表里面
			// 1.将要存入表
			// 2.进入单聊页面
			V2StrangerModel stranger = new V2StrangerModel();
			stranger.setUserId(Long.parseLong(mUserInfo.getUser_id()));
			stranger.setNickName(mUserInfo.getUsername());
			stranger.setAvatar(mUserInfo.getAvatar());
			stranger.setGame_icons(V2StrangerUtil.getStringStrangerGameIcon(mUserInfo.getGame_icons()));
			stranger.setTag("");
			// Only this branch saves the stranger; the branch above builds the model just to set
			// the top tag.
			V2StrangerUtil.insertStranger(stranger);
			//放置到第一个显示
			TagUtils.setTopTag(stranger);
			SingleChatActivity.start(this, mUserInfo.getUser_id(), ChatConsts.ChatType.Stranger);
		}

	
	}
	
	/**
	 * Holds the image list handed to the viewer; it is rebuilt on every tap.
	 */
	private ArrayList<String> avatarList;
	@Override
	public void onPicClick(ReplyInfoEntity replyinfo) {
		// The viewer is given a one-element list with position 0, so it opens on the tapped
		// reply's picture.
		avatarList = new ArrayList<String>();
		avatarList.add(replyinfo.getPic());
		Intent intent = new Intent(this,ShowSwitchBigImage.class);
		intent.putExtra("position", 0);
		intent.putExtra("messageurls", avatarList);
		startActivity(intent);
	}
	
	/**
	 * Called with an EventQuestionRepley event; when its question id matches this one, ignoring
	 * case, the question is taken out of the SelfieQuestionUtils list again while the screen is
	 * open.
	 */
	public void onEvent(EventQuestionRepley event){
		if (event != null && !StringUtils.isEmptyOrNull(event.getQuestion_id()) && event.getQuestion_id().equalsIgnoreCase(mQuestionId)) {
			SelfieQuestionUtils.removeQuestionMessageIdIntoList(mQuestionId);
		}
	}
}
