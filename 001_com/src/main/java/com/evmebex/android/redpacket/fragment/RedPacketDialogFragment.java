/*
 * Shows a chat-room red packet pop-up built from a RedPacketPushBean. It fills in the sender's
 * avatar and name along with the tips and description, plays the coloured animation after 300 ms,
 * and on tap sends the receive request while the open animation plays. The request callbacks store
 * receiveResult or set requestFailed. When the animation ends, onOpenAnimFinished uses them to
 * update the receive status through RedPacketManager, open the detail screen and dismiss.
 * chatRoomId, mold and redPackageId from the arguments are shared by the receive call, the details
 * link and the detail navigation.
 */
package com.evmebex.android.redpacket.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.manager.RedPacketManager;
import com.evmebex.android.redpacket.navigator.RedPacketDetailNavigator;
import com.evmebex.android.redpacket.request.RedPacketListRequest;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class RedPacketDialogFragment extends BaseRedPacketDialogFragment {

    private SimpleDraweeView openAnimView;
    private ImageView closeView;
    private ApngSurfaceView colouredView;
    private TextView detailsView;

    /**
     * Read from the arguments in onViewCreated. When it or its red_package is missing, the header
     * views are not filled.
     */
    private RedPacketPushBean redPacketBean;
    private String chatRoomId;
    private String redPackageId;
    private String mold;

    private RedPacketReceiveNetBean receiveResult;

    private ApiRequest request;

    /**
     * Set from the sender's user info in onViewCreated and passed to receiveRedPacket. It stays
     * null when the bean or its red_package is missing, and becomes an empty string when only
     * user_info is missing.
     */
    private String sendUserId;

    /**
     * Only the error callback sets this, and nothing in this class sets it back to false, so once
     * true it stays true for this fragment.
     */
    private boolean requestFailed = false;

    /**
     * Packs every value under a string key. The bean is stored as a Parcelable, so it is rebuilt
     * through its own CREATOR when read back.
     */
    public static RedPacketDialogFragment newInstance(RedPacketPushBean redPacketBean, String chatRoomId, String mold, String redPackageId, String chatroomName) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("redPacketBean", redPacketBean);
        args.putString("redPackageId", redPackageId);
        args.putString("chatRoomId", chatRoomId);
        args.putString("mold",mold);
        args.putString("chatroomName", chatroomName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            mold = args.getString("mold");
            chatRoomId = args.getString("chatRoomId");
            redPackageId = args.getString("redPackageId");
            redPacketBean = args.getParcelable("redPacketBean");
        }
        CircleImageView userAvatarView = view.findViewById(R.id.iv_user_avatar);
        TextView usernameView = view.findViewById(R.id.tv_username);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        TextView descView = view.findViewById(R.id.tv_desc);
        openAnimView = view.findViewById(R.id.iv_open_anim);
        closeView = view.findViewById(R.id.iv_close);
        colouredView = view.findViewById(R.id.iv_coloured);
        detailsView = view.findViewById(R.id.tv_details_red_packet);
        // packageBean is null when either the push bean or its red_package is missing, and the
        // whole header block is then skipped.
        RedPacketInfoBean packageBean = redPacketBean == null ? null : redPacketBean.getRed_package();
        if(packageBean != null) {
            UserInfoBean userInfo = packageBean == null ? null : packageBean.getUser_info();
            usernameView.setText(userInfo == null ? "" : userInfo.getUsername());
            // Each field read from a missing user_info falls back to an empty string, so the text
            // view, sendUserId and the avatar loader receive "" rather than failing on null.
            sendUserId = userInfo == null ? "" : userInfo.getUser_id();
            descView.setText(packageBean.getDesc());
            tipsView.setText(packageBean.getType_desc());
            // The avatar is loaded from the sender's avatar value together with the user id and
            // update time.
            ImageLoader.getInstance().loadAvatar(userAvatarView, userInfo == null ? "" : userInfo.getAvatar(), (userInfo == null ? "" : userInfo.getUser_id()), (userInfo == null ? "" : userInfo.getUpdate_time()));
        }
        // The request is built before the click listener is set, so requestReceive has a request
        // with callbacks ready on the first tap.
        createReceiveRequest();
        openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        // set listeners.
        openAnimView.setOnClickListener(v -> {
            requestReceive();
            playOpenAnimation(openAnimView);
        });
        closeView.setOnClickListener(v -> dismiss());
        // The details link opens the detail screen directly, without receiving the packet or
        // updating the receive status.
        detailsView.setOnClickListener(v -> {
            if(getActivity() != null) {
                RedPacketDetailNavigator.openDetail(getActivity(), redPackageId, chatRoomId, mold);
            }
        });
        // Posted on colouredView, so it runs later on the UI thread. It restores the closed-packet
        // image and then starts the coloured animation.
        colouredView.postDelayed(() -> {
            openAnimView.setImageResource(R.drawable.icon_red_packet_open);
            playColouredAnimation(colouredView);
        }, 300);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowAnimation();
    }

    @Override
    public void onDestroy() {
        // Clears the open view and stops the APNG surface so no animation keeps running after the
        // fragment is destroyed.
        super.onDestroy();
        if(openAnimView != null) {
            resetImage(openAnimView);
        }
        if(colouredView != null) {
            stopColouredAnimation(colouredView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_red_packet;
    }

    /**
     * Success only stores the bean for onOpenAnimFinished. An error sets requestFailed and, when
     * an exception object is given, shows its message as a short toast.
     */
    private void createReceiveRequest() {
        request = new ApiRequest<>(null ,
                new ApiRequest.SuccessCallback<RedPacketReceiveNetBean>() {
                    @Override
                    public void onSuccess(RedPacketReceiveNetBean bean) {
                        receiveResult = bean;
                    }
                },
                new ApiRequest.ErrorCallback() {
                    @Override
                    public void onError(ApiException apiException) {
                        requestFailed = true;
                        if(apiException != null) {
                            ToastUtil.showShort(apiException.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Cancels any earlier call on the shared request, then sends chatRoomId, mold, redPackageId
     * and sendUserId through it.
     */
    private void requestReceive() {
        if(request != null) {
            request.cancel();
        }
        RedPacketListRequest.getInstance().receiveRedPacket(chatRoomId, mold, redPackageId, sendUserId, request);
    }

    @Override
    public void onOpenAnimFinished(SimpleDraweeView openView) {
        if(openView != null) {
            resetImage(openView);
        }
        if(requestFailed) {
            if(openView != null) {
                if(openView != null) {
                    openView.setImageResource(R.drawable.icon_red_packet_open);
                }
            }
        }
        if(receiveResult != null) {
            // RedPacketManager takes the chat id as a long, so the string chatRoomId is converted
            // here with 0 passed as the second argument.
            long chatId = ValueOf.toLong(chatRoomId, 0);
            // When the result carries no red_package, 0 is recorded as the receive status.
            RedPacketManager.getInstance().updateReceiveStatus(chatId, receiveResult.getRed_package() == null ? 0 : receiveResult.getRed_package().getReceive_status());
            if(getActivity() != null) {
                // Opens the detail screen with the same three ids the details link uses, but only
                // while the fragment is still attached to an activity.
                RedPacketDetailNavigator.openDetail(getActivity(), redPackageId, chatRoomId, mold);
            }
            // Dismisses only after a result has arrived, whether or not an activity was available
            // for navigation.
            dismiss();
        }
    }
}
