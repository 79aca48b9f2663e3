/*
 * Backs a ListView of server realms for binding a game, grouping rows by the uppercased first
 * character of each realm's name_cn. fillViewHolder asks getSectionForPosition for a row's group
 * code and getPositionForSection for the first row with that code, and shows the header, filled
 * with the row's name_cn, only on that row. Both lookups read dataList directly, so setData must
 * replace it together with the base adapter's data.
 */
package com.evmebex.android.login.bindgame.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.login.bindgame.entity.RegionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定游戏的时候选择服务器
 *
 */
public class BindGameChooseRealmAdpater extends BaseLYGAdapter implements SectionIndexer {
   
    private Context context;
    private List<RegionEntity.Realm> dataList;
    /**
     * The list is cast to ArrayList for the base adapter, so callers must pass an ArrayList or the
     * cast fails.
     */
    public BindGameChooseRealmAdpater(Context context, ListView listView, List<RegionEntity.Realm> dataList) {
        super(context, listView, (ArrayList) dataList);
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public void setData(ArrayList data) {
        // Reassigned before the base update so the section lookups see the new rows.
        this.dataList=data;
        super.setData(data);
    }
    @Override
    protected View initViewHolder(Object genericDataItem) {
        View itemView = pInflater.inflate(R.layout.bind_game_choose_realm_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) itemView.findViewById(R.id.user_name);
        viewHolder.tvHeader = (TextView) itemView.findViewById(R.id.header);
        viewHolder.dividerView = (TextView) itemView.findViewById(R.id.top_divider);
        itemView.setTag(viewHolder);
        return itemView;
    }
    @Override
    protected void fillViewHolder(BaseViewHold viewHolder, Object entry, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (entry == null) {
            log.e("FriendListAdapter", "数据集里有null的值:" + position);
            return;
        } else {
            RegionEntity.Realm bindGameEntity = (RegionEntity.Realm) entry;
            int section = getSectionForPosition(position);
            // Header only on a group's first row: with names 'ab', 'ac', 'b' at rows 0 to 2, codes
            // are 65, 65, 66, so rows 0 and 2 show a header and row 1 hides it.
            if(position == getPositionForSection(section)){
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(bindGameEntity.getName_cn());
            }else{
                holder.tvHeader.setVisibility(View.GONE);
            }
            holder.userName.setText(bindGameEntity.getRealmName());
        }
    }
    /**
     * 列表项holder
     */
    private class ViewHolder extends BaseViewHold {
        public TextView userName;
        public TextView tvHeader;
        public TextView dividerView;
    }
    @Override
    public int getSectionForPosition(int position) {
        // Returns a character code, not an index: 'abc' gives 65 for 'A'. An empty name_cn makes
        // charAt(0) throw.
        return dataList.get(position).getName_cn().toUpperCase().charAt(0);
    }
    @Override
    public int getPositionForSection(int sectionIndex)
    {
        // Linear scan bounded by getCount; returns -1 when no row starts with that code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = dataList.get(i).getName_cn();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Gives the trimmed string's first character uppercased when it is a Latin letter, else '#': '
     * x1' gives 'X', '3d' gives '#'.
     */
    private String getAlpha(String str) {
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
    @Override
    public Object[] getSections() {
        return null;
    }
}
