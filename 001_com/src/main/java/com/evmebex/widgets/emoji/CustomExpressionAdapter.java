package com.evmebex.widgets.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of a custom emoji grid. Each item is the drawable name of an emoji, or
 * "delete_expression" for the delete key; the cell shows that drawable.
 */
public class CustomExpressionAdapter extends ArrayAdapter<String> {

    public CustomExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(getContext());
            int size = (int) (getContext().getResources().getDisplayMetrics().density * 40);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = size / 8;
            imageView.setPadding(pad, pad, pad, pad);
        }
        String filename = getItem(position);
        int resId = filename == null ? 0
                : getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
