/*
 * Parses the JSON content of a chat-room command message into an action string and a body object.
 * Whenever the content holds a body key, that body is handed to TagUtils together with the
 * context, the message and the isActive flag, whatever the action is. A null message or empty
 * content ends the call with no work.
 */
package com.evmebex.android.im.cmd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.im.sdk.bean.ContentMessage;

/**
 * @PackageName:com.evmebex.android.im.cmd
 * @ClassName:CMDChatRommMessageHander
 */
public class CMDChatRommMessageHander {
    /**
     * cmd 消息传输的键名
     */
    private static final String KEY_ACTION = "action";
    private static final String KEY_BODY = "body";

    // =========================================================================
    // ActionNames
    // =========================================================================

    /**
     * 聊天室新消息
     */
    private static final String ChatRommReceiveMSG = "cr_newmsg";




    /**
     * 解析消息体，若格式合法，进行分发
     *
     * @param context
     * @param message
     */
    public static void handleCmdMessage(Context context, ContentMessage message, boolean isActive) {
        // A null message gives null content, so the emptiness check below also covers a missing
        // message.
        String strContent = message == null ? null : message.getContent();
        if (!StringUtils.isEmptyOrNull(strContent)) {
            String action = null;
            JSONObject contentJSON;
            try {
                // Any exception while parsing or reading the keys is caught and printed, so a
                // malformed body only skips the TagUtils call.
                contentJSON = JSON.parseObject(strContent);
                if (contentJSON.containsKey(KEY_ACTION)) {
                    action = contentJSON.getString(KEY_ACTION);
                }
                if (contentJSON.containsKey(KEY_BODY)) {
                    JSONObject bodyJson = contentJSON.getJSONObject(KEY_BODY);
                    // The red-dot handling runs as soon as a body is found, before the action is
                    // looked at.
                    TagUtils.handleTagChatRoomRedDot(context,message, bodyJson, isActive);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmptyOrNull(action)) {
                String from = message.getExtValue("user_id", String.valueOf(message.getSenderId()));
                switch (action) {
                    case ChatRommReceiveMSG:
                        break;
                }
            }
        }
    }
}
