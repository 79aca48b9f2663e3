package com.evmebex.android.news.presenter;

import android.content.Context;

import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.news.mvp.contract.PublicMsgPresenter;
import com.evmebex.android.news.mvp.contract.PublicMsgView;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.MessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the public account's messages that the IM client stored (the public chats; the secretary
 * is the only public account).
 */
public class PublicMsgPresenterImpl extends MvpBasePresenter<PublicMsgView> implements PublicMsgPresenter {

    private String publicType;

    @Override
    public void setPublicType(String publicType) {
        this.publicType = publicType;
    }

    @Override
    public List<PublicMsgEntity> getMessages(String publicType, int pageIndex, int pageSize) {
        List<PublicMsgEntity> page = new ArrayList<>();
        if (pageIndex < 0 || pageSize <= 0) {
            return page;
        }
        List<ChatContentMessage> stored = MessageStore.getAllChatMessages(context(), MessageType.Public);
        // Stored newest first; pages count from the oldest.
        Collections.reverse(stored);
        for (int i = pageIndex * pageSize; i < stored.size() && i < (pageIndex + 1) * pageSize; i++) {
            ChatContentMessage message = stored.get(i);
            PublicMsgEntity entity = new PublicMsgEntity();
            entity.setContent(message.getContent());
            entity.setExt(message.getExt());
            entity.setTimestamp(message.getTimestamp());
            page.add(entity);
        }
        return page;
    }

    private Context context() {
        Context context = getContext();
        return context != null ? context : AppMaster.getInstance().getAppContext();
    }
}
