/*
 * Confirm button handler for the report-and-remove dialog: it dismisses the member dialog, then
 * hands the owner's member to reportMemberAsManager on the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 确认举报与移除组件对话框点击事件监听器
 */
final class ConfirmReportDialogListener implements View.OnClickListener
{
	private ReportMemberClickListener owner;
	
	ConfirmReportDialogListener(ReportMemberClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		PersonalGroupMemberListActivity.getMemberDialog(owner.activity).dismiss();
		PersonalGroupMemberListActivity.reportMemberAsManager(owner.activity, owner.member);
	}
}
