/*
 * Shows games in a three-column grid for the user to apply for. The grid is filled first from a
 * local cache and then from the presenter's network load. Tapping a game records its name, id and
 * play type. If the master status is 3 the tap is blocked, otherwise the presenter checks the
 * game. The edit data the presenter returns leads either to an agreement page or to
 * AskForMasterActivity with setting extras. A successful result from that screen, a tap on the
 * empty text or a refresh event reloads the list.
 */
package com.evmebex.android.replay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.view.jdqs.JDQSGridSpacingItemDecoration;
import com.evmebex.android.replay.contract.applyplay.ApplyPlayPresenterContract;
import com.evmebex.android.replay.contract.applyplay.ApplyPlayView;
import com.evmebex.android.replay.adapter.ApplyGameAdapter;
import com.evmebex.android.replay.data.ApplyGameRepository;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.replay.entity.MasterExt;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.presenter.ApplyPlayPresenter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.RnListCache;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请陪玩
 */

public class ApplyPlayActivity extends BaseMvpActivity implements ApplyPlayView, ApplyGameAdapter.OnItemClickListener {

    /**
     * These fields are set and cleared by ApplyPlayActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite fragmentContainerTB;
    @BindView(R.id.recycle_apply)
    RecyclerView mRecycle;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    private ApplyGameAdapter gameAdapter;
    /**
     * Starts empty and is replaced by cached or network data. showGames and showError use its size
     * to decide whether to show the empty text.
     */
    private List<ApplyGameEntity> gameList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Kept so onDestroy can stop the cache load from delivering into a destroyed screen.
     */
    private Disposable cacheDisposable;

    /**
     * gameName, gameId and playType are recorded on a tap and read later in handleEditData when
     * the presenter answers. playType stays -1 until a tap.
     */
    private String gameName;
    private int gameId;
    private int playType = -1;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public ApplyPlayPresenterContract newPresenter() {
        return new ApplyPlayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_play;
    }

    public void initRecyclerView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        fragmentContainerTB.setTitleBarWithLeftImage(getString(R.string.a_1999));
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(gridLayoutManager);
        // Adds 10dp spacing, including at the outer edges. The span count of 3 must match the
        // grid's.
        mRecycle.addItemDecoration(new JDQSGridSpacingItemDecoration(3,
                DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), true));
        // Item changes do not resize the RecyclerView, so layout can skip measuring it again.
        mRecycle.setHasFixedSize(true);
        // The adapter starts with the empty field list. setData later swaps in cached or loaded
        // games.
        gameAdapter = new ApplyGameAdapter(this, gameList);
        mRecycle.setAdapter(gameAdapter);

        //加载缓存游戏数据
        cacheDisposable = Observable.create((ObservableOnSubscribe<List<ApplyGameEntity>>) emitter -> {
            // Loads the cache on the io thread. The gameList field is replaced on the main thread,
            // where showGames and showError read it to decide whether to show the empty text.
            List<ApplyGameEntity> cached = ApplyGameRepository.getInstance().loadGames();
            // A missing cache emits nothing and only completes, so the grid stays empty until the
            // network answers.
            if (cached != null) {
                emitter.onNext(cached);
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplyGameEntity>>() {
                    @Override
                    public void accept(List<ApplyGameEntity> gameEntities) {
                        if (gameEntities != null) {
                            // The field is replaced too, so a later showError finds cached games
                            // and does not show the empty text.
                            ApplyPlayActivity.this.gameList = gameEntities;
                            gameAdapter.setData(gameEntities);
                        }
                    }
                });
        // The listener is set after the adapter exists. Taps come back to onItemClick.
        gameAdapter.setOnItemClickListener(this);

        //加载网络游戏数据
        ((ApplyPlayPresenterContract) presenter).loadGames();

    }

    /**
     * 是否统一状态栏
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * 统一状态栏
     */
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing drops a cached result that arrives after destroy.
        if (cacheDisposable != null) {
            cacheDisposable.dispose();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(int position, int playType, View v) {
        // getItem may return null, for example when the position no longer exists; the tap is then
        // ignored.
        ApplyGameEntity gameData = this.gameAdapter.getItem(position);
        if (gameData != null) {
            this.playType = playType;
            this.gameName = gameData.getGame_name();
            this.gameId = gameData.getGame_id();
            // Status 3 shows a toast and stops before the presenter is asked. The picked name, id
            // and play type are still recorded.
            if(PlayUtil.getMasterStatus()==3){
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),getContext().getString(R.string.a_2046));
                return;
            }
            ((ApplyPlayPresenterContract) presenter).checkGameStatus(gameData.getGame_id());
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), message);
        // The empty text appears only when no games are shown. The message depends on whether the
        // network is connected.
        if (this.gameList == null || gameList.size() == 0) {
            boolean connected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            if (mEmptyText != null) {
                mEmptyText.setVisibility(View.VISIBLE);
                mEmptyText.setText(connected ? getString(R.string.a_0245) : getString(R.string.a_2373));
            }
        }
    }

    @Override
    public void showLoading() {
        showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        dismissCancelableLoading();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showGames(List<ApplyGameEntity> gameList) {
        // A null result is treated as an empty list.
        if (gameList == null) {
            gameList = new ArrayList<>();
        }

        // The empty text is shown only when both the current and the new list are empty. If the
        // current list holds 4 cached games and the new one is empty, the else branch runs: the
        // grid clears, the cache is overwritten with the empty list and the empty text is hidden.
        if (((this.gameList == null || this.gameList.size() == 0)
                && (gameList == null || gameList.size() == 0))) {
            if (mEmptyText != null) {
                mEmptyText.setVisibility(View.VISIBLE);
                mEmptyText.setText(getString(R.string.a_0245));
            }
        } else {
            this.gameList = gameList;
            this.gameAdapter.setData(gameList);
            // Saves the list so the next launch can show it from the cache before the network
            // answers.
            ApplyGameRepository.getInstance().saveGames(gameList);
            mEmptyText.setVisibility(View.GONE);
        }

    }

    /**
     * 处理编辑数据
     */
    @Override
    public void handleEditData(UserGameEditData data) {
        // Chooses where to go after the presenter returns edit data. If the cached god
        // authentication entry has status 1, an agreement URL is built from gameId and the
        // resolved master type and opened at its endpoint. A missing cache, a missing entry or any
        // other status opens the settings screen.
        int gameMasterType=PlayUtil.getMasterStatus();
        RnListEntity rnListEntity = RnListCache.get();
        if(rnListEntity!=null){
            RnEntity rnEntity = rnListEntity.getGodAuthentication();
            if(rnEntity!=null&&rnEntity.getStatus()==1){
                String url = AgreementNavigator.buildUrl(gameId+"",resolveMasterType(gameMasterType)+"");
                AgreementNavigator.open(this,url,rnEntity.getEndpoint());
            }else{
                openMasterSettings(gameMasterType, data);
            }
        }else{
            openMasterSettings(gameMasterType, data);
        }
    }
    /**
     * Maps playType and master status to the type put in the agreement URL. playType 0 gives 4.
     * Types 2 and 3 give 2 when the status is 1 and 1 otherwise. Type 4 gives 3, and any other
     * type, including -1, gives 1. For example, playType 3 with status 0 gives 1.
     */
    private int resolveMasterType(int gameMasterType){
        int masterType = 4;
        if (playType != 0) {
            if (playType == 2 || playType == 3) {
                if (gameMasterType == 1) {
                    return 2;
                }
                if (gameMasterType == 0) {
                    return 1;
                }
            } else if (playType == 4) {
                return 3;
            }
            masterType = 1;
        }
        return masterType;
    }
    /**
     * Builds the AskForMasterActivity extras from playType. Type 0 puts setting_next 3, and type 4
     * puts setting_next 2 with max 1. Types 2 and 3 put values that depend on the master status
     * and may attach the edit data. Any other type adds only the game id and name.
     */
    private void openMasterSettings(int gameMasterType, UserGameEditData editData) {
        Intent intent = new Intent(this, AskForMasterActivity.class);
        Bundle bundle = new Bundle();
        switch (playType) {
            case 0:
                bundle.putInt("setting_next", 3);
                break;
            case 2:
            case 3:
                // Status 1 gives setting_next 1 with max 2, and status 0 gives setting_next 0 with
                // max 3. Any other status puts neither value, but the data-type flag is still set.
                if (gameMasterType == 1) {
                    bundle.putInt("setting_next", 1);
                    bundle.putInt("max", 2);
                } else if (gameMasterType == 0) {
                    bundle.putInt("setting_next", 0);
                    bundle.putInt("max", 3);
                }
                bundle.putBoolean("setting_data_type", true);
                if (editData != null) {
                    List<MasterExt> ext = editData.getExt();
                    if (ext != null) {
                        // Copies each ext value into the edit data by type: "array" goes into the
                        // value array and "text" into the value text as a string. A later entry of
                        // the same type overwrites an earlier one, and entries of other types are
                        // skipped.
                        for (MasterExt masterExt : ext) {
                            String type = masterExt.getType();
                            if (!TextUtils.isEmpty(type)) {
                                if ("array".equals(type)) {
                                    editData.setValueArray((List) masterExt.getValue());
                                } else if ("text".equals(type)) {
                                    editData.setValueText(String.valueOf(masterExt.getValue()));
                                }
                            }
                        }
                    }
                    // The edit data is attached only when the presenter supplied it.
                    bundle.putParcelable("update_data_entity", editData);
                }
                break;
            case 4:
                bundle.putInt("setting_next", 2);
                bundle.putInt("max", 1);
                break;
            default:
                break;
        }
        // The game id and name are added for every play type.
        bundle.putInt("game_id", gameId);
        bundle.putString("game_name", gameName);
        intent.putExtras(bundle);
        // Request code 200 is the code onActivityResult checks to reload the list.
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 200 reloads. A cancelled settings screen leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (presenter != null) {
                        ((ApplyPlayPresenterContract) presenter).loadGames();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The empty text works as a retry button and reloads the games.
     */
    @OnClick(R.id.empty_text)
    public void onViewClicked() {
        if (presenter != null) {
            ((ApplyPlayPresenterContract) presenter).loadGames();
        }
    }

    /**
     * EventBus delivers this on the main thread and it reloads the list so it shows the latest
     * master state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPlayRefreshMasterList event) {
        if (presenter != null) {
            ((ApplyPlayPresenterContract) presenter).loadGames();
        }
    }
}
