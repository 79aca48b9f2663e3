/*
 * Handles the action-sheet item that ExclusiveMessageToggleListener builds for a row whose right
 * is not "接收消息". It closes that sheet, sends message 6 when getMessageHandler is non-null, and
 * sets right to "接收消息" and type to 0. It then passes the id, the type and a new
 * UnblockMessageCallback to R.requestUploadUnique.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class UnblockMessageClickListener implements View.OnClickListener {
    final ExclusiveMessageToggleListener parent;

    UnblockMessageClickListener(ExclusiveMessageToggleListener exclusivemessagetogglelistener) {
        parent = exclusivemessagetogglelistener;
    }

    @Override
    public final void onClick(View view) {
        if (ManagerExclusiveDataActivity.getDialog(parent.activity) != null
                && ManagerExclusiveDataActivity.getDialog(
                        parent.activity).isShowing())
            ManagerExclusiveDataActivity.getDialog(parent.activity).dismiss();
        if (ManagerExclusiveDataActivity
                .getMessageHandler(parent.activity) != null) {
            ManagerExclusiveDataActivity
                    .getTaskHandler(parent.activity).sendEmptyMessage(6);
        }
        // Setting right before the request means the next toggle click on this row offers "屏蔽消息"
        // again, and getType then reads back 0.
        parent.info.setRight("接收消息");
        parent.info.setType(0);
        R.requestUploadUnique(parent.activity, parent.info.getId(), parent.info.getType(), new UnblockMessageCallback(this));
    }
}
