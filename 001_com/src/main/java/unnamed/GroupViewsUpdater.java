package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * Draws the group detail from the activity's group: avatar, name, description and the avatars of
 * the first members. Runs on the UI thread.
 */
public final class GroupViewsUpdater implements Runnable {

    /** How many member avatars the detail shows. */
    private static final int MAX_MEMBER_ICONS = 5;

    private final CreateGroupDetailActivity activity;

    public GroupViewsUpdater(CreateGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        V2CreateGroupInfo group = CreateGroupDetailActivity.getGroupInfo(activity);
        if (group == null || activity.isFinishing()) {
            return;
        }
        CreateGroupDetailActivity.getGroupNameText(activity).setText(group.getTitle());
        CreateGroupDetailActivity.getGroupDescText(activity).setText(group.getDesc());
        String avatar = group.getAvatar() == null || group.getAvatar().isEmpty()
                ? ImageLoader.getInstance().getGroupAvatarUrl(group.getGroup_id(), null) : group.getAvatar();
        VolleyImageUtils.getInstance(activity).loadImageToImageView(avatar,
                CreateGroupDetailActivity.getGroupAvatar(activity), 0, 0);

        LinearLayout icons = CreateGroupDetailActivity.getMemberIconsLayout(activity);
        icons.removeAllViews();
        ArrayList<V2GroupMemberInfo> members = group.getMembers_sl();
        if (members != null) {
            int size = SysUtils.dip2px(activity, 36);
            int gap = SysUtils.dip2px(activity, 6);
            for (int i = 0; i < members.size() && icons.getChildCount() < MAX_MEMBER_ICONS; i++) {
                V2GroupMemberInfo member = members.get(i);
                if (member == null || member.getUserinfo() == null) {
                    continue;
                }
                CircleImageView icon = new CircleImageView(activity, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = gap;
                icon.setLayoutParams(params);
                VolleyImageUtils.getInstance(activity).loadImageToImageView(
                        ImageLoader.getInstance().getAvatarUrl(member.getUserinfo().getUser_id(), member.getUserinfo().getUpdate_time()), icon, 0, 0);
                icons.addView(icon);
            }
        }
        icons.setVisibility(icons.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        CreateGroupDetailActivity.setLoaded(activity, true);
    }
}
