/*
 * Base for the app's fragments. It ties each fragment's lifecycle to EventBus registration, Umeng
 * page timing and the FragmentAspectj resume hook, and it remembers the host activity. It also
 * owns one loading dialog, guarded by a counter token. onResume registers with EventBus and starts
 * the page timer, onPause hides the keyboard and ends the timer, and onDestroy unregisters.
 * onActivityCreated writes getPageName() into the host BaseFragmentActivity's backStackTag, which
 * that activity uses to name the next back-stack entry.
 */
package com.evmebex.android.mvpbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 所有Fragment的基类, 其他Fragment继承于此Fragment.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach only when the context is an Activity, and cleared in onDetach, so it is null
     * outside that window.
     */
    private Activity attachedActivity;
    /**
     * Static description of onResume, built once when the class loads; each onResume makes a join
     * point from it for FragmentAspectj.
     */
    private static JoinPoint.StaticPart resumeJoinPoint;
    static {
        initAspectJPointcuts();
    }
    private static void initAspectJPointcuts() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        resumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onResume", "com.evmebex.android.mvpbase.BaseFragment", "", "", "", "void"),56);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof Activity)
            attachedActivity = (Activity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bumps the loading token and drops any current dialog, so a show already posted to the UI
        // thread before creation will not appear.
        dismissLoadingDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a BaseFragmentActivity host gets the tag, and the fragment that reached this step
        // last decides the name of the next back-stack entry.
        if (getActivity() instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) getActivity()).backStackTag = getPageName();
    }

    @Override
    public void onResume() {
        try {
            // The join point is made before super.onResume and handed to FragmentAspectj in
            // finally, so the aspect runs even when the body throws.
            JoinPoint point = Factory.makeJP(resumeJoinPoint, this, this);
            try {
                super.onResume();
                // The check keeps a resume after a pause from registering twice; registration
                // lasts until onDestroy, so events also arrive while paused.
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
                // Page timing is keyed by the runtime subclass name and pairs with onPageEnd in
                // onPause.
                MobclickAgent.onPageStart(this.getClass().getSimpleName());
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
        // getBaseActivity is null for other hosts, so the keyboard is only hidden under a
        // BaseFragmentActivity.
        if (getBaseActivity() != null)
            getBaseActivity().hideSoftInput();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Anything that reads dataLoaded sees false again after the view is recreated.
        dataLoaded = false;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        IntentManager.get().destory(this);
        super.onDestroy();
    }

    /**
     * Null when detached or when the host is some other kind of activity.
     */
    public BaseFragmentActivity getBaseActivity() {
        if (getActivity() instanceof BaseFragmentActivity)
            return (BaseFragmentActivity) this.getActivity();
        else
            return null;
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    /**
     * Same value as getAttachedActivity, so it is null after onDetach.
     */
    public Activity getHostActivity() {
        return getAttachedActivity();
    }

    /**
     * 页面名称, 在所属的BaseFragmentActivity中用作回退栈标签.
     *
     * @return 页面名称.
     */
    public abstract String getPageName();

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses a dialog that is still showing and drops the reference, so neither the dialog
        // nor its activity is held after detach.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
        attachedActivity = null;
    }

    @Subscribe
    public void onEvent(Object event) {

    }

    private LoadingDialog loadingDialog;
    /**
     * Each show and dismiss increments this, and a queued show runs only if nothing came after it.
     * Example: show takes token 1, then dismiss makes it 2 before the UI thread runs; 1 != 2, so
     * no dialog appears.
     */
    private final AtomicInteger loadingToken = new AtomicInteger();
    /**
     * 显示等待圈
     *
     * @param cancelable    可点击消失
     *
     */
    public void showLoadingDialog(final boolean cancelable, final Activity activity) {
        // A null or finishing activity shows nothing and leaves the token alone, so an earlier
        // pending show still stands.
        if (activity == null || activity.isFinishing()) return;
            final int token = loadingToken.incrementAndGet();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (token != loadingToken.get()) {
                        return;
                    }
                    // The new dialog replaces any existing one, so at most one is tracked.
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

    public void showLoadingDialog(Activity activity) {
        // Defaults to a dialog that Back or an outside touch can cancel.
        showLoadingDialog(true, activity);
    }

    /**
     * 取消等待圈
     */
    public void dismissLoadingDialog() {
        // The token is bumped first, so a show still queued on the UI thread is skipped.
        loadingToken.incrementAndGet();
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            // If dismiss throws, the reference is still dropped and the message is logged instead
            // of propagated.
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }

    }

    protected boolean dataLoaded;

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
