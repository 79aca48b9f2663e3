/*
 * Shows search-result category tags and opens the tapped category. convert hands each row to
 * bindTag, which hides the tag when the item has no category or an empty name. The constructor
 * makes the adapter its own click listener, so a tap goes to onItemClick, which opens the category
 * page and posts a tagclick event.
 */
package com.evmebex.android.search.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.search.entity.CategoryBean;
import com.evmebex.android.search.entity.CategoryInfo;

@SuppressWarnings("unchecked")
public class SearchTagAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void convert(BaseViewHolder helper, CategoryInfo item) {
        bindTag(helper, item);
    }

    public SearchTagAdapter(int layoutResId) {
        super(layoutResId);
        // The adapter listens to its own rows, so every tap reaches onItemClick below.
        setOnItemClickListener(this);
    }

    protected void bindTag(BaseViewHolder helper, CategoryInfo item) {
        if(item.getCategoryInfo() == null || StringUtils.isEmpty(item.getCategoryInfo().getCategoryName())){
            helper.getView(R.id.tag).setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row cannot keep the previous
            // row's name.
            helper.setText(R.id.tag,null);
        }else {
            helper.getView(R.id.tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tag,item.getCategoryInfo().getCategoryName());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CategoryBean categoryBean = getItem(i).getCategoryInfo();
        // A row whose category is null ignores taps: it opens nothing and posts no event.
        if(categoryBean == null){
            return;
        }
        GameNavigator.openCategory(view.getContext(),categoryBean.getId());
        new EventTracker().event("tagclick")
                .put("tagSource", "搜索结果")
                .put("tagID", categoryBean.getId())
                .put("tagName",categoryBean.getCategoryName()).post();

    }
}
