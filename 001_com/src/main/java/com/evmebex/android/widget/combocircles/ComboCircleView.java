/*
 * Composite widget that inflates a fixed layout holding a circular image, a progress ring and
 * three text labels, and forwards its setters to them. Styled attributes read in the two-argument
 * constructor set the ring width and the two ring colors. onFinishInflate then looks up the child
 * views, hides all labels, passes the colors and width to the RingView, and insets the image by
 * the ring width so it sits inside the ring. Setters must run after onFinishInflate, because they
 * dereference the child fields it fills in.
 */
package com.evmebex.android.widget.combocircles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/** 类描述： 头像外带个进度条圆　带文字控件
 * */
public class ComboCircleView extends RelativeLayout {
    
    private TextView centerText ;
    private TextView topText ;
    private TextView bottomText ;
    private RingView ringView ;
    /**
     * Stays in pixels; it is used both as the ring stroke width and as the image margin.
     */
    private float ringWidth = 10.0f ;  // 外环的大小
    private int backColor ;            // ring 后面的背景的颜色
    private int fillColor ;            // accessment fill 颜色
    private CircleImageView circleImage;
    
    public ComboCircleView(Context context, AttributeSet attrs) {
         super(context, attrs);
         inflateLayout(context);
         // Attributes are read by position in the styleable array: 0 is the ring width, 1 the
         // background color and 2 the fill color.
         TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ComboCircleView) ;
         ringWidth = ta.getFloat(0, 10.0f) ;
         fillColor   = ta.getColor(2, Color.RED) ;
         backColor   = ta.getColor(1, Color.DKGRAY) ;
         ta.recycle();
    }

    /**
     * Only inflates the layout; no styled attributes are read, so ringWidth keeps its 10 px
     * default and both color fields stay 0.
     */
    public ComboCircleView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         inflateLayout(context);
    }

    public ComboCircleView(Context context) {
         super(context);
         inflateLayout(context); 
         // No XML inflation of this view happens on this path, so onFinishInflate is called by
         // hand; without it the child fields would stay null.
         onFinishInflate();
    }
     
    /**
     * Inflate the layout
     */
    private void inflateLayout(Context context){
         LayoutInflater layoutInflater = LayoutInflater.from(context);
         //将layout的内容填充到指定的View中
         layoutInflater.inflate(R.layout.widget_circle_image_percent, this, true);
    }

    /**
     * 设置 环的百分比
     */
    public void setPercent(float percent, boolean isAnimation){
         ringView.setPercent(percent, isAnimation);
    }

    /**
     *  设置 中心 文字
     */
    public void setCenterText(String text){
         centerText.setText(text);
         // Text that is null or only whitespace hides the label, so it takes no space in the
         // layout.
         if(text==null || text.trim().length()==0){
             centerText.setVisibility(View.GONE);
         }else{
             centerText.setVisibility(View.VISIBLE);
         }
    }

    /**
     *  设置 底部 文字
     */
    public void setBottomText(String text, int color){

         // Only null hides the label; an empty string still leaves it visible.
         if(text==null){
             bottomText.setVisibility(View.GONE);
         }else{
             bottomText.setText(text);
             bottomText.setTextColor(color);
             bottomText.setVisibility(View.VISIBLE);
             bottomText.setVisibility(View.VISIBLE);
         }
    }

    /**
     *  设置 顶部 文字
     */
    public void setTopText(String text, int color){

         if(text==null){
             topText.setVisibility(View.GONE);
         }else{
             topText.setText(text);
             topText.setTextColor(color);
             topText.setVisibility(View.VISIBLE);
             topText.setVisibility(View.VISIBLE);
         }
    }
    
    
    /**
     * 设置动画速度
     */
    public void setAnimationSpeed(RINGSPEED speed) {
         // Each value is the progress step added every 80 ms. FAST (0.08) fills a whole ring in
         // about 12 steps, roughly 1 s, while SLOW (0.01) needs about 99 steps, roughly 8 s.
         if(speed == RINGSPEED.SLOW) {
              ringView.setSpeed(0.01f);
         }else if(speed == RINGSPEED.MIDDLE) {
              ringView.setSpeed(0.03f);
         }else if(speed == RINGSPEED.FAST) {
              ringView.setSpeed(0.08f);
         }
    }

    /**
     * 圈圈的宽度
     */
    public void setRingWidth(float width){
         this.ringWidth = width;
         ringView.setRingWidthPx(width);
         // The cast truncates, so 10.7f gives a 10 px margin that keeps the image just inside the
         // ring stroke.
         int mar = (int)ringWidth;
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleImage.getLayoutParams();
         layoutParams.setMargins(mar, mar, mar, mar);
         circleImage.setLayoutParams(layoutParams);
    }
    
  
    /**
     * 设置中间的圆形图像
     */
    public void setCenterCircleImage(String url, int drawableId){
    	 ImageLoader.getInstance().displayImage(url, circleImage, drawableId, drawableId);
    }
  
    /**
     * Runs after the constructor for XML-inflated views, so the attribute values read there are
     * already set when they are passed to the ring and image here.
     */
    @Override
    protected void onFinishInflate() {
         this.centerText = (TextView)this.findViewById(R.id.txt_center);
         centerText.setVisibility(View.GONE);
         
         this.bottomText = (TextView)this.findViewById(R.id.txt_bottom);
         bottomText.setVisibility(View.GONE);
         
         this.topText = (TextView)this.findViewById(R.id.txt_title_circle);
         topText.setVisibility(View.GONE);
         
         ringView = (RingView)this.findViewById(R.id.ring);
         ringView.setBackColor(backColor);
         ringView.setFillColor(fillColor);
         ringView.setRingWidthPx(ringWidth);
        
        circleImage = (CircleImageView)this.findViewById(R.id.iv_circle);
        // Same inset as in setRingWidth, applied once for the initial width.
        int mar = (int)ringWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleImage.getLayoutParams();
        layoutParams.setMargins(mar, mar, mar, mar);
        circleImage.setLayoutParams(layoutParams);
        super.onFinishInflate();
    }
    
    
    public enum RINGSPEED {
        SLOW, MIDDLE, FAST
    }
}
