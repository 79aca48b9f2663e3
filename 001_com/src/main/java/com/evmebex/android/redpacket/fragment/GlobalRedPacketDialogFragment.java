/*
 * Shows the global red packet pop-up. After a 300 ms delay it plays the coloured animation, and a
 * tap on the packet sends the receive request and starts the open animation together. The request
 * callbacks either fill packageDetail or set requestFailed. When the open animation ends,
 * onOpenAnimFinished reads those fields to open the global detail screen and dismiss, or to put
 * the closed-packet image back. The result is only checked when the animation ends, so a response
 * that arrives later takes effect only after the next tap's animation finishes.
 */
package com.evmebex.android.redpacket.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.android.redpacket.navigator.RedPacketDetailNavigator;
import com.evmebex.android.redpacket.request.RedPacketListRequest;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.base.api.ApiRequest;

public class GlobalRedPacketDialogFragment extends BaseRedPacketDialogFragment {

    private SimpleDraweeView openAnimView;
    private ImageView closeView;
    private ApngSurfaceView colouredView;

    /**
     * Read from the arguments set by newInstance and passed unchanged to receiveGlobalRedPacket.
     */
    private String position;
    private String relationId;

    private ApiRequest request;
    private GlobalRedPackageDetail packageDetail;

    /**
     * Only the error callback sets this, and nothing in this class sets it back to false, so once
     * true it stays true for this fragment.
     */
    private boolean requestFailed = false;

    /**
     * Stores both values in the arguments bundle so they survive fragment recreation.
     * onViewCreated reads them back under the same keys.
     */
    public static GlobalRedPacketDialogFragment newInstance(String position, String relationId) {
        GlobalRedPacketDialogFragment fragment = new GlobalRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putString("position", position);
        args.putString("relationId", relationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            position = args.getString("position");
            relationId = args.getString("relationId");
        }
        openAnimView = view.findViewById(R.id.iv_open_anim);
        closeView = view.findViewById(R.id.iv_close);
        colouredView = view.findViewById(R.id.iv_coloured);
        // The request is built before the click listener is set, so requestDetail has a request
        // with callbacks ready on the first tap.
        createDetailRequest();
        openAnimView.setImageResource(R.drawable.icon_red_packet_open);
        // set listeners.
        openAnimView.setOnClickListener(v -> {
            requestDetail();
            playOpenAnimation(openAnimView);
        });
        closeView.setOnClickListener(v -> dismiss());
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

    /**
     * Clears the open view and stops the APNG surface so no animation keeps running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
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
        return R.layout.dialog_fragment_global_red_packet;
    }

    /**
     * The success callback only stores the bean, and nothing is shown until onOpenAnimFinished
     * reads packageDetail. An error sets requestFailed and, when an exception object is given,
     * shows its message as a short toast.
     */
    private void createDetailRequest() {
        request = new ApiRequest<GlobalRedPackageDetail>(null ,
                bean -> packageDetail = bean,
                apiException -> {
                    requestFailed = true;
                    if(apiException != null) {
                        ToastUtil.showShort(apiException.getErrorMsg());
                    }
                });
    }

    /**
     * Cancels any earlier call on the same ApiRequest before sending position and relationId
     * through it again.
     */
    private void requestDetail() {
        if(request != null) {
            request.cancel();
        }
        RedPacketListRequest.getInstance().receiveGlobalRedPacket(position, relationId, request);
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
        if(packageDetail != null) {
            if(getActivity() != null) {
                RedPacketDetailNavigator.openGlobalDetail(getActivity(), packageDetail);
            }
            dismiss();
        }
    }
}
