package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.regroup.activity.CreateGroupActivity;
import com.evmebex.android.regroup.activity.GroupCompleteActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupThemeActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Jobs "group | Create a group" and "group | List my groups": a logged-in user fills in the create-group form (name,
 * picked avatar, chosen game theme) and submits; the completion screen opens, and the user's own group list, as the
 * backend gives it, shows the new group's name. A form without an avatar is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static final String PHONE = "13800000081";
    private static final String GROUP_NAME = "Night Raiders";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void createdGroupShowsInMyGroups() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateGroupActivity create = backend.open(CreateGroupActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.txt_group_name)).setText(GROUP_NAME);

        // the avatar: the picker the screen opens hands back one image file
        create.findViewById(R.id.group_avatar).performClick();
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        assertNotNull("the avatar picker opens", toPicker);
        File image = File.createTempFile("group_avatar", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(image.getPath(), 0, 1, "image/png"));
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // the game theme: the theme screen the form opens hands back the chosen game
        create.findViewById(R.id.rlManagerGroupTopic).performClick();
        Intent toTheme = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupThemeActivity.class.getName(), toTheme.getComponent().getClassName());
        BindGameTagInfo game = new BindGameTagInfo();
        game.setGameId("1");
        game.setGameName("Honor");
        shadowOf(create).receiveResult(toTheme, Activity.RESULT_OK, new Intent().putExtra("gameInfo", game));
        Backend.idle();

        TitleBarWhite titleBar = create.findViewById(R.id.create_group_TB);
        titleBar.getRightText().performClick();
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the form moves on to the completion screen", next);
        assertEquals(GroupCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(create.isFinishing());

        GroupListActivity mine = backend.open(GroupListActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.groups_view);
        assertNotNull("my group list shows the new group", Backend.await(() -> Backend.findText(list, GROUP_NAME)));
    }

    @Test
    public void formWithoutAvatarCreatesNoGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateGroupActivity create = backend.open(CreateGroupActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.txt_group_name)).setText(GROUP_NAME);
        create.findViewById(R.id.rlManagerGroupTopic).performClick();
        Intent toTheme = shadowOf(app).getNextStartedActivity();
        BindGameTagInfo game = new BindGameTagInfo();
        game.setGameId("1");
        game.setGameName("Honor");
        shadowOf(create).receiveResult(toTheme, Activity.RESULT_OK, new Intent().putExtra("gameInfo", game));

        ((TitleBarWhite) create.findViewById(R.id.create_group_TB)).getRightText().performClick();
        Backend.idle(10);
        assertNull("the form stays open", shadowOf(app).getNextStartedActivity());
        assertFalse(create.isFinishing());
        MyApplication session = MyApplication.getInstance();
        assertEquals("the backend holds no group of the user", 0, backend.get("/groups/mine?user_id="
                + session.getUserId2() + "&token=" + session.getToken()).getJSONArray("data").size());
    }
}
