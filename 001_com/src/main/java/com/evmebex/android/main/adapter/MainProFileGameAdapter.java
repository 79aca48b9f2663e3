/*
 * Shows the profile screen's game list as up to two sections, pinned games and other games, with
 * each row holding a nested grid driven by MeGameAdapter. When there is nothing to show, it can
 * show a single placeholder row that opens the bind-game screen instead. updateData rebuilds the
 * entities list from the two game lists and the mode, and getItemCount also clears and rebuilds
 * entities in some cases, so counting changes state. A row's view type comes from matching its
 * title against a placeholder literal and two string resources, and each view holder picks 3 or 5
 * grid columns from that type. Role and game actions inside the nested adapters are forwarded to
 * the registered listeners and logged with AnalyticsTracker.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.main.entity.MeGameEntity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.widgets.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * MainProFileGameAdapter
 *
 * @Description 主页个人信息界面游戏列表适配器
 */
public class MainProFileGameAdapter extends RecyclerView.Adapter{

    private static final String TAG = MainProFileGameAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by all holders: each holder constructor writes it before building its grid, so a
     * placeholder holder reuses whatever value was written last.
     */
    private int spanCount = 3; // 每一行的个数
    /**
     * Ordered section rows. The pinned section is always inserted at index 0, and the other-games
     * section is appended after it.
     */
    private List<MeGameEntity> entities = new ArrayList<MeGameEntity>();
    /**
     * 1 is edit mode (no placeholder row), and any other value counts as normal mode. It is passed
     * on to every nested adapter.
     */
    private int mode = 0; // 正常显示模式
    private RoleActionListener actionListener; // 角色操作回调监听
    private GameDeleteListener deleteListener; // 角色删除
    private MeGameAdapter gameAdapter; // 角色adapter
    private List<V2GameInfoEntity> pinnedGames; // 置顶的游戏
    private List<V2GameInfoEntity> otherGames; // 其他的游戏
    private static final int TOP_POSITION = 0; // 置顶游戏所在正确位置(第一个位置)


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindViewHolder((GameItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * Both lists must be non-null because getItemCount calls size on them. entities stays empty
     * until getItemCount or updateData fills it.
     */
    public MainProFileGameAdapter(Context context, List<V2GameInfoEntity> pinnedGames, List<V2GameInfoEntity> otherGames){

        this.pinnedGames = pinnedGames;
        this.otherGames = otherGames;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mode == 1) { // 编辑模式时没有添加新角色选项
            // With no pinned games but some others, both sections are rebuilt, so the pinned
            // header still shows over an empty grid. For example, 0 pinned and 4 others gives 2
            // rows.
            if(pinnedGames.size() == 0 && otherGames.size() > 0){
                entities.clear();
                addTopSection();
                addBottomSection();
                itemCount = entities.size();
            }else if(pinnedGames.size() == 0 && otherGames.size() == 0){
                entities.clear();
                addTopSection();
                itemCount = entities.size();
            }else itemCount = entities.size();

        }else{ // 正常模式
            // Normal mode uses the same rebuild, so the count is again 2 rows.
            if(pinnedGames.size() == 0 && otherGames.size() > 0){
                entities.clear();
                addTopSection();
                addBottomSection();
                itemCount = entities.size();
            }else{
                // The placeholder is added only when no section exists. For example, building the
                // adapter with 2 pinned games but never calling updateData shows only the
                // placeholder. It stays until the next clear.
                if (entities.size() == 0){
                    MeGameEntity empty = new MeGameEntity("empty");
                    entities.add(empty);
                }
                itemCount = entities.size();
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        MeGameEntity entity = getEntity(position);
        String title = entity.getTitle();
        int viewType = 0;

        // The placeholder title is checked first; the other titles are compared against localized
        // resources on every call.
        if ("empty".equals(title)) {
            viewType = GameItemViewHolder.ITEM_VIEW_TYPE_EMPTY;
        }else if(title.equals(context.getString(R.string.a_1318))){
            viewType = GameItemViewHolder.ITEM_VIEW_TYPE_HEADER;
        }else if(title.equals(context.getString(R.string.a_1319))){
            viewType = GameItemViewHolder.ITEM_VIEW_TYPE_HEADER2;
        }else{
            // The base class returns 0, the same value as ITEM_VIEW_TYPE_EMPTY, so a row with any
            // other title binds as the placeholder row.
            return super.getItemViewType(position);
        }
        return viewType;
    }

    public GameItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; binding switches which part is visible.
        View itemView = inflater.inflate(R.layout.main_game_item, parent, false);
        return new GameItemViewHolder(itemView,viewType);
    }

    public void bindViewHolder(final GameItemViewHolder holder, int position) {
        // The view type is recomputed from the position instead of being read from the holder.
        int viewType = getItemViewType(position);
        switch (viewType){
            case GameItemViewHolder.ITEM_VIEW_TYPE_EMPTY: // 添加逻辑界面
                holder.gameContent.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
                // The click listener is replaced on each bind.
                holder.startText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.get().setClass(context, BindGameActivity.class)
                                .put("key_intent_fragment", 0)
                                .put("whereFrom", 0)
                                .startActivity(context);
                        AnalyticsTracker.onEvent("我屏_点击添加新角色");
                    }
                });
                break;

            default: // 游戏内容
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.gameContent.setVisibility(View.GONE);
                MeGameEntity entity = getEntity(position);
                String title = entity.getTitle();
                holder.likeGameText.setText(title);
                // The line is visible only on the last row. For example, with 2 sections, row 1
                // shows it and row 0 hides it.
                holder.bottomLine.setVisibility(holder.getAdapterPosition() != getItemCount() - 1 ? View.GONE : View.VISIBLE);
                List<V2GameInfoEntity> games = entity.getGames();
                // A new nested adapter is built on every bind, and the field keeps only the most
                // recently bound one. The view type tells the nested adapter which section it
                // shows.
                gameAdapter = new MeGameAdapter(viewType, games);
                gameAdapter.setEditMode(mode);
                holder.gameRecycler.setAdapter(gameAdapter);
                // 操作事件回调
                gameAdapter.setOnGameActionListener(new MeGameAdapter.OnGameActionListener() {
                    @Override
                    public void onRoleDelete(int adapterGamePosition, String gameId, String gameRoleId, int gamePosition) {
                        // The analytics event is logged even when no listener is set.
                        if(actionListener != null) actionListener.onRoleDelete(adapterGamePosition,gameId,gameRoleId,gamePosition);
                        AnalyticsTracker.onEvent("我屏_点击删除角色");
                    }

                    @Override
                    public void onRoleAdd(V2GameInfoEntity entity, int gamePosition) {
                        // A role add from the nested adapter is reported to the listener as a card
                        // click.
                        if(actionListener != null) actionListener.onCardClick(entity,gamePosition);
                        AnalyticsTracker.onEvent("我屏_点击角色卡片");
                    }
                });
                // 删除游戏
                gameAdapter.setOnGameDeleteListener(new MeGameAdapter.OnGameDeleteListener() {
                    @Override
                    public void onGameDelete(int adapterGamePosition, String gameId, int gamePosition) {
                        if(deleteListener != null) deleteListener.onGameDelete(adapterGamePosition,gameId,gamePosition);
                        AnalyticsTracker.onEvent("我屏_点击删除游戏");
                    }
                });
                break;
        }
    }

    public MeGameEntity getEntity(int position) {
       // No bounds check; the position must be below the entities size produced by getItemCount.
       return entities.get(position);
    }

    public void setActionListener(RoleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDeleteListener(GameDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * updata data
     */
    public void updateData(List<V2GameInfoEntity> pinnedGames, List<V2GameInfoEntity> otherGames, int mode){
        entities.clear();
        // 记录当前adapter的模式，在刷新数据的同时刷新当前模式
        this.mode = mode;
        // The lists must be stored before the sections are rebuilt, because both section builders
        // read these fields.
        this.pinnedGames = pinnedGames;
        this.otherGames = otherGames;
        // 根据对应的数据添加显示的数据
        if(pinnedGames.size() > 0) addTopSection();
        if(otherGames.size() > 0) addBottomSection();
    }

    /**
     * 添加置顶数据
     */
    private void addTopSection(){
        MeGameEntity entity = new MeGameEntity(context.getString(R.string.a_1318),pinnedGames);
        // Inserting at index 0 keeps the pinned section first even if other rows already exist.
        entities.add(TOP_POSITION,entity);
    }

    /**
     * 添加其他数据
     */
    private void addBottomSection(){
        MeGameEntity entity = new MeGameEntity(context.getString(R.string.a_1319),otherGames);
        entities.add(entity);
    }


    /**
     * Receives role actions from the nested grids. gamePosition and adapterGamePosition are passed
     * through unchanged from MeGameAdapter.
     */
    public interface RoleActionListener{

        void onRoleDelete(int adapterGamePosition,String gameId,String gameRoleId,int gamePosition);

        void onCardClick(V2GameInfoEntity entity, int gamePosition);
    }

    public interface GameDeleteListener{

        void onGameDelete(int adapterGamePosition,String gameId,int gamePosition);
    }

    /**
     * An inner class so it can read the adapter's context and set its spanCount.
     */
    public class GameItemViewHolder extends RecyclerView.ViewHolder {

        TextView likeGameText; // 置顶游戏
        TextView startText; // 添加新游戏按钮
        RecyclerView gameRecycler; // 游戏显示内容
        private LinearLayout titleLayout; // 标题布局
        private LinearLayout gameContent; // 游戏布局
        private View bottomLine; // 最后一条同级数据的间隔线
        public static final int ITEM_VIEW_TYPE_HEADER = 1;
        public static final int ITEM_VIEW_TYPE_HEADER2 = 2;
        /**
         * Equal to the base class default view type, so rows with unknown titles also map here.
         */
        public static final int ITEM_VIEW_TYPE_EMPTY = 0;

        public GameItemViewHolder(View itemView, int viewType) {
            super(itemView);
            gameRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            likeGameText = (TextView) itemView.findViewById(R.id.mtv_likegame);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            gameContent = (LinearLayout) itemView.findViewById(R.id.mrel_gamecontent);
            startText = (TextView) itemView.findViewById(R.id.mTv_start);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.lyg_padding_10);
            switch (viewType){

                case GameItemViewHolder.ITEM_VIEW_TYPE_HEADER2: // 其他游戏的展示列数为5列
                    spanCount = 5;
                    // Only the other-games grid gets this spacing decoration, built from the
                    // padding value.
                    SpacesItemDecoration.Spacing header2 = new SpacesItemDecoration.Spacing(padding,0,false,true);
                    SparseArray<SpacesItemDecoration.Spacing> array2 = new SparseArray<SpacesItemDecoration.Spacing>();
                    array2.put(0,header2);
                    gameRecycler.addItemDecoration(new SpacesItemDecoration(array2));
                    break;
                case GameItemViewHolder.ITEM_VIEW_TYPE_HEADER: // 置顶游戏的展示列数为3列
                    spanCount = 3;
                    break;
            }
            // Columns follow spanCount: 3 for pinned, 5 for other games, and the last written
            // value for the placeholder.
            GridLayoutManager manager = new GridLayoutManager(context,spanCount,GridLayoutManager.VERTICAL,false);
            gameRecycler.setLayoutManager(manager);
            gameRecycler.setHasFixedSize(true);
            // Keeps the nested grid from taking focus.
            gameRecycler.setFocusable(false);
        }
    }
}
