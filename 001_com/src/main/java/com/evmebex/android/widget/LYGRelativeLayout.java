package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LYGRelativeLayout extends RelativeLayout{
	
	private long lastDownTime;
	
	public LYGRelativeLayout(Context context) {
		super(context);
	}

	public LYGRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYGRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* 
	 * 定制action_DOWN与action_UP的间隔，当两者相隔 > 500ms时，视作长按事件，具体的长按事件由子view处理
	 * if action down, record time
	 * if action up, check action down interval, if interval > 500ms, then false, else super.onInterceptTouchEvent(ev)
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			long currentUpTime = System.currentTimeMillis();
			if(currentUpTime - lastDownTime > 500){
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
