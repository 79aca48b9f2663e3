package com.evmebex.android.me.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.dialog.CommonListDialog;

/**
 * The "more" menu of a user's profile: report the user, and the friend or blacklist actions. It
 * opens as soon as it is made.
 */
public class UserMoreDialog {

    public interface Callback {
        void onReport();

        /**
         * Open the friend and blacklist actions for the user.
         */
        void onRelationAction();
    }

    private final CommonListDialog dialog;

    public UserMoreDialog(Context context, String userId, boolean isBlacklist, final Callback callback) {
        String relation = context.getString(isBlacklist ? R.string.user_more_unblock : R.string.user_more_relation);
        dialog = new CommonListDialog.Builder(context)
                .addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.user_more_report), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        callback.onReport();
                    }
                }))
                .addItem(new CommonListDialog.ListMenuItem(relation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        callback.onRelationAction();
                    }
                }))
                .create();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
