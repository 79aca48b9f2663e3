package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the more button of an old text room lists its admins. */
@RunWith(RobolectricTestRunner.class)
public class RoomTextAdminsTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theMoreButtonOfAnOldTextRoomListsItsAdmins();
    }
}
