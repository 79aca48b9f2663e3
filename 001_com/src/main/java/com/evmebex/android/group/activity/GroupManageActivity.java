/*
 * Runs a group settings screen that shows a group's avatar, name, description, topic and
 * join-verification switch, and lets owners and admins open editors for the avatar, name and
 * description. Edits come back through onActivityResult, which updates the local group copy and
 * then either posts a tip message into the group chat or, in creation mode, only records that
 * something changed. A picked avatar is uploaded through OssAsyncService, and the returned URL is
 * sent to GroupManager.updateGroupInfo. Every view update and toast goes through handler10, and
 * the group events close the screen when the group is gone.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.utils.GroupTopicModifyUtils;
import com.evmebex.file.FileHelper;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.SetMultiLineTextActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.ProfileModifyUserNameActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;

public class GroupManageActivity extends BaseActivity {

	/**
	 * Copied once in onCreate and never reassigned, so events, the member list and server updates
	 * keep using this id even after groupInfo is replaced.
	 */
	private String groupId;
	private View avatarLayout;
	private View nameLayout;
	private View descLayout;
	private View locationLayout;
	private View memberLayout;
	private View applyVerifyLayout;
	private CircleImageView groupAvatarView;
	private TextView groupNameView;
	private TextView groupDescView;
	private ImageView locationSwitch;
	private ImageView applyVerifySwitch;

	private TextView moreGroupInfoTip;
	private RelativeLayout inactiveMembersLayout;
	private RelativeLayout topicLayout;
	private TextView topicNotSetView;
	private TextView topicView;

	/**
	 * Replaced as a whole by onResume, by the updateGroupInfo callback and by setGroupInfo, and
	 * changed field by field after edits, so its role type and values can change while the screen
	 * is open.
	 */
	private V2CreateGroupInfo groupInfo;
	/**
	 * These start as copies of the groupInfo fields in onCreate and then track this screen's own
	 * edits; applyVerify 0 shows the switch on, and any other value shows it off.
	 */
	private String avatarUrl;
	private String groupTitle;
	private String groupDesc;
	private int applyVerify;
	/**
	 * Local file path returned by the album picker; it is read both when msgUpdateAvatar is
	 * handled and by uploadAvatar.
	 */
	private String avatarPath;

	private OssAsyncService ossService;

	/**
	 * Message codes for handler10; the toast, name and description codes carry their text in obj,
	 * while the avatar code carries nothing and reads avatarPath.
	 */
	private final int msgShowToast = 1;
	private final int msgUpdateName = 2;
	private final int msgUpdateAvatar = 3;
	private final int msgUpdateDesc = 4;

	/**
	 * Null before onCreate builds it and again after onDestroy, so every sender checks it and
	 * drops the update once the screen is gone.
	 */
	private Handler handler10;

	private final int roleOwner = 1;
	private final int roleAdmin = 2;
	private final int roleMember = 3;

	/**
	 * True only after the picker returned a file that exists; it decides whether uploadAvatar runs
	 * for that result.
	 */
	private boolean avatarChanged = false;
	/**
	 * Read from the "create_manage" extra; when true, the member, verification and inactive-member
	 * rows are hidden, the extra tip is shown, no chat tips are sent and edits only set
	 * infoChanged.
	 */
	private boolean createManage =false;
	
	private void initHandler(){
		// Built on the main thread in onCreate without an explicit Looper, so it is bound to the
		// main Looper and its callback touches views there, even for messages sent from network
		// callbacks.
		handler10 = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg != null){
					switch (msg.what) {
					case msgShowToast:
						if(msg.obj != null){
							ToastUtils.show(GroupManageActivity.this, msg.obj.toString());
						}
						
						break;
					case msgUpdateName:
						
						if(msg.obj != null && groupNameView != null){
							groupNameView.setText(msg.obj.toString());
						}
						
						break;
					case msgUpdateAvatar:
						
						if(groupAvatarView != null){
							try {
								// The file is decoded when the message is handled, not when it is
								// sent; if decoding throws, the trace is printed and the previous
								// image stays.
								groupAvatarView.setImageBitmap(BitmapUtils.decodeFile(avatarPath));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						break;
					case msgUpdateDesc:
						
						if(msg.obj != null && groupDescView != null){
							groupDescView.setText(msg.obj.toString());
						}
						
						break;
						

					default:
						break;
					}
				}
				
				// Returning false means the Handler's own handleMessage still runs after this
				// callback, by standard Handler rules.
				return false;
			}
		});
	}

	/**创建群并接着设置群信息时，资料是否已修改*/
	private boolean infoChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a group or with an empty group id the activity finishes before any layout,
		// handler or field is set, so no later code runs with a null group.
		groupInfo = (V2CreateGroupInfo) getIntent().getSerializableExtra("chat_group");
		
		createManage = getIntent().getBooleanExtra("create_manage", false);

		if (groupInfo == null || StringUtils.isEmpty(groupInfo.getGroup_id())) {
			finish();
			return;
		}
		
		groupId = groupInfo.getGroup_id();

		setContentView(R.layout.activity_manage_group);
		
		initHandler();

		avatarUrl = groupInfo.getAvatar();
		groupTitle = groupInfo.getTitle();
		groupDesc = groupInfo.getDesc();
		applyVerify = groupInfo.getApply_verify();

		// It dereferences the view fields without null checks, so it relies on initViews having
		// assigned them by this point.
		resetLogObserver();
	}

	@Override
	protected void initData() {

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		// The title string is chosen by creation mode.
		if(createManage){
			txtTitle.setText(getString(R.string.a_0787));
		}else{
			txtTitle.setText(getString(R.string.a_0785));
		}

		// The left title icon becomes the back button; its click reaches onClick, which finishes
		// the screen with the same rule as onBackPressed.
		ImageView ivRightImage = (ImageView) findViewById(R.id.iv_title_left);
		ivRightImage.setVisibility(View.VISIBLE);
		ivRightImage.setImageResource(R.drawable.back);
		ivRightImage.setOnClickListener(this);

	}

	@Override
	protected void initViews() {

		avatarLayout = findViewById(R.id.group_avatar_layout);
		avatarLayout.setOnClickListener(this);

		nameLayout = findViewById(R.id.group_name_layout);
		nameLayout.setOnClickListener(this);

		descLayout = findViewById(R.id.group_desc_layout);
		descLayout.setOnClickListener(this);

		locationLayout = findViewById(R.id.group_location_layout);
		locationLayout.setVisibility(View.GONE);

		topicLayout = (RelativeLayout) findViewById(R.id.rlManagerGroupTopic);
		topicLayout.setOnClickListener(this);
		topicNotSetView = (TextView) findViewById(R.id.tvManagerGroupTopicNotSet);
		topicView = (TextView) findViewById(R.id.tvManagerGroupTopic);

		memberLayout = findViewById(R.id.manage_group_member_layout);

		applyVerifyLayout = findViewById(R.id.set_apply_verify_layout);

		inactiveMembersLayout = (RelativeLayout) findViewById(R.id.rlManagerGroupInactiveMembers);
		
		// In creation mode these rows are hidden and get no click listener, so their ids never
		// reach onClick.
		if(createManage){
			memberLayout.setVisibility(View.GONE);
			applyVerifyLayout.setVisibility(View.GONE);
			inactiveMembersLayout.setVisibility(View.GONE);
		}else{
			memberLayout.setVisibility(View.VISIBLE);
			memberLayout.setOnClickListener(this);
			applyVerifyLayout.setVisibility(View.VISIBLE);
			applyVerifyLayout.setOnClickListener(this);
			
			inactiveMembersLayout.setVisibility(View.VISIBLE);
			inactiveMembersLayout.setOnClickListener(this);
		}
		

		groupAvatarView = (CircleImageView) findViewById(R.id.group_avatar);
		groupNameView = (TextView) findViewById(R.id.group_name);
		groupDescView = (TextView) findViewById(R.id.group_desc);
		applyVerifySwitch = (ImageView) findViewById(R.id.set_apply_verify);
		locationSwitch = (ImageView) findViewById(R.id.location_switch);

		moreGroupInfoTip = (TextView) findViewById(R.id.more_group_info_tip);
		
		if(createManage){
			moreGroupInfoTip.setVisibility(View.VISIBLE);
		}else{
			moreGroupInfoTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		
		
		// Both branches finish; RESULT_OK is set only when the screen is in creation mode and at
		// least one edit succeeded, and otherwise the caller gets the default result.
		if(createManage && infoChanged){
			setResult(RESULT_OK, new Intent());
			
			finish();
		}else{
			finish();
		}
		
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {
		case R.id.group_avatar_layout:

			// Avatar, name and description editing is allowed only for the owner or admin role
			// types; taps from other roles do nothing. The topic and inactive-member rows are not
			// gated this way.
			if (groupInfo != null
					&& (V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo
							.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo
							.getRoleType())) {

				intent = new Intent(this, PhoneAlbumSelectActivity.class);
				intent.putExtra("NEED_CROP", true);
				startActivityForResult(intent, 1);

			}

			break;
		case R.id.group_name_layout:

			if (groupInfo != null
					&& (V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo
							.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo
							.getRoleType())) {
				intent = new Intent(this, ProfileModifyUserNameActivity.class);
				intent.putExtra("set_title",
						getString(R.string.a_0194));
				intent.putExtra("curr_text", groupTitle);
				intent.putExtra("curr_hint", getResources().getString(R.string.a_0625));
				// The name editor is limited to 10 characters and returns under request code 2,
				// which onActivityResult matches in its name branch.
				intent.putExtra("max_len", 10);
				intent.putExtra("group_id", groupInfo.getGroup_id());
				intent.putExtra("back_tip", true);
				intent.putExtra("type", 3);
				startActivityForResult(intent, 2);
			}

			break;
		case R.id.rlManagerGroupTopic:
			if(groupInfo != null){
				// The topic screen is started without a result; its changes come back through
				// GroupTopicModifyUtils in onResume.
				intent = new Intent(getBaseActivity(), SetGroupThemeActivity.class);
				intent.putExtra("key_type", 1001);
				intent.putExtra("key_group_id", groupInfo.getGroup_id());
				intent.putExtra("key_game_id", groupInfo.getGame_id());
				startActivity(intent);
			}
			break;
		case R.id.group_desc_layout:

			if (groupInfo != null
					&& (V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo
							.getRoleType() || V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo
							.getRoleType())) {

				intent = new Intent(this, SetMultiLineTextActivity.class);
				intent.putExtra("set_title", getResources().getString(R.string.a_0195));
				intent.putExtra("curr_hint", getResources().getString(R.string.a_0626));
				// The description editor is limited to 50 characters and returns under request
				// code 3; the current text is passed only when it is non-empty.
				intent.putExtra("max_len", 50);
				if (!StringUtils.isEmpty(groupDesc)) {
					intent.putExtra("curr_text", groupDesc);
				}
				intent.putExtra("type", 1);
				intent.putExtra("group_id", groupInfo.getGroup_id());
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.manage_group_member_layout:

			if (StringUtils.isEmpty(groupId) || groupInfo == null) {

				return;
			}

			intent = new Intent(this, PersonalGroupMemberListActivity.class);

			intent.putExtra("group_id", groupId);
			intent.putExtra("group_title", groupInfo.getTitle());
			intent.putExtra("roletype",groupInfo
					.getRole());
			startActivity(intent);

			break;

		case R.id.rlManagerGroupInactiveMembers:
			
			if(groupInfo != null){
				startActivity(new Intent(getBaseActivity(), GroupInactionMembersActivity.class)
						.putExtra("group_id", groupInfo.getGroup_id()));
			}
			break;
		case R.id.set_apply_verify_layout:

			// Each tap flips the local value. For example, from 0 (switch on), a tap shows
			// switch_off and sets 1; the next tap shows switch_on and sets 0.
			if (applyVerify == 0) {
				applyVerifySwitch
						.setImageDrawable(getResources().getDrawable(
								R.drawable.switch_off));
				applyVerify = 1;

			} else {
				applyVerifySwitch
						.setImageDrawable(getResources().getDrawable(
								R.drawable.switch_on));
				applyVerify = 0;
			}

			// A request goes out only when the new value differs from the group's stored value.
			// For example, with stored 0, a tap to 1 sends a request, but a second quick tap back
			// to 0 before the reply matches the stored 0 and sends nothing.
			if (groupInfo != null && groupInfo.getApply_verify() != applyVerify) {
				updateApplyVerify(applyVerify);
			}
			break;

		case R.id.iv_title_left:
			if(createManage && infoChanged){
				setResult(RESULT_OK, new Intent());
				
				finish();
			}else{
				finish();
			}
			
			break;
		default:
			break;

		}

	}

	private void resetLogObserver() {

		if (groupInfo != null) {
			
			// Without an avatar URL the default group image is set directly; with a URL, the same
			// image serves as both placeholder and error image.
			if(!StringUtils.isEmpty(groupInfo.getAvatar())){
				ImageLoader.getInstance().display(groupInfo.getAvatar(),
						groupAvatarView, R.drawable.img_qun_default,  R.drawable.img_qun_default);
			}else{
				groupAvatarView.setImageDrawable(getResources().getDrawable(R.drawable.img_qun_default));
			}
			
			if (!StringUtils.isEmpty(groupInfo.getTitle())) {

				groupNameView.setText(groupInfo.getTitle());
			}

			// The title and description views keep their previous text when the group's value is
			// empty.
			if (!StringUtils.isEmpty(groupInfo.getDesc()) && handler10 != null) {

				groupDescView.setText(groupInfo.getDesc());
			}
			
			// Privacy 0 shows the location switch on; the row itself is hidden in initViews.
			if (groupInfo.getPrivacy() == 0) {

				locationSwitch.setImageDrawable(getResources().getDrawable(
						R.drawable.switch_on));

			} else {
				locationSwitch.setImageDrawable(getResources().getDrawable(
						R.drawable.switch_off));
			}
			
			if (groupInfo.getApply_verify() == 0) {
				applyVerifySwitch.setImageResource(R.drawable.switch_on);
			} else {
				applyVerifySwitch.setImageResource(R.drawable.switch_off);
			}
			// The topic counts as unset when the game id or game name is empty or the id is "0";
			// only then does the "not set" label replace the topic name.
			if (StringUtils.isEmpty(groupInfo.getGame_id())
					|| StringUtils.isEmpty(groupInfo.getGame_name())
					|| groupInfo.getGame_id().equals("0")) {
				
				
				topicView.setVisibility(View.GONE);
				topicNotSetView.setVisibility(View.VISIBLE);
				
			} else {
				topicView.setVisibility(View.VISIBLE);
				topicNotSetView.setVisibility(View.GONE);
				
				topicView.setText(groupInfo.getGame_name());
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:// 选择相册
			// Cleared before every picker result, so a cancelled or invalid pick never starts an
			// upload.
			avatarChanged = false;

			if (resultCode == RESULT_OK) {

				// A null result, an empty path and a missing file all lead to the same toast.
				if (data == null) {
					handler10.obtainMessage(msgShowToast, getResources().getString(R.string.a_0044))
							.sendToTarget();

					return;
				} else {

					avatarPath = data.getStringExtra("RETURN_URL");

					if (StringUtils.isEmpty(avatarPath)) {
						handler10.obtainMessage(msgShowToast,  getResources().getString(R.string.a_0044))
								.sendToTarget();

						return;
					}

					File tmpFile = new File(avatarPath);

					if (tmpFile.exists()) {

						avatarChanged = true;

						// Outside creation mode, the change is announced as a group tip message
						// built from the current user's nickname and id plus a fixed string; in
						// creation mode, only infoChanged is recorded.
						if(!createManage && groupInfo != null){

							MessageSender send = new MessageSender(
									MyApplication.getInstance().getApplicationContext(),
									ChatConsts.ChatType.Group,
									groupId, null);
							send.setExternalSend(true);
							// 更改群头像
							String avatarContent = MessageTextFormatter
									.format(
											UserSession.getNickname() + " ",
											"1",
											UserSession.getUserId())

											+ getResources().getString(R.string.a_1192);

							send.sendAutomaticMSGText("group_tips", avatarContent,  303, null,  null);
						}else{
							infoChanged = true;
						}
						
						
						if (handler10 != null) {

							handler10.obtainMessage(msgUpdateAvatar)
									.sendToTarget();
						}

					} else {
						if (handler10 != null) {

							handler10.obtainMessage(msgShowToast,  getResources().getString(R.string.a_0044))
									.sendToTarget();
						}
					}
				}
			}
			// This runs after the branch above so that avatarPath is already set. avatarChanged is
			// cleared when each result with this code arrives, so only a new valid pick uploads.
			if (avatarChanged) {
				uploadAvatar();// 上传
			}

			break;
		case 2:// 修改名称

			if (resultCode == RESULT_OK) {

				// A non-empty new title is written to groupInfo, shown through handler10, and then
				// announced or recorded the same way as the avatar.
				Bundle bundle = data.getExtras();

				if (bundle != null) {
					groupTitle = bundle.getString("return_text");

					if (!StringUtils.isEmpty(groupTitle)) {

						if (groupInfo != null) {
							groupInfo.setTitle(groupTitle);
						}

						if (handler10 != null) {

							handler10.obtainMessage(msgUpdateName, groupTitle)
									.sendToTarget();
						}

						if(!createManage && groupInfo != null){
							MessageSender send = new MessageSender(
									MyApplication.getInstance().getApplicationContext(),
									ChatConsts.ChatType.Group,
									groupId, null);
							// 更改群名称
							String nameContent = MessageTextFormatter
									.format(
											UserSession.getNickname() + " ",
											"1",
											UserSession.getUserId())
											+ getResources().getString(R.string.a_1191);
							send.setExternalSend(true);

							send.sendAutomaticMSGText("group_tips", nameContent,  302, null,  null);
							
						}else{
							infoChanged = true;
						}

					}
				}
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {

				Bundle bundle = data.getExtras();

				if (bundle != null) {
					// Same flow as the name branch, except the tip is sent before the view update
					// is posted.
					groupDesc = bundle.getString("return_text");

					if (!StringUtils.isEmpty(groupDesc)) {

						if (groupInfo != null) {
							groupInfo.setDesc(groupDesc);
						}
						
						if(!createManage && groupInfo != null){
							MessageSender send = new MessageSender(
									MyApplication.getInstance().getApplicationContext(),
									ChatConsts.ChatType.Group,
									groupId, null);
							send.setExternalSend(true);

							// 更改群简介
							String descContent = MessageTextFormatter
									.format(
											UserSession.getNickname() + " ",
											"1",
											UserSession.getUserId())
											+ getResources().getString(R.string.a_1197);

							send.sendAutomaticMSGText("group_tips", descContent,  307, null,  null);
							
						}else{
							infoChanged = true;
						}

						if (handler10 != null) {

							handler10.obtainMessage(msgUpdateDesc, groupDesc)
									.sendToTarget();
						}

						

					}

				}
			}
			break;

		default:
			break;
		}

		// The superclass still receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void uploadAvatar() {

		// When offline, only a toast is shown; the view already shows the local image from the
		// picker, but nothing is uploaded or sent to the server.
		if (!DensityUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, getResources().getString(R.string.a_0210));
		} else {
			ossService = new OssAsyncService(MyApplication.getInstance()
					.getApplicationContext());
			ossService.setCompletedCallback(new IOSSCompletedCallback() {

				@Override
				public void onSuccess(ArrayList<String> urlList) {

				}

				@Override
				public void onSuccess(String endpoint) {
					// The upload returns the stored file's URL. It is kept in avatarUrl, sent
					// through updateGroupInfo with null or -1 for every other field so that only
					// the avatar argument carries a value, and then cached through FileHelper.
					avatarUrl = endpoint;

					if (!StringUtils.isEmpty(avatarUrl)) {
						updateGroupInfo(null, null, avatarUrl, -1, -1, null,
								null);
						FileHelper.cacheUrl(avatarUrl);
					}

				}

				@Override
				public void onFailure(PutObjectRequest request,
						ClientException clientExcepion,
						ServiceException serviceException) {

					// A failed upload only posts message 7 to the inherited handler; avatarUrl and
					// the server data stay unchanged.
					if (handler != null) {
						handler.sendEmptyMessage(7);
					}
				}
			});

			ossService.setUploadManger(MyApplication.getInstance().getUploadManager());
			ossService.setParams("evmebex-img", "app_avatar",
					avatarPath);
			ossService.start();
		}

	}

	/**
	 * The parameter shadows the field, so the rollback below writes the field through
	 * GroupManageActivity.this; finishRequest is called first on both outcomes.
	 */
	private void updateApplyVerify(final int applyVerify) {

		GroupManager.getInstance().setApplyVerify(this, groupId,
				applyVerify, new IVolleyRequestResult() {

					@Override
					public void onResult(boolean isOk, Object obj, ErrorMessage errorMsg) {
						GroupManager.getInstance().finishRequest();
						if (isOk) {
							if (groupInfo != null) {
								groupInfo.setApply_verify(applyVerify);
							}

						} else {

							if (handler10 != null && errorMsg != null) {
								handler10.obtainMessage(msgShowToast,
										errorMsg.getMessage()).sendToTarget();
							}

							// 请求失败，开关恢复原状态
							if (GroupManageActivity.this.applyVerify == 0) {
								applyVerifySwitch
										.setImageDrawable(getResources().getDrawable(
												R.drawable.switch_off));
								GroupManageActivity.this.applyVerify = 1;

							} else {
								applyVerifySwitch
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.switch_on));
								GroupManageActivity.this.applyVerify = 0;
							}
						}
					}
				});
	}

	/**
	 * Nothing is sent when groupId is empty. The applyVerify parameter shadows the field of the
	 * same name.
	 */
	private void updateGroupInfo(String title, String desc, String avatar,
			int privacy, int applyVerify, String lat, String lng) {

		if (!StringUtils.isEmpty(groupId)) {

			GroupManager.getInstance().updateGroupInfo(
					this,
					groupId,
					title,
					desc,
					avatar,
					privacy,
					applyVerify,
					lat,
					lng,
					new RequestCallback() {

						@Override
						public void onResult(Object obj, boolean isOk, IVolleyRequestResult.ErrorMessage errorMsg) {

							// On success, message 7 is posted to the inherited handler;
							// separately, a returned V2CreateGroupInfo replaces the local copy,
							// and otherwise any error text is shown as a toast.
							if (isOk) {

								if (handler != null) {
									handler.sendEmptyMessage(7);
								}

							}

							if (obj != null
									&& obj instanceof V2CreateGroupInfo) {
								groupInfo = (V2CreateGroupInfo) obj;

							} else if (handler10 != null && errorMsg != null) {
								handler10.obtainMessage(msgShowToast,
										errorMsg.getMessage())

										.sendToTarget();
							}

						}
					});

		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed and the field is nulled, so callbacks that arrive later
		// skip their UI updates.
		if(handler10 != null){
			handler10.removeCallbacksAndMessages(null);
		}
		
		handler10 = null;

		// A pending avatar upload is cancelled along with the screen.
		if (ossService != null) {
			ossService.cancle();
			ossService = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// A non-null group stored by the topic screen replaces the local copy, and all views are
		// redrawn from it.
		V2CreateGroupInfo tmpGroupInfo = GroupTopicModifyUtils.getInstance().getModifiedGroupInfo();
		if (tmpGroupInfo != null) {
			groupInfo = tmpGroupInfo;
			resetLogObserver();
		}
	}

	@Override
	public void finish() {
		
		// Clears the upload flag on every exit path, since both back handling and the title icon
		// call finish.
		avatarChanged = false;
		super.finish();

	}

	/**
	 * 踢出群事件回调
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEvent(EventGroupKicked event) {

		// The group id is matched case-insensitively; on a match, MainActivity is flagged to
		// refresh and the activity stack is popped back to it.
		if (!StringUtils.isEmpty(groupId)
				&& groupId.equalsIgnoreCase(event.getGroup_id())) {

			ToastUtils.show(this,
					getResources().getString(R.string.a_0596));
			MainActivity.setNeedRefresh(true);
			ActivityStack.getInstance().popToActivity(MainActivity.class);

		}

	}

	/**
	 * 删除群事件回调
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEvent(EventPersonalGroupDeleted event) {

		if (event != null && !StringUtils.isEmpty(event.getGroupId())
				&& !StringUtils.isEmpty(groupId)
				&& groupId.equals(event.getGroupId())) {
			
			// The owner gets no toast, and every role is returned to MainActivity.
			if(groupInfo != null && V2CreateGroupInfo.ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()){
				
			}else{
				
				ToastUtils.show(this,
						getResources().getString(R.string.a_0597));
				
			}

			MainActivity.setNeedRefresh(true);
			ActivityStack.getInstance().popToActivity(MainActivity.class);

		}

	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getUiHandler(GroupManageActivity activity) {
		// Returns null after onDestroy, so callers need the same null check that the code above
		// uses.
		return activity.handler10;
	}

	public static TextView getNameView(GroupManageActivity activity) {
		return activity.groupNameView;
	}

	public static CircleImageView getAvatarView(GroupManageActivity activity) {
		return activity.groupAvatarView;
	}

	public static TextView getDescView(GroupManageActivity activity) {
		return activity.groupDescView;
	}

	/**
	 * These static accessors give code outside this class read and write access to private state;
	 * the two setters assign the new value and return it.
	 */
	public static boolean isAvatarChanged(GroupManageActivity activity) {
		return activity.avatarChanged;
	}

	public static void callUploadAvatar(GroupManageActivity activity) {
		activity.uploadAvatar();
	}

	public static String setAvatarUrl(GroupManageActivity activity, String url) {
		return activity.avatarUrl = url;
	}

	public static V2CreateGroupInfo setGroupInfo(GroupManageActivity activity, V2CreateGroupInfo groupInfo) {
		return activity.groupInfo = groupInfo;
	}

	/**
	 * Like the three accessors after it, this returns the inherited handler field, not handler10.
	 */
	public static Handler getHandler(GroupManageActivity activity) {
		return activity.handler;
	}

	public static Handler getBaseHandler(GroupManageActivity activity) {
		return activity.handler;
	}

	public static Handler getBaseHandlerB(GroupManageActivity activity) {
		return activity.handler;
	}

	public static Handler getBaseHandlerC(GroupManageActivity activity) {
		return activity.handler;
	}
}
