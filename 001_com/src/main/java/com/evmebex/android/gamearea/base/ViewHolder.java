package com.evmebex.android.gamearea.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;

/**
 * The holder of the game area's delegate rows: it finds each child view once and sets texts,
 * pictures and clicks by view id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    protected final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Loads the picture at url into the image view.
     */
    public ViewHolder setImageDrawable(int viewId, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId),
                R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        return this;
    }

    /**
     * Loads an avatar at url into the (round) image view.
     */
    public ViewHolder setCircleImageDrawable(int viewId, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId),
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
