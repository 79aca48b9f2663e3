package com.evmebex.android.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.common.SetMultiLineTextActivity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.replay.activity.MasterDetailsActivity;
import com.evmebex.android.replay.activity.MyAboutPersonActivity;
import com.evmebex.android.replay.activity.MyFavorValueActivity;
import com.evmebex.android.replay.activity.SearchGameActivity;
import com.evmebex.android.replay.activity.VideoSelectActivity;
import com.evmebex.android.replay.activity.VideoUploadActivity;
import com.evmebex.android.replay.entity.VideoEntity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.reactnative.activity.TestRnActivity;
import com.evmebex.voice.activity.MatchingLoadingActivity;
import com.evmebex.voice.activity.VoiceMasterListActivity;

import java.util.ArrayList;

/**
 * Opens the app's screens from lists, banners and React Native pages: agreements, web pages,
 * React Native pages, companion ("god") pages, game lists, videos and the voice call entries.
 */
public class AgreementNavigator {

    /**
     * Path of the privacy agreement page on the H5 host, beside the user agreement
     * (MyConsts.PUBLIC_AGREEMENT).
     */
    private static final String PRIVACY_AGREEMENT = "/x/app/privacy.html";

    // ---- web pages ----

    public static void openUserAgreement(Context context) {
        openWeb(context, MyConsts.PUBLIC_AGREEMENT);
    }

    public static void openPrivacyAgreement(Context context) {
        openWeb(context, PRIVACY_AGREEMENT);
    }

    public static void showAgreement(Context context) {
        openUserAgreement(context);
    }

    public static void openUrl(Context context, String url) {
        UrlParser.jump(context, url);
    }

    public static void openWebUrl(Context context, String url) {
        UrlParser.jump(context, url);
    }

    public static void navigate(Context context, String url) {
        UrlParser.jump(context, url);
    }

    // ---- React Native pages ----

    /**
     * The parameters handed to a React Native page: the game and the type of list to show.
     */
    public static String buildParams(String gameId, String type) {
        JSONObject params = new JSONObject();
        params.put("game_id", gameId);
        params.put("type", type);
        return params.toJSONString();
    }

    public static String buildUrl(String gameId, String type) {
        return buildParams(gameId, type);
    }

    /**
     * Opens the React Native page named by endpoint (a page endpoint or a scene such as
     * "SCENE_VIP_CENTER") with the given parameters.
     */
    public static void open(Context context, String params, String endpoint) {
        if (context == null || endpoint == null || endpoint.length() == 0) {
            return;
        }
        Intent intent = new Intent(context, TestRnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("endpoint", endpoint);
        bundle.putString("params", params);
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void openRnPage(Context context, String params, String endpoint) {
        open(context, params, endpoint);
    }

    // ---- companions, games and videos ----

    /**
     * Opens a companion's detail page. source and into tell where it was opened from, for the
     * page's tracking.
     */
    public static void open(Context context, int godId, String godName, int gameId, int sex, String source, int into) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MasterDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("god_id", godId);
        bundle.putInt("game_id", gameId);
        bundle.putString("godName", godName);
        bundle.putInt("sex", sex);
        bundle.putString("godplayeSource", source);
        bundle.putInt("into", into);
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void openGodDetail(Context context, int godId, String godName, int gameId, int sex, String source, int into) {
        open(context, godId, godName, gameId, sex, source, into);
    }

    public static void openGodPage(Context context, int godId, String godName, int gameId, int sex, String source, int into) {
        open(context, godId, godName, gameId, sex, source, into);
    }

    /**
     * Opens the companion list of one game.
     */
    public static void open(Context context, long gameId, String gameName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_game_id", gameId);
        bundle.putString("key_game_name", gameName);
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void playVideo(Context context, PlayVideoEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        Intent intent = new Intent(context, "1".equals(entity.getSrc()) ? YoukuPlayerActivity.class : VideoPlayerActivity.class);
        intent.putExtra("video_entity", entity);
        start(context, intent);
    }

    public static void open(Context context, PlayVideoEntity entity) {
        playVideo(context, entity);
    }

    /**
     * Lets a companion pick the videos of a game; the result comes back under requestCode.
     */
    public static void openGameVideo(Activity activity, int gameId, int requestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra("game_id", gameId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uploads the chosen videos of a game; the result comes back under requestCode.
     */
    public static void openVideoEditor(Activity activity, int gameId, ArrayList<VideoEntity> videos, int requestCode) {
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putParcelableArrayListExtra("media_list", videos);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edits a companion's introduction in the multi-line text editor; the result comes back
     * under requestCode.
     */
    public static void openIntroduceEditor(Activity activity, int requestCode, String introduction) {
        Intent intent = new Intent(activity, SetMultiLineTextActivity.class);
        intent.putExtra("curr_text", introduction);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The users who booked the current user.
     */
    public static void openArrangedList(Context context) {
        start(context, new Intent(context, MyAboutPersonActivity.class));
    }

    public static void openDogFoodDetail(Context context) {
        start(context, new Intent(context, MyFavorValueActivity.class));
    }

    /**
     * Starts matching a random voice call partner; source names the entry for tracking.
     */
    public static void openVoiceCall(Context context, String source) {
        Intent intent = new Intent(context, MatchingLoadingActivity.class);
        intent.putExtra("source", source);
        start(context, intent);
    }

    /**
     * Lists the companions available for a voice call.
     */
    public static void openVoiceCallKey(Context context, String source) {
        Intent intent = new Intent(context, VoiceMasterListActivity.class);
        intent.putExtra("source", source);
        start(context, intent);
    }

    // ---- helpers ----

    private static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
