/*
 * Backs a ViewPager that shows PreviewImage items one per full-screen page. Each page is built on
 * demand in createPageView and kept in a position-keyed cache, so paging back reuses the view. A
 * GIF path is shown in a plain ImageView and any other path in a LargeImageView, with a
 * placeholder chosen by whether the path is local. Tapping a page finishes the host Activity.
 * setData swaps the items and empties the cache, and because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page afterwards.
 */
package com.evmebex.android.common.img.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.widgets.ringprogressbar.RingProgressBar;
import com.evmebex.img.preview.PreviewImage;
import com.evmebex.widgets.bigimage.LargeImageView;

import java.util.ArrayList;

public class LocalSelectMultiBigImageAdapter<T extends PreviewImage> extends PagerAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Views stay cached after destroyItem detaches them; an entry is dropped only once more than
     * ten are held.
     */
    private SparseArray<View> viewCache;
    /**
     * Read once, when the adapter is created.
     */
    private final String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String cacheDirPath = "";
    private String systemMediaPath = "/system/media";
    private ArrayList<T> items;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.createPageView(container, position);
    }

    public LocalSelectMultiBigImageAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewCache = new SparseArray<View>();
        // Used with the external storage and system media paths to decide whether a path is a
        // local file.
        cacheDirPath = context.getCacheDir().getAbsolutePath();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // With 11 cached pages, destroying page 3 drops its entry; with 10 or fewer, the detached
        // view stays cached and is re-added the next time page 3 is shown.
        if (viewCache.size() > 10) {
            viewCache.remove(position);
        }
    }

    @Override
    public int getCount() {
        // Stays zero before setData and after release.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    public View createPageView(ViewGroup container, int position) {
        View contentView = viewCache.get(position);
        if (contentView == null) {
            // Inflated without a parent; addView below gives it MATCH_PARENT size.
            contentView = inflater.inflate(R.layout.row_photoview, null);
            LargeImageView photoView = (LargeImageView) contentView.findViewById(R.id.large_view);
            RingProgressBar pbLoadLocal = (RingProgressBar) contentView.findViewById(R.id.pb_load_local);
            ImageView gifV = (ImageView) contentView.findViewById(R.id.gif_view);
            pbLoadLocal.setVisibility(View.GONE);
            String path = items.get(position).getPath();
            // This check picks which of the two views is visible; the FileType check below
            // separately picks displayGif or displayImage.
            boolean isGif = BitmapDecoder.isGif(path);
            photoView.setVisibility(isGif ? View.GONE : View.VISIBLE);
            gifV.setVisibility(isGif ? View.VISIBLE : View.GONE);
            (isGif?gifV:photoView).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the screen only when the context is an Activity.
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

            });
            // An empty path leaves both views blank, but the page is still cached.
            if (!StringUtils.isEmpty(path)) {
                // Local files (external storage, app cache or system media) use a different placeholder
                boolean isFile = ((!StringUtils.isEmpty(externalDirPath)) && path.startsWith(externalDirPath)) || (!StringUtils.isEmpty(cacheDirPath) && path.startsWith(cacheDirPath)) || path.startsWith(systemMediaPath);
                // Both the loading and the error placeholder are the same drawable: empty_photo
                // for a local path, img_ketai_default otherwise.
                String fileType = FileType.getFileType(path);
                if (!StringUtils.isEmpty(fileType) && "gif".equalsIgnoreCase(fileType)) {
                    ImageLoader.getInstance().displayGif(path, (isGif ? gifV : photoView), true, isFile ? R.drawable.empty_photo : R.drawable.img_ketai_default, isFile ? R.drawable.empty_photo : R.drawable.img_ketai_default);
                } else {
                    ImageLoader.getInstance().displayImage(path, (isGif ? gifV : photoView), isFile ? R.drawable.empty_photo : R.drawable.img_ketai_default, isFile ? R.drawable.empty_photo : R.drawable.img_ketai_default);
                }
            }
            viewCache.put(position, contentView);
        }
        // A cached view was detached in destroyItem, so it can be added to the container again
        // here.
        container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return contentView;
    }


    /** Shows these items; pages built for earlier items are dropped. */
    public void setData(ArrayList<T> items) {
        this.items = items;
        viewCache.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when no items are set or the position is out of range, so callers must check
     * for null.
     */
    public T getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setData or a removal, so none keeps its old position.
        return POSITION_NONE;
    }

    /** Drops the built pages; call when the screen closes. */
    public void release() {
        // Leaves getCount at zero until setData is called again.
        viewCache.clear();
        items = null;
    }
}
