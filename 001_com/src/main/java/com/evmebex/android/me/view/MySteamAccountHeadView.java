/*
 * Header for a Steam account screen: a cover image, a user block with avatar, name and level, and
 * a grid of up to three history stats. setToolBarAndThisH sizes the cover to the header height and
 * moves the user block below the toolbar. setHeaderSteamData fills the views from a
 * V2GameInfoEntityModel, hides the whole header for a null model, and returns whether the header
 * is shown. The inner GameHistoryAdapter binds each history entry into a cell whose unit text is
 * placed before or after the number.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.GameHistoryData;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class MySteamAccountHeadView extends FrameLayout {

    private Context mContext;
    private int toolBarH;
    private int headViewH;

    private ImageView headCover;
    private RelativeLayout headUser;
    private CircleImageView userAvatar;
    private TextView userName;
    private TextView userLevel;
    private RecyclerView recyclerView;
    private GameHistoryAdapter gameInfoAdapter;

    public MySteamAccountHeadView(@NonNull Context context) {
        this(context, null);
    }

    public MySteamAccountHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySteamAccountHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_mysteamaccount_head, this, true);
        headCover = (ImageView) findViewById(R.id.mysteam_head_cover);
        headUser = (RelativeLayout) findViewById(R.id.mysteam_head_user);
        userAvatar = (CircleImageView) findViewById(R.id.mysteam_head_avatar);
        userName = (TextView) findViewById(R.id.mysteam_head_name);
        userLevel = (TextView) findViewById(R.id.mysteam_head_level);
        recyclerView = (RecyclerView) findViewById(R.id.mysteam_head_game);
        // Fixed size tells RecyclerView that adapter changes do not resize it. Disabling nested
        // scrolling keeps the grid from taking scroll gestures from an enclosing scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        headCover.setImageResource(R.drawable.bg_mysteamaccount_header);
    }

    /**
     * The casts require the cover and user block to have FrameLayout.LayoutParams from the
     * inflated layout. Example: toolBarH 100 and a lyg_padding_7 of 14 px put the user block at
     * topMargin 114.
     */
    public void setToolBarAndThisH(int toolBarH, int headViewH) {
        this.toolBarH = toolBarH;
        this.headViewH = headViewH;
        FrameLayout.LayoutParams params1 = (LayoutParams) headCover.getLayoutParams();
        params1.height = headViewH;
        // Re-assigning the params object makes the view request a new layout with the changed
        // height.
        headCover.setLayoutParams(params1);

        FrameLayout.LayoutParams params2 = (LayoutParams) headUser.getLayoutParams();
        params2.topMargin = toolBarH + ResUtil.getDimens(mContext, R.dimen.lyg_padding_7);
        headUser.setLayoutParams(params2);
    }

    /**
     * Returns false and hides the view only for a null model; any non-null model returns true,
     * even one with no history.
     */
    public boolean setHeaderSteamData(V2GameInfoEntityModel model) {
        if (model == null) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        userName.setText(model.getHero_name());
        userLevel.setText(model.getGame_level());
        ImageLoader.getInstance().load(model.getAvatar(), userAvatar, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        List<GameHistoryData> gameInfoList = model.getGame_history_data();
        // A null list counts as size 0 and hides the grid.
        int dataListSize = (gameInfoList == null ? 0 : gameInfoList.size());
        if (dataListSize <= 0) {
            recyclerView.setVisibility(GONE);
        } else {
            // keep at most the first three entries
            if (dataListSize > 3) {
                // Removes from the end backwards so earlier indexes do not shift: size 5 removes
                // index 4, then 3, leaving 0 to 2. Removal acts on the list object returned by
                // getGame_history_data.
                for (int i = dataListSize - 1; i > 2; i--) {
                    gameInfoList.remove(i);
                }
            }
            // One column per remaining entry (1 to 3), so all cells sit in a single row spread
            // across the width.
            int spanCount = (gameInfoList == null ? 0 : gameInfoList.size());
            recyclerView.setVisibility(VISIBLE);
            // A new layout manager and adapter are built on each call, so rebinding replaces the
            // previous grid. Recycling children on detach returns their views to the pool when the
            // RecyclerView detaches.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, spanCount);
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            gameInfoAdapter = new GameHistoryAdapter(mContext, gameInfoList);
            recyclerView.setAdapter(gameInfoAdapter);
        }
        return true;
    }

    /**
     * Inflates cells with the inherited mInflater and reads items through getData; as an inner
     * class it is tied to this header instance.
     */
    class GameHistoryAdapter extends BaseRecyclerViewAdapter {

        public GameHistoryAdapter(Context context, List<GameHistoryData> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHistoryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHistoryHolder((HistoryViewHolder) holder, position);

        }


        /**
         * The second parameter receives the view type passed in from onCreateViewHolder, not an
         * item position.
         */
        public HistoryViewHolder createHistoryHolder(ViewGroup parent, int position) {
            View itemView = mInflater.inflate(R.layout.adaper_mysteamaccount_header, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(itemView);
            return holder;
        }


        public void bindHistoryHolder(HistoryViewHolder holder, int position) {
            // Items are cast to GameHistoryData; a null item leaves the cell with whatever it
            // showed before.
            GameHistoryData gameInfo = (GameHistoryData) getData(position);
            if (holder == null || gameInfo == null) return;
            holder.nameView.setText(gameInfo.getH_name());
            holder.numView.setText(gameInfo.getH_num());
            // 1: unit before the number, 2: unit after it
            final int unitLocation = "1".equals(gameInfo.getH_before()) ? 1 : "2".equals(gameInfo.getH_before()) ? 2 : 0;
            if (unitLocation == 1) {
                holder.leftView.setVisibility(VISIBLE);
                holder.rightView.setVisibility(GONE);
                holder.leftView.setText(gameInfo.getH_unit());
            } else if (unitLocation == 2) {
                holder.leftView.setVisibility(GONE);
                holder.rightView.setVisibility(VISIBLE);
                holder.rightView.setText(gameInfo.getH_unit());
            } else {
                holder.leftView.setVisibility(GONE);
                holder.rightView.setVisibility(GONE);
            }
        }

        /**
         * Looks up the four text views once per inflated cell so binding does not search the view
         * tree again.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView numView;
            TextView leftView;
            TextView rightView;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.mysteam_adaper_name);
                numView = (TextView) itemView.findViewById(R.id.mysteam_adaper_num);
                leftView = (TextView) itemView.findViewById(R.id.mysteam_adaper_left);
                rightView = (TextView) itemView.findViewById(R.id.mysteam_adaper_right);
            }
        }
    }
}
