/*
 * Turns a command-channel message into work: its JSON content is split into an action name, a body
 * object and the body's data string, and the action picks the handler that receives them. Most
 * actions forward context, sender id, data, body and the original message to UserCmdHandler,
 * GroupCmdHandler, TagUtils, SelfieQuestionUtils or ChatRoomUtils. Feed comment and like actions
 * only trigger FeedDataUtils, and chat-room ban and unban actions post an ApplyBanCMDMsgBean on
 * the default EventBus. Parsing errors are caught and printed, so whatever was read before the
 * failure is still used. Actions without a matching case are ignored.
 */
package com.evmebex.android.im.cmd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.parse.entity.base.ApplyBanCMDMsgBean;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.im.sdk.bean.ContentMessage;

import de.greenrobot.event.EventBus;

/**
 * @PackageName:com.evmebex.android.im.cmd
 * @ClassName:CmdMessageHandler
 * @Description: 负责处理Cmd通道消息的解析与分发，使逻辑处理更加清晰
 */
public class CmdMessageHandler {
    /**
     * cmd 消息传输的键名
     */
    private static final String KEY_ACTION = "action";
    /**
     * Both keys are read from the top level of the content JSON; data is read one level down,
     * inside body.
     */
    private static final String KEY_BODY = "body";

    // =========================================================================
    // ActionNames
    // =========================================================================
    private static final String INVITE_FRIEND_CMD = "invitefriend";                   //邀请添加好友
    private static final String ACCEPT_FRIEND_CMD = "acceptfriend";                   //好友邀请通过
    private static final String DELETE_FRIEND_CMD = "deletefriend";                   //删除好友
    private static final String BAN_FRIEND_CMD = "banfriend";                         //拉黑好友
    private static final String BAN_STRANGER_CMD = "banstranger";                     //拉黑陌生人
    private static final String USER_UPDATE = "user_update";                          //更新用户信息
    private static final String FRIEND_NEW_FEED_CMD = "friendnewfeed";                //好友发布新动态
    private static final String FEED_NEW_COMMENT_CMD = "feednewcomment";              //新增Feed评论
    private static final String FEED_NEW_LIKE_CMD = "feednewlike";                    //新增喜欢
    private static final String PERSONAL_GROUP_INVITE_JOIN_CMD = "group_invite_join";//被邀请进入群聊
    private static final String PERSONAL_GROUP_MEMBER_CHANGE_CMD = "group_member_change";   // 群聊成员变更
    private static final String PERSONAL_GROUP_MODIFY_CMD = "group_modify";           // 群信息修改
    private static final String PERSONAL_GROUP_NOTIFICATION_CMD = "group_notification";    // 群公告
    private static final String PERSONAL_GROUP_JOIN_GROUP_APPLY_CMD="group_apply_join";
    private static final String PERSONAL_GROUP_RECEIVE_NOTICE_CMD="group_public";
    private static final String PERSONAL_GROUP_QUIT_CMD="group_quit";
    private static final String PERSONAL_GROUP_INVITAION_ACCPTED="group_invitation_accpted";
    private static final String PERSONAL_GROUP_USER_REMOVED="group_user_removed";
    private static final String PERSONAL_GROUP_DESTROY="group_destroy";
    private static final String PERSONAL_APPLICATION_ACCEPT="group_application_accept";
    private static final String SELFIE_QUESTION_REPLY="questionreply";
    private static final String TAG_NEWS_NUMBER = "reddot";//红点推送
    private static final String TAG_CONSULTING_RESP = "tagnewreply";//问答新回复
    private static final String TAG_CONSULTING_RESP_AGREE = "tagnewagree";//新点赞

    /**
     * These chat-room actions use mixed case, so a lowercase chatroomblock would not match.
     */
    private static final String CHAT_ROOM_BAN = "chatroomBlock";
    private static final String CHAT_ROOM_UNBAN = "chatroomUnblock";
    private static final String CHAT_ROOM_CROWD_OUT = "crowdout";
    /**
     * 解析消息体，若格式合法，进行分发
     *
     * @param context
     * @param message
     */
    public static void handleCmdMessage(Context context, ContentMessage message) {
        // A null message gives null content, so nothing is parsed or dispatched for it.
        String strContent = message == null ? null : message.getContent();
        if (!StringUtils.isEmptyOrNull(strContent)) {
            String action = null;
            JSONObject bodyJson=null;
            String data = null;
            // Declared outside the try so the values set before a failure survive it; USER_UPDATE
            // later needs the whole parsed object.
            JSONObject contentJSON = null;
            try {
                contentJSON = JSON.parseObject(strContent);
                if (contentJSON.containsKey(KEY_ACTION)) {
                    action = contentJSON.getString(KEY_ACTION);
                }
                if (contentJSON.containsKey(KEY_BODY)){
                    bodyJson = contentJSON.getJSONObject(KEY_BODY);
                }
                // Data is read only when a body object exists. A non-string value comes back as
                // its text form, for example 42 becomes "42".
                if (bodyJson!=null&&bodyJson.containsKey("data")){
                    data=bodyJson.getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without an action nothing is dispatched. This also keeps null out of the string
            // switch below, which would throw on a null value.
            if (!StringUtils.isEmptyOrNull(action)) {
                // The sender id is read from the message's ext key user_id, with the numeric
                // sender id as text given as the default value.
                String from = message.getExtValue("user_id", String.valueOf(message.getSenderId()));
                switch (action) {
                    case BAN_STRANGER_CMD:
                        UserCmdHandler.handleBanedStrangerCmd(context, from, data, bodyJson, message);
                        break;
                    case BAN_FRIEND_CMD:
                        UserCmdHandler.handleBanedFriendCmd(context, from, data, bodyJson, message);
                        break;
                    case DELETE_FRIEND_CMD:
                        UserCmdHandler.handleDeleteFriendCmd(context, from, data, bodyJson, message);
                        break;
                    case INVITE_FRIEND_CMD:
                        UserCmdHandler.handleFriendInviteCmd(context, from, data, bodyJson, message);
                        break;
                    case ACCEPT_FRIEND_CMD:
                        UserCmdHandler.handleInviteFriendPassedCmd(context, from, data, bodyJson, message);
                        break;
                    case USER_UPDATE:
                        // Unlike the other user actions, this handler gets the full parsed content
                        // rather than the split-out data and body.
                        UserCmdHandler.handleUserUpdateCmd(contentJSON);
                        break;
                    case FRIEND_NEW_FEED_CMD:
                        //好友发布新Feed
                        UserCmdHandler.handleFriendNewFeedCmd(context, from, data, bodyJson, message);
                        break;
                    case FEED_NEW_COMMENT_CMD:
                    // Comments and likes share one branch; neither the body nor the sender is
                    // used, and the call only starts the unread-message fetch.
                    case FEED_NEW_LIKE_CMD:
                        //Feed增加一条评论或喜欢
                        FeedDataUtils.getInstance().getFeedUnreadMessageService(context);//feed未读消息走服务
                        break;
                    case PERSONAL_GROUP_MEMBER_CHANGE_CMD:
                        //群成员变动
                        GroupCmdHandler.handlePersonalGroupMemberChangeCmd(context, from, data, bodyJson, message);
                        break;
                    case PERSONAL_GROUP_MODIFY_CMD:
                        //群修改
                        GroupCmdHandler.handlerPersonalGroupModifyCmd(context, from, data, bodyJson, message);
                        break;
                    case PERSONAL_GROUP_NOTIFICATION_CMD:
                        //群公告
                        GroupCmdHandler.handlerPersonalGroupNotificationCmd(context, from, data, bodyJson, message);
                        break;
                    case PERSONAL_GROUP_JOIN_GROUP_APPLY_CMD:
                        //成员申请
                        GroupCmdHandler.handlerPersonalGroupApplyCmd(context, from, data, bodyJson, message);
                    break;
                    case PERSONAL_GROUP_INVITE_JOIN_CMD:
                        GroupCmdHandler.handlerPersonalGroupJoinCmd(context,from,data,bodyJson,message);
                        break;
                    case PERSONAL_GROUP_RECEIVE_NOTICE_CMD:
                        //收到群通知
                    GroupCmdHandler.handlerPersonalReceiveNoticeCmd(context,from,data,bodyJson,message);
                    break;
                    case PERSONAL_GROUP_QUIT_CMD:
                        //群成员退出
                        GroupCmdHandler.handlePersonalGroupMemberQuitCmd(context,from,data,bodyJson,message);
                        break;
                    case PERSONAL_GROUP_INVITAION_ACCPTED:
                        //群成员邀请进群
                        GroupCmdHandler.handlePersonalGroupInvitationAccptedCmd(context,from,data,bodyJson,message);
                        break;
                    case PERSONAL_GROUP_USER_REMOVED:
                        //判断我是否被踢出群
                        GroupCmdHandler.handlePersonalGroupUserRemoveCmd(context,from,data,bodyJson,message);
                        break;
                    case PERSONAL_GROUP_DESTROY:
                        //解散群
                        GroupCmdHandler.handlePersonalGroupDestroyCmd(context,from,data,bodyJson,message);
                        break;
                    case PERSONAL_APPLICATION_ACCEPT:
                        //受理群申请
                        GroupCmdHandler.handlePersonalApplicationAcceptCmd(context,from,data,bodyJson,message);
                        break;
                    case SELFIE_QUESTION_REPLY:
                        //自拍提问回复
                        SelfieQuestionUtils.handlerSelfieQuestionRepleyCmd(context,from,data,bodyJson,message);
                        break;
                    case TAG_NEWS_NUMBER:
                        TagUtils.handleTagNewsRedDot(context, from, data, bodyJson, message);
                        break;
                    case TAG_CONSULTING_RESP:
                        // This handler gets only the context and the body, not the sender or the
                        // data string.
                        TagUtils.handleTagConsultingRedDot(context, bodyJson);
                        break;
                    // Ban and unban build the same event type from the body's topic_id and differ
                    // only in the flag, "1" here and "0" for unban. No event is posted when the
                    // body is missing.
                    case CHAT_ROOM_BAN://聊天室禁言
                        if (bodyJson != null) {
                            try {
                                ApplyBanCMDMsgBean applyBanCMDMsgBean = new ApplyBanCMDMsgBean(bodyJson.getString("topic_id"),"1");
                                EventBus.getDefault().post(applyBanCMDMsgBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case CHAT_ROOM_UNBAN://聊天室解禁
                        // Same path as the ban branch above, but the event carries "0".
                        if (bodyJson != null) {
                            try {
                                ApplyBanCMDMsgBean applyBanCMDMsgBean = new ApplyBanCMDMsgBean(bodyJson.getString("topic_id"),"0");
                                EventBus.getDefault().post(applyBanCMDMsgBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case CHAT_ROOM_CROWD_OUT://聊天室挤出
                        // Being crowded out of a chat room is handled by the ChatRoomUtils
                        // singleton, which receives the same five values as the user and group
                        // handlers.
                        ChatRoomUtils.getInstance().handleChatRoomCrowdOutCmd(context,from,data,bodyJson,message);
                        break;
                    // Any action string with no case above, including an unknown one, ends here
                    // and is dropped without logging.
                    default:

                }
            }
        }
    }
}
