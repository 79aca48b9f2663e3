/*
 * Opens ShareMomentActivity on click, passing the whole entity under "share_info_key". When the
 * click type is 2, it also passes ext as "topic_id". The activity starts in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.moments.activity.ShareMomentActivity;

/**
 * 调用分享到约玩圈页面监听器
 */
public final class MomentNewTaskListener implements View.OnClickListener {

    private Context context;
    private ShareEntity entity;

    public MomentNewTaskListener(Context context, ShareEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.context, ShareMomentActivity.class);
        intent.putExtra("share_info_key", this.entity);

        // For any other click type, no "topic_id" extra is added.
        if (this.entity.getClick_type() == 2)
            intent.putExtra("topic_id", this.entity.getExt());

        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity. This flag lets callers pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
