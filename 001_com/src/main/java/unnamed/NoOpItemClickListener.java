/*
 * An item click listener that ignores the activity passed in and every item click, so tapping a
 * list row triggers nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	public NoOpItemClickListener(FeedDetailActivity feedDetailActivity) {
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
	}
}
