/*
 * Shows a modal dialog with an optional title, message, image, text input and up to two buttons.
 * InputDialogBuilder gathers settings in InputBuilderParams, and create copies them into the
 * dialog's InputParams and shows it. The first show runs onCreate, which finds the views and
 * stores them in that same InputParams. It then hides each part whose text, image or listener is
 * missing. getInputText reads the edit field once those views are bound.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.StringUtils;

public final class InputDialog extends Dialog {
	/**
	 * Holds both the settings copied in by the builder and the view references bound in onCreate.
	 */
	private InputParams params = null;
	
	final class InputParams {
		public String title = "";
		public String message = "";
		public String imageUrl = "";
		private int inputLimit = 0;
		public String leftText = "";
		public String rightText = "";
		public boolean editVisible = false;
		public View.OnClickListener leftListener = null;
		public View.OnClickListener rightListener = null;
		
		/**
		 * These view references stay null until onCreate runs.
		 */
		TextView titleView = null;
		TextView messageView = null;
		ImageView imageView = null;
		TextView leftView = null;
		TextView rightView = null;
		EditText editText = null;
		RelativeLayout layoutView = null;
		
		/**
		 * Applied in onCreate to both back-key and outside-touch cancelling.
		 */
		boolean cancelable = false;
		
		private InputParams() {
		}
	}
	
	
	protected InputDialog(Context context) {
		super(context, 2131361792);
		
		params = new InputParams();
	}
	
	/**
	 * Returns "" until onCreate has bound the edit field, or when the layout has no such field.
	 * Otherwise it returns the current text, even while the field is hidden.
	 */
	public final String getInputText() {
		String text = "";
		
		if (params != null) {
			if (params.editText != null && params.editText.getText() != null) {
				text = params.editText.getText().toString();
			}
		}
		
		return text;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903137);
		
		params.titleView = (TextView) findViewById(2131231409);
		params.messageView = (TextView) findViewById(2131231453);
		params.imageView = (ImageView) findViewById(2131231452);
		params.leftView = (TextView) findViewById(R.id.button_left);
		params.rightView = (TextView) findViewById(R.id.button_right);
		params.editText = (EditText) findViewById(R.id.edit_view);
		params.layoutView = (RelativeLayout) findViewById(R.id.button_layout);
		
		if (params.titleView != null) {
			// A null or empty title hides the view instead of leaving a blank line.
			if (params.title == null || params.title.equalsIgnoreCase("")) {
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
				// The message goes through SmileUtils.getSmiledText and is set as spannable text,
				// so the resulting spans are kept.
				Spannable span = SmileUtils.getSmiledText(getContext(), params.message);  
	            params.messageView.setText(span, TextView.BufferType.SPANNABLE);	
			}
		}
		
		if (params.imageView != null) {
			// With a URL the image is loaded from it; with a null or empty URL a fixed drawable
			// resource is shown instead.
			if (!StringUtils.isEmptyOrNull(params.imageUrl)) {
				ImageLoaderManager.getInstance();
				ImageLoaderManager.loadImage(params.imageUrl, params.imageView, 2130837943, 2130837943);
			} else {
				params.imageView.setImageResource(2130837962);
			}
		}
		
		params.layoutView.setVisibility(View.VISIBLE);
		
		if (params.leftView != null) {
			// A button shows only when it has both text and a listener, and missing either hides
			// it. Its listener does not dismiss the dialog by itself.
			if (params.leftText == null || params.leftText.equalsIgnoreCase("") || params.leftListener == null) {
				params.leftView.setVisibility(View.GONE);
			} else {
				params.leftView.setText(params.leftText);
				params.leftView.setOnClickListener(params.leftListener);
			}
		}
		
		if (params.rightView != null) {
			if (params.rightText == null || params.rightText.equalsIgnoreCase("") || params.rightListener == null) {
				params.rightView.setVisibility(View.GONE);
			} else {
				params.rightView.setText(params.rightText);
				params.rightView.setOnClickListener(params.rightListener);
			}
		}	
		
		if (params.editText != null) {
			// Visibility follows setEditable, and the default false keeps the input hidden.
			if (params.editVisible) {
				params.editText.setVisibility(View.VISIBLE);
			} else {
				params.editText.setVisibility(View.GONE);
			}
		}

		// Both flags take the same value, so a non-cancelable dialog closes only through its
		// button listeners or a dismiss call.
		setCanceledOnTouchOutside(params.cancelable);
		setCancelable(params.cancelable);
	}
	
	/**
	 * Each setter returns the builder for chaining, and create both builds and shows the dialog.
	 */
	public final static class InputDialogBuilder {
		private InputBuilderParams params = null;

		public InputDialogBuilder(Context context) {
			params = new InputBuilderParams(context);
		}

		public final InputDialogBuilder setTitle(String title) {
			params.title = title;
			return InputDialogBuilder.this;
		}

		public final InputDialogBuilder setMessage(String message) {
			params.message = message;
			return InputDialogBuilder.this;
		}

		public final InputDialogBuilder setImageUrl(String imageUrl, int limit) {
			params.imageUrl = imageUrl;
			return InputDialogBuilder.this;
		}

		public final InputDialogBuilder setLeftButton(String text, View.OnClickListener listener) {
			params.leftText = text;
			params.leftListener = listener;
			return InputDialogBuilder.this;
		}

		public final InputDialogBuilder setRightButton(String text, View.OnClickListener listener) {
			params.rightText = text;
			params.rightListener = listener;
			return InputDialogBuilder.this;
		}
		
		public final InputDialogBuilder setEditable(boolean visible) {
			params.editVisible = visible;
			return InputDialogBuilder.this;
		}
		
		public final InputDialogBuilder setCancelable(boolean cancelable) {
			params.cancelable = cancelable;
			return InputDialogBuilder.this;
		}

		public final InputDialog create() {
			// Values are copied before show() because showing runs onCreate, which reads them. The
			// caller gets a dialog that is already on screen.
			InputDialog dialog = new InputDialog(params.context);
			dialog.params.title = params.title;
			dialog.params.message = params.message;
			dialog.params.leftText = params.leftText;
			dialog.params.rightText = params.rightText;
			dialog.params.leftListener = params.leftListener;
			dialog.params.rightListener = params.rightListener;
			dialog.params.imageUrl = params.imageUrl;
			dialog.params.editVisible = params.editVisible;
			dialog.params.cancelable = params.cancelable;
			dialog.show();
			return dialog;	
		}
		
		/**
		 * Builder-side copy of the settings. The context is kept only to construct the dialog.
		 */
		static final class InputBuilderParams {
			public String title = "";
			public String message = "";
			public String imageUrl = "";
			public String leftText = "";
			public String rightText = "";
			public View.OnClickListener leftListener = null;
			public View.OnClickListener rightListener = null;
			public boolean editVisible = false;
			public Context context = null;
			
			public boolean cancelable = false;
			
			public InputBuilderParams(Context context) {
				this.context = context;
			}
		}
	}
}
