/*
 * Copy action of the feed detail long-press menu. It puts the owner's feed content, passed through
 * AppUtils.replaceWebSpanTags, on the activity's clipboard and then hides the menu layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.AppUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

final class FeedDetailCopyListener implements View.OnClickListener {
	/**
	 * Supplies the package-visible activity and info fields read in onClick.
	 */
	private FeedDetailLongClickListener owner;
	private RelativeLayout layout;
	
	FeedDetailCopyListener(
			FeedDetailLongClickListener owner, RelativeLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}
	
	public final void onClick(View v) {
		FeedDetailActivity.getClipboardManager(owner.activity).setText(AppUtils.replaceWebSpanTags(owner.info.getContent())); 
		layout.setVisibility(View.GONE);
	}
}
