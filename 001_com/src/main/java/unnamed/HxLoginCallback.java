/*
 * Completes chat-SDK sign-in for a BaseActivity. On success it loads groups, conversations and
 * unread counts, copies the server blacklist into local storage, marks the session ready, and
 * posts two EventBus events for tag refresh and login completion. If anything in that chain
 * throws, or the SDK reports an error, a delayed message 2 is queued on the activity's handler.
 * Both outcomes reset BaseActivity's static login-in-progress flag.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.chat.EventLoginHX;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.List;

public final class HxLoginCallback implements EMCallBack {

    private BaseActivity activity;

    public HxLoginCallback(BaseActivity newActivity) {
        activity = newActivity;
    }

    @Override
    public final void onSuccess() {
        try {
            activity.logger.i("初始化环信loadGroups和loadAllConversations");
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            EMChat.getInstance().setAppInited();
            ((ChatModel) ChatModel.getInstance()).loadUnreadCounts();
            // This is a server call. If it throws, the catch takes over, so the session is never
            // marked ready and neither event is posted.
            List<String> blackListUsernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
            EMContactManager.getInstance().saveBlackList(blackListUsernames);
            MyApplication.getInstance().setSessionReady(true);
            EventBus.getDefault().post(new EventRefreshTagList());
            EventBus.getDefault().post(new EventLoginHX(true));
            if (activity.logger != null) {
                activity.logger.i("登录环信结束:" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (activity.logger != null) {
                activity.logger.e("登录聊天服务器失败:" + e.getMessage());
            }
            if (activity.logger != null) {
                activity.logger.i("登录环信结束Exception:" + System.currentTimeMillis());
            }
            // retry login after 5 seconds
            if (activity.handler != null) {
                // Clearing every pending message and callback first leaves only one delayed
                // message 2 queued, so repeated failures do not stack up retries.
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler.sendEmptyMessageDelayed(2, 5000L);
            }
        } finally {
            // Runs on both the success path and the exception path.
            BaseActivity.setLoginInProgress(false);
        }
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onError(int code, String message) {
        activity.logger.e(message);
        BaseActivity.setLoginInProgress(false);
        // retry login after 5 seconds
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.sendEmptyMessageDelayed(2, 5000L);
        }
        // The toast is shown only while isFirstResume is true, and clearFirstResume is called in
        // that same branch.
        if (BaseActivity.isFirstResume(activity)) {
            ToastUtil.show(BaseActivity.getActivity(activity), "登录聊天服务器失败");
            BaseActivity.clearFirstResume(activity, false);
        }
        if (activity.logger != null) {
            activity.logger.i("登录环信结束Error:" + System.currentTimeMillis());
        }
    }
}
