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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.me.activity.MyRoleListActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.activity.ChooseRealmActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.lib.intent.IntentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Job "bind | Bind a game role (new)": from my roles the user opens the game list, picks a game,
 * keeps the region and realm it offers, types the role name and binds; the role then shows in my
 * roles, loaded again from the server. A role another account holds is refused with the server's
 * reason, and the page stays. Another realm can be picked for the role; a game without data is
 * added at once, and a missing game can be wished for.
 */
@RunWith(RobolectricTestRunner.class)
public class BindGameTest {
    private static final String LOL = "\u82f1\u96c4\u8054\u76df";
    private static final String ROLE = "Teemo";
    private static final String TANKS = "\u5766\u514b\u4e16\u754c";
    private static final String NOXUS = "\u8bfa\u514b\u8428\u65af";

    private Backend backend;
    private String userId;
    private String token;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        // as the main screen stores them once the user's own info has loaded (ComboRequestUtils)
        userId = backend.logInWithUserInfo("13800000042");
        token = MyApplication.getInstance().getToken();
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
        Backend.await(() -> bindRole.isFinishing() ? true : null);
        assertTrue("the bind page closes after the server binds the role", bindRole.isFinishing());

        JSONArray bound = backend.get("/profile/bindList?user_id=" + userId + "&token=" + token)
                .getJSONObject("data").getJSONArray("gameinfo");
        assertEquals(1, bound.size());
        assertEquals(ROLE, bound.getJSONObject(0).getString("hero_name"));
        assertEquals(4, bound.getJSONObject(0).getIntValue("game_id"));

        RecyclerView list = myRoles.findViewById(R.id.me_roles_recycler_view);
        assertNotNull("my roles reloads and lists the new role", Backend.await(() -> findText(list, ROLE)));
    }

    @Test
    public void bindPageOfAGameWhoseRegionIsKnownOffersTheRegions() throws Exception {
        BindGameTagInfo lol = null;
        for (BindGameTag tag : GameRealmHelper.getTagList(RuntimeEnvironment.getApplication(), "bindgamelist")) {
            for (int i = 0; tag.getTagInfoList() != null && i < tag.getTagInfoList().size(); i++) {
                lol = "4".equals(tag.getTagInfoList().get(i).getGameId()) ? tag.getTagInfoList().get(i) : lol;
            }
        }
        lol.setRegionId("1"); // as a bound role's game carries it
        IntentManager.get().setClass(RuntimeEnvironment.getApplication(), BindGameActivity.class)
                .put("key_intent_fragment", 2).put("bind_game_tagInfo", lol).startActivity(RuntimeEnvironment.getApplication());
        Activity bindRole = backend.openNext(BindGameActivity.class);
        TextView region = bindRole.findViewById(R.id.bind_role_input_box_region_name_TV);
        assertNotNull("the page opens and offers a region", Backend.await(() -> region.getText().toString().startsWith("bind_role") ? null : region));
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
        Backend.await(ShadowToast::getTextOfLatestToast);
        assertEquals(bindRole.getString(R.string.a_0210), ShadowToast.getTextOfLatestToast());
        assertTrue("the bind page stays for another try", !bindRole.isFinishing());
        assertTrue(backend.get("/profile/bindList?user_id=" + userId + "&token=" + token)
                .getJSONObject("data").getJSONArray("gameinfo").isEmpty());
        assertNull(findText(myRoles.findViewById(R.id.me_roles_recycler_view), ROLE));
    }

    @Test
    public void roleIsBoundOnThePickedRealm() throws Exception {
        Activity bindRole = openRolePage(Robolectric.buildActivity(MyRoleListActivity.class).setup().get());
        bindRole.findViewById(R.id.bind_role_input_box_realm_RL).performClick();
        ShadowActivity.IntentForResult toRealms = shadowOf(bindRole).getNextStartedActivityForResult();
        assertNotNull("the realm row opens the realm list", toRealms);
        ChooseRealmActivity realms = backend.open(ChooseRealmActivity.class, toRealms.intent);
        ListView list = realms.findViewById(R.id.choose_realm_LV); // the list its view binding fills
        TextView noxus = Backend.await(() -> Backend.findText(list, NOXUS));
        assertNotNull("the region's realms are listed", noxus);
        int position = list.getPositionForView(noxus);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        shadowOf(bindRole).receiveResult(toRealms.intent, shadowOf(realms).getResultCode(), shadowOf(realms).getResultIntent());
        assertEquals(NOXUS, ((TextView) bindRole.findViewById(R.id.bind_role_input_box_realm_name_TV)).getText().toString());

        ((EditText) bindRole.findViewById(R.id.bind_role_input_box_role_name_ET)).setText(ROLE);
        Backend.idle(1);
        bindRole.findViewById(R.id.bind_role_submit_RL).performClick();
        assertNotNull("the bind page closes", Backend.await(() -> bindRole.isFinishing() ? true : null));
        JSONArray bound = bindList().getJSONArray("gameinfo");
        assertEquals(1, bound.size());
        assertEquals("the role is bound on region 1, realm 3", "1 3", bound.getJSONObject(0).getString("server"));
    }

    @Test
    public void gameWithoutDataIsAddedAtOnce() throws Exception {
        Activity chooser = openGameList(Robolectric.buildActivity(MyRoleListActivity.class).setup().get());
        TextView tanks = Backend.await(() -> Backend.findText(chooser.findViewById(R.id.recyclerView), TANKS));
        assertNotNull("the game list shows a game without data", tanks);
        ((View) tanks.getParent()).performClick();
        assertNotNull("the list closes once the server has added it",
                Backend.await(() -> chooser.isFinishing() ? true : null));
        JSONArray added = bindList().getJSONArray("user_like_game_list");
        assertEquals(1, added.size());
        assertEquals(6, added.getJSONObject(0).getIntValue("game_id"));
        assertTrue("no role is bound for it", bindList().getJSONArray("gameinfo").isEmpty());
    }

    @Test
    public void missingGameIsWishedFor() throws Exception {
        Activity chooser = openGameList(Robolectric.buildActivity(MyRoleListActivity.class).setup().get());
        RecyclerView games = chooser.findViewById(R.id.recyclerView);
        assertNotNull(Backend.await(() -> Backend.findText(games, TANKS)));
        ((EditText) games.findViewById(R.id.game_name_ed)).setText(" Dota 3 ");
        games.findViewById(R.id.submitBtn).performClick();
        assertNotNull("the list closes after the server's answer", Backend.await(() -> chooser.isFinishing() ? true : null));
        assertEquals(Collections.singletonList("Dota 3"), backend.server.wishedGames(userId));
    }

    private JSONObject bindList() throws Exception {
        return backend.get("/profile/bindList?user_id=" + userId + "&token=" + token).getJSONObject("data");
    }

    /** My roles -> the game list. */
    private Activity openGameList(Activity myRoles) throws Exception {
        Backend.idle(5);
        myRoles.findViewById(R.id.go_release).performClick();
        Intent chooseGame = shadowOf(myRoles).getNextStartedActivity();
        assertNotNull("my roles opens the game list", chooseGame);
        assertEquals(BindGameActivity.class.getName(), chooseGame.getComponent().getClassName());
        Activity chooser = backend.open(BindGameActivity.class, chooseGame);
        Backend.idle(2);
        return chooser;
    }

    /** My roles -> the game list -> the role page of the tapped game. */
    private Activity openRolePage(Activity myRoles) throws Exception {
        Activity chooser = openGameList(myRoles);
        RecyclerView games = chooser.findViewById(R.id.recyclerView);
        View lol = Backend.await(() -> findText(games, LOL));
        assertNotNull("the game list shows LOL", lol);
        ((View) lol.getParent()).performClick();
        Intent bind = shadowOf(chooser).getNextStartedActivity();
        assertNotNull("a game with data opens the role page", bind);
        Activity bindRole = backend.open(BindGameActivity.class, bind);
        TextView region = bindRole.findViewById(R.id.bind_role_input_box_region_name_TV);
        Backend.await(() -> region.getText().toString().startsWith("bind_role") ? null : region);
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
