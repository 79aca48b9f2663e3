/*
 * List adapter for the news items of one tag with two row kinds: entries of item type 3 become a
 * full-width banner image, all others a news row with picture, counts, time, title and coloured
 * tag labels. getItemViewType picks the kind, and getView inflates the matching layout only for a
 * fresh view, keeps its child views in a NewsViewHolder stored as the view's tag, then binds the
 * entity. Banner size is fixed once in the constructor from the screen width. Row and banner
 * clicks are handled by NewsItemClickListener and NewsBannerLinkClickListener, which read this
 * adapter's activity field; a banner click also sends a report when a tag was given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.ArrayList;

public final class NewsAdapter extends BaseAdapter {
    
	/**
	 * Never null once the constructor or setEntities has run, because both replace null with an
	 * empty list.
	 */
	private ArrayList<V2NewsEntity> entities;
    private LayoutInflater inflater;

    /**
     * Package-visible so the click listeners can start activities from it; when null, sizes stay 0
     * and the inflater is never created.
     */
    Activity activity;
    /**
     * Banner width in pixels: screen width less 15dp on each side; if dip2px gives 45 for 15dp, a
     * 1080px wide screen yields 1080 - 90 = 990.
     */
    private int itemWidth;
    /**
     * Banner height from itemWidth / ratio, rounded by adding 0.5 before truncating: 990 / 1.45 ≈
     * 682.76, plus 0.5 is 683.26, stored as 683.
     */
    private int itemHeight;
    /**
     * Starts as 15 raw pixels and becomes 15dp in pixels when an activity is given; applied to all
     * four banner sides.
     */
    private int margin = 15;
    /**
     * Width-to-height ratio of the banner image.
     */
    private  float ratio = 1.45f;
    /**
     * Tag whose id goes into banner click reports; when null, no report is sent.
     */
    private V2Tags tag;


    public NewsAdapter(Activity activity,V2Tags tag , ArrayList<V2NewsEntity> entities) {
        this.activity = activity;
        this.tag = tag;
        this.entities = entities;

        if (this.activity != null){
            margin = SysUtils.dip2px(this.activity,15);
            int[] screen = SysUtils.getScreenWH(activity);
            itemWidth = screen[0] - 2 * SysUtils.dip2px(this.activity,15);

            inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Depends on itemWidth, so it must follow that assignment.
            itemHeight = (int) (itemWidth / ratio + 0.5f);
        }

        if (this.entities == null){
            this.entities = new ArrayList<V2NewsEntity>();
        }
    }

    /**
     * Fills a news row holder; every field is set on each call because a recycled view still shows
     * the previous item's values.
     */
    private void bindView(final NewsViewHolder holder, final V2NewsEntity entity){
        //图片
        if (!StringUtils.isEmptyOrNull(entity.getPic())){

            // Passes news_default_mid for both drawable arguments; without a picture url the same
            // drawable is set directly.
            ImageLoaderManager.getInstance().loadImage(entity.getPic(), holder.picture, R.drawable.news_default_mid, R.drawable.news_default_mid);

        }else{
            holder.picture.setImageResource(R.drawable.news_default_mid);
        }
        //评论数
        holder.comments.setText(entity.getComments_total());
        //阅读数
        holder.views.setText(entity.getPv());
        //时间
        holder.time.setText(entity.getTime());
        //标题
        holder.title.setText(entity.getTitle());

        ArrayList<String> tags = entity.getTags();
        // Labels are rebuilt on each bind: removeAllViews drops the previous item's labels from a
        // recycled row, and an entity without tags hides the layout.
        if (tags != null && tags.size() > 0) {
            holder.tagsLayout.removeAllViews();
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // One LayoutParams instance is shared by all labels: wrap width, 13dp high, 5dp left
            // margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = SysUtils.dip2px(activity,13);
            lp.leftMargin = SysUtils.dip2px(activity,5);
            for (int i = 0; i < tags.size(); i ++){
                TextView tag = new TextView(activity);
                tag.setText(tags.get(i));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tag.setGravity(Gravity.CENTER);
                // Styles cycle every four labels by index: 0 uses lv and tag_bg, 1 lancheng and
                // tag_bg_2, 2 hong and tag_bg_3, 3 a fixed hex colour and tag_bg_4; the sixth
                // label, i = 5, gets the second style.
                if (i % 4 == 0) {
                    tag.setTextColor(activity.getResources().getColor(R.color.lv));
                    tag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tag_bg));
                } else if (i % 4 == 1) {
                    tag.setTextColor(activity.getResources().getColor(R.color.lancheng));
                    tag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tag_bg_2));
                } else if (i % 4 == 2) {
                    tag.setTextColor(activity.getResources().getColor(R.color.hong));
                    tag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tag_bg_3));
                } else {
                    tag.setTextColor(Color.parseColor("#f1bd5a"));
                    tag.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tag_bg_4));
                }
                // Padding is given in raw pixels, not dp.
                tag.setPadding(5, 0, 5, 0);
                tag.setLayoutParams(lp);

                holder.tagsLayout.addView(tag);
            }
        }else{
            holder.tagsLayout.setVisibility(View.GONE);
        }
        //跳转
        holder.clickArea.setOnClickListener(new NewsItemClickListener(this, entity));
    }

    /**
     * Takes a raw ArrayList; null becomes an empty list, and notifyDataSetChanged makes the list
     * view redraw.
     */
    public final void setEntities(ArrayList entities) {
        this.entities = entities;
        if (this.entities == null){
            this.entities = new ArrayList<V2NewsEntity>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public final Object getItem(int i) {
        return entities == null ? null : entities.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        Object tmp = getItem(position);
        if (tmp == null){
            return 0;
        }
        // Item type 3 maps to view type 0, the banner, any other to 1, the news row; a null entry
        // also counts as 0. Results must stay below getViewTypeCount's 2, since ListView keeps
        // recycled views per type.
        return ((V2NewsEntity)getItem(position)).getItem_type() == 3 ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        V2NewsEntity entity = (V2NewsEntity) getItem(i);
        // Only a fresh view is inflated; a recycled one already carries its holder as the view's
        // tag.
        if (view == null){
            if (entity != null){
                View view_tmp = null;
                NewsViewHolder holder = new NewsViewHolder();

                // The holder fills only the fields of the chosen layout, so a banner holder has
                // null news fields and the reverse; ListView returns only views of the same type,
                // so each holder has the fields its binding below reads.
                switch (getItemViewType(i)){
                    case 0:
                        view_tmp = inflater.inflate(R.layout.tag_detail_header_items, null);
                        holder.banner = (ImageView) view_tmp.findViewById(R.id.tag_header_banner);
                        break;
                    case 1:
                        view_tmp = inflater.inflate(R.layout.tag_detail_news_items, null);
                        holder.picture = (ImageView) view_tmp.findViewById(R.id.item_image);
                        holder.title = (TextView) view_tmp.findViewById(R.id.item_title);
                        holder.time = (TextView) view_tmp.findViewById(R.id.item_date);
                        holder.comments = (TextView) view_tmp.findViewById(R.id.item_comments);
                        holder.views = (TextView) view_tmp.findViewById(R.id.item_views);
                        holder.clickArea = view_tmp.findViewById(R.id.item_layout);
                        holder.tagsLayout = (LinearLayout) view_tmp.findViewById(R.id.item_tags);
                        break;
                }
                view = view_tmp;

                view_tmp.setTag(holder);
            }else{
                // A null entry still gets a banner layout, matching view type 0, so the holder
                // read below exists.
                view = inflater.inflate(R.layout.tag_detail_header_items, null);
                NewsViewHolder holder = new NewsViewHolder();
                holder.banner = (ImageView) view.findViewById(R.id.tag_header_banner);
                view.setTag(holder);
            }
        }
        BaseViewHold holderTmp = (BaseViewHold) view.getTag();
        // The holder records the entity this row now shows, on new and recycled views alike.
        holderTmp.setTag(entity);
        NewsViewHolder holder = (NewsViewHolder)holderTmp;


        if (entity != null){
            switch (getItemViewType(i)){
                case 0:
                    // A banner entry is laid out and bound only when it has a picture url; without
                    // one the view keeps what it was inflated or recycled with.
                    if (!StringUtils.isEmptyOrNull(entity.getPic())) {
                        // Fixed width and height give each banner the size computed in the
                        // constructor, with margin on all four sides.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = margin;
                        layoutParams.rightMargin = margin;
                        layoutParams.bottomMargin = margin;
                        layoutParams.topMargin = margin;
                        layoutParams.width = itemWidth;
                        layoutParams.height = itemHeight;
                        holder.banner.setLayoutParams(layoutParams);
                        ImageLoaderManager.getInstance().loadImage(entity.getPic(), holder.banner, R.drawable.news_default_big, R.drawable.news_default_big);
                        // Copied into a final local so the anonymous listener can capture it.
                        final String url = entity.getUrl();
                        final View.OnClickListener linkListener = new NewsBannerLinkClickListener(this, url);
                        holder.banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click report is built and sent each time a banner with a url
                                // is clicked while the adapter has a tag.
                                if(tag != null && !StringUtils.isEmptyOrNull(url)){
                                    NewsClickReporter reporter = new NewsClickReporter(activity);
                                    reporter.report(tag.getId(), url);
                                    reporter.send();
                                }
                                linkListener.onClick(v);
                            }
                        });
                    }
                    break;
                case 1:
                    bindView(holder, entity);
                    break;
                default:
                    break;
            }

        }
        // Stores the same holder back as the view's tag.
        view.setTag(holderTmp);
        return view;
    }



    /**
     * Holder for both row kinds: type 0 rows set only banner, type 1 rows set the other fields;
     * the BaseViewHold base keeps the current entity through setTag.
     */
    final class NewsViewHolder extends BaseViewHold{
        private static final long serialVersionUID = 4398196812044168288L;
        private TextView title;
        private TextView time;
        private TextView comments;
        private TextView views;
        private ImageView picture;
        private ImageView banner;
        private View clickArea;
        private LinearLayout tagsLayout;
    }
}
