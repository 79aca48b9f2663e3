package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmebex.android.login.activity.LoginActivity;

/**
 * The old code login's UI messages: HANDLER_MSG_TOAST shows obj as a toast.
 */
public final class LoginHandlerCallback implements Handler.Callback {

    private final LoginActivity activity;

    public LoginHandlerCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == LoginActivity.HANDLER_MSG_TOAST && msg.obj != null && !activity.isFinishing()) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
