package unnamed;

import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.services.entitys.User;

/**
 * Converts a chat partner between stranger and friend when the chat's kind changes.
 */
public final class UserConverter {

    public static V2Stranger toStranger(User user) {
        V2Stranger stranger = new V2Stranger();
        stranger.setUserId(user.getUser_id());
        stranger.setNickName(user.getUsername());
        stranger.setAvatar(user.getAvatar());
        stranger.setGouhao(user.getGouhao());
        stranger.setGame_icons(user.getGame_icons());
        return stranger;
    }

    public static User toUser(V2Stranger stranger) {
        User user = new User();
        user.setUser_id(stranger.getUserId());
        user.setUsername(stranger.getNickName());
        user.setAvatar(stranger.getAvatar());
        user.setGouhao(stranger.getGouhao());
        user.setGame_icons(stranger.getGame_icons());
        return user;
    }
}
