/*
 * Handles the member-list fetch and posts message 7 first. On success it writes the returned list
 * to the cache under a key built from the group id and the user id. It then posts message 1 to the
 * callback handler. On failure only message 7 is posted.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

import java.util.ArrayList;

/**
 * 获取群成员列表的异步结果回调.
 */
public final class MemberListResultCallback implements IVolleyRequestResult {
    private PersonalGroupMemberListActivity activity;

    public MemberListResultCallback(PersonalGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        if (PersonalGroupMemberListActivity.getMainHandler(activity) != null) {
            PersonalGroupMemberListActivity.getMainHandlerForAdmin(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            // A null or non-list payload still overwrites the cache entry, with null, replacing
            // any earlier list under that key.
            if (data != null && data instanceof ArrayList) {
                // The cast is unchecked, so the element types are not verified here.
                ArrayList<V2GroupMemberInfo> resultForGet = (ArrayList<V2GroupMemberInfo>) data;
                // Key example: group "g1" and user "u9" give "group_personal_all_member_keyg1u9".
                CacheManager.getInstance().addCache(new CacheData<Object>("group_personal_all_member_key" + PersonalGroupMemberListActivity.getGroupId(activity) + MyApplication.getInstance().getUserId2(), resultForGet));
            } else {
                CacheManager.getInstance().addCache(new CacheData<Object>("group_personal_all_member_key" + PersonalGroupMemberListActivity.getGroupId(activity) + MyApplication.getInstance().getUserId2(), null));
            }
            if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
                PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1).sendToTarget();
            }
        }
    }
}
