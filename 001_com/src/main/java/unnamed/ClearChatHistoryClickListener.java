/*
 * Confirm handler for clearing a group's chat history. After dismissing the dialog it posts
 * message 6, marks ChatActivity's conversation load as pending, and resets the group's tag
 * message. It then moves that tag first, deletes the Easemob conversation for the group id, posts
 * message 7 and shows a toast.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 在对话框中点击确定清空历史聊天记录的事件监听器.
 */
public final class ClearChatHistoryClickListener implements View.OnClickListener {
    private SettingPersonalGroupActivity activity;

    public ClearChatHistoryClickListener(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingPersonalGroupActivity.getDialog(activity) != null) {
            SettingPersonalGroupActivity.getDialog(activity).dismiss();
        }
        // With an empty or null group id everything below is skipped, so only the dialog closes.
        if (!StringUtils.isEmptyOrNull(SettingPersonalGroupActivity.getGroupId(activity))) {
            if (SettingPersonalGroupActivity.getHandlerForDelete(activity) != null) {
                SettingPersonalGroupActivity.getHandlerForQuit(activity).sendEmptyMessage(6);
            }
            // conversationLoadPending is set before the conversation is deleted. putTagFirst is called even
            // when no tag state exists, and then gets null.
            ChatActivity.conversationLoadPending = true;
            V2TagWithState tag = MyApplication.getInstance().getTagStateByGroup(SettingPersonalGroupActivity.getGroupId(activity));
            if (tag != null) {
                tag.setMessageNull();
            }
            TagUtils.putTagFirst(tag);
            // The conversation is deleted under the same group id used for the tag lookup above.
            EMChatManager.getInstance().deleteConversation(SettingPersonalGroupActivity.getGroupId(activity));
            if (SettingPersonalGroupActivity.getHandlerForVerify(activity) != null) {
                SettingPersonalGroupActivity.getHandlerForDialog(activity).sendEmptyMessage(7);
            }
            // A click listener runs on the UI thread, so the toast can be shown directly.
            ToastUtil.show(activity, 2130837820, "聊天记录已清空");
        }
    }
}
