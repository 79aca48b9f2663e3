package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows at most FOLD_LINES lines until it is tapped. A tap on a folded text that has
 * more lines unfolds it and tells the fold listener; doUnFoldTextClick folds it again.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINES = 3;

    public interface OnFoldTextClickListener {
        void onFoldTextClick(View view);
    }

    private boolean folded = true;
    private OnFoldTextClickListener foldTextClickListener;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLD_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (folded && getLineCount() > FOLD_LINES) {
                    folded = false;
                    setMaxLines(Integer.MAX_VALUE);
                    if (foldTextClickListener != null) {
                        foldTextClickListener.onFoldTextClick(view);
                    }
                }
            }
        });
    }

    public void setFoldTextClick(OnFoldTextClickListener listener) {
        this.foldTextClickListener = listener;
    }

    /**
     * Folds the text back to FOLD_LINES lines.
     */
    public void doUnFoldTextClick() {
        folded = true;
        setMaxLines(FOLD_LINES);
    }

    public boolean isFolded() {
        return folded;
    }
}
