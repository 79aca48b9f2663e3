/*
 * Builds a two-colour progress bar from an inflated layout: two HalfCircleBar views in the left
 * and right colours, optional side labels, percentage labels, a centre label and a slider. The
 * constructor reads the colours and centre label from XML attributes, and onFinishInflate applies
 * them once the child views exist. setPercent writes both percentages and positions the slider
 * along the width. It also stretches the left bar to the slider's centre, pinning the slider to
 * either edge near 0 and 100 percent.
 */
package com.evmebex.android.widget.TwoPartProgressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;

import java.text.DecimalFormat;

public class TwoPartProgressBar extends RelativeLayout {
    private HalfCircleBar leftBar;
    private HalfCircleBar rightBar;
    private TextView leftText;
    private TextView rightText;
    private TextView centerText;
    private TextView leftPercent;
    private TextView rightPercent;
    private int leftColor;
    private int rightColor;
    private String centerLabel;
    private RelativeLayout slider;

    public TwoPartProgressBar(Context context) {
        this(context, null);
        // No inflater calls onFinishInflate for a view created in code, so it is called here after
        // the constructor chain has inflated the children.
        onFinishInflate();
    }

    public TwoPartProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoPartProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by name (leftColor, rightColor, centerLabel) from any namespace.
        this.leftColor = Color.BLUE;
        this.rightColor = Color.RED;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("leftColor".equals(name)) {
                    this.leftColor = readColor(context, attrs, i, Color.BLUE);
                } else if ("rightColor".equals(name)) {
                    this.rightColor = readColor(context, attrs, i, Color.RED);
                } else if ("centerLabel".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    // A string resource reference is resolved; otherwise the raw text is used. If
                    // the attribute is absent, centerLabel stays null and the centre text is set
                    // to null, which shows nothing.
                    this.centerLabel = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
                }
            }
        }
        inflateLayout(context);
    }

    private void inflateLayout(Context context){
        // attachToRoot true adds the layout's children directly to this RelativeLayout, where the
        // findViewById calls in onFinishInflate look for them.
        LayoutInflater.from(context).inflate(R.layout.widget_two_part_progress_bar, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftBar = (HalfCircleBar) this.findViewById(R.id.hcb_left);
        this.leftBar.setDrawColor(this.leftColor);
        this.rightBar = (HalfCircleBar) this.findViewById(R.id.hcb_right);
        this.rightBar.setDrawColor(this.rightColor);
        this.leftText = (TextView) this.findViewById(R.id.txt_left);
        // Side labels start hidden and appear only once setLeftText or setRightText receives
        // non-blank text.
        this.leftText.setVisibility(View.GONE);
        this.rightText = (TextView) this.findViewById(R.id.txt_right);
        this.rightText.setVisibility(View.GONE);
        this.leftPercent = (TextView) this.findViewById(R.id.txt_left_percent);
        this.rightPercent = (TextView) this.findViewById(R.id.txt_right_percent);
        this.centerText = (TextView) this.findViewById(R.id.txt_center);
        this.slider = (RelativeLayout) this.findViewById(R.id.slider);
        this.centerText.setText(this.centerLabel);
    }

    public void setLeftText(String text){
        // Null, empty or whitespace-only text hides the label rather than showing it empty.
        if(text==null || text.trim().length()==0){   
            this.leftText.setVisibility(View.GONE);
        }else{
            this.leftText.setText(text);
            this.leftText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text){
        if(text==null || text.trim().length()==0){

            this.rightText.setVisibility(View.GONE);
        }else{
            this.rightText.setText(text);
            this.rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置左边百分比
     * @param leftPercent 0-1
     */
    public void setPercent(float leftPercent){
        int lr= 0;
        // Pattern "0" rounds to a whole number using DecimalFormat's default half-even rounding.
        // For 0.375, the left shows "38%" and the right, 62.5, shows "62%".
        DecimalFormat df = new DecimalFormat("0");
        float l = leftPercent*100;

        this.leftPercent.setText(df.format(l)+"%");
        this.rightPercent.setText(df.format(100-l)+"%");
//        设置滑块位置
        RelativeLayout.LayoutParams lp = (LayoutParams) this.slider.getLayoutParams();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the slider's natural width even before it has
        // been laid out.
        this.slider.measure(w, h); //will measure child
        int sW = this.slider.getMeasuredWidth();
        // This is the percent threshold near each end where the slider is pinned. Example: width
        // 400, sW 40 and dip2px(10) returning 20 give (2000 + 20) / 400 = 5.05.
        float precent = (float)(sW*50+SysUtils.dip2px(this.getContext(), 10))/(float)this.getWidth();
        if(l<precent){
            // An anchor of 0 removes the ALIGN_PARENT_RIGHT rule, so the slider sits at the left
            // edge and lr stays 0.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.setMargins(0,0,0,0);
        }else if(l>100-precent){
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The slider is pinned to the right edge, and lr records its left position (400 - 40 =
            // 360 in the example) so the left bar can reach its centre.
            lr = this.getWidth()-sW;
        }else{
            // The slider is centred on the split point: at 0.5 in the example, lr = 200 - 20 =
            // 180.
            lr = (int)(this.getWidth()*leftPercent-0.5*sW);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.setMargins(lr,0,0,0);
        }
        ViewGroup.LayoutParams layoutParams = this.leftBar.getLayoutParams(); //获取左侧半圆条的布局参数
        // The left bar ends at the slider's centre: 20 px at the left end, 200 at 0.5 and 380 at
        // the right end in the example.
        layoutParams.width =(int)(lr+0.5*sW);
        this.leftBar.setLayoutParams(layoutParams);
        // setLayoutParams requests a new layout, so the slider and bar changes take effect
        // together.
        this.slider.setLayoutParams(lp);
    }


    private static int readColor(Context context, AttributeSet attrs, int index, int def) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            // A colour resource reference is resolved through Resources; a literal value goes
            // through Color.parseColor.
            return context.getResources().getColor(res);
        }
        String v = attrs.getAttributeValue(index);
        try {
            return v == null ? def : Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            // An unparseable literal falls back to the default instead of failing construction.
            return def;
        }
    }
}
