/*
 * Opens an item's URL in BaseGreenWebViewActivity, passing the item's title and URL as extras, and
 * then records the item's event in RightCache. Items with a null URL ignore the click, so their
 * event is never recorded.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.ExclusiveDataActivity;

public final class ExclusiveDataItemClickListener implements View.OnClickListener {
    private ExclusiveDataActivity activity;
    private V2UniqueInfoAndMatchInfo info;

    public ExclusiveDataItemClickListener(ExclusiveDataActivity activity,
            V2UniqueInfoAndMatchInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (info.getUrl() != null) {
            Intent intent = new Intent(activity,
                    BaseGreenWebViewActivity.class);
            intent.putExtra("webview_title", info.getTitle());
            intent.putExtra("webview_url", info.getUrl());
            activity.startActivity(intent);
            // Only non-empty events reach RightCache, and each is added after startActivity has
            // been called, once per click.
            if (!StringUtils.isEmptyOrNull(info.getEvent())) {
                RightCache
                        .getInstance()
                        .add(info.getEvent());
            }
        }
    }
}
