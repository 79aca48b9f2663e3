package com.evmebex.android.find.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.ActivityInfoEntity;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per team recruit: who posts it, the team (group) and the recruit's text. While more
 * recruits are loading, or after loading them failed, the browse list ends with a placeholder page
 * (an entry without activity info) that says so; a tap on it retries.
 * <p>
 * In the browse list the button joins the team (onItemClick); in the own list it ends or wakes
 * up the recruit (onButClick).
 */
public class GroupRecruitViewPagerAdapter extends PagerAdapter {

    /**
     * Taps on a page.
     */
    public interface OnAddClickListener {

        /**
         * The join button, or the placeholder page.
         */
        void onItemClick(GroupRecruitInfoEntity entity);

        /**
         * The own list's end or wake-up button.
         */
        void onButClick(GroupRecruitInfoEntity entity, int position);

        void onPhotoorNameClick(GroupRecruitInfoEntity entity);
    }

    private final Context context;
    private final boolean myList;
    private final List<GroupRecruitInfoEntity> items = new ArrayList<>();
    private boolean loading;
    private boolean loadingFailed;
    private OnAddClickListener listener;

    public GroupRecruitViewPagerAdapter(Context context, List<GroupRecruitInfoEntity> list, boolean myList) {
        this.context = context;
        this.myList = myList;
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setOnAddClick(OnAddClickListener listener) {
        this.listener = listener;
    }

    /**
     * The browse list's recruits, and whether more are loading or failed to load.
     */
    public void setData(ArrayList<GroupRecruitInfoEntity> list, boolean loading, boolean loadingFailed) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.loading = loading;
        this.loadingFailed = loadingFailed;
        notifyDataSetChanged();
    }

    /**
     * The own list's recruits.
     */
    public void setNotifyDataChange(List<GroupRecruitInfoEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final GroupRecruitInfoEntity entity = items.get(position);
        View page;
        if (entity == null || entity.getActivityinfo() == null) {
            page = LayoutInflater.from(context).inflate(R.layout.item_group_recruit_tail, container, false);
            TextView tip = (TextView) page.findViewById(R.id.recruit_tail_text);
            tip.setText(loadingFailed ? R.string.group_recruit_load_failed : R.string.group_recruit_loading);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && loadingFailed) {
                        listener.onItemClick(entity);
                    }
                }
            });
        } else {
            page = LayoutInflater.from(context).inflate(R.layout.item_group_recruit_page, container, false);
            bindPage(page, entity, position);
        }
        container.addView(page);
        return page;
    }

    private void bindPage(View page, final GroupRecruitInfoEntity entity, final int position) {
        ImageView avatar = (ImageView) page.findViewById(R.id.recruit_user_avatar);
        TextView name = (TextView) page.findViewById(R.id.recruit_user_name);
        TextView content = (TextView) page.findViewById(R.id.recruit_content);
        ImageView picture = (ImageView) page.findViewById(R.id.recruit_picture);
        TextView groupTitle = (TextView) page.findViewById(R.id.recruit_group_title);
        TextView groupGame = (TextView) page.findViewById(R.id.recruit_group_game);
        TextView groupMembers = (TextView) page.findViewById(R.id.recruit_group_members);
        TextView button = (TextView) page.findViewById(R.id.recruit_button);

        V2UserInfo user = entity.getUserinfo();
        if (user != null) {
            ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(user.getUser_id(), user.getUpdate_time()),
                    avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            name.setText(user.getUsername());
        }
        ActivityInfoEntity activity = entity.getActivityinfo();
        content.setText(activity.getTitle());
        if (activity.getPic() == null || activity.getPic().isEmpty()) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(activity.getPic(), picture, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        }
        V2CreateGroupInfo group = entity.getGroupinfo();
        if (group != null) {
            groupTitle.setText(group.getTitle());
            groupGame.setText(group.getGame_name());
            groupMembers.setText(group.getMember_num() + "/" + group.getMember_max());
        }
        View.OnClickListener openUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && entity.getUserinfo() != null) {
                    listener.onPhotoorNameClick(entity);
                }
            }
        };
        avatar.setOnClickListener(openUser);
        name.setOnClickListener(openUser);
        if (myList) {
            // "0" is a running recruit, which the owner can end; any other is ended and can be woken up.
            button.setText("0".equals(activity.getStatus()) ? R.string.group_recruit_finish : R.string.group_recruit_wakeup);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButClick(entity, position);
                    }
                }
            });
        } else {
            button.setText(R.string.group_recruit_join);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entity);
                    }
                }
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
