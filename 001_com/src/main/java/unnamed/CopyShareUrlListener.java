/*
 * Copies the entity's share URL to the clipboard on click, shows a short confirmation toast, and
 * reports the share. The report goes through a new ShareReporter each click, with code 0 and the
 * entity's type.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.evmebex.android.common.entity.ShareEntity;

public final class CopyShareUrlListener implements View.OnClickListener {

    private Context context;
    private ShareEntity entity;

    public CopyShareUrlListener(Context context, ShareEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The cast matches the imported android.text.ClipboardManager, which only holds text.
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(this.entity.getShare_url());
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

        // 上报分享
        ShareReporter reporter = new ShareReporter(context);

        String type = this.entity.getType();

        // An absent type is reported as "-1" rather than empty.
        if (type == null || type.equals(""))
            type = "-1";

        reporter.setShareInfo(0, type.toString());

        reporter.report();
    }

}
