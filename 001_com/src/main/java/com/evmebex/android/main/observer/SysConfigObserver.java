package com.evmebex.android.main.observer;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.entity.SysConfigEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the system config. onConfigLoaded keeps the feedback greeting, which is the app's
 * session key for the feedback chat; a failed request reports null.
 */
public class SysConfigObserver implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        onConfigLoaded(o instanceof SysConfigEntity ? (SysConfigEntity) o : null);
    }

    @Override
    public void onError(Throwable e) {
        onConfigLoaded(null);
    }

    @Override
    public void onComplete() {
    }

    public void onConfigLoaded(SysConfigEntity sysConfigEntity) {
        if (sysConfigEntity != null) {
            MyApplication.getInstance().setFeedback_greeting(sysConfigEntity.getFeedback_greeting());
        }
    }
}
