/*
 * Shows a user's game roles as rows, each with a banner sized from the screen width, an avatar,
 * the role name and an optional server line. convert casts each item and hands it to bindRole,
 * which also wires a per-row relieve button when relieveMode is on. The adapter registers itself
 * as its own item-click listener, and forwards both row taps and relieve presses to the single
 * RoleActionListener set by the host.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class MyRoleListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {
    private List<V2GameInfoEntityModel> roles;
    private Context  context;
    private int screenWidth;
    private int horizontalPadding;
    /**
     * Only bindRole reads this flag, so a change affects only rows bound afterwards. The caller
     * must refresh the list before visible rows show or hide the relieve button.
     */
    private boolean relieveMode = false;

    public MyRoleListAdapter(Context context, @Nullable List<V2GameInfoEntityModel> data) {
        super(R.layout.adapter_myrole_list, data);
        this.context = context;
        this.roles = data;
        this.screenWidth = DeviceUtils.getScreenWidth(context);
        // This is 15dp of padding per side, and bindRole subtracts it twice from the screen width.
        this.horizontalPadding = DeviceUtils.dip2px(context,15);
        setOnItemClickListener(this);
    }

    public boolean isRelieveMode() {
        return relieveMode;
    }

    public void setRelieveMode(boolean relieveMode) {
        this.relieveMode = relieveMode;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        V2GameInfoEntityModel model = (V2GameInfoEntityModel) o;
        bindRole(baseViewHolder, model);
    }

    protected void bindRole(final BaseViewHolder holder, final V2GameInfoEntityModel model) {
        CircleImageView roleBgImageView = holder.getView(R.id.role_bg_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)roleBgImageView.getLayoutParams();
        // keep the 1035:222 aspect ratio of the background image
        float width = screenWidth - (horizontalPadding * 2);
        // For example, a 1080px screen at density 3 gives 45px of padding and a width of 990. The
        // height is then 990 / 1035 * 222 ≈ 212.35, truncated to 212.
        layoutParams.height = (int)(width / 1035.0F * 222.0F);
        roleBgImageView.setLayoutParams(layoutParams);
        CircleImageView roleAvatarImageView = holder.getView(R.id.role_avatar_image);
        String server = model.getServer();
        String hero_name = model.getHero_name();

        TextView subtitleTextView = holder.getView(R.id.role_sub_text);
        // Holders are recycled, so both branches are needed. Without GONE, a reused row could keep
        // a previous server line.
        if(!TextUtils.isEmpty(server)) {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(server);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        TextView titleTextView = holder.getView(R.id.role_name_text);
        titleTextView.setText(hero_name);

        String game_id = String.valueOf(model.getGame_id());
        // The banner URL comes from an application-wide lookup keyed by the game id as a string,
        // not from the row model.
        String caterId = MyApplication.getInstance().getRoleBackgroundUrl(game_id);

        ImageLoader.getInstance().loadImage(caterId, roleBgImageView, R.color.corner_border_color, R.color.corner_border_color);
        String avatarUrl = model.getAvatar();
        int loadingImage = ImageLoader.getInstance().getAvatarPlaceholder(AppConfig.getAvatarType());
        ImageLoader.getInstance().loadImage(avatarUrl, roleAvatarImageView, loadingImage, loadingImage);

        final TextView relieveButton = holder.getView(R.id.relieve_role);
        // Visibility is set in both branches because holders are reused. Without the GONE branch,
        // a button shown in relieve mode could remain on a recycled row.
        if(relieveMode) {
            relieveButton.setVisibility(View.VISIBLE);
            relieveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(roleListener != null) {
                        String heroName = model.getHero_name();
                        // A role with no hero name is reported with a fixed string resource, so
                        // the listener never receives an empty name.
                        if(TextUtils.isEmpty(heroName)) {
                            heroName = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1967);
                        }
                        // The position is read from the holder at click time, not captured at bind
                        // time.
                        roleListener.onRelieveRole(model.getGame_id(), model.getHero_id(), heroName, holder.getPosition());
                    }
                }
            });
        } else {
            relieveButton.setVisibility(View.GONE);
        }
    }


    private RoleActionListener roleListener;
    public void setRoleActionListener(RoleActionListener listener) {
        this.roleListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's current data is reloaded because the constructor's list may have been
        // replaced since. The size checks drop taps at or beyond the list's end, and the null
        // check also drops taps on an empty list.
        this.roles = adapter.getData();
        if(roles != null && roles.size() > 0 && roles.size() > position) {
            V2GameInfoEntityModel model = roles.get(position);
            if(roleListener != null) {
                roleListener.onRoleClick(model, position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the role when items are
        // inserted or removed.
        return position;
    }

    public interface RoleActionListener{
        void onRoleClick(V2GameInfoEntityModel model, int position);
        void onRelieveRole(int gameId, String roleId, String roleName, int position);
    }
}
