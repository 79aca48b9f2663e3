/*
 * Renders mixed-flow items of type 5 as team recruiting cards and checks their join status when
 * tapped. The bind step fills the owner name, colored by sex, the images, summary, member count
 * and a status badge chosen from the join type. A tap records the action, then getStats queues a
 * CheckGroupService request through ServiceManager. The reply either opens the group recruit
 * screen or, when the join type has changed, stores the new type and rebinds the same holder
 * through the adapter. The checkGroupService field holds only the latest request and is shared by
 * every card this delegate binds.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.GroupRecruitActivity;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.service.CheckGroupService;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;

import java.util.ArrayList;
import java.util.List;

public class DatingTeamItemDelagate implements ItemViewDelegate<MixedFlowEntity> {
    /**
     * Most recent status request; each tap replaces it, so only the newest one is cancelled and
     * cleared in its own callback.
     */
    private CheckGroupService checkGroupService;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_dating_team;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        return item.getMixed_item_type() == 5;
    }

    @Override
    public void convert(final ViewHolder holder, final MixedFlowEntity mixedFlowEntity, final int position, final Context context, final MultiItemTypeAdapter multiItemTypeAdapter) {
        RelativeLayout parentV= (RelativeLayout) holder.getView(R.id.shadow_layout);

        TextView tvName = (TextView) holder.getView(R.id.game_area_dating_name);
        tvName.setText(mixedFlowEntity.getOwner_name());
        // Sex "2" selects the f name color; any other value, including an empty string, selects
        // the m color.
        if (mixedFlowEntity.getOwner_sex().equals("2")) {
            tvName.setTextColor(context.getResources().getColor(R.color.comment_name_f_color));
        }else {
            tvName.setTextColor(context.getResources().getColor(R.color.comment_name_m_color));
        }
        holder.setImageDrawable(R.id.game_area_dating_team_left_iv, mixedFlowEntity.getContent_pic());
        holder.setCircleImageDrawable(R.id.game_area_dating_icon, mixedFlowEntity.getOwner_pic());

        // Kept final so the click callback can compare the server's reply with the type that was
        // shown when this row was bound.
        final String type=mixedFlowEntity.getJoin_type();
        TextView tvStates= (TextView) holder.getView(R.id.game_area_dating_stats);
        setDatingTeamStats(tvStates,type,context,mixedFlowEntity);


        holder.setText(R.id.game_area_dating_summary, mixedFlowEntity.getContent_text());
        // The member count from the entity is followed by the a_1340 suffix text.
        holder.setText(R.id.game_area_dating_team_num, mixedFlowEntity.getJoin_view()+context.getResources().getString(R.string.a_1340));
        holder.setOnClickListener(R.id.game_area_item_dating_team_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameAreaClubSelfActionUtils.getInstance().recordModule(context, multiItemTypeAdapter.getGameId(), "team", mixedFlowEntity.getGroup_id());
                getStats(context,mixedFlowEntity,multiItemTypeAdapter,position,holder,type);
            }
        });
    }

    /**
     * Each branch sets visibility explicitly, so a bind never keeps a badge state left over from
     * an earlier bind of the same view.
     */
    private void setDatingTeamStats(TextView tvStatus,String type,Context mContext, MixedFlowEntity datingEntity) {
        //3：不可加入（组队中）；2：报名结束（显示）；其余不显示
        if (type.equals("3")) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(mContext.getResources().getString(R.string.a_1047));
            tvStatus.setBackgroundResource(R.drawable.game_area_dating_team_bg);
        } else if(type.equals("2")) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.game_area_dating_team_over_bg);
            tvStatus.setText(mContext.getResources().getString(R.string.a_0912));
        }else {
            tvStatus.setVisibility(View.GONE);
        }

    }
    /**
     * Builds and queues a fresh status request for the group; the reply decides between opening
     * the recruit screen and rebinding the card.
     */
    private void getStats(final Context mContext, final MixedFlowEntity datingEntity, final MultiItemTypeAdapter multiItemTypeAdapter, final int position, final ViewHolder holder, final String oldType) {
        // A one-slot array lets the anonymous callback see the instance created below, because a
        // later tap may replace the field before this reply arrives.
        final CheckGroupService[] self = new CheckGroupService[1];
        checkGroupService = new CheckGroupService(mContext, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                // The finished request, while it is still the current one, is cancelled and dropped
                // first, so the field does not keep it alive after the reply.
                if (checkGroupService != null && checkGroupService == self[0]) {
                    checkGroupService.cancel();
                    checkGroupService = null;
                }
                if (isSucc) {
                    // The service's content is cast to String; a null or empty reply leaves the
                    // card untouched.
                    String type = (String) content;
                    if (StringUtils.isEmptyOrNull(type)) return;
                    if (type.equals("1")) {//1：已加入（显示进圈）
                        Intent intent=new Intent(mContext, GroupRecruitActivity.class);
                        intent.putExtra("group_id", datingEntity.getGroup_id());
                        intent.putExtra("game_Id",multiItemTypeAdapter.getGameId());
                        intent.putExtra("game_Name",multiItemTypeAdapter.getGamename());
                        mContext.startActivity(intent);
                    }else if (!oldType.equals(type)) {//状态变化时刷新该条目
                        // Example: bound with "3", reply "2": the entity's type becomes "2", and
                        // the rebind shows the over badge. A reply equal to the old type does
                        // nothing.
                        datingEntity.setJoin_type(type);
                        List<MixedFlowEntity> temp = new ArrayList<>();
                        temp.add(datingEntity);
                        // The one-element list goes to the adapter's three-argument
                        // onBindViewHolder for this same holder and position.
                        multiItemTypeAdapter.onBindViewHolder(holder, position, (List) temp);
                    }
                }
            }
        });
        // Stored after construction but before queueing, so the callback's identity check can
        // match this instance.
        self[0] = checkGroupService;
        checkGroupService.setParams(null, datingEntity.getGroup_id());
        // The request runs through the shared ServiceManager queue, and its result comes back in
        // the callback above.
        ServiceManager.getInstance().addRequest(checkGroupService);
    }
}
