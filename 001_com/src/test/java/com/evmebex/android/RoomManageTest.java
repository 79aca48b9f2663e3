package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner renames the room and picks another tag from the room's management. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerRenamesTheRoomAndPicksAnotherTagFromTheRoomsManagement();
    }
}
