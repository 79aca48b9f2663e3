/* Stand-in for FloatMenu (com.noober.menu, not served): a small popup list of a menu resource's items shown at a point. */
package com.noober.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FloatMenu {

    /** Told which item (0-based, in menu order) was tapped. */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context context;
    private final View anchor;
    private final List<CharSequence> titles = new ArrayList<>();
    private OnItemClickListener listener;
    private PopupWindow popup;

    public FloatMenu(Activity activity, View anchor) {
        this.context = activity;
        this.anchor = anchor;
    }

    /** The items of a menu resource, in order. */
    public void inflate(int menuRes) {
        PopupMenu reader = new PopupMenu(context, anchor);
        reader.getMenuInflater().inflate(menuRes, reader.getMenu());
        Menu menu = reader.getMenu();
        titles.clear();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the list with its top right corner at the point (in the anchor's window). */
    public void show(Point point) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * dp);
        list.setBackground(bg);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(titles.get(i));
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(15);
            item.setPadding((int) (16 * dp), (int) (10 * dp), (int) (24 * dp), (int) (10 * dp));
            item.setOnClickListener(v -> {
                if (popup != null) popup.dismiss();
                if (listener != null) listener.onClick(v, position);
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = point == null ? 0 : point.x - list.getMeasuredWidth();
        int y = point == null ? 0 : point.y;
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, x), y);
    }
}
