package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a global red packet offered on entering a room pays dog food. */
@RunWith(RobolectricTestRunner.class)
public class RoomGlobalRedPacketTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGlobalRedPacketOfferedOnEnteringARoomPaysDogFood();
    }
}
