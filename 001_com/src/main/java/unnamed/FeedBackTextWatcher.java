/*
 * Reports the feedback text's length after each edit. It posts a what 2 message holding the length
 * as a string, which FeedBackHandler turns into the counter. The before-change and on-change
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.main.activity.FeedBackActivity;

public final class FeedBackTextWatcher
    implements TextWatcher
{

    private FeedBackActivity activity;

    public FeedBackTextWatcher(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        if (editable != null)
        {
            String text = editable.toString();
            if (text != null && FeedBackActivity.getHandler(activity) != null)
            {
                // The length counts UTF-16 chars, so typing "abc" posts "3". Nothing is posted
                // when the activity has no handler.
                FeedBackActivity.getHandler(activity).obtainMessage(2, (new StringBuilder()).append(text.length()).toString()).sendToTarget();
            }
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
