package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.reyard.bean.YardGameBean;
import com.evmebex.android.reyard.listener.OnGameSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of the all-yards screen, one name per row; the picked game is highlighted.
 */
public class YardTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<YardGameBean> games;
    private int selected;
    private OnGameSelectListener<YardGameBean> listener;

    public YardTypeAdapter(Context context, List<YardGameBean> games) {
        this.context = context;
        this.games = games == null ? new ArrayList<YardGameBean>() : games;
    }

    /**
     * Shows these games; reset picks the first one again.
     */
    public void refresh(boolean reset, List<YardGameBean> games) {
        this.games = games == null ? new ArrayList<YardGameBean>() : games;
        if (reset || selected >= this.games.size()) {
            selected = 0;
        }
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public void setOnGameSelectListener(OnGameSelectListener<YardGameBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(8 * dp, 14 * dp, 8 * dp, 14 * dp);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final YardGameBean game = games.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(game.getGame_name());
        boolean picked = position == selected;
        view.setTextColor(picked ? Color.parseColor("#4A90E2") : Color.parseColor("#333333"));
        view.setBackgroundColor(picked ? Color.WHITE : Color.parseColor("#F5F5F5"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(pos, game);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
