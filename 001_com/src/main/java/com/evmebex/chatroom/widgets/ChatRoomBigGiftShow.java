/*
 * Full-screen overlay that plays large gift animations for one chat room and reports each playback
 * stage to a BigGiftShowListener. It registers with BigGiftDispatcher. The dispatcher offers gifts
 * through checkBigGiftShow, which accepts only gifts for this roomId and tells the listener about
 * them. The host then calls setShowBigGiftMsg. While an animation is playing, further gifts are
 * only passed back through onGiftQueued. Otherwise the sender and receiver header is filled in and
 * an APNG file from GiftFileCache is loaded. The loader's result ends the show through
 * bigShowFinish, which resets the view and calls onShowFinish. The giftShowing and isMoreBigGift
 * flags decide whether a gift plays now or is handed back.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.loader.ApngLoader;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.manager.BigGiftDispatcher;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 房间里的大礼物展示
 */
public class ChatRoomBigGiftShow extends FrameLayout implements BigGiftDispatcher.BigGiftListener {

    private static final String TAG = ChatRoomBigGiftShow.class.getSimpleName();
    private static final long BIG_GIFT_MULTIPLE = 5;

    private Context mContext;
    private FrameLayout giveRechargeLayout;
    private TextView giveName;
    private TextView rechargeName;
    private int statusbarheight;
    private int screenWidth;
    private int screenHeight;
    private int margin8;
    private int margin36;
    private int margin40;
    private int colorShow;
    private int colorHide;
    private ApngSurfaceView svgaImageView;
    private CircleImageView giveAvatar;
    private CircleImageView rechargeAvatar;
    private BigGiftShowListener giftShowListener;

    /**
     * True from the moment setShowBigGiftMsg starts a gift until releaseResetMemory runs. While it
     * is set, incoming gifts are queued through the listener rather than played.
     */
    private boolean giftShowing = false;
    /**
     * Set when a gift is received or queued, and cleared by noHasBigGift when the host reports
     * there are no more.
     */
    private boolean isMoreBigGift = false;
    private long roomId;

    private SVGAParser svgaParser;
    private int svgaHeight;

    private Handler mHandler = new Handler();

    /**
     * 大礼物播放器状态回调
     */
    public interface BigGiftShowListener {
        // 开始播放
        void onShowStart(long roomID);
        // 队列中的礼物
        void onGiftQueued(long roomID, ChatRoomReceiveGiftBean giftBean);
        // 播放结束
        void onShowFinish(long roomID, boolean isFast);
        // 观察到新的大礼物
        void onGiftReceived(ChatRoomReceiveGiftBean giftBean);
    }

    public long getRoomId() {
        return roomId;
    }

    public void setBigGiftShowListener(BigGiftShowListener listener){
        this.giftShowListener = listener;
    }

    public ChatRoomBigGiftShow(@NonNull Context context) {
        this(context, null);
    }

    public ChatRoomBigGiftShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomBigGiftShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        giftShowing = false;
        isMoreBigGift = false;
        statusbarheight = DeviceUtils.getStatusBarHeight(mContext);
        screenWidth = DeviceUtils.getScreenWidth(mContext);
        screenHeight = DeviceUtils.getScreenHeight(mContext);
        margin8 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_8);
        margin36 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_36);
        margin40 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_40);
        // Animation height keeps a 3 : 3.92 width-to-height ratio at full screen width. Example:
        // width 1080 gives 1080 / 3 * 3.92 = 1411.
        svgaHeight = (int) (screenWidth*1.0f/3*3.92f);
        colorShow = ResUtil.getColor(R.color.color_b3000000);
        colorHide = 0;
        View view = inflate(mContext, R.layout.view_big_gift_show,this);
        initView(view);
    }

    private void initView(View view){
        giveRechargeLayout = view.findViewById(R.id.give_recharge_layout);
        giveAvatar = view.findViewById(R.id.give_gift_avatar);
        giveName = view.findViewById(R.id.give_gift_name);
        rechargeName = view.findViewById(R.id.recharge_gift_name);
        rechargeAvatar = view.findViewById(R.id.recharge_gift_avatar);
        svgaImageView = view.findViewById(R.id.show_big_gift_view);

        setClipChildren(false);
    }

    /**
     * 传入房间ID和公屏上的位置
     * @param room_id
     * @param marginTop
     */
    public void setChatRoomEntity(long room_id, int marginTop){
        this.roomId = room_id;
        // The casts require the header layout and the animation view to sit inside LinearLayout
        // parents in view_big_gift_show; otherwise they throw ClassCastException.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) giveRechargeLayout.getLayoutParams();
        // marginTop is measured from the top of the screen, so the status bar height is removed
        // before adding the 8-unit gap.
        llp.topMargin = marginTop - statusbarheight + margin8;
        // Space left below the public screen position after the header margins (three 8-unit gaps,
        // 36 and 40).
        int giftHeight = screenHeight - marginTop - margin8 - margin8 - margin36 - margin8 - margin40;
        LinearLayout.LayoutParams svgallp = (LinearLayout.LayoutParams) svgaImageView.getLayoutParams();
        if(giftHeight > svgaHeight) {
            svgallp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            svgallp.height = svgaHeight;
        }else {
            // When the space is shorter than the full-width height, the width shrinks to keep the
            // 3 : 3.92 ratio. Example: giftHeight 1000 gives width 1000 / 3.92 * 3 = 765.
            int giftWidth = (int)(giftHeight/3.92f*3);
            svgallp.width = giftWidth;
            svgallp.height = giftHeight;
        }
        LogUtils.i(TAG, "setChatRoomEntity ==room_id==" + roomId + "==marginTop==" + marginTop);
        reBigGiftListener();
    }

    /**
     * 传入房间ID
     * @param room_id
     */
    public void setChatRoomEntity(long room_id){
        this.roomId = room_id;
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        // Uses a fixed 5 : 8 box at full width, anchored bottom-centre. Example: width 1080 gives
        // height 1728.
        int screenHeight = screenWidth * 8 / 5;
        // Inside this FrameLayout subclass, LayoutParams resolves to FrameLayout.LayoutParams,
        // which is why the gravity cast works.
        ViewGroup.LayoutParams params = new LayoutParams(screenWidth,screenHeight);
        ((LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        svgaImageView.setLayoutParams(params);
        reBigGiftListener();
    }

    /**
     * Registers this view with the dispatcher only while no show listener is set. Most entry
     * points call it first so gifts can still reach the view.
     */
    private void reBigGiftListener(){
        LogUtils.i(TAG, "reBigGiftListener ==giftShowListener==" + giftShowListener);
        if(giftShowListener == null) {
            BigGiftDispatcher.getInstance().register(this, this);
        }
    }

    /**
     * 检查是否有大礼物展示消息
     * @param giftBean
     * @return
     */
    @Override
    public boolean checkBigGiftShow(ChatRoomReceiveGiftBean giftBean){
        LogUtils.i(TAG, "checkBigGiftShow ==giftBean==");
        reBigGiftListener();
        if(giftShowListener != null && giftBean != null && giftBean.getRoom_id() == roomId){
            isMoreBigGift = true;
            giftShowListener.onGiftReceived(giftBean);
            if(!giftShowing){
                giftShowListener.onShowStart(roomId);
            }
            return true;
        }

        return false;
    }

    public void noHasBigGift(){
        isMoreBigGift = false;
        LogUtils.i(TAG, "noHasBigGift ==isMoreBigGift==" + isMoreBigGift + "==giftShowing==" + giftShowing);
        // isMoreBigGift was just cleared, so this resets the view only when no gift is currently
        // playing.
        if(!giftShowing && !isMoreBigGift){
            releaseResetMemory();
        }
    }

    /**
     * 设置显示大礼物推流
     * @param giftBean
     */
    public void setShowBigGiftMsg(ChatRoomReceiveGiftBean giftBean){
        reBigGiftListener();
        // A gift arriving during playback is not shown; it is handed back through onGiftQueued for
        // the host to replay later.
        if(giftShowing){
            isMoreBigGift = true;
            LogUtils.i(TAG, "setShowBigGiftMsg ==isMoreBigGift==" + isMoreBigGift);
            if(giftShowListener != null){
                giftShowListener.onGiftQueued(roomId, giftBean);
            }
            return;
        }
        // A null gift ends the show immediately with isFast false, so the listener still gets
        // onShowFinish.
        if(giftBean == null){
            LogUtils.i(TAG, "setShowBigGiftMsg ==giftBean==");
            bigShowFinish(false);
            return;
        }
        // The header is hidden and the background made transparent before the new gift's data is
        // applied.
        cancelGiftTime();
        giftShowing = true;
        setBackgroundColor(colorHide);
        giveRechargeLayout.setVisibility(GONE);
        showBigGiftUser(giftBean);
        // Backpack gifts take their file from the knapsack entry; other gifts use the gift entity
        // and the dispatcher's show time.
        if(giftBean.getGiftEntity() != null && giftBean.getGiftEntity().getKnapsackEntity() != null){
            showBigKnapsackGift(giftBean.getGiftEntity().getKnapsackEntity());
        }else {
            showBigGift(giftBean.getGiftEntity(), BigGiftDispatcher.getInstance().getShowTime(giftBean));
        }

    }

    /**
     * 显示大礼物头部用户信息
     * @param giftBean
     */
    private void showBigGiftUser(ChatRoomReceiveGiftBean giftBean){
        giveName.setText(giftBean.getSender_name());
        rechargeName.setText(giftBean.getReceiver_name());
        // Avatar URLs are built from the user id, the session avatar host and the user's time
        // stamp, and the default avatar for that id is passed to loadAvatar.
        String giveHead = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getSender_id()), UserSession.getAvatarHost(), String.valueOf(giftBean.getS_time_stamp()));
        int giveSize = ImageLoader.getInstance().getDefaultAvatar(String.valueOf(giftBean.getSender_id()));
        ImageLoader.getInstance().loadAvatar(giveHead, giveAvatar, giveSize, giveSize);
        String rechargeHead = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getReceiver_id()), UserSession.getAvatarHost(), String.valueOf(giftBean.getR_time_stamp()));
        int rechargeSize = ImageLoader.getInstance().getDefaultAvatar(String.valueOf(giftBean.getReceiver_id()));
        ImageLoader.getInstance().loadAvatar(rechargeHead, rechargeAvatar, rechargeSize, rechargeSize);
    }

    /**
     * 展示频道背包大礼物
     * @param knapsackEntity
     */
    private void showBigKnapsackGift(KnapsackEntity knapsackEntity){
        // A missing source name or an uncached file ends the show at once through
        // bigShowFinish(false).
        if(knapsackEntity == null || StringUtils.isEmptyOrNullStr(knapsackEntity.getPg_src_name())){
            bigShowFinish(false);
            return;
        }
        File giftFile = GiftFileCache.getInstance().getKnapsackGiftFile(ValueOf.toInt(knapsackEntity.getPg_id()), knapsackEntity.getPg_src_name());
        if(giftFile == null || StringUtils.isEmptyOrNullStr(giftFile.getPath())){
            bigShowFinish(false);
            return;
        }
        // Any running animation is stopped and this overlay hidden before loading. The boolean the
        // loader passes back becomes isFast in onShowFinish.
        if(svgaImageView != null){
            svgaImageView.stop();
            svgaImageView.clearAnimation();
            setVisibility(View.GONE);
            String imageSourceWapper = SourceWapper.file(giftFile.getPath());
            ApngLoader.load(this, svgaImageView, imageSourceWapper, aBoolean -> {
                bigShowFinish(aBoolean);
            });
        }
    }
    /**
     * 展示大礼物
     * @param giftEntity
     */
    private void showBigGift(GiftEntity giftEntity, long show_time){
        // Same flow as the backpack case, with the file looked up by gift id and source. show_time
        // is accepted here but never read.
        if(giftEntity == null || StringUtils.isEmptyOrNullStr(giftEntity.getSrc())){
            bigShowFinish(false);
            return;
        }
        File giftFile = GiftFileCache.getInstance().getGiftFile(giftEntity.getGid(),giftEntity.getSrc());
        if(giftFile == null || StringUtils.isEmptyOrNullStr(giftFile.getPath())){
            bigShowFinish(false);
            return;
        }
        if(svgaImageView != null){
            svgaImageView.stop();
            setVisibility(View.GONE);
            String imageSourceWapper = SourceWapper.file(giftFile.getPath());
            ApngLoader.load(this, svgaImageView, imageSourceWapper, aBoolean -> {
                bigShowFinish(aBoolean);
            });
        }

    }


    /**
     * 通过ContentResolver读取svga文件
     *
     * @param parser
     */
    private void resetReadFile(SVGAParser parser) {
        parser.setFileDownloader(new SVGAParser.FileDownloader() {

            @Override
            public void resume(URL url, Function1<? super InputStream, Unit> complete, Function1<? super Exception, Unit> failure) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        try {
                            try {
                                System.gc();
                                is = mContext.getContentResolver().openInputStream(Uri.parse(url.toString()));
                                complete.invoke(is);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                failure.invoke(e);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                failure.invoke(new Exception(e.getMessage()));
                            }
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * State is reset before onShowFinish, so giftShowing is already false if the listener starts
     * the next gift from that callback, and the gift plays instead of being queued.
     */
    private void bigShowFinish(boolean isFast){
        releaseResetMemory();
        LogUtils.i(TAG, "bigShowFinish ==state==" + isFast);
        reBigGiftListener();
        if(giftShowListener != null){
            giftShowListener.onShowFinish(roomId, isFast);
        }
    }

    /**
     * 释放内存，
     * 重置状态
     */
    private void releaseResetMemory(){

        setVisibility(View.GONE);
        giveRechargeLayout.setVisibility(GONE);
        setBackgroundColor(colorHide);
        cancelGiftTime();
        releaseSVGAMemory();
        giftShowing = false;
    }

    private void releaseSVGAMemory(){
        if(svgaImageView == null){
            return;
        }
    }

    private void resetCurGiftTime(long giftTime){
    }

    private void cancelGiftTime(){
    }

    /**
     * Teardown: stops the animation, resets state, drops the listener and pending Handler
     * messages, then unregisters this view from the dispatcher under its roomId.
     */
    public void destory(){
        LogUtils.i(TAG, "destory ==roomId==" + roomId);
        svgaImageView.stop();
        releaseResetMemory();
        svgaParser = null;
        giftShowListener = null;
        mHandler.removeCallbacksAndMessages(null);
        BigGiftDispatcher.getInstance().unregister(roomId,this);
    }
}
