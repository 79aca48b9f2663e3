package unnamed;

import android.content.Context;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.services.CustomShareService;
import com.evmebex.android.core.services.ServiceManager;

/**
 * On click, queues a CustomShareService request to the entity's custom URL with the user id, user
 * key and share URL. The reply goes to a CustomShareCallback, which reads context and entity back
 * from this listener.
 */
public final class CustomShareListener implements View.OnClickListener {

    /**
     * Left package-private because the callback reads it.
     */
    final Context context;
    final ShareEntity entity;

    public CustomShareListener(Context context, ShareEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        final CustomShareService service = new CustomShareService(context, entity.getCustomUrl());
        service.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(),
                entity.getShare_url());
        // The callback must be set before addRequest hands the request off.
        service.setCallback(new CustomShareCallback(this));
        ServiceManager.getInstance(context).addRequest(service);
    }

}
