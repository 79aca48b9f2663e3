package com.evmebex.android.chat.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.utils.ImageLoaderUtils;

/**
 * Confirmation shown as a dialog screen, used before sending a pasted picture. Extras: "title",
 * "msg", "imageUrl" (a picture to preview), "forwardImage" (the local path of a picture to
 * forward, previewed the same way), "cancel" (show the cancel button). OK finishes with
 * RESULT_OK and hands "forwardImage" back; cancel finishes with RESULT_CANCELED.
 */
public class AlertDialogCustom extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView messageView = (TextView) findViewById(R.id.alert_message);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        View cancelButton = findViewById(R.id.btn_cancel);
        View okButton = findViewById(R.id.btn_ok);

        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        String msg = getIntent().getStringExtra("msg");
        messageView.setText(msg);
        messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = getIntent().getStringExtra("forwardImage");
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getInstance().load(imageUrl, imageView, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        }

        cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
