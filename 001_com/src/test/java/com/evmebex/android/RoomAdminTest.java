package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): the owner makes a user an admin from their line in the chat, or from the room's member list. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerMakesAUserAnAdminFromTheirLineInTheChat();
    }

    @Test
    public void fromTheMemberList() throws Exception {
        theOwnerMakesAMemberAnAdminFromTheRoomsMemberList();
    }
}
