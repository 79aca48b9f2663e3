package unnamed;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;
import com.evmebex.android.utils.TagUtils;

/**
 * The confirm button of the group detail's clear-history dialog: the group's chat history is
 * deleted and its conversation entry emptied.
 */
public final class ClearHistoryConfirmListener implements View.OnClickListener {

    private final CreateGroupDetailActivity activity;

    public ClearHistoryConfirmListener(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreateGroupDetailActivity.getDialog(activity) != null) {
            CreateGroupDetailActivity.getDialog(activity).dismiss();
        }
        V2CreateGroupInfo group = CreateGroupDetailActivity.getGroupInfo(activity);
        if (group == null || group.getGroup_id() == null) {
            return;
        }
        ChatActivity.conversationLoadPending = true;
        V2TagWithState tag = MyApplication.getInstance().getTagStateByGroup(group.getGroup_id());
        if (tag != null) {
            tag.setMessageNull();
            TagUtils.setTopTag(tag);
        }
        EMChatManager.getInstance().deleteConversation(group.getGroup_id());
        ToastUtil.show(activity, "聊天记录已清空");
    }
}
