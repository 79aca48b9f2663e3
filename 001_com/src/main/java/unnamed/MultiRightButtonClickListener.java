/*
 * Handles a click on the multi-button right-hand views set up by MultiRightButtonShower, reading
 * the RightButtonInfo that the shower holds. Depending on loadCurrentWindow, the info's url opens
 * either in a new screen or in the activity's own WebView.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.profile.activity.MyGameInfoActivity;

final class MultiRightButtonClickListener implements View.OnClickListener {
	private MultiRightButtonShower parent;
	private TextView textView;
	private ImageView imageView;

	MultiRightButtonClickListener(MultiRightButtonShower parent, TextView textView, ImageView imageView) {
		this.parent = parent;
		this.textView = textView;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View v) {
	    // Only "0", compared ignoring case, starts a new BaseGreenWebViewActivity with request
	    // code 1; null or any other value loads the url in place.
	    if (parent.info.loadCurrentWindow != null && parent.info.loadCurrentWindow.equalsIgnoreCase("0")) {
	        Intent i = new Intent(parent.owner.activity, BaseGreenWebViewActivity.class);
	        i.putExtra("webview_title", parent.info.title);
	        i.putExtra("webview_url", parent.info.url);
	        parent.owner.activity.startActivityForResult(i, 1);
	    } else {
	        MyGameInfoActivity.getWebView(parent.owner.activity).loadUrl(parent.info.url);
	        // The title view changes only for a non-empty title, and both right-hand views are
	        // then hidden and the text cleared so the button disappears after use.
	        if (parent.info.title != null && !parent.info.title.equalsIgnoreCase("")) {
	            ((TextView) parent.owner.activity.findViewById(R.id.tv_title)).setText(parent.info.title);
	        }
	        textView.setVisibility(View.GONE);
	        textView.setText("");
	        imageView.setVisibility(View.GONE);
	    }
	}
}
