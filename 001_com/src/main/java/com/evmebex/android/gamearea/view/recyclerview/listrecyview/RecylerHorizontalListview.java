/*
 * Shows a game area's recommended users as a horizontal row of avatars and opens a user's profile
 * when one is tapped. loadData sets a horizontal layout manager and then attaches an adapter,
 * while bind takes the users from a GameAreaEntity and attaches a fresh adapter. Each attach also
 * shows or hides the enclosing parentView according to how many users the new adapter holds.
 */
package com.evmebex.android.gamearea.view.recyclerview.listrecyview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.RecommendedUserEntity;
import com.evmebex.android.gamearea.view.recyclerview.BaseHeaderView;

import java.util.List;

public class RecylerHorizontalListview extends BaseHeaderView {
    protected RecyclerView recyclerView;
    private SpeedHourAdapter speedHourAdapter = null;
    private List<RecommendedUserEntity> recommendedUsers = null;

    public RecylerHorizontalListview(Context context){
        this(context,null);
    }

    public RecylerHorizontalListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Passing this as the root adds the layout's views under this view, so the lookup below
        // searches inside it.
        View root = inflate(context, R.layout.game_area_layout_speed_per_hour,this);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);

    }


    public void loadData() {
        setupLayoutManager();
        bindAdapter();
    }

    /**
     * Only stores the list; nothing changes on screen until the next loadData or bind attaches an
     * adapter.
     */
    public void setData(List<RecommendedUserEntity> users) {
        recommendedUsers = users;
    }

    @Override
    public void bind(GameAreaEntity data) {
        // bind replaces the adapter but not the layout manager, so the horizontal layout comes
        // from an earlier loadData.
        recommendedUsers = data.getRec_users();
        bindAdapter();
    }

    private void setupLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    private void bindAdapter() {
        // A new adapter is made on every call, so setUsers never sees, and never clears, the list
        // an earlier adapter held.
        speedHourAdapter = new SpeedHourAdapter(context);
        recyclerView.setAdapter(speedHourAdapter);
        speedHourAdapter.setUsers(recommendedUsers);
        speedHourAdapter.setOnItemClickListener(new SpeedHourAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // gameId, context and parentView are inherited. The user is read from the list
                // held here, which is the list the adapter shows, at the position the cell was
                // bound with.
                CameAreaClubSelfActionUtils.getInstance().onEvent(context,gameId,"player",recommendedUsers.get(position).getUser_id());
                LoginHelper.openUserProfile(context,recommendedUsers.get(position).getUser_id(),false);
            }
        });
        if(parentView != null) {
            // The count is read after setUsers above; read before it, the new adapter would still
            // report 0 and the row would be hidden.
            if(getRecommendedCount() > 0) {
                parentView.setVisibility(VISIBLE);
            } else {
                parentView.setVisibility(GONE);
            }
        }
    }

    public int getRecommendedCount() {
        // Gives 0 before any adapter has been attached.
        return speedHourAdapter != null ? speedHourAdapter.getItemCount() : 0;
    }
}
