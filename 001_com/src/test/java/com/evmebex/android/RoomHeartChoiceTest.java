package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat-room job (see RoomJobs): a guest on a seat picks a heart when the host opens the heart choice; a seat whose guest
 * left meanwhile offers no heart; a heart a guest gives the host flies from the guest's seat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHeartChoiceTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aGuestOnASeatPicksAHeartWhenTheHostOpensTheHeartChoice();
    }

    @Test
    public void seatLeftDuringTheChoice() throws Exception {
        aSeatItsGuestLeftDuringTheHeartChoiceOffersNoHeart();
    }

    @Test
    public void heartToTheHost() throws Exception {
        aHeartAGuestGivesTheHostFliesInTheRoom();
    }
}
