package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a user applies for the boss seat the owner opened and sits on the boss chair once accepted. */
@RunWith(RobolectricTestRunner.class)
public class RoomBossSeatTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aUserAppliesForTheOpenedBossSeatAndSitsOnTheBossChairOnceAccepted();
    }
}
