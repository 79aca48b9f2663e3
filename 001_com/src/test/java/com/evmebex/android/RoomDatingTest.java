package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a dating room asks for the gender before the user joins the match. */
@RunWith(RobolectricTestRunner.class)
public class RoomDatingTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aDatingRoomAsksForTheGenderBeforeTheUserJoinsTheMatch();
    }
}
