/*
 * A full-screen bottom-menu dialog that lists one tappable row per MenuItem, with a cancel row and
 * a backdrop that both dismiss it. Builder puts rows into the static list items; show puts its
 * context into the static appContext and creates the dialog. onCreate reads both statics to
 * inflate the rows, and dismiss clears them. So rows must be added before show, and only the
 * latest Builder's rows exist at any time.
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

/**
 * @ClassName: CommonBannedDialog
 * @Description:禁言自定义Dialog
 */
public class CommonBannedDialog extends Dialog {
	protected CommonBannedDialog() {
		super(null);
	}

	protected CommonBannedDialog(Context context) {
		super(context, R.style.common_dialog);
	}
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			
			this.context = context;
			// Replaces the shared static list, dropping the rows of any earlier Builder not yet
			// shown.
			items = new ArrayList<MenuItem>();
		}

		/**
		 * Adds the row only when shown is true, so callers can list conditional rows inline.
		 */
		public Builder addMenuItem(MenuItem menuItem, boolean shown) {
			if (shown && menuItem != null) {
				items.add(menuItem);
			}
			return this;
		}

		/**
		 * Returns null without showing when there is no context or the Activity is finishing.
		 */
		public CommonBannedDialog show() {
			// Returns null without touching the statics when there is nothing to show on.
			if (context == null
					|| ((context instanceof Activity) && ((Activity) context).isFinishing())) {
				return null;
			}
			// onCreate inflates rows with this static context, not the dialog's own.
			appContext = context;
			CommonBannedDialog dialog = new CommonBannedDialog(appContext);
			dialog.show();
			return dialog;
		}
	}

	private LinearLayout menuContent;
	private static ArrayList<MenuItem> items;
	private TextView cancelView;
	private static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// No decor padding and full width and height let the layout cover the screen, and its base
		// view takes the taps outside the menu.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setWindowAnimations(R.style.listDialogWindowAnim);
		window.setAttributes(lp);
		setContentView(R.layout.common_banned_dialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViewById(R.id.menu_base_content).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonBannedDialog.this.dismiss();
					}
				});
		cancelView = (TextView) findViewById(R.id.menu_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonBannedDialog.this.dismiss();
			}
		});

		menuContent = (LinearLayout) findViewById(R.id.menu_content);
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				View v = View.inflate(appContext,
						R.layout.common_list_dialog_item, null);
				// The first row hides its divider, so lines only appear between rows.
				if (i == 0) {
					v.findViewById(R.id.menu_line).setVisibility(View.GONE);
				}
				TextView button = (TextView) v.findViewById(R.id.menu_button);
				button.setText(items.get(i).getText());
				button.setTextColor(items.get(i).textColor);
				button.setPadding(20, 0, 20, 0);
				button.setGravity(Gravity.CENTER);
				// e.g. a textSize of 16 sets 16 sp; 0 leaves the layout's size.
				if(items.get(i).textSize != 0){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
				}
				button.setOnClickListener(items.get(i).getListener());
				menuContent.addView(v);
			}
		}
	}

	@Override
	public void dismiss() {
		// With the statics cleared after dismissing, a later onCreate without a new Builder shows
		// no rows.
		super.dismiss();
		if (items != null) {
			items = null;
		}
		if (appContext != null) {
			appContext = null;
		}
	}
	public static class MenuItem {
		private String text;
		private View.OnClickListener listener;
		private int textColor = Color.parseColor("#565656");
		/**
		 * 0 keeps the layout's text size.
		 */
		private int textSize;

		public MenuItem(String text, View.OnClickListener listener) {
			this.text = text;
			this.listener = listener;
		}

		public MenuItem(String text, View.OnClickListener listener, int textColor) {
			this.text = text;
			this.listener = listener;
			this.textColor = textColor;
		}

		public String getText() {
			return text;
		}
		public View.OnClickListener getListener() {
			return listener;
		}
	}

}
