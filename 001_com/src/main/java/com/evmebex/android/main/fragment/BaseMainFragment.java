/*
 * Base for the main screen's fragments. onCreate reads an optional "name" argument, and
 * onCreateView inflates the subclass layout, then runs the title-bar, view and listener hooks in
 * that order. One loading dialog per fragment is tracked through a shared token counter, so a show
 * queued to the UI thread is dropped if a later show or a dismiss came first. Handler access goes
 * through the presenter of the hosting MainActivity.
 */
package com.evmebex.android.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.presenter.MainPresenter;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.dialog.LoadingDialog;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseMainFragment extends BaseFragment implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    /**
     * Generation counter: each show takes a new value and each dismiss bumps it, so a queued show
     * runs only if its value is still current. Example: show takes 1, dismissLoading makes it 2
     * before the runnable runs, and the runnable sees 1 != 2 and returns without showing.
     */
    private final AtomicInteger loadingToken = new AtomicInteger();
    /**
     * Stays empty when no "name" argument is given.
     */
    protected String fragmentName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("name")) {
            // Bundle.getString gives null when the stored value is not a String, so the field can
            // still end up null here.
            fragmentName = bundle.getString("name");
        }
    }

    /**
     * By default the title bar, then the views, under the names the main screens give them.
     */
    protected void setupViews(@NonNull final View view) {
        initTitleBar(view);
        initViews(view);
    }

    protected void initTitleBar(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initListeners(final View view) {
    }

    /**
     * Clicks on the views the screen gives this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        // Listener hooks run after setupViews, so the views they wire are already set up.
        initListeners(view);
        return view;
    }

    @Override
    public void showLoadingDialog(final boolean isCanCancel, final Activity activity) {
        // With no usable activity no token is taken, so a show that is already queued is not
        // cancelled.
        if (null != activity && !activity.isFinishing()) {
            final int token = loadingToken.incrementAndGet();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (token != loadingToken.get()) {
                        return;
                    }

                    // Replaces any dialog still on screen so only one is ever tracked.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setCanCancel(isCanCancel);
                    loadingDialog.setCancelable(isCanCancel);
                    loadingDialog.show();

                }
            });
        }
    }

    public void showLoading(Activity activity) {
        showLoadingDialog(true, activity);
    }

    public void dismissLoading() {
        // Bumped even when no dialog exists yet, so a show still queued on the UI thread is
        // cancelled too.
        loadingToken.incrementAndGet();
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * The main screen's handler, for the messages MainPresenter handles; null outside MainActivity.
     */
    public Handler getMainHandler() {
        // Returns null whenever the fragment is detached or its activity is not a MainActivity.
        return getMainPresenter();
    }

    public Handler getHandler() {
        return getMainHandler();
    }

    protected MainPresenter getMainPresenter() {
        FragmentActivity activity = getActivity();
        return activity != null && activity instanceof MainActivity ? ((MainActivity) activity).getMainPresenter() : null;
    }
}
