/*
 * A RelativeLayout that swallows touches while its linked DragLayout is not closed. In that state
 * it intercepts every event and asks the DragLayout to close when the finger lifts. When the
 * DragLayout is closed, touches reach the children as usual.
 */
package com.evmebex.android.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DrawerRelativeLayout extends RelativeLayout{
	
	public DrawerRelativeLayout(Context context) {
		super(context);
	}

	public DrawerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * This must be set through setDragLayout before any touch arrives, because both touch methods
	 * read its status.
	 */
	private DragLayout dragLayout;



	public void setDragLayout(DragLayout dragLayout)
	{
		this.dragLayout = dragLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (dragLayout.getStatus() != DragLayout.Status.Close)
		{
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	};	

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (dragLayout.getStatus() != DragLayout.Status.Close)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				dragLayout.close();
			}
			return true;
		}
		return super.onTouchEvent(event);
	};
}
