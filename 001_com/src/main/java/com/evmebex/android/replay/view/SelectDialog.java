/*
 * A dialog for items that supply names, which closes when its page layout or its left title view
 * is clicked. Each click first runs the id switch and is then reported to the click-tracking
 * aspect, with the join point built from a static part set up once per class load. Dismissing the
 * dialog also drops its item list.
 */
package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.replay.model.NameProvider;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SelectDialog<T extends NameProvider> extends Dialog implements
        View.OnClickListener {
    // Static join point of onClick, reported to the click tracking aspect
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private List<T> items;

    static {
        // Runs once when the class loads, so onClickStaticPart is set before any onClick builds a
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectDialog.java", SelectDialog.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.evmebex.android.replay.view.SelectDialog",
                        "android.view.View", "v", "", "void"), 161);
    }

    public interface SelectCallback<T extends NameProvider> {
        void onSelected(T t);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point carries this dialog as both caller and target, and the clicked view
            // as its one argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                // Ids other than the two below do nothing here, but the click is still reported in
                // the finally block.
                switch (view.getId()) {
                    case R.id.page_select_layout:
                    case R.id.select_title_left:
                        this.dismiss();
                        break;
                }
            } finally {
                // Placed in finally so the aspect records the click even when dismiss throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // onClick cannot declare checked exceptions, so any throwable, including one from the
            // aspect, is passed up unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so the dialog holds no items once it is closed.
        items = null;
        super.dismiss();
    }

    protected SelectDialog(Context context) {
        super(context);
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the original throwable is thrown unchanged. The
        // declared return value is never produced; it only lets callers write throw.
        throw (E) thrown;
    }

    public enum ESelectType {
        REGION,
        LEVEL,
        LEVEL_PRICE,
        LEVEL_HIGHEST
    }

}
