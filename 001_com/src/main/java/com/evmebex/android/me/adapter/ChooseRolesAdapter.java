/*
 * Renders a list of game roles as cards and hands the chosen role back to the Activity that opened
 * the list. The constructor caches the screen width and a 15dp padding, and convertRole uses them
 * to size each card's background. A tap resolves the role from the adapter's current data. Without
 * showDialog the tap returns the role at once through setResult and finish. With showDialog,
 * showRoleDialog first shows a confirmation dialog, and only its right button returns the role,
 * with extra chat-card flags.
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
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.cache.GameInfoCache;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 选择角色
 *
 */

public class ChooseRolesAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Used both for inflating and for setResult and finish, so it must be an Activity, or the
     * casts in the click paths throw ClassCastException.
     */
    private Context context;

    /**
     * Computed once in the constructor; convertRole reuses it and the dialog asks DeviceUtils
     * again.
     */
    private int screenWidth;
    private int horizontalPadding;
    /**
     * Starts as the constructor's list and is replaced by the adapter's live data on each click.
     */
    private List<V2GameInfoEntityModel> roles;

    /**
     * Chooses between returning the role directly and showing the confirmation dialog first.
     */
    private boolean showDialog;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
         // The base adapter is untyped, so each item is cast here; items that are not
         // V2GameInfoEntityModel throw ClassCastException.
         convertRole(helper, (V2GameInfoEntityModel)item);
    }

    public ChooseRolesAdapter(Context mContext, @Nullable List<V2GameInfoEntityModel> data, boolean showDialog) {
        super(R.layout.adapter_myrole_list, data);
        this.context = mContext;
        this.roles = data;
        this.showDialog = showDialog;
        screenWidth = DeviceUtils.getScreenWidth(this.context);
        horizontalPadding = DeviceUtils.dip2px(this.context, 15);
        // The adapter is its own click listener, so every tap goes to onItemClick below.
        this.setOnItemClickListener(this);
    }


    protected void convertRole(BaseViewHolder helper, V2GameInfoEntityModel item) {
        CircleImageView bgImageView = (CircleImageView) helper.getView(R.id.role_bg_image);
        TextView unBindRole = (TextView) helper.getView(R.id.relieve_role);
        // The unbind label is hidden on every bind, so this list never offers it.
        unBindRole.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
        // Scales the background height to a 1035:222 aspect over the padded width. For example, a
        // 1080px screen with 45px padding gives (1080 - 90) / 1035 * 222 ≈ 212.3, truncated to
        // 212px.
        bgParams.height = (int) ((screenWidth - horizontalPadding * 2) / 1035f * 222);
        bgImageView.setLayoutParams(bgParams);

        CircleImageView imageView = (CircleImageView) helper.getView(R.id.role_avatar_image);
        String server = item.getServer();
        String heroName = item.getHero_name();
        TextView serviceTextView = (TextView) helper.getView(R.id.role_sub_text);
        // Hides the server line when the role has no server text, instead of leaving an empty row.
        if(!TextUtils.isEmpty(server)){
            serviceTextView.setVisibility(View.VISIBLE);
            serviceTextView.setText(server);
        }else{
            serviceTextView.setVisibility(View.GONE);
        }
        TextView roleNameTextView = (TextView) helper.getView(R.id.role_name_text);
        roleNameTextView.setText(heroName);
        String gameId = String.valueOf(item.getGame_id());
        // The background image URL is looked up by game id, so every role of the same game gets
        // the same cover.
        String cover = MyApplication.getInstance().getRoleBackgroundUrl(gameId);
        ImageLoader.getInstance().displayImage(cover, bgImageView, R.color.corner_border_color, R.color.corner_border_color);
        String avatar = item.getAvatar();
        // The placeholder and error avatar both depend on the configured avatar type.
        int defaultID = ImageLoader.getInstance().getDefaultAvatar(AppConfig.getAvatarType());
        ImageLoader.getInstance().displayImage(avatar, imageView, defaultID, defaultID);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Re-reads the data on each tap so the position matches the list as it is now, not the
        // list given to the constructor.
        roles = adapter.getData();
        if (roles != null && roles.size() > 0) {
            // Ignores positions past the end, for example a tap on a row that was just removed.
            if (roles.size() > position) {
                V2GameInfoEntityModel role = roles.get(position);
                if(showDialog){
                    showRoleDialog(role, this.context);
                }else{
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    // The plain path sends only the role; the dialog path adds chat_card and
                    // chat_card_type as well.
                    data.putParcelable("personal_role_key", role);
                    intent.putExtras(data);
                    ((Activity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) this.context).finish();
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they change when rows are inserted or removed.
        return position;
    }

    private void showRoleDialog(V2GameInfoEntityModel item, Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.common_share_roles_dialog, null);
        // The content view and width are set after show(), once the dialog's window is in use.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // 设置宽度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置为居中
        // Integer division happens first, so a 1082px screen gives 1082 / 5 = 216, times 4 =
        // 864px.
        lp.width = DeviceUtils.getScreenWidth(context) / 5 * 4; // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);

        TextView gameNameDialog = (TextView) view.findViewById(R.id.roles_game_name_dialog);
        TextView gameServiceDialog = (TextView) view.findViewById(R.id.roles_game_service_dialog);
        CircleImageView rolesAvatarDialog = (CircleImageView) view.findViewById(R.id.roles_avatar_dialog);
        TextView dialogLeftButton = (TextView) view.findViewById(R.id.dialog_left_button);
        TextView dialogRightButton = (TextView) view.findViewById(R.id.dialog_right_button);
        ImageView imageView = (ImageView) view.findViewById(R.id.roles_game_icon_dialog);

        gameNameDialog.setText(item.getHero_name());

        String gameId = item.getGame_id() + "";
        String logoUrl = gameId;
        // A game id that starts with "http" is used as the image URL as is. Any other id is looked
        // up in GameInfoCache, and when no icon is cached the URL becomes null, so no icon loads.
        if (!gameId.startsWith("http")) {
            if (!TextUtils.isEmpty(GameInfoCache.getGameIconUrl(gameId))) {
                logoUrl = GameInfoCache.getGameIconUrl(gameId);
            } else {
                logoUrl = null;
            }
        }
        ImageLoader.getInstance().displayImage(logoUrl, imageView, 0, 0);

        gameServiceDialog.setText(item.getServer());
        // As in the list rows, an empty server string hides the server line.
        gameServiceDialog.setVisibility(TextUtils.isEmpty(item.getServer())?View.GONE:View.VISIBLE);

        int defaultID = ImageLoader.getInstance().getDefaultAvatar(AppConfig.getAvatarType());
        ImageLoader.getInstance().loadImage(item.getAvatar(), rolesAvatarDialog, defaultID, defaultID);

        dialogLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and leaves the Activity open.
                dialog.dismiss();
            }
        });
        dialogRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing so the dialog is not left attached to a finishing
                // Activity.
                dialog.dismiss();
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putParcelable("personal_role_key", item);
                data.putBoolean("chat_card", true);
                data.putInt("chat_card_type", 5);
                intent.putExtras(data);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });

    }
}
