package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a guest on a seat picks a heart when the host opens the heart choice. */
@RunWith(RobolectricTestRunner.class)
public class RoomHeartChoiceTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGuestOnASeatPicksAHeartWhenTheHostOpensTheHeartChoice();
    }
}
