package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.login.activity.LoginActivity;

/**
 * Keeps the login form 48dp below the header when the header's height changes.
 */
public final class HeaderLayoutChangeListener implements View.OnLayoutChangeListener {

    private final LoginActivity activity;

    public HeaderLayoutChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        View form = LoginActivity.getFormView(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) form.getLayoutParams();
        params.setMargins(0, (bottom - top) + SysUtils.dip2px(activity, 48), 0, 0);
        form.setLayoutParams(params);
    }
}
