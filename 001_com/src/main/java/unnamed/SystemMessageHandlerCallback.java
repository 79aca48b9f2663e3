/*
 * Handler callback that drives the system message screen. what=1 shows msg.obj as a toast, what=2
 * rebuilds the list from the activity's messages, what=3 shows the loading dialog and what=4
 * dismisses it. Other what values do nothing, and returning false lets the Handler's own
 * handleMessage run afterward.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SystemMessageActivity;

import java.util.ArrayList;

public final class SystemMessageHandlerCallback implements Handler.Callback {
    private SystemMessageActivity activity;

    public SystemMessageHandlerCallback(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
        case 1:
            if (msg.obj != null) {
                ToastUtil.show(activity, msg.obj.toString());
            }
            break;
        case 2:
            // A null message list or adapter is created on first use, so what=2 works before any
            // data has loaded and then shows the empty view.
            if (SystemMessageActivity.getMessages(activity) == null) {
                SystemMessageActivity.setMessages(activity, new ArrayList<SystemMessage>());
            }
            if (SystemMessageActivity.getAdapter(activity) == null) {
                SystemMessageActivity.setAdapter(activity, activity.new MessageAdapter(SystemMessageActivity.getMessages(activity)));
            }
            SystemMessageActivity.getListView(activity).setAdapter(SystemMessageActivity.getAdapter(activity));
            if (SystemMessageActivity.getMessages(activity).size() != 0) {
                // Exactly one of the list and empty view is shown.
                SystemMessageActivity.getEmptyView(activity).setVisibility(View.GONE);
                SystemMessageActivity.getListView(activity).setVisibility(View.VISIBLE);
            } else {
                SystemMessageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                SystemMessageActivity.getListView(activity).setVisibility(View.GONE);
            }
            // The adapter is pointed at the current list each time, because setMessages, as used
            // in SystemMessageMenuListener, can replace the list the adapter was built with.
            SystemMessageActivity.getAdapter(activity).messages = SystemMessageActivity.getMessages(activity);
            SystemMessageActivity.getAdapter(activity).notifyDataSetChanged();
            // msg.arg1 is a scroll position and is applied only in the range 0 to size inclusive;
            // for example, with 5 messages arg1 5 is applied but 6 or -1 is not.
            if ((SystemMessageActivity.getMessages(activity).size() > 0) && (msg.arg1 >= 0) && (msg.arg1 <= SystemMessageActivity.getMessages(activity).size())) {
                SystemMessageActivity.getListView(activity).setSelection(msg.arg1);
            }
            break;
        case 3:
            activity.showLoadingDialog(true);
            break;
        case 4:
            activity.dismissProgressDialog();
            break;
        }
        return false;
    }
}
