/*
 * Lists search history strings between a header row and a delete row. getCount adds two slots
 * around the entries, and getItem maps positions back into the list and returns null for the two
 * frame rows. getView styles each row by whether it received a string. setHistory swaps in a new
 * list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends BaseAdapter {

	public SearchHistoryAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<String> history;

	public final void setHistory(ArrayList<String> history) {
		this.history = history;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null or empty history gives no rows at all, not even the frame; e.g. three entries
		// give five rows: the header at 0, entries at 1-3 and the delete row at 4.
		int size = history == null || history.size() == 0 ? 0 : history.size() + 2;
		return size;
	}

	@Override
	public final Object getItem(int position) {
		Object obj = null;
		// Position 0 and the last position are frame rows and return null; every other position
		// maps to history index position-1.
		if (position == 0 || position == getCount() - 1 || history == null
				|| position > history.size()) {
			return obj;
		}
		obj = history.get(position - 1);
		return obj;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder;
		if (null == convertView) {
			holder = new HistoryHolder();
			convertView = inflater.inflate(R.layout.adapter_item_history, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}

		final String str = (String) getItem(position);
		if (!StringUtils.isEmptyOrNull(str)) {
			// Entries get 15dp of left padding on the content view, and the delete row resets it
			// to 0, because row views are reused.
			holder.content.setPadding(SysUtils.dip2px(context, 15), 0, 0, 0);
			holder.label.setTextColor(context.getResources().getColor(R.color.gray));
			holder.label.setGravity(Gravity.CENTER_VERTICAL);
			holder.label.setText(str);
		} else {
			if (position == 0) {
				holder.label.setTextColor(context.getResources().getColor(R.color.red));
				holder.label.setGravity(Gravity.CENTER_VERTICAL);
				holder.label.setText("历史搜索");
			} else if (position == getCount() - 1) {
				holder.label.setTextColor(context.getResources().getColor(R.color.red));
				holder.content.setPadding(0, 0, 0, 0);
				holder.label.setGravity(Gravity.CENTER);
				holder.label.setText("删除历史");
			}
		}

		return convertView;
	}

	final class HistoryHolder extends BaseViewHold {

		public TextView label;
		public TextView content;
	}

}
