package com.evmebex.android.greendao.dao;

import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.greendao.utils.UserInfoUtil;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

/**
 * The locally stored data of one other user: the private chat messages with the signed-in user
 * and the cached user card.
 */
public class ChatRecordDeleter {

    /**
     * Deletes the stored messages of the private chat between the signed-in user and userId.
     */
    public static void delete(String userId) {
        String conversationId = IMUtil.createConversationId(MessageType.Private, UserInfoUtils.getUserId(), userId);
        MessageStore.deleteChatMessages(AppMaster.getInstance().getAppContext(), conversationId);
    }

    /** The cached user card, or null. */
    public static V2UserInfoAndGameInfoListModle getUserInfo(String userId) {
        return UserInfoUtil.getUserFromDB(userId);
    }
}
