package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a member sees the closed room's page and subscribes the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomClosedPageTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aMemberSeesTheClosedRoomsPageAndSubscribesTheRoom();
    }
}
