package com.evmebex.android.rebindgames.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.profile.activity.BindPhoneActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.adapter.BindGameListAdapter;
import com.evmebex.android.rebindgames.adapter.SectionedSpanSizeLookup;
import com.evmebex.android.rebindgames.contract.ChooseGameContract;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.listener.BindGameTagListener;
import com.evmebex.android.rebindgames.listener.GameNameCallback;
import com.evmebex.android.rebindgames.presenter.ChooseGamePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The games that can be bound, by tag. whereFrom tells who opened the list: 4 (switch the game
 * area) and 6 (pick a group's game) only return the tapped game under "gameInfo"; the other
 * values bind it: a game with data (support 1) opens the role binding page, one without (support
 * 0) is bound at once, or in registration (2) kept for the phone page. Under the list a game that
 * is missing can be wished for (not in mode 6).
 */
public class ChooseGameFragment extends BaseMvpFragment implements ChooseGameContract.View {

    public static final String TAG = ChooseGameFragment.class.getSimpleName();

    private int whereFrom;
    private int platform;
    private BindGameListAdapter adapter;

    public static ChooseGameFragment newInstance(int whereFrom, int platform) {
        ChooseGameFragment fragment = new ChooseGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("whereFrom", whereFrom);
        bundle.putInt("platform", platform);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new ChooseGamePresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            whereFrom = bundle.getInt("whereFrom");
            platform = bundle.getInt("platform");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new BindGameListAdapter(getContext(), whereFrom, new WishGameCallback(), new GameTapListener());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getBaseActivity() != null) {
            getBaseActivity().setActionTitle(getString(R.string.a_0444));
        }
        if (presenter != null) {
            ((ChooseGamePresenter) presenter).start();
        }
    }

    @Override
    public void setAdapterData(ArrayList<BindGameTag> bindGameTagList) {
        adapter.setTags(bindGameTagList);
    }

    /**
     * The wished-for game was recorded; in the first-three flow the phone is bound next.
     */
    @Override
    public void transToBindPhone() {
        if (whereFrom == 3) {
            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
            intent.putExtra("fristThree", true);
            startActivity(intent);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void bindGameWithNoDataSuccess() {
        EventBus.getDefault().post(new EventSyncBindRoleList());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onGameTapped(BindGameTagInfo tagInfo) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (whereFrom == 4 || whereFrom == 6) {
            Intent data = new Intent();
            data.putExtra("gameInfo", tagInfo);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (tagInfo.getSupport() == 1) {
            IntentManager.get().setClass(activity, BindGameActivity.class)
                    .put("key_intent_fragment", 2)
                    .put("bind_game_tagInfo", tagInfo)
                    .put("whereFrom", whereFrom)
                    .put("platform", platform)
                    .startActivity(activity);
        } else if (tagInfo.getSupport() == 0 && whereFrom == 2) {
            // registration: there is no account to bind the game to yet; the phone page keeps it
            getBaseActivity().addFragment(RegisterFragment.newInstance(null, tagInfo.getGameId(), null));
        } else if (tagInfo.getSupport() == 0 && presenter != null) {
            ((ChooseGamePresenter) presenter).bindGameWithNoData(tagInfo.getGameId());
        }
    }

    private class GameTapListener implements BindGameTagListener {
        @Override
        public void onTagClick(BindGameTagInfo tagInfo) {
            onGameTapped(tagInfo);
        }
    }

    private class WishGameCallback implements GameNameCallback {
        @Override
        public void onGameNameSubmit(String gameName) {
            if (TextUtils.isEmpty(gameName)) {
                ToastUtil.showToast(getContext(), getString(R.string.a_1308));
            } else if (whereFrom == 2) {
                getBaseActivity().addFragment(RegisterFragment.newInstance(gameName, null, null));
            } else if (presenter != null) {
                ((ChooseGamePresenter) presenter).setWishGame(gameName);
            }
        }
    }
}
