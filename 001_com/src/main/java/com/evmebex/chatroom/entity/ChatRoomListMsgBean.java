/*
 * Wraps one entry of a chat room message list: an int type, a room id, and seven payload fields,
 * one per kind of message. It implements MultiItemEntity so a multi-type list adapter can choose
 * the item layout from msgType. It implements Parcelable so the entry can be passed between
 * components. All seven payloads are parcelled on every write, whether null or not, so the reader
 * always consumes the same sequence.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;

public class ChatRoomListMsgBean implements Parcelable,MultiItemEntity{

    /**
     * Serves as both the message kind and the adapter view type through getItemType. Nothing here
     * checks it against which payload is set.
     */
    private int msgType;
    private long roomId;
    private ChatRoomOfficialTipsBean chatRoomOfficialTipsBean;
    private ChatRoomReceiveGiftBean chatRoomGiftsBean;
    private ChatRoomMsgBean chatRoomMsgBean;
    private ChatRoomIntoOutBean chatRoomIntoRoomBean;
    private ChatRoomSubscribeRoomBean chatRoomSubscribeRoomBean;
    private MatchUserSelectInfo matchUserSelectInfo;
    private RedPacketPushBean redPacketPushBean;

    /**
     * The multi-item adapter from com.chad.library calls this to choose a view type, so entries
     * with the same msgType share a layout.
     */
    @Override
    public int getItemType() {
        return msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public ChatRoomOfficialTipsBean getChatRoomOfficialTipsBean() {
        return chatRoomOfficialTipsBean;
    }

    public void setChatRoomOfficialTipsBean(ChatRoomOfficialTipsBean chatRoomOfficialTipsBean) {
        this.chatRoomOfficialTipsBean = chatRoomOfficialTipsBean;
    }

    public RedPacketPushBean getRedPacketPushBean() {
        return redPacketPushBean;
    }

    public void setRedPacketPushBean(RedPacketPushBean redPacketPushBean) {
        this.redPacketPushBean = redPacketPushBean;
    }

    public ChatRoomMsgBean getChatRoomMsgBean() {
        return chatRoomMsgBean;
    }

    public void setChatRoomMsgBean(ChatRoomMsgBean chatRoomMsgBean) {
        this.chatRoomMsgBean = chatRoomMsgBean;
    }

    public ChatRoomIntoOutBean getChatRoomIntoRoomBean() {
        return chatRoomIntoRoomBean;
    }

    public void setChatRoomIntoRoomBean(ChatRoomIntoOutBean chatRoomIntoRoomBean) {
        this.chatRoomIntoRoomBean = chatRoomIntoRoomBean;
    }

    public ChatRoomSubscribeRoomBean getChatRoomSubscribeRoomBean() {
        return chatRoomSubscribeRoomBean;
    }

    public void setChatRoomSubscribeRoomBean(ChatRoomSubscribeRoomBean chatRoomSubscribeRoomBean) {
        this.chatRoomSubscribeRoomBean = chatRoomSubscribeRoomBean;
    }

    public MatchUserSelectInfo getMatchUserSelectInfo() {
        return matchUserSelectInfo;
    }

    public void setMatchUserSelectInfo(MatchUserSelectInfo matchUserSelectInfo) {
        this.matchUserSelectInfo = matchUserSelectInfo;
    }

    /**
     * An entry built here has msgType 0, roomId 0 and no payload until the setters are called.
     */
    public ChatRoomListMsgBean(){

    }

    public ChatRoomReceiveGiftBean getChatRoomGiftsBean() {
        return chatRoomGiftsBean;
    }

    public void setChatRoomGiftsBean(ChatRoomReceiveGiftBean chatRoomGiftsBean) {
        this.chatRoomGiftsBean = chatRoomGiftsBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeLong(this.roomId);
        // Each payload is written with its class name, or as a null marker when absent, so the
        // reader restores null for the unused payload fields.
        dest.writeParcelable(this.chatRoomOfficialTipsBean, flags);
        dest.writeParcelable(this.chatRoomGiftsBean, flags);
        dest.writeParcelable(this.chatRoomMsgBean, flags);
        dest.writeParcelable(this.chatRoomIntoRoomBean, flags);
        dest.writeParcelable(this.chatRoomSubscribeRoomBean, flags);
        dest.writeParcelable(this.matchUserSelectInfo, flags);
        dest.writeParcelable(this.redPacketPushBean, flags);
    }

    /**
     * Reads the int type and long room id, then the seven payloads, each with its own class's
     * loader. The order must match writeToParcel exactly, because every read takes the next value
     * from the parcel.
     */
    protected ChatRoomListMsgBean(Parcel in) {
        this.msgType = in.readInt();
        this.roomId = in.readLong();
        this.chatRoomOfficialTipsBean = in.readParcelable(ChatRoomOfficialTipsBean.class.getClassLoader());
        this.chatRoomGiftsBean = in.readParcelable(ChatRoomReceiveGiftBean.class.getClassLoader());
        this.chatRoomMsgBean = in.readParcelable(ChatRoomMsgBean.class.getClassLoader());
        this.chatRoomIntoRoomBean = in.readParcelable(ChatRoomIntoOutBean.class.getClassLoader());
        this.chatRoomSubscribeRoomBean = in.readParcelable(ChatRoomSubscribeRoomBean.class.getClassLoader());
        this.matchUserSelectInfo = in.readParcelable(MatchUserSelectInfo.class.getClassLoader());
        this.redPacketPushBean = in.readParcelable(RedPacketPushBean.class.getClassLoader());
    }

    /**
     * Android rebuilds entries through this creator; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<ChatRoomListMsgBean> CREATOR = new Parcelable.Creator<ChatRoomListMsgBean>() {
        @Override
        public ChatRoomListMsgBean createFromParcel(Parcel source) {
            return new ChatRoomListMsgBean(source);
        }

        @Override
        public ChatRoomListMsgBean[] newArray(int size) {
            return new ChatRoomListMsgBean[size];
        }
    };
}
