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

import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.listener.OnGameSelectListener;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The yards the user follows, in a row at the head of the recommended list: icon over name.
 */
public class YardRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<MyFocusonYardBean> items;
    private OnGameSelectListener<MyFocusonYardBean> listener;

    public YardRecommendAdapter(Context context, List<MyFocusonYardBean> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<MyFocusonYardBean>() : items;
    }

    public void setItems(List<MyFocusonYardBean> items) {
        this.items = items == null ? new ArrayList<MyFocusonYardBean>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGameSelectListener<MyFocusonYardBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        cell.setLayoutParams(new RecyclerView.LayoutParams(72 * dp, RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(icon, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setTextColor(Color.parseColor("#333333"));
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyFocusonYardBean yard = items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        ImageLoader.getInstance().displayImage(yard.getYard_icon(), (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(yard.getYard_name());
        cell.setOnClickListener(new View.OnClickListener() {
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
        return items.size();
    }
}
