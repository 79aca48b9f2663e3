/*
 * Builds outgoing chat messages for one conversation and hands them to HttpExecutor. Each public
 * send method fills a ContentMessage.Payload with a content string, a numeric content type and an
 * ext JSON built by createAttributes from the current session, then calls sendMessage. For an
 * image or voice payload whose file has no remote URL yet, sendMessage saves the message and
 * passes it to uploadFile. The upload callback calls sendMessage again with that saved message as
 * the retry target. Other payloads go straight to HttpExecutor.sendMessage, whose callback reports
 * to MessageSenderListener. groupTitle, externalSend and the adapter are mutable settings read at
 * send time, so set them before sending.
 */
package com.evmebex.android.im.http;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SelfieHighlightClickTextEntity;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.adapter.im.IMMessageAdapter;
import com.evmebex.android.im.entity.FileMessageContent;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.VideoMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.HighlightClickSpanUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.vip.ChatBubble;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.listener.IMCallback;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageSender {

    /**
     * Always the application context, so a sender kept by a screen does not hold that Activity;
     * Toasts and resource lookups use it.
     */
    private Context context;
    /**
     * Conversation id passed to HttpExecutor on first sends; in group chats it is also the key for
     * CardUtils.getGroupCardById.
     */
    private String chatTarget;
    /**
     * Derived once from chatType in the constructor and never reassigned, so changing chat kind
     * needs a new sender.
     */
    private MessageType messageType;
    private ChatConsts.ChatType chatType;
    private MessageSenderListener senderListener;

    /**
     * Handed to ObjectUploader with each upload; it may be null when the four-argument constructor
     * was used.
     */
    private IMMessageAdapter adapter;
    /**
     * Read by createGroupAttributes only; while null, group messages carry no push title in
     * em_apns_ext.
     */
    private String groupTitle;
    /**
     * When set, each first send, but not a retry, registers the saved message with
     * IMChatActivity.putPendingMessage.
     */
    private boolean externalSend;

    private static final String TAG = MessageSender.class.getSimpleName();


    /**
     * Delegates with a null adapter; setAdapter can supply one later, before any image or voice
     * upload needs it.
     */
    public MessageSender(Context context, ChatConsts.ChatType chatType, String chatTarget, MessageSenderListener senderListener) {
        this(context.getApplicationContext(), chatType, chatTarget, null, senderListener);
    }


    public MessageSender(Context context, ChatConsts.ChatType chatType, String chatTarget, IMMessageAdapter adapter, MessageSenderListener senderListener) {
        this.context = context.getApplicationContext();
        this.chatType = chatType;
        // Any chat type other than Group maps to a private message.
        this.messageType = chatType == ChatConsts.ChatType.Group ? MessageType.Group : MessageType.Private;
        this.chatTarget = chatTarget;
        this.adapter = adapter;
        this.senderListener = senderListener;
    }

    /**
     * Plain text uses content type 1 with the same value as its son type; the text itself also
     * feeds the push title built in createAttributes.
     */
    public void sendText(String content) {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> map = createAttributes(content);
        payload.setContent(content);
        payload.setContentType(1);
        payload.setContentSonType(String.valueOf(1));
        payload.setExt(JSON.toJSONString(map));
        sendMessage(payload);
    }


    /**
     * Runs on an IO thread through RxUtils and only stores the text locally, marked as sent,
     * without any network send. The caller chooses the son type.
     */
    public void sendLocalText(final String contentType, final String content) {
        RxUtils.io(null, new RxUtils.RxSimpleTask<ChatContentMessage>() {
            @Override
            public ChatContentMessage doSth(Object... os) {
                ContentMessage.Payload payload = new ContentMessage.Payload();
                Map<String, Object> map = createAttributes(content);
                payload.setContent(content);
                payload.setContentType(1);
                payload.setContentSonType(contentType);
                payload.setExt(JSON.toJSONString(map));
                // Returns null when the save fails; the fallback from getDefault then takes its
                // place.
                ChatContentMessage chatContentMessage = HttpExecutor.getInstance()
                        .saveMessageBeforeSend(context, messageType, chatTarget, payload);
                if(chatContentMessage!=null){
                    // Marked SendSuccess and stored again at once, because nothing will ever send
                    // it, so it must not show as pending.
                    chatContentMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                    MessageStore.saveContentMessage(context, chatContentMessage, false);
                }else{
                    chatContentMessage = getDefault();
                }
                return chatContentMessage;
            }

            @Override
            public ChatContentMessage getDefault() {
                return new ChatContentMessage();
            }

            @Override
            public void onNext(ChatContentMessage o) {
                // The content check keeps the empty fallback message from reaching the listener,
                // since it carries no content.
                if(senderListener!=null&&o.getContent()!=null){
                    senderListener.onMessageSaved(o,false);
                }
            }
        });
    }


    /**
     * 发送带高亮点击文字的消息
     *
     * @param key        扩展字段的键
     * @param content    高亮点击文字
     * @param intentType 扩展字段的值
     */
    public void sendAutomaticMSGText(String key, String content, int intentType, ContentMessage.Payload payload, Map<String, Object> map) {
        // Callers may pass a partly built payload and ext map, as sendTextToGroupWithStyle does;
        // missing ones are created here.
        if (payload == null) payload = new ContentMessage.Payload();
        if (map == null) map = createAttributes(content);
        // Stores intentType under the caller's key, for example "group_tips" or "friends_tips",
        // which tells the receiver what kind of tip this is.
        map.put(key, intentType);
        // Only a non-empty content replaces the payload text and hl_click; otherwise any text and
        // hl_click already in the passed payload and map are kept.
        if (!StringUtils.isEmpty(content)) {
            map.put("hl_click", content);
            payload.setContent(MessageTextUtils.buildHighlightText(this.context, content).toString());
        }
        payload.setContentType(1);
        payload.setContentSonType(String.valueOf(1));
        payload.setExt(JSON.toJSONString(map));
        sendMessage(payload);
    }


    /**
     * 只在本地保存为发送成功的消息，不发送
     */
    public void sendFailMsg(String key, String content, int intentType, ContentMessage.Payload payload, Map<String, Object> map) {
        if (payload == null) payload = new ContentMessage.Payload();
        if (map == null) map = createAttributes(content);
        map.put(key, intentType);
        if (!StringUtils.isEmpty(content)) {
            map.put("hl_click", content);
            payload.setContent(MessageTextUtils.buildHighlightText(this.context, content).toString());
        }
        payload.setContentType(1);
        payload.setContentSonType(String.valueOf(1));
        payload.setExt(JSON.toJSONString(map));
        ChatContentMessage chatContentMessage = HttpExecutor.getInstance().saveMessageBeforeSend(context, messageType, chatTarget, payload);
        // A failed local save ends here quietly, and the listener is not told.
        if (chatContentMessage == null) return;
        chatContentMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
        MessageStore.saveContentMessage(context, chatContentMessage, false);
        if (senderListener != null) {
            senderListener.onMessageSaved(chatContentMessage, false);
        }
    }

    /**
     * The ext map gets a fixed resource string, so the push title shows that text and not the
     * emoji id, which travels as the content with type 2.
     */
    public void sendBigEmoji(String actionId) {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0929));
        payload.setContent(actionId);
        payload.setContentType(2);
        payload.setContentSonType(String.valueOf(2));
        payload.setExt(JSON.toJSONString(map));
        sendMessage(payload);
    }

    /**
     * @param localAACUrl 音频aac的本地路径
     * @param fileAACName 音频aac的文件名
     * @param localUrl    音频的本地路径，可为空
     * @param fileName    音频的文件名
     * @param duration    音频时长
     */
    public void sendVoice(String localAACUrl, String fileAACName, String localUrl, String fileName, String duration) {
        File file = new File(localAACUrl);//音频是aac格式
        if (file.exists() && file.isFile()) {
            ContentMessage.Payload payload = new ContentMessage.Payload();
            VoiceMessageContent voiceMessageContent = new VoiceMessageContent();
            Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0119));
            voiceMessageContent.setFileAACName(fileAACName);
            voiceMessageContent.setLocalAACUrl(localAACUrl);
            if (!StringUtils.isEmptyOrNullStr(localUrl)) {
                file = new File(localUrl);
                if (file.exists() && file.isFile()) {
                    voiceMessageContent.setFileName(fileName);
                    voiceMessageContent.setLocalUrl(localUrl);
                }
            }
            // Duration arrives as a string and is converted with IMUtil.parseLong before being
            // stored.
            voiceMessageContent.setDuration(IMUtil.parseLong(duration));
            // The content is the serialized VoiceMessageContent. sendMessage parses it back as
            // type 4 to decide whether an upload is due, since no remote URLs are set yet.
            payload.setContent(voiceMessageContent.toString());
            payload.setContentType(4);
            payload.setContentSonType(String.valueOf(4));
            payload.setExt(JSON.toJSONString(map));
            sendMessage(payload);
        }
    }


    /**
     * Does nothing for a missing path or a directory. An image of unknown type is labelled "jpeg".
     */
    public void sendPicture(String localUrl) {
        File file = new File(localUrl);
        if (file.exists() && file.isFile()) {
            String mineType = FileType.getFileType(localUrl);
            mineType = StringUtils.isEmpty(mineType) ? "jpeg" : mineType;
            ContentMessage.Payload payload = new ContentMessage.Payload();
            ImageMessageContent imageMessageContent = new ImageMessageContent();
            Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0120));
            // Only a file whose detected type is gif is checked again with
            // BitmapDecoder.checkImageFormat; every other type gets isGif false without reading
            // the file.
            boolean isGif = mineType != null && "gif".equalsIgnoreCase(mineType) ? BitmapDecoder.checkImageFormat(localUrl, 2) : false;
            // Width and height come from the bounds read here, so the receiver can size the image
            // before downloading it.
            BitmapFactory.Options options = BitmapDecoder.decodeBounds(localUrl);
            map.put("isGif", isGif);
            imageMessageContent.setFileName(file.getName());
            imageMessageContent.setMimeType(mineType);
            imageMessageContent.setLocalUrl(localUrl);
            imageMessageContent.setWidth(options.outWidth);
            imageMessageContent.setHeight(options.outHeight);
            payload.setContent(imageMessageContent.toString());
            payload.setContentType(3);
            payload.setContentSonType(String.valueOf(3));
            payload.setExt(JSON.toJSONString(map));
            sendMessage(payload);
        }
    }

    /**
     * Sends an ImageMessageContent built elsewhere, with no file check. isGif comes from its mime
     * type alone, and sendMessage uploads it only if its remote URL is empty.
     */
    public void pastePicture(ImageMessageContent imageMessageContent) {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0120));
        map.put("isGif", "gif".equalsIgnoreCase(imageMessageContent.getMimeType()));
        payload.setContent(imageMessageContent.toString());
        payload.setContentType(3);
        payload.setContentSonType(String.valueOf(3));
        payload.setExt(JSON.toJSONString(map));
        sendMessage(payload);
    }

    /**
     * The visible content is a fixed resource string; all share data rides in ext, with type
     * standing for the click behaviour under click_type.
     */
    public void sendShare(String share_title, String share_content, String share_imageurl, String share_ext, int type) {
        Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0038));
        map.put("share_title", share_title);
        map.put("share_content", share_content);
        map.put("share_imageurl", share_imageurl);
        map.put("share_ext", share_ext);
        map.put("click_type", type);
        String content = context.getResources().getString(R.string.a_0040);
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContent(content);
        payload.setContentType(6);
        payload.setContentSonType(String.valueOf(6));
        payload.setExt(JSON.toJSONString(map));
        sendMessage(payload);
    }


    /**
     * 传输个人名片
     *
     * @param bean
     */
    public synchronized void sendPersonalCard(UserInfoBean bean) {
        if (bean != null) {
            //消息体内容
            String msg = context.getResources().getString(R.string.a_1032);
            // The push title uses its own resource string, separate from the message body in msg.
            Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0008));
            map.put("personal_card_flag", "1");
            map.put("user_id", bean.getUser_id());
            map.put("user_avatar", bean.getAvatar());
            //名片类别 1、用户 2、群组 3、标签
            map.put("card_type", "1");
            map.put("p_c_location", bean.getPosition());
            map.put("p_c_location_privacy", bean.getPrivacy());
            map.put("p_c_gender", String.valueOf(bean.getGender()));
            map.put("p_c_game_star", String.valueOf(bean.getGame_star()));
            map.put("p_c_nick_name", bean.getUsername());
            map.put("p_c_gou_id", bean.getGouhao());
            map.put("p_c_game_icons", bean.getGame_icons());
            map.put("pTag", bean.getMark_pic());
            // This "ut" takes the card owner's update time and replaces the sender's own update
            // time that createAttributes stored under the same key.
            map.put("ut", bean.getUpdate_time());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(msg);
            payload.setContentType(5);
            payload.setContentSonType(String.valueOf(5));
            payload.setExt(JSON.toJSONString(map));
            sendMessage(payload);
        }
    }


    /**
     * 传输群名片
     *
     * @param bean
     */
    public synchronized void sendGroupCard(DBGroupBean bean) {
        if (bean != null) {
            String msg = context.getResources().getString(R.string.a_1031);
            Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0006));
            map.put("card_type", "2");
            map.put("user_id", bean.getGroup_id());
            // The avatar URL comes from ImageLoader using the group id and update time, not from a
            // field on the bean.
            map.put("user_avatar", ImageLoader.getInstance().getGroupAvatarUrl(bean.getGroup_id(), bean.getUpdate_time()));
            map.put("p_c_location", bean.getDesc());
            map.put("p_c_nick_name", bean.getTitle());
            map.put("game_id", bean.getGame_id());
            map.put("ut", bean.getUpdate_time());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(msg);
            payload.setContentType(5);
            payload.setContentSonType(String.valueOf(5));
            payload.setExt(JSON.toJSONString(map));
            sendMessage(payload);
        }
    }

    /**
     * 传输标签名片
     *
     * @param tags
     */
    public synchronized void sendTagCard(Tags tags) {
        if (tags != null) {
            String msg = context.getResources().getString(R.string.a_1033);
            Map<String, Object> map = createAttributes(context.getResources().getString(R.string.a_0007));
            map.put("card_type", "3");
            map.put("user_id", tags.getId());
            map.put("user_avatar", tags.getPic());
            map.put("p_c_gou_id", tags.getGouhao());
            map.put("p_c_location", tags.getDescription());
            map.put("p_c_nick_name", tags.getName());
            ContentMessage.Payload payload = new ContentMessage.Payload();
            payload.setContent(msg);
            payload.setContentType(5);
            payload.setContentSonType(String.valueOf(5));
            payload.setExt(JSON.toJSONString(map));
            sendMessage(payload);
        }
    }

    /**
     * Entry point for a first send: no retry target, so a new message is created from messageType
     * and chatTarget.
     */
    public ChatContentMessage sendMessage(ContentMessage.Payload payload) {
        return sendMessage(payload, null);
    }

    /**
     * Returns the saved or sent message, or null. Any exception, including a content that fails to
     * parse, is logged and also gives null. On that path the listener is not called.
     */
    public ChatContentMessage sendMessage(ContentMessage.Payload payload, ChatContentMessage retryMessage) {
        ChatContentMessage chatContentMessage = null;
        try {
            // A non-null retryMessage means either a user retry or the second pass after an
            // upload, so the listener and the pending list treat both the same way.
            boolean isRetry = retryMessage != null;
            int contentType = payload.getContentType();
            boolean isContentWithFile = false;
            FileMessageContent fileMessageContent = null;

            // Only types 3, 4 and 10 carry file content; every other type leaves
            // fileMessageContent null and sends directly.
            switch (contentType) {
                case 10: {
                    fileMessageContent = JSON.parseObject(payload.getContent(), VideoMessageContent.class);
                    // A file message counts as needing an upload while its remote URL is empty. If
                    // the parse yields null, the call here throws and sendMessage returns null.
                    isContentWithFile = StringUtils.isEmpty(fileMessageContent.getRemoteUrl());
                    break;
                }
                case 3: {
                    fileMessageContent = JSON.parseObject(payload.getContent(), ImageMessageContent.class);
                    isContentWithFile = StringUtils.isEmpty(fileMessageContent.getRemoteUrl());
                    break;
                }
                case 4: {
                    VoiceMessageContent voiceMessageContent = JSON.parseObject(payload.getContent(), VoiceMessageContent.class);
                    //语音2个文件 local和localaac只要有一个远程地址为空就上传
                    fileMessageContent = voiceMessageContent;
                    // Unlike the image and video cases, a null voice parse is handled here and
                    // just sends the payload as it is.
                    if (fileMessageContent == null) {
                        isContentWithFile = false;
                    } else {
                        if (!StringUtils.isEmptyOrNullStr(voiceMessageContent.getLocalAACUrl())
                                && StringUtils.isEmptyOrNullStr(voiceMessageContent.getRemoteAACUrl())) {
                            isContentWithFile = true;
                        }
                        if (!StringUtils.isEmptyOrNullStr(voiceMessageContent.getLocalUrl())
                                && StringUtils.isEmptyOrNullStr(voiceMessageContent.getRemoteUrl())) {
                            isContentWithFile = true;
                        }
                    }

                    break;
                }
            }

            // Upload path: the message is only saved now, and the real send happens later from the
            // upload callback.
            if (isContentWithFile) {
                if (retryMessage != null) {
                    chatContentMessage = HttpExecutor.getInstance().saveMessageBeforeSend(context, retryMessage);
                } else {
                    chatContentMessage = HttpExecutor.getInstance().saveMessageBeforeSend(context, messageType, chatTarget, payload);
                }
            } else {
                // Final copies let the anonymous callback read these values after sendMessage has
                // returned.
                final int contentType2 = contentType;
                final boolean isRetry2 = isRetry;
                final ContentMessage.Payload payload2 = payload;

                IMCallback<ChatContentMessage> imCallback = new IMCallback<ChatContentMessage>() {
                    @Override
                    public void onSuccess(ChatContentMessage t) {
                        if (senderListener != null) {
                            senderListener.onSendSuccess(t, isRetry2);
                        }
                    }

                    @Override
                    public void onFailure(Integer what, String error) {

                        if (senderListener != null) {
                            senderListener.onSendFailure(error, isRetry2, contentType2, payload2.getContent());
                        }
                        if (null != what) {
                            if (what == -1001 || what == -1002) {
                                BroadcastCenter.getInstance().action("ACTION_TOKEN_FAIL").broadcast();//登录过期
                            } else if (what == -801) {
                                // Saves a local tip message, through sendFailMsg, into the same
                                // conversation, with friends_tips set to 308.
                                sendFailMsg("friends_tips", context.getResources().getString(R.string.a_1234), 308, null, null);
                            } else if (what == -1008) {//封号
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                // Sets the ban flag in LocaleManager before broadcasting, so
                                // receivers of ACTION_CHECK_USER_BLACK can already read it.
                                LocaleManager.getInstance().setBanFlag("1");
                                BroadcastCenter.getInstance().action("ACTION_CHECK_USER_BLACK").broadcast();
                            }
                        }
                    }
                };
                // File messages that reach this branch already have remote URLs; their send string
                // is built from the parsed content instead of the stored content.
                if (fileMessageContent != null) {
                    payload.setContentForSend(fileMessageContent.buildStringMessage());
                }

                if (retryMessage != null) {
                    chatContentMessage = HttpExecutor.getInstance().sendMessage(context, retryMessage, imCallback);
                } else {
                    chatContentMessage = HttpExecutor.getInstance().sendMessage(context, messageType, chatTarget, payload, imCallback);
                }
            }

            // Runs only after a successful save, so an upload always has a message to attach its
            // result to.
            if (chatContentMessage != null && isContentWithFile) {
                uploadFile(fileMessageContent, chatContentMessage);
            }

            // Skipped on retries, so an upload's second pass does not register the same message
            // twice.
            if (externalSend && !isRetry && chatContentMessage != null)
                IMChatActivity.putPendingMessage(chatContentMessage.getId(), chatContentMessage.getConversationId());
            // Called on both paths, right after the save or send call returns, before any network
            // result. On the upload path the message is still pending.
            if (senderListener != null) senderListener.onMessageSaved(chatContentMessage, isRetry);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return chatContentMessage;
    }


    /**
     * Handles image and voice contents, and only when HttpExecutor has an HTTP factory for this
     * context; otherwise the saved message stays unsent. Each callback calls sendMessage with the
     * saved message as retry target. If the payload handed back has a remote URL, that second pass
     * takes the direct send branch, and its listener calls get isRetry true.
     */
    private void uploadFile(FileMessageContent fileMessageContent, final ChatContentMessage chatContentMessage) {
        if (HttpExecutor.getInstance().getHttpFactory(context) != null) {
            if (fileMessageContent instanceof ImageMessageContent) {
                ObjectUploader.getInstance(context).uploadImage(new ObjectUploader.UploadCallback() {
                    @Override
                    public void callback(ContentMessage.Payload contentMessage, ChatContentMessage extra) {
                        sendMessage(contentMessage, chatContentMessage);
                    }
                }, (ImageMessageContent) fileMessageContent, chatContentMessage, adapter);
            } else if (fileMessageContent instanceof VoiceMessageContent) {
                ObjectUploader.getInstance(context).uploadVoice(new ObjectUploader.UploadCallback() {
                    @Override
                    public void callback(ContentMessage.Payload contentMessage, ChatContentMessage extra) {
                        sendMessage(contentMessage, chatContentMessage);
                    }
                }, (VoiceMessageContent) fileMessageContent, chatContentMessage,adapter);
            }
        }
    }

    /**
     * Builds the ext map shared by all send methods: the sender's avatar, update time, gouhao and
     * marks, then VIP fields and bubble backgrounds when a user is logged in. Group or private
     * keys follow, including username and the push title built from content.
     */
    private Map<String, Object> createAttributes(String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("avatar", UserSession.getAvatar());
        map.put("ut", UserSession.getUpdateTime());
        map.put("gouhao", UserSession.getGouhao());
        map.put("marks", IMUtil.jsonArrayToList(LoginHelper.getMarks()));
        UserInfoBean mUserInfoBean = UserSession.getUserInfo();
        if (mUserInfoBean != null) {
            map.put("vip_level", mUserInfoBean.getVipLevel());
            map.put("vip_status", mUserInfoBean.getVipStatus());
            map.put("vip_icon", mUserInfoBean.getVipIcon());
            map.put("vip_frame", mUserInfoBean.getVipFrame());
            // The VIP plate and the bubble map are nested as JSON strings inside ext, not as
            // objects, so receivers must parse them a second time.
            Gson gson = new GsonBuilder().create();
            map.put("vip_plate_android", gson.toJson(mUserInfoBean.getVipPlateBean()));
            ChatBubble chatBubbleBean = mUserInfoBean.getChatBubbleBean();
            if (null != chatBubbleBean) {
                Map<String, Object> bubble = new HashMap<>();
                bubble.put("left", chatBubbleBean.getLeftBackground());
                bubble.put("right", chatBubbleBean.getRightBackground());
                bubble.put("room", chatBubbleBean.getRoomBackground());
                map.put("bubble_android", new Gson().toJson(bubble));
            }
        }
        // Decided by chatType, so the push title follows the sender's chat kind, not the payload
        // type.
        if (chatType == ChatConsts.ChatType.Group) {
            createGroupAttributes(content, map);
        } else {
            //创建单聊的扩展字段  单聊的离线推送  发送者名称:消息内容
            createSingleAttributes(content, map);
        }

        return map;
    }


    //创建群聊扩展字段
    private Map<String, Object> createGroupAttributes(String content, Map<String, Object> map) {
        // In groups the username is the sender's group card name for chatTarget, not the session
        // username.
        map.put("username", CardUtils.getGroupCardById(chatTarget));
        //群组聊天才需要显示群名称
        if (groupTitle != null) {
            // For example, groupTitle "Team", user "amy" and content "hi" give "[Team]amy:hi".
            // Strings longer than 77 characters are cut to 77 and get "...", so they never exceed
            // 80.
            String str = "[" + groupTitle + "]" + UserSession.getUsername() + ":" + content;
            if (str.length() > 77) {
                str = str.substring(0, 77) + "...";
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // Wrapped in a fastjson JSONObject under em_push_title. The catch keeps a failure
                // here from blocking the send, since the map is returned either way.
                jsonObject.put("em_push_title", str);
                map.put("em_apns_ext", jsonObject);
            } catch (Throwable e) {
                Log.e(TAG, "", e);
            }
        }
        return map;
    }

    //创建单聊扩展字段
    private Map<String, Object> createSingleAttributes(String content, Map<String, Object> map) {
        map.put("username", UserSession.getUsername());

        // For example, "amy" with a 100-character content gives 104 characters, which is cut to
        // the first 77 plus "...".
        String str = UserSession.getUsername() + ":" + content;
        if (str.length() > 77) {
            str = str.substring(0, 77) + "...";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("em_push_title", str);
            map.put("em_apns_ext", jsonObject);
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
        return map;
    }

    /**
     * The messages passed here can be null when sendMessage saved or sent nothing.
     */
    public interface MessageSenderListener {

        /**
         * Receives the message right after it is saved or queued, before any network result, and
         * again from sendLocalText and sendFailMsg with isRetry false.
         */
        void onMessageSaved(ChatContentMessage chatContentMessage, boolean isRetry);

        /**
         * Listeners that need only the error text and the retry flag override the two-argument
         * form; this one hands on to it by default.
         */
        default void onSendFailure(String message, boolean isRetry, int type, String content) {
            onSendFailure(message, isRetry);
        }

        default void onSendFailure(String message, boolean isRetry) {
        }

        /**
         * Called from the HttpExecutor callback with the message it returns. isRetry is true for
         * user retries and for sends that follow an upload.
         */
        void onSendSuccess(ChatContentMessage chatContentMessage, boolean isRetry);
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isExternalSend() {
        return externalSend;
    }

    public void setExternalSend(boolean externalSend) {
        this.externalSend = externalSend;
    }

    public IMMessageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(IMMessageAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Fills numbered placeholders %1$s, %2$s and so on from mArrayList in turn, stopping at the
     * first number absent from content. For example, "%1$s joined %2$s" with ["A","B"] leaves
     * tempAction as "A joined B", which feeds the push title. The visible text is the highlighted
     * action, sent through sendAutomaticMSGText under group_tips.
     */
    public synchronized void sendTextToGroupWithStyle(final Context context, final String mUserAvatar,
                                                      String content, final ArrayList<String> mArrayList,
                                                      String action, final int intentType) {
        // Nothing is sent when the avatar or the content is empty.
        if (!StringUtils.isEmpty(mUserAvatar) && content != null && content.length() > 0) {
            int index = 0;
            String tempAction = new String(content);
            for (; ; ) {
                index++;
                if (content.indexOf("%" + index + "$s") == -1) {
                    Map<String, Object> map = createAttributes(tempAction);
                    map.put("hl_click", action);
                    ContentMessage.Payload payload = new ContentMessage.Payload();
                    payload.setContent(MessageTextUtils.buildHighlightText(context, action).toString());
                    payload.setContentType(1);
                    payload.setContentSonType(String.valueOf(1));
                    sendAutomaticMSGText("group_tips", null, intentType, payload, map);
                    break;
                }
                // A placeholder without a list entry is left as it is, and the loop moves on to
                // the next number.
                if (mArrayList != null && mArrayList.size() >= index) {
                    content = content.replace("%" + index + "$s", "<lyg-hl>" + mArrayList.get(index - 1) + "</lyg-hl>");
                    // tempAction gets plain names, while content gets them wrapped in lyg-hl tags.
                    tempAction = tempAction.replace("%" + index + "$s", mArrayList.get(index - 1)).toString();
                }
            }
        }
    }

    /**
     * The automatic message of an answered selfie question, sent to chatTarget; each question and
     * reply pair is sent at most once.
     */
    public synchronized void sendSelfieQuestionMsg(Context context, String userId, SelfieHighlightClickTextEntity selfieHighlightClickTextEntity) {
        if (StringUtils.isEmpty(userId) ||
                selfieHighlightClickTextEntity == null ||
                StringUtils.isEmpty(selfieHighlightClickTextEntity.getQid()) ||
                StringUtils.isEmpty(selfieHighlightClickTextEntity.getRid()) ||
                SelfieQuestionUtils.isHasRepleyIdInMap(selfieHighlightClickTextEntity.getQid(),
                        selfieHighlightClickTextEntity.getRid())) {
            return;
        }
        // The same resource text serves as the visible content and as the push title; hl_click
        // joins a second resource string with the source built from the entity.
        String showMsg = context.getResources().getString(R.string.a_0871);
        Map<String, Object> extMap = createAttributes(showMsg);
        extMap.put("hl_click", context.getResources().getString(R.string.a_0872) + HighlightClickSpanUtils.makeSource(selfieHighlightClickTextEntity));
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContent(showMsg);
        payload.setContentType(1);
        payload.setExt(JSON.toJSONString(extMap));
        sendMessage(payload);
        // The pair is recorded after sendMessage returns, whatever the result, so a later call
        // with the same pair returns early even if this send failed.
        SelfieQuestionUtils.addHasRepleyIdInMap(selfieHighlightClickTextEntity.getQid(),
                selfieHighlightClickTextEntity.getRid());
    }

    /**
     * Drops the listener and adapter so callbacks that arrive later call nothing; it acts only
     * while a listener is still set.
     */
    public void recycle() {
        if (this.senderListener != null) {
            senderListener = null;
            adapter = null;
        }
    }

}
