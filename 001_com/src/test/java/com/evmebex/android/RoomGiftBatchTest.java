package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a batch picked in the gift panel's count picker is charged and given times the count. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBatchTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aBatchOfOneGiftPickedInTheCountPickerIsChargedAndGivenTimesTheCount();
    }
}
