package com.evmebex.android.replay.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The user reviews a finished order: a score of one to five and a text. The listener hears the
 * reviewed order, the failure's code, or the cancel.
 */
public class ReviewDialog extends Dialog {

    public interface OrderOperationListener {
        void onSuccess(OrderOprationResultBean result);

        void onFailure(int errorCode);

        void onCancel();
    }

    private final String orderId;
    private final String targetId;
    private OrderOperationListener listener;
    private RatingBar ratingBar;
    private EditText commentEdit;

    /**
     * targetId is the game or the user the review is about, as the caller has it.
     */
    public ReviewDialog(Activity activity, String orderId, String targetId) {
        super(activity, R.style.Theme_dialog);
        this.orderId = orderId;
        this.targetId = targetId;
        setContentView(R.layout.dialog_order_review);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        findViewById(R.id.btn_commit).setOnClickListener(v -> submit());
    }

    public void setOperationListener(OrderOperationListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    private void submit() {
        int score = Math.round(ratingBar.getRating());
        if (score < 1) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.order_review_need_score));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("target_id", targetId);
        params.put("score", score);
        params.put("comment", commentEdit.getText().toString().trim());
        PlayApi.getInstance().commentOrder(JSON.toJSONString(params), new LoadingObserver<OrderOprationResultBean>(null, result -> {
            if (listener != null) {
                listener.onSuccess(result);
            }
            dismiss();
        }, (ApiException e) -> {
            ToastUtil.showToast(getContext(), e.getErrorMsg());
            if (listener != null) {
                listener.onFailure(e.getErrorCode());
            }
        }));
    }
}
