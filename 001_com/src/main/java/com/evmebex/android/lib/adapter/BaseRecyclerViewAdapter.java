/*
 * Keeps a list of items behind a RecyclerView adapter and pairs each list edit with the matching
 * change notice. Data methods create the list on first add and reject null input or out-of-range
 * positions by returning false or null. The notify methods tell the framework only when the edit
 * succeeded, so positions and notices stay in step.
 */
package com.evmebex.android.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用Adapter,封装了基本的数据操作方法
 */
public abstract class BaseRecyclerViewAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Null until set or until the first add; setDatas and the constructor keep the caller's list
	 * itself, so later edits by the caller show up here.
	 */
	private List<T> mDatas;
	
	/**
	 * 获取数据
	 * @return
	 */
	public List<T> getDatas() {
		return mDatas;
	}
	/**
	 * 获取数据
	 * @param position
	 * @return
	 */
	public T getData(int position) {
		// Returns null when there is no list or the position is at or past the end.
		return mDatas != null && position < getTatolCount() ? mDatas.get(position) : null;
	}
	/**
	 * 初始化数据
	 * @param datas
	 */
	public void setDatas(List<T> datas) {
		mDatas = datas;
	}
	/**
	 * 添加数据到队尾
	 * @param datas
	 * @return
	 */
	public boolean addDatas(List<T> datas) {
		if(null == mDatas) mDatas = new ArrayList<T>();
		return datas == null ? false : mDatas.addAll(datas); 
	}
	/**
	 * 添加数据到指定位置
	 * @param position
	 * @param datas
	 * @return
	 */
	public boolean addDatas(int position, List<T> datas) {
		if(null == mDatas) mDatas = new ArrayList<T>();
		// A position equal to the count is allowed and appends, as List.addAll does.
		return datas == null || position > getTatolCount() ? false : mDatas.addAll(position, datas);
	}
	/**
	 * 添加数据到队尾
	 * @param data
	 * @return
	 */
	public boolean addData(T data) {
		if(null == mDatas) mDatas = new ArrayList<T>();
		return data == null ? false : mDatas.add(data);
	}
	/**
	 * 添加数据到指定位置
	 * @param position
	 * @param data
	 * @return
	 */
	public boolean addData(int position, T data) {
		if(null == mDatas) mDatas = new ArrayList<T>();
		if(data == null || position > getTatolCount()) return false;
		mDatas.add(position, data);
		return true;
	}
	/**
	 * 替换指定位置数据
	 * @param position
	 * @param data
	 * @return
	 */
	public T replaceData(int position, T data) {
		if(null == mDatas) mDatas = new ArrayList<T>();
		// Returns the element that was replaced, or null when the data is null or the slot does
		// not exist yet.
		return  data == null || position >= getTatolCount() ? null : mDatas.set(position, data);
	}
	/**
	 * 替换指定位置数据
	 * @param position
	 * @param datas
	 * @return
	 */
	public boolean replaceDatas(int position, List<T> datas) {
		// Removes as many items as the new list holds, then inserts it at the same place; a null
		// or empty list gives a zero-length range, which remove rejects, so nothing changes and
		// false is returned.
		return remove(position, datas == null ? 0 : datas.size()) && addDatas(position, datas);
	}
	/**
	 * 删除数据
	 * @param data
	 * @return
	 */
	public boolean remove(T data) {
		return mDatas == null || data == null ? false : mDatas.remove(data); 
	}
	public T remove(int position) {
		return mDatas != null && position < getTatolCount() ? mDatas.remove(position) : null;
	}
	public boolean remove(List<T> datas) {
		return mDatas == null || datas == null ? false : mDatas.removeAll(datas);
	}
	private boolean remove(int start,int count) {
		boolean ret = false;
		if(mDatas != null) {
			int tatolCount = getTatolCount();
			int end = start + count;
			// Start is inclusive and end exclusive; a negative start, an end past the size or an
			// empty range fails without touching the list.
			if(start < 0 || end > tatolCount || start >= end) {
				return ret;
			}
			// each removal shifts the following items down to start
			for(int i = start; i < end; i++) {
				remove(start);
			}
			ret = true;
		}
		return ret;
	}
	public boolean moveData(int fromPosition,int toPosition) {
		int tatolCount = getTatolCount();
		if(tatolCount <= 0 || fromPosition >= tatolCount || toPosition >= tatolCount || fromPosition == toPosition) {
			return false;
		}
		// Moving forward inserts a copy after the target before removing the original: with
		// A,B,C,D,E and 1 to 3, B goes in at 4 giving A,B,C,D,B,E, then removing index 1 leaves
		// A,C,D,B,E.
		if(fromPosition < toPosition) {
			addData(toPosition + 1, getData(fromPosition));
			remove(fromPosition);
		}else {
			// Moving backward removes first, so the target index is unaffected: D from 3 to 1
			// gives A,D,B,C,E.
			addData(toPosition, remove(fromPosition));
		}
		return true;
	}
	public boolean clear() {
		if(mDatas == null) return false;
		mDatas.clear();
		return true;
	}
	public int getTatolCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getItemCount() {
		return getTatolCount();
	}
	public void notifyDataSetChanged(List<T> datas) {
		setDatas(datas);
        notifyDataSetChanged();
	}
	public void notifyItemChanged(final T data,int position) {
		if(null != replaceData(position, data)) {
			notifyItemChanged(position);
		}
	}
	public void notifyItemRangeChanged(final List<T> data,int position) {
		int count = null == data ? 0 : data.size();
		if(replaceDatas(position, data)) {
			notifyItemRangeChanged(position, count);
		}
	}
	public void notifyItemInserted(final T data) {
		if(addData(data)) {
			notifyItemInserted(getTatolCount() - 1);
		}
	}
	public void notifyItemInserted(final T data,int position) {
		if(addData(position, data)) {
			notifyItemInserted(position);
		}
	}
	public void notifyItemRangeInserted(final List<T> data) {
		int count = null == data ? 0 : data.size();
		if(addDatas(data)) {
			// The new block starts at the size after adding minus its length, e.g. 5 items plus 3
			// gives start 5.
			notifyItemRangeInserted(getTatolCount() - count, count);
		}
	}
	public void notifyItemRangeInserted(final List<T> data,int position) {
		int count = null == data ? 0 : data.size();
		if(addDatas(position, data)) {
			notifyItemRangeInserted(position, count);
		}
	}
	public void notifyItemRemoveData(int position) {
		if(null != remove(position)) {
			notifyItemRemoved(position);
		}
	}
	public void notifyItemRemoveDatas(int start,int count) {
		if(remove(start, count)) {
			notifyItemRangeRemoved(start, count);
		}
	}
	public void notifyItemMoveData(int fromPosition, int toPosition) {
		if(moveData(fromPosition, toPosition)) {
			notifyItemMoved(fromPosition, toPosition);
		}
	}
	public BaseRecyclerViewAdapter(Context context) {
		this(context,null);
	}
	
	public BaseRecyclerViewAdapter(Context context,List<T> datas) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = datas;
	}
}
