package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a red packet sent from the gift panel is paid and offered in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketSendTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aRedPacketSentFromTheGiftPanelIsPaidAndOfferedInTheRoom();
    }

    @Test
    public void toppedUpBalance() throws Exception {
        aRedPacketSpendsTheBalanceToppedUpWhileItsFormIsOpen();
    }
}
