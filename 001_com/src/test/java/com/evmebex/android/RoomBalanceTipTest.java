package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat-room job (see RoomJobs): the balance tip of a gift dearer than the balance leads, while the first charge is
 * open, through the room's first-charge guide to the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBalanceTipTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theBalanceTipOfAGiftDearerThanTheBalanceLeadsThroughTheFirstChargeGuideToTheRechargeScreen();
    }
}
