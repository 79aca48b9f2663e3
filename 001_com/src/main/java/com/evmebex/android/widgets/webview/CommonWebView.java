/*
 * Wraps a WebView for in-app H5 pages: it applies fixed settings and a combined user agent, adds
 * app headers to loads, and sends every navigation through filterUrl instead of letting WebView
 * follow links itself. filterUrl asks the optional WebViewListener first, then UrlParser's scheme
 * handling, then maps the URL to an action (share, photo preview, photo save, sign-up) or reloads
 * it with headers. The page, the JS bridge and the share flow talk back through javascript: URLs
 * and the isBackPay flag. setProgressbar must be called before BROWSE_PHOTOS can preview images or
 * a click type can be applied to shares.
 */
package com.evmebex.android.widgets.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SavePhotoEntity;
import com.evmebex.android.core.parse.entity.BrowsePhotoEntity;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.net.NetUserAgent;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.listener.ImageDownloadListener;
import com.evmebex.image.utils.MediaScanHelper;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"SetJavaScriptEnabled"})
public class CommonWebView extends VideoEnabledWebView implements ShareCallback
{
	private static final String TAG = CommonWebView.class.getSimpleName();
	private ProgressBar mProgressbar;
	private Context mContext;
	private String userAgent = "";
	// Zero means showShare leaves the entity's click type as it is.
	private int mType = 0;
	// Written by the JsBridge listener whenever the page reports its back-pay state, and read
	// directly by callers.
	public boolean isBackPay;

	public interface WebViewListener{
		boolean shouldOverrideUrl(WebView view, String url);
		void onPageFinished();
		void onPageStarted(WebView webView, String url, Bitmap bitmap);
		void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl);

	}
	
	
	public CommonWebView(Context context)
	{
		super(context);
		init(context);
	}
	public CommonWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	// Stores the entity whose images BROWSE_PHOTOS previews, the bar that setProgressBar steps,
	// and the click type applied to later shares.
	public void setProgressbar(V2NewsDetailEntity v2NewsDetailEntity ,ProgressBar bar ,int type) {
		mType = type;
		mV2NewsDetailEntity = v2NewsDetailEntity;
		mProgressbar = bar;
	}
	
	public void loadUrl(Map<String, String> map , String url) {
		// A null or empty URL is dropped without loading anything.
		if (url == null || "".equalsIgnoreCase(url))
		{
			return;
		}
		// A URL that StringUtils rejects, such as a path like "/a/b", gets the fixed H5 host
		// prepended, so relative paths from callers still resolve.
		if(!StringUtils.isUrlLegal(url)) {
			url = "https://h5.web.example"+url;
		}

		// getHeader builds a fresh map each call, so putAll lets caller entries override defaults
		// without side effects; for example, a caller value for "X-Env" replaces "prod" for this
		// load only.
		Map<String, String> header = getHeader();
		if (map != null) {
			header.putAll(map);
		}
		loadUrl(url,header);
	}

	private Map<String, String> getHeader() {
		Map<String, String> header = new HashMap<>();
		// Uses the cached country code and falls back to MyApplication.getCountryCode() only when
		// the cache is empty.
		header.put("Auth-Country",TextUtils.isEmpty(MyApplication.countryCode) ? MyApplication.getCountryCode() : MyApplication.countryCode);
		header.put("X-Branch", PreferenceUtil.getString(getContext(), "X-Branch", "working") );
		header.put("X-Env", "prod");
		header.put("Auth-TimeZone", MyApplication.getApp().getTimeZoneOffset());
		header.put("DPR", String.valueOf(DeviceUtils.getScreenDensity(getContext())));
		header.put("Viewport-Width", String.valueOf(DeviceUtils.getScreenWidth(getContext())));
		header.put("Save-Data", DeviceUtils.getNetworkTypeImage(getContext()));
		return header;
	}

	@SuppressWarnings("deprecation")
	private void init(Context context)
	{
		this.mContext = context;
		// Clears history so a reused context does not start with back entries.
		this.clearHistory();
		this.setBackgroundColor(Color.argb(255, 255, 255, 255));
		WebSettings webSet = this.getSettings();
		webSet.setDefaultTextEncodingName("utf-8");
		webSet.setJavaScriptEnabled(true);// 启动支持JavaScript
		webSet.setSupportZoom(true);// 是否支持缩放
		webSet.setBuiltInZoomControls(false);// 是否启动缩放按钮
		webSet.setLoadsImagesAutomatically(true);// 加载图片
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置默认比例
		webSet.setDomStorageEnabled(true);// 启用DOM存储
		webSet.setAllowFileAccess(true);
		webSet.setAppCacheEnabled(false);// 关闭应用缓存
		webSet.setTextZoom(100);
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			//允许https页面加载http资源
			webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			//设置自动播放
			webSet.setMediaPlaybackRequiresUserGesture( false);
		}
		this.setHapticFeedbackEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);

		// Every callback that touches the progress bar checks it for null, since setProgressbar
		// may never be called.
		WebViewClient webViewClient = new WebViewClient()
		{

			@Override
			public void onLoadResource(WebView view, String url)
			{
				setProgressBar();
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
                // Returning true stops WebView from loading the URL itself, so filterUrl alone
                // decides what happens; its default branch reloads the URL with the app headers.
                filterUrl(view, url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				setProgressBar();
				super.onPageStarted(view, url, favicon);
				if (mWebClientListener != null){
					mWebClientListener.onPageStarted(view,url,favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
                if(mProgressbar != null){
                    mProgressbar.setProgress(100);
                    mProgressbar.setVisibility(View.GONE);
                }

				super.onPageFinished(view, url);
				if (mWebClientListener != null){
					mWebClientListener.onPageFinished();
				}

			}
			/**
			 * 加载错误-页面
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl)
			{
                // 隐藏进度条
                if(mProgressbar != null){
                    mProgressbar.setProgress(100);
                    mProgressbar.setVisibility(View.GONE);
                }
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Hides the whole WebView, not just the bar, after a load error; callers that want
				// it shown again must reset visibility themselves, for example from the listener.
				CommonWebView.this.setVisibility(View.GONE);
				if (mWebClientListener != null){
					mWebClientListener.onReceivedError(view,errorCode,description,failingUrl);
				}

			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

		
			 @Override   
			 public WebResourceResponse shouldInterceptRequest(WebView view, String url)   
			 {
				 setProgressBar();
				 WebResourceResponse webResourceResponse = getWebResourceResponseWhenDnsIntercept(view,url);
				 // A null result from the DNS hook falls back to WebView's normal loading.
				 return webResourceResponse ==  null ? super.shouldInterceptRequest(view,url) : webResourceResponse;

			 }

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onReceivedSslError(WebView view,  final SslErrorHandler handler, SslError error) {
				 // 证书错误时提示用户并取消加载
				 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		         builder.setMessage(R.string.a_1834);
		         builder.setPositiveButton(R.string.a_0805,  new DialogInterface.OnClickListener() {
		      	 
		   	      		 @Override
		   	      		public void onClick(DialogInterface dialog, int which) {
							 handler.cancel();// 用户确认后取消加载
		   			}
		   		 });
		         builder.setNegativeButton(R.string.a_0160, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
		         builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						handler.cancel();
					}
				});
		             final AlertDialog dialog = builder.create();
		             dialog.show();
			}

		};
        this.setWebViewClient(webViewClient);
	    // The app's agent is appended directly after WebView's default string with no separator
	    // added; if the default is empty only the app's agent is used.
	    String startUserAgent = webSet.getUserAgentString();
	    StringBuilder builder = new StringBuilder();
	    if(!StringUtils.isEmpty(startUserAgent)) {
	    	builder.append(startUserAgent);
	    }
	    builder.append(NetUserAgent.getUserAgent());
	    userAgent = builder.toString();
	    webSet.setUserAgentString(userAgent);
		JsBridge jsbridge = new JsBridge(this);
		jsbridge.setBackPayListener(new JsBridge.BackPayListener() {
			@Override
			public void onBackPay(boolean isBackPay) {
				CommonWebView.this.isBackPay = isBackPay;
			}
		});
		this.setJavascriptInterface(jsbridge);
	}

	// Always returns null here, so every request takes the default path; subclasses can override
	// this to supply a response for a URL.
	public WebResourceResponse getWebResourceResponseWhenDnsIntercept(WebView view, String url) {
		return null;
	}
	
	/**
     * h5传来url调用分享
     * @param mEntity 
     */
    private ShareEntity mShareEntity ;
    public void showShare(ShareEntity mEntity){
    	showShare(mEntity, null);
    }
    public void showShare(ShareEntity mEntity, String shareTypeOrigin)
	{
		// A null entity, such as when ShareEntityParser cannot parse the URL, silently skips
		// sharing.
		if (mEntity != null)
		{
			if (mType != 0){
				mEntity.setClick_type(mType);
			}
			 // An empty or null origin falls back to a fixed default share-type label.
			 if (StringUtils.isEmptyOrNullStr(shareTypeOrigin))
			 {
				mEntity.setShareType("内容");
			 }else {
				mEntity.setShareType(shareTypeOrigin);
			 }
			// Passes this view as the callback, so ShareHelper reports back through
			// onShareCallback.
			ShareHelper.share(getContext(), mEntity, this);
		}
	}
	
	  /**
     * 分享回调
	 * @param js **/
	@Override
	public void onShareCallback(final String js) {
		if (!StringUtils.isEmpty(js)){
			// getHandler() is null while the view is not attached to a window, in which case the
			// callback script is dropped; posting keeps loadUrl on the UI thread.
			Handler mHandler = getHandler();
			if (mHandler != null)
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					loadUrl("javascript:" + js);
				}
			});
		}
	}


	@Override
	public void shareClick() {
		
	}
	
    private V2NewsDetailEntity mV2NewsDetailEntity;
	private WebViewListener mWebClientListener;
    
    // Advances the bar only while it is visible, one step per resource, page start or intercepted
    // request: values up to 10 become 10, 11 to 89 gain 10 (50 becomes 60), and 90 to 97 gain 2
    // (96 becomes 98). At 98 and above it stays until onPageFinished sets 100 and hides the bar.
    private void setProgressBar()
	{
		if (mProgressbar != null) {
			if (mProgressbar.getVisibility() == View.VISIBLE) {

				int progress = mProgressbar.getProgress();
					if (progress <= 10) {
						mProgressbar.setProgress(10);
					} else if (progress > 10 && progress < 90) {
						mProgressbar.setProgress(progress+10);
					} else if (progress >= 90 && progress < 98) {
						mProgressbar.setProgress(progress+2);
					}
			}
		}
	}
    
	public void filterUrl(WebView view, String url)
	{
        // When the listener returns true it has handled the URL and nothing else runs; likewise
        // when UrlParser.handleScheme consumes it.
        if (mWebClientListener != null && mWebClientListener.shouldOverrideUrl(view, url)){
        }else {
            if (UrlParser.handleScheme(getContext(), url)){

            }else {
                switch (UrlParser.parseAction(url)){
                    case SHARE:
                        mShareEntity = ShareEntityParser.parse(url);
                        showShare(mShareEntity);
                        break;
                    case SHOW_SHARE:
                        mShareEntity = ShareEntityParser.parse(url);
                        showShare(mShareEntity);

                        break;
                    case BROWSE_PHOTOS:
                        BrowsePhotoEntity browsePhotoEntity = UrlParser.parseBrowsePhotos(url);
                        // Shows the preview only for a successful parse and only if the detail
                        // entity set through setProgressbar has images; the current index comes
                        // from the URL.
                        if (browsePhotoEntity != null && browsePhotoEntity.getSuccess() == 1) {
                            if (mV2NewsDetailEntity != null && mV2NewsDetailEntity.getImages() != null && mV2NewsDetailEntity.getImages().size() > 0) {
                                // The cast needs mContext to be an Activity, so this view must be
                                // built with an Activity context for photo browsing.
                                ImagePreviewBuilder builder =   ImagePreviewBuilder.with((Activity) mContext)
                                        .setImages(mV2NewsDetailEntity.getImages(),browsePhotoEntity.getCurrentIdx()).setType(1);
                                builder.show();
                            }
                        }
                        break;
                    case SAVE_PHOTO:
                        final SavePhotoEntity savePhoto = UrlParser.parseSavePhoto(url);
                        if (savePhoto != null) {
                            ImageLoader.getInstance().downloadFile(AppMaster.getInstance().getAppContext(), savePhoto.getImageUrl(), new ImageDownloadListener.DownloadCallback() {
                                @Override
                                public void onDownloaded(File file) {
                                    if (file != null && file.exists()) {
                                        // Names the saved copy by the MD5 of the image URL plus
                                        // ".png", so saving the same URL twice maps to one file in
                                        // the image cache directory.
                                        String _path = CacheDirs.getImageCacheDir(getContext())+ MD5Util.getMD5String(savePhoto.getImageUrl()) + ".png";
                                        File _file = new File(_path);
                                        // Moves the download only when no copy exists yet; in
                                        // either case the cache path is then passed to the media
                                        // scanner so the gallery can pick it up.
                                        if (!_file.exists()) {
                                            file.renameTo(_file);
                                            file.delete();
                                        }
                                        MediaScanHelper.scanFile(_path,getContext());
                                    }
                                    // The page's success callback runs after any successful
                                    // download, even if the file was missing, while onFailed runs
                                    // the page's error callback instead.
                                    loadUrl("javascript:" + savePhoto.getJsCallback());
                                }

                                @Override
                                public void onFailed() {
                                    loadUrl("javascript:" + savePhoto.getErrorCallback());

                                }
                            });
                        }
                        break;
                    case GO_SIGNUP:
                            // Opens login only when the user is not logged in; otherwise the URL
                            // is ignored.
                            startLoginJump(getContext());
                        break;
                    default:
                        // Unrecognised actions load normally, with the same app headers as the
                        // public loadUrl.
                        loadUrl(url,getHeader());
                        break;
                }
            }
        }
	}

    private void startLoginJump(Context context) {
		if(!LoginHelper.isLoggedIn()){
			LoginHelper.login(context);
        }
    }


	@Override
	public void destroy() {
		// Releases the shared ShareHelper after the WebView itself is torn down.
		super.destroy();
		ShareHelper.release();
	}

	/**
	 * 注册给WebView监听
	 * @param mWebClientListener
     */
	public void setWebClientListener(WebViewListener mWebClientListener) {
		// May be null; every call site checks before calling it.
		this.mWebClientListener = mWebClientListener;
	}
}
