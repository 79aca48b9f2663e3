/*
 * Rebuilds ManagerMatchDataActivity's list layout from its data list, inflating one row per item.
 * A null or empty list hides the layout and shows the empty view. Otherwise all rows are removed
 * and re-added, group by group. A group's title appears only on its first row, and each row's
 * right-hand area opens the activity's item menu through MatchRowMenuClickListener. The inflater
 * is created lazily and stored on the activity, so later runs reuse it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class MatchListRenderer implements Runnable {
    final ManagerMatchDataActivity activity;

    public MatchListRenderer(ManagerMatchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A size below 1 counts as empty, so an empty list and a null list take the same branch.
        if (ManagerMatchDataActivity.getDataList(activity) == null
                || ManagerMatchDataActivity.getDataList(activity).size() <= 0) {
            ManagerMatchDataActivity.getListLayout(activity).setVisibility(View.GONE);
            ManagerMatchDataActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        } else {
            ManagerMatchDataActivity.getListLayout(activity).setVisibility(View.VISIBLE);
            ManagerMatchDataActivity.getEmptyView(activity).setVisibility(View.GONE);
            if (ManagerMatchDataActivity.getListLayout(activity) != null) {
                // Removing every child first keeps repeated runs from stacking duplicate rows.
                ManagerMatchDataActivity.getListLayout(activity).removeAllViews();
                int count1 = ManagerMatchDataActivity.getDataList(activity).size();
                for (int k = 0; k < count1; k++) {
                    V2UniqueData data2 = ManagerMatchDataActivity.getDataList(activity).get(k);
                    // Null groups, and groups with null or empty item lists, add no rows and no
                    // title. For example, groups of sizes 2, 0 and 3 produce 5 rows.
                    if (data2 != null && data2.getItems() != null
                            && data2.getItems().size() > 0) {
                        ArrayList<V2UniqueInfoAndMatchInfo> datas = data2.getItems();
                        int count2 = datas.size();
                        for (int j = 0; j < count2; j++) {
                            V2UniqueInfoAndMatchInfo childData = datas.get(j);
                            // The inflater is made on first need and kept on the activity for
                            // later rows and runs.
                            if (ManagerMatchDataActivity.getInflater(activity) == null)
                                ManagerMatchDataActivity.setInflater(activity,
                                        LayoutInflater.from(activity));
                            // Inflating with a null parent means the row's root layout attributes
                            // are not applied from XML; addView supplies default layout params
                            // instead.
                            View view = ManagerMatchDataActivity.getInflater(activity)
                                    .inflate(R.layout.item_manager_data, null);
                            ImageView ivBlockIcon = (ImageView) view
                                    .findViewById(R.id.iv_manager_block);
                            // The block icon is hidden on every row of this screen.
                            ivBlockIcon.setVisibility(View.GONE);
                            TextView tvTitle = (TextView) view
                                    .findViewById(R.id.tv_manager_list_title);
                            // For a titled group of 3 items, the title shows on row j=0 and is
                            // hidden on j=1 and j=2. An empty or null title is hidden on all rows.
                            if (j == 0 && !StringUtils.isEmptyOrNull(data2.getTitle())) {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText(data2.getTitle());
                            } else {
                                tvTitle.setVisibility(View.GONE);
                            }
                            CircleImageView civ = (CircleImageView) view
                                    .findViewById(R.id.civ_manager_item_avar1);
                            // Any exception from the avatar load falls back to setting
                            // bg_user_avar_default directly on the view.
                            try {
                                ImageLoaderManager.getInstance().loadImage(childData.getPic(), civ, R.drawable.bg_user_avar_default, R.drawable.bg_user_avar_default);
                            } catch (Exception e) {
                                civ.setImageResource(R.drawable.bg_user_avar_default);
                            }
                            ImageView civ2 = (ImageView) view
                                    .findViewById(R.id.civ_manager_item_avar2);
                            // The game icon is skipped when findViewById returns null, and unlike
                            // the avatar its load is not inside a try/catch.
                            if (civ2 != null)
                                ImageLoaderManager.getInstance().loadImage(childData.getGame_icon(), civ2, R.drawable.bg_game_icon_default, R.drawable.bg_game_icon_default);
                            ((TextView) view.findViewById(R.id.tv_manager_item_content))
                                    .setText(childData.getTitle());
                            ((TextView) view.findViewById(R.id.tv_manager_item_blocktips))
                                    .setText(childData.getRight());
                            // The listener keeps this renderer to reach the activity, plus the
                            // row's own item, so each row opens the menu for its own data.
                            view.findViewById(R.id.ll_manager_data_right).setOnClickListener(new MatchRowMenuClickListener(this, childData));
                            // Rows are appended in group order and then in item order.
                            ManagerMatchDataActivity.getListLayout(activity).addView(view);

                        }
                    }
                }
            }
        }
    }
}
