/* Stand-in for RxBus of PictureSelector 2.x (not served): keeps the registered subscribers. */
package com.luck.picture.lib.rxbus2;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static RxBus getDefault() {
        return instance;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
