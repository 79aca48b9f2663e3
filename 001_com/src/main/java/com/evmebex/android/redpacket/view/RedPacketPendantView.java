/*
 * Shows a chat-room red packet pendant for one room: the earliest cached packet, a countdown until
 * it can be opened, and a one- or two-packet icon. The host calls setRoomData, then
 * loadRedPacketListData; each server packet is copied into RedPacketManager's cache as a push
 * bean, and setRedPacketPendantView reads that cache back to choose visibility, icon and timer.
 * initView registers the view as the manager's pendant listener, so later cache changes arrive
 * through notifyRedPacketPendantView. Only one RedPacketCountDownTimer is kept in mCountDownTimer,
 * cancelled before a new one starts and in destory, and a tap opens RedPacketDialogFragment only
 * once the countdown has run out.
 */
package com.evmebex.android.redpacket.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.manager.RedPacketManager;
import com.evmebex.android.redpacket.bean.RedPacketListItemBean;
import com.evmebex.android.redpacket.request.RedPacketListRequest;
import com.evmebex.android.redpacket.navigator.RedPacketDetailNavigator;
import com.evmebex.android.redpacket.fragment.RedPacketDialogFragment;
import com.evmebex.base.api.ApiRequest;

import java.text.DecimalFormat;
import java.util.List;

public class RedPacketPendantView extends BaseRedPacketView implements RedPacketManager.RedPacketPendantListener {


    private ImageView ivRedPacketPendant;
    private TextView tvRedPacketState;
    private ImageView ivCloseRedPacketPendant;

    /**
     * One tick per 1000 ms matches the whole-second mm:ss text written in onTick.
     */
    private long countDownInterval = 1000;// 倒计时间隔默认1s

    private String mold;
    private long chatRoomId;
    private String chatroomName;
    /**
     * Kept so the running countdown can be cancelled; destoryCountDownTimer cancels it and sets it
     * back to null.
     */
    private CountDownTimer mCountDownTimer;
    private FragmentManager fragmentManager;
    public RedPacketPendantView(Context context) {
        super(context);
    }

    public RedPacketPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedPacketPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_red_packet_pendant;
    }

    @Override
    protected void initView(View contentView) {
        // From here on RedPacketManager calls notifyRedPacketPendantView whenever this room's
        // cache may have changed.
        RedPacketManager.getInstance().registerPendantListener(this);
        ivRedPacketPendant = contentView.findViewById(R.id.iv_red_packet_pendant);
        tvRedPacketState = contentView.findViewById(R.id.tv_red_packet_state);
        ivCloseRedPacketPendant = contentView.findViewById(R.id.iv_close_red_packet_pendant);
        ivCloseRedPacketPendant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole pendant, not just the button; it shows again the next time
                // setRedPacketPendantView finds packets for the room.
                RedPacketPendantView.this.setVisibility(GONE);
            }
        });
        // The pendant cannot be tapped until a countdown has finished or was already over.
        ivRedPacketPendant.setClickable(false);
        // loadRedPacketListData passes dataObserver to the request, so the observer has to be
        // built here before any load.
        initObserver();
    }
    /**
     * Call before loading or showing: the room id and mold are used for the request and cache
     * lookups, and the manager and room name are needed to open the dialog.
     */
    public void setRoomData(FragmentManager manger,String mold,long roomId,String chatroomName){
        this.fragmentManager = manger;
        this.mold = mold;
        this.chatRoomId = roomId;
        this.chatroomName = chatroomName;
    }

    public void loadRedPacketListData() {
        // The same observer is reused on every load, so any request still using it is cancelled
        // before it is passed on again.
        if (dataObserver != null) {
            dataObserver.cancel();
        }
        RedPacketListRequest.getInstance().requestRedPacketList(mold, "" + chatRoomId, dataObserver);
    }

    private ApiRequest dataObserver;

    protected void initObserver() {

        dataObserver = new ApiRequest<RedPacketListItemBean>(null, new ApiRequest.SuccessCallback<RedPacketListItemBean>() {
            @Override
            public void onSuccess(RedPacketListItemBean data) {
                if (data != null) {
                    List<RedPacketInfoBean> redPacketList = data.getList();
                    if (redPacketList != null && redPacketList.size() > 0) {
                        // Each server packet is wrapped in a push bean carrying this room's id,
                        // source 1 and the local receive time before it goes into the manager's
                        // cache.
                        for (int i = 0; i < redPacketList.size(); i++) {
                            RedPacketInfoBean redPacketInfoBean = redPacketList.get(i);
                            RedPacketPushBean redPacketPushBean = new RedPacketPushBean();
                            redPacketPushBean.setRoom_id(chatRoomId);
                            //红包来源服务端（1）
                            redPacketPushBean.setFromWhere(1);
                            redPacketPushBean.setReceiver_time(System.currentTimeMillis());
                            redPacketPushBean.setRed_package(redPacketInfoBean);
                            RedPacketManager.getInstance().addRedPacket(redPacketPushBean);
                        }
                    }
                    // Runs even when the list is empty, so the pendant hides if the cache holds
                    // nothing for this room; a null response changes nothing.
                    setRedPacketPendantView(true);
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException exception) {
                // A failed load only shows a toast; the pendant keeps its current state.
                if (exception != null) {
                    ToastUtil.showShort(exception.getErrorMsg());
                }
            }
        });
    }

    /**
     * 显示挂件
     *判断该房间是否含有服务端红包+自己收到的红包。
     * 1、有: 显示（显示数量，文字状态是缓存的最早红包（自己收到/服务端拉取））
     * 2、没有:不显示
     */
    public void setRedPacketPendantView(boolean isRefreashUI) {
        // A null or empty cache for the room hides the pendant.
        List<RedPacketPushBean> RedPacketList = RedPacketManager.getInstance().getRedPacketList(chatRoomId);
        if (RedPacketList != null) {
            int size = RedPacketList.size();
            if (size > 0) {
                setVisibility(VISIBLE);
                // The earliest cached packet drives the text, the timer and the dialog; the click
                // listener captures this packet as it is now.
                RedPacketPushBean redPacketBean = RedPacketManager.getInstance().getFirstRedPacket(chatRoomId);
                ivRedPacketPendant.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rain_id = "";
                        if (redPacketBean != null&&redPacketBean.getRed_package()!=null) {
                            rain_id = redPacketBean.getRed_package().getRed_package_id();
                        }
                        // Rapid repeated taps are ignored so the dialog is not shown twice.
                        if(!DoubleClickCheck.isFastDoubleClick()){
                            RedPacketDialogFragment.newInstance(redPacketBean, chatRoomId + "", mold, rain_id, chatroomName).show(fragmentManager, "redPacketDialogFragment");
                        }
                    }
                });
                // setOnClickListener makes a view clickable, so it is switched off again here;
                // only the expired-countdown paths turn it back on.
                ivRedPacketPendant.setClickable(false);
                if (redPacketBean != null&&redPacketBean.getRed_package()!=null) {
                    // The close button stays hidden while a packet is still pending.
                    ivCloseRedPacketPendant.setVisibility(GONE);
                    long countdown = redPacketBean.getRed_package().getCountdown();
                    long startTimeNew = redPacketBean.getRed_package().getStart_time();// 时间戳不需要毫秒单位
                    long currentTime = System.currentTimeMillis();
                    // countdown is in seconds and start_time in epoch seconds, hence the factor
                    // 1000. Example: countdown 60, start 1000 s, now 1,030,000 ms gives end 1060 s
                    // and 1,060,000 − 1,030,000 = 30,000 ms left. A start still in the future
                    // keeps the full 60,000 ms, and a start of zero or less also keeps countdown ×
                    // 1000.
                    long shengYu_ms =  countdown * 1000L;
                    if(currentTime>0&&startTimeNew>0){
                        if(startTimeNew*1000L>currentTime){
                            shengYu_ms =  countdown * 1000L;
                        }else{
                            long endTimeNew = startTimeNew + countdown;
                            //结束时间=开始时间+倒计时
                            shengYu_ms = endTimeNew * 1000L - currentTime;
                        }
                    }
                    // With nothing left the pendant skips the timer, shows state_1 at once and
                    // becomes tappable.
                    if (shengYu_ms > 0) {
                        destoryCountDownTimer();
                        mCountDownTimer = new RedPacketCountDownTimer(redPacketBean, shengYu_ms, countDownInterval);
                        mCountDownTimer.start();
                    } else {
                        destoryCountDownTimer();
                        tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_1));
                        tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
                        ivRedPacketPendant.setClickable(true);
                    }
                }
                // The icon only shows whether there is one packet or more than one, not the exact
                // number.
                if (size > 1) {
                    ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_two);
                } else {
                    ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_one);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Counts down to the opening time of one packet and shows the remaining time on
     * tvRedPacketState.
     */
    class RedPacketCountDownTimer extends CountDownTimer {
        RedPacketPushBean redPacketBean;
        public RedPacketCountDownTimer(RedPacketPushBean redPacketBean, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.redPacketBean = redPacketBean;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(tvRedPacketState!=null) {
                // Milliseconds become whole seconds, then minutes and seconds, each padded to two
                // digits: 125 s gives h = 125 % 3600 / 60 = 2 and s = 5, shown as "02:05".
                millisUntilFinished = millisUntilFinished / 1000;
                long shengYu = millisUntilFinished;
                long h = shengYu % 3600 / 60;
                long s = shengYu % 60;
                DecimalFormat df = new DecimalFormat("00");
                String m = df.format(h);
                String ss = df.format(s);
                //倒计时还在继续
                tvRedPacketState.setText(m + ":" + ss);
                tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
                LogUtils.e("janedoe", "tvRedPacketState==" + m + ":" + ss+"=="+"shengYu=="+shengYu+"==m=="+h+"==s=="+s);
            }
        }

        @Override
        public void onFinish() {
            if(tvRedPacketState!=null) {
                tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_1));
                tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant);
                LogUtils.e("janedoe", " 倒计时结束");
                //倒计时结束
                ivRedPacketPendant.setClickable(true);
                String rain_id = "";
                if (redPacketBean != null && redPacketBean.getRed_package() != null) {
                    rain_id = redPacketBean.getRed_package().getRed_package_id();
                }
                // The dialog opens by itself only for packets whose source is 2 and while the
                // activity is not finishing; server-loaded packets (source 1) wait for a tap.
                if (!((Activity) getContext()).isFinishing()&&fragmentManager!=null&&redPacketBean.getFromWhere()==2){
                    RedPacketDialogFragment.newInstance(redPacketBean, chatRoomId + "", mold, rain_id, chatroomName).show(fragmentManager, "redPacketDialogFragment");
                }
            }
        }
    }

    /**
     * 移除挂件
     */
    public void setRemoveRedPacketForPendantView(RedPacketPushBean data){
        // If another packet is still cached for the room, the pendant simply shows that one;
        // otherwise it switches to the final state for the removed packet.
        RedPacketPushBean redPacketBean = RedPacketManager.getInstance().getFirstRedPacket(chatRoomId);
        if (redPacketBean != null) {
            setRedPacketPendantView(false);
        } else {
            destoryCountDownTimer();
            ivRedPacketPendant.setImageResource(R.drawable.icon_red_packet_pendant_one);
            ivCloseRedPacketPendant.setVisibility(VISIBLE);
            // receive_status 1 selects state_2 and any other value state_3; both use the end
            // background.
            int status = data.getRed_package().getReceive_status();
            if (status == 1) {
                tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_2));
                tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant_end);
            } else {
                tvRedPacketState.setText(mContext.getString(R.string.red_packet_state_3));
                tvRedPacketState.setBackgroundResource(R.drawable.tv_red_packet_pendant_end);
            }
            // In the final state a tap opens the detail page of the removed packet instead of the
            // dialog.
            ivRedPacketPendant.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        RedPacketDetailNavigator.openDetail(mContext, data.getRed_package().getRed_package_id(), "" + chatRoomId, mold);
                    }
                }
            });
        }
    }

    /**
     * 监听挂件显示
     */
    @Override
    public void notifyRedPacketPendantView(boolean isAdd,RedPacketPushBean redPacketBean) {
        // true is handled by setRemoveRedPacketForPendantView with the given bean; false just
        // redraws from the cache.
        if (isAdd) {
            setRemoveRedPacketForPendantView(redPacketBean);
        } else {
            setRedPacketPendantView(false);
        }
    }

    public void destory() {
        destoryCountDownTimer();
    }

    /**
     * Does nothing when no timer is running, so it can be called before every new timer and again
     * in destory.
     */
    public void destoryCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
