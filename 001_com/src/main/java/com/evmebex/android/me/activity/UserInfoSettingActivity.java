/*
 * Shows relationship settings for one other user, whose id, name, avatar and update time arrive as
 * intent extras, and lets the viewer report, invite, delete or blacklist that user or accept their
 * invite. onResume, the EventBus subscribers and handler23's refresh message all lead to
 * refreshState, which reads FriendDao, SystemMessageStore and BlacklistDao to decide which
 * controls are visible and how the blacklist switch looks. Blacklist taps pick one of three
 * confirmation lists, which then call blockUser (through ApplyHandler) or unblockUser (through
 * FriendUnBlackService). Their callbacks rewrite the local friend, stranger and blacklist tables
 * and tag groups. The inherited handler gets codes 6 and 7 to show and hide loading, while
 * handler23 carries toasts and refreshes.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.android.helper.ApplyHandler.ApplyCallback;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.helper.SystemMessageStore;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FriendUnBlackService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.friends.EventInviteMsg;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventInviteRefused;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.dao.BlacklistDao;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.dao.StrangerDao;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.CommonListDialog.ListItem;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class UserInfoSettingActivity extends BaseActivity {

	/**
	 * These four are overwritten in onCreate by getStringExtra, which returns null for an absent
	 * extra, so the empty defaults do not survive a missing extra.
	 */
	private String userId = "";//用户ID
	private String avatar = "";//头像
	private String userName = "";//用户名
	private String updateTime = "";//最后一次更新时间

	private ImageView blacklistSwitch;
	private TextView deleteFriendButton;
	private TextView inviteFriendButton;
	private RelativeLayout inviteContentLayout;
	private ImageView iconImage;
	private TextView msgTimeText;
	private TextView msgTitleText;
	private TextView detailText;
	private TextView lookDetailText;
	private TextView passButton;
	private LinearLayout gameIconsLayout;
	/**
	 * Exists only when a user id was supplied and is nulled in onDestroy, so every sender checks
	 * it for null before posting.
	 */
	private Handler handler23;
	private final int MSG_TOAST = 1;
	private final int MSG_REFRESH = 2;

	/**
	 * Holds the "invite accepted" dialog; toggleBlacklist and onDestroy dismiss it if it is still
	 * open.
	 */
	private CommonDialog dialog;
	/**
	 * At most one unblock request is kept: unblockUser cancels the previous one before building a
	 * new one, and onDestroy cancels whatever is left.
	 */
	private FriendUnBlackService unblackService;
	/**
	 * Shared by all four confirmation lists; each confirm handler dismisses and clears it, and
	 * opening a new list overwrites the reference.
	 */
	private CommonListDialog listDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("user_id");
		avatar = getIntent().getStringExtra("avatar");
		userName = getIntent().getStringExtra("name");
		updateTime = getIntent().getStringExtra("update_time");
		boolean hasLoadData = true;//数据加载状态,true为加载成功,false为加载失败。
		// A null or empty id finishes the screen before any layout is set, so none of the id-based
		// lookups below run with a missing id.
		if (userId == null || userId.equalsIgnoreCase("")) {
			hasLoadData = false;
		}
		if (hasLoadData) {
			// The handler is built before the layout, so it is ready before any view can trigger a
			// callback.
			initHandler();
			this.setContentView(R.layout.activity_userinfo_setting);
		} else {
			// handler23 is created only in the success branch, so the toast is shown directly.
			ToastUtils.showToast(UserInfoSettingActivity.this, getResources().getString(R.string.a_0831));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so changes made elsewhere, such as a friend added
		// through the invite screen, appear without a restart.
		refreshState();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removing pending messages stops a queued MSG_REFRESH from calling refreshState after the
		// views are gone.
		if (handler23 != null) {
			handler23.removeCallbacksAndMessages(null);
			handler23 = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (unblackService != null) {
			unblackService.cancel();
			unblackService = null;
		}
		// cancelAll and release act on the process-wide instance returned by getInstance, not on a
		// copy owned by this screen.
		ApplyHandler.getInstance().cancelAll();
		ApplyHandler.getInstance().release();
		super.onDestroy();
	}

	private void initHandler() {
		handler23 = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					if (msg.what == MSG_TOAST) {//提示语
						if (msg.obj != null) {
							ToastUtils.showToast(UserInfoSettingActivity.this, msg.obj.toString());
						}
					} else if (msg.what == MSG_REFRESH) {//刷新状态
						refreshState();
					}
				}
				// Returning false lets the Handler's own handleMessage run too; this Handler is
				// created without overriding it, so nothing more happens.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		TextView titleTxt = (TextView) findViewById(R.id.txt_title);
		titleTxt.setText(getResources().getString(R.string.a_0296));
		ImageView leftBtn = (ImageView) findViewById(R.id.iv_title_left);
		leftBtn.setOnClickListener(this);
		leftBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		View blacklistLayout = findViewById(R.id.blacklist_layout);
		blacklistSwitch = (ImageView) findViewById(R.id.set_blacklist_switch);
		findViewById(R.id.report_layout).setOnClickListener(this);
		blacklistLayout.setOnClickListener(this);
		inviteFriendButton = (TextView) findViewById(R.id.invite_friend);
		inviteFriendButton.setVisibility(View.GONE);
		inviteFriendButton.setOnClickListener(this);
		deleteFriendButton = (TextView) findViewById(R.id.delete_friend);
		deleteFriendButton.setVisibility(View.GONE);
		deleteFriendButton.setOnClickListener(this);
		inviteContentLayout = (RelativeLayout) findViewById(R.id.invite_content);
		inviteContentLayout.setVisibility(View.GONE);
		iconImage = (ImageView) findViewById(R.id.icon);
		msgTimeText = (TextView) findViewById(R.id.msg_time);
		msgTitleText = (TextView) findViewById(R.id.msg_title);
		detailText = (TextView) findViewById(R.id.msg_detail);
		lookDetailText = (TextView) findViewById(R.id.look_detail);
		passButton = (TextView) findViewById(R.id.pass_button);
		gameIconsLayout = (LinearLayout) findViewById(R.id.layout_game_icons);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_layout:
			Intent reportIntent = new Intent(this, ReportActivity.class);
			reportIntent.putExtra("REPORT_ID", userId);
			// Passes the target id and a fixed report type to the report screen.
			reportIntent.putExtra("REPORT_TYPE", 1);
			startActivity(reportIntent);
			break;
		case R.id.invite_friend:
			Intent intent = new Intent(this, InviteAddFriendActivity.class);
			intent.putExtra("invite_user_id", userId);
			startActivity(intent);
			break;
		case R.id.delete_friend:
			resetLogObserver();
			break;
		case R.id.blacklist_layout:
			toggleBlacklist();
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	/**
	 * 从我的好友中删除好友
	 */
	private void resetLogObserver() {
		// The first item is a non-clickable prompt drawn at size 14; only the second item, the
		// confirm entry, does anything.
		listDialog = new CommonListDialog.Builder(this)
				.addItem(new ListItem(getResources().getString(R.string.a_0941), new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, getResources().getColor(R.color.lyg_font_color_6), 14))
				.addItem(new ListItem(getResources().getString(R.string.a_0173), new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// 6: 显示加载状态
							if (handler != null)
								handler.sendEmptyMessage(6);
							// The deletion is asynchronous, and the success or failure toast is
							// shown only when ApplyHandler calls back.
							ApplyHandler.getInstance().deleteFriend(UserInfoSettingActivity.this, userId, new ApplyCallback() {
								@Override
								public void onResult(boolean result, String msg) {
									// 7: 隐藏加载状态
									if (handler != null)
										handler.sendEmptyMessage(7);
									if (result) {
										ToastUtils.showIconToast(UserInfoSettingActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0946));
									} else {
										ToastUtils.showIconToast(UserInfoSettingActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_0944));
									}
								}
							});
						} catch (Exception e) {
							logger.error(e.getMessage());
							ToastUtils.showIconToast(UserInfoSettingActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_0944));
						}
						// The list closes as soon as the request starts, not when its result
						// arrives.
						if (listDialog != null && listDialog.isShowing()) {
							listDialog.dismiss();
							listDialog = null;
						}
					}
				}, getResources().getColor(R.color.lyg_font_color_4)))
				.show();
	}

	/**
	 * 处理黑名单的点击事件
	 */
	private void toggleBlacklist() {
		// Both flags are read from the local tables at tap time. Not blacklisted and a friend
		// opens the friend block prompt; not blacklisted and not a friend opens the stranger block
		// prompt; blacklisted and not a friend opens the unblock prompt; blacklisted and a friend
		// does nothing.
		final boolean friend = FriendDao.isFriend(userId);
		final boolean black = BlacklistDao.isInBlacklist(userId);
		// Closes any accept-invite dialog left open so it cannot sit over the new confirmation
		// list.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (!black) {//如果不在黑名单的情况
			if (friend) {
				cancelUpgradeService();
			} else {
				requestPhonePermission();
			}
		} else {//如果在黑名单的情况
			if (friend) //不作处理

			{
			} else {
				//移除黑名单
				showUnblockDialog();
			}

		}
	}

	/**
	 * 拉黑好友的确认对话框
	 */
	private void cancelUpgradeService() {
		// Confirmation before blocking a current friend; it differs from requestPhonePermission
		// only in its prompt string.
		listDialog = new CommonListDialog.Builder(this)
				.addItem(new ListItem(getResources().getString(R.string.a_1220), new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, getResources().getColor(R.color.lyg_font_color_6), 14))
				.addItem(new ListItem(getResources().getString(R.string.a_0173), new OnClickListener() {

					@Override
					public void onClick(View v) {
						blockUser();
						if (listDialog != null && listDialog.isShowing()) {
							listDialog.dismiss();
							listDialog = null;
						}
					}
				}, getResources().getColor(R.color.lyg_font_color_4)))
				.show();
	}

	/**
	 * 拉黑非好友的确认对话框
	 */
	private void requestPhonePermission() {
		// Confirmation before blocking a non-friend; confirming runs the same blockUser as the
		// friend case.
		listDialog = new CommonListDialog.Builder(this)
				.addItem(new ListItem(getResources().getString(R.string.a_1219), new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, getResources().getColor(R.color.lyg_font_color_6), 14))
				.addItem(new ListItem(getResources().getString(R.string.a_0173), new OnClickListener() {

					@Override
					public void onClick(View v) {
						blockUser();
						if (listDialog != null && listDialog.isShowing()) {
							listDialog.dismiss();
							listDialog = null;
						}
					}
				}, getResources().getColor(R.color.lyg_font_color_4)))
				.show();
	}

	/**
	 * 移除黑名单对话框
	 */
	private void showUnblockDialog() {
		// Confirmation before taking a non-friend off the blacklist; confirming calls unblockUser.
		listDialog = new CommonListDialog.Builder(this)
				.addItem(new ListItem(getResources().getString(R.string.a_1221), new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, getResources().getColor(R.color.lyg_font_color_6), 14))
				.addItem(new ListItem(getResources().getString(R.string.a_0173), new OnClickListener() {

					@Override
					public void onClick(View v) {
						unblockUser();
						if (listDialog != null && listDialog.isShowing()) {
							listDialog.dismiss();
							listDialog = null;
						}
					}
				}, getResources().getColor(R.color.lyg_font_color_4)))
				.show();
	}

	/**
	 * 解除用户的黑名单
	 */
	private void unblockUser() {
		MyApplication mApplication = MyApplication.getInstance();
		// With no network nothing happens here: no request, no loading and no toast from this
		// method.
		if (mApplication.checkNetwork(this)) {
			showLoading(true);
			if (unblackService != null) {
				unblackService.cancel();
				unblackService = null;
			}
			unblackService = new FriendUnBlackService(this);
			// The request carries the signed-in user's id and token plus the target's id.
			unblackService.setUnblockParams(UserSession.getUserId(), UserSession.getToken(), userId);
			unblackService.setCallback(new IVolleyRequestResult() {

				@Override
				public void onResult(boolean requestSuccess, Object successTypeObj, ErrorMessage errorMsg) {
					if (handler != null) {
						handler.sendEmptyMessage(7);
					}
					if (requestSuccess) {
						// On success the user is stored again as a stranger with an empty tag, the
						// screen's name and update time, and the current time as last update, then
						// added back to the tag groups.
						V2StrangerModel v2StrangerModel = new V2StrangerModel();
						v2StrangerModel.setUserId(Long.parseLong(userId));
						v2StrangerModel.setTag("");
						v2StrangerModel.setNickName(userName);
						v2StrangerModel.setUpdate_time(updateTime);
						v2StrangerModel.setLastUpdateTime(System.currentTimeMillis());

						StrangerDao.saveStranger(v2StrangerModel);
						GroupTagHelper.addStranger(v2StrangerModel);

						// The switch image is changed on the UI thread because this callback is
						// not assumed to run there.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								blacklistSwitch.setImageResource(R.drawable.switch_off);
							}
						});
						BlacklistDao.removeFromBlacklist(userId);
					} else {
						// A failure toast shows the server's error text when present, otherwise a
						// generic string, and is posted through handler23.
						if (handler23 != null) {
							if (errorMsg != null && !StringUtils.isEmpty(errorMsg.getErrorMsg()))
								handler23.obtainMessage(MSG_TOAST, errorMsg.getErrorMsg()).sendToTarget();
							else
								handler23.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0372)).sendToTarget();
						}
					}
				}
			});
			RequestManager.getInstance().addRequest(unblackService);
		}
	}

	/**
	 * 根据用户id将此用户拉入黑名单
	 */
	private void blockUser() {
		MyApplication mApplication = MyApplication.getInstance();
		// Without network the dialog has already closed, and nothing else happens.
		if (mApplication.checkNetwork(this)) {
			showLoading(true);
			ApplyHandler.getInstance().addToBlacklist(this, userId, new ApplyCallback() {
				@Override
				public void onResult(boolean result, String msg) {
					if (handler != null)
						handler.sendEmptyMessage(7);
					// Results that arrive after the screen has started finishing are dropped, so
					// no tables are touched or toasts shown.
					if (!isFinishing()) {
						if (result && !StringUtils.isEmpty(userId)) {
							// Any stranger record is removed first, so the user ends up only in
							// the blacklist table.
							StrangerDao.deleteStranger(userId);
							// The blacklist row is copied from the friend record when one exists,
							// and the friend is then deleted, so the friend and blacklist tables
							// never hold this user together. A stranger's row takes the id, name,
							// avatar and update time the screen was given.
							User friend = FriendDao.getFriend(userId);
							if (friend != null) {
								UserBlankModel usermodel = new UserBlankModel();
								if (friend.getGame_ids() != null) {
									usermodel.setGame_ids(BlacklistDao.toGameIdString(friend.getGame_ids()));
								}
								usermodel.setGender(friend.getGender());
								usermodel.setUser_id(friend.getUser_id());
								usermodel.setGouhao(friend.getGouhao());
								usermodel.setUpdate_time(friend.getUpdate_time());
								usermodel.setUsername(friend.getUsername());
								BlacklistDao.saveBlacklistUser(usermodel);
								FriendDao.deleteFriend(userId);
							} else {
								UserBlankModel usermodel = new UserBlankModel();
								usermodel.setUser_id(userId);
								usermodel.setUsername(userName);
								usermodel.setAvatar(avatar);
								usermodel.setUpdate_time(updateTime);
								BlacklistDao.saveBlacklistUser(usermodel);
							}

							// Takes the user out of every tag group, and the two events ask friend
							// and tag lists elsewhere to reload.
							GroupTagHelper.removeUser(userId);

							EventBus.getDefault().post(new EventRefreshFriendList());
							EventBus.getDefault().post(new EventRefreshTagList());
							if (!StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(userId)) {
								// The private conversation id is built from the signed-in user's
								// id and the target id, and that conversation's stored messages
								// are deleted.
								String conversationId = IMUtil.createConversationId(MessageType.Private, UserSession.getUserId(), userId);
								MessageStore.deleteChatMessages(UserInfoSettingActivity.this, conversationId);
							}

							if (blacklistSwitch != null)
								blacklistSwitch.setImageResource(R.drawable.switch_on);
						} else {
							if (handler != null)
								handler.sendEmptyMessage(7);
							// Shows the message ApplyHandler passed back as the failure text.
							ToastUtils.showIconToast(UserInfoSettingActivity.this, R.drawable.icon_release_failed, msg);
						}
					}
				}
			});
		}
	}

	/**
	 * 刷新状态
	 */
	private void refreshState() {
		// The friend check decides the layout. Friends get the delete button and are dropped from
		// the local blacklist, which keeps the two tables exclusive; non-friends are checked for
		// an invite.
		boolean friend = FriendDao.isFriend(userId);
		inviteContentLayout.setVisibility(View.GONE);
		if (friend) {
			deleteFriendButton.setVisibility(View.VISIBLE);
			inviteFriendButton.setVisibility(View.GONE);
			BlacklistDao.removeFromBlacklist(userId);
		} else {
			ArrayList<SystemMessage> mList = SystemMessageStore.getSystemMessages();
			if (mList != null) {
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					SystemMessage msg = mList.get(i);
					// Only type 2000 messages with an InviteMsg payload whose user id matches,
					// ignoring case, are considered, and the first match wins.
					if (msg.getType() == 2000) {
						if (msg.getExt() != null && msg.getExt() instanceof InviteMsg) {
							InviteMsg inviteMsg = (InviteMsg) msg.getExt();
							if (inviteMsg != null && inviteMsg.getUser_id() != null)
								if (inviteMsg.getUser_id().equalsIgnoreCase(userId)) {
									showInviteInfo(inviteMsg, msg);
									inviteContentLayout.setVisibility(View.VISIBLE);
									// 有邀请信息时不再更新按钮和黑名单开关
									return;
								}
						}
					}
				}
			}
			// Reached only when no matching invite was found, so a non-friend without an invite
			// sees the invite button.
			deleteFriendButton.setVisibility(View.GONE);
			inviteFriendButton.setVisibility(View.VISIBLE);
		}
		// The switch always mirrors the local blacklist table and not the last action taken.
		if (BlacklistDao.isInBlacklist(userId)) {
			blacklistSwitch.setImageResource(R.drawable.switch_on);
		} else {
			blacklistSwitch.setImageResource(R.drawable.switch_off);
		}
	}

	/**
	 * 显示用户的游戏图标
	 */
	private void showGameIcons(ArrayList<String> icons) {
		// A null list or layout leaves the icons already shown in place; otherwise the row is
		// cleared and rebuilt.
		if (icons == null || gameIconsLayout == null)
			return;
		gameIconsLayout.removeAllViews();
		if (icons.size() > 0) {
			int size = icons.size();
			for (int i = 0; i < size; i++) {
				String iconUrl = icons.get(i);
				// Empty URLs are skipped, so ["a", "", "b"] yields two icons, each 11dp square
				// with a 5dp left margin and centred vertically.
				if (!StringUtils.isEmpty(iconUrl)) {
					ImageView image = new ImageView(getApplicationContext());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.width = DensityUtils.dp2px(getApplicationContext(), 11);
					params.height = DensityUtils.dp2px(getApplicationContext(), 11);
					params.leftMargin = DensityUtils.dp2px(getApplicationContext(), 5);
					params.gravity = Gravity.CENTER_VERTICAL;
					image.setLayoutParams(params);
					ImageLoader.getInstance().displayImage(iconUrl, image, 0, 0);
					gameIconsLayout.addView(image);
				}
			}
		}
	}

	/**
	 * 显示邀请信息
	 */
	private void showInviteInfo(final InviteMsg inviteMsg, final SystemMessage inviteMsgModel) {
		// Fills the invite panel from the invite payload and replaces the accept button's click
		// listener on each call.
		ImageLoader.getInstance().displayImage(inviteMsg.getAvatar(), iconImage, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		showGameIcons(inviteMsg.getGame_icons());
		msgTitleText.setText(inviteMsg.getNickname());
		msgTimeText.setText(StringUtils.formatTime(inviteMsg.getCreatetime()));
		detailText.setText(getString(R.string.a_0935));
		lookDetailText.setText(getResources().getString(R.string.a_0936) + inviteMsg.getReason());
		passButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication mApplication = MyApplication.getInstance();
				if (mApplication.checkNetwork(UserInfoSettingActivity.this)) {
					if (handler != null)
						handler.sendEmptyMessage(6);
					// On success the stored system message is set to type 2001 and saved, so a
					// later scan that reads it back no longer matches the type 2000 check.
					ApplyHandler.getInstance().acceptInvite(UserInfoSettingActivity.this, inviteMsg, inviteMsgModel, new ApplyCallback() {
						@Override
						public void onResult(boolean result, String msg) {
							if (handler != null)
								handler.sendEmptyMessage(7);
							if (!result) {
								ToastUtils.showIconToast(UserInfoSettingActivity.this, R.drawable.icon_release_failed, msg);
							} else {
								// 2001: 已同意的邀请
								inviteMsgModel.setType(2001);
								SystemMessageStore.updateSystemMessage(inviteMsgModel);
								BlacklistDao.removeFromBlacklist(userId);
								// The result dialog is built on the UI thread after closing any
								// earlier one; its button posts MSG_REFRESH to rerun refreshState
								// before it closes.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (dialog != null) {
											dialog.dismiss();
											dialog = null;
										}
										String mesg = String.format(getResources().getString(R.string.a_0246), inviteMsg.getNickname());

										dialog = new CommonDialog.Builder(UserInfoSettingActivity.this).setTitle(getResources().getString(R.string.a_0112)).setMessage(mesg).setPositiveButton(getResources().getString(R.string.a_0875), new OnClickListener() {

											@Override
											public void onClick(View v) {
												if (handler23 != null)
													handler23.obtainMessage(MSG_REFRESH).sendToTarget();
												dialog.dismiss();
											}
										}).show();
									}
								});
							}
						}
					});

				}
			}
		});

	}

	/**
	 * Each subscriber only reruns refreshState. Because blockUser itself posts
	 * EventRefreshFriendList, a block done here also triggers a refresh whenever this screen is
	 * registered with EventBus.
	 */
	@Subscribe
	public void onEvent(EventInviteMsg eventInviteMsg) {
		refreshState();
	}

	@Subscribe
	public void onEvent(EventInvitePassed eventInvitePassed) {
		refreshState();
	}

	@Subscribe
	public void onEvent(EventInviteRefused eventInviteRefused) {
		refreshState();
	}

	@Subscribe
	public void onEvent(EventRefreshFriendList eventRefreshFriendList) {
		refreshState();
	}

}
