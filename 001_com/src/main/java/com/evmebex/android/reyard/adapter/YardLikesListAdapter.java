/*
 * Feeds a list widget with user rows. The three list methods replace, append to or empty the user
 * list. getView inflates or recycles a row, caches its child views in a ViewHolder kept as the
 * row's tag, and lets bindUser fill them from the user at that position. The list starts null and
 * is created by addUsers or clearUsers; until then getCount reports 0.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class YardLikesListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserInfoBean> users;

    public YardLikesListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * Stores the caller's list itself, not a copy, so later addUsers and clearUsers calls change
     * that same list; passing null makes the adapter report zero rows.
     */
    public void setUsers(List<UserInfoBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }



    /**
     * Creates the backing list on first use so appending works before any setUsers call.
     */
    public void addUsers(List<UserInfoBean> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so a visible list redraws only on the
     * next notify.
     */
    public void clearUsers() {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.clear();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled row, the layout is inflated and its views are looked up once;
        // recycled rows reuse the holder kept in the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_yard_likes_list, null);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.ly_content);

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.avatarFlag = (ImageView) convertView.findViewById(R.id.avatar_flag);

            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.gender_icon);

            holder.signature = (TextView) convertView.findViewById(R.id.signature_textview);
            holder.location = (TextView) convertView.findViewById(R.id.user_location);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindUser(holder, (UserInfoBean) getItem(position));
        return convertView;
    }

    private void bindUser(ViewHolder holder, final UserInfoBean user) {
        ImageLoader.getInstance().loadAvatar(
                holder.avatar, user.getUser_id(),
                UserSession.getUserId(),
                user.getUpdate_time());

        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous user's flag state.
        if (StringUtils.isEmpty(user.getUser_v_icon())) {
            holder.avatarFlag.setVisibility(View.GONE);
        } else {
            holder.avatarFlag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(
                    user.getUser_v_icon(), holder.avatarFlag
                    , 0, 0);
        }

        holder.userName.setText(user.getUsername());

        // A new listener is attached on every bind so a recycled row opens the profile of the user
        // it now shows.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null) {
                    LoginHelper.openUserInfo(context, user.getUser_id(), false);
                }
            }
        });

        //如果签名存在，则显示签名否则显示空
        if (!StringUtils.isEmpty(user.getSignature())) {
            holder.signature.setText(user.getSignature());
        } else {
            // Writing a space instead of leaving the view alone clears a signature left over from
            // a recycled row.
            holder.signature.setText(" ");
        }

        // Location shows only when privacy equals "0" (case-insensitive) and a position exists;
        // for example, privacy "1" with a position set still hides it. INVISIBLE keeps the row's
        // layout space.
        if (!StringUtils.isEmpty(user.getPrivacy()) && "0".equalsIgnoreCase(user.getPrivacy())) {
            if (!StringUtils.isEmpty(user.getPosition())) {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(user.getPosition());
            } else {
                holder.location.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.location.setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder {
        RelativeLayout contentLayout;

        ImageView avatar;
        ImageView avatarFlag;

        TextView userName;
        ImageView genderIcon;
        TextView signature;
        TextView location;
    }
}
