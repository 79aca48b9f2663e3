package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.me.activity.MyRoleListActivity;
import com.evmebex.android.profile.activity.AllBindRoleActivity;
import com.evmebex.android.rebindgames.activity.BindSteamActivity;
import com.evmebex.android.rebindgames.activity.RoleDetailActivity;
import com.evmebex.base.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of game binding beside binding a role: the Steam bind page (the server's refusal of a name
 * it cannot find keeps the page open), opening a bound role's detail page from my roles,
 * and unbinding a role from the list of bound roles.
 */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {
    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logInWithUserInfo("13950000002");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void steamNameTheServerCannotFindIsRefused() throws Exception {
        BindSteamActivity steam = Robolectric.buildActivity(BindSteamActivity.class).setup().get();
        ((EditText) steam.findViewById(R.id.bind_role_input_box_role_name_steam_ET)).setText("   ");
        steam.findViewById(R.id.bind_role_steam_submit_TV).performClick();
        assertNotNull("the user is told the bind failed", Backend.await(() -> ShadowToast.getLatestToast() == null ? null
                : Backend.findText(ShadowToast.getLatestToast().getView(), steam.getString(R.string.a_1294))));
        assertFalse(steam.isFinishing());
        assertNull(boundRoles().getJSONObject("steam_info"));
    }

    @Test
    public void boundRoleOpensItsDetailPage() throws Exception {
        backend.get("/bind/bind?user_id=" + userId + "&gameId=15&regionId=QQ&realmId=1&name=Zhaoyun");
        MyRoleListActivity myRoles = Robolectric.buildActivity(MyRoleListActivity.class).setup().get();
        RecyclerView list = myRoles.findViewById(R.id.me_roles_recycler_view);
        TextView role = Backend.await(() -> Backend.findText(list, "Zhaoyun"));
        assertNotNull("my roles lists the bound role", role);
        View row = role;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(myRoles).getNextStartedActivity();
        assertNotNull("tapping the role opens its page", open);
        assertEquals(RoleDetailActivity.class.getName(), open.getComponent().getClassName());
        RoleDetailActivity detail = backend.open(RoleDetailActivity.class, open);
        assertFalse(detail.isFinishing());
        assertNotNull("the page shows the role's data from the server",
                Backend.await(() -> Backend.findText(detail.getWindow().getDecorView(), "Zhaoyun")));
    }

    @Test
    public void unbindingARoleFromTheRoleListRemovesIt() throws Exception {
        backend.get("/bind/bind?user_id=" + userId + "&gameId=4&regionId=1&realmId=1&name=Teemo");
        backend.get("/bind/bind?user_id=" + userId + "&gameId=15&regionId=QQ&realmId=1&name=Liubei");
        ListView list = openRoleList();
        TextView teemo = Backend.await(() -> Backend.findText(list, "Teemo"));
        assertNotNull("the list shows the bound roles", teemo);
        assertNotNull(Backend.findText(list, "Liubei"));
        Backend.findText(rowOf(list, teemo), "\u5220\u9664").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("deleting asks first", confirm);
        Backend.findText(confirm.getWindow().getDecorView(), "\u52c7\u6562\u7684\u5c1d\u8bd5").performClick();

        assertNotNull("the server unbinds the role", Backend.await(() -> {
            try {
                return boundRoles().getJSONArray("gameinfo").size() == 1 ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals("Liubei", boundRoles().getJSONArray("gameinfo").getJSONObject(0).getString("hero_name"));
        assertNotNull("the list drops it", Backend.await(() -> Backend.findText(list, "Teemo") == null ? true : null));
        assertNotNull(Backend.findText(list, "Liubei"));
    }

    @Test
    public void settingARoleActiveFromTheRoleListMarksItActive() throws Exception {
        backend.get("/bind/bind?user_id=" + userId + "&gameId=4&regionId=1&realmId=1&name=Teemo");
        ListView list = openRoleList();
        Backend.findText(rowOf(list, Backend.await(() -> Backend.findText(list, "Teemo"))), "\u8bbe\u7f6e\u6d3b\u8dc3").performClick();
        assertNotNull("the server marks the role active (actived 0)", Backend.await(() -> {
            try {
                return boundRoles().getJSONArray("gameinfo").getJSONObject(0).getIntValue("actived") == 0 ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertNotNull("the row then offers cancelling it", Backend.await(() -> {
            TextView teemo = Backend.findText(list, "Teemo");
            return teemo == null ? null : Backend.findText(rowOf(list, teemo), "\u89e3\u9664\u6d3b\u8dc3");
        }));
    }

    /** The role list of the role management, once the user's roles are loaded and kept as the main screen does at start. */
    private ListView openRoleList() throws InterruptedException {
        boolean[] loaded = {false};
        R.requestBindGameCharacters(RuntimeEnvironment.getApplication(), (result, ok, error) -> loaded[0] = ok);
        assertNotNull(Backend.await(() -> loaded[0] ? true : null));
        AllBindRoleActivity manage = backend.open(AllBindRoleActivity.class, new Intent()
                .putExtra("user_id", userId).putExtra("all_role_is_scroll", true));
        return manage.findViewById(R.id.all_role_list);
    }

    private static View rowOf(ListView list, View view) {
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private JSONObject boundRoles() throws Exception {
        return backend.get("/profile/bindList?user_id=" + userId + "&token=" + UserSession.getToken()).getJSONObject("data");
    }
}
