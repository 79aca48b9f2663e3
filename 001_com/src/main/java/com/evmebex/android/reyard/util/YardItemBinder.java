package com.evmebex.android.reyard.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.image.ImageLoader;

/**
 * Fills the rows of a yard's moment list (text, picture, video and shared-link rows). Every row
 * has the author, the time, the title and text, and the like and comment counts; a tap opens the
 * moment. editable shows the row's delete mark; style 1 leaves out the author line (the list is
 * the user's own).
 */
public final class YardItemBinder {

    /** Rows of a user's own list: no author line. */
    public static final int STYLE_OWN = 1;

    private YardItemBinder() {
    }

    public static void bindText(Context context, boolean editable, BaseViewHolder holder, int style, YardItemBean item) {
        bindCommon(context, editable, holder, style, item);
    }

    public static void bindPic(Context context, boolean editable, BaseViewHolder holder, int style, YardItemBean item) {
        bindCommon(context, editable, holder, style, item);
        FeedInfoBean feed = item == null ? null : item.getFeedinfo();
        ImageView pic = holder.getView(R.id.yard_item_pic_IV);
        if (pic == null) {
            return;
        }
        String url = feed != null && feed.getImages() != null && !feed.getImages().isEmpty()
                ? feed.getImages().get(0) : null;
        if (TextUtils.isEmpty(url)) {
            pic.setVisibility(View.GONE);
        } else {
            pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, pic);
        }
        holder.setText(R.id.yard_item_pic_count_TV, feed != null && feed.getImages() != null
                && feed.getImages().size() > 1 ? String.valueOf(feed.getImages().size()) : "");
    }

    public static void bindVideo(Context context, boolean editable, BaseViewHolder holder, int style, YardItemBean item) {
        bindCommon(context, editable, holder, style, item);
        FeedInfoBean feed = item == null ? null : item.getFeedinfo();
        ImageView cover = holder.getView(R.id.yard_item_video_cover_IV);
        if (cover != null && feed != null && feed.getForum_videos() != null) {
            ImageLoader.getInstance().displayImage(feed.getForum_videos().getVideo_pic(), cover);
        }
        holder.setText(R.id.yard_item_video_time_TV, feed != null && feed.getForum_videos() != null
                ? nonNull(feed.getForum_videos().getVideo_time()) : "");
    }

    public static void bindShare(Context context, boolean editable, BaseViewHolder holder, int style, YardItemBean item) {
        bindCommon(context, editable, holder, style, item);
        ShareInfoBean share = item == null ? null : item.getShareinfo();
        holder.setText(R.id.yard_item_share_title_TV, share == null ? "" : nonNull(share.getTitle()));
        ImageView pic = holder.getView(R.id.yard_item_share_pic_IV);
        if (pic != null && share != null && !TextUtils.isEmpty(share.getPic())) {
            ImageLoader.getInstance().displayImage(share.getPic(), pic);
        }
    }

    private static void bindCommon(final Context context, boolean editable, BaseViewHolder holder, int style,
                                   final YardItemBean item) {
        final FeedInfoBean feed = item == null ? null : item.getFeedinfo();
        UserInfoBean user = item == null ? null : item.getUserinfo();
        View userRow = holder.getView(R.id.yard_item_user_LL);
        if (userRow != null) {
            userRow.setVisibility(style == STYLE_OWN ? View.GONE : View.VISIBLE);
        }
        holder.setText(R.id.yard_item_name_TV, user == null ? "" : nonNull(user.getUsername()));
        ImageView avatar = holder.getView(R.id.yard_item_avatar_IV);
        if (avatar != null && user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.getInstance().displayIcon(user.getAvatar(), avatar, R.drawable.default_avatar, R.drawable.default_avatar);
        }
        if (feed == null) {
            return;
        }
        holder.setText(R.id.yard_item_time_TV, nonNull(feed.getShow_time()));
        String title = !TextUtils.isEmpty(feed.getForum_title()) ? feed.getForum_title() : feed.getFeed_title();
        holder.setText(R.id.yard_item_title_TV, nonNull(title));
        holder.setGone(R.id.yard_item_title_TV, !TextUtils.isEmpty(title));
        String text = !TextUtils.isEmpty(feed.getType_content()) ? feed.getType_content() : feed.getContent();
        holder.setText(R.id.yard_item_content_TV, nonNull(text));
        holder.setText(R.id.yard_item_like_TV, nonNull(feed.getLikes_count_view()));
        holder.setText(R.id.yard_item_comment_TV, nonNull(feed.getComments_count_view()));
        holder.setGone(R.id.yard_item_delete_IV, editable);
        holder.addOnClickListener(R.id.yard_item_delete_IV);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedNavigator.openFeedDetail(context, feed.getFeed_id(), item, holder.getAdapterPosition(),
                        "YardGameDetailActivity");
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
