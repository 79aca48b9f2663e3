/*
 * Handles the server reply to leaving a group from SettingPersonalGroupActivity. First, if the
 * card handler exists, it sends message 7 to the manage handler. On success it stores a returned
 * V2CreateGroupInfo in the activity and the cache and removes the group from each
 * PersonalGroupManager list. It then posts a "退出成功" message and finishes the activity. On failure
 * it posts the server's error text, or "退出失败" when that text is empty.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

public final class QuitGroupResultCallback implements IVolleyRequestResult {

    private SettingPersonalGroupActivity activity;

    public QuitGroupResultCallback(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onRequestSuccess(boolean success, Object result,
			ErrorMessage errorMsg) {
		if(SettingPersonalGroupActivity.getHandlerForCard(activity) != null) {
			SettingPersonalGroupActivity.getHandlerForManage(activity).sendEmptyMessage(7);
		}
		if(success) {
			if(result != null && result instanceof V2CreateGroupInfo) {
				SettingPersonalGroupActivity.assignGroupInfo(activity, (V2CreateGroupInfo)result);
				// The key joins a fixed prefix, the group id and the user id; for example, group
				// 88 and user 5 give "personal_group_info_ley885". It is written after
				// assignGroupInfo, so the cached value is the fresh result.
				CacheManager.getInstance().addCache(new CacheData<>("personal_group_info_ley"+ SettingPersonalGroupActivity.getGroupId(activity)+MyApplication.getInstance().getUserId2(), SettingPersonalGroupActivity.getGroupInfo(activity)));
				PersonalGroupManager.removeGroup(SettingPersonalGroupActivity.getGroupInfo(activity));
				PersonalGroupManager.removeOwnedGroup(SettingPersonalGroupActivity.getGroupId(activity));
				PersonalGroupManager.removeAdminGroup(SettingPersonalGroupActivity.getGroupId(activity));
				PersonalGroupManager.removeJoinedGroup(SettingPersonalGroupActivity.getGroupId(activity));
			}
			if(SettingPersonalGroupActivity.getUiHandler(activity) != null) {
				SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "退出成功").sendToTarget();
			}
			// The activity finishes on success even when result is not a V2CreateGroupInfo, and
			// only after the message has been queued.
			activity.finish();
		} else {
			if(SettingPersonalGroupActivity.getUiHandler(activity) != null) {
				// errorMsg is read without a null check, so a failed reply must supply one.
				if(!StringUtils.isEmptyOrNull(errorMsg.getErrorMsg())) {
					SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
					
				} else {
					SettingPersonalGroupActivity.getUiHandler(activity).obtainMessage(1, "退出失败").sendToTarget();
				}
			}
		}
	}

}
