/*
 * Turns a chat message into a short description string. Text messages show their own content,
 * content types 2, 3, 4 and 6 map to fixed string resources, card messages pick a resource from
 * their card_type extra, and any other type falls back to a default resource. Both overloads share
 * the same switch and differ only in how they decide whether to put the sender's username and a
 * colon in front. Both return an empty string for a null message or a null message type, and both
 * are synchronized on the class.
 */
package com.evmebex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.utils.ImMsgDealUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

public class MessageInfoUtils {

    /**
     * The sender prefix is added only when the message type is Group, so one-to-one messages
     * always get an unprefixed description.
     */
    public synchronized static String getMessageDesc(Context mContext, ChatContentMessage message) {

		/* 获取消息描述 */
        String mDesc = "";
        if (message == null)
            return mDesc;

        MessageType messageType = message == null ? null : message
                .getMessageType();

        if (messageType == null) {
            return mDesc;
        }

        // Left empty for non-group messages so every branch below can concatenate it
        // unconditionally.
        String mUser = "";

        if (messageType == MessageType.Group) {
            // The resource string is the fallback when the message has no username extra, and the
            // colon is appended either way, so username "u1" yields the prefix "u1:".
            mUser = message.getExtValue("username", mContext.getResources().getString(R.string.a_0127))
                    + ":";
        }

        // Content type codes 1 to 6 are handled explicitly; any other code, including unknown
        // future ones, gets the a_0123 resource with the prefix.
        switch (message.getContentType()) {
            case 1: {
                String ext = message.getPayload().getExt();

                // For a text message, getGroupTips on the payload's ext string decides the prefix:
                // a result of 0 keeps the sender prefix, and any other value shows the bare
                // content.
                if (ImMsgDealUtils.getGroupTips(ext) == 0) {
                    mDesc = mUser + message.getContent();
                } else
                    mDesc = message.getContent();
                break;
            }
            case 2:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0929);
                break;
            case 3:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0120);
                break;
            case 4:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0119);
                break;
            case 5: {
                // "0" is passed as the default; "2" and "3" each select their own resource, while
                // "0", any other value, or an empty or null result all end up with a_0008.
                String cardType = message.getExtValue("card_type", "0");

                if (!StringUtils.isEmptyOrNull(cardType)) {
                    if ("2"
                            .equalsIgnoreCase(cardType)) {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0006);
                        // This block has no break after its if/else, so each inner branch needs
                        // its own break to keep control from falling into case 6.
                        break;
                    } else if ("3"
                            .equalsIgnoreCase(cardType)) {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0007);
                        break;
                    } else {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0008);
                        break;
                    }
                } else {
                    mDesc = mUser + mContext.getResources().getString(R.string.a_0008);
                    break;
                }
            }
            case 6:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0930);
                break;
            default:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0123);
                break;
        }
        return mDesc;
    }

    /**
     * Same mapping as the overload above, but the prefix depends on mType instead of the message
     * type: only the exact value "1" adds it. Null, empty or any other value gives unprefixed
     * descriptions, even for group messages.
     */
    public synchronized static String getMessageDesc(Context mContext, ChatContentMessage message, String mType) {

		/* 获取消息描述 */
        String mDesc = "";
        if (message == null)
            return mDesc;

        MessageType messageType = message == null ? null : message
                .getMessageType();

        if (messageType == null) {
            return mDesc;
        }

        String mUser = "";

        if (!TextUtils.isEmpty(mType) && "1".equals(mType)) {
            mUser = message
                    .getExtValue("username", mContext.getResources().getString(R.string.a_0127)) + ":";
        }

        switch (message.getContentType()) {
            case 1: {
                String ext = message.getPayload().getExt();

                // Same rule as the other overload: getGroupTips returning 0 keeps the prefix, and
                // anything else shows the raw content.
                if (ImMsgDealUtils.getGroupTips(ext) == 0) {
                    mDesc = mUser + message.getContent();
                } else
                    mDesc = message.getContent();
                break;
            }
            case 2:

                mDesc = mUser + mContext.getResources().getString(R.string.a_0929);
                break;
            case 3:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0120);
                break;
            case 4:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0119);
                break;
            case 5: {
                // Card type selection matches the overload above, with "2", "3", and everything
                // else including empty mapping to three resources.
                String cardType = message.getExtValue("card_type", "0");

                if (!StringUtils.isEmptyOrNull(cardType)) {
                    if ("2"
                            .equalsIgnoreCase(cardType)) {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0006);
                        break;
                    } else if ("3"
                            .equalsIgnoreCase(cardType)) {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0007);
                        break;
                    } else {
                        mDesc = mUser + mContext.getResources().getString(R.string.a_0008);
                        break;
                    }
                } else {
                    mDesc = mUser + mContext.getResources().getString(R.string.a_0008);
                    break;
                }
            }
            case 6:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0930);
                break;
            default:
                mDesc = mUser + mContext.getResources().getString(R.string.a_0123);
                break;
        }

        return mDesc;
    }
}
