package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a tap on the room's pendant opens its page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class RoomPendantTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aTapOnTheRoomsPendantOpensItsPageInTheWebView();
    }
}
