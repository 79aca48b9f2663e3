package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): an order dispatched in the order room lists the masters who grabbed it. */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderDispatchTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        anOrderDispatchedInTheOrderRoomListsTheMastersWhoGrabbedIt();
    }
}
