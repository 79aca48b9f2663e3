package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;

/**
 * One moment in a yard list: the author and time, the yard it was posted in, its title and text,
 * its pictures (one picture, a swipeable row for several, or a video's cover), a shared link, and
 * the like and comment counts. A tap opens the moment; a tap on the yard opens the yard.
 */
public class YardFeedCardView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView yardView;
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView picView;
    private final XBanner banner;
    private final FrameLayout videoLayout;
    private final ImageView videoCover;
    private final TextView shareView;
    private final TextView countsView;

    public YardFeedCardView(Context context) {
        this(context, null);
    }

    public YardFeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp(15), dp(12), dp(15), dp(12));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout userRow = new LinearLayout(context);
        userRow.setOrientation(HORIZONTAL);
        userRow.setGravity(Gravity.CENTER_VERTICAL);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userRow.addView(avatarView, new LayoutParams(dp(36), dp(36)));
        LinearLayout nameColumn = new LinearLayout(context);
        nameColumn.setOrientation(VERTICAL);
        nameView = text(context, 14, Color.parseColor("#333333"));
        timeView = text(context, 11, Color.parseColor("#999999"));
        nameColumn.addView(nameView);
        nameColumn.addView(timeView);
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = dp(10);
        userRow.addView(nameColumn, nameParams);
        yardView = text(context, 11, Color.parseColor("#4A90E2"));
        userRow.addView(yardView);
        addView(userRow);

        titleView = text(context, 16, Color.parseColor("#222222"));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, margins(8));
        contentView = text(context, 14, Color.parseColor("#555555"));
        contentView.setMaxLines(4);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, margins(6));

        picView = new ImageView(context);
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picView, margins(8, dp(180)));
        banner = new XBanner(context);
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner b, Object model, View view, int position) {
                ImageLoader.getInstance().displayImage(String.valueOf(model), (ImageView) view);
            }
        });
        addView(banner, margins(8, dp(200)));
        videoLayout = new FrameLayout(context);
        videoCover = new ImageView(context);
        videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoLayout.addView(videoCover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView play = text(context, 28, Color.WHITE);
        play.setText("\u25B6");
        videoLayout.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(videoLayout, margins(8, dp(190)));

        shareView = text(context, 13, Color.parseColor("#333333"));
        shareView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        shareView.setPadding(dp(10), dp(8), dp(10), dp(8));
        addView(shareView, margins(8));

        countsView = text(context, 12, Color.parseColor("#999999"));
        addView(countsView, margins(10));
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private LayoutParams margins(int topDp) {
        return margins(topDp, LayoutParams.WRAP_CONTENT);
    }

    private LayoutParams margins(int topDp, int height) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = dp(topDp);
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the item; position and referrer go with the tap to the moment's page. showYard false
     * leaves out the yard name (the list is the yard's own).
     */
    public void bind(final YardItemBean item, final int position, final String referrer, boolean showYard) {
        final FeedInfoBean feed = item == null ? null : item.getFeedinfo();
        UserInfoBean user = item == null ? null : item.getUserinfo();
        nameView.setText(user == null ? "" : nonNull(user.getUsername()));
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.getInstance().displayIcon(user.getAvatar(), avatarView, R.drawable.default_avatar, R.drawable.default_avatar);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        timeView.setText(feed == null ? "" : nonNull(feed.getShow_time()));

        final MyFocusonYardBean yard = item == null ? null : item.getYardinfo();
        String yardName = yard != null ? yard.getYard_name() : feed != null ? feed.getParent_yard_name() : null;
        yardView.setVisibility(showYard && !TextUtils.isEmpty(yardName) ? VISIBLE : GONE);
        yardView.setText(nonNull(yardName));
        yardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    FeedNavigator.startYardDetail(getContext(), feed.getParent_yard_id(),
                            yard != null ? yard.getYard_id() : feed.getYard_id());
                }
            }
        });

        String title = feed == null ? null : !TextUtils.isEmpty(feed.getForum_title()) ? feed.getForum_title() : feed.getFeed_title();
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(nonNull(title));
        String text = feed == null ? null : !TextUtils.isEmpty(feed.getType_content()) ? feed.getType_content() : feed.getContent();
        contentView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        contentView.setText(nonNull(text));

        ArrayList<String> images = feed == null ? null : feed.getImages();
        boolean video = feed != null && feed.getForum_videos() != null;
        picView.setVisibility(!video && images != null && images.size() == 1 ? VISIBLE : GONE);
        banner.setVisibility(!video && images != null && images.size() > 1 ? VISIBLE : GONE);
        videoLayout.setVisibility(video ? VISIBLE : GONE);
        if (video) {
            ImageLoader.getInstance().displayImage(feed.getForum_videos().getVideo_pic(), videoCover);
        } else if (images != null && images.size() == 1) {
            ImageLoader.getInstance().displayImage(images.get(0), picView);
        } else if (images != null && images.size() > 1) {
            banner.setData(images, null);
            banner.setCurrentItem(FeedNavigator.getBannerIndex(position));
        }
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner b, int page) {
                open(item, position, referrer);
            }
        });

        ShareInfoBean share = item == null ? null : item.getShareinfo();
        shareView.setVisibility(share == null ? GONE : VISIBLE);
        shareView.setText(share == null ? "" : nonNull(share.getTitle()));

        if (feed != null) {
            countsView.setText(getContext().getString(R.string.yard_feed_counts,
                    nonNull(feed.getLikes_count_view()), nonNull(feed.getComments_count_view())));
        } else {
            countsView.setText("");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item, position, referrer);
            }
        });
    }

    private void open(YardItemBean item, int position, String referrer) {
        if (item != null && item.getFeedinfo() != null) {
            FeedNavigator.openFeedDetail(getContext(), item.getFeedinfo().getFeed_id(), item, position, referrer);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
