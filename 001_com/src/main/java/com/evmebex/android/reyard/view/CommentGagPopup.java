package com.evmebex.android.reyard.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.dialog.CommonListDialog;

/**
 * A manager mutes a commenter in the yard or room (targetId): the list (shown as soon as it is
 * made) offers one day, three days, seven days or for good (type 1, 3, 7, -2). sourceType 3 is a
 * room's comment list (target type "2"), the others a yard's ("1").
 */
public class CommentGagPopup {

    private static final String[] TYPES = {"1", "3", "7", "-2"};
    private static final int[] LABELS = {R.string.yard_gag_one_day, R.string.yard_gag_three_days,
            R.string.yard_gag_seven_days, R.string.yard_gag_forever};

    private CommonListDialog dialog;

    public CommentGagPopup(final Context context, final String targetId, final String userId, String commentType,
                           final int sourceType) {
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        for (int i = 0; i < TYPES.length; i++) {
            final String type = TYPES[i];
            builder.addItem(new CommonListDialog.ListMenuItem(context.getString(LABELS[i]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    gag(context, targetId, userId, type, sourceType);
                }
            }));
        }
        dialog = builder.create();
    }

    private void gag(final Context context, String targetId, String userId, String type, int sourceType) {
        ApiRequest<Object> request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getString(R.string.a_0306));
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
            }
        });
        YardApi.getInstance().banUser(UserSession.getUserId(), UserSession.getToken(), targetId, userId, type,
                sourceType == 3 ? "2" : "1", request);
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
