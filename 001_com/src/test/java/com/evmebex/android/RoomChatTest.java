package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a line typed in the room reaches the rooms message list. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aLineTypedInTheRoomReachesTheRoomsMessageList();
    }
}
