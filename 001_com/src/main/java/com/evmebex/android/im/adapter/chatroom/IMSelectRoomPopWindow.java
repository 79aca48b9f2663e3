/*
 * Shows a full-screen popup with a grid of rooms for one topic and lets the user switch to another
 * room. A tap on a grid cell comes back from SelectRoomAdapter: the current room just closes the
 * popup, and any other room starts a RoomPrejoinService request while a loading dialog is shown.
 * The response status decides the outcome. For "2" the join is reported to OnButItemClickListener
 * and the popup closes after 200 ms. For "1" and "0" the server message is shown and the dialog
 * closes after 2 s, and "0" also drops that room from the grid. popupWindow, mDialog and
 * roomPrejoinService are set to null when released, so every use checks them first.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ItemsBean;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.services.RoomPrejoinService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.webview.ToastLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class IMSelectRoomPopWindow {

    /**
     * Public and set to null whenever the window is dismissed, so callers must null-check it; a
     * null value makes the next getPopupWindow call build and show a fresh window.
     */
    public PopupWindow popupWindow;

    private SelectRoomAdapter mAdapter;
    private OnButItemClickListener mOnItemClickListener;
    private GridView gridView;
    private Context mContext;
    private View mView;
    private TextView mTv_ChatName;
    /**
     * Only the constructor sets this, so setData keeps the title from construction.
     */
    private String ChatName;
    private String mRoom_id;
    private String mTopic_id;
    /**
     * Rooms shown in the grid; replaced by a filtered copy when the server answers status "0" for
     * a room.
     */
    private List<ItemsBean> itemsBeen;
    /**
     * The request in flight, if any; a new tap cancels it first so only the latest response is
     * handled.
     */
    private RoomPrejoinService roomPrejoinService;
    private JoinRoomRoleInfo JoinRoomRoleInfoBean;
    public ToastLoadingDialog mDialog;
    /**
     * Created by getPopupWindow or lazily in the callback; only used to close mDialog 2 seconds
     * after a status "0" or "1" message.
     */
    public Handler mHandler;


    private final int MSG_DISMISS_TOAST_DIALOG=1;

    public void setmOnItemClickListener(OnButItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnButItemClickListener {
        void onButItemClick(JoinRoomRoleInfo roleInfoBean, ItemsBean mItemsBean);

        void onDisMissPopupWindowClick();
    }

    public IMSelectRoomPopWindow(Context context, String chatname, String topic_id, String mroom_id, View view, List<ItemsBean> itemsBeen) {
        mContext = context;
        mView = view;
        ChatName = chatname;
        mRoom_id = mroom_id;
        mTopic_id = topic_id;
        this.itemsBeen = itemsBeen;
        getPopupWindow();
    }


    /**
     * Replaces the room list, ids and anchor, then runs the same toggle as the constructor.
     */
    public void setData(String topic_id, String room_id, View view, List<ItemsBean> itemsBeen) {
        mView = view;
        this.itemsBeen = itemsBeen;
        mRoom_id = room_id;
        mTopic_id = topic_id;
        getPopupWindow();

    }


    /**
     * Works as a toggle: if the window is showing, the call only closes it, without notifying the
     * listener, and the new data is not displayed; otherwise it builds and shows a new window with
     * the current fields.
     */
    private void getPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            initPopuptWindow(mContext, mView);
            initHandler();
        }
    }

    /**
     * 创建PopupWindow
     *
     * @param context
     */
    protected void initPopuptWindow(Context context, View view) {
        // 获取自定义布局文件的视图
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.common_select_room,
                null, false);
        gridView = (GridView) popupWindow_view.findViewById(R.id.grid_view);
        mTv_ChatName = (TextView) popupWindow_view.findViewById(R.id.mTv_ChatroomName);
        // The adapter gets the same list reference held here.
        mAdapter = new SelectRoomAdapter(mContext, mTopic_id, mRoom_id, itemsBeen);
        gridView.setAdapter(mAdapter);
        mTv_ChatName.setText(ChatName);

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        // Before Android N the popup drops below the anchor; from N on it is placed at y = anchor
        // height + status bar height. For example, a 48 px anchor and a 72 px status bar give y =
        // 120; if the dimen is not found, statusBarHeight stays -1 and y is one pixel less than
        // the anchor height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            int statusBarHeight = -1;//获取状态栏高度
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            popupWindow.showAtLocation(view,
                    Gravity.NO_GRAVITY, 0, view.getHeight() + statusBarHeight);
        }


        mAdapter.setOnButItemClickListener(new SelectRoomAdapter.OnButItemListener() {
            @Override
            public void onButItemClick(final ItemsBean itemsBean) {
                // Tapping the room the user is already in only closes the popup; mRoom_id must be
                // non-null here.
                if (mRoom_id.equals(itemsBean.getId())) {
                    disMissPopupWindow();
                } else {
                    initializeChatRoom(itemsBean);
                }
            }
        });

        // Any touch that reaches the root closes the popup; returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disMissPopupWindow();
                return false;
            }
        });

        // The empty listener makes mRel_all clickable, so touches on it are consumed there instead
        // of reaching the root's touch listener and closing the popup.
        popupWindow_view.findViewById(R.id.mRel_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Asks the server whether the user can join itemsBean's room and shows the progress and the
     * result in a ToastLoadingDialog.
     */
    private void initializeChatRoom(final ItemsBean itemsBean) {
        // Closes a dialog left from an earlier tap before a new one is created.
        setDismissDialog();

        mDialog = new ToastLoadingDialog(mContext);
        mDialog.setLoadingTip(mContext.getResources().getString(R.string.a_1265) + itemsBean.getName());
        mDialog.setTouchCanceled(true);
        mDialog.show();

        // Cancels a request from an earlier tap so its late response cannot overwrite this one.
        if (null != roomPrejoinService) {
            roomPrejoinService.cancel();
            roomPrejoinService = null;
        }
        //获取初始化聊天室的信息
        roomPrejoinService = new RoomPrejoinService(mContext);
        roomPrejoinService.setParams(mTopic_id, itemsBean.getId(), "0");
        roomPrejoinService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                // Releases the finished request so the next tap starts without a stale reference.
                if (null != roomPrejoinService) {
                    roomPrejoinService.cancel();
                    roomPrejoinService = null;
                }

                if (isSucc) {//请求成功
                    if (content != null && content instanceof JoinRoomRoleInfo) {
                        JoinRoomRoleInfoBean = (JoinRoomRoleInfo) content;
                        if ("2".equals(JoinRoomRoleInfoBean.getStatus())) {
                            setDismissDialog();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onButItemClick(JoinRoomRoleInfoBean, itemsBean);
                            }
                            // The adapter wrote the tapped room id under this key before calling
                            // back (user "u7", topic "t3" gives key "u7selectroomt3"), so passing
                            // it as info highlights the tapped room while mRoom_id still holds the
                            // old one.
                            String mInfo = SettingUtil.readString(mContext, UserInfoUtils.getUserId() + "selectroom" + mTopic_id, "");
                            mAdapter.setData(mTopic_id, mRoom_id, itemsBeen, mInfo);
                            // Runs after the listener call, so the caller hears about the join
                            // first and the popup closes 200 ms later.
                            disable();
                            //这里添加到缓存里面
                            ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(JoinRoomRoleInfoBean, 1);
                        } else if ("1".equals(JoinRoomRoleInfoBean.getStatus())) {
                            if (null != mDialog && !StringUtils.isEmptyOrNull(JoinRoomRoleInfoBean.getMsg())) {
                                mDialog.setLoadingImage(R.drawable.icon_chatroom_fill, false);
                                mDialog.setLoadingTip(JoinRoomRoleInfoBean.getMsg());
                            }
                            // Rebuilt if missing so the delayed dismiss below has a handler to
                            // post to.
                            if (null == mHandler) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST_DIALOG, 2 * 1000);
                        } else if ("0".equals(JoinRoomRoleInfoBean.getStatus())) {
                            if (null != mDialog && !StringUtils.isEmptyOrNull(JoinRoomRoleInfoBean.getMsg())) {
                                mDialog.setLoadingImage(R.drawable.icon_chatroom_fill, false);
                                mDialog.setLoadingTip(JoinRoomRoleInfoBean.getMsg());
                            }
                            if (null == mHandler) {
                                initHandler();
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST_DIALOG, 2 * 1000);
                            // Removes the refused room from the grid; passing an empty info makes
                            // highlighting fall back to mRoom_id.
                            itemsBeen = getItemsBeanList(itemsBeen, itemsBean.getId());
                            //更新可选的房间
                            mAdapter.setData(mTopic_id, mRoom_id, itemsBeen, "");
                        } else {
                            // Any other status only closes the loading dialog.
                            setDismissDialog();
                        }
                    }

                } else {//请求失败
                    setDismissDialog();
                    if (null != errMsg && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                        // mContext is cast to Activity here, so the window must be built with an
                        // Activity context.
                        ToastUtil.show((Activity) mContext, errMsg.getErrorMsg());
                    }
                }

            }
        });
        // Queues the request; the callback above runs when ServiceManager delivers the response.
        ServiceManager.getInstance().addRequest(roomPrejoinService);
    }

    /**
     * The Handler binds to the looper of the thread that calls this, and returning false lets
     * normal message handling go on.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_DISMISS_TOAST_DIALOG:
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void setDismissDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    //延迟关闭弹窗
    private void disable() {
        // popupWindow is checked again when the delay ends because it may have been dismissed and
        // set to null in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDisMissPopupWindowClick();
                    }
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        }, 200);
    }


    /**
     * Also overwrites the itemsBeen field with the new list; iteration runs over the passed-in old
     * list, so nothing is modified while looping. For example, ids [A, B, C] with mroomid B give
     * [A, C]. Every item id must be non-null.
     */
    private List<ItemsBean> getItemsBeanList(List<ItemsBean> itemsBeenlist, String mroomid) {
        itemsBeen = new ArrayList<>();
        for (ItemsBean mItemsBean : itemsBeenlist) {
            if (!mItemsBean.getId().equals(mroomid)) {
                itemsBeen.add(mItemsBean);
            }
        }
        return itemsBeen;
    }


    /**
     * Does nothing unless the window is showing, so the listener fires at most once per shown
     * window, and always before the dismiss.
     */
    private void disMissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDisMissPopupWindowClick();
            }
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
