/*
 * Fills a RecyclerView with recommendation rows for three kinds of entry: users (type 1), groups
 * (type 2) and a second user kind (type 3) that shows an extra tag. The list comes from setData or
 * grows through addData, each followed by a full refresh, and bindHolder reads the entry at its
 * position to set the avatar, title, description and follow-button label. Clicks on the avatar or
 * row go to openItem, which opens a user page or the group card screen. Long clicks and
 * follow-button clicks go back to the listeners set on the adapter.
 */
package com.evmebex.android.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.listener.ItemClickListener;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.CommonFocusonTextView;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    /**
     * Used by openItem to launch the user page or the group activity, so it must be able to start
     * activities.
     */
    private Context context;

    /**
     * The list object passed to setData and returned by getData. It is null until data arrives and
     * is read by every bind and every click.
     */
    private List<DBRecommend> recommends;

    /**
     * Read when a row is bound, so it must be set before binding for rows to get a follow-button
     * handler.
     */
    private ItemClickListener<DBRecommend> focusClickListener;

    /**
     * Read at the moment of the long click, so it can be set or changed at any time.
     */
    private OnItemLongClickListener longClickListener;

    private int marginSmall;

    private int marginLarge;

    boolean enabled = false;

    /**
     * Converts 5 dp and 11 dp to pixels once, using the application context rather than the one
     * passed in.
     */
    public RecommendAdapter(Context context) {
        this.context = context;
        marginSmall = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        marginLarge = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 11);
    }

    /**
     * Sets the long-click listener.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener<DBRecommend> listener) {
        focusClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    /**
     * Every row inflates the same layout whatever the view type. Inflating with attachToRoot false
     * lets the RecyclerView add the view itself while the parent still supplies layout params.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recommend_item, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindHolder(Holder holder, final int position) {
        // A null list, an out-of-range position or a null entry skips all view setup, but the
        // click handlers below are still attached.
        if (recommends != null && position < recommends.size()) {
            DBRecommend recommend = recommends.get(position);
            if (recommend != null) {
                // Type 1 is a user entry: the group theme area is hidden and the avatar is loaded
                // from the user id.
                if (recommend.getType() == 1) {
                    holder.groupTheme.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadUserAvatar(holder.avatar, recommend.getUser_id(), UserSession.getAvatarKey(), "");
                    String name = recommend.getUsername();
                    // Names longer than 10 characters are cut to their first 9. An 11-character
                    // name shows 9 characters, while a 10-character name shows in full.
                    if (name.length() > 10) {
                        name = name.substring(0, 9);
                        holder.title.setText(name);
                    } else {
                        holder.title.setText(name);
                    }
                    if (!StringUtils.isEmpty(recommend.getReason())) {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(recommend.getReason());
                    } else {
                        holder.desc.setVisibility(View.GONE);
                    }
                    holder.playGodTag.setVisibility(View.GONE);
                    // Statuses 0, 1 and 4 share button code "1" and its label, and statuses 2 and
                    // 3 each get their own code and label.
                    if (recommend.getStatus() == 0 || recommend.getStatus() == 1 || recommend.getStatus() == 4) {

                        holder.focusButton.setFocusonName("1", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1402));
                    } else if (recommend.getStatus() == 2) {
                        holder.focusButton.setFocusonName("2", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1403));
                    } else if (recommend.getStatus() == 3) {

                        holder.focusButton.setFocusonName("3", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2218));
                    }
                } else if (recommend.getType() == 2) {
                    // Type 2 is a group: the theme area holding the member count and game name is
                    // shown, and the avatar is loaded from the group id.
                    holder.groupTheme.setVisibility(View.VISIBLE);
                    holder.gameIcons.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayGroupAvatar(holder.avatar, recommend.getGroup_id(), "", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                    holder.title.setText(recommend.getTitle());
                    // A count of zero or less hides the member count; otherwise it shows as a
                    // plain number, so 25 becomes "25".
                    if (recommend.getMember_num() > 0) {
                        holder.memberNumLayout.setVisibility(View.VISIBLE);
                        holder.memberNumber.setText(recommend.getMember_num() + "");
                    } else {
                        holder.memberNumLayout.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(recommend.getGame_name())) {
                        holder.gameName.setVisibility(View.VISIBLE);
                        holder.gameName.setText(recommend.getGame_name());
                    } else {
                        holder.gameName.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(recommend.getReason())) {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(recommend.getReason());
                    } else {
                        holder.desc.setVisibility(View.GONE);
                    }
                    holder.playGodTag.setVisibility(View.GONE);
                    // Every group uses button code "4". Status 0 picks one label and any other
                    // status picks the other.
                    if (recommend.getStatus() == 0) {

                        holder.focusButton.setFocusonName("4", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1567));
                    } else {

                        holder.focusButton.setFocusonName("4", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1568));
                    }
                } else if (recommend.getType() == 3) {
                    // Type 3 loads a user avatar and shortens the name the same way as type 1, but
                    // it shows the tag view and always uses button code "6".
                    holder.groupTheme.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadUserAvatar(holder.avatar, recommend.getUser_id(), UserSession.getAvatarKey(), "");
                    String name = recommend.getUsername();
                    if (name.length() > 10) {
                        name = name.substring(0, 9);
                        holder.title.setText(name);
                    } else {
                        holder.title.setText(name);
                    }
                    holder.gameIcons.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(recommend.getReason())) {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(recommend.getReason());
                    } else {
                        holder.desc.setVisibility(View.GONE);
                    }
                    holder.playGodTag.setVisibility(View.VISIBLE);
                    holder.focusButton.setFocusonName("6", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2587));
                }
            }
        }
        // These handlers capture the position at bind time and look the entry up again in the
        // current list when clicked.
        holder.avatar.setOnClickListener(view -> openItem(position));
        holder.contentLayout.setOnClickListener(view -> openItem(position));
        holder.contentLayout.setOnLongClickListener(view -> {
            // The listener gets a null entry when the position is outside the current list.
            DBRecommend recommend = null;
            if (recommends != null && position < recommends.size()) {
                recommend = recommends.get(position);
            }
            if (longClickListener != null)
                longClickListener.onItemLongClick(position, recommend);
            // Returning true consumes a handled long click, so the row's click does not fire when
            // the touch ends.
            return longClickListener != null;
        });
        // The follow button gets a handler only when a listener was set before this bind. That
        // listener then receives the position and the entry, or null if the position is outside
        // the list.
        if (focusClickListener != null) {
            holder.focusButton.setOnClickListener(view -> {
                DBRecommend recommend = null;
                if (recommends != null && position < recommends.size()) {
                    recommend = recommends.get(position);
                }
                focusClickListener.onItemClick(position, recommend);
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside a non-null list return 1, while a null list or a position equal to the
        // size returns 2. For example, with 3 entries positions 0 to 2 give 1 and position 3 gives
        // 2.
        return (recommends != null && position != recommends.size()) ? 1 : 2;
    }

    /**
     * Caches the row's child views, looked up once per inflated row so that binding does no
     * lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView title;
        public LinearLayout gameIcons;
        public LinearLayout groupTheme;
        public LinearLayout memberNumLayout;
        public TextView memberNumber;
        public TextView gameName;
        public TextView desc;
        public RelativeLayout contentLayout;
        public CommonFocusonTextView focusButton;
        private TextView playGodTag;

        public Holder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.item_icon);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            gameIcons = (LinearLayout) itemView.findViewById(R.id.game_icons);
            groupTheme = (LinearLayout) itemView.findViewById(R.id.group_theme);
            memberNumLayout = (LinearLayout) itemView.findViewById(R.id.layout_group_member_num);
            memberNumber = (TextView) itemView.findViewById(R.id.group_member_number);
            gameName = (TextView) itemView.findViewById(R.id.txt_group_game);
            desc = (TextView) itemView.findViewById(R.id.txt_desc);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            focusButton = (CommonFocusonTextView) itemView.findViewById(R.id.mFocuson);
            playGodTag = (TextView) itemView.findViewById(R.id.tv_play_god_tag);

        }
    }

    /**
     * Does nothing when the position is out of range, the entry is null or its type is not 1, 2 or
     * 3. Types 1 and 3 open the same user page.
     */
    private void openItem(int position) {
        if (recommends != null && position < recommends.size()) {
            DBRecommend recommend = recommends.get(position);

            if (recommend != null) {
                if (recommend.getType() == 1) {
                    LoginHelper.openUserPage(context, recommend.getUser_id(), false);

                } else if (recommend.getType() == 2) {
                    Intent intent = new Intent(context, GroupCardActivity.class);
                    intent.putExtra("group_id", recommend.getGroup_id());
                    intent.putExtra("group_title", recommend.getTitle());
                    context.startActivity(intent);
                } else if (recommend.getType() == 3) {
                    LoginHelper.openUserPage(context, recommend.getUser_id(), false);
                }
            }
        }
    }

    /**
     * Keeps the given list by reference and redraws every row; passing null makes the adapter
     * empty.
     */
    public void setData(List<DBRecommend> data) {
        recommends = data;
        notifyDataSetChanged();
    }

    public void addData(List<DBRecommend> data) {
        // A null list is replaced by an empty one first, even when nothing is added. Null or empty
        // input then returns without a refresh.
        if(recommends == null) {
            recommends = new ArrayList<>();
        }
        if(data == null || data.isEmpty()) {
            return;
        }
        // Appends to the current list object, which can be the same one the caller passed to
        // setData.
        recommends.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it show only after the adapter is
     * notified.
     */
    public List<DBRecommend> getData() {
        return recommends;
    }

    /**
     * Called with the pressed row's position and its entry, or with null when that position is no
     * longer in the list.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, DBRecommend recommend);
    }

}
