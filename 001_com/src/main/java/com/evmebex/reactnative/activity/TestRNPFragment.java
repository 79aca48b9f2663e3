/*
 * A React Native fragment with code push turned off that acts as a container. It inflates its own
 * layout and, once the activity is created, places a TestRNCFragment into fragment_container. The
 * child receives the same arguments this fragment got, which onCreate caches for the later step.
 */
package com.evmebex.reactnative.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.reactnative.R;
import com.evmebex.reactnative.base.ReactNativeFragment;

public class TestRNPFragment extends ReactNativeFragment {

    public static final String TAG = TestRNPFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected boolean isCodePushEnabled() {
        return false;
    }

    public static Fragment newInstance(Bundle arguments) {
        TestRNPFragment testRNPFragment = new TestRNPFragment();
        testRNPFragment.setArguments(arguments);
        return testRNPFragment;
    }


    /**
     * Cached in onCreate so that onActivityCreated can pass them on to the child.
     */
    private Bundle arguments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the base class's view with this layout, which must contain fragment_container
        // for the child transaction.
        return inflater.inflate(R.layout.fragment_test_rnp, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, including after recreation. Because replace swaps out
        // any child already in the container, a second copy is not stacked.
        loadRncFragment(arguments);
    }

    private void loadRncFragment(Bundle arguments) {
        // commitAllowingStateLoss lets the commit go through even after state has been saved. The
        // child change may then be missing if the fragment is restored from that saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, TestRNCFragment.newInstance(arguments)).commitAllowingStateLoss();
    }
}
