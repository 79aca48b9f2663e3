/*
 * Shows the details of one chat-room red packet together with the people who received it. initData
 * reads chatRoomId, redPackageId and mold from the Intent. It then sets up the title bar and the
 * RecyclerView with a header row, and asks the presenter for the details. The presenter comes from
 * createPresenter through initHandler. The answer arrives in onRedPacketDetails, which fills the
 * header through bindRedPacketInfo and gives the receive list to the adapter. The received
 * callback and both failure callbacks do nothing here.
 */
package com.evmebex.android.redpacket.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.adapter.RedPacketDetailsListAdapter;
import com.evmebex.android.redpacket.bean.RedPacketReceiveItemBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.mvp.contract.RedPacketDetailsPresenter;
import com.evmebex.android.redpacket.mvp.contract.RedPacketDetailsView;
import com.evmebex.android.redpacket.presenter.RedPacketDetailsPresenterImpl;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class RedPacketDetailsActivity
        extends BaseMvpActivity implements RedPacketDetailsView {

    private TitleBarWhite titleBar3;

    private RecyclerView recyclerList;

    /**
     * Together with the next two fields, this holds the request parameters read from the Intent;
     * each is null if its extra is missing, and all three are passed unchanged to the presenter.
     */
    private String chatRoomId;
    private String mold;
    private String redPackageId;
    private RedPacketDetailsListAdapter listAdapter;

    private CircleImageView userAvatar;
    private TextView usernameText;
    private TextView tipsText;
    private TextView dogFoodText;
    private TextView dogFoodEndText;
    private TextView resultText;
    private TextView receivedNumText;
    private TextView foodText;

    @Override
    public MvpPresenter createPresenter() {
        // loadRedPacketDetails casts the inherited presenter to RedPacketDetailsPresenter, so it
        // relies on the presenter being the object returned here.
        return initHandler();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.red_picket_bg), ContextCompat.getColor(getContext(), R.color.color_231F32), false);
    }

    @Override
    protected void initData() {
        super.initData();
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        redPackageId = getIntent().getStringExtra("redPackageId");
        mold = getIntent().getStringExtra("mold");

        titleBar3 = findViewById(R.id.titleBar);
        titleBar3.setTitle(ResUtil.getString(getApplication(), R.string.red_packet_title));
        titleBar3.setTitleColor(ResUtil.getColor(R.color.white));
        titleBar3.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        titleBar3.setTitleBarBackground(ResUtil.getColor(R.color.red_picket_bg));
        titleBar3.setLeftOnClickListener(v -> finish());

        recyclerList = findViewById(R.id.recyclerList);
        listAdapter = new RedPacketDetailsListAdapter();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerList.setLayoutManager(layoutManager);
        recyclerList.setHasFixedSize(true);
        listAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerList.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.drawColor(0x00FF0000);

            }

            // Positions count the header, which addHeaderView puts at position 0. Every row gets
            // spit_height above and below, except the top of position 0 and the bottom of the last
            // position, so neighbouring rows are separated by twice that height. For example, with
            // three rows and a height of 2: row 0 gets 0/2, row 1 gets 2/2, row 2 gets 2/0, which
            // leaves gaps of 4.
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (null != parent) {
                    int spit_height = ResUtil.getDimens(RedPacketDetailsActivity.this.getContext(), R.dimen.horizontalspit_view_height);
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spit_height;
                    }

                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = 0;
                    } else {
                        outRect.bottom = spit_height;
                    }
                }
            }

        });

        // Because no parent is given, the layout_* attributes on the header's root element are
        // ignored.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.red_packet_list_header, null);
        listAdapter.addHeaderView(header);
        // The header widgets must be cached here, before the request below, since
        // bindRedPacketInfo writes into them when the answer arrives.
        bindHeaderViews(header);
        recyclerList.setAdapter(listAdapter);
        // The details are requested only once, when the screen is set up.
        loadRedPacketDetails();
    }

    /**
     * Caches the header's widgets in fields so that each later response can update them without
     * looking them up again.
     */
    private void bindHeaderViews(View header) {

        userAvatar = header.findViewById(R.id.iv_user_avatar);
        usernameText = header.findViewById(R.id.tv_username);
        tipsText = header.findViewById(R.id.tv_red_packet_tips);
        dogFoodText = header.findViewById(R.id.tv_my_receive_dog_food);
        dogFoodEndText = header.findViewById(R.id.tv_my_receive_dog_food_end);
        resultText = header.findViewById(R.id.tv_result);
        receivedNumText = header.findViewById(R.id.tv_received_num);
        foodText = header.findViewById(R.id.tv_food);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_details;
    }

    /**
     * The cast fails if createPresenter returns anything other than a RedPacketDetailsPresenter.
     */
    private void loadRedPacketDetails() {
        ((RedPacketDetailsPresenter) presenter).requestRedPacketDetails(chatRoomId, mold, redPackageId);
    }

    public RedPacketDetailsPresenter initHandler() {
        return new RedPacketDetailsPresenterImpl();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    /**
     * Precondition: redPackage must not be null, because it is used at once. A null user_info
     * leaves the avatar and name unchanged.
     */
    private void bindRedPacketInfo(RedPacketInfoBean redPackage) {

        UserInfoBean detailsUser = redPackage.getUser_info();
        if (null != detailsUser) {
            int avatar_defualt = ImageLoader.getInstance().getDefaultAvatar(detailsUser.getUser_id());
            ImageLoader.getInstance().displayAvatar(detailsUser.getAvatar(), userAvatar, avatar_defualt, avatar_defualt);
            usernameText.setText(detailsUser.getUsername());
        }

        tipsText.setText(redPackage.getDesc());
        // Any status other than 1 hides the amount pair and shows the receive_result text in its
        // place.
        if (redPackage.getReceive_status() == 1) {//领取成功
            dogFoodText.setText(redPackage.getReceive_dog_food() + "");
            resultText.setVisibility(View.GONE);
            dogFoodText.setVisibility(View.VISIBLE);
            dogFoodEndText.setVisibility(View.VISIBLE);
        } else {
            dogFoodText.setVisibility(View.GONE);
            dogFoodEndText.setVisibility(View.GONE);
            resultText.setText(redPackage.getReceive_result());
            resultText.setVisibility(View.VISIBLE);
        }

        // For example, receive 3 and number 10 show as "3/10".
        receivedNumText.setText(redPackage.getReceive() + "/" + redPackage.getNumber());
        foodText.setText(ValueOf.toString(redPackage.getDog_food()));
    }

    @Override
    public void onRedPacketDetails(RedPacketReceiveNetBean result) {
        // A null result is ignored, and the header and list keep what they showed before.
        if (null != result) {
            RedPacketInfoBean infoBean = result.getRed_package();
            bindRedPacketInfo(infoBean);
            List<RedPacketReceiveItemBean> list = result.getReceive_list();
            // setNewData replaces the item rows; the header added in initData stays in place.
            listAdapter.setNewData(list);
        }
    }

    @Override
    public void onRedPacketReceived(RedPacketReceiveNetBean result) {

    }

    @Override
    public void onRedPacketDetailsFailed() {

    }

    @Override
    public void onRedPacketReceiveFailed() {

    }
}
