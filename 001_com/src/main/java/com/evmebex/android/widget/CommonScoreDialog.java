/*
 * Shows a themed dialog with an avatar image, an introduction, a title, a single button, a left
 * button and a delete icon. It uses the same flow as CommonDialog: Builder setters fill a
 * CommonDialogParams, create makes the dialog and copies the values into its ScoreDialogBinding
 * with apply, and then calls show(). The first show() runs onCreate, which looks up the views and
 * calls render once to apply the values. The avatar is loaded through ImageLoader with a gray
 * color as placeholder.
 */
package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.utils.StringUtils;

public class CommonScoreDialog extends Dialog {
    /**
     * Receives values from the Builder before show() and the views in onCreate. render then joins
     * the two.
     */
    private ScoreDialogBinding binding = null;

    /**
     * The constructor is protected, so in this file dialogs come only from Builder.create.
     */
    protected CommonScoreDialog(Context context) {
        super(context, R.style.common_dialog);
        binding = new ScoreDialogBinding();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs on the first show(), after Builder.create has already applied the parameters
        // to binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_score_dialog);
        binding.introductionView = (TextView) findViewById(R.id.dialog_Introduction);
        binding.titleView = (TextView) findViewById(R.id.dialog_title);
        binding.avatarView = (ImageView) findViewById(R.id.dialog_avatar);
        binding.deleteView = (ImageView) findViewById(R.id.dialog_delete);
        binding.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        binding.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        binding.singleButtonView = (TextView) findViewById(R.id.dialog_one_button);
        // Must follow the lookups, because render reads the view fields set just above.
        binding.render();
    }
    
    /**
     * 数据绑定类
     */
    private class ScoreDialogBinding {
		/**
		 * These are filled by CommonDialogParams.apply. An empty introduction or title hides its
		 * text view.
		 */
		public String introduction = "";
		public String title = "";
		public String avatarUrl = "";
        public String leftText = "";
        public String singleText = "";
        public int gravity;
        public int textSize;
        
        public View.OnClickListener leftListener = null;
        public View.OnClickListener deleteListener = null;
        public View.OnClickListener singleListener = null;
        
        private TextView introductionView = null;
        private TextView titleView = null;
        private ImageView avatarView = null;
        private ImageView deleteView = null;
        private TextView singleButtonView = null;
        private TextView leftButtonView = null;
        private TextView rightButtonView = null;
        
        private boolean cancelable = false;
        
        private void render() {
            
            // A non-empty URL is loaded by ImageLoader with the gray color as both the loading and
            // the failure image. An empty URL sets that gray directly, so the avatar view is never
            // left with an unset source.
            if(this.avatarView != null) {
                if(!StringUtils.isEmpty(avatarUrl)) {
                    ImageLoader.getInstance().displayImage(avatarUrl, this.avatarView, R.color.lyg_color_gray_5, R.color.lyg_color_gray_5);
                } else {
                    this.avatarView.setImageResource(R.color.lyg_color_gray_5);
                }
            }
            
            // The introduction and the title each collapse with GONE when empty, and are otherwise
            // shown with their text.
            if(this.introductionView != null) {
                if (StringUtils.isEmpty(introduction)) {
                    this.introductionView.setVisibility(View.GONE);
                } else {
                    this.introductionView.setVisibility(View.VISIBLE);
                    this.introductionView.setText(introduction);
                }
            }
            
            if(this.titleView != null) {
                if (StringUtils.isEmpty(title)) {
                    this.titleView.setVisibility(View.GONE);
                } else {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(title);
                }
            }
            
            // The single and left buttons get text and a listener only when their text is
            // non-empty. They are never hidden here, so with empty text they keep whatever the
            // layout gives them.
            if (this.singleButtonView != null && !StringUtils.isEmpty(this.singleText)) {
                this.singleButtonView.setText(this.singleText);
                this.singleButtonView.setOnClickListener(singleListener);
            }
            
            if (this.leftButtonView != null && !StringUtils.isEmpty(this.leftText)) {
                this.leftButtonView.setText(this.leftText);
                this.leftButtonView.setOnClickListener(leftListener);
            }
            
            // The delete icon receives deleteListener unconditionally, even when it is null.
            if (this.deleteView != null) {
                this.deleteView.setOnClickListener(deleteListener);
			}
            
            // cancelable comes from params and defaults to false, so the back key and outside
            // touches leave the dialog open.
            CommonScoreDialog.this.setCanceledOnTouchOutside(cancelable);
            CommonScoreDialog.this.setCancelable(cancelable);
            
        }
    }
    
    /**
     * Chained setters record values in params. Nothing is applied until create.
     */
    public static class Builder {
        
        private CommonDialogParams params = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }
        
        public Builder setIntroduction(String introduction) {
        	params.introduction = introduction;
            return this;
        }
        
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }
        
        /**
         * The argument is an image URL string, stored as avatarUrl and loaded by render.
         */
        public Builder setAvatar(String head) {
        	params.avatarUrl = head;
            return this;
        }
        
        
        public Builder setSingleButton(String text, View.OnClickListener listener) {
            params.singleText = text;
            params.singleListener = listener;
            return this;
        }
        
        public Builder setLeftButton(String text,View.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }
                
        /**
         * Sets the click handler for the delete icon.
         */
        public Builder setDeleteListener(View.OnClickListener listener) {
        	params.deleteListener = listener;
        	return this;
		}
        
        /**
         * Builds a new dialog, copies the parameters before show() so that onCreate renders them,
         * and returns it already showing.
         */
        public CommonScoreDialog create() {
        	CommonScoreDialog dialog = new CommonScoreDialog(params.context);
            params.apply(dialog.binding);
            dialog.show();
            return dialog;
        }
        
        /**
         * Holds the Builder's values until create copies them into a ScoreDialogBinding.
         */
        private static class CommonDialogParams {

        	public String introduction = "";
            public String title = "";
            public String avatarUrl = "";
            public String leftText = "";
            public String singleText = "";
            public int gravity;
            public int textSize;
            
            public View.OnClickListener leftListener = null;
            public View.OnClickListener deleteListener = null;
            public View.OnClickListener singleListener = null;
            
            public Context context = null;
            public boolean cancelable = false;
            
            public CommonDialogParams(Context context) {
                this.context = context;
            }
            
            /**
             * Copies each value field one to one, with listeners passed by reference.
             */
            public void apply(ScoreDialogBinding dialogBinding) {
            	dialogBinding.introduction = introduction;
                dialogBinding.title = title;
                dialogBinding.avatarUrl = avatarUrl;
                dialogBinding.gravity = gravity;
                dialogBinding.textSize = textSize;
                dialogBinding.singleText = singleText;
                dialogBinding.leftText = leftText;
                dialogBinding.leftListener = leftListener;
                dialogBinding.deleteListener = deleteListener;
                dialogBinding.singleListener = singleListener;
                dialogBinding.cancelable = cancelable;
            }
        }
        
    }

}
