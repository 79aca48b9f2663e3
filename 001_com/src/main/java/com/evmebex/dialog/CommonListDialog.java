/*
 * Shows a full-window list menu with one row per ListMenuItem above a cancel row. State is shared
 * through static fields: the Builder sets the context and a fresh item list, addItem fills it,
 * create builds and immediately shows the dialog, onCreate renders the rows, and dismiss clears
 * both statics. A new Builder therefore discards the items of any earlier one, and create, show
 * and build all do the same thing.
 */
package com.evmebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListDialog extends Dialog {

    /**
     * Static and public, shared by all instances; set by each Builder, read by create and
     * onCreate, and cleared on dismiss.
     */
    public static Context context;
    private TextView cancelView;
    private LinearLayout contentContainer;
    private static List<ListMenuItem> items;
    private boolean boldCancel = false;
    private CancelListener cancelListener;

    protected CommonListDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setAttributes(wlp);
        setContentView(R.layout.common_list_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Taps on menu_base_content close the dialog, as does the cancel row.
        findViewById(R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView = (TextView)findViewById(R.id.menu_cancel);
        if (boldCancel) {
            cancelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The cancel listener runs before dismiss, while the dialog is still showing.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        contentContainer = (LinearLayout)findViewById(R.id.menu_content);
        if (items != null && items.size() > 0) {
            for (int i=0; i<items.size(); i++) {
                // Rows are inflated with the static context and built from the static item list.
                View item = View.inflate(context, R.layout.common_list_dialog_item, null);
                // The first row hides its separator and gets the dialog_top_radius_bg background;
                // every later row gets a plain white background.
                if (i == 0) {
                    item.findViewById(R.id.menu_line).setVisibility(View.GONE);
                    item.setBackgroundResource(R.drawable.dialog_top_radius_bg);
                } else {
                    item.setBackgroundColor(ResUtil.getColor(context, R.color.white));
                }
                TextView itemText = (TextView)item.findViewById(R.id.menu_button);
                itemText.setText(items.get(i).getText());
                itemText.setTextColor(items.get(i).textColor);
                itemText.setPadding(20, 0, 20, 0);
                itemText.setGravity(Gravity.CENTER);
                // A textSize of 0, the default, keeps the layout's size; other values are applied
                // in sp.
                if (items.get(i).textSize != 0) {
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).textSize);
                }
                itemText.setOnClickListener(items.get(i).getClickListener());
                contentContainer.addView(item);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        items = null;
        context = null;
    }

    public static class Builder {
        /**
         * Each Builder overwrites the static context and item list, dropping items collected by
         * any earlier Builder.
         */
        public Builder(Context context) {
            CommonListDialog.context = context;
            items = new ArrayList<ListMenuItem>();
        }

        public Builder addItem(ListMenuItem item) {
            items.add(item);
            return this;
        }

        /**
         * Returns null when the context was cleared or belongs to a finishing Activity, and clears
         * the context in the latter case; otherwise it constructs and shows the dialog
         * immediately.
         */
        public CommonListDialog create() {
            if (context != null) {
                if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
                    context = null;
                    return null;
                } else {
                    CommonListDialog dialog = new CommonListDialog(context);
                    dialog.show();
                    return dialog;
                }
            } else {
                return null;
            }
        }

        public CommonListDialog show() {
            return create();
        }

        public CommonListDialog build() {
            return create();
        }
    }

    public static class ListMenuItem {
        private String text;
        private View.OnClickListener clickListener;
        /**
         * Used only by the (text, listener) constructor; the other constructors set their own
         * colour.
         */
        private int textColor = Color.parseColor("#209E89");
        private int textSize = 0;
        /**
         * Leaves clickListener null, so tapping this row runs no callback.
         */
        public ListMenuItem(String text, int textColor, int textSize) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
        }
        public ListMenuItem(String text, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }

        public ListMenuItem(String text, View.OnClickListener clickListener, int textColor) {
            this.text = text;
            this.clickListener = clickListener;
            this.textColor = textColor;
        }

        public ListMenuItem(String text, View.OnClickListener clickListener, int textColor, int textSize) {
            this.text = text;
            this.clickListener = clickListener;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public String getText() {
            return text;
        }
        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
