/*
 * Shows incoming small gifts in a vertical column of two reusable rows, and hides each row when
 * its timer runs out. The view registers itself with BigGiftDispatcher as a GiftShowCallback. When
 * checkSmallGiftShow receives a gift for this room, the gift either extends a matching row already
 * on screen or goes to the listener. setShowSmallGiftMsg places a gift: it takes a hidden row,
 * fills in the sender, receiver, combo count and gift image, and posts an OverTimeTask on the
 * shared Handler. When that task runs, it hides the row and reports the finish. Every row lookup
 * first tops the children up to two and drops any beyond index 1; destory cancels all timers and
 * unregisters the view.
 */
package com.evmebex.chatroom.widgets;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.manager.BigGiftDispatcher;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.api.DensityUtils;
import com.evmebex.widgets.NumberToImageView;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChatRoomSmallGiftShow extends LinearLayout implements BigGiftDispatcher.GiftShowCallback {
    private final static String TAG = ChatRoomSmallGiftShow.class.getSimpleName();

    /**
     * This value is also added to each row's show time in getDelayTime, so a row stays up for the
     * dispatcher's duration plus this 500 ms.
     */
    private final static long TIME_ENTER_DURATION = 500; // 布局动效
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view. Every row
     * timeout is posted here, so destory can clear them all with one
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();
    private Context mContext;

    private long roomId;
    /**
     * Holds the combo-number animation that is running. A newer combo cancels it before starting
     * its own, so only the latest row animates.
     */
    private AnimatorSet numberAnimSet;
    /**
     * Loaded once in init and passed to every row's combo view. It must be set before the first
     * GiftItemHolder is built, because that constructor reads it.
     */
    int[] numberImaegeResIds;
    /**
     * Bottom margin placed under each row.
     */
    private int margin6;
    /**
     * Left padding of the column, also added to the distance of the slide-in animation.
     */
    private int margin12;

    public long getRoomId() {
        return roomId;
    }

    /**
     * onGiftReceived gets a gift that no row already shows, and onGiftNeedsShow gets a gift that
     * found no free row. onSmallShowFinished reports a row that timed out or a gift that was
     * rejected. onShowNumChanged fires whenever the number of busy rows may have changed.
     */
    public interface GiftShowListener{
        void onGiftReceived(ChatRoomReceiveGiftBean showBean);

        void onGiftNeedsShow(long roomId, ChatRoomReceiveGiftBean showBean, int duration);

        void onSmallShowFinished(long roomId, boolean isFinish, int showingNum);

        void onShowNumChanged(long roomId, int showingNum);
    }

    private GiftShowListener giftShowListener;
    /**
     * While a listener is set, reSmallGiftListener skips its dispatcher registration.
     */
    public void setSmallGiftShowListener(GiftShowListener giftShowListener){
        this.giftShowListener = giftShowListener;
    }



    public ChatRoomSmallGiftShow(Context context) {
        this(context, null);
    }

    public ChatRoomSmallGiftShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomSmallGiftShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * removeAllViews runs first so the two starting rows land at indexes 0 and 1. Digit resources
     * are loaded before addItemView because each row's holder reads them.
     */
    private void init(Context context) {
        this.mContext = context;
        margin6 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_3);
        margin12 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_12);
        this.setOrientation(VERTICAL);
        setPadding(margin12, 0, 0, 0);
        removeAllViews();

        if (numberImaegeResIds == null) {
            numberImaegeResIds = ResUtil.getResArray(R.array.number_images);
        }
        addItemView(0);
        addItemView(1);


        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(TIME_ENTER_DURATION);
        // An appearing row starts shifted left by the lyg_padding_275 dimension plus the left
        // padding, and slides to 0 over 500 ms.
        layoutTransition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationX", -(float) ResUtil.getDimens(mContext, R.dimen.lyg_padding_275) - margin12, 0));
        // With a null disappearing animator, a removed child vanishes at once. Timed-out rows are
        // set INVISIBLE rather than removed.
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        setLayoutTransition(layoutTransition);
    }

    /**
     * A row is added invisible so getHideViewHolder treats it as free until a gift is shown on it.
     */
    private GiftItemHolder addItemView(int index) {
        GiftItemHolder holder = initGiftItemView(index);
        holder.setIndex(index);
        holder.itemView.setVisibility(INVISIBLE);
        return holder;
    }

    private GiftItemHolder initGiftItemView(int index) {
        // The holder is stored as the row's tag before addView. Every later lookup casts that tag
        // back to a GiftItemHolder.
        View itemView = inflate(mContext, R.layout.view_small_gift_show, null);
        itemView.setTag(new GiftItemHolder(itemView));

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = margin6;
        this.addView(itemView, index, layoutParams);
        return (GiftItemHolder) itemView.getTag();
    }

    public void setChatRoomEntity(long roomId) {
        this.roomId = roomId;
        reSmallGiftListener();
        LogUtils.i(TAG, "setChatRoomEntity ==room_id==" + roomId);
    }

    /**
     * Runs before each use of the listener. It registers this view with BigGiftDispatcher only
     * while giftShowListener is null.
     */
    private void reSmallGiftListener() {
        if(giftShowListener == null){
            BigGiftDispatcher.getInstance().registerSmallGiftShow(this, this);
        }
    }

    @Override
    public boolean checkSmallGiftShow(ChatRoomReceiveGiftBean showBean) {
        reSmallGiftListener();
        // Returns true only when a listener exists, the bean is non-null and its room id matches
        // this view's. In that case, a gift that isSmallGiftShow did not match goes to
        // onGiftReceived, and the busy-row count is reported either way. A combo that continues
        // has already had its row refreshed inside isSmallGiftShow.
        if (giftShowListener != null && showBean != null && showBean.getRoom_id() == roomId) {
            if(!isSmallGiftShow(showBean)){
                // 当前小礼物浮层没有处理该礼物
                giftShowListener.onGiftReceived(showBean);
            }

            giftShowListener.onShowNumChanged(roomId, getSmallShowNum());

            return true;
        }
        return false;
    }

    public void noHasSmallGift() {

    }

    public void setShowSmallGiftMsg(ChatRoomReceiveGiftBean giftBean) {
        // Checks run in this order. A gift already on a row returns quietly. A null bean, or a
        // non-9027 bean without a GiftEntity, ends with onSmallShowFinished(false). When no row is
        // free, the gift is handed to onGiftNeedsShow with 2 as the duration argument.
        if (isSmallGiftShow(giftBean)) {
            return;
        }
        if (null == giftBean) {
            smallShowFinish(false);
            return;
        }
        // Only the 9027 type may arrive without a GiftEntity. Every other type needs one, because
        // the branch below calls getGiftEntity().getKnapsackEntity().
        if ((null == giftBean.getGiftEntity()) && !"9027".equals(giftBean.getChatRoomReceiveGiftType())) {
            smallShowFinish(false);
            return;
        }

        GiftItemHolder holder = getHideViewHolder();
        if (null == holder) {
            reSmallGiftListener();
            if(giftShowListener != null){
                giftShowListener.onGiftNeedsShow(roomId, giftBean, 2);
            }

            return;
        }

        // destory sets the column to GONE, so showing a gift makes it visible again.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        holder.setGiftBean(giftBean);
        showSmallGiftUser(holder, giftBean);
        // The 9027 type and gifts without a knapsack entry load the regular gift image; other
        // gifts load the knapsack image. A 9027 bean with a null entity takes the null branch of
        // showSmallGift.
        if("9027".equals(giftBean.getChatRoomReceiveGiftType()) ||
                giftBean.getGiftEntity().getKnapsackEntity() == null){
            showSmallGift(holder, giftBean.getGiftEntity());
        }else {
            showSmallKnapsackGift(holder, giftBean.getGiftEntity().getKnapsackEntity());
        }

        // Must follow setGiftBean, because the timeout length is computed from the bean stored in
        // the holder.
        curGiftStartTime(holder);
    }

    private void showSmallGiftUser(GiftItemHolder mHolder, ChatRoomReceiveGiftBean giftBean) {
        // The 9027 type shows a fixed text and color with combo 0. Other gifts show the regular
        // text and the bean's combo count.
        if("9027".equals(giftBean.getChatRoomReceiveGiftType())){
            mHolder.giftText.setText(mContext.getString(R.string.red_packet_gift_text));
            mHolder.giftText.setTextColor(ResUtil.getColor(R.color.color_FFC441));
            mHolder.comboView.show(0);
        }else {
            mHolder.giftText.setText(mContext.getString(R.string.a_1000041));
            mHolder.giftText.setTextColor(ResUtil.getColor(R.color.color_6EF2EA));
            mHolder.comboView.show(giftBean.getCombo());
        }

        mHolder.senderName.setText(giftBean.getSender_name());
        mHolder.receiverName.setText(giftBean.getReceiver_name());

        // The sender id, the session's avatar parameter and the bean's time stamp are all passed
        // to ImageLoader to build the avatar URL.
        String icon_url = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getSender_id()), UserSession.getAvatarParam(), String.valueOf(giftBean.getS_time_stamp()));
        int placeholder = ImageLoader.getInstance().getAvatarPlaceholder(String.valueOf(giftBean.getSender_id()));
        ImageLoader.getInstance().loadAvatar(icon_url, mHolder.avatar, placeholder, placeholder);
    }

    private void showSmallGift(GiftItemHolder mHolder, GiftEntity giftBean) {
        // When the entity is null, the slot falls back to an empty sl, cache id 0, no https URL
        // and a false status flag. icon_gift_default serves as both placeholder and error image in
        // either branch.
        String giftSl = giftBean == null ? "" : giftBean.getSl();
        if (null != giftBean) {
            ImageLoader.getInstance().loadGiftImage(GiftFileCache.getInstance().getGiftFile(giftBean.getGid(), giftSl), giftBean.getSl_https(), giftBean.getGift_status() == 3, mHolder.giftImage, giftBean.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        } else {
            ImageLoader.getInstance().loadGiftImage(GiftFileCache.getInstance().getGiftFile(0, giftSl), "", false, mHolder.giftImage, "", R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        }
    }

    private void showSmallKnapsackGift(GiftItemHolder mHolder, KnapsackEntity knapsackEntity) {
        if (null != knapsackEntity) {
            // Knapsack gifts load their pg_sl URL through loadAvatar. A null entry passes an empty
            // URL with the same default drawable.
            ImageLoader.getInstance().loadAvatar(knapsackEntity.getPg_sl(), mHolder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        } else {
            ImageLoader.getInstance().loadAvatar("", mHolder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        }
    }

    // 1. 判断原本的是否有一样的礼物赠送
    // 2. 判断是否是同一轮连击
    private boolean isSmallGiftShow(ChatRoomReceiveGiftBean giftBean) {

        if (null == giftBean) {
            return false;
        }

        // The children are repaired before the scan: missing rows are added hidden, and children
        // from index 2 onward are removed.
        int childCount = getChildCount();
        if (childCount == 0) {
            addItemView(0);
            addItemView(1);
        } else if (childCount == 1) {
            addItemView(1);
        } else if (childCount > 2) {
            for (int i = 2; i < childCount; i++) {
                removeViewAt(i);
            }
        }

        childCount = getChildCount();

        // Returns true at the first row that checkCurViewMsg accepts. A child without a holder tag
        // is replaced by a fresh hidden row and skipped.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getTag() == null) {
                removeViewAt(i);
                addItemView(i);
                continue;
            }

            GiftItemHolder holder = (GiftItemHolder) childView.getTag();
            if (checkCurViewMsg(holder, giftBean)) {

                return true;
            }
        }
        return false;
    }

    private boolean checkCurViewMsg(GiftItemHolder holder, ChatRoomReceiveGiftBean giftBean) {
        // Only a visible row whose bean equals the incoming one can match. If the dispatcher says
        // the combo continues from the row's stored combo, the row is refreshed and kept. If it is
        // a different combo round, the answer is false, so the gift can take another row. Any
        // other equal bean is absorbed without a change.
        if (null != giftBean && holder.itemView.getVisibility() == VISIBLE && giftBean.equals(holder.getGiftBean())) {
            if (BigGiftDispatcher.getInstance().isComboContinued(giftBean.getCombo(), holder.getCombo())) {
                resetCurGiftTime(holder, giftBean);
                return true;
            } else if (BigGiftDispatcher.getInstance().isDifferentComboRound(holder.getGiftBean(), giftBean)) {
                // 即使当前显示的礼物和实例的一样，但是又不在一轮连击中
                return false;
            }

            return true;
        }
        return false;
    }

    private void resetCurGiftTime(final GiftItemHolder holder, ChatRoomReceiveGiftBean receiveGiftBean) {
        holder.comboView.clearAnimation();
        // The newer bean replaces the old one, so the next combo check compares against the latest
        // count. The new timer's length also comes from this bean.
        holder.setGiftBean(receiveGiftBean);

        // 重置定时
        if (null != holder.getTimeoutTask()) {
            mHandler.removeCallbacks(holder.getTimeoutTask());
            holder.setTimeoutTask(null);
        }

        holder.comboView.show(receiveGiftBean.getCombo());

        if (numberAnimSet != null) {
            numberAnimSet.cancel();
        }
        // Cancelling the previous set first stops two rows from animating at once. The new combo
        // animation is given 500.
        numberAnimSet = com.evmebex.project.anim.ComboAnimUtils.startComboAnim(holder.comboView, 500);

        curGiftStartTime(holder);
    }

    private void curGiftStartTime(GiftItemHolder holder) {
        // Any pending timeout is removed before a new one is posted, so a row never holds two
        // tasks. For example, if getShowDuration returns 3000 for the bean, the row hides 3500 ms
        // after this call.
        holder.itemView.setVisibility(VISIBLE);
        // 重置定时
        if (null != holder.getTimeoutTask()) {
            mHandler.removeCallbacks(holder.getTimeoutTask());
            holder.setTimeoutTask(null);
        }

        holder.setTimeoutTask(new OverTimeTask(holder));
        mHandler.postDelayed(holder.getTimeoutTask(), holder.getDelayTime());

        reSmallGiftListener();

        if(giftShowListener != null){
            giftShowListener.onShowNumChanged(roomId, getSmallShowNum());
        }
    }

    private void removeOverTimeView(GiftItemHolder holder) {
        if (null != holder && null != holder.itemView) {
            // INVISIBLE keeps the row's space, so the other row does not move. Clearing the bean
            // stops later gifts from matching the row, and onSmallShowFinished(true) reports the
            // free slot.
            holder.itemView.setVisibility(INVISIBLE);
            if (null != holder.getTimeoutTask()) {
                mHandler.removeCallbacks(holder.getTimeoutTask());
                holder.setTimeoutTask(null);
            }

            holder.setGiftBean(null);
            smallShowFinish(true);
        }else {
            // If the holder or its view is missing, every child without a tag is rebuilt instead.
            holderEmpty();
        }
    }

    private void smallShowFinish(boolean isFinish) {
        reSmallGiftListener();
        if(giftShowListener != null){
            giftShowListener.onSmallShowFinished(roomId, isFinish, getSmallShowNum());
        }
    }

    /**
     * 正在显示的礼物数
     * @return 没有隐藏的条目时返回 2，否则返回 1
     */
    public int getSmallShowNum(){
        return getHideViewHolder() == null ? 2 :1;
    }

    /**
     * Returns the first hidden row. It can add or remove children on the way, and returns null
     * only when every row is visible. With no children, it adds two rows and returns the one at
     * index 0. With one child, it adds a row at index 1 and returns the first row if that row is
     * hidden, else the new one.
     */
    private GiftItemHolder getHideViewHolder() {
        int childCount = getChildCount();
        if (childCount == 0) {
            GiftItemHolder firstIndexHolder = addItemView(0);
            addItemView(1);
            return firstIndexHolder;
        } else if (childCount == 1) {
            GiftItemHolder secondIndexHolder = addItemView(1);
            View firstChildView = getChildAt(0);
            if (firstChildView == null || firstChildView.getTag() == null) {
                removeViewAt(0);
                return addItemView(0);
            }

            GiftItemHolder firstIndexHolder = (GiftItemHolder) firstChildView.getTag();
            if(firstIndexHolder.itemView.getVisibility() != VISIBLE){
                return firstIndexHolder;

            }
            return secondIndexHolder;
        } else if (childCount > 2) {
            for (int i = 2; i < childCount; i++) {
                removeViewAt(i);
            }
        }

        childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getTag() == null) {
                // A child without a tag is replaced by a fresh hidden row, which is returned as
                // free.
                removeViewAt(i);
                return addItemView(i);
            }

            GiftItemHolder holder = (GiftItemHolder) childView.getTag();
            if (holder.itemView.getVisibility() != VISIBLE) {
                return holder;
            }
        }

        return null;
    }

    /**
     * Puts a fresh hidden row in place of each child that lacks a holder tag, at the same index.
     */
    private void holderEmpty() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getTag() == null) {
                removeViewAt(i);
                addItemView(i);
            }
        }
    }

    public void destory(){
        // Hides the column, drops the listener, cancels the combo animation and every pending
        // timeout, unregisters by room id, and removes all rows. A later row lookup starts from
        // zero children and rebuilds two rows.
        setVisibility(GONE);
        giftShowListener = null;
        if (numberAnimSet != null) {
            numberAnimSet.cancel();
        }
        numberAnimSet = null;
        mHandler.removeCallbacksAndMessages(null);
        BigGiftDispatcher.getInstance().unregisterSmallGiftShow(roomId, this);

        removeAllViews();
    }

    /**
     * Stored as each row's tag. Besides the child views, it holds the bean on display and the
     * pending timeout, and getCombo and getDelayTime read that bean.
     */
    class GiftItemHolder {
        View itemView;
        RelativeLayout rechargeLayout;
        ImageView giftImage;
        CircleImageView avatar;
        NumberToImageView comboView;
        TextView senderName;
        TextView giftText;
        TextView receiverName;
        ChatRoomReceiveGiftBean giftBean;
        OverTimeTask timeoutTask;
        int index;

        public GiftItemHolder(View itemView) {
            this.itemView = itemView;
            rechargeLayout = itemView.findViewById(R.id.give_recharge_layout);
            avatar = itemView.findViewById(R.id.give_gift_avatar);
            senderName = itemView.findViewById(R.id.give_gift_name);
            giftText = itemView.findViewById(R.id.give_gift_text);
            receiverName = itemView.findViewById(R.id.recharge_gift_name);
            giftImage = itemView.findViewById(R.id.give_gift_image);
            comboView = itemView.findViewById(R.id.gift_carom_layout);


            // Every combo view shares the digit resources loaded in init, with 24 dp converted to
            // pixels as its size argument.
            comboView.setNumberImageResIds(DensityUtils.dp2px(24.0F), numberImaegeResIds);

        }

        public ChatRoomReceiveGiftBean getGiftBean() {
            return giftBean;
        }

        public void setGiftBean(ChatRoomReceiveGiftBean giftBean) {
            this.giftBean = giftBean;
        }

        public long getDelayTime() {
            // The dispatcher's show duration for the stored bean plus the 500 ms entry animation.
            return BigGiftDispatcher.getInstance().getShowDuration(giftBean) + TIME_ENTER_DURATION;
        }

        public void setTimeoutTask(OverTimeTask timeoutTask) {
            this.timeoutTask = timeoutTask;
        }

        public OverTimeTask getTimeoutTask() {
            return timeoutTask;
        }

        public int getCombo() {
            // A row with no bean reports combo 0.
            return (null == giftBean) ? 0 : giftBean.getCombo();
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Posted on mHandler by curGiftStartTime. When it fires, it hides its own row through
     * removeOverTimeView.
     */
    class OverTimeTask implements Runnable {
        GiftItemHolder holder;

        public OverTimeTask(GiftItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            removeOverTimeView(holder);
        }
    }


}
