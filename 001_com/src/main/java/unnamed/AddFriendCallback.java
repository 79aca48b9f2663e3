/*
 * Handles the server reply to an add-friend request started from an invite. A failed reply, or one
 * whose data is not a User, is reported as a failure through the FriendActionCallback. A User
 * reply removes that user from the strangers list, adds them to the app's users, sends a chat
 * message to the inviter and updates the friend's tag, then reports success.
 */
package unnamed;

import android.app.Activity;

import com.easemob.chat.EMMessage;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.entity.InviteMsg;

final class AddFriendCallback implements IVolleyRequestResult
{
    private FriendManager.FriendActionCallback callback = null;
    private InviteMsg inviteMsg = null;
    private Activity activity = null;

    AddFriendCallback(FriendManager.FriendActionCallback fcb, InviteMsg imsg,Activity act)
    {
        callback = fcb;
        inviteMsg = imsg;

        activity = act;
    }
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object data, ErrorMessage msg)
    {
        if (isSuccess == false)
        {
            // When isSuccess is false, msg is expected to be non-null, because its error text is
            // what the caller receives.
            callback.onResult(false, msg.getErrorMsg());
            return;
        }

        if (data == null)
        {
            callback.onResult(false,"内容为空");
            return;
        }

        if (data instanceof User == false)
        {
            callback.onResult(false,"内容为空");
            return;
        }

        User userVo = (User)data;

        FriendManager.removeStranger(userVo.getUser_id());
        MyApplication.getInstance().addUser(userVo);

        // The tip message goes to the inviter's user id taken from the invite, not to the returned
        // user's id. The message can be null if the send fails, and it is passed to
        // TagUtils.updateFriendTag as it is.
        EMMessage message = FriendManager.sendChatMessage(inviteMsg.getUser_id(), activity.getString(R.string.friend_msg_new_friend_tip), inviteMsg.getGameid());
        TagUtils.updateFriendTag(userVo, message);

        callback.onResult(true, "OK");
    }

}
