/*
 * Lists friends' game records, filling each row with the name, number, avatar and a played-times
 * line from a JdqsFriendBean. Data arrives through setFriends and can be emptied with
 * clearFriends, and RecyclerView drives createHolder and bindHolder through its two callbacks.
 * Rows whose lyg value is "1" show an arrow. Tapping such a row opens that player's data through
 * GameRealmHelper, passing the player's tracker id and name. All other rows hide the arrow.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendBean;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class JdqsFriendAdapter extends RecyclerView.Adapter<JdqsFriendAdapter.FriendHolder>{

    private Context context;
    private List<JdqsFriendBean> friends;

    private int mode = 1;

    public JdqsFriendAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode){
        this.mode = mode;
    }
    public void setFriends(List<JdqsFriendBean> friends) {
        this.friends = friends;
    }

    /**
     * This clears the same list object that was passed to setFriends, so the caller's list is
     * emptied too. A null list is left as it is, and nothing here notifies the RecyclerView.
     */
    public void clearFriends() {
        if(friends != null){
            friends.clear();
        }
    }
    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        bindHolder(holder, position);
    }

    public FriendHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_friend, parent, false);
        return new FriendHolder(view);
    }

    public void bindHolder(FriendHolder holder, int position){
        final JdqsFriendBean bean = friends.get(position);
        holder.name.setText(bean.getPlayerName());
        holder.num.setText(bean.getNum());
        // The played-times value is passed as the format argument of the string resource a_2093.
        holder.organize.setText(context.getString(R.string.a_2093,bean.getPlayedTimes()));

        // only players flagged with lyg "1" can be opened
        String lyg = bean.getLyg();
        if(!StringUtils.isEmptyOrNullStr(lyg) && "1".equals(lyg)){
            holder.arrow.setVisibility(View.VISIBLE);
            // bean is final so the anonymous listener can capture it. Each bind creates a new
            // listener tied to the player of the current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRealmHelper.openPlayerData(context,19,bean.getPubgTrackerId(),bean.getPlayerName(),1,"");
                }
            });
        }else {
            holder.arrow.setVisibility(View.INVISIBLE);
            // a recycled holder must not keep the listener of a previous item
            holder.itemView.setOnClickListener(null);
        }
        ImageLoader.getInstance().loadAvatar(bean.getAvatar(), holder.avatar, 0, 0);
    }

    class FriendHolder extends RecyclerView.ViewHolder {

        /**
         * This field hides ViewHolder.itemView and holds the friend_item_view child. So
         * holder.itemView in bindHolder, where the click listener goes, refers to that child
         * rather than to the row root.
         */
        View itemView;
        CircleImageView avatar;
        TextView num;
        TextView name;
        TextView organize;
        ImageView arrow;

        public FriendHolder(View itemView) {
            super(itemView);

            // Inside the constructor the bare name itemView means the parameter, the row root, so
            // all lookups search the whole row; only this.itemView receives the child.
            this.itemView = itemView.findViewById(R.id.friend_item_view);
            avatar = (CircleImageView) itemView.findViewById(R.id.jdqs_friend_avater);
            num = (TextView) itemView.findViewById(R.id.jdqs_friend_num);
            name = (TextView) itemView.findViewById(R.id.jdqs_friend_name);
            organize = (TextView) itemView.findViewById(R.id.jdqs_friend_organize);
            arrow = (ImageView) itemView.findViewById(R.id.jdqs_friend_arrow);
        }
    }
}
