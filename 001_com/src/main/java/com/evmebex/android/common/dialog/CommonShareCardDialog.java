/*
 * Shows a card in a dialog: a formatted dialog title, a card title picked by cardType, a user name
 * with smileys, an avatar, a description with an optional location icon, and up to two buttons.
 * onCreate points the ShareCardViewHolder at the dialog, its context and the layout's views, then
 * calls bindContent, which fills each view from the holder's fields. The nested Builder keeps card
 * settings in CommonDialogParams, created with the given context and the defaults listed there.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * <p>The type Common share card dialog.</p>
 */
public class CommonShareCardDialog extends Dialog {

    /**
     * Created with the dialog; bindContent reads its data fields when onCreate runs.
     */
    private ShareCardViewHolder viewHolder = new ShareCardViewHolder();

    /**
     * Creates the dialog's content view.
     *
     * @param savedInstance The previously saved state, if it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.common_share_card_dialog);
        // The dialog and context references are set first because bindContent uses both to look up
        // strings, colours and drawables.
        viewHolder.dialog = this;
        viewHolder.context = getContext();
        viewHolder.dialogTitleView = (TextView) findViewById(R.id.dialog_title);
        viewHolder.cardTitleView = (TextView) findViewById(R.id.card_title);
        viewHolder.descView = (TextView) findViewById(R.id.txt_desc);
        viewHolder.nameView = (TextView) findViewById(R.id.card_name);
        viewHolder.avatarView = (CircleImageView) findViewById(R.id.card_avatar);
        viewHolder.locationIcon = (ImageView) findViewById(R.id.iv_user_location);
        viewHolder.userTagIcon = (ImageView) findViewById(R.id.card_user_tag_dialog);
        viewHolder.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        viewHolder.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        viewHolder.twoButtonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
        viewHolder.gameAbilityLayout = (RelativeLayout) findViewById(R.id.game_ability_layout);
        // Binding runs only once every view has been looked up.
        viewHolder.bindContent();
    }

    /**
     * Uses the common_dialog style; being protected, it is reached from this package or a
     * subclass.
     */
    protected CommonShareCardDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Values to display plus the views they go into; int fields left at 0 mean no card title, the
     * default avatar drawable and, on type-2 cards, the comment_name_m_color name colour.
     */
    private class ShareCardViewHolder {

        /**
         * The CardType.
         */
        public int cardType;
        /**
         * The DialogTitle.
         */
        public String dialogTitle;
        /**
         * The UserName.
         */
        public String userName;
        /**
         * The Avatar url.
         */
        public String avatarUrl;
        /**
         * The Avatar res id.
         */
        public int avatarResId;
        /**
         * The Gender.
         */
        public int gender;
        /**
         * The Description.
         */
        public String description;
        /**
         * The Left button text.
         */
        public String leftButtonText;
        /**
         * The Right button text.
         */
        public String rightButtonText;
        /**
         * The Left listener.
         */
        public View.OnClickListener leftListener;
        /**
         * The Right listener.
         */
        public View.OnClickListener rightListener;
        /**
         * The Dialog.
         */
        CommonShareCardDialog dialog;
        /**
         * The Title view.
         */
        public TextView cardTitleView;
        /**
         * The User tag icon.
         */
        public ImageView userTagIcon;
        /**
         * The Location icon.
         */
        public ImageView locationIcon;
        /**
         * The Desc view.
         */
        public TextView descView;
        /**
         * The Game ability layout.
         */
        public RelativeLayout gameAbilityLayout;
        /**
         * The Context.
         */
        public Context context;
        private TextView dialogTitleView;
        private TextView nameView;
        private CircleImageView avatarView;
        private TextView leftButtonView;
        private TextView rightButtonView;
        private RelativeLayout twoButtonLayout;
        private boolean cancelable;

        /**
         * Fills the views one by one from the holder's fields, hiding views whose data is missing
         * and falling back to default text or images where the code gives one.
         */
        private void bindContent() {
            if (dialogTitleView != null) {
                if (dialogTitle == null || "".equalsIgnoreCase(dialogTitle)) {
                    dialogTitleView.setVisibility(View.GONE);
                } else {
                    dialogTitleView.setVisibility(View.VISIBLE);
                    // The title is inserted into the string resource a_0077 through String.format.
                    String text = String.format(dialog.getContext().getResources().getString(R.string.a_0077), dialogTitle);
                    dialogTitleView.setText(text);
                }
            }
            if (cardTitleView != null) {
                // cardType 2, 3 and 4 each pick their own title string (a_0215, a_0820, a_0821);
                // any other value, including the default 0, hides the card title.
                if (cardType == 2) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0215));
                } else if (cardType == 3) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0820));
                } else if (cardType == 4) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0821));
                } else {
                    cardTitleView.setVisibility(View.GONE);
                }
            }
            if (nameView != null) {
                // An empty name still shows the view, with the string a_0127 in its place.
                if (StringUtils.isEmpty(userName)) {
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(dialog.getContext().getResources().getString(R.string.a_0127));
                } else {
                    nameView.setVisibility(View.VISIBLE);
                    Spannable span = SmileUtils.getSmiledText(dialog.getContext(), userName);
                    nameView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }
            if (avatarView != null) {
                // With a URL, displayImage gets avatarResId for both drawable arguments, or
                // img_default_chat_share when avatarResId is 0. Without a URL, a non-zero
                // avatarResId is shown directly when context is set, and otherwise
                // img_default_chat_share. Example: empty URL and avatarResId 0 give
                // img_default_chat_share.
                if (!StringUtils.isEmpty(avatarUrl)) {
                    if (avatarResId == 0) {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, R.drawable.img_default_chat_share,
                                R.drawable.img_default_chat_share);
                    } else {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarResId,
                                avatarResId);
                    }
                } else {
                    if (avatarResId != 0 && context != null) {
                        // The drawable is looked up through the application context from AppMaster
                        // rather than the dialog's context.
                        avatarView.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), avatarResId));
                    } else {
                        avatarView.setImageResource(R.drawable.img_default_chat_share);
                    }
                }
            }
            // Only type-2 cards colour the name: gender 2 uses comment_name_f_color, any other
            // value comment_name_m_color.
            if (cardType == 2) {
                if (gender == 2) {
                    nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
                } else {
                    nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
                }
            }
            if (locationIcon != null) {
                // The location icon appears only on type-2 cards that also have a description.
                if (cardType == 2 && !StringUtils.isEmpty(description)) {
                    locationIcon.setVisibility(View.VISIBLE);
                } else {
                    locationIcon.setVisibility(View.GONE);
                }
            }
            if (descView != null) {
                if (!StringUtils.isEmpty(description)) {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(description);
                } else {
                    descView.setVisibility(View.GONE);
                }
            }
            // The button row is made visible each time; each button inside then hides itself when
            // it lacks text or a listener.
            twoButtonLayout.setVisibility(View.VISIBLE);
            if (leftButtonView != null) {
                // Same rule for both buttons: null or empty text, or a null listener, hides the
                // button.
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
            // One cancelable flag sets both outside-touch and back-key cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        private CommonDialogParams params = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        /**
         * Setting store for the Builder, holding the same kinds of values as the holder plus
         * abilities and iconResId; strings default to empty, ints to 0, listeners and abilities to
         * null, and cancelable to false.
         */
        private static class CommonDialogParams {

            /**
             * The CardType.
             */
            public int cardType = 0;
            /**
             * The DialogTitle.
             */
            public String dialogTitle = "";
            /**
             * The UserName.
             */
            public String userName = "";
            /**
             * The Abilities.
             */
            public List<String> abilities = null;
            /**
             * The Avatar url.
             */
            public String avatarUrl = "";
            /**
             * The Gender.
             */
            public int gender = 0;
            /**
             * The Avatar res id.
             */
            public int avatarResId = 0;
            /**
             * The Description.
             */
            public String description = "";
            /**
             * The Icon res id.
             */
            public int iconResId = 0;
            /**
             * The Left button text.
             */
            public String leftButtonText = "";
            /**
             * The Right button text.
             */
            public String rightButtonText = "";
            /**
             * The Left listener.
             */
            public View.OnClickListener leftListener = null;
            /**
             * The Right listener.
             */
            public View.OnClickListener rightListener = null;
            /**
             * The Context.
             */
            public Context context = null;
            /**
             * The Cancelable.
             */
            public boolean cancelable = false;

            /**
             * Instantiates a new Common dialog params.
             *
             * @param ctx the ctx
             */
            public CommonDialogParams(Context ctx) {
                this.context = ctx;
            }
        }
    }
}
