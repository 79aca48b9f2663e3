package com.evmebex.android.remessages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.remessages.bean.PlayMessageBean;
import com.evmebex.android.remessages.bean.PushFocusonBean;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the system messages. A friend invitation (type 2000) can be accepted from its row; a
 * companion-play notice (2010) is view type 11, which the screen opens on tap; a type this app
 * does not know offers an update.
 */
public class SysMessageAdapter extends BaseAdapter {

    public interface SysMessageAdapterListener {
        void onShowLoading();

        void onShowErrorDialog(String requireVersion);

        void onCheckUpdate();

        void onAcceptInvite(InviteMsg message, SystemMessage systemMessage);
    }

    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_INVITE = 1;
    private static final int TYPE_UNKNOWN = 2;
    private static final int TYPE_PLAY = 11;

    private final Context context;
    private final List<SystemMessage> messages = new ArrayList<>();
    private SysMessageAdapterListener listener;

    public SysMessageAdapter(List<SystemMessage> messages, Context context) {
        this.context = context;
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    public void setData(List<SystemMessage> data) {
        messages.clear();
        if (data != null) {
            messages.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(SysMessageAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        SystemMessage message = (SystemMessage) getItem(position);
        if (message == null) {
            return TYPE_NOTICE;
        }
        switch (message.getType()) {
            case 2000:
                return TYPE_INVITE;
            case 2010:
                return TYPE_PLAY;
            case 1000:
            case 1003:
            case 2001:
            case 2002:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2011:
                return TYPE_NOTICE;
            default:
                return TYPE_UNKNOWN;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SystemMessage message = (SystemMessage) getItem(position);
        int viewType = getItemViewType(position);
        if (convertView == null) {
            int layout = viewType == TYPE_INVITE ? R.layout.msg_invite_item : R.layout.msg_unknown_item;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.msg_title);
        TextView timeView = (TextView) convertView.findViewById(R.id.msg_time);
        String title = message.getDefault_title();
        String detail = TextUtils.isEmpty(message.getDefault_content()) ? message.getContent() : message.getDefault_content();
        if (message.getType() == 2010 && message.getExtStr() != null) {
            PlayMessageBean play = JSON.parseObject(message.getExtStr(), PlayMessageBean.class);
            title = play.getTitle();
            detail = play.getContent();
        } else if (message.getType() == 2011 && message.getExtStr() != null) {
            PushFocusonBean fan = JSON.parseObject(message.getExtStr(), PushFocusonBean.class);
            detail = fan.getContent();
        }
        titleView.setText(title);
        timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getReceiveTime())));

        if (viewType == TYPE_INVITE) {
            // an invite that arrived as an IM command keeps its InviteMsg as ext
            final InviteMsg invite = message.getExt() instanceof InviteMsg ? (InviteMsg) message.getExt()
                    : message.getExtStr() == null ? null : JSON.parseObject(message.getExtStr(), InviteMsg.class);
            if (invite != null) {
                titleView.setText(invite.getNickname());
                ImageLoaderUtils.getInstance().load(invite.getAvatar(), (ImageView) convertView.findViewById(R.id.icon),
                        R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            }
            View passButton = convertView.findViewById(R.id.pass_button);
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && invite != null) {
                        listener.onShowLoading();
                        listener.onAcceptInvite(invite, message);
                    }
                }
            });
        } else {
            TextView detailView = (TextView) convertView.findViewById(R.id.msg_detail);
            detailView.setText(detail);
            View updateButton = convertView.findViewById(R.id.update_button);
            updateButton.setVisibility(viewType == TYPE_UNKNOWN ? View.VISIBLE : View.GONE);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCheckUpdate();
                    }
                }
            });
        }
        return convertView;
    }
}
