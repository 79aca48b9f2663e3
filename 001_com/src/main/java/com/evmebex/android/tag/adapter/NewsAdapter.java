/*
 * Binds a list of tag news groups to ListView rows, using one of two row layouts per group. A
 * group whose entry list is null, empty or has exactly one entry gets the single-news layout; a
 * group with two or more entries gets the multi-news layout, which has a large lead item followed
 * by a stacked list of smaller items. getView inflates a row through initViewHolder only when no
 * recycled view is offered, then fillViewHolder picks the matching filler by view type. Both
 * fillers size the lead image from the screen width and rewrite ".webp" image URLs to ".jpg". A
 * tap on an entry opens NewsDetailActivity with "new_id" and, if the tag has an id, "tag_id".
 */
package com.evmebex.android.tag.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.entitys.V2TagNewsInformation;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Rows keep their ViewHolder in the view tag, so a recycled convertView already carries the holder
 * that initViewHolder built for its layout.
 */
public class NewsAdapter extends
        BaseAdapter {

    /**
     * These values are used as view-type indices, so they must stay within 0 to getViewTypeCount()
     * - 1.
     */
    private static final int UI_TYPE_ONE_NEWS = 0;
    private static final int UI_TYPE_MORE_NEWS = 1;

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<V2TagNewsInformation> mData;
    private V2Tags mTagInfo;
    /**
     * Height-to-width ratio for lead images: height = ceil(width * 0.563). For example, a screen
     * width of 1080 and padding50 of 150 give a width of 930 and a height of ceil(523.59) = 524.
     */
    private static final double scale = 0.563d;
    /**
     * Horizontal margin subtracted from the screen width when sizing lead images. It is computed
     * in the constructor and computed again in the fillers if it is still 0 or less.
     */
    private int padding50;

    /**
     * A null data list is replaced with an empty one so getCount and getItem can work without it.
     * The inflater is only obtained when the Activity is non-null, and initViewHolder and fillData
     * both depend on it.
     */
    public NewsAdapter(
            final Activity cxt,
            final ListView listView,
            V2Tags tagInfo,
            final ArrayList<V2TagNewsInformation> data) {
        mContext = cxt;
        mTagInfo = tagInfo;
        mData = data;
        padding50 = SysUtils.dip2px(mContext, 50);
        if (mContext != null) {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * The given list is held by reference, and null becomes an empty list. notifyDataSetChanged
     * makes the ListView ask for counts again and rebind the rows on screen.
     */
    public void setData(ArrayList data) {
        mData = data;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Expects a non-null item at this position. Entry list sizes map to types as follows: null or
     * 0 gives UI_TYPE_ONE_NEWS, 1 gives UI_TYPE_ONE_NEWS, and 2 or more gives UI_TYPE_MORE_NEWS.
     */
    @Override
    public int getItemViewType(int position) {
        V2TagNewsInformation entity = (V2TagNewsInformation) getItem(position);
        return (entity.getList() != null && !entity.getList().isEmpty() && entity
                .getList().size() != 1) ? UI_TYPE_MORE_NEWS : UI_TYPE_ONE_NEWS;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate recycle pool for each type, so a convertView passed to getView
        // always has the layout for that position's type.
        return 2;// number of view types
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If no convertView is offered, a new row and holder are built first. Then the holder
        // records the current item through BaseViewHold.setTag and the row is filled.
        Object item = getItem(position);

        if (convertView == null) {
            convertView = initViewHolder(item, position);
        }

        BaseViewHold viewHold = (BaseViewHold) convertView.getTag();
        viewHold.setTag(item);
        fillViewHolder(viewHold, item, position, convertView);
        convertView.setTag(viewHold);
        return convertView;
    }

    /**
     * The type is computed again from the position, so the filler always matches the layout that
     * initViewHolder inflated for that type. A null item leaves the row untouched.
     */
    private void fillViewHolder(BaseViewHold holder, Object itemData,
                                final int position, View convertView) {
        ViewHolder vh = (ViewHolder) holder;
        final V2TagNewsInformation data = (V2TagNewsInformation) itemData;
        if (data != null) {
            switch (getItemViewType(position)) {
                case UI_TYPE_ONE_NEWS:
                    fillOneNewsViewHolder(vh, data, position);
                    break;
                case UI_TYPE_MORE_NEWS:
                    fillMoreNewsViewHolder(vh, data, position);
                    break;
            }
        }
    }

    /**
     * Only the first entry of the list is shown. The row is cleared when the list is empty or its
     * first entry is null.
     */
    private void fillOneNewsViewHolder(ViewHolder vh,
                                       final V2TagNewsInformation data, int position) {
        if (data != null && data.getList() != null && !data.getList().isEmpty() && data.getList()
                .get(0) != null) {
            final V2TagNewsInformation.NewsInformation newsInformation = data.getList()
                    .get(0);
            // INVISIBLE keeps the header's space in the layout when there is no split time, unlike
            // GONE.
            if (!StringUtils.isEmptyOrNull(
                    data.getSplit_time()
            )) {
                vh.split_time.setVisibility(View.VISIBLE);
                vh.split_time.setText(data.getSplit_time());
            } else {
                vh.split_time.setVisibility(View.INVISIBLE);
            }
            // The cast assumes news_image sits in a LinearLayout. New params are created only if
            // the view has none yet.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.news_image
                    .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (padding50 <= 0) {
                padding50 = SysUtils.dip2px(mContext, 50);
            }
            // The width is the screen width minus the margin, and the height follows from scale.
            // Both are set on every bind because a recycled row may have been sized under other
            // conditions.
            layoutParams.width = MyApplication.getInstance().getScreen_width()
                    - padding50;
            layoutParams.height = (int) Math
                    .ceil(layoutParams.width * scale);
            vh.news_image.setLayoutParams(layoutParams);
            if (!StringUtils.isEmptyOrNull(newsInformation
                    .getInformation_img())) {
                // String.replace swaps every ".webp" occurrence, so "x/pic.webp" is loaded as
                // "x/pic.jpg". The same default drawable is passed for both drawable arguments of
                // the loader.
                String url = newsInformation.getInformation_img()
                        .replace(
								".webp", ".jpg");
                ImageLoaderUtils.getInstance()
                        .loadPicture(url, vh.news_image, R.drawable.img_default_news, R.drawable.img_default_news);
            } else {
                vh.news_image.setImageDrawable(mContext
                        .getResources().getDrawable(
                                R.drawable.img_default_news));
            }
            // The date line shows the group's show_time, while title and body come from the first
            // entry.
            vh.news_push_date.setText(data.getShow_time());
            vh.news_title.setText(newsInformation
                    .getInformation_des());
            if (!StringUtils.isEmptyOrNull(newsInformation
                    .getInformation_content())) {
                vh.news_content.setVisibility(View.VISIBLE);
                vh.news_content.setText(newsInformation
                        .getInformation_content());
            } else {
                // GONE removes the body's space entirely when there is no content text.
                vh.news_content.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so that a recycled row opens the entry it now
            // shows. A click does nothing unless the entry has a non-empty id.
            vh.news_information_layout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (data != null
                                    && !StringUtils.isEmptyOrNull(newsInformation
                                    .getInformation_id())) {
                                Intent intent = new Intent(mContext,
                                        NewsDetailActivity.class);
                                if (mTagInfo != null
                                        && !StringUtils.isEmptyOrNull(mTagInfo
                                        .getId())) {
                                    intent.putExtra("tag_id", mTagInfo.getId());
                                }
                                intent.putExtra("new_id",
                                        newsInformation.getInformation_id());
                                mContext.startActivity(intent);
                            }

                        }
                    });

        } else {
            // Every field is reset here, so a recycled row shows no leftover content from the item
            // it held before. The click listener is removed as well.
            vh.split_time.setVisibility(View.INVISIBLE);
            vh.news_image.setImageDrawable(mContext
                    .getResources().getDrawable(
                            R.drawable.img_default_news));
            vh.news_push_date.setText("");
            vh.news_title.setText("");
            vh.news_content.setVisibility(View.GONE);
            vh.news_information_layout.setOnClickListener(null);
        }
    }

    /**
     * Entry 0 fills the lead views (first_news_*). Every later entry gets a new sub-row appended
     * to other_news_container, and null entries are skipped. For example, a list of 4 gives one
     * lead item plus 3 sub-rows.
     */
    private void fillMoreNewsViewHolder(ViewHolder vh,
                                        final V2TagNewsInformation data, int position) {
        if (data != null && data.getList() != null
                && !data.getList().isEmpty()) {
            if (!StringUtils.isEmptyOrNull(
                    data.getSplit_time()
            )) {
                vh.split_time.setVisibility(View.VISIBLE);
                vh.split_time.setText(data.getSplit_time());
            } else {
                vh.split_time.setVisibility(View.INVISIBLE);
            }
            // A recycled row still holds the previous item's sub-rows, and without clearing them
            // the new rows would be appended after the old ones.
            vh.other_news_container.removeAllViews();
            final int size = data.getList().size();
            for (int i = 0; i < size; i++) {
                final V2TagNewsInformation.NewsInformation newsInformation = data.getList()
                        .get(i);
                if (newsInformation != null) {
                    if (i == 0) {
                        // The lead image here uses RelativeLayout params. A cast to the wrong
                        // params class would throw ClassCastException.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.first_news_image
                                .getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        if (padding50 <= 0) {
                            padding50 = SysUtils.dip2px(mContext, 50);
                        }
                        // Uses the same width, margin and scale rule as the single-news image.
                        layoutParams.width = MyApplication.getInstance()
                                .getScreen_width() - padding50;
                        layoutParams.height = (int) Math
                                .ceil(layoutParams.width * scale);
                        vh.first_news_image.setLayoutParams(layoutParams);
                        if (!StringUtils.isEmptyOrNull(newsInformation
                                .getInformation_img())) {
                            String url = newsInformation.getInformation_img()
                                    .replace(
											".webp", ".jpg");
                            ImageLoaderUtils.getInstance()
                                    .loadPicture(url, vh.first_news_image, R.drawable.img_default_news, R.drawable.img_default_news);
                        } else {
                            vh.first_news_image.setImageDrawable(mContext
                                    .getResources().getDrawable(
                                            R.drawable.img_default_news));
                        }

                        vh.first_news_title.setText(newsInformation
                                .getInformation_des());
                        // The listener captures this binding's entry 0, and a click needs a
                        // non-empty entry id.
                        vh.first_news_layout
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (newsInformation != null
                                                && !StringUtils
                                                .isEmptyOrNull(newsInformation
                                                        .getInformation_id())) {
                                            Intent intent = new Intent(mContext,
                                                    NewsDetailActivity.class);
                                            if (mTagInfo != null
                                                    && !StringUtils.isEmptyOrNull(mTagInfo
                                                    .getId())) {
                                                intent.putExtra("tag_id",
                                                        mTagInfo.getId());
                                            }
                                            intent.putExtra("new_id",
                                                    newsInformation
                                                            .getInformation_id());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });

                    } else {
                        // Entries after the first each get a new sub-row; sub-rows are rebuilt,
                        // not recycled.
                        fillData(vh.other_news_container, newsInformation);
                    }
                }
            }
        }
    }

    /**
     * Inflates a fresh sub-row, fills its image and description, wires its click and appends it to
     * the container. Because no root is passed to inflate, the layout_* attributes of the inflated
     * root are ignored and addView applies the container's default params. This needs mInflater,
     * so the adapter must have been built with a non-null Activity.
     */
    private void fillData(LinearLayout linearLayout,
                          final V2TagNewsInformation.NewsInformation information) {

        View view = mInflater.inflate(R.layout.row_tag_more_news_item, null);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.other_news_image);
        TextView textView = (TextView) view
                .findViewById(R.id.other_news_content);

        // A missing image URL shows the default drawable right away, so a reused image view never
        // keeps an old picture.
        if (!StringUtils.isEmptyOrNull(information.getInformation_img())) {
            String url = information.getInformation_img().replace(
					".webp", ".jpg");
            ImageLoaderUtils.getInstance().loadPicture(url, imageView, R.drawable.img_default_news, R.drawable.img_default_news);
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.img_default_news));
        }
        textView.setText(information.getInformation_des());
        // Like the other rows, a tap builds an intent only when the entry id is non-empty, and
        // adds "tag_id" only when the tag and its id are present.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (information != null
                        && !StringUtils.isEmptyOrNull(information
                        .getInformation_id())) {
                    Intent intent = new Intent(mContext,
                            NewsDetailActivity.class);
                    if (mTagInfo != null
                            && !StringUtils.isEmptyOrNull(mTagInfo.getId())) {
                        intent.putExtra("tag_id", mTagInfo.getId());
                    }
                    intent.putExtra("new_id", information.getInformation_id());
                    mContext.startActivity(intent);
                }
            }
        });
        linearLayout.addView(view);

    }

    /**
     * Inflates the layout for the position's type and stores that layout's views in a new
     * ViewHolder, which becomes the row's tag. Only the fields for the chosen layout are set and
     * the rest stay null, so a holder must only be filled by the matching filler. Returns null
     * when the item is null.
     */
    private View initViewHolder(Object itemData, int pos) {
        final V2TagNewsInformation data = (V2TagNewsInformation) itemData;
        View contentView = null;
        if (data != null) {
            final ViewHolder vh = new ViewHolder();
            switch (getItemViewType(pos)) {
                case UI_TYPE_ONE_NEWS:
                    contentView = mInflater
                            .inflate(R.layout.one_news_item, null);
                    vh.split_time = (TextView) contentView
                            .findViewById(R.id.split_time);
                    vh.news_information_layout = (LinearLayout) contentView
                            .findViewById(R.id.news_information_layout);
                    vh.news_image = (ImageView) contentView
                            .findViewById(R.id.news_image);
                    vh.news_title = (TextView) contentView
                            .findViewById(R.id.news_title);
                    vh.news_push_date = (TextView) contentView
                            .findViewById(R.id.news_push_date);
                    vh.news_content = (TextView) contentView
                            .findViewById(R.id.news_content);
                    break;
                case UI_TYPE_MORE_NEWS:
                    contentView = mInflater
                            .inflate(R.layout.more_news_item, null);
                    vh.split_time = (TextView) contentView
                            .findViewById(R.id.split_time);
                    vh.first_news_layout = (RelativeLayout) contentView
                            .findViewById(R.id.first_news_layout);
                    vh.first_news_image = (ImageView) contentView
                            .findViewById(R.id.first_news_image);
                    vh.first_news_title = (TextView) contentView
                            .findViewById(R.id.first_news_title);
                    vh.other_news_container = (LinearLayout) contentView
                            .findViewById(R.id.other_news_container);
                    break;
            }
            contentView.setTag(vh);
        }

        return contentView;
    }

    /**
     * A single holder class serves both layouts. In any instance, only the fields for the layout
     * it was built for are non-null.
     */
    private class ViewHolder extends BaseViewHold {
        private static final long serialVersionUID = 4398196812044168288L;
        /**
         * The split_time header is present in both layouts and bound by both fillers.
         */
        private TextView split_time;
        /**
         * These views are set only for the single-news layout.
         */
        private LinearLayout news_information_layout;
        private ImageView news_image;
        private TextView news_title;
        private TextView news_push_date;
        private TextView news_content;

        /**
         * These views are set only for the multi-news layout. other_news_container is emptied and
         * refilled on every bind.
         */
        private RelativeLayout first_news_layout;
        private ImageView first_news_image;
        private TextView first_news_title;
        private LinearLayout other_news_container;
    }


}
