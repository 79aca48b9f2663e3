package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the month page of the room's ranks lists the giver. */
@RunWith(RobolectricTestRunner.class)
public class RoomMonthRankTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theMonthRankPageOfTheRoomListsTheGiver();
    }
}
