/*
 * Shows a game role's profile for a hero index and a V2GameInfo read from the arguments, using the
 * game_info_wow layout. onCreate stores both values; initViews binds the hero images, tag labels,
 * stat fields, four circle progress bars, content panel, section views and a web view, and queues
 * messages 2 and 1. It looks up no top or bottom panel and has no accessors for them. A Handler
 * whose callback holds this fragment receives those messages and reaches the fields through the
 * static accessors. postInitData adds message 3 after 500 ms, and onDestroy cancels what is
 * pending.
 */
package com.evmebex.android.profile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.android.widget.NumberCircleProgressBarLite;

import java.util.ArrayList;

import unnamed.WowRoleHandlerCallback;

public class WowRoleGameInfoFragment extends BaseFragment {

    /**
     * Holds the hero image views; set in initViews.
     */
    private LinearLayout heroContainer;
    /**
     * iv_1, iv_2 and iv_3 at indexes 0, 1 and 2.
     */
    private ArrayList<ImageView> heroImages;
    
    private  View contentPanel ;
    private TextView titleLeft, statValue1, statValue2;
    private TextView statValue7, statValue3;
    private NumberCircleProgressBarLite progressBar2, progressBar1;
    /**
     * Stays -1 when fragment_game_hero_index is not in the arguments.
     */
    private int heroIndex;
    /**
     * null unless fragment_game_info is present in the arguments.
     */
    private V2GameInfo gameInfo;
    private CommonWebView webView;
    /**
     * tv_tag_1 to tv_tag_3 in order; null after onDestroy.
     */
    private ArrayList<TextView> tagViews;
    /**
     * Field initializer ties it to the constructing thread's Looper; the callback gets this
     * fragment to read its fields.
     */
    private Handler handler = new Handler(new WowRoleHandlerCallback(this));

    private View sectionView;
    private TextView sectionTitle;
    private TextView titleRight;
    private NumberCircleProgressBarLite progressBar3;
    private TextView statValue4;
    private TextView statValue8;
    private NumberCircleProgressBarLite progressBar4;
    private TextView statValue5;
    private TextView statValue9;
    private TextView statValue6;
    private TextView statValue10;

    // Static accessors used by the handler callback.
    public static V2GameInfo getGameInfo(WowRoleGameInfoFragment fragment) {
        return fragment.gameInfo;
    }

    /**
     * Raw list of TextViews; null before initViews and after onDestroy.
     */
    public static ArrayList getTagViews(WowRoleGameInfoFragment fragment) {
        return fragment.tagViews;
    }

    public static TextView getTitleRight(WowRoleGameInfoFragment fragment) {
        return fragment.titleRight;
    }

    public static TextView getTitleLeft(WowRoleGameInfoFragment fragment) {
        return fragment.titleLeft;
    }

    public static TextView getStatValue1(WowRoleGameInfoFragment fragment) {
        return fragment.statValue1;
    }

    public static TextView getStatValue2(WowRoleGameInfoFragment fragment) {
        return fragment.statValue2;
    }

    public static NumberCircleProgressBarLite getProgressBar2(WowRoleGameInfoFragment fragment) {
        return fragment.progressBar2;
    }

    public static TextView getStatValue3(WowRoleGameInfoFragment fragment) {
        return fragment.statValue3;
    }

    public static TextView getStatValue8(WowRoleGameInfoFragment fragment) {
        return fragment.statValue8;
    }

    public static NumberCircleProgressBarLite getProgressBar1(WowRoleGameInfoFragment fragment) {
        return fragment.progressBar1;
    }

    public static TextView getStatValue4(WowRoleGameInfoFragment fragment) {
        return fragment.statValue4;
    }

    public static TextView getStatValue7(WowRoleGameInfoFragment fragment) {
        return fragment.statValue7;
    }

    public static NumberCircleProgressBarLite getProgressBar3(WowRoleGameInfoFragment fragment) {
        return fragment.progressBar3;
    }

    public static TextView getStatValue5(WowRoleGameInfoFragment fragment) {
        return fragment.statValue5;
    }

    public static TextView getStatValue9(WowRoleGameInfoFragment fragment) {
        return fragment.statValue9;
    }

    public static NumberCircleProgressBarLite getProgressBar4(WowRoleGameInfoFragment fragment) {
        return fragment.progressBar4;
    }

    public static TextView getStatValue6(WowRoleGameInfoFragment fragment) {
        return fragment.statValue6;
    }

    public static TextView getStatValue10(WowRoleGameInfoFragment fragment) {
        return fragment.statValue10;
    }

    public static View getSectionView(WowRoleGameInfoFragment fragment) {
        return fragment.sectionView;
    }

    public static TextView getSectionTitle(WowRoleGameInfoFragment fragment) {
        return fragment.sectionTitle;
    }

    public static CommonWebView getWebView(WowRoleGameInfoFragment fragment) {
        return fragment.webView;
    }

    /**
     * -1 means no hero index was supplied.
     */
    public static int getHeroIndex(WowRoleGameInfoFragment fragment) {
        return fragment.heroIndex;
    }

    public static LinearLayout getHeroContainer(WowRoleGameInfoFragment fragment) {
        return fragment.heroContainer;
    }

    /**
     * Raw list of the three hero ImageViews; null before initViews.
     */
    public static ArrayList getHeroImages(WowRoleGameInfoFragment fragment) {
        return fragment.heroImages;
    }

    public static View getContentPanel(WowRoleGameInfoFragment fragment) {
        return fragment.contentPanel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments: a null bundle here would throw on the next line.
        Bundle bundle = getArguments();
        heroIndex = bundle.getInt("fragment_game_hero_index", -1);
        // null for a missing key; another Serializable type would fail the cast.
        gameInfo = (V2GameInfo) bundle.getSerializable("fragment_game_info");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes BaseFragment's view through untouched; binding is left to initViews.
        View view=super.onCreateView(inflater, container, savedInstanceState);
      return view;
    }

    // Posts message 3 to the handler after a short delay; arg1 carries the flag.
    public final void postInitData(boolean refreshSrcTag) {
        // Taken from this handler's pool, so its target is already set.
        Message message = handler.obtainMessage();
        message.what = 3;
        // Encodes the flag in arg1, 1 for true and 0 for false.
        if (refreshSrcTag) {
            message.arg1 = 1;
        } else {
            message.arg1 = 0;
        }
        // Held at least 500 ms; onDestroy removes it if still queued.
        handler.sendMessageDelayed(message, 500L);
    }

    @Override
    protected final int getLayoutId() {
        // Layout resource id handed to BaseFragment for this screen.
        return R.layout.game_info_wow;
    }
    @Override
    protected final void initData(View mRootView) {

    }

    @Override
    protected final void initViews(View mRootView) {
        // New list per call, so no views from an earlier root remain.
        heroImages = new ArrayList<>();
        heroImages.add((ImageView) mRootView.findViewById(R.id.iv_1));
        heroImages.add((ImageView) mRootView.findViewById(R.id.iv_2));
        heroImages.add((ImageView) mRootView.findViewById(R.id.iv_3));
        heroContainer = (LinearLayout) mRootView.findViewById(R.id.ll_hero_container);

        // Ids missing from game_info_wow leave null fields, which only the progress setters guard
        // against.
        statValue1 = (TextView) mRootView.findViewById(R.id.tv_role_data_gpk);
        statValue2 = (TextView) mRootView.findViewById(R.id.tv_role_data_guild);
        statValue3 = (TextView) mRootView.findViewById(R.id.tv_role_data_last_vist);
        statValue4 = (TextView) mRootView.findViewById(R.id.tv_role_data_pvp);
        statValue5 = (TextView) mRootView.findViewById(R.id.tv_role_data_role);
        statValue6 = (TextView) mRootView.findViewById(R.id.tv_role_data_achieve);
        progressBar1 = (NumberCircleProgressBarLite) mRootView.findViewById(R.id.npbp_role_data_lv);
        progressBar2 = (NumberCircleProgressBarLite) mRootView.findViewById(R.id.npbp_role_data_energy);
        progressBar3 = (NumberCircleProgressBarLite) mRootView.findViewById(R.id.npbp_role_data_mmr);
        progressBar4 = (NumberCircleProgressBarLite) mRootView.findViewById(R.id.npbp_role_data_hot);
        statValue7 = (TextView) mRootView.findViewById(R.id.tv_role_data_attribute);
        statValue8 = (TextView) mRootView.findViewById(R.id.tv_role_data_mmr);
        statValue9 = (TextView) mRootView.findViewById(R.id.tv_role_data_hot);
        statValue10 = (TextView) mRootView.findViewById(R.id.tv_role_data_arena);
        contentPanel = mRootView.findViewById(R.id.ll_bg_container);
        titleLeft = (TextView) mRootView.findViewById(R.id.tv_role_data_title_left);
        titleRight = (TextView) mRootView.findViewById(R.id.tv_role_data_title_right);
        webView = (CommonWebView) mRootView.findViewById(R.id.wv_role_data);
        tagViews = new ArrayList<>();
        tagViews.add((TextView) mRootView.findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) mRootView.findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) mRootView.findViewById(R.id.tv_tag_3));
        sectionView = mRootView.findViewById(R.id.ll_content);
        sectionTitle = (TextView) mRootView.findViewById(R.id.tv_section_title);
        // Queued after every lookup so the callback sees all views set; 2 is delivered before 1.
        handler.obtainMessage(2).sendToTarget();
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Locks the fragment, so the four setters run one at a time; skips the call while the bar is
     * null.
     */
    public final synchronized void setProgressBar1(int progress) {
        if (progressBar1 != null) {
            progressBar1.setProgress(progress);
        }
    }

    public final synchronized void setProgressBar2(int progress) {
        if (progressBar2 != null) {
            progressBar2.setProgress(progress);
        }
    }

    public final synchronized void setProgressBar3(int progress) {
        if (progressBar3 != null) {
            progressBar3.setProgress(progress);
        }
    }

    public final synchronized void setProgressBar4(int progress) {
        if (progressBar4 != null) {
            progressBar4.setProgress(progress);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        // Removes every pending message, including a delayed message 3, so the callback is not run
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cleared before super.onDestroy; getTagViews gives null from then on.
        if (tagViews != null) {
            tagViews.clear();
            tagViews = null;
        }

        super.onDestroy();
    }
}
