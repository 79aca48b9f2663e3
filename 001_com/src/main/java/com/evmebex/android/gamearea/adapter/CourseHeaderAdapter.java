/*
 * Shows course entries as rows with a circular icon and a title. Clicking a row opens the course
 * through GameAreaManager and sends an "areablock" analytics event. Every row's layout depends on
 * the total item count: two or fewer items use the horizontal item layout, and more use the
 * vertical one. fullWidth, given at construction, sets each item's width to match its parent or
 * wrap its content. setTabNames supplies the game id and the second tab name used by the click
 * handler.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class CourseHeaderAdapter extends BaseRecyclerViewAdapter {

    private String gameId;
    private String oneTabName;
    private String twoTabName;

    private String headerTitle;
    private boolean fullWidth;

    public CourseHeaderAdapter(Context context, List<CourseHeaderInfo> datas, boolean fullWidth) {
        super(context, datas);
        this.fullWidth = fullWidth;
    }

    /**
     * The argument order is gameId, oneTabName, headerTitle, twoTabName, which differs from the
     * order of the fields.
     */
    public void setTabNames(String gameId, String oneTabName, String headerTitle, String twoTabName) {
        this.gameId = gameId;
        this.oneTabName = oneTabName;
        this.twoTabName = twoTabName;
        this.headerTitle = headerTitle;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position: with 3 items all rows are 1002 (vertical
        // layout), and with 2 items all rows are 1001 (horizontal layout).
        int count = getTatolCount();
        return count > 2 ? 1002 : 1001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CourseBaseHolder) viewHolder, position);
    }

    public CourseBaseHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only the two types returned by getItemViewType produce a holder; any other type gives
        // null.
        CourseBaseHolder holder = null;
        if (viewType == 1001) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_course_header_horizontal_item, parent, false);
            holder = new CourseHHolder(itemView, this.fullWidth);
        }
        else if (viewType == 1002) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_course_header_vertical_item, parent, false);
            holder = new CourseVHolder(itemView, this.fullWidth);
        }
        return holder;
    }

    public void bindHolder(CourseBaseHolder holder, int position) {
        if (holder != null) {
            final CourseHeaderInfo info = (CourseHeaderInfo) getData(position);
            if (info != null) {
                // A recycled holder's width is reapplied only when its stored flag differs from
                // the adapter's.
                if (holder.fullWidth != fullWidth) {
                    holder.setFullWidth(fullWidth);
                }
                holder.titleView.setText(info.getChild_content_title());
                ImageLoader.getInstance().displayImage(info.getChild_content_icon(),
                        holder.iconView, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The course opens with twoTabName from setTabNames. The event's tab names
                        // come from the GameAreaManager singleton rather than from this adapter's
                        // fields.
                        GameAreaManager.openCourse(mContext, info, twoTabName);
                        new EventTracker().setEvent("areablock")
                                .put("gameID", gameId)
                                .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                                .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                                .put("boxID", info.getChild_content_id())
                                .put("boxName", info.getChild_content_title())
                                .track();
                    }
                });
            }
        }
    }

    /**
     * Both item layouts must provide the role_icon_img and tv_course_name views, since the base
     * holder looks them up for either subtype.
     */
    abstract class CourseBaseHolder extends RecyclerView.ViewHolder {

        public CircleImageView iconView;
        public TextView titleView;
        public boolean fullWidth;

        public CourseBaseHolder(View itemView, boolean fullWidth) {
            super(itemView);
            iconView = itemView.findViewById(R.id.role_icon_img);
            titleView = itemView.findViewById(R.id.tv_course_name);
            setFullWidth(fullWidth);
        }

        public void setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            // The width is changed on the view's existing params object in place. The cast works
            // because inflating with the RecyclerView as parent gives the item RecyclerView layout
            // params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (this.fullWidth) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * The two holders differ only in the layout inflated for them in createHolder.
     */
    public class CourseHHolder extends CourseBaseHolder {

        public CourseHHolder(View itemView, boolean fullWidth) {
            super(itemView, fullWidth);
        }
    }

    public class CourseVHolder extends CourseBaseHolder {

        public CourseVHolder(View itemView, boolean fullWidth) {
            super(itemView, fullWidth);
        }
    }
}
