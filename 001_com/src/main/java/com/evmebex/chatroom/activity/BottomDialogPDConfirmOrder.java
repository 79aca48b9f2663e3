/*
 * Shows, in a bottom dialog, the GodInOrder entries of one dispatch order (pdId) in a chat room,
 * lets the user delete an entry, and passes the whole PDGodList on to the order-dispatch screen.
 * newInstance puts the room id and dispatch id into the arguments, and initWidgets reads them
 * back. refreshOrders then asks the PdPresenter for the list once the view exists. The presenter
 * answers through the PdView callbacks: showGodList stores the result and feeds the adapter,
 * clearOrders and showError fall back to the empty state, and onCallerResult reloads when a call
 * returns error code 0. updateEmptyState is the only place that stops the refresh spinner, and it
 * also shows or hides the empty text, the count and the bottom button.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.FloatWindowPermission;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.BottomDialogPDConfirmOrderAdapter;
import com.evmebex.chatroom.contract.ChatRoomPdContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomShareHelper;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.chatroom.entity.PDGodList;
import com.evmebex.chatroom.presenter.PdConfirmOrderPresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室弹框
 */

public class BottomDialogPDConfirmOrder extends BaseMvpDialogFragment implements BaseQuickAdapter.OnItemChildClickListener ,ChatRoomPdContract.PdView {
    private RecyclerView recyclerView;
    private BottomDialogPDConfirmOrderAdapter adapter;
    /**
     * Backing list for the adapter. showGodList replaces it with the result's gods list, so it can
     * become null, and the count and empty checks guard against that.
     */
    private List<GodInOrder> orders;

    private TextView emptyText;
    private TextView countText;
    private Button bottomButton;
    private EvmeBexSwipeRefreshLayout swipeRefresh;
    /**
     * refreshOrders and loadGodOrders treat 0 here, or an empty pdId, as not set and skip the
     * request.
     */
    private long chatRoomId;
    private String pdId;

    /**
     * Last non-null result from showGodList. The bottom button passes it to the dispatch screen
     * and reads its gods and dispatch id for tracking.
     */
    private PDGodList pdGodList;

    /**
     * Later calls cast presenter to ChatRoomPdContract.PdPresenter, so the presenter created here
     * must implement that interface.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createPdPresenter();
    }


    /**
     * Stores the ids under the same keys that initWidgets reads, so they come back from the
     * fragment arguments.
     */
    public static BottomDialogPDConfirmOrder newInstance(long chatRoomId, String pdId){
        BottomDialogPDConfirmOrder dialogFragment = new BottomDialogPDConfirmOrder();
        Bundle bundle = new Bundle();
        bundle.putLong("chatRoomId",chatRoomId);
        bundle.putString("pdId", pdId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The view counts as alive only while the fragment is added to an activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomPdContract.PdPresenter createPdPresenter() {
        return new PdConfirmOrderPresenter();
    }

    @Override
    public void showLoading() {

    }

    /**
     * 加载接单人信息
     */
    public void loadGodOrders(long chatRoomId ,String pdId){
        // The ids are stored even when the request below is skipped, so a later refreshOrders or
        // pull-to-refresh uses them.
        this.chatRoomId=chatRoomId;
        this.pdId=pdId;
        // The request is skipped until swipeRefresh has been bound and a presenter exists.
        if (chatRoomId != 0 && !StringUtils.isEmptyOrNullStr(pdId) && swipeRefresh != null && presenter != null) {
            swipeRefresh.setRefreshing(true);
            ((ChatRoomPdContract.PdPresenter) presenter).loadGodList(chatRoomId, ValueOf.toLong(UserSession.getUserId()), pdId);
        }
    }
    /**
     * 刷新接单人列表
     */
    private void refreshOrders(){
        // Same guarded request as loadGodOrders, using the stored ids. It runs from onViewCreated
        // and after a caller result with error code 0.
        if (chatRoomId != 0 && !StringUtils.isEmptyOrNullStr(pdId) && swipeRefresh != null && presenter != null) {
            swipeRefresh.setRefreshing(true);
            ((ChatRoomPdContract.PdPresenter) presenter).loadGodList(chatRoomId, ValueOf.toLong(UserSession.getUserId()), pdId);
        }
    }


    /**
     * Binds the views, wires the bottom button, restores the ids and sets up the list.
     * refreshOrders does nothing while swipeRefresh is still null, so this setup must run before
     * it can load anything.
     */
    @Override
    protected void initWidgets() {
        super.initWidgets();
        orders = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        swipeRefresh = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        countText = (TextView) findViewById(R.id.tvNum);
        bottomButton = (Button) findViewById(R.id.btnBottom);
        // Opens the dispatch screen with the current list and the room title, which falls back to
        // an empty string when the room info, room or title is missing. It then sends tracking
        // events and checks the float-window permission.
        bottomButton.setOnClickListener(v->{
            IntentManager.get().target(getContext(), "TARGET_ORDER_DISPATCH")
                    .put("pdGodList",pdGodList)
                    .put("point","聊天室派单")
                    .put("room_id", chatRoomId)
                    .put("room_name", ChatRoomManager.getInstance().getRoomInfo()!=null&&ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null&&!StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())?ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle():"")
                    .startActivity(getContext());
            //派单埋点
            ArrayList<GodInOrder> gods = pdGodList.getGods();
            // Room name for tracking. It stays empty when there is no room info or no room.
            ChatRoomInfo room = ChatRoomManager.getInstance().getRoomInfo();
            String chatRoomName="";
            if(room!=null){
                ChatRoomEntity roomEntity = room.getRoom();
                if(roomEntity!=null){
                    chatRoomName = roomEntity.getTitle();
                }
            }
            ChatRoomUserEntity chatRoomPresenterInfo = ChatRoomManager.getInstance().getHostUser();
            // Host id for tracking, or 0 when no host user is known.
            int presenterId = chatRoomPresenterInfo != null ? ValueOf.toInt(chatRoomPresenterInfo.getId()) : 0;
            // One DispatchPlaceOrder event is sent per entry, with the entry id cast to int. An
            // empty or null gods list sends nothing.
            if(gods!=null&&gods.size()>0) {
                for (int i = 0; i < gods.size(); i++) {
                    GodInOrder godInOrder = gods.get(i);
                    new EventTracker().event("DispatchPlaceOrder")
                            .put("chatroomType", ChatRoomManager.getInstance().getChatRoomType())
                            .put("room_id", chatRoomId)
                            .put("chatroomName",chatRoomName)
                            .put("presenterID",presenterId)
                            .put("PaidanID",pdGodList.getPd_id())
                            .put("godplayeID", (int) godInOrder.getId())
                            .send();
                }
            }
            // The permission is checked only while the activity is still running. When permission
            // is granted, the share helper shows its float window.
            if(getActivity()!=null&&!getActivity().isFinishing()){
                FloatWindowPermission.checkPermission(AppMaster.getInstance().getAppContext(), b -> {
                    if(!b)
                    {
                        if (AppManager.getAppManager().currentActivity()!=null&&
                                AppManager.getAppManager().currentActivity().getClass().getName().contains("com.evmebex.android.share.activity.ShareActivity")){
                            return;
                        }else {
                        }

                    }else {
                        ChatRoomShareHelper.showFloatWindow();
                    }
                });
            }
        });
        // Restores the ids from newInstance. Without arguments they keep the values from
        // loadGodOrders, or 0 and null.
        Bundle bundle = getArguments();
        if (bundle != null) {
             chatRoomId = bundle.getLong("chatRoomId");
             pdId = bundle.getString("pdId");
        }
        // The adapter starts on the empty orders list, and showGodList swaps in new data with
        // setNewData.
        adapter = new BottomDialogPDConfirmOrderAdapter(orders);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Change animations are turned off below so updated rows redraw in place without a
        // cross-fade.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        
        // Pull-to-refresh reloads with the stored ids, but without the zero and empty checks that
        // refreshOrders makes.
        swipeRefresh.setOnRefreshListener(()->{
            ((ChatRoomPdContract.PdPresenter) presenter).loadGodList(chatRoomId, ValueOf.toLong(UserSession.getUserId()), pdId);
        });
    }





    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_pd_confirm_order;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the list once the view exists.
        refreshOrders();
    }

    @Override
    public String getFragmentTag() {
        return "BottomDialogApplySeatQueue";
    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void onCallerResult(InfoCaller caller) {
        // Any non-empty error message is toasted, whatever the error code.
        if(caller!=null&& !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())){
            ToastUtil.showShort(caller.getErrorMsg());
        }
        // Error code 0 triggers a reload of the list.
        if(caller!=null&&caller.getErrorCode()==0){
            refreshOrders();
        }
        
    }

    /**
     * A null result only shows the empty state and leaves the adapter untouched. Otherwise the
     * gods list becomes both orders and the adapter data. For example, three entries show the
     * count and the bottom button, while an empty or null gods list shows the empty text.
     */
    @Override
    public void showGodList(PDGodList pdGodList) {
        boolean isEmpty = true;
        if(pdGodList==null){
            updateEmptyState(isEmpty);
        }else {
            this.pdGodList=pdGodList;
            orders=pdGodList.getGods();
            adapter.setNewData(orders);
            isEmpty = !(orders != null && orders.size() > 0);
            updateEmptyState(isEmpty);
        }
        
    }

    /**
     * Stops the spinner and chooses the empty text and icon by network state. When connected it
     * uses the no-order text with the empty-data icon; when offline it uses the other string with
     * the network-failure icon. Text and icon are set even when the empty view is hidden.
     */
    private void updateEmptyState(boolean isEmpty) {
        if(emptyText!=null&&swipeRefresh!=null){
            swipeRefresh.setRefreshing(false);
            boolean isConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            String empty_tips= isConnected ? ResUtil.getString(getContext(),R.string.chat_room_pd_no_confirm_order):
                    ResUtil.getString(getContext(),R.string.a_2373);
            emptyText.setText(empty_tips);
            int emptyDrawableResId = isConnected ? R.drawable.icon_data_null: R.drawable.icon_network_fail;
            DrawableHelper.setTextDrawable(getContext(),emptyText,emptyDrawableResId, 1);
            // Tapping the empty text reloads the list with the stored ids.
            emptyText.setOnClickListener(v->{
                swipeRefresh.setRefreshing(true);
                ((ChatRoomPdContract.PdPresenter) presenter).loadGodList(chatRoomId
                        , ValueOf.toLong(UserSession.getUserId())
                        ,pdId);
            });
        }
        if(countText!=null){
            if(orders!=null){
                // The count shows only when the list is non-empty. For example, two entries give
                // （2） inside full-width parentheses.
                countText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                countText.setText("（"+ValueOf.toString(Integer.valueOf(orders.size()))+"）");
            }else {
                countText.setVisibility(View.GONE);
            }
        }
        if(bottomButton!=null){
            // The dispatch button is offered only when there are entries to dispatch.
            bottomButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void clearOrders() {
        // Empties the list in place, then forces the empty state, which hides the count and the
        // button.
        if(orders!=null){
            orders.clear();
        }
        boolean isEmpty = true;
        updateEmptyState(isEmpty);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(getContext(),msg);
        // The list stays visible if orders still has entries; otherwise the empty state is shown.
        updateEmptyState(orders == null || orders.size() == 0);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the tvDelete child act. The position is checked against the adapter's
        // current data before the presenter deletes that entry by its id.
        if (view.getId() == R.id.tvDelete) {
            List data = adapter.getData();
            if(data!=null&&data.size()>0){
                if (position >= 0&&position<data.size()) {
                    GodInOrder godInOrder = (GodInOrder) data.get(position);
                    if(godInOrder!=null){
                        ((ChatRoomPdContract.PdPresenter) presenter).deleteGod(chatRoomId,godInOrder.getId(),pdId);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the background made transparent before the base class builds
        // the content. requestWindowFeature has to come before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout is applied on every start.
        setDialogLayout();

    }

    private void setDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width and 60% of the screen height. For example, a 2000px tall screen
            // gives a 1200px dialog, anchored to the bottom.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }
}
