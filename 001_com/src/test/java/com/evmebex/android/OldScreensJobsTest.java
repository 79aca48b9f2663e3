package com.evmebex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.login.activity.FillOtherRegisterInfoActivity;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.login.bindgame.activity.BindThreeTundredHeroActivity;
import com.evmebex.android.login.bindgame.activity.ChooseGameActivity;
import com.evmebex.android.login.bindgame.activity.ChooseRealmActivity;
import com.evmebex.android.login.bindgame.entity.RegionEntity;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;
import com.evmebex.android.moments.activity.FeedMessageListActivity;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.me.activity.ProfileModifyActivity;
import com.evmebex.android.me.activity.ProfileModifyUserNameActivity;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.reactnative.event.LYRNOpenNativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs of the older screens: binding a game while registering (the game grid, the role, then the account that
 * takes the role, and a search of the realm list), editing the nickname in the old profile editor, paying from a
 * React Native page (the billing stand-in answers unpaid), a user's moments page and its cover, and the messages
 * of what others did to my moments.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void gameBoundDuringRegistrationBelongsToTheNewAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginAndRegistSelectActivity.class).setup().get().findViewById(R.id.btn_regist).performClick();
        Activity games = backend.open(ChooseGameActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView grid = games.findViewById(R.id.recyclerView);
        grid.findContainingItemView(Backend.findText(grid, "绝地求生")).performClick();
        Activity role = backend.open(BindThreeTundredHeroActivity.class, shadowOf(app).getNextStartedActivity());
        ((EditText) role.findViewById(R.id.input_one_role_edt)).setText("Sniper42");
        role.findViewById(R.id.submitRoleTvRL).performClick();
        Intent toRegister = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        String phone = "13791000001";
        Activity register = backend.open(RegisterActivity.class, toRegister);
        ((EditText) register.findViewById(R.id.phone_edittext)).setText(phone);
        register.findViewById(R.id.send_verification_code).performClick();
        String code = Backend.await(() -> backend.server.lastCode("+86" + phone));
        ((EditText) register.findViewById(R.id.phone_verification_code)).setText(code);
        register.findViewById(R.id.finish_button).performClick();
        Intent toInfo = Backend.await(() -> shadowOf(register).getNextStartedActivity());
        Activity info = backend.open(FillOtherRegisterInfoActivity.class, toInfo);
        ((EditText) info.findViewById(R.id.password_edittext)).setText("secret123");
        info.findViewById(R.id.finish_button).performClick();
        assertNotNull("the account is made", Backend.await(() -> shadowOf(app).getNextStartedActivity()));
        MyApplication session = MyApplication.getInstance();
        JSONObject roles = backend.get("/profile/bindList?user_id=" + session.getUserId2() + "&token=" + session.getToken());
        assertTrue("the role bound before the account exists is the new account's", roles.toJSONString().contains("Sniper42"));
    }

    @Test
    public void registerPageSendsAnotherCountrysNumberWithItsPlusCode() throws Exception {
        Activity register = backend.open(RegisterActivity.class, new Intent());
        register.findViewById(R.id.select_country_layout).performClick();
        Intent toCountries = shadowOf(register).getNextStartedActivity();
        shadowOf(register).receiveResult(toCountries, Activity.RESULT_OK, new Intent().putExtra("return_code", "1"));
        Backend.idle();
        assertEquals("+1", ((TextView) register.findViewById(R.id.country_code)).getText().toString());

        String phone = "2025550199";
        ((EditText) register.findViewById(R.id.phone_edittext)).setText(phone);
        register.findViewById(R.id.send_verification_code).performClick();
        assertNotNull("the code goes to the number with its country code", Backend.await(() -> backend.server.lastCode("+1" + phone)));
    }

    @Test
    public void searchedRealmListHeadsEachInitialOnce() throws Exception {
        BindThreeTundredHeroActivity.mChooseRealms = new ArrayList<>(Arrays.asList(
                realm("Alpha", "a-1"), realm("Beta", "b-1"), realm("Beta", "b-2")));
        ChooseRealmActivity realms = backend.open(ChooseRealmActivity.class, new Intent());
        ListView list = realms.findViewById(R.id.list_friend);
        assertNotNull("the realms are listed", Backend.await(() -> Backend.findText(list, "b-2")));
        ((EditText) realms.findViewById(R.id.realm_ed)).setText("b-");
        View second = (View) Backend.findText(list, "b-2").getParent();
        assertEquals("the second Beta row of the search has no header of its own",
                View.GONE, second.findViewById(R.id.header).getVisibility());
    }

    private static RegionEntity.Realm realm(String area, String name) {
        RegionEntity.Realm realm = new RegionEntity.Realm();
        realm.setName_cn(area);
        realm.setRealmName(name);
        return realm;
    }

    @Test
    public void oldProfileEditorSavesTheNewNickname() throws Exception {
        String userId = backend.logIn("13791000002");
        String session = "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
        // the own profile as the app keeps it once it has loaded
        UserInfoManager.getInstance().saveUserInfo(backend.get("/profile/detail?" + session)
                .getJSONObject("data").getObject("userinfo", V2UserInfoModel.class));
        ProfileModifyActivity profile = backend.open(ProfileModifyActivity.class, new Intent());
        profile.findViewById(R.id.new_tips_privacy).performClick(); // the tip shown once hides first
        profile.findViewById(R.id.nickname_layout).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProfileModifyUserNameActivity name = backend.open(ProfileModifyUserNameActivity.class, toName);
        ((EditText) name.findViewById(R.id.setinfo_editor)).setText("NewNick");
        name.findViewById(R.id.txt_title_right).performClick();
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        Backend.idle();

        profile.findViewById(R.id.txt_title_right).performClick();
        assertTrue("the editor closes once saved", Backend.await(() -> profile.isFinishing() ? true : null));
        assertEquals("NewNick", backend.get("/profile/detail?" + session).getJSONObject("data")
                .getJSONObject("userinfo").getString("username"));
    }

    @Test
    public void oldProfileEditorTurnsOnANewUsersPrivacySwitch() throws Exception {
        ProfileModifyActivity profile = openOldProfileEditor("13791000008");
        ImageView privacy = profile.findViewById(R.id.set_undisturbed);
        privacy.performClick();
        assertEquals(R.drawable.switch_on, shadowOf(privacy.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void untouchedOldProfileEditorClosesOnBack() throws Exception {
        ProfileModifyActivity profile = openOldProfileEditor("13791000009");
        profile.onBackPressed();
        assertTrue("nothing was changed, so back asks nothing", profile.isFinishing());
    }

    /** The old profile editor of a newly logged-in user, with the tip shown once already hidden. */
    private ProfileModifyActivity openOldProfileEditor(String phone) throws Exception {
        String userId = backend.logIn(phone);
        UserInfoManager.getInstance().saveUserInfo(backend.get("/profile/detail?user_id=" + userId + "&token="
                + MyApplication.getInstance().getToken()).getJSONObject("data").getObject("userinfo", V2UserInfoModel.class));
        ProfileModifyActivity profile = backend.open(ProfileModifyActivity.class, new Intent());
        profile.findViewById(R.id.new_tips_privacy).performClick();
        return profile;
    }

    @Test
    public void payFromAReactNativePageStaysUnpaid() throws Exception {
        String phone = "13791000003";
        backend.logIn(phone);
        backend.server.loadSeed("{\"rechargeList\":[{\"r_id\":7,\"gou_liang\":\"60\",\"cash\":\"6\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> result = new AtomicReference<>();
        new LYRNOpenNativeModule(new ReactApplicationContext(app))
                .openApplePay("{\"rId\":7,\"money\":\"6\",\"orderName\":\"60 dog food\"}", result::set);
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDiaLogActivity.class.getName(), toPay.getComponent().getClassName());
        PayDiaLogActivity pay = backend.open(PayDiaLogActivity.class, toPay);
        pay.findViewById(R.id.pay_btn).performClick();

        assertEquals("the page hears that nothing was paid", 1, Backend.await(result::get));
        assertTrue(pay.isFinishing());
        MyApplication session = MyApplication.getInstance();
        JSONObject order = backend.post("/follow/order/result", "user_id=" + session.getUserId2()
                + "&token=" + session.getToken() + "&order_id=" + pay.orderId);
        assertEquals("the order stays unpaid", 1, order.getIntValue("status"));
    }

    @Test
    public void usersMomentsPageListsTheirMoments() throws Exception {
        JSONObject author = backend.register("13791000004");
        String authorId = author.getJSONObject("userinfo").getString("user_id");
        backend.post("/feed/create", "user_id=" + authorId + "&token=" + author.getString("token")
                + "&game_id=12&content=Ranked grind tonight");
        backend.logInWithUserInfo("13791000005");
        FeedListOfAssignUserActivity moments = backend.open(FeedListOfAssignUserActivity.class, new Intent()
                .putExtra(FeedListOfAssignUserActivity.Intent_UserId, authorId)
                .putExtra(FeedListOfAssignUserActivity.Intent_UserName, "Author"));
        View list = moments.findViewById(R.id.list_moments);
        assertNotNull("the author's moment is listed", Backend.await(() -> Backend.findText(list, "Ranked grind tonight")));
    }

    @Test
    public void commentsAndLikesOnMyMomentShowInMyMessages() throws Exception {
        String userId = backend.logInWithUserInfo("13791000006");
        String feedId = backend.post("/feed/create", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&game_id=12&content=First win").getJSONObject("feedinfo").getString("id");
        JSONObject friend = backend.register("13791000007");
        String friendSession = "user_id=" + friend.getJSONObject("userinfo").getString("user_id") + "&token="
                + friend.getString("token") + "&feed_id=" + feedId;
        backend.post("/feed/commentPost", friendSession + "&content=Well played");
        backend.post("/feed/like", friendSession);

        FeedMessageListActivity messages = backend.open(FeedMessageListActivity.class, new Intent());
        View list = messages.findViewById(R.id.feed_message_listview);
        assertNotNull("the comment shows", Backend.await(() -> Backend.findText(list, "Well played")));
        assertEquals("and the like", 2, ((ListView) list).getAdapter().getCount());
    }

    @Test
    public void commentsWithBrokenLinkTagsShowInMyMessages() throws Exception {
        String userId = backend.logInWithUserInfo("13791000020");
        String feedId = backend.post("/feed/create", "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken()
                + "&game_id=12&content=First win").getJSONObject("feedinfo").getString("id");
        JSONObject friend = backend.register("13791000021");
        String friendSession = "user_id=" + friend.getJSONObject("userinfo").getString("user_id") + "&token="
                + friend.getString("token") + "&feed_id=" + feedId;
        backend.post("/feed/commentPost", friendSession + "&content=Tags </lyg-web>swapped<lyg-web>");
        backend.post("/feed/commentPost", friendSession + "&content=<lyg-web>no json</lyg-web>Link broken");

        FeedMessageListActivity messages = backend.open(FeedMessageListActivity.class, new Intent());
        View list = messages.findViewById(R.id.feed_message_listview);
        assertNotNull("tags out of order show as written", Backend.await(() -> Backend.findText(list, "Tags </lyg-web>swapped")));
        assertNotNull("a link that is no JSON leaves the rest of the comment", Backend.findText(list, "Link broken"));
    }

    @Test
    public void ownerPicksANewCoverForTheirMomentsPage() throws Exception {
        String userId = backend.logInWithUserInfo("13834000001");
        String session = "user_id=" + userId + "&token=" + MyApplication.getInstance().getToken();
        // the own info as the app keeps it once logged in
        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(backend.get("/profile/detail?" + session)
                .getJSONObject("data").getObject("userinfo", V2UserInfo.class));
        FeedListOfAssignUserActivity moments = backend.open(FeedListOfAssignUserActivity.class, new Intent()
                .putExtra(FeedListOfAssignUserActivity.Intent_UserId, userId));
        moments.findViewById(R.id.iv_cover).performClick();
        Intent toAlbum = shadowOf(moments).getNextStartedActivityForResult().intent;
        assertEquals(PhoneAlbumSelectActivity.class.getName(), toAlbum.getComponent().getClassName());
        File picked = File.createTempFile("cover", ".png");
        Files.write(picked.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(moments).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("RETURN_URL", picked.getPath()));

        String cover = Backend.await(() -> {
            String url = UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(userId).getBackgroud_image();
            return url.isEmpty() ? null : url;
        });
        assertNotNull("the app keeps the new cover", cover);
        assertEquals("the page reads back the cover it sent", cover, backend.get("/feed/userList?" + session
                + "&query_user_id=" + userId).getJSONObject("data").getJSONObject("userinfo").getString("backgroud_image"));
        try (InputStream stored = new URL(cover).openStream()) {
            assertArrayEquals("the cover is the picked picture", Files.readAllBytes(picked.toPath()), stored.readAllBytes());
        }
    }
}
