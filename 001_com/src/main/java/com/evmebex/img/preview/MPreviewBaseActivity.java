/*
 * Base activity for the image preview screens: onCreate runs the superclass setup first, then
 * applies immersive styling whenever isImmersive() returns true, which it always does unless a
 * subclass overrides it.
 */
package com.evmebex.img.preview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.R;

public class MPreviewBaseActivity extends AppCompatActivity {

    @Override
    public boolean isImmersive() {
        return true;
    }

    public void applyImmersiveMode() {
        // Passes the preview_black colour resource and opaque black (0xFF000000) to the immersive
        // helper; a subclass can override this method to style its screen differently.
        ImmersiveModeUtils.immersiveAboveAPI23(MPreviewBaseActivity.this, ContextCompat.getColor(MPreviewBaseActivity.this,R.color.preview_black),0xFF000000,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            applyImmersiveMode();
        }
    }

}
