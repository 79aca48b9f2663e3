/*
 * Click listener for a banner that starts BaseGreenWebViewActivity with the captured url under the
 * extra webview_url; nothing starts when the url is null or empty, the adapter has no activity, or
 * that activity is finishing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.utils.StringUtils;

final class NewsBannerLinkClickListener implements View.OnClickListener {

    private NewsAdapter adapter;
    private String url;

    NewsBannerLinkClickListener(NewsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        if (!StringUtils.isEmptyOrNull(url) && adapter.activity != null && !adapter.activity.isFinishing()){
            Intent intent = new Intent(adapter.activity, BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", url);
            adapter.activity.startActivity(intent);
        }
    }
}
