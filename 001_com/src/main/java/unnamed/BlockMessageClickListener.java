/*
 * Handles the action-sheet item that ExclusiveMessageToggleListener builds when the row's right is
 * "接收消息". It closes that sheet, sends message 6 when getCallbackHandler is non-null, and rewrites
 * the row's info. It then passes the id, the type and a new BlockMessageCallback to
 * R.requestUploadUnique.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class BlockMessageClickListener implements View.OnClickListener {
    final ExclusiveMessageToggleListener parent;

    BlockMessageClickListener(ExclusiveMessageToggleListener exclusivemessagetogglelistener) {
        parent = exclusivemessagetogglelistener;
    }

    @Override
    public final void onClick(View view) {
        if (ManagerExclusiveDataActivity.getDialog(parent.activity) != null
                && ManagerExclusiveDataActivity.getDialog(
                        parent.activity).isShowing())
            ManagerExclusiveDataActivity.getDialog(parent.activity).dismiss();
        if (ManagerExclusiveDataActivity
                .getCallbackHandler(parent.activity) != null) {
            ManagerExclusiveDataActivity
                    .getRequestHandler(parent.activity).sendEmptyMessage(6);
        }
        // The item is changed before the request is made, so getType then reads back 1, and the
        // next toggle click on this row takes the else branch.
        parent.info.setRight("屏蔽消息");
        parent.info.setType(1);
        R.requestUploadUnique(parent.activity, parent.info.getId(), parent.info.getType(), new BlockMessageCallback(this));
    }
}
