package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.GroupAvatarModifyActivity;

/**
 * A picture of the group avatar screen's album was tapped: it is cropped into the new avatar. The
 * picture's path is the tapped view's tag.
 */
public final class ImageItemClickListener implements View.OnClickListener {

    private final GroupAvatarModifyActivity.ImageAdapter adapter;

    public ImageItemClickListener(GroupAvatarModifyActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object path = v.getTag();
        if (path instanceof String && v.getContext() instanceof GroupAvatarModifyActivity) {
            ((GroupAvatarModifyActivity) v.getContext()).startCrop((String) path);
        }
    }
}
