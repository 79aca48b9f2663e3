/*
 * Drives a list of system messages, picking one of several row layouts for each message from its
 * numeric type code and filling that layout from the message's extension payload. getItemViewType
 * maps type codes to view-type constants. getView reuses a recycled row only when the type tag
 * stored on it matches; otherwise createItemView inflates a fresh layout, and a ViewHolder kept as
 * a row tag caches the child views. Invite, group-apply and group-invite rows carry accept buttons
 * that call ApplyHandler or GroupManager. On success the message's type code is rewritten and
 * saved through SystemMessageStore, and for group actions the list is reloaded from the store and
 * redrawn. The host learns of progress and results through AdapterCallback.
 */
package com.evmebex.android.remessages.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.SystemAdoptAction;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.FormatUtils;
import com.evmebex.android.core.utils.ToastHelper;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.android.helper.GameIconUtil;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.helper.SystemMessageStore;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.systemmsg.GroupApplyMsg;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.main.systemmsg.QuitGroupMsg;
import com.evmebex.android.receiver.extras.JPushForbidExtras;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.receiver.extras.JPushPullGroupExtras;
import com.evmebex.android.receiver.extras.JPushUnforbidExtras;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Click handlers cast the stored context to Activity, so the adapter must be built with an
 * Activity context or a tap throws ClassCastException.
 */
public class SysMsgListAdapter extends BaseAdapter {

    /**
     * Implemented by the host screen. onActionDone can fire several times for one tap: once before
     * a request starts, again when its result arrives, and, after a group apply is agreed, once
     * more when the group announcement send succeeds or fails.
     */
    public interface AdapterCallback {
        /**
         * Receives the inviter's nickname once a personal invite (type 2000) has been accepted and
         * saved as type 2001.
         */
        public void onInviteAccepted(String nickname);
        public void onActionDone();
        /**
         * Fired only from the update button of the unknown-type row.
         */
        public void onUpdateClicked();
    }

    /**
     * May stay null; every call site checks it before use.
     */
    private AdapterCallback callback;
    private Context context;
    /**
     * Held by reference, not copied. After a successful group action it is swapped for the list
     * returned by SystemMessageStore.getMessages(), so the caller's list and this field can then
     * diverge.
     */
    private ArrayList<SystemMessage> items;

    /**
     * Row-type constants returned by getItemViewType and stored as a row tag. Unrecognised codes
     * use -1, which selects the unknown layout with an update button.
     */
    private final int viewTypeUnknown = -1;
    private final int viewTypeUnforbid = 0;
    private final int viewTypeForbid = 1;
    private final int viewTypeInvite = 2;
    private final int viewTypeInvitePassed = 3;
    private final int viewTypePullGroup = 4;
    private final int viewTypeInformation = 5;
    private final int viewTypeGroupApply = 6;
    private final int viewTypeGroupApplyPassed = 7;
    private final int viewTypeGroupInvite = 8;
    private final int viewTypeGroupInvitePassed = 9;
    private final int viewTypeQuitGroup = 10;
    /**
     * Never produced by getItemViewType. It is returned as the view-type count and tagged on blank
     * placeholder rows, so a recycled placeholder never matches a real type and is always replaced
     * by a freshly inflated row.
     */
    private final int viewTypeLimit = 11;

    /**
     * items may be null; getCount then reports 0 and getItem returns null.
     */
    public SysMsgListAdapter(ArrayList<SystemMessage> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(ArrayList<SystemMessage> dataList) {
        this.items = dataList;
    }

    @Override
    public int getViewTypeCount() {
        return this.viewTypeLimit;
    }

    @Override
    public int getItemViewType(int position) {
        SystemMessage msg = (SystemMessage) getItem(position);
        int viewType = viewTypeUnknown;
        if (msg != null){
            long msgType = msg.getType();
            if (msgType == 1001){
                viewType = this.viewTypeUnforbid;
            }else if (msgType == 1000){
                viewType = this.viewTypeForbid;
            }else if (msgType == 2000){
                viewType = this.viewTypeInvite;
            }else if (msgType == 2001){
                viewType = this.viewTypeInvitePassed;
            }else if (msgType == 1002){
                viewType = this.viewTypePullGroup;
            }else if (msgType == 1003){
                viewType = this.viewTypeInformation;
            }else if (msgType == 2002){
                viewType = this.viewTypeGroupApply;
            }else if (msgType == 2004){
                viewType = this.viewTypeGroupApplyPassed;
            }else if (msgType==2005){
                viewType = this.viewTypeGroupInvite;
            }else if (msgType==2006){
                viewType = this.viewTypeGroupInvitePassed;
            }else if (msgType==2007){
                viewType = this.viewTypeQuitGroup;
            }
        }
        return viewType;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    /**
     * Returns null when the message or its extension is missing; getView handles that case before
     * calling here. Group apply and group invite share the invite layout, and their passed
     * variants share the invite-passed layout, so each pair's binding must only touch views those
     * shared layouts contain.
     */
    private View createItemView(int position){
        SystemMessage msg = (SystemMessage) getItem(position);
        if (msg == null || msg.getExt() == null) return null;
        int viewType = getItemViewType(position);
        View itemView = null;
        switch (viewType){
            case viewTypeUnknown:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_unknown_item, null);
                break;
            case viewTypeUnforbid:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_unforbid_item, null);
                break;
            case viewTypeForbid:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_forbid_item, null);
                break;
            case viewTypeInvite:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_invite_item, null);
                break;
            case viewTypeInvitePassed:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_invite_passed_item, null);
                break;
            case viewTypePullGroup:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_pull_group_item, null);
                break;
            case viewTypeInformation:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_infomation_item, null);
                break;
            case viewTypeGroupApply:
            case viewTypeGroupInvite:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_invite_item, null);
                break;
            case viewTypeGroupApplyPassed:
            case viewTypeGroupInvitePassed:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_invite_passed_item, null);
                break;
            case viewTypeQuitGroup:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.msg_quit_group_item,null);
                break;
            default:
                break;
        }
        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        final SystemMessage msg = (SystemMessage) getItem(position);
        // Messages with no extension render as a blank view. An existing convertView is returned
        // untouched in this case, so it keeps whatever the previous row showed.
        if (msg == null || msg.getExt() == null) {
            if (convertView != null) return convertView;
            View emptyView = new View(this.context);
            emptyView.setTag(R.id.tag_key_system_item_type, viewTypeLimit);
            return emptyView;
        }
        View itemView = convertView;
        ViewHolder holder = null;
        if (itemView == null){
            itemView = createItemView(position);
        }else{
            // Every row built here is tagged with its type before it is returned, so a recycled
            // row can be reused only when its tagged type equals the type now needed. A mismatch,
            // including a placeholder tagged viewTypeLimit, forces a new inflate.
            Integer tagType = (Integer) itemView.getTag(R.id.tag_key_system_item_type);
            if (tagType.intValue() != viewType){
                itemView = createItemView(position);
            }else{
                holder = (ViewHolder) itemView.getTag(R.id.tag_key_system_item_view);
            }
        }
        // A holder exists only for a reused row of the same type. For fresh rows each case looks
        // up just the views its layout provides, leaving the other holder fields null.
        if (holder == null){
            holder = new ViewHolder();
            switch (viewType){
                case viewTypeUnknown:
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.update_button = (TextView) itemView.findViewById(R.id.update_button);
                    break;
                case viewTypeUnforbid:
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    break;
                case viewTypeForbid:
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    break;
                case viewTypeInvite:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    // In this layout the holder's msg_detail field points at the look_detail view,
                    // and bindInviteItem writes the reason text through msg_detail.
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
                    break;
                case viewTypeInvitePassed:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.look_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    break;
                case viewTypePullGroup:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.look_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    break;
                case viewTypeInformation:
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.look_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    break;
                case viewTypeGroupApply:
                case viewTypeGroupInvite:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.look_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
                    break;
                case viewTypeGroupApplyPassed:
                case viewTypeGroupInvitePassed:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    holder.msg_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.look_detail = (TextView) itemView.findViewById(R.id.look_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    // Saves the layout's original text colours so a recycled group-invite-passed
                    // row can restore them after a previous binding changed the colour.
                    holder.look_detail_color = holder.look_detail.getTextColors();
                    break;
                case viewTypeQuitGroup:
                    holder.icon_avatar = (CircleImageView) itemView.findViewById(R.id.icon);
                    holder.msg_title = (TextView) itemView.findViewById(R.id.msg_title);
                    holder.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
                    // Here look_detail points at the msg_detail view, which is where the
                    // quit-group binding writes the content text.
                    holder.look_detail = (TextView) itemView.findViewById(R.id.msg_detail);
                    holder.layout_game_icons = (LinearLayout) itemView.findViewById(R.id.layout_game_icons);
                    break;
                default:
                    break;
            }
            // Both tags are set together, so the type check on the next reuse and the holder
            // lookup always refer to the same inflated layout.
            itemView.setTag(R.id.tag_key_system_item_view, holder);
            itemView.setTag(R.id.tag_key_system_item_type, viewType);
        }
        if (msg == null || msg.getExt() == null) return itemView;

        // The icon strip is cleared first because showGameIcons adds into it; without this a
        // recycled row would keep the previous message's icons alongside the new ones.
        if (holder.layout_game_icons != null) holder.layout_game_icons.removeAllViews();
        switch (viewType){
            case viewTypeUnknown:
                // The unknown layout shows the message's own default title and content rather than
                // reading the extension.
                holder.msg_title.setText(msg.getDefault_title());
                holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                holder.msg_detail.setText(msg.getDefault_content());
                // A new listener is attached on every bind, replacing the one set when this row
                // showed an earlier message.
                holder.update_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null){
                            callback.onUpdateClicked();
                        }
                    }
                });
                break;
            case viewTypeUnforbid:
                // The extension is read only if it has the expected class; title, time and tips
                // come from its nested ext object when that is present.
                if (msg.getExt() instanceof JPushUnforbidExtras){
                    JPushUnforbidExtras extras = (JPushUnforbidExtras) msg.getExt();
                    if (extras.getExt() != null){
                        holder.msg_title.setText(extras.getExt().getTitle());
                        holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                        holder.msg_detail.setText(extras.getExt().getTips());
                    }
                }
                break;
            case viewTypeForbid:
                if (msg.getExt() instanceof JPushForbidExtras){
                    JPushForbidExtras extras = (JPushForbidExtras) msg.getExt();
                    if (extras.getExt() != null){
                        // Forbid rows take the title and reason from the nested ext; the time
                        // comes from the message's receive time.
                        String name = extras.getExt().getTitle();
                        holder.msg_title.setText(name);
                        holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                        holder.msg_detail.setText(extras.getExt().getReason());
                    }
                }
                break;
            case viewTypeInvite:
                bindInviteItem(holder, msg, itemView);
                break;
            case viewTypeInvitePassed:
                if (msg.getExt() != null){
                    if (msg.getExt() instanceof InviteMsg){
                        // Uses the message receive time, whereas the pending invite row shows the
                        // invite's own create time.
                        final InviteMsg invite = (InviteMsg) msg.getExt();
                        ImageLoader.getInstance().displayImage(invite.getAvatar(), holder.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                        holder.msg_title.setText(invite.getNickname());
                        holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                        // The reason is appended to a string resource prefix; a null reason is
                        // concatenated as the text null.
                        holder.look_detail.setText(context.getResources().getString(R.string.a_0936) + invite.getReason());
                        if (invite.getGame_icons() != null && invite.getGame_icons().size() > 0) {
                            GameIconUtil.showGameIcons(context, holder.layout_game_icons, invite.getGame_icons());
                        }
                    }
                }
                break;
            case viewTypePullGroup:
                if (msg.getExt() instanceof JPushPullGroupExtras){
                    JPushPullGroupExtras extras = (JPushPullGroupExtras) msg.getExt();
                    // The group avatar falls back to the group-chat drawable while loading and on
                    // failure. The time comes from the extras' create time rather than the receive
                    // time.
                    ImageLoader.getInstance().displayImage(extras.getExt().getGroup_avatar(), holder.icon_avatar, R.drawable.icon_tag_qunliao, R.drawable.icon_tag_qunliao);
                    holder.msg_title.setText(extras.getExt().getInvite_username());
                    holder.msg_time.setText(FormatUtils.formatTime(extras.getCreate_time()));
                    holder.msg_detail.setText(extras.getExt().getWords());
                    holder.look_detail.setText(extras.getExt().getGroup_title());
                    ArrayList<String> icons = extras.getExt().getInvite_game_icons();
                    if (icons != null && icons.size() > 0){
                        GameIconUtil.showGameIcons(context, holder.layout_game_icons, icons);
                    }
                }
                break;
            case viewTypeInformation:
                if (msg.getExt() instanceof JPushInfomationExtras){
                    JPushInfomationExtras extras = (JPushInfomationExtras) msg.getExt();
                    if (extras != null){
                        if (extras.getExt() != null){
                            String name = extras.getExt().getTitle();
                            holder.msg_title.setText(name);
                            holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                            holder.msg_detail.setText(extras.getExt().getReason());
                            // Visibility is set explicitly in both branches because a recycled row
                            // may carry the state from a previous message.
                            if (FormatUtils.isEmpty(extras.getExt().getUrl())) {
                                holder.look_detail.setVisibility(View.GONE);
                            } else {
                                holder.look_detail.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case viewTypeGroupApply:
                bindGroupApplyItem(holder,msg,itemView);
                break;
            case viewTypeGroupApplyPassed:
                if (msg.getExt() != null){
                    if (msg.getExt() instanceof GroupApplyMsg){
                        final GroupApplyMsg apply = (GroupApplyMsg) msg.getExt();
                        ImageLoader.getInstance().displayImage(apply.getUser_avatar(), holder.icon_avatar, R.drawable.icon_sysmsg_group, R.drawable.icon_sysmsg_group);
                        holder.msg_title.setText(apply.getUser_username());
                        holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                        // Unlike the passed-invite row, the reason goes through
                        // FormatUtils.formatText before being appended to the prefix.
                        holder.look_detail.setText(context.getResources().getString(R.string.a_0936) + FormatUtils.formatText(apply.getReason()));
                        holder.msg_detail.setText(context.getResources().getString(R.string.a_1514));
                        if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
                            GameIconUtil.showGameIcons(context, holder.layout_game_icons, apply.getGame_icons());
                        }
                    }
                }
                break;

            case viewTypeQuitGroup:
                if (msg.getExt() != null){
                    if (msg.getExt() instanceof QuitGroupMsg){
                        final QuitGroupMsg quitGroup = (QuitGroupMsg) msg.getExt();
                        ImageLoader.getInstance().displayImage(quitGroup.getUser_avatar(), holder.icon_avatar, R.drawable.icon_sysmsg_group, R.drawable.icon_sysmsg_group);
                        holder.msg_title.setText(quitGroup.getUser_username());
                        // Quit rows take their time from the payload's create time, and the
                        // content is written into the view the holder maps as look_detail.
                        holder.msg_time.setText(FormatUtils.formatTime(quitGroup.getCreate_time()));
                        holder.look_detail.setText(quitGroup.getContent());
                        if (quitGroup.getGame_icons() != null && quitGroup.getGame_icons().size() > 0) {
                            GameIconUtil.showGameIcons(context, holder.layout_game_icons, quitGroup.getGame_icons());
                        }
                    }
                }
                break;
            case viewTypeGroupInvite:
                bindGroupInviteItem(holder,msg,itemView);
                break;
            case viewTypeGroupInvitePassed:
                if (msg.getExt() != null){
                    if (msg.getExt() instanceof GroupApplyMsg){
                        final GroupApplyMsg apply = (GroupApplyMsg) msg.getExt();
                        ImageLoader.getInstance().displayImage(apply.getUser_avatar(), holder.icon_avatar, R.drawable.icon_sysmsg_group, R.drawable.icon_sysmsg_group);
                        holder.msg_title.setText(apply.getUser_username());
                        holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                        holder.look_detail.setText(apply.getReason());
                        // With invitetype 1 the detail line is hidden and the text switches to a
                        // fixed colour. Any other value shows the detail and restores the colours
                        // saved when the holder was built, undoing a change left by a recycled
                        // row.
                        if (msg.getInvitetype()==1){
                            holder.msg_detail.setVisibility(View.GONE);
                            holder.look_detail.setTextColor(context.getResources().getColor(R.color.lyg_font_color_3));
                        }else {
                            holder.msg_detail.setVisibility(View.VISIBLE);
                            holder.look_detail.setTextColor(holder.look_detail_color);
                        }

                        if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
                            GameIconUtil.showGameIcons(context, holder.layout_game_icons, apply.getGame_icons());
                        }

                    }
                }
                break;
            default:
                break;
        }

        return itemView;
    }

    /**
     * Binds a personal invite (type 2000). A tap is ignored unless MyApplication.canHandleAction
     * allows it; otherwise it records a SystemAdoptAction, notifies the host, and asks
     * ApplyHandler to accept the invite.
     */
    private void bindInviteItem(ViewHolder viewHolder, final SystemMessage msg, View itemView){
        final ViewHolder holder = viewHolder;
        if (msg.getExt() instanceof InviteMsg){
            final InviteMsg invite = (InviteMsg) msg.getExt();
            ImageLoader.getInstance().displayImage(invite.getAvatar(), holder.icon_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            holder.msg_title.setText(invite.getNickname());
            // The time shown is the invite's own create time, not when the message was received.
            holder.msg_time.setText(FormatUtils.formatTime(invite.getCreatetime()));
            holder.msg_detail.setText(context.getResources().getString(R.string.a_0936) + invite.getReason());
            if (invite.getGame_icons() != null && invite.getGame_icons().size() > 0) {
                GameIconUtil.showGameIcons(context, holder.layout_game_icons, invite.getGame_icons());
            }
            holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
            holder.pass_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().canHandleAction((Activity) context)) {
                        new SystemAdoptAction(context).track();
                        if (callback != null) {
                            callback.onActionDone();
                        }
                        // On success the code changes to 2001 and is saved, but this method does
                        // not reload items or redraw. It relies on the host, told through
                        // onInviteAccepted, to refresh the list so the row switches to the
                        // invite-passed layout.
                        ApplyHandler.getInstance().acceptInvite((Activity) context, invite, msg, new ApplyHandler.ApplyCallback() {
                            @Override
                            public void onApplyResult(boolean isSucceed, String errMessage) {
                                if (callback != null){
                                    callback.onActionDone();
                                }
                                if (!isSucceed) {
                                    // A failed accept shows an icon toast carrying the error text
                                    // from ApplyHandler.
                                    ToastHelper.showIconToast((Activity) context, R.drawable.icon_release_failed, errMessage);
                                } else {
                                    msg.setType(2001);
                                    SystemMessageStore.updateMessage(msg);
                                    if (callback != null){
                                        callback.onInviteAccepted(invite.getNickname());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    /**
     * Binds a group join request (type 2002). Tapping accept asks GroupManager to agree to the
     * applicant joining. On success it marks the message 2004, reloads and redraws, posts a styled
     * announcement into the group chat and refreshes the group's tag.
     */
    private void bindGroupApplyItem(ViewHolder viewHolder,final SystemMessage msg,View itemView){
        final ViewHolder holder = viewHolder;
        if (msg.getExt() != null){
            if (msg.getExt() instanceof GroupApplyMsg){
                final GroupApplyMsg apply = (GroupApplyMsg) msg.getExt();
                ImageLoader.getInstance().displayImage(apply.getUser_avatar(), holder.icon_avatar, R.drawable.icon_sysmsg_group, R.drawable.icon_sysmsg_group);
                holder.msg_title.setText(apply.getUser_username());
                // The create time is a string parsed with Long.decode, so it must be a decimal
                // number, or a 0x/# hex or leading-zero octal form. For example "1500" decodes to
                // 1500, while text that is not a number throws NumberFormatException.
                holder.msg_time.setText(FormatUtils.formatTime(Long.decode(apply.getCreate_time()).longValue()));
                holder.look_detail.setText(context.getResources().getString(R.string.a_0936) + FormatUtils.formatText(apply.getReason()));
                // For type 2005 the accept button and detail line are hidden, and the detail text
                // becomes applicant name, a string resource and group title. Otherwise the detail
                // label and game icons are shown and the button is wired.
                if (msg.getType()==2005){
                    holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
                    holder.pass_button.setVisibility(View.GONE);
                    holder.msg_detail.setVisibility(View.INVISIBLE);
                    holder.look_detail.setText(apply.getUser_username()+context.getString(R.string.a_1492)+apply.getGroup_title());
                }else {
                    holder.msg_detail.setText(context.getResources().getString(R.string.a_1514));
                    if (apply.getGame_icons() != null && apply.getGame_icons().size() > 0) {
                        GameIconUtil.showGameIcons(context, holder.layout_game_icons, apply.getGame_icons());
                    }
                    holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
                    holder.pass_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyApplication.getInstance().canHandleAction((Activity)context)) {
                                if (callback != null) {
                                    callback.onActionDone();
                                }
                                GroupManager.getInstance().agreeApply(apply.getGroup_id(), apply.getUser_id(), new IVolleyRequestResult(){
                                    @Override
                                    public void onResult(boolean isSucceed, Object requestObject, ErrorMessage message) {
                                        // onApplyHandled runs before the success check, so it is
                                        // reached whether the agree request succeeded or failed.
                                        GroupManager.getInstance().onApplyHandled();
                                        if (callback != null){
                                            callback.onActionDone();
                                        }
                                        if (isSucceed){
                                            msg.setType(2004);
                                            SystemMessageStore.updateMessage(msg);
                                            // The list is reloaded from the store rather than
                                            // patched in place, so this row is rebuilt with the
                                            // group-apply-passed layout for type 2004.
                                            items = SystemMessageStore.getMessages();
                                            notifyDataSetChanged();
                                            String invite_username = apply.getInvite_username();
                                            // A null inviter becomes an empty string, so the
                                            // length test below and the spacing added to the
                                            // announcement list never meet null.
                                            if (invite_username == null)invite_username ="";
                                            // The prefix is the current user's nickname plus a
                                            // space, styled with the user id so it renders as a
                                            // marked-up name.
                                            String styledPrefix = MessageTextFormatter.buildStyledText(new StringBuilder().append(UserSession.getNickname()).append(" ").toString(), "1", UserSession.getUserId());
                                            boolean inviteExists = invite_username.length() > 0;
                                            String plainText;
                                            String styledText;
                                            // When an inviter exists, plainText is the prefix plus
                                            // the a_1209 resource with its placeholders left
                                            // unfilled. styledText fills those placeholders with
                                            // the styled inviter and applicant names. Without an
                                            // inviter, plainText is a_0383 plus a literal %1$s,
                                            // and styledText formats a_1199 with only the
                                            // applicant.
                                            if (inviteExists){
                                                plainText = styledPrefix+context.getResources().getString(R.string.a_1209);
                                                String invite_name = MessageTextFormatter.buildStyledText(" "+invite_username+" ", "1", apply.getInvite_id());
                                                String user_name = MessageTextFormatter.buildStyledText(" "+apply.getUser_username()+" ", "1", apply.getUser_id());
                                                styledText = styledPrefix+String.format(context.getResources().getString(R.string.a_1209), invite_name,user_name);
                                            }else {
                                                plainText = context.getResources().getString(R.string.a_0383)+"%1$s";
                                                String username = MessageTextFormatter.buildStyledText(" "+apply.getUser_username()+" ", "1", apply.getUser_id());
                                                styledText = styledPrefix+String.format(context.getResources().getString(R.string.a_1199), username);
                                            }

                                            // The list always holds two entries: the inviter name
                                            // and the applicant name, each padded with spaces.
                                            // With no inviter the first entry is two spaces.
                                            ArrayList<String> tempInviteList = new ArrayList<String>();
                                            tempInviteList.add(" "+invite_username+" ");
                                            tempInviteList.add(" "+apply.getUser_username()+" ");

                                            // The sender listener tells the host on both send
                                            // success and send failure; the saved callback does
                                            // nothing.
                                            MessageSender messageSender = new MessageSender(context, ChatConsts.ChatType.Group, apply.getGroup_id(), new MessageSender.MessageSenderListener(){

                                                @Override
                                                public void onMessageSaved(ChatContentMessage message, boolean isExit) {

                                                }

                                                @Override
                                                public void onSendFailure(String s, boolean isExit) {
                                                    if (callback != null){
                                                        callback.onActionDone();
                                                    }
                                                }

                                                @Override
                                                public void onSendSuccess(ChatContentMessage message, boolean isExit) {
                                                    if (callback != null){
                                                        callback.onActionDone();
                                                    }
                                                }});
                                            messageSender.setGroupTitle(apply.getGroup_title());
                                            messageSender.setExternalSend(true);
                                            // The last argument differs by case, 104 with an
                                            // inviter and 102 without, alongside the matching
                                            // plain and styled texts built above.
                                            if (inviteExists){
                                                messageSender.sendTextToGroupWithStyle(context, apply.getGroup_id(), plainText, tempInviteList, styledText, 104);
                                            }else {
                                                messageSender.sendTextToGroupWithStyle(context, apply.getGroup_id(), plainText, tempInviteList, styledText, 102);
                                            }
                                            //群申请被同意 更新群组的标签
                                            V2CreateGroupInfo group = GroupManager.getGroupInfo(apply.getGroup_id());
                                            // The tag is updated only when GroupManager returns
                                            // info for this group; a null lookup skips it
                                            // silently.
                                            if (group != null){
                                                GroupTagHelper.updateGroupTag(group, V2TagWithState.TAGTYPE.SELF_GROUP);
                                            }
                                        }else {
                                            // Errors -503, -505 and -515 still mark the request
                                            // 2004 and redraw, so the row leaves its pending
                                            // state. No announcement is sent and no tag is updated
                                            // for them. Any other error only shows the server's
                                            // message.
                                            if (message.getCode()==-503||message.getCode()==-505||message.getCode()==-515){
                                                msg.setType(2004);
                                                SystemMessageStore.updateMessage(msg);
                                                items = SystemMessageStore.getMessages();
                                                notifyDataSetChanged();
                                            }else {
                                                ToastHelper.showToast(message.getMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Binds a group invitation (type 2005) from a GroupApplyMsg payload. Accepting calls
     * GroupManager.acceptGroupInvite and, on success, marks the message 2006, saves it, reloads
     * the list and redraws.
     */
    private void bindGroupInviteItem(ViewHolder viewHolder,final SystemMessage msg,View itemView){
        final ViewHolder holder = viewHolder;
        if (msg.getExt() != null){
            if (msg.getExt() instanceof GroupApplyMsg){
                final GroupApplyMsg invite = (GroupApplyMsg) msg.getExt();
                ImageLoader.getInstance().displayImage(invite.getUser_avatar(), holder.icon_avatar, R.drawable.icon_sysmsg_group, R.drawable.icon_sysmsg_group);
                holder.msg_title.setText(invite.getUser_username());
                holder.msg_time.setText(FormatUtils.formatTime(msg.getReceiveTime()));
                holder.pass_button = (TextView) itemView.findViewById(R.id.pass_button);
                // Always true when reached from getView, since only type 2005 maps to this
                // binding. It rewrites the detail text with the user, a string resource and the
                // group title in brackets, changes its colour and hides the detail line.
                if (msg.getType()==2005){
                    holder.look_detail.setText(invite.getUser_username()+context.getString(R.string.a_1492)+"【"+invite.getGroup_title()+"】");
                    holder.look_detail.setTextColor(context.getResources().getColor(R.color.lyg_font_color_3));
                    holder.msg_detail.setVisibility(View.GONE);
                }
                // The accept button shows only for invitetype 1. The click listener is attached in
                // every case, but a hidden button cannot be tapped.
                if (msg.getInvitetype()==1){
                    holder.pass_button.setVisibility(View.VISIBLE);
                }else {
                    holder.pass_button.setVisibility(View.GONE);
                }
                if (invite.getGame_icons() != null && invite.getGame_icons().size() > 0) {
                    GameIconUtil.showGameIcons(context, holder.layout_game_icons, invite.getGame_icons());
                }
                holder.pass_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    if (MyApplication.getInstance().canHandleAction((Activity)context)) {
                        if (callback != null) {
                            callback.onActionDone();
                        }
                        GroupManager.getInstance().acceptGroupInvite(invite.getGroup_id(), invite.getUser_id(), "",new IVolleyRequestResult(){
                                @Override
                                public void onResult(boolean isSucceed, Object requestObject, ErrorMessage message) {
                                    // onInviteHandled runs before the success check, so
                                    // GroupManager is told even when the request failed.
                                    GroupManager.getInstance().onInviteHandled();
                                    if (callback != null){
                                        callback.onActionDone();
                                    }
                                    if (isSucceed){
                                        // 2006 maps to the group-invite-passed view, so the redraw
                                        // after reloading from the store shows this row as
                                        // accepted.
                                        msg.setType(2006);
                                        SystemMessageStore.updateMessage(msg);
                                        items = SystemMessageStore.getMessages();
                                        notifyDataSetChanged();
                                    }else {
                                        ToastHelper.showToast(message.getMessage());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * Cached child views for one row, stored on the row as a tag. Each layout fills only the
     * fields it uses, and the fields that stay null are never read by that type's binding code.
     */
    public static class ViewHolder implements Serializable {
        private static final long serialVersionUID = -4598020208858890853L;
        private CircleImageView icon_avatar;
        private TextView msg_title;
        private TextView msg_time;
        private TextView msg_detail;
        private TextView pass_button;
        private TextView look_detail;
        private LinearLayout layout_game_icons;
        /**
         * Captured only for the passed group layouts, from the look_detail view when the holder is
         * built.
         */
        private ColorStateList look_detail_color;

        /**
         * Set only for the unknown-type layout, which is the only case that wires the update
         * callback.
         */
        private TextView update_button;
    }
}
