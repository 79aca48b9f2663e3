package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room jobs (see RoomJobs): the owner renames the room and picks another tag, or a new cover, from the room's management. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        theOwnerRenamesTheRoomAndPicksAnotherTagFromTheRoomsManagement();
    }

    @Test
    public void cover() throws Exception {
        theOwnerPicksANewCoverFromTheRoomsManagementAndTheRoomShowsTheUploadedPicture();
    }

    @Test
    public void tagHoldingAnotherTag() throws Exception {
        renamingARoomWhoseTagHoldsAnotherTagsTextKeepsItsOneTag();
    }

    @Test
    public void firstTag() throws Exception {
        aTagPickedForARoomWithoutOneLetsTheOwnerSave();
    }
}
