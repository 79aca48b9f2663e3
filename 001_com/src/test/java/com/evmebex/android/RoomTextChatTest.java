package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the old text rooms: join one from the square and chat in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomTextChatTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aLineTypedInAnOldTextRoomJoinedFromTheSquareShowsInItsChat();
    }
}
