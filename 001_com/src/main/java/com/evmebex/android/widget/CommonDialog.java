/*
 * Shows a themed alert-style dialog with an optional title, a message and either one button or a
 * left/right pair, plus a comment box that is hidden unless enabled. Callers fill a Builder, whose
 * setters only record values in a CommonDialogParams. Builder.create makes a new dialog, copies
 * those values into its DialogBinding through apply, and then calls show(). The first show() runs
 * onCreate, which inflates the layout, stores the views in the binding and calls render to push
 * the values into them. The values must therefore be copied before show(), because render runs
 * only once, inside onCreate.
 */
package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

public class CommonDialog extends Dialog {
    /**
     * Holds both the display values and the view references. Builder.create fills the values
     * before show(), and onCreate fills the views and then renders.
     */
    private DialogBinding binding = null;
    
    public CommonDialog(Context context) {
        super(context, R.style.common_dialog);
        binding = new DialogBinding();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog runs onCreate on the first show(), so by this point Builder.create has already
        // copied every setting into binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        binding.titleView = (TextView) findViewById(R.id.dialog_title);
        binding.messageView = (TextView) findViewById(R.id.dialog_content_message);
        binding.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        binding.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        binding.singleButtonView = (TextView) findViewById(R.id.dialog_button);
        binding.commentView = (EditText) findViewById(R.id.comment_message);
        binding.oneButtonLayout = (RelativeLayout) findViewById(R.id.dialog_one_button);
        binding.twoButtonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
        // render runs only after every view lookup. Ids missing from the layout leave null views,
        // and render skips those where it checks for null.
        binding.render();
    }
    
    /**
     * 数据绑定类
     */
    private class DialogBinding {
        /**
         * These are overwritten by CommonDialogParams.apply. An empty or null text makes render
         * hide or skip its view.
         */
        public String title = "";
        public String message = "";
        public String leftText = "";
        public String rightText = "";
        public String singleText = "";
        public boolean commentInput = false;
        /**
         * A value of 0 for either field keeps the layout's own setting, because render applies
         * them only when they are positive.
         */
        public int messageGravity;
        public int messageTextSize;
        	
        public View.OnClickListener leftListener = null;
        public View.OnClickListener rightListener = null;
        public View.OnClickListener singleListener = null;
        
        /**
         * These stay null until onCreate looks them up, so render must not run before that.
         */
        private TextView titleView = null;
        private TextView messageView = null;
        private TextView singleButtonView = null;
        private TextView leftButtonView = null;
        private TextView rightButtonView = null;
        private EditText commentView = null;
        private RelativeLayout oneButtonLayout = null;
        private RelativeLayout twoButtonLayout = null;
        
        
        private boolean cancelable = false;
        
        /**
         * Runs once from onCreate and maps each value onto its view, showing it or hiding it.
         * Changing fields after the dialog is shown has no visible effect unless render runs
         * again.
         */
        private void render() {
            
            if(this.titleView != null) {
                // The title is shown only when it is non-null and non-empty. Both null and ""
                // collapse the view with GONE, so it takes no space.
                if(this.title != null && !this.title.equalsIgnoreCase("")) {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(this.title);
                } else {
                    this.titleView.setVisibility(View.GONE);
                }
            }
            
            if (this.messageView != null) {
                if (StringUtils.isEmpty(this.message)) {
                    this.messageView.setVisibility(View.GONE);
                } else {
                    this.messageView.setVisibility(View.VISIBLE);
                    this.messageView.setText(this.message);
                    // For example, Gravity.CENTER (17) is applied, while the default 0 leaves the
                    // gravity set in the XML.
                    if (messageGravity > 0) {
                    	this.messageView.setGravity(messageGravity);
					}
                    // For example, setMessageTextSize(15) gives 15sp through COMPLEX_UNIT_SP. A
                    // value of 0 or less keeps the size from the layout.
                    if (messageTextSize > 0) {
						this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
					}
                }
            }
            
            // Non-empty single-button text selects the one-button layout and hides the two-button
            // row, so left and right settings are ignored in that case. Otherwise the two-button
            // row is used.
            if (this.singleButtonView != null && !StringUtils.isEmpty(this.singleText)) {
                this.oneButtonLayout.setVisibility(View.VISIBLE);
                this.twoButtonLayout.setVisibility(View.GONE);
                this.singleButtonView.setText(this.singleText);
                this.singleButtonView.setOnClickListener(singleListener);
            } else {
                this.twoButtonLayout.setVisibility(View.VISIBLE);
                this.oneButtonLayout.setVisibility(View.GONE);
                if(this.leftButtonView != null) {
                    // Each side button needs both non-empty text and a listener, and lacking
                    // either one hides it. The two-button row can therefore show one button or
                    // none.
                    if(this.leftText != null && !this.leftText.equalsIgnoreCase("") && this.leftListener != null) {
                        this.leftButtonView.setText(this.leftText);
                        this.leftButtonView.setOnClickListener(leftListener);
                    } else {
                        this.leftButtonView.setVisibility(View.GONE);
                    }
                }
                
                if(this.rightButtonView != null) {
                    if(this.rightText != null && !this.rightText.equalsIgnoreCase("") && this.rightListener != null) {
                        this.rightButtonView.setText(this.rightText);
                        this.rightButtonView.setOnClickListener(rightListener);
                    } else {
                        this.rightButtonView.setVisibility(View.GONE);
                    }
                }
            }
            
            if (commentView != null) {
                // The comment box is visible only when commentInput is true. Otherwise it is GONE.
                if (commentInput) {
                    commentView.setVisibility(View.VISIBLE);
                } else {
                    commentView.setVisibility(View.GONE);
                }
            }
            
            // False unless Builder.setCancelable says otherwise. While false, the back key and
            // outside touches do not close the dialog.
            CommonDialog.this.setCanceledOnTouchOutside(cancelable);
            CommonDialog.this.setCancelable(cancelable);
            
        }
    }
    
    /**
     * The fluent setters each write one field of params and return this, so they may be chained in
     * any order. No dialog exists until create.
     */
    public static class Builder {
        
        private CommonDialogParams params = null;
        private CommonDialog dialog = null;
        

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }
        
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }
        
        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }
        
        public Builder setMessageGravity(int messageGravity) {
        	params.messageGravity = messageGravity;
        	return this;
        }
        
        public Builder setMessageTextSize(int messageTextSize) {
        	params.messageTextSize = messageTextSize;
        	return this;
        }
        
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setSingleButton(String text, View.OnClickListener listener) {
            params.singleText = text;
            params.singleListener = listener;
            return this;
        }
        
        /**
         * Positive, confirm, right-interface and right all write the same right slot, so the last
         * of these calls wins.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        /**
         * Negative, cancel, left-interface and left all share the left slot, so the last of these
         * calls wins.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        /**
         * setContent, setContentGravity and setContentSize are other names for the message
         * setters.
         */
        public Builder setContent(String message) {
            return setMessage(message);
        }

        public Builder setContentGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public Builder setContentSize(int textSize) {
            return setMessageTextSize(textSize);
        }

        /**
         * This is another name for setSingleButton. Non-empty text here switches the dialog to its
         * one-button layout.
         */
        public Builder setOneButtonInterface(String text, View.OnClickListener listener) {
            return setSingleButton(text, listener);
        }

        public Builder setLeftButtonInterface(String text, View.OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        public Builder setRightButtonInterface(String text, View.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setCancelButton(String text, View.OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        public Builder setConfirmButton(String text, View.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setLeftButton(String text,View.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }
        
        public Builder setRightButton(String text,View.OnClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }
        
        /**
         * Each call builds a fresh dialog, so calling it twice shows two dialogs. apply must come
         * before show() because show() triggers onCreate and render. The dialog is returned
         * already visible.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(params.context);
            params.apply(dialog.binding);
            dialog.show();
            return dialog;
        }

        /**
         * Same as create: it builds, shows and returns a new dialog.
         */
        public CommonDialog show() {
            return create();
        }
        
        /**
         * Mirrors the value fields of DialogBinding and adds the Context that the dialog is built
         * with.
         */
        private static class CommonDialogParams {

            public String title = "";
            public String message = "";
            public String leftText = "";
            public String rightText = "";
            public String singleText = "";
            public boolean commentInput = false;
            public int messageGravity;
            public int messageTextSize;
            
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public View.OnClickListener singleListener = null;
            
            public Context context = null;
            public boolean cancelable = false;
            
            public CommonDialogParams(Context context) {
                this.context = context;
            }
            
            /**
             * Copies each value field one to one into the binding. The listener objects are passed
             * by reference, not duplicated.
             */
            public void apply(DialogBinding dialogBinding) {
                dialogBinding.title = title;
                dialogBinding.message = message;
                dialogBinding.messageGravity = messageGravity;
                dialogBinding.messageTextSize = messageTextSize;
                dialogBinding.singleText = singleText;
                dialogBinding.leftText = leftText;
                dialogBinding.rightText = rightText;
                dialogBinding.leftListener = leftListener;
                dialogBinding.rightListener = rightListener;
                dialogBinding.singleListener = singleListener;
                dialogBinding.commentInput = commentInput;
                dialogBinding.cancelable = cancelable;
            }
        }
        
    }

    /**
     * The Builder under the name the dialog listeners in package unnamed use.
     */
    public static class DialogBuilder extends Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }

}
