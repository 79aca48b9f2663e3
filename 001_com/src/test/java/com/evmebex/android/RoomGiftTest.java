package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a gift the balance covers goes to the seated owner and lowers the balance. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGiftTheBalanceCoversGoesToTheSeatedOwnerAndLowersTheBalance();
    }
}
