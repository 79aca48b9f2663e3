/*
 * Renders one row per game category: the category title above a nested three-column grid of that
 * category's games. Each bind builds a fresh inner grid adapter from the entity's list. Tapping a
 * grid cell opens that game by its id and name through AgreementNavigator.
 */
package com.evmebex.android.replay.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.replay.entity.AllGameEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;

import java.util.List;

public class AllGameAdapter extends BaseQuickAdapter<AllGameEntity, BaseViewHolder> {


    public AllGameAdapter() {
        super(R.layout.item_all_game);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllGameEntity item) {
        holder.setText(R.id.tv_game_type, item.getTitle());
        List<RankGamesEntity> mList = item.getList();
        RecyclerView mRecyclerView = holder.getView(R.id.recycle);
        // The layout manager and inner adapter are replaced on every bind, so a recycled row never
        // keeps the previous category's games.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        AllGameItemAdapter allGameItemAdapter = new AllGameItemAdapter(mList);

        allGameItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<RankGamesEntity> datas = adapter.getData();
            // Guards the lookup against an empty inner list; the position comes from the clicked
            // cell of this same inner adapter.
            if (datas != null && datas.size() > 0) {
                RankGamesEntity entity = datas.get(position);
                AgreementNavigator.open(mContext, entity.getGame_id(), entity.getGame_name());
            }
        });
        mRecyclerView.setAdapter(allGameItemAdapter);
    }
}
