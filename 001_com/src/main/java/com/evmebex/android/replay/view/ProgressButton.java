/*
 * A click target that draws a spinning ProgressBar beside a TextView inside an inflated
 * RelativeLayout, with sizes, background, text size and initial spinner visibility read from
 * MyProgressButton attributes. The attribute constructor reads those values by styleable index and
 * hands them to init, which applies them to the inflated container, spinner and text and sets a
 * default label. Callers then switch the spinner with setProgressBarVisible and change the label
 * with setTextView. The one-argument constructor skips inflation, so both view fields stay null
 * and those setters would fail.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 进度条按钮
 * </p>
 * 形式： 转圈圈 + TextView
 */

public class ProgressButton extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;
    private boolean isProgessVisible = false;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Indexes below follow the declaration order of the MyProgressButton styleable; defaults
        // are 100 px for the container size and 10 px for the text and spinner sizes.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyProgressButton);
        int w = styledAttributes.getDimensionPixelSize(3, 100);
        int h = styledAttributes.getDimensionPixelSize(1, 100);
        int buttonBg = styledAttributes.getResourceId(0, R.drawable.view_sample);
        int textTextSize = styledAttributes.getDimensionPixelSize(2, 10);
        int pWidth = styledAttributes.getDimensionPixelSize(6, 10);
        int pHeight = styledAttributes.getDimensionPixelSize(4, 10);
        isProgessVisible = styledAttributes.getBoolean(5, false);
        init(w, h, buttonBg, pWidth, pHeight, textTextSize);
        // Recycled only after every value has been read, since a TypedArray must not be used after
        // recycle().
        styledAttributes.recycle();
    }

    private void init(int w, int h, int bg, int pWidth, int pHeight, int textSize) {
        // With attachToRoot true, root is this view itself, so the lookups below search the
        // inflated children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_button, this, true);

        //父容器
        RelativeLayout viewRoot = (RelativeLayout) root.findViewById(R.id.view_root);
        //设置大小、背景
        ViewGroup.LayoutParams viewRootLp1 = viewRoot.getLayoutParams();
        // Pixel values from getDimensionPixelSize replace the sizes set in the layout file.
        viewRootLp1.width = w;
        viewRootLp1.height = h;
        viewRoot.setLayoutParams(viewRootLp1);
        viewRoot.setBackgroundResource(bg);

        //转圈圈
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // The cast relies on the spinner's parent in the layout being a RelativeLayout.
        RelativeLayout.LayoutParams progressBarLp = (RelativeLayout.LayoutParams)(progressBar.getLayoutParams());
        progressBarLp.width = pWidth;
        progressBarLp.height = pHeight;
        progressBar.setLayoutParams(progressBarLp);

        //textview
        textView = (TextView) root.findViewById(R.id.tv);
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converted to pixels; the
        // plain setTextSize would treat the number as sp and scale it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        // Applies the attribute value; later calls to setProgressBarVisible change only the view,
        // not isProgessVisible.
        setProgressBarVisible(isProgessVisible);
        setTextView(getContext().getResources().getString(R.string.a_1761));
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressBarVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        progressBar.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setOnProgreeeButtonClickListener(ProgressButtonClickListener buttonClickListener) {
        this.setOnClickListener(buttonClickListener);
    }

    /**
     * Click listener whose onClick only reports the click to the analytics aspect, rethrowing any
     * throwable unwrapped.
     */
    public static class ProgressButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this,this, v);
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
        private static final JoinPoint.StaticPart clickJoinPoint;

        static {

            Factory factory = new Factory("ProgressButton.java", ProgressButtonClickListener.class);

            clickJoinPoint = factory.makeSJP("method-execution",

                    factory.makeMethodSig("1", "onClick", "com.evmebex.android.replay.view.ProgressButton$ProgressButtonClickListener", "android.view.View", "v", "", "void"), 93);

        }
        public void onButtonClicked() {

        }

        // rethrows the throwable unchanged, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

}
