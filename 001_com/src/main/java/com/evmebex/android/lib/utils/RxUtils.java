package com.evmebex.android.lib.utils;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task off the main thread and hands its result to onNext on the main thread. The first
 * argument is the screen that asked; when it is an Activity that has finished, onNext is skipped.
 */
public class RxUtils {

    /**
     * doSth runs on the worker thread; when it returns null, getDefault is used instead, and
     * when that is null too, onNext gets null (a task may only want onNext, after the delay).
     */
    public static class RxSimpleTask<T> {

        public T doSth(Object... params) {
            return getDefault();
        }

        public T getDefault() {
            return null;
        }

        public void onNext(T t) {
        }
    }

    public static <T> DisposableObserver<Object> io(Object owner, RxSimpleTask<T> task, Object... params) {
        return run(owner, 0, Schedulers.io(), task, params);
    }

    public static <T> DisposableObserver<Object> computation(Object owner, RxSimpleTask<T> task, Object... params) {
        return run(owner, 0, Schedulers.computation(), task, params);
    }

    public static <T> DisposableObserver<Object> newThread(Object owner, RxSimpleTask<T> task, Object... params) {
        return run(owner, 0, Schedulers.newThread(), task, params);
    }

    public static <T> DisposableObserver<Object> newThread(Object owner, long delayMillis, RxSimpleTask<T> task, Object... params) {
        return run(owner, delayMillis, Schedulers.newThread(), task, params);
    }

    private static final Object NONE = new Object();

    private static <T> DisposableObserver<Object> run(final Object owner, long delayMillis, Scheduler scheduler,
                                                       final RxSimpleTask<T> task, final Object... params) {
        Observable<Object> observable = Observable.fromCallable(() -> {
            T result = task.doSth(params);
            if (result == null) {
                result = task.getDefault();
            }
            return result == null ? NONE : (Object) result;
        });
        if (delayMillis > 0) {
            observable = observable.delaySubscription(delayMillis, TimeUnit.MILLISECONDS, scheduler);
        }
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object value) {
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    return;
                }
                task.onNext(value == NONE ? null : (T) value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }
}
