/*
 * Base for network models: it subscribes RxJava observables on the IO scheduler, delivers their
 * events on the Android main thread, and can tie the subscription to an activity or fragment
 * lifecycle. It also serializes maps into JSON request bodies with fastjson. JsonMap is an inner
 * class whose body() calls buildJsonBody on the enclosing model, so instances come from
 * createJsonMap on a model.
 */
package com.evmebex.base.net.model;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseModel {
    /**
     * 请求完成以后,在主线程中完成回调
     *
     * @deprecated 这种方式不会绑定Rx生命周期
     */
    @Deprecated
    protected <T> void subscribeIoToMain(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the same scheduler setup as subscribeIoToMain, then binds the stream to the provider
     * before subscribing. The observer therefore stops receiving events once the activity or
     * fragment reaches DESTROY.
     */
    protected <T> void subscribeWithLifecycle(LifecycleProvider activity, Observable<T> observable, Observer<T> observer) {
        Observable<T> newObservable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        newObservable = bindLifecycle(activity, newObservable);
        newObservable.subscribe(observer);
    }

    // Unsubscribes when the owning activity or fragment is destroyed
    protected <T> Observable<T> bindLifecycle(LifecycleProvider activity, Observable<T> observable) {
        if (activity instanceof RxAppCompatActivity) {
            return observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        } else if (activity instanceof RxFragment) {
            return observable.compose(activity.bindUntilEvent(FragmentEvent.DESTROY));
        }
        // Any other provider, including null, gets the stream back unbound, so it runs until it
        // completes or errors.
        return observable;
    }

    protected JsonMap createJsonMap() {
        return new JsonMap();
    }

    /**
     * 构建 body
     */
    protected RequestBody buildJsonBody(Map data) {
        RequestBody result = null;
        // A null or empty map still yields a body: the else branch serializes an empty HashMap, so
        // the request carries an empty JSON object rather than no body.
        if (data != null && data.size() > 0) {
            String json = JSON.toJSONString(data);
            result = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        } else {
            result = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    JSON.toJSONString(new HashMap()));
        }
        return result;
    }

    /**
     * putIfNotNull skips the entry when either the key or the value is null. A chain like
     * createJsonMap().putIfNotNull("id", id).body() therefore leaves out absent fields instead of
     * sending them as null.
     */
    public class JsonMap extends HashMap {
        public JsonMap putIfNotNull(Object key, Object value) {
            if (key != null && value != null) {
                put(key, value);
            }
            return this;
        }

        /**
         * 返回RequestBody
         */
        public RequestBody body() {
            return buildJsonBody(this);
        }
    }
}
