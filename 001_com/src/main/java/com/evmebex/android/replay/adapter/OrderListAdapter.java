/*
 * Renders a list of OrderDetailBean rows for one of two roles fixed at construction. Role 0 shows
 * the god info and offers confirm, comment and reorder actions; any other role shows the ordering
 * user and offers accept and complete-service actions. setOrders supplies the list and triggers a
 * full rebind, and onCreateViewHolder and onBindViewHolder simply delegate to
 * createOrderViewHolder and bindOrderItem. Each bind sets the text, visibility and click handler
 * of three buttons from the order's status and comment flags. Small listener objects capture the
 * order's fields and forward them to the optional OrderActionListener or OnItemDeleteListener, or
 * start activities through the stored context.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.OrderUserInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from setOrders; when it is null, getItemCount reports 0 and binding is
     * skipped.
     */
    private List<OrderDetailBean> orders;
    private LayoutInflater inflater;
    /**
     * 0 selects the user layout branch in bindOrderItem; any other value selects the god branch.
     */
    private int role;
    /**
     * Optional; when it is null, the confirm, complete, accept and comment buttons do nothing on
     * click.
     */
    private OrderActionListener actionListener;
    private OnItemDeleteListener deleteListener;
    /**
     * Used for colors, drawables and strings, for starting detail and directional activities, and
     * for finishing the screen when it is an Activity.
     */
    private Context context;

    public OrderListAdapter(Context context, int role, OnItemDeleteListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.role = role;
        this.deleteListener = listener;
    }

    /**
     * Stores the caller's list itself and rebinds every row, so later changes to that list show
     * only after another notify call.
     */
    public void setOrders(List<OrderDetailBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_list_item, parent, false);
        OrderViewHolder vh = new OrderViewHolder(view);
        return vh;
    }

    /**
     * Sets every view a row shows for one order, choosing buttons by role and status and wiring
     * listeners that capture this order's fields.
     */
    public void bindOrderItem(OrderViewHolder holder, int position) {
        // Returns early for a missing list or a null entry, which leaves a recycled holder showing
        // whatever it last displayed.
        if (orders == null || orders.get(position) == null) return;
        OrderDetailBean orderInfo = orders.get(position);
        int is_can_delete = orderInfo.getIs_can_delete();
        holder.gameName.setText(orderInfo.getOrder_name());
        String gameId = orderInfo.getGame_id();
        if (!TextUtils.isEmpty(gameId)) {
            // The game id must be numeric, because Long.parseLong throws on other text. The icon
            // is only loaded when RankGamesManager knows the game; otherwise the previous image
            // stays.
            RankGamesEntity entity = RankGamesManager.getInstance().getGame(Long.parseLong(gameId));
            if (entity != null) {
                ImageLoader.getInstance().loadImage(entity.getGame_icon(), holder.gameIcon, R.drawable.icon_def_order, R.drawable.icon_def_order, 50, 50);
            }
        }
        holder.levelText.setText(orderInfo.getRegion_level());
        holder.statusText.setText(orderInfo.getStatusString());
        // In the user branch, the person shown is the god from getGod_info, with its own name
        // color and title string a_1695.
        if (role == 0) {
            // user
            OrderMasterInfo masterInfo = orderInfo.getGod_info();
            if (masterInfo != null) {
                holder.usernameText.setVisibility(View.VISIBLE);
                holder.usernameText.setText(masterInfo.getUser_name());
                holder.usernameText.setTextColor(ContextCompat.getColor(context, R.color.lyg_font_color_7));
                ImageLoader.getInstance().loadAvatar(holder.userAvatar, masterInfo.getUser_id(), UserSession.getAvatarHost(), masterInfo.getUpdate_time() + "");
                holder.userTitleText.setText(R.string.a_1695);
            } else {
                if (orderInfo.getStatus() == 2) {
                    holder.userTitleText.setText(context.getString(R.string.a_1857));
                    holder.usernameText.setVisibility(View.GONE);
                    holder.userAvatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_item_wait));
                } else if (orderInfo.getStatus() == 6) {
                    holder.userTitleText.setText(context.getString(R.string.a_1858));
                    holder.usernameText.setVisibility(View.GONE);
                    holder.userAvatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_item_close));
                }
            }
            // Only statuses 4 and 8 show action buttons for the user; every other status hides
            // both action buttons.
            if (orderInfo.getStatus() == 4 || orderInfo.getStatus() == 8) {
                // Status 4 shows a single main button that reports a confirm-complete for this
                // order id.
                if (orderInfo.getStatus() == 4) {
                    holder.leftButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setText(R.string.a_1646);
                    holder.button.setOnClickListener(new ConfirmCompleteOrderListener(orderInfo.getOrder_id()));
                } else if (orderInfo.getStatus() == 8) {
                    // When is_can_comment is 0, only the reorder button is offered, whatever
                    // is_comment holds.
                    if (orderInfo.getIs_can_comment() == 0) {
                        holder.deleteButton.setVisibility(View.GONE);
                        holder.leftButton.setVisibility(View.GONE);
                        holder.button.setVisibility(View.VISIBLE);
                        holder.button.setText(R.string.a_1639);
                        holder.button.setOnClickListener(new AnotherOrderListener(orderInfo.getOrder_type(), orderInfo.getGame_id(), orderInfo.getGod_info()));
                    } else {
                        if (orderInfo.getIs_comment() == 1) {//已评论
                            holder.leftButton.setVisibility(View.GONE);
                            holder.deleteButton.setVisibility(View.GONE);
                            holder.button.setVisibility(View.VISIBLE);
                            holder.button.setText(R.string.a_1639);
                            holder.button.setOnClickListener(new AnotherOrderListener(orderInfo.getOrder_type(), orderInfo.getGame_id(), orderInfo.getGod_info()));
                        } else {//未评论
                            // This is the only case with two action buttons: commenting on the
                            // main button and reordering on the left button.
                            holder.button.setVisibility(View.VISIBLE);
                            holder.button.setText(R.string.a_1640);
                            holder.button.setOnClickListener(new CommentOrderListener(orderInfo.getOrder_id(), orderInfo.getGame_id()));
                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.leftButton.setText(R.string.a_1639);
                            holder.leftButton.setOnClickListener(new AnotherOrderListener(orderInfo.getOrder_type(), orderInfo.getGame_id(), orderInfo.getGod_info()));
                            holder.deleteButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.deleteButton.setVisibility(is_can_delete == 1 ? View.VISIBLE : View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.button.setVisibility(View.GONE);
            }
            // The user sees user_total_price, while the god branch below shows god_total_price,
            // both prefixed with the yuan sign.
            StringUtils.fontSmall(holder.moneyText, "￥" + StringUtils.priceFromat(orderInfo.getUser_total_price()), 0.8F, 0, 1);
        } else {
            // god
            OrderUserInfo userInfo = orderInfo.getUser_info();
            // Without user info, the name and avatar keep their recycled values, and the
            // complete-service listener later gets null id and name.
            if (userInfo != null) {
                holder.usernameText.setText(userInfo.getUser_name());
                holder.usernameText.setTextColor(ContextCompat.getColor(context, R.color.lyg_color_blue_13));
                ImageLoader.getInstance().loadAvatar(holder.userAvatar, userInfo.getUser_id(), UserSession.getAvatarHost(), userInfo.getUpdate_time() + "");
            }
            holder.userTitleText.setText(R.string.a_1696);
            // For the god, status 2 offers accept and status 3 offers complete service; every
            // other status hides both action buttons.
            if (orderInfo.getStatus() == 2) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(R.string.a_1826);
                holder.button.setOnClickListener(new AcceptOrderListener(orderInfo.getOrder_id(), orderInfo.getUser_info()));
            } else if (orderInfo.getStatus() == 3) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(R.string.a_1648);
                // A missing game id is passed as -1, for example "" gives -1 and "12" gives 12;
                // non-numeric text would make Integer.parseInt throw during bind.
                holder.button.setOnClickListener(new CompleteServiceListener(orderInfo.getOrder_id(),
                        TextUtils.isEmpty(gameId) ? -1 : Integer.parseInt(gameId), orderInfo.getGoods_num(),
                        userInfo != null ? userInfo.getUser_id() : null, userInfo != null ? userInfo.getUser_name() : null));
            } else {
                holder.deleteButton.setVisibility(is_can_delete == 1 ? View.VISIBLE : View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.button.setVisibility(View.GONE);
            }

            StringUtils.fontSmall(holder.moneyText, "￥" + StringUtils.priceFromat(orderInfo.getGod_total_price()), 0.8F, 0, 1);
        }

        // Tapping anywhere on the row opens the detail screen unless the status captured here is
        // 1.
        holder.container.setOnClickListener(new GoToOrderDetailListener(orderInfo.getOrder_id(), orderInfo.getStatus()));
        // Applied after both role branches, so delete visibility finally depends only on
        // is_can_delete: 1 shows the button, and any other value hides it.
        holder.deleteButton.setVisibility(is_can_delete == 1 ? View.VISIBLE : View.GONE);
        // The position is read at click time with getAdapterPosition, so it follows moves since
        // binding. The first argument passed is always 0.
        holder.deleteButton.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemDelete(0, holder.getAdapterPosition(), orderInfo);
            }
        });
    }

    /**
     * Returning 0 for a null list means onBindViewHolder is never asked for rows before setOrders
     * is called.
     */
    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderItem((OrderViewHolder) holder, position);
    }

    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    public interface OrderActionListener {
        void onConfirmComplete(String order_id);

        void onCompleteService(String order_id, int game_id, int num, String userId, String userName);

        void onAcceptOrder(String order_id, OrderUserInfo userInfo);

        void onCommentOrder(String order_id, String gameId);
    }

    /**
     * Caches the row's views once per inflated layout. The casts assume each id in order_list_item
     * has the matching view type, or a ClassCastException is thrown here.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        CircleImageView gameIcon, userAvatar;
        TextView gameName, statusText, moneyText, usernameText, levelText, button, userTitleText, leftButton, deleteButton;
        ConstraintLayout container;

        public OrderViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            gameIcon = (CircleImageView) view.findViewById(R.id.order_list_item_game_icon_IV);
            gameName = (TextView) view.findViewById(R.id.order_list_item_game_name_TV);
            statusText = (TextView) view.findViewById(R.id.order_list_item_status_TV);
            userAvatar = (CircleImageView) view.findViewById(R.id.order_list_item_user_avatar_IV);
            moneyText = (TextView) view.findViewById(R.id.order_list_item_money_TV);
            usernameText = (TextView) view.findViewById(R.id.order_list_item_username_TV);
            levelText = (TextView) view.findViewById(R.id.order_list_item_level_TV);
            container = (ConstraintLayout) view.findViewById(R.id.order_list_item_container_LL);
            button = (TextView) view.findViewById(R.id.order_list_item_button_TV);
            userTitleText = (TextView) view.findViewById(R.id.order_list_item_usertitle_TV);
            leftButton = (TextView) view.findViewById(R.id.order_list_item_left_button_TV);
            deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Forwards only the order id to onConfirmComplete when the user taps the status 4 button.
     */
    private class ConfirmCompleteOrderListener implements View.OnClickListener {
        private String orderId;

        public ConfirmCompleteOrderListener(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onConfirmComplete(orderId);
            }
        }
    }

    /**
     * Captures everything onCompleteService needs at bind time, so later changes to the bean do
     * not reach an earlier click.
     */
    private class CompleteServiceListener implements View.OnClickListener {
        private String orderId, userId, userName;
        private int gameId, goodsNum;

        public CompleteServiceListener(String order_id, int game_id, int goodsNum, String userId, String userName) {
            this.orderId = order_id;
            this.goodsNum = goodsNum;
            this.userId = userId;
            this.userName = userName;
            this.gameId = game_id;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onCompleteService(orderId, gameId, goodsNum, userId, userName);
            }
        }
    }

    /**
     * Starts a reorder. Order types 0 and 1 open OrderDirectionalActivity prefilled with the god,
     * the type and the game; other types switch pages and close the screen.
     */
    private class AnotherOrderListener implements View.OnClickListener {
        private int orderType;
        private String gameId;
        private OrderMasterInfo masterInfo;

        public AnotherOrderListener(int orderType, String gameId, OrderMasterInfo masterInfo) {
            this.gameId = gameId;
            this.masterInfo = masterInfo;
            this.orderType = orderType;
        }

        @Override
        public void onClick(View v) {
            if (orderType == 0 || orderType == 1) {
                Intent intent = new Intent(context, OrderDirectionalActivity.class);
                intent.putExtra("master_info", masterInfo);
                intent.putExtra("order_type", orderType);
                intent.putExtra("point", "列表再来一单");
                // The game id travels as an int, for example "7" becomes 7 and an empty id becomes
                // -1.
                intent.putExtra("game_id", !TextUtils.isEmpty(gameId) ? Integer.parseInt(gameId) : -1);
                context.startActivity(intent);
                new EventTracker().event("ClickPlace").put("orderpage", "再来一单").track();
            } else {
                // For other order types, posts EventPlaySwitchPage(1) on the default EventBus and
                // then finishes the host, but only when the context is an Activity.
                EventBus.getDefault().post(new EventPlaySwitchPage(1));
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * Forwards the order id and the raw string game id to onCommentOrder for the not-yet-commented
     * status 8 case.
     */
    private class CommentOrderListener implements View.OnClickListener {
        private String orderId, gameId;

        public CommentOrderListener(String orderId, String gameId) {
            this.gameId = gameId;
            this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onCommentOrder(orderId, gameId);
            }
        }
    }

    private class GoToOrderDetailListener implements View.OnClickListener {
        private String orderId;
        private int orderStatus;

        public GoToOrderDetailListener(String orderId, int status) {
            this.orderId = orderId;
            this.orderStatus = status;
        }

        /**
         * Status 1 rows ignore taps. Any other status opens OrderDetailActivity with the order id
         * and a flag asking for the order list to be refreshed.
         */
        @Override
        public void onClick(View v) {
            if (orderStatus != 1) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("needRefreshOrderList", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Captures the user info at bind time, so onAcceptOrder may receive null when the order had
     * none.
     */
    private class AcceptOrderListener implements View.OnClickListener {
        private OrderUserInfo userInfo;
        private String orderId;

        public AcceptOrderListener(String orderId, OrderUserInfo userInfo) {
            this.orderId = orderId;
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onAcceptOrder(orderId, userInfo);
            }
        }
    }

    /**
     * Called from the delete button with 0 as the first argument and the adapter position at click
     * time as the second, plus the bound order.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position, int pos, OrderDetailBean orderInfo);
    }
}
