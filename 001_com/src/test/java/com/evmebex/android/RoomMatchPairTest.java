package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the host publishes a guest's heart, and a pair that chose each other gets the success page. */
@RunWith(RobolectricTestRunner.class)
public class RoomMatchPairTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theHostPublishesAGuestsHeartAndAPairThatChoseEachOtherGetsTheSuccessPage();
    }
}
