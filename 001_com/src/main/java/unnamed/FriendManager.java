/*
 * Static helpers that send text and share messages through the EaseMob chat manager and keep the
 * app's local friend, stranger and tag caches in MyApplication in step as friendships change. Each
 * send method builds a text message, stamps the sender's avatar, gouhao, name, game data and a
 * push-title JSON onto it, adds it to the conversation keyed by the given id, and sends it,
 * returning the message or null. Add, delete, ban and list actions start server requests through
 * ServiceManager; the add, delete and ban requests are each held in a static field, and a new one
 * cancels the last. Local paths move a user between the user map and the stranger stores, write
 * each changed collection back through MyApplication, and then post EventBus refresh events so
 * lists reload.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.AddFriend;
import com.evmebex.android.core.services.BanFriend;
import com.evmebex.android.core.services.DeleteFriend;
import com.evmebex.android.core.services.ListFriends;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.events.friends.EventInviteMsg;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendManager {
  /**
   * One pending request per action; a new call cancels the held request before replacing it.
   */
  private static DeleteFriend deleteFriendRequest = null;
  private static BanFriend banFriendRequest = null;
  private static AddFriend addFriendRequest = null;

  /**
   * Sends a share card to a single chat whose conversation id and receiver are url. It returns
   * null when entity is null, its ext is empty or its click_type is 0, and also when any exception
   * is thrown while building or sending.
   */
  public static EMMessage sendShareMessage(ShareEntity entity, String url, int gameId)
  {
    EMConversation conversation;
    EMMessage message;
    TextMessageBody body;

    EMMessage sentMsg = null;

    try {
      if (entity == null || StringUtils.isEmptyOrNull(entity.getExt()) || entity.getClick_type() == 0)
      {
        return null;
      }

      conversation = EMChatManager.getInstance().getConversation(url);
      message = EMMessage.createSendMessage(EMMessage.Type.TXT);
      // The share label is passed as the text, so the push title reads as the sender's name, a
      // colon and that label, not the shared content.
      FriendManager.setMessageExtras(message, "[分享]", 0);

      // The visible body is a fallback notice asking the reader to update. The share itself
      // travels only in the share_* attributes and click_type.
      body = new TextMessageBody("[分享]hi，你的版本过低，无法查看分享内容。请更新到最新版本!");
      message.setAttribute("click_type", entity.getClick_type());
      // Each field uses the chat-specific value when it is non-empty and otherwise falls back to
      // the general one. For example, an empty title_chat and a title of "Cup" give share_title
      // "Cup". An attribute is set only when its chosen value is non-empty.
      String title = StringUtils.isEmptyOrNull(entity.getTitle_chat()) ? entity.getTitle():entity.getTitle_chat();
      String description = StringUtils.isEmptyOrNull(entity.getShare_content_chat()) ? entity.getShare_content():entity.getShare_content_chat();
      String ui_url = StringUtils.isEmptyOrNull(entity.getImageurl_chat()) ? entity.getImageurl():entity.getImageurl_chat();

      if (!StringUtils.isEmptyOrNull(title))
      {
        message.setAttribute("share_title", title);
      }

      if (!StringUtils.isEmptyOrNull(description))
      {
        message.setAttribute("share_content",description);
      }

      if (!StringUtils.isEmptyOrNull(ui_url))
      {
        message.setAttribute("share_imageurl", ui_url);
      }


      if (!StringUtils.isEmptyOrNull(entity.getExt()))
      {
        message.setAttribute("share_ext",entity.getExt());
      }


      message.addBody(body);

      message.setReceipt(url);

      // The message is added to the local conversation before sending, so it shows in the chat
      // even while sending is still under way.
      conversation.addMessage(message);
       EMChatManager.getInstance().sendMessage(message);

      sentMsg = message;

    }
    catch (Exception ex)
    {
      sentMsg = null;
    }

    return sentMsg;
  }
  /**
   * Group version of sendShareMessage. It also requires a non-empty url, which is used as both the
   * group conversation id and the group id for the sender name. It marks the message as GroupChat,
   * and the push title is prefixed with the bracketed group name.
   */
  public static EMMessage sendGroupShareMessage(String url, int gameId,String groupName, ShareEntity entity)
  {
    EMConversation conversation;
    EMMessage message;
    TextMessageBody body;

    EMMessage sentMsg = null;

    try {
      if (StringUtils.isEmptyOrNull(url) || entity == null  || StringUtils.isEmptyOrNull(entity.getExt()) || entity.getClick_type() == 0)
      {
        return null;
      }

      conversation = EMChatManager.getInstance().getConversation(url);
      message = EMMessage.createSendMessage(EMMessage.Type.TXT);
      message.setChatType(EMMessage.ChatType.GroupChat);
      FriendManager.setGroupMessageExtras(message, "[分享]", 0,groupName, url);

      body = new TextMessageBody("[分享]hi，你的版本过低，无法查看分享内容。请更新到最新版本!");
      message.setAttribute("click_type", entity.getClick_type());
      String title = StringUtils.isEmptyOrNull(entity.getTitle_chat()) ? entity.getTitle():entity.getTitle_chat();
      String description = StringUtils.isEmptyOrNull(entity.getShare_content_chat()) ? entity.getShare_content():entity.getShare_content_chat();
      String ui_url = StringUtils.isEmptyOrNull(entity.getImageurl_chat()) ? entity.getImageurl():entity.getImageurl_chat();
      if (!StringUtils.isEmptyOrNull(title))
      {
        message.setAttribute("share_title", title);
      }

      if (!StringUtils.isEmptyOrNull(description))
      {
        message.setAttribute("share_content",description);
      }

      if (!StringUtils.isEmptyOrNull(ui_url))
      {
        message.setAttribute("share_imageurl", ui_url);
      }
      if (!StringUtils.isEmptyOrNull(entity.getExt()))
      {
        message.setAttribute("share_ext",entity.getExt());
      }
      message.addBody(body);
      message.setReceipt(url);
      conversation.addMessage(message);
      EMChatManager.getInstance().sendMessage(message);

      sentMsg = message;

    }
    catch (Exception ex)
    {
      sentMsg = null;
    }

    return sentMsg;
  }

  /**
   * Sends plain text to a group. It returns null for an empty url or empty text. Only
   * EaseMobException is caught, so any other exception reaches the caller.
   */
  public static EMMessage sendGroupTextMessage(String url, int gameId,String groupName, String text)
  {
    EMConversation conversation;
    EMMessage message;
    TextMessageBody body;

    EMMessage sentMsg = null;

    try {
      if (StringUtils.isEmptyOrNull(url) || text == null  )
      {
        return null;
      }
      if (text.length() <= 0)
      {
        return null;
      }
      conversation = EMChatManager.getInstance().getConversation(url);
      message = EMMessage.createSendMessage(EMMessage.Type.TXT);
      message.setChatType(EMMessage.ChatType.GroupChat);
      FriendManager.setGroupMessageExtras(message, text, 0,groupName, url);
      body = new TextMessageBody(text);
      message.addBody(body);
      message.setReceipt(url);
      conversation.addMessage(message);
      EMChatManager.getInstance().sendMessage(message);

      sentMsg = message;

    }
    catch (EaseMobException ex)
    {
      sentMsg = null;
    }

    return sentMsg;
  }
  /**
   * Sends group text in which numbered placeholders are filled from hlArgs. The "hl" attribute
   * carries the marked-up text and the body carries the plain text. There is no try block, so any
   * exception from here reaches the caller, and the send outcome arrives through callBack while
   * the message is returned at once.
   */
  public static EMMessage sendHighlightedGroupMessage(String url, int gameId,String groupName, String text,ArrayList<String> hlArgs,EMCallBack callBack)
  {
    EMConversation conversation;
    EMMessage message;
    TextMessageBody body;

    EMMessage sentMsg = null;


    if (StringUtils.isEmptyOrNull(url) || text == null  )
    {
      return null;
    }
    if (text.length() <= 0)
    {
      return null;
    }

    String hl_text = text;
    String hl_tip_text =new String(text);

    int i =0;
    // Placeholders are tried in order %1$s, %2$s and so on, stopping at the first index that is
    // absent from the text. For example, "%1$s joined %2$s" with ["Ann","Red"] gives hl
    // "<lyg-hl>Ann</lyg-hl> joined <lyg-hl>Red</lyg-hl>" and body "Ann joined Red". With only
    // ["Ann"], %2$s stays as written. Text such as "%1$s and %3$s" stops at 2, leaving %3$s
    // unreplaced.
    while(true)
    {
      i++;
      if (hl_text.indexOf("%"+i+"$s") == -1)
      {
        break;
      }
      else
      {
        if(hlArgs.size() >=i )
        {
          hl_text = hl_text.replace("%"+i+"$s", "<lyg-hl>"+hlArgs.get(i-1)+"</lyg-hl>");
          hl_tip_text = hl_tip_text.replace("%"+i+"$s", hlArgs.get(i-1));
        }
      }
    }

    conversation = EMChatManager.getInstance().getConversation(url);
    message = EMMessage.createSendMessage(EMMessage.Type.TXT);
    message.setChatType(EMMessage.ChatType.GroupChat);

    // Extras are set inline instead of through setGroupMessageExtras so that "hl" can be added.
    // gameid is fixed at 0 here.
    message.setAttribute("avatar", MyApplication.getInstance().getAvatar());
    message.setAttribute("gouhao", MyApplication.getInstance().getGouhao());
    message.setAttribute("username", MyApplication.getInstance().getUserNameOrDefault(url));
    message.setAttribute("tag", "");
    message.setAttribute("hl", hl_text);
    message.setAttribute("gameid", 0);
    message.setAttribute("game_icons", MyApplication.getInstance().getGameIconsJson());

    String title = "";
    String ei_sender = MyApplication.getInstance().getUserNameOrDefault(url);
    title = ei_sender+":"+hl_tip_text;
    // Titles longer than 77 characters are cut to 77 and given "..." added, so a 100-character
    // title becomes 80 characters. The cut counts UTF-16 units.
    if (title.length() > 77 )
    {
      title = title.substring(0, 77);
      title += "...";
    }

    try
    {
      JSONObject ei_ext = new JSONObject().put("em_push_title","["+groupName+"]" + title);
      message.setAttribute("em_apns_ext",ei_ext);
    }catch (JSONException ej)
    {
      MyApplication.logger.e(ej.getMessage());
    }


    body = new TextMessageBody(hl_tip_text);
    message.addBody(body);
    message.setReceipt(url);
    conversation.addMessage(message);


    EMChatManager.getInstance().sendMessage(message,callBack);

    sentMsg = message;


    return sentMsg;
  }



  /**
   * Sends text to a single chat with the given gameId in the extras. It returns null when url is
   * null or empty, when text is null or empty, or when EaseMob throws.
   */
  public static EMMessage sendChatMessage(String url, String text,int gameId )
  {
    EMConversation conversation;
    EMMessage message;
    TextMessageBody body;

    EMMessage sentMsg = null;

    try
    {
      if (url == null || url.equalsIgnoreCase(""))
      {
        return null;
      }


      if (text == null)
      {
        return null;
      }

      if (text.length() <= 0)
      {
        return null;
      }

      conversation = EMChatManager.getInstance().getConversation(url);
      message = EMMessage.createSendMessage(EMMessage.Type.TXT);
      message.setChatType(EMMessage.ChatType.Chat);

      FriendManager.setMessageExtras(message, text,gameId);

      body = new TextMessageBody(text);
      message.addBody(body);
      message.setReceipt(url);

      conversation.addMessage(message);

      EMChatManager.getInstance().sendMessage(message);
      sentMsg = message;
    }
    catch (EaseMobException ex)
    {
      sentMsg = null;
    }

    return sentMsg;
  }

  /**
   * Builds a stranger record from a cached user with an empty tag and lastUpdateTime -1. A null
   * user gives null, which callers such as unfriendLocally check for.
   */
  public static V2Stranger userToStranger(User ou)
  {
    V2Stranger ns = null;
    if (ou == null)
    {
      return ns;
    }

    ns = new V2Stranger();
    ns.setUserId(ou.getUser_id());
    ns.setAvatar(ou.getAvatar());
    ns.setNickName(ou.getUsername());
    ns.setGouhao(ou.getGouhao());
    ns.setTag("");
    ns.setLastUpdateTime(-1);

    return ns;
  }

  /**
   * Shared extras for single-chat messages. The push title is the current user name, a colon and
   * the text, truncated to 77 characters plus "...". If building the JSON fails, the error is
   * logged and the message simply carries no em_apns_ext.
   */
  private static void setMessageExtras(EMMessage message, String text,int gameId)
  {
    message.setAttribute("avatar", MyApplication.getInstance().getAvatar());
    message.setAttribute("gouhao", MyApplication.getInstance().getGouhao());
    message.setAttribute("username", MyApplication.getInstance().getUserName());
    message.setAttribute("tag", "");
    message.setAttribute("gameid", gameId);
    message.setAttribute("game_icons", MyApplication.getInstance().getGameIconsJson());

    String title = "";
    String ei_sender = MyApplication.getInstance().getUserName();
    title = ei_sender+":"+text;
    if (title.length() > 77 )
    {
      title = title.substring(0, 77);
      title += "...";
    }

    try
    {
      JSONObject ei_ext = new JSONObject().put("em_push_title",title);
      message.setAttribute("em_apns_ext",ei_ext);
    }catch (JSONException ej)
    {
      MyApplication.logger.e(ej.getMessage());
    }
  }


  /**
   * Group variant of setMessageExtras. The sender name comes from getUserNameOrDefault(groupId),
   * and the push title is prefixed with "[groupName]".
   */
  private static void setGroupMessageExtras(EMMessage message, String text,int gameId,String groupName, String groupId)
  {
    message.setAttribute("avatar", MyApplication.getInstance().getAvatar());
    message.setAttribute("gouhao", MyApplication.getInstance().getGouhao());
    message.setAttribute("username", MyApplication.getInstance().getUserNameOrDefault(groupId));
    message.setAttribute("tag", "");
    message.setAttribute("gameid", gameId);
    message.setAttribute("game_icons", MyApplication.getInstance().getGameIconsJson());

    String title = "";
    String ei_sender = MyApplication.getInstance().getUserNameOrDefault(groupId);
    title = ei_sender+":"+text;
    if (title.length() > 77 )
    {
      title = title.substring(0, 77);
      title += "...";
    }

    try
    {
      JSONObject ei_ext = new JSONObject().put("em_push_title","["+groupName+"]" + title);
      message.setAttribute("em_apns_ext",ei_ext);
    }catch (JSONException ej)
    {
      MyApplication.logger.e(ej.getMessage());
    }
  }

  /**
   * Moves strangers who are now in the user map into the tag list as FRIENDS tags. It edits and
   * returns the list it is given, or a new list when that is null. A null or empty stranger list
   * returns the input unchanged and leaves the strangers untouched.
   */
  public static ArrayList<V2TagWithState> mergeFriendTags(ArrayList<V2TagWithState> tagList)
  {
    ArrayList<V2TagWithState> mergeTagList = null;

    if (tagList == null)
    {
      tagList = new ArrayList<V2TagWithState>();
    }
    mergeTagList = tagList;

    ArrayList<V2Stranger> strangers = MyApplication.getInstance().getStrangers();
    if (strangers == null || strangers.size() == 0)
    {
      return mergeTagList;
    }

    //save other strangers
    HashMap<String, User> userMap = MyApplication.getInstance().getUserMap();
    ArrayList<V2Stranger> notFriendStrangers = new ArrayList<V2Stranger>();

    for (int i=0;i<strangers.size();i++)
    {
      V2Stranger strangerInfo = strangers.get(i);

      // A stranger counts as a friend when its user id is a key of the user map, which is matched
      // exactly, including case.
      if (userMap.containsKey(strangerInfo.getUserId()))
      {
        //this strange become friend
        V2TagWithState newFriend = new V2TagWithState();
        newFriend.setTagType(V2TagWithState.TAGTYPE.FRIENDS);

        V2Tags friendTag = new V2Tags();
        friendTag.setName(strangerInfo.getNickName());
        friendTag.setId(strangerInfo.getUserId());
        friendTag.setPic(strangerInfo.getAvatar());
        newFriend.setTaginfo(friendTag);

        V2GroupInfo friendGroup = new V2GroupInfo();
        friendGroup.setGroup_id(strangerInfo.getUserId());
        friendGroup.setTitle(strangerInfo.getNickName());
        friendGroup.setAvatar(strangerInfo.getAvatar());
        newFriend.setGroupinfo(friendGroup);

        // Each new friend is inserted at the front, so strangers A then B come out as B, A ahead
        // of the existing tags.
        mergeTagList.add(0, newFriend);
      }
      else
      {
        notFriendStrangers.add(strangerInfo);
      }
    }

    // The stranger list is replaced by those still not friends, so a converted stranger is not
    // merged again on a later call.
    MyApplication.getInstance().setStrangers(notFriendStrangers);

    return mergeTagList;
  }

  // drops friend tags whose user is no longer a friend and deletes their conversations
  public static ArrayList<V2TagWithState> removeDeletedFriendTags(ArrayList<V2TagWithState> tagList)
  {
    if (tagList == null)
    {
      return null;
    }

    ArrayList<V2TagWithState> friendTags = new ArrayList<V2TagWithState>();
    HashMap<String, User> userMap = MyApplication.getInstance().getUserMap();
    for (int i=0;i<tagList.size();i++)
    {
      V2TagWithState twx = tagList.get(i);
      // A FRIENDS tag is dropped only if it has group info whose group id is missing from the user
      // map. Tags of other types, and FRIENDS tags without group info, are kept.
      if (twx.getTagType() == V2TagWithState.TAGTYPE.FRIENDS && twx.getGroupinfo() != null
          && !userMap.containsKey(twx.getGroupinfo().getGroup_id()))
      {
        EMChatManager.getInstance().deleteConversation(twx.getGroupinfo().getGroup_id());
      }
      else
      {
        friendTags.add(twx);
      }
    }

    return friendTags;
  }

  /**
   * Re-reads the migrated tag states, removes FRIENDS tags whose tag id is no longer in the user
   * map, copies the current avatar and name onto the rest, stores the result as the tag list and
   * posts EventRefreshTagList.
   */
  public static void refreshFriendTags()
  {
    //find all friends then check if it is still a friend

    HashMap<String, User> userMap = MyApplication.getInstance().getUserMap();
    ArrayList<V2TagWithState> newTagStates = MyApplication.getInstance().getMigratedTagStates();
    if (newTagStates == null)
    {
      newTagStates = new ArrayList<V2TagWithState>();
    }

    //findOutTheNoLongerFriendStrangers
    ArrayList<V2TagWithState> noLongerFriends = new ArrayList<V2TagWithState>();
    // Stale tags are first collected and then removed after the loop, so the list is not changed
    // while it is being indexed.
    for (int i=0;i<newTagStates.size();i++)
    {
      V2TagWithState twx = newTagStates.get(i);
      if (twx.getTagType() == V2TagWithState.TAGTYPE.FRIENDS)
      {
        //check this user is still a friend.
        if(!userMap.containsKey(twx.getTaginfo().getId()))
        {
          noLongerFriends.add(twx);
        }
        else
        {
          User friendUser = userMap.get(twx.getTaginfo().getId());

          twx.getTaginfo().setPic(friendUser.getAvatar());
          twx.getTaginfo().setName(friendUser.getUsername());
        }
      }
    }

    if (noLongerFriends.size() >0)
    {
      //remove noLongerFriends
      newTagStates.removeAll(noLongerFriends);
    }

    MyApplication.getInstance().setTagList(newTagStates);


    EventBus.getDefault().post(new EventRefreshTagList());
  }
  /**
   * Removes a user from the cached user map and returns them, or null when the map is null or has
   * no such id. The map is saved back only when a user was actually taken out.
   */
  public static User takeUserFromCache(String userId)
  {
    User ou = null;
    HashMap<String, User> userMap = MyApplication.getInstance().getUserMap();
    if (userMap == null)
    {
      return ou;
    }

    if (userMap.containsKey(userId))
    {
      ou = userMap.get(userId);

      userMap.remove(userId);
    }

    if (ou != null)
    {
      MyApplication.getInstance().saveUserMap(userMap);
    }

    return ou;
  }
  /**
   * Outcome of a friend action: isOK for success, plus a message that is an error text on failure.
   */
  public interface FriendActionCallback
  {
    void onResult(boolean isOK,String msg);
  }

  /**
   * Sends an add-friend request for the inviter in inviteMsgInfo, and the result arrives through
   * AddFriendCallback. fcb must be non-null, because even the early failures for a null argument
   * or no network are reported through it. sysMsg is checked for null but not otherwise used here.
   */
  public static void addFriendFromInvite(Activity activity,InviteMsg inviteMsgInfo, SystemMessage sysMsg, FriendActionCallback fcb)
  {
    if (activity == null || inviteMsgInfo == null || sysMsg == null)
    {
      fcb.onResult(false, "参数为空");
      return;
    }

    if (!SysUtils.isNetWorkConnected(activity))
    {
      fcb.onResult(false, "网络不给力");
      return;
    }


    if (addFriendRequest != null)
    {
      addFriendRequest.cancel();
      addFriendRequest = null;
    }



    addFriendRequest =  new AddFriend(activity, new AddFriendCallback(fcb,inviteMsgInfo,activity));

    // The parameters are the current user's id, the inviter's user id and the current user's key.
    addFriendRequest.setParams(MyApplication.getInstance().getUserId2(), inviteMsgInfo.getUser_id(), MyApplication.getInstance().getUserKey());
    ServiceManager.getInstance(activity).addRequest(addFriendRequest);
  }

  /**
   * Guards for syncContacts. A call is ignored while a sync is flagged as running, or when it
   * falls within 2 seconds of lastSyncTime.
   */
  static boolean syncingContacts = false;
  static long lastSyncTime = 0;

  /**
   * Queues a ListFriends request whose reply goes to FriendManagerListCallback. The method is
   * synchronized, and the flag is cleared in finally once the request is queued or has failed,
   * whether or not the server has answered. Failures while queuing are only logged.
   */
  public synchronized static void syncContacts(Context context)
  {
    if (syncingContacts)
    {
      MyApplication.logger.i("正在同步Contact,忽略此次请求");
      return;
    }

    if ((System.currentTimeMillis() - lastSyncTime) < 2 * 1000)
    {
      MyApplication.logger.i("正在同步Contact,请求间隔<2s,忽略");
      return;
    }

    syncingContacts = true;

    try {
      ListFriends lf = new ListFriends(context,new FriendManagerListCallback());
      lf.buildFriendsParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), null);
      ServiceManager.getInstance(context).addRequest(lf);
    }catch (Exception ex)
    {
      MyApplication.logger.e(ex.getMessage());
    }
    finally {
      syncingContacts = false;
    }
  }

  /**
   * Order matters here. Group tags go first, then the user is taken out of the user map and, if
   * they were cached, turned into a stranger, tagged and added. Refresh events are posted last,
   * followed by a server contact sync.
   */
  public static void unfriendLocally(Context context, String userId)
  {
    TagUtils.removeGroupTags(userId);

    //should add this friend to strangers , since he/she is not in friendList
    V2Stranger unstr = userToStranger(takeUserFromCache(userId));
    if (unstr != null)
    {
      TagUtils.updateStrangerTag(unstr, null);

      MyApplication.getInstance().addStranger(unstr);
    }

    EventBus.getDefault().post(new EventRefreshFriendList());
    EventBus.getDefault().post(new EventRefreshTagList());
    //refresh the Contact List dynamically !
    FriendManager.syncContacts(context);

  }

  /**
   * Handles an accepted invite. Type-2000 entries from R.getSystemMessages whose invite user id
   * matches userId, ignoring case, become type 2001 and read, and the whole list is passed to
   * R.saveSystemMessages. The user then leaves the stranger map, is added from userVoJson when
   * that is non-empty, contacts are synced, and three refresh events are posted.
   */
  public static void acceptInvitePassed(Context context, String userId, String userVoJson)
  {
    ArrayList<SystemMessage> systemMessages = R.getSystemMessages();
    if (systemMessages != null)
    {
      for (int i=0;i<systemMessages.size();i++)
      {
        SystemMessage sys = systemMessages.get(i);
        if (sys.getType() == 2000)
        {
          // The cast relies on type-2000 entries carrying an InviteMsg as ext, as
          // handleInviteMessage sets them.
          InviteMsg imx = (InviteMsg)sys.getExt();
          if (imx.getUser_id().equalsIgnoreCase(userId))
          {
            sys.setType(2001);
            sys.setIsReaded(true);
          }
        }
      }

      R.saveSystemMessages(systemMessages);
    }

    removeFromStrangerCache(userId);

    if (!StringUtils.isEmptyOrNull(userVoJson))
    {
      User newUser = JSON.parseObject(userVoJson,User.class);
      MyApplication.getInstance().addUser(newUser);

      TagUtils.updateFriendTag(newUser,null);

    }

    FriendManager.syncContacts(context);

    EventBus.getDefault().post(new EventInvitePassed(userId));
    EventBus.getDefault().post(new EventRefreshTagList());
    EventBus.getDefault().post(new EventRefreshFriendList());
  }

  /**
   * Starts a server delete for userId, with the result going to FriendManagerDeleteCallback. A
   * null context or empty userId returns without calling fcb.
   */
  public synchronized static void deleteFriend(Context context, String userId, FriendActionCallback fcb)
  {
    if (context == null || StringUtils.isEmptyOrNull(userId))
    {
      return ;
    }

    if(deleteFriendRequest != null)
    {
      deleteFriendRequest.cancel();
      deleteFriendRequest = null;
    }

    deleteFriendRequest = new DeleteFriend(context, new FriendManagerDeleteCallback(fcb, userId));
    deleteFriendRequest.setDeleteParams(MyApplication.getInstance().getUserId2(),userId,MyApplication.getInstance().getUserKey());
    ServiceManager.getInstance(context).addRequest(deleteFriendRequest);
  }

  /**
   * Caches a new-feed marker built from the message's "avatar", "event" (used as the user id) and
   * "type" (the count, -1 when absent). EventFriendNewFeed is posted even when message is null or
   * reading an attribute fails.
   */
  public static void handleNewFeedMessage(EMMessage message)
  {
    if (message != null) {
      try {
        String avatar = message.getStringAttribute("avatar");
        String user_id = message.getStringAttribute("event");
        int count= message.getIntAttribute("type",-1);
        AppUtils.cacheFriendNewFeed(new FeedRedEntity(avatar, user_id, count));
      } catch (EaseMobException e) {
        e.printStackTrace();
      }
    }
    EventBus.getDefault().post(new EventFriendNewFeed());
  }

  public static void updateUserFromMessage(User existsUser,EMMessage message)
  {
    try {
      String new_avatar = message.getStringAttribute("avatar");
      String new_username = message.getStringAttribute("username");

      // The comparison ignores case, so a change only in letter case is not stored. A missing stored
      // avatar or name counts as a change. Any exception is logged.
      if (existsUser.getAvatar() == null || existsUser.getUsername() == null
          || !existsUser.getAvatar().equalsIgnoreCase(new_avatar) || !existsUser.getUsername().equalsIgnoreCase(new_username))
      {
        existsUser.setAvatar(new_avatar);
        existsUser.setUsername(new_username);

        // The new values are stored only if the user is already a key of the user map. In that
        // case the first tag whose tag id matches, ignoring case, gets the new name and avatar,
        // and only then are the tags saved and EventRefreshTagList posted. A null tag list ends
        // the method after the user map has been saved.
        HashMap<String,User> userMap = MyApplication.getInstance().getUserMap();
        if (userMap.containsKey(existsUser.getUser_id()))
        {
          userMap.put(existsUser.getUser_id(), existsUser);
          MyApplication.getInstance().saveUserMap(userMap);

          ArrayList<V2TagWithState> tagStates = MyApplication.getInstance().getMigratedTagStates();
          if (tagStates == null)
          {
            return;
          }
          for (int i=0;i<tagStates.size();i++)
          {
            V2TagWithState mTgs = tagStates.get(i);
            if (mTgs.getTaginfo().getId().equalsIgnoreCase(existsUser.getUser_id()))
            {
              mTgs.getTaginfo().setName(new_username);
              mTgs.getTaginfo().setPic(new_avatar);

              MyApplication.getInstance().setTagList(tagStates);
              EventBus.getDefault().post(new EventRefreshTagList());

              break;
            }
          }
        }
      }

    }catch (Exception ex)
    {
      MyApplication.logger.e(String.valueOf(ex));
    }
  }

  /**
   * Rebuilds the stranger list without entries whose id matches userId, ignoring case. This store
   * is separate from the stranger map that removeFromStrangerCache edits.
   */
  public static void removeStranger(String userId)
  {
    ArrayList<V2Stranger> strangers = MyApplication.getInstance().getStrangers();
    ArrayList<V2Stranger> remainStrangers = new ArrayList<V2Stranger>();
    for (int i=0;i<strangers.size();i++)
    {
      if (!strangers.get(i).getUserId().equalsIgnoreCase(userId))
      {
        remainStrangers.add(strangers.get(i));
      }
    }
    MyApplication.getInstance().setStrangers(remainStrangers);
  }

  /**
   * Removes userId from the stranger map using an exact key match, and saves the map only when the
   * key was present.
   */
  public static void removeFromStrangerCache(String userId)
  {
    HashMap<String,V2Stranger> strangerMap = MyApplication.getInstance().getStrangerMap();
    if (strangerMap != null)
    {
      if(strangerMap.containsKey(userId))
      {
        strangerMap.remove(userId);
        MyApplication.getInstance().saveStrangerMap(strangerMap);
      }
    }
  }


  public static void removeStrangerAndRefresh(String userId)
  {
    //update local cache
    removeFromStrangerCache(userId);

    EventBus.getDefault().post(new EventRefreshFriendList());
    EventBus.getDefault().post(new EventRefreshTagList());
  }
  /**
   * Like unfriendLocally, but it does not call TagUtils.updateStrangerTag, and it starts the
   * contact sync before posting the refresh events.
   */
  public static void moveFriendToStranger(Context context, String userId)
  {
    TagUtils.removeGroupTags(userId);

    V2Stranger stranger = userToStranger(takeUserFromCache(userId));
    MyApplication.getInstance().addStranger(stranger);

    FriendManager.syncContacts(context);

    EventBus.getDefault().post(new EventRefreshFriendList());
    EventBus.getDefault().post(new EventRefreshTagList());
  }
  /**
   * Starts a server ban for userId, with the result going to BlacklistAddCallback. A null context
   * or empty userId returns without calling fcb, and a pending ban request is cancelled first.
   */
  public synchronized static void banFriend(Context context, String userId, FriendActionCallback fcb)
  {
    if (context == null || StringUtils.isEmptyOrNull(userId))
    {
      return;
    }

    if(banFriendRequest != null)
    {
      banFriendRequest.cancel();
      banFriendRequest = null;
    }

    banFriendRequest = new BanFriend(context, new BlacklistAddCallback(fcb, userId));
    banFriendRequest.setParams(MyApplication.getInstance().getUserId2(),userId,MyApplication.getInstance().getUserKey());
    ServiceManager.getInstance(context).addRequest(banFriendRequest);




  }

  /**
   * Parses an invite, stores it as an unread type-2000 system message keyed by the invite id with
   * the invite's createtime as receive time, and then posts a tag-list refresh, an invite event
   * and a system-message event. It returns quietly when either input is empty or the invite lacks
   * an id or user id.
   */
  public static synchronized void handleInviteMessage(String userId, String inviteJson)
  {
    MyApplication.logger.i("准备处理邀请的消息!");
    if (StringUtils.isEmptyOrNull(userId) || StringUtils.isEmptyOrNull(inviteJson))
    {
      return;
    }

    InviteMsg inviteMsg = JSON.parseObject(inviteJson, InviteMsg.class);
    if (inviteMsg.getId() == null || inviteMsg.getUser_id() == null)
    {
      MyApplication.logger.i("邀请的消息:userid 错误");
      return;
    }

    String systemMessageKey = inviteMsg.getId();
    ArrayList<SystemMessage> sysMessages = R.getSystemMessages();
    if (sysMessages == null)
    {
      sysMessages = new ArrayList<SystemMessage>();
    }

    SystemMessage sysMessage = new SystemMessage();
    sysMessage.setKey(systemMessageKey);
    sysMessage.setIsReaded(false);
    sysMessage.setReceiveTime(inviteMsg.getCreatetime());
    sysMessage.setType(2000);
    sysMessage.setExt(inviteMsg);

    R.saveSystemMessage(sysMessage);

    EventBus.getDefault().post(new EventRefreshTagList());

    EventBus.getDefault().post(new EventInviteMsg(inviteMsg));

    EventBus.getDefault().post(new EventJPushSysMessage(2000, inviteMsg));

  }





}
