package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.main.fragment.LeftMenuFragment;

/**
 * A system message arrived. The side menu redraws its badges. The old chat screen updates its
 * friend invitation marker (type 2000) and, when the user is now under a system ban, closes the
 * input panels and shows the ban notice.
 */
public final class SysMessageRunnable implements Runnable {

    private final ChatActivity activity;
    private final EventJPushSysMessage event;
    private final LeftMenuFragment fragment;

    public SysMessageRunnable(ChatActivity activity, EventJPushSysMessage event) {
        this.activity = activity;
        this.event = event;
        this.fragment = null;
    }

    public SysMessageRunnable(LeftMenuFragment fragment) {
        this.activity = null;
        this.event = null;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment != null) {
            fragment.updateBadges();
            return;
        }
        if (event != null && event.getType() == 2000) {
            ChatActivity.updateInviteMsgVisibilityOf(activity);
        }
        if (MyApplication.getInstance().isSysForbidden()) {
            ChatActivity.resetInputPanelsOf(activity);
            ChatActivity.getSysUnabledLayout(activity).setVisibility(View.VISIBLE);
            ChatActivity.getTxtSysUnabledText(activity).setText("您处于系统禁言中...");
        }
    }
}
