/*
 * Shows a full-window dialog holding a vertical list of text rows and a cancel button. Builder
 * collects MenuItem rows, copies them into a new dialog and shows it. Showing runs onCreate, which
 * inflates one row per item, so the items must be in place before show. A tap on the backdrop or
 * on cancel dismisses the dialog; cancel calls the CancelListener first.
 */
package com.evmebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonMiddleListDialog extends Dialog{

	private TextView cancelButton;
	private LinearLayout contentLayout;
	/**
	 * Rows of this dialog, handed over by Builder.create(); dismiss() clears it.
	 */
	private List<MenuItem> items;
	/**
	 * Optional. Only the cancel button's click calls it; the backdrop, the back key and an outside
	 * touch close the dialog without it.
	 */
	private CancelListener listener;

	public void setListener(CancelListener listener) {
		this.listener = listener;
	}
	
	public interface CancelListener {
		
		public void onCancel();
	}

	/**
	 * Instances come from Builder.create(), which fills items first.
	 */
	protected CommonMiddleListDialog(Context context) {

		super(context, R.style.common_dialog);
	}

	/**
	 * Makes the window fill the screen so the backdrop view catches taps around the list, then
	 * binds both click targets and builds the rows. A null or empty item list adds no rows.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setWindowAnimations(R.style.listDialogWindowAnim);
		window.setAttributes(lp);
		setContentView(R.layout.common_set_dialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		findViewById(R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
			}
		});
		cancelButton = (TextView) findViewById(R.id.mTv_Cancel);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (null!=listener) {
					
					listener.onCancel();
				}
				dismiss();
			}
		});
		
		contentLayout = (LinearLayout) findViewById(R.id.menu_content);
		
		if (null!=items&&items.size()>0) {
			
			for (int i = 0; i < items.size(); i++) {
				
				View view = View.inflate(getContext(), R.layout.common_set_dialog_item, null);
				
				TextView textView = (TextView) view.findViewById(R.id.mTv_set);
				
				textView.setText(items.get(i).getText());
				textView.setTextColor(items.get(i).textColor);
				textView.setPadding(20, 0, 20, 0);
				textView.setGravity(Gravity.CENTER);

				// Zero means unset and keeps the item layout's size; a value of 16 gives 16sp.
				if(items.get(i).textSize != 0) {

					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
				}

				// Items made with the color-and-size constructor carry a null listener, so their
				// row runs no handler when clicked.
				textView.setOnClickListener(items.get(i).getClickListener());
				contentLayout.addView(view);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Drops the rows held by this dialog; the Builder keeps its own list.
		items = null;
	}

	public static class Builder{

		private Context context;
		private List<MenuItem> items;
		
		public Builder(Context context) {
			
			this.context = context;
			
			items = new ArrayList<CommonMiddleListDialog.MenuItem>();
		}
		
		public Builder addItem(MenuItem item){
			
			items.add(item);
			
			return this;
		}
		
		public CommonMiddleListDialog create(){
			
			CommonMiddleListDialog dialog = null;

			// Returns null and shows nothing when the context is null or is an Activity that is
			// finishing, so callers must check the result. Any other Context is accepted.
			if(null != context && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {

				dialog = new CommonMiddleListDialog(context);
				// The copy means items added to the Builder after create() never reach this
				// dialog.
				dialog.items = new ArrayList<CommonMiddleListDialog.MenuItem>(items);
				// show() runs onCreate, which reads items, so the copy above has to come first.
				dialog.show();
			}

			return dialog;
		}
	}

	/**
	 * One row: its text, text color, an optional size in sp and an optional click handler.
	 */
	public static class MenuItem{
		
		private int textColor = Color.parseColor("#209E89");

		private int textSize = 0;
		private String text;
		private View.OnClickListener clickListener;
		public MenuItem(String text, View.OnClickListener listener, int textColor) {
			this.text = text;
			this.clickListener = listener;

			this.textColor = textColor;
		}

		public MenuItem(String text, int textColor, int textSize) {
			this.text = text;

			this.textColor = textColor;

			this.textSize = textSize;

		}

		public String getText() {
			return text;
		}
		
		public View.OnClickListener getClickListener() {
			return clickListener;
		}

	}
}
