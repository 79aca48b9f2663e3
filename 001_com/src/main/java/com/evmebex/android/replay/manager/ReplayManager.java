package com.evmebex.android.replay.manager;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.entity.UserGameEditData;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Requests of the master's own data that several screens make (the application of a game with
 * its videos and extra settings). release() drops the answers still pending.
 */
public class ReplayManager {

    private static ReplayManager instance;

    private final CompositeDisposable pending = new CompositeDisposable();

    private ReplayManager() {
    }

    public static synchronized ReplayManager getInstance() {
        if (instance == null) {
            instance = new ReplayManager();
        }
        return instance;
    }

    /**
     * The master's application for the game, or null data when none was handed in.
     */
    public void getUserGameEditData(long gameId, UserGameEditCallback.Callback<UserGameEditData> callback) {
        PlayApi.getInstance().loadEditData(gameId, new Observer<UserGameEditData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                pending.add(d);
            }

            @Override
            public void onNext(UserGameEditData data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                pending.delete(disposable);
                if (e instanceof ApiException) {
                    callback.onFailure(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMsg());
                } else if (e instanceof NullPointerException) {
                    // an answer without data: no application yet
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(-1, e.getMessage());
                }
                callback.onComplete();
            }

            @Override
            public void onComplete() {
                pending.delete(disposable);
                callback.onComplete();
            }
        });
    }

    public void release() {
        pending.clear();
    }
}
