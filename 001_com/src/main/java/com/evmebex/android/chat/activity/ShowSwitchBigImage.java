/*
 * Full-screen activity that lets the user swipe through chat images, either the image messages of
 * one conversation or a list of image URLs passed in the intent. loadIntentData picks the mode and
 * fills either imageMessages or the parallel imageUrls and originalUrls lists, together with
 * currentIndex and totalCount. initGallery then builds the matching adapter from whichever list is
 * set, so it depends on that data already being loaded. Message images are downloaded on a
 * five-thread pool, and a map keyed by remote URL, guarded by lock, stops the same URL from being
 * fetched twice. The save button copies a local message file or fetches a URL through Glide into
 * StoragePaths.saveImageDir.
 */
package com.evmebex.android.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.evmebex.android.R;
import com.evmebex.android.chat.widget.switchimg.PicGallery;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.EventImageLoadSuccess;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FileUtil;
import unnamed.GalleryItemSelectedListener;
import unnamed.ImageDownloadCallback;
import unnamed.ImageDownloadRunnable;
import unnamed.ImageHandlerCallback;
import unnamed.ImageSaveUtil;
import unnamed.ImageUrlUtil;
import unnamed.MessageImageAdapter;
import unnamed.StoragePaths;
import unnamed.UrlImageAdapter;

/**
 * 下载（大图）页面
 * 
 */
@SuppressLint("NewApi")
public class ShowSwitchBigImage extends BaseActivity {
	private ProgressBar loadingBar;
	private TextView indexText, returnButton, saveButton;
	/**
	 * Conversation messages for the user named in the intent; it is non-null only when a logged-in
	 * lookup returned messages, and that selects message mode.
	 */
	private Parcelable[] messages;
	/**
	 * Index into the full conversation message list from the intent. currentIndex is the matching
	 * index in the image-only list, or in the list of kept URLs in URL mode.
	 */
	private int position = 0;
	/**
	 * Created in onCreate with five threads and shut down in onDestroy; downloadToFile submits
	 * every message-image download here.
	 */
	private ExecutorService downloadExecutor = null;
	/**
	 * Scaled URLs capped at maxWidth by maxHeight, kept parallel to originalUrls, so the same
	 * index in both lists refers to the same image.
	 */
	private ArrayList<String> imageUrls;
	
	
	private ArrayList<String> originalUrls;
	
	
	private PicGallery gallery;
	private BaseAdapter adapter;
	/**
	 * Only the IMAGE-type entries of messages, in conversation order; currentIndex and totalCount
	 * refer to this list in message mode.
	 */
	private ArrayList<EMMessage> imageMessages;
	private int currentIndex = 0;
	private int totalCount = 0;
	/**
	 * Remote URLs whose download has been started, mapped to their message; downloadImage reads
	 * and writes it only while holding lock.
	 */
	private HashMap<String, EMMessage> downloadingMessages;
	private Object lock = new Object();
	
	
	/**
	 * Static so other classes can read the current limit; onCreate resets both limits to 800 or
	 * 2000 each time the activity is created.
	 */
	public static int maxWidth = 2000;
	
	public static int maxHeight= 2000;
	
	 /**
	  * Built in initHandler around ImageHandlerCallback; onDestroy clears and nulls it, which is
	  * why every sender checks for null first.
	  */
	 public Handler handler;

	// 供外部回调类访问页面状态
	public static int setCurrentIndex(ShowSwitchBigImage image, int index) {
		image.currentIndex = index;
		return index;
	}

	public static ProgressBar getLoadingBar(ShowSwitchBigImage image) {
		return image.loadingBar;
	}

	public static void requestDownload(ShowSwitchBigImage image, EMMessage message, int index) {
		image.downloadImage(message, index);
	}

	public static LogUtils getLogger(ShowSwitchBigImage image) {
		return image.logger;
	}

	public static void refreshIndexText(ShowSwitchBigImage image) {
		image.updateIndexText();
	}

	public static ArrayList getImageMessages(ShowSwitchBigImage image) {
		return image.imageMessages;
	}

	public static int getCurrentIndex(ShowSwitchBigImage image) {
		return image.currentIndex;
	}

	public static LogUtils getLog(ShowSwitchBigImage image) {
		return image.logger;
	}

	public static ArrayList<String> getImageUrls(ShowSwitchBigImage image) {
		return image.imageUrls;
	}

	public static ArrayList<String> getOriginalUrls(ShowSwitchBigImage image) {
		return image.originalUrls;
	}

	public static BaseAdapter getAdapter(ShowSwitchBigImage image) {
		return image.adapter;
	}

	public static LogUtils getLogUtils(ShowSwitchBigImage image) {
		return image.logger;
	}

	public static LogUtils loggerOf(ShowSwitchBigImage image) {
		return image.logger;
	}

	public static Object getLock(ShowSwitchBigImage image) {
		return image.lock;
	}

	/**
	 * Returns the live map rather than a copy; anyone touching it should hold the object from
	 * getLock, because downloadImage does its check and insert under that lock.
	 */
	public static HashMap getDownloadingMessages(ShowSwitchBigImage image) {
		return image.downloadingMessages;
	}

	public static LogUtils logOf(ShowSwitchBigImage image) {
		return image.logger;
	}

	 private void initHandler(){
		 handler = new Handler(new ImageHandlerCallback(this));
	 }
	 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		if(MyApplication.getInstance().isLowEndDevice()){
			// The chained assignment writes the same static field twice; low-end devices get an
			// 800-pixel cap on scaled image URLs.
			maxWidth = ShowSwitchBigImage.maxWidth = 800;
			maxHeight = ShowSwitchBigImage.maxHeight = 800; 
		}else{
			maxWidth = ShowSwitchBigImage.maxWidth = 2000;
			maxHeight = ShowSwitchBigImage.maxHeight = 2000; 
		}
		
		
		setContentView(R.layout.activity_switch_big_image);
		this.downloadExecutor = Executors.newFixedThreadPool(5);
		initHandler();
	}
	

	/**
	 * Fetches an image at its original size through Glide on a background thread, then copies it
	 * to targetPath on the UI thread.
	 */
	class SaveImageTask extends AsyncTask {

		private String url;
		private Context context;
		private String targetPath;
		
		
		
		public SaveImageTask(Context ctx,String url,String targetPath){
			this.context = ctx;
			this.url = url;
			this.targetPath = targetPath;
		}
		
		protected File downloadFile(String... params) {
			File localPath = null;
			try {
				// get() blocks until Glide finishes, which is acceptable here because it runs in
				// doInBackground; any exception leaves null, and onFileDownloaded reports that
				// with a toast.
				localPath = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			} catch (Exception e) {
			}
			
			return localPath;
		}

		protected void onFileDownloaded(File result) {
			// Sent before the null check, so message 7 goes out whether or not the download
			// succeeded.
			if(uiHandler != null){
				uiHandler.sendEmptyMessage(7);
			}
			if (result == null) {
				ToastUtil.show(ShowSwitchBigImage.this, "获取图片数据失败,请重试");
				return;
			}
			
			File dest = new File(targetPath);
			FileUtil.copyFile(result, dest, true);
			
			// notify to flush system media store.
			Uri localUri = Uri.fromFile(new File(targetPath));
			// Asks the media scanner to index the new file so it shows up in gallery apps.
			Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
			sendBroadcast(localIntent);
			ImageSaveUtil.onImageSaved(ShowSwitchBigImage.this);
			ToastUtil.show(ShowSwitchBigImage.this, "保存成功");
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			return downloadFile((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			
			onFileDownloaded((File)result);
		}

		@Override
		protected void onPreExecute() {
			ShowSwitchBigImage.this.showLoadingDialog(false);
		}
	}

	

	/**
	 * 读取传入的会话消息或图片地址
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void loadIntentData() {
		Intent intent = getIntent();
		// In message mode position indexes the full conversation list, and in URL mode it indexes
		// the raw URL list; both are mapped to currentIndex below.
		position = intent.getIntExtra("position", 0);
		String username = intent.getStringExtra("user_name");
		List<EMMessage> msgs = null;
		if (!StringUtils.isEmptyOrNull(username)) {
			EMConversation conversation = null;
			// Without a login the conversation stays null, msgs stays null, and only the URL list
			// can keep the page open.
			if (EMChat.getInstance().isLoggedIn()) {
				conversation = EMChatManager.getInstance().getConversation(username);
			}
			if (conversation != null) {
				msgs = conversation.getAllMessages();
			}
			if (msgs != null && !msgs.isEmpty()) {
				int conMsgSize = conversation.getMsgCount();
				messages = (Parcelable[])msgs.toArray(new EMMessage[conMsgSize]);
			}
		} 
		
		ArrayList<String> imageUrls = intent.getStringArrayListExtra("messageurls");
		
		if(messages == null && imageUrls == null){
			logger.e("messages == null");
			finish();
		}else{
			// Message mode wins when both sources exist; the intent's URLs then go only into the
			// local variable, and the imageUrls field stays null.
			if(messages != null){
				
				collectImageMessages();
				// If position is not an image message, currentIndex keeps its default of 0, so the
				// check looks at the first image instead.
				if(imageMessages == null || imageMessages.get(currentIndex).getType() != EMMessage.Type.IMAGE){
					logger.e("指定的position数据不是Image类型");
					finish();
				}
				
			}else if(imageUrls != null){
				// URLs whose scaled form is empty are left out of both lists, and totalCount is
				// the number of URLs kept.
				
				originalUrls = new ArrayList<String>();
				
				
				 this.imageUrls = new ArrayList<String>();
				 String zoomURL = null;
				 currentIndex = 0;
				 // Example: URLs [a, b, c], b scales to empty, position 2; a is kept and
				 // currentIndex becomes 0, b is skipped, c is kept and currentIndex becomes 1,
				 // giving [a', c']. currentIndex ends on the last kept URL at or before position.
				 for(int i = 0 ; i < imageUrls.size();i++){
					 zoomURL = ImageUrlUtil.getScaledUrl(imageUrls.get(i), maxWidth, maxHeight);
					 if(!StringUtils.isEmptyOrNull(zoomURL)){
						 if(i <= position){
							 currentIndex = this.imageUrls.size();
						 }
						 this.imageUrls.add(zoomURL);
						 originalUrls.add(imageUrls.get(i));
					 }
				 }
				
				totalCount = this.imageUrls.size();
			}
			
		}
	}
	
	
	private void downloadImage(EMMessage message,int index) {
		ImageMessageBody imageBody = (ImageMessageBody) message
				.getBody();
		String remotePath = imageBody.getRemoteUrl();
		
		
		logger.i("下载:" + imageBody.getRemoteUrl());
		// The check and the insert sit in one synchronized block so two callers cannot both start
		// the same URL.
		synchronized (lock) {
			if(downloadingMessages == null){
				downloadingMessages = new HashMap<String,EMMessage>();
			}else{
				if(downloadingMessages.containsKey(remotePath)){
					logger.i("正在下载,不需要重新下载,index:" + index);
					return;
				}
			}
			
			downloadingMessages.put(remotePath, message);
		}
		Map<String, String> maps = new HashMap<String, String>();
		// The secret, when present, is sent as the share-secret header with the download request.
		if (!TextUtils.isEmpty(imageBody.getSecret())) {
			maps.put("share-secret", imageBody.getSecret());
		}
		downloadToFile(remotePath, maps, index);
	}
	
	
	private void downloadToFile(final String remoteUrl, final Map<String, String> header, final int position) {
		final String fileName = getDownloadingPath(remoteUrl);
			
		HttpFileManager httpFileMgr = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
		
		
		ImageDownloadCallback callback = new ImageDownloadCallback(this,position,remoteUrl,fileName);
		
		
		
		// Runs on the download pool; the callback gets the gallery position together with the
		// remote and local paths.
		downloadExecutor.execute(new ImageDownloadRunnable(this,httpFileMgr,remoteUrl,fileName,header,callback));
		
	}
	
	
	public String getDownloadingPath(String remoteUrl){
		String fileName = null;
		
		if(remoteUrl.contains("/")){
			fileName = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		}else{
			fileName = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
		}
		
		fileName += "downloading";
		return fileName;
	}
	
	

	/**
	 * 初始化控件ID
	 */
	@Override
	protected void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
		loadingBar.setVisibility(View.GONE);
		indexText = (TextView) findViewById(R.id.menu_center_index);
		// Shows currentIndex + 1 over totalCount, so it needs the values set by loadIntentData.
		updateIndexText();
		returnButton = (TextView) findViewById(R.id.menu_return);
		returnButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.menu_save);
		saveButton.setOnClickListener(this);

		initGallery();
	}
	
	
	private void initGallery() {
		gallery = (PicGallery)findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setDetector(new GestureDetector(this, new GestureListener()));
		
		
		// The adapter type follows the mode chosen in loadIntentData; with neither list set, the
		// activity closes.
		if(imageMessages != null){
			adapter = new MessageImageAdapter(
					getApplicationContext());
		}else{
			if(imageUrls == null){
				finish();
				return;
			}
			adapter = new UrlImageAdapter(
					getApplicationContext());
		}
		gallery.setAdapter(adapter);
		
		if(imageMessages != null){
			((MessageImageAdapter)adapter).setMessages(imageMessages);
		}else{
			if(imageUrls != null){
				if(this.originalUrls != null){
					((UrlImageAdapter)adapter).setImageUrls(imageUrls,originalUrls);
				}else{
					((UrlImageAdapter)adapter).setImageUrls(imageUrls);
				}
			}
		}
		

		// Set after the adapter is attached so the gallery opens on the image that was tapped.
		gallery.setSelection(currentIndex);
		
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
	}


	private void updateIndexText(){
		// Example: currentIndex 2 with totalCount 5 shows "3/5".
		indexText.setText((currentIndex+1) + "/" + totalCount);
	}
	
	
	/*
	 * 滑动监听回调
	 */
	@SuppressLint("NewApi")
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A confirmed single tap (not the first half of a double tap) closes the viewer.
			ShowSwitchBigImage.this.finish();
			return true;
		}

		/**
		 * 双击放大监听事件
		 * 
		 * @param e
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = gallery.getSelectedView();
			if(view instanceof ScaleImageView){
				ScaleImageView siv  = (ScaleImageView)view;
				// Toggles between the two zoom limits: any zoom above the minimum resets to the
				// minimum, otherwise it zooms to the maximum.
				if (siv.getScale() > siv.getMiniZoom()) {
					siv.zoomTo(siv.getMiniZoom());
				} else {
					siv.zoomTo(siv.getMaxZoom());
				}

			}

			return true;
		}
	}
	
	/**
	 * 把大图保存到本地 
	 */
	private void saveLocalImage(){
		
		// Message mode saves from the message's local file; with no save directory or a missing
		// file it returns without a toast.
		EMMessage message = imageMessages.get(currentIndex);
		ImageMessageBody imgBody = (ImageMessageBody)message.getBody();
		String localPath;
		if (StringUtils.isEmptyOrNull((localPath = imgBody.getLocalUrl()))) {
			ToastUtil.show(ShowSwitchBigImage.this, "未找到本地图片");
		} else {

			File imageFile = new File(
					localPath);
			if (imageFile.exists()) {
				
				if (StoragePaths.saveImageDir != null) {
					// The name comes from the local file name, so saving the same image again hits
					// the same target and skips the copy, while the scan and the success toast
					// still run.
					String targetPath = StoragePaths.saveImageDir + "img_"
							+ localPath.substring(localPath.lastIndexOf("/") + 1) + ".jpg";
					
					File dest = new File(
							targetPath);
					if(!dest.exists()){
						FileUtil.copyFile(imageFile, dest, true);
					}
					
					// notify to flush system media store.
					Uri localUri = Uri.fromFile(new File(targetPath));
					Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
					sendBroadcast(localIntent);
					ImageSaveUtil.onImageSaved(ShowSwitchBigImage.this);
					
					ToastUtil.show(ShowSwitchBigImage.this, "保存成功");
				}
				
			}
		}
	}
	
	
	/**
	 * to save from the url. 
	 */
	private void saveRemoteImage() {

		String imageUrl = imageUrls.get(currentIndex);
		if (StoragePaths.saveImageDir == null) {
			return;
		}
		
		if(StringUtils.isEmptyOrNull(imageUrl)){
			ToastUtil.show(ShowSwitchBigImage.this, "获取图片数据失败,请重试");
		}

		// A timestamp name makes every remote save a new file.
		String targetPath = StoragePaths.saveImageDir + "img_" + System.currentTimeMillis() + ".jpg";

		// GIF URLs keep a .gif extension; every other URL is saved as .jpg.
		if (!imageUrl.endsWith(".gif")) {

			SaveImageTask task = new SaveImageTask(this, imageUrl, targetPath);
			task.execute(new String[0]);
		} else {
			targetPath = targetPath.replace(".jpg", ".gif");

			SaveImageTask task = new SaveImageTask(this, imageUrl, targetPath);
			task.execute(new String[0]);
		}

	}

	/*
	 * 获取数据
	 */
	@SuppressWarnings("unchecked")
	private void collectImageMessages() {
		imageMessages = new ArrayList<EMMessage>();
		// Example: messages [text, image, image], position 2; the images land at 0 and 1, and
		// since i == 2 matches, currentIndex becomes 1 and totalCount 2.
		for(int i = 0;i<messages.length;i++){
			EMMessage message = (EMMessage)messages[i];
			if(message.getType() == EMMessage.Type.IMAGE){
				imageMessages.add(message);
				if(i == position){
					currentIndex = imageMessages.size() - 1;
					logger.i("index=" + currentIndex);
				}
			}
		}
		totalCount = imageMessages.size();
		logger.i("共有" + totalCount + "张照片");
	}


	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_return:
			finish();
			break;
		case R.id.menu_save:
			
			// URL mode is checked first; in message mode imageUrls is null, so the local-file path
			// runs.
			if(imageUrls != null){
				saveRemoteImage();
			}else{
				if (imageMessages != null) {
					saveLocalImage();
				}
			}
			
			break;
		
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every way of closing goes through here, so the zoom exit animation always plays.
		overridePendingTransition(0,R.anim.zoom_exit);
	}

	/**
	 * Maps the load-result event to handler message 2 on success and 3 on failure; a null event is
	 * ignored.
	 */
	public void onEvent(EventImageLoadSuccess event) {
		if(event != null){
			if(event.isSuccess()){
				if(handler != null){
					handler.sendEmptyMessage(2);
				}
			}else{
				if(handler != null){
					handler.sendEmptyMessage(3);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the message adapter before its list is cleared.
		if(imageMessages != null && adapter != null && adapter instanceof MessageImageAdapter){
			((MessageImageAdapter)adapter).release();
			adapter = null;
		}
		
		if( imageMessages != null) {
			imageMessages.clear();
			imageMessages = null;
		}
		if(gallery != null){
			gallery = null;
		}
		
		if(imageUrls != null){
			imageUrls.clear();
			imageUrls = null;
		}

		
		if(handler != null){
			// Drops pending messages so no callback touches the cleared state after destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if(downloadExecutor != null){
			// shutdown accepts no new downloads but lets queued and running ones finish.
			downloadExecutor.shutdown();
			downloadExecutor = null;
		}
		
		

	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		if(adapter !=  null){
			// Only the URL adapter is redrawn on a configuration change.
			if(adapter instanceof UrlImageAdapter){
				adapter.notifyDataSetChanged();
			}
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
}
