package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner closes the mic of a seat from its user's card. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatMicMuteTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerClosesTheMicOfASeatFromItsUsersCard();
    }
}
