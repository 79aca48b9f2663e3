/*
 * Draws a gray dashed horizontal line along the view's top edge, across its full width, each time
 * the view is drawn.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.R;

public class DashedLine extends View{

	public DashedLine(Context context) {
		super(context);
	}

	public DashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A new STROKE paint is built on each draw, so the path is drawn as a line and not filled.
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(getResources().getColor(R.color.lyg_gray_line));
		p.setStrokeWidth(3);
		// The intervals alternate on and off: 12 px drawn, 8 px gap, then a zero-length pair. A
		// phase of 4 starts 4 px into the pattern, so the first dash is 8 px long.
		float[] f2 = {12, 8, 0, 0};
	    PathEffect pathEffect2 = new DashPathEffect(f2, 4);
	    p.setPathEffect(pathEffect2);
	    Path linePath = new Path();
	    linePath.moveTo(0, 0);
	    // The line runs from x=0 to getWidth() at y=0.
	    linePath.lineTo(getWidth(),0);
	    canvas.drawPath(linePath, p);
	}
	
	
	
	
	

}
