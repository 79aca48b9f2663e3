package com.evmebex.android.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.image.ImageLoader;

import java.util.List;

/**
 * The small icons of a user's games beside the name: 11 by 11 dp, 5 dp apart.
 */
public class GameIconUtil {

    public static void showGameIcons(Context context, LinearLayout layout, List<String> icons) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (icons == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (11 * density + 0.5f);
        int margin = (int) (5 * density + 0.5f);
        for (String icon : icons) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            imageView.setLayoutParams(params);
            layout.addView(imageView);
            ImageLoader.getInstance().displayImage(icon, imageView, 0, 0);
        }
    }
}
