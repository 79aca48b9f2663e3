package com.evmebex.android.redpacket.manager;

import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.view.RedPacketRainShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red packets waiting to be claimed, per room, in the order they arrived. The pendant of the room
 * on screen is told when the list changes, and the rain views are offered each pushed packet.
 */
public class RedPacketManager {

    private static RedPacketManager instance;

    private final Map<Long, List<RedPacketPushBean>> redPackets = new HashMap<>();
    private final Map<Long, RedPacketRainListener> rainListeners = new HashMap<>();
    private RedPacketPendantListener pendantListener;

    public static synchronized RedPacketManager getInstance() {
        if (instance == null) {
            instance = new RedPacketManager();
        }
        return instance;
    }

    public interface RedPacketPendantListener {
        /**
         * @param isAdd true when the given packet was just claimed and left the list; false when
         *              the list changed otherwise and the pendant is rebuilt from it.
         */
        void notifyRedPacketPendantView(boolean isAdd, RedPacketPushBean redPacketBean);
    }

    public interface RedPacketRainListener {
        /**
         * @return whether the packet belongs to the listener's room
         */
        boolean checkRedPacketShow(RedPacketPushBean redPacketBean);
    }

    public void registerPendantListener(RedPacketPendantListener listener) {
        pendantListener = listener;
    }

    public void registerRainListener(RedPacketRainShow rainShow, RedPacketRainListener listener) {
        rainListeners.put(rainShow.getRoomId(), listener);
    }

    public void unregisterRainListener(long roomId, RedPacketRainListener listener) {
        if (rainListeners.get(roomId) == listener) {
            rainListeners.remove(roomId);
        }
    }

    /**
     * Keeps a packet once: a second copy with the same red_package_id is dropped.
     *
     * @return whether the packet was new
     */
    public synchronized boolean addRedPacket(RedPacketPushBean bean) {
        if (bean == null) {
            return false;
        }
        List<RedPacketPushBean> list = redPackets.get(bean.getRoom_id());
        if (list == null) {
            list = new ArrayList<>();
            redPackets.put(bean.getRoom_id(), list);
        }
        String id = packageId(bean);
        if (id != null) {
            for (RedPacketPushBean item : list) {
                if (id.equals(packageId(item))) {
                    return false;
                }
            }
        }
        list.add(bean);
        return true;
    }

    /**
     * A packet pushed into a room: it is kept, the pendant is rebuilt and the rain view of the room
     * is offered it.
     */
    public void onRedPacketPushed(RedPacketPushBean bean) {
        if (!addRedPacket(bean)) {
            return;
        }
        if (pendantListener != null) {
            pendantListener.notifyRedPacketPendantView(false, bean);
        }
        RedPacketRainListener rainListener = rainListeners.get(bean.getRoom_id());
        if (rainListener != null) {
            rainListener.checkRedPacketShow(bean);
        }
    }

    public synchronized List<RedPacketPushBean> getRedPacketList(long roomId) {
        return redPackets.get(roomId);
    }

    public synchronized RedPacketPushBean getFirstRedPacket(long roomId) {
        List<RedPacketPushBean> list = redPackets.get(roomId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The earliest packet of the room, the one the pendant opens, was claimed: it leaves the list
     * with the given receive status.
     */
    public void updateReceiveStatus(long roomId, int receiveStatus) {
        RedPacketPushBean claimed;
        synchronized (this) {
            List<RedPacketPushBean> list = redPackets.get(roomId);
            if (list == null || list.isEmpty()) {
                return;
            }
            claimed = list.remove(0);
        }
        if (claimed.getRed_package() == null) {
            claimed.setRed_package(new RedPacketInfoBean());
        }
        claimed.getRed_package().setReceive_status(receiveStatus);
        if (pendantListener != null) {
            pendantListener.notifyRedPacketPendantView(true, claimed);
        }
    }

    public synchronized void release() {
        redPackets.clear();
        rainListeners.clear();
        pendantListener = null;
    }

    private static String packageId(RedPacketPushBean bean) {
        return bean.getRed_package() == null ? null : bean.getRed_package().getRed_package_id();
    }
}
