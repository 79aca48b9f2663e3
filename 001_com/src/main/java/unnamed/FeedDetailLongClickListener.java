/*
 * On a long press, shows the rle_show menu layout and attaches a copy listener to its tvCopy
 * button and a hide listener to the layout itself. Both listeners get this instance so they can
 * reach the activity and feed info kept in its package-visible fields.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailLongClickListener implements
		View.OnLongClickListener {
	final FeedDetailActivity activity;
	final V2FeedInfo info;
	
	public FeedDetailLongClickListener(
			FeedDetailActivity activity, V2FeedInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		RelativeLayout menu_action = (RelativeLayout) activity.findViewById(R.id.rle_show);
		menu_action.setVisibility(View.VISIBLE);
		TextView btnCopy = (TextView) activity.findViewById(R.id.tvCopy);
		btnCopy.setOnClickListener(new FeedDetailCopyListener(this, menu_action));
		menu_action.setOnClickListener(new HideOnClickListener(this, menu_action));
		// Returning true consumes the long press, so the view does not also fire a normal click.
		return true;
	}
}
