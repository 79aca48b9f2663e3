/*
 * Opens the web page given by the webview_url extra, with an optional webview_params map, a title
 * and share fields, and offers share, back and reload buttons. onCreate reads the extras and, when
 * the URL is present, loads it with the params map and fetches the share image into
 * shareImageView. An absent or empty URL shows a toast and closes the page. onClick builds share
 * parameters from the stored fields, or reloads the same URL when the network is up. The static
 * accessors expose the share fields and views to code that holds the activity, such as the web
 * view client and overlay listener built with it.
 */
package com.evmebex.android.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.widget.CommonWebView;

import java.util.HashMap;

import unnamed.FishNetwork;
import unnamed.ShareParams;
import unnamed.WowOverlayClickListener;
import unnamed.WowWebViewClient;

public class MyWowCareerActivity extends BaseActivity {
	private CommonWebView webView;
	/**
	 * Reused unchanged by the reload button.
	 */
	private String webUrl;
	private TextView reloadText;
	/**
	 * Passed as the second argument to every loadUrl call. It is non-null once onCreate accepts
	 * the URL.
	 */
	private HashMap<String, String> urlParams;
	/**
	 * This holds the reload layout, not the overlay. It is hidden at start and exposed through
	 * getLoadingView.
	 */
	private View loadingView;
	private TextView titleText;
	/**
	 * Toggled by showLoading and hideLoading.
	 */
	private View overlayView;
	private String shareImage;
	private String shareInfo;
	private String shareUrl;
	private ImageView shareImageView;

	@Override
	protected void initData() {
		titleText = (TextView) findViewById(R.id.txt_title);
		ImageView back = (ImageView) findViewById(R.id.img_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		ImageView rightBtn = (ImageView) findViewById(R.id.img_right_action);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		// The right button shows the share icon and is handled in onClick as img_right_action.
		rightBtn.setImageResource(R.drawable.icon_game_share);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_wow_career);
		Intent data = getIntent();
		String title = data.getStringExtra("webview_title");
		webUrl = data.getStringExtra("webview_url");
		shareImage = data.getStringExtra("share_image");
		shareInfo = data.getStringExtra("share_info");
		shareUrl = data.getStringExtra("share_url");
		// The extra must be a HashMap or absent. Any other Serializable type throws
		// ClassCastException here.
		urlParams = (HashMap<String, String>) data
				.getSerializableExtra("webview_params");
		// Relies on initData and initViews having already assigned titleText, webView and
		// shareImageView. A null or empty URL takes the toast-and-finish branch.
		if (webUrl != null && !webUrl.equalsIgnoreCase("")) {
			if (urlParams == null) {
				// A missing params extra becomes an empty map, so both the first load and the
				// reload pass the same non-null map.
				urlParams = new HashMap<String, String>();
			}
			titleText.setText(title == null ? "" : title);
			webView.loadUrl(webUrl, urlParams);
			// default_share is passed for both fallback drawables.
			VolleyImageUtils.getInstance(this).loadImageToImageView(shareImage,
					shareImageView, R.drawable.default_share,
					R.drawable.default_share);
		} else {
			ToastUtil.show(this, "空的跳转地址");
			finish();
		}
	}

	@Override
	protected void initViews() {
		webView = (CommonWebView) findViewById(R.id.webview_career);
		// Initial state: the web view is shown and the reload layout is hidden.
		webView.setVisibility(View.VISIBLE);
		loadingView = findViewById(R.id.reload_layout);
		loadingView.setVisibility(View.GONE);
		reloadText = (TextView) findViewById(R.id.txt_reload);
		shareImageView = (ImageView) findViewById(R.id.share_image);
		reloadText.setOnClickListener(this);
		overlayView = findViewById(R.id.loading_view);
		overlayView.setOnClickListener(new WowOverlayClickListener(
				MyWowCareerActivity.this));
		webView.setWebViewClient(new WowWebViewClient(MyWowCareerActivity.this));
	}

	@Override
	public void showLoading() {
		if (overlayView != null) {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_right_action:
			// shareImage serves as both the full image and the thumbnail. The title is read from
			// the title view at tap time.
			ShareParams shareParams = new ShareParams();
			shareParams.imageUrl = shareImage;
			shareParams.thumbUrl = shareImage;
			shareParams.platform = AppConstants.SHARE_PLATFORM.All;
			shareParams.text = shareInfo;
			shareParams.url = shareUrl;
			shareParams.title = titleText.getText().toString();
			FishNetwork.share(MyWowCareerActivity.this, shareParams, null,
					shareImageView);
			break;
		case R.id.img_back:
			this.finish();
			break;
		case R.id.txt_reload:
			// When offline, the page shows a toast and returns, leaving both views as they were.
			if (!SysUtils.isNetWorkConnected(this)) {
				ToastUtil.show(this, "网络不给力");
				return;
			}
			// The web view is shown again and the reload layout hidden before the same URL is
			// loaded again with the same params.
			webView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			webView.loadUrl(webUrl, urlParams);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		prepareResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the params map and hides the overlay before the base teardown.
		urlParams = null;
		hideLoading();
		super.onDestroy();
	}

	// Accessors used by this page's callbacks and listeners

	public static String getShareImage(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.shareImage;
	}

	public static String getShareInfo(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.shareInfo;
	}

	public static String getShareUrl(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.shareUrl;
	}

	public static TextView getTitleView(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.titleText;
	}

	public static ImageView getShareImageView(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.shareImageView;
	}

	public static CommonWebView getWebView(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.webView;
	}

	/**
	 * Returns the reload layout, not the loading overlay.
	 */
	public static View getLoadingView(
			MyWowCareerActivity myWowActivity) {
		return myWowActivity.loadingView;
	}

}
