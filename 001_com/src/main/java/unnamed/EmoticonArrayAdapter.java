/*
 * Shows emoticon images in a picker. Each item string names a drawable resource that is looked up
 * at bind time and drawn in a square cell 32dp wide.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;

import java.util.List;

/**
 * 表情adapter
 * 
 */
public final class EmoticonArrayAdapter extends ArrayAdapter<String> {
	/**
	 * This start value is replaced in the constructor by 32dp in pixels, for example 64 px at
	 * density 2.0.
	 */
	private int iconSize = 64;
	
	public EmoticonArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, 1, objects);
		iconSize = SysUtils.dip2px(context, 32);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_smile_list, null);
		}
		final ImageView iv = (ImageView) convertView.findViewById(R.id.iv_smile_item);
		iv.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
		String filename = getItem(position);
		// The name is resolved at runtime in this app's package, so item strings must match
		// drawable resource names.
		iv.setImageResource(getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName()));
		return convertView;
	}
}
