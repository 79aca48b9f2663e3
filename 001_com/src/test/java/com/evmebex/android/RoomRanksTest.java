package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the day rank lists who gave the most today. */
@RunWith(RobolectricTestRunner.class)
public class RoomRanksTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theDayRankListsWhoGaveTheMostToday();
    }
}
