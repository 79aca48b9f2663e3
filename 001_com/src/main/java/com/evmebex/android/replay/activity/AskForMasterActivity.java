/*
 * Hosts a four-step application flow in which each step is a fragment placed in one container, and
 * a row of four number labels with four name labels shows progress. onCreate takes the title and
 * the visibility of the top "next" bar from the start_type extra. It then opens the step given by
 * the setting_next extra, or, when that extra is absent, a step derived from
 * PlayUtil.getMasterStatus(). Labels are lit as steps open or when a DataSynEvent arrives on the
 * main thread, and onBackPressed turns them off as steps are popped. The activity is an EventBus
 * subscriber only between onCreate and onDestroy, and onDestroy also resets the shared
 * PlayStateManager.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.replay.fragment.ApplyPlayCompleteFragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext1Fragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext2Fragment;
import com.evmebex.android.replay.fragment.ApplyPlayNext3Fragment;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskForMasterActivity extends BaseFragmentActivity {
    private TitleBarWhite titleBar;
    /**
     * Back-stack depth at which Back leaves the whole flow instead of popping a step. It comes
     * from the max extra (default 3) and is forced to 2 for master status 1, whose flow starts at
     * step index 1; onBackPressed uses the same value to shift its label index.
     */
    private int maxBackStack = 3;
    private boolean topNextVisible;
    private View topNextView;
    private ScrollView scrollView;
    private int startType;
    /**
     * Master status; it is read in onCreate only when no setting_next step is passed, and
     * otherwise stays 0.
     */
    private int playState = 0;
    private ApplyPlayNext1Fragment next1Fragment;
    private ApplyPlayNext2Fragment next2Fragment;
    private ApplyPlayNext3Fragment next3Fragment;
    private ApplyPlayCompleteFragment completeFragment;

    /**
     * Indexed by step 0..3 and parallel to nameTextViews; a selected pair marks that step as
     * reached.
     */
    private TextView[] nextTextViews;
    private TextView[] nameTextViews;


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_ask_container;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleBar = findViewById(R.id.fragment_container_TB);
        topNextView = findViewById(R.id.view_top_next);
        scrollView = findViewById(R.id.scrollview);


        nextTextViews = new TextView[4];
        nextTextViews[0] = findViewById(R.id.tv_next1);
        nextTextViews[1] = findViewById(R.id.tv_next2);
        nextTextViews[2] = findViewById(R.id.tv_next3);
        nextTextViews[3] = findViewById(R.id.tv_next4);

        nameTextViews = new TextView[4];
        nameTextViews[0] = findViewById(R.id.tv_name1);
        nameTextViews[1] = findViewById(R.id.tv_name2);
        nameTextViews[2] = findViewById(R.id.tv_name3);
        nameTextViews[3] = findViewById(R.id.tv_name4);

        maxBackStack = getIntent().getIntExtra("max", 3);
        startType = getIntent().getIntExtra("start_type", -1);
        String title = getString(R.string.a_2264);
        // start_type 1 and 9 share one title. Types 4 and 8 each get their own title and hide the
        // top next bar. Any other value, including the -1 default, keeps the default title and
        // shows the bar.
        switch (startType) {
            case 1:
            case 9:
                title = getString(R.string.a_2142);
                topNextVisible = true;
                break;
            case 4:
                title = getString(R.string.a_2145);
                topNextVisible = false;
                break;
            case 8:
                title = getString(R.string.a_2143);
                topNextVisible = false;
                break;
            default:
                topNextVisible = true;
                break;
        }
        topNextView.setVisibility(topNextVisible ? View.VISIBLE : View.GONE);
        titleBar.setTitleBarWithLeftImage(title);
        int step = getIntent().getIntExtra("setting_next", -1);
        if(step == -1) {
            // no explicit step given: derive it from the current play state
            playState = PlayUtil.getMasterStatus();
            // Status 0 opens the complete page with all four pairs lit. Status 1 opens the second
            // step, and 2 or 4 open the first step. Any other status closes the screen without
            // showing a fragment.
            switch (playState) {
                case 0:
                    showStepFragment(3, 3, savedInstanceState);
                    break;
                case 1:
                    maxBackStack = 2;
                    showStepFragment(1, 1, savedInstanceState);
                    break;
                case 2:
                case 4:
                    showStepFragment(0, 0, savedInstanceState);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // An explicit step is used as given, so it must be in 0..3; it also indexes the label
            // arrays.
            showStepFragment(step, step, savedInstanceState);
        }

    }

    /**
     * Lights label pairs 0 through checkPosition, so checkPosition must be at most 3 to stay
     * inside the four-element arrays, and then shows the fragment for step. On a fresh start it
     * builds the fragment with the intent extras as arguments and shows it under its tag. After
     * recreation the FragmentManager has already restored the fragment, so it is only looked up by
     * that tag rather than added a second time. A step outside 0..3 shows nothing.
     */
    private void showStepFragment(int step, int checkPosition, Bundle savedInstanceState) {
        for (int i = 0; i <= checkPosition; i++) {
            nextTextViews[i].setSelected(true);
            nameTextViews[i].setSelected(true);
        }
        switch (step) {
            case 0:
                if (savedInstanceState == null) {
                    next1Fragment = new ApplyPlayNext1Fragment();
                    next1Fragment.setArguments(getIntent().getExtras());
                    showFragmentWithTag(next1Fragment, ApplyPlayNext1Fragment.TAG);
                } else {
                    next1Fragment = (ApplyPlayNext1Fragment) getSupportFragmentManager().findFragmentByTag(ApplyPlayNext1Fragment.TAG);
                }
                break;
            case 1:
                if (savedInstanceState == null) {
                    next2Fragment = new ApplyPlayNext2Fragment();
                    next2Fragment.setArguments(getIntent().getExtras());
                    showFragmentWithTag(next2Fragment, ApplyPlayNext2Fragment.TAG);
                } else {
                    next2Fragment = (ApplyPlayNext2Fragment) getSupportFragmentManager().findFragmentByTag(ApplyPlayNext2Fragment.TAG);
                }
                break;
            case 2:
                if (savedInstanceState == null) {
                    next3Fragment = new ApplyPlayNext3Fragment();
                    Bundle bundle = getIntent().getExtras();
                    next3Fragment.setArguments(bundle);
                    showFragmentWithTag(next3Fragment, ApplyPlayNext3Fragment.tag);
                } else {
                    next3Fragment = (ApplyPlayNext3Fragment) getSupportFragmentManager().findFragmentByTag(ApplyPlayNext3Fragment.tag);
                }
                break;
            case 3:
                if (savedInstanceState == null) {
                    completeFragment = new ApplyPlayCompleteFragment();
                    completeFragment.setArguments(getIntent().getExtras());
                    showFragmentWithTag(completeFragment, ApplyPlayCompleteFragment.TAG);
                } else {
                    completeFragment = (ApplyPlayCompleteFragment) getSupportFragmentManager().findFragmentByTag(ApplyPlayCompleteFragment.TAG);
                }
                break;
        }
    }

    /**
     * Each DataSynEvent lights the pair at event.what, which must be in 0..3, and returns the page
     * to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSynEvent event) {
        if (event != null) {
            selectStep(event.what, false);
            if (scrollView != null) {
                // post() queues the scroll on the view's message queue, so it runs after the
                // current event handling has finished.
                scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
            }
        }
    }

    /**
     * With update false, only the pair at step is lit. With update true, all four pairs are lit
     * and step is ignored. Neither branch turns a label off.
     */
    public void selectStep(int step, boolean update) {
        if (!update) {
            nextTextViews[step].setSelected(true);
            nameTextViews[step].setSelected(true);
        } else {
            for (int j = 0; j < nextTextViews.length; j++) {
                nextTextViews[j].setSelected(true);
                nameTextViews[j].setSelected(true);

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Resets the PlayStateManager singleton whenever this screen is destroyed, however it was
        // left.
        PlayStateManager.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        // At full depth, Back ends the flow: listeners are told to refresh the master list and the
        // caller receives RESULT_OK. With an empty back stack the default Back behaviour applies;
        // otherwise one step is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == maxBackStack) {
            EventBus.getDefault().post(new EventPlayRefreshMasterList());
            setResult(RESULT_OK);
            finish();
        } else

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            // pos is the back-stack count read right after the pop request, and it is the index of
            // the pair to turn off. When maxBackStack is 2 the flow began at index 1, so pos is
            // raised by one. Example: maxBackStack 3 with count 2 turns off pair 2 and re-lights
            // pair 1; maxBackStack 2 with count 1 also turns off pair 2 and re-lights pair 1.
            int pos = getSupportFragmentManager().getBackStackEntryCount();
            if(maxBackStack == 2) {
                pos ++;
            }
            nextTextViews[pos].setSelected(false);
            nameTextViews[pos].setSelected(false);
            // pos 0 is not lowered, so pair 0 is turned off and then lit again at once.
            pos = pos > 0 ? pos - 1 : pos;
            selectStep(pos, false);

        }
    }


}
