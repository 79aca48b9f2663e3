/*
 * On click, opens ShareSelectActivity for a result with the entity under "share_info_key". For
 * click type 3, it first copies the share URL into ext. The result returns to the activity with
 * request code 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.main.activity.ShareSelectActivity;

/**
 * 跳转分享面板监听器
 */
public final class ShareSelectActivityListener implements View.OnClickListener {

    private Activity activity;
    private ShareEntity entity;

    public ShareSelectActivityListener(Activity activity, ShareEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(this.activity, ShareSelectActivity.class);

        // This changes the entity held by this listener, so the new ext also stays in place for
        // later clicks and for anyone else holding the same object.
        if (this.entity.getClick_type() == 3)
            this.entity.setExt(this.entity.getShare_url());

        intent.putExtra("share_info_key", this.entity);
        // Request code 2 identifies this launch in onActivityResult.
        activity.startActivityForResult(intent, 2);
    }

}
