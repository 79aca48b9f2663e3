package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner edits the room notice from the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerEditsTheRoomNoticeFromTheRoom();
    }
}
