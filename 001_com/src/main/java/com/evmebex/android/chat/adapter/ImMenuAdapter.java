/*
 * Turns a list of ImMenuEntity items into a grid or list of tappable menu entries, each a TextView
 * with an icon drawn above its title. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it and attach its click handler. A click is passed to the
 * OnItemClickListener given to the constructor, except for one entry that shows a short toast
 * while the restriction from AppServices is active. The adapter keeps the list reference it was
 * given, so it reads whatever that list holds at bind time.
 */
package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.im.entity.ImMenuEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.services.AppServices;

import java.util.List;

public class ImMenuAdapter extends RecyclerView.Adapter<ImMenuAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<ImMenuEntity> menuItems;
    private OnItemClickListener listener;
    private Context context;

    public ImMenuAdapter(Context context, List<ImMenuEntity> menuItems, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ImMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.im_menu_layout_item, parent, false);
        return new ImMenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImMenuAdapter.ViewHolder holder, int position) {
        final ImMenuEntity item = menuItems.get(position);
        // The item supplies a drawable resource id. setCompoundDrawables draws a drawable at its
        // current bounds, so without setBounds the icon would have zero size and not appear.
        Drawable drawable = holder.itemView.getContext().getResources().getDrawable(item.getDrawable());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.menuText.setCompoundDrawables(null, drawable, null, null);
        holder.menuText.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = item.getTitle();
                // This unbraced if governs the whole if/else below it, so a click does nothing
                // when no listener was given or the title is empty.
                if(listener != null && !TextUtils.isEmpty(title))
                    // this entry only shows a notice while the restriction is active
                    if (title.equals(ResUtil.getString(R.string.a_0092)) &&
                            AppServices.getInstance().getRestriction().isActive()) {
                        ToastUtil.showShort(ResUtil.getString(R.string.a_3000019));
                    } else {
                        // getAdapterPosition is read at click time rather than capturing position,
                        // because items may have moved since binding. It can be
                        // RecyclerView.NO_POSITION (-1) if the row was removed before the click.
                        listener.onItemClick(holder.getAdapterPosition(), title);
                    }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here.
        return menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView menuText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast assumes R.id.btn_menu in im_menu_layout_item is a TextView.
            menuText = (TextView) itemView.findViewById(R.id.btn_menu);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }
}
