/*
 * A generic base for RecyclerView adapters that keeps one item list and leaves view creation and
 * binding to subclasses. The item count is the list size, and a missing list counts as zero. The
 * add, insert and replace helpers create an empty ArrayList first when no list exists. The helpers
 * only change the list and never call a notify method, so the view refreshes only when the caller
 * triggers it.
 */
package com.evmebex.android.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 适用于RecyclerView的通用Adapter
 */

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    private List<T> mDatas;

    public BaseRecycleViewAdapter(Context context){
        this(context, null);
    }

    public BaseRecycleViewAdapter(Context context, List<T> datas){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept as given, not copied, so later changes the caller makes to that same
        // list show up here.
        mDatas = datas;
    }

    public List<T> getDatas(){
        return mDatas;
    }

    public T getData(int position) {
        // Returns null when there is no list or the position is at or past the end; for example,
        // with 3 items, position 3 gives null.
        return mDatas != null && position < getItemCount() ? mDatas.get(position) : null;
    }

    public void setDatas(List<T> datas){
        mDatas = datas;
    }

    /***
     *
     * @param datas 待添加的数据
     */
    public boolean addDatas(List<T> datas){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Appends at the end and returns the addAll result, which is true when the list changed.
        return mDatas.addAll(datas);
    }

    public boolean addDatas(int location ,List<T> datas){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // A location equal to the size appends, and a larger one returns false without inserting.
        // For example, with 2 items, location 2 appends and location 3 fails, though the empty
        // list is still created.
        return location <= getItemCount() ? mDatas.addAll(location ,datas)  : false;
    }

    /***
     *
     * @param data 待添加的数据
     */
    public boolean addData(T data){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas.add(data);
    }

    public boolean addData(int location ,T data){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        boolean result = false;
        // Same bounds rule as the list insert: location may equal the count, so inserting at the
        // end is allowed.
        if (location <= getItemCount()) {
            mDatas.add(location, data);
            result = true;
        }
        return result;
    }

    /**
     * 替换对应位置的数据
     * @param location 位置
     * @param data 新数据
     * @return true / false
     */
    public boolean replaceData(int location ,T data){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        boolean result = false;
        // Uses a strict less-than because set needs an existing index, so on an empty list this
        // always returns false.
        if (location < getItemCount()) {
            mDatas.set(location, data);
            result = true;
        }
        return result;
    }

    public boolean remove(T data){
        // Removes only the first item equal to data.
        return mDatas == null ? false : mDatas.remove(data);
    }

    public boolean remove(List<T> data){
        return mDatas == null ? false : mDatas.removeAll(data);
    }

    public boolean remove(int location){
        boolean result = false;
        if (mDatas != null && location < getItemCount()) {
            mDatas.remove(location);
            result = true;
        }
        return result;
    }

    /**
     * Returns false only when no list exists; an existing empty list still returns true.
     */
    public boolean clear(){
        if (mDatas == null) {
            return false;
        }
        mDatas.clear();
        return true;
    }

    public int getTatolCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        // Delegates to the null-safe size, so an adapter with no list shows zero rows.
        return getTatolCount();
    }
}
