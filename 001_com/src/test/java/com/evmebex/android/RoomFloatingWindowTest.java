package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): leaving the room screen while staying in the room shows a floating window. */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatingWindowTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        leavingTheRoomScreenWhileStayingInTheRoomShowsAFloatingWindowThatBringsTheRoomBack();
    }
}
