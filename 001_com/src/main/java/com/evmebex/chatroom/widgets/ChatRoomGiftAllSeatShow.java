/*
 * Shows a full-width banner for a gift sent to all seats in a room, with the sender's name and
 * avatar, the gift image and a frame animation. The view registers itself with the
 * BigGiftDispatcher singleton. checkGiftAllSeatShow accepts gifts for its own room and passes them
 * to the AllSeatShowListener, and setShowGiftAllSeatMsg either starts a display or, while one is
 * on screen, reports the new gift as an update. isAllSeatShowing and isMoreAllSeat are the shared
 * state behind these choices, and allSeatShowFinish resets the view and tells the listener when a
 * display ends. destory unregisters and empties the view, so it must be the last call.
 */
package com.evmebex.chatroom.widgets;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.anim.FrameAnimation;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.manager.BigGiftDispatcher;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Implements AllSeatGiftCallback so the dispatcher can offer incoming gifts through
 * checkGiftAllSeatShow.
 */
public class ChatRoomGiftAllSeatShow extends LinearLayout  implements BigGiftDispatcher.AllSeatGiftCallback {
    private final static String TAG = ChatRoomGiftAllSeatShow.class.getSimpleName();
    /**
     * Duration in milliseconds that init gives to rootLayout's LayoutTransition.
     */
    private final static long LAYOUT_TRANSITION_DURATION = 300;
    private Context mContext;

    private RelativeLayout rootLayout;
    private AppCompatImageView allSeatImage;
    private AppCompatImageView contentImage;
    private CircleImageView giveAvatar;
    private AppCompatTextView giveName;
    private AppCompatImageView giftImage;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler mHandler = new Handler();
    private FrameAnimation speakingAnimDefault;
    /**
     * Set when setShowGiftAllSeatMsg starts a display and cleared only by releaseResetMemory.
     * While it is true, new gifts are reported as updates instead of being shown.
     */
    private boolean isAllSeatShowing = false;
    private long roomId;
    private int margin2;
    private int margin24;
    private int statusbarheight;
    private int screenWidth;
    private int screenHeight;
    private AllSeatTimeRunnable timeRunnable;
    private AllSeatShowListener allSeatShowListener;
    /**
     * Set when a gift is accepted or arrives during a display, and cleared by noHasGiftAllSeat.
     */
    private boolean isMoreAllSeat  = false;

    public long getRoomId() {
        return roomId;
    }

    public void setGiftAllSeatShowListener(AllSeatShowListener listener) {
        this.allSeatShowListener = listener;
    }

    public ChatRoomGiftAllSeatShow(Context context) {
        this(context,null);
    }

    public ChatRoomGiftAllSeatShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatRoomGiftAllSeatShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The dimensions and screen sizes must be read before initView, because initView computes the
     * image sizes from screenWidth and margin24.
     */
    private void init(Context context)  {
        this.removeAllViews();
        this.setOrientation(VERTICAL);
        mContext = context;
        margin2 = ResUtil.getDimens(mContext , R.dimen.lyg_padding_2);
        margin24 = ResUtil.getDimens(mContext , R.dimen.lyg_padding_24);
        statusbarheight = DeviceUtils.getStatusBarHeight(mContext);
        screenWidth = DeviceUtils.getScreenWidth(mContext);
        screenHeight = DeviceUtils.getScreenHeight(mContext);
        View convertView = inflate(mContext, R.layout.view_gift_all_seat_show,this);

        initView(convertView);

        // rootLayout must already have a LayoutTransition, for example from animateLayoutChanges
        // in the layout, or setDuration below is called on null.
        LayoutTransition mTransition = rootLayout.getLayoutTransition();
        mTransition.setDuration(LAYOUT_TRANSITION_DURATION);

        // The target is left null so that the transition can apply the animator to each appearing
        // child, which slides in from the right edge (translationX screenWidth to 0).
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX",new float[]{screenWidth, 0f});

        mTransition.setAnimator(LayoutTransition.APPEARING,animator);
        rootLayout.setLayoutTransition(mTransition);

    }

    private void initView(View convertView) {
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.allseat_layout);
        allSeatImage = (AppCompatImageView) convertView.findViewById(R.id.allseat_anim_image);
        // The banner image spans the screen width at a 72:13 aspect with integer division, e.g.
        // 1080 px gives 1080*13/72 = 195 px high.
        RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) allSeatImage.getLayoutParams();
        rLp.width = screenWidth;
        rLp.height = screenWidth*13/72;
        allSeatImage.setLayoutParams(rLp);

        contentImage = (AppCompatImageView) convertView.findViewById(R.id.allseat_gift_image);
        rLp = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
        // The gift strip is inset by margin24 on each side at a 156:23 aspect, e.g. 1080 px width
        // and 72 px margin give 936 wide and 936*23/156 = 138 high.
        rLp.width = screenWidth-margin24*2;
        rLp.height = (screenWidth-margin24*2)*23/156;
        contentImage.setLayoutParams(rLp);

        giveAvatar = (CircleImageView) convertView.findViewById(R.id.give_gift_avatar);
        giveName = (AppCompatTextView) convertView.findViewById(R.id.give_gift_name);
        giftImage = (AppCompatImageView) convertView.findViewById(R.id.give_gift_image);
    }

    /**
     * Stores the room id that checkGiftAllSeatShow uses to filter gifts, then registers with the
     * dispatcher.
     */
    public void setChatRoomEntity(long roomId,int passformUserType) {
        this.roomId = roomId;
        reGiftAllSeatListener();
    }

    /**
     * Registers only while no listener is set. After a non-null listener is attached, every call
     * is a no-op.
     */
    private void reGiftAllSeatListener() {
        if (allSeatShowListener == null) {
            BigGiftDispatcher.getInstance().register(this, this);
        }
    }

    @Override
    public boolean checkGiftAllSeatShow(ChatRoomReceiveGiftBean giftBean) {
        LogUtils.i(TAG,"checkGiftAllSeatShow ==giftBean==");
        reGiftAllSeatListener();
        if (allSeatShowListener == null || giftBean == null || giftBean.getRoom_id() != roomId) {
            return false;
        }
        isMoreAllSeat = true;
        allSeatShowListener.onGiftReceived(giftBean);
        if (!isAllSeatShowing) {//当前未在播放则通知开始展示
            allSeatShowListener.onAllSeatShowStart(roomId);
        }
        return true;
    }

    /**
     * isMoreAllSeat has just been cleared, so only isAllSeatShowing decides: a running display is
     * left alone, otherwise the view is hidden and released.
     */
    public void noHasGiftAllSeat() {
        isMoreAllSeat = false;
        LogUtils.i(TAG,"noHasGiftAllSeat ==isMoreAllSeat=="+isMoreAllSeat+"==isAllSeatShowing=="+isAllSeatShowing);
        if (isAllSeatShowing || isMoreAllSeat) {
            return;
        }
        releaseResetMemory();
    }

    /**
     * Shows giftBean unless a display is running. In that case the gift is forwarded as
     * onAllSeatGiftUpdate and nothing on screen changes.
     */
    public void setShowGiftAllSeatMsg(ChatRoomReceiveGiftBean giftBean) {
        reGiftAllSeatListener();
        if (isAllSeatShowing) {
            isMoreAllSeat = true;
            LogUtils.i(TAG,"setShowGiftAllSeatMsg ==isMoreAllSeat=="+isMoreAllSeat);
            if (allSeatShowListener != null) {
                allSeatShowListener.onAllSeatGiftUpdate(roomId,giftBean);
            }
            return;
        }

        // A null gift while idle ends the cycle with isMultiply false, so the listener still gets
        // onAllSeatShowFinish.
        if (giftBean == null) {
            LogUtils.i(TAG,"setShowGiftAllSeatMsg ==giftBean==");
            allSeatShowFinish(false);
            return;
        }
        // Any pending timer is cancelled before the new display is marked as showing, so a stale
        // runnable cannot end it.
        cancelGiftTime();
        isAllSeatShowing = true;
        // The view stays hidden while the sender and gift are bound, and startAllSeatAnim makes it
        // visible again.
        allSeatImage.setVisibility(GONE);
        setVisibility(GONE);
        showAllSeatGiftUser(giftBean);
        LogUtils.i(TAG,"setShowGiftAllSeatMsg ===curtime=="+System.currentTimeMillis());
        startAllSeatAnim(giftBean);
    }

    /**
     * The avatar URL is built from sender id, session token and send timestamp. The gift image
     * comes from the local cache path with the HTTPS URL also passed, plus a flag set when
     * gift_status equals 3. Without a gift entity, only the gift image is reset to the default
     * icon.
     */
    private void showAllSeatGiftUser(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean != null && giftBean.getGiftEntity() != null) {

            giveName.setText(giftBean.getSender_name());

            String url = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getSender_id()),
                                    UserSession.getUserToken(), String.valueOf(giftBean.getS_time_stamp()));
            int size = ImageLoader.getInstance().getAvatarSize(String.valueOf(giftBean.getSender_id()));
            ImageLoader.getInstance().displayAvatar(url, giveAvatar, size, size);

            GiftEntity giftEntity = giftBean.getGiftEntity();
            String pre = giftEntity.getPre();
            ImageLoader.getInstance().displayGift(GiftFileCache.getInstance().getGiftFilePath(giftEntity.getGid(), pre),
                    giftEntity.getPre_https(), giftEntity.getGift_status() == 3,
                    giftImage, giftEntity.getUpdate_time(), R.drawable.icon_gift_default,R.drawable.icon_gift_default);

        } else {
            giftImage.setImageResource(R.drawable.icon_gift_default);
        }
    }

    /**
     * Builds the frame animation from the anim_allseat_gift resource array over allSeatImage,
     * replacing any earlier instance in speakingAnimDefault.
     */
    private void startAllSeatAnim(ChatRoomReceiveGiftBean giftBean) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        allSeatImage.setVisibility(VISIBLE);

        speakingAnimDefault = new FrameAnimation(allSeatImage,FrameAnimation.getResArray(R.array.anim_allseat_gift),80,false);
        speakingAnimDefault.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // The show is finished only if still marked as showing, so an animation that ends
                // after a reset does nothing.
                if (isAllSeatShowing) {
                    LogUtils.i(TAG,"BannerTimeRunnable ====");
                    allSeatShowFinish(true);
                }
            }

            @Override
            public void onAnimationRepeat() {

            }
        });

    }

    private void resetAllSeatGiftTime(long delayMillis) {
        timeRunnable = new AllSeatTimeRunnable();
        mHandler.postDelayed(timeRunnable, delayMillis );
    }

    /**
     * Resetting comes before the callback, so isAllSeatShowing is already false when
     * onAllSeatShowFinish runs. A listener that immediately sends the next gift therefore starts a
     * new display instead of getting an update.
     */
    private void allSeatShowFinish(boolean isMultiply) {
        releaseResetMemory();
        LogUtils.i(TAG,"allSeatShowFinish ==state=="+isMultiply+"==curtime=="+System.currentTimeMillis());
        reGiftAllSeatListener();
        if (allSeatShowListener != null) {
            allSeatShowListener.onAllSeatShowFinish(roomId,isMultiply);
        }
    }

    /**
     * Can be called repeatedly: it hides the view, cancels the timer, releases the animation and
     * clears the showing flag.
     */
    private void releaseResetMemory() {
        setVisibility(GONE);
        cancelGiftTime();
        if (speakingAnimDefault != null) {
            speakingAnimDefault.release();
        }
        allSeatImage.setVisibility(GONE);
        setVisibility(GONE);
        isAllSeatShowing = false;
    }

    /**
     * Nulling the field makes later calls no-ops until a new runnable is posted.
     */
    private void cancelGiftTime() {
        if (timeRunnable != null) {
            mHandler.removeCallbacks(timeRunnable);
            timeRunnable = null;
        }
    }

    /**
     * The listener is cleared and all handler messages are dropped before unregistering, so no
     * queued runnable or dispatcher callback reaches the listener afterwards. The child views are
     * removed last.
     */
    public void destory() {
        if (speakingAnimDefault != null) {
            speakingAnimDefault.release();
        }
        releaseResetMemory();
        allSeatShowListener = null;
        mHandler.removeCallbacksAndMessages(null);
        BigGiftDispatcher.getInstance().unregister(roomId , this);
        this.removeAllViews();
    }

    /**
     * Timed end of a display: it finishes with isMultiply true, and only if a display is still
     * running.
     */
    class AllSeatTimeRunnable implements Runnable {
        @Override
        public void run() {
            LogUtils.i(TAG,"BannerTimeRunnable ==isAllSeatShowing=="+isAllSeatShowing+"==isMoreAllSeat=="+isMoreAllSeat);
            if (isAllSeatShowing) {
                LogUtils.i(TAG,"BannerTimeRunnable ====");
                allSeatShowFinish(true);
            }
        }
    }

    /**
     * Receives start when an accepted gift arrives while idle, updates for gifts arriving during a
     * display, and finish with isMultiply true for animation or timer endings and false for a null
     * gift.
     */
    public interface AllSeatShowListener {
        void onAllSeatShowStart(long roomId);
        void onAllSeatGiftUpdate(long roomId ,ChatRoomReceiveGiftBean giftBean);
        void onAllSeatShowFinish(long roomId ,boolean isMultiply);
        void onGiftReceived(ChatRoomReceiveGiftBean giftBean);
    }

}
