/*
 * Makes a moment text span that opens the feed detail screen for its MomentItem when tapped, drawn
 * in a fixed resource color with no underline. The item and activity can be swapped later through
 * updateMomentData.
 */
package com.evmebex.android.widget.urlspan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public class CommonMomentClickSpan extends ClickableSpan {
	private Activity activity;
	private MomentItem momentItem;
	private View menuView;

	public CommonMomentClickSpan(MomentItem momentItem, Activity activity) {
		this.momentItem = momentItem;
		this.activity = activity;
	}

	public void updateMomentData(MomentItem momentItem, Activity activity) {
		this.momentItem = momentItem;
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		menuView = activity.findViewById(R.id.context_menu_content);
		// While the context menu content is visible, the tap does nothing.
		if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (momentItem == null) {
			return;
		}
		// Only an item whose feed info has a non-empty id opens the detail screen; any other item
		// is ignored.
		if (momentItem != null && momentItem.getFeedinfo() != null && !StringUtils.isEmptyOrNull(momentItem.getFeedinfo().getId())) {
			Intent intent = new Intent(activity, FeedDetailActivity.class);
			intent.putExtra("moment_item_key", momentItem);
			// The result returns to the activity's onActivityResult with request code 4.
			activity.startActivityForResult(intent, 4);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(activity.getResources().getColor(R.color.lyg_font_color_2));
		ds.setUnderlineText(false);
	}
}
