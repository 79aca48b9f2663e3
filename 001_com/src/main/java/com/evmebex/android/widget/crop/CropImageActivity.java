package com.evmebex.android.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evmebex.image.decode.BitmapDecoder;

import java.io.File;

/**
 * The crop screen: the picture with a movable frame, and buttons to cancel or to keep the part
 * in the frame. The kept part is written as a JPEG to the app's cache and its Uri returned.
 */
public class CropImageActivity extends Activity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        cropImageView.setGuidelines(guidelines == null ? CropImageView.Guidelines.ON_TOUCH : CropImageView.Guidelines.valueOf(guidelines));
        Bitmap bitmap = source == null ? null : BitmapDecoder.decodeSampled(source.getPath(), 1440, 1440);
        if (bitmap == null) {
            finishWithError(new IllegalArgumentException("cannot read " + source));
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = cropImageView.getCroppedImage();
                File target = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                if (cropped != null && BitmapDecoder.saveBitmap(cropped, target.getAbsolutePath(), 90)) {
                    Intent data = new Intent();
                    data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(target), null));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    finishWithError(new IllegalStateException("cannot write " + target));
                }
            }
        });
    }

    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(null, error));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
