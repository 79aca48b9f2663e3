/*
 * Binds each related-user entry into a list row that shows an avatar, a name and a description,
 * with a chat button on each row. The avatar placeholder is chosen from the user id, and tapping
 * chat opens a conversation using that row's user id and name.
 */
package com.evmebex.android.replay.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.replay.bean.AboutUserEntity;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class AboutPersonAdapter extends BaseQuickAdapter<AboutUserEntity, BaseViewHolder> {

    public AboutPersonAdapter() {
        super(R.layout.about_person_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, AboutUserEntity item) {
        TextView tv_chat = holder.getView(R.id.tv_chat);
        CircleImageView civImage = holder.getView(R.id.civ_image);
        TextView name = holder.getView(R.id.tv_name);
        TextView desc = holder.getView(R.id.tv_desc);
        // This one resource is both the loading placeholder and the error image, so a row whose
        // avatar fails to load still shows the per-user default.
        int avatarPlaceRes = ImageLoader.getInstance().getDefaultAvatar(item.getUser_id());
        ImageLoader.getInstance().load(item.getAvatar(), civImage, avatarPlaceRes, avatarPlaceRes);
        name.setText(item.getUser_name());
        desc.setText(item.getDesc());
        tv_chat.setOnClickListener(v -> ChatLauncher.startChat(mContext, item.getUser_id(), item.getUser_name()));
    }
}
