/*
 * Handles feedback-screen messages by their what value. A what 2 message carries the typed length
 * and updates the counter. A what 1 message carries text shown as a toast. It returns false in
 * every case, so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.FeedBackActivity;

public final class FeedBackHandler implements Handler.Callback
{
    private FeedBackActivity activity;
    public FeedBackHandler(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }
 
    public final boolean handleMessage(Message msg){
        if (msg != null)
        {
            if (msg.what == 2)
            {
                if (msg.obj != null)
                {
                    // The counter reads length over the fixed limit. For example, obj "42" becomes
                    // "42/300".
                    FeedBackActivity.getCountView(this.activity).setText(((new StringBuilder(String.valueOf(msg.obj.toString()))).append("/300")).toString());
                    return false;
                }
            } else
            if (msg.what == 1 && msg.obj != null)
            {
                ToastUtil.show(this.activity, msg.obj.toString());
            }
        }
        return false;
    }
}
