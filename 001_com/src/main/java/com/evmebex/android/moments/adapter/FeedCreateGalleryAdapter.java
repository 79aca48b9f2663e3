/*
 * Turns a list of image paths into image cells, loading each through the shared ImageLoader.
 * setData replaces the whole list and asks the view to redraw. getView then chooses how each path
 * loads. A ".gif" path that BitmapDecoder accepts, or a path under external storage, the app cache
 * or /system/media, loads with no placeholder. Any other path loads with the default drawable as
 * both placeholder and error image.
 */
package com.evmebex.android.moments.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;

import java.util.ArrayList;

public class FeedCreateGalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> items;
    /**
     * Read once when the adapter is built. Paths starting with it, or with cacheDir, load without
     * placeholders.
     */
    private final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final String cacheDir;
    private final String systemMediaDir = "/system/media";

    public FeedCreateGalleryAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cacheDir = context.getCacheDir().getAbsolutePath();
    }

    /** Shows these image paths. */
    public void setData(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, counts as empty, so the view asks for no
        // cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final String imageUrl = items.get(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.local_image_vew_item, null);
            holder = new ViewHolder();
        }
        // The holder is tagged again on every bind, so a new view and a recycled one end up in the
        // same state.
        convertView.setTag(holder);
        if (!StringUtils.isEmpty(imageUrl)) {
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            // A ".gif" that canDecode rejects is not dropped: it falls through to the path-prefix
            // checks below.
            if (imageUrl.endsWith(".gif") && BitmapDecoder.canDecode(imageUrl,1)) {
                ImageLoader.getInstance().load(imageUrl, holder.imageView);
            } else if (!StringUtils.isEmpty(externalStorageDir) && imageUrl.startsWith(externalStorageDir)
                    || !StringUtils.isEmpty(cacheDir) && imageUrl.startsWith(cacheDir)
                    || imageUrl.startsWith(systemMediaDir)) {
                ImageLoader.getInstance().load(imageUrl, holder.imageView);
            } else {
                // Reached by any path outside the three local roots, and by a rejected GIF that
                // lies outside them.
                ImageLoader.getInstance().load(imageUrl, holder.imageView, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
    }
}
