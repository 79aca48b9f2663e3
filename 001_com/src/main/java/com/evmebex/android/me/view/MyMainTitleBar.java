/*
 * Title bar for the "me" page. It inflates a left section (round avatar and name), a right section
 * with two icons and a bottom divider, sizes itself to the lyg_title_height_white dimension, and
 * exposes those views through getters. It sets no content or listeners itself;
 * MyMainHeaderFunction and MyMainHeaderUser take the views through the getters to wire clicks,
 * text, visibility and alpha.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * ClassName:MyMainTitleBar
 * <p>
 * 我的页的TitleBar
 */
public class MyMainTitleBar extends RelativeLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private int titleBarHeight;//titleBar高度
    private RelativeLayout leftLayout,rightLayout;
    private CircleImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatImageView right1Image,right2Image;
    private View bottomLine;

    public MyMainTitleBar(Context context) {
        this(context, null);
    }

    public MyMainTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMainTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyMainTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Read before the layout params are built. MyMainHeaderUser also reads it through
        // getTitleBarHeight to offset its avatar.
        titleBarHeight = ResUtil.getDimens(mContext, R.dimen.lyg_title_height_white);
        // Set before inflation. setBackgroundColor replaces any background taken from the XML
        // style.
        setTitleBarBackground(ResUtil.getColor(R.color.colorPrimary));

        mInflater.inflate(R.layout.view_mymain_titlebar, this, true);

        // Params are normally null during construction, so new match-parent params with the bar
        // height are made; if params exist, only the height is overridden. A parent adding this
        // view with its own params replaces them.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        } else {
            params.height = titleBarHeight;
        }
        this.setLayoutParams(params);
        initView();
    }

    /**
     * A lookup whose id is missing from the layout leaves its field null, and the matching getter
     * then returns null.
     */
    private void initView() {
        leftLayout = findViewById(R.id.left_layout);
        avatarImage = findViewById(R.id.left_avatar_image);
        nameText = findViewById(R.id.left_name_text);
        rightLayout = findViewById(R.id.right_layout);
        right1Image = findViewById(R.id.right1_image);
        right2Image = findViewById(R.id.right2_image);
        bottomLine = findViewById(R.id.bottom_line);
    }

    /**
     * Takes a resolved color int, not a resource id, which is why init passes ResUtil.getColor's
     * result.
     */
    public void setTitleBarBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBarBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public int getTitleBarHeight() {
        // Height in pixels, fixed in init from the dimension resource.
        return titleBarHeight;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public CircleImageView getLeftAvatarImage() {
        return avatarImage;
    }

    public AppCompatTextView getLeftUserName() {
        return nameText;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public AppCompatImageView getRight1Image() {
        return right1Image;
    }

    public AppCompatImageView getRight2Image() {
        return right2Image;
    }

    public View getBottomLine() {
        return bottomLine;
    }
}
