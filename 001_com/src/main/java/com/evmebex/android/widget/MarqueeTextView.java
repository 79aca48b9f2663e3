/*
 * TextView that always reports itself as focused, so marquee text keeps scrolling whatever the
 * real focus state.
 */
package com.evmebex.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定制马跑灯textview，目的：控制其能够永远获取head，使得文字循环滚动
 *
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	//因无论是否获取焦点，文字始终循环滚动
	@Override
	public boolean isFocused() {
		// Returned without checking the view's actual focus.
		return true;
	}
}
