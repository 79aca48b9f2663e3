/*
 * Click handler for the remove-member action. It closes the action dialog, replaces any showing
 * member dialog with a confirmation naming the member, and wires its buttons to
 * ConfirmRemoveDialogListener and CancelRemoveDialogListener. Both button listeners read activity
 * and member back from this object.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 移除成员点击事件监听器
 */
public final class RemoveMemberClickListener implements View.OnClickListener
{
	final PersonalGroupMemberListActivity activity;
	/** 成员信息对象 */
	final V2GroupMemberInfo member;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public RemoveMemberClickListener(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member)
	{
		this.activity = activity;
		this.member = member;
	}
	
	/**
	 * 弹出移除成员的确认对话框
	 */
	@Override
	public final void onClick(View v)
	{
		PersonalGroupMemberListActivity.getActionDialog(activity).dismiss();
		
		// Only one member dialog is kept; a showing one is dismissed and cleared before the new
		// one is stored.
		if (PersonalGroupMemberListActivity.getMemberDialog(activity) != null && PersonalGroupMemberListActivity.getMemberDialog(activity).isShowing()) 
        {
        	PersonalGroupMemberListActivity.getMemberDialog(activity).dismiss();
        	PersonalGroupMemberListActivity.setMemberDialog(activity, null);
        }
		
		// Storing the dialog on the activity lets both button listeners dismiss it later through
		// getMemberDialog.
		PersonalGroupMemberListActivity.setMemberDialog(activity, new ConfirmDialog.DialogBuilder(activity)
		.setMessage("你确认将" + member.getGroup_nickname() + "移除群?")
		.setRightButton("确认", new ConfirmRemoveDialogListener(this))
		.setLeftButton("取消", new CancelRemoveDialogListener(this))
		.create());
	}
}
