package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner blacklists a user from their line in the chat and takes them off the room's blacklist. */
@RunWith(RobolectricTestRunner.class)
public class RoomBlacklistTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerBlacklistsAUserFromTheirLineAndTakesThemOffTheRoomsBlacklist();
    }
}
