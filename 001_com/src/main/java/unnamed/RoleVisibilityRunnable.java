/*
 * Switches PersonalGroupInfoActivity between showing the chat and settings layouts or showing the
 * join layout, depending on the viewer's role in the stored group info. Nothing changes while no
 * group info is stored.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 根据群成员身份判断发起聊天及设置组件是否显示
 */
public final class RoleVisibilityRunnable implements Runnable
{
	/** 外部Activity实例对象 */
	private PersonalGroupInfoActivity activity;

	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public RoleVisibilityRunnable(PersonalGroupInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 根据群成员身份判断发起聊天及设置组件是否显示
	 */
	@Override
	public final void run()
	{
		if (PersonalGroupInfoActivity.getGroupInfo(activity) != null) 
		{
			// Any role other than owner, admin member or common member counts as outside the
			// group: chat and settings are hidden and join is shown.
			if (PersonalGroupInfoActivity.getGroupInfo(activity).getRoleType() != V2CreateGroupInfo.ROLETYPE.GROUP_OWNER
					&& PersonalGroupInfoActivity.getGroupInfo(activity).getRoleType() != V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER
					&& PersonalGroupInfoActivity.getGroupInfo(activity).getRoleType() != V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER) 
			{
				PersonalGroupInfoActivity.getChatLayout(activity).setVisibility(LinearLayout.GONE);
				PersonalGroupInfoActivity.getSettingsLayout(activity).setVisibility(LinearLayout.GONE);
				PersonalGroupInfoActivity.getJoinLayout(activity).setVisibility(LinearLayout.VISIBLE);
				return;
			}
			
			// Members get the reverse: chat and settings visible, join hidden.
			PersonalGroupInfoActivity.getChatLayout(activity).setVisibility(LinearLayout.VISIBLE);
			PersonalGroupInfoActivity.getSettingsLayout(activity).setVisibility(LinearLayout.VISIBLE);
			PersonalGroupInfoActivity.getJoinLayout(activity).setVisibility(LinearLayout.GONE);
		}
	}
}
