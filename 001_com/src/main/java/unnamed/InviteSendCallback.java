package unnamed;

import com.easemob.EMCallBack;
import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Send result callback. Both outcomes send message 7 and post UI work, and only success finishes
 * the activity.
 */
public final class InviteSendCallback implements EMCallBack {
	final InviteAddFriendActivity activity;
	
	public InviteSendCallback(InviteAddFriendActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onError(int arg0, String arg1) {
		InviteAddFriendActivity.getErrorLogger(activity).i("发送-失败");
        if (InviteAddFriendActivity.getErrorLoadingHandler(activity) != null) {
        	InviteAddFriendActivity.getErrorUiHandler(activity).sendEmptyMessage(7);
        }
        // The toast is posted with runOnUiThread rather than shown directly in the callback.
        activity.runOnUiThread(new InviteSendFailRunnable(InviteSendCallback.this));
    }

    @Override
    public final void onProgress(int arg0, String arg1) {
    }

    @Override
    public final void onSuccess() {
    	InviteAddFriendActivity.getLogger(activity).i("发送-成功");
        if (InviteAddFriendActivity.getLoadingHandler(activity) != null) {
        	InviteAddFriendActivity.getUiHandler(activity).sendEmptyMessage(7);
        }
        activity.runOnUiThread(new InviteSuccessRunnable(InviteSendCallback.this));
    }
}
