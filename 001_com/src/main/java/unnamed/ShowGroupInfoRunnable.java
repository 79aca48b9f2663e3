/*
 * Posted to the UI thread by GroupInfoCacheCallback when a cached load yields no group info. It
 * hides the content and progress layouts and shows the placeholder view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 隐藏群信息内容与进度布局，显示占位视图
 */
final class ShowGroupInfoRunnable implements Runnable 
{
	private GroupInfoCacheCallback owner;
	
	ShowGroupInfoRunnable(GroupInfoCacheCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run() 
	{
		// The two layouts are hidden only when both exist. The placeholder is checked on its own,
		// so it is still shown if a layout is missing.
		if (PersonalGroupInfoActivity.getContentLayout(owner.activity) != null && PersonalGroupInfoActivity.getProgressLayout(owner.activity) != null) 
		{
			PersonalGroupInfoActivity.getContentLayout(owner.activity).setVisibility(LinearLayout.GONE);
			PersonalGroupInfoActivity.getProgressLayout(owner.activity).setVisibility(LinearLayout.GONE);
		}
		
		if (PersonalGroupInfoActivity.getPlaceholderView(owner.activity) != null) 
		{
			PersonalGroupInfoActivity.getPlaceholderView(owner.activity).setVisibility(TextView.VISIBLE);
		}
	}
}
