/*
 * Host activity for fragment screens. It replaces or adds fragments in one container view and
 * records each transaction on the back stack under backStackTag, the page name that hosted
 * BaseFragment instances write in onActivityCreated. A null or empty tag keeps the transaction off
 * the back stack. Every transaction is committed allowing state loss, so it can run after the
 * state is saved but may be lost on restore. The title-bar back handler pops this back stack when
 * the caller's interceptor does not consume the press.
 */
package com.evmebex.android.mvpbase;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evmebex.android.R;

public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * Written by the hosted fragment and read by each show or add call; the last fragment to reach
     * onActivityCreated wins.
     */
    public String backStackTag;

    /**
     * The view the fragments go in; screens name it getContainerId or getFragmentContainerId.
     */
    public int getContainerId() {
        return getFragmentContainerId();
    }

    public int getFragmentContainerId() {
        // 0 is not a valid resource id, so a subclass that shows fragments must override one of
        // the two container methods.
        return 0;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The entry is named after the page on screen when it was committed, which is how
        // backToFragment finds it.
        if (!TextUtils.isEmpty(backStackTag))
            fragmentTransaction.addToBackStack(backStackTag);
        // Slide animations apply by default, since shouldAnimate and isSwipeBackEnabled both
        // return true unless overridden.
        if (shouldAnimate())
            fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_right_out);
        // replace removes the fragments already in the container before adding this one.
        fragmentTransaction.replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

    protected boolean shouldAnimate() {
        return isSwipeBackEnabled();
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public void showFragmentWithTag(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!TextUtils.isEmpty(backStackTag))
            fragmentTransaction.addToBackStack(backStackTag);
        // Unlike showFragment, this always animates whatever shouldAnimate returns; the tag lets
        // findFragmentByTag find the fragment later.
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in,
                R.anim.push_left_out, R.anim.push_left_in, R.anim.push_right_out);
        fragmentTransaction.replace(getContainerId(), fragment, tag).commitAllowingStateLoss();
    }

    public void showFragmentNoAnimation(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!TextUtils.isEmpty(backStackTag))
            fragmentTransaction.addToBackStack(backStackTag);
        fragmentTransaction.replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        // No back-stack entry is added, so Back will not return to the replaced fragment.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(getContainerId(), fragment);
    }

    public void goBack() {
        // Asynchronous pop of the top entry; it does nothing when the stack is empty.
        getSupportFragmentManager().popBackStack();
    }

    public void switchFragment(Fragment fragment) {
        // Same animation and back-stack rules as showFragment.
        showFragment(fragment);
    }

    /**
     * Adds the fragment over the current one, on the back stack.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!TextUtils.isEmpty(backStackTag))
            fragmentTransaction.addToBackStack(backStackTag);
        // add leaves the fragment below in place, so both sit in the container until Back pops
        // this entry.
        fragmentTransaction.add(getContainerId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Pops back to the fragment whose page name is tag.
     *
     * @return false when no back-stack entry carries that name
     */
    public boolean backToFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // Scans the entries bottom to top; on a match, the inclusive pop removes the named entry
        // and everything above it. Example: B was on screen with tag B when C replaced it, so that
        // entry is named B. backToFragment("B") undoes that replace, and B shows again.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            if (TextUtils.equals(tag, manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
        }
        return false;
    }

    public void hideSoftKeyboard() {
        hideSoftInput();
    }

    /**
     * Hooks the hosted fragments call from their own lifecycle; a host overrides the ones it needs.
     */
    public void onFragmentCreate() {
    }

    public void onFragmentCreated() {
    }

    public void onFragmentActivityCreated() {
    }

    @Override
    public void setActionTitle(String title) {
        // Plain titles go through the same wrapper, so their back press also pops fragments.
        setTitleWithBackHandler(title, null);
    }

    @Override
    public void setTitleWithBackHandler(String title, final BackPressInterceptor backPressInterceptor) {
        // The base class always receives a non-null interceptor from here, even when the caller
        // passes null.
        super.setTitleWithBackHandler(title, new BackPressInterceptor() {
            @Override
            public boolean handleBackPress() {
                // 传入的拦截器未处理时, 弹出回退栈; 栈为空则不处理
                boolean result = true;
                if (backPressInterceptor == null || !backPressInterceptor.handleBackPress()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        result = false;
                    }
                }
                return result;
            }
        });
    }

    /** The second image on the right of the title bar, with its click listener. */
    public void setRightSecondButton(Drawable drawable, View.OnClickListener listener) {
        // Ignored while titleBar is null.
        if (titleBar != null) {
            titleBar.setUpRightImage2(drawable, listener);
        }
    }

    /** The third image on the right of the title bar. */
    public void setRightThirdButton(Drawable drawable, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setUpRightImage3(drawable, listener);
        }
    }
}
