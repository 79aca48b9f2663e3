/*
 * Copies the entity's share URL to the clipboard on click, shows a short "copied" toast, then
 * reports the share through a ShareReporter with code 0 and the entity's type. The activity serves
 * only as the Context for the clipboard service, the toast and the reporter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.evmebex.android.common.entity.ShareEntity;

public final class CopyShareUrlActivityListener implements View.OnClickListener {

    private Activity activity;
    private ShareEntity entity;

    public CopyShareUrlActivityListener(Activity activity, ShareEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the older android.text.ClipboardManager, whose setText takes plain text.
        final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(this.entity.getShare_url());
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();

        // 上报分享
        ShareReporter reporter = new ShareReporter(activity);

        String type = this.entity.getType();

        // A null or empty type is sent as "-1", so the reporter never gets an empty string.
        if (type == null || type.equals(""))
            type = "-1";

        reporter.setShareInfo(0, type.toString());
        reporter.report();
    }

}
