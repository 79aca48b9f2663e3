package com.evmebex.android.core.services;

/**
 * The name the newer services and their callers use for ServiceManager. Both generations of
 * BaseService go through the same queues and the same registry of requests in flight.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void addRequest(BaseService service) {
        ServiceManager.getInstance().addRequest(service);
    }

    public void addRequest(BaseService service, boolean isCheckFrequency) {
        ServiceManager.getInstance().addRequest(service, isCheckFrequency);
    }

    /**
     * True once for a request that was added and not removed: the first response ends it.
     */
    public boolean isActive(long requestId) {
        return ServiceManager.getInstance().requestFinished(requestId);
    }

    public void remove(BaseService service) {
        ServiceManager.getInstance().removeRequest(service);
    }
}
