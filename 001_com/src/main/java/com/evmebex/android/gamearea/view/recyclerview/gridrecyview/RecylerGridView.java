/*
 * Shows a grid of menu items. setData stores the list, and refresh builds a GridLayoutManager
 * whose column count depends on the item count, then a new GridMenuAdapter over the same list. A
 * tap on an item records the click with the game id and opens the item's web_url in
 * BaseGreenWebViewActivity, passing the session's user id and token. bind ignores its entity, so
 * data reaches this view only through setData followed by refresh.
 */
package com.evmebex.android.gamearea.view.recyclerview.gridrecyview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.view.recyclerview.BaseHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作用 九宫图布局
 */

public class RecylerGridView extends BaseHeaderView {

    /**
     * Assigned in initView during the superclass constructor; it has no initializer, so that value
     * is kept.
     */
    protected RecyclerView recyclerView;
    private GridMenuAdapter adapter = null;
    /**
     * Shared with the adapter, so the click handler indexes the same list the grid shows.
     */
    private List<MenuEntity> items = new ArrayList<>();

    public RecylerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecylerGridView(Context context) {
        this(context, null);
    }

    @Override
    protected void initView() {
        View view = inflate(context, R.layout.game_area_layout_speed_per_hour, this);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    public void refresh() {
        setupLayoutManager();
        setupAdapter();
    }


    /**
     * Only stores the list; nothing is shown until refresh is called.
     */
    public void setData(List<MenuEntity> nows){
        items = nows;
    }

    @Override
    public void bind(GameAreaEntity entity) {

    }

    /**
     * Up to five items sit in one row. Above five, the items are split into two rows with the
     * column count rounded up, e.g. 7 items give 7 / 2 + 1 = 4 columns, and 8 items also give 4.
     */
    private void setupLayoutManager() {
        int itemSize = items == null ? 0 : items.size();
        //每行放多少个
        int spanCount = itemSize;
        if (itemSize > 5) {
            if (itemSize % 2 == 0) {
                spanCount = itemSize / 2;
            } else {
                spanCount = (itemSize / 2) + 1;
            }
        }
        // GridLayoutManager 要求 spanCount 至少为 1
        GridLayoutManager layoutManager = new GridLayoutManager(context, Math.max(spanCount, 1));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes exactly one column.
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        adapter = new GridMenuAdapter(context);
        adapter.setMenus(items);
        adapter.setOnMenuClickListener(new GridMenuAdapter.OnMenuClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position is the one captured when the item was bound, and it indexes items, the
                // same list handed to the adapter above.
                CameAreaClubSelfActionUtils.getInstance().trackMenuClick(context, gameId, items.get(position).getMenu_id());
                openWebView(items.get(position).getWeb_url());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void openWebView(String url) {
        // Passes the URL, the session's user id and token in a HashMap extra, and a flag marking
        // the game area as the caller.
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", url);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getUserId());
        params.put("token", UserSession.getToken());
        intent.putExtra("webview_params", params);
        intent.putExtra("isFromGameArea", true);

        context.startActivity(intent);
    }


}
