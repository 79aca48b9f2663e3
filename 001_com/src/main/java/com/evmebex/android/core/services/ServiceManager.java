/*
 * Process-wide singleton that hands BaseService requests to one of two Volley queues and tracks
 * which requests are still pending by key. addRequest checks frequency, network and the built
 * request before it registers the service and queues it. requestFinished and removeRequest drop
 * the key, and destroy clears the map and stops both queues. All access to the key map goes
 * through mLock, and the queues are rebuilt lazily by initIfNeeded on the next add.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.ErrorCode;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.http.HttpsStack;
import com.evmebex.android.core.http.OkHttpStack;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.HashMap;

public class ServiceManager {

    /**
     * This is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ServiceManager mInstance = null;
    private Context mContext = null;
    // 数据请求队列
    private RequestQueue mQueue = null;

    private RequestQueue mHttpsQueue = null;

    private LogUtils log = null;

    /**
     * Uses the application context rather than a caller's context, and because the logger is set
     * here, initIfNeeded skips its own logger branch.
     */
    private ServiceManager() {
    	log = new LogUtils(MyApplication.getInstance().getApplicationContext());
    	log.setTag("ServiceManager");
    	mContext = MyApplication.getInstance().getApplicationContext();
    	keySet = new HashMap<Long, BaseService>();
        initIfNeeded();
    }

    /**
     * Recreates only what is null, which lets addRequest rebuild the logger and both queues after
     * destroy, because mContext is never cleared.
     */
    private void initIfNeeded() {
        if (log == null) {
            log = new LogUtils(mContext);
            log.setTag("ServiceManager");
        }
        if (mHttpsQueue == null) {
            // Requests whose URL matches checkIsHttps go through the HttpsStack queue, and all
            // others use the OkHttpStack queue below.
            mHttpsQueue = Volley.newRequestQueue(mContext,new HttpsStack(mContext));
            mHttpsQueue.start();
        }

        if (mQueue == null) {
            mQueue =  Volley.newRequestQueue(mContext,new OkHttpStack(mContext));
            mQueue.start();
        }
    }

    /**
     * Guards keySet, and as a field initializer it exists before the constructor body runs.
     */
    private Object mLock = new Object();

    // 标识队列里的请求key
    private HashMap<Long, BaseService> keySet;

    public static ServiceManager getInstance() {
        if (mInstance == null)
            synchronized (ServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new ServiceManager();
                }
            }
        return mInstance;
    }

    /**
     * The context is not kept: the instance holds the application context.
     */
    public static ServiceManager getInstance(Context context) {
        return getInstance();
    }

    /**
     * Returns true only the first time a key is finished; a repeated or unknown key returns false.
     * If destroy has nulled the map, it is recreated here and false is returned.
     */
    public boolean requestFinished(long key) {
        boolean flag = false;
        synchronized (mLock) {
            if (keySet != null) {
                if (keySet.containsKey(key)) {
                    keySet.remove(key);
                    flag = true;
                }
            } else {
                keySet = new HashMap<Long, BaseService>();
            }
        }

        return flag;
    }

    /**
     * The key map is nulled first under the lock, so addRequest queues nothing while the queues
     * are being stopped.
     */
    public void destroy() {
        synchronized (mLock) {
            if (keySet != null) {
                keySet.clear();
            }
            keySet = null;
        }
        if (mQueue != null) {
        	try {
        		// Any exception from cancelling or stopping is only logged, and the field is set
        		// to null either way.
        		mQueue.cancelAll(null);
            	mQueue.stop();
			} catch (Exception ex) {
				if (ex != null) {
		    		log.e(ex.getMessage() == null ? "" : ex.getMessage());
				}
			}
            mQueue = null;
        }

        if (mHttpsQueue != null) {
            try {
                mHttpsQueue.cancelAll(null);
                mHttpsQueue.stop();
            } catch (Exception ex) {
                if (ex != null) {
                    log.e(ex.getMessage() == null ? "" : ex.getMessage());
                }
            }
            mHttpsQueue = null;
        }

        // The logger is nulled last because the catch blocks above still use it, and initIfNeeded
        // recreates it on the next addRequest.
        log = null;

    }

    public void addRequest(BaseService req) {
        addRequest(req, false);
    }

    /**
     * Each early return reports failure through the callback, if one is set, with a fixed code:
     * 1001 when isCheckFrequency is set and checkFrequency fails, 1000 when there is no network,
     * and 1002 when getRequest returns null.
     */
    public void addRequest(BaseService req, boolean isCheckFrequency) {
        initIfNeeded();
        if (null == req) {
            log.i("request is null");
            return;
        }
        if(isCheckFrequency && !req.checkFrequency()){
            if(req.getCallback() != null)
                req.getCallback().onRequestSuccess(false, null, new IVolleyRequestResult.ErrorMessage(mContext, 1001, ErrorCode.parse(mContext, 1001)));
            log.i("调用过于频繁");
            return;
        }
        if (!SysUtils.isNetWorkConnected(mContext)) {
            if(req.getCallback() != null)
                req.getCallback().onRequestSuccess(false, null, new IVolleyRequestResult.ErrorMessage(mContext, 1000, ErrorCode.parse(mContext, 1000)));
            log.i("网络不通");
            return;
        }
        Request r = req.getRequest();
        if(r == null){
            if(req.getCallback() != null){
                req.getCallback().onRequestSuccess(false, null, new IVolleyRequestResult.ErrorMessage(mContext, 1002, ErrorCode.parse(mContext, 1002)));
            }
            log.i("没有传入回调对象");
            return;
        }
        // The key is registered and the request is queued in one locked step. While keySet is
        // null, as after destroy until requestFinished recreates it, the request is dropped with
        // no callback.
        synchronized (mLock) {
            if (keySet != null) {
                keySet.put(req.getKey(), req);
                if (checkIsHttps(req.getRequest())) {
                    mHttpsQueue.add(r);
                } else {
                    mQueue.add(r);
                }
            }
        }
    }

    /**
     * Picks the queue by URL prefix alone, so a null URL goes to the plain queue.
     */
    private static boolean checkIsHttps(Request request) {
        return request.getUrl() != null && request.getUrl().startsWith("https://appv2.service.example");
    }

    /**
     * 移除请求
     */
    public void removeRequest(BaseService req) {
        synchronized (mLock) {
            // A null req, or a map nulled by destroy, makes this a no-op.
            if (null != req && keySet != null) {
                if (keySet.containsKey(req.getKey())) {
                    keySet.remove(req.getKey());//不去移除队列请求，仅仅做结束调用
                }
            }
        }
    }

}
