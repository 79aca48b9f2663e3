package com.evmebex.voice.manager;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.UIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens waiting for a random match. When the server pairs the user with someone, each gets
 * the partner's profile on the main thread.
 */
public class VoiceCallListenerHolder {

    public interface OnMatchListener {
        void onMatchedUser(UserInfoBean user);
    }

    private static VoiceCallListenerHolder instance;
    private final List<OnMatchListener> listeners = new ArrayList<>();

    public static synchronized VoiceCallListenerHolder getInstance() {
        if (instance == null) {
            instance = new VoiceCallListenerHolder();
        }
        return instance;
    }

    public synchronized void addListener(OnMatchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public void notifyMatched(UserInfoBean user) {
        final List<OnMatchListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        UIHandler.get().post(() -> {
            for (OnMatchListener l : copy) {
                l.onMatchedUser(user);
            }
        });
    }
}
