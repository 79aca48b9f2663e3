/*
 * Shows and edits the settings of one personal group chat: group card, do-not-disturb, clearing
 * history, inviting and managing members, join verification, and disbanding or leaving. onCreate
 * takes the group from the "chat_group" intent extra, draws it at once, then asks GroupApi for
 * fresh info. Clicks in onClick start activities, background tasks, services or confirm dialogs.
 * Results come back through callback and listener classes in another package, which reach this
 * activity's private state only through the static accessors at the end. onDestroy cancels pending
 * requests and messages.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo.ROLETYPE;
import com.evmebex.android.core.services.GroupDeletePersonalService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetPersonalGroupApplyVerifyService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.main.activity.MainActivity;

import java.util.ArrayList;

import unnamed.ClearChatRecordTask;
import unnamed.ApplyVerifyTask;
import unnamed.UndisturbedTask;
import unnamed.QuitGroupTask;
import unnamed.SettingHandlerCallback;
import unnamed.QuitGroupResultCallback;
import unnamed.GroupSettingInfoCallback;
import unnamed.GroupSettingDialogDismissListener;
import unnamed.ClearChatHistoryClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.ActionDialogClickListener;
import unnamed.HideDialogClickListener;
import unnamed.OptionDialogClickListener;
import unnamed.ApplyVerifyResultCallback;
import unnamed.DisbandGroupResultCallback;
import unnamed.GroupApi;
import unnamed.ConfirmDialog;

/**
 * 个人群群设置
 *
 */
public class SettingPersonalGroupActivity extends BaseActivity {
	
	/**
	 * At most one verify update is in flight: updateApplyVerify cancels the previous service
	 * before making a new one, and onDestroy cancels the last one.
	 */
	private SetPersonalGroupApplyVerifyService applyVerifyService;
	private GroupDeletePersonalService deletePersonalService;
	/**
	 * One dialog slot serves the three confirm prompts; each prompt dismisses a dialog that is
	 * still showing before it replaces it.
	 */
	private ConfirmDialog dialog;
	
	/**
	 * A final int with a constant initializer is a compile-time constant, so onActivityResult can
	 * use it as a switch case label.
	 */
	private final int requestCode = 1;
	/**
	 * Filled from the intent in onCreate; callbacks can later replace it through assignGroupInfo.
	 */
	private V2CreateGroupInfo groupInfo;
	/**
	 * Set once in onCreate and never empty after that, because onCreate finishes the activity when
	 * the group id is empty.
	 */
	private String groupId;
	/*Handler*/
	private Handler initHandler;
	/*group card*/
    private View groupCardLayout;
    private TextView groupCardText;
    /*undisturbed*/
    private View undisturbedLayout;
    private ImageView undisturbedSwitch;
    /*clean records*/
    private View cleanRecordLayout;
    /*member*/
    private View inviteMemberLayout;
    private View manageMemberLayout;
    private View manageGroupLayout;
    /*apply verify*/
    private View applyVerifyLayout;
    private ImageView applyVerifySwitch;
    /*delete group*/
    private TextView deleteGroupText;


	@Override
	protected void initData() {
		TextView txt = (TextView) findViewById(R.id.txt_title);
		txt.setText("群设置");
		ImageView iv = (ImageView) findViewById(R.id.iv_title_left);
		// The back arrow is routed to onClick, which finishes the activity.
		iv.setOnClickListener(this);
		iv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		//group card
        groupCardLayout = findViewById(R.id.setting_group_card_layout);
        groupCardLayout.setOnClickListener(this);
        groupCardText = (TextView) findViewById(R.id.txt_group_card);
        //undisturbed
        undisturbedLayout = findViewById(R.id.setting_group_undisturbed_layout);
        undisturbedLayout.setOnClickListener(this);
        undisturbedSwitch = (ImageView) findViewById(R.id.set_undisturbed);
        //clean records
        cleanRecordLayout = findViewById(R.id.clean_group_record_layout);
        cleanRecordLayout.setOnClickListener(this);
        //member
        inviteMemberLayout = findViewById(R.id.invite_new_member_layout);
        inviteMemberLayout.setOnClickListener(this);
        manageMemberLayout = findViewById(R.id.manage_group_member_layout);
        manageMemberLayout.setOnClickListener(this);
        //manage group
        manageGroupLayout = findViewById(R.id.manage_group_layout);
        manageGroupLayout.setOnClickListener(this);
        //apply verify
        applyVerifyLayout = findViewById(R.id.set_apply_verify_layout);
        applyVerifyLayout.setOnClickListener(this);
        applyVerifySwitch = (ImageView) findViewById(R.id.set_apply_verify);
        //delete group
        deleteGroupText = (TextView) findViewById(R.id.delete_personal_group);
        deleteGroupText.setOnClickListener(this);
	}
	

	@Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled editor leaves the card as it was.
        if(resultCode == RESULT_OK) {
            switch(reqCode) {
            case requestCode:
                String result = data.getStringExtra("return_text");
                // An empty or null result is ignored, so this path cannot set the card to empty
                // text.
                if(!StringUtils.isEmptyOrNull(result)) {
                    if(groupCardText != null) {
                        groupCardText.setText(result);
                    }
                    if(groupInfo != null) {
                        // Keeps the cached info in step with the label, so the next edit starts
                        // from the new text.
                        groupInfo.setGroup_card(result);
                    }
                }
                break;
            }
        }
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			break;
			
		case R.id.setting_group_card_layout://适机设置群名片
	           // Nothing happens until both the group info and its id are known.
	           if(groupInfo == null || StringUtils.isEmptyOrNull(groupId)) {
	               return;
	           }
	           
	           Intent intent = new Intent(this, SetPersonalGroupCardActivity.class);
	           intent.putExtra("set_title", getString(R.string.set_group_card));
	           // The editor gets a limit of 10 characters and the current card text, and its
	           // answer returns under requestCode to onActivityResult.
	           intent.putExtra("max_len", 10);
	           intent.putExtra("curr_group_id", groupId);
	           intent.putExtra("curr_text", groupInfo.getGroup_card());
	           startActivityForResult(intent, requestCode);
	           break;
		case R.id.setting_group_undisturbed_layout:
            ArrayList<String> list = MyApplication.getInstance().getUndisturbedGroupIds();
            // The new state is the opposite of the current one: a group already in the
            // do-not-disturb list is removed and turned off, and any other group is added and
            // turned on.
            boolean on = true;
            if(!StringUtils.isEmptyOrNull(groupId)) {
                if(list.contains(groupId)) {
                    undisturbedSwitch.setImageBitmap(null);
                    undisturbedSwitch.setImageResource(R.drawable.switch_off);
                    //关闭免打扰
                    MyApplication.getInstance().removeUndisturbedGroup(groupId);
                    on = false;
                } else {
                    undisturbedSwitch.setImageBitmap(null);
                    undisturbedSwitch.setImageResource(R.drawable.switch_on);
                    //开启免打扰
                    MyApplication.getInstance().addUndisturbedGroup(groupId);
                    on = true;
                }
                // The task receives the new state, so a group that was in the list sends on =
                // false.
                UndisturbedTask aDisTask = new UndisturbedTask(this);
                aDisTask.setParams(groupId, on);
                aDisTask.execute();
            }
            break;
		case R.id.clean_group_record_layout:
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new ConfirmDialog.Builder(this)
                .setTitle("提示")//hint
                .setMessage("确定清空聊天记录？")
                .setPositiveButton("确定", new ClearChatHistoryClickListener(this))//OK
                .setNegativeButton("取消", new GroupSettingDialogDismissListener(this))//cancel
                .show();
            
            if(!StringUtils.isEmptyOrNull(groupId)) {
                ClearChatRecordTask clearTask = new ClearChatRecordTask(this);
                clearTask.setGroupId(groupId);
                clearTask.execute();
            }
            break;
		case R.id.invite_new_member_layout:
	           // Only the owner, admin and common member roles may invite; any other role leaves
	           // the click with no effect.
	           if(groupInfo != null && (groupInfo.getRoleType() == ROLETYPE.GROUP_OWNER
	                   || groupInfo.getRoleType() == ROLETYPE.GROUP_ADMIN_MEMBER
	                   || groupInfo.getRoleType() == ROLETYPE.GROUP_COMMON_MEMBER)) {
	               // Starts as an empty list, so the invite screen always gets a list, even when
	               // the group has no member ids.
	               ArrayList<String> friendMember = new ArrayList<String>();
	               if(groupInfo.getMember_ids() != null && groupInfo.getMember_ids().size() > 0) {
	                   friendMember = groupInfo.getMember_ids();
	               }
	               Intent iGroupInvite = new Intent(this, GroupInvitationFriendActivity.class);
	               iGroupInvite.putExtra("members", friendMember);
	               iGroupInvite.putExtra("create", true);
	               // Free places are member_max minus member_num, so a group of 12 with a limit of
	               // 50 passes 38.
	               iGroupInvite.putExtra("maxnum", groupInfo.getMember_max() - groupInfo.getMember_num());
	               iGroupInvite.putExtra("group_id", groupInfo.getGroup_id());
	               startActivity(iGroupInvite);
	           }
	           break;
		case R.id.manage_group_member_layout:
		       //manage group member
            if(!StringUtils.isEmptyOrNull(groupId) && groupInfo != null) {
                Intent iMember = new Intent(this, PersonalGroupMemberListActivity.class);
                iMember.putExtra("group_id", groupId);
                iMember.putExtra("group_title", groupInfo.getTitle());
                iMember.putExtra("roletype", groupInfo.getRole());
                startActivity(iMember);
            }
            break;
		case R.id.manage_group_layout:
            if(!StringUtils.isEmptyOrNull(groupId)) {
                Intent iManage = new Intent(this, GroupManageActivity.class);
                iManage.putExtra("group_id", groupId);
                startActivity(iManage);
            }
            break;
		case R.id.set_apply_verify_layout://设置是否需要验证
            if(groupInfo != null) {
                // Flips the flag: 0 sends 1, and any other value, such as 2, sends 0.
                if(groupInfo.getApply_verify() == 0) {//需要验证
                    updateApplyVerify(1);
                } else {//不需要验证
                    updateApplyVerify(0);
                }
            }
            break;
		case R.id.delete_personal_group://warn
		       //delete the group
            if(groupInfo != null) {
                // The owner is asked to disband the group; an admin or common member is asked to
                // leave it; any other role gets no dialog.
                if(ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()) {
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new ConfirmDialog.Builder(this)
                        .setTitle("提示")//hint
                        .setMessage("确定要解散本群么？")
                        .setPositiveButton("确定", new ActionDialogClickListener(this))//ok
                        .setNegativeButton("取消", new CancelDialogClickListener(this))//cancel
                        .show();
                } else if(ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo.getRoleType() ||
                        ROLETYPE.GROUP_COMMON_MEMBER == groupInfo.getRoleType()) {//退群
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new ConfirmDialog.Builder(this)
                        .setTitle("提示")//hint
                        .setMessage("确定要退出本群么？")
                        .setPositiveButton("确定", new OptionDialogClickListener(this))//ok
                        .setNegativeButton("取消", new HideDialogClickListener(this))//cancel
                        .show();
                    if(!StringUtils.isEmptyOrNull(groupId)) {
                        QuitGroupTask quitTask = new QuitGroupTask(this);
                        quitTask.setGroupId(groupId);
                        quitTask.execute();
                    }
                }
            }
            break;
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The whole group object travels as a Serializable extra under the key "chat_group".
		groupInfo = (V2CreateGroupInfo) this.getIntent().getSerializableExtra(
				"chat_group");
		// Finishes before setContentView when the group or its id is missing, so no view is ever
		// touched for a group with no id.
		if (groupInfo == null || StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
			this.finish();
			return;
		}
		this.groupId = groupInfo.getGroup_id();
		setContentView(R.layout.activity_setting_personalgroup);
		
		// The handler is created before the first load is started.
		initHandler();
		
		// Draws the data passed in the intent at once, then loads fresh info; the result arrives
		// later through GroupSettingInfoCallback.
		refreshViews();
		refreshGroupInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages so SettingHandlerCallback does not run after the activity is gone.
		if(initHandler != null) {
			// Clearing with null removes every pending message and callback on this handler.
			initHandler.removeCallbacksAndMessages(null);
			initHandler = null;
		}
		// Each request that can still report back is cancelled: the verify service, the GroupApi
		// disband and quit requests and the delete service. A showing dialog is then dismissed.
		if(applyVerifyService != null) {
            applyVerifyService.cancel();
            applyVerifyService = null;
        }
		GroupApi.cancelDissolveRequest();
		GroupApi.cancelQuitRequest();
		if (deletePersonalService != null) {
			deletePersonalService.cancel();
			deletePersonalService = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Matches the group id without regard to case, unlike the other two event handlers, which use
	 * equals.
	 */
	public void onEvent(EventGroupKicked event) {
		if (!StringUtils.isEmptyOrNull(groupId)
				&& groupId.equalsIgnoreCase(event.getGroup_id())) {
			ToastUtil.show(SettingPersonalGroupActivity.this,
					"你已成功退出该群");
			// Sets MainActivity's group-changed flag and has AppManager finish every activity
			// except MainActivity, so no screen for the lost group stays open.
			MainActivity.setGroupChanged(true);
			AppManager.getAppManager().finishActivitysExceptAssign(
					MainActivity.class);
		}
	}
	
	/**
	 * Reloads only for events about this group; events for other groups or with an empty id are
	 * ignored.
	 */
	public void onEvent(EventPersonalGroupMemberChange event) {
		if (event != null && !StringUtils.isEmptyOrNull(event.getGroupID())
				&& !StringUtils.isEmptyOrNull(groupId)
				&& groupId.equals(event.getGroupID())) {
			refreshGroupInfo();
		}
	}
	
	/**
	 * Reacts like the kick event, with a different toast, but only when the id matches exactly.
	 */
	public void onEvent(EventPersonalGroupDeleted event) {
		if (event != null && !StringUtils.isEmptyOrNull(event.getGroupId())
				&& !StringUtils.isEmptyOrNull(groupId)
				&& groupId.equals(event.getGroupId())) {
			ToastUtil.show(SettingPersonalGroupActivity.this,
					"该群已被群主解散");
			MainActivity.setGroupChanged(true);
			AppManager.getAppManager().finishActivitysExceptAssign(
					MainActivity.class);
		}
	}
	
	private void initHandler() {
		// The callback gets the activity so it can act on this screen's messages.
		initHandler = new Handler(new SettingHandlerCallback(this));
	}
	
	private void refreshViews() {
		// Relies on initViews having already assigned the view fields; only the group info is
		// checked for null here.
		if(groupInfo == null) {
			return;
		}
		//group card
		this.groupCardText.setText(groupInfo.getGroup_card());
		//show admin settings
		if (ROLETYPE.GROUP_OWNER == groupInfo.getRoleType() || ROLETYPE.GROUP_ADMIN_MEMBER == groupInfo.getRoleType()) {//群主或者群管理员
			this.manageMemberLayout.setVisibility(View.VISIBLE);
		} else {
			this.manageMemberLayout.setVisibility(View.GONE);
		}

		// Only the owner sees group management and the verify switch, and the bottom button reads
		// as delete; every other role sees the quit text.
		if (ROLETYPE.GROUP_OWNER == groupInfo.getRoleType()) {//群主
			this.manageGroupLayout.setVisibility(View.VISIBLE);
			this.applyVerifyLayout.setVisibility(View.VISIBLE);
			this.deleteGroupText.setText(getString(R.string.delete_personal_group));
		} else {
			this.manageGroupLayout.setVisibility(View.GONE);
			this.applyVerifyLayout.setVisibility(View.GONE);
			this.deleteGroupText.setText(getString(R.string.quit_personal_group));
		}
		//undisturbed status
        if (groupId != null && MyApplication.getInstance().getUndisturbedGroupIds().contains(groupId)) {
            this.undisturbedSwitch.setImageResource(R.drawable.switch_on);
        } else {
            this.undisturbedSwitch.setImageResource(R.drawable.switch_off);
        }
        //apply verify status
        if(groupInfo.getApply_verify() == 0) {
            applyVerifySwitch.setImageResource(R.drawable.switch_off);
        } else {
            applyVerifySwitch.setImageResource(R.drawable.switch_on);
        }
	}
	
	/**
	 * The result is delivered to QuitGroupResultCallback. onDestroy cancels it through
	 * GroupApi.cancelQuitRequest.
	 */
	private void quitGroupRequest() {
	       // Does nothing without a group id. It first posts message 6 to the handler inherited
	       // from the base activity, then starts the request.
	       if(!StringUtils.isEmptyOrNull(groupId)) {
	           if(handler != null) {
	               handler.sendEmptyMessage(6);
	           }
	           GroupApi.quitGroup(this, groupId, new QuitGroupResultCallback(this));
	       }
	   }
	
	/**
	 * The result is delivered to DisbandGroupResultCallback. onDestroy cancels it through
	 * GroupApi.cancelDissolveRequest.
	 */
	private void dissolveGroupRequest() {
        // Follows the same steps as quitGroupRequest: check the id, post message 6 to the
        // inherited handler, then start the request.
        if(!StringUtils.isEmptyOrNull(groupId)) {
            if(handler != null) {
                handler.sendEmptyMessage(6);
            }
            GroupApi.dissolveGroup(this, groupId, new DisbandGroupResultCallback(this));
        }
    }
	
	/**
	 * Takes the new verify value, 0 or 1 as chosen in onClick.
	 */
	private void updateApplyVerify(int applyVerify) {
        if(!StringUtils.isEmptyOrNull(groupId)) {
            if(handler != null) {
                handler.sendEmptyMessage(6);
            }
            // Cancelling the earlier service keeps fast repeated taps from leaving two updates in
            // flight.
            if(this.applyVerifyService != null) {
                this.applyVerifyService.cancel();
                this.applyVerifyService = null;
            }
            this.applyVerifyService = new SetPersonalGroupApplyVerifyService(this);
            // The request carries the current user id and token from MyApplication along with the
            // group id and the new value; it is queued through ServiceManager and reports to
            // ApplyVerifyResultCallback.
            this.applyVerifyService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), groupId, applyVerify);
            this.applyVerifyService.setCallback(new ApplyVerifyResultCallback(this));
            ServiceManager.getInstance(this).addRequest(this.applyVerifyService);
            
            ApplyVerifyTask applyTask = new ApplyVerifyTask(this);
            // Turns the int into a flag: 1 gives true, and 0 or any other value gives false.
            applyTask.setParams(groupId, applyVerify == 1 ? true:false);
            applyTask.execute();
        }
    }
	
	private void refreshGroupInfo() {
		// Does nothing without a group id; the result is applied by GroupSettingInfoCallback.
		if (!StringUtils.isEmptyOrNull(groupId)) {
			// The callback receives the activity so it can store the new info and redraw.
			GroupApi.loadGroupInfo(this, groupId, new GroupSettingInfoCallback(this));
		}
	}
	

	// ---- accessors of the callbacks and dialog listeners (unnamed.*)

	public static String getGroupId(SettingPersonalGroupActivity activity) {
		// These static accessors let the callback and listener classes in the unnamed package read
		// and change this activity's private state.
		return activity.groupId;
	}

	public static V2CreateGroupInfo getGroupInfo(SettingPersonalGroupActivity activity) {
		return activity.groupInfo;
	}

	/**
	 * Replaces the cached info only; the screen changes when refreshViews(activity) is called
	 * afterwards.
	 */
	public static void assignGroupInfo(SettingPersonalGroupActivity activity, V2CreateGroupInfo groupInfo) {
		activity.groupInfo = groupInfo;
	}

	public static ConfirmDialog getDialog(SettingPersonalGroupActivity activity) {
		return activity.dialog;
	}

	public static ImageView getVerifyIcon(SettingPersonalGroupActivity activity) {
		return activity.applyVerifySwitch;
	}

	/**
	 * The handler of the screen's own messages (1 toast, 2 redraw).
	 */
	public static Handler getUiHandler(SettingPersonalGroupActivity activity) {
		return activity.initHandler;
	}

	/**
	 * Static entry point to the private refreshViews for code outside this class.
	 */
	public static void refreshViews(SettingPersonalGroupActivity activity) {
		activity.refreshViews();
	}

	/**
	 * Used from outside this class to start the quit request.
	 */
	public static void quitGroup(SettingPersonalGroupActivity activity) {
		activity.quitGroupRequest();
	}

	/**
	 * Used from outside this class to start the disband request.
	 */
	public static void dissolveGroup(SettingPersonalGroupActivity activity) {
		activity.dissolveGroupRequest();
	}

	/**
	 * This and the nine getHandlerFor methods after it return the same handler inherited from the
	 * base activity, not initHandler, which only getUiHandler returns.
	 */
	public static Handler getHandlerForCard(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForClear(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForDelete(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForDialog(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForDoNotDisturb(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForInvite(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForManage(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForMembers(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	public static Handler getHandlerForQuit(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}

	/**
	 * Reached by code outside this class in the same way as the other getHandlerFor methods.
	 */
	public static Handler getHandlerForVerify(SettingPersonalGroupActivity activity) {
		return activity.handler;
	}
}
