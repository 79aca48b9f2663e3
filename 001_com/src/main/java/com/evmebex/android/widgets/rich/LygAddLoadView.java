/*
 * Builds a horizontal, centred row holding a spinner, an icon and a label, which acts as a button
 * with three display states: idle (icon shown), loading (spinner shown) and done (neither shown).
 * initAttrs first fills the fields from dimension resources and XML attributes, and only then does
 * initView create the children from those fields, so the order in the constructor matters. The
 * view's own click is forwarded to whatever listener was last passed to setOnCusClickListener.
 * Each setter updates both the stored field and the live child view.
 */
package com.evmebex.android.widgets.rich;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;

public class LygAddLoadView extends LinearLayout {
    private Context context;
    private CharSequence textStr; //字体的内容
    /**
     * textSize and both margins are in pixels; addImage and loadImage are resource ids, where 0
     * means none.
     */
    private int textColor, textStyle, textSize, addImage, image_marginRight, pro_marginRight, loadImage;
    private AppCompatImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private View.OnClickListener clickListener;
    /**
     * Side length of the square spinner, used unless loadImage provides a drawable with a positive
     * minimum size.
     */
    private int progressBarSize;

    public LygAddLoadView(Context context) {
        this(context, null);
    }

    public LygAddLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LygAddLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        // These defaults apply when the view is built from code with null attrs, or when an
        // attribute is absent.
        textColor = Color.WHITE;
        textStyle = Typeface.NORMAL;
        textSize = ResUtil.getDimens(context, R.dimen.lyg_font_size_13sp);
        image_marginRight = ResUtil.getDimens(context, R.dimen.lyg_padding_3);
        pro_marginRight = ResUtil.getDimens(context, R.dimen.lyg_padding_4);
        progressBarSize = ResUtil.getDimens(context, R.dimen.lyg_padding_12);

        if (attrs != null) {
            //解析值
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddLoadView);
            textColor = typedArray.getColor(2, textColor);
            textSize = typedArray.getDimensionPixelSize(3, textSize);
            textStyle = typedArray.getInteger(4, textStyle);
            // Stays null when the attribute is absent, and initView then leaves the label empty.
            textStr = typedArray.getText(1);
            image_marginRight = typedArray.getDimensionPixelSize(5, image_marginRight);
            pro_marginRight = typedArray.getDimensionPixelSize(7, pro_marginRight);
            addImage = typedArray.getResourceId(0, addImage);
            loadImage = typedArray.getResourceId(6, loadImage);
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        //pro size
        LayoutParams layoutParams = new LayoutParams(progressBarSize, progressBarSize);
        layoutParams.rightMargin = pro_marginRight;

        // The order of addView calls fixes the left-to-right order: spinner, icon, label.
        progressBar = new ProgressBar(context);
        addView(progressBar, layoutParams);

        LayoutParams imagelp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imagelp.rightMargin = image_marginRight;

        imageView = new AppCompatImageView(context);
        addView(imageView, imagelp);


        LayoutParams textlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView = new TextView(context);
        textView.setTextColor(textColor);
        // Uses the pixel unit because textSize came from getDimensionPixelSize or a pixel
        // dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setTypeface(Typeface.defaultFromStyle(textStyle));
        addView(textView, textlp);

        if (!TextUtils.isEmpty(textStr)) {
            textView.setText(textStr);
        }
        if (addImage>0){
            imageView.setImageResource(addImage);
        }

        // Must run after the spinner is added, because it reads and changes progressBar's existing
        // layout params.
        setProgressBarSize();
        // The view starts in the idle state, with the icon shown and the spinner hidden.
        stopLoad();

        // Forwards through the field rather than calling the listener directly, so
        // setOnCusClickListener can swap it at any time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onClick(view);
            }
        });
    }


    public void setText(int textID) {
        setText(ResUtil.getString(textID));
    }

    public void setText(CharSequence textStr) {
        // Kept so getAddText returns the latest text even when it was set from a resource id.
        this.textStr = textStr;
        textView.setText(textStr);
    }


    public CharSequence getAddText() {
        return textStr;
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Pixels, matching the unit used in initView.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        textView.setTypeface(Typeface.defaultFromStyle(textStyle));
    }

    public void setImage_marginRight(int image_marginRight) {
        // Edits the params object the icon already holds instead of assigning a new one.
        this.image_marginRight = image_marginRight;
        ((LayoutParams) imageView.getLayoutParams()).rightMargin = image_marginRight;
    }

    public void setPro_marginRight(int pro_marginRight) {
        this.pro_marginRight = pro_marginRight;
        ((LayoutParams) progressBar.getLayoutParams()).rightMargin = pro_marginRight;
    }

    /**
     * Each dimension falls back separately: a drawable with minimum width 24 and minimum height 0
     * gives a spinner of 24 by progressBarSize.
     */
    private void setProgressBarSize() {
        if (loadImage > 0) {
            Drawable drawable = ResUtil.getDrawable(context, loadImage);
            int w = drawable.getMinimumWidth() > 0 ? drawable.getMinimumWidth() :  progressBarSize;
            int h = drawable.getMinimumHeight() > 0 ? drawable.getMinimumHeight() :  progressBarSize;
            LayoutParams pro_lp = (LayoutParams) progressBar.getLayoutParams();
            pro_lp.width = w;
            pro_lp.height = h;
            // Margin is reapplied so a pro_marginRight changed earlier carries over with the new
            // params.
            pro_lp.rightMargin = pro_marginRight;
            progressBar.setLayoutParams(pro_lp);

            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    //==================start load===================
    public void startLoad() {
        // The label stays visible in all three states; only the icon and spinner swap.
        imageView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoad() {
        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

    }

    /**
     * Leaves only the label visible.
     */
    public void loadSuc() {
        imageView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public void setImageViewVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setAddImage(int addImage) {
        this.addImage = addImage;
        // A value of 0 or less is stored but leaves the current image displayed.
        if (addImage>0){
            imageView.setImageResource(addImage);
        }
    }

    public int getAddImage() {
        return addImage;
    }

    public void setLoadImage(int loadImage) {
        this.loadImage = loadImage;
        // Re-sizes the spinner; with 0 the spinner keeps its current size and drawable.
        setProgressBarSize();
    }

    public int getLoadImage() {
        return loadImage;
    }


    public void setOnCusClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
