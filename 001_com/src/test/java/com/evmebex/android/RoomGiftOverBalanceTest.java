package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a gift dearer than the balance is refused with the recharge tip. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftOverBalanceTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGiftDearerThanTheBalanceIsRefusedWithTheRechargeTip();
    }
}
