/*
 * Clears chat history once the user confirms. After closing the sheet, it walks the application's
 * tag states and calls setMessageNull on each one that has a non-empty group id and is a self
 * group, stranger or friends tag. The list is then written back to the application, all
 * conversations are deleted through the chat manager, and a toast confirms.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SettingActivity;

import java.util.ArrayList;

final class ClearChatConfirmListener implements View.OnClickListener {
    private ClearChatClickListener owner;

    ClearChatConfirmListener(ClearChatClickListener owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(View view) {
        if(SettingActivity.getChatSheet(this.owner.activity) != null && SettingActivity.getChatSheet(this.owner.activity).isShowing()) {
            SettingActivity.getChatSheet(this.owner.activity).dismiss();
            SettingActivity.setChatSheet(this.owner.activity, null);
        }

        ArrayList<V2TagWithState> tagStates = MyApplication.getInstance().getMigratedTagStates();
        // A null list skips the loop, but it is still passed to setTagList below.
        if(tagStates != null) {
            for (V2TagWithState state : tagStates) {
                // Entries with no group info or an empty group id are left untouched, whatever
                // their tag type.
                if(state!=null&&state.getGroupinfo()!=null&&!StringUtils.isEmptyOrNull(state.getGroupinfo().getGroup_id())){
                    if( (state.getTagType() == V2TagWithState.TAGTYPE.SELF_GROUP ||
                            state.getTagType() == V2TagWithState.TAGTYPE.STRANGER ||
                            state.getTagType() == V2TagWithState.TAGTYPE.FRIENDS) && state != null) {
                        state.setMessageNull();
                    }
                }
            }
        }

        MyApplication.getInstance().setTagList(tagStates);
        EMChatManager.getInstance().deleteAllConversation();
        ToastUtil.show(this.owner.activity, 2130837820, "聊天记录已清空");
    }
}
