package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.me.activity.MyRoleListActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "bind | Bind a game role (new)": from my roles the user opens the game list, picks a game,
 * keeps the region and realm it offers, types the role name and binds; the role then shows in my
 * roles, loaded again from the server. A role another account holds is refused with the server's
 * reason, and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BindGameTest {
    private static final String LOL = "\u82f1\u96c4\u8054\u76df";
    private static final String ROLE = "Teemo";

    private Backend backend;
    private String userId;
    private String token;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logIn("13800000042");
        token = MyApplication.getInstance().getToken();
        // as the main screen stores it once the user's own info has loaded (ComboRequestUtils)
        UserInfoUtils.setUserId(userId);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void boundRoleShowsInMyRoles() throws Exception {
        Activity myRoles = Robolectric.buildActivity(MyRoleListActivity.class).setup().get();
        Backend.idle(5);
        Activity bindRole = openRolePage(myRoles);
        assertEquals("the first region's first realm is offered", "\u827e\u6b27\u5c3c\u4e9a",
                ((TextView) bindRole.findViewById(R.id.bind_role_input_box_realm_name_TV)).getText().toString());

        ((EditText) bindRole.findViewById(R.id.bind_role_input_box_role_name_ET)).setText(ROLE);
        Backend.idle(1);
        bindRole.findViewById(R.id.bind_role_submit_RL).performClick();
        for (int tick = 0; tick < 100 && !bindRole.isFinishing(); tick++) {
            Backend.idle(1);
        }
        assertTrue("the bind page closes after the server binds the role", bindRole.isFinishing());

        JSONArray bound = backend.get("/profile/bindList?user_id=" + userId + "&token=" + token)
                .getJSONObject("data").getJSONArray("gameinfo");
        assertEquals(1, bound.size());
        assertEquals(ROLE, bound.getJSONObject(0).getString("hero_name"));
        assertEquals(4, bound.getJSONObject(0).getIntValue("game_id"));

        RecyclerView list = myRoles.findViewById(R.id.me_roles_recycler_view);
        for (int tick = 0; tick < 100 && findText(list, ROLE) == null; tick++) {
            Backend.idle(1);
        }
        assertNotNull("my roles reloads and lists the new role", findText(list, ROLE));
    }

    @Test
    public void roleBoundToAnotherAccountIsRefused() throws Exception {
        String other = backend.register("13800000043").getJSONObject("userinfo").getString("user_id");
        backend.get("/bind/bind?user_id=" + other + "&gameId=4&regionId=1&realmId=1&name=" + ROLE);

        Activity myRoles = Robolectric.buildActivity(MyRoleListActivity.class).setup().get();
        Backend.idle(5);
        Activity bindRole = openRolePage(myRoles);
        ((EditText) bindRole.findViewById(R.id.bind_role_input_box_role_name_ET)).setText(ROLE);
        Backend.idle(1);
        bindRole.findViewById(R.id.bind_role_submit_RL).performClick();
        for (int tick = 0; tick < 100 && ShadowToast.getTextOfLatestToast() == null; tick++) {
            Backend.idle(1);
        }
        assertEquals(bindRole.getString(R.string.a_0210), ShadowToast.getTextOfLatestToast());
        assertTrue("the bind page stays for another try", !bindRole.isFinishing());
        assertTrue(backend.get("/profile/bindList?user_id=" + userId + "&token=" + token)
                .getJSONObject("data").getJSONArray("gameinfo").isEmpty());
        assertNull(findText(myRoles.findViewById(R.id.me_roles_recycler_view), ROLE));
    }

    /** My roles -> the game list -> the role page of the tapped game. */
    private Activity openRolePage(Activity myRoles) throws Exception {
        myRoles.findViewById(R.id.go_release).performClick();
        Intent chooseGame = shadowOf(myRoles).getNextStartedActivity();
        assertNotNull("my roles opens the game list", chooseGame);
        assertEquals(BindGameActivity.class.getName(), chooseGame.getComponent().getClassName());
        Activity chooser = backend.open(BindGameActivity.class, chooseGame);
        Backend.idle(2);
        RecyclerView games = chooser.findViewById(R.id.recyclerView);
        View lol = findText(games, LOL);
        assertNotNull("the game list shows LOL", lol);
        ((View) lol.getParent()).performClick();
        Intent bind = shadowOf(chooser).getNextStartedActivity();
        assertNotNull("a game with data opens the role page", bind);
        Activity bindRole = backend.open(BindGameActivity.class, bind);
        for (int tick = 0; tick < 150 && ((TextView) bindRole.findViewById(R.id.bind_role_input_box_region_name_TV))
                .getText().toString().startsWith("bind_role"); tick++) {
            Backend.idle(1);
        }
        return bindRole;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
