/*
 * Builds outgoing chat-room message payloads (text, large emoji, voice, picture, share, personal,
 * group and tag cards, and automatic highlight text) and routes every one through sendMessage.
 * Each payload carries an ext JSON made by createAttributes, holding the sender's avatar, gouhao,
 * game ids, marks, nickname and a push title. sendMessage takes one of two paths. Image or voice
 * content without a remote URL is only saved locally and then uploaded by CRObjectUploader, whose
 * callback calls sendMessage again with the saved message. Any other payload is sent at once
 * through HttpExecutor. The MessageSenderListener hears about each local save and each network
 * result, and the externalSend flag registers newly created messages with IMChatActivity.
 */
package com.evmebex.android.im.chatroom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SelfieHighlightClickTextEntity;
import com.evmebex.android.core.TokenFailEvent;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.FileType;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.EventUserBlackFromComb;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.adapter.chatroom.CRIMMessageAdapter;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.im.http.CRObjectUploader;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.HighlightClickSpanUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.evmebex.im.sdk.util.IMUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>消息发送器, 用于创建发送消息</p>
 */
public class CRMessageSender {

    private static final String TAG = CRMessageSender.class.getSimpleName();
    /**
     * Stored by the constructors; none of the methods shown here read it.
     */
    private ChatConsts.ChatType chatType;
    /**
     * Destination id given to HttpExecutor for new sends and local saves; setChatTarget can change
     * it between sends.
     */
    private String chatTarget;
    /**
     * Application context from MyApplication; the constructors never assign this field, so
     * resource lookups, toasts and uploads all use the application context.
     */
    private Context context = MyApplication.getInstance().getApplicationContext();
    /**
     * Handed to CRObjectUploader for each upload; it is null when the four-argument constructor is
     * used, until setAdapter is called.
     */
    private CRIMMessageAdapter adapter;
    /**
     * May be null; sendMessage and its network listener check it before every callback.
     */
    private MessageSenderListener senderListener;
    /**
     * When true, each newly created message (not a resend) is registered through
     * IMChatActivity.putPendingMessage once it has been saved.
     */
    private boolean externalSend;

    /**
     * @param chatType
     * @param chatTarget
     */
    public CRMessageSender(Context context, ChatConsts.ChatType chatType, String chatTarget, MessageSenderListener senderListener) {
        // Delegates with a null adapter, so uploads get no adapter unless setAdapter is called
        // later.
        this(context, chatType, chatTarget, null, senderListener);
    }

    public CRMessageSender(Context context, ChatConsts.ChatType chatType, String chatTarget, CRIMMessageAdapter adapter, MessageSenderListener senderListener) {
        this.chatType = chatType;
        this.chatTarget = chatTarget;
        this.adapter = adapter;
        this.senderListener = senderListener;
    }

    /**
     * Plain text uses content type 1, and the text itself feeds the push title in the ext map.
     */
    public void sendText(String content) {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> extMap = createAttributes(content);

        payload.setContent(content);
        payload.setContentType(1);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
    }

    public void setChatTarget(String chatTarget) {
        this.chatTarget = chatTarget;
    }

    /**
     * Reuses the caller's payload and ext map when given, otherwise creates fresh ones from msg.
     * The ac_code key records contentType only inside ext, while the payload type is always 1.
     * When msg is empty or null, the payload content is left as the caller set it;
     * sendTextToGroupWithStyle depends on this.
     */
    public void sendAutomaticMSGText(final String ac_code, String msg, int contentType, ContentMessage.Payload payload, Map<String, Object> extMap) {
        if (payload == null) {
            payload = new ContentMessage.Payload();
        }
        if (extMap == null) {
            extMap = createAttributes(msg);
        }
        extMap.put(ac_code, contentType);
        // For a non-empty msg, ext keeps the raw msg under hl_click, while the visible content is
        // the plain string form of the span built from it.
        if (!StringUtils.isEmptyOrNull(msg)) {
            extMap.put("hl_click", msg);
            CharSequence cs = HighlightClickSpanUtils.makeSpan(this.context, msg);
            payload.setContent(cs.toString());
        }
        payload.setContentType(1);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
    }

    /**
     * <p>发送本地消息</p>
     * @param ac_code
     * @param msg
     * @param contentType
     * @param payload
     * @param extMap
     */
    public void sendFailMsg(final String ac_code, String msg, int contentType,ContentMessage.Payload payload,Map<String, Object> extMap){
        // Builds the same payload as sendAutomaticMSGText but never sends it to the server. It
        // only saves a local Private message for chatTarget and reports it through onMessageSaved
        // with reSend false. The -801 failure path uses it to show a local tip.
        if (payload == null) {
            payload = new ContentMessage.Payload();
        }
        if (extMap == null) {
            extMap = createAttributes(msg);
        }
        extMap.put(ac_code, contentType);
        if (!StringUtils.isEmptyOrNull(msg)) {
            extMap.put("hl_click", msg);
            CharSequence cs = HighlightClickSpanUtils.makeSpan(this.context, msg);
            payload.setContent(cs.toString());
        }
        payload.setContentType(1);
        payload.setExt(JSON.toJSONString(extMap));
        // Uses saveMessageBeforeSend, not the chat-room save used in sendMessage.
        ChatContentMessage message = HttpExecutor.getInstance().saveMessageBeforeSend(context, MessageType.Private, chatTarget, payload);
        senderListener.onMessageSaved(message,false);
    }

    /**
     * The content is the emoji code itself, with type 2; a fixed resource string stands in for the
     * message in the push title.
     */
    public void sendBigEmoji(String code) {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0929));

        payload.setContent(code);
        payload.setContentType(2);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
    }

    /**
     * Does nothing when the path is not an existing regular file. Type 4 makes sendMessage parse
     * the content as VoiceMessageContent. No remote URL is set here, so the first pass always
     * saves locally and uploads.
     */
    public void sendVoice(String url, String fileName, String duration) {
        File file = new File(url);
        if(file.exists() && file.isFile()) {
            ContentMessage.Payload payload = new ContentMessage.Payload();
            VoiceMessageContent content = new VoiceMessageContent();
            Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0119));

            content.setFileName(fileName);
            content.setLocalUrl(url);
            // The duration arrives as a string and is converted with IMUtil.parseLong before being
            // stored.
            content.setDuration(IMUtil.parseLong(duration));
            payload.setContent(content.toString());
            payload.setContentType(4);
            payload.setExt(JSON.toJSONString(extMap));
            sendMessage(payload);
        }
    }

    /**
     * 发送图片
     *
     * @param url
     */
    public void sendPicture(String url) {
        // Silently skips a path that is missing or not a regular file; no listener callback fires.
        File file = new File(url);
        if(file.exists() && file.isFile()) {
            // Falls back to "jpeg" when the file type cannot be detected, so mimeType is never
            // empty.
            String fileTile = FileType.getFileType(url);
            if(StringUtils.isEmptyOrNull(fileTile)) {
                fileTile = "jpeg";
            }
            ContentMessage.Payload payload = new ContentMessage.Payload();
            ImageMessageContent content = new ImageMessageContent();
            Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0120));

            //小于2MB的gif图片按gif发送
            boolean isGif = fileTile != null
                    && fileTile.equalsIgnoreCase("gif")
                    && ImageUtil.isImageSizeSmallForMB(url,2);
            // Only the bounds are used, to fill in the width and height of the image content.
            BitmapFactory.Options localBitmapSize = ImageUtil.getLocalBitmapSize(url);
            // A GIF of 2 MB or more keeps mimeType "gif" but is sent with isGif false.
            extMap.put("isGif",isGif);

            content.setFileName(file.getName());
            content.setMimeType(fileTile);
            content.setLocalUrl(url);
            content.setWidth(localBitmapSize.outWidth);
            content.setHeight(localBitmapSize.outHeight);
            payload.setContent(content.toString());
            payload.setContentType(3);
            payload.setExt(JSON.toJSONString(extMap));
            sendMessage(payload);
        }
    }

    /**
     * 图片复制
     *
     * @param content
     */
    public void pastePicture(ImageMessageContent content) {
        // Reuses existing image content. isGif depends only on the MIME type, with no size check.
        // If the content already has a remote URL, sendMessage sends it directly without
        // uploading.
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0120));
        extMap.put("isGif","gif".equalsIgnoreCase(content.getMimeType()));
        payload.setContent(content.toString());
        payload.setContentType(3);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
    }

    /**
     * 发送分享
     *
     * @param title       标题
     * @param content     内容
     * @param imagUrl     url
     * @param shareExt    分享扩展信息
     * @param shareSource 点击类型
     */
    public void sendShare(String title, String content, String imagUrl, String shareExt, int shareSource) {
        // The share data travels entirely in ext; the visible content is a fixed resource string
        // and the type is 6.
        Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0038));

        extMap.put("share_title", title);
        extMap.put("share_content", content);
        extMap.put("share_imageurl", imagUrl);
        extMap.put("share_ext", shareExt);
        extMap.put("click_type", shareSource);

        String showMsg = context.getResources().getString(R.string.a_0040);
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContent(showMsg);
        payload.setContentType(6);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
    }

    /**
     * <p>发送个人卡片</p>
     * @param userInfo
     */
    public synchronized void sendPersonalCard(final V2UserInfoAndGameInfoListModle userInfo) {

        // Nothing is sent when userInfo or its user info is null.
        V2UserInfoModel entity = null;
        if (userInfo == null){
            entity = null;
        }else {
            entity = userInfo.getUserinfo();
        }
        if (null != entity) {
            String message = context.getResources().getString(R.string.a_1032);
            Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0008));

            // p_c_game_num counts only games whose actived value is 0, and is omitted when
            // gameinfo is null; e.g. games with actived 0, 1, 0 give "2".
            List<V2GameInfoEntityModel> gameinfo = userInfo.getGameinfo();
            if (gameinfo != null) {
                int personal_card_game_num = 0;
                for (V2GameInfoEntityModel gameInfoEntityModel : gameinfo) {
                    if (gameInfoEntityModel.getActived() == 0) {
                        personal_card_game_num++;
                    }
                }
                extMap.put("p_c_game_num", String.valueOf(personal_card_game_num));
            }
            // All three card kinds use content type 5 and are told apart by card_type: "1" for a
            // personal card, "2" for a group card and "3" for a tag card.
            extMap.put("personal_card_flag", "1");
            extMap.put("user_id", entity.getUser_id());
            extMap.put("user_avatar", entity.getAvatar());
            extMap.put("card_type", "1");
            extMap.put("p_c_location", entity.getPosition());
            extMap.put("p_c_location_privacy", entity.getPrivacy());
            extMap.put("p_c_gender", String.valueOf(entity.getGender()));
            extMap.put("p_c_game_star", String.valueOf(entity.getGame_star()));
            extMap.put("p_c_user_tags", entity.getTags());
            extMap.put("p_c_nick_name", entity.getUsername());
            extMap.put("p_c_gou_id", entity.getGouhao());
            extMap.put("p_c_game_icons", entity.getGame_icons());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(message);
            payload.setContentType(5);
            payload.setExt(JSON.toJSONString(extMap));
            sendMessage(payload);
        }
    }

    /**
     * <p>发送群组卡片</p>
     * @param groupInfo
     */
    public synchronized void sendGroupCard(final V2CreateGroupInfo groupInfo) {

        // A group card reuses the personal-card keys: user_id holds the group id, p_c_location the
        // description and p_c_nick_name the title.
        if (null != groupInfo) {
            String message = context.getResources().getString(R.string.a_1031);
            Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0006));

            extMap.put("card_type", "2");
            extMap.put("user_id", groupInfo.getGroup_id());
            extMap.put("user_avatar", groupInfo.getAvatar());
            extMap.put("p_c_gou_id", groupInfo.getGouhao());
            extMap.put("p_c_location", groupInfo.getDesc());
            extMap.put("p_c_game_star", String.valueOf(groupInfo.getGame_star()));
            extMap.put("p_c_nick_name", groupInfo.getTitle());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(message);
            payload.setContentType(5);
            payload.setExt(JSON.toJSONString(extMap));
            sendMessage(payload);
        }
    }

    /**
     * <p>发送标签卡片</p>
     * @param tagInfo
     */
    public synchronized void sendTagCard(final V2Tags tagInfo) {

        // A tag card fills the same shared keys with the tag id, picture, description and name.
        if (null != tagInfo) {
            String message = context.getResources().getString(R.string.a_1033);
            Map<String, Object> extMap = createAttributes(context.getResources().getString(R.string.a_0007));

            extMap.put("card_type", "3");
            extMap.put("user_id", tagInfo.getId());
            extMap.put("user_avatar", tagInfo.getPic());
            extMap.put("p_c_gou_id", tagInfo.getGouhao());
            extMap.put("p_c_location", tagInfo.getDescription());
            extMap.put("p_c_nick_name", tagInfo.getName());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(message);
            payload.setContentType(5);
            payload.setExt(JSON.toJSONString(extMap));
            sendMessage(payload);
        }
    }

    /**
     * 发送消息
     *
     * @param payload
     */
    public ChatContentMessage sendMessage(ContentMessage.Payload payload) {
        // A new message: with oldMessage null, the message is created from chatTarget and is not
        // reported as a resend.
        return sendMessage(payload, null);
    }

    /**
     * 发送消息(重发)
     *
     * @param payload
     * @param oldMessage
     */
    public ChatContentMessage sendMessage(ContentMessage.Payload payload, ChatContentMessage oldMessage) {
        // Called once for a new message and again from the upload callback with the saved message
        // as oldMessage. Any exception is logged and the method returns whatever message had been
        // assigned, which may be null.
        ChatContentMessage message = null;
        try {
            // the store reads the son type of every outgoing message; as in the one-to-one chat, it is the content type
            if (payload.getContentSonType() == null) {
                payload.setContentSonType(String.valueOf(payload.getContentType()));
            }
            // Sent to every listener callback so the UI can tell the first send from the resend
            // triggered by an upload.
            boolean reSend = oldMessage != null;
            FileMessageContent fileContent = null;
            boolean needUploadFile = false;
            // 判断是否需要上传文件
            int contentType = payload.getContentType();
            switch (contentType) {
                case 3:
                    fileContent = JSON.parseObject(payload.getContent(), ImageMessageContent.class);
                    needUploadFile = StringUtils.isEmptyOrNull(fileContent.getRemoteUrl());
                    break;
                case 4:
                    fileContent = JSON.parseObject(payload.getContent(), VoiceMessageContent.class);
                    needUploadFile = StringUtils.isEmptyOrNull(fileContent.getRemoteUrl());
                    break;
                default:
                    break;
            }
            if (needUploadFile) {
                // This branch saves without a network listener; the actual send happens later,
                // when uploadFile's callback re-enters sendMessage.
                if (oldMessage == null) {
                    // 先保存到本地，获得id用于刷新界面
                    message = HttpExecutor.getInstance().saveChatRoomMessageBeforeSend(context, MessageType.Private, chatTarget, payload);
                } else {
                    // 重新发送
                    message = HttpExecutor.getInstance().saveChatRoomMessageBeforeSend(context, oldMessage);
                }
            } else {
                // Copied into an effectively final local so the anonymous listener can capture it.
                boolean finalReSend = reSend;
                HttpRequestListener<ChatContentMessage> listener = new HttpRequestListener<ChatContentMessage>() {
                    @Override
                    public void onSuccess(ChatContentMessage data) {
                        if (null!=senderListener){
                            senderListener.onSendSuccess(data,finalReSend);
                        }
                    }

                    @Override
                    public void onFailure(Integer statusCode, String failureMessage) {
                        if (null!=senderListener){
                            senderListener.onSendFailure(failureMessage,finalReSend);
                        }
                        // Status codes other than those handled below only reach the listener
                        // callback.
                        if (null != statusCode) {

                            // Codes -1001 and -1002 post a TokenFailEvent.
                            if (statusCode == -1001 || statusCode == -1002) {
                                EventBus.getDefault().post(new TokenFailEvent());
                            } else if (statusCode == -801) {
                                // 发私信被拦截,需要添加本地消息,并调用回调函数
                                String tips = context.getResources().getString(R.string.a_1234);
                                // Adds a local tip whose ext maps "friends_tips" to 308; it goes
                                // through sendFailMsg, so nothing is sent to the server.
                                sendFailMsg("friends_tips",tips,308,null,null);
                            }else if (statusCode == -1008) {
                                // 表明被拉入黑名单
                                Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show();
                                // For -1008, the user status is set to "1" before
                                // EventUserBlackFromComb is posted.
                                MyApplication.getInstance().setUser_status("1");
                                EventBus.getDefault().post(new EventUserBlackFromComb());
                            }
                        }
                    }
                };
                // For file messages, the send string comes from buildStringMessage while the
                // content stays as the JSON of the file object.
                if (fileContent != null) {
                    payload.setContentForSend(fileContent.buildStringMessage());
                }
                if (oldMessage == null) {
                    // 先保存到本地，获得id用于刷新界面
                    message = HttpExecutor.getInstance().sendChatRoomMessage(context, MessageType.Private, chatTarget, payload, listener);
                } else {
                    // 重新发送
                    message = HttpExecutor.getInstance().sendChatRoomMessage(context, oldMessage, listener);
                }
            }
            // Uploads only after the local save has returned a message, so the upload callback has
            // a saved message to resend.
            if (message != null && needUploadFile) {
                uploadFile(fileContent, message);
            }
            // Only newly created messages are registered as pending; resends are skipped.
            if (externalSend) {
                if (!reSend && message != null) {
                    IMChatActivity.putPendingMessage(message.getId(),message.getConversationId());
                }

            }
            if (null != senderListener){
                // Fires on both passes of a file message: first with reSend false after the local
                // save, then with true after the upload callback re-enters.
                senderListener.onMessageSaved(message,reSend);
            }

        } catch (Exception e) {
            Log.e(TAG,"",e);
        }
        return message;
    }

    /**
     * 上传文件
     *
     * @param fileContent
     * @param message
     */
    private void uploadFile(FileMessageContent fileContent, ChatContentMessage message) {
        // If the HTTP factory is null, no upload starts, and the message stays saved locally
        // without being sent.
        HttpFactory factory = HttpExecutor.getInstance().getHttpFactory(context);
        if (factory != null) {
            if (fileContent instanceof ImageMessageContent) {
                // update image
                CRObjectUploader.getInstance(context).uploadImage(new CRObjectUploader.UploadCallback() {
                    @Override
                    public void callback(ContentMessage.Payload payload, ChatContentMessage localMessage) {
                        // The payload from the uploader decides whether another upload is needed
                        // and receives its send string, while the send itself is given the saved
                        // message, so the resend branch is taken.
                        sendMessage(payload, message);
                    }
                }, ((ImageMessageContent) fileContent), message, adapter);
            } else if (fileContent instanceof VoiceMessageContent) {
                // update voice
                CRObjectUploader.getInstance(context).uploadVoice(new CRObjectUploader.UploadCallback() {
                    @Override
                    public void callback(ContentMessage.Payload payload, ChatContentMessage localMessage) {
                        // Same re-entry as for images, for the voice upload.
                        sendMessage(payload, message);
                    }
                }, ((VoiceMessageContent) fileContent), message, adapter);
            }
        }
    }

    /**
     * 生成消息扩展属性
     *
     * @param message
     * @return
     */
    private Map<String, Object> createAttributes(String message) {
        // Every payload built by this class starts from this map, so all of them carry the sender
        // profile and a push title.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("avatar", CardUtils.getmAvatar());
        param.put("gouhao", UserInfoUtils.getGouHao());
        param.put("game_ids", IMUtil.jsonArrayToList(UserInfoUtils.getmGameIconsArray()));
        param.put("marks", IMUtil.jsonArrayToList(UserInfoUtils.getUserMarkArray()));
        createSingleAttributes(message, param);
        return param;
    }

    /**
     * 单聊
     *
     * @param message
     * @param param
     */
    private Map<String, Object> createSingleAttributes(String message, Map<String, Object> param) {
        // Caps the push title at 80 characters: 77 kept plus "...". E.g. nickname "Bob" with a
        // 100-character message gives 104 characters, which are cut to 77 plus "..." = 80.
        param.put("username", UserInfoUtils.getmNickName());
        // 长度不得大于80
        String emPushTitle = UserInfoUtils.getmNickName() + ":" + message;
        if (emPushTitle.length() > 77) {
            emPushTitle = emPushTitle.substring(0, 77) + "...";
        }
        // If building the JSON fails, the error is logged and em_apns_ext is simply left out.
        try {
            JSONObject emApns = new JSONObject();
            emApns.put("em_push_title", emPushTitle);
            param.put("em_apns_ext", emApns);
        } catch (Throwable e) {
            Log.e(TAG,"",e);
        }
        return param;
    }

    public boolean isExternalSend() {
        return externalSend;
    }

    public void setExternalSend(boolean externalSend) {
        this.externalSend = externalSend;
    }

    public CRIMMessageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CRIMMessageAdapter adapter) {
        // Affects only uploads started after the call.
        this.adapter = adapter;
    }

    /**
     * <p>自拍问题自动消息</p>
     *
     * @param context
     * @param selfieHighlightClickTextEntity
     */
    public synchronized void sendSelfieQuestionMsg(Context context, String groupUID, SelfieHighlightClickTextEntity selfieHighlightClickTextEntity) {
        // Returns early when the group id, entity, question id or reply id is empty, or when this
        // qid/rid pair was already answered. groupUID is only checked here; the message goes to
        // chatTarget. The context parameter, not the field, supplies the strings.
        if (StringUtils.isEmptyOrNull(groupUID) ||
                selfieHighlightClickTextEntity == null ||
                StringUtils.isEmptyOrNull(selfieHighlightClickTextEntity.getQid()) ||
                StringUtils.isEmptyOrNull(selfieHighlightClickTextEntity.getRid()) ||
                SelfieQuestionUtils.isHasRepleyIdInMap(selfieHighlightClickTextEntity.getQid(),
                        selfieHighlightClickTextEntity.getRid())) {
            return;
        }
        String showMsg = context.getResources().getString(R.string.a_0871);
        Map<String, Object> extMap = createAttributes(showMsg);

        // hl_click is a resource prefix followed by the source text that HighlightClickSpanUtils
        // builds from the entity.
        extMap.put("hl_click", context.getResources().getString(R.string.a_0872) + HighlightClickSpanUtils.makeSource(selfieHighlightClickTextEntity));
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContent(showMsg);
        payload.setContentType(1);
        payload.setExt(JSON.toJSONString(extMap));

        sendMessage(payload);

        // sendMessage catches its own exceptions, so the pair is recorded whenever the guard
        // passes, and a second call with the same pair is then ignored.
        SelfieQuestionUtils.addHasRepleyIdInMap(selfieHighlightClickTextEntity.getQid(),
                selfieHighlightClickTextEntity.getRid());

    }

    /**
     * <p>带有样式的文字高亮 </p>
     *
     * @param context
     * @param groupUID
     * @param content
     * @param contentReplace
     * @param highlight_text_click
     * @param msgType
     */
    public synchronized void sendTextToGroupWithStyle(Context context, String groupUID, String content,
                                                      ArrayList<String> contentReplace, String highlight_text_click, int msgType) {
        // Fills placeholders %1$s, %2$s and so on, in order, and stops at the first number whose
        // placeholder is absent. E.g. "Hi %1$s and %2$s" with ["A", "B"] gives the push text "Hi A
        // and B"; %3$s is not found, so the message is sent. A placeholder with no matching list
        // entry is left in place.
        if (StringUtils.isEmptyOrNull(groupUID) ||
                content == null ||
                content.length() <= 0) {
            return;
        }
        String showMsg = new String(content);
        int pos = 0;
        while (true) {
            pos++;
            // Checks the placeholder before replacing it; if %1$s is missing, the message is sent
            // right away, even when %2$s exists.
            if (content.indexOf("%" + pos + "$s") == -1) {
                Map<String, Object> extMap = createAttributes(showMsg);
                extMap.put("hl_click", highlight_text_click);
                ContentMessage.Payload payload = new ContentMessage.Payload();
                CharSequence cs = HighlightClickSpanUtils.makeSpan(context, highlight_text_click);
                payload.setContent(cs.toString());
                payload.setContentType(1);

                // msg is null, so sendAutomaticMSGText keeps this payload's content and hl_click,
                // and only adds group_tips mapped to msgType in ext.
                sendAutomaticMSGText("group_tips", null, msgType, payload, extMap);
                return;
            }
            if (contentReplace != null && contentReplace.size() >= pos) {
                String hlStart = "<lyg-hl>";
                String hlEnd = "</lyg-hl>";
                int iStartPosition = pos - 1;
                content = content.replace("%" + pos + "$s", hlStart + contentReplace.get(iStartPosition) + hlEnd);
                showMsg = showMsg.replace("%" + pos + "$s", contentReplace.get(iStartPosition));
            }
        }
    }

    /**
     * onMessageSaved follows each local save, including sendFailMsg's, while onSendSuccess and
     * onSendFailure come from the network listener of sends that need no upload.
     */
    public interface MessageSenderListener{
        void onSendSuccess(ChatContentMessage message,boolean reSend);
        void onSendFailure(String message,boolean reSend);
        void onMessageSaved(ChatContentMessage localMessage,boolean reSend);
    }
}
