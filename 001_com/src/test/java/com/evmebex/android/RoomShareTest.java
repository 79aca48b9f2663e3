package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a member shares the room from its menu. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aMemberSharesTheRoomFromItsMenu();
    }
}
