/*
 * Shows a grid of masters, each row with a price, avatar, name, order status, received-order count
 * and a voice clip, and lets the user open a master's detail page or play the clip. convert passes
 * each row to bindItem, which picks icons from the item's play status (0 stopped, 1 playing, 2
 * loading). onItemChildClick changes those statuses and calls notifyDataSetChanged so the rows
 * redraw. Playback goes through the shared PlayStateManager singleton, whose listener writes state
 * back to the tapped bean. A scroll listener records the furthest visible position, which a detail
 * click turns into a page number, so the RecyclerView must use a GridLayoutManager.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.GodsBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.services.VoiceProvider;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class CustomerPlayAdapter extends BaseQuickAdapter<GodsBean,BaseViewHolder>  implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts as the constructor's list but is reassigned from adapter.getData() on every child
     * click, so resetPlayStatus walks whichever list was seen last.
     */
    private List<GodsBean> gods;//列表数据
    private Activity activity;//用于打开语音详情
    private GridLayoutManager layoutManager;//用于获取最后一个可以见的ITEM（打点时需要）
    /**
     * Passed unchanged to openGodDetail; it stays null until setSource or setSourceTag is called.
     */
    private String source;
    /**
     * Only ever grows, because each scroll keeps the larger of the old value and the new last
     * visible index.
     */
    private int maxVisiblePosition=0;//列表最后一个可见ITEM（打点用的）

    public CustomerPlayAdapter(Activity activity, @Nullable List<GodsBean> data) {
        super(R.layout.item_customer_play, data);
        this.activity=activity;
        gods=data;
        // The adapter is its own child-click listener, so taps on the ids registered through
        // addOnClickListener in bindItem reach onItemChildClick.
        this.setOnItemChildClickListener(this);
    }

    public void setSource(String Sources){
        this.source=Sources;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder holder, GodsBean item) {
        bindItem(holder, item);
    }

    /**
     * 数据绑定
     *
     * @param holder
     * @param item
     */
    protected void bindItem(BaseViewHolder holder, GodsBean item) {
        if (item == null) return;

        String price = PlayUtil.formatPrice(item.getUniprice());
        // The unit stays empty when the game is not found or has no unit, and that decides which
        // price template is used below.
        RankGamesEntity mRankGamesEntity = RankGamesManager.getInstance().findGame(item.getGame_id());
        String unit = "";
        if (mRankGamesEntity != null) {
            if (TextUtils.isEmpty(mRankGamesEntity.getUnit())) {
                unit = "";
            } else {
                unit =mRankGamesEntity.getUnit();
            }
        }
        ImageView iv_play=holder.getView(R.id.iv_play);
        // Both templates receive the price and then the unit; only an empty unit switches to
        // a_2035.
        String  priceStr=String.format(activity.getResources().getString(TextUtils.isEmpty(unit) ? R.string.a_2035 : R.string.a_2399), price, unit);
        // The enlarged range runs from offset 1 to price.length()+1, so for price "25" it covers
        // offsets 1 to 3.
        StringUtils.fontSmall((TextView)holder.getView(R.id.tv_price), priceStr, 1.4f, 1, price.length() + 1);//显示价格
        ImageView iv_god_icon= holder.getView(R.id.iv_god_icon);
        ImageLoader.getInstance().display(item.getGod_icon(),iv_god_icon, R.color.transparent,R.color.transparent);
        // The two child ids registered here are the ones onItemChildClick switches on.
        holder.setText(R.id.tv_time,String.format(mContext.getResources().getString(R.string.a_2043),item.getVoice_duration()))
                .addOnClickListener(R.id.rl_customer_play)
                .addOnClickListener(R.id.rl_voice);
        showUsername(holder,item);
        showOrderStatus(holder,item);
        showReceivedNum(holder,item);
        loadRoleIcon((CircleImageView)holder.getView(R.id.role_icon_img),item);
        ImageView tv_gods=holder.getView(R.id.iv_voice);
        // 0：停止，1：播放中，2：加载中
        switch (item.getPlayStatus()) {
            case 0:
                iv_play.setImageResource(R.drawable.icon_voice_stop);
                tv_gods.setImageResource(R.drawable.icon_small_voice_first_frame);
                break;
            case 1:
                iv_play.setImageResource(R.drawable.icon_voice_play);
                // The animation is started on every bind, and each notifyDataSetChanged rebinds
                // the row, so a playing row restarts its animation on every refresh.
                tv_gods.setImageResource(R.drawable.icon_voice_small_anim);
                ((AnimationDrawable) tv_gods.getDrawable()).start();
                break;
            case 2:
                iv_play.setImageResource(R.drawable.progress_daisy_ani);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // The cast throws if the list uses any other layout manager.
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // findLastVisibleItemPosition returns -1 when nothing is visible; Math.max
                    // keeps the earlier, larger value.
                    int index = layoutManager.findLastVisibleItemPosition();
                    maxVisiblePosition = Math.max(index, maxVisiblePosition);
                }
            });
        }
    }

    /**
     * 列表按钮事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is re-read here and the position is checked against it, so a stale position
        // after a data change is ignored.
        gods = adapter.getData();
        if (gods == null || gods.isEmpty()) return;
        if (gods.size() <= position) return;

        switch (view.getId()) {
            case R.id.rl_customer_play:{
                // Rapid repeat taps are dropped, so only one detail screen opens.
                if (!DoubleClickCheck.isFastDoubleClick()) {
                    // Integer division: a furthest visible index of 5 gives (5+1)/2 = 3, and an
                    // index of 0 gives 0.
                    int  page=(maxVisiblePosition+1)/2;
                    AgreementNavigator.openGodDetail(activity, gods.get(position).getGod_id(),gods.get(position).getGod_name(),
                                                     gods.get(position).getGame_id(),gods.get(position).getSex(),source, page);
                    UserSession.setLastPage(-1);
                }
                break;
            }
            case R.id.rl_voice:
                VoiceProvider voiceProvider = AppServices.getInstance().getVoiceProvider();
                ChatService chatService= AppServices.getInstance().getChatService();
                // While the VoiceProvider is already playing, the tap only shows a toast and no
                // row changes.
                if(voiceProvider!=null){
                    if(voiceProvider.isPlaying()){
                        ToastUtil.showLong(R.string.s_0030);
                        return;
                    }
                }
                GodsBean bean=gods.get(position);
                // Tapping the row that is playing stops it. A loading row (status 2) takes the
                // else branch and is started again.
                if (bean.getPlayStatus() == 1) {
                    bean.setPlayStatus(0);
                    PlayStateManager.getInstance().stop();
                    // The chat service is changed only when it reports voice enabled for the
                    // current user.
                    if(chatService!=null&& chatService.isVoiceEnabled(UserSession.getUserId())){
                        chatService.setVoiceEnabled(false);
                    }
                    notifyDataSetChanged();
                } else {
                    // Other rows in the playing or loading state are set back to stopped before
                    // the new clip starts, so only one row shows as active.
                    resetPlayStatus();
                    if(chatService!=null&& chatService.isVoiceEnabled(UserSession.getUserId())){
                        chatService.setVoiceEnabled(true);
                    }
                    // The master id is passed as a string together with both audio fields of the
                    // bean.
                    PlayStateManager.getInstance().play(activity, bean.getAac(), bean.getVoice(),String.valueOf(bean.getGod_id()));
                    // The listener captures this bean, so later callbacks change this row's
                    // status, not the row being shown at that position.
                    PlayStateManager.getInstance().setOnPlayStateListener(new PlayStateManager.OnPlayStateListener() {
                        @Override
                        public void onPlayStateChanged(boolean isPlaying) {
                            bean.setPlayStatus(isPlaying ? 1 : 0);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCompletion() {
                            if(chatService!=null&& chatService.isVoiceEnabled(UserSession.getUserId())){
                                chatService.setVoiceEnabled(false);
                            }
                        }

                        @Override
                        public void onPlayResult(boolean success) {
                            // A failed start puts the row back to stopped; success is handled by
                            // onPlayStateChanged.
                            if (!success) {
                                bean.setPlayStatus(0);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // Refresh now so the cleared rows stop animating and this row shows as playing.
                    bean.setPlayStatus(1);
                    notifyDataSetChanged();
                    // The tracking event is sent only when playback starts, never on stop, and
                    // carries the master's id and name.
                    new EventTracker().event("voice").put("voiceway", "外").put("godplayeID",String.valueOf(bean.getGod_id())).put("godplayeName",bean.getGod_name()).commit();
                }
                break;
        }
    }

    /**
     * 重置列表，把播放中的状态变为停止
     */
    private void resetPlayStatus() {
        // Only the beans change here; the rows redraw only when a caller notifies the adapter, as
        // onItemChildClick does.
        for (GodsBean bean : gods) {
            int playStatus = bean.getPlayStatus();
            if (playStatus == 1 || playStatus == 2) {
                bean.setPlayStatus(0);
            }
        }
    }

    /**
     * 显示用户状态
     * @param holder
     * @param item
     */
    private void showOrderStatus(BaseViewHolder holder,GodsBean item){
        // Any status of 1 or lower is treated as 1, so only exactly 2 shows the label. For
        // example, 3 or 0 both hide it.
        int status =item.getStatus()>1?item.getStatus():1;
        TextView status_orders=holder.getView(R.id.tv_orders);
        if(2==status){
            status_orders.setVisibility(View.VISIBLE);
            status_orders.setText(mContext.getString(R.string.a_2516));
        }else{
            status_orders.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the item.
        return position;
    }

    /**
     * 加载用户图标
     * @param imageView
     * @param item
     */
    private void loadRoleIcon(CircleImageView imageView,GodsBean item){
        List<String> imgs=item.getImgs();
        if(imgs!=null&&imgs.size()>0){
            String url=imgs.get(0);
            // When the view has a tag and its R.id.image_tag entry already equals the first url,
            // the reload is skipped on rebind.
            if(imageView.getTag()!=null){
                String tag=(String) imageView.getTag(R.id.image_tag);
                if(!TextUtils.isEmpty(tag)&&tag.equals(url)){
                    return;
                }
            }
            // The url is recorded before loading, so the check above can match on the next bind.
            imageView.setTag(R.id.image_tag,url);
            ImageLoader.getInstance().display(url,imageView, R.drawable.customer_play_loding_default,R.drawable.customer_play_error_default);
        }else{
            // Without images the error placeholder is shown directly and no load is made.
            imageView.setImageResource(R.drawable.customer_play_error_default);
        }
    }

    /**
     * 绑定用户名字
     * @param holder
     * @param item
     */
    private void showUsername(BaseViewHolder holder,GodsBean item){
        String username=item.getGod_name();
        holder.setText(R.id.tv_username,TextUtils.isEmpty(username)?"":username);
    }

    /**
     * 显示用户接单数量
     * @param holder
     * @param item
     */
    private void showReceivedNum(BaseViewHolder holder,GodsBean item){
        int order_cnt=item.getOrder_cnt();
        String order_cnt_desc= item.getOrder_cnt_desc();
        // The count decides which text appears, but the text shown is the description string. For
        // example, order_cnt 3 shows a_2485 filled with order_cnt_desc, and 0 shows a_2296.
        holder.setText(R.id.tv_received_num,(order_cnt > 0 ? mContext.getString(R.string.a_2485, order_cnt_desc) : (ResUtil.getString(R.string.a_2296))));
    }

    /**
     * 把播放中的状态重置为停止
     */
    public void stopPlayback(){
        // Only the row statuses are rewritten; this calls neither PlayStateManager nor
        // notifyDataSetChanged.
        resetPlayStatus();
    }

    /** The same as {@link #setSource}: where the masters shown were listed, for tracking. */
    public void setSourceTag(String source) {
        setSource(source);
    }

    /** The same as {@link #stopPlayback}: no row shows its voice playing. */
    public void reset() {
        stopPlayback();
    }
}
