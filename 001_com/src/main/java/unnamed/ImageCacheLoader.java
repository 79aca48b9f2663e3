package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the pictures of the device's gallery in the picture choosers (a local path, or an
 * address). Glide keeps the decoded thumbnails in memory. While {@link #paused} is set (the list
 * flinging) no new loads start; the views keep what they show.
 */
public final class ImageCacheLoader {

    private static ImageCacheLoader instance;

    /** The size, in pixels, of the thumbnails the choosers show. */
    private static final int THUMBNAIL_SIZE = 240;

    /** Set while no new pictures should load. */
    public volatile boolean paused;

    /** The load each view is waiting on, so a reused view drops the earlier one. */
    private final Map<ImageView, SimpleTarget<Bitmap>> pending = new WeakHashMap<>();

    public static synchronized ImageCacheLoader getInstance() {
        if (instance == null) {
            instance = new ImageCacheLoader();
        }
        return instance;
    }

    private ImageCacheLoader() {
    }

    /** Shows the picture of a path (or address) in the view. */
    public void displayImage(String path, ImageView view) {
        if (view == null) {
            return;
        }
        SimpleTarget<Bitmap> previous = pending.remove(view);
        if (previous != null) {
            Glide.clear(previous);
        }
        if (paused) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            view.setImageDrawable(null);
            return;
        }
        Object source = path.startsWith("http://") || path.startsWith("https://") ? path : new File(path);
        // The choosers keep their own tags on the views, so the picture is handed to the view rather than
        // loaded into it as a Glide view target (which owns the view's tag).
        final WeakReference<ImageView> target = new WeakReference<>(view);
        SimpleTarget<Bitmap> request = new SimpleTarget<Bitmap>(THUMBNAIL_SIZE, THUMBNAIL_SIZE) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                ImageView shown = target.get();
                if (shown != null && pending.get(shown) == this) {
                    pending.remove(shown);
                    shown.setImageBitmap(bitmap);
                }
            }
        };
        pending.put(view, request);
        Glide.with(view.getContext().getApplicationContext())
                .load(source)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(request);
    }

    public void loadImage(String path, ImageView view) {
        displayImage(path, view);
    }
}
