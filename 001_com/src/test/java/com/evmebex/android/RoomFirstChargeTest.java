package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the first-charge offer in the gift panel leads to the recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomFirstChargeTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theFirstChargeOfferInTheGiftPanelLeadsToTheRechargeScreen();
    }
}
