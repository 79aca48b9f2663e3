/*
 * Lists the groups a user has joined as rows inflated into a LinearLayout, under a header that
 * names the user by gender and above a "more" link. setRoleList stores the query user id and the
 * user's own id, fills the header, clears the old rows and rebuilds them through setView. A click
 * on a row opens GroupCardActivity for that group. The more link sends unbound users to the bind
 * flow and bound users to GroupListActivity for theUserId. ButterKnife fills the three annotated
 * views in initView, so they exist before setRoleList runs.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.V2CreateGroupInfoModel;
import com.evmebex.android.greendao.model.V2QueryUserGroupDetailModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.fragment.UserInfoFragment;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class UserJoinGroupView extends FrameLayout {

    /**
     * The context from the constructor, used to inflate rows and to start activities.
     */
    private Context mContext;
    /**
     * Set from the user info in setRoleList and passed as "user_id" when the more link opens
     * GroupListActivity.
     */
    private   String theUserId;
    @BindView(R.id.mLin_group)
    LinearLayout mMLinGroup;
    @BindView(R.id.mTv_more)
    TextView mMTvMore;
    @BindView(R.id.mTvname)
    TextView mMTvname;
    /**
     * Sent to GroupCardActivity as "query_user_id" from every row click.
     */
    private String mQueryUserId;
    private List<V2QueryUserGroupDetailModel> queryGroupList;

    /**
     * Delegates to the two-argument constructor, which passes 0 as defStyleAttr.
     */
    public UserJoinGroupView(@NonNull Context context) {
        this(context, null);
    }


    public UserJoinGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public UserJoinGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates view_join_group attached to this view before binding, because ButterKnife looks the
     * annotated fields up among the inflated children.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_join_group, this,true);
        ButterKnife.bind(this);
    }



    /**设置参加群组*/
    public void setRoleList(UserInfoBean roleList, V2UserInfoAndGameInfoListModle userInfolist1s, List<V2QueryUserGroupDetailModel> queryGroupList, String queryUserId, boolean mIsOldUser) {
        // roleList and queryGroupList are used without null checks for gender and size.
        // theUserId keeps its previous value when no user info is present.
        this.mQueryUserId = queryUserId;
        this.queryGroupList=queryGroupList;
        if (userInfolist1s!=null&&userInfolist1s.getUserinfo()!=null){
            theUserId=userInfolist1s.getUserinfo().getUser_id();
        }
        // The header is the gender name from UserInfoFragment followed by the a_2242 string.
        mMTvname.setText(UserInfoFragment.getGenderName(roleList.getGender())+ ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2242));
        // Clears the rows from any earlier call so repeated calls don't stack duplicates.
        mMLinGroup.removeAllViews();
        int size = queryGroupList.size();;
        // The more link shows only when group_more equals 1. Any other value, or null user info,
        // hides it.
        if (userInfolist1s!=null&&userInfolist1s.getGroup_more()==1) {
            mMTvMore.setVisibility(VISIBLE);
        }else {
            mMTvMore.setVisibility(GONE);
        }
        setView(size,queryGroupList);
    }

    /**
     * Adds one row per entry that is non-null and has group info; other entries add no row. Each
     * child view is null-checked, so a row layout without one of them still works.
     */
    private void setView(int size, List<V2QueryUserGroupDetailModel> queryGroupList) {
        for (int i = 0; i < size; i++) {
            V2QueryUserGroupDetailModel v2QueryUserGroupDetailModel = queryGroupList.get(i);
            if (v2QueryUserGroupDetailModel!=null&& v2QueryUserGroupDetailModel.getGroupinfo()!=null){
                V2CreateGroupInfoModel v2CreateGroupInfoModel=v2QueryUserGroupDetailModel.getGroupinfo();
                View view = View.inflate(mContext,R.layout.item_user_info_group,null);
                CircleImageView sdv = view.findViewById(R.id.sdvUserInfoGroupIcon);
                TextView tvUserInfoGroupName = view.findViewById(R.id.tvUserInfoGroupTitle);
                TextView tvUserInfoJobTag = view.findViewById(R.id.tvUserInfoGroupJob);
                TextView tvUserInfoMemberNum = view.findViewById(R.id.tvUserInfoGroupMemberNum);
                TextView tvUserInfoGroupTopic = view.findViewById(R.id.tvUserInfoGroupTopic);
                TextView tvUserInfoGroupSubtopic = view.findViewById(R.id.tvUserInfoGroupSubtopic);
                TextView tvUserInfoGroupDividerLine = view.findViewById(R.id.tvUserInfoGroupDividerLine);
                // The divider is hidden on the last list index. For example, with 3 groups, rows 0
                // and 1 show dividers and row 2 hides it. If the last entry was skipped, the row
                // before it keeps its divider.
                if (i==queryGroupList.size()-1){
                    if (tvUserInfoGroupDividerLine!=null) {
                        tvUserInfoGroupDividerLine.setVisibility(GONE);
                    }
                }else {
                    if (tvUserInfoGroupDividerLine!=null) {
                        tvUserInfoGroupDividerLine.setVisibility(VISIBLE);
                    }
                }

                // Loads the avatar as a circle, passing icon_qun_photo_default for both drawable
                // arguments.
                ImageLoader.getInstance().loadCircle(v2CreateGroupInfoModel.getAvatar(),sdv, R.drawable.icon_qun_photo_default,R.drawable.icon_qun_photo_default);
                if (!StringUtils.isEmpty(v2CreateGroupInfoModel.getTitle())&&tvUserInfoGroupName!=null){
                    tvUserInfoGroupName.setText(v2CreateGroupInfoModel.getTitle());
                }
                // role_type 1 shows the a_0213 tag with the manager shape, and 2 shows a_0824 with
                // the admin shape. Any other value hides the tag and removes its background.
                if (v2QueryUserGroupDetailModel.getRole_type()==1&&tvUserInfoJobTag!=null){
                    tvUserInfoJobTag.setVisibility(VISIBLE);
                    tvUserInfoJobTag.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0213));
                    tvUserInfoJobTag.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.shape_group_member_manager_tag));
                }else if (v2QueryUserGroupDetailModel.getRole_type()==2&&tvUserInfoJobTag!=null){
                    tvUserInfoJobTag.setVisibility(VISIBLE);
                    tvUserInfoJobTag.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0824));
                    tvUserInfoJobTag.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.shape_group_member_admin_tag));
                }else {
                    if (tvUserInfoJobTag!=null){
                        tvUserInfoJobTag.setVisibility(GONE);
                        tvUserInfoJobTag.setBackground(null);
                    }
                }
                if (tvUserInfoMemberNum!=null){
                    tvUserInfoMemberNum.setVisibility(VISIBLE);
                    // The member count is shown as plain decimal text.
                    tvUserInfoMemberNum.setText(String.valueOf(v2CreateGroupInfoModel.getMember_num()));
                }
                // The game name shows only when both the name and the id are non-empty and the id
                // is not "0". Otherwise the topic view keeps its visibility from the layout.
                if (!StringUtils.isEmpty(v2CreateGroupInfoModel.getGame_name())&&!StringUtils.isEmpty(v2CreateGroupInfoModel.getGame_id())&&tvUserInfoGroupTopic!=null&&!"0".equals(v2CreateGroupInfoModel.getGame_id())){
                    tvUserInfoGroupTopic.setVisibility(VISIBLE);
                    tvUserInfoGroupTopic.setText(v2CreateGroupInfoModel.getGame_name());
                }
                // Same rule for the theme: it needs a non-empty theme, a non-empty theme id and a
                // theme id other than "0".
                if (!StringUtils.isEmpty(v2CreateGroupInfoModel.getTheme())&&!StringUtils.isEmpty(v2CreateGroupInfoModel.getTheme_id())&&tvUserInfoGroupSubtopic!=null&&!"0".equals(v2CreateGroupInfoModel.getTheme_id())){
                    tvUserInfoGroupSubtopic.setVisibility(VISIBLE);
                    tvUserInfoGroupSubtopic.setText(v2CreateGroupInfoModel.getTheme());
                }

                // Each listener captures its own loop's group model, so every row opens its own
                // group. The avatar URL is built from the group id at click time.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GroupCardActivity.class);
                        intent.putExtra("group_id", v2CreateGroupInfoModel.getGroup_id());
                        intent.putExtra("group_title", v2CreateGroupInfoModel.getTitle());
                        intent.putExtra("group_avatar", ImageLoader.getInstance().getGroupAvatarUrl(v2CreateGroupInfoModel.getGroup_id(), null));
                        intent.putExtra("query_user_id", mQueryUserId);
                        mContext.startActivity(intent);
                    }
                });
                mMLinGroup.addView(view);
            }
        }
    }


    /**
     * Unbound users are sent to the bind flow. Bound users get the group list for theUserId, which
     * is null if setRoleList never saw user info. The default case does nothing.
     */
    @OnClick({R.id.mTv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTv_more:
                if (!BindResultHelper.isBound()) {
                    BindResultHelper.startBind(mContext);
                } else {
                    Intent intent = new Intent(mContext, GroupListActivity.class);
                    intent.putExtra("user_id", theUserId);
                    mContext.startActivity(intent);
                }
                break;
            default:
        }
    }



}
