/*
 * Cancel button handler for the report-and-remove confirmation dialog; it dismisses the activity's
 * member dialog, found through the owning ReportMemberClickListener, and reports nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 取消举报与移除组件对话框点击事件监听器
 */
final class CancelReportDialogListener implements View.OnClickListener
{
	private ReportMemberClickListener owner;
	
	CancelReportDialogListener(ReportMemberClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		PersonalGroupMemberListActivity.getMemberDialog(owner.activity).dismiss();
	}
}
