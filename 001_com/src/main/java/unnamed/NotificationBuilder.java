/*
 * Builds the title, text, summary and launch intent for chat notifications from ChatModel's
 * pending TagItem list. Title and summary both branch on list size. One item shows that item's own
 * fields. Several are split into online and offline counts, and a mixed set or several groups
 * collapse to a fixed app title or a count sentence. The intent opens SplashActivity with a
 * notify_type extra.
 */
package unnamed;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

final class NotificationBuilder implements AudioPlayerHolder.NotificationProvider {

    private ChatModel chatHelper;

    NotificationBuilder(ChatModel chatModel) {
        this.chatHelper = chatModel;
    }

    @Override
    public final String getTitle() {
        // An empty tag list gives a null title, whereas getSummary returns an empty string for the
        // same case.
        int count = chatHelper.tags.size();
        if (count <= 0) {
            return null;
        }

        String result = null;
        ChatModel.TagItem firstTag = (ChatModel.TagItem) chatHelper.tags.get(0);

        if (chatHelper.tags.size() == 1) {
            // For a single item the title is its avatar field when online and its tag field when
            // offline.
            result = firstTag.online ? firstTag.avatar : firstTag.tag;
        } else {
            // Both maps count items per name. For example, two online items named A and one
            // offline item named B give onlineStats {A=2} and offlineStats {B=1}, which takes the
            // mixed branch.
            Map<String, Integer> onlineStats = new HashMap<String, Integer>();
            Map<String, Integer> offlineStats = new HashMap<String, Integer>();
            for (int i = 0; i < count; i++) {
                ChatModel.TagItem item = (ChatModel.TagItem) chatHelper.tags.get(i);
                if (item.online) {
                    if (onlineStats.containsKey(item.name)) {
                        int num = onlineStats.get(item.name);
                        onlineStats.put(item.name, num + 1);
                    } else {
                        onlineStats.put(item.name, 1);
                    }
                } else {
                    if (offlineStats.containsKey(item.name)) {
                        int num = offlineStats.get(item.name);
                        offlineStats.put(item.name, num + 1);
                    } else {
                        offlineStats.put(item.name, 1);
                    }
                }
            }
            // Counts are looked up under the last item's name, which is the only key whenever the
            // chosen map has exactly one entry.
            ChatModel.TagItem lastTagItem = (ChatModel.TagItem) chatHelper.tags.get(count - 1);

            if (onlineStats.size() > 0 && offlineStats.size() > 0) {
                result = "示例应用";
            } else if (onlineStats.size() == 1) {//一个分组内都在线
                int num = onlineStats.get(lastTagItem.name);
                result = num > 1 ? "[" + num + "条]" + lastTagItem.avatar : lastTagItem.avatar;
            } else if (onlineStats.size() > 1) {//两个或两个以上分组内都在线
                result = "示例应用";
            } else {//都不在线
                if (offlineStats.size() == 1) {//离线但是都是同一个分组
                    int num = offlineStats.get(lastTagItem.name);
                    result = num > 1 ? "[" + num + "条]" + lastTagItem.tag : lastTagItem.tag;
                } else if (offlineStats.size() > 1) {//离线但是也是两个或两个以上不同分组
                    result = "示例应用";
                } else {//不可能出现
                    // Not reachable when count is above one, because every item lands in one of
                    // the two maps.
                    result = "示例应用";
                }
            }
        }
        return result;
    }

    @Override
    public final String getMessageText(EMMessage message) {
        String result = ChatModel.describeMessage(message, chatHelper.context);
        if (message.getType() == EMMessage.Type.TXT) {
            // In text messages, any bracketed run of two or three characters becomes the emoji
            // placeholder, so [abc] turns into [表情]. A run of four or more characters is kept.
            result = result.replaceAll("\\[.{2,3}\\]", "[表情]");
        }

        String userName = "";
        try {
            // A missing username is logged and leaves an empty name, so the text then starts with
            // a colon.
            userName = message.getStringAttribute("username");
        } catch (EaseMobException e) {
            MyApplication.logger.e("sendNotification", e.getMessage());
        }

        return userName + ":" + result;
    }

    @Override
    public final String getSummary() {
        int count = chatHelper.tags.size();
        if (count <= 0) {
            return "";
        } else {
            String result = null;
            ChatModel.TagItem firstTag = (ChatModel.TagItem) chatHelper.tags.get(0);
            if (chatHelper.tags.size() == 1) {
                result = firstTag.tag + ":" + firstTag.gouhao;
            } else {
                Map<String, Integer> onlineStats = new HashMap<String, Integer>();
                Map<String, Integer> offlineStats = new HashMap<String, Integer>();

                for (int i = 0; i < count; i++) {
                    ChatModel.TagItem item = (ChatModel.TagItem) chatHelper.tags.get(i);
                    if (item.online) {
                        // Unlike getTitle, online items are grouped here by avatar while offline
                        // ones are still grouped by name. The two methods can therefore take
                        // different branches for the same list.
                        if (onlineStats.containsKey(item.avatar)) {
                            int num = onlineStats.get(item.avatar);
                            onlineStats.put(item.avatar, num + 1);
                        } else {
                            onlineStats.put(item.avatar, 1);
                        }
                    } else {
                        if (offlineStats.containsKey(item.name)) {
                            int num = offlineStats.get(item.name);
                            offlineStats.put(item.name, num + 1);
                        } else {
                            offlineStats.put(item.name, 1);
                        }
                    }
                }
                ChatModel.TagItem lastTagItem = (ChatModel.TagItem) chatHelper.tags.get(count - 1);

                //在线与离线同时存在
                if (onlineStats.size() > 0 && offlineStats.size() > 0) {
                    result = "收到" + count + "条消息";
                }
                //在线只有一个圈子
                else if (onlineStats.size() == 1) {
                    // This branch runs only with count of at least two, so the tag-and-gouhao
                    // fallback is never used. Two online items with one avatar give 收到1个圈子2条消息.
                    result = count > 1 ? "收到1个圈子" + count + "条消息" : lastTagItem.tag + ":" + lastTagItem.gouhao;
                }
                //收到x个圈子y条消息：在线有不同圈子有多个
                else if (onlineStats.size() > 1) {
                    result = "收到" + onlineStats.size() + "个圈子" + count + "条消息";
                }
                //离线只有一个联系人
                else if (offlineStats.size() == 1) {
                    result = lastTagItem.tag + ":" + lastTagItem.gouhao;
                }
                //收到y个联系人z条消息：不在线有大于一个联系人
                else if (offlineStats.size() > 1) {
                    // Three offline items under two names give 收到2个好友3条消息.
                    result = "收到" + offlineStats.size() + "个好友" + count + "条消息";
                }
                //收到y条消息
                else {
                    result = "收到" + count + "条消息";
                }
            }
            return result;
        }
    }

    @Override
    public final Intent getIntent() {
        Intent mainIntent = new Intent(chatHelper.context, SplashActivity.class);
        // NEW_TASK allows starting the activity from a context that is not an activity. CLEAR_TOP
        // brings back an existing SplashActivity in the task instead of stacking a new one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("notify_type", 4);
        return mainIntent;
    }
}
