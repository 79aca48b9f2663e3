/*
 * Shows incoming small-gift banners as at most two stacked rows in a vertical layout, queuing the
 * rest. addSmallGiftBean either refreshes a visible row whose gift is equal and whose combo has
 * grown, updates a queued entry in place, or appends to a synchronized queue; it never starts
 * display itself. showSmallGift pops queued gifts into free rows, binds them, makes them visible
 * and posts a GiftHideTask on the listener's handler. Each hide task hides its row and calls
 * showSmallGift again to pull the next gift. Nothing is shown until onHiddenChanged(false) has
 * been called, and hiding clears the queue and cancels every pending task.
 */
package com.evmebex.playvideo.view;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.project.anim.ComboAnimUtils;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.widgets.NumberToImageView;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows are child views whose tag holds their GiftItemHolder; the helpers below trim the children
 * to two and rebuild a row whose tag is missing.
 */
public class PlayVideoSmallGiftView extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row bottom margin and left padding in pixels, read once in init; margin6 comes from the
     * lyg_padding_3 dimension.
     */
    private int margin6, margin12;
    /**
     * Created lazily as a synchronized list by initGiftList and set back to null by giftDestroy,
     * so every reader null-checks it.
     */
    private List<ChatRoomReceiveGiftBean> giftList;
    private static final long TIME_ENTER_DURATION = 500;
    /**
     * True means hidden; it starts true, so showSmallGift does nothing until
     * onHiddenChanged(false).
     */
    private boolean isHiddenChanged = true;
    /**
     * videoPicListener supplies the handler for hide timers; operationListener supplies the combo
     * digit images.
     */
    protected VideoPicListener videoPicListener;
    protected OperationListener operationListener;

    /**
     * Must be called before gifts are shown, or no hide task is posted and rows stay visible until
     * destroyed.
     */
    public void setOnMasterDetailListener(VideoPicListener master, OperationListener listener) {
        this.videoPicListener = master;
        this.operationListener = listener;
    }

    /**
     * Queried again on each post and remove, so a task posted on one handler is removed through
     * whatever handler the listener returns at that time.
     */
    public Handler getCurHandler() {
        if (videoPicListener == null) {
            return null;
        } else {
            return this.videoPicListener.getHandler();
        }
    }

    public PlayVideoSmallGiftView(Context context) {
        this(context, null);
    }

    public PlayVideoSmallGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayVideoSmallGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Starts GONE with no children; rows are inflated on demand by getFreeGiftHolder.
     */
    private void init(Context context) {
        this.mContext = context;
        this.setOrientation(VERTICAL);
        this.setVisibility(GONE);
        margin6 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_3);
        margin12 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_12);
        removeAllViews();
        setPadding(margin12, 0, 0, 0);
        // Appearing children slide in from the left, starting at minus the lyg_padding_275 width
        // plus the left padding and moving to 0 over 500 ms; the null disappearing animator makes
        // removals instant.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(TIME_ENTER_DURATION);
        layoutTransition.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(null, "translationX", -ResUtil.getDimens(mContext, R.dimen.lyg_padding_275) - margin12, 0));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        this.setLayoutTransition(layoutTransition);
    }


    private LayoutInflater getInflater() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return mInflater;
    }

    /**
     * Returns true only when the list had to be created.
     */
    private boolean initGiftList() {
        boolean isInit = false;
        if (giftList == null) {
            isInit = true;
            giftList = Collections.synchronizedList(new ArrayList<ChatRoomReceiveGiftBean>());
        }
        return isInit;
    }


    private boolean isHasMoreData() {
        return !(giftList == null || giftList.isEmpty());
    }

    /**
     * Removes and returns the head of the queue, so gifts are shown in arrival order.
     */
    private ChatRoomReceiveGiftBean getFirstGiftBean() {
        if (!isHasMoreData()) {
            return null;
        }
        return giftList.remove(0);
    }

    /**
     * Returns true only when the bean was appended; a refreshed row or an updated queue entry
     * returns false. Callers must call showSmallGift(true) afterwards to display anything. A null
     * bean passes both checks and is not added.
     */
    public boolean addSmallGiftBean(ChatRoomReceiveGiftBean smallGiftBean) {
        GiftItemHolder giftItemHolder = isHasGiftShowing(smallGiftBean);
        boolean add = false;
        if (giftItemHolder != null) {
            resetGiftShowTime(giftItemHolder, smallGiftBean);
        } else if (!isExistListing(smallGiftBean)) {
            initGiftList();
            if (smallGiftBean != null) {
                add = giftList.add(smallGiftBean);
            }
        }
        return add;
    }

    /**
     * Returns true when an equal bean is already queued and was replaced; replacement happens only
     * when the new combo is higher.
     */
    private boolean isExistListing(ChatRoomReceiveGiftBean smallGiftBean) {
        if (smallGiftBean == null) {
            return false;
        }
        int size = giftList == null ? 0 : giftList.size();
        if (size <= 0) {
            return false;
        }
        // Equality comes from the bean's equals; only the last matching entry is considered.
        int i = giftList.lastIndexOf(smallGiftBean);
        if (i < 0 || i >= size) return false;
        ChatRoomReceiveGiftBean bean = giftList.get(i);
        // Example: queued combo 3, new combo 5 gives 5 > 3, so the entry is overwritten; new combo
        // 2 returns false and the caller appends a second entry.
        if (bean != null && !isSameGift(smallGiftBean.getCombo(), bean.getCombo())) {
            return false;
        }
        giftList.set(i, smallGiftBean);
        return true;
    }

    /**
     * True when the first combo is strictly greater than the second; callers pass the new combo
     * first, so equal combos count as different gifts.
     */
    private boolean isSameGift(int oldCombo, int giftCombo) {
        return oldCombo > giftCombo;
    }

    /**
     * Converts the gift's play_time seconds to milliseconds, e.g. 2.5 gives 2500; a missing entity
     * or a result of 0 or less falls back to 1500 ms.
     */
    private long getSmallShowTime(ChatRoomReceiveGiftBean smallGiftBean) {
        if (smallGiftBean != null) {
            GiftEntity giftEntity = smallGiftBean.getGiftEntity();
            if (giftEntity != null) {//时间
                float play_time = giftEntity.getPlay_time();
                long time = (long) (play_time * 1000);
                if (time > 0) {
                    return time;
                }
            }
        }
        return 1500;
    }


    /**
     * Repeated calls with the same value are ignored; hiding discards queued gifts instead of
     * pausing them.
     */
    public void onHiddenChanged(boolean hidden) {
        if (isHiddenChanged == hidden) {
            return;
        }
        this.isHiddenChanged = hidden;
        if (isHiddenChanged) {
            giftDestroy();
        } else {
            showSmallGift();
        }
    }

    public void showSmallGift(boolean wantShowGift) {
        if (wantShowGift) {
            showSmallGift();
        }
    }

    /**
     * Fills free rows one at a time by recursing after each bind, so one call can start up to two
     * gifts; recursion stops when no row is free or the queue is empty.
     */
    private void showSmallGift() {
        if (isHiddenChanged) {
            return;
        }
        // The layout collapses to GONE only when the queue is empty and no row is visible.
        if (!isHasMoreData() && !isHasGiftShowing()) {
            setVisibility(GONE);
            return;
        }
        // A null result means both rows are visible, and the queued gifts wait for a GiftHideTask
        // to call back here.
        GiftItemHolder giftHolder = getFreeGiftHolder();
        if (giftHolder != null) {
            ChatRoomReceiveGiftBean smallGiftBean = getFirstGiftBean();
            // A null head while the list is still non-empty can only come from a concurrent
            // change, so the call retries.
            if (smallGiftBean == null) {
                if (isHasMoreData()) {
                    showSmallGift();
                }
                return;
            }
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            giftHolder.bindGift(smallGiftBean);
            // Beans of type 9027, and beans without a knapsack entity, take the gift image from
            // the gift entity; the rest use the knapsack image.
            if ("9027".equals(smallGiftBean.getChatRoomReceiveGiftType()) || smallGiftBean.getGiftEntity() == null
                    || smallGiftBean.getGiftEntity().getKnapsackEntity() == null) {
                giftHolder.bindGiftEntity(smallGiftBean.getGiftEntity());
            } else {
                giftHolder.bindKnapsack(smallGiftBean.getGiftEntity().getKnapsackEntity());
            }
            showSmallGiftAnim(giftHolder, smallGiftBean);
            showSmallGift();
        }
    }

    /**
     * Without a handler no hide task is posted and the row stays visible until
     * cancelAllGiftRunnable runs.
     */
    private void showSmallGiftAnim(GiftItemHolder giftHolder, ChatRoomReceiveGiftBean smallGiftBean) {
        giftHolder.itemView.setVisibility(VISIBLE);
        if (getCurHandler() != null) {
            getCurHandler().postDelayed(giftHolder.createHideTask(), getSmallShowTime(smallGiftBean));
        }
    }

    /**
     * Cancels the pending hide before reposting, so the visible time restarts from the new combo
     * instead of running twice.
     */
    private void resetGiftShowTime(GiftItemHolder giftItemHolder, ChatRoomReceiveGiftBean smallGiftBean) {
        giftItemHolder.cancelHide();
        giftItemHolder.showGift(smallGiftBean);
        showSmallGiftAnim(giftItemHolder, smallGiftBean);
    }

    /**
     * Leaves the rows in place but makes them INVISIBLE and clears their gifts, so
     * getFreeGiftHolder can reuse them.
     */
    private void cancelAllGiftRunnable() {
        int childCount = getChildCount();
        GiftItemHolder giftItemHolder;
        for (int i = 0; i < childCount; i++) {
            giftItemHolder = getExistGiftItemHolder(i, childCount);
            if (giftItemHolder != null) {
                giftItemHolder.cancelHide();
                giftItemHolder.cancelAnimator();
                if (giftItemHolder.itemView != null) {
                    giftItemHolder.itemView.setVisibility(View.INVISIBLE);
                }
                giftItemHolder.gift = null;
            }
        }
    }


    /**
     * Also removes every child, so later display inflates new rows.
     */
    public void destroy() {
        giftDestroy();
        unbindDrawables(this);
    }

    /**
     * Leaves giftList null; addSmallGiftBean recreates it on the next append.
     */
    private void giftDestroy() {
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        cancelAllGiftRunnable();
    }

    /**
     * Clears drawable callbacks on this view and its descendants, then removes the children of
     * each ViewGroup.
     */
    private void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Also trims children beyond the first two; returns true if any remaining row is VISIBLE.
     */
    private boolean isHasGiftShowing() {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return false;
        } else if (childCount > 2) {
            for (int i = childCount - 1; i >= 2; i--) {
                removeViewAt(i);
            }
        }
        childCount = getChildCount();
        GiftItemHolder giftItemHolder;
        for (int i = 0; i < childCount; i++) {
            giftItemHolder = getGiftItemHolder(i);

            int visibility = giftItemHolder == null ? View.GONE : giftItemHolder.itemView == null ? View.GONE : giftItemHolder.itemView.getVisibility();
            if (visibility == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the visible row that shows an equal gift with a lower combo than the new bean, e.g.
     * shown combo 4 and new combo 7; otherwise null.
     */
    private GiftItemHolder isHasGiftShowing(ChatRoomReceiveGiftBean smallGiftBean) {
        if (smallGiftBean == null) {
            return null;
        }
        int childCount = getChildCount();
        if (childCount <= 0) {
            return null;
        } else if (childCount > 2) {
            for (int i = childCount - 1; i >= 2; i--) {
                removeViewAt(i);
            }
        }
        childCount = getChildCount();
        GiftItemHolder giftItemHolder;
        ChatRoomReceiveGiftBean gift;
        for (int i = 0; i < childCount; i++) {
            giftItemHolder = getGiftItemHolder(i);

            int visibility = giftItemHolder == null ? View.GONE : giftItemHolder.itemView == null ? View.GONE : giftItemHolder.itemView.getVisibility();
            // INVISIBLE rows are free slots; only a visible row can be refreshed.
            if (visibility == View.VISIBLE) {
                gift = giftItemHolder == null ? null : giftItemHolder.gift;
                if (smallGiftBean.equals(gift)) {
                    if (isSameGift(smallGiftBean.getCombo(), gift.getCombo())) {
                        return giftItemHolder;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Makes sure exactly two rows exist, creating missing ones in the 0 and 1 cases and removing
     * extras otherwise, then returns the first row that is not VISIBLE, or null when both are in
     * use.
     */
    private GiftItemHolder getFreeGiftHolder() {
        int childCount = getChildCount();
        switch (childCount) {
            case 0:
                getGiftItemHolder(0);
                getGiftItemHolder(1);
                break;
            case 1:
                getGiftItemHolder(1);
                break;
            default:
                for (int i = childCount - 1; i >= 2; i--) {
                    removeViewAt(i);
                }
                break;
        }
        childCount = getChildCount();
        GiftItemHolder giftItemHolder;
        for (int i = 0; i < childCount; i++) {
            giftItemHolder = getGiftItemHolder(i);

            int visibility = giftItemHolder == null ? View.GONE : giftItemHolder.itemView == null ? View.GONE : giftItemHolder.itemView.getVisibility();
            if (visibility != View.VISIBLE) {
                return giftItemHolder;
            }
        }
        return null;
    }

    /**
     * Reuses the holder tagged on the child at this position and updates its position; a child
     * without a holder is removed and replaced by a new row at the same index.
     */
    private GiftItemHolder getGiftItemHolder(int position) {
        int childCount = getChildCount();
        //如果要获取的View存在
        GiftItemHolder giftItemHolder = null;
        if (position < childCount && position >= 0) {
            giftItemHolder = getExistGiftItemHolder(position, childCount);
            if (giftItemHolder != null && giftItemHolder.itemView != null) {
                giftItemHolder.position = position;
            } else {//有存在的子View，但是View不存在（或者缓存丢失）
                removeGiftItemView(position);
                giftItemHolder = null;
            }
        }
        //如果要获取的View不存在，或者不存在置换的holder
        if (giftItemHolder == null) {
            giftItemHolder = createGiftHolder(position);
        }
        return giftItemHolder;
    }

    private GiftItemHolder getExistGiftItemHolder(int position, int childCount) {
        if (position < childCount && position >= 0) {
            View childAt = getChildAt(position);
            if (childAt != null && childAt.getTag() != null && childAt.getTag() instanceof GiftItemHolder) {
                return (GiftItemHolder) childAt.getTag();
            }
        }
        return null;
    }


    private boolean removeGiftItemView(int position) {
        if (position < getChildCount() && position >= 0) {
            removeViewAt(position);
            return true;
        }
        return false;
    }

    /**
     * Rows start INVISIBLE so that they count as free and do not show until a gift is bound.
     */
    private GiftItemHolder createGiftHolder(int position) {
        View giftItemView = getInflater().inflate(R.layout.view_small_gift_show, this, false);
        GiftItemHolder giftItemHolder = new GiftItemHolder(giftItemView);
        giftItemHolder.position = position;

        LayoutParams okParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        okParams.bottomMargin = margin6;
        giftItemHolder.itemView.setVisibility(View.INVISIBLE);
        // The tag is how getExistGiftItemHolder finds this holder again from the child view.
        giftItemHolder.itemView.setTag(giftItemHolder);
        addView(giftItemHolder.itemView, position, okParams);
        return giftItemHolder;
    }

    /**
     * Posted by showSmallGiftAnim once per display; running it frees the row and pulls the next
     * queued gift.
     */
    class GiftHideTask implements Runnable {
        private final GiftItemHolder holder;

        public GiftHideTask(GiftItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            if (holder != null && holder.itemView != null) {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.gift = null;
                holder.cancelHide();
            }
            // Called even when the holder is null, so the queue keeps draining.
            showSmallGift();
        }
    }

    /**
     * Wraps one inflated row; gift is null while the row is free.
     */
    class GiftItemHolder {
        public View itemView;
        public GiftHideTask hideTask;
        public AnimatorSet animator;
        public int position;
        public RelativeLayout rechargeLayout;// 充值layout
        public CircleImageView avatarView;//头像
        public TextView senderNameView;//房间用户名称
        public TextView giftDescView;
        public TextView receiverNameView;//收花的名称
        public ImageView giftImageView;//礼物图片
        public NumberToImageView comboNumberView;//连击数目

        public ChatRoomReceiveGiftBean gift;

        public GiftItemHolder(View itemView) {
            this.itemView = itemView;
            rechargeLayout = itemView.findViewById(R.id.give_recharge_layout);
            avatarView = itemView.findViewById(R.id.give_gift_avatar);
            senderNameView = itemView.findViewById(R.id.give_gift_name);
            giftDescView = itemView.findViewById(R.id.give_gift_text);
            receiverNameView = itemView.findViewById(R.id.recharge_gift_name);
            giftImageView = itemView.findViewById(R.id.give_gift_image);
            comboNumberView = itemView.findViewById(R.id.gift_carom_layout);
        }

        /**
         * Sets gift first, which isHasGiftShowing(bean) later compares with; type 9027 shows the
         * red-packet text and hides the combo digits, other types show the combo count.
         */
        public void bindGift(final ChatRoomReceiveGiftBean smallGiftBean) {
            gift = smallGiftBean;
            senderNameView.setText(smallGiftBean.getSender_name());
            receiverNameView.setText(smallGiftBean.getReceiver_name());

            // The avatar URL is built from the sender id, the session avatar host and the sender
            // timestamp, and it is loaded at the size ImageLoader reports for that id.
            final String url = ImageLoader.getInstance().getAvatarUrl(String.valueOf(smallGiftBean.getSender_id()), UserSession.getAvatarHost(), String.valueOf(smallGiftBean.getS_time_stamp()));
            int widthAndHeight = ImageLoader.getInstance().getAvatarSize(String.valueOf(smallGiftBean.getSender_id()));
            ImageLoader.getInstance().loadImage(url, avatarView, widthAndHeight, widthAndHeight);
            if ("9027".equals(smallGiftBean.getChatRoomReceiveGiftType())){
                giftDescView.setText(mContext.getString(R.string.red_packet_gift_text));
                giftDescView.setTextColor(mContext.getResources().getColor(R.color.color_FFC441));
                comboNumberView.setVisibility(View.INVISIBLE);
            }else {
                giftDescView.setText(mContext.getString(R.string.a_1000041));
                giftDescView.setTextColor(mContext.getResources().getColor(R.color.color_6EF2EA));
                comboNumberView.setVisibility(View.VISIBLE);
                showComboNumber(smallGiftBean.getCombo());
            }
        }

        /**
         * A null entity still loads an empty URL so that the default gift icon replaces any image
         * left from a previous gift.
         */
        public void bindKnapsack(KnapsackEntity knapsackEntity) {
            if (knapsackEntity != null) {
                ImageLoader.getInstance().loadImage(knapsackEntity.getPg_sl(), giftImageView, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            } else {
                ImageLoader.getInstance().loadImage("", giftImageView, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            }
        }

        /**
         * gift_status 3 marks the image as SVG; the local cache path comes from gid and the sl
         * type, with the https URL and update_time passed as well.
         */
        public void bindGiftEntity(GiftEntity giftEntity) {
            String giftType = giftEntity == null ? "" : giftEntity.getSl();
            boolean isSvg = false;
            if (giftEntity != null) {
                if (giftEntity.getGift_status() == 3) {
                    isSvg = true;
                }
                String url = GiftFileCache.getInstance().getGiftFilePath(giftEntity.getGid(), giftType);
                ImageLoader.getInstance().loadGiftImage(url, giftEntity.getSl_https(),
                        isSvg, giftImageView, giftEntity.getUpdate_time(),
                        R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            } else {
                // With no entity the lookup uses gid 0 and an empty type, so the default icon is
                // shown.
                String url = GiftFileCache.getInstance().getGiftFilePath(0, giftType);
                ImageLoader.getInstance().loadGiftImage(url, "",
                        isSvg, giftImageView, "",
                        R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            }
        }

        /**
         * Digit images are set once, with a 24 dp size, the first time an operationListener is
         * present; later calls only change the number.
         */
        private void showComboNumber(int combo) {
            if (!comboNumberView.isHasNumberImageRes() && operationListener != null) {
                comboNumberView.setNumberImageResIds(DensityUtil.dp2px(24f),
                        operationListener.getComboNumberResIds());
            }
            comboNumberView.show(combo);
        }

        /**
         * Used when a visible row gets a higher combo; the previous combo animation is cancelled
         * before a 500 ms one starts.
         */
        public void showGift(final ChatRoomReceiveGiftBean smallGiftBean) {
            gift = smallGiftBean;
            comboNumberView.clearAnimation();

            cancelAnimator();
            showComboNumber(smallGiftBean.getCombo());
            animator = ComboAnimUtils.startComboAnim(comboNumberView, 500);
        }

        /**
         * Cancels any earlier task first, so each row has at most one pending hide.
         */
        public Runnable createHideTask() {
            this.cancelHide();
            hideTask = new GiftHideTask(this);
            return hideTask;
        }

        /**
         * Removing through the handler keeps a stale task from hiding a row that was just
         * refreshed.
         */
        public void cancelHide() {
            if (hideTask != null) {
                if (getCurHandler() != null) {
                    getCurHandler().removeCallbacks(hideTask);
                }
                hideTask = null;
            }
        }


        public void cancelAnimator() {
            if (animator != null) {
                animator.cancel();
            }
            animator = null;
        }
    }
}
