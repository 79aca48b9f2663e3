/*
 * Shows and edits one group's details; the group comes from the "chat_group" intent extra, and
 * without it the screen does nothing and closes on resume. onCreate sets the mute icon, finds the
 * game id in the role cache and requests fresh group info. Callback classes that get the activity
 * (GroupInfoCallback, ModifyGroupCallback, QuitGroupCallback, the dialog listeners) read and write
 * its private state through the static accessors. Clicks mute the group, clear history, quit,
 * invite, rename or change the avatar, and the last three wait until the group info has loaded.
 * Results and group events replace groupInfo and refresh the views, and scrolling fades the title
 * bar.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.common.ShowBigImageActivity;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupMemberChange;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.util.ArrayList;

import unnamed.ClearHistoryCancelListener;
import unnamed.ClearHistoryConfirmListener;
import com.evmebex.android.widget.CommonDialog;
import unnamed.FriendListCache;
import unnamed.GroupApi;
import unnamed.GroupDetailPresenter;
import unnamed.GroupInfoCallback;
import unnamed.GroupInfoModifyTask;
import unnamed.GroupViewsUpdater;
import unnamed.ModifyGroupCallback;
import unnamed.QuitGroupCallback;
import unnamed.QuitGroupCancelListener;
import unnamed.QuitGroupConfirmListener;
import unnamed.ScrollViewListener;

public class CreateGroupDetailActivity extends BaseActivity implements
		ScrollViewListener {
	/** 是否已经加载了界面 */
	private boolean loaded = false;
	private GroupDetailPresenter presenter = null;

	/** 群聊信息是否已经获取 */
	private boolean groupInfoLoaded = false;

	/** 游戏ID，从角色缓存中获取 */
	private int gameId = 0;

	/**
	 * 群基本信息
	 */
	private V2CreateGroupInfo groupInfo;

	/**
	 * 屏蔽群消息的按钮
	 */
	private View muteButton;
	/**
	 * 清除聊天记录的按钮
	 */
	private View clearHistoryButton;
	/** 屏蔽群组消息的图标 */
	private ImageView muteIcon;

	private LayoutInflater inflater;
	
	private View titleBar;
	private ObservableScrollView scrollView;

	private CircleImageView groupAvatar;
	private ImageView bgImage, avatarBackground, avatarArrow;
	/**
	 * Owned by this screen: stored through setAvatarBitmap and recycled in onDestroy.
	 */
	private Bitmap avatarBitmap;
	private TextView groupNameText, groupDescText;
	private LinearLayout memberIconsLayout;
	/**
	 * Holds whichever confirmation dialog is open; a new one is only built after any dialog still
	 * showing is dismissed.
	 */
	private CommonDialog dialog;

	/** 供外部回调类访问的方法 ---- 开始 */

	public static Bitmap setAvatarBitmap(CreateGroupDetailActivity activity, Bitmap bitmap) {
		// Returns the same value it stores, so a callback can assign and use it in one expression;
		// keeping it here is what lets onDestroy recycle it.
		activity.avatarBitmap = bitmap;
		return bitmap;
	}

	public static LayoutInflater setInflater(CreateGroupDetailActivity activity, LayoutInflater inflater) {
		activity.inflater = inflater;
		return inflater;
	}

	/**
	 * Replaces the group that every later click, result and event on this screen acts on.
	 */
	public static V2CreateGroupInfo setGroupInfo(CreateGroupDetailActivity activity, V2CreateGroupInfo groupInfo) {
		activity.groupInfo = groupInfo;
		return groupInfo;
	}

	public static CommonDialog setDialog(CreateGroupDetailActivity activity, CommonDialog dialog) {
		activity.dialog = dialog;
		return dialog;
	}

	public static GroupDetailPresenter setPresenter(CreateGroupDetailActivity activity, GroupDetailPresenter presenter) {
		activity.presenter = presenter;
		return presenter;
	}

	public static void refreshGroupViews(CreateGroupDetailActivity activity) {
		activity.updateGroupViews();
	}

	/** 在指定视图的图标容器中显示游戏图标 */
	public static void showGameIcons(CreateGroupDetailActivity activity, View view, ArrayList list) {
		// Looks up the icon container inside the given view, not in the activity; if the view has
		// no such child, nothing happens.
		LinearLayout iconsLayout = (LinearLayout) view.findViewById(2131296415);
		if (iconsLayout != null) {
			// Old icons are removed first, so calling this again with a new list replaces the row
			// instead of adding to it.
			iconsLayout.removeAllViews();
			if (list != null && list.size() > 0) {
				// The raw list must hold only strings; any other element type makes this loop
				// throw ClassCastException.
				for (String iconUrl : (ArrayList<String>) list) {
					ImageView iconView = new ImageView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each icon is an 11dp square placed 5dp after the previous one and centered
					// vertically in the row.
					params.width = SysUtils.dip2px(activity, 11);
					params.height = SysUtils.dip2px(activity, 11);
					params.leftMargin = SysUtils.dip2px(activity, 5);
					params.gravity = Gravity.CENTER_VERTICAL;
					iconView.setLayoutParams(params);
					VolleyImageUtils.getInstance(activity).loadImageToImageView(iconUrl, iconView, 0, 0);
					iconsLayout.addView(iconView);
				}
			}
		}
	}

	public static void modifyGroup(CreateGroupDetailActivity activity, String value) {
		// Does nothing without a group id; otherwise it shows the loading state and sends the new
		// value, and ModifyGroupCallback gets this activity to apply the response.
		if (activity.groupInfo != null && activity.groupInfo.getGroup_id() != null) {
			activity.showLoading(true);
			GroupApi.modifyGroup(activity, activity.groupInfo.getGroup_id(), value,
					new ModifyGroupCallback(activity));
		}
	}

	/** 标记群聊信息已获取（总是置为 true） */
	public static boolean markGroupInfoLoaded(CreateGroupDetailActivity activity, boolean loaded) {
		activity.groupInfoLoaded = true;
		return true;
	}

	public static V2CreateGroupInfo getGroupInfo(CreateGroupDetailActivity activity) {
		return activity.groupInfo;
	}

	public static boolean setLoaded(CreateGroupDetailActivity activity, boolean loaded) {
		activity.loaded = loaded;
		return loaded;
	}

	public static CircleImageView getGroupAvatar(CreateGroupDetailActivity activity) {
		return activity.groupAvatar;
	}

	public static ImageView getBgImage(CreateGroupDetailActivity activity) {
		return activity.bgImage;
	}

	public static Bitmap getAvatarBitmap(CreateGroupDetailActivity activity) {
		return activity.avatarBitmap;
	}

	public static TextView getGroupNameText(CreateGroupDetailActivity activity) {
		return activity.groupNameText;
	}

	public static TextView getGroupDescText(CreateGroupDetailActivity activity) {
		return activity.groupDescText;
	}

	public static LayoutInflater getInflater(CreateGroupDetailActivity activity) {
		return activity.inflater;
	}

	public static boolean isLoaded(CreateGroupDetailActivity activity) {
		return activity.loaded;
	}

	public static ImageView getAvatarArrow(CreateGroupDetailActivity activity) {
		return activity.avatarArrow;
	}

	public static ImageView getAvatarBackground(CreateGroupDetailActivity activity) {
		return activity.avatarBackground;
	}

	public static LinearLayout getMemberIconsLayout(CreateGroupDetailActivity activity) {
		return activity.memberIconsLayout;
	}

	public static GroupDetailPresenter getPresenter(CreateGroupDetailActivity activity) {
		return activity.presenter;
	}

	public static CommonDialog getDialog(CreateGroupDetailActivity activity) {
		return activity.dialog;
	}

	/** 退出群聊 */
	public static void quitGroup(CreateGroupDetailActivity activity) {
		// The app-wide quitting flag is set before the request, so onEvent(EventGroupKicked) sees
		// this as the user leaving on their own and does not show the kicked toast.
		if (activity.groupInfo != null && activity.groupInfo.getGroup_id() != null) {
			activity.showLoading(true);
			MyApplication.getInstance().setQuittingGroup(true);
			GroupApi.quitGroup(activity, activity.groupInfo.getGroup_id(),
					new QuitGroupCallback(activity));
		}
	}

	/** 供外部回调类访问的方法 ---- 结束 */

	private void updateGroupViews() {
		// runOnUiThread lets callers on any thread ask for a refresh; GroupViewsUpdater does the
		// actual view work on the UI thread.
		runOnUiThread(new GroupViewsUpdater(this));
	}

	/**
	 * withLoading is passed on to GroupInfoCallback; only the first request from onCreate passes
	 * true, while refreshes from onResume and events pass false.
	 */
	private void loadGroupInfo(String groupId, boolean withLoading) {
		CreateGroupDetailActivity self = this;
		GroupApi.requestGroupInfo(self, groupId, new GroupInfoCallback(
				self, withLoading));
	}

    @Override
    protected final void initData() {
        titleBar = findViewById(R.id.layout_topbar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.YG_B8));
        // The title bar starts fully transparent, and onScrollChanged fades it in as the content
        // scrolls.
        titleBar.setAlpha(0f);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.group_detail_title));
        ImageView btn_next = (ImageView) findViewById(R.id.btn_back);
        // The back arrow goes to onClick, where the btn_back case finishes the activity.
        btn_next.setOnClickListener(this);
        btn_next.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initViews() {
			
		muteIcon = (ImageView) findViewById(R.id.iv_group_detail_mute);
			muteButton = findViewById(R.id.tb_group_detail_mute);
			muteButton.setOnClickListener(this);
			
			clearHistoryButton = findViewById(R.id.tv_group_detail_history);
			clearHistoryButton.setOnClickListener(this);
			
			groupAvatar = (CircleImageView) findViewById(R.id.civ_group_detail_avatar);
			bgImage = (ImageView) findViewById(R.id.iv_group_details_bg);
			avatarBackground = (ImageView) findViewById(R.id.iv_group_detail_header_bg);
			groupNameText = (TextView) findViewById(R.id.tv_group_detail_name);
			groupDescText = (TextView) findViewById(R.id.tv_group_detail_desc);
			memberIconsLayout = (LinearLayout) findViewById(R.id.ll_group_detail_members_icons);
			findViewById(R.id.rl_group_detail_members).setOnClickListener(this);
			findViewById(R.id.rl_group_detail_exit).setOnClickListener(this);
			findViewById(R.id.rl_group_detail_group_name).setOnClickListener(this);
			findViewById(R.id.rl_group_detail_group_head).setOnClickListener(this);
			avatarArrow = (ImageView) findViewById(R.id.iv_group_detail_avatar);
			scrollView = (ObservableScrollView) findViewById(R.id.sv_group_detail);
			// This activity gets scroll updates, and they drive the title bar alpha in
			// onScrollChanged and onScrollReset.
			scrollView.setScrollViewListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// If the extra is missing, no layout is set and nothing is requested; groupInfo stays
		// null, so onResume finishes the screen.
		groupInfo = (V2CreateGroupInfo) getIntent().getSerializableExtra(
				"chat_group");
		if (groupInfo != null) {
			inflater = LayoutInflater.from(this);
			setContentView(R.layout.activity_create_group_detail);
			
			// 设置群消息屏蔽的图标
			String groupHuanxinId = groupInfo.getGroup_id();
			// muteIcon must already be bound from initViews by this point, or this branch throws
			// NullPointerException. A group in the app's muted list shows the closed switch, and
			// any other group shows the open one.
			if (groupHuanxinId != null
					&& MyApplication
							.getInstance().getMutedGroupIds()
							.contains(groupHuanxinId)) {
				muteIcon.setImageResource(R.drawable.switch_status_close);
			} else {
				muteIcon.setImageResource(R.drawable.switch_status_open);
			}

			if (groupInfo != null && groupInfo.getGroup_id() != null) {
				groupInfoLoaded = false;
				gameId = 0;

				// The cache key is "roles_list_new" followed by the current user id. On a cache
				// miss or an empty result gameId stays 0, and that value is later passed to
				// FriendListCache.addGroupNotice.
				String key_group = "roles_list_new"
						+ MyApplication.getInstance().getUserId2();
				CacheData cacheData_RELATION = CacheManager
						.getInstance().getCache(key_group);
				if (cacheData_RELATION != null) {
					V2GameInfoResult dataList = (V2GameInfoResult) cacheData_RELATION
							.getData();
					if (dataList != null && dataList.getGameInfos() != null) {
						gameId = MyApplication
								.findGameId(dataList.getGameInfos());
						logger.i("GameId:" + gameId);
					}
				}

				// The first fetch shows a loading indicator; every later refresh on this screen is
				// silent.
				loadGroupInfo(groupInfo.getGroup_id(), true);


			} else {
				ToastUtil.show(this, "群聊信息错误");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs right after onCreate, so on first open a second, silent info request
		// follows the one with the loading indicator.
		if (groupInfo != null && groupInfo.getGroup_id() != null) {
			// Membership is checked again on every resume, so if it was lost while the screen was
			// hidden, the screen closes.
			if (!GroupApi.isGroupMember(groupInfo.getGroup_id())) {
				// 不再是群成员时退出本界面
				finish();
			} else {
				loadGroupInfo(groupInfo.getGroup_id(), false);
			}
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_group_detail_mute: // 群消息屏蔽
			ArrayList<String> muteChatList = MyApplication
					.getInstance().getMutedGroupIds();
			// The muted list is read again on each click, so the toggle always follows the app's
			// current state rather than the icon. Muting switches to the closed icon and unmuting
			// to the open one.
			if (groupInfo != null) {
				String groupHxId = groupInfo.getGroup_id();
				if (muteChatList.contains(groupHxId)) {
					muteIcon.setImageBitmap(null);
					muteIcon.setImageResource(R.drawable.switch_status_open);
					MyApplication
							.getInstance().unmuteGroup(groupHxId);
				} else {
					muteIcon.setImageBitmap(null);
					muteIcon.setImageResource(R.drawable.switch_status_close);
					MyApplication
							.getInstance().muteGroup(groupHxId);
				}
			}
			break;
		case R.id.tv_group_detail_history: // 清除聊天记录
			// A dialog still open is dismissed and dropped before a new one is built, so the
			// dialog field never leaves an older dialog showing.
			if (dialog != null
					&& dialog
							.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new CommonDialog.Builder(
					this)
					.setTitle("提示")
					.setMessage("确定清空聊天记录？")
					.setPositiveButton("确定",
							new ClearHistoryConfirmListener(
									this))
					.setNegativeButton("取消",
							new ClearHistoryCancelListener(
									this)).show();

			break;
		case R.id.rl_group_detail_exit: // 退出群聊
			// groupInfoLoaded only becomes true through markGroupInfoLoaded, so quit, invite,
			// rename and avatar clicks only show this toast until then.
			if (!groupInfoLoaded) {
				ToastUtil.show(this, "正在获取群聊信息");
				return;
			}
			// equalsIgnoreCase("") is only true for an empty string, so an empty group id is
			// rejected the same way as a null one.
			if (groupInfo != null && groupInfo.getGroup_id() != null
					&& !groupInfo.getGroup_id().equalsIgnoreCase("")) {
				if (dialog != null
						&& dialog
								.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

				dialog = new CommonDialog.Builder(
						this)
						.setTitle("提示")
						.setMessage("确定退出群聊？")
						.setPositiveButton("确定",
								new QuitGroupConfirmListener(
										this))
						.setNegativeButton("取消",
								new QuitGroupCancelListener(
										this)).show();

			}

			break;
		case R.id.btn_back: // 返回
			finish();
			break;


		case R.id.rl_group_detail_members: // 邀请好友加入群
			if (!groupInfoLoaded) {
				ToastUtil.show(this, "正在获取群聊信息");
				return;
			}
			if (groupInfo != null && groupInfo.getGroup_id() != null
					&& !groupInfo.getGroup_id().equalsIgnoreCase("")) {

				// For example, 50 of 50 members stops here with the limit toast, while 48 of 50
				// goes on and passes a maxnum of 2.
				if (groupInfo != null
						&& groupInfo.getMember_num() >= groupInfo
								.getMember_max()) {
					ToastUtil.show(this, "群成员已经达到上限");
					return;
				}
				
				// Collects the user ids of the current members, skipping null entries and entries
				// without user info or id, and sends them as the "members" extra.
				ArrayList<String> langess = new ArrayList<String>();
				if (groupInfo != null) {
					ArrayList<V2GroupMemberInfo> user_listss = groupInfo
							.getMembers_sl();
					if (user_listss != null
							&& user_listss.size() > 0) {
						int sizes = user_listss.size();
						for (int i = 0; i < sizes; i++) {
							V2UserInfo user = user_listss.get(i) == null ? null : user_listss.get(i).getUserinfo();
							if (user != null && user.getUser_id() != null) {
								langess.add(user.getUser_id());
							}
						}
					}

				}
				
				
			
				Intent invitationfriend = new Intent(
						this,
						InvitationFriendActivity.class);
				invitationfriend.putExtra("members",
						langess);
				invitationfriend.putExtra("create", true);
				invitationfriend.putExtra("maxnum",
						groupInfo.getMember_max()
								- groupInfo
										.getMember_num());
				invitationfriend.putExtra("group_id",
						groupInfo.getGroup_id());
				startActivity(invitationfriend);
			}
			break;
		case R.id.rl_group_detail_group_name: // 修改群名称
			if (!groupInfoLoaded) {
				ToastUtil.show(this, "正在获取群聊信息");
				return;
			}
			// Only the owner, whose user id matches the current user id ignoring case, can open
			// the rename screen; for anyone else this click does nothing.
			if (groupInfo != null && groupInfo.getOwner() != null
					&& groupInfo
							.getOwner()
							.getUser_id()
							.equalsIgnoreCase(
									MyApplication
											.getInstance().getUserId2())) {

				Intent modifyname = new Intent(
						this,
						GroupNameModifyActivity.class);
				modifyname.putExtra("set_title",
						getString(R.string.group_detail_name));
				modifyname.putExtra("curr_text",
						groupInfo.getTitle());
				// The rename screen gets 16 as its max_len value.
				modifyname.putExtra("max_len", 16);
				modifyname.putExtra("group_id",
						groupInfo.getGroup_id());
				// Request code 1 is handled in the first case of onActivityResult.
				startActivityForResult(modifyname, 1);

			}
			break;
		case R.id.rl_group_detail_group_head: // 修改群头像

			if (!groupInfoLoaded) {
				ToastUtil.show(this, "正在获取群聊信息");
				return;
			}
			if (groupInfo != null && groupInfo.getOwner() != null
					&& groupInfo
							.getOwner()
							.getUser_id()
							.equalsIgnoreCase(
									MyApplication
											.getInstance().getUserId2())) {

				Intent modifyhead = new Intent(
						this,
						GroupAvatarModifyActivity.class);
				// The URL extra is MyConsts.GROUP_AVATAR_URL followed by the group id; request
				// code 2 is handled in the second case of onActivityResult.
				modifyhead.putExtra("URL",
						MyConsts.GROUP_AVATAR_URL
								+ groupInfo.getGroup_id());
				modifyhead.putExtra("NEED_CROP", true);
				modifyhead.putExtra("group_id",
						groupInfo.getGroup_id());
				startActivityForResult(modifyhead, 2);
			} else {
				// Non-owners get a full-size view of the avatar instead; a null or empty avatar
				// URL falls back to the default drawable.
				Intent showStickers = new Intent(
						this,
						ShowBigImageActivity.class);
				if (groupInfo.getAvatar() != null
						&& !groupInfo.getAvatar().equalsIgnoreCase("")) {
					showStickers.putExtra("url",
							groupInfo.getAvatar());
				} else {
					showStickers.putExtra("default_res",
							R.drawable.pic_default);
				}
				startActivity(showStickers);
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: // 群聊名称
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {

					// The returned "group_info" replaces the current group. Then, in order, the
					// views are refreshed, the info is saved and the group list is notified, and a
					// local notice is added whose format %1$s is filled with the single string in
					// strList.
					groupInfo = (V2CreateGroupInfo) bundle
							.getSerializable("group_info");
					updateGroupViews();

					GroupApi.saveGroupInfo(groupInfo);

					GroupApi.notifyGroupListChanged();
					

					ArrayList<String> strList = new ArrayList<String>();
					strList.add("群聊名称");

					FriendListCache
							.addGroupNotice(groupInfo.getGroup_id(),
									gameId, groupInfo
											.getTitle(),
									"我刚刚修改了 %1$s",
									strList,
									null);

				}
			}
			break;
		case 2: // 群聊头像
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {

					// Same steps as the rename result, but the notice names the group avatar as
					// the changed field.
					groupInfo = (V2CreateGroupInfo) bundle
							.getSerializable("group_info");
					updateGroupViews();

					GroupApi.saveGroupInfo(groupInfo);

					GroupApi.notifyGroupListChanged();
					

					ArrayList<String> strList = new ArrayList<String>();
					strList.add("群聊头像");

					FriendListCache
							.addGroupNotice(groupInfo.getGroup_id(),
									gameId, groupInfo
											.getTitle(),
									"我刚刚修改了 %1$s",
									strList, null);

				}
			}
			break;
		}
		// super is called for every request code, including ones not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The bitmap is only recycled when it exists and is not already recycled, since recycling
		// it twice is not allowed.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		// Cancels any info, quit or modify request still pending from this screen before it goes
		// away.
		GroupApi.cancelGroupInfoRequest();
		GroupApi.cancelQuitGroupRequest();
		GroupApi.cancelModifyGroupRequest();
		loaded = false;
		groupInfoLoaded = false;
		super.onDestroy();
	}
	
	/** 监听事件 ---- 开始 */

	public void onEvent(EventGroupMemberChange event) {
		// Events for other groups are ignored, with the id compared ignoring case; a match for
		// this group triggers a silent refresh.
		if (event != null && event.getGroupID() != null && groupInfo != null
				&& event.getGroupID().equalsIgnoreCase(groupInfo.getGroup_id())) {
			loadGroupInfo(event.getGroupID(), false);
		}
	}

	public void onEvent(EventGroupInfoModify event) {
		if (event != null && event.getGroupID() != null && groupInfo != null
				&& event.getGroupID().equalsIgnoreCase(groupInfo.getGroup_id())) {
			// The event's changes are applied on the UI thread right away, and a silent refresh is
			// then requested on top.
			runOnUiThread(new GroupInfoModifyTask(
					this, event));
			loadGroupInfo(event.getGroupID(), false);
		}
	}

	public void onEvent(EventGroupKicked event) {
		// With no group there is nothing to show, so the screen closes.
		if (groupInfo == null || groupInfo.getGroup_id() == null) {
			finish();
		} else {
			// 没有成员关系，且不是自己主动退出群聊
			if (!GroupApi.isGroupMember(groupInfo
					.getGroup_id())
					&& !MyApplication
							.getInstance().isQuittingGroup()) {
				ToastUtil.show(this,
						getString(R.string.group_kicked));

				finish();
			}
		}
	}

	/** 监听事件 ---- 结束 */

	@Override
	public final void onScrollChanged(int alpha) {
		// The float cast avoids integer division, and the result is capped at 0.8, so the bar
		// never becomes fully opaque. For example, 300 gives 0.5, while 480 and above give 0.8.
		float alphaFloat = (float) alpha / 600;
		if (alphaFloat > 0.8)
			alphaFloat = 0.8f;
		titleBar.setAlpha(alphaFloat);
	}

	@Override
	public final boolean onScrollReset() {
		// A reset makes the title bar fully transparent again, matching its state in initData.
		titleBar.setAlpha(0f);
		return false;
	}
}
