/*
 * Lets the user pick game info, shown as platform and level sections in a one-column RecyclerView,
 * then returns or saves the choice. onCreate reads the game-info type, a caller index and a target
 * page from the intent. It fills the list from GameDataHelper when both lists are present, and
 * otherwise asks the presenter to load them; showGameInfo is the View callback that puts lists
 * into the adapter. The title bar's right action collects the selection. For target page 801 it
 * posts EventChooseGameInfo and closes. For 802 it asks the presenter to save, and onSaveSuccess
 * later posts EventRefreshGameInfo and closes.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventChooseGameInfo;
import com.evmebex.android.events.replay.EventRefreshGameInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.adapter.SectionedSpanSizeLookup;
import com.evmebex.android.replay.contract.GameInfoContract;
import com.evmebex.android.replay.adapter.ChooseGameinfoListAdapter;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.presenter.GameInfoPresenter;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class ChooseGameInfoActivity extends BaseMvpActivity implements GameInfoContract.View {

    private TitleBarWhite titleBar;
    private RecyclerView gameInfoList;
    private ChooseGameinfoListAdapter adapter;
    private int gameInfoType;
    public static final String CLASS_NAME = ChooseGameInfoActivity.class.getSimpleName();
    private int index;
    /**
     * Decides what saving does: 801 (the default) returns the choice by event, 802 saves through
     * the presenter, and any other value does nothing.
     */
    private int targetPage;
    /**
     * Set on every save tap, empty or not, so that onSaveSuccess can post the selection that was
     * being saved.
     */
    private String selectedGameInfo;

    @Override
    public MvpPresenter createPresenter() {
        // Supplies a GameInfoPresenter; the casts to GameInfoContract.Presenter below depend on
        // this.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to type 0, index 0 and target page 801.
        gameInfoType = getIntent().getIntExtra("gameInfo",0);
        index = getIntent().getIntExtra("index",0);
        targetPage = getIntent().getIntExtra("targetPage", 801);
        titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftAndRight(getString(R.string.a_1656), getString(R.string.a_0089), new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }
        }, new OnSaveGameInfoListener());
        gameInfoList = findViewById(R.id.ganmeinfo_RV);
        adapter = new ChooseGameinfoListAdapter(this,gameInfoType);
        GridLayoutManager manager = new GridLayoutManager(this,1);
        // A one-span grid with SectionedSpanSizeLookup lays the sectioned adapter out as a single
        // column.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter,manager));
        gameInfoList.setLayoutManager(manager);
        gameInfoList.setAdapter(adapter);
        ArrayList<IdNameBean> platforms = GameDataHelper.getPlatforms(gameInfoType);
        ArrayList<IdNameBean> levels = GameDataHelper.getLevels(gameInfoType);
        // Loading is skipped only when both lists are non-null and non-empty; if either is
        // missing, the presenter loads data for the type.
        boolean existPlatform = platforms != null && !platforms.isEmpty();
        boolean existLevel = levels != null && !levels.isEmpty();
        if(existPlatform && existLevel) {
            showGameInfo(platforms, levels);
        } else {
            ((GameInfoContract.Presenter) presenter).loadGameInfoData(gameInfoType);
        }
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_gameinfo;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(),R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }


    public GameInfoContract.Presenter newPresenter() {
        return new GameInfoPresenter();
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg);
    }

    @Override
    public void showLoading() {
         showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Returns false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reached after a successful save: it shows a toast, broadcasts the selection stored by the
     * save tap and closes the screen.
     */
    @Override
    public void onSaveSuccess() {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1847));
        EventBus.getDefault().post(new EventRefreshGameInfo(selectedGameInfo));
        finish();
    }

    @Override
    public void showGameInfo(ArrayList<IdNameBean> platforms, ArrayList<IdNameBean> levels) {
        adapter.setPlatforms(platforms);
        adapter.setLevels(levels);
        adapter.notifyDataSetChanged();
    }

    private class OnSaveGameInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // submitSelection() produces the chosen game-info string; a null or empty result ends
            // the tap with no action.
            String selectedGameInfo = adapter.submitSelection();
            ChooseGameInfoActivity.this.selectedGameInfo = selectedGameInfo;
            if(!TextUtils.isEmpty(selectedGameInfo)) {
                // 801: hand the selection back to the caller; 802: save it through the presenter
                if(targetPage == 801) {
                    // The index extra goes back unchanged alongside the selection.
                    EventBus.getDefault().post(new EventChooseGameInfo(selectedGameInfo,index));
                    finish();
                } else if(targetPage == 802) {
                    ((GameInfoContract.Presenter)presenter).saveGameInfo(15);
                }

            }
        }


    }
}
