/*
 * Binds recommended-friend records into list rows and wires each row to its click listeners.
 * createView inflates the row layout and stores its child views in a FriendViewHolder set as the
 * view's tag. bindView sets which divider lines show for the row's position, loads the avatar,
 * fills in the name and tips, and styles the action button by whether the user can still be
 * invited. The button gets an AddFriendClickListener, which reads and replaces this adapter's
 * dialog field, and the row gets a RecommendUserClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.SysUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FriendRecommendAdapter extends GenericListAdapter {
    /**
     * Package-visible so AddFriendClickListener can dismiss an older prompt and store the new one;
     * null until a prompt has been built.
     */
    CommonDialog dialog;

    public FriendRecommendAdapter(Context paramContext, ListView paramListView, ArrayList paramArrayList) {
        super(paramContext, paramListView, paramArrayList);
    }

    // True when the user id is on the chat blacklist.
    static boolean isBlacklisted(FriendRecommendAdapter paramAdapter, String paramUserId) {
        // A null list from the chat contact manager is treated as empty, so the result is false.
        List<String> localList = EMContactManager.getInstance().getBlackListUsernames();
        return (localList != null) && (localList.contains(paramUserId));
    }

    @Override
    protected final View createView() {
        // The row is inflated without a parent. Its children are found once here and kept in the
        // holder tag, so binding does not search for them again.
        View localView = this.inflater.inflate(2130903208, null);
        FriendViewHolder localFriendViewHolder = new FriendViewHolder();
        localFriendViewHolder.avatar = ((ImageView) localView.findViewById(2131230899));
        localFriendViewHolder.actionButton = ((TextView) localView.findViewById(2131231735));
        localFriendViewHolder.nameText = ((TextView) localView.findViewById(2131231474));
        localFriendViewHolder.tipsText = ((TextView) localView.findViewById(2131231168));
        localFriendViewHolder.topDivider = ((TextView) localView.findViewById(2131231676));
        localFriendViewHolder.middleDivider = ((TextView) localView.findViewById(2131231734));
        localFriendViewHolder.bottomDivider = ((TextView) localView.findViewById(2131231690));
        localFriendViewHolder.rowLayout = ((RelativeLayout) localView.findViewById(2131231733));
        localView.setTag(localFriendViewHolder);
        return localView;
    }

    @Override
    protected final void bindView(BaseViewHold paramBaseViewHold, Object paramObject, int paramInt, View paramView) {
        FriendViewHolder localFriendViewHolder = (FriendViewHolder) paramBaseViewHold;
        // A null item, or one without user info, leaves the row's views as they were.
        if (paramObject != null) {
            V2RecommendFriendInfo localV2RecommendFriendInfo = (V2RecommendFriendInfo) paramObject;
            if ((localV2RecommendFriendInfo != null) && (localV2RecommendFriendInfo.getUserInfo() != null)) {
                // The first row shows the top divider, the last row shows the bottom divider, and
                // every row after the first shows the middle divider. With three items, row 0 gets
                // top only, row 1 middle only, and row 2 middle plus bottom. A single item gets
                // top plus bottom.
                if (paramInt == 0) {
                    if (paramInt == -1 + getCount()) {
                        localFriendViewHolder.topDivider.setVisibility(View.VISIBLE);
                        localFriendViewHolder.middleDivider.setVisibility(View.GONE);
                        localFriendViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    } else {
                        localFriendViewHolder.topDivider.setVisibility(View.VISIBLE);
                        localFriendViewHolder.middleDivider.setVisibility(View.GONE);
                        localFriendViewHolder.bottomDivider.setVisibility(View.GONE);
                    }
                } else if (paramInt == -1 + getCount()) {
                    localFriendViewHolder.topDivider.setVisibility(View.GONE);
                    localFriendViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    localFriendViewHolder.middleDivider.setVisibility(View.VISIBLE);
                } else {
                    localFriendViewHolder.bottomDivider.setVisibility(View.GONE);
                    localFriendViewHolder.topDivider.setVisibility(View.GONE);
                    localFriendViewHolder.middleDivider.setVisibility(View.VISIBLE);
                }
                ImageLoaderManager.getInstance();
                ImageLoaderManager.loadImage(localV2RecommendFriendInfo.getUserInfo().getAvatar(),
                        localFriendViewHolder.avatar, 2130837942, 2130837942);
                localFriendViewHolder.nameText.setText(localV2RecommendFriendInfo.getUserInfo().getUsername());
                localFriendViewHolder.tipsText.setText(localV2RecommendFriendInfo.getTips());
                HashMap<String, User> localHashMap = MyApplication.getInstance().getUserMap();
                // The invite style applies when the status is not 1 and the user id is missing
                // from the application's user map, or the map is null. This is the test
                // AddFriendClickListener makes before opening the invite screen, less its
                // blacklist check.
                if ((localV2RecommendFriendInfo.getStatues() != 1)
                        && ((localHashMap == null) || (!localHashMap.containsKey(localV2RecommendFriendInfo
                        .getUserInfo().getUser_id())))) {
                    localFriendViewHolder.actionButton.setText(this.context.getString(2131296401));
                    localFriendViewHolder.actionButton.setPadding(0, 0, 0, 0);
                    localFriendViewHolder.actionButton.setTextColor(this.context.getResources().getColor(
                            2131099683));
                    localFriendViewHolder.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(
                            2130837587));
                } else {
                    // Each property set in one branch is also set in the other: text, padding,
                    // colour and background. Binding a row again therefore fully overwrites its
                    // earlier button style.
                    localFriendViewHolder.actionButton.setText(this.context.getString(2131296403));
                    // The other style adds 3dp of right padding and a plain background colour in
                    // place of the drawable.
                    localFriendViewHolder.actionButton.setPadding(0, 0, SysUtils.dip2px(this.context, 3), 0);
                    localFriendViewHolder.actionButton.setTextColor(this.context.getResources().getColor(
                            2131099658));
                    localFriendViewHolder.actionButton.setBackgroundColor(this.context.getResources()
                            .getColor(2131099676));
                }
                // New listeners are made on every bind, so they capture the item at this position
                // rather than one bound earlier.
                localFriendViewHolder.actionButton.setOnClickListener(new AddFriendClickListener(this,
                        localV2RecommendFriendInfo));
                localFriendViewHolder.rowLayout.setOnClickListener(new RecommendUserClickListener(this,
                        localV2RecommendFriendInfo));
            }
        }
    }

    /**
     * Filled in by createView from the inflated row and read back by bindView through the holder
     * cast.
     */
    static final class FriendViewHolder extends BaseViewHold {
        public TextView actionButton;
        public TextView bottomDivider;
        public ImageView avatar;
        public TextView middleDivider;
        public TextView nameText;
        public RelativeLayout rowLayout;
        public TextView tipsText;
        public TextView topDivider;

        private FriendViewHolder() {
        }
    }
}
