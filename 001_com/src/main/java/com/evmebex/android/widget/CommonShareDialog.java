/*
 * Shows a share confirmation dialog with a title, share text, a thumbnail, left and right buttons
 * and an optional comment box. Builder setters fill a CommonDialogParams. create makes the dialog,
 * copies the values into its ShareDialogBinding and calls show(), and the first show() runs
 * onCreate to look up the views and render. The share text is turned into a Spannable by
 * SmileUtils before display. getComment reads what the user typed into the comment box, which is
 * typically done from a button listener while the dialog is open.
 */
package com.evmebex.android.widget;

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
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.StringUtils;

public class CommonShareDialog extends Dialog {
    /**
     * Gets its values from the Builder before show() and its views in onCreate. getComment also
     * reads through it.
     */
    private ShareDialogBinding binding = null;

    protected CommonShareDialog(Context context) {
        super(context, R.style.common_dialog);
        binding = new ShareDialogBinding();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first show(), after the Builder has applied its parameters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_share_dialog);
        binding.titleView = (TextView) findViewById(R.id.dialog_title);
        binding.contentView = (TextView) findViewById(R.id.share_content);
        binding.iconView = (ImageView) findViewById(R.id.share_icon);
        binding.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        binding.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        binding.commentView = (EditText) findViewById(R.id.comment_message);
        binding.buttonsLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
        binding.render();
    }
    
    /**
     * Returns "" until onCreate has found the comment box, or when the layout has none. Otherwise
     * it returns the current text of the box, even if the box is hidden.
     */
    public String getComment() {
    	return binding != null ? binding.readComment() : "";
    }
    
    /**
     * 数据绑定类
     */
    private class ShareDialogBinding {
        public String title = "";
        public String shareContent = "";
        public String imageUrl = "";
        /**
         * A value of 0 selects the built-in share placeholder when an image URL is given.
         */
        public int imageResId = 0;
        public String leftText = "";
        public String rightText = "";
        
        public View.OnClickListener leftListener = null;
        public View.OnClickListener rightListener = null;
        
        private TextView titleView = null;
        private TextView contentView = null;
        private ImageView iconView = null;
        private TextView leftButtonView = null;
        private TextView rightButtonView = null;
        private EditText commentView = null;
        private RelativeLayout buttonsLayout = null;
        
        public boolean commentInput = false;
        private boolean cancelable = false;
        
        /**
         * Converts the editor content to a String. A null getText() yields "".
         */
        private String readComment() {
        	if (commentView != null) {
				return commentView.getText() != null ? commentView.getText().toString() : "";
			}
        	return "";
        }
        
        private void render() {
            
            if(this.titleView != null) {
                if(this.title != null && !this.title.equalsIgnoreCase("")) {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(this.title);
                } else {
                    this.titleView.setVisibility(View.GONE);
                }
            }
            
            // Empty share text hides the view. Otherwise the text is passed through
            // SmileUtils.getSmiledText and set with BufferType.SPANNABLE, which keeps its spans.
            if (this.contentView != null) {
				if (StringUtils.isEmpty(this.shareContent)) {
					contentView.setVisibility(View.GONE);
				} else {
					contentView.setVisibility(View.VISIBLE);
					Spannable span = SmileUtils.getSmiledText(CommonShareDialog.this.getContext(), shareContent);
					contentView.setText(span, TextView.BufferType.SPANNABLE);
				}
			}
            
            // With a URL, imageResId is used as both the loading and the failure image, and
            // img_default_chat_share is used when imageResId is 0. With an empty URL,
            // img_noimg_chat_share is shown whatever imageResId is. For example, setImage("",
            // someRes) still shows the no-image drawable.
            if (this.iconView != null) {
                if (!StringUtils.isEmpty(imageUrl)) {
                    if (imageResId == 0) {
                        ImageLoader.getInstance().displayImage(this.imageUrl, iconView, R.drawable.img_default_chat_share, R.drawable.img_default_chat_share);
                    } else {
                        ImageLoader.getInstance().displayImage(this.imageUrl, iconView, imageResId, imageResId);
                    }
				} else {
					iconView.setImageResource(R.drawable.img_noimg_chat_share);
				}
            	
			}
            
            // The two-button row is made visible. Each button is then hidden on its own below if
            // it is incomplete.
            buttonsLayout.setVisibility(View.VISIBLE);
			if (this.leftButtonView != null) {
				// A button is kept only with both non-empty text and a listener, and is hidden
				// otherwise.
				if (this.leftText != null && !this.leftText.equalsIgnoreCase("") && this.leftListener != null) {
					this.leftButtonView.setText(this.leftText);
					this.leftButtonView.setOnClickListener(leftListener);
				} else {
					this.leftButtonView.setVisibility(View.GONE);
				}
			}
			if (this.rightButtonView != null) {
				if (this.rightText != null && !this.rightText.equalsIgnoreCase("") && this.rightListener != null) {
					this.rightButtonView.setText(this.rightText);
					this.rightButtonView.setOnClickListener(rightListener);
				} else {
					this.rightButtonView.setVisibility(View.GONE);
				}
			}
			
			// The comment box is visible only when setCommentInput(true) was called.
			if (commentView != null) {
                if (commentInput) {
                    commentView.setVisibility(View.VISIBLE);
                } else {
                    commentView.setVisibility(View.GONE);
                }
            }
            
            // With the default false, the back key and outside touches do not close the dialog.
            CommonShareDialog.this.setCanceledOnTouchOutside(cancelable);
            CommonShareDialog.this.setCancelable(cancelable);
            
        }
    }
    
    public static class Builder {
        
        private CommonDialogParams params = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }
        
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }
        
        public Builder setShareContent(String content) {
            params.shareContent = content;
            return this;
        }
        
        /**
         * defaultResId serves as both the placeholder and the error image for imageUrl. Passing 0
         * selects the built-in default.
         */
        public Builder setImage(String imageUrl, int defaultResId) {
            params.imageUrl = imageUrl;
            params.imageResId = defaultResId;
            return this;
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
         * Creates and shows a new dialog on each call, applying the parameters first so that
         * render sees them.
         */
        public CommonShareDialog create() {
        	CommonShareDialog dialog = new CommonShareDialog(params.context);
            params.apply(dialog.binding);
            dialog.show();
            return dialog;
        }

        public Builder setCancelable(boolean boo) {
        	params.cancelable = boo;
            return this;
        }
        /**
         * Enables the EditText whose text getComment later returns.
         */
        public Builder setCommentInput(boolean boo) {
        	params.commentInput = boo;
            return this;
        }
        
        private static class CommonDialogParams {

            public String title = "";
            public String shareContent = "";
            public String imageUrl = "";
            public int imageResId = 0;
            public String leftText = "";
            public String rightText = "";
            
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            
            public Context context = null;
            public boolean commentInput = false;
            public boolean cancelable = false;
            
            public CommonDialogParams(Context context) {
                this.context = context;
            }
            
            /**
             * Copies every value field into the binding, with listeners passed by reference.
             */
            public void apply(ShareDialogBinding dialogBinding) {
                dialogBinding.title = title;
                dialogBinding.shareContent = shareContent;
                dialogBinding.leftText = leftText;
                dialogBinding.rightText = rightText;
                dialogBinding.rightListener = rightListener;
                dialogBinding.leftListener = leftListener;
                dialogBinding.imageUrl = imageUrl;
                dialogBinding.imageResId = imageResId;
                dialogBinding.commentInput = commentInput;
                dialogBinding.cancelable = cancelable;
            }
        }
        
    }

}
