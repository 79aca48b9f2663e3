/*
 * Opens the detail screen of one group when its row is clicked, reading the activity from the
 * adapter that created the listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 群资料详情点击事件监听
 * 
 */
final class GroupItemClickListener implements View.OnClickListener {
    /** Adapter */
    private GroupInfoAdapter adapter;
    /** 群信息 */
    private V2CreateGroupInfo info;

    /**
     * 构造函数
     * 
     * @param adapter
     *            Adapter实例
     * @param info
     *            信息
     */
    GroupItemClickListener(GroupInfoAdapter adapter,
            V2CreateGroupInfo info) {
        // bindView creates a new listener holding the row's current item each time it binds, so a
        // click opens the group that the row is showing.
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens if the adapter has no activity or its activity is finishing, so no
        // screen is started from a missing or closing one.
        if ((this.adapter.activity != null)
                && !adapter.activity.isFinishing()) {
            Intent intent = new Intent(adapter.activity,
                    PersonalGroupInfoActivity.class);
            // The detail screen receives the group id, title and avatar under these three keys.
            intent.putExtra("group_id", this.info.getGroup_id());
            intent.putExtra("group_title", this.info.getTitle());
            intent.putExtra("group_avatar", this.info.getAvatar());
            adapter.activity.startActivity(intent);
        }
    }
}
