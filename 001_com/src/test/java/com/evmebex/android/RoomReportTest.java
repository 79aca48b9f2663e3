package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a member reports a user from their line in the chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomReportTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aMemberReportsAUserFromTheirLineInTheChat();
    }
}
