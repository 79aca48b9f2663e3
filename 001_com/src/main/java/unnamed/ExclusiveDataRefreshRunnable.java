/*
 * Rebuilds the exclusive-data list on the UI thread from the list stored in the activity. A null
 * or empty list hides the list container, shows the empty layout and stops there. Otherwise the
 * container is cleared and filled with one inflated section view per item, and addUniqueSection
 * fills each view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.find.activity.ExclusiveDataActivity;


final class ExclusiveDataRefreshRunnable implements Runnable {
	private ExclusiveDataCallback callback;
	
	/**
	 * <p>Description:构造函数</p>
	 * @param callback
	 */
	ExclusiveDataRefreshRunnable(ExclusiveDataCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Both null and size 0 select the empty state, so at least one item is needed to show the
		// list.
		if (ExclusiveDataActivity.getUniqueDataList(callback.activity) == null
				|| ExclusiveDataActivity.getUniqueDataList(callback.activity).size() <= 0) {
			ExclusiveDataActivity.getListLayout(callback.activity).setVisibility(View.GONE);
			ExclusiveDataActivity.getEmptyLayout(callback.activity).setVisibility(View.VISIBLE);
			return;
		}

		ExclusiveDataActivity.getEmptyLayout(callback.activity).setVisibility(View.GONE);
		ExclusiveDataActivity.getListLayout(callback.activity).setVisibility(View.VISIBLE);
		// Clearing first stops a repeated refresh from appending a second copy of every section.
		ExclusiveDataActivity.getListLayout(callback.activity).removeAllViews();
		for (V2UniqueData data : ExclusiveDataActivity.getUniqueDataList(callback.activity)) {
			RelativeLayout v = (RelativeLayout) View.inflate(callback.activity, R.layout.exclusive_data_section, null);
			// Each view is filled before it is attached, so the container only ever receives
			// complete sections.
			ExclusiveDataActivity.addUniqueSection(callback.activity, v, data);
			
		
			ExclusiveDataActivity.getListLayout(callback.activity).addView(v);
		}
	}

}
