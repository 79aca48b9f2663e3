/*
 * Renders a list of ancillary theme entries for picking one, where each entry shows either as a
 * section heading or as a theme row, and can mark one row as chosen. The base adapter calls
 * createItemView to inflate a row and keep its child views in a ViewHolder set as the row's tag,
 * then calls bindItemView to fill that row for each item. The mode and chosen id are fixed at
 * construction and read on every bind.
 */
package com.evmebex.android.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2AncillaryThemeDetail;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;

public class AncillaryThemeSelectAdapter extends BaseListAdapter {

	/**
	 * Id of the row to mark as chosen, compared with equals against each item's id, so a null or
	 * empty value marks no row.
	 */
	private String selectedId;
	/**
	 * Only the value 1001 turns on the chosen mark; any other value hides the mark on every row.
	 */
	private int selectMode;
	
	public AncillaryThemeSelectAdapter(Context context,ListView listView,ArrayList list,int selectMode,String selectedId){
		super(context, listView, list);
		this.selectedId = selectedId;
		this.selectMode = selectMode;
	}
	
	@Override
	protected View createItemView(Object item) {
		View convertView = inflater.inflate(R.layout.select_ancillay_theme_item, null);
		ViewHolder holder = new ViewHolder();
		holder.ancillary_theme_type = (TextView)convertView.findViewById(R.id.ancillary_theme_type);
		holder.ancillary_theme_name = (TextView)convertView.findViewById(R.id.ancillary_theme_name);
		holder.ancillary_theme_divider = (TextView)convertView.findViewById(R.id.ancillary_theme_divider);
		holder.ivItemAncillaryThemeSelected = (ImageView) convertView.findViewById(R.id.ivItemAncillaryThemeSelected);
		holder.rlItemAncillaryTheme = (RelativeLayout)convertView.findViewById(R.id.rlItemAncillaryTheme);
		holder.convertView = convertView;
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected void bindItemView(BaseViewHold holder,Object item,int position,View convertView) {
		ViewHolder viewHolder=(ViewHolder) holder;
		if(item!=null){
			V2AncillaryThemeDetail ti = (V2AncillaryThemeDetail)item;
			// A titled item with a non-empty id shows as a theme row (name, divider and row layout
			// visible, type label hidden); a titled item with an empty id shows only the type
			// label as a heading; an item with an empty title leaves these visibilities as this
			// view last had them.
			if(!StringUtils.isEmpty(ti.getTitle())){
				if(!StringUtils.isEmpty(ti.getId())){
					viewHolder.ancillary_theme_divider.setVisibility(View.VISIBLE);
					viewHolder.ancillary_theme_name.setVisibility(View.VISIBLE);
					viewHolder.rlItemAncillaryTheme.setVisibility(View.VISIBLE);
					viewHolder.ancillary_theme_type.setVisibility(View.GONE);
					viewHolder.ancillary_theme_name.setText(ti.getTitle());
				}else{
					viewHolder.ancillary_theme_divider.setVisibility(View.GONE);
					viewHolder.ancillary_theme_name.setVisibility(View.GONE);
					viewHolder.rlItemAncillaryTheme.setVisibility(View.GONE);
					viewHolder.ancillary_theme_type.setVisibility(View.VISIBLE);
					viewHolder.ancillary_theme_type.setText(ti.getTitle());
				}
			}
			
			// 1001：单选模式，标记当前已选中的主题
			if(selectMode == 1001){
				// Both ids must be non-empty before comparing, so heading items without an id are
				// never marked.
				if(!StringUtils.isEmpty(selectedId) && !StringUtils.isEmpty(ti.getId()) && selectedId.equals(ti.getId())){
					viewHolder.ivItemAncillaryThemeSelected.setVisibility(View.VISIBLE);
				}else{
					viewHolder.ivItemAncillaryThemeSelected.setVisibility(View.GONE);
				}
			}else{
				viewHolder.ivItemAncillaryThemeSelected.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Keeps the row's child views so binding does not repeat findViewById; createItemView stores
	 * it as the row view's tag.
	 */
	private class ViewHolder extends BaseViewHold{
		TextView ancillary_theme_type;
		TextView ancillary_theme_name;
		TextView ancillary_theme_divider;
		View convertView;
		ImageView ivItemAncillaryThemeSelected;
		RelativeLayout rlItemAncillaryTheme;
	}
}
