/*
 * Shows a horizontal list of games a user plays, under a header that names the user by gender.
 * setList builds a new layout manager and a new UserInfoGameLikeAdapter on every call, so each
 * call replaces the previous list entirely. initView inflates view_like_view into this view and
 * then binds the ButterKnife fields, so setList can use them.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.PlayGameListEntityModel;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.adapter.UserInfoGameLikeAdapter;
import com.evmebex.android.me.fragment.UserInfoFragment;

import java.util.List;

public class UserLikeView extends FrameLayout {


    private Context mContext;

    @BindView(R.id.rv_like)
    RecyclerView mRvLike;
    @BindView(R.id.mTvname)
    TextView mMTvname;
    private UserInfoGameLikeAdapter mUserInfoGameLikeAdapter;


    /**
     * Delegates to the two-argument constructor, which passes 0 as defStyleAttr.
     */
    public UserLikeView(@NonNull Context context) {
        this(context, null);
    }


    public UserLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public UserLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_like_view, this,true);
        ButterKnife.bind(this);
       
    }

    /**
     * The header is the gender name followed by the a_2241 string. The game list goes straight
     * into the new adapter, which is attached right away.
     */
    public void setList(UserInfoBean roleList, List<PlayGameListEntityModel> playGameListEntityModels) {
        mMTvname.setText(UserInfoFragment.getGenderName(roleList.getGender())+ ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2241));
        WrapContentLinearLayoutManager chatLayoutManager = new WrapContentLinearLayoutManager(mContext);
        // Horizontal orientation lays the liked games out in a single scrolling row.
        chatLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvLike.setLayoutManager(chatLayoutManager);
        mUserInfoGameLikeAdapter = new UserInfoGameLikeAdapter(mContext,playGameListEntityModels);
        mRvLike.setAdapter(mUserInfoGameLikeAdapter);
    }
}
