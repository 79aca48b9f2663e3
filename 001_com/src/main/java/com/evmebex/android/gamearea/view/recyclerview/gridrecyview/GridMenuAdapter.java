/*
 * Fills a RecyclerView grid with one item per MenuEntity, showing its name and a circular icon
 * that ImageLoader loads with a default drawable. Taps are reported to an OnMenuClickListener
 * along with the item's position. The list is held by reference and replaced through setMenus,
 * which redraws every item.
 */
package com.evmebex.android.gamearea.view.recyclerview.gridrecyview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 作用 九宫图布局的 视图控制
 */

public class GridMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context = null;
    private List<MenuEntity> menus;
    private LayoutInflater inflater;
    /**
     * Read at click time, so a listener set after binding still receives clicks.
     */
    public OnMenuClickListener listener;

    public GridMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMenus(List<MenuEntity> menus) {
        // Keeps the caller's list rather than a copy; a null list gives zero items.
        this.menus = menus;
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, since RecyclerView attaches
        // item views itself.
        View view = inflater.inflate(R.layout.game_area_grid_menu_item_adapter, parent, false);
        RecyclerView.ViewHolder holder = new MenuViewHolder(view);
        return holder;
    }

    /**
     * The click listener captures the position given at bind time and passes it along with the
     * item view. A null entry skips all binding.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MenuEntity entity = menus.get(position);
        final MenuViewHolder viewHolder = (MenuViewHolder) holder;
        if(entity != null){
            viewHolder.title.setText(entity.getMenu_name());
            ImageLoader.getInstance().loadImage(entity.getMenu_pic(),viewHolder.icon,R.drawable.game_area_circle_default
                    ,R.drawable.game_area_circle_default,true);
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onItemClick(holder.itemView,position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView icon;
        private TextView title;
        private View root;

        public MenuViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon = itemView.findViewById(R.id.iv_menu);
            title = itemView.findViewById(R.id.tv_menu);
            // Stores the holder as the item view's tag.
            itemView.setTag(this);
        }
    }



    /**
     * item的点击事件
     */
    public interface OnMenuClickListener {
        void onItemClick(View v, int position);
    }
}
