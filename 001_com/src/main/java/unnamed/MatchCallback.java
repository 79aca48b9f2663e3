package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.TagMatchActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.TagMatchEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.VolleyImageUtils;

import java.util.ArrayList;

/**
 * Result of loading the match topics of a tag: shows the topics (the first one selected), the
 * number of people waiting and up to three of them.
 */
public final class MatchCallback implements IVolleyRequestResult {

    private final TagMatchActivity activity;

    public MatchCallback(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        if (!isSuccess || !(result instanceof TagMatchEntity)) {
            String msg = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, msg == null || msg.isEmpty() ? "网络不给力" : msg);
            return;
        }
        TagMatchEntity entity = (TagMatchEntity) result;
        TagMatchActivity.setMatchEntity(activity, entity);

        int topicCount = entity.getItems() == null ? 0 : entity.getItems().size();
        TagMatchActivity.getTopicOneView(activity).setVisibility(topicCount > 0 ? View.VISIBLE : View.GONE);
        TagMatchActivity.getTopicTwoView(activity).setVisibility(topicCount > 1 ? View.VISIBLE : View.GONE);
        TagMatchActivity.getTopicThreeView(activity).setVisibility(topicCount > 2 ? View.VISIBLE : View.GONE);
        TagMatchActivity.renderDefaultTopics(activity, 0);

        TagMatchActivity.getSubtitleText(activity).setText(entity.getCount());
        TagMatchActivity.getMatchingView(activity).setVisibility(View.VISIBLE);

        ArrayList<User> users = entity.getUsers();
        User first = users != null && users.size() > 0 ? users.get(0) : null;
        User second = users != null && users.size() > 1 ? users.get(1) : null;
        User third = users != null && users.size() > 2 ? users.get(2) : null;
        TagMatchActivity.setFirstUser(activity, first);
        TagMatchActivity.setSecondUser(activity, second);
        TagMatchActivity.setThirdUser(activity, third);
        showUser(first, TagMatchActivity.getFirstUserCard(activity),
                TagMatchActivity.getFirstUserAvatar(activity), TagMatchActivity.getFirstUserName(activity));
        showUser(second, TagMatchActivity.getSecondUserCard(activity),
                TagMatchActivity.getSecondUserAvatar(activity), TagMatchActivity.getSecondUserName(activity));
        showUser(third, TagMatchActivity.getThirdUserCard(activity),
                TagMatchActivity.getThirdUserAvatar(activity), TagMatchActivity.getThirdUserName(activity));
    }

    private void showUser(User user, View card, ImageView avatar, TextView name) {
        if (user == null) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(activity);
        name.setText(user.getUsername());
        VolleyImageUtils.getInstance(activity).loadImageToImageView(user.getAvatar(), avatar,
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);
    }
}
