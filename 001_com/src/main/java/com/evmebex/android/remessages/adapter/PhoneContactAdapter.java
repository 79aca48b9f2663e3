/*
 * Backs a contact list that puts registered phone contacts first and unregistered ones after them,
 * with a count header at the start of each group. setData splits and reorders the contacts and
 * records the two group sizes. bindItemView then reads those counts to decide which rows carry a
 * header and what number it shows. Registered rows get a chat button, which checks the local
 * friend and stranger tables before opening a chat, and a row tap that opens the profile.
 * Unregistered rows get an invite button that opens an SMS draft.
 */
package com.evmebex.android.remessages.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.dao.ChatRecordDeleter;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.dao.StrangerDao;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.me.activity.UserInfoActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 联系人列表适配器
 */
public class PhoneContactAdapter extends BaseListAdapter {

    /**
     * Size of the registered group, set by setData; it is also the position of the first
     * unregistered row in the reordered list.
     */
    private int registeredCount;
    /**
     * Size of the unregistered group, set together with registeredCount and read only for header
     * placement and header text.
     */
    private int unregisteredCount;
    /**
     * Same object as the context given to the base adapter, kept typed as an Activity so click
     * handlers can start activities and read resources.
     */
    private Activity activity;

    public PhoneContactAdapter(Activity context, ListView listView, ArrayList<PhoneContact> dataList) {
        super(context, listView, dataList);
        this.activity = context;
    }

    /**
     * Rebuilds the list with every contact whose register flag is 1 first, then all others, each
     * group keeping its input order. For input flags [0, 1, 1, 0] the result is [second, third,
     * first, fourth], with registeredCount 2 and unregisteredCount 2. Null or empty input passes
     * an empty list to the base adapter and leaves both counts at their earlier values.
     */
    @Override
    public void setData(ArrayList data) {
        ArrayList<PhoneContact> newList = new ArrayList<PhoneContact>();
        if (data != null && data.size() > 0) {
            ArrayList<PhoneContact> registeredList = new ArrayList<PhoneContact>();
            ArrayList<PhoneContact> unregisteredList = new ArrayList<PhoneContact>();
            // The raw list is cast unchecked; an element that is not a PhoneContact throws
            // ClassCastException here.
            for (PhoneContact contact : (ArrayList<PhoneContact>) data) {
                if (contact.getRegister() == 1) {
                    registeredList.add(contact);
                } else {
                    unregisteredList.add(contact);
                }
            }
            newList.addAll(registeredList);
            newList.addAll(unregisteredList);
            registeredCount = registeredList.size();
            unregisteredCount = unregisteredList.size();
        }

        // The base adapter receives the reordered list, so the positions later passed to
        // bindItemView line up with the counts set above.
        super.setData(newList);
    }

    @Override
    protected View createItemView(Object object) {
        // Every optional view starts hidden. bindItemView then sets each visibility on both the
        // registered and unregistered paths, so no state from another contact carries over.
        View convertView = inflater.inflate(R.layout.row_contact_item, null);
        ViewHolder holder = new ViewHolder();
        holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
        holder.tvHeader.setVisibility(View.GONE);
        holder.userName = (TextView) convertView.findViewById(R.id.user_name);
        holder.user_just = (TextView) convertView.findViewById(R.id.user_just);
        holder.contactTip = (TextView) convertView.findViewById(R.id.contact_tip);
        holder.contactTip.setVisibility(View.GONE);
        holder.contactName = (TextView) convertView.findViewById(R.id.contact_name);
        holder.contactName.setVisibility(View.GONE);
        holder.btn_invite_add = (TextView) convertView.findViewById(R.id.btn_invite_add);
        holder.btn_invite_add.setVisibility(View.GONE);
        holder.already_add_tip = (TextView) convertView.findViewById(R.id.already_add_tip);
        holder.already_add_tip.setVisibility(View.GONE);
        holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        holder.layoutItem = convertView.findViewById(R.id.layout_item);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 是否是 注册、未注册 头部
     */
    private boolean isSectionHeader(int position) {
        // A row is a header when it starts a group. With registeredCount 2 and unregisteredCount
        // 3, positions 0 and 2 match, opening the registered and the unregistered group.
        return position == 0
                || position == registeredCount
                || position == registeredCount + unregisteredCount;
    }

    @Override
    protected void bindItemView(BaseViewHold viewHolder, Object object, int position, View convertView) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (object != null) {
            final PhoneContact contact = (PhoneContact) object;
            final int register = contact.getRegister();
            // The header text follows the contact's own flag rather than which boundary matched. A
            // registered contact shows a_0627 with registeredCount; any other contact shows a_0628
            // with unregisteredCount. With no registered contacts, position 0 holds an
            // unregistered contact and so gets the unregistered header.
            if (isSectionHeader(position)) {
                if (register == 1) {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    String text = String.format(activity.getResources().getString(R.string.a_0627), registeredCount + "");
                    holder.tvHeader.setText(text);
                } else {
                    String text = String.format(activity.getResources().getString(R.string.a_0628), unregisteredCount + "");
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(text);
                }
            } else {
                // The header is hidden explicitly on every non-header row, so its visibility is
                // set on each bind.
                holder.tvHeader.setVisibility(View.GONE);
            }

            // A remote avatar is requested only for a registered contact that has both an update
            // time and a user id, and both are passed to displayUserAvatar. Every other row sets
            // the default drawable directly.
            if (register == 1 && contact.getUpdate_time() != null && contact.getUser_id()!=null) {
                ImageLoader.getInstance().displayUserAvatar(holder.avatar, contact.getUser_id(), contact.getUpdate_time(), R.drawable.img_default_avatar,
                        R.drawable.img_default_avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.img_default_avatar);
            }
            if (register == 1) {
                // 用户名为空时显示默认名称
                if (!StringUtils.isEmpty(contact.getUsername())) {
                    holder.userName.setText(contact.getUsername());
                } else {
                    holder.userName.setText(activity.getResources().getString(R.string.a_0127));
                }

                if (!StringUtils.isEmpty(contact.getSubtitle())) {
                    holder.user_just.setVisibility(View.VISIBLE);
                    holder.user_just.setText(contact.getSubtitle());
                } else {
                    holder.user_just.setVisibility(View.GONE);
                }
                // 如果是注册用户显示 聊天按钮以及已添加信息
                holder.already_add_tip.setVisibility(View.VISIBLE);
                holder.contactTip.setVisibility(View.VISIBLE);
                holder.contactName.setVisibility(View.VISIBLE);
                // contactName shows the value of getThecontacttname, while userName above shows
                // the account username or the a_0127 default.
                holder.contactName.setText(contact.getThecontacttname());

                // 显示聊天按钮
                holder.btn_invite_add.setVisibility(View.VISIBLE);
                holder.btn_invite_add.setText(R.string.a_0361);
                // Chat click does nothing when the contact has no user id. Otherwise it checks the
                // local friend table first, then the stranger table. It opens a friend chat for a
                // friend and a stranger chat in both other cases.
                holder.btn_invite_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (!StringUtils.isEmpty(contact.getUser_id())) {
                            String userid = contact.getUser_id();
                            if (FriendDao.isFriend(userid)) {
                                //查到本地是好友
                                GroupTagHelper.tagFriend(FriendDao.getFriend(userid));
                                SingleChatActivity.start(activity, userid, ChatConsts.ChatType.Friend);
                            } else if (StrangerDao.isStranger(userid)) {
                                //查到本地是陌生人 跳转到陌生人聊天
                                V2StrangerModel model = new V2StrangerModel();
                                // Long.parseLong throws NumberFormatException for a non-numeric
                                // user id, before any chat record is deleted.
                                model.setUserId(Long.parseLong(contact.getUser_id()));
                                model.setNickName(contact.getUsername());
                                model.setUpdate_time(contact.getUpdate_time());
                                //删除本地聊天记录
                                ChatRecordDeleter.delete(contact.getUser_id());
                                //打入陌生人tag
                                model.setTag("");
                                // For a known stranger, the user's local chat records are deleted
                                // and the model, with an empty tag, is tagged before the chat
                                // opens; it is not inserted again.
                                GroupTagHelper.tagStranger(model);
                                SingleChatActivity.start(activity, userid, ChatConsts.ChatType.Stranger);

                            } else {
                                //没有则入库陌生人 跳转到陌生人聊天
                                V2StrangerModel model = new V2StrangerModel();
                                model.setUserId(Long.parseLong(contact.getUser_id()));
                                model.setNickName(contact.getUsername());
                                model.setUpdate_time(contact.getUpdate_time());
                                //打入陌生人tag
                                model.setTag("");
                                //插入本地陌生人表
                                StrangerDao.insert(model);
                                // An unknown user is first inserted into the local stranger table,
                                // with no chat records deleted, then tagged and opened as a
                                // stranger chat.
                                GroupTagHelper.tagStranger(model);
                                SingleChatActivity.start(activity, userid, ChatConsts.ChatType.Stranger);
                            }


                        }
                    }
                });

                // Tapping the body of a registered row opens UserInfoActivity for this user id,
                // with need_finish false.
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(activity, UserInfoActivity.class);
                        intent.putExtra("user_id", contact.getUser_id());
                        intent.putExtra("need_finish", false);
                        activity.startActivity(intent);
                    }
                });
            } else {// 没注册的
                holder.userName.setText(contact.getThecontacttname());
                // Clears the row click so tapping an unregistered row does nothing; only its
                // invite button reacts.
                holder.layoutItem.setOnClickListener(null);

                // Hides every view that only registered rows use, the counterpart of the VISIBLE
                // calls in the branch above.
                holder.contactTip.setVisibility(View.GONE);
                holder.contactName.setVisibility(View.GONE);
                holder.already_add_tip.setVisibility(View.GONE);
                holder.user_just.setVisibility(View.GONE);

                holder.btn_invite_add.setVisibility(View.VISIBLE);
                holder.btn_invite_add.setText(R.string.a_0175);
                // Invite click fills a_0795 with the current user's getGouhao value and opens an
                // SMS draft to the contact's phone.
                holder.btn_invite_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // The signed-in user's info is looked up by session user id at click time,
                        // not at bind time.
                        String curentUserGouHao = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId())
                                .getGouhao();

                        sendSms(contact.getPhone(),
                                activity.getResources().getString(R.string.a_0795, curentUserGouHao));
                    }
                });
            }
        }
    }

    private void sendSms(String mobile, String content) {

        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to mobile, and sms_body
        // pre-fills the text. This code does not send the message itself. startActivity throws
        // ActivityNotFoundException when no app handles the intent.
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        mIntent.putExtra("sms_body", content);
        activity.startActivity(mIntent);
    }

    /**
     * Holds a row's child views, found once in createItemView and updated on each bind by
     * bindItemView.
     */
    private class ViewHolder extends BaseViewHold {

        public TextView tvHeader;

        public TextView userName;

        public TextView user_just;

        public CircleImageView avatar;

        public TextView contactTip;

        public TextView contactName;

        public TextView btn_invite_add;

        public TextView already_add_tip;

        public View layoutItem;

    }

}
