/*
 * Shows a user's name, a prefixed value from getGouhao, an optional VIP icon and three counters,
 * and opens follow lists or a like dialog when the counters are tapped. The constructors inflate
 * view_user_msg into this frame and bind fields with ButterKnife. setUserInfo then copies data
 * from a UserInfoBean into the views and keeps the user id, name and agree count for later clicks.
 * onViewClicked does nothing until a non-empty user id has been stored. isSelf compares that id
 * with the session user to choose the extras passed to FriendActivity.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.CommonPraiseDialog;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;

public class UserInfoMsgView extends FrameLayout {
    /**
     * Kept in a field so the dialog's own button can dismiss it; replaced on each like tap.
     */
    CommonPraiseDialog mCommonPraiseDialog;
    private Context mContext;
    @BindView(R.id.mTv_name)
    TextView mMTvName;
    @BindView(R.id.mTv_doghao)
    TextView mMTvDoghao;

    //关注数值
    @BindView(R.id.mTv_fouson_num)
    TextView mMTvFousonNum;
    //关注
    @BindView(R.id.mLin_fouson)
    RelativeLayout mMLinFouson;

    //粉丝数值
    @BindView(R.id.mTv_fan_num)
    TextView mMTvFanNum;
    //粉丝
    @BindView(R.id.mLin_fan)
    RelativeLayout mMLinFan;

    //获赞数值
    @BindView(R.id.mTv_like_num)
    TextView mMTvLikeNum;

    //点赞
    @BindView(R.id.mLin_like)
    RelativeLayout mMLinLike;
    private ImageView ivVip;
    /**
     * Set by setUserInfo; the click handlers read its gender, so they rely on setUserInfo having
     * run first.
     */
    UserInfoBean mUserInfoBean;
    private String mQueryUserId;
    private String mUserName;
    /**
     * Kept as the raw string; the like dialog applies the same empty-or-null-to-"0" rule as the
     * counter.
     */
    private String mAgreeCount;

    public UserInfoMsgView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attrs and zero defStyleAttr,
     * so every path runs initView once.
     */
    public UserInfoMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true adds the layout's children directly under this
        // FrameLayout, and it must precede bind so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.view_user_msg, this, true);
        ButterKnife.bind(this);
        ivVip = (ImageView) findViewById(R.id.ivVip);
    }

    public void setUserInfo(UserInfoBean infoBean) {
        mUserInfoBean = infoBean;
        // infoBean must not be null; every getter here is called on it without a check.
        mQueryUserId = infoBean.getUser_id();
        mUserName = infoBean.getUsername();
        mAgreeCount = infoBean.getAgree_count();
        String mfollowCount = infoBean.getFollow_count();
        String mVermicelli_count = infoBean.getVermicelli_count();
        mMTvName.setText(mUserName);
        // The prefix is read from the application context and getGouhao is joined to it by plain
        // string concatenation.
        mMTvDoghao.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0128) + infoBean.getGouhao());
        // The icon is shown and loaded only when getVipIcon is neither empty nor null; otherwise
        // GONE removes it from the layout.
        if (!StringUtils.isEmptyOrNullStr(infoBean.getVipIcon())) {
            ivVip.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(infoBean.getVipIcon(), ivVip);
        } else {
            ivVip.setVisibility(GONE);
        }
        // Empty or null counts show "0": a follow count of "" displays 0, while "12" displays 12.
        // Nothing is parsed as a number, so any other text is shown unchanged.
        mMTvFousonNum.setText(!"".equals(mfollowCount) && null != mfollowCount ? mfollowCount : "0");
        mMTvFanNum.setText(!"".equals(mVermicelli_count) && null != mVermicelli_count ? mVermicelli_count : "0");
        mMTvLikeNum.setText(!"".equals(mAgreeCount) && null != mAgreeCount ? mAgreeCount : "0");

    }

    /**
     * Reads back the displayed name, trimmed, rather than mUserName; it returns an empty string
     * only if mMTvName is null.
     */
    public String getUserName() {
        if (mMTvName != null) {
            return mMTvName.getText().toString().trim();
        }
        return "";
    }

    @OnClick({R.id.mLin_fouson, R.id.mLin_fan, R.id.mLin_like})
    public void onViewClicked(View view) {
        Intent intent;
        // Each case is skipped when mQueryUserId is empty or null, so taps before setUserInfo do
        // nothing.
        switch (view.getId()) {
            case R.id.mLin_fouson:
                if (!TextUtils.isEmpty(mQueryUserId)) {
                    intent = new Intent(mContext, FriendActivity.class);
                    // For the session's own user, the follow tap sends from_where 1 and
                    // from_position 1; for another user it sends 2 and 0. The fan case below sends
                    // 1 and 2, or 2 and 1.
                    if (isSelf()) {
                        intent.putExtra("from_where", 1);
                        intent.putExtra("from_position", 1);
                        intent.putExtra("from_sex", mUserInfoBean.getGender());
                    } else {
                        intent.putExtra("from_where", 2);
                        intent.putExtra("from_position", 0);
                        intent.putExtra("from_sex", mUserInfoBean.getGender());
                    }
                    intent.putExtra("mQueryUserId", mQueryUserId);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.mLin_fan:
                if (!TextUtils.isEmpty(mQueryUserId)) {
                    intent = new Intent(mContext, FriendActivity.class);
                    if (isSelf()) {
                        intent.putExtra("from_where", 1);
                        intent.putExtra("from_position", 2);
                        intent.putExtra("from_sex", mUserInfoBean.getGender());
                    } else {
                        intent.putExtra("from_where", 2);
                        intent.putExtra("from_position", 1);
                        intent.putExtra("from_sex", mUserInfoBean.getGender());
                    }
                    intent.putExtra("mQueryUserId", mQueryUserId);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.mLin_like:
                if (!TextUtils.isEmpty(mQueryUserId)) {
                    // The message formats a_2244 with the agree count, defaulting to "0" as in
                    // setUserInfo; the dialog's single button dismisses it.
                    mCommonPraiseDialog = new CommonPraiseDialog.Builder(mContext)
                            .setTitle(mUserName)
                            .setCancelable(true)
                            .setMessage(mContext.getString(R.string.a_2244, !"".equals(mAgreeCount) && null != mAgreeCount ? mAgreeCount : "0"))
                            .setButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCommonPraiseDialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Reached only after the empty check, so mQueryUserId is a non-null receiver; a null session
     * id makes equals return false.
     */
    private boolean isSelf() {
        return mQueryUserId.equals(UserSession.getUserId());
    }

}
