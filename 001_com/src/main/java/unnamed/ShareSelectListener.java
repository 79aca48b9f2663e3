/*
 * Opens ShareSelectActivity on click, passing the entity under "share_info_key". For click type 3,
 * it first sets ext to the share URL. No new-task flag is added, so the Context given must be able
 * to start activities directly.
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
public final class ShareSelectListener implements View.OnClickListener {

    private Context context;
    private ShareEntity entity;

    public ShareSelectListener(Context context, ShareEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.context, ShareSelectActivity.class);

        // Writes into the shared entity itself. The changed ext therefore persists after the
        // click.
        if (this.entity.getClick_type() == 3)
            this.entity.setExt(this.entity.getShare_url());

        intent.putExtra("share_info_key", this.entity);
        context.startActivity(intent);
    }

}
