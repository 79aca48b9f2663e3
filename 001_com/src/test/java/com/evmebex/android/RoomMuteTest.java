package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner mutes a user from their line in the chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomMuteTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerMutesAUserFromTheirLineInTheChat();
    }
}
