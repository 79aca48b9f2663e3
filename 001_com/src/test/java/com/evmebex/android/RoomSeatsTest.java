package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): queueing for the mic seats the user once the owner accepts and the user can leave the seat. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatsTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        queueingForTheMicSeatsTheUserOnceTheOwnerAcceptsAndTheUserCanLeaveTheSeat();
    }
}
