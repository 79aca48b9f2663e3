/*
 * Lets the user pick images from a grid, or take one photo, and returns saved copies to the
 * caller. onCreate starts LoadImagesTask, whose result becomes an ImageAdapter: its first cell is
 * a camera entry and every other cell maps to the image path one place earlier. The confirm button
 * runs SaveImagesTask, which calls loginAndInitHuanXin off the main thread. That call rescales
 * each selected image into fileDir and finishes with the new paths under RETURN_URLS. A camera
 * result under request code 2 is rescaled in place and returned the same way, and failures post
 * message 1 with a text to handler7.
 */
package com.evmebex.android.common;

import com.evmebex.android.AppUtils;
import android.content.Context;
import android.content.Intent;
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
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.widget.pla.xlistview.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraClickListener;
import unnamed.ImageCacheLoader;
import unnamed.ImageSelectClickListener;
import unnamed.MultiImgActivityToastHandler;
import unnamed.MultiImgHolderToastHandler;

public class MultiImgChooseActivity extends BaseActivity {
	/**
	 * Builds the adapter from the device's image paths; the Context argument is unused, and the
	 * task always works on the enclosing activity.
	 */
	final class LoadImagesTask extends AsyncTask {
		private MultiImgChooseActivity activity;
		public LoadImagesTask(Context contex) {
			super();
			this.activity = MultiImgChooseActivity.this;
		}
		/**
		 * Returns null if the listing throws, which the adapter treats as having only the camera
		 * cell.
		 */
		private List<String> loadImages() {
			List<String> list = null;
			try {
				list = AppUtils.listImagePaths(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected Object doInBackground(Object[] paramArrayOfParams) {
			return this.loadImages();
		}
		@Override
		protected void onPostExecute(Object list) {
			ImageCacheLoader.getInstance();
			this.activity.adapter = this.activity.new ImageAdapter(this.activity, (List<String>)list, this.activity.maxImgNum);
			this.activity.listView.setAdapter(this.activity.adapter);
			this.activity.adapter.notifyDataSetChanged();
		}
		@Override
		protected void onPreExecute() {
		}
	}
	/**
	 * Runs the save step off the main thread behind a loading dialog; saveImages always returns
	 * null, so onPostExecute gets nothing to inspect.
	 */
	final class SaveImagesTask extends AsyncTask {
		private MultiImgChooseActivity activity;
		public SaveImagesTask(Context contex) {
			super();
			this.activity = MultiImgChooseActivity.this;
		}
		private List<String> saveImages() {
			try {
				this.activity.loginAndInitHuanXin();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected Object doInBackground(Object[] paramArrayOfParams) {
			return this.saveImages();
		}
		@Override
		protected void onPostExecute(Object localObject) {
			if (this.activity.handler != null) {
				this.activity.handler.sendEmptyMessage(7);
			}
		}
		@Override
		protected void onPreExecute() {
			this.activity.showLoadingDialog(false);
		}
	}
	/**
	 * Positions are shifted by one: position 0 is the camera cell and position p shows
	 * images.get(p - 1).
	 */
	public final class ImageAdapter extends BaseAdapter {
		private MultiImgChooseActivity activity;
		private int maxNum                    = 0;
		private Handler handler;
		/**
		 * Holds adapter positions, not image indexes, so the save step subtracts one; e.g. [1, 3]
		 * means images 0 and 2.
		 */
		ArrayList<Integer> selected;
		List<String> images;
		public ImageAdapter(MultiImgChooseActivity activity, List<String> images, int maxNum) {
			this.images   = images;
			this.handler  = new Handler(new MultiImgHolderToastHandler(this));
			this.maxNum   = maxNum;
			this.activity = activity;
			this.selected = new ArrayList<Integer>();
		}
		/**
		 * These static accessors expose the adapter's private state to code outside it that is
		 * handed the adapter instance.
		 */
		public static MultiImgChooseActivity getActivity(ImageAdapter adapter) {
			return adapter.activity;
		}
		public static ArrayList<Integer> getSelected(ImageAdapter adapter) {
			return adapter.selected;
		}
		public static int getMaxNum(ImageAdapter adapter) {
			return adapter.maxNum;
		}
		public static Handler getHandler(ImageAdapter adapter) {
			return adapter.handler;
		}
		public final class ViewHolder {
			ScaleImageView photo;
			public ImageView checkView;
		}
		@Override
		public final int getCount() {
			// A null list still yields one row, so the camera entry is always shown.
			if (this.images == null) {
				return 1;
			}
			return this.images.size() + 1;
		}
		@Override
		public final Object getItem(int position) {
			if (position == 0) {
				return null;
			}
			return this.images.get(position - 1);
		}
		@Override
		public final long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// 第一项为拍照入口，其余为图片
			if (position == 0) {
				ViewHolder holder = null;
				// Both branches inflate the same layout and store the same holder, so a recycled
				// view from either branch fits the other; this is why visibility, image and
				// listener are reset on every call.
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_choosephoto, null);
					holder = new ViewHolder();
					holder.photo = (ScaleImageView)convertView.findViewById(R.id.item_grida_image);
					holder.checkView = (ImageView)convertView.findViewById(R.id.chatting_bg_btn);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				holder.photo.setImageWidth(100);
				holder.photo.setImageHeight(100);
				holder.photo.setImageResource(R.drawable.bg_img_icon_camare_selector);
				// Hidden here because a view recycled from an image cell would otherwise still
				// show its checkbox.
				holder.checkView.setVisibility(View.GONE);
				holder.photo.setOnClickListener(new CameraClickListener(this));
			} else {
				String image_path = (String)this.getItem(position);
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_choosephoto, null);
					holder = new ViewHolder();
					holder.photo = (ScaleImageView)convertView.findViewById(R.id.item_grida_image);
					holder.checkView = (ImageView)convertView.findViewById(R.id.chatting_bg_btn);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				holder.photo.setImageWidth(100);
				holder.photo.setImageHeight(100);
				holder.checkView.setTag(image_path);
				holder.checkView.setVisibility(View.VISIBLE);
				holder.photo.setTag(position);
				// Check state comes from selected, keyed by adapter position, so it is redrawn
				// correctly when a view is reused for another position.
				if (this.selected.contains(position)) {
					holder.checkView.setImageResource(R.drawable.checkbox_on_background);
				} else {
					holder.checkView.setImageResource(R.drawable.checkbox_off_background);
				}
				holder.photo.setOnClickListener(new ImageSelectClickListener(this, position, holder));
				ImageCacheLoader.getInstance().displayImage(image_path, holder.photo);
			}
			return convertView;
		}
	}	
	/**
	 * Static, so it is shared by every instance of the activity; once true, loginAndInitHuanXin
	 * does nothing until onDestroy clears it.
	 */
	private static boolean saveDone = false;
	/**
	 * Bound for rescaled copies; static, overwritten from intent extras in onCreate and reset to
	 * 550 in onDestroy.
	 */
	private static int maxWidth     = 550;
	private static int maxHeight    = 550;
	private XListView listView      = null;
	private ImageAdapter adapter    = null;    
	private LoadImagesTask loadTask;
	public String fileDir           = null;
	private TextView confirmButton  = null; 
	public static TextView getConfirmButton(MultiImgChooseActivity activity) {
		return activity.confirmButton;
	}
	private int maxImgNum 			= 0;
	public String cameraPath 		= null;
	private Handler handler7 		= null;
	/**
	 * 将选中的图片保存到文件夹并返回其路径
	 * */
	private synchronized void loginAndInitHuanXin() {
		// synchronized keeps two confirm taps from saving at once; the second run then sees
		// saveDone true and returns if the first saved anything.
		if (!saveDone) {
			R.createDirectory(this.fileDir);
			ImageAdapter adapter = this.adapter;
			ArrayList<String> selectedImagePaths = new ArrayList<String>(); 
			if (adapter != null && adapter.selected != null && adapter.images != null) {
				final int selectedSize = adapter.selected.size();
				int imageSize = adapter.images.size();				
		        for (int i = 0; i < selectedSize; i++) {
		            // Converts an adapter position back to an image index; e.g. position 3 becomes
		            // index 2. Indexes at or past the list size are skipped.
		            int position = adapter.selected.get(i) - 1;
		            if (position < imageSize) {
			            String image_url = adapter.images.get(position);
			            selectedImagePaths.add(image_url);
		            }
		        }
			}
			ArrayList<String> imagePaths = new ArrayList<String>();
			for (String tmp_path : selectedImagePaths) {
				// The copy is named fileDir plus the current time in milliseconds, with .gif kept
				// for GIF sources; e.g. fileDir /a/ at time 1700 gives /a/1700 or /a/1700.gif.
				// fileDir is concatenated as is, so it must end with a separator to place the file
				// inside it.
				long time = System.currentTimeMillis();
				String image_path = this.fileDir + time;
				if (!StringUtils.isEmptyOrNull(tmp_path)) {
					if (tmp_path.endsWith(".gif")) {
						image_path += ".gif";
					}
				}
				try {
					// A false return skips just that image; an OutOfMemoryError aborts the whole
					// save, posts the failure text and leaves saveDone false.
					if (!ImageUtil.savePictureInPath(tmp_path, image_path, MultiImgChooseActivity.maxWidth, MultiImgChooseActivity.maxHeight)) {
						continue;
					}
				} catch (OutOfMemoryError e) {
					saveDone = false;
					if (this.handler7 != null) {
						handler7.obtainMessage(1, "保存图片失败！").sendToTarget();
					}
					return;
				}
				imagePaths.add(image_path);
				// Set after any successful copy, so partial success still returns the images that
				// were saved.
				saveDone = true;
			}
			// With nothing saved (no selection, or every copy failed) the user gets a message and
			// the activity stays open.
			if (saveDone && imagePaths.size() > 0) {
				Intent rIntent = new Intent();
				rIntent.putExtra("RETURN_URLS", imagePaths);
				this.setResult(RESULT_OK, rIntent);
				this.finish();
			} else if (this.handler7 != null) {
				handler7.obtainMessage(1, "没有选中任何图片！").sendToTarget();
			}
		}
	} 
    @Override
    protected final void initViews() {
    	
    	// The header's left button closes the screen and the right one, labelled confirm, starts
    	// the save; both route to onClick.
    	TextView titleView  = (TextView)findViewById(R.id.header_text_title);
    	ImageView imgHeader = (ImageView)findViewById(R.id.header_left_btn);
    	imgHeader.setVisibility(View.VISIBLE);
    	imgHeader.setImageResource(R.drawable.ico_back);
    	titleView.setText("选择照片");
        imgHeader.setOnClickListener(this);
        
    	this.confirmButton = (TextView)findViewById(R.id.header_right_btn);
    	this.confirmButton.setVisibility(View.VISIBLE);
    	this.confirmButton.setText(R.string.confirm);
    	this.confirmButton.setTextColor(this.getResources().getColor(R.color.actionsheet_red)); 
    	
    	confirmButton.setOnClickListener(this);
    }
    @Override
    protected final void initData() {
    	// Both pull gestures are disabled; the list is filled once by LoadImagesTask.
    	this.listView         = (XListView)this.findViewById(R.id.lv_applylist);
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// Request code 2 is the camera capture: the photo at cameraPath is rescaled onto
				// itself and returned as a one-item RETURN_URLS list, while a cancelled or failed
				// capture only posts a message.
				boolean imageSaveOk = ImageUtil.savePictureInPath(this.cameraPath, this.cameraPath, MultiImgChooseActivity.maxWidth, MultiImgChooseActivity.maxHeight);
				if (imageSaveOk) {
					ArrayList<String> imagePaths = new ArrayList<String>();
					imagePaths.add(this.cameraPath);
					Intent rIntent = new Intent();
					rIntent.putExtra("RETURN_URLS", imagePaths);
					this.setResult(RESULT_OK, rIntent);
					this.finish();
				} else {
					if (this.handler7 != null) {
						handler7.obtainMessage(1, "选择图片失败").sendToTarget();
					}
				}
			} else {
				if (this.handler7 != null) {
					handler7.obtainMessage(1, "选择图片失败").sendToTarget();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onClick(View paramView) {
		int viewID = paramView.getId();
		switch (viewID) {
		case R.id.header_left_btn:
			this.finish();
			break;
		case R.id.header_right_btn:
			// A new task per tap; overlapping runs are serialized by the synchronized save method
			// and stopped by saveDone.
			new SaveImagesTask(this).execute();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_view_xlistview);
		this.loadTask = new LoadImagesTask(this);
		// A freshly created task is PENDING, so it is always executed here; an AsyncTask can be
		// executed only once.
		if (this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.loadTask.execute();
		}
		this.handler7 = new Handler(new MultiImgActivityToastHandler(this));
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				this.maxImgNum = data.getInt("max_img_num");
				// Clamped to 1..4; e.g. 7 becomes 4, and 0 or a missing key becomes 1. Without any
				// extras it stays 0.
				if (this.maxImgNum > 4) {
					this.maxImgNum = 4;
				}
				if (this.maxImgNum <= 0) {
					this.maxImgNum = 1;
				}
				maxHeight = data.getInt("MAX_HEIGHT", 550);
				maxWidth  = data.getInt("MAX_WIDTH",  550);
			}
		}
		String dir = this.getIntent().getStringExtra("FILE_DIR");
		this.fileDir = dir;
		if (this.fileDir != null && !this.fileDir.equalsIgnoreCase("") && new File(dir).isDirectory()) {
		}
	}
	
    @Override
    protected void onDestroy() {
    	/** 清除消息句柄 **/
        if (this.handler7 != null) {
        	// Dropping pending messages keeps queued toasts from being handled after the activity
        	// is gone.
        	this.handler7.removeCallbacksAndMessages(null);
        	this.handler7 = null;
        }
        /** 取消任务 **/
    	if (this.loadTask != null) { 
        	if (!this.loadTask.isCancelled()) {
        		// A cancelled AsyncTask does not call onPostExecute, so no adapter is built for
        		// this destroyed activity.
        		this.loadTask.cancel(true);
        	}
    		this.loadTask = null;
    	}
        /** 清除文件夹中图片句柄 **/
    	MultiImgChooseActivity.saveDone = false;
    	this.cameraPath = null;
    	if (this.listView != null) {
    		this.listView = null;
    	}
    	this.maxHeight = 550;
    	this.maxWidth  = 550;
    	this.fileDir = null;
    	System.gc();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the loader's paused flag when the screen returns to the foreground.
        ImageCacheLoader.getInstance().paused = false;
    }
}
