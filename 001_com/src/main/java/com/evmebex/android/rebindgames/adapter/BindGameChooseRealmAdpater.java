/*
 * Adapts a list of GameRealmEntity rows for a ListView, grouping them by the uppercased first
 * character of each row's name_cn value. That character, read as an int, is the section index in
 * both SectionIndexer lookups. bindItemView uses the two lookups to show a header only on a
 * group's first row, and getSections returns null.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;

import java.util.ArrayList;

public class BindGameChooseRealmAdpater extends BaseListAdapter implements SectionIndexer {
	/**
	 * The same list handed to the base adapter; the section lookups index it directly, so it must
	 * stay in step with getCount.
	 */
	protected ArrayList<GameRealmEntity> realms;
	
	public BindGameChooseRealmAdpater(Context context, ListView lv, ArrayList<GameRealmEntity> list) {
		super(context, lv, list);
		this.realms = list;
	}

	@Override
	protected View createItemView(Object item) {
		View view = inflater.inflate(R.layout.bind_game_choose_realm_item, null);
		ViewHolder hold = new ViewHolder();
		hold.userName = (TextView)view.findViewById(R.id.user_name);
		hold.tvHeader = (TextView)view.findViewById(R.id.header);
		hold.dividerView = (TextView)view.findViewById(R.id.top_divider);
		view.setTag(hold);
		return view;
	}

	@Override
	protected void bindItemView(BaseViewHold viewHold, Object item, final int position, View convertView) {
		ViewHolder hold = (ViewHolder) viewHold;
		
		// A null row only logs, and the recycled views keep whatever text they last showed.
		if(item == null) {
			DebugLog.e("FriendListAdapter", "数据集里有null的值:" + position);
		} else {
			GameRealmEntity realm = (GameRealmEntity) item;
			// For a name_cn of "abc" this yields 'A', that is 65, so the check below asks which
			// row is the first 'A' row.
			int section = getSectionForPosition(position);
			// show the header only on the first item of each section
			if(position == getPositionForSection(section)) {
				hold.tvHeader.setVisibility(View.VISIBLE);
				hold.tvHeader.setText(realm.getName_cn());
			}else {
				hold.tvHeader.setVisibility(View.GONE);
			}
			hold.userName.setText(realm.getRealmName());
		}
	}

	private class ViewHolder extends BaseViewHold {
		public TextView userName;
		public TextView tvHeader;
		public TextView dividerView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose uppercased name_cn starts with the section
		// character, or -1 if none does; each row needs a non-empty name_cn for charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = realms.get(i).getName_cn().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	// the section of an item is the first character of its name
	@Override
	public int getSectionForPosition(int position) {
		// Returns the uppercased first character, matching getPositionForSection.
		return realms.get(position).getName_cn().toUpperCase().charAt(0);
	}
}
