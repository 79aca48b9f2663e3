package com.evmebex.android.reyard.delegate;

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
import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.image.ImageLoader;

/**
 * Draws the rows of a yard list that are not moments, as one line with an icon, a title and a
 * subtitle: a yard (a tap opens it), a user, or the "last seen here" marker.
 */
public abstract class RowDelegate implements MultiItemTypeAdapter.ItemDelegate<Object> {

    static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        RowHolder(LinearLayout row, ImageView icon, TextView title, TextView subtitle) {
            super(row);
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    protected final int form;

    protected RowDelegate(int form) {
        this.form = form;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(15 * dp, 10 * dp, 15 * dp, 10 * dp);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(icon, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#333333"));
        TextView subtitle = new TextView(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitle.setTextColor(Color.parseColor("#999999"));
        subtitle.setMaxLines(2);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        texts.addView(subtitle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = 10 * dp;
        row.addView(texts, params);
        return new RowHolder(row, icon, title, subtitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object row, int position) {
        final RowHolder h = (RowHolder) holder;
        final YardItemBean item = row instanceof YardItemBean ? (YardItemBean) row : null;
        h.itemView.setOnClickListener(null);
        final MyFocusonYardBean yard = item == null ? null : item.getYardinfo();
        UserInfoBean user = item == null ? null : item.getUserinfo();
        int kind = YardItemKinds.kindOf(row);
        if (kind == YardItemKinds.YARD && yard != null) {
            h.icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(yard.getYard_icon(), h.icon);
            h.title.setText(nonNull(yard.getYard_name()));
            h.subtitle.setText(nonNull(yard.getYard_description()));
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String parent = TextUtils.isEmpty(yard.getYard_associated()) ? yard.getYard_id() : yard.getYard_associated();
                    FeedNavigator.startYardDetail(v.getContext(), parent, yard.getYard_id());
                }
            });
        } else if (kind == YardItemKinds.USER && user != null) {
            h.icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayIcon(user.getAvatar(), h.icon, R.drawable.default_avatar, R.drawable.default_avatar);
            h.title.setText(nonNull(user.getUsername()));
            h.subtitle.setText(nonNull(user.getSignature()));
        } else {
            h.icon.setVisibility(View.GONE);
            h.title.setText(R.string.yard_last_seen);
            h.subtitle.setText("");
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
