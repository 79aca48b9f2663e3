/*
 * Fills a profile summary card from a UserInfoBean: a sex badge carrying the age text, a
 * constellation line, a location line, up to three company labels with type icons, and a
 * signature. The constructor inflates the layout into the view itself and then lets ButterKnife
 * inject the child views through the generated binding class, so setUserInfo works only after
 * construction. setUserInfo shows or hides each row from its own field, hands company entries to
 * setCompany, which picks icons through getDrawable, and lastly decides whether the whole
 * container is shown.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.CompanyArrBean;

import java.util.List;

public class UserDescribeView extends FrameLayout {
    private Context mContext;
    /**
     * The fields are package-private so the generated UserDescribeView_ViewBinding can assign
     * them, and they stay null until ButterKnife.bind runs in initView.
     */
    @BindView(R.id.mTv_sex)
    TextView mMTvSex;
    @BindView(R.id.mLin_Loction)
    LinearLayout mMLinLoction;
    @BindView(R.id.mTv_Thelabel1)
    TextView mMTvThelabel1;
    @BindView(R.id.mTv_Thelabel2)
    TextView mMTvThelabel2;
    @BindView(R.id.mTv_Thelabel3)
    TextView mMTvThelabel3;
    @BindView(R.id.mTv_ignature)
    TextView mMTvIgnature;
    @BindView(R.id.mLin_alllabel)
    LinearLayout mMLinAlllabel;
    @BindView(R.id.mTv_loction)
    TextView mMTvLoction;
    @BindView(R.id.mTv_constellation)
    TextView mMTvConstellation;
    @BindView(R.id.mLindescride)
    LinearLayout mMLindescride;

    public UserDescribeView(@NonNull Context context) {
        this(context, null);
    }

    public UserDescribeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors lead here, so initView runs once whether the view is built in code or
     * inflated from XML.
     */
    public UserDescribeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflating with attachToRoot true puts the layout's children directly under this
        // FrameLayout, and it must come before ButterKnife.bind because the binding looks each
        // child up by id and fails on any that is missing.
        LayoutInflater.from(context).inflate(R.layout.view_user_describe, this, true);
        ButterKnife.bind(this);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        int sex = userInfo.getGender();
        String age = userInfo.getUser_age();
        // Sex 3 with a non-empty age shows the age as plain text with no icon; sex 3 with an empty
        // age fails this test, matches neither 1 nor 2, and falls to the final else, which hides
        // the badge.
        if (sex == 3 && !TextUtils.isEmpty(age)) {
            // Clears an icon left over from an earlier call for a user with sex 1 or 2.
            mMTvSex.setCompoundDrawables(null, null, null, null);
            mMTvSex.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNullStr(age)) {
                // An age of exactly "0岁" is shown as an empty string, so the badge is visible but
                // carries no text.
                mMTvSex.setText(age.equals("0岁") ? "" : age);
            }
        } else if (sex == 1) {
            Drawable sexdrawableFomale = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_male);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; otherwise the icon keeps zero bounds and does not appear.
            sexdrawableFomale.setBounds(0, 0, sexdrawableFomale.getIntrinsicWidth(), sexdrawableFomale.getIntrinsicHeight());
            mMTvSex.setCompoundDrawables(sexdrawableFomale, null, null, null);
            mMTvSex.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(age)) {
                // The gap between icon and text is 0 when the age is "0岁", because the text is
                // then empty; for example an age of "25岁" gets the lyg_padding_4 dimension.
                mMTvSex.setCompoundDrawablePadding(age.equals("0岁") ? 0 : ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4));
                mMTvSex.setText(age.equals("0岁") ? "" : age);
            }
        } else if (sex == 2) {
            Drawable sexdrawableFomale = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_female);
            sexdrawableFomale.setBounds(0, 0, sexdrawableFomale.getIntrinsicWidth(), sexdrawableFomale.getIntrinsicHeight());
            mMTvSex.setCompoundDrawables(sexdrawableFomale, null, null, null);
            mMTvSex.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(age)) {
                mMTvSex.setCompoundDrawablePadding(age.equals("0岁") ? 0 : ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4));
                mMTvSex.setText(age.equals("0岁") ? "" : age);
            }
        } else {
            mMTvSex.setVisibility(View.GONE);
        }

        //星座
        String star_birth = userInfo.getStar_birth();
        if (!TextUtils.isEmpty(star_birth)) {
            mMTvConstellation.setVisibility(View.VISIBLE);
            mMTvConstellation.setText(star_birth);
        } else {
            mMTvConstellation.setVisibility(View.GONE);
        }

        String location = userInfo.getPosition();
        // A location equal to the hidden_position string resource is treated like an empty one and
        // hides the location text.
        if (!TextUtils.isEmpty(location) && !location.equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.hidden_position))) {
            mMTvLoction.setText(location);
            mMTvLoction.setVisibility(View.VISIBLE);
        } else {
            mMTvLoction.setVisibility(View.GONE);
        }


        List<CompanyArrBean> companlist = userInfo.getCompany_arr();
        // A null or empty list hides the label row, so setCompany is reached only with at least
        // one entry.
        if (null != companlist && !companlist.isEmpty()) {
            mMLinAlllabel.setVisibility(View.VISIBLE);
            setCompany(companlist);
        } else {
            mMLinAlllabel.setVisibility(View.GONE);

        }
        String signature = userInfo.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            mMTvIgnature.setText(signature);
            mMTvIgnature.setVisibility(View.VISIBLE);
        } else {
            mMTvIgnature.setVisibility(View.GONE);
        }

        // The container is hidden only when all of these hold: sex is 3, age, signature, location
        // and constellation are empty, and the company list is null. A non-null empty list, a
        // location equal to hidden_position, or any sex other than 3 keeps it visible even if
        // every row inside is hidden; for example sex 0 with every field empty leaves it shown.
        if (sex == 3 && TextUtils.isEmpty(age) && TextUtils.isEmpty(signature) && TextUtils.isEmpty(location) && TextUtils.isEmpty(star_birth) && null == companlist) {
            mMLindescride.setVisibility(View.GONE);
        } else {
            mMLindescride.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills label slots by index: entry 0 goes to the first label, 1 to the second and 2 to the
     * third, and entries from index 3 on are ignored. Labels with no matching entry are neither
     * hidden nor cleared here.
     */
    private void setCompany(List<CompanyArrBean> companlist) {
        int integer = companlist.size();
        for (int i = 0; i < integer; i++) {
            String types = companlist.get(i).getCompany_type();
            String company_name = companlist.get(i).getCompany_name();
            if (i == 0) {
                mMTvThelabel1.setVisibility(View.VISIBLE);
                // A null drawable, returned for a null type, removes any left icon from the label
                // while the company name is still shown.
                Drawable drawable = getDrawable(types);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                mMTvThelabel1.setCompoundDrawables(drawable, null, null, null);
                mMTvThelabel1.setText(company_name);
            } else if (i == 1) {
                mMTvThelabel2.setVisibility(View.VISIBLE);
                Drawable drawable = getDrawable(types);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                mMTvThelabel2.setCompoundDrawables(drawable, null, null, null);
                mMTvThelabel2.setText(company_name);
            } else if (i == 2) {
                mMTvThelabel3.setVisibility(View.VISIBLE);
                Drawable drawable = getDrawable(types);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                mMTvThelabel3.setCompoundDrawables(drawable, null, null, null);
                mMTvThelabel3.setText(company_name);

            }
        }
    }

    /**
     * 按类型取标签图标；类型为空时返回 null，未知类型时使用默认图片
     */
    private Drawable getDrawable(String types) {

        // Types are compared as strings, so "1" to "4" each pick their own icon, while any other
        // non-null value, such as "5" or "", gets the same icon as "1".
        if (types == null) {
            return null;
        } else if ("1".equals(types)) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_thelabel1);
        } else if ("2".equals(types)) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_thelabel2);
        } else if ("3".equals(types)) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_all_userguan_thelabel);
        } else if ("4".equals(types)) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_all_user_thelabel1);
        } else {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_thelabel1);
        }
    }
}
