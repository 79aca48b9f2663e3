/*
 * Lets the user pick a new group avatar. onCreate needs a non-empty "URL" path and a "group_id"
 * extra. An AsyncTask then lists local image paths off the UI thread and gives them, minus GIFs,
 * to a grid whose first cell is an add button. Activity results drive the rest: a request code 2
 * result resizes the file at imageUrl and opens the system crop screen, and that screen's request
 * code 1 result queues an upload of the same file. Status texts go out as what=1 messages on the
 * handler, and onDestroy cancels the task, the upload, queued messages and group requests.
 */
package com.evmebex.android.group.activity;

import com.evmebex.android.AppUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UploadAvatarService;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.widget.pla.xlistview.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AvatarMessageCallback;
import unnamed.ShowAvatarProgressRunnable;
import unnamed.AvatarUploadCallback;
import unnamed.ImageItemClickListener;
import unnamed.AddImageClickListener;
import unnamed.GroupApi;
import unnamed.LocalImageLoader;

public class GroupAvatarModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so one upload is shared by every instance of this screen; onActivityResult cancels
	 * any earlier upload before starting another, and onDestroy cancels it too.
	 */
	private static UploadAvatarService uploadService = null;

	private LoadAvatarImagesTask loadTask;

	private XListView listView = null;

	private ImageAdapter imageAdapter = null;

	/**
	 * Path from the "URL" extra; this single file is resized, cropped in place and uploaded, so
	 * the chosen image must already be stored there.
	 */
	public String imageUrl = null;

	private String groupId;

	private Handler handler = null;

	@Override
	protected final void initData() {
		TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
		ImageView close = (ImageView) findViewById(R.id.iv_titlebar_right);

		close.setVisibility(View.VISIBLE);
		close.setImageResource(R.drawable.icon_icons_close_normal);
		title.setText(getString(R.string.contactinfo_avatar_changetitle));

		close.setOnClickListener(this);
	}

	/**
	 * Grid adapter where position 0 is the add button and position n shows imageList[n-1]; a null
	 * list yields only the add button. Example: three paths give a count of 4, and position 2
	 * shows the second path.
	 */
	public final class ImageAdapter extends BaseAdapter {

		private List<String> imageList = null;

		private GroupAvatarModifyActivity activity;

		public ImageAdapter(List<String> list, GroupAvatarModifyActivity activity) {
			this.imageList = list;
			this.activity = activity;
		}

		/**
		 * One extra item for the add button at position 0.
		 */
		public final int getCount() {
			return imageList == null ? 1 : imageList.size() + 1;
		}

		/**
		 * Position 0 is the add button; the other positions are image URLs.
		 */
		public final Object getItem(int arg0) {
			// Returns the Integer 0 for the add cell; getView only calls toString on the item for
			// other positions, so that value is never read as a path.
			return arg0 == 0 ? 0 : imageList.get(arg0 - 1);
		}

		public final long getItemId(int position) {
			return 0;
		}

		final class ViewHolder {
			ScaleImageView image;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 */
		public final View getView(int position, View convertView,
				ViewGroup parent) {

			View view = null;
			// Both branches inflate the same layout with a ViewHolder tag, so a recycled view
			// works for either kind of cell.
			if (position != 0) {
				String url = getItem(position).toString();
				if (convertView == null) {
					view = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.v2_item_image, null);
					ViewHolder holder = new ViewHolder();
					holder.image = (ScaleImageView) view
							.findViewById(R.id.imageView);
					view.setTag(holder);
				} else {
					view = convertView;
				}
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.image.setImageWidth(100);
				holder.image.setImageHeight(100);
				// The path is kept as the image view's tag; the click listener is built with only
				// the adapter, so the tag is the sole per-row data left on the view.
				holder.image.setTag(url);
				holder.image
						.setOnClickListener(new ImageItemClickListener(this));

				LocalImageLoader.getInstance().displayImage(url, holder.image);

			} else {
				if (convertView == null) {
					view = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.v2_item_image, null);
					ViewHolder holder = new ViewHolder();
					holder.image = (ScaleImageView) view
							.findViewById(R.id.imageView);
					view.setTag(holder);
				} else {
					view = convertView;
				}
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.image.setImageWidth(100);
				holder.image.setImageHeight(100);
				holder.image.setImageResource(R.drawable.circle_add_avatar);
				holder.image.setOnClickListener(new AddImageClickListener(this));
			}

			return view;
		}
	}

	/**
	 * 
	 * @Title: startCrop
	 * @Description: 调用系统裁剪
	 * @param fileUri
	 */
	public final void startCrop(String fileUri) {
		// 获取剪切图片
		File file = new File(fileUri);
		// Asks the system crop activity for a square 150x150 JPEG written back to imageUrl,
		// whatever fileUri was. Request code 1 makes onActivityResult start the upload once the
		// crop succeeds.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("output", Uri.fromFile(new File(imageUrl)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 1);
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Crop succeeded: the cropped file at imageUrl is sent under the form field "avatar",
			// together with the user id and token.
			if (resultCode == Activity.RESULT_OK) {
				if (handler != null)
					handler.obtainMessage(1, "选择图片成功，正在上传！").sendToTarget();
				HashMap<String, String> fileParams = new HashMap<String, String>();
				fileParams.put("avatar", imageUrl);

				runOnUiThread(new ShowAvatarProgressRunnable(
						GroupAvatarModifyActivity.this));

				// Cancels an upload still running from an earlier crop, so only the newest file is
				// sent.
				if (uploadService != null) {
					uploadService.cancel();
					uploadService = null;
				}

				uploadService = new UploadAvatarService(this);
				uploadService.setFileParams(fileParams);
				uploadService.setParams(MyApplication.getInstance().getUserId2(), MyApplication
						.getInstance().getToken());
				uploadService.setCallback(new AvatarUploadCallback(this));
				ServiceManager.getInstance(this).addRequest(uploadService);
			}
			break;
		case 2:
			// The image is expected at imageUrl; it is resized first, and a resize failure posts
			// an error and breaks out without cropping.
			if (resultCode == Activity.RESULT_OK) {
				try {
					ImageUtil.resizeImage(imageUrl);
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1, "选择图片失败").sendToTarget();
					break;
				}
				startCrop(imageUrl);
			} else {
				if (handler != null)
					handler.obtainMessage(1, "选择图片失败").sendToTarget();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titlebar_right:
			finish();
			break;
		}
	}

	final class LoadAvatarImagesTask extends AsyncTask {

		private GroupAvatarModifyActivity activity;

		public LoadAvatarImagesTask(Context context) {
			activity = GroupAvatarModifyActivity.this;
		}

		protected final void onPreExecute() {

		}

		/**
		 * Returns null when listing fails, which the adapter then shows as an empty gallery with
		 * only the add cell.
		 */
		private List<String> loadImageList() {
			List<String> list = null;
			try {
				list = AppUtils.listImagePaths(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		protected final Object doInBackground(Object[] arg0) {
			return loadImageList();
		}

		@SuppressWarnings("unchecked")
		protected final void onPostExecute(Object result) {
			List<String> list = (List<String>) result;
			if (list != null && list.size() > 0) {
				// Iterates over a copy because removing from list while iterating it would throw
				// ConcurrentModificationException. Example: [a.jpg, b.gif] becomes [a.jpg];
				// endsWith is case-sensitive, so X.GIF stays.
				ArrayList<String> _tempArr = new ArrayList<String>();
				_tempArr.addAll(list);
				for (String _temp : _tempArr) {
					if (!StringUtils.isEmptyOrNull(_temp)
							&& _temp.endsWith(".gif")) {
						list.remove(_temp);
					}
				}
				_tempArr.clear();
			}
			// load images
			LocalImageLoader.getInstance();
			// The list is passed as is, so a null or all-GIF result still shows the add cell.
			imageAdapter = activity.new ImageAdapter(list, activity);
			listView.setAdapter(imageAdapter);
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("URL");
		// Both extras are required. The screen closes before the layout, handler or task exist,
		// which is why later code checks handler for null.
		if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
			finish();
			return;
		}
		groupId = intent.getStringExtra("group_id");
		if (groupId == null || groupId.equalsIgnoreCase("")) {
			finish();
			return;
		}

		handler = new Handler(new AvatarMessageCallback(this));
		setContentView(R.layout.activity_group_avatar_modify);

		listView = (XListView) findViewById(R.id.wrapped_grid_view);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		loadTask = new LoadAvatarImagesTask(this);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the AsyncTask keeps onPostExecute from running, so the grid is not touched
		// after the activity is gone.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (loadTask != null) {
			if (!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask = null;
		}
		if (uploadService != null) {
			uploadService.cancel();
			uploadService = null;
		}

		// Drops pending status messages and nulls the handler, so later callbacks find no handler
		// to post to.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		groupId = null;
		GroupApi.cancelRequests();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocalImageLoader.getInstance().paused = false;
	}

	// ---- accessors of the callbacks (unnamed.*)

	public static String getGroupId(GroupAvatarModifyActivity activity) {
		return activity.groupId;
	}

	public static Handler getHandler(GroupAvatarModifyActivity activity) {
		return activity.handler;
	}
}
