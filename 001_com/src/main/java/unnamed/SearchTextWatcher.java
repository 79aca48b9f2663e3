/*
 * Watches the member search box. It shows the clear button while any text is present. Each time
 * the box becomes empty, it posts message 1 to the callback handler.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 搜索框的联动事件监听器.
 */
public final class SearchTextWatcher implements TextWatcher {
    // 输入框所在的Activity类
    private PersonalGroupMemberListActivity activity;

    public SearchTextWatcher(PersonalGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int before, int count, int start) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
        // Only the length of the new text is read: "a" shows the button, while "" hides it with
        // INVISIBLE, which keeps its layout space.
        PersonalGroupMemberListActivity.getClearButton(activity).setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This fires only for edits that leave the box empty, not for every change.
        if (editable.length() == 0) {
            if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
                PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1).sendToTarget();
            }
        }
    }
}
