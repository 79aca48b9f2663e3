/*
 * Base for main-screen fragments. It reads a title from the arguments, inflates the subclass's
 * layout, runs initView then initData, and gives access to the MainActivity presenter.
 * onCreateView does not inflate directly: it wraps inflation in a closure and lets FragmentAspectj
 * run it, so the aspect surrounds view creation. The loading dialog methods are replaced with this
 * class's own dialog and token, separate from the private ones in BaseFragment.
 */
package com.evmebex.android.mvpbase;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.presenter.MainPresenter;
import com.evmebex.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseMainFragment extends BaseFragment {

    /**
     * Empty unless the arguments carry a "name" key; a key holding null sets the title to null.
     */
    protected String title = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("name")) {
            title = args.getString("name");
        }
    }

    /**
     * Describes onCreateView for the join point that each call hands to the aspect.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    static {
        initAspectJPointcuts();
    }
    private static void initAspectJPointcuts() {
        Factory factory = new Factory("BaseMainFragment.java", BaseMainFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onCreateView", "com.evmebex.android.mvpbase.BaseMainFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"),42);

    }
    /**
     * Inflates without attaching to container, because the fragment manager attaches the returned
     * view; initView and initData then both receive the same root.
     */
    static final View inflateFragmentView(BaseMainFragment fragmentSelf, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View resources = inflater.inflate(fragmentSelf.getLayoutId(), container, false);
        fragmentSelf.initView(resources);
        fragmentSelf.initData(resources);
        return resources;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The arguments go both into the join point and into the closure state, in the order
            // that the closure's run reads them.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            // The returned view is whatever the aspect returns from running the closure.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable, final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        final int token = loadingToken.incrementAndGet();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A later show or dismiss has moved the token on, so this show is dropped.
                if (token != loadingToken.get()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setTouchOutsideCancelable(cancelable);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void showLoadingDialog(Activity activity) {
        // Defaults to a cancelable dialog.
        showLoadingDialog(true, activity);
    }

    private LoadingDialog loadingDialog;
    /**
     * BaseFragment.onCreate calls dismissLoadingDialog, which resolves to this override, so this
     * token is already bumped during creation.
     */
    private final AtomicInteger loadingToken = new AtomicInteger();

    @Override
    public void dismissLoadingDialog() {
        // Bumped first, so a show still queued on the UI thread is skipped.
        loadingToken.incrementAndGet();
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            // If dismiss throws, the reference is still dropped and the message is logged.
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    protected abstract void initView(View view);

    protected void initData(View view) {
    }

    protected abstract int getLayoutId();


    /**
     * Null when the host is not MainActivity or the fragment is detached.
     */
    protected MainPresenter getMainPresenter() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            return ((MainActivity) activity).getMainPresenter();
        }
        return null;
    }

    // 不声明受检异常地重新抛出
    /**
     * The around closure the aspect runs: it inflates the view with the state it carries.
     */
    private static class AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // State is laid out by onCreateView as fragment, inflater, container, bundle, join
            // point.
            Object[] a = this.state;
            return inflateFragmentView((BaseMainFragment) a[0], (LayoutInflater) a[1], (ViewGroup) a[2], (Bundle) a[3], (JoinPoint) a[4]);
        }
    }

    /**
     * T is inferred as an unchecked type, so checked throwables leave onCreateView unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
