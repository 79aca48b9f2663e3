/*
 * A text view that carries two extra integers, a selection id and a unit price, which callers set
 * and read back; both hold -1 until set.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Description: Select TextView
 * ================================================
 */

public class SelectTextView extends AppCompatTextView {
    /**
     * -1 means no selection id has been set. This value is separate from the view id that getId
     * returns.
     */
    private int id = -1;
    /**
     * Unit price
     */
    private int unitPrice = -1;

    public SelectTextView(Context context) {
        super(context);
    }

    public SelectTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectId() {
        return id;
    }

    /**
     * No range check; any int is stored, including -1, which reads back as unset.
     */
    public void setSelectId(int id) {
        this.id = id;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}
