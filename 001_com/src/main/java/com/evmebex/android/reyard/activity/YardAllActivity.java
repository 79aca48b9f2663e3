/*
 * Shows yards grouped by game: one list picks a game, and a second list shows that game's yards,
 * with an empty view when there are none. On creation it fills both lists either from the
 * presenter's cached game list or from a single entry with game id "0" holding getMyYards. It then
 * asks the presenter for fresh data, which comes back through showGameList and onYardAdded. The
 * game and yard indexes stored by the click listeners are read later by those callbacks and by the
 * EventBus handler to find the yard to update. With yard_isFrom 1 or 2 the screen acts as a
 * picker, returning the tapped yard as its result instead of opening details or toggling state.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.yard.EventAllYardListRefresh;
import com.evmebex.android.events.yard.EventAllYardStateRefresh;
import com.evmebex.android.events.yard.EventYardRecomFront;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.mvpbase.TitleBar;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.reyard.contract.YardContract;
import com.evmebex.android.reyard.adapter.YardInfoAdapter;
import com.evmebex.android.reyard.adapter.YardTypeAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardGameBean;
import com.evmebex.android.reyard.listener.OnGameSelectListener;
import com.evmebex.android.reyard.listener.OnYardClickListener;
import com.evmebex.android.reyard.db.dao.YardDao;
import com.evmebex.android.reyard.presenter.YardPresenterImpl;
import com.evmebex.android.widget.ItemDividerDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 *我的电竞间列表全部列表界面
 */
public class YardAllActivity extends YardBaseActivity implements YardContract.AllYardView {

    /**
     * Found with findViewById in onCreate rather than bound by ButterKnife.
     */
    private TitleBarWhite titleBar;
    @BindView(R.id.yard_type)
    RecyclerView yardType;
    @BindView(R.id.yard_info)
    RecyclerView yardInfo;
    @BindView(R.id.empty_text)
    TextView emptyText;
    private YardTypeAdapter gameAdapter;
    private YardInfoAdapter yardAdapter;
    /**
     * Filled only in initRecyclerViews. Game selection and the state refresh fall back to it when
     * a game has no yards.
     */
    private ArrayList<MyFocusonYardBean> focusedYards;
    /**
     * Current game entries, replaced wholesale by showGameList. Entry 0 is the one onYardAdded
     * inserts into.
     */
    private ArrayList<YardGameBean> gameList;
    /**
     * Indexes into gameList and into the selected game's yards. The listeners set them, and
     * onYardAdded and the state refresh read them.
     */
    private int selectedYardIndex, selectedGameIndex;
    Unbinder unbinder;
    private View emptyView;

    /**
     * Taken from the yard_isFrom extra, 0 when absent; values 1 and 2 make yard taps return a
     * result.
     */
    private int sourceType;

    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    public int getSelectedYardIndex() {
        return selectedYardIndex;
    }

    public void setSelectedYardIndex(int selectedYardIndex) {
        this.selectedYardIndex = selectedYardIndex;
    }

    public int getSelectedGameIndex() {
        return selectedGameIndex;
    }

    public void setSelectedGameIndex(int selectedGameIndex) {
        this.selectedGameIndex = selectedGameIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_yard_all;
    }

    @Override
    public void initData() {

    }

    public YardContract.Presenter createPresenterImpl() {
        return new YardPresenterImpl();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initEmptyView and initRecyclerViews, which both use
        // emptyText, yardType and yardInfo.
        unbinder = ButterKnife.bind(this);

        sourceType = getIntent().getIntExtra("yard_isFrom", 0);
        titleBar = (TitleBarWhite) findViewById(R.id.yard_all_TB);
        super.setTitleBar(this.titleBar);
        this.setTitleText(getContext().getResources().getString(R.string.a_1443));
        initEmptyView();
        initRecyclerViews();
    }

    private void initEmptyView() {
        emptyView = findViewById(R.id.yard_empty_view);
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // the intrinsic size first; otherwise the icon above the text would not appear.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_yard_nostate);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, nav_up, null, null);
        emptyText.setText(getContext().getResources().getString(R.string.a_1444));
    }

    private void initRecyclerViews() {
        gameList = new ArrayList<>();
        focusedYards = new ArrayList<>();
        // With a non-empty cache, the cached games are copied in, and focusedYards is filled from
        // getMyYards only if the first cached game has a yard list. Otherwise a single placeholder
        // game with id "0" and name a_1445 carries getMyYards, and focusedYards stays empty.
        if (((YardContract.Presenter) presenter).getCachedGameList(getContext()) != null
                && ((YardContract.Presenter) presenter).getCachedGameList(getContext()).size() > 0) {
            gameList.addAll(((YardContract.Presenter) presenter).getCachedGameList(getContext()));
            if (((YardContract.Presenter) presenter).getCachedGameList(getContext()).get(0) != null
                    && ((YardContract.Presenter) presenter).getCachedGameList(getContext()).get(0).getGame_yards() != null) {
                focusedYards.addAll(((YardContract.Presenter) presenter).getMyYards());
            }
        } else {
            YardGameBean yardGameBean = new YardGameBean();
            yardGameBean.setGame_name(getContext().getResources().getString(R.string.a_1445));
            yardGameBean.setGame_id("0");
            yardGameBean.setGame_yards(((YardContract.Presenter) presenter).getMyYards());
            gameList.add(0, yardGameBean);
        }
        yardType.setLayoutManager(new LinearLayoutManager(getContext()));
        yardInfo.setLayoutManager(new LinearLayoutManager(getContext()));

        gameAdapter = new YardTypeAdapter(getContext(), gameList);
        // Whichever branch ran above, the yard list starts on focusedYards under game id "0" until
        // a game is picked or data arrives.
        yardAdapter = new YardInfoAdapter(getContext(), focusedYards, "0", sourceType);

        yardType.setAdapter(gameAdapter);
        yardInfo.setAdapter(yardAdapter);
        // Only shown here, never hidden; later callbacks set the visibility each time they change
        // the yard list.
        if (focusedYards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        yardType.addItemDecoration(new ItemDividerDecoration(this, 1, 0));
        yardInfo.addItemDecoration(new ItemDividerDecoration(this, 1, (int) getResources().getDimension(R.dimen.lyg_padding_15)));
        gameAdapter.setOnGameSelectListener(new OnGameSelectListener<YardGameBean>() {

            // Stores the index, saves the chosen game id under selectardgame and re-renders the
            // game list. A game with no yards passes focusedYards to the yard adapter and shows
            // the empty view.
            @Override
            public void onGameSelected(int position, YardGameBean bean) {
                setSelectedGameIndex(position);
                PreferenceUtils.putString(YardAllActivity.this.getContext(), "selectardgame", bean.getGame_id());
                gameAdapter.refresh(false, gameList);
                if (bean.getGame_yards() != null && bean.getGame_yards().size() > 0) {
                    yardAdapter.setData(bean.getGame_id(), bean.getGame_yards());
                    emptyView.setVisibility(View.GONE);
                } else {
                    yardAdapter.setData(bean.getGame_id(), focusedYards);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        yardAdapter.setOnYardClickListener(new OnYardClickListener<MyFocusonYardBean>() {

            // The index is stored first so onYardAdded and the state refresh can find this yard.
            // In picker mode the click returns the yard. Otherwise isOpen is turned into a string
            // by concatenation, e.g. Boolean.TRUE gives "true", and sent to changeYardState with
            // an empty third argument.
            @Override
            public void onStateClick(int position, Object isOpen, MyFocusonYardBean bean) {
                setSelectedYardIndex(position);

                if (sourceType == 1 || sourceType == 2) {
                    handleYardSelected(bean);
                } else {
                    ((YardContract.Presenter) presenter).changeYardState(bean.getYard_id(), "" + isOpen, "");
                }
            }

            // In picker mode this returns the yard, like a state click. Otherwise it opens
            // YardDetailActivity with the bean, its position and type true.
            @Override
            public void onItemClick(int position, MyFocusonYardBean bean) {

                if (sourceType == 1 || sourceType == 2) {
                    handleYardSelected(bean);
                } else {
                    Intent intent = new Intent(getContext(), YardDetailActivity.class);
                    intent.putExtra("YardBean", bean);
                    intent.putExtra("position", position);
                    intent.putExtra("type", true);
                    startActivity(intent);
                }
            }
        });
        ((YardContract.Presenter) presenter).requestAllYards();
    }

    @Override
    public void onBackPressed() {
        // The stored game selection is reset to "0" after the default back handling, whenever the
        // user leaves with the back key.
        super.onBackPressed();
        PreferenceUtils.putString(this.getContext(), "selectardgame", "0");
    }

    /**
     * 处理竞技间选择回调
     */
    private void handleYardSelected(MyFocusonYardBean clickedYardItem) {
        // A yard is returned only when it is non-null and its yard_right is not 2; the result
        // carries it under MyFocusonYardBean and the screen finishes. Otherwise the toast depends
        // on sourceType, and any sourceType other than 1 or 2 shows nothing.
        if (null != clickedYardItem && clickedYardItem.getYard_right() != 2) {
            Intent intent = new Intent();
            intent.putExtra("MyFocusonYardBean", clickedYardItem);
            setResult(RESULT_OK, intent);
            finish();
        } else if (sourceType == 1) {
            ToastUtils.show(getString(R.string.a_1434));
        } else if (sourceType == 2) {
            ToastUtils.show(getString(R.string.a_1435));
        }
    }

    /**
     * 刷新竞技间列表
     */
    public void onEvent(EventAllYardListRefresh event) {
        ((YardContract.Presenter) presenter).requestAllYards();
    }

    /**
     * 加入或退出后刷新状态
     */
    @Subscribe
    public void onEvent(EventAllYardStateRefresh event) {
        // Position -1 skips the item update and only re-renders the selected game. Type 0 marks
        // the yard joined, with loading "1" and link type 1. Any other type marks it left and
        // removes it when the selected game has id "0"; leaving the yard at position 2 of game "0"
        // drops the third entry. Only the leave path saves gameList to preferences, keyed by
        // allYARD plus the user id.
        if (event.getPosition() != -1) {
            List<MyFocusonYardBean> yards = gameList.get(getSelectedGameIndex()).getGame_yards();
            // When the selected game has no yards, the adapter was given focusedYards, so the
            // event position indexes into that list.
            if (yards == null || yards.isEmpty()) {
                yards = focusedYards;
            }
            if (event.getType() == 0) {
                yards.get(event.getPosition()).setYard_loading("1");
                yards.get(event.getPosition()).setLink_yard_type(1);
            } else {
                yards.get(event.getPosition()).setYard_loading("0");
                yards.get(event.getPosition()).setLink_yard_type(0);
                if (!TextUtils.isEmpty(gameList.get(getSelectedGameIndex()).getGame_id()) && gameList.get(getSelectedGameIndex()).getGame_id().equals("0")) {
                    yards.remove(event.getPosition());
                }
                PreferenceUtils.putString(getContext(), "allYARD" + UserSession.getUserId(), JSONArray.toJSONString(gameList));
            }
        }
        // Both branches pass the selected game's list to the adapter; they differ only in whether
        // the empty view shows.
        if (gameList.get(getSelectedGameIndex()).getGame_yards() != null && gameList.get(getSelectedGameIndex()).getGame_yards().size() > 0) {
            yardAdapter.setData(gameList.get(getSelectedGameIndex()).getGame_id(), gameList.get(getSelectedGameIndex()).getGame_yards());
            emptyView.setVisibility(View.GONE);
        } else {
            yardAdapter.setData(gameList.get(getSelectedGameIndex()).getGame_id(), gameList.get(getSelectedGameIndex()).getGame_yards());
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending presenter requests are cancelled when the screen stops, before the base class
     * handles onStop.
     */
    @Override
    protected void onStop() {
        ((YardContract.Presenter) presenter).cancelRequest();
        super.onStop();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {
        this.showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showNull() {

    }

    /**
     * Reports the view as alive until finish() has been called or the activity is otherwise
     * finishing.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Takes the presenter's list as the new gameList and selects game 0. The list needs at least
     * one entry, since get(0) is read without a size check. When game 0 has no yards, the yard
     * adapter keeps its previous data and only the empty view is shown.
     */
    @Override
    public void showGameList(ArrayList<YardGameBean> gameList) {
        this.gameList = gameList;
        setSelectedGameIndex(0);
        gameAdapter.refresh(true, gameList);
        if (gameList.get(0).getGame_yards() != null && gameList.get(0).getGame_yards().size() > 0) {
            yardAdapter.setData("0", gameList.get(0).getGame_yards());
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The yard at the stored game and yard indexes is inserted at the front of game 0's list,
     * creating that list when it is null. With game 2 and yard 1 selected, that yard becomes entry
     * 0 of game 0. The yard is then marked joined, and the whole list is saved under allYARD.
     * EventYardRecomFront is posted only when YardDao.save returns true.
     */
    @Override
    public void onYardAdded() {
        if (gameList.get(0).getGame_yards() != null) {
            gameList.get(0).getGame_yards().add(0, gameList.get(getSelectedGameIndex()).getGame_yards().get(getSelectedYardIndex()));
        } else {
            ArrayList<MyFocusonYardBean> game_yards = new ArrayList<>();
            game_yards.add(0, gameList.get(getSelectedGameIndex()).getGame_yards().get(getSelectedYardIndex()));
            gameList.get(0).setGame_yards(game_yards);
        }
        gameList.get(getSelectedGameIndex()).getGame_yards().get(getSelectedYardIndex()).setYard_loading("1");
        gameList.get(getSelectedGameIndex()).getGame_yards().get(getSelectedYardIndex()).setLink_yard_type(1);
        PreferenceUtils.putString(getContext(), "allYARD", JSONArray.toJSONString(gameList));
        if (YardDao.save(gameList.get(getSelectedGameIndex()).getGame_yards().get(getSelectedYardIndex()))) {
            EventBus.getDefault().post(new EventYardRecomFront());
        }
        if (gameList.get(getSelectedGameIndex()).getGame_yards() != null && gameList.get(getSelectedGameIndex()).getGame_yards().size() > 0) {
            yardAdapter.setData(gameList.get(getSelectedGameIndex()).getGame_id(), gameList.get(getSelectedGameIndex()).getGame_yards());
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
