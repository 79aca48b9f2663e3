/*
 * MVP fragment that defers its first data load until the view exists and the fragment is visible
 * to the user. Three flags track view created, user visible and loaded. tryLazyLoad runs
 * onLazyLoad once both of the first two hold, from whichever of onActivityCreated or
 * setUserVisibleHint comes last. onDestroyView clears all flags, so a recreated view loads again.
 * After the first load, visibility changes, resume and pause are reported through onHiddenChanged,
 * which also hands a join point to FragmentAspectj.
 */
package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.utils.ToastUtil;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseLazyMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends
        BaseMvpFragment<V, P> {

    /**
     * viewCreated is set in onActivityCreated, userVisible mirrors the last setUserVisibleHint,
     * and lazyLoaded is set just before onLazyLoad runs.
     */
    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    protected boolean lazyLoaded = false;
    /** The same flags under the names some screens read: view created, and loaded. */
    protected boolean isViewPrepared, isPrepared, isDataLoaded, isLoaded;
    /**
     * Per-class join point descriptions, kept apart from BaseFragment's own, so each override
     * reports its own method.
     */
    private static JoinPoint.StaticPart resumeJoinPoint2;
    private static JoinPoint.StaticPart setUserVisibleHintJoinPoint;
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint;
    static {
        initAspectJPointcuts2();
    }
    private static void initAspectJPointcuts2() {
        Factory factory = new Factory("BaseLazyMvpFragment.java", BaseLazyMvpFragment.class);
        resumeJoinPoint2 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onResume", "com.evmebex.android.mvpbase.BaseLazyMvpFragment", "", "", "", "void"),47);
        setUserVisibleHintJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "setUserVisibleHint", "com.evmebex.android.mvpbase.BaseLazyMvpFragment", "boolean", "isVisibleToUser", "", "void" ), 68 );
        onHiddenChangedJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onHiddenChanged", "com.evmebex.android.mvpbase.BaseLazyMvpFragment", "boolean", "hidden", "", "void" ), 80 );

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so it is ready when BaseFragment.onActivityCreated reads getPageName for the
        // host's back-stack tag.
        pageName = this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = isViewPrepared = isPrepared = true;
        // Covers a visible hint that arrived before the view existed: the load happens now.
        if (userVisible)
            tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        viewCreated = isViewPrepared = isPrepared = false;
        lazyLoaded = isDataLoaded = isLoaded = false;
        // Clearing userVisible means that after recreation the next load waits for a fresh
        // setUserVisibleHint(true).
        userVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(resumeJoinPoint2, this, this);
            try {
                super.onResume();
                // After the first load, each resume of a visible page is reported as being shown;
                // onPause reports the matching hide.
                if (lazyLoaded && userVisible)
                    onHiddenChanged(false);
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lazyLoaded && userVisible) {
            onHiddenChanged(true);
        }
    }

    protected String pageName;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // The boolean is boxed so the join point carries the argument.
            JoinPoint point = Factory.makeJP( setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject( isVisibleToUser ) );
            try {
                super.setUserVisibleHint(isVisibleToUser);
                userVisible = isVisibleToUser;
                // Nothing is reported before the first load; after it, hiding and showing map to
                // onHiddenChanged(true) and onHiddenChanged(false).
                if (viewCreated && lazyLoaded)
                    onHiddenChanged(!isVisibleToUser);
                // Example: a true hint before onActivityCreated only sets userVisible, and
                // onActivityCreated then loads; a hint after it loads here, and tryLazyLoad
                // ignores later calls.
                if (userVisible && viewCreated)
                    tryLazyLoad();
            } finally {
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            JoinPoint point = Factory.makeJP( onHiddenChangedJoinPoint, this, this, Conversions.booleanObject( hidden ) );
            try {
                // Only forwards to Fragment and the aspect; an override should call super so the
                // aspect still sees the change.
                super.onHiddenChanged(hidden);
            } finally {
                FragmentAspectj.aspectOf().onHiddenChangedMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void tryLazyLoad() {
        if (!lazyLoaded) {
            // lazyLoaded is set before onLazyLoad, so a re-entrant call during loading does
            // nothing.
            lazyLoaded = isDataLoaded = isLoaded = true;
            onLazyLoad();
        }
    }

    /* 懒加载: 每次视图创建后, 首次对用户可见时调用一次 */
    public void onLazyLoad() {
        // lazyLoad runs before reloadData, and a subclass may override either.
        lazyLoad();
        reloadData();
    }

    /**
     * The names screens give onLazyLoad; they run from it.
     */
    public void lazyLoad() {
    }

    public void reloadData() {
    }

    /**
     * Loads the list again from its first page; a screen that can refresh overrides it.
     */
    public void refreshData() {
    }

    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getActivity(),error);
    }

    @Override
    public void showLoading() {
        if(isAdded()){
        }
    }

    @Override
    public void dismissLoading() {
        if(isAdded()){
        }
    }

    @Override
    public boolean isAlived() {
        // False once the fragment is detached, so a presenter can check it before touching the
        // view.
        return isAdded();
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
