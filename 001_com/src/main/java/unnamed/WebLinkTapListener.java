/*
 * Behaves the same as WebLinkClickListener. When loadCurrentWindow equals "0", ignoring case, it
 * opens the entry's URL and title in a new BaseGreenWebViewActivity for result with request code
 * 1. Any other value, including null, loads the URL into the current activity's web view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;

final class WebLinkTapListener implements View.OnClickListener {

    private WebViewMessageHandler messageHandler;
    private RightButtonInfo entity;
    private TextView titleView;
    private ImageView rightView;

    WebLinkTapListener(WebViewMessageHandler handler, RightButtonInfo entity, TextView titleView, ImageView iconView) {
        this.messageHandler = handler;
        this.entity = entity;
        this.titleView = titleView;
        this.rightView = iconView;
    }

    @Override
    public void onClick(View v) {
        if (entity.loadCurrentWindow != null && entity.loadCurrentWindow.equalsIgnoreCase("0")) {//如果是0，新开webview
            Intent intent = new Intent(messageHandler.activity, BaseGreenWebViewActivity.class);
            intent.putExtra("webview_title", entity.title);
            intent.putExtra("webview_url", entity.url);
            messageHandler.activity.startActivityForResult(intent, 1);
        } else {//如果是1或者其他就跳转链接
            // The header title is replaced only by a non-empty entry title. The passed title and
            // icon views are hidden and the title text cleared in every case on this path.
            BaseGreenWebViewActivity.getWebView(messageHandler.activity).loadUrl(entity.url);
            if (entity.title != null && !entity.title.equalsIgnoreCase("")) {
                TextView title = (TextView) messageHandler.activity.findViewById(R.id.webview_head_title_tv);
                title.setText(entity.title);
            }
            titleView.setVisibility(View.GONE);
            titleView.setText("");
            rightView.setVisibility(View.GONE);
        }
    }
}
