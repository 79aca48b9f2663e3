package com.evmebex.android.reyard.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonListDialog;

/**
 * What a yard's manager may do with a moment, shown as soon as it is made: pin or feature it,
 * remove it from the yard, move it to another yard (right "1", the yard's owner, only) and delete
 * it (its author, or the owner).
 */
public class MomentManageDialog {

    public interface OnManageListener {
        void onManage();

        /**
         * type "1": taken out of the yard.
         */
        void onRemove(String type);

        void onMove();

        void onDelete();
    }

    /** The yard's owner; "2" is a manager. */
    private static final String RIGHT_OWNER = "1";
    private static final String REMOVE_FROM_YARD = "1";

    private CommonListDialog dialog;

    public MomentManageDialog(Context context, YardItemBean item, String right, final OnManageListener listener) {
        boolean owner = RIGHT_OWNER.equals(right);
        boolean author = item != null && item.getUserinfo() != null
                && UserSession.isSelf(item.getUserinfo().getUser_id());
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.yard_manage_pin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onManage();
            }
        }));
        builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.yard_manage_remove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRemove(REMOVE_FROM_YARD);
            }
        }));
        if (owner) {
            builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.yard_manage_move), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onMove();
                }
            }));
        }
        if (owner || author) {
            builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.yard_action_delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onDelete();
                }
            }));
        }
        dialog = builder.create();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
