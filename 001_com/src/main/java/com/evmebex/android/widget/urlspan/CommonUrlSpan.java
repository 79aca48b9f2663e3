/*
 * A link span that opens its URL in BaseGreenWebViewActivity when tapped, unless the activity's
 * context menu view is visible at that moment. It also draws the link in a fixed resource color
 * with no underline.
 */
package com.evmebex.android.widget.urlspan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;

public class CommonUrlSpan extends URLSpan {

	private Activity context;

	public CommonUrlSpan(Activity context, String url) {
		super(url);
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		// Ignore clicks while the context menu is showing
		View contentView = context.findViewById(R.id.context_menu_content);
		// A layout without the context menu view (null) never blocks the click; only a visible one
		// does.
		if (contentView != null) {
			if (contentView.getVisibility() == View.VISIBLE) {
				return;
			}
		}
		Intent intent = new Intent(MyApplication.getInstance()
				.getApplicationContext(), BaseGreenWebViewActivity.class);
		// The intent is started from the application context, not an activity, and Android
		// requires a new-task flag when starting an activity from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("webview_url", getURL());
		MyApplication.getInstance().getApplicationContext().startActivity(intent);
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(MyApplication.getInstance().getResources().getColor(R.color.lyg_font_color_9));
        ds.setUnderlineText(false);
    }
}
