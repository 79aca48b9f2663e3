/*
 * Fills a grid with image thumbnails given as path or URL strings. Each bind picks a loader by
 * path: small GIFs go to Glide with no disk cache, files under external storage go to
 * ImageCacheLoader, and anything else goes to ImageLoaderManager, first at the plain URL and then
 * as a 700 by 700 resized URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;

/**
 * 图片列表适配器
 * 
 */
public final class ImageGridAdapter extends BaseAdapter {
	private ArrayList<String> paths;
	/**
	 * Read once so getView can tell local files on external storage from remote URLs by prefix.
	 */
	private final String externalDir;
	private Context context;
	private LayoutInflater inflater;
	
	public ImageGridAdapter(Context context) {
		externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		MyApplication.getInstance().getScreenSize();
	}
	
	/**
	 * Stores the list itself and redraws; a null list shows zero items.
	 */
	public final void setImages(ArrayList<String> paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return paths != null ? paths.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String pathUrl = paths.get(position);
		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feedimage, null);
			holder = new ImageViewHolder();
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// The holder made for a new row is stored as its tag, so a reused row gets it back.
		convertView.setTag(holder);
		if (!StringUtils.isEmptyOrNull(pathUrl)) {
			// The image view is looked up only for a non-empty path; an empty path leaves the
			// row's view as it was.
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			// GIFs of 1 MB or more fall through to the other branches.
			if (pathUrl.endsWith(".gif") && !ImageUtil.isImageSizeBigFor1M(pathUrl)) {
				Glide.with(context.getApplicationContext())
					.load(pathUrl)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.thumbnail(0.7f)
					.into(holder.imageView);
			} else if (!StringUtils.isEmptyOrNull(externalDir) && pathUrl.startsWith(externalDir)) {
				ImageCacheLoader.getInstance().loadImage(pathUrl, holder.imageView);
			} else {
				// The bitmap returned for the plain URL, when it is non-null and not recycled,
				// becomes the placeholder for the resized request, so the cell shows something
				// while the 700x700 version loads.
				Bitmap tempBitmap = ImageLoaderManager.getInstance().loadImage(pathUrl, holder.imageView, R.drawable.yueyou_default_empty_bg, R.drawable.yueyou_default_empty_bg);
				if (tempBitmap != null && !tempBitmap.isRecycled()) {
					ImageLoaderManager.getInstance().loadImageWithPlaceholders(ImageLoaderManager.buildResizedUrl(pathUrl, 700, 700), 
							holder.imageView, tempBitmap, tempBitmap);
				} else {
					ImageLoaderManager.getInstance().loadImage(ImageLoaderManager.buildResizedUrl(pathUrl, 700, 700), 
							holder.imageView, R.drawable.yueyou_default_empty_bg, R.drawable.yueyou_default_empty_bg);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 显示图片的holder
	 *
	 */
	final class ImageViewHolder {
		ImageView imageView;
	}
}
