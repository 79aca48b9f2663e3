/*
 * Inflates a record-widget layout into this LinearLayout and hands out its child views so callers
 * can set the text, icons, height and side padding. Both constructors run initViews, so the child
 * fields are bound as soon as the view exists. Each setter skips its work when the child it needs
 * was not found in the layout.
 */
package com.evmebex.android.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.widgets.DrawableHelper;

public class RecordViewShadow extends LinearLayout {
    private View view;
    private LinearLayout ll_container;
    private TextView tv_second;
    private ImageView iv_voice;
    private RecordingView recording_view;
    private ImageView iv_play;

    public RecordViewShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecordViewShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this with attachToRoot true adds the inflated children to this layout and
        // returns this view itself, so the lookups below search its own subtree.
        view = LayoutInflater.from(context).inflate(R.layout.view_record_widget, this, true);

        ll_container = view.findViewById(R.id.ll_container);
        tv_second = view.findViewById(R.id.tv_second);
        iv_voice = view.findViewById(R.id.iv_voice);
        recording_view = view.findViewById(R.id.recording_view);
        iv_play = view.findViewById(R.id.iv_play);
    }

    public TextView getTextView(){
        // The recording view is handed out as a plain TextView, so callers can set its text
        // without depending on its own type.
        return recording_view;
    }

    public TextView getSecondTextView(){
        return tv_second;
    }

    public ImageView getIvVoice() {
        return iv_voice;
    }

    public ImageView getIvPlay() {
        return iv_play;
    }

    public void setDrawableLeft(int resId){
        if(recording_view != null){
            // position 0: left of the text
            DrawableHelper.setDrawable(getContext(), recording_view, resId, 0);
        }
    }

    public void setTextViewHeight(int resId){
        if(recording_view != null){
            // The dimension resource is resolved to whole pixels; for example, a 48dp resource on
            // a density-2 screen gives a height of 96.
            int height = getContext().getResources().getDimensionPixelOffset(resId);
            ViewGroup.LayoutParams params = recording_view.getLayoutParams();
            // Reusing the existing layout params keeps the width and margins from the layout;
            // setLayoutParams then requests a new layout pass.
            params.height = height;
            recording_view.setLayoutParams(params);
        }
    }

    public void setPaddingLeftAndRight(int resId1, int resId2){
        if(ll_container != null){
            try{
                int first = getContext().getResources().getDimensionPixelOffset(resId1);
                int last = getContext().getResources().getDimensionPixelOffset(resId2);
                // Top and bottom padding are forced to 0; only the left and right values come from
                // the two resources.
                ll_container.setPadding(first, 0, last, 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
