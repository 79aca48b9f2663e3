/*
 * Previews one image given by the "url" extra and lets the user confirm or go back. The bitmap
 * comes from BitmapDecoder.decode on that string. Confirming sends the same string back under
 * "url" with RESULT_OK. Going back, or confirming with an empty string, ends with a canceled
 * result.
 */
package com.evmebex.android.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.image.decode.BitmapDecoder;

public class ShowSelectImage extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private String imageUrl;
    private TextView menuReturn;
    private TextView menuSelect;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        menuReturn = (TextView) findViewById(R.id.menu_return);
        menuReturn.setOnClickListener(this);

        menuSelect = (TextView) findViewById(R.id.menu_select);
        menuSelect.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.scale_image);
        // This decodes imageUrl, so the field must be set before this runs, and onCreate reads it
        // before calling super.
        imageView.setImageBitmap(BitmapDecoder.decode(imageUrl));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_return:
                // No result is set, so the caller receives the default canceled result.
                finish();
                break;
            case R.id.menu_select:
                // The empty-string check repeats the one in onCreate, so a null or empty url still
                // returns RESULT_CANCELED.
                if (imageUrl != null && !"".equalsIgnoreCase(imageUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", imageUrl);
                    setResult(RESULT_OK, intent);
                } else {
                    this.setResult(RESULT_CANCELED);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            imageUrl = extras.getString("url");
        }
        super.onCreate(savedInstanceState);

        // finish only queues the close, so the rest of creation still runs with the missing url.
        if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageUrl != null) {
            imageUrl = null;
        }
    }
}
