/*
 * Shows, for one user id passed in the arguments, a vertical list of games and opens a game's
 * detail when an item is tapped. onCreate reads god_id and userName, and onCreateView builds the
 * list around the games field. requestGames asks the presenter to load, and the results return
 * through showGames, updateEmptyState or showError. The games field is shared by the click
 * handler, the empty-state check and the adapter updates, so each callback replaces it before it
 * refreshes the adapter. Tapping the empty or error text repeats the same load.
 */
package com.evmebex.android.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.adapter.UserPlayGameAdapter;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.me.contract.UserPlayGameContract;
import com.evmebex.android.me.presenter.UserPlayGamePresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.chatroom.widgets.LinearLayoutTopDecoration;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class UserPlayGameFragment extends BaseLazyMvpFragment implements View.OnClickListener, UserPlayGameContract.View{

    private static final String TAG = UserPlayGameFragment.class.getSimpleName();

    private ImageView loadingImage;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private UserPlayGameAdapter adapter;
    private List<UserPlayGameEntity> games;

    /**
     * Stays 0 when the fragment was created without arguments. It is the only id sent to the
     * presenter and the detail screen.
     */
    private int godId;
    private String userName;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static UserPlayGameFragment newInstance(int god_id, String userName) {
        UserPlayGameFragment f = new UserPlayGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("god_id", god_id);
        bundle.putString("userName", userName);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            godId = getArguments().getInt("god_id");
            userName = getArguments().getString("userName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_play_game, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyText.setOnClickListener(this);
        // Starts as an empty list handed to the adapter. showGames and showError later replace the
        // reference instead of filling this one.
        games = new ArrayList<>();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        int topDecoartionHeight = ResUtil.getDimens(getContext(), R.dimen.dp_6);
        recyclerView.addItemDecoration(new LinearLayoutTopDecoration(topDecoartionHeight, true));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new UserPlayGameAdapter(games);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!DoubleClickCheck.isFastDoubleClick()) {
                    // position indexes games directly, so games must hold the same list the
                    // adapter shows. The guard skips taps while the list is null or empty.
                    if (games != null && games.size() > 0) {
                        UserPlayGameEntity gamesEntity = games.get(position);
                        // A null or empty userName is sent as "". The game id is narrowed with an
                        // int cast, and the fixed label and -1 are passed as they stand.
                        GameNavigator.openUserGameDetail(getActivity(),
                                godId,
                                StringUtils.isEmptyOrNullStr(userName) ? "" : userName,
                                (int) gamesEntity.getGame_id(),
                                gamesEntity.getSex(),
                                "个态页",
                                -1
                        );
                    }
                }
            }
        });
    }

    @Override
    public void showGames(List<UserPlayGameEntity> list) {
        loadingImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        // Replacing the field keeps the click handler and updateEmptyState reading the list that
        // is now displayed.
        games = list;
        adapter.setNewData(games);
    }

    @Override
    public void updateEmptyState() {
        loadingImage.setVisibility(View.GONE);
        // hide is true only for a non-null, non-empty list, and in that case the method returns.
        // Past the return, hide is false, so the icon_data_null drawable and the a_0823 text are
        // the branches taken.
        boolean hide = (games != null && games.size() != 0);
        emptyText.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            return;
        }
        int emptyIconId = !hide ? R.drawable.icon_data_null : R.drawable.icon_network_fail;
        EmptyViewHelper.setTextDrawable(getActivity(), emptyText, emptyIconId, 1);
        String emptyTip = !hide ? getString(R.string.a_0823) : getString(R.string.a_2373);
        emptyText.setText(emptyTip);
    }

    @Override
    public void showError(String msg) {
        loadingImage.setVisibility(View.GONE);
        // If the adapter is null, the views were never built, so the method returns before
        // touching the list and the empty text.
        if (adapter == null) {
            return;
        }
        // Clearing the list makes later taps hit the empty guard, and a later updateEmptyState
        // shows the empty state.
        games = null;
        EmptyViewHelper.setTextDrawable(getActivity(), emptyText, R.drawable.icon_network_fail, 1);
        emptyText.setText(getString(R.string.a_2373));
        emptyText.setVisibility(View.VISIBLE);
        adapter.setNewData(games);
    }

    @Override
    public void requestGames() {
        ((UserPlayGameContract.Presenter) presenter).loadGames(godId);
    }

    public UserPlayGamePresenter newPresenter() {
        return new UserPlayGamePresenter();
    }

    @Override
    public void showLoading() {
        if (isAlived()) {
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty or error text works as a retry and reloads with the same godId.
            case R.id.empty_text:
                ((UserPlayGameContract.Presenter) presenter).loadGames(godId);
                break;
            default:
                break;
        }
    }
}
