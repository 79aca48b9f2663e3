/*
 * Gallery adapter that shows one image per entry of urls in one of two view types. Type 1 is used
 * for a null, empty or ".gif" URL: an inflated layout whose ImageView Glide fills from a resized
 * URL. Type 0 is a full-screen ScaleImageView filled through ImageLoaderManager, which uses the
 * matching thumbPaths entry as placeholder when that loads. A recycled view is reused only when
 * its stored type tag matches. The view holder and the type travel as view tags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evmebex.android.R;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;

public final class ImageGalleryAdapter extends BaseAdapter {
    /**
     * Set by the caller: urls decides the row count, while thumbPaths may be null or shorter,
     * leaving those rows without a placeholder.
     */
    public ArrayList<String> urls;
    public ArrayList<String> thumbPaths;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Static, so each new adapter resets them for all instances. Low-memory devices get 200×200
     * and a ratio of 0.5; others get 300×300 and 0.7.
     */
    private static int thumbWidth = 300;
    private static int thumbHeight = 300;
    private float thumbnailRatio = 0.7F;

    public ImageGalleryAdapter(Context activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);

        if (MyApplication.getInstance().lowMemory) {
            thumbWidth = 200;
            thumbHeight = 200;
            thumbnailRatio = 0.5F;
        } else {
            thumbWidth = 300;
            thumbHeight = 300;
            thumbnailRatio = 0.7F;
        }
    }

    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String url = urls.get(position);
        // A null or empty URL counts as type 1, but nothing is loaded for it below.
        return StringUtils.isEmptyOrNull(url) || url.endsWith(".gif") ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = this.urls.get(position);

        int viewType = getItemViewType(position);

        ViewHolder holder = null;
        // A recycled view of the other type is dropped and rebuilt; both tags are rewritten below
        // so a new view carries them too.
        if (convertView == null || ((Integer) convertView.getTag(R.id.viewholder_viewtype)) != viewType) {
            holder = new ViewHolder();
            if (viewType == 1) {
                convertView = inflater.inflate(R.layout.activity_show_big_image_item_gif, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.showgifimageview);
            } else {
                convertView = new ScaleImageView(context);
                convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                holder.scaleImageView = (ScaleImageView) convertView;
            }
        } else {
            holder = ((ViewHolder) convertView.getTag(R.id.viewholder_info));
        }

        convertView.setTag(R.id.viewholder_info, holder);
        convertView.setTag(R.id.viewholder_viewtype, viewType);

        if (viewType == 0) {
            String thumbPath = null;
            if (thumbPaths != null && thumbPaths.size() > position) {
                thumbPath = thumbPaths.get(position);
            }

            Bitmap thumbBitmap = null;
            if (!StringUtils.isEmptyOrNull(url)) {
                if (thumbPath != null) {
                    // The thumbnail is loaded into the view first; a usable returned bitmap then
                    // serves as both placeholders for the full image, otherwise the full URL loads
                    // without one.
                    thumbBitmap = ImageLoaderManager.getInstance().loadImage(thumbPath, holder.scaleImageView, 0, 0);
                }

                if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                    ImageLoaderManager.getInstance().loadImageWithPlaceholders(url, holder.scaleImageView, thumbBitmap, thumbBitmap);
                } else {
                    ImageLoaderManager.getInstance().loadImage(url, holder.scaleImageView, 0, 0);
                }
            }
        } else {
            if (!StringUtils.isEmptyOrNull(url)) {
                // Loads a resized URL (300×300 or 200×200), keeps the source in Glide's disk cache
                // and first shows a pass at thumbnailRatio of full size. The outcome is reported
                // through ImageLoadListener.
                String resizedUrl = ImageLoaderManager.buildResizedUrl(url, thumbWidth, thumbHeight);
                Glide.with(context).load(resizedUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail( thumbnailRatio).listener(new ImageLoadListener()).into(holder.imageView);
            }
        }

        return convertView;
    }

    /**
     * Each holder fills one field only: imageView for type 1, scaleImageView for type 0.
     */
    final class ViewHolder {
        private ImageView imageView;
        private ScaleImageView scaleImageView;
    }
}
