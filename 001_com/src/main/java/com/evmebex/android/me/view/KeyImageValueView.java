/*
 * A row view that inflates a layout holding a key label, a value image and an index image. It then
 * sets the label text, the image and the index visibility from the keyValueStyle attributes given
 * in XML.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;

public class KeyImageValueView extends LinearLayout {

    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.value)
    ImageView value;
    @BindView(R.id.index)
    ImageView index;

    public KeyImageValueView(Context context) {
        this(context, null);
    }

    public KeyImageValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_key_image_value, this);
        ButterKnife.bind(this);

        // Styleable entries are read by position: 0 is the label text, 1 says whether the index
        // image shows (true by default), and 2 is an image resource id. An id of 0 means none and
        // leaves the layout's own image in place.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.keyValueStyle);

        try {
            String keyText = array.getString(0);
            boolean showIndex = array.getBoolean(1, true);
            int imageRes = array.getResourceId(2, 0);
            key.setText(keyText);
            if(imageRes > 0) {
                value.setImageResource(imageRes);
            }
            index.setVisibility(showIndex?View.VISIBLE:View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }
    }

    public ImageView getImageView() {
        return value;
    }

    public void setImageResource(int resId) {
        value.setImageResource(resId);
    }
}
