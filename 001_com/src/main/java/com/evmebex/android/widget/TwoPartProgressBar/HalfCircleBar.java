/*
 * Paints a horizontal bar with one rounded end: a half disc whose diameter equals the view height
 * on the chosen side, plus a rectangle over the rest of the width. Colour and side come from XML
 * attributes or from the two setters, which request a redraw.
 */
package com.evmebex.android.widget.TwoPartProgressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;

public class HalfCircleBar extends View{
    private Paint paint;
    public enum HALFCIRCLEDIR{
        LEFT,RIGHT;
    }
    /**
     * Used when the one-argument constructor runs; drawColor then stays 0 until setDrawColor is
     * called.
     */
    private HALFCIRCLEDIR direction = HALFCIRCLEDIR.LEFT;
    private int drawColor;
    public HalfCircleBar(Context context) {
        super(context);
        initPaint(context);
    }

    public HalfCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleBar);
        // Indices 0 and 1 are positions in the R.styleable.HalfCircleBar array, read as colour and
        // direction.
        this.drawColor = a.getColor(0,Color.parseColor("#50ff0000"));
        // A direction of 1, or no value, gives LEFT; every other value gives RIGHT.
        int dir = a.getInt(1,1);
        if(dir==1){
            this.direction = HALFCIRCLEDIR.LEFT;
        }else{
            this.direction = HALFCIRCLEDIR.RIGHT;
        }
        a.recycle();
    }

    public HalfCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleBar, defStyleAttr, 0);
        this.drawColor = a.getColor(0,Color.parseColor("#50ff0000"));
        this.direction = a.getInt(1,1)==1 ? HALFCIRCLEDIR.LEFT : HALFCIRCLEDIR.RIGHT;
        a.recycle();
    }
    private void initPaint(Context context){
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = this.getHeight();
        float width = this.getWidth();
        float r = height/2;
        this.paint.setColor(drawColor);
        if(this.direction ==HALFCIRCLEDIR.LEFT){
            RectF oval1=new RectF(0, 0, height, height);
            // Canvas angles run clockwise from three o'clock, so starting at 90 (bottom) and
            // sweeping 180 draws the left half of the circle inscribed in the height-by-height
            // square at x = 0.
            canvas.drawArc(oval1, 90, 180, true, paint);
            // Example: a 200 x 40 view gives a half disc centred at (20, 20) with radius 20, and a
            // rectangle from x = 20 to 200 meeting its flat edge.
            canvas.drawRect(r, 0, this.getWidth(), this.getHeight(), paint);
        }else{
            RectF oval1=new RectF(width-height, 0, width,height );
            // Starting at -90 (top) and sweeping 180 through 0 draws the right half of the circle
            // inscribed in the square that ends at the right edge.
            canvas.drawArc(oval1, -90, 180, true, paint);
            // The rectangle stops at width - r, the flat edge of the right half disc.
            canvas.drawRect(0, 0, this.getWidth()-r, this.getHeight(), paint);
        }
        
        super.onDraw(canvas);
    }
    public void setDrawColor(int color){
        this.drawColor = color;
        this.invalidate();
    }
    public void setHalfCircleDir(HALFCIRCLEDIR direction){
        this.direction = direction;
        this.invalidate();
    }
}
