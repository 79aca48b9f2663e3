/*
 * Binds pending voice call requests to a single row layout. Each row shows a time, an avatar, a
 * description, a name, an age with a gender badge, an optional VIP icon, and either an accept
 * button or a status text. Tapping accept is refused with a toast while a voice call session
 * exists or the call service reports the user as busy. Otherwise the row switches to a loading
 * state, and the session id, the current position and the click handler itself are passed to
 * VoiceCallActionListener.onCallAccept.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.bean.PendingVoiceCallBean;
import com.evmebex.android.replay.view.ProgressButton;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.image.ImageLoader;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

public class TakeOrderCenterVoiceAdapter extends BaseQuickAdapter {
    private VoiceCallActionListener listener;
    private int clickedPosition = 0;
    private Context context;

    public TakeOrderCenterVoiceAdapter(Context context) {
        super(R.layout.item_pending_order_center_voice_call, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a PendingVoiceCallBean, or the cast throws.
        bindVoiceCall(baseViewHolder, (PendingVoiceCallBean) o);
    }

    protected void bindVoiceCall(BaseViewHolder holder, PendingVoiceCallBean item) {


        holder.setText(R.id.split_time, DateUtil.getDateString(item.getCreatedtime() * 1000L, 3).trim());

        CircleImageView orderParentAvatar = (CircleImageView) holder.getView(R.id.order_center_voice_call_item_avatar);
        // The placeholder color is chosen from the user id string and used for both the
        // placeholder and the error image.
        int placeompor = ImageLoader.getInstance().getPlaceholderColor(ValueOf.toString(item.getUser_id()));
        ImageLoader.getInstance().load(item.getAvatar(), orderParentAvatar, placeompor, placeompor);

        ((TextView) holder.getView(R.id.item_order_voice_call_dec)).setText(item.getDesc());
        ((TextView) holder.getView(R.id.item_order_voice_call_name)).setText(item.getUsername());

        TextView tvAge = ((TextView) holder.getView(R.id.item_order_voice_call_sex));
        int age = item.getAge();
        // Age 0 counts as unknown: the text is empty and the icon padding drops to 0, so no gap
        // follows the gender icon.
        tvAge.setText(age == 0 ? "" : ValueOf.toString(age));
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tvAge.setCompoundDrawablePadding(age == 0 ? 0 : padding);
        // Gender 2 picks the female icon and background; every other value, 0 included, gets the
        // male ones.
        DrawableHelper.setTextDrawable(mContext,tvAge, (item.getGender() == 2) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male,0);
        tvAge.setBackgroundResource((item.getGender() == 2) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        LinearLayout receive = (LinearLayout) holder.getView(R.id.ll_button);
        TextView order_status_tv = (TextView) holder.getView(R.id.pending_order_status_tv);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
        TextView receiptView = (TextView) holder.getView(R.id.tv_receipt);
        // Status 1 shows the accept button and resets the spinner and label left by an earlier
        // tap; status 2 shows the status text. Any other status changes neither, so the views keep
        // what the recycled row showed.
        if (item.getStatus() == 1) {
            order_status_tv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            receiptView.setText(ResUtil.getString(R.string.a_1761));
            receive.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            order_status_tv.setVisibility(View.VISIBLE);
            receive.setVisibility(View.GONE);
            order_status_tv.setText(item.getStatusString(order_status_tv));
        }

        ImageView vip = (ImageView) holder.getView(R.id.item_order_voice_call_vip);
        String voiceVipIcon = item.getVip_icon();
        // The VIP icon is shown only for a non-empty URL; hiding it otherwise stops a recycled row
        // from showing the previous user's icon.
        if (!StringUtils.isEmpty(voiceVipIcon)) {
            ImageLoader.getInstance().load(voiceVipIcon, vip, 0, 0);
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        receive.setOnClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The busy check runs before any UI change, so a refused tap leaves the button as
                // it was.
                if (null != VoiceCallService.getInstance().getSession() || AppServices.getInstance().getCallService().isBusy(UserSession.getUserId())) {
                    ToastUtil.showShort(ResUtil.getString(R.string.s_0030));
                    return;
                }
                clickedPosition = holder.getAdapterPosition();
                progressBar.setVisibility(View.VISIBLE);
                receiptView.setText(ResUtil.getString(R.string.a_1785));
                receiptView.setClickable(false);
                // The listener is called without a null check, so setListener must run before
                // accept is tapped.
                listener.onCallAccept(item.getSession_id(), holder.getAdapterPosition(), this);
            }

            // Empty, so nothing further happens in this adapter when the callback fires.
            @Override
            public void onButtonClicked() {

            }
        });
    }


    public void setListener(VoiceCallActionListener listener) {
        this.listener = listener;
    }

    public interface VoiceCallActionListener {
        void onCallAccept(String sessionId, int position, ProgressButton.ProgressButtonClickListener callback);
    }

}
