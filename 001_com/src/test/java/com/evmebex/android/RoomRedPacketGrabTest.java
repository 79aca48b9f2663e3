package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a user grabs the red packet the owner sent from the rooms pendant. */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketGrabTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aUserGrabsTheRedPacketTheOwnerSentFromTheRoomsPendant();
    }
}
