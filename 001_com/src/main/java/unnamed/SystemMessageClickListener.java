/*
 * Click listener that runs the system message screen's update check via
 * SystemMessageActivity.checkUpdate, whatever view was clicked; it holds the adapter only to reach
 * that activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SystemMessageActivity;

public final class SystemMessageClickListener implements View.OnClickListener {
    private SystemMessageActivity.MessageAdapter adapter;

    public SystemMessageClickListener(SystemMessageActivity.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        SystemMessageActivity.checkUpdate(this.adapter.activity);
    }
}
