package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat-room jobs (see RoomJobs): a user applies for the boss seat the owner opened and sits on the boss chair once accepted;
 * a super admin makes the owner the auctioneer from the room menu, and the owner sits on the host seat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBossSeatTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aUserAppliesForTheOpenedBossSeatAndSitsOnTheBossChairOnceAccepted();
    }

    @Test
    public void auctioneer() throws Exception {
        aSuperAdminMakesTheOwnerTheAuctioneerFromTheRoomMenu();
    }
}
