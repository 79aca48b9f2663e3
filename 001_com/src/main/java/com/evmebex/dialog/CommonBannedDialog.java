/*
 * Shows a full-window menu dialog with a cancel row and one row per BannedMenuItem. Its state is
 * static: the Builder stores the context and a fresh item list in static fields, the protected
 * constructor passes that context to Dialog, onCreate renders the rows, and dismiss clears both
 * fields. A Builder must therefore run before a dialog is constructed, and only one set of items
 * exists at a time across all instances.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CommonBannedDialog extends Dialog {

    private static Context appContext;
    private TextView cancelView;
    private LinearLayout contentContainer;
    private static ArrayList<BannedMenuItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zeroed decor padding plus MATCH_PARENT width and height make the layout fill the whole
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(com.evmebex.common.R.style.listDialogWindowAnim);
        window.setAttributes(wlp);
        setContentView(com.evmebex.common.R.layout.common_banned_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(com.evmebex.common.R.id.menu_base_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView = (TextView)findViewById(com.evmebex.common.R.id.menu_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentContainer = (LinearLayout)findViewById(com.evmebex.common.R.id.menu_content);
        if (items != null && items.size() > 0) {
            for (int i=0; i<items.size(); i++) {
                // Rows are inflated with the static appContext from the Builder rather than with
                // the dialog's own context.
                View item = View.inflate(appContext, com.evmebex.common.R.layout.common_list_dialog_item, null);
                // The first row hides its separator line so that no divider sits above the top
                // item.
                if (i == 0) {
                    item.findViewById(com.evmebex.common.R.id.menu_line).setVisibility(View.GONE);
                }
                TextView itemText = (TextView)item.findViewById(com.evmebex.common.R.id.menu_button);
                itemText.setText(items.get(i).getText());
                itemText.setTextColor(items.get(i).textColor);
                itemText.setPadding(20, 0, 20, 0);
                itemText.setGravity(Gravity.CENTER);
                // A textSize of 0 keeps the size from the row layout; any other value is applied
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
        appContext = null;
    }

    public static class Builder {
        public Builder(Context context) {
            appContext = context;
            items = new ArrayList<BannedMenuItem>();
        }
    }

    public static class BannedMenuItem {
        private String text;
        private View.OnClickListener clickListener;
        private int textColor;
        private int textSize;

        public String getText() {
            return text;
        }
        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }

    /**
     * A Builder must already have set appContext, since this constructor reads only the static
     * field.
     */
    protected CommonBannedDialog() {
        super(appContext);
    }
}
