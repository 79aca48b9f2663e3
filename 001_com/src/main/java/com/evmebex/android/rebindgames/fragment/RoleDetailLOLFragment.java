/*
 * Fragment for a role detail page, and the view side of the rebind-games contract, with a
 * RebindGamesPresenterImpl as its presenter. It reads a hero id from its arguments and finishes
 * the host activity when that id is empty. Its view is built through an aspect: onCreateView
 * passes its arguments and a join point, prepared once in the static initializer, to
 * FragmentAspectj. The closure it builds leads back through dispatchOnCreateView to the
 * superclass's onCreateView. Loading dialogs are shown or dismissed on the host BaseActivity only
 * while the fragment is added.
 */
package com.evmebex.android.rebindgames.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.RebindGamesContract;
import com.evmebex.android.rebindgames.presenter.RebindGamesPresenterImpl;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RoleDetailLOLFragment extends BaseMvpFragment implements RebindGamesContract.RebindGamesView {

    /**
     * A static description of the onCreateView execution. It is built once when the class loads
     * and then shared by every call.
     */
    private static JoinPoint.StaticPart joinPoint;
    private String heroId;
    private BaseActivity activity;

    static {
        // Runs before any instance exists, so joinPoint is already set by the time onCreateView
        // needs it.
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("RoleDetailLOLFragment.java", RoleDetailLOLFragment.class);
        joinPoint = factory.a("method-execution", factory.a("1", "onCreateView", "com.evmebex.android.rebindgames.fragment.RoleDetailLOLFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 71);
    }
    /**
     * The simple class name, which is also returned as the page name.
     */
    public static final String TAG = RoleDetailLOLFragment.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        // Each call returns a new RebindGamesPresenterImpl, created by newPresenter.
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public RebindGamesContract.RebindGamesPresenter newPresenter() {
        return new RebindGamesPresenterImpl();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, the empty string is returned, and the check below treats it the
        // same as null.
        heroId = getArguments().getString("key_intent_hero_id", "");
        activity = getBaseActivity();
        // Without a hero id the host activity is finished, but onCreate itself still returns
        // normally.
        if (StringUtils.isEmptyOrNullStr(heroId)) {
            getActivity().finish();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bundles this fragment, the three arguments and the join point into a closure and lets
        // FragmentAspectj run it. Anything it throws, checked or not, is rethrown unchanged
        // through sneakyThrow.
        try {
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, Factory.a(joinPoint, this, this, new Object[]{inflater, container, savedInstanceState})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of onCreateView run by the aspect closure
    static final View dispatchOnCreateView(RoleDetailLOLFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Goes through superOnCreateView, because a static method cannot call super directly.
        return fragment.superOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showLoading() {
        // The dialog is only shown while the fragment is added to an activity; otherwise the call
        // does nothing.
        if(isAdded()){
           getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if(isAdded()){
            getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive exactly while the fragment is added to an activity.
        return isAdded();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static dispatch method access to BaseMvpFragment's onCreateView.
     */
    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private RxPermissions rxPermissions = null;
}
