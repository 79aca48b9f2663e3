/*
 * Shows a share dialog with a title, content text with smileys, an image, up to two buttons and an
 * optional comment input. The Builder collects settings in CommonDialogParams; show() creates the
 * dialog, copies the settings into its ShareViewHolder with applyTo and shows it, and onCreate,
 * run on the first show, finds the views and calls bindContent to fill them. Once the dialog is
 * up, getComment reads what the user typed.
 */
package com.evmebex.android.common.dialog;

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
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;

public class CommonShareDialog extends Dialog {

    /**
     * Created in the constructor so Builder.show() can copy settings into it before the dialog is
     * shown.
     */
    private ShareViewHolder viewHolder = null;

    /**
     * Protected, so code outside this package that is not a subclass creates the dialog through
     * the Builder.
     */
    protected CommonShareDialog(Context context) {
        super(context, R.style.common_dialog);
        viewHolder = new ShareViewHolder();
    }

    /**
     * Creates the dialog's content view.
     *
     * @param savedInstance The previously saved state, if it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.common_share_dialog);
        viewHolder.titleView = (TextView) findViewById(R.id.dialog_title);
        viewHolder.contentView = (TextView) findViewById(R.id.share_content);
        viewHolder.iconView = (ImageView) findViewById(R.id.share_icon);
        viewHolder.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        viewHolder.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        viewHolder.commentInput = (EditText) findViewById(R.id.comment_message);
        viewHolder.twoButtonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
        // Binding runs after every view is found, using the values show() copied in earlier.
        viewHolder.bindContent();
    }

    /**
     * Returns "" before onCreate has found the comment input; after that it returns the input's
     * current text, even while the input is hidden.
     */
    public String getComment() {
        return viewHolder != null ? viewHolder.getCommentText() : "";
    }

    private class ShareViewHolder {
        public String title = "";
        public String content = "";
        public String imageUrl = "";
        public int imageResId = 0;
        public String leftButtonText = "";
        public String rightButtonText = "";
        public boolean showCommentInput = false;
        public View.OnClickListener leftListener = null;
        public View.OnClickListener rightListener = null;
        private TextView titleView = null;
        private TextView contentView = null;
        private ImageView iconView = null;
        private TextView leftButtonView = null;
        private TextView rightButtonView = null;
        private EditText commentInput = null;
        private RelativeLayout twoButtonLayout = null;
        private boolean cancelable = false;

        private String getCommentText() {
            return commentInput != null && commentInput.getText() != null ? commentInput.getText().toString() : "";
        }

        private void bindContent() {
            if (titleView != null) {
                if (title == null || "".equalsIgnoreCase(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }
            if (contentView != null) {
                if (StringUtils.isEmpty(content)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    // The content goes through SmileUtils.getSmiledText and is set as a spannable
                    // so its spans are kept.
                    Spannable span = SmileUtils.getSmiledText(getContext(), content);
                    contentView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }
            if (iconView != null) {
                // With an image URL, displayImage gets imageResId for both drawable arguments, or
                // img_default_chat_share when imageResId is 0. Without a URL imageResId is not
                // used and img_noimg_chat_share is shown; for example setImage("", anyId) shows
                // img_noimg_chat_share.
                if (!StringUtils.isEmpty(imageUrl)) {
                    if (imageResId == 0) {
                        ImageLoader.getInstance().displayImage(imageUrl, iconView, R.drawable.img_default_chat_share,
                                R.drawable.img_default_chat_share);
                    } else {
                        ImageLoader.getInstance().displayImage(imageUrl, iconView, imageResId,
                                imageResId);
                    }
                } else {
                    iconView.setImageResource(R.drawable.img_noimg_chat_share);
                }
            }
            // The row is made visible each time; the buttons inside hide themselves when text or
            // listener is missing.
            twoButtonLayout.setVisibility(View.VISIBLE);
            if (leftButtonView != null) {
                // A button shows only with non-empty text and a non-null listener.
                if (leftButtonText == null || "".equalsIgnoreCase(leftButtonText) || leftListener == null) {
                    leftButtonView.setVisibility(View.GONE);
                } else {
                    leftButtonView.setText(leftButtonText);
                    leftButtonView.setOnClickListener(leftListener);
                }
            }
            if (rightButtonView != null) {
                if (rightButtonText == null || "".equalsIgnoreCase(rightButtonText) || rightListener == null) {
                    rightButtonView.setVisibility(View.GONE);
                } else {
                    rightButtonView.setText(rightButtonText);
                    rightButtonView.setOnClickListener(rightListener);
                }
            }
            if (commentInput != null) {
                // The comment input shows only after setShowCommentInput(true) on the Builder.
                if (showCommentInput) {
                    commentInput.setVisibility(View.VISIBLE);
                } else {
                    commentInput.setVisibility(View.GONE);
                }
            }
            // One cancelable flag sets both outside-touch and back-key cancelling; it is false
            // unless the Builder sets it.
            CommonShareDialog.this.setCanceledOnTouchOutside(cancelable);
            CommonShareDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * setImage sets the image URL and resource, setLeftButton and setRightButton the buttons,
     * setShowCommentInput the comment input, and show() creates and shows the dialog.
     */
    public static class Builder {
        private CommonDialogParams params = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        /**
         * 设置dialog title
         *
         * @param titleStr
         * @return
         */
        public Builder setTitle(String titleStr) {
            params.title = titleStr;
            return this;
        }

        /**
         * 设置dialog message
         *
         * @param contentStr
         * @return 用于对dialog进行配置的builder
         */
        public Builder setContent(String contentStr) {
            params.content = contentStr;
            return this;
        }

        /**
         * 设置dialog icon
         *
         * @param imageUrl
         * @return
         */
        public Builder setImage(String imageUrl, int imageResId) {
            // imageResId matters only when imageUrl is non-empty, as bindContent shows.
            params.imageUrl = imageUrl;
            params.imageResId = imageResId;
            return this;
        }

        public Builder setLeftButton(String leftButtonText, View.OnClickListener clickListener) {
            params.leftButtonText = leftButtonText;
            params.leftListener = clickListener;
            return this;
        }

        public Builder setRightButton(String rightButtonText,
                View.OnClickListener clickListener) {
            params.rightButtonText = rightButtonText;
            params.rightListener = clickListener;
            return this;
        }

        /**
         * applyTo must come before shareDialog.show(), since the first show runs onCreate and
         * binds whatever the holder holds at that moment; Builder changes made later do not reach
         * this dialog.
         */
        public CommonShareDialog show() {
            CommonShareDialog shareDialog = new CommonShareDialog(params.context);
            params.applyTo(shareDialog.viewHolder);
            shareDialog.show();
            return shareDialog;
        }

        public Builder setCancelable(boolean cancel) {
            params.cancelable = cancel;
            return this;
        }

        public Builder setShowCommentInput(boolean showComment) {
            params.showCommentInput = showComment;
            return this;
        }

        /**
         * Defaults are empty strings, image resource 0, null listeners, comment input hidden and
         * not cancelable.
         */
        private static class CommonDialogParams {
            public String title = "";
            public String content = "";
            public String imageUrl = "";
            public int imageResId = 0;
            public String leftButtonText = "";
            public String rightButtonText = "";
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public boolean showCommentInput = false;
            public Context context = null;
            public boolean cancelable = false;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Copies each display setting into the new dialog's holder; in this file it is called
             * only from show().
             */
            public void applyTo(ShareViewHolder viewHolder) {
                viewHolder.title = this.title;
                viewHolder.content = this.content;
                viewHolder.leftButtonText = this.leftButtonText;
                viewHolder.rightButtonText = this.rightButtonText;
                viewHolder.leftListener = this.leftListener;
                viewHolder.rightListener = this.rightListener;
                viewHolder.imageUrl = this.imageUrl;
                viewHolder.imageResId = this.imageResId;
                viewHolder.showCommentInput = this.showCommentInput;
                viewHolder.cancelable = cancelable;
            }
        }
    }
}
