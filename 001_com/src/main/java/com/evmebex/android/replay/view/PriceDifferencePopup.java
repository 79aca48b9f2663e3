/*
 * A bottom popup in which the user enters an extra amount of at most 200 and a reason, then
 * submits a price-difference request for an order. The constructor inflates and wires the views.
 * The price watcher caps length and value, and both watchers keep the submit button enabled only
 * when the price is at least 0.1 and the reason is non-blank. showWithDim must run before
 * submitting: it dims the activity window, installs the dismiss handling and creates the
 * ApiRequest whose callbacks handle the server reply. Submitting converts the price to hundredths,
 * sends a JSON body through PlayApi, and on success opens a chat with the entered price and closes
 * the popup.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.base.net.ApiRequest;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起加价弹窗
 */
public class PriceDifferencePopup extends PopupWindow {

    /**
     * Static description of the submit button's anonymous onClick, passed to Factory.makeJP on
     * each tap for the analytics aspect.
     */
    private static final JoinPoint.StaticPart submitClickJoinPoint;

    static {

        Factory factory = new Factory("PriceDifferencePopup.java", PriceDifferencePopup.class);

        submitClickJoinPoint = factory.makeSJP("method-execution",

                factory.makeMethodSig("1", "onClick", "com.evmebex.android.replay.view.PriceDifferencePopup$2", "android.view.View", "v", "", "void"), 114);

    }

    /**
     * Must be an Activity for showWithDim's casts; the loading and soft-input calls run only when
     * it is a BaseActivity.
     */
    private Context context;
    private String masterOrderId, orderSource, orderTitle;
    private Button submitButton;
    private EditText reasonEdit, priceEdit;
    private TextView inputCountText;
    /**
     * Null until showWithDim calls initRequest, and rebuilt on every show.
     */
    private ApiRequest request;
    private PriceDifferenceListener listener;
    /**
     * Amount of the last submit in hundredths, for example 1250 for "12.5".
     */
    private int price;

    /**
     * Leaves the views and order fields unset, so the popup has no usable content.
     */
    public PriceDifferencePopup(Context context) {
        super(context);
    }

    public PriceDifferencePopup(Context context, String masterOrderId, String orderSource, String orderTitle) {
        super(context);
        this.context = context ;
        this.masterOrderId = masterOrderId;
        this.orderSource = orderSource;
        this.orderTitle = orderTitle;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_play_difference, null);
        bindViews(view);
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Black background at alpha 0xb0, 176 of 255.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.play_send_comment_popup_anim);

    }

    private void bindViews(View view) {
        submitButton = (Button) view.findViewById(R.id.btn_ok);

        reasonEdit = (EditText) view.findViewById(R.id.et_reason);
        priceEdit = (EditText) view.findViewById(R.id.et_price);

        inputCountText = (TextView) view.findViewById(R.id.tv_input_num);
        // Shows the count text for zero characters before any typing.
        updateCountText(0);

        limitPriceInput(priceEdit);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, while updateSubmitButton checks the
                // trimmed reason.
                int inputNum = s.length();
                updateCountText(inputNum);
                updateSubmitButton();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(submitClickJoinPoint, this, this, v);

                    try {
                        String priceStr = priceEdit.getText().toString().trim();
                        String reason = reasonEdit.getText().toString().trim();
                        // Converts the amount to hundredths: "12.5" gives 12.5 × 100 = 1250.0,
                        // rounded to 1250; rounding absorbs binary error such as 0.29 × 100 =
                        // 28.999…. The button is enabled only after updateSubmitButton parsed a
                        // price of at least 0.1, so the text normally parses.
                        price = (int) Math.round(Double.parseDouble(priceStr) * 100);
                        String requestBody = buildRequestBody(masterOrderId, reason, price);

                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        } else if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        }
                        // Asynchronous; the result arrives in the success or error callback built
                        // by initRequest, which also hides the loading indicator shown above.
                        PlayApi.getInstance().submitPriceDifference(requestBody, request);

                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
    }

    // rethrows the throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Produces a JSON object such as {"master_order_id":"…","reason":"…","price":1250}, with the
     * price as an integer in hundredths.
     */
    private String buildRequestBody(String masterOrderId, String reason, int price) {
        Map<String, Object> map = new HashMap<>();
        map.put("master_order_id", masterOrderId);
        map.put("reason", reason);
        map.put("price", price);
        String json = JSON.toJSONString(map);
        return json;
    }

    /**
     * Runs after every edit of the price field. It narrows the length limit, caps the value at
     * 200, drops the last typed character when StringUtils.isOnlyPointNumber rejects the text,
     * then refreshes the submit button.
     */
    public void limitPriceInput(EditText editPrice) {
        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (!TextUtils.isEmpty(editable)) {
                    boolean isDouble = StringUtils.isDouble(editable);
                    // Three characters allow whole amounts up to "200"; five allow a decimal form
                    // such as "12.34" or "199.5".
                    int length = 3;
                    if (isDouble) {
                        length = 5;//最多输入的长度， 带0.00
                    }
                    editPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

                    //超过 200 时重置为 200
                    if (ValueOf.toDouble(editable) > 200.0) {
                        // setText re-enters this watcher with "200", which passes the checks and
                        // changes nothing further.
                        editPrice.setText("200");
                        editPrice.setSelection(editPrice.getText().length());
                    }
                    // Read after the possible reset, so the cursor positions refer to the current
                    // field text.
                    int selectionStart = editPrice.getSelectionStart();
                    int selectionEnd = editPrice.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(editable)) {
                        if (s.length() > 0) {
                            //去掉多出来的
                            s.delete(selectionStart - 1, selectionEnd);
                            editPrice.setText(s);
                            editPrice.setSelection(s.length()); //光标移后
                        }
                    }
                    updateSubmitButton();
                }
            }
        });
    }

    public void showWithDim() {
        // Anchors to the activity's decor view at the bottom, centred horizontally, with zero
        // offsets.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open; the dismiss
        // listener restores it to 1.0.
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
                // Hides the keyboard 100 ms after dismissal, posted on a Handler for the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideSoftInput();
                        } else if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideSoftInput();
                        }
                    }
                }, 100);
                if (listener != null) {
                    listener.onPopupDismissed();
                }
            }
        });

        // The request exists only after this call, so submit must not be reachable before
        // showWithDim.
        initRequest();
    }

    private void initRequest() {
        request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSubmitSuccess();
                }
                // Passes the price text as typed, such as "12.5", not the hundredths value sent to
                // the server.
                ChatLauncher.launch(context, masterOrderId, orderSource, orderTitle, priceEdit.getText().toString().trim());
                // Dismissing runs the dismiss listener, so onPopupDismissed follows
                // onSubmitSuccess and the window alpha is restored.
                PriceDifferencePopup.this.dismiss();
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoading();
                } else if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoading();
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {

                if (context instanceof BaseActivity) {
                    // Only error code 1 shows the server's message as a toast; any other code just
                    // hides the loading indicator.
                    if (e.getErrorCode() == 1) {
                        ToastUtil.show(((BaseActivity) context), R.drawable.mark, e.getErrorMsg());
                    }
                    ((BaseActivity) context).dismissLoading();
                } else if (context instanceof BaseActivity) {
                    if (e.getErrorCode() == 1) {
                        ToastUtil.show(((BaseActivity) context), R.drawable.mark, e.getErrorMsg());
                    }
                    ((BaseActivity) context).dismissLoading();
                }
            }
        });
    }

    /**
     * An empty price counts as "0". The button is enabled only when the price is at least 0.1 and
     * the trimmed reason is non-empty: "0.05" with a reason stays disabled, and "0.1" with a
     * reason enables it.
     */
    private void updateSubmitButton() {

        String price;
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            price = "0";
        } else {
            price = priceEdit.getText().toString().trim();
        }
        String reason = reasonEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) >= 0.1 && !TextUtils.isEmpty(reason) && reason.length() >= 1) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.bg_master_send_comment_btn);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(ContextCompat.getColor(context, R.color.lyg_bg_color_8));
        }
    }

    private void updateCountText(int count) {
        // Fills the count into the format string from resources, for example 5 after typing five
        // characters.
        String countString = String.format(context.getString(R.string.a_1916), count);
        inputCountText.setText(countString);
    }

    public interface PriceDifferenceListener {
        void onSubmitSuccess();

        void onPopupDismissed();
    }

}
