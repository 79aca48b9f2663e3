/*
 * Adapter for a combined search screen in which each list item is a whole section model: local
 * users, users, groups, news or feeds. getItemViewType maps the model class to a numeric code.
 * Every section is bound into the same card layout: the card's content LinearLayout is cleared and
 * refilled with one inflated row per result through addResultRow. The section header values are
 * written to shared adapter fields and then copied into the "more" button's tags, whose click
 * reports title, type and name to the OnResultClickListener. Each row stores its type code as a
 * tag. ItemOnClick uses it to open a group card, user card, news detail or feed detail.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.search.entity.DynamicItemsBean;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.GroupItemsBean;
import com.evmebex.android.search.entity.NewsItemsBean;
import com.evmebex.android.search.entity.SearchDynamicResultModel;
import com.evmebex.android.search.entity.SearchGroupResultModel;
import com.evmebex.android.search.entity.SearchLocalUserResultModel;
import com.evmebex.android.search.entity.SearchNewsResultModel;
import com.evmebex.android.search.entity.SearchUserResultModel;
import com.evmebex.android.search.entity.TagInfoBean;
import com.evmebex.android.search.entity.UserItemsBean;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class SearchAllResultDataAdapter extends RecyclerView.Adapter {
    /**
     * These section fields are overwritten on each bind; the local-user section sets only
     * sectionTitle, so the others keep the values of the section bound before it, while its more
     * button stays hidden.
     */
    private String sectionTitle;
    private int moreCount;
    private int sectionType;
    private String sectionName;
    private String moreTitle;
    private LayoutInflater inflater;
    private Context context;
    private OnResultClickListener listener;
    private int dataOffset = 0;
    /**
     * Filled only from local list entries of type 101 and passed straight into their rows.
     */
    private String localUserId;
    private String localGouhao;
    private String localDesc;
    /**
     * Scratch value reused for each user row's parsed update time.
     */
    private int updateTime;

    /**
     * setItems must be called before the adapter is asked for its count, since getItemCount reads
     * items.size() directly.
     */
    protected List<Object> items;

    /**
     * Keeps the given list reference and redraws every section.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    public void setDataOffset(int dataOffset){
        this.dataOffset = dataOffset;
    }

    public SearchAllResultDataAdapter(Context context, OnResultClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItems().get(position);
        if (object instanceof SearchLocalUserResultModel) {
            return 0;
        }
        if (object instanceof SearchUserResultModel) {
            return 10000000;
        }
        if (object instanceof SearchGroupResultModel) {
            return 1000000;
        }
        if (object instanceof SearchNewsResultModel) {
            return 100000;
        }
        if (object instanceof SearchDynamicResultModel) {
            return 10000;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only builds ItemHolder instances.
        bindItemHolder((ItemHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * viewType is ignored; every section uses search_all_layout and differs only in the rows added
     * at bind time.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_all_layout, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        Object object = getItems().get(position);
        int itemType = getItemViewType(position);
        // A recycled holder still holds rows from its previous section, so they are cleared before
        // the new rows are appended.
        holder.contentLayout.removeAllViews();
        switch (itemType) {
            case 10000000:
                SearchUserResultModel userModel = (SearchUserResultModel) object;
                sectionTitle = userModel.getTitle();
                sectionType = userModel.getType();
                sectionName = userModel.getName();
                moreCount = userModel.getMore();
                moreTitle = userModel.getMore_title();
                List<UserItemsBean> userItems = userModel.getItems();
                if (userItems != null) {
                    for (UserItemsBean item : userItems) {
                        UserInfoBean userInfoBean = item.getUserinfo();
                        String updateTimeStr = userInfoBean.getUpdate_time();
                        // An empty or null time string becomes 0; any other value must be an
                        // integer string, or parseInt throws NumberFormatException.
                        updateTime = TextUtils.isEmpty(updateTimeStr) ? 0 : Integer.parseInt(updateTimeStr);
                        // User rows pass the user id as the row's target, show the highlighted
                        // name and gouhao, and have no second description or group title.
                        addResultRow(10000000, userInfoBean.getAvatar(), userInfoBean.getName_hl(), userInfoBean.getGouhao_hl(), "", userInfoBean.getUser_id(), updateTime, userInfoBean.getGame_icons(), "", holder.contentLayout);
                    }
                }
                break;
            case 0:
                SearchLocalUserResultModel localMode = (SearchLocalUserResultModel) object;
                //最外面的更多隐藏
                sectionTitle = localMode.getTitle();
                List<UserInfoBean> userInfoBeanList = localMode.getLocalList();
                if (userInfoBeanList != null) {
                    for (UserInfoBean item : userInfoBeanList) {
                        // Entries of type 101 become rows with code 101, using plain gouhao, desc
                        // and user id, and the section title as the row title; all others render
                        // as ordinary user rows.
                        switch (item.getType()) {
                            case 101:
                                localGouhao = item.getGouhao();
                                localDesc = item.getDesc();
                                localUserId = item.getUser_id();
                                String updateTimeStr = item.getUpdate_time();
                                updateTime = TextUtils.isEmpty(updateTimeStr) ? 0 : Integer.parseInt(updateTimeStr);
                                // No icon URL is passed, because code-101 rows load their image by
                                // id through displayGroupAvatar.
                                addResultRow(101, "", item.getName_hl(), localGouhao, localDesc, localUserId, updateTime, null, sectionTitle, holder.contentLayout);
                                break;
                            default:
                                updateTime = TextUtils.isEmpty(item.getUpdate_time()) ? 0 : Integer.parseInt(item.getUpdate_time());
                                addResultRow(10000000, item.getAvatar(), item.getName_hl(), item.getGouhao_hl(), "", item.getUser_id(), updateTime, item.getGame_icons(), "", holder.contentLayout);
                                break;
                        }
                    }
                }
                break;
            case 10000:
                SearchDynamicResultModel dynamicModel = (SearchDynamicResultModel) object;
                sectionTitle = dynamicModel.getTitle();
                moreCount = dynamicModel.getMore();
                sectionType = dynamicModel.getType();
                sectionName = dynamicModel.getName();
                moreTitle = dynamicModel.getMore_title();
                List<DynamicItemsBean> dynamicItems = dynamicModel.getItems();
                if (dynamicItems != null) {
                    for (DynamicItemsBean item : dynamicItems) {
                        FeedInfoBean feedInfo = item.getFeedinfo();
                        // Feed rows use the background image as icon and the feed id as target,
                        // and have no description lines.
                        addResultRow(10000, feedInfo.getBg_img(), feedInfo.getName_hl(), "", "", feedInfo.getFeed_id(), 0, null, "", holder.contentLayout);
                    }
                }
                break;
            case 100000:
                SearchNewsResultModel newsModel = (SearchNewsResultModel) object;
                sectionTitle = newsModel.getTitle();
                moreCount = newsModel.getMore();
                sectionType = newsModel.getType();
                sectionName = newsModel.getName();
                moreTitle = newsModel.getMore_title();
                List<NewsItemsBean> newsItems = newsModel.getItems();
                if (newsItems != null) {
                    for (NewsItemsBean item : newsItems) {
                        TagInfoBean tagInfo = item.getTaginfo();
                        // News rows use the thumbnail and the information id as target.
                        addResultRow(100000, tagInfo.getThumb_img(), tagInfo.getName_hl(), "", "", tagInfo.getInformation_id(), 0, null, "", holder.contentLayout);
                    }
                }
                break;
            case 1000000:
                SearchGroupResultModel groupModel = (SearchGroupResultModel) object;
                sectionTitle = groupModel.getTitle();
                moreCount = groupModel.getMore();
                sectionType = groupModel.getType();
                sectionName = groupModel.getName();
                moreTitle = groupModel.getMore_title();
                List<GroupItemsBean> groupItems = groupModel.getItems();
                if (groupItems != null) {
                    for (GroupItemsBean item : groupItems) {
                        GroupInfoBean groupInfo = item.getGroupinfo();
                        // Group rows pass the group's update time as an int and its title, which
                        // the click handler sends on as group_title.
                        addResultRow(1000000, groupInfo.getAvatar(), groupInfo.getName_hl(), groupInfo.getGouhao_hl(), groupInfo.getDesc(), groupInfo.getGroup_id(), groupInfo.getUpdate_time(), null, groupInfo.getTitle(), holder.contentLayout);
                    }
                }
                break;
        }

        // The tags freeze this section's values on the button, because the adapter fields change
        // again when the next section is bound.
        holder.moreButton.setTag(R.id.tag_id1, sectionTitle);
        holder.moreButton.setTag(R.id.tag_id2, sectionType);
        holder.moreButton.setTag(R.id.tag_id3, sectionName);
        // Example: a news section with more 3 shows the button; the local section (code 0) always
        // hides it, whatever moreCount holds.
        holder.moreButton.setVisibility((moreCount > 0 && itemType != 0) ? View.VISIBLE : View.GONE);
        holder.moreButton.setText(moreTitle);
        holder.titleText.setText(sectionTitle);
        holder.moreButton.setOnClickListener((v) -> {
            if (listener != null) {
                String title = (String) v.getTag(R.id.tag_id1);
                // Unboxes the Integer stored under tag_id2.
                int type0 = (int) v.getTag(R.id.tag_id2);
                String name = (String) v.getTag(R.id.tag_id3);
                listener.onResultClick(title, type0, name);
            }
        });
    }

    public interface OnResultClickListener {
        void onResultClick(String title, int type, String name);
    }

    /**
     * Inflates one result row into contentLayout; type sets visibility, corner radius, label,
     * image loading and click target, and extra is the id used for loading and navigation.
     */
    private void addResultRow(int type, String icon, String title, String desc, String desc2, String extra, int update_time, List<String> image_list, String gameTitle, LinearLayout contentLayout) {
        // Inflated without a parent, so the root's XML layout params are dropped and addView later
        // applies LinearLayout defaults.
        View resultRow = inflater.inflate(R.layout.row_search_result_item, null);
        CircleImageView iv_avatar = (CircleImageView) resultRow.findViewById(R.id.iv_result_avatar);
        TextView txt_title = (TextView) resultRow.findViewById(R.id.txt_result_name);
        TextView txt_desc1 = (TextView) resultRow.findViewById(R.id.txt_gouhao);
        TextView txt_desc2 = (TextView) resultRow.findViewById(R.id.result_type);
        TextView txt_desc3 = (TextView) resultRow.findViewById(R.id.txt_desc);
        RelativeLayout row_item = (RelativeLayout) resultRow.findViewById(R.id.item_bg);
        // ItemOnClick reads this Integer tag back to choose the destination.
        row_item.setTag(type);
        row_item.setOnClickListener(new ItemOnClick(extra, gameTitle));

        // News and feed rows hide both description lines; the result_type label shows only for
        // user, group and 101 rows.
        txt_desc3.setVisibility((type == 10000 || type == 100000) ? View.GONE : View.VISIBLE);
        txt_desc1.setVisibility((type == 10000 || type == 100000) ? View.GONE : View.VISIBLE);
        txt_desc2.setVisibility((type == 10000000 || type == 1000000 || type == 101) ? View.VISIBLE : View.GONE);
        int res = R.drawable.icon_tag_default;
        // Square avatars for user, group and 101 rows, 6dp rounded corners for news and feed
        // images.
        iv_avatar.setmCornerRadius(type == 10000000 || type == 1000000 || type == 101 ? 0 : DeviceUtils.dip2px(contentLayout.getContext(), 6));
        String descStr = "";
        // Chooses the label string for the row; news and feed rows also switch to the feed
        // placeholder and hide the image when no icon URL is given.
        switch (type) {
            case 100000:
                res = R.drawable.image_feed_default;
                iv_avatar.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
                descStr = "";
                break;
            case 1000000:
                descStr = context.getString(R.string.a_0633);
                break;
            case 10000000:
                descStr = context.getString(R.string.a_0128);
                break;
            case 10000:
                res = R.drawable.image_feed_default;
                iv_avatar.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
                descStr = "";
                break;
            case 101:
                descStr = context.getString(R.string.a_0633);
                break;
        }
        // User avatars load from user id, session avatar key and update time as a string; 101 rows
        // load a group avatar from extra; the rest load the icon URL with res as placeholder and
        // error image.
        if (type == 10000000) {
            ImageLoader.getInstance().loadUserAvatar(iv_avatar, extra, UserSession.getAvatarKey(), update_time + "");
        } else if (type == 101) {
            ImageLoader.getInstance().displayGroupAvatar(iv_avatar, extra, "", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
        } else {
            ImageLoader.getInstance().displayImage(icon, iv_avatar, res, res, false);
        }
        if (!StringUtils.isEmpty(title)) {
            // Highlight tags become font tags before Html.fromHtml; "a<lyg-hl>b</lyg-hl>" renders
            // b in #209E89.
            txt_title.setText(Html.fromHtml(title.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>")));
        } else {
            title = "";
            txt_title.setText(title);
        }
        // The type label is shown only when there is a description; otherwise both lines are
        // cleared.
        if (!StringUtils.isEmpty(desc)) {
            txt_desc1.setText(Html.fromHtml(desc.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>")));
            txt_desc2.setText(descStr);
        } else {
            desc = "";
            txt_desc1.setText(desc);
            txt_desc2.setText(desc);
        }
        txt_desc3.setText(desc2);
        contentLayout.addView(resultRow);
    }

    /**
     * Card holder: contentLayout receives the result rows, and moreButton and titleText form the
     * section header.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView moreButton, titleText;

        public ItemHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.tag_content);
            moreButton = (TextView) view.findViewById(R.id.tag_more);
            titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * One instance per row, carrying that row's target id and title for navigation.
     */
    private class ItemOnClick implements View.OnClickListener{
        private String targetId ;
        private String targetTitle ;

        public ItemOnClick(String targetId, String targetTitle) {
            this.targetId = targetId;
            this.targetTitle = targetTitle;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Group rows and 101 rows both open the group card with targetId as group_id; for 101
            // rows that id is the user id taken from the local list.
            switch ((int) v.getTag()) {
                case 1000000:
                case 101:
                    intent.setClass(context, GroupCardActivity.class);
                    intent.putExtra("group_id", targetId);
                    intent.putExtra("group_title", targetTitle);
                    // The avatar URL is built from the same id, with an empty second argument.
                    intent.putExtra("group_avatar", ImageLoader.getInstance().getGroupAvatarUrl(targetId, ""));
                    context.startActivity(intent);
                    break;
                case 10000000:
                    // The false flag is passed as-is to LoginHelper.openUserCard.
                    LoginHelper.openUserCard(context, targetId, false);
                    break;
                case 100000:
                    intent.setClass(context, NewsDetailActivity.class);
                    // Marks the news screen as opened from the game area and passes the
                    // information id as new_id.
                    intent.putExtra("isFromGameArea", true);
                    intent.putExtra("new_id", targetId);
                    context.startActivity(intent);
                    break;
                case 10000:
                    // Opens the feed detail with "SearchActivity" as the source name.
                    FeedNavigator.openFeedDetail(context, targetId, "SearchActivity");
                    break;
                default:
                    break;
            }
        }
    }
}
