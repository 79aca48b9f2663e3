/*
 * Binds a game row of an account list, showing the name, an achievement figure, the play time and
 * a rounded cover. Each value comes from the V2GameInfoEntityModel that the base adapter hands to
 * convert.
 */
package com.evmebex.android.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.RoundedImageView;

public class MySteamAccountAdapter extends BaseQuickAdapter {
    public MySteamAccountAdapter() {
        super(R.layout.adapter_mysteamaccount);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        V2GameInfoEntityModel model = (V2GameInfoEntityModel)o;
        bindAccount(baseViewHolder,model);
    }

    protected void bindAccount(BaseViewHolder holder, V2GameInfoEntityModel model) {
        // A null holder or model leaves the row untouched. Fields that StringUtils.isEmpty reports
        // empty are written as empty text, which overwrites anything a recycled row showed.
        if (holder == null || model == null) return;
        holder.setText(R.id.mysteam_game_name, StringUtils.isEmpty(model.getGame_name())?"":model.getGame_name());
        holder.setText(R.id.mysteam_game_achieve, StringUtils.isEmpty(model.getGame_num())?"":model.getGame_num());
        holder.setText(R.id.mysteam_game_time, StringUtils.isEmpty(model.getGame_time())?"":model.getGame_time());
        RoundedImageView gameIcon = (RoundedImageView) holder.getView(R.id.mysteam_game_cover);
        // One drawable shows while the cover loads and the no-cover drawable is the fallback.
        ImageLoader.getInstance().loadRoundImage(model.getGame_tag_icon(), gameIcon, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
    }

}
