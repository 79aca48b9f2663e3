package com.evmebex.widgets.rich;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A text field of a rich text editor; type names the kind of part it edits (see
 * RichEditData.RichInputType).
 */
public class DeletableEditText extends AppCompatEditText {

    private String type;

    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
