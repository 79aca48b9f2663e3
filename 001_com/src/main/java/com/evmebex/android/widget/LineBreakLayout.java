package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class LineBreakLayout extends RelativeLayout {
	//Hashtable will maintain our childviews for us
	private Hashtable<View, ChildBounds> childBounds = new Hashtable<View, LineBreakLayout.ChildBounds>();
	//This is the current position of the layout cursor
	//When we add child views they will start at this
	//position
	private int childLeft, childTop, childRight, childBottom;

	public LineBreakLayout(Context context) {
		super(context);
	}

	public LineBreakLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public LineBreakLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	//This will ask our childviews how much space they would like
	//and position all of our view sequentially on lines, wrapping we
	//need to
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure (widthMeasureSpec, heightMeasureSpec);

		int w = MeasureSpec.getSize(widthMeasureSpec);
		 
		//reset the cursor and the lines
		childLeft = childTop = childRight = childBottom = 0;

		int i=0;
		int lineStartIndex=0;
		int height=0;

		for (i = 0; i < this.getChildCount(); i++) {
			ChildBounds bounds = new ChildBounds();

			View child = this.getChildAt(i);
			 
			childLeft = sumPrecedingWidths (i - lineStartIndex, i);//start at where we were
			childRight = childLeft + child.getMeasuredWidth();
			 
			//if going to far then wrap
			if ( (childRight) >= w){
				childLeft = sumPrecedingWidths (i - i, i);
				//move to next line
				childRight = childLeft + child.getMeasuredWidth();
		    	childTop += (this.getChildAt(i).getMeasuredHeight()) + 5;//plus a magic number for the space between
				//reset line start
				lineStartIndex = i;
			}

			childBottom = childTop + child.getMeasuredHeight();
			height = Math.max(height, childBottom);
			 
			//we got the bounds, now save it for layout
			bounds.left = childLeft;
			bounds.top = childTop;
			bounds.right = childRight;
			bounds.bottom = childBottom;

			this.childBounds.put(child, bounds);

		}
		//a wrap-content height takes all the lines
		setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
	}

	// Gets the summed widths of all of the preceeding children views + fudge factor.
	// This allows the line to start at an offset
	private int sumPrecedingWidths (int count, int startIndex) {
		int result = 0;
	    
		if(count>0){
			result = sumPrecedingWidths(count-1, startIndex-1);
			result += this.getChildAt(startIndex-1).getMeasuredWidth() + 10;//the offset for padding
		}
		return result;
	}
    
	//we already did all the work, so just need to
	//read from our hashtable and position it
	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b) {

		int i = 0;
		for (i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			ChildBounds bounds = this.childBounds.get(child);
			 
			if (bounds != null) {
				child.layout (bounds.left, bounds.top, bounds.right, bounds.bottom);
			}
		}
	}

	final class ChildBounds {
		int left, top, right, bottom;
	}
}
