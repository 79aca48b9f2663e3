/*
 * Binds V2GameInfoEntity rows to the item_me_roles layout and acts as its own item click listener.
 * Each row's background height follows the screen width, and images load through ImageLoader with
 * a per-user default avatar. In share mode a tap opens a confirm dialog whose right button returns
 * the role with chat-card extras; otherwise a tap returns the role at once. Both paths call
 * setResult on the context and finish it, so the context must be an Activity.
 */
package com.evmebex.android.me.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.greendao.store.GameInfoStore;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class MyRolesAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    private Context context;

    /**
     * Replaced by adapter.getData() on each click, so it follows lists given later through
     * setNewData rather than the constructor argument.
     */
    private List<V2GameInfoEntity> data;
    private boolean shareMode;
    /**
     * Screen width and 15 dp in pixels are measured once, in the constructor, and reused for every
     * row.
     */
    private int screenWidth;
    private int padding15;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to V2GameInfoEntity, so the list may hold nothing else.
        convertRole(helper, (V2GameInfoEntity) item);
    }

    public MyRolesAdapter(Context context, @Nullable List<V2GameInfoEntity> data, boolean shareMode) {
        super(R.layout.item_me_roles, data);
        this.context = context;
        this.data = data;
        this.shareMode = shareMode;
        screenWidth = DeviceUtils.getScreenWidth(context);
        padding15 = DeviceUtils.dip2px(context, 15);
        setOnItemClickListener(this);
    }

    protected void convertRole(BaseViewHolder helper, V2GameInfoEntity item) {

        CircleImageView roleBgImage = helper.getView(R.id.role_bg_image);
        // Example: on a 1080 px screen where 15 dp is 45 px, the height is (1080 - 90) / 1035 *
        // 222 = 212.35, stored as 212 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roleBgImage.getLayoutParams();
        // keep the background at a 1035:222 aspect ratio across the padded width
        layoutParams.height = (int) ((screenWidth - padding15 * 2) / 1035f * 222f);
        roleBgImage.setLayoutParams(layoutParams);
        CircleImageView roleAvatarImage = helper.getView(R.id.role_avatar_image);

        String server = item.getServer();
        String roleName = item.getHero_name();

        TextView roleSubText = helper.getView(R.id.role_sub_text);
        // The server line is hidden when the server is null or empty.
        if (!TextUtils.isEmpty(server)) {
            roleSubText.setVisibility(View.VISIBLE);
            roleSubText.setText(server);
        } else {
            roleSubText.setVisibility(View.GONE);
        }
        TextView roleNameText = helper.getView(R.id.role_name_text);
        roleNameText.setText(roleName);

        String _game_id = String.valueOf(item.getGame_id());
        // The background image is chosen by game id, with the border color used for both image
        // arguments.
        String url = MyApplication.getInstance().getRoleBackgroundUrl(_game_id);
        ImageLoader.getInstance().loadImage(url, roleBgImage, R.color.corner_border_color, R.color.corner_border_color);
        String avatar = item.getAvatar();
        // The default avatar depends on the role's user id and fills both image arguments.
        int defaultResId = ImageLoader.getInstance().getDefaultAvatar(item.getUser_id());
        ImageLoader.getInstance().loadImage(avatar, roleAvatarImage, defaultResId, defaultResId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        data = adapter.getData();
        // Taps on positions past the end of the current list are ignored.
        if (null != data && data.size() > 0 && data.size() > position) {
            V2GameInfoEntity v2GameInfoEntity = data.get(position);
            if (shareMode) {
                showShareDialog(v2GameInfoEntity, context);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the chosen role back under "personal_role_key".
                bundle.putParcelable("personal_role_key", v2GameInfoEntity);
                intent.putExtras(bundle);
                // Throws ClassCastException if the adapter was built with a context that is not an
                // Activity.
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // The analytics event is recorded only on this direct-return path, not on the
                // share path.
                AnalyticsTracker.trackEvent("聊天_点击我的角色");
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, which matches the stable-id setting the activity turns on.
        return position;
    }

    private void showShareDialog(V2GameInfoEntity item, Context context) {

        // The custom layout is set on the window after show(), replacing the dialog's own content.
        final AlertDialog shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(
                R.layout.common_share_roles_dialog, null);
        shareDialog.show();
        //将布局设置给Dialog
        shareDialog.getWindow().setContentView(view);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        // Four fifths of the screen width, e.g. 1080 / 5 * 4 = 864 px.
        lp.width = DeviceUtils.getScreenWidth(context) / 5 * 4;
        dialogWindow.setAttributes(lp);


        TextView rolesGameNameDialog = view.findViewById(R.id.roles_game_name_dialog);
        TextView rolesGameServiceDialog = view.findViewById(R.id.roles_game_service_dialog);
        CircleImageView rolesAvatarDialog = view.findViewById(R.id.roles_avatar_dialog);
        TextView dialogLeftButton = view.findViewById(R.id.dialog_left_button);
        TextView dialogRightButton = view.findViewById(R.id.dialog_right_button);


        ImageView rolesGameIconDialog = view.findViewById(R.id.roles_game_icon_dialog);

        rolesGameNameDialog.setText(item.getHero_name());


        // A game id that already starts with "http" is used as the icon URL; otherwise
        // GameInfoStore supplies the URL, or null if it has none.
        String _game_id = "" + item.getGame_id();
        if (!_game_id.startsWith("http")) {
            if (!TextUtils.isEmpty(GameInfoStore.getGameIconUrl(_game_id))) {
                _game_id = GameInfoStore.getGameIconUrl(_game_id);
            } else {
                _game_id = null;
            }
        }
        ImageLoader.getInstance().loadImage(_game_id, rolesGameIconDialog, 0, 0);
        rolesGameServiceDialog.setText(item.getServer());
        rolesGameServiceDialog.setVisibility(TextUtils.isEmpty(item.getServer()) ? View.GONE : View.VISIBLE);


        int defaultResId = ImageLoader.getInstance().getDefaultAvatar(item.getUser_id());
        ImageLoader.getInstance().displayImage(item.getAvatar(), rolesAvatarDialog, defaultResId, defaultResId);

        // The left button only closes the dialog and returns nothing.
        dialogLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // Unlike the direct path, the result also carries chat_card true and chat_card_type 5.
        dialogRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("personal_role_key", item);
                bundle.putBoolean("chat_card", true);
                bundle.putInt("chat_card_type", 5);
                intent.putExtras(bundle);
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

    }
}
