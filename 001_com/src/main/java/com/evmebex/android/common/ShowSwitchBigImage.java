/*
 * Full-screen image viewer that pages through a list of URLs. initData drops empty URLs and
 * adjusts the starting position to match. initViews then builds a paging view whose adapter shows
 * each page's small image first, then loads the larger image over it once the small one arrives.
 * The save button downloads the current page's original image in the background and copies it into
 * the save folder. The shared index field marks the current page, and the counter label, save
 * button and GIF error toast all read it.
 */
package com.evmebex.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ImgFileQuaryUtils;
import com.evmebex.widgets.HackyViewPager;
import com.evmebex.android.widget.photoview.OnPhotoTapListener;
import com.evmebex.android.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class ShowSwitchBigImage extends BaseActivity {
	/**
	 * Holds only the non-empty incoming URLs, in their original order; it is cleared and set to
	 * null in onDestroy.
	 */
	private ArrayList<String> imgUrls;
	private ArrayList<String> smallImgUrls;
	private TextView lblIndex;
	private HackyViewPager hackyViewPager;
	private TextView btnBack;
	private TextView btnSave;
	private final int REQUEST_FAILED = 3;
	private LayoutInflater mLayoutInflater;
	private int position = 0;
	/**
	 * index is the zero-based page currently shown in imgUrls, and allCount is the size of imgUrls
	 * after filtering.
	 */
	private int index = 0, allCount = 0;
	private PagerAdapter mAdapter;
	private ExecutorService pool = null;

	@Override
	protected void initData() {
		// initViews depends on this method having filled imgUrls and index first; a missing list
		// finishes the activity instead.
		Intent intent = this.getIntent();
		position = intent.getIntExtra("position", 0);
		ArrayList<String> urls = intent.getStringArrayListExtra("messageurls");
		if (urls == null) {
			finish();
		} else {
			allCount = urls.size();
			imgUrls = new ArrayList<String>();
			// Counts empty URLs that sit before the requested position, so the position can be
			// shifted onto the filtered list.
			int skipped = 0;
			for (int i = 0; i < allCount; i++) {
				String url = urls.get(i);
				if (!StringUtils.isEmptyOrNull(url)) {
					imgUrls.add(url);
				} else if (i < position) {
					skipped++;
				}
			}
			allCount = imgUrls.size();
			// Small and big images come from the same list, and ImageLoaderUtils derives the large
			// variant from each entry.
			smallImgUrls = imgUrls;
			// Example: urls ["a", "", "b", "c"] with position 2 skips one empty entry before it,
			// giving imgUrls [a, b, c] and index 1, which is still "b".
			index = position - skipped;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped and the pool shut down so the finished activity holds nothing
		// further.
		if (hackyViewPager != null) {
			hackyViewPager = null;
		}

		if (imgUrls != null) {
			imgUrls.clear();
			imgUrls = null;
		}

		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}

	@Override
	protected void initViews() {
		lblIndex = (TextView) findViewById(R.id.menu_center_index);
		showIndex();
		btnBack = (TextView) findViewById(R.id.menu_return);
		btnBack.setOnClickListener(this);
		btnSave = (TextView) findViewById(R.id.menu_save);
		btnSave.setOnClickListener(this);
		initViewPager();

	}

	/**
	 * The label is one-based: index 0 of 3 images reads "1/3".
	 */
	private void showIndex() {
		lblIndex.setText((index + 1) + "/" + allCount);
	}

	@SuppressLint("NewApi")
	private void initViewPager() {
		hackyViewPager = (HackyViewPager) findViewById(R.id.view_pager);

		hackyViewPager.setVerticalFadingEdgeEnabled(false);
		hackyViewPager.setHorizontalFadingEdgeEnabled(false);
		// A confirmed single tap anywhere on the pager closes the viewer through MySimpleGesture.
		hackyViewPager.setDetector(new GestureDetector(this,
				new MySimpleGesture()));
		if (imgUrls != null) {
			mAdapter = new CommonSwitchImageAdapter(this);
			hackyViewPager.setAdapter(mAdapter);
			if (imgUrls != null) {
				if (smallImgUrls != null) {
					((CommonSwitchImageAdapter) mAdapter).setData(imgUrls,
							smallImgUrls);

				} else {
					((CommonSwitchImageAdapter) mAdapter).setData(imgUrls);

				}

			}

			// The change listener is added only after this call, so it hears nothing about the
			// starting page.
			hackyViewPager.setCurrentItem(index);
			hackyViewPager.setOffscreenPageLimit(0);
			hackyViewPager
					.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int selectedPosition) {
							onViewPageSelected(selectedPosition);

						}

						@Override
						public void onPageScrolled(int scrolledPosition, float positionOffset,
								int positionOffsetPixels) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}

					});
			// Called directly because the listener above missed the initial page, keeping index
			// and the label in step.
			onViewPageSelected(index);

		} else {
			finish();
		}

	}

	/**
	 * Every page change updates the shared index, which the save button and the GIF error toast
	 * read.
	 */
	private void onViewPageSelected(int selectedPosition) {
		index = selectedPosition;
		showIndex();
		if (mAdapter != null) {
			// getItemPosition is not overridden, so the library default keeps existing pages and
			// this refresh does not rebuild them.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_return:
			finish();
			break;
		case R.id.menu_save:
			if (imgUrls != null) {
				// Saves the page now on screen, passing an empty name so a timestamped file name
				// is built.
				String url = imgUrls.get(index);

				saveImageFromUrl(url, "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mAdapter != null
				&& mAdapter instanceof CommonSwitchImageAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void saveImageFromUrl(String imageUrl, String filename) {
		// The path is concatenated directly with the file name, so it is expected to end with a
		// separator.
		String filePath = MyConsts.SAVE_IMAGE_PATH;
		if (filePath != null) {
			if (StringUtils.isEmptyOrNull(imageUrl)) {
				ToastUtil.show(ShowSwitchBigImage.this,
						getResources().getString(R.string.a_0954));
			}
			if (StringUtils.isEmptyOrNull(filename)) {
				// Example result: SAVE_IMAGE_PATH followed by "lyg_1712345678901.jpg", unique per
				// millisecond.
				filename = filePath + "lyg_" +System.currentTimeMillis() + ".jpg";
			}
			if (!imageUrl.endsWith(".gif")) {
				SavaAsyncTask savaAsyncTask = new SavaAsyncTask(
						ShowSwitchBigImage.this, imageUrl, filename);
				savaAsyncTask.execute();
			} else {

				// GIF URLs keep their animated data, so only the extension changes from .jpg to
				// .gif.
				filename = filename.replace(".jpg", ".gif");
				SavaAsyncTask savaAsyncTask = new SavaAsyncTask(
						ShowSwitchBigImage.this, imageUrl, filename);
				savaAsyncTask.execute();
			}
		}

	}

	/**
	 * Downloads the original image off the main thread, then copies it to the target file and
	 * refreshes the media store on the main thread.
	 */
	private class SavaAsyncTask extends AsyncTask<String, Integer, File> {
		private Context mContext;
		private String url;
		private String fileName;

		public SavaAsyncTask(Context context, String url, String filepath) {
			mContext = context;
			this.url = url;
			this.fileName = filepath;
		}

		@Override
		protected File doInBackground(String... params) {
			// Downloads the original-size variant rather than the large preview URL the page
			// displays.
			String downLoadUrl = ImageLoaderUtils.getOriginalImageUrl(url);
			File resultFile = null;
			try {
				// get() blocks until the download finishes, which is why this runs in
				// doInBackground; any failure leaves the result null, and that triggers the
				// failure toast.
				resultFile = Glide.with(mContext).load(downLoadUrl)
						.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			} catch (Exception e) {
			}
			return resultFile;

		}

		@Override
		protected void onPostExecute(File result) {
			if (baseHandler != null) {
				// 7 dismisses the loading dialog
				baseHandler
						.sendEmptyMessage(7);
			}
			if (result == null) {
				ToastUtil.show(ShowSwitchBigImage.this,
						getResources().getString(R.string.a_0954));
			} else {
				// Glide returns its own cache file, so the image is copied to the chosen path
				// instead of being moved.
				FileUtils.copyfile(result, new File(fileName), true);
				Uri localUri = Uri.fromFile(new File(fileName));
				// Asks the media scanner to index the new file so gallery apps can show it.
				Intent localIntent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						localUri);
				sendBroadcast(localIntent);
				ImgFileQuaryUtils.allScanRootPath(ShowSwitchBigImage.this);
				ToastUtil.show(ShowSwitchBigImage.this,
						getResources().getString(R.string.a_0065));
			}

		}

		@Override
		protected void onPreExecute() {
			showLoadingDialog(false);
		}
	}

	/**
	 * Builds one page per URL; each page's view is also its key object, as isViewFromObject
	 * expects.
	 */
	public class CommonSwitchImageAdapter extends PagerAdapter {
		private Context context;

		private ArrayList<String> mItems;
		private ArrayList<String> mSmallItems;

		private int MAX_GIF_WIDTH = 200;
		private int MAX_GIF_HEIGHT = 200;

		public CommonSwitchImageAdapter(Context context) {
			this.context = context;
		}

		public void setData(ArrayList<String> data) {
			mItems = data;
			notifyDataSetChanged();
		}

		public void setData(ArrayList<String> data,
				ArrayList<String> smallData) {
			mItems = data;
			mSmallItems = smallData;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns zero until setData has supplied a list.
			return mItems != null ? mItems.size() : 0;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Inflated without a parent, then added to the container below with match-parent size.
			View view = mLayoutInflater.inflate(R.layout.row_photoview, null);
			final PhotoView photoView = (PhotoView) view
					.findViewById(R.id.photo_view);
			final ProgressBar pb = (ProgressBar) view
					.findViewById(R.id.pb_load_local);
			final String item = mItems.get(position);
			String smallItem = "";
			// Guards against a small-image list shorter than the main list, falling back to an
			// empty URL.
			if (mSmallItems != null && mSmallItems.size() > position) {
				smallItem = mSmallItems.get(position);
			}
			photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(ImageView view, float x, float y) {
					// Tapping the photo itself also closes the viewer, matching the pager's
					// single-tap gesture.
					if (context != null && context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});

			// Nothing loads for an empty URL, so that page stays blank with only its progress bar.
			if (!StringUtils.isEmptyOrNull(item)) {
				// show the small image first, then load the big one over it
				ImageLoaderUtils.getInstance().load(smallItem, 0, 0,
						new SimpleTarget<Bitmap>() {

							@Override
							public void onResourceReady(
									Bitmap resource,
									GlideAnimation<? super Bitmap> glideAnimation) {
								Bitmap bitmap;
								if (resource != null) {
									bitmap = resource;
								} else {
									bitmap = BitmapFactory.decodeResource(
											getResources(),
											R.drawable.imagedownloadfail);
								}

								// The large request starts only after the small image is ready, so
								// the thumbnail can serve as its placeholder.
								showBigImage(item, bitmap, photoView, pb);
							}

						});
			}

			container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
					ViewPager.LayoutParams.MATCH_PARENT);
			return view;
		}


		/**
		 * Shows the thumbnail at once, sets the zoom limits from the image's height-to-width
		 * ratio, then loads the large image into the same view.
		 */
		private void showBigImage(final String item, Bitmap bitmap,
				PhotoView photoView, final ProgressBar pb) {
			photoView.setImageBitmap(bitmap);
			RequestManager requestManager = Glide
					.with(getApplicationContext());
			String imgUrl = ImageLoaderUtils.getBigImage(item);
			float scale = ImageLoaderUtils.getImagerUrlHWRatio(item);
			float mMidScale = 1.75f;
			float mMaxScale = 3;
			// very tall images load the original and zoom to screen width
			if (scale > 2) {
				int screenWidth = MyApplication.getInstance()
						.getScreen_width();
				int urlWidth = ImageLoaderUtils
						.getImagerUrlWidth(imgUrl);
				// Example: a 1080-pixel-wide screen and a 400-pixel-wide image give 2.7, above
				// 1.75, so the medium zoom becomes 2.7 and the maximum 5.4 to fill the width.
				float newScale = (float) screenWidth / urlWidth;
				if (newScale > mMidScale) {
					mMaxScale = newScale * 2;
					mMidScale = newScale;
				}
				imgUrl = ImageLoaderUtils
						.getOriginalImageUrl(item);

			}

			photoView.setMaximumScale(mMaxScale);
			photoView.setMediumScale(mMidScale);

			if (!item.endsWith(".gif")) {

				// Static images decode as bitmaps and are cached both as source data and as
				// decoded results.
				DrawableTypeRequest<String> requestBuilder = requestManager
						.load(imgUrl);

				BitmapRequestBuilder<String, Bitmap> b = requestBuilder
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.listener(new RequestListener<String, Bitmap>() {

							@Override
							public boolean onException(Exception e,
									String paramModel,
									Target<Bitmap> paramTarget,
									boolean paramIsFirstResource) {
								if (pb != null) {
									pb.setVisibility(View.GONE);
								}
								// Returning false lets Glide go on to show the error drawable,
								// which is the thumbnail.
								return false;
							}

							@Override
							public boolean onResourceReady(
									Bitmap paramResource,
									String paramModel,
									Target<Bitmap> paramTarget,
									boolean paramIsFromMemoryCache,
									boolean paramIsFirstResource) {
								if (pb != null) {
									pb.setVisibility(View.GONE);
								}
								return false;
							}

						});
				// Both placeholder and error reuse the thumbnail, so a failed large load leaves
				// the small image in place.
				b.placeholder(new BitmapDrawable(bitmap));
				b.error(new BitmapDrawable(bitmap));

				// Skips the fade and any resize, so PhotoView receives the decoded bitmap as it is
				// and its zoom limits apply to it.
				b.dontAnimate().dontTransform().into(photoView);

			} else {
				// GIFs cache only the source bytes, and their progress bar is hidden on both
				// outcomes, as for bitmaps.
				GifRequestBuilder<String> gifRequestBuilder = requestManager
						.load(imgUrl).asGif()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE);

				gifRequestBuilder.listener(new RequestListener<String, GifDrawable>() {

					@Override
					public boolean onException(Exception e,
											   String paramModel,
											   Target<GifDrawable>
													   paramTarget,
											   boolean paramIsFirstResource) {
						if (pb != null) {
							pb.setVisibility(View.GONE);
						}
						// Nearby pages also load in the background, so the toast appears only when
						// the failed GIF is the page currently shown.
						if (item.equals(mItems.get(index))) {
							ToastUtil.show(ShowSwitchBigImage.this,
									getResources()
											.getString(R.string.a_0954));
						}

						return false;
					}

					@Override
					public boolean onResourceReady(
							GifDrawable paramResource,
							String paramModel,
							Target<GifDrawable> paramTarget,
							boolean paramIsFromMemoryCache,
							boolean paramIsFirstResource) {
						if (pb != null) {
							pb.setVisibility(View.GONE);
						}
						return false;
					}
				});

				gifRequestBuilder.placeholder(new BitmapDrawable(bitmap));
				gifRequestBuilder.error(new BitmapDrawable(bitmap));

				gifRequestBuilder.dontAnimate().dontTransform()
						.into(photoView);

			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The object is the page view returned by instantiateItem, so it can be removed
			// directly.
			container.removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			ShowSwitchBigImage.this.finish();
			return true;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(this);
		// Five worker threads are created here and shut down in onDestroy.
		pool = Executors.newFixedThreadPool(5);
		setContentView(R.layout.activity_switch_big_image);

	}

}
