package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a locked big expression is refused, an unlocked one is sent to the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomBigExpressionTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aLockedBigExpressionIsRefusedAndAnUnlockedOneIsSentToTheRoom();
    }
}
