/*
 * Shows a dialog with a title, a message and one button. Builder gathers values in
 * CommonDialogParams, and create() builds the dialog. applyTo copies those values into the
 * dialog's DialogContent, and then the dialog is shown. onCreate then binds the views and calls
 * updateViews to push the values onto them. All values must therefore be set on the Builder before
 * create(), and dismiss hides the soft keyboard before closing.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

public class CommonOneDialog extends Dialog{

	/**
	 * Holds the values to display and the bound views. The Builder fills it before show, and
	 * onCreate reads it once.
	 */
	private DialogContent contentViews = null;
	
	public CommonOneDialog(Context context) {
		super(context, R.style.common_dialog);
		
		contentViews = new DialogContent();
	}

	@Override
	public void dismiss() {
		
		// Runs before super.dismiss so the focused view's window token is read while the dialog
		// window is still showing.
		hideKeyboard();
		
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.common_com_dialog);
		
		contentViews.titleView = (TextView)findViewById(R.id.dialog_title);
		contentViews.messageView = (TextView)findViewById(R.id.dialog_content_message);
		contentViews.buttonView = (TextView)findViewById(R.id.dialog_button);
		contentViews.oneButtonLayout = (RelativeLayout)findViewById(R.id.dialog_one_button);
		
		// The views are bound just above, and updateViews skips any view that is still null.
		contentViews.updateViews();
	}
	
	private void hideKeyboard(){
		
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (imm!=null) {
			
			// With no focused view there is no token to pass, so the keyboard is left as it is.
			if (getCurrentFocus()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		}
	}
	
	/**
	 * An inner, non-static class, so updateViews can call the owning dialog's cancel setters.
	 */
	private class DialogContent{
		
		public String title = "";
        public String message = "";
        public String buttonText = "";
        public boolean showInput = false;
        public String inputText = "";
        public Spanned spannedMessage;
        public int gravity;
        public int textSize;
        public View.OnClickListener buttonListener = null;
        
        private TextView titleView = null;
        private TextView messageView = null;
        private TextView buttonView = null;
        private EditText inputView = null;
        private RelativeLayout oneButtonLayout = null;
        private RelativeLayout buttonLayout = null;
        private boolean cancelable = false;
        
        private void updateViews(){
        	
        	if (titleView!=null) {
				
        		// A null or empty title hides the title view with GONE, so it takes no space.
        		if (title==null || "".equalsIgnoreCase(title)) {
					titleView.setVisibility(View.GONE);
				}else {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
				}
			}
        	
        	if (messageView!=null) {
				
        		// Either a plain message or a Spanned makes the view visible, and when both are
        		// set the Spanned wins. For example, with message "" and a Spanned set, the
        		// Spanned is shown.
        		if (!StringUtils.isEmpty(message) || spannedMessage != null) {
        			messageView.setVisibility(View.VISIBLE);
        			if(spannedMessage == null) {
        				messageView.setText(message);
        			} else {
        				messageView.setText(spannedMessage);
        			}
        			// Zero, the default, and negative values keep the layout's gravity; the same
        			// holds for textSize below.
        			if(gravity > 0) {
        				messageView.setGravity(gravity);
        			}

					if(textSize > 0) {
						messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
					}
        		} else {
					messageView.setVisibility(View.GONE);
				}
			}
        	
        	if (buttonView!=null) {
				
        		// An empty button text skips the listener as well, so a listener passed with "" is
        		// never attached. The dialog does not dismiss itself on a click; the listener must
        		// do that.
        		if (!StringUtils.isEmpty(buttonText)) {
        			
        			buttonView.setText(buttonText);
        			
        			buttonView.setOnClickListener(buttonListener);
				}
			}
        	
        	if (inputView != null) {
				
        		if (showInput) {
					inputView.setVisibility(View.VISIBLE);
					inputView.setText(inputText);
				} else {
					inputView.setVisibility(View.GONE);
				}
			}
        	
        	// The value comes from params, where it starts false and is never set by the Builder
        	// shown. Dialogs built that way therefore can't be closed by the back key or an
        	// outside touch.
        	setCanceledOnTouchOutside(cancelable);
        	setCancelable(cancelable);
        }
	}
	
	public static class Builder{
		
		private CommonDialogParams params = null;
		private CommonOneDialog dialog = null;
		
		public Builder(Context content) {
			
			params = new CommonDialogParams(content);
		}
		
		public Builder setTitle(String title){
			
			params.title = title;
			
			return this;
		}
		
		public Builder setMessage(String message){
			
			params.message = message;
			
			return this;
		}
		
		public Builder setButton(String text, View.OnClickListener listener){
			
			params.buttonText = text;
			params.buttonListener = listener;
			
			return this;
		}
		
		public CommonOneDialog create(){
			
			CommonOneDialog dialog = new CommonOneDialog(params.context);
			// The copy must happen before show(), since show runs onCreate, which reads
			// contentViews.
			params.applyTo(dialog.contentViews);

			dialog.show();

			return dialog;
		}
		
		private static class CommonDialogParams{
			
			public String title = "";
	        public String message = "";
			public Spanned spannedMessage;
	        public int gravity;
			public int textSize;
	        public String buttonText = "";
	        public View.OnClickListener buttonListener = null;
	        public boolean showInput = false;
	        
	        public Context context = null;
	        
	        public boolean cancelable = false;
	        
	        public CommonDialogParams(Context context) {
				this.context = context;
			}
	        
	        public void applyTo(DialogContent content){
	        	
	        	content.title = this.title;
	        	content.message = this.message;
				content.spannedMessage = this.spannedMessage;
				content.gravity = this.gravity;
				content.textSize = this.textSize;
	        	content.buttonText = this.buttonText;
	        	content.buttonListener = this.buttonListener;
	        	content.showInput = this.showInput;
	        	
	        	content.cancelable = cancelable;
	        }
		}
	}
}
