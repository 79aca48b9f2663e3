/*
 * Opens ShareMomentActivity on click with the entity under "share_info_key", plus ext as
 * "topic_id" when the click type is 2. It is started for a result, so the outcome comes back to
 * the activity's onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.moments.activity.ShareMomentActivity;

/**
 * 跳转到约玩圈
 */
public final class MomentShareActivityListener implements View.OnClickListener {

    private Activity activity;
    private ShareEntity entity;

    public MomentShareActivityListener(Activity activity, ShareEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.activity, ShareMomentActivity.class);
        intent.putExtra("share_info_key", this.entity);

        // Only click type 2 adds a topic id.
        if (this.entity.getClick_type() == 2)
            intent.putExtra("topic_id", this.entity.getExt());

        // Request code 2 is what the activity's onActivityResult receives to tell this launch
        // apart.
        activity.startActivityForResult(intent, 2);
    }

}
