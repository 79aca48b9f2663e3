/*
 * Shows the result of one global red packet that arrives in the launching Intent under the key
 * "redPackage", choosing its layout from the packet's type string. initView2 only sets up the
 * title bar. initData reads the parcelable and closes the screen if it is absent. Otherwise it
 * looks up the gift views and calls initHandler, which fills them in. createPresenter returns
 * null, so this screen has no presenter.
 */
package com.evmebex.android.redpacket.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class GlobalRedPacketDetailsActivity extends BaseMvpActivity {
    private TitleBarWhite titleBar2;
    private CircleImageView giftAvatar;
    private TextView giftName;
    private LygEmptyView emptyView;
    private GlobalRedPackageDetail redPackage;


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.red_picket_bg), ContextCompat.getColor(getContext(), R.color.color_231F32), false);
    }

    @Override
    protected void initView2() {
        super.initView2();
        titleBar2 = findViewById(R.id.titleBar);
        titleBar2.setTitle(ResUtil.getString(R.string.global_red_packet_title));
        titleBar2.setTitleColor(ResUtil.getColor(R.color.white));
        titleBar2.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        titleBar2.setTitleBarBackground(ResUtil.getColor(R.color.red_picket_bg));
        // The back arrow in the title bar closes this screen.
        titleBar2.setLeftOnClickListener(v -> finish());
    }


    @Override
    protected void initData() {
        super.initData();
        // The key must match the one the sender used; a missing extra gives null here.
        redPackage = getIntent().getParcelableExtra("redPackage");

        // Returning early matters: it skips initHandler, which would otherwise call methods on a
        // null redPackage.
        if (null == redPackage) {
            finish();
            return;
        }

        giftAvatar = findViewById(R.id.iv_gift_avatar);
        giftName = findViewById(R.id.tv_gift_name);
        emptyView = findViewById(R.id.empty_view);

        // This must run after the three findViewById calls above, because it writes into those
        // views.
        initHandler();
    }


    /**
     * Any other type, including null, matches no branch ("1".equals(null) is false), so the views
     * stay as the layout inflated them.
     */
    private void initHandler() {
        String type = redPackage.getType();
        // "1": coin reward, "2": gift, "0": nothing received (value holds the message)
        if ("1".equals(type)) {
            giftAvatar.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_red_package_coni_def));

            giftName.setText(redPackage.getValue());
        } else if ("2".equals(type)) {
            // For a gift, the value is a gift id, parsed with ValueOf.toInt and looked up in the
            // gift cache; the lookup can return null.
            GiftEntity entity = GiftFileCache.getInstance().getGift(ValueOf.toInt(redPackage.getValue()));

            if (entity != null && entity.getKnapsackEntity() != null) {
                KnapsackEntity entity1 = entity.getKnapsackEntity();

                String pg_sl_name = entity1.getPg_sl_name();
                // The image URL is built from the knapsack entry's own id and pg_sl_name; the
                // default gift icon fills both drawable slots of displayImage.
                ImageLoader.getInstance().displayImage(GiftFileCache.getInstance().getGiftImageUrl(ValueOf.toInt(entity1.getPg_id()), pg_sl_name),
                        giftAvatar, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
                giftName.setText(entity1.getPg_name());
            } else {
                // With no cached entry, the URL is requested for id 0 and an empty name, and
                // giftName keeps its layout text.
                ImageLoader.getInstance().displayImage(GiftFileCache.getInstance().getGiftImageUrl(0, ""), giftAvatar
                        , R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            }
        } else if ("0".equals(type)) {
            // The success label, avatar and name are hidden so that only the empty view shows.
            findViewById(R.id.tv_gift_succ).setVisibility(View.GONE);
            giftAvatar.setVisibility(View.GONE);
            giftName.setVisibility(View.GONE);

            emptyView.setVisibility(View.VISIBLE);
            emptyView.getEmptyLayout().setBackgroundColor(Color.TRANSPARENT);
            // In this branch the value is shown as the message text beside the empty-data image.
            emptyView.setTextAndImage(redPackage.getValue(), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));

        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_global_red_packet_details;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until finish() has been called.
        return !isFinishing();
    }


}
