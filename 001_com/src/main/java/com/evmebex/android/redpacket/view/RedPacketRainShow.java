/*
 * Plays a one-shot APNG red packet rain animation over a chat room and reports its progress to a
 * RedPacketShowListener. RedPacketManager asks each registered instance, through
 * checkRedPacketShow, whether a pushed packet belongs to its room; a match is reported as queued
 * and, if nothing is playing, as the start of a rain. The host then passes packets to
 * setShowRedPacketMsg, where redPacketShowing blocks a second playback and turns later packets
 * into onRedPacketAdded calls, while isMoreRedPacket lets noHasRedPacket release the view only
 * when idle. Each playback ends in bigShowFinish, which resets state, registers again and calls
 * onRainFinish; destory unregisters using roomId.
 */
package com.evmebex.android.redpacket.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.manager.RedPacketManager;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.apng.loader.ApngConfigurator;
import com.evmebex.apng.loader.ApngPlayListener;

/**
 * 拆红包时候的动画效果
 */
public class RedPacketRainShow extends RelativeLayout implements RedPacketManager.RedPacketRainListener {

    private static final String TAG = RedPacketRainShow.class.getSimpleName();
    private static final long BIG_GIFT_MULTIPLE = 5;

    private Context mContext;
    private long roomId;

    private Handler mHandler = new Handler();

    private ApngSurfaceView svgaImageView;
    private int margin8, colorHide;

    /**
     * 红包显示监听
     */
    private RedPacketShowListener redPacketShowListener;

    private boolean redPacketShowing = false;//是否在播放，播放完毕后需要赋值false
    private boolean isMoreRedPacket = false;//是否有后续红包

    /**
     * Setting the listener also registers with the manager, since registration only happens while
     * a listener is set.
     */
    public void setRedPacketShowListener(RedPacketShowListener redPacketShowListener) {
        this.redPacketShowListener = redPacketShowListener;
        reRedPacketListener();
    }

    /**
     * 房间信息
     */
    public long getRoomId() {
        return roomId;
    }


    public RedPacketRainShow(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketRainShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        redPacketShowing = false;
        isMoreRedPacket = false;
        margin8 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_8);
        colorHide = Color.TRANSPARENT;
        View view = inflate(mContext, R.layout.view_red_packet_rain_anim, this);
        initView(view);
    }

    private void initView(View view) {
        svgaImageView = view.findViewById(R.id.show_red_rain_view);
        setClipChildren(false);
    }

    public void setChatRoomEntity(long roomId) {
        this.roomId = roomId;
        int width = DeviceUtils.getScreenWidth(getContext());
        // The animation fills the screen width with height 8/5 of it, anchored to the bottom: a
        // 1080 px wide screen gives 1080 × 1728.
        LayoutParams rt = new LayoutParams(width, width * 8 / 5);
        rt.addRule(ALIGN_PARENT_BOTTOM);
        svgaImageView.setLayoutParams(rt);
        reRedPacketListener();
    }

    private void reRedPacketListener(){
        LogUtils.i(TAG,"reRedPacketListener ==redPacketShowListener=="+redPacketShowListener);
        // Registration with the manager is attempted only while a show listener is set. The check
        // runs before every show and after every finish.
        if (redPacketShowListener != null) {
            RedPacketManager.getInstance().registerRainListener(RedPacketRainShow.this, RedPacketRainShow.this);
        }
    }

    /**
     * 检查红包是否属于当前房间，是则通知监听
     *
     * @return 是否由当前房间处理
     */
    @Override
    public boolean checkRedPacketShow(RedPacketPushBean redPacketBean) {
        boolean isJurisdiction = true;
        LogUtils.i(TAG,"checkRedPacketShow ==redPacketBean==");
        reRedPacketListener();
        // Returns true only when a listener is set, the bean is not null and its room id matches
        // roomId; every other case returns false so the manager does not treat this view as
        // handling the packet.
        if (redPacketShowListener!=null&&redPacketBean != null && redPacketBean.getRoom_id() == roomId) {
            isMoreRedPacket=true;
            redPacketShowListener.onRedPacketQueued(redPacketBean);
            // onRainStart is sent only when idle, so packets arriving during playback are queued
            // without starting another rain.
            if(!redPacketShowing){
                redPacketShowListener.onRainStart(roomId);
            }
        }else{
            isJurisdiction=false;
        }
        return isJurisdiction;
    }

    /**
     * 没有后续红包时触发
     */
    public void noHasRedPacket() {
        isMoreRedPacket = false;//没有后续红包
        LogUtils.i(TAG, "noHasRedPacket ==isMoreRedPacket==" + isMoreRedPacket + "==redPacketShowing==" + redPacketShowing);
        // isMoreRedPacket was just set to false, so this releases the view whenever nothing is
        // playing.
        if (!redPacketShowing && !isMoreRedPacket) {
            releaseResetMemory();
        }
    }

    /**
     * 显示红包
     */
    public void setShowRedPacketMsg(RedPacketPushBean redPacketBean) {

        reRedPacketListener();

        // While playing, a new packet does not restart the animation; it is marked as pending and
        // passed to onRedPacketAdded.
        if (redPacketShowing) {//显示状态
            isMoreRedPacket = true;
            LogUtils.i(TAG, "setShowRedPacketMsg ==isMoreRedPacket==" + isMoreRedPacket);
            if (redPacketShowListener != null) {
                redPacketShowListener.onRedPacketAdded(roomId, redPacketBean);//添加成功
            }
        } else if (redPacketBean == null) {
            LogUtils.i(TAG, "setShowRedPacketMsg ==redPacketBean==");
            bigShowFinish(false);//没有数据，结束播放
        } else {
            // The flag is set before playback starts so that any packet arriving in the meantime
            // takes the queued branch.
            redPacketShowing = true;
            setBackgroundColor(colorHide);
            showRedPacket(redPacketBean);
        }
    }

    /**
     * 显示红包雨动画效果
     */
    private void showRedPacket(RedPacketPushBean redPacketBean) {
        if (redPacketBean == null) {
            bigShowFinish(false);//没有数据，结束播放
            return;
        }
        if (svgaImageView == null) {
            setVisibility(GONE);
            return;
        }
        // Stops any earlier playback on the surface before loading the asset again.
        svgaImageView.stop();

        final String animPath = SourceWapper.assets("red_packet_rain_anim.png");
        try {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }

            if(svgaImageView.getVisibility() != VISIBLE){
                svgaImageView.setVisibility(VISIBLE);
            }

            ApngConfigurator.getInstance()
                    .load(animPath)
                    .setPlayCount(1)
                    .display(svgaImageView, new ApngPlayListener() {
                        @Override
                        public void onPlayStart(ApngTask apngTask) {
                            super.onPlayStart(apngTask);
                            if (getVisibility() != VISIBLE) {
                                setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void onPlayEnd(ApngTask apngTask) {
                            super.onPlayEnd(apngTask);
                            bigShowFinish(true);
                            if(getVisibility()!=GONE) {
                                setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onPlayFailed(ApngTask apngTask) {
                            super.onPlayFailed(apngTask);
                            bigShowFinish(false);
                            if (getVisibility() != GONE) {
                                setVisibility(GONE);
                            }
                            // The cached asset is removed after a failure so the next show loads
                            // it again.
                            ApngConfigurator.getInstance().removeCache(animPath);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 播放完毕后重置参数
     *
     * @param isRepeat 是否正常播放完毕
     */
    private void bigShowFinish(boolean isRepeat) {
        // The reset runs before onRainFinish, so redPacketShowing is already false when the
        // listener is told; a next setShowRedPacketMsg called from that callback starts a new
        // playback instead of being queued.
        releaseResetMemory();//释放资源
        LogUtils.i(TAG, "bigShowFinish ==state==" + isRepeat );
        reRedPacketListener();//播放完毕后需要重新监听
        if (redPacketShowListener != null) {
            redPacketShowListener.onRainFinish(roomId, isRepeat);
        }
    }

    private void resetCurRedPacketTime(long expireAt){

    }

    /**
     * Hides the view, stops the animation and clears redPacketShowing; it leaves isMoreRedPacket
     * unchanged.
     */
    private void releaseResetMemory() {
        setVisibility(GONE);
        setBackgroundColor(colorHide);
        releaseSVGAMemory();

        redPacketShowing = false;
    }

    /**
     * 释放动画内存
     */
    private void releaseSVGAMemory() {
        if (svgaImageView != null) {
            svgaImageView.stop();
        }
    }

    public void destory() {
        LogUtils.i(TAG,"destory ==roomId=="+roomId);
        svgaImageView.stop();
        releaseResetMemory();

        // Clearing the listener means later reRedPacketListener calls do not register again; the
        // manager entry is then removed under the current roomId.
        redPacketShowListener = null;
        mHandler.removeCallbacksAndMessages(null);
        RedPacketManager.getInstance().unregisterRainListener(roomId,this);
    }


    /**
     * Receives rain lifecycle events for one room: start when idle, finish with whether playback
     * completed, and queued or added packets.
     */
    public interface RedPacketShowListener {

        /**
         * 初始化动画开始
         *
         * @param roomId 房间id
         */
        void onRainStart(long roomId);

        /**
         * 动画结束
         *
         * @param isRepeat 是否正常播放完毕
         */
        void onRainFinish(long roomId, boolean isRepeat);

        /**
         * 红包入队
         */
        void onRedPacketQueued(RedPacketPushBean message);

        /**
         * 添加成功
         */
        void onRedPacketAdded(long roomId, RedPacketPushBean message);
    }
}
