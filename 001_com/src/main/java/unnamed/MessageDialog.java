/*
 * Shows a modal message dialog with an optional title, image, message and left, right and center
 * buttons. MessageDialogBuilder exposes a public MessageBuilderParams that callers fill in
 * directly. create copies it into a new dialog's MessageParams and shows that dialog. onCreate,
 * run by that show, binds the views and hides or fills each one from the copied values.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

public final class MessageDialog extends Dialog {
	private MessageParams params = null;
	
	final class MessageParams {
		public String title = "";
		public String message = "";
		public String imageUrl = "";
		public String leftText = "";
		public String rightText = "";
		public String centerText = "";
		public View.OnClickListener leftListener = null;
		public View.OnClickListener rightListener = null;
		public View.OnClickListener centerListener = null;
		
		TextView titleView = null;
		TextView messageView = null;
		ImageView imageView = null;
		TextView centerView = null;
		TextView leftView = null;
		TextView rightView = null;
		RelativeLayout buttonLayout = null;
		
		/**
		 * Applied to the message only when above zero, so zero keeps the layout's own gravity.
		 */
		public int gravity;
		/**
		 * Message size in sp, applied only when above zero.
		 */
		public int textSize;
		
		boolean cancelable = false;
		
		private MessageParams() {
		}
	}
	
	protected MessageDialog(Context context) {
		super(context, 2131361792);
		
		this.params = new MessageParams();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903136);
		
		params.titleView = (TextView) findViewById(R.id.title_view);
		params.messageView = (TextView) findViewById(R.id.content_view);
		params.imageView = (ImageView) findViewById(R.id.image_view);
		params.leftView = (TextView) findViewById(R.id.button_left);
		params.rightView = (TextView) findViewById(R.id.button_right);
		params.centerView = (TextView) findViewById(R.id.center_button);
		params.buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
		
		// Without an image URL the view shows a fixed resource, the same id that is passed to the
		// loader when there is a URL.
		if (params.imageView != null) {
			if (!StringUtils.isEmptyOrNull(params.imageUrl)) {
				ImageLoaderManager.getInstance();
				ImageLoaderManager.loadImage(params.imageUrl, params.imageView, 2131099656, 2131099656);
			} else {
				params.imageView.setImageResource(2131099656);
			}
		}
		
		if (params.titleView != null) {
			if (StringUtils.isEmptyOrNull(params.title)) {
				params.titleView.setVisibility(View.GONE);
			} else {
				params.titleView.setVisibility(View.VISIBLE);
				params.titleView.setText(params.title);
			}
		}
		
		if (params.messageView != null) {
			if (StringUtils.isEmptyOrNull(params.message)) {
				params.messageView.setVisibility(View.GONE);
			} else {
				params.messageView.setVisibility(View.VISIBLE);
				params.messageView.setText(params.message);
				
				// create sets both gravity and text size to 0, so for dialogs built through it
				// neither check passes and the layout's values remain.
				if (params.gravity > 0) {
					params.messageView.setGravity(params.gravity);
				}
				
				if (params.textSize > 0) {
					params.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSize);
				}
			}
		}
		
		// With empty center text the center button is left as the layout defines it: it is neither
		// hidden nor given a listener.
		if (params.centerView != null && !StringUtils.isEmptyOrNull(params.centerText)) {
			params.centerView.setText(params.centerText);
			params.centerView.setOnClickListener(params.centerListener);
		}
		
		if (params.buttonLayout != null) {
			params.buttonLayout.setVisibility(View.VISIBLE);
			
			if (params.leftView != null) {
				// Left and right buttons are shown only with both text and a listener; otherwise
				// they are hidden.
				if (params.leftText != null && !params.leftText.equalsIgnoreCase("") && params.leftListener != null) {
					params.leftView.setText(params.leftText);
					params.leftView.setOnClickListener(params.leftListener);
				} else {
					params.leftView.setVisibility(View.GONE);
				}
			}
			
			if (params.rightView != null) {
				if (params.rightText != null && !params.rightText.equalsIgnoreCase("") && params.rightListener != null) {
					params.rightView.setText(params.rightText);
					params.rightView.setOnClickListener(params.rightListener);
				} else {
					params.rightView.setVisibility(View.GONE);
				}
			}	
		}
		
		// create sets cancelable to false, so the back key and outside touches do not close
		// dialogs built by the builder.
		setCanceledOnTouchOutside(params.cancelable);
		setCancelable(params.cancelable);
	}
	
	public final static class MessageDialogBuilder {
		/**
		 * Public so that callers set its fields directly, since the builder has no setter methods.
		 */
		public MessageBuilderParams params = null;
		
		public MessageDialogBuilder(Context context) {
			params = new MessageBuilderParams(context);
		}
		
		public final MessageDialog create() {
			// Fields are copied before show() because show runs onCreate, which reads them. The
			// returned dialog is already showing.
			MessageDialog dialog = new MessageDialog(params.context);
			dialog.params.title = params.title;
			dialog.params.message = params.message;
			dialog.params.imageUrl = params.imageUrl;
			dialog.params.gravity = 0;
			dialog.params.textSize = 0;
			dialog.params.centerText = params.centerText;
			dialog.params.leftText = params.leftText;
			dialog.params.rightText = params.rightText;
			dialog.params.leftListener = params.leftListener;
			dialog.params.rightListener = params.rightListener;
			dialog.params.centerListener = params.centerListener;
			dialog.params.cancelable = false;
			dialog.show();
			return dialog;	
		}
		
		public static final class MessageBuilderParams {
			public String title = "";
			public String message = "";
			public String imageUrl = "";
			public String leftText = "";
			public String rightText = "";
			public String centerText = "";
			public View.OnClickListener leftListener = null;
			public View.OnClickListener rightListener = null;
			public View.OnClickListener centerListener = null;
			public Context context = null;
			private boolean cancelable = false;
			
			public MessageBuilderParams(Context context) {
				this.context = context;
			}
		}
	}
}
