/*
 * Binds a horizontal row of recommended player cards from PlayFeedGodEntity items, each showing a
 * name, a description and an avatar, into the play_god_item layout. The constructor registers the
 * adapter as its own item click listener, so binding and tap handling read the same data list. A
 * tap opens the tapped player's page with that entry's id, name, game id and gender, then sets the
 * session stat source to -1.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.PlayFeedGodEntity;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.ViewMarginUtil;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class PlayFeedGodItemAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a PlayFeedGodEntity; any other type makes this cast throw
        // ClassCastException.
        bindGodEntity(helper, (PlayFeedGodEntity) item);
    }

    public PlayFeedGodItemAdapter(@Nullable List data) {
        super(R.layout.play_god_item, data);
        setOnItemClickListener(this);
    }

    protected void bindGodEntity(BaseViewHolder helper, PlayFeedGodEntity objs) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.ViewIds.ll_container);
        final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        margin.setMargins(30, 0, 0, 0);

        // Both values are read from dimension resources in pixels and used below to inset the
        // first and last cards.
        int marginSp_10 = ResUtil.getDimens(mContext, R.dimen.dp_10);
        int marginSp_15 = ResUtil.getDimens(mContext, R.dimen.dp_15);
        int position = helper.getAdapterPosition();
        int size = getItemCount();
        // The first card gets dp_15 on its left and the others dp_10; the last card also gets
        // dp_15 on its right. With 3 items, position 0 gets left 15, position 1 gets left 10, and
        // position 2 gets left 10 and right 15. A single item gets 15 on both sides.
        ViewMarginUtil.setMargins(linearLayout,
                position == 0 ? marginSp_15 : marginSp_10,
                0,
                position == size - 1 ? marginSp_15 : 0,
                0);
        CircleImageView avatar = (CircleImageView) helper.getView(R.ViewIds.civ_image);
        helper.setText(R.ViewIds.tv_name, objs.getGod_name());
        helper.setText(R.ViewIds.tv_content, objs.getDesc());
        // The avatar shows the loading drawable until the image arrives and the error drawable if
        // the load fails.
        ImageLoader.getInstance().loadImage(objs.getImg(), avatar, R.drawable.customer_play_loding_default, R.drawable.customer_play_error_default);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap that comes too soon after the previous one is dropped, so a double tap opens the
        // page only once.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        List data = adapter.getData();
        // Guards against an empty or null list before the tap position is used to index the
        // adapter data directly.
        if (null != data && data.size() > 0) {
            PlayFeedGodEntity playFeedGodEntity = (PlayFeedGodEntity) data.get(position);
            int god_id = playFeedGodEntity.getGod_id();
            String god_name = playFeedGodEntity.getGod_name();
            int game_id = playFeedGodEntity.getGame_id();
            int gender = playFeedGodEntity.getGender();
            // The fixed label string and -1 are passed unchanged to the navigator along with the
            // entry's fields.
            AgreementNavigator.openGodPage(mContext, god_id, god_name, game_id, gender, "推荐大神", -1);
            UserSession.setStatSource(-1);
        }

    }
}
