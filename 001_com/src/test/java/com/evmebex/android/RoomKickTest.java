package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner kicks a user out from their line in the chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomKickTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerKicksAUserOutFromTheirLineInTheChat();
    }
}
