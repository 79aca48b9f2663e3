/*
 * Shows a user's collected feed items in a RecyclerView, one card per item with the author's
 * avatar and name, the collect time, an optional cover image with a type badge, a title and the
 * content text. The items live in yardItems, which setYardItems replaces and addYardItems appends
 * to, and each of those redraws the whole list. onCreateViewHolder inflates a card into a
 * CollectHolder, and onBindViewHolder fills it from the item at that position and wires its
 * clicks: the avatar and name open the user page, the card and the content text open the feed
 * detail, and a long press goes to the host screen. The context is cast to Activity for the text
 * spans and to MyCollectActivity for long presses, so it must be that activity.
 */
package com.evmebex.android.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class MyCollectAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<YardItemBean> yardItems;

    public MyCollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data
        // arrives.
        return yardItems == null?0:yardItems.size();
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so after removeFeedItem every later item gets a new id.
        return position;
    }

    public void setYardItems(ArrayList<YardItemBean> yardItems) {
        // The caller's list is kept as is, not copied, so later appends and removals here also
        // change the caller's list.
        this.yardItems = yardItems;
        notifyDataSetChanged();
    }

    public void addYardItems(ArrayList<YardItemBean> yardItems){
        // A null or empty batch returns early and triggers no redraw.
        if(yardItems == null || yardItems.isEmpty())
            return;

        if(this.yardItems == null){
            this.yardItems = new ArrayList<>();
        }
        // If setYardItems gave a list earlier, this appends into that same caller-owned list.
        this.yardItems.addAll(yardItems);
        notifyDataSetChanged();
    }


    public void clearYardItems(){
        // Empties the list in place; unlike the setters, it sends no change notification.
        if(yardItems!=null)
            yardItems.clear();
    }

    /**
     * 删除指定位置上feedId一致的Item
     * @param feedId feedId
     */
    public void removeFeedItem(String feedId,int position){
        // getItemCount returns 0 for a null list, so this check also covers that case; with 3
        // items, position 3 returns here.
        if(position < 0 || position >= getItemCount()) return;

        YardItemBean yardItemBean = yardItems.get(position);
        // The item is removed only if the feed id at that position still matches, so a position
        // that went stale after the list changed removes nothing.
        if(yardItemBean != null && yardItemBean.getFeedinfo().getFeed_id().equals(feedId)){
            yardItems.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the card's child views, looked up once when the holder is built so that binding does
     * not search the layout again.
     */
    public class CollectHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatar;
        public TextView userName;
        public TextView collectTime;
        public RelativeLayout imageLayout;
        public ImageView image;
        public ImageView typeIcon;
        public TextView title;
        public TextView content;
        public LinearLayout itemLayout;

        public CollectHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView)itemView.findViewById(R.id.user_avatar);
            userName = (TextView)itemView.findViewById(R.id.user_name);
            collectTime = (TextView)itemView.findViewById(R.id.collect_time);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.moment_image_layout);
            image = (ImageView)itemView.findViewById(R.id.moment_image);
            typeIcon = (ImageView)itemView.findViewById(R.id.moment_type);
            title = (TextView)itemView.findViewById(R.id.moment_title);
            content = (TextView)itemView.findViewById(R.id.moment_content);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.collect_item_layout);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCollectHolder is the only kind of holder this adapter
        // creates.
        bindCollectHolder((CollectHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollectHolder(parent,viewType);
    }

    public CollectHolder createCollectHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yard_collect,parent,false);
        return new CollectHolder(itemView);
    }

    public void bindCollectHolder(CollectHolder holder, final int position){
        // Skips positions beyond the current list, for example when a bind comes after
        // clearYardItems.
        if(yardItems == null ||position >= yardItems.size()) return;

        final YardItemBean bean = yardItems.get(position);
        if(bean == null) return;

        final UserInfoBean userInfoBean = bean.getUserinfo();
        // Without user info, the name and avatar keep whatever a recycled holder showed before.
        if (userInfoBean != null) {
            // An empty username falls back to the default_username string.
            holder.userName.setText(StringUtils.isEmpty(userInfoBean.getUsername()) ?
                    context.getResources().getString(R.string.default_username) : userInfoBean.getUsername());
            ImageLoader.getInstance().loadAvatar(holder.avatar, userInfoBean.getUser_id(),
                    UserSession.getAvatarOption(), userInfoBean.getUpdate_time());

            // The avatar and the name both open the same user page.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.openUserPage(context, userInfoBean.getUser_id(), false);
                }
            });
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.openUserPage(context, userInfoBean.getUser_id(), false);
                }
            });
        }


        final FeedInfoBean feedInfoBean = bean.getFeedinfo();
        if(feedInfoBean!=null){
            //收藏时间
            String showTime = feedInfoBean.getShow_time();
            // The collect-time row is hidden when the time is empty, so no blank line is left.
            if(!StringUtils.isEmpty(showTime)){
                holder.collectTime.setVisibility(View.VISIBLE);
                holder.collectTime.setText(showTime);
            }else holder.collectTime.setVisibility(View.GONE);

            //图片
            String image = feedInfoBean.getBg_image();
            // The image area is shown only when isEmptyOrNullStr rejects the URL; the default news
            // drawable is used both while loading and on failure.
            if(!StringUtils.isEmptyOrNullStr(image)){
                holder.imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(image, holder.image, R.drawable.img_default_news,R.drawable.img_default_news, true);

                //图片类型
                String imageType = feedInfoBean.getImage_type();
                if(StringUtils.isEmptyOrNullStr(imageType)){
                    holder.typeIcon.setVisibility(View.GONE);
                }else{
                    // Type "1" hides the badge again, "2" and "3" pick the video and share icons,
                    // and any other value leaves the badge visible with the drawable a recycled
                    // view last had.
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    if ("1".equals(imageType)) {
                        holder.typeIcon.setVisibility(View.GONE);
                    }else if ("2".equals(imageType)) {
                        holder.typeIcon.setImageResource(R.drawable.me_join_video_icon);
                    } else if ("3".equals(imageType)) {
                        holder.typeIcon.setImageResource(R.drawable.me_join_share_icon);
                    }
                }
            }else holder.imageLayout.setVisibility(View.GONE);

            //内容
            String content = feedInfoBean.getContent();
            if (!StringUtils.isEmpty(content)) {
                // Newlines are turned into spaces, so the content reads as a single paragraph.
                content = content.replace("\n", " ");
                holder.title.setMaxLines(1);
                holder.content.setVisibility(View.VISIBLE);
                // The span opens the same detail page as a card click and checks for a non-empty
                // feed id in the same way.
                ClickableSpan click = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (bean != null && bean.getFeedinfo() != null && !TextUtils.isEmpty(bean.getFeedinfo().getFeed_id())) {
                            FeedNavigator.openFeedDetail(context, bean.getFeedinfo().getFeed_id(),bean,position,"MyCollectActivity");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The span takes the lyg_font_color_2 colour and drops the underline, so
                        // it looks like plain text rather than a link.
                        ds.setColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2));
                        ds.setUnderlineText(false);
                    }
                };
                ChatTextUtil.setClickableText((Activity) context, holder.content,content, click);
            }else{
                holder.title.setMaxLines(2);
                holder.content.setVisibility(View.GONE);
            }

            //标题
            String title = feedInfoBean.getForum_title();
            // The forum title goes through the same spannable conversion as chat text, and the
            // result is set as a SPANNABLE buffer.
            CharSequence contentSpan = ChatTextUtil.toSpannable((Activity) context, title, null);
            holder.title.setText(contentSpan, TextView.BufferType.SPANNABLE);
        }

        //点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens only when the feed id is non-empty; the bean, its position
                // and the "MyCollectActivity" tag are passed along.
                if (bean != null && bean.getFeedinfo() != null && !TextUtils.isEmpty(bean.getFeedinfo().getFeed_id())) {
                    FeedNavigator.openFeedDetail(context, bean.getFeedinfo().getFeed_id(),bean,position,"MyCollectActivity");
                }
            }
        });

        // A new listener is made on each bind, holding that bind's bean and position.
        holder.itemLayout.setOnLongClickListener(new YardCollectLongListener(bean,position));
    }

    /**
     * 长按
     */
    private class YardCollectLongListener implements View.OnLongClickListener{
        private YardItemBean yardItem;
        /**
         * This is the position as of binding, not one updated after later inserts or removals.
         */
        private int position;

        public YardCollectLongListener(YardItemBean yardItem,int position){
            this.yardItem = yardItem;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            ((MyCollectActivity)context).onItemLongPress(v,yardItem,position);
            // Returning true consumes the long press, so the card's click listener does not also
            // fire.
            return true;
        }
    }
}
