/*
 * Opens the full-screen picture viewer when an image message is tapped. onClick first chooses how
 * the viewer finds this picture: a local file URI if the path exists, otherwise the body's secret
 * and the remote path. It then marks a received, unacknowledged one-to-one message as read. Last,
 * it walks the adapter's messages to collect a source for every image and this image's index, and
 * starts the viewer with a zoom-in animation.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.evmebex.android.R;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;

import java.io.File;
import java.util.ArrayList;

// 显示消息图片的onClick事件 启动大图显示界面
class BigImageClickListener implements View.OnClickListener {
    private MessageAdapter adapter;
    private EMMessage message;
    private String path;
    private String remotePath;
    private int position;

    BigImageClickListener(MessageAdapter messageadapter, String imagePath, EMMessage message, String remotePath, int position) {
        adapter = messageadapter;
        path = imagePath;
        this.message = message;
        this.remotePath = remotePath;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ShowSwitchBigImage.class);
        File file = new File(path);
        // A file on disk wins; only when it is missing does the viewer get the secret and remote
        // path, so it can fetch the picture itself.
        if (file.exists()) {
            intent.putExtra("uri", Uri.fromFile(file));
        } else {
            intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
            intent.putExtra("remotepath", remotePath);
        }

        // Group chats are never acknowledged. isAcked turns true only after ackMessageRead returns
        // without throwing, so a failed ack leaves it false and the next tap tries again.
        if (message != null && MessageAdapter.isReceived(message) && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // 告知对方已读这条消息
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The viewer takes the chat's pictures as paths or addresses, and the index of this one among them.
        ArrayList<String> urls = new ArrayList<String>();
        int index = 0;
        for (EMMessage shown : adapter.messages) {
            if (shown.getType() == EMMessage.Type.IMAGE) {
                // The index is the list size before this image is added, which is the slot it is
                // about to take. For example, if this is the third image in the chat, index is 2.
                // If the message is not in adapter.messages, index stays 0.
                if (shown == message) {
                    index = urls.size();
                }
                ImageMessageBody body = (ImageMessageBody) shown.getBody();
                // A local path is used only if it is non-null and the file exists; otherwise the
                // remote URL goes into the list.
                boolean local = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
                urls.add(local ? body.getLocalUrl() : body.getRemoteUrl());
            }
        }
        intent.putExtra("position", index);
        intent.putExtra("messageurls", urls);
        adapter.activity.startActivity(intent);
        // The 0 means the current activity gets no exit animation.
        adapter.activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

}
