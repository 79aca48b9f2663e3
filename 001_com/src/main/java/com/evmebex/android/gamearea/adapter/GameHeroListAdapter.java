/*
 * Shows heroes as rows with a round icon, a name and an update time, and each row opens the hero
 * page when clicked. createHolder inflates a row and binds its views, and bindHolder fills those
 * views from the HeroListInfo at that position. All holders share one icon size, imageWidth. The
 * first holder whose icon reports a usable width stores it and redraws the whole list. After that,
 * every icon bound is given that size as its height.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.HeroListInfo;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class GameHeroListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Icon width in pixels, shared by all holders. It is 0 until some icon is measured. A value of
     * a third of the screen width or more is treated as not measured, so newer holders measure
     * again.
     */
    private int imageWidth;
    private String gameId;
    /**
     * Passed to GameAreaManager.openHero when a row is clicked.
     */
    private String sourceTag;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((GameHeroHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GameHeroListAdapter(Context context,String gameId,String sourceTag) {
        super(context);
        this.gameId = gameId;
        this.sourceTag = sourceTag;
    }

    public GameHeroHolder createHolder(ViewGroup parent, int viewType) {
        View baseView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gamehere_list, parent, false);
        GameHeroHolder holder = new GameHeroHolder(baseView);
        return holder;
    }

    public void bindHolder(final GameHeroHolder holder, int position) {
        // With no HeroListInfo at this position, nothing is changed, so a recycled holder keeps
        // the content of its last row.
        final HeroListInfo info = (HeroListInfo) getData(position);
        if (info != null) {
            // A null or empty name or time is shown as empty text.
            holder.tvHeroName.setText(StringUtils.isEmpty(info.getHero_name()) ? "" : info.getHero_name());
            holder.tvTimes.setText(StringUtils.isEmpty(info.getHero_update_time()) ? "" : info.getHero_update_time());
            // Sets the icon's height to the shared width so all icons match. This is skipped until
            // a width has been measured, and the cast needs the icon to sit inside a
            // RelativeLayout.
            if (imageWidth > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.circleImageView.getLayoutParams();
                lp.height = imageWidth;
            }
            // Shows the loading drawable while the icon loads and the error drawable if loading
            // fails.
            ImageLoader.getInstance().loadImage(info.getHero_icon(), holder.circleImageView,
                    R.drawable.customer_play_loding_default
                    , R.drawable.customer_play_error_default);
            // A new listener is made on each bind and captures this row's info, so a recycled row
            // opens the hero it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameAreaManager.openHero(mContext,info,sourceTag);
                }
            });
        }
    }


    /**
     * Inner, not static, so it can read and write the adapter's imageWidth and call
     * notifyDataSetChanged.
     */
    public class GameHeroHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.role_icon_img)
        CircleImageView circleImageView;
        @BindView(R.id.tv_hero_name)
        TextView tvHeroName;
        @BindView(R.id.tv_times)
        TextView tvTimes;


        public GameHeroHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Measure the icon once laid out and refresh the list so every item uses that size
            if (imageWidth == 0 || imageWidth >= DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 3) {
                circleImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so each holder measures
                        // at most once.
                        circleImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Checked again because another holder may have stored a usable width
                        // between registering and this draw.
                        if (imageWidth == 0 || imageWidth >= DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 3) {
                            // getWidth is 0 before layout, so the measured width is the fallback.
                            // For example, a 1080 px screen gives a limit of 360: a 180 px icon is
                            // kept and redraws the list, while a 400 px icon is stored but does
                            // not redraw.
                            imageWidth = circleImageView.getWidth();
                            if (imageWidth == 0 || imageWidth >= DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 3) {
                                imageWidth = circleImageView.getMeasuredWidth();
                            }
                            if (imageWidth > 0 && imageWidth < DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) / 3) {
                                // Rebinds every row so icons already on screen get the new height.
                                notifyDataSetChanged();
                            }
                        }
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });
            }
        }
    }
}
