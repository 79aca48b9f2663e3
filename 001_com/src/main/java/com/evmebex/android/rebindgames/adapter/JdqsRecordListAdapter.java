/*
 * Binds a list of recent match records into a RecyclerView, using one of two row layouts chosen
 * for the whole list by the string view type set on the adapter. The caller supplies the records,
 * the view type and other settings through setters, and none of them notifies the RecyclerView, so
 * the caller has to trigger a refresh. getItemViewType turns the string into an int,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder passes the
 * holder and the record at that position to bindRecord1 or bindRecord2. Both bind methods fill the
 * same time, region, mode, kill, rating, score, link and map fields. They differ in the left badge
 * and the icon area, where bindIconRow builds the small icon views.
 */
package com.evmebex.android.rebindgames.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsIconBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecentBean;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class JdqsRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference, not copied, so clearRecords empties this same list object and the
     * caller's list is emptied too.
     */
    private List<JdqsRecentBean> records;
    private Context context;
    private String sourceTag;
    /**
     * Row layout for every position, given as a numeric string; read only by getItemViewType.
     */
    private String viewType;
    /**
     * "1" when the server has more records than this page.
     */
    private String hasMore;
    public JdqsRecordListAdapter(Context context){
        this.context = context;
    }
    public void setRecords(List<JdqsRecentBean> records) {
        this.records = records;
    }
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Empties the list in place without notifying the RecyclerView; getItemCount returns 0 on the
     * next layout pass.
     */
    public void clearRecords(){
        if (records != null){
            records.clear();
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. Example: "2" gives 2; null or empty leaves -1, and
        // text such as "2a" throws NumberFormatException, which is printed and also leaves -1.
        int viewType2 = -1;
        if (!StringUtils.isEmptyOrNullStr(viewType)){
            try {
                viewType2 = Integer.parseInt(viewType);
            } catch (NumberFormatException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return viewType2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        View recordView = null;
        // This compares the int's decimal string, so it matches only viewType 1. Type 2 gets the
        // second layout, and for any other type, including -1, the method returns null.
        if (String.valueOf(viewType).equals("1")) {
            recordView = LayoutInflater.from(context).inflate(R.layout.item_jdqs_recent_combat_record1, parent, false);
            viewHolder = new Record1ViewHolder(recordView);
        } else if (String.valueOf(viewType).equals("2")) {
            recordView = LayoutInflater.from(context).inflate(R.layout.item_jdqs_recent_combat_record2, parent, false);
            viewHolder = new Record2ViewHolder(recordView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding, so a row inflated for one layout is never filled
        // by the other method.
        if (holder != null){
            if (holder instanceof Record1ViewHolder){
                bindRecord1((Record1ViewHolder) holder, records.get(position));
            } else if (holder instanceof Record2ViewHolder){
                bindRecord2((Record2ViewHolder) holder, records.get(position));
            }
        }
    }

    /**
     * Fills a row of the first layout. Each field is set in both branches of its condition because
     * the holder is reused for other records. setBackground needs API 16, which the annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindRecord1(Record1ViewHolder holder, JdqsRecentBean bean){
        String rank = bean.getRank();
        // Rank "1" shows only the background image, with no text or side icon. Any other rank,
        // including empty, shows the icon left of the rank text and removes a background left from
        // an earlier bind.
        if (!TextUtils.isEmpty(rank) && "1".equals(rank)){
            // 鸡
            holder.photo.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_emoticon_chicken));
            holder.photo.setText("");
            holder.photo.setCompoundDrawables(null, null, null, null);
        } else {
            // 名次
            Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_jing);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size; without this the icon would have zero size.
            drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.photo.setCompoundDrawables(drawable, null, null, null);
            holder.photo.setText(rank);
            holder.photo.setBackground(null);
        }
        // 时间
        holder.time.setText(bean.getTime());
        // 区域
        JdqsKeyValueBean region = bean.getRegion();
        if (region != null){
            holder.round.setText(region.getValue());
        } else {
            holder.round.setText("");
        }
        // 模式与类型
        JdqsKeyValueBean modeBean = bean.getMode();
        JdqsKeyValueBean typeBean = bean.getType();
        String modeStr = "";
        if (modeBean != null && typeBean != null){
            // Example: mode value "A" and type value "B" give " · AB". If either bean is null the
            // text is cleared.
            modeStr = " · " + modeBean.getValue() + typeBean.getValue();
        }
        holder.mode.setText(modeStr);
        // 击杀数
        holder.kill.setText(bean.getKill());
        // 积分变化
        String ratingChange = bean.getRatingChange();
        holder.ratingChange.setText(ratingChange);
        // Only a leading minus sign picks red: "-12" is red, while "+8", "8" and an empty or null
        // value are green. The empty check keeps substring(0,1) from running on a zero-length
        // string.
        if (!StringUtils.isEmptyOrNullStr(ratingChange) && "-".equals(ratingChange.substring(0,1))) {
            holder.ratingChange.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_red_8));
        } else {
            holder.ratingChange.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
        }
        // 积分段位
        if (!TextUtils.isEmpty(bean.getScore())) {
            // GameRealmHelper maps the score string to a drawable. An empty score clears any image
            // left from a recycled row.
            holder.scoreImage.setImageDrawable(GameRealmHelper.getScoreDrawable(bean.getScore()));
        } else {
            holder.scoreImage.setImageDrawable(null);
        }
        // 图标
        bindIconRow(context, holder.iconLayout, bean.getIcon());
        // 详情链接
        String linkUrl = bean.getLinkUrl();
        // A non-empty link opens that URL on tap. Otherwise the tap goes to JdqsJumpAction with
        // the record's source id. The arrow is shown in both cases, and a new listener replaces
        // the old one on each bind.
        if (!TextUtils.isEmpty(linkUrl)) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new UrlClickListener(linkUrl));
        }else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new JdqsJumpAction(11,bean.getSourceId()));
        }
        JdqsKeyValueBean kbean = bean.getMap();
        // The map image is requested only when the map bean exists and has a non-empty URL.
        if (kbean != null && !StringUtils.isEmpty(kbean.getUrl())) {
            ImageLoader.getInstance().loadImage(kbean.getUrl(),holder.mapImage,0,0);
        }

    }
    /**
     * Fills a row of the second layout. The left badge shows the round count above a label string,
     * e.g. rounds "3" gives "3", a line break, then the label.
     */
    private void bindRecord2(Record2ViewHolder holder, JdqsRecentBean bean){
        String rounds = bean.getRounds();
        //局数
        holder.photo.setText(rounds + "\n" + ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2105));
        // With exactly one round, the full icon strip is built in the first icon layout. Any other
        // count, including empty, hides that strip and shows up to two icons with their counts in
        // the second layout.
        if (!TextUtils.isEmpty(rounds) && "1".equals(rounds)) {
            holder.iconLayoutOne.setVisibility(View.VISIBLE);
            holder.iconLayoutTwo.setVisibility(View.GONE);
            //图标
            bindIconRow(context, holder.iconLayoutOne, bean.getIcon());
        } else {
            holder.iconLayoutOne.setVisibility(View.GONE);
            holder.iconLayoutTwo.setVisibility(View.VISIBLE);
            List<JdqsIconBean> icons = bean.getIcon();
            if (icons != null && icons.size() > 0) {
                holder.iconLayoutTwo.setVisibility(View.VISIBLE);
                // One icon hides the second slot. Two or more fill both slots from the first two
                // entries and ignore the rest. Example: entries with num 3 and 1 show "x3" and
                // "x1".
                if (icons.size() == 1) {
                    holder.iconOne.setVisibility(View.VISIBLE);
                    holder.numOne.setVisibility(View.VISIBLE);
                    holder.iconTwo.setVisibility(View.GONE);
                    holder.numTwo.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(icons.get(0).getImg(),holder.iconOne);
                    holder.numOne.setText("x" + icons.get(0).getNum());
                } else {
                    holder.iconOne.setVisibility(View.VISIBLE);
                    holder.numOne.setVisibility(View.VISIBLE);
                    holder.iconTwo.setVisibility(View.VISIBLE);
                    holder.numTwo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(icons.get(0).getImg(),holder.iconOne);
                    ImageLoader.getInstance().displayImage(icons.get(1).getImg(),holder.iconTwo);
                    holder.numOne.setText("x" + icons.get(0).getNum());
                    holder.numTwo.setText("x" + icons.get(1).getNum());

                }
            } else {
                // An empty or null icon list hides the second layout as well, so neither icon area
                // shows.
                holder.iconLayoutTwo.setVisibility(View.GONE);
            }
        }
        // 时间
        holder.time.setText(bean.getTime());
        // 区域
        JdqsKeyValueBean region = bean.getRegion();
        if (region != null){
            holder.round.setText(region.getValue());
        } else {
            holder.round.setText("");
        }
        // 模式与类型
        JdqsKeyValueBean modeBean = bean.getMode();
        JdqsKeyValueBean typeBean = bean.getType();
        String modeStr = "";
        if (modeBean != null && typeBean != null){
            modeStr = " · " + modeBean.getValue() + typeBean.getValue();
        }
        holder.mode.setText(modeStr);
        // 击杀数
        holder.kill.setText(bean.getKill());
        // 积分变化
        String ratingChangegetText = bean.getRatingChange();
        holder.ratingChange.setText(ratingChangegetText);
        // This uses the same colour rule as the first layout. The null and length checks keep
        // substring(0,1) from running on a missing or empty value.
        if (ratingChangegetText != null && ratingChangegetText.length() > 0 && "-".equals(ratingChangegetText.substring(0,1))) {
            holder.ratingChange.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_red_8));
        } else {
            holder.ratingChange.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
        }
        // 积分段位
        if (!TextUtils.isEmpty(bean.getScore())) {
            holder.scoreImage.setImageDrawable(GameRealmHelper.getScoreDrawable(bean.getScore()));
        } else {
            holder.scoreImage.setImageDrawable(null);
        }
        // 详情链接
        String linkUrl = bean.getLinkUrl();
        if (!TextUtils.isEmpty(linkUrl)) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new UrlClickListener(linkUrl));
        }else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new JdqsJumpAction(11,bean.getSourceId()));
        }
        JdqsKeyValueBean kbean = bean.getMap();
        if (kbean != null && !StringUtils.isEmpty(kbean.getUrl())) {
            ImageLoader.getInstance().loadImage(kbean.getUrl(),holder.mapImage,0,0);
        }
    }
    /**
     * Rebuilds the icon strip. The layout is made visible and emptied first so icons from a
     * recycled row never pile up. Then one 16dp square ImageView with a 5dp right margin is added
     * per entry. Only the first five entries are shown: with seven icons, indexes 5 and 6 are
     * skipped. An empty or null list hides the layout, and a null layout does nothing.
     */
    private void bindIconRow(Context context,LinearLayout mImage_layout,List<JdqsIconBean> iconInfos) {
        if (mImage_layout != null) {
            mImage_layout.setVisibility(View.VISIBLE);
            mImage_layout.removeAllViews();
            if (iconInfos != null &&  iconInfos.size() > 0) {
                for (int i = 0; i < iconInfos.size(); i++) {
                    if (i < 5) {//icon最多显示5个
                        String url = iconInfos.get(i).getImg();
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        //设置宽高
                        params.width = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 16);
                        params.height = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 16);
                        //设置右边距
                        params.rightMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
                        imageView.setLayoutParams(params);
                        // An entry with an empty URL still adds a blank view, so it keeps its slot
                        // in the row.
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader.getInstance().displayImage(url,imageView);
                        }
                        mImage_layout.addView(imageView);
                    }
                }
            } else {
                mImage_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the first layout's views once per inflated row, so binding needs no findViewById
     * calls.
     */
    class Record1ViewHolder extends RecyclerView.ViewHolder{
        TextView photo;
        TextView time;
        TextView round;
        TextView mode;
        TextView kill;
        TextView ratingChange;
        ImageView scoreImage;
        LinearLayout iconLayout;
        ImageView arrow;
        View container;
        ImageView mapImage;
        public Record1ViewHolder(View itemView) {
            super(itemView);
            photo = (TextView)itemView.findViewById(R.id.jdqs_Image_photo);
            time = (TextView)itemView.findViewById(R.id.jdqs_tv_time);
            round = (TextView)itemView.findViewById(R.id.jdqs_tv_round);
            mode = (TextView)itemView.findViewById(R.id.jdqs_tv_mode);
            kill = (TextView)itemView.findViewById(R.id.jdqs_tv_kill);
            ratingChange = (TextView)itemView.findViewById(R.id.jdqs_tv_ratingChange);
            scoreImage = (ImageView) itemView.findViewById(R.id.score_img);
            iconLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            arrow = (ImageView)itemView.findViewById(R.id.jdqs_right);
            container = itemView.findViewById(R.id.mRel_jdqs);
            mapImage = (ImageView)itemView.findViewById(R.id.iv_map);
        }
    }
    /**
     * Views of the second layout, found once per row. iconLayoutOne takes the built icon strip and
     * iconLayoutTwo holds the two fixed icon slots.
     */
    class Record2ViewHolder extends RecyclerView.ViewHolder{
        View container;
        TextView photo;
        LinearLayout iconLayoutOne;
        LinearLayout iconLayoutTwo;
        ImageView iconOne;
        ImageView iconTwo;
        TextView numOne;
        TextView numTwo;
        TextView time;
        TextView round;
        TextView mode;
        TextView kill;
        TextView ratingChange;
        ImageView scoreImage;
        LinearLayout iconLayout;
        ImageView arrow;
        ImageView mapImage;
        public Record2ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mRel_jdqs);
            photo = (TextView)itemView.findViewById(R.id.jdqs_Image_photo);
            iconLayoutOne = (LinearLayout) itemView.findViewById(R.id.image_layout1);
            iconLayoutTwo = (LinearLayout) itemView.findViewById(R.id.image_layout2);
            iconOne = (ImageView)itemView.findViewById(R.id.mImage_one);
            iconTwo = (ImageView)itemView.findViewById(R.id.mImage_two);
            numOne = (TextView)itemView.findViewById(R.id.mTv_OneNum);
            numTwo = (TextView)itemView.findViewById(R.id.mTv_TwoNum);
            time = (TextView)itemView.findViewById(R.id.jdqs_tv_time);
            round = (TextView)itemView.findViewById(R.id.jdqs_tv_round);
            mode = (TextView)itemView.findViewById(R.id.jdqs_tv_mode);
            kill = (TextView)itemView.findViewById(R.id.jdqs_tv_kill);
            ratingChange = (TextView)itemView.findViewById(R.id.jdqs_tv_ratingChange);
            scoreImage = (ImageView) itemView.findViewById(R.id.score_img);
            iconLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            arrow = (ImageView)itemView.findViewById(R.id.jdqs_right);
            mapImage = (ImageView)itemView.findViewById(R.id.iv_map);
        }
    }
}
