package com.evmebex.android.reyard.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardAllBean;
import com.evmebex.android.reyard.bean.YardGameBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.contract.YardContract;
import com.evmebex.android.reyard.db.dao.YardDao;
import com.evmebex.android.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The all-yards screen: entry 0 of the game list holds the user's own yards (game id "0"), the
 * others one game each with its yards; a yard the user follows has link_yard_type 1. The list is
 * kept under "allYARD" so the screen opens with it.
 */
public class YardPresenterImpl extends YardBasePresenter<MvpView> implements YardContract.Presenter {

    static final String KEY_ALL_YARDS = "allYARD";

    private YardContract.AllYardView allView() {
        MvpView v = view();
        return v instanceof YardContract.AllYardView ? (YardContract.AllYardView) v : null;
    }

    @Override
    public void requestAllYards() {
        YardApi.getInstance().getAllYards(this.<YardAllBean>request(data -> {
            YardContract.AllYardView v = allView();
            if (v == null) {
                return;
            }
            if (data == null) {
                v.showNull();
                return;
            }
            ArrayList<YardGameBean> games = buildGameList(v.getContext(), data);
            PreferenceUtils.putString(v.getContext(), KEY_ALL_YARDS, JSON.toJSONString(games));
            v.showGameList(games);
        }, (code, message) -> {
            YardContract.AllYardView v = allView();
            if (v != null) {
                v.showNull();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(v.getContext(), message);
                }
            }
        }));
    }

    private ArrayList<YardGameBean> buildGameList(Context context, YardAllBean data) {
        ArrayList<MyFocusonYardBean> mine = orEmpty(data.getMy_yard_list());
        Set<String> followed = new HashSet<>();
        for (MyFocusonYardBean yard : mine) {
            yard.setLink_yard_type(1);
            followed.add(yard.getYard_id());
        }
        YardDao.replaceAll(new ArrayList<>(mine));
        ArrayList<YardGameBean> games = new ArrayList<>();
        YardGameBean own = new YardGameBean();
        own.setGame_id("0");
        own.setGame_name(context.getResources().getString(R.string.a_1445));
        own.setGame_yards(mine);
        games.add(own);
        if (data.getGame_yard_list() != null) {
            for (YardGameBean game : data.getGame_yard_list()) {
                if (game == null) {
                    continue;
                }
                if (game.getGame_yards() != null) {
                    for (MyFocusonYardBean yard : game.getGame_yards()) {
                        yard.setLink_yard_type(followed.contains(yard.getYard_id()) ? 1 : 2);
                    }
                }
                games.add(game);
            }
        }
        return games;
    }

    @Override
    public ArrayList<YardGameBean> getCachedGameList(Context context) {
        String json = PreferenceUtils.getString(context, KEY_ALL_YARDS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<YardGameBean> list = JSON.parseArray(json, YardGameBean.class);
            return list == null ? new ArrayList<YardGameBean>() : new ArrayList<>(list);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList<MyFocusonYardBean> getMyYards() {
        return new ArrayList<>(MyFocusYardCache.getMyYardList());
    }

    /**
     * Joins the yard when isOpen is "1" (the row's join button), else leaves it; the screen is
     * told of a join.
     */
    @Override
    public void changeYardState(String yardId, String isOpen, String from) {
        final boolean join = "1".equals(isOpen);
        YardApi.getInstance().followYard(yardId, join ? "1" : "2", from, request(data -> {
            YardContract.AllYardView v = allView();
            if (v != null && join) {
                v.onYardAdded();
            }
        }, (code, message) -> {
            MvpView v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    @Override
    public void cancelRequest() {
        cancel();
    }

    static Context appContext() {
        return AppMaster.getInstance().getAppContext();
    }
}
