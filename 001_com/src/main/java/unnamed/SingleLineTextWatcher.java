package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.common.SetSingleLineTextActivity;

/**
 * SingleLineText页面编辑框文字实时改变监听器
 */
public final class SingleLineTextWatcher implements TextWatcher {
    private SetSingleLineTextActivity activity;

    public SingleLineTextWatcher(SetSingleLineTextActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the new length as a string to the activity's handler, which updates the counter after
     * this callback returns; null text reports "0".
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //改变计数值
        if (s != null) {
            SetSingleLineTextActivity.getMessageHandler(activity).obtainMessage(2, s.length() + "").sendToTarget();
        } else {
            SetSingleLineTextActivity.getMessageHandler(activity).obtainMessage(2, "0").sendToTarget();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
