package com.evmebex.playvideo.utils;

import com.evmebex.android.replay.entity.MasterDetailsEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the masters shown by the video pages while the pages are open (by master id), so a page
 * built again shows the same data; the screen clears it when it closes.
 */
public final class PlayVideoManager {

    private static final PlayVideoManager INSTANCE = new PlayVideoManager();

    private final Map<Integer, MasterDetailsEntity> masters = new LinkedHashMap<>();

    private PlayVideoManager() {
    }

    public static PlayVideoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(MasterDetailsEntity entity) {
        if (entity != null) {
            masters.put(entity.getGod_id(), entity);
        }
    }

    public synchronized MasterDetailsEntity get(int godId) {
        return masters.get(godId);
    }

    public synchronized void clear() {
        masters.clear();
    }
}
