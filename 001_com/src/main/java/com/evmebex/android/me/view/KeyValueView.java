/*
 * A row view that pairs a key label with a value text. The value's trailing arrow and a stored
 * weight come from keyValueStyle attributes and can be changed later through the setters.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

public class KeyValueView extends LinearLayout {

    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.value)
    TextView value;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_key_value, this);
        ButterKnife.bind(this);

        // Entries are read by position: 0 is the key text, 3 the value text, 1 whether the arrow
        // shows (default true) and 4 the weight (default 1). Field initializers have already run
        // before this body, so mWeight and showIndex start here at 1 and true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.keyValueStyle);

        try {
            String keystr = array.getString(0);
            String valuestr = array.getString(3);
            boolean showIndex = array.getBoolean(1, true);
            mWeight = array.getInt(4, 1);
            key.setText(keystr);
            value.setText(valuestr);
            // Because the showIndex field is already true, passing true changes nothing and the
            // layout's own drawable stays. Passing false strips the value's right-hand drawable.
            showIndex(showIndex);
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }
    }

    @ViewDebug.CapturedViewProperty
    public CharSequence getText() {
        return value.getText();
    }

    public void setText(CharSequence text) {
        value.setText(text);
    }

    public void setText(int textId) {
        value.setText(textId);
    }

    private boolean showIndex = true;

    /**
     * Acts only when the state flips, so repeated calls with the same value skip the drawable
     * lookup. Showing sets the gray right arrow at its intrinsic size, and hiding sets that slot
     * to null.
     */
    public void showIndex(boolean show) {
        if(showIndex != show) {
            Drawable drawable = show?ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.arrow_right_gray):null;
            value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            this.showIndex = show;
        }
    }

    private int mWeight = 1;

    public void setWeight(int weight) {
        this.mWeight = weight;
    }

    public int getWeight() {
        return this.mWeight;
    }

}
