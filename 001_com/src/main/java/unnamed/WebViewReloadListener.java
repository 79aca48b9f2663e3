/*
 * Click handler for the share button set up in WebViewMessageHandler case 3. Each click shares
 * through the handler's activity, using whatever share entity the activity holds at that moment.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;

final class WebViewReloadListener implements View.OnClickListener {

    private WebViewMessageHandler parentHandler;

    WebViewReloadListener(WebViewMessageHandler newParentHandler) {
        parentHandler = newParentHandler;
    }

    @Override
    public final void onClick(View view) {
        BaseGreenWebViewActivity.share(parentHandler.activity);
    }
}
