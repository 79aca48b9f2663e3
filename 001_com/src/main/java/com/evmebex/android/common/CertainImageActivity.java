/*
 * Shows the image at the path or URI in the url extra and, on send, returns that URI as the result
 * with RESULT_OK. Return closes the screen without setting a result here.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.StringUtils;

public class CertainImageActivity extends BaseActivity {
	
	private ImageView picImage;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		// With no url the screen finishes without a layout, so the init hooks never run.
		if(StringUtils.isEmpty(url)) {
			finish();
		} else {
			setContentView(R.layout.activity_certain_image);
		}
		
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.menu_return)).setOnClickListener(this);
		((TextView) findViewById(R.id.menu_send)).setOnClickListener(this);
		
		picImage = (ImageView) findViewById(R.id.pic_image);
		try {
			// Decodes a sampled bitmap bounded by 1000 by 1000. On running out of memory it tries
			// BitmapUtils.decodeBitmap, and as a last resort, or on any other exception, it shows
			// empty_photo.
			Bitmap bitmap = BitmapUtils.decodeSampledBitmap(url, 1000, 1000);
			picImage.setImageBitmap(bitmap); 
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			try {
				picImage.setImageBitmap(BitmapUtils.decodeBitmap(url)); 
			} catch (OutOfMemoryError e2) {
				picImage.setImageResource(R.drawable.empty_photo);
			}
		} catch (Exception e) {
			picImage.setImageResource(R.drawable.empty_photo);
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_return:
			finish();
			break;
		case R.id.menu_send:
			// url is set in onCreate and only cleared in onDestroy, so this normally returns
			// RESULT_OK with the URI.
			if(!StringUtils.isEmpty(url)) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}	
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		url = null;
	}
	
}
