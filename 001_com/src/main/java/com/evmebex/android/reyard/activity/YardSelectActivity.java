/*
 * Lets the user pick an entry in two steps: a list of types, then the game_yards list of the
 * tapped type. The type list is filled at most once: the cached copy read by loadYardTypes and the
 * presenter's answer to requestYardList each fill it only while it is empty, so whichever arrives
 * first wins. Tapping a type stores its yard id under the preference key "selectardgame", which
 * back press and onDestroy reset to an empty string. Tapping an entry while online either posts
 * EventYardBackYardId and closes (backType 1) or passes the id to the presenter. returnResult
 * sends the chosen type and entry back as the activity result.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.events.yard.EventYardBackYardId;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.adapter.YardSelectTypeAdapter;
import com.evmebex.android.reyard.adapter.YardSelectTypeInfoAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.contract.YardSelectContract;
import com.evmebex.android.reyard.presenter.YardSelectPresenter;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.regroup.adapter.DividerItemDecoration;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YardSelectActivity extends YardBaseActivity implements YardSelectContract.View {
    /**
     * 游戏平台
     */
    private RecyclerView typeRecycler;
    private RecyclerView infoRecycler;
    /**
     * 游戏类型
     */
    private List<MyFocusonYardBean> yardList;
    /**
     * 游戏详细信息
     */
    private List<MyFocusonYardBean> yardInfoList;

    private YardSelectTypeAdapter typeAdapter;
    private YardSelectTypeInfoAdapter infoAdapter;

    /**
     * Read from the "yard_Back" extra, defaulting to 0; only the value 1 changes what an entry tap
     * does.
     */
    private int backType;

    /**
     * 需要预选的游戏
     */
    private String gameId;

    /**
     * 选中的游戏平台
     */
    private MyFocusonYardBean selectedType;
    /**
     * 选中的游中种类
     */
    private MyFocusonYardBean selectedYard;
    /**
     * 是否选中了游戏
     */
    private boolean yardSelected = false;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarWhite) this.findViewById(R.id.yard_all_TB);
        super.setTitleBar(titleBar);
        setTitleText(this.getContext().getResources().getString(R.string.a_1443));
        gameId = getIntent().getStringExtra("mGameId");
        backType = getIntent().getIntExtra("yard_Back",0);
        // Views and adapters are created before loading starts, since both load paths write into
        // typeAdapter and infoAdapter.
        initViews();
        loadYardTypes();
        ((YardSelectContract.Presenter) presenter).requestYardList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is checked for null before its pending request is cancelled.
        if (presenter != null) {
            ((YardSelectContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        // Resets the stored type id here as well as on back press, so the key is empty after the
        // screen closes either way.
        PreferenceUtil.putString(this.getContext(), "selectardgame", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_yard_all;
    }

    @Override
    public void initData() {
    }


    /**
     * 初始化组件
     */
    private void initViews() {
        // Both lists exist before initAdapters, which hands them to the adapters as their starting
        // data.
        yardList = new ArrayList<>();
        yardInfoList = new ArrayList<>();
        typeRecycler = (RecyclerView) this.findViewById(R.id.yard_type);
        infoRecycler = (RecyclerView) this.findViewById(R.id.yard_info);
        typeRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        infoRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Only the entry list gets a divider decoration; it is given the lyg_padding_15 dimension
        // cut to an int.
        infoRecycler.addItemDecoration(new DividerItemDecoration(getContext(), 1, (int) getResources().getDimension(R.dimen.lyg_padding_15)));
        initAdapters();
    }


    private void initAdapters() {
        typeAdapter = new YardSelectTypeAdapter(yardList);
        infoAdapter = new YardSelectTypeInfoAdapter(yardInfoList);

        typeRecycler.setAdapter(typeAdapter);
        infoRecycler.setAdapter(infoAdapter);


        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type is read from the adapter's own data, which may be the cached list or
                // the network list rather than yardList.
                selectedType = (MyFocusonYardBean) adapter.getData().get(position);
                PreferenceUtil.putString(getContext(), "selectardgame", selectedType.getYard_id());
                // Swaps the entry list for this type's game_yards, then redraws every type row.
                infoAdapter.setNewData(selectedType.getGame_yards());
                typeAdapter.notifyDataSetChanged();
                yardSelected = true;
                Log.e("YardSelectActivity ", "YardSelectActivity   mYardSelectTypeAdapter");
            }
        });

        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline taps only show a toast: nothing is recorded, no event is posted and the
                // screen stays open.
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                            getResources().getString(R.string.a_0210));
                } else {
                    selectedYard = (MyFocusonYardBean) adapter.getData().get(position);
                    // With backType 1 the entry goes to listeners as an event and the screen
                    // closes; any other value sends the entry's yard id to the presenter instead.
                    if(backType==1) {
                        EventBus.getDefault().post(new EventYardBackYardId(selectedYard));
                        finish();
                    }
                    else
                        ((YardSelectContract.Presenter) presenter).selectYard(selectedYard.getYard_id());
                }

            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadYardTypes() {
        // Reads the cached types off the main thread; a null or empty cache emits nothing and just
        // completes, so the list waits for showYardList.
        Observable<ArrayList<MyFocusonYardBean>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<MyFocusonYardBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MyFocusonYardBean>> e) throws Exception {
                ArrayList<MyFocusonYardBean> parentData = (ArrayList) MyFocusYardCache.getCachedYards();
                if (parentData != null && parentData.size() > 0) {
                    e.onNext(parentData);
                }
                e.onComplete();
            }
        });
        // The cache is read on the io scheduler and the result is delivered on the main thread,
        // where the adapters can be changed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<MyFocusonYardBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<MyFocusonYardBean> parentData) {
                        renderYards(parentData);
                    }

                    private void renderYards(ArrayList<MyFocusonYardBean> parentData) {
                        if (parentData != null && parentData.size() > 0) {
                            // The cache fills the type list only while the adapter is still empty,
                            // so it is skipped once the network list has already arrived.
                            if (typeAdapter != null && (typeAdapter.getData() == null || typeAdapter.getData().isEmpty())) {
                                // As in showYardList, bindSelection runs before setNewData, so the
                                // adapter has infoAdapter and gameId before the new rows are set.
                                typeAdapter.bindSelection(infoAdapter, gameId);
                                typeAdapter.setNewData(parentData);
                            }
                            Log.e("YardSelectActivity ", "YardSelectActivity   onNext");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public YardSelectContract.Presenter newPresenter() {
        return new YardSelectPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reports the view as gone as soon as the activity starts finishing, not only after it is
     * destroyed.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public void showYardList(YardSelectBean baseBean) {
        // The network list is used only when the adapter is still empty; otherwise the cached rows
        // stay and yardList is not reassigned.
        ArrayList<MyFocusonYardBean> parentData = (ArrayList) typeAdapter.getData();
        if (parentData == null || parentData.isEmpty()) {
            yardList = baseBean.getGame_yard_list();
            typeAdapter.bindSelection(infoAdapter, gameId);
            typeAdapter.setNewData(yardList);
        }
        // The loading dialog is dismissed in both cases, including when the network data is
        // ignored.
        dismissLoadingDialog();
        Log.e("YardSelectActivity ", "YardSelectActivity   notifyData");
    }

    @Override
    public void returnResult() {
        // With no type tapped, the first entry of yardList is used; for example, with three types
        // loaded by showYardList, type 0 is sent. If yardList is still the empty list from
        // initViews, no type extra is added.
        Intent intent = new Intent();
        if (yardSelected) {
            intent.putExtra("parent_MyFocusonYardBean", selectedType);
        } else if (yardList != null && yardList.size() > 0) {
            selectedType = yardList.get(0);
            intent.putExtra("parent_MyFocusonYardBean", selectedType);
        }
        // selectedYard is always put into the intent, and it is null if no entry was tapped while
        // online.
        intent.putExtra("MyFocusonYardBean", selectedYard);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the stored type id is cleared even as the activity
        // finishes.
        PreferenceUtil.putString(this.getContext(), "selectardgame", "");
    }
}
