/*
 * Full-screen pager for a list of image paths passed in the intent extras, shown in a PicGallery
 * backed by FeedCreateGalleryAdapter. The mode extra sets the behaviour. Mode 1 adds a delete
 * action, mode 2 returns the chosen path, mode 3 compresses the chosen image to a target url, and
 * any other value is a plain viewer with a page counter. Selection changes, deletions and errors
 * post to one Handler, which updates the counter, refreshes the adapter or shows a toast. On
 * finish, the viewer modes return the list, with any deletions, as the result.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.moments.adapter.FeedCreateGalleryAdapter;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.utils.ImageFileUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.chat.widget.switchimg.PicGallery;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

import java.util.ArrayList;

public class MultiBigImageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initHandler. Message 1 carries the selected position in arg1, and message 2
	 * carries toast text in obj. It is set to null in finish, so later posts check for null first.
	 */
	private Handler messageHandler;
	private PicGallery gallery;
	private FeedCreateGalleryAdapter adapter;
	/**
	 * Replaced by the multi_images extra in onCreate. It can become null if the bundle lacks that
	 * key, and onCreate then closes the screen. The delete action edits it in place.
	 */
	private ArrayList<String> images;
	private  TextView returnMenu;
	private  TextView sendMenu;
	private View titleContainer;
	private View menuContainer;
	private TextView titleText;
	/**
	 * Mode 3 is used as a bare literal alongside these two constants. The default 0 means a plain
	 * viewer.
	 */
	private final int rightTitleMode = 1;
	private final int pickMode = 2;
	private String url;
	/**
	 * Size bounds for mode 3 compression. Both default to 550 when the extras are absent.
	 */
	private int maxHeight;
	private int maxWidth;
	private int mode=0;
	private CommonDialog dialog ;
	/**
	 * Starting page from curr_img_index. A value not below the list size leaves the gallery's own
	 * default selection.
	 */
	private int currentIndex;
	public MultiBigImageActivity(){
		images=new ArrayList<String>();
	}
	@Override
	public int getLayoutId() {
		return  R.layout.activity_multi_bigimage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent=getIntent();
		// For mode 3, the target path the compressed image is written to and later returned as
		// RETURN_URL.
		url = getIntent().getStringExtra("URL");
		maxHeight = getIntent().getIntExtra("MAX_HEIGHT", 550);
		maxWidth = getIntent().getIntExtra("MAX_WIDTH", 550);
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			images=bundle.getStringArrayList("multi_images");
			mode=bundle.getInt("multi_big_img_type_key");
			currentIndex = bundle.getInt("curr_img_index");
		}
		// The extras are read before this call. The gallery, which initView assigns, is only used
		// after it.
		super.onCreate(savedInstanceState);
		if(images!=null && images.size()>0){
			// Mode 3 without a target url has nowhere to write the compressed image, so the screen
			// closes without showing anything.
			if (mode == 3 && StringUtils.isEmpty(url)){
				finish();
			} else {
				adapter = new FeedCreateGalleryAdapter(getApplicationContext());
				adapter.setData(images);
				gallery.setAdapter(adapter);
				initHandler();
				if (currentIndex < images.size()){
					gallery.setSelection(currentIndex);
				}
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (messageHandler != null){
							messageHandler.obtainMessage(1, position, 0).sendToTarget();
						}
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				// Posts the counter update for the initial page, because setSelection before the
				// listener was attached may not have reported it.
				messageHandler.obtainMessage(1,gallery.getSelectedItemPosition(), 0).sendToTarget();
			}
		}else{
			finish();
		}
 
	}

	/**
	 * 初始化事件回调handler
	 */
	private void initHandler(){
		messageHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null){
					switch (msg.what) {
					case 1:
						// titleText is only looked up in initData for modes other than 2 and 3, so
						// it is skipped there. For example, arg1 2 with 5 images shows 3/5.
						if (mode != pickMode && mode != 3){
							titleText.setText((msg.arg1+1)+"/"+images.size());
						}						
						if (adapter!= null)
							adapter.notifyDataSetChanged();
						break;
					case 2:
						if (msg.obj != null)
							ToastUtils.show(MultiBigImageActivity.this, msg.obj.toString());
						break;
					default:
						break;
					}
				}
				// Returning false lets the Handler's own handleMessage run as well, which for a
				// plain Handler does nothing.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		titleContainer = findViewById(R.id.title_container);
		menuContainer = findViewById(R.id.menu_content);
		// Modes 2 and 3 show the bottom menu and hide the title bar. All other modes show the
		// title bar with a back button.
		if (mode == pickMode || mode == 3){
			titleContainer.setVisibility(View.GONE);
			menuContainer.setVisibility(View.VISIBLE);
			menuContainer.setOnClickListener(this);
		}else{
			titleContainer.setVisibility(View.VISIBLE);
			menuContainer.setVisibility(View.GONE);
			titleText = (TextView) findViewById(R.id.txt_title);
			if (mode == rightTitleMode){
				TextView delText = (TextView) findViewById(R.id.txt_title_right);
				delText.setText(getResources().getString(R.string.a_0103));
				delText.setVisibility(View.VISIBLE);
				delText.setOnClickListener(this);
			}
			ImageView backImg = (ImageView) findViewById(R.id.iv_title_left);
			backImg.setVisibility(View.VISIBLE);
			backImg.setOnClickListener(this);
		}
	}

	@Override
	protected void initView() {
		returnMenu = (TextView) findViewById(R.id.menu_return);
		returnMenu.setOnClickListener(this);
		sendMenu = (TextView) findViewById(R.id.menu_send);
		sendMenu.setOnClickListener(this);
		// In modes other than 2 and 3, the send button keeps the label from the layout.
		if (mode == pickMode)
			sendMenu.setText(getResources().getString(R.string.a_0158));
		else if (mode == 3)
			sendMenu.setText(getResources().getString(R.string.a_0161));
		gallery=(PicGallery)findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// Taps on the gallery go to the listener below: a single tap closes the screen and a
		// double tap toggles zoom.
		gallery.setDetector(new GestureDetector(this, new MultiBigImageActivity.MultiBigImageGestureListener()));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_title_right:	
			// Dismisses any dialog still showing before a new one is built into the same field.
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			CommonDialog.Builder builder = new CommonDialog.Builder(MultiBigImageActivity.this);
			dialog = builder.setTitle(getResources().getString(R.string.a_0112)).setContent(getResources().getString(R.string.a_0003))
					.setConfirmButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (null != dialog && dialog.isShowing()) {
								dialog.dismiss();
							}
							// Removes the image on the current page from the shared list, which
							// finish later returns.
							int position =gallery.getSelectedItemPosition();
							images.remove(position);
							// Deleting the last image closes the screen, and the result then holds
							// an empty list.
							if (images.size() == 0){
								MultiBigImageActivity.this.onBackPressed();
							}else{
								MultiBigImageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The adapter receives a shallow copy, so its data is a
										// separate list from images.
										adapter.setData((ArrayList<String>)images.clone());
									}
								});
								// Selection moves to the previous image, or stays at 0 when the
								// first image was removed. For example, removing index 3 of 5
								// selects index 2 of the remaining 4.
								if (position == 0){
									gallery.setSelection(position);
								}else{
									position--;
									gallery.setSelection(position);
								}				
								if (messageHandler!= null) messageHandler.obtainMessage(1, position, 0).sendToTarget();
							}
						}
					}).setCancelButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.iv_title_left:
			onBackPressed();
			break;
		case R.id.menu_return:
			finish();
			break;
		case R.id.menu_send:
			// The selected position must be inside the adapter and point to a non-null item before
			// its path is read.
			if(gallery != null && gallery.getSelectedItemPosition()<adapter.getCount() && adapter.getItem(gallery.getSelectedItemPosition()) != null){
				String path = adapter.getItem(gallery.getSelectedItemPosition()).toString();
				// In mode 2, an empty path ignores the press. In mode 3, an empty path falls
				// through and does nothing.
				if (StringUtils.isEmpty(path) && mode == pickMode){
					break;
				}else if(!StringUtils.isEmpty(path) && mode == pickMode){
					Intent intent = new Intent();
					intent.setData(Uri.parse(path));
					setResult(RESULT_OK,intent);
					finish();
					break;	
				}else if (!StringUtils.isEmpty(path) && mode == 3){
					// On success the target url is returned. On failure a toast is posted through
					// message 2 and the screen stays open.
					if (ImageFileUtils.compressImage(path, url, maxWidth, maxHeight)){
						Intent intent = new Intent();
						intent.putExtra("RETURN_URL", url);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						messageHandler.obtainMessage(2, getResources().getString(R.string.a_0044)).sendToTarget();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void finish() {
		// finish is reached from back, the menus, a single tap and onCreate's early exits. It
		// releases the adapter, the gallery and any pending handler messages.
		adapter=null;
		if (gallery != null) {
			gallery = null;
			}
		if(messageHandler!=null) messageHandler.removeCallbacksAndMessages(null);
		messageHandler=null;
		currentIndex = 0;
		
		// Only viewer modes return the list. Modes 2 and 3 set their own result in onClick before
		// calling finish.
		if(mode!=pickMode && mode!=3){
			Intent intent=new Intent();
			intent.putExtra("multi_images",images);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(images!=null) images.clear();
		images=null;
		mode=0;
		super.onDestroy();
	}
	
	private class MultiBigImageGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			MultiBigImageActivity.this.finish();
			return true;
		}

		@Override
	    public boolean onDoubleTap(MotionEvent e) {
			View view =  gallery.getSelectedView();
			if (view instanceof ScaleImageView){
				ScaleImageView scaleImage = (ScaleImageView)view;
				if (scaleImage.getScale() > scaleImage.getMiniZoom()){
					scaleImage.zoomTo(scaleImage.getMiniZoom());
				}else{
					scaleImage.zoomTo(scaleImage.getMaxZoom());
				}
			}
	        return true;
	    }
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static CommonDialog getDialog(MultiBigImageActivity activity) {
		return activity.dialog;
	}

	public static ArrayList<String> getImages(MultiBigImageActivity activity) {
		return activity.images;
	}

	public static Handler getHandler(MultiBigImageActivity activity) {
		return activity.messageHandler;
	}

	public static PicGallery getGallery(MultiBigImageActivity activity) {
		return activity.gallery;
	}

	public static FeedCreateGalleryAdapter getAdapter(MultiBigImageActivity activity) {
		return activity.adapter;
	}

	public static TextView getTitleView(MultiBigImageActivity activity) {
		return activity.titleText;
	}
}
