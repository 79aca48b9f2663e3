package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a gift from the knapsack is taken from it and not from the balance. */
@RunWith(RobolectricTestRunner.class)
public class RoomKnapsackTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGiftFromTheKnapsackIsTakenFromItAndNotFromTheBalance();
    }
}
