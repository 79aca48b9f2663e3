/*
 * Handles a click on a row of ManagerExclusiveDataActivity by opening a one-item action sheet that
 * flips the row between the two values of info.right. When right equals "接收消息", the sheet offers
 * "屏蔽消息" wired to BlockMessageClickListener. Any other value offers "接收消息" wired to
 * UnblockMessageClickListener. Both item listeners keep this instance as parent and read its
 * package-visible activity and info fields. The activity keeps a single dialog slot, which is
 * emptied before each new sheet is stored.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

public final class ExclusiveMessageToggleListener implements View.OnClickListener {
    final ManagerExclusiveDataActivity activity;
    final V2UniqueInfoAndMatchInfo info;

    public ExclusiveMessageToggleListener(ManagerExclusiveDataActivity activity,
            V2UniqueInfoAndMatchInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View arg0) {
        // Rows with an empty or null id do nothing, since the id is what the item listeners send
        // with their request.
        if (!StringUtils.isEmptyOrNull(info.getId())) {
            // equals is called on getRight(), so right has to be non-null here. Any value other
            // than "接收消息" falls into the else branch.
            if (info.getRight().equals("接收消息")) {
                if (ManagerExclusiveDataActivity
                        .getDialog(activity) != null) {
                    if (ManagerExclusiveDataActivity
                            .getDialog(activity).isShowing())
                        ManagerExclusiveDataActivity
                                .getDialog(activity).dismiss();
                    // Dismissing and clearing the old sheet first means at most one sheet is held
                    // by the activity at a time.
                    ManagerExclusiveDataActivity.setDialog(activity, null);
                }

                // The object returned by show() is what gets stored, and it is this object that
                // the item listeners later check with isShowing and dismiss.
                ManagerExclusiveDataActivity.setDialog(activity,
                        new ActionSheetDialog.ActionSheetBuilder(activity)
                                .addItem(
                                        new ActionSheetDialog.ActionSheetItem("屏蔽消息",
                                                new BlockMessageClickListener(this), activity.getResources()
                                                        .getColor(R.color.red)))
                                .show());
            } else {
                if (ManagerExclusiveDataActivity
                        .getDialog(activity) != null) {
                    if (ManagerExclusiveDataActivity
                            .getDialog(activity).isShowing())
                        ManagerExclusiveDataActivity
                                .getDialog(activity).dismiss();
                    ManagerExclusiveDataActivity.setDialog(activity, null);
                }

                // The same sequence as above, with the opposite label and
                // UnblockMessageClickListener.
                ManagerExclusiveDataActivity.setDialog(activity,
                        new ActionSheetDialog.ActionSheetBuilder(activity)
                                .addItem(
                                        new ActionSheetDialog.ActionSheetItem("接收消息",
                                                new UnblockMessageClickListener(this), activity
                                                        .getResources()
                                                        .getColor(R.color.red)))
                                .show());
            }
        }
    }
}
