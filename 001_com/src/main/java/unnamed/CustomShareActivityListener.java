/*
 * On click, builds a CustomShareService aimed at the entity's custom URL and passes it the current
 * user id, the user key and the share URL. It attaches a CustomShareActivityCallback and queues
 * the request with ServiceManager. That callback reads activity and entity back from this
 * listener, so these fields must stay package-visible.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.services.CustomShareService;
import com.evmebex.android.core.services.ServiceManager;

public final class CustomShareActivityListener implements View.OnClickListener {

    /**
     * Used both to build the request and, later, by the callback for the toast and the report.
     */
    final Activity activity;
    final ShareEntity entity;

    public CustomShareActivityListener(Activity activity, ShareEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final CustomShareService service = new CustomShareService(activity, entity.getCustomUrl());
        service.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(),
                entity.getShare_url());
        // Attached before the request is queued, so it is in place whenever the reply arrives.
        service.setCallback(new CustomShareActivityCallback(this));
        ServiceManager.getInstance(activity).addRequest(service);
    }

}
