package com.evmebex.android.reyard.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.dialog.CommonDialog;

/**
 * Asks whether to delete a comment (shown as soon as it is made) and deletes it. The list is then
 * told through the listener: a comment without replies leaves the list (removed true), one with
 * replies stays as a deleted placeholder. Only the author or, with canEdit, a manager gets here.
 */
public class CommentDeletePopup {

    private CommonDialog dialog;
    private ApiRequest<Object> request;

    public CommentDeletePopup(final Context context, final FeedCommentEntity comment, final String parentId,
                              final int position, final int sourceType, final boolean canEdit,
                              final CommentLongPopup.OperateListener listener) {
        if (comment == null || comment.getCommentinfo() == null) {
            return;
        }
        dialog = new CommonDialog.Builder(context)
                .setContent(context.getString(R.string.yard_comment_delete_confirm))
                .setNeutralButton(context.getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        delete(comment, parentId, position, sourceType, listener);
                    }
                })
                .setNegativeButton(context.getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                .show();
    }

    private void delete(final FeedCommentEntity comment, String parentId, final int position, int sourceType,
                        final CommentLongPopup.OperateListener listener) {
        final FeedCommentInfo info = comment.getCommentinfo();
        request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                boolean removed = info.getReply_count() <= 0;
                if (listener != null) {
                    listener.onOperate(comment, comment.getAll_comment_info(), position, removed);
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
            }
        });
        YardApi.getInstance().deleteComment(info.getId(), parentId == null ? "" : parentId, sourceType, request);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isDialogShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
