/*
 * Builds a vertical block of three children in code: a title, a horizontal RecyclerView of related
 * feeds, and a one-pixel divider. setLinkFeed pushes a feed list into the inner adapter and then
 * calls refreshCommentList on the hosting activity. Each bound item loads its image and spannable
 * title. Tapping an item opens that feed's detail and passes the item's position to the activity's
 * trackRelevant. The context is cast to YardMomentDetailActivity and to Activity, so the view only
 * works when created inside that activity.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class YardMomentRecView extends LinearLayout {
    /**
     * Kept so the adapter and setLinkFeed can cast it back to the hosting
     * YardMomentDetailActivity; an application context would throw ClassCastException there.
     */
    private  Context mContext;
    private YardMomentRecAdapter recAdapter;

    public YardMomentRecView(Context context) {
        this(context, null);
    }

    public YardMomentRecView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once whichever constructor inflation
     * or code uses.
     */
    public YardMomentRecView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(ResUtil.getColor(mContext, R.color.lyg_white));
        TextView txv_titleRec = new TextView(mContext);
        final LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
        params1.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
        txv_titleRec.setIncludeFontPadding(false);
        // The unit is px, so the value returned by getDimens is applied as-is rather than scaled
        // again as sp.
        txv_titleRec.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimens(mContext, R.dimen.lyg_font_size_14sp));
        txv_titleRec.setTextColor(ResUtil.getColor(mContext, R.color.lyg_font_color_12));
        this.addView(txv_titleRec, params1);
        RecyclerView recView = new RecyclerView(mContext);
        // The list fills the width and wraps its height, with a right margin only, so items start
        // flush with the left edge.
        final LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_10);
        params2.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_10);
        params2.bottomMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_30);
        this.addView(recView, params2);
        View view = new View(mContext);
        // Height of 1 pixel makes this plain View a thin divider line under the list.
        final LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(ResUtil.getColor(mContext, R.color.lyg_color_gray_9));
        this.addView(view, params3);
        txv_titleRec.setText(R.string.a_1700);
        // Returning false here keeps the RecyclerView from taking vertical scrolls, so vertical
        // drags are left to the enclosing scrolling parent while the list still scrolls sideways.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                //重写该方法，设置RecyclerView不可以滚动
                return false;
            }
        };
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        recView.setLayoutManager(linearLayoutManager);
        recAdapter = new YardMomentRecAdapter(mContext);
        recView.setAdapter(recAdapter);
    }

    /**
     * Replaces the adapter data and redraws every item, then asks the host activity to refresh its
     * comments; initView must have run first, since recAdapter is created there.
     */
    public void setLinkFeed(List<FeedInfoBean> linkFeedList) {
        recAdapter.setDatas(linkFeedList);
        recAdapter.notifyDataSetChanged();
        ((YardMomentDetailActivity) mContext).refreshCommentList();
    }

    /**
     * Non-static inner class; mInflater and getData come from BaseRecyclerViewAdapter, and
     * mContext is the outer view's context.
     */
    class YardMomentRecAdapter extends BaseRecyclerViewAdapter {

        public YardMomentRecAdapter(Context $context) {
            super($context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecHolder(parent, viewType);
        }

        /**
         * viewType is ignored, so every item uses the adapter_yard_moment_rec layout.
         */
        public RecMomentViewHolder createRecHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.adapter_yard_moment_rec, parent, false);
            RecMomentViewHolder holder = new RecMomentViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecHolder((RecMomentViewHolder) holder, position);
        }

        public void bindRecHolder(RecMomentViewHolder holder, final int position) {
            // Each data entry must be a FeedInfoBean; position is made final so the click listener
            // below can report it.
            final FeedInfoBean feedInfo = (FeedInfoBean) getData(position);
            // ChatTextUtil needs an Activity, which is another reason the context must be an
            // activity.
            holder.titleText.setText(ChatTextUtil.getSpannableText((Activity) mContext, feedInfo.getFeed_title()), TextView.BufferType.SPANNABLE);
            // The same gray rectangle serves as both the placeholder and the error image.
            ImageLoader.getInstance().loadImage(feedInfo.getFeed_img(), holder.avatarImage, R.drawable.shape_rectangle_bg_gray, R.drawable.shape_rectangle_bg_gray);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the feed by id with "YardMomentDetailActivity" as the source name,
                    // then reports the position captured when this holder was bound.
                    FeedNavigator.openFeedDetail(mContext, feedInfo.getFeed_id(), "YardMomentDetailActivity");
                    ((YardMomentDetailActivity) mContext).trackRelevant(position);
                }
            });
        }

        class RecMomentViewHolder extends RecyclerView.ViewHolder {
            CircleImageView avatarImage;
            TextView titleText;
            View rootView;

            /**
             * Looks up the child views once so later binds reuse them; rootView receives the click
             * for the whole item.
             */
            public RecMomentViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.avatarImage = (CircleImageView) view.findViewById(R.id.rec_moment_image);
                this.titleText = (TextView) view.findViewById(R.id.rec_moment_title);

            }
        }
    }
}
