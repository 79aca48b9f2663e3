/*
 * Binds a list of search results (user, group, tag or feed beans) to one shared row layout. The
 * class of the first item sets the view type for every position. bindResultHolder casts each item
 * by that type and flattens its fields into bindResult, which shows or hides the text views, loads
 * the image and stores the category as the row view's tag. The click listener reads that tag back
 * to open a group card, a user profile, a feed detail or a news detail screen.
 */
package com.evmebex.android.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.TagInfoBean;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class SearchMoreAllDataAdapter extends RecyclerView.Adapter<SearchMoreAllDataAdapter.ResultHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference; getItemCount dereferences it directly, so it has to be non-null from
     * construction on.
     */
    protected List<Object> items;

    public SearchMoreAllDataAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The first item decides the category of the whole list:
    // 10000000 user, 1000000 group, 100000 tag, 10000 feed.
    @Override
    public int getItemViewType(int position) {
        // Only item 0 is examined, so every item has to be the same bean class as the first, since
        // bindResultHolder casts each one by the type returned here.
        Object mSearchCategory = getItems().get(0);
        if (mSearchCategory instanceof UserInfoBean) {
            return 10000000;
        } else if (mSearchCategory instanceof GroupInfoBean) {
            return 1000000;
        } else if (mSearchCategory instanceof TagInfoBean) {
            return 100000;
        } else if (mSearchCategory instanceof FeedInfoBean) {
            return 10000;
        }
        // Any other first item gives the default view type, for which bindResultHolder has no
        // case, so such rows get only the top line set.
        return super.getItemViewType(position);
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultHolder(parent, viewType);
    }

    /**
     * Every category inflates the same row layout; the view type is only handed on to the holder
     * constructor.
     */
    public ResultHolder createResultHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_search_result_item, parent, false);
        ResultHolder resultHolder = new ResultHolder(v, viewType);
        return resultHolder;
    }

    public void bindResultHolder(ResultHolder holder, int position) {
        Object mSearchCategory = getItems().get(position);
        // Only the first adapter row shows the divider; visibility is set on every bind because a
        // recycled holder may have been row 0 before.
        holder.topLine.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        // Each case passes empty strings or null for fields its bean does not supply: feeds and
        // tags send only image, highlighted name and id, while groups and users also send their
        // number and update time.
        switch (getItemViewType(position)) {
            case 10000:
                FeedInfoBean feedInfo = ((FeedInfoBean) mSearchCategory);
                bindResult(
                        10000,
                        feedInfo.getBg_img(),
                        feedInfo.getName_hl(),
                        "",
                        "",
                        feedInfo.getFeed_id(),
                        "",
                        null,
                        "",
                        holder

                );
                break;

            case 100000:
                TagInfoBean tagInfo = ((TagInfoBean) mSearchCategory);
                bindResult(
                        100000,
                        tagInfo.getThumb_img(),
                        tagInfo.getName_hl(),
                        "",
                        "",
                        tagInfo.getInformation_id(),
                        "",
                        null,
                        "",
                        holder
                );
                break;
            case 1000000:
                GroupInfoBean groupInfo = ((GroupInfoBean) mSearchCategory);
                // The group's title goes in the itemSubTitle slot, which ItemOnClick forwards as
                // the group_title extra.
                bindResult(
                        1000000,
                        groupInfo.getAvatar(),
                        groupInfo.getName_hl(),
                        groupInfo.getGouhao_hl(),
                        groupInfo.getDesc(),
                        groupInfo.getGroup_id(),
                        String.valueOf(groupInfo.getUpdate_time()),
                        null,
                        groupInfo.getTitle(),
                        holder
                );
                break;

            case 10000000:
                UserInfoBean user = ((UserInfoBean) mSearchCategory);
                // The user id is also the avatar key: bindResult loads user avatars by id, session
                // token and update time instead of by URL.
                bindResult(
                        10000000,
                        user.getAvatar(),
                        user.getName_hl(),
                        user.getGouhao_hl(),
                        "",
                        user.getUser_id(),
                        user.getUpdate_time(),
                        user.getGame_icons(),
                        "",
                        holder
                );
                break;
        }
    }

    private void bindResult(int category,
                            String imageUrl,
                            String itemTitle,
                            String itemContent,
                            String itemDes,
                            String itemId,
                            String updateTime,
                            List<String> gameIcon,
                            String itemSubTitle,
                            ResultHolder holder) {

        // ItemOnClick switches on this tag. A new listener is attached on every bind so it carries
        // this row's id and subtitle.
        holder.itemView.setTag(category);
        holder.itemView.setOnClickListener(new ItemOnClick(itemId, itemSubTitle, imageUrl));
        // Feed and tag rows hide the description and number lines. User and group rows show them
        // plus the type label and get a corner radius of 0. The others get 8 dp converted to
        // pixels.
        int visibility = (category == 10000 || category == 100000) ? View.GONE : View.VISIBLE;
        holder.descText.setVisibility(visibility);
        holder.gouhaoText.setVisibility(visibility);
        holder.typeText.setVisibility((category == 10000000 || category == 1000000) ? View.VISIBLE : View.GONE);
        int defaultImgRes = R.drawable.icon_tag_default;
        int condition = (category == 10000000 || category == 1000000) ? 0 : DeviceUtils.dip2px(holder.itemView.getContext(), 8);
        holder.avatar.setmCornerRadius(condition);
        String type = "";
        // Only the tag and feed cases set the image view's visibility, hiding it when no URL is
        // given.
        switch (category) {
            case 1000000:
                defaultImgRes = R.drawable.icon_tag_default;
                type = context.getString(R.string.a_0633);
                break;

            case 100000:
                defaultImgRes = R.drawable.image_feed_default;
                type = "";
                holder.avatar.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
                break;
            case 10000000:
                defaultImgRes = R.drawable.icon_tag_default;
                type = context.getString(R.string.a_0128);
                break;
            case 10000:
                defaultImgRes = R.drawable.image_feed_default;
                type = "";
                holder.avatar.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
                break;
        }

        if (category == 10000000) {
            ImageLoader.getInstance().loadUserAvatar(holder.avatar, itemId, UserSession.getToken(), updateTime);
        } else {
            ImageLoader.getInstance().loadImage(imageUrl, holder.avatar, defaultImgRes, defaultImgRes, false);
        }
        if (!StringUtils.isEmpty(itemTitle)) {
            // The custom open and close highlight tags are rewritten as font tags in #209E89, so
            // Html.fromHtml renders the matched part of the name in that color.
            String nameStr = itemTitle.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.nameText.setText(Html.fromHtml(nameStr));
        } else {
            holder.nameText.setText("");
        }

        // The type label is only filled when the number text is non-empty, so a user or group
        // without one shows neither.
        if (!StringUtils.isEmpty(itemContent)) {
            String contentStr = itemContent.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.gouhaoText.setText(Html.fromHtml(contentStr));
            holder.typeText.setText(type);
        } else {
            holder.gouhaoText.setText("");
            holder.typeText.setText("");
        }

        // Set on every bind; feeds and tags pass an empty string, and their description view is
        // already hidden.
        holder.descText.setText(itemDes);
    }

    /**
     * Captures the row's id and subtitle at bind time, while the category is read from the clicked
     * view's tag.
     */
    private class ItemOnClick implements View.OnClickListener {

        private String itemId;
        private String itemTitle;
        private String imageUrl;

        public ItemOnClick(String itemId, String itemTitle, String imageUrl) {
            this.itemId = itemId;
            this.itemTitle = itemTitle;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Object tag = v.getTag();
            // A view without a tag maps to category 0, which matches no case, so the click does
            // nothing.
            int category = tag != null ? (int) tag : 0;
            switch (category) {
                case 1000000:
                    intent.setClass(context, GroupCardActivity.class);
                    intent.putExtra("group_id", itemId);
                    intent.putExtra("group_title", itemTitle);
                    // The avatar extra is built from the group id through ImageLoader, not taken
                    // from the bound image URL.
                    intent.putExtra("group_avatar", ImageLoader.getInstance().getGroupAvatarUrl(itemId, ""));
                    context.startActivity(intent);
                    break;
                case 10000000:
                    LoginHelper.openUserProfile(context, itemId, false);
                    break;
                case 10000:
                    FeedNavigator.openFeedDetail(context, itemId, "SearchActivity");
                    break;
                case 100000:
                    intent.setClass(context, NewsDetailActivity.class);
                    // Tags open the news detail screen with their information id as new_id and the
                    // isFromGameArea flag set.
                    intent.putExtra("isFromGameArea", true);
                    intent.putExtra("new_id", itemId);
                    context.startActivity(intent);
                    break;

            }
        }
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        bindResultHolder(holder, position);
    }

    class ResultHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        CircleImageView avatar;
        TextView nameText;
        TextView typeText;
        TextView gouhaoText;
        TextView descText;
        int position;
        TextView topLine;

        /**
         * The second argument receives the view type from createResultHolder. Type, number and
         * description views start hidden until bindResult sets their visibility.
         */
        public ResultHolder(View itemView, int position) {
            super(itemView);

            this.position = position;

            container = (RelativeLayout) itemView.findViewById(R.id.item_bg);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_result_avatar);
            nameText = (TextView) itemView.findViewById(R.id.txt_result_name);
            typeText = (TextView) itemView.findViewById(R.id.result_type);
            typeText.setVisibility(View.GONE);
            gouhaoText = (TextView) itemView.findViewById(R.id.txt_gouhao);
            gouhaoText.setVisibility(View.GONE);
            descText = (TextView) itemView.findViewById(R.id.txt_desc);
            descText.setVisibility(View.GONE);
            topLine = (TextView) itemView.findViewById(R.id.top_line);
        }
    }
}
