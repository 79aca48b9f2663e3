package com.evmebex.android;

import static org.junit.Assert.assertSame;

import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.utils.ChatRoomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Chat-room job (see RoomJobs): the old text rooms: join one from the square and chat in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomTextChatTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aLineTypedInAnOldTextRoomJoinedFromTheSquareShowsInItsChat();
    }

    @Test
    public void aJoinedRoomUpdatedWithoutATypeIsKeptInTheCache() {
        JoinRoomRoleInfo cached = new JoinRoomRoleInfo();
        cached.setTopic_id("t1");
        ChatRoomUtils.getInstance().setJoinChatRoomListInCache(new ArrayList<>(Collections.singletonList(cached)));
        JoinRoomRoleInfo update = new JoinRoomRoleInfo();
        update.setTopic_id("t1");
        update.setName("Tavern");
        ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(update, "");
        assertSame("the given room replaces the cached one", update,
                ChatRoomUtils.getInstance().getJoinChatRoomMapInCache().get("t1"));
    }
}
