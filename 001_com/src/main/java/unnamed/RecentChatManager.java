package unnamed;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.utils.TagUtils;

/**
 * Moves the conversation just chatted in to the top of the conversation list.
 */
public final class RecentChatManager {

    public static void saveStranger(V2Stranger stranger) {
        V2StrangerModel model = new V2StrangerModel();
        model.setUserId(Long.valueOf(stranger.getUserId()));
        model.setNickName(stranger.getNickName());
        model.setAvatar(stranger.getAvatar());
        model.setGouhao(stranger.getGouhao());
        model.setTag(stranger.getTag());
        model.setGameId(stranger.getGameId());
        TagUtils.setTopTag(model);
    }

    public static void saveFriend(User friend) {
        TagUtils.setTopTag(friend);
    }

    public static void saveGroup(V2CreateGroupInfo group, V2TagWithState.TAGTYPE type) {
        TagUtils.setTopTag(group, type);
    }
}
