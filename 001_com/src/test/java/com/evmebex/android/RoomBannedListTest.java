package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner lets a muted user write again from the room's banned list. */
@RunWith(RobolectricTestRunner.class)
public class RoomBannedListTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerLetsAMutedUserWriteAgainFromTheRoomsBannedList();
    }
}
