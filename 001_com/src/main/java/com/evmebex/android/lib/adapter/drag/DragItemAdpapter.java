/*
 * Drag-and-drop list adapter built on the base adapter: it reports one row more than the data
 * holds, and the item-touch callbacks swap, remove or reset rows. A move only swaps data when both
 * ends lie inside the data rows.
 */
package com.evmebex.android.lib.adapter.drag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

public abstract class DragItemAdpapter<T> extends BaseRecyclerViewAdapter<T,DragItemAdpapter.DragViewHolder> implements ItemTouchHelperAdapter{
	public DragItemAdpapter(Context context) {
		super(context);
	}
	public DragItemAdpapter(Context context, List<T> datas) {
		super(context, datas);
	}

	@Override
    public int getItemCount() {
        return super.getItemCount() + 1;//底部留白
    }
    
    @Override
    public List<T> getDatas() {
    	return super.getDatas();
    }

	@Override
	public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		int fromPosition = source.getAdapterPosition();
    	int toPosition = target.getAdapterPosition();
    	int itemCount = getItemCount() - 1;//留了一个item 留白
    	/**
    	 * 留白item始终漂在底部 其它item不能与之交换位置
    	 * */
		if(fromPosition < itemCount && toPosition < itemCount) {
			Collections.swap(getDatas(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);						
		}
		// Scale is reset after every move attempt, even a rejected one.
		onItemClear(source);
	}

	@Override
	public void onItemDissmiss(RecyclerView.ViewHolder source) {
		int position = source.getAdapterPosition();
        // The data item is removed before the framework is told, so the list already matches the
        // notice.
        remove(position);
        notifyItemRemoved(position);
	}

	@Override
	public void onItemSelect(RecyclerView.ViewHolder holder) {
		// Selecting sets the same unscaled size that onItemClear restores.
		holder.itemView.setScaleX(1.0f);
		holder.itemView.setScaleY(1.0f);
	}

	@Override
	public void onItemClear(RecyclerView.ViewHolder holder) {
		holder.itemView.setScaleX(1.0f);
		holder.itemView.setScaleY(1.0f);
	}
	
    /**
     * Bare holder; subclasses supply the item view.
     */
    public static class DragViewHolder extends RecyclerView.ViewHolder {
		public DragViewHolder(View itemView) {
			super(itemView);
		}
    }
    
}
