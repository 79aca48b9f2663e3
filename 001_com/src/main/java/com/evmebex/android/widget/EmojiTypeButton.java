/*
 * A compound view that inflates an icon, a label and a clickable content area. It keeps the icon,
 * text, listener and selected state in fields, so each setter takes effect at once when the child
 * views exist, and onFinishInflate reapplies them after XML inflation.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class EmojiTypeButton extends RelativeLayout {
	private int icon = 0;
	private String text = "";
	private int textColor = 0;
	private OnClickListener clickListener = null;
	private boolean selected = false;
	
	private ImageView iconView;
	private TextView nameView;
	private RelativeLayout contentView;
	
	public EmojiTypeButton(Context context) {
		super(context);
		init(context);
	}

	public EmojiTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmojiTypeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Inflates straight into this layout and looks up the three children right away, so the
	 * setters also work on instances built in code.
	 */
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.emoji_content_botton, this, true);
		iconView = (ImageView)findViewById(R.id.iv_image);
		nameView = (TextView)findViewById(R.id.txt_name);
		contentView = (RelativeLayout)findViewById(R.id.btn_content);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView)findViewById(R.id.iv_image);
		nameView = (TextView)findViewById(R.id.txt_name);
		contentView = (RelativeLayout)findViewById(R.id.btn_content);
		// An icon of 0 means none was set, so the image view keeps whatever the layout gives it.
		if(icon!=0)
			iconView.setImageResource(icon);
		nameView.setText(text);
		// Clicks are handled by the inner content view, not by this layout.
		contentView.setOnClickListener(clickListener);
		contentView.setSelected(selected);
	}
	
	public void setIcon(int icon){
		this.icon = icon;
		if(iconView!=null)
			iconView.setImageResource(icon);
	}
	
	public void setText(String text){
		this.text = text;
		if(nameView!=null)
			nameView.setText(text);
	}
	
	public void setTextColor(int color){
		this.textColor = color;
		if(nameView!=null)
			nameView.setTextColor(color);
	}
	
	public void setOnClick(OnClickListener listener){
		this.clickListener = listener;
		if(contentView!=null)
			contentView.setOnClickListener(clickListener);
	}
	
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if(contentView!=null)
			contentView.setSelected(selected);
	}
}
