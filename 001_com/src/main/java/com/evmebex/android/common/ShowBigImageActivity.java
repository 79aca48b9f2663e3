/*
 * Shows one image, given by the url extra, in a zoomable PhotoView, with a drawable placeholder
 * shown until loading ends. Images whose reported ratio is above 2 load a long-image url and get
 * zoom limits derived from the screen width. Save downloads the image and copies it into
 * AppConstants.IMAGE_SAVE_DIR, then adds it to the gallery. When there is no url, it writes the
 * placeholder bitmap there instead. A tap on the image or the return menu closes the screen with a
 * zoom exit animation.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.download.callback.DownloadCallback;
import com.evmebex.image.utils.GalleryUtils;
import com.evmebex.image.utils.ImageFileUtils;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.ToastUtils;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;

public class ShowBigImageActivity extends BaseActivity implements View.OnClickListener{
	private GestureDetector gestureDetector;
	private  TextView returnMenu;
	private  TextView saveMenu;
	private PhotoView photoView;
	private ProgressBar loadingBar;
	/**
	 * The value -1 stands for no placeholder passed. With a bundle present, the default becomes
	 * icon_default_bigavatar1.
	 */
	private int defaultRes = -1;
	private String imageUrl;
	@Override
	public int getLayoutId() {
		return  R.layout.activity_show_big_image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			defaultRes = bundle.getInt("default_res", R.drawable.icon_default_bigavatar1);
			imageUrl = bundle.getString("url");
		}
 		super.onCreate(savedInstanceState);
 		// Without a url there is nothing to show, so the screen closes right after being created.
 		if (StringUtils.isEmptyOrNullStr(imageUrl)){
 			finish();
 		}
	}

	@Override
	protected void initView() {
		photoView =  (PhotoView) findViewById(R.id.image);
		loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
		// The placeholder is shown immediately and is also passed to loadImage for the loading and
		// error states.
		photoView.setImageResource(defaultRes);
		saveMenu= (TextView) findViewById(R.id.menu_save);
		returnMenu = (TextView)findViewById(R.id.menu_return);
		returnMenu.setOnClickListener(this);
		saveMenu.setOnClickListener(this);
		gestureDetector = new GestureDetector(this, new ShowBigImageGestureListener());
		photoView.setOnViewTapListener(new OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				// A single tap closes the screen; pinch and double tap stay with the zoom view.
				ShowBigImageActivity.this.finish();
			}
		});
		if(!StringUtils.isEmptyOrNullStr(imageUrl)){
		    // Only the ratio decides the long-image path. Other images keep the medium scale 1.75
		    // and the maximum scale 3.0.
		    float radio= ImageLoader.getImageRatio(imageUrl);
		
		    String url = ImageLoader.getDisplayUrl(imageUrl);
			float medium_scale=1.75f;
			float maximum_scale=3.0f;
		    if(radio>2){
			    // The float cast makes the division fractional. For example, a screen width of
			    // 1080 over an image width of 400 gives 2.7, so medium becomes 2.7 and maximum
			    // becomes 5.4.
			    float radio1= (float) DeviceUtils.getScreenWidth(MyApplication.getInstance())/ImageLoader.getImageWidth(url);
			   if(radio1>1.75f) {
				   maximum_scale = radio1*2;
				   medium_scale = radio1;
			   }
		       url = ImageLoader.getLongImageUrl(imageUrl);
			}
			// The maximum is set before the medium, so a raised medium never exceeds the old
			// maximum, which PhotoView's zoom-level check rejects.
			photoView.setMaximumScale(maximum_scale);
			photoView.setMediumScale(medium_scale);
			ImageLoader.getInstance().loadImage(url, photoView, this.defaultRes, this.defaultRes);
		}
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	public void finish() {
		// Fields are reset after super.finish. The zoom exit animation replaces the default close
		// transition.
		super.finish();
		defaultRes = 0;
		imageUrl = null;
		gestureDetector = null;
		overridePendingTransition(0, R.anim.zoom_exit);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_return:
			finish();
			break;
		case R.id.menu_save:
			// A url triggers a download. Otherwise the placeholder drawable is saved.
			if(!StringUtils.isEmptyOrNullStr(imageUrl)){
				saveImage();
			}else{
				saveToGallery();
			}		
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存到系统相册
	 */
	private void saveToGallery(){
		try{
			File file1=new File(AppConstants.IMAGE_SAVE_DIR);
			if(!file1.exists()){
				file1.mkdirs();
			}
			// A defaultRes of -1 decodes icon_default_bigavatar1 but still names the file
			// lyg_-1.jpg.
			String dirPath = AppConstants.IMAGE_SAVE_DIR +"lyg_"+defaultRes+".jpg";
			ImageFileUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), defaultRes == -1 ? R.drawable.icon_default_bigavatar1 : defaultRes), dirPath, 100);
			Uri uri = Uri.fromFile(new File(dirPath));
			// The media scanner broadcast makes the new file visible to gallery apps.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			sendBroadcast(intent);
			GalleryUtils.notifyGallery(this);
			ToastUtils.show(this, getResources().getString(R.string.a_0065));
		}catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(this, getResources().getString(R.string.a_0066));
		}
	}
	
	/**
	 * 保存图片
	 */
	private void saveImage(){
		final String fileName = ImageLoader.getDownloadUrl(imageUrl);
		ImageLoader.getInstance().downloadImage(this,fileName, new DownloadCallback() {
			
			@Override
			public void onSuccess(File f) {
				String imgName;
				if (fileName != null && !"".equalsIgnoreCase(fileName)){
					// Keeps the text after the last slash. For example, a url ending in /a/b.png
					// saves as lyg_b.png.jpg.
					imgName = fileName.substring(fileName.lastIndexOf("/")+1);
				}else{
					// A null or empty download url falls back to the resource id as the file name.
					imgName = ""+defaultRes;
				}
				String destPath = AppConstants.IMAGE_SAVE_DIR +"lyg_"+imgName+".jpg";
				copyToPath(f,destPath);
			}
			
			@Override
			public void onFailure() {
				ToastUtils.show(ShowBigImageActivity.this, getResources().getString(R.string.a_0045));
			}
		});
	}
	
	/**
	 * 拷贝到指定路径
	 * @param file
	 * @param destPath
	 */
	private void copyToPath(File file, String destPath) {
		try {
			File dir = new File(AppConstants.IMAGE_SAVE_DIR);
			// The save directory is created on demand, because the copy needs it to exist.
			if(!dir.exists()){
				dir.mkdirs();
			}
			FileUtils.copyfile(file, new File(destPath), true);
			GalleryUtils.addToGallery(destPath, this);
			ToastUtils.show(this, getResources().getString(R.string.a_0065));
		} catch (Exception e) {
		    // A failed copy is printed and reported with a toast.
		    e.printStackTrace();
		    ToastUtils.show(this, getResources().getString(R.string.a_0066));
		}
	}
	
	 private class ShowBigImageGestureListener extends GestureDetector.SimpleOnGestureListener {
		  @Override
		  public boolean onDoubleTap(MotionEvent e) {
			  
			  // Double taps are consumed without any action.
			  return true;
		  }
		  
		  @Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			  ShowBigImageActivity.this.finish();
			return true;
		}
	}

}
