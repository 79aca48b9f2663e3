/*
 * Easemob send callback for the admin-removal notice. On both success and error it posts message 7
 * to the member list activity's callback handler, which it reaches through the owning
 * UnsetAdminResultCallback.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 解除管理员通知消息发送的环信回调.
 */
final class UnsetAdminMessageCallback implements EMCallBack {
    /**
     * 持有的内部消息回调结构体
     */
    private UnsetAdminResultCallback owner;

    UnsetAdminMessageCallback(UnsetAdminResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int i, String s) {
        // Error and success are handled the same way, so message 7 arrives whatever the send
        // outcome.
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
