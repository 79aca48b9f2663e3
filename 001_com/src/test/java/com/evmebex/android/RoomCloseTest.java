package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner closes the room from its menu. */
@RunWith(RobolectricTestRunner.class)
public class RoomCloseTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerClosesTheRoomFromItsMenu();
    }
}
