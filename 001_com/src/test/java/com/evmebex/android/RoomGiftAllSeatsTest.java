package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a gift to all on mic goes to every seated user and is charged for each. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftAllSeatsTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGiftToAllOnMicGoesToEverySeatedUserAndIsChargedForEach();
    }
}
