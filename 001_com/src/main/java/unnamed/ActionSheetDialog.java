/*
 * Builds a full-window dialog that lists clickable text rows above a cancel view.
 * ActionSheetBuilder collects ActionSheetItem entries, creates the dialog, hands it the list and
 * shows it. onCreate then inflates one row per item into the container. Tapping the background
 * view or the cancel view dismisses the dialog, while each row runs only its own item listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

import java.util.ArrayList;

public final class ActionSheetDialog extends Dialog {
	private Context context;
	private TextView cancelView;
	
	private LinearLayout itemContainer;
	private ArrayList<ActionSheetItem> items;
	
	protected ActionSheetDialog(Context context) {
		super(context, 2131361792);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = getWindow();
		// Removing the decor padding and matching the parent in both directions makes the content
		// layout fill the whole window with no inset.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		
		this.setContentView(2130903130);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		
		findViewById(R.id.bg_click_view).setOnClickListener(new CancelClickListener(this));
		
		cancelView = (TextView) findViewById(R.id.cancel_view);
		cancelView.setOnClickListener(new DismissClickListener(this));
		
		itemContainer = (LinearLayout) findViewById(R.id.items_container);
		
		// Items are read here, so they must be set before the first show(). With a null or empty
		// list only the cancel view appears.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				View view = View.inflate(context, 2130903131, null);
				
				// the first item has no separator line above it
				if (i == 0) {
					view.findViewById(R.id.line_view).setVisibility(View.GONE);
				}
				
				TextView textView = (TextView) view.findViewById(R.id.item_content_view);
				textView.setText(items.get(i).text);
				textView.setTextColor(items.get(i).color);
				// The row listener does not dismiss the dialog, so an item that should close the
				// sheet has to call dismiss itself.
				textView.setOnClickListener(items.get(i).listener);
				itemContainer.addView(view); 
			}
		}
	}
	
	public static final class ActionSheetBuilder {
		private Context context;
		private ArrayList<ActionSheetItem> items;
		
		public ActionSheetBuilder(Context context) {
			this.context = context;
			items = new ArrayList<ActionSheetItem>();
		}
		
		public final ActionSheetBuilder addItem(ActionSheetItem item) {
			items.add(item);
			return this;
		}
		
		public final ActionSheetDialog show() {
			ActionSheetDialog actionSheetDialog = null;
			
			if (context != null) {
				// No dialog is created for an Activity that is already finishing, and null is
				// returned. A non-Activity context always gets a dialog.
				if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					actionSheetDialog = new ActionSheetDialog(context);
					// The builder's list is shared by reference, not copied. It is assigned before
					// show() because showing runs onCreate, which reads it.
					actionSheetDialog.items = items;
					actionSheetDialog.show();
				}
			}
			
			return actionSheetDialog;
		}
	}
	
	public static final class ActionSheetItem {
		String text;
		View.OnClickListener listener;
		/**
		 * Default text colour, kept by the two-argument constructor.
		 */
		int color = Color.parseColor("#209E89");
		
		public ActionSheetItem(String text, View.OnClickListener listener) {
			this.text = text;
			this.listener = listener;
		}
		
		public ActionSheetItem(String text, View.OnClickListener listener, int color) {
			this.text = text;
			this.listener = listener;
			this.color = color;
		}
	}
}
