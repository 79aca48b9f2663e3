/*
 * A custom title bar that inflates the shared common_title_bar layout into itself and keeps direct
 * references to its child views. It exposes setters for the centre title, a left image, a right
 * image and a right text. Each setter that supplies content also makes the target view visible, so
 * callers pass content and need no separate show call. Visibility and click listeners act on the
 * individual child views, not on the bar as a whole.
 */
package com.evmebex.android.mvpbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class TitleBar extends RelativeLayout {


    /**********
     * 頭部
     **********/
    private RelativeLayout rootView;
    /**
     * 標題
     */
    private TextView titleText;

    private ProgressBar progressBar;

    private ImageView filterImage;

    private RelativeLayout titleRelLayout;
    /**
     * 标题栏名字
     **/
    private RelativeLayout nameRelLayout;
    /**
     * 标题栏名字 title
     */
    private TextView relTitleText;
    /**
     * 标题栏名字 icon
     */
    private ImageView relTitleImage;
    /**
     * 设置纯文本
     */
    private TextView settingText;

    private ImageView chooseImage;

    private ImageView middleTitleImage;

    /**
     * 左邊 布局
     */
    private LinearLayout leftContent;

    private RelativeLayout comboLeftContent;

    private ImageView comboLeftIcon1;

    private CircleImageView comboLeftIcon2;
    /**
     * 左边 显示的次数
     */
    private TextView leftNumText;
    /**
     * 左边 纯图片显示
     */
    private ImageView leftImage;

    /**
     * 左边 纯文本显示
     */
    private TextView leftText;

    /**
     * 右边 布局
     */
    private RelativeLayout rightContent;

    /**
     * 右边 纯文本显示
     */
    private TextView rightText;

    /**
     * 右边(1号)icon
     */
    private ImageView rightImage;

    /**
     * 右边(1号)icon    - 红点
     */
    private ImageView rightRedDotImage;

    /**
     * 右边(1号)icon    - 红数字
     */
    private TextView rightRedNumText;

    /**
     * 右边(2号)icon
     */
    private ImageView right2Image;

    /**
     * 右边(3号)icon
     */
    private ImageView right3Image;

    private RelativeLayout comboRightContent;

    private ImageView comboRightCenterImage;
    /**
     * 数字
     */
    private TextView comboRightNumText;

    /**
     * Passes null attributes to the two-argument constructor, so a bar created in code gets the
     * same inflation and view lookup as one declared in XML.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, the layout's views become children of this bar, so the
        // findViewById calls below search them; any lookup placed before this line would return
        // null.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);

        // Each cast must match the view type declared under that id in the layout; a mismatch
        // throws ClassCastException while the bar is being constructed.
        rootView = (RelativeLayout) findViewById(R.id.title_bar_root_view);

        titleText = (TextView) findViewById(R.id.title_bar_title_TV);
        progressBar = (ProgressBar) findViewById(R.id.title_bar_PB);
        filterImage = (ImageView) findViewById(R.id.title_bar_filter_IV);

        titleRelLayout = (RelativeLayout) findViewById(R.id.title_bar_rel_RL);

        nameRelLayout = (RelativeLayout) findViewById(R.id.title_bar_rel_name_RL);
        relTitleText = (TextView) findViewById(R.id.title_bar_rel_title_TV);
        relTitleImage = (ImageView) findViewById(R.id.title_bar_rel_title_IV);
        chooseImage = (ImageView) findViewById(R.id.title_bar_image_choose_IV);
        settingText = (TextView) findViewById(R.id.title_bar_txt_set_TV);

        middleTitleImage = (ImageView) findViewById(R.id.title_bar_title_middle_IV);

        leftContent = (LinearLayout) findViewById(R.id.title_bar_left_content);
        comboLeftContent = (RelativeLayout) findViewById(R.id.title_bar_combo_left_content);
        comboLeftIcon1 = (ImageView) findViewById(R.id.title_bar_combo_left_icon1_IV);
        comboLeftIcon2 = (CircleImageView) findViewById(R.id.title_bar_combo_left_icon2_IV);
        leftNumText = (TextView) findViewById(R.id.title_bar_left_num_TV);
        leftImage = (ImageView) findViewById(R.id.title_bar_title_left_IV);
        leftText = (TextView) findViewById(R.id.title_bar_title_left_TV);

        rightContent = (RelativeLayout) findViewById(R.id.title_bar_right_content);
        rightText = (TextView) findViewById(R.id.title_bar_title_right_TV);
        rightImage = (ImageView) findViewById(R.id.title_bar_title_right_IV);
        rightRedDotImage = (ImageView) findViewById(R.id.title_bar_title_right_red_dot_IV);
        rightRedNumText = (TextView) findViewById(R.id.title_bar_title_right_red_num_TV);
        right2Image = (ImageView) findViewById(R.id.title_bar_title_right2_IV);
        right3Image = (ImageView) findViewById(R.id.title_bar_title_right3_IV);

        comboRightContent = (RelativeLayout) findViewById(R.id.title_bar_combo_right_content);
        comboRightCenterImage = (ImageView) findViewById(R.id.title_bar_combo_right_center_IV);
        comboRightNumText = (TextView) findViewById(R.id.title_bar_combo_right_number_TV);
    }

    /**
     * The visibility check runs on every call, so a title that is GONE or INVISIBLE becomes
     * visible again whenever text is set.
     */
    public void setTitle(String title) {
        if (titleText.getVisibility() != VISIBLE) {
            titleText.setVisibility(VISIBLE);
        }
        titleText.setText(title);
    }

    /**
     * Setting the drawable always forces the icon visible; no method here hides it again.
     */
    public void setRightImage(Drawable drawable) {
        rightImage.setImageDrawable(drawable);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * The listener is bound to the icon alone, so taps on other right-side views do not reach it.
     */
    public void setRightImageOnClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    /**
     * Expects one of View's VISIBLE, INVISIBLE or GONE constants; GONE also frees the space the
     * image used.
     */
    public void setTitleLeftImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    /**
     * This always shows the image, so calling setTitleLeftImageVisibility after it is the way to
     * hide it again.
     */
    public void setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        leftImage.setVisibility(VISIBLE);
    }

    /**
     * Only leftImage receives this listener; leftText and the left layout are not wired to it.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * The same value is applied to rightContent and to rightText, so passing GONE hides
     * rightContent too, not just the text.
     */
    public void setRightTextVisibility(int visibility) {
        rightContent.setVisibility(visibility);
        rightText.setVisibility(visibility);
    }

    /**
     * Makes the text and rightContent visible before setting the text, so a right text hidden
     * earlier reappears with the new value.
     */
    public void setRightText(String text) {
        setRightTextVisibility(VISIBLE);
        rightText.setText(text);
    }

    /**
     * Takes a packed ARGB colour value such as 0xFF000000, not a colour resource id; passing an
     * R.color id would be read as a raw colour.
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Bound to rightText only; the right icon keeps its own listener from
     * setRightImageOnClickListener.
     */
    public void setRightTextOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }


}
