package com.evmebex.android.reyard.presenter;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * What the yard presenters share: the attached view (null once detached or gone) and the
 * requests in flight, which cancel() drops so no late result reaches the screen.
 */
public abstract class YardBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        cancel();
        view = null;
    }

    /**
     * The view while it is attached and alive, else null.
     */
    protected V view() {
        V v = view;
        return v != null && v.isAlived() ? v : null;
    }

    protected void cancel() {
        requests.clear();
    }

    /**
     * A result callback.
     */
    protected interface OnResult<T> {
        void onResult(T data);
    }

    /**
     * A failure callback: the server's code and message, or code -1 for a network failure.
     */
    protected interface OnFailure {
        void onFailure(int code, String message);
    }

    /**
     * An observer bound to this presenter: it is dropped on cancel(), and reports nothing once the
     * view is gone. A successful reply without data gives null.
     */
    protected <T> Observer<T> request(final OnResult<T> onResult, final OnFailure onFailure) {
        return new Observer<T>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                requests.add(d);
            }

            @Override
            public void onNext(T data) {
                if (view() != null && onResult != null) {
                    onResult.onResult(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                done();
                if (view() == null) {
                    return;
                }
                if (e instanceof NullPointerException) {
                    if (onResult != null) {
                        onResult.onResult(null);
                    }
                    return;
                }
                if (onFailure != null) {
                    ApiException error = ApiRequest.toApiException(e);
                    onFailure.onFailure(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onComplete() {
                done();
            }

            private void done() {
                if (disposable != null) {
                    requests.delete(disposable);
                }
            }
        };
    }

    protected static <T> ArrayList<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    protected static boolean isNetworkFailure(int code) {
        return code == -1;
    }
}
