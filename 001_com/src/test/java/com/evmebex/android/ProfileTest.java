package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.me.activity.ProfileModifySingleTextActivity;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.widgets.TitleBarWhite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "me | Edit my profile (new)": on the profile editor the user taps the nickname, types a new
 * one in the single-text editor and saves; the backend holds it and the editor shows it. A blank nickname is refused in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String PHONE = "13800000088";
    private static final String OLD_NICKNAME = "OldNick";
    private static final String NEW_NICKNAME = "NewNick";

    private Backend backend;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        String userId = backend.logIn(PHONE);
        // the nickname the backend holds, and the own profile as the app keeps it locally (the editor reads it there)
        backend.server.loadSeed("{\"users\":[{\"identity\":\"" + PHONE + "\",\"profile\":{\"username\":\"" + OLD_NICKNAME + "\"}}]}");
        JSONObject profile = backend.post("/profile/query",
                "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken());
        UserInfoManager.getInstance().saveUserInfo(profile.getJSONObject("userinfo").toJavaObject(V2UserInfoModel.class));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void newNicknameIsSavedOnTheBackendAndShown() throws Exception {
        ReProfileModifyActivity profile = openProfile();
        KeyValueView nickname = profile.findViewById(R.id.nickname_layout);
        ShadowActivity.IntentForResult toEditor = openNicknameEditor(profile);
        ProfileModifySingleTextActivity editor = saveInEditor(toEditor, NEW_NICKNAME);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Backend.await(() -> NEW_NICKNAME.contentEquals(nickname.getText()) ? nickname : null);
        assertEquals("the profile shows the new nickname", NEW_NICKNAME, nickname.getText().toString());
        assertEquals("the backend holds the new nickname", NEW_NICKNAME, backendNickname());
    }

    @Test
    public void blankNicknameIsRefusedAndNothingIsSent() throws Exception {
        ReProfileModifyActivity profile = openProfile();
        ProfileModifySingleTextActivity editor = saveInEditor(openNicknameEditor(profile), "   ");
        Backend.idle();
        assertFalse("the editor stays open", editor.isFinishing());
        assertEquals(editor.getString(R.string.a_0960), ShadowToast.getTextOfLatestToast());
        assertEquals(OLD_NICKNAME, ((KeyValueView) profile.findViewById(R.id.nickname_layout)).getText().toString());
        assertEquals("the backend keeps the nickname", OLD_NICKNAME, backendNickname());
    }

    /** Opens the profile editor and waits until it shows the stored nickname. */
    private static ReProfileModifyActivity openProfile() throws InterruptedException {
        ReProfileModifyActivity profile = Robolectric.buildActivity(ReProfileModifyActivity.class, new Intent()).setup().get();
        // the nickname row the screen binds, fills and listens on (its view binding's nickname_layout)
        KeyValueView nickname = profile.findViewById(R.id.nickname_layout);
        Backend.await(() -> OLD_NICKNAME.contentEquals(nickname.getText()) ? nickname : null);
        assertEquals("the stored nickname shows", OLD_NICKNAME, nickname.getText().toString());
        return profile;
    }

    /** Taps the nickname row; gives the editor it starts for a result. */
    private static ShadowActivity.IntentForResult openNicknameEditor(Activity profile) {
        profile.findViewById(R.id.nickname_layout).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the nickname editor opens", toEditor);
        assertEquals(ProfileModifySingleTextActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        return toEditor;
    }

    /** Starts the single-text editor, replaces the current nickname with text and taps save. */
    private static ProfileModifySingleTextActivity saveInEditor(ShadowActivity.IntentForResult toEditor, String text) {
        ProfileModifySingleTextActivity editor =
                Robolectric.buildActivity(ProfileModifySingleTextActivity.class, toEditor.intent).setup().get();
        EditText input = editor.findViewById(R.id.setinfo_editor);
        assertEquals(OLD_NICKNAME, input.getText().toString());
        input.setText(text);
        ((TitleBarWhite) editor.findViewById(R.id.title_container)).getRightText().performClick();
        return editor;
    }

    private String backendNickname() throws Exception {
        MyApplication session = MyApplication.getInstance();
        JSONObject stored = backend.post("/profile/query", "user_id=" + session.getUserId2() + "&token=" + session.getToken());
        return stored.getJSONObject("userinfo").getString("username");
    }
}
