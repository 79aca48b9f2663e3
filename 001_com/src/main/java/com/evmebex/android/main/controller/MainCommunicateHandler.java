/*
 * Turns navigation requests posted as messages into calls on MainActivity, choosing the call by
 * msg.what. The activity is held only through a WeakReference, so a queued message does not keep
 * it in memory, and once it has been collected every message is dropped. Codes that need data read
 * it from msg.obj and are skipped when it is null, or for some codes when it has the wrong type.
 * Codes without a case, including the unused numbers between constants, reach default and do
 * nothing.
 */
package com.evmebex.android.main.controller;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.activity.MainActivity;

import java.lang.ref.WeakReference;

public class MainCommunicateHandler extends Handler {

    /**
     * Weak because queued messages can outlive the activity, and a strong reference would keep the
     * finished activity in memory until they are handled.
     */
    private WeakReference<MainActivity> mRef = null;

    /**
     * The implicit no-argument Handler superclass constructor binds this handler to the Looper of
     * the thread that creates it, so messages are handled on that thread.
     */
    public MainCommunicateHandler(MainActivity obj) {
        this.mRef = new WeakReference<MainActivity>(obj);
    }

    /**
     * Values for msg.what that choose which MainActivity method runs. Senders set what, plus arg1
     * or obj for the codes that read them.
     */
    public static final int MSG_CHANGE_UI = 1;
    public static final int MSG_REQUEST_COMBO = 2;
    public static final int MSG_SEARCH = 3;
    public static final int MSG_SEARCH_FRIEND = 4;
    public static final int MSG_CREATE_GROUP = 5;
    public static final int MSG_SYS_MSG = 7;
    public static final int MSG_GROUP_LIST = 8;
    public static final int MSG_BLACK_LIST = 9;
    public static final int MSG_SETTING = 10;
    public static final int MSG_MY_MOMENT_ASSIGN = 11;
    public static final int MSG_PROFILE_SETTING = 12;
    public static final int MSG_FRIENDS_COMM = 13;
    public static final int MSG_SELFIE_QUESTION = 14;
    public static final int MSG_GROUP_RECRUIT = 15;
    public static final int MSG_ACTION_LIST = 17;
    public static final int MSG_GAME_SELECT = 18;
    public static final int MSG_MY_GAMEINFO_DETAIL = 19;
    public static final int MSG_TAG_LIST = 20;
    public static final int MSG_USERINFO_ACTIVITY = 22;
    public static final int MSG_CHAT_FRIEND = 23;
    public static final int MSG_CHAT_STRANGER = 24;
    public static final int MSG_TAG_INFO = 26;
    public static final int MSG_CHAT_SELF_GROUP = 27;
    public static final int MSG_VIDEOS_LIST = 28;//进入视频列表
    public static final int MSG_VIDEO_LIVE = 29;//进入视频直播
    public static final int MSG_GAME_CENTER = 30;//进入游戏中心
    public static final int MSG_CHAT_CONSULTING_RESPONSE = 31;//进入游戏客服咨询回复
    public static final int MSG_MOMENT_CLASSIFY = 33;
    public static final int MSG_FEED_GAME = 34;//进入游戏动态
    public static final int MSG_JOIN_CHAT_ROOM = 35;//进入聊天室
    public static final int MSG_MY_WALLET = 36;//进入我的钱包


    @Override
    public void handleMessage(Message msg) {

        if (msg == null) {
            return;
        }
        if (mRef == null) {
            return;
        }

        // Garbage collection can clear the referent at any time. It is read again below, and the
        // per-case null checks guard that second read.
        if (mRef.get() == null) {
            return;
        }

        MainActivity obj = mRef.get();

        switch (msg.what) {
            // arg1 goes unchanged to toChangeUI, with no range check here, and obj is ignored.
            case MSG_CHANGE_UI: {
                if (obj != null) {
                    obj.toChangeUI(msg.arg1);
                }
                break;
            }
            case MSG_REQUEST_COMBO: {
                if (obj != null) {
                    obj.requestComboRequest();
                }
                break;
            }
            case MSG_SEARCH: {
                if (obj != null) {
                    obj.goToSearchUI();
                }
                break;
            }

            case MSG_SEARCH_FRIEND: {
                if (obj != null) {
                    obj.goToSearchFriendUI();
                }
                break;
            }
            case MSG_CREATE_GROUP: {
                if (obj != null) {
                    obj.goToCreatePersonalGroupUI();
                }
                break;
            }

            case MSG_SYS_MSG: {
                if (obj != null) {
                    obj.goToSystemMsgList();
                }
                break;
            }

            case MSG_GROUP_LIST: {
                if (obj != null) {
                    obj.goToGroupList();
                }
                break;
            }

            case MSG_BLACK_LIST: {
                if (obj != null) {
                    obj.goToBlackList();
                }
                break;
            }
            case MSG_SETTING: {
                if (obj != null) {
                    obj.goToSettingUI();
                }
                break;
            }

            case MSG_PROFILE_SETTING: {
                if (obj != null) {
                    obj.goToProfileSettingUI();
                }
                break;
            }

            case MSG_MY_MOMENT_ASSIGN: {
                if (obj != null) {
                    obj.goToMyMomentAssignUI();
                }
                break;
            }
            case MSG_FRIENDS_COMM: {
                if (obj != null) {
                    obj.goToFeedFriendUI();
                }
                break;
            }
            case MSG_SELFIE_QUESTION: {
                if (obj != null) {
                    obj.goToSelfieQuestionUI();
                }
                break;
            }
            case MSG_GROUP_RECRUIT: {
                if (obj != null) {
                    obj.goToGroupRecruit();
                }
                break;
            }

            case MSG_ACTION_LIST: {
                if (obj != null) {
                    obj.goToActionListUI();
                }
                break;
            }
            case MSG_MY_GAMEINFO_DETAIL: {
                // The instanceof test also rejects null, so any payload that is not a
                // V2GameInfoEntity is ignored rather than throwing.
                if (obj != null && msg.obj != null && msg.obj instanceof V2GameInfoEntity) {
                    obj.goToMyGameInfoDetailUI((V2GameInfoEntity) msg.obj);
                }
                break;
            }

            case MSG_TAG_LIST: {
                if (obj != null) {
                    obj.goToTagListLayoutlUI();
                }
                break;
            }

            case MSG_USERINFO_ACTIVITY: {
                // Same type guard as above: only a User payload opens the user info screen.
                if (obj != null && msg.obj != null && msg.obj instanceof User) {
                    obj.goToUserInfoActivity((User) msg.obj);
                }
                break;
            }

            case MSG_CHAT_FRIEND: {
                // Only null is filtered here. msg.obj must be a String, and any other type throws
                // ClassCastException at the cast.
                if (obj != null && msg.obj != null) {
                    obj.goToFriendChatActivity((String) msg.obj);
                }
                break;
            }
            case MSG_TAG_INFO: {
                // The payload must be a V2TagWithState. There is no instanceof test, so another
                // type throws at the cast.
                if (obj != null && msg.obj != null) {
                    obj.goToTagInfoActivity((V2TagWithState) msg.obj);
                }
                break;
            }
            case MSG_CHAT_STRANGER: {
                // Same rule as the friend chat case: a non-null payload that is not a String
                // throws at the cast.
                if (obj != null && msg.obj != null) {
                    obj.goToStrangerChatActivity((String) msg.obj);
                }
                break;
            }
            case MSG_CHAT_SELF_GROUP: {
                // The group chat payload is likewise cast to String, with only null filtered out.
                if (obj != null && msg.obj != null) {
                    obj.goToGroupChatActivity((String) msg.obj);
                }
                break;
            }
            // The video, live, game center and consulting codes carry no payload and only need the
            // activity.
            case MSG_VIDEOS_LIST: {
                if (obj != null) {
                    obj.goToVideoListUI();
                }
                break;
            }
            case MSG_VIDEO_LIVE: {
                if (obj != null) {
                    obj.goToVideoLiveUI();
                }
                break;
            }
            case MSG_GAME_CENTER: {
                if (obj != null) {
                    obj.goToGameCenterUI();
                }
                break;
            }
            case MSG_CHAT_CONSULTING_RESPONSE: {
                if (obj != null) {
                    obj.goToConsultingResponse();
                }
                break;
            }
            case MSG_MOMENT_CLASSIFY: {
                if (obj != null) {
                    obj.goToMomentClassifyUI();
                }
                break;
            }
            case MSG_FEED_GAME: {
                // Type-guarded like the game info case: only a FeedCommonAreaEntity opens the game
                // feed.
                if (obj != null && msg.obj != null && msg.obj instanceof FeedCommonAreaEntity) {
                    obj.goToFeedGameUI((FeedCommonAreaEntity) msg.obj);
                }
                break;
            }
            case MSG_JOIN_CHAT_ROOM: {
                // Any payload type is accepted because toString turns it into the string given to
                // goToChatRoom. For example, an Integer 42 becomes "42".
                if (obj != null && msg.obj != null) {
                    obj.goToChatRoom(msg.obj.toString());
                }
                break;
            }
            case MSG_MY_WALLET: {
                if (obj != null) {
                    obj.goToMyWallet();
                }
                break;
            }
            // Unknown codes are dropped without any logging.
            default:
                break;
        }

    }

}
