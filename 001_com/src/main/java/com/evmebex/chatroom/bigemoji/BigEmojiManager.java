package com.evmebex.chatroom.bigemoji;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.BigExpression;
import com.evmebex.chatroom.entity.BigExpressionData;
import com.evmebex.project.prefs.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The room's big expressions. load stores the list and the ids the user has unlocked under the
 * user's keys, where BigExpressionDialog reads them.
 */
public class BigEmojiManager {

    private static BigEmojiManager instance;

    public static synchronized BigEmojiManager getInstance() {
        if (instance == null) {
            instance = new BigEmojiManager();
        }
        return instance;
    }

    public void load() {
        ChatRoomApi.getInstance().request(null, ChatRoomApi.getInstance().getService().loadExpressions(), new Observer<BigExpressionData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BigExpressionData data) {
                if (data != null) {
                    String userId = UserSession.getUserId();
                    PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "expression_data_" + userId, new Gson().toJson(data.getItems()));
                    PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "expression_unlock_data_" + userId, new Gson().toJson(data.getMine()));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The animation of the expression with this id, or the id itself when it is not known.
     */
    public String getAnimUrl(String expressionId) {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "expression_data_" + UserSession.getUserId(), "");
        if (json != null && !json.isEmpty() && expressionId != null) {
            List<BigExpression> list = new Gson().fromJson(json, new TypeToken<List<BigExpression>>() {
            }.getType());
            if (list != null) {
                for (BigExpression expression : list) {
                    if (expressionId.equals(String.valueOf(expression.getId()))) {
                        return expression.getGif();
                    }
                }
            }
        }
        return expressionId;
    }
}
