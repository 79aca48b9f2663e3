/*
 * Shows the user block at the top of the "me" page: avatar with VIP frame, name, VIP badge, an ID
 * line that copies on tap, and an arrow, filled from a UserInfoBean through setUserInfo. Once
 * setMyTitleBar links a MyMainTitleBar, the name and avatar are mirrored into the bar's left
 * section, and setTitleViewChange fades that section in and out. Taps on the avatar, name or
 * arrow, here or in the bar, open the current user's profile. setMyTitleBar should come before
 * setUserInfo, because the bar's name and avatar are filled only if the bar is already linked.
 */
package com.evmebex.android.me.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.ClipboardUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.VIPHeaderImageView;

public class MyMainHeaderUser extends RelativeLayout {
    /**
     * Length in milliseconds of the alpha animators built below.
     */
    public static final long DURATION = 150;//view变化动画

    private Context mContext;
    private LayoutInflater mInflater;

    //上部分的内容
    private VIPHeaderImageView headerImage;//头像大背景
    private TextView userName;//用户名
    private ImageView isvipImage;//VIP客户
    private TextView gaohaoText;//用户高号
    private ImageView userArrow;//跳转用户详情箭头

    private UserInfoBean mUserInfo;//用户信息
    /**
     * Read once in init. It serves both as the avatar's width and height and as the scrollable
     * header height returned by getHeaderScrollH.
     */
    private int headerImageH;//头像大小
    private MyMainTitleBar mTitleBar;

    private LayoutTransition mTransitioner;

    public MyMainHeaderUser(Context context) {
        this(context, null);
    }

    public MyMainHeaderUser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMainHeaderUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyMainHeaderUser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        headerImageH = ResUtil.getDimens(mContext, R.dimen.lyg_avatar_size74);

        setBackgroundColor(ResUtil.getColor(R.color.colorPrimary));

        // attachToRoot is true, so the inflated views become part of this layout and initView can
        // find them with findViewById.
        mInflater.inflate(R.layout.view_mymain_headeruser, this, true);
        initView();
    }

    private void initView() {
        headerImage = findViewById(R.id.mymain_header_avatar);
        userName = findViewById(R.id.mymain_header_name);
        isvipImage = findViewById(R.id.mymain_header_isvip);
        gaohaoText = findViewById(R.id.mymain_header_gaohou);
        userArrow = findViewById(R.id.mymain_header_arrow);

        // The ID line copies, while avatar, arrow and name share the profile listener.
        gaohaoText.setOnClickListener(clipClickListener);
        headerImage.setOnClickListener(userClickListener);
        userArrow.setOnClickListener(userClickListener);
        userName.setOnClickListener(userClickListener);
    }

    /**
     * Sizes the avatar to a headerImageH square and offsets it by the title bar height. The bar's
     * left section and divider start GONE, and only setTitleViewChange shows them. The avatar and
     * name inside that section are made visible, so they appear when the section does.
     */
    public void setMyTitleBar(MyMainTitleBar titleBar) {
        mTitleBar = titleBar;
        int titleBarHeight = mTitleBar.getTitleBarHeight();
        // The cast requires the avatar's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams headparams = (LayoutParams) headerImage.getLayoutParams();
        headparams.width = headerImageH;
        headparams.height = headerImageH;
        headparams.topMargin = titleBarHeight;
        headerImage.setLayoutParams(headparams);
//        收起后点击头像页面到当前用户页面
        mTitleBar.getLeftUserName().setOnClickListener(userClickListener);
        mTitleBar.getLeftAvatarImage().setOnClickListener(userClickListener);

        mTitleBar.getLeftLayout().setVisibility(GONE);
        mTitleBar.getBottomLine().setVisibility(GONE);

        mTitleBar.getLeftAvatarImage().setVisibility(VISIBLE);
        mTitleBar.getLeftUserName().setVisibility(VISIBLE);
    }

    /**
     * 显示的动画
     */
    public Animator getChildViewShow() {
        // Built with no target, so it animates nothing until its user assigns one. It runs from
        // alpha 0 to 1 over DURATION.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        alpha.setDuration(DURATION);
        return alpha;
    }

    /**
     * 隐藏的动画
     */
    private Animator getChildViewHide() {
        // Mirror of getChildViewShow: it fades from 1 to 0 and also has no target.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        alpha.setDuration(DURATION);
        return alpha;
    }

    /**
     * 设置头部的元素
     */
    public void setUserInfo(UserInfoBean userInfo) {
        // A null userInfo clears the name and ID text to "", but showAvatarVip then skips
        // everything. The avatar, badge and bar avatar keep whatever they showed before.
        mUserInfo = userInfo;
        setUserName(mUserInfo == null ? "" : mUserInfo.getUsername());
        setTextGaoHao(mUserInfo == null ? "" : mUserInfo.getGouhao());

        showAvatarVip();
    }

    /**
     * 设置用户名
     */
    private void setUserName(String name) {
        userName.setText(name);
        if (mTitleBar != null) {
            mTitleBar.getLeftUserName().setText(name);
        }
    }

    /**
     * 显示头像和Vip徽章
     */
    private void showAvatarVip() {

        if (mUserInfo != null) {
            // 显示vip徽章
            String vipIcon = mUserInfo.getVipIcon();
            // The badge is shown and loaded only for a non-empty icon string, and is otherwise
            // GONE. Its click listener is replaced on each call and opens the member web page.
            if (!StringUtils.isEmptyOrNullStr(vipIcon)) {
                isvipImage.setVisibility(VISIBLE);
                ImageLoader.getInstance().display(mUserInfo.getVipIcon(), isvipImage);
                isvipImage.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, BaseGreenWebViewActivity.class);
                    String url = "https://static.example/dist/pages/eventvip/";
                    intent.putExtra("webview_url", url);
                    mContext.startActivity(intent);

                    new EventTracker().event("clickmedata").param("function", "会员中心_vip勋章").track();
                });
            } else {
                isvipImage.setVisibility(GONE);
            }

            // The avatar is loaded from the shown user's id, the logged-in id and the update time,
            // into the header and, if linked, the title bar.
            ImageLoader.getInstance().displayAvatar(headerImage.getAvatarView(),mUserInfo.getUser_id(), AppConfig.getUserId(), mUserInfo.getUpdate_time());
            if (mTitleBar != null) {
                ImageLoader.getInstance().displayAvatar(mTitleBar.getLeftAvatarImage(), mUserInfo.getUser_id(), AppConfig.getUserId(), mUserInfo.getUpdate_time());
            }
            headerImage.show(mUserInfo.getVipFrame(), null);

        }
    }

    /**
     * 设置高号
     */
    private void setTextGaoHao(String gaoHao) {
        // Formats string a_2573 with the ID as its argument; with no user info that argument is
        // "".
        gaohaoText.setText(mContext.getString(R.string.a_2573, gaoHao));
    }

    /**
     * 头部可滚动的高度，即头像大小
     */
    public int getHeaderScrollH() {
        // The same value used for the avatar size in setMyTitleBar.
        return headerImageH;
    }

    /**
     * 用户点击事件
     */
    OnClickListener userClickListener = v -> {
        // Always opens the logged-in user's profile (AppConfig.getUserId), not the id in
        // mUserInfo.
        Intent intent = new Intent(mContext, ReUserInfoActivity.class);
        intent.putExtra("user_id", AppConfig.getUserId());
        mContext.startActivity(intent);

        new EventTracker().event("clickmedata").param("function", "跳转个人页").track();

    };

    OnClickListener clipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before any user info is set, this copies "" and still shows the toast.
            ClipboardUtils.copy(mUserInfo == null ? "" : mUserInfo.getGouhao());
            ToastUtil.showShort(R.string.a_2554);
        }
    };

    /**
     * The last value applied by setTitleViewChange, used to skip repeat work. It starts at -1 so
     * that the first call with a different value takes effect.
     */
    private float gradient = -1f;

    /**
     * Does nothing until a title bar is linked. g is mapped through ResUtil.getGradientOne. A
     * result at or below 0 hides the left section and the divider; a positive result shows them at
     * that alpha. Example: 0.4 leaves both visible at 40% opacity, and a later 0 makes them GONE.
     */
    public void setTitleViewChange(float g) {
        if (mTitleBar == null) {
            return;
        }
        float one = ResUtil.getGradientOne(g);
        if (gradient != one) {
            gradient = one;
            if (one <= 0f) {
                if (mTitleBar.getLeftLayout().getVisibility() != GONE) {
                    mTitleBar.getLeftLayout().setVisibility(GONE);
                    mTitleBar.getBottomLine().setVisibility(GONE);
                }
                return;
            }
            if (mTitleBar.getLeftLayout().getVisibility() != VISIBLE) {
                mTitleBar.getLeftLayout().setVisibility(VISIBLE);
                mTitleBar.getBottomLine().setVisibility(VISIBLE);
            }
            mTitleBar.getLeftLayout().setAlpha(one);
            mTitleBar.getBottomLine().setAlpha(one);
        }
    }
}
