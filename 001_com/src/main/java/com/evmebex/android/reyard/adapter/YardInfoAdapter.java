package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.listener.OnYardClickListener;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The yards of one game on the all-yards screen (game id "0": the user's own). Each row has the
 * yard's icon, name and description and a button: join for a yard the user doesn't follow (state
 * "1" is reported), or pick when the screen is opened to pick a yard (sourceType 1 or 2).
 */
public class YardInfoAdapter extends RecyclerView.Adapter<YardInfoAdapter.Holder> {

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView desc;
        final TextView button;

        Holder(View row, ImageView icon, TextView name, TextView desc, TextView button) {
            super(row);
            this.icon = icon;
            this.name = name;
            this.desc = desc;
            this.button = button;
        }
    }

    private final Context context;
    private final int sourceType;
    private List<MyFocusonYardBean> yards;
    private String gameId;
    private OnYardClickListener<MyFocusonYardBean> listener;

    public YardInfoAdapter(Context context, List<MyFocusonYardBean> yards, String gameId, int sourceType) {
        this.context = context;
        this.yards = yards == null ? new ArrayList<MyFocusonYardBean>() : yards;
        this.gameId = gameId;
        this.sourceType = sourceType;
    }

    public void setData(String gameId, List<MyFocusonYardBean> yards) {
        this.gameId = gameId;
        this.yards = yards == null ? new ArrayList<MyFocusonYardBean>() : yards;
        notifyDataSetChanged();
    }

    public String getGameId() {
        return gameId;
    }

    public void setOnYardClickListener(OnYardClickListener<MyFocusonYardBean> listener) {
        this.listener = listener;
    }

    private boolean picking() {
        return sourceType == 1 || sourceType == 2;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(15 * dp, 10 * dp, 15 * dp, 10 * dp);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(icon, new LinearLayout.LayoutParams(44 * dp, 44 * dp));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#333333"));
        TextView desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        desc.setTextColor(Color.parseColor("#999999"));
        desc.setSingleLine(true);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(name);
        texts.addView(desc);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = 10 * dp;
        textParams.rightMargin = 10 * dp;
        row.addView(texts, textParams);
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setGravity(Gravity.CENTER);
        button.setPadding(12 * dp, 5 * dp, 12 * dp, 5 * dp);
        row.addView(button);
        return new Holder(row, icon, name, desc, button);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MyFocusonYardBean yard = yards.get(position);
        ImageLoader.getInstance().displayImage(yard.getYard_icon(), holder.icon);
        holder.name.setText(yard.getYard_name());
        holder.desc.setText(yard.getYard_description());
        boolean followed = yard.getLink_yard_type() == 1;
        boolean loading = "1".equals(yard.getYard_loading());
        if (picking()) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(context.getString(R.string.yard_pick));
            holder.button.setEnabled(true);
        } else {
            holder.button.setVisibility(followed && !loading ? View.GONE : View.VISIBLE);
            holder.button.setText(context.getString(loading ? R.string.yard_joining : R.string.yard_join));
            holder.button.setEnabled(!loading);
        }
        holder.button.setTextColor(holder.button.isEnabled() ? Color.parseColor("#4A90E2") : Color.parseColor("#999999"));
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onStateClick(pos, "1", yard);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, yard);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return yards.size();
    }
}
