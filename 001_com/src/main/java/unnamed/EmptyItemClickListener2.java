package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

/**
 * Ignores every item click. The activity argument is not kept.
 */
public final class EmptyItemClickListener2 implements AdapterView.OnItemClickListener {
	
	public EmptyItemClickListener2(FeedTopicInfoActivity activity) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}
