/*
 * Binds a list of per-game order settings to RecyclerView rows, one OrderSettingBean per row. Each
 * bind looks up the game in RankGamesManager, writes some values through PlayUtil, and draws the
 * switches, price and status badge. It then attaches click listeners that read the row index from
 * view tags and change the bean captured at bind time. Switch clicks go through
 * replaceOrderAndNotify, which writes the bean back into the shared list and fires
 * OnDataChangedListener; where allowed, saveOrder fills in defaults and hands the bean to
 * MasterSettingListener. Badge taps open either an RN page or AskForMasterActivity, and
 * setOrderList must be called first, since a null list yields zero rows.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.android.events.replay.EventRefreshMasterPage;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.activity.AskForMasterActivity;
import com.evmebex.android.replay.activity.ChooseGameInfoActivity;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.MasterSettingGameInfo;
import com.evmebex.android.replay.bean.OrderSettingBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.entity.MasterExt;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.listener.master.MasterSettingListener;
import com.evmebex.android.replay.manager.ReplayManager;
import com.evmebex.android.replay.manager.UserGameEditCallback;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.RnListCache;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大神设置
 */

public class MasterAdapter extends RecyclerView.Adapter {

    /**
     * setOrderList stores the caller's list itself, not a copy, so set() calls in updateOrder and
     * replaceOrderAndNotify also change the caller's data; while null the adapter reports zero
     * items.
     */
    private ArrayList<OrderSettingBean> orderList;
    /**
     * Receives save and price-update requests. When it is null, every switch click resets that
     * switch to 2 and nothing is saved.
     */
    private MasterSettingListener masterListener;
    /**
     * Public so the owner can replace it. replaceOrderAndNotify calls none of the adapter's own
     * notify methods, so this callback is the only way a switch click leads to a redraw.
     */
    public OnDataChangedListener changeListener;
    /**
     * Used as the context for strings, toasts and image colors, and for every activity this
     * adapter starts, including startActivityForResult with request code 200.
     */
    private Activity activity;
    /**
     * Link opened when acceptStatusText is tapped; null or empty makes that tap do nothing.
     */
    private String webUrl;

    public MasterAdapter(Activity activity, MasterSettingListener iChooseListener, OnDataChangedListener changeListener) {
        this.activity = activity;
        this.masterListener = iChooseListener;
        this.changeListener = changeListener;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh the list after setting it.
     */
    public void setOrderList(ArrayList<OrderSettingBean> orderList) {
        this.orderList = orderList;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Replaces one entry silently, with no redraw and no listener call; a null or empty list is
     * left untouched.
     */
    public void updateOrder(int position, OrderSettingBean newOrderBean) {
        if (null != orderList && !orderList.isEmpty()) {
            orderList.set(position, newOrderBean);
        }
    }

    /**
     * Called after each replaceOrderAndNotify so the owner can refresh the rows.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        // A null or empty list, or a null entry, skips binding entirely, so the row keeps the
        // views it already had.
        if (null != orderList && !orderList.isEmpty()) {
            OrderSettingBean orderSettingBean = orderList.get(position);
            if (null != orderSettingBean) {
                bindItem(holder, orderSettingBean, position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot in the list rather than a particular
        // bean.
        return position;
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    public OrderSettingBean getItem(int position) {
        return orderList.get(position);
    }

    /**
     * Steps run in a set order: bindGameInfo comes first because it may set showRandOrder on the
     * bean, and most later steps read that flag; later steps also overwrite visibility set by
     * earlier ones.
     */
    private void bindItem(ViewHolder holder, OrderSettingBean orderSettingBean, int position) {
        bindGameInfo(holder, orderSettingBean);
        // The order count description is inserted into the a_2558 template.
        holder.acceptNumText.setText(ResUtil.getString(R.string.a_2558, orderSettingBean.getOrder_cnt_desc()));

        //设置图片
        List<String> imgsList = orderSettingBean.getGod_imgs();
        // Only the first image is used; with a null or empty list no load is issued.
        if (null != imgsList && imgsList.size() > 0) {
            String url = imgsList.get(0);
            ImageLoader.getInstance().loadImage(url, holder.bannerImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }

        MasterSettingGameInfo masterSettingGameInfo = orderSettingBean.getAccept_settings();
        // Every bind stores the bean's accept settings under its game id as a string, so scrolling
        // rewrites them each time a row is shown.
        PlayUtil.saveMasterSettings(String.valueOf(orderSettingBean.getGame_id()), masterSettingGameInfo);

        //一些tag
        holder.acceptCheck.setTag(position);
        holder.acceptModeCheck.setTag(position);
        holder.dispatchCheck.setTag(position);
        holder.randCheck.setTag(position);
        holder.chooseGameText.setTag(position);
        holder.updatePriceText.setTag(position);

        // A level below 1 is shown as 1; for example level 0 displays 1 and level 3 displays 3.
        holder.acceptStatusText.setText(ResUtil.getString(R.string.a_2565, orderSettingBean.getLevel() < 1 ? 1 : orderSettingBean.getLevel()));
        // Enabled and clickable state is set before bindGrabSwitch, which then redraws
        // robbingLayout and randLayout for the on or off state.
        bindAcceptVisibility(holder, orderSettingBean);
        bindSwitch2Enabled(holder, orderSettingBean);
        bindSwitch3Enabled(holder, orderSettingBean);

        // Switch 4 views are only touched for games that bindGameInfo flagged.
        if (orderSettingBean.isShowRandOrder()) {
            bindSwitch4Enabled(holder, orderSettingBean);
        }

        //大神状态
        bindStatus(holder, orderSettingBean);

        //开关模式
        bindGrabSwitch(holder, orderSettingBean);
        bindSwitch2State(holder, orderSettingBean);
        bindSwitch3State(holder, orderSettingBean);
        if (orderSettingBean.isShowRandOrder()) {
            bindSwitch4State(holder, orderSettingBean);
        }

        //点击事件
        bindAcceptClick(holder, orderSettingBean);
        bindSwitch2Click(holder, orderSettingBean);
        bindSwitch3Click(holder, orderSettingBean);

        if (orderSettingBean.isShowRandOrder()) {
            bindSwitch4Click(holder, orderSettingBean);
        } else {
            // Clears a listener left from a recycled row that showed switch 4; otherwise a tap
            // would change that earlier row's bean.
            holder.randCheck.setOnClickListener(null);
        }
        bindChooseGameClick(holder, orderSettingBean);
        // bindPrice runs after bindGrabSwitch and resets robbingLayout and dispatchLayout
        // visibility, so it has the final say over both.
        bindPrice(holder, orderSettingBean);
        bindUpdatePriceClick(holder, orderSettingBean);

        bindWebUrlClick(holder);
        bindVideoButton(holder, orderSettingBean);
    }

    /**
     * 绑定价格
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindPrice(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // The unit comes from the cached game entry; an unknown game leaves it empty, so the price
        // is drawn with no unit.
        RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(orderSettingBean.getGame_id());
        String unit = "";
        if (rankGamesEntity != null) {
            unit = rankGamesEntity.getUnit();
        }

        // With grab_switch 1, both layouts follow the game's getJsy(): 1 shows them, and any other
        // value or a missing game hides them. Otherwise only dispatchLayout is hidden, and
        // robbingLayout keeps what showGrabOff set.
        if (orderSettingBean.getGrab_switch() == 1) {
            int is_jsy = rankGamesEntity != null ? rankGamesEntity.getJsy() : 0;
            holder.robbingLayout.setVisibility(is_jsy == 1 ? View.VISIBLE : View.GONE);
            holder.dispatchLayout.setVisibility(is_jsy == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.dispatchLayout.setVisibility(View.GONE);
        }

        // A positive uniprice takes priority over the level price table, and the method returns
        // early.
        if (orderSettingBean.getUniprice() > 0) {
            String price = PlayUtil.formatPrice(orderSettingBean.getUniprice());
            String priceTemp = activity.getString(R.string.a_2564, price, unit);
            // The half-size span starts at index price.length() and ends at price.length() +
            // unit.length() + 1; for example "12.00" with a two-character unit gives 5 and 8.
            StringUtils.fontSmall(holder.playPriceText, priceTemp, 0.5f, price.length(), price.length() + unit.length() + 1);
            return;
        }

        // Reached only when uniprice is zero or below, so findPriceBean here always takes its
        // level lookup branch.
        PeiwanPriceBean peiwanPriceBean = findPriceBean(orderSettingBean);
        if (peiwanPriceBean != null && peiwanPriceBean.getAvalible_price() != null && !peiwanPriceBean.getAvalible_price().isEmpty()) {
            // The first entry of the available prices is the one shown.
            String price = PlayUtil.formatPrice(peiwanPriceBean.getAvalible_price().get(0));
            String priceTemp = activity.getString(R.string.a_2564, price, unit);
            StringUtils.fontSmall(holder.playPriceText, priceTemp, 0.5f, price.length(), price.length() + unit.length() + 1);
        } else {
            // With no matching level or an empty price list, plain "0.00" is shown without a unit.
            holder.playPriceText.setText("0.00");
        }
    }

    /**
     * 获取价格的bean
     *
     * @param orderSettingBean
     * @return
     */
    private PeiwanPriceBean findPriceBean(OrderSettingBean orderSettingBean) {
        // There are two sources. A positive uniprice is wrapped in a new bean holding that single
        // price with the level and unit_price_id; otherwise the game's price list is searched by
        // level. Returns null when that list is null or empty or no level matches.
        PeiwanPriceBean peiwanPriceBean = null;
        if (orderSettingBean.getUniprice() > 0) {
            peiwanPriceBean = new PeiwanPriceBean();
            peiwanPriceBean.setGod_level(orderSettingBean.getLevel());
            peiwanPriceBean.setUnit_price_id(orderSettingBean.getUnit_price_id());
            List<Integer> avaliList = new ArrayList<>();
            avaliList.add(orderSettingBean.getUniprice());
            peiwanPriceBean.setAvalible_price(avaliList);
        } else {
            //未设置单价，按等级从游戏价格列表中查找
            List<PeiwanPriceBean> priceList = GameDataHelper.getPriceList(orderSettingBean.getGame_id());
            if (null != priceList && !priceList.isEmpty()) {
                int level = orderSettingBean.getLevel();
                // Levels below 1 are searched as 1; for example a bean at level 0 matches the
                // entry whose god level is 1.
                if (level < 1) {
                    level = 1;
                }
                // The first entry with a matching level wins; later entries for the same level are
                // ignored.
                for (PeiwanPriceBean priceBean : priceList) {
                    if (priceBean.getGod_level() == level) {
                        peiwanPriceBean = priceBean;
                        break;
                    }
                }
            }
        }
        return peiwanPriceBean;
    }

    private void bindWebUrlClick(ViewHolder holder) {
        // webUrl is read when the tap happens, so a setWebUrl call after binding still takes
        // effect.
        holder.acceptStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmptyOrNullStr(webUrl)) {
                    // UrlParser gets the first chance; only when it returns false is the web view
                    // activity opened with the "webview_url" extra.
                    if (!UrlParser.handleUrl(activity, webUrl)) {
                        Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", webUrl);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 接单开关按钮绑定
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindGrabSwitch(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Stores the bean's status under its game id on every bind, then draws the master switch:
        // grab_switch 1 draws it on, and any other value, including 0 and 5, draws it off.
        PlayUtil.saveGameStatus(String.valueOf(orderSettingBean.getGame_id()), orderSettingBean.getStatus());
        if (orderSettingBean.getGrab_switch() == 1) {
            showGrabOn(holder, orderSettingBean);
        } else {
            showGrabOff(holder, orderSettingBean);
        }
    }

    /**
     * 开关二模式的显示
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch2State(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Only the value 1 counts as on; 2 and any other value draw the switch off.
        if (orderSettingBean.getGrab_switch2() == 1) {
            showSwitch2On(holder);
        } else {
            showSwitch2Off(holder);
        }
    }

    /**
     * 开关三模式的接单显示
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch3State(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Same rule as switch 2: 1 is on and everything else is off.
        if (orderSettingBean.getGrab_switch3() == 1) {
            showSwitch3On(holder);
        } else {
            showSwitch3Off(holder);
        }
    }

    /**
     * 开关四模式的显示
     */
    private void bindSwitch4State(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Called only when showRandOrder is set, so other rows leave randCheck as it was.
        if (orderSettingBean.getGrab_switch4() == 1) {
            showSwitch4On(holder);
        } else {
            showSwitch4Off(holder);
        }
    }

    /**
     * 点击接单按钮，设置接单状态
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindAcceptClick(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // The row index comes from the view's tag at click time and falls back to 0 if the tag is
        // missing.
        holder.acceptCheck.setOnClickListener(view1 -> {
            Object tag = view1.getTag();
            int position = 0;
            if (tag != null) {
                position = ((Integer) tag).intValue();
            }
            // When the master status is 3 or the bean status is 5, a toast is shown and all four
            // switches are forced to 2. The list is updated and the owner notified, but nothing
            // reaches masterListener.
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch(2);
                orderSettingBean.setGrab_switch2(2);
                orderSettingBean.setGrab_switch3(2);
                orderSettingBean.setGrab_switch4(2);
                replaceOrderAndNotify(position, orderSettingBean);
            } else if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a3011));
                orderSettingBean.setGrab_switch(2);
                orderSettingBean.setGrab_switch2(2);
                orderSettingBean.setGrab_switch3(2);
                orderSettingBean.setGrab_switch4(2);
                replaceOrderAndNotify(position, orderSettingBean);
            } else {
                // Without a listener the change cannot be saved, so the switches are reset to 2
                // instead of following the checkbox.
                if (masterListener == null) {
                    orderSettingBean.setGrab_switch(2);
                    orderSettingBean.setGrab_switch2(2);
                    orderSettingBean.setGrab_switch3(2);
                    orderSettingBean.setGrab_switch4(2);
                    replaceOrderAndNotify(position, orderSettingBean);
                } else {
                    // isChecked already holds the state after the tap. Turning the switch on sets
                    // only grab_switch to 1 and leaves switches 2 to 4 as they were; turning it
                    // off sets all four to 2.
                    if (((CheckBox) view1).isChecked()) {
                        showGrabOn(holder, orderSettingBean);
                        orderSettingBean.setGrab_switch(1);
                    } else {
                        showGrabOff(holder, orderSettingBean);
                        orderSettingBean.setGrab_switch(2);
                        orderSettingBean.setGrab_switch2(2);
                        orderSettingBean.setGrab_switch3(2);
                        orderSettingBean.setGrab_switch4(2);
                    }
                    // The list is updated and the owner notified before saving. saveOrder may then
                    // change the same bean through fillDefaults, and the list entry sees those
                    // changes because it is the same object.
                    replaceOrderAndNotify(position, orderSettingBean);
                    saveOrder(position, orderSettingBean);
                }
            }
        });
    }

    /**
     * 点击模式2状态
     */
    private void bindSwitch2Click(ViewHolder holder, OrderSettingBean orderSettingBean) {
        holder.acceptModeCheck.setOnClickListener(view1 -> {
            Object tag = view1.getTag();
            int position = 0;
            if (tag != null) {
                position = ((Integer) tag).intValue();
            }
            // When the master status is 3, the reset value is also passed to saveOrder; when the
            // bean status is 5, only the list is updated. Both cases show the a_1839 toast.
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch2(2);
                replaceOrderAndNotify(position, orderSettingBean);
                saveOrder(position, orderSettingBean);
            } else if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch2(2);
                replaceOrderAndNotify(position, orderSettingBean);
            } else {
                if (masterListener == null) {
                    orderSettingBean.setGrab_switch2(2);
                    replaceOrderAndNotify(position, orderSettingBean);
                } else {
                    // The checkbox state after the tap decides the value: checked stores 1 and
                    // unchecked stores 2, and the row is redrawn to match before saving.
                    if (((CheckBox) view1).isChecked()) {
                        showSwitch2On(holder);
                        orderSettingBean.setGrab_switch2(1);
                    } else {
                        showSwitch2Off(holder);
                        orderSettingBean.setGrab_switch2(2);
                    }

                    replaceOrderAndNotify(position, orderSettingBean);
                    saveOrder(position, orderSettingBean);
                }
            }
        });
    }

    /**
     * 点击开关三状态
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch3Click(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Same flow as bindSwitch2Click, applied to grab_switch3 and dispatchCheck.
        holder.dispatchCheck.setOnClickListener(view1 -> {
            Object tag = view1.getTag();
            int position = 0;
            if (tag != null) {
                position = ((Integer) tag).intValue();
            }
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch3(2);
                replaceOrderAndNotify(position, orderSettingBean);
                saveOrder(position, orderSettingBean);
            } else if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch3(2);
                replaceOrderAndNotify(position, orderSettingBean);
            } else {
                if (masterListener == null) {
                    orderSettingBean.setGrab_switch3(2);
                    replaceOrderAndNotify(position, orderSettingBean);
                } else {
                    if (((CheckBox) view1).isChecked()) {
                        showSwitch3On(holder);
                        orderSettingBean.setGrab_switch3(1);
                    } else {
                        showSwitch3Off(holder);
                        orderSettingBean.setGrab_switch3(2);
                    }
                    replaceOrderAndNotify(position, orderSettingBean);
                    saveOrder(position, orderSettingBean);
                }

            }
        });
    }

    /**
     * 点击开关四状态
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch4Click(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Same flow as bindSwitch2Click, applied to grab_switch4 and randCheck; bindItem attaches
        // it only for rows with showRandOrder.
        holder.randCheck.setOnClickListener(view1 -> {
            Object tag = view1.getTag();
            int position = 0;
            if (tag != null) {
                position = ((Integer) tag).intValue();
            }
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch4(2);
                replaceOrderAndNotify(position, orderSettingBean);
                saveOrder(position, orderSettingBean);
            } else if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_1839));
                orderSettingBean.setGrab_switch4(2);
                replaceOrderAndNotify(position, orderSettingBean);
            } else {
                if (masterListener == null) {
                    orderSettingBean.setGrab_switch4(2);
                    replaceOrderAndNotify(position, orderSettingBean);
                } else {
                    if (((CheckBox) view1).isChecked()) {
                        showSwitch4On(holder);
                        orderSettingBean.setGrab_switch4(1);
                    } else {
                        showSwitch4Off(holder);
                        orderSettingBean.setGrab_switch4(2);
                    }
                    replaceOrderAndNotify(position, orderSettingBean);
                    saveOrder(position, orderSettingBean);
                }
            }
        });
    }

    /**
     * 更新价格点击
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindUpdatePriceClick(ViewHolder holder, OrderSettingBean orderSettingBean) {
        holder.updatePriceText.setOnClickListener(view1 -> {
            Object tag = view1.getTag();
            int position = 0;
            if (tag != null) {
                position = ((Integer) tag).intValue();
            }
            // Blocked with the a_2046 toast when the master status is 3 or the bean status is 5.
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_2046));
            } else if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_2046));
            } else {
                // The game's level is stored first. Then EventRefreshMasterPage is posted with
                // true, the game id and the row, and only after that is masterListener asked to
                // update the price, so subscribers see the event before the listener call.
                PlayUtil.setPlayLevel(orderSettingBean.getGame_id(), orderSettingBean.getLevel());
                EventBus.getDefault().post(new EventRefreshMasterPage(true, orderSettingBean.getGame_id(), position));
                masterListener.onUpdatePrice(position, orderSettingBean.getGame_id());
            }
        });
    }

    /**
     * 选择游戏点击
     */
    private void bindChooseGameClick(ViewHolder holder, OrderSettingBean orderSettingBean) {
        holder.chooseGameText.setOnClickListener(view1 -> {
            // Both blocking checks return before any intent is built.
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_2046));
                return;
            }
            if (orderSettingBean.getStatus() == 5) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.a_2046));
                return;
            } else {
                Intent intent = new Intent(activity, ChooseGameInfoActivity.class);
                intent.putExtra("gameInfo", orderSettingBean.getGame_id());
                // The adapter position is read at tap time. At -1 (RecyclerView.NO_POSITION) the
                // "index" extra is left out; otherwise one less is sent, so adapter position 3
                // gives index 2.
                int index = holder.getAdapterPosition();
                if (index != -1) {
                    intent.putExtra("index", index - 1);
                }
                // The fixed value 801 is passed as "targetPage" alongside the game id.
                intent.putExtra("targetPage", 801);
                activity.startActivity(intent);

            }
        });
    }

    /**
     * 大神状态绑定
     */
    private void bindStatus(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // The status picks the badge text, color, background and icon, and a click handler
        // carrying a code: 7 and 8 give code 8, 9 gives 9, 4 gives 4, and 1 and 5 give 1. Any
        // other status hides the badge without replacing the userInfoLayout listener.
        int status = orderSettingBean.getStatus();
        // Made visible first because a recycled row may still be GONE from the default branch.
        holder.settingDataText.setVisibility(View.VISIBLE);
        switch (status) {
            case 7:
            case 8:
                holder.settingDataText.setText(holder.itemView.getContext().getString(R.string.a_2143));
                holder.settingDataText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                holder.settingDataText.setBackgroundResource(R.drawable.modify_status_data_bg);
                // Clears any icon a recycled row kept from the 4 or 1/5 cases.
                holder.settingDataText.setCompoundDrawables(null, null, null, null);
                holder.userInfoLayout.setOnClickListener(new DataBtnOnClick(holder, orderSettingBean, 8));
                break;
            case 9:
                holder.settingDataText.setText(holder.itemView.getContext().getString(R.string.a_2144));
                holder.settingDataText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.lyg_white));
                holder.settingDataText.setCompoundDrawables(null, null, null, null);
                holder.settingDataText.setBackgroundResource(R.drawable.data_through_bg);
                holder.userInfoLayout.setOnClickListener(new DataBtnOnClick(holder, orderSettingBean, 9));
                break;
            case 4:
                holder.settingDataText.setText(holder.itemView.getContext().getString(R.string.a_2025));
                holder.settingDataText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.lyg_white));
                holder.settingDataText.setBackgroundResource(R.drawable.setting_data_bg);
                Drawable placeDraw = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.play_mark);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size; without bounds the icon would not appear.
                placeDraw.setBounds(0, 0, placeDraw.getMinimumWidth(), placeDraw.getMinimumHeight());
                holder.settingDataText.setCompoundDrawables(placeDraw, null, null, null);//设置Drawables
                holder.userInfoLayout.setOnClickListener(new DataBtnOnClick(holder, orderSettingBean, 4));
                break;
            case 5:
            case 1:
                holder.settingDataText.setText(holder.itemView.getContext().getString(R.string.a_2230));
                holder.settingDataText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_999999));
                holder.settingDataText.setBackgroundResource(R.drawable.setting_update_data_bg);
                Drawable arrowDraw = ResUtil.getDrawable(holder.itemView.getContext(), R.drawable.icon_left_arrow);
                arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(), arrowDraw.getMinimumHeight());
                holder.settingDataText.setCompoundDrawables(null, null, arrowDraw, null);//设置Drawables
                holder.userInfoLayout.setOnClickListener(new DataBtnOnClick(holder, orderSettingBean, 1));
                break;
            default:
                // The userInfoLayout listener from an earlier bind stays attached, but
                // DataBtnOnClick returns early while the badge is GONE.
                holder.settingDataText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 将大神状态映射为界面上的类型
     */
    private int statusToType(int status) {
        // Converts a badge code into the type sent to the RN page: 4 becomes 3, 9 or 1 becomes 2,
        // 8 becomes 4, and anything else becomes 1. For example, a row with status 5 stores code 1
        // and is sent as type 2.
        if (status == 4) {
            status = 3;
        } else if (status == 9 || status == 1) {
            status = 2;
        } else if (status == 8) {
            status = 4;
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * Despite its name, the position field holds the status code chosen in bindStatus, not a row
     * index; it is passed to statusToType and startSettingActivity.
     */
    private class DataBtnOnClick implements View.OnClickListener {

        private OrderSettingBean orderBean;
        private int position;
        private ViewHolder holder;

        public DataBtnOnClick(ViewHolder holder, OrderSettingBean orderBean, int position) {
            this.orderBean = orderBean;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (orderBean == null) {
                return;
            }
            // A hidden badge means the listener is left over from a row in another state, so the
            // tap is ignored.
            if (holder.settingDataText.getVisibility() == View.GONE) return;
            // An unknown game does nothing, because both destinations need the game's entry.
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(orderBean.getGame_id());
            if (rankGamesEntity == null) {
                return;
            }
            // openRnPage is used only when the cached RN list has a god-authentication entry with
            // status 1. A missing list, a missing entry or any other status falls back to
            // startSettingActivity.
            RnListEntity rnListEntity = RnListCache.getRnList();
            if (rnListEntity != null) {
                RnEntity rnEntity = rnListEntity.getGodAuthentication();
                if (rnEntity != null) {
                    if (rnEntity.getStatus() == 1) {
                        // The game id and the mapped type are sent as strings; for example, code 9
                        // with game 12 gives "12" and "2".
                        AgreementNavigator.openRnPage(activity, AgreementNavigator.buildParams("" + orderBean.getGame_id(), "" + statusToType(position)), rnEntity.getEndpoint());
                    } else {
                        startSettingActivity(position, orderBean, rankGamesEntity);
                    }
                } else {
                    startSettingActivity(position, orderBean, rankGamesEntity);
                }
            } else {
                startSettingActivity(position, orderBean, rankGamesEntity);
            }
        }
    }

    private void startSettingActivity(int position, OrderSettingBean orderBean, RankGamesEntity rankGamesEntity) {
        // Intent and bundle are final so the asynchronous callback below can fill and send them.
        // Code 8 adds setting_data_type true and setting_next 3, code 4 adds setting_next 2 and
        // max 1, and codes 9 and 1 fetch edit data first; any other code gets only the shared
        // extras.
        final Intent intent = new Intent(activity, AskForMasterActivity.class);
        final Bundle bundle = new Bundle();
        switch (position) {
            case 8:
                bundle.putBoolean("setting_data_type", true);
                bundle.putInt("setting_next", 3);
                break;
            case 4:
                bundle.putInt("setting_next", 2);//跳转后要进行那一步
                bundle.putInt("max", 1);//最大步骤
                break;
            case 9:
            case 1:
                // The request is asynchronous and the activity is started only in onSuccess;
                // onError just shows the message, so nothing opens.
                ReplayManager.getInstance().getUserGameEditData(orderBean.getGame_id(), new UserGameEditCallback.Callback<UserGameEditData>() {
                    @Override
                    public void onSuccess(UserGameEditData obj) {
                        bundle.putInt("setting_next", 1);//跳转后要进行那一步
                        bundle.putInt("max", 2);//最大步骤
                        bundle.putBoolean("setting_data_type", true);
                        if (obj != null) {
                            List<MasterExt> ext = obj.getExt();
                            if (ext != null) {
                                // Flattens each ext entry into the data object: "array" values go
                                // to setValueArray and "text" values are turned into a string.
                                // Entries with an empty or other type are skipped, and a later
                                // entry of the same type overwrites an earlier one.
                                for (MasterExt e : ext) {
                                    String type = e.getType();
                                    if (!TextUtils.isEmpty(type)) {
                                        if ("array".equals(type)) {
                                            obj.setValueArray((List) e.getValue());
                                        } else if ("text".equals(type)) {
                                            obj.setValueText(String.valueOf(e.getValue()));
                                        }
                                    }
                                }
                            }
                            // The edit data is attached only when obj is not null; the activity
                            // still starts without it.
                            bundle.putParcelable("update_data_entity", obj);
                        }
                        bundle.putInt("start_type", position);
                        // This path takes game_id from the game entry, cast to int, while the
                        // shared tail below uses the bean's game id.
                        bundle.putInt("game_id", (int) rankGamesEntity.getGame_id());
                        bundle.putBoolean("isJoinGroup", true);
                        bundle.putString("game_name", StringUtils.isEmptyOrNullStr(rankGamesEntity.getGame_name()) ? "" : rankGamesEntity.getGame_name());
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 200);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.showShort(message);
                    }
                });
                // Returning here skips the shared tail, which would otherwise start the activity
                // before the edit data arrives.
                return;
            default:
        }
        // Shared extras for codes 8, 4 and any other code; the result comes back to the activity
        // under request code 200.
        bundle.putInt("start_type", position);
        bundle.putInt("game_id", orderBean.getGame_id());
        bundle.putBoolean("isJoinGroup", true);
        bundle.putString("game_name", StringUtils.isEmptyOrNullStr(rankGamesEntity.getGame_name()) ? "" : rankGamesEntity.getGame_name());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * 设置游戏图标、游戏名称，以及是否显示随机接单
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindGameInfo(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // An unknown game leaves the icon, the name and the showRandOrder flag unchanged.
        RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(orderSettingBean.getGame_id());
        if (rankGamesEntity != null) {
            ImageLoader.getInstance().loadIcon(rankGamesEntity.getGame_icon(), holder.gameIcon, R.drawable.def, R.drawable.def);
            holder.gameNameText.setText(StringUtils.isEmptyOrNullStr(rankGamesEntity.getGame_name()) ? "" : rankGamesEntity.getGame_name());
            String dateplayType = rankGamesEntity.getDateplayType();
            // Any dateplayType containing the character '3' sets the flag, including a value such
            // as "13". This method only ever sets the flag to true and never clears it.
            if (dateplayType != null && dateplayType.contains("3")) {
                orderSettingBean.setShowRandOrder(true);
            }
        }
    }

    /**
     * 设置各个item的visibility
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindAcceptVisibility(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // A master status of 3 or a grab_switch of 5 makes the master switch unclickable and hides
        // all three option layouts. Otherwise the layouts are shown, with the rand row shown only
        // when flagged, and acceptCheck is clickable only when grab_switch is 1.
        if (PlayUtil.getMasterStatus() == 3) {
            holder.acceptCheck.setClickable(false);
            holder.robbingLayout.setVisibility(View.GONE);
            holder.dispatchLayout.setVisibility(View.GONE);
            holder.randLayout.setVisibility(View.GONE);
        } else {
            if (orderSettingBean.getGrab_switch() == 5) {
                holder.acceptCheck.setClickable(false);
                holder.robbingLayout.setVisibility(View.GONE);
                holder.dispatchLayout.setVisibility(View.GONE);
                holder.randLayout.setVisibility(View.GONE);
            } else {
                if (orderSettingBean.getGrab_switch() == 1) {
                    holder.acceptCheck.setClickable(true);
                    holder.robbingLayout.setVisibility(View.VISIBLE);
                    holder.dispatchLayout.setVisibility(View.VISIBLE);
                    if (orderSettingBean.isShowRandOrder()) {
                        holder.randLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.acceptCheck.setClickable(false);
                    holder.robbingLayout.setVisibility(View.VISIBLE);
                    holder.dispatchLayout.setVisibility(View.VISIBLE);
                    if (orderSettingBean.isShowRandOrder()) {
                        holder.randLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 设置模式二的enable
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch2Enabled(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Three cases: master status 3 or grab_switch 5 disables the switch and makes it
        // unclickable; grab_switch 1 enables it and makes it clickable; any other value leaves it
        // enabled but not clickable.
        if (PlayUtil.getMasterStatus() == 3) {
            holder.acceptModeCheck.setClickable(false);
            holder.acceptModeCheck.setEnabled(false);
        } else {
            if (orderSettingBean.getGrab_switch() == 5) {
                holder.acceptModeCheck.setClickable(false);
                holder.acceptModeCheck.setEnabled(false);
            } else {
                if (orderSettingBean.getGrab_switch() == 1) {
                    holder.acceptModeCheck.setClickable(true);
                    holder.acceptModeCheck.setEnabled(true);
                } else {
                    holder.acceptModeCheck.setClickable(false);
                    holder.acceptModeCheck.setEnabled(true);
                }
            }
        }
    }

    /**
     * 设置开关三的enable状态
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch3Enabled(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Same three-way rule as bindSwitch2Enabled, applied to dispatchCheck.
        if (PlayUtil.getMasterStatus() == 3) {
            holder.dispatchCheck.setClickable(false);
            holder.dispatchCheck.setEnabled(false);
        } else {
            if (orderSettingBean.getGrab_switch() == 5) {
                holder.dispatchCheck.setClickable(false);
                holder.dispatchCheck.setEnabled(false);
            } else {
                if (orderSettingBean.getGrab_switch() == 1) {
                    holder.dispatchCheck.setClickable(true);
                    holder.dispatchCheck.setEnabled(true);
                } else {
                    holder.dispatchCheck.setClickable(false);
                    holder.dispatchCheck.setEnabled(true);
                }
            }
        }
    }

    /**
     * 设置开关4的enable状态
     *
     * @param holder
     * @param orderSettingBean
     */
    private void bindSwitch4Enabled(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // Same three-way rule, applied to randCheck; bindItem calls it only for flagged games.
        if (PlayUtil.getMasterStatus() == 3) {
            holder.randCheck.setClickable(false);
            holder.randCheck.setEnabled(false);
        } else {
            if (orderSettingBean.getGrab_switch() == 5) {
                holder.randCheck.setClickable(false);
                holder.randCheck.setEnabled(false);
            } else {
                if (orderSettingBean.getGrab_switch() == 1) {
                    holder.randCheck.setClickable(true);
                    holder.randCheck.setEnabled(true);
                } else {
                    holder.randCheck.setClickable(false);
                    holder.randCheck.setEnabled(true);
                }
            }
        }
    }

    /**
     * 把接单按钮设置为开始接单
     *
     * @param holder
     * @param orderSettingBean
     */
    private void showGrabOn(ViewHolder holder, OrderSettingBean orderSettingBean) {
        // setChecked does not fire the click listener, so redrawing during a bind never triggers a
        // save.
        holder.acceptCheck.setChecked(true);
        holder.robbingLayout.setVisibility(View.VISIBLE);
        if (orderSettingBean.isShowRandOrder()) {
            holder.randLayout.setVisibility(View.VISIBLE);
        }
        // All four switches use the same text and background pair: a_2562 with bg_order_mode_true
        // for on, and a_2563 with bg_order_mode_false for off.
        holder.takeOrderText.setText(activity.getResources().getString(R.string.a_2562));
        holder.takeOrderText.setBackgroundResource(R.drawable.bg_order_mode_true);
    }

    /**
     * 把接单按钮变成停止接单
     *
     * @param holder
     * @param orderSettingBean
     */
    private void showGrabOff(ViewHolder holder, OrderSettingBean orderSettingBean) {
        holder.acceptCheck.setChecked(false);
        // Hides the robbing options. randLayout is hidden only for flagged games, the only rows
        // where it is ever shown.
        holder.robbingLayout.setVisibility(View.GONE);
        if (orderSettingBean.isShowRandOrder()) {
            holder.randLayout.setVisibility(View.GONE);
        }
        holder.takeOrderText.setText(activity.getResources().getString(R.string.a_2563));
        holder.takeOrderText.setBackgroundResource(R.drawable.bg_order_mode_false);
    }

    /**
     * 把模式二变成开启状态
     *
     * @param holder
     */
    private void showSwitch2On(ViewHolder holder) {
        holder.acceptModeCheck.setChecked(true);
        holder.acceptModeStatusText.setText(activity.getResources().getString(R.string.a_2562));
        holder.acceptModeStatusText.setBackgroundResource(R.drawable.bg_order_mode_true);
    }

    /**
     * 把模式二变成关闭
     *
     * @param holder
     */
    private void showSwitch2Off(ViewHolder holder) {
        holder.acceptModeCheck.setChecked(false);
        holder.acceptModeStatusText.setText(activity.getResources().getString(R.string.a_2563));
        holder.acceptModeStatusText.setBackgroundResource(R.drawable.bg_order_mode_false);
    }

    /**
     * 把开关三设置为开
     *
     * @param holder
     */
    private void showSwitch3On(ViewHolder holder) {
        holder.dispatchCheck.setChecked(true);
        holder.dispatchStatusText.setText(activity.getResources().getString(R.string.a_2562));
        holder.dispatchStatusText.setBackgroundResource(R.drawable.bg_order_mode_true);
    }

    /**
     * 把开关三设置成关闭
     *
     * @param holder
     */
    private void showSwitch3Off(ViewHolder holder) {
        holder.dispatchCheck.setChecked(false);
        holder.dispatchStatusText.setText(activity.getResources().getString(R.string.a_2563));
        holder.dispatchStatusText.setBackgroundResource(R.drawable.bg_order_mode_false);
    }

    /**
     * 把开关四开启
     */
    private void showSwitch4On(ViewHolder holder) {
        holder.randCheck.setChecked(true);
        holder.randStatusText.setText(activity.getResources().getString(R.string.a_2562));
        holder.randStatusText.setBackgroundResource(R.drawable.bg_order_mode_true);
    }

    /**
     * 把开关四变成关闭
     *
     * @param holder
     */
    private void showSwitch4Off(ViewHolder holder) {
        holder.randCheck.setChecked(false);
        holder.randStatusText.setText(activity.getResources().getString(R.string.a_2563));
        holder.randStatusText.setBackgroundResource(R.drawable.bg_order_mode_false);
    }

    /**
     * Writes the bean back at the given position and tells the owner. Callers pass the row's own
     * bean, so the set mainly keeps the list consistent before onDataChanged refreshes the rows.
     */
    public void replaceOrderAndNotify(int position, OrderSettingBean orderSettingBean) {
        orderList.set(position, orderSettingBean);
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }


    public void saveOrder(int position, OrderSettingBean orderSettingBean) {
        // Two checks must pass before anything is handed over: a non-empty user id and a game id
        // that hasGameId accepts; failing either only logs and returns.
        if (StringUtils.isEmptyOrNullStr(UserSession.getUserId())) {
            LogUtils.e("getUserId为空:" + UserSession.getUserId());
            return;
        }
        if (!hasGameId(orderSettingBean)) {
            LogUtils.e("资料为空:");
            return;
        }

        // fillDefaults changes the bean before the listener sees it, so the entry held in
        // orderList gets the filled values too.
        if (null != masterListener) {
            fillDefaults(orderSettingBean);
            masterListener.onSaveOrder(position, orderSettingBean);
        }
    }

    private void fillDefaults(OrderSettingBean rpOrder) {
        // A grab_switch below 1 means it was never set, so all four switches default to 2 (off).
        if (rpOrder.getGrab_switch() < 1) {
            rpOrder.setGrab_switch(2);
            rpOrder.setGrab_switch2(2);
            rpOrder.setGrab_switch3(2);
            rpOrder.setGrab_switch4(2);
        }

        // A missing price is filled from the level table. For example, with uniprice 0, level 0
        // and a level-1 entry whose first available price is 1500, uniprice becomes 1500 and that
        // entry's unit_price_id is copied; with no match it becomes 0.
        if (rpOrder.getUniprice() < 1) {
            PeiwanPriceBean peiwanPriceBean = findPriceBean(rpOrder);
            if (peiwanPriceBean != null && peiwanPriceBean.getAvalible_price() != null && !peiwanPriceBean.getAvalible_price().isEmpty()) {
                rpOrder.setUniprice(peiwanPriceBean.getAvalible_price().get(0));
                rpOrder.setUnit_price_id(peiwanPriceBean.getUnit_price_id());
            } else {
                rpOrder.setUniprice(0);//没有可用价格，设置为0
            }
        }
    }

    private boolean hasGameId(OrderSettingBean rpOrder) {
        // Zero passes; only negative game ids are rejected.
        return rpOrder.getGame_id() >= 0;
    }


    /**
     * Each child view is looked up once in the constructor, so binds reuse these references
     * instead of searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox acceptCheck;
        private CheckBox dispatchCheck;
        private CheckBox randCheck;
        private TextView acceptStatusText;
        private TextView dispatchStatusText;
        private TextView randStatusText;
        private CircleImageView gameIcon;
        private TextView gameNameText;
        private TextView settingDataText;
        private TextView chooseGameText;
        private TextView playPriceText;
        private TextView takeOrderText;
        private CircleImageView bannerImage;
        private TextView acceptNumText;
        private TextView updatePriceText;
        private TextView acceptModeStatusText;
        private CheckBox acceptModeCheck;
        private RelativeLayout robbingLayout;
        private RelativeLayout userInfoLayout;
        private RelativeLayout dispatchLayout;
        private RelativeLayout randLayout;
        private LinearLayout settingLine;
        private TextView updateVideoText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The casts assume adapter_master_item uses these exact widget types for these ids.
            acceptCheck = (CheckBox) itemView.findViewById(R.id.cb_master_accept_order);
            dispatchCheck = (CheckBox) itemView.findViewById(R.id.cb_master_dispatch_mode);
            randCheck = (CheckBox) itemView.findViewById(R.id.cb_master_rand_mode);
            acceptStatusText = (TextView) itemView.findViewById(R.id.tv_master_accept_status);
            dispatchStatusText = (TextView) itemView.findViewById(R.id.tv_dispatch_mode_status);
            randStatusText = (TextView) itemView.findViewById(R.id.tv_rand_mode_status);
            gameIcon = (CircleImageView) itemView.findViewById(R.id.riv_image);
            gameNameText = (TextView) itemView.findViewById(R.id.tv_game_name);
            settingDataText = (TextView) itemView.findViewById(R.id.tv_setting_data);
            chooseGameText = (TextView) itemView.findViewById(R.id.tv_master_choose_gameinfo);
            playPriceText = (TextView) itemView.findViewById(R.id.tv_master_play_price);
            takeOrderText = (TextView) itemView.findViewById(R.id.takeorder_tv1);
            bannerImage = (CircleImageView) itemView.findViewById(R.id.iv_banner);
            acceptNumText = (TextView) itemView.findViewById(R.id.tv_accept_num);
            updatePriceText = (TextView) itemView.findViewById(R.id.tv_master_update_price);
            acceptModeStatusText = (TextView) itemView.findViewById(R.id.tv_accept_mode_status);
            acceptModeCheck = (CheckBox) itemView.findViewById(R.id.cb_master_accept_mode);
            robbingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_robbing);
            userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_user_info);
            dispatchLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dispatch);
            randLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rand);
            settingLine = (LinearLayout) itemView.findViewById(R.id.master_setting_line);
            updateVideoText = (TextView) itemView.findViewById(R.id.tv_master_update_video);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns only this adapter's ViewHolder, which the cast in onBindViewHolder relies on.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindItemHolder((ViewHolder) holder, position);
    }

    private void bindVideoButton(ViewHolder holder, final OrderSettingBean orderSettingBean) {
        if (orderSettingBean.isShowRandOrder()) {
            // INVISIBLE keeps the button's space in the layout, so flagged rows keep the same
            // alignment as other rows.
            holder.updateVideoText.setVisibility(View.INVISIBLE);
        } else {
            holder.updateVideoText.setVisibility(View.VISIBLE);
        }
        // The settingLine listener is cleared on every bind.
        holder.settingLine.setOnClickListener(null);
        holder.updateVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game video for the bean captured at bind time, passing the fixed value
                // 189 through unchanged.
                AgreementNavigator.openGameVideo(activity, orderSettingBean.getGame_id(), 189);
            }
        });
    }


}
