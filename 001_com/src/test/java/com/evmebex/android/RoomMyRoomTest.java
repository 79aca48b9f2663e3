package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner enters their own room from "my room" on the chat-room tab. */
@RunWith(RobolectricTestRunner.class)
public class RoomMyRoomTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerEntersTheirRoomFromMyRoomOnTheRoomTab();
    }
}
