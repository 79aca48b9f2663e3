/*
 * A full-screen bottom-menu dialog with one tappable row per ListItem, a cancel row, and a
 * backdrop that dismisses it. Builder writes its context and rows into the static fields
 * appContext and items, and show builds the dialog from them. onCreate inflates one row per item
 * in add order, and dismiss clears both statics. Rows therefore belong to whichever Builder was
 * created last, and they must all be added before show.
 */
package com.evmebex.android.widget;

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

import com.evmebex.android.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListDialog extends Dialog {
	protected CommonListDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	public static class Builder {
		public Builder(Context context) {
			// Replaces the shared context and row list, dropping any earlier Builder's rows.
			appContext = context;
			items = new ArrayList<ListItem>();
		}

		/** Same as {@link #addItem(ListItem)}. */
		public Builder addMenuItem(ListItem listItem) {
			return addItem(listItem);
		}

		public Builder addItem(ListItem listItem) {
			items.add(listItem);
			return this;
		}

		public CommonListDialog show() {
			CommonListDialog dialog = null;
			// With no context or a finishing Activity, the static context is cleared and no dialog
			// is made; the rows stay until the next Builder.
			if (appContext == null
					|| ((appContext instanceof Activity) && ((Activity) appContext)
							.isFinishing())) {
				appContext = null;
				return null;
			}

			dialog = new CommonListDialog(appContext);
			dialog.show();
			return dialog;
		}
	}

	private LinearLayout menuContent;
	private static List<ListItem> items;
	private TextView cancelView;
	/**
	 * Public and static; dismiss clears it.
	 */
	public static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width and height with no decor padding let the layout fill the screen, so taps on
		// its base view outside the menu dismiss.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setWindowAnimations(R.style.listDialogWindowAnim);
		window.setAttributes(lp);
		setContentView(R.layout.common_list_dialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViewById(R.id.menu_base_content).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonListDialog.this.dismiss();
					}
				});
		cancelView = (TextView) findViewById(R.id.menu_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonListDialog.this.dismiss();
			}
		});

		menuContent = (LinearLayout) findViewById(R.id.menu_content);
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				View v = View.inflate(appContext,
						R.layout.common_list_dialog_item, null);
				// Only the first row hides its divider, so lines appear between rows.
				if (i == 0) {
					v.findViewById(R.id.menu_line).setVisibility(View.GONE);
				}
				TextView button = (TextView) v.findViewById(R.id.menu_button);
				button.setText(items.get(i).getText());
				button.setTextColor(items.get(i).textColor);
				button.setPadding(20, 0, 20, 0);
				button.setGravity(Gravity.CENTER);
				// e.g. a textSize of 14 sets 14 sp; 0, the default, keeps the layout's size.
				if(items.get(i).textSize != 0){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
				}
				// Rows made with the (text, textColor, textSize) constructor have a null listener
				// here.
				button.setOnClickListener(items.get(i).getListener());
				menuContent.addView(v);
			}
		}
	}

	@Override
	public void dismiss() {
		// With the statics cleared, a later onCreate without a new Builder shows no rows.
		super.dismiss();
		if (items != null) {
			items = null;
		}
		if (appContext != null) {
			appContext = null;
		}
	}

	public static class ListItem {
		private int textColor = Color.parseColor("#209E89");
		private int textSize = 0;
		private String text;
		private View.OnClickListener listener;

		public ListItem(String text, View.OnClickListener listener) {
			this.text = text;
			this.listener = listener;
		}

		public ListItem(String text, View.OnClickListener listener, int textColor) {
			this.text = text;
			this.listener = listener;
			this.textColor = textColor;
		}
		public ListItem(String text, View.OnClickListener listener, int textColor, int textSize) {
			this.text = text;
			this.listener = listener;
			this.textColor = textColor;
			this.textSize = textSize;
		}
		public ListItem(String text, int textColor, int textSize) {
			this.text = text;
			this.textColor = textColor;
			this.textSize = textSize;
		}
		public String getText() {
			return text;
		}

		public View.OnClickListener getListener() {
			return listener;
		}
	}

	/** A menu row: the same as {@link ListItem}. */
	public static class CommonListMenuItem extends ListItem {
		public CommonListMenuItem(String text, View.OnClickListener listener) {
			super(text, listener);
		}

		public CommonListMenuItem(String text, View.OnClickListener listener, int textColor) {
			super(text, listener, textColor);
		}
	}
}
