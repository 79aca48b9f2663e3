/*
 * Opens ShareSelectActivity in a new task on click, passing the entity under "share_info_key". For
 * click type 3, it first copies the share URL into ext.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.main.activity.ShareSelectActivity;

/**
 * 调用选择分享页面监听器
 */
public final class ShareSelectNewTaskListener implements View.OnClickListener {

    private Context context;
    private ShareEntity entity;

    public ShareSelectNewTaskListener(Context context, ShareEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.context, ShareSelectActivity.class);

        // Changes the listener's own entity, so later clicks and other holders of the object see
        // the new ext.
        if (this.entity.getClick_type() == 3)
            this.entity.setExt(this.entity.getShare_url());

        intent.putExtra("share_info_key", this.entity);
        // Required for startActivity from a non-Activity Context, such as an application or
        // service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
