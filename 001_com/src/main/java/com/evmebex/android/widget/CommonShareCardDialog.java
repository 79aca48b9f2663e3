/*
 * Shows a modal share-confirmation card. Builder collects values into CommonDialogParams, and
 * show() creates the dialog, copies those values into its CardBinder and calls Dialog.show(). That
 * call runs onCreate, which inflates the layout, stores the found views in the same binder and
 * calls bind() to fill them. The binder is the only state shared between dialog and builder, and
 * its view fields stay null until onCreate, so bind() must come after the lookups. The card type
 * picks the card title, and only type 2 enables game icons, the gender name colour and the
 * location icon.
 */
package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;

import java.util.List;

public class CommonShareCardDialog extends Dialog {
    /**
     * Holds both the values to display and the looked-up views; only the Context constructor
     * creates it, the no-argument constructor leaves it null.
     */
    private CardBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookups must follow setContentView; findViewById returns null for ids the layout lacks,
        // which is why bind() checks most views for null before use.
        setContentView(R.layout.common_share_card_dialog);
        binder.dialogTitleView = (TextView) findViewById(R.id.dialog_title);
        binder.cardTitleView = (TextView) findViewById(R.id.card_title);
        binder.descView = (TextView) findViewById(R.id.txt_desc);
        binder.cardNameView = (TextView) findViewById(R.id.card_name);
        binder.avatarView = (CircleImageView) findViewById(R.id.card_avatar);
        binder.locationIconView = (ImageView) findViewById(R.id.iv_user_location);
        binder.gameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
        binder.userTagView = (ImageView) findViewById(R.id.card_user_tag_dialog);
        binder.leftButtonView = (TextView) findViewById(R.id.dialog_left_button);
        binder.rightButtonView = (TextView) findViewById(R.id.dialog_right_button);
        binder.buttonsLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
        binder.gameAbilityLayout = (RelativeLayout) findViewById(R.id.game_ability_layout);
        // Runs once when the dialog is first created, so binder values changed after this are not
        // shown unless bind() runs again.
        binder.bind();
    }

    protected CommonShareCardDialog() {
        // Passes a null context to Dialog and creates no binder.
        super(null);
    }

    public CommonShareCardDialog(Context context) {
        super(context, R.style.common_dialog);
        // The binder must exist before show(), since Builder.show() fills it and onCreate binds it.
        binder = new CardBinder();
        binder.dialog = this;
        binder.context = context;
    }

    /**
     * Non-static so it can reach the outer dialog; Builder.show() and onCreate write its fields
     * directly rather than through setters.
     */
    private class CardBinder {
        public Context context;
        public String cardName;
        public String headerText;
        public String avatarUrl;
        public List<String> gameIcons;
        public int gender;
        public int defaultAvatarRes;
        public View.OnClickListener leftClickListener;
        public String leftButtonText;
        public View.OnClickListener rightClickListener;
        public String rightButtonText;
        public String location;
        public int type;
        CommonShareCardDialog dialog;
        private boolean cancelable;
        public TextView cardTitleView;
        public TextView descView;
        public ImageView userTagView;
        public ImageView locationIconView;
        public LinearLayout gameIconLayout;
        public RelativeLayout gameAbilityLayout;
        private TextView dialogTitleView;
        private TextView cardNameView;
        private CircleImageView avatarView;
        private TextView leftButtonView;
        private TextView rightButtonView;
        private RelativeLayout buttonsLayout;

        private void bind() {
            //对话框标题显示处理
            if (dialogTitleView != null) {
                // A null or empty headerText hides the title; otherwise String.format puts it into
                // the a_0077 format string, so "abc" replaces that string's placeholder.
                if (null != headerText && !headerText.equalsIgnoreCase("")) {
                    dialogTitleView.setVisibility(View.VISIBLE);
                    String headerResTxt = String.format(dialog.getContext().getResources().getString(R.string.a_0077), headerText);
                    dialogTitleView.setText(headerResTxt);
                } else {
                    dialogTitleView.setVisibility(View.GONE);
                }
            }

            //卡片标题
            if (cardTitleView != null) {
                // Types 2, 3 and 4 each choose their own string; any other value, including the
                // default 0, hides the card title.
                if (type == 2) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0215));
                } else if (type == 3) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0820));

                } else if (type == 4) {
                    cardTitleView.setVisibility(View.VISIBLE);
                    cardTitleView.setText(context.getString(R.string.a_0821));
                } else {
                    cardTitleView.setVisibility(View.GONE);
                }
            }

            if (gameIconLayout != null) {
                // The icon row shows only for type 2 with a non-empty list; a null or empty list
                // hides it.
                if (gameIcons != null && !gameIcons.isEmpty() && type == 2) {
                    gameIconLayout.setVisibility(View.VISIBLE);
                    addGameIcons(context, gameIcons, gameIconLayout);
                } else {
                    gameIconLayout.setVisibility(View.GONE);
                }
            }
            //卡片名或标题
            if (cardNameView != null) {
                // The name row is visible in both branches: an empty name shows the a_0127 text,
                // otherwise SmileUtils builds a Spannable and the SPANNABLE buffer type keeps its
                // spans.
                if (StringUtils.isEmpty(cardName)) {
                    cardNameView.setVisibility(View.VISIBLE);
                    cardNameView.setText(dialog.getContext().getResources().getString(R.string.a_0127));
                } else {
                    cardNameView.setVisibility(View.VISIBLE);
                    Spannable span = SmileUtils.getSmiledText(dialog.getContext(), cardName);
                    cardNameView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }


            //卡片头像
            if (avatarView != null) {
                // A defaultAvatarRes of 0 means the built-in img_default_chat_share; with a URL
                // that resource is passed as both image arguments of displayImage, without one it
                // is set directly.
                if (!StringUtils.isEmpty(avatarUrl)) {
                    if (defaultAvatarRes == 0) {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, R.drawable.img_default_chat_share, R.drawable.img_default_chat_share);
                    } else {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, defaultAvatarRes, defaultAvatarRes);
                    }
                } else {
                    // A null context also falls back to the built-in drawable, because the custom
                    // one is read through the context's resources.
                    if (defaultAvatarRes == 0 || context == null) {
                        avatarView.setImageResource(R.drawable.img_default_chat_share);
                    } else {
                        avatarView.setImageDrawable(context.getResources().getDrawable(defaultAvatarRes));
                    }
                }
            }
            //按性别设置名字颜色
            if (type == 2) {
                // Gender 2 gets comment_name_f_color; every other value, including the default 0,
                // gets comment_name_m_color.
                if (gender == 2) {
                    cardNameView.setTextColor(context.getResources().getColor(R.color.comment_name_f_color));
                } else {
                    cardNameView.setTextColor(context.getResources().getColor(R.color.comment_name_m_color));
                }
            }

            if (locationIconView != null) {
                // The location icon needs type 2 and a non-empty location, while descView below
                // shows the location text for any type.
                if (type == 2 && !StringUtils.isEmpty(location)) {
                    locationIconView.setVisibility(View.VISIBLE);
                } else {
                    locationIconView.setVisibility(View.GONE);
                }
            }

            if (descView != null) {
                // location holds whatever setCardDesc stored.
                if (!StringUtils.isEmpty(location)) {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(location);
                } else {
                    descView.setVisibility(View.GONE);
                }
            }

            buttonsLayout.setVisibility(View.VISIBLE);

            //左按钮
            if (leftButtonView != null) {
                // A button shows only when it has both non-empty text and a listener; missing
                // either hides it. The shown branch sets no visibility, so the view keeps the
                // layout's setting.
                if (null == leftButtonText || leftButtonText.equalsIgnoreCase("") || null == leftClickListener) {
                    leftButtonView.setVisibility(View.GONE);
                } else {
                    leftButtonView.setText(leftButtonText);
                    leftButtonView.setOnClickListener(leftClickListener);
                }
            }
            //右按钮
            if (rightButtonView != null) {
                if (null == rightButtonText || rightButtonText.equalsIgnoreCase("") || null == rightClickListener) {
                    rightButtonView.setVisibility(View.GONE);
                } else {
                    rightButtonView.setText(rightButtonText);
                    rightButtonView.setOnClickListener(rightClickListener);
                }
            }
            //是否外部可取消
            dialog.setCanceledOnTouchOutside(cancelable);
            //是否可取消
            dialog.setCancelable(cancelable);
        }

        private void addGameIcons(Context context, List<String> icons, LinearLayout gameIconLayout) {
            // Clears earlier icons so binding again does not duplicate them.
            gameIconLayout.removeAllViews();
            int count = icons.size();
            for (int i = 0; i < count; i++) {
                String icon = icons.get(i);
                // Null or empty entries are skipped, so ["a", "", "b"] yields two icons.
                if (StringUtils.isEmpty(icon)) {
                    continue;
                }
                ImageView iconView = new ImageView(context);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each icon is 11dp square with a 5dp right margin, converted to pixels by
                // DensityUtils; these sizes override the WRAP_CONTENT given to the constructor.
                param.width = DensityUtils.dip2px(context, 11);
                param.height = DensityUtils.dip2px(context, 11);
                param.rightMargin = DensityUtils.dip2px(context, 5);
                param.gravity = Gravity.CENTER_VERTICAL;
                iconView.setLayoutParams(param);
                // Passes 0 for both resource arguments, unlike the avatar, which always gets a
                // drawable resource.
                ImageLoader.getInstance().displayImage(icon, iconView, 0, 0);
                gameIconLayout.addView(iconView);
            }
        }
    }

    public static class Builder {
        /**
         * One params object per Builder that show() reads on every call, so calling show() twice
         * gives two dialogs with the same values.
         */
        private CommonDialogParams params = null;
        /**
         * 通用Dialog创造者
         *
         * @param context 上下文环境
         */
        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        /** The shared thing's name, shown in the dialog title. */
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /** 2 user, 3 group, 4 tag; other values show no card title. */
        public Builder setCardType(int type) {
            params.type = type;
            return this;
        }

        /**
         * A defaultAvatarRes of 0 selects the built-in default image in bind().
         */
        public Builder setCardIconUrl(String avatarUrl, int defaultAvatarRes) {
            params.avatarUrl = avatarUrl;
            params.defaultAvatarRes = defaultAvatarRes;
            return this;
        }

        public Builder setCardName(String name) {
            // Stored as content and copied into cardName by show(); an empty name makes bind()
            // show fallback text.
            params.content = name;
            return this;
        }

        public Builder setCardDesc(String desc) {
            // The description is kept in the location field; it drives descView for any type and
            // the location icon for type 2.
            params.location = desc;
            return this;
        }

        public Builder setLeftButtonInterface(String text, View.OnClickListener listener) {
            params.leftButtonText = text;
            params.leftClickListener = listener;
            return this;
        }

        public Builder setRightButtonInterface(String text, View.OnClickListener listener) {
            params.rightButtonText = text;
            params.rightClickListener = listener;
            return this;
        }

        /**
         * The values are copied into the dialog before show(), because show() runs onCreate and
         * binds them. The returned dialog is already visible.
         */
        public CommonShareCardDialog show() {
            // Each call builds a new dialog; the Context constructor creates the binder that the
            // next line reads.
            CommonShareCardDialog dialog = new CommonShareCardDialog(params.context);
            CardBinder binder = dialog.binder;
            binder.type = params.type;
            binder.headerText = params.title;
            binder.cardName = params.content;
            binder.gameIcons = params.gameIcons;
            binder.avatarUrl = params.avatarUrl;
            binder.defaultAvatarRes = params.defaultAvatarRes;
            binder.gender = params.gender;
            binder.location = params.location;
            binder.leftButtonText = params.leftButtonText;
            binder.rightButtonText = params.rightButtonText;
            binder.leftClickListener = params.leftClickListener;
            binder.rightClickListener = params.rightClickListener;
            binder.cancelable = params.cancelable;
            dialog.show();
            return dialog;
        }

        private static class CommonDialogParams {
            /**
             * These defaults apply when a setter is not called: type 0 hides the card title, and
             * empty strings hide the header, description and buttons. gameIcons, gender and
             * cancelable have no Builder setter, so show() always copies these values.
             */
            public int type = 0;//类型
            public String title = "";//标题
            public String content = "";//内容
            public List<String> gameIcons = null;//游戏图标资源列表
            public String avatarUrl = "";// 头像图标 url
            public int	defaultAvatarRes = 0;//默认头像
            public int gender = 0;//性别
            public String location = "";//地点
            public int	flags = 0;//标识

            public String leftButtonText = "";
            public String rightButtonText = "";

            public View.OnClickListener leftClickListener = null;
            public View.OnClickListener rightClickListener = null;

            public Context context = null;
            public boolean	cancelable = false;

            public CommonDialogParams(Context c) {
                context = c;
            }
        }
    }
}
