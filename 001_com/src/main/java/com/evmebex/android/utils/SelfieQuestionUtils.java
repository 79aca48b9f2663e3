package com.evmebex.android.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.events.EventQuestionRepley;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * State of the selfie quiz for the signed-in user, kept in the settings: how many questions the
 * user answered, the unread replies per own question, and which replies were already answered
 * in chat.
 */
public class SelfieQuestionUtils {

    private static final String KEY_ANSWER_COUNT = "selfie_answer_count";
    private static final String KEY_REPLY_COUNTS = "selfie_question_reply_counts";
    private static final String KEY_ANSWERED_REPLIES = "selfie_question_answered_replies";

    private static Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    private static String userKey(String key) {
        return key + UserInfoUtils.getUserId();
    }

    public static int getSelfieAnswerCount() {
        return SettingUtil.readInt(context(), userKey(KEY_ANSWER_COUNT), 0);
    }

    public static void setSelfieAnswerCount(int count) {
        SettingUtil.write(context(), userKey(KEY_ANSWER_COUNT), count);
    }

    /**
     * Unread replies per question id.
     */
    public static synchronized HashMap<String, Integer> getQuestionMessageMaps() {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        String json = SettingUtil.readString(context(), userKey(KEY_REPLY_COUNTS), "");
        if (json != null && json.length() > 0) {
            JSONObject stored = JSON.parseObject(json);
            for (Map.Entry<String, Object> entry : stored.entrySet()) {
                counts.put(entry.getKey(), stored.getIntValue(entry.getKey()));
            }
        }
        return counts;
    }

    private static void saveQuestionMessageMaps(HashMap<String, Integer> counts) {
        SettingUtil.write(context(), userKey(KEY_REPLY_COUNTS), JSON.toJSONString(counts));
    }

    /**
     * All unread replies to the user's questions.
     */
    public static int getSelfieQuestionRepleyCount() {
        int total = 0;
        for (Integer count : getQuestionMessageMaps().values()) {
            total += count == null ? 0 : count;
        }
        return total;
    }

    /**
     * The replies of a question count as read once it is opened.
     */
    public static synchronized void removeQuestionMessageIdIntoList(String questionId) {
        HashMap<String, Integer> counts = getQuestionMessageMaps();
        if (counts.remove(questionId) != null) {
            saveQuestionMessageMaps(counts);
        }
    }

    /**
     * A reply to one of the user's questions arrived (body field "question_id"): its unread
     * count goes up and the quiz screens are told.
     */
    public static synchronized void handlerSelfieQuestionRepleyCmd(Context context, String from, String data, JSONObject body, ContentMessage message) {
        String questionId = body == null ? null : body.getString("question_id");
        if (questionId == null || questionId.length() == 0) {
            return;
        }
        HashMap<String, Integer> counts = getQuestionMessageMaps();
        Integer count = counts.get(questionId);
        counts.put(questionId, count == null ? 1 : count + 1);
        saveQuestionMessageMaps(counts);
        de.greenrobot.event.EventBus.getDefault().post(new EventQuestionRepley(questionId));
    }

    private static HashSet<String> answeredReplies() {
        HashSet<String> answered = new HashSet<String>();
        String json = SettingUtil.readString(context(), userKey(KEY_ANSWERED_REPLIES), "");
        if (json != null && json.length() > 0) {
            answered.addAll(JSON.parseArray(json, String.class));
        }
        return answered;
    }

    public static synchronized boolean isHasRepleyIdInMap(String questionId, String replyId) {
        return answeredReplies().contains(questionId + "_" + replyId);
    }

    public static synchronized void addHasRepleyIdInMap(String questionId, String replyId) {
        HashSet<String> answered = answeredReplies();
        if (answered.add(questionId + "_" + replyId)) {
            SettingUtil.write(context(), userKey(KEY_ANSWERED_REPLIES), JSON.toJSONString(answered));
        }
    }
}
