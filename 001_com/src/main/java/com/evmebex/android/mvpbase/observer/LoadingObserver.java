/*
 * Binds an RxJava request to an MVP view and its callbacks. A loading indicator is shown on
 * subscribe and hidden on completion, error or cancel. When the device is offline, the request is
 * disposed at once instead. Results go to the next-listener. Failures are turned into a message
 * for the view, and some API error codes are broadcast over EventBus instead of reaching the error
 * listener. Every view call first checks that the view exists and is alive.
 */
package com.evmebex.android.mvpbase.observer;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.TokenFailEvent;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.events.EventUserBlackFromComb;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class LoadingObserver<T> implements Observer<T> {
    private MvpView mMvpView;

    private Disposable mDisposable;

    private ObserverOnNextListener<T> mOnNextListener;
    private ObserverOnErrorListener mOnErrorListener;

    public LoadingObserver(MvpView mvpView, ObserverOnNextListener<T> onNextListener, ObserverOnErrorListener onErrorListener) {
        this.mMvpView = mvpView;
        this.mOnNextListener = onNextListener;
        this.mOnErrorListener = onErrorListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        // Disposing here stops the upstream before any result arrives, so loading is never shown
        // for an offline attempt.
        if (mMvpView != null && mMvpView.isAlived()) {
            if (!SysUtils.isNetWorkConnected(mMvpView.getContext())) {
                mMvpView.showError(mMvpView.getContext().getString(R.string.a_0108));
                mDisposable.dispose();
            } else {
                mMvpView.showLoading();
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (mOnNextListener != null) {
            mOnNextListener.observerOnNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mMvpView != null && mMvpView.isAlived()) {
            mMvpView.dismissLoading();
        }

        String errorMsg = "";
        // A NullPointerException is treated as an empty result: the next-listener receives null
        // and errorMsg stays empty.
        if (e instanceof NullPointerException) {
            if (mOnNextListener != null) {
                mOnNextListener.observerOnNext(null);
            }
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "请求超时";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络中断，请检查您的网络状态";
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int errorCode = apiException.getErrorCode();
            errorMsg = apiException.getErrorMsg();
            //处理特殊的异常
            switch (errorCode) {
                // Codes -1008, -1001 and -1002 are handled globally and never reach the error
                // listener; errorMsg still holds the server message for the view.
                case -1008:
                    // Setting the application's user status to "1" before posting lets subscribers
                    // of the event read the updated status.
                    MyApplication.getInstance().setUser_status("1");
                    EventBus.getDefault().post(new EventUserBlackFromComb());
                    break;
                case -1001:
                case -1002:
                    EventBus.getDefault().post(new TokenFailEvent());
                    break;
                default:
                    if (mOnErrorListener != null) {
                        mOnErrorListener.observerOnError(apiException);
                    }
                    break;
            }
        }

        // The view shows the error unless an error listener was given and the failure is an API
        // error or an empty result; timeouts and other failures always reach the view.
        if (mMvpView != null && mMvpView.isAlived() && (mOnErrorListener == null
                || !(e instanceof ApiException || e instanceof NullPointerException))) {
            mMvpView.showError(errorMsg);
        }
    }

    @Override
    public void onComplete() {
        if (mMvpView != null && mMvpView.isAlived()) {
            mMvpView.dismissLoading();
        }
    }

    /**
     * Before onSubscribe has run, mDisposable is null, so only loading is dismissed; the
     * isDisposed check makes repeated calls harmless.
     */
    public void cancelRequest() {
        if (mMvpView != null && mMvpView.isAlived()) {
            mMvpView.dismissLoading();
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface ObserverOnNextListener<T> {
        void observerOnNext(T t);
    }

    public interface ObserverOnErrorListener {
        void observerOnError(ApiException e);
    }
}
