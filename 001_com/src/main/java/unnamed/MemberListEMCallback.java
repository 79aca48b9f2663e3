/*
 * Easemob send callback that posts message 7 to the member list activity's handler on both success
 * and error. It reaches the activity through the owning SetGroupAdminCallback.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 环信消息发送的回调事件处理, 结束时关闭对话框.
 */
final class MemberListEMCallback implements EMCallBack {
    // 内部持有的回调所属类
    private SetGroupAdminCallback owner;

    MemberListEMCallback(SetGroupAdminCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int i, String s) {
        if (PersonalGroupMemberListActivity.getCallbackHandler(owner.activity) != null) {
            PersonalGroupMemberListActivity.getCallbackHandler(owner.activity).sendEmptyMessage(7);
        }
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
        if (PersonalGroupMemberListActivity.getCallbackHandler(owner.activity) != null) {
            PersonalGroupMemberListActivity.getCallbackHandler(owner.activity).sendEmptyMessage(7);
        }
    }
}
