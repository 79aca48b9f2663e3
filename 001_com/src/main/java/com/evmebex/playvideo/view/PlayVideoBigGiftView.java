/*
 * Queues large gift events and plays their APNG animations one at a time in an overlay.
 * addBigGiftBean appends to a synchronized list, and showBigGift takes the oldest entry, resolves
 * its file from GiftFileCache and hands it to ApngLoader. The load callback calls bigShowFinish,
 * which resets the view and pulls the next entry until the queue is empty or the view is hidden.
 * Nothing plays until onHiddenChanged(false) marks the view visible, and hiding or destroy empties
 * the queue.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.loader.ApngLoader;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.widgets.imageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayVideoBigGiftView extends FrameLayout {
    /**
     * Starts true, so queued gifts wait until onHiddenChanged(false) marks the view visible.
     */
    private boolean isHiddenChanged = true;
    /**
     * Blocks a second animation while one is loading or playing; releaseResetMemory clears it.
     */
    private boolean isShowGifting = false;
    protected VideoPicListener videoPicListener;
    protected OperationListener operationListener;
    private ApngSurfaceView svgaImageView;
    private List<ChatRoomReceiveGiftBean> giftList;// queue of big gifts waiting to be shown
    private CircleImageView giveAvatar,rechargeAvatar;
    private TextView giveName,rechargeName;
    private FrameLayout giveRechargeLayout;
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * Null until first inflation and again after destroy, which makes initGiftAnimView inflate a
     * fresh layout.
     */
    private View rootView;

    public PlayVideoBigGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnMasterDetailListener(VideoPicListener videoPicListener,
                                          OperationListener operationListener){
        this.videoPicListener = videoPicListener;
        this.operationListener = operationListener;
    }

    public Handler getCurHandler(){
        // Returns null when no listener was set.
        return videoPicListener == null ? null:videoPicListener.getHandler();
    }

    public PlayVideoBigGiftView(Context context) {
        this(context,null);
    }

    public PlayVideoBigGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        mContext = context;
    }

    private LayoutInflater getInflater(){
        if(mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        return mInflater;
    }

    /**
     * Inflates the gift animation layout on first use.
     * */
    private void initGiftAnimView(){
        if(rootView == null){
            // Existing children are removed before the single layout is added, so the view never
            // holds two copies.
            removeAllViews();
            screenWidth= DeviceUtils.getScreenWidth(mContext);
            rootView = getInflater().inflate(R.layout.view_big_gift_show,
                    this,false);
            giveRechargeLayout = (FrameLayout) rootView.findViewById(R.id.give_recharge_layout);
            giveAvatar = (CircleImageView) rootView.findViewById(R.id.give_gift_avatar);
            giveName = (TextView) rootView.findViewById(R.id.give_gift_name);
            rechargeName= (TextView) rootView.findViewById(R.id.recharge_gift_name);
            rechargeAvatar= (CircleImageView) rootView.findViewById(R.id.recharge_gift_avatar);
            svgaImageView = (ApngSurfaceView) rootView.findViewById(R.id.show_big_gift_view);
            // The animation spans the screen width with a height of eight fifths of it, anchored
            // bottom centre; a 1080 px screen gives 1080 by 1728.
            LayoutParams animParams = new LayoutParams(screenWidth
                    ,screenWidth*8/5);
            animParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            svgaImageView.setLayoutParams(animParams);
            addView(rootView,new LayoutParams(
                    LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            // Lets children draw outside this view's bounds.
            setClipChildren(false);
        }
    }

    /**
     * Creates the gift queue if needed; returns whether it was created.
     * */
    private boolean initGiftList(){
        boolean isCreate = false;
        if(giftList == null){
            // The synchronized wrapper makes each add, remove and isEmpty call atomic on its own.
            giftList = Collections.synchronizedList(
                    new ArrayList<ChatRoomReceiveGiftBean>());
            isCreate = true;
        }
        return isCreate;
    }

    private boolean isHasMoreData(){
        return giftList!=null &&!giftList.isEmpty();
    }

    private ChatRoomReceiveGiftBean getFirstGiftBean(){
        if(!isHasMoreData())
            return null;
        // Removing index 0 makes the queue first in, first out.
        return giftList.remove(0);
    }

    public boolean addBigGiftBean(ChatRoomReceiveGiftBean lightEntity){
        initGiftList();
        // Null gifts are rejected with false; the queue is created lazily, also after giftDestroy
        // dropped it.
        return lightEntity == null ? false:giftList
                .add(lightEntity);
    }

    /**
     * @param hidden true when the view is hidden
     */
    public void onHiddenChanged(boolean hidden) {
        // Repeated calls with the same value do nothing; hiding empties the queue and stops the
        // animation, showing starts the next gift.
        if(this.isHiddenChanged == hidden){
            return;
        }
        this.isHiddenChanged = hidden;

        if(this.isHiddenChanged){
            giftDestroy();
        }else {
            showBigGift();
        }
    }

    public void showBigGift(boolean isOpen){
        // Passing false leaves playback alone.
        if(isOpen){
            showBigGift();
        }
    }

    /**
     * Shows the next queued gift unless one is already playing.
     * */
    private void showBigGift(){
        if(isShowGifting){
            return;
        }

        // When hidden or empty, the view is hidden, any animation stopped and isShowGifting
        // cleared so a later call can start.
        if(isHiddenChanged || !isHasMoreData()){
            releaseResetMemory();
            return;
        }
        isShowGifting = true;
        ChatRoomReceiveGiftBean giftBean = getFirstGiftBean();
        if(giftBean == null){
            if(isHasMoreData()){
                bigShowFinish();
            }
            return;
        }
        initGiftAnimView();
        showBigGiftAnim(giftBean);
    }

    private void showBigGiftUser(ChatRoomReceiveGiftBean giftBean){
        giveName.setText(giftBean.getSender_name());
        rechargeName.setText(giftBean.getReceiver_name());

        String send_image_url = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getSender_id()),
                UserSession.getUserId(),
                String.valueOf(giftBean.getS_time_stamp()));
        int send_img_size = ImageLoader.getInstance().getAvatarSize(String.valueOf(giftBean.getSender_id()));
        ImageLoader.getInstance().loadAvatar(send_image_url, giveAvatar,
                send_img_size,send_img_size);

        String receive_image_url = ImageLoader.getInstance().getAvatarUrl(String.valueOf(giftBean.getReceiver_id()),
                UserSession.getUserId(),
                String.valueOf(giftBean.getR_time_stamp()));
        int receive_img_size = ImageLoader.getInstance().getAvatarSize(String.valueOf(giftBean.getReceiver_id()));
        ImageLoader.getInstance().loadAvatar(receive_image_url, rechargeAvatar,
                receive_img_size,receive_img_size);
    }

    /**
     * Plays the animation of the given gift.
     * */
    private void showBigGiftAnim(ChatRoomReceiveGiftBean giftBean){
        // A knapsack entity's pg source name replaces the gift's src before the check below.
        GiftEntity gifting = giftBean == null ? null:
                giftBean.getGiftEntity();
        KnapsackEntity knapsackEntity = gifting == null ? null:
                gifting.getKnapsackEntity();
        if(knapsackEntity !=null && gifting !=null)
            gifting.setSrc(knapsackEntity.getPg_src_name());

        // Gifts without a source are skipped through bigShowFinish, which moves straight on to the
        // next one.
        if(gifting == null ||StringUtils.isEmptyOrNullStr(gifting.getSrc())){
            bigShowFinish();
            return;
        }
        File file;
        // A g_type of 1 resolves the file from the knapsack gift cache, any other type from the
        // regular gift cache.
        if (giftBean.getG_type() == 1) {
            file = GiftFileCache.getInstance().getKnapsackGiftFile(gifting.getGid(), gifting.getSrc());
        } else {
            file = GiftFileCache.getInstance().getGiftFile(gifting.getGid(), gifting.getSrc());
        }
        if(svgaImageView == null ||file == null||
                StringUtils.isEmptyOrNullStr(file.getPath())){
            bigShowFinish();
        }else {
            // Any previous animation is stopped and the view hidden before the new file is loaded.
            svgaImageView.stop();
            setVisibility(GONE);
            String filePath = file.getPath();

            // Both outcomes finish this gift and advance the queue; a failed load also evicts the
            // file from the Fresco cache, using the path captured before the callback.
            ApngLoader.load(this,svgaImageView, SourceWapper.file(file.getPath()),res -> {
                if (!res) {
                    bigShowFinish();
                    // drop the failed file from the image cache
                    FrescoInitializer.removeFromCache(SourceWapper.file(filePath));
                } else {
                    bigShowFinish();
                }
            });
        }
    }

    private void bigShowFinish(){
        // The reset comes first so isShowGifting is false when showBigGift runs again; the two
        // methods call each other until the queue runs out or the view is hidden.
        releaseResetMemory();
        showBigGift();
    }

    private void cancelGiftAnim(){
        if(svgaImageView !=null)
            svgaImageView.stop();
    }

    public void destroy(){
        // Empties the queue, detaches drawables and children, and drops rootView so a later gift
        // inflates the layout again.
        giftDestroy();
        unbindDrawables(this);
        rootView = null;
    }

    private void giftDestroy(){
        if(giftList !=null){
            // The list is nulled after clearing, so addBigGiftBean creates a new one.
            giftList.clear();
            giftList = null;
        }
        releaseResetMemory();
    }

    private void releaseResetMemory(){
        setVisibility(GONE);
        if(giveRechargeLayout !=null)
            giveRechargeLayout.setVisibility(GONE);
        cancelGiftAnim();
        isShowGifting = false;
    }

    /** Detaches drawable callbacks and child views so they can be collected. */
    private void unbindDrawables(View view) {
        // Walks the tree depth first and clears drawable callbacks; an AdapterView's children are
        // neither visited nor removed, since its removeAllViews throws
        // UnsupportedOperationException.
        if (view != null) {
            if (view.getBackground() != null) {
                Drawable drawable = view.getBackground();
                if (drawable != null)
                    drawable.setCallback(null);
            }
            if (view instanceof ViewGroup
                    && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            } else if (view instanceof ImageView) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null)
                    drawable.setCallback(null);
            }
        }
    }
}
