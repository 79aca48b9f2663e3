/*
 * Builds the "me" page's function strip: a vertical layout holding one horizontal row of five
 * equal-width picture-and-text entries (message, collect, wallet, master, order) with a thin
 * divider beneath it. Each entry gets its label and icon from setFunctionViewContent and a
 * FunctionOnClickListener carrying its enum value. Every click goes through onFunctionItemClick,
 * which starts the matching activity and, for most types, records an analytics event.
 * setMyTitleBar is a separate call that routes the title bar's two right-hand icons into the same
 * click path as settting and vip. Callers refresh state afterwards through showRedDot, setMyMsg
 * and refreshMasterStatus.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.me.utils.GameInfoUtils;
import com.evmebex.android.replay.activity.MasterActivity;
import com.evmebex.android.replay.activity.MyWalletActivity;
import com.evmebex.android.replay.activity.OrderRecordActivity;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.widgets.CommonPicTextView;
import com.evmebex.base.AppConfig;
import com.evmebex.project.prefs.PreferenceUtil;

public class MyMainHeaderFunction extends LinearLayout {
    /**
     * Used as the row's weight sum. With five children of weight 1, each gets one fifth of the
     * width, so this value has to match the number of entries added in init.
     */
    public static final float LINE_MAX_VIEW = 5f;

    /**
     * Kept so the later refresh methods can update single entries. All five are assigned in init
     * during construction.
     */
    private CommonPicTextView messageView, collectView, walletView, masterView, orderView;//消息，收藏，钱包，大神，订单
    private Context mContext;
    private MyMainTitleBar mTitleBar;

    /**
     * Only message through order become row entries, while settting and vip come from the title
     * bar icons. unknown has no case in either switch, so it would get empty content and a click
     * that does nothing.
     */
    enum FunctionItemType {
        settting,//设置,
        vip,
        message,
        collect,
        wallet,
        master,
        order,
        unknown;
    }

    public MyMainHeaderFunction(@NonNull Context context) {
        this(context, null);
    }

    public MyMainHeaderFunction(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMainHeaderFunction(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends in init: the one- and two-argument forms delegate here, and the
        // API 21 form calls init itself.
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyMainHeaderFunction(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        setOrientation(VERTICAL);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setWeightSum(LINE_MAX_VIEW);
        // The order of these calls sets the left-to-right order of the entries.
        messageView = getFunctionView(linearLayout, FunctionItemType.message);
        collectView = getFunctionView(linearLayout, FunctionItemType.collect);
        walletView = getFunctionView(linearLayout, FunctionItemType.wallet);
        masterView = getFunctionView(linearLayout, FunctionItemType.master);
        orderView = getFunctionView(linearLayout, FunctionItemType.order);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_17);
        addView(linearLayout, params);

        View bottomLine = new View(mContext);
        bottomLine.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        // The height is half the lyg_padding_1 dimension in integer pixels. For example, 3px gives
        // 1px, and 1px gives 0, which makes the divider invisible.
        LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimens(mContext, R.dimen.lyg_padding_1) / 2);
        lineparams.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_19);
        lineparams.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
        addView(bottomLine, lineparams);

        // During construction the view normally has no parent yet, so this supplies
        // match-parent/wrap-content defaults. A parent that adds the view with its own params
        // replaces them.
        ViewGroup.LayoutParams viewParams = getLayoutParams();
        if (viewParams == null) {
            viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.setLayoutParams(viewParams);
    }

    /**
     * Creates one entry and adds it to the row with weight 1, so the weight and not MATCH_PARENT
     * decides its share. It tags the entry with the enum name, for example "wallet", fills its
     * text and icon, and binds a listener for the type. The view is returned so init can keep a
     * reference.
     */
    private CommonPicTextView getFunctionView(LinearLayout linearLayout, FunctionItemType type) {
        CommonPicTextView view = new CommonPicTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        view.setTag(type.toString());
        linearLayout.addView(view, params);
        setFunctionViewContent(view, type);
        view.setOnClickListener(new FunctionOnClickListener(type));

        return view;
    }

    /**
     * titleBar must be non-null because it is dereferenced at once. This makes the right section
     * visible and wires right1 to settings and right2 to vip through onFunctionItemClick.
     */
    public void setMyTitleBar(MyMainTitleBar titleBar) {
        mTitleBar = titleBar;
        mTitleBar.getRightLayout().setVisibility(VISIBLE);
        mTitleBar.getRight1Image().setOnClickListener(new FunctionOnClickListener(FunctionItemType.settting));
        mTitleBar.getRight2Image().setOnClickListener(new FunctionOnClickListener(FunctionItemType.vip));
    }

    /**
     * Acts on the wallet entry, and the dot shows only for a non-new user with a non-zero count.
     * Examples: newUser false with count 3 shows it, newUser true with count 3 hides it, and
     * newUser false with count 0 hides it.
     */
    public void showRedDot() {
        boolean newUser = GameInfoUtils.isNewUser();

        int unreadCount = GameInfoUtils.getUnreadCount();

        if ((newUser || unreadCount == 0)) {
            walletView.hideRedDot();
        } else {
            walletView.showRedDot();
        }

    }

    /**
     * 设置功能点
     */
    private void setFunctionViewContent(CommonPicTextView view, FunctionItemType type) {
        // Types with no case (settting, vip, unknown) keep these defaults, so setInfo receives
        // ("", 0).
        String text = "";
        int imageID = 0;
        switch (type) {
            case message:
                text = ResUtil.getString(R.string.a_1000172);
                imageID = R.drawable.icon_me_msg;
                break;
            case collect:
                text = ResUtil.getString(R.string.a_1957);
                imageID = R.drawable.icon_me_collection;
                break;
            case wallet:
                text = ResUtil.getString(R.string.a_1292);
                imageID = R.drawable.icon_me_wallet;
                break;
            case master:
                // The label is chosen once at build time; refreshMasterStatus re-evaluates it
                // later.
                text = masterStatus() ? ResUtil.getString(R.string.a_1645) : ResUtil.getString(R.string.a_1871);
                imageID = R.drawable.icon_me_topic;
                break;
            case order:
                text = ResUtil.getString(R.string.a_1608);
                imageID = R.drawable.icon_me_order;
                break;
        }
        view.setInfo(text, imageID);
    }

    /**
     * 是否为大神身份
     */
    private boolean masterStatus() {
        // Only status values 1 and 3 yield true; any other value, 0 included, yields false.
        int masterStatus = PlayUtil.getMasterStatus();
        return masterStatus == 1 || masterStatus == 3;
    }

    public void refreshMasterStatus() {
        if (masterView != null) {
            // Rebuilds the master entry with the same icon and resolves the label through the
            // application context instead of mContext.
            masterView.setInfo(masterStatus() ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1645) : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1871), R.drawable.icon_me_topic);
        }
    }

    /**
     * 功能点点击监听
     */
    class FunctionOnClickListener implements OnClickListener {
        /**
         * The type is fixed at construction, so each entry or icon gets its own listener instance.
         */
        private FunctionItemType itemType;

        public FunctionOnClickListener(FunctionItemType type) {
            itemType = type;
        }

        @Override
        public void onClick(View v) {
            onFunctionItemClick(v, itemType);
        }
    }

    /**
     * The host has to forward its activity results to onActivityResult for this code to be
     * matched.
     */
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings.canDrawOverlays exists only from API 23, hence the version check. Other request
        // codes are ignored.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                // SYSTEM_ALERT_WINDOW permission not granted...
            }
        }

    }

    /**
     * 功能点点击功能
     */
    private void onFunctionItemClick(View v, FunctionItemType type) {
        // The intents carry no FLAG_ACTIVITY_NEW_TASK, so the view's context needs to be an
        // Activity for startActivity to work.
        Intent intent;
                switch (type) {
                    case message:
                        intent = new Intent(mContext, MyMessageActivity.class);
                        mContext.startActivity(intent);

                        // Resets the stored per-user count to 0 under "MyMsgNum" + user id, for
                        // example "MyMsgNum42". setMyMsg then re-reads it so the badge clears at
                        // once.
                        PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "MyMsgNum" + AppConfig.getUserId(), 0);
                        setMyMsg();

                        new EventTracker().event("clickmedata").param("function", "个人通知").track();
                        break;
                    case collect:

                        intent = new Intent(mContext, MyCollectActivity.class);
                        mContext.startActivity(intent);

                        new EventTracker().event("clickmedata").param("function", "我的收藏").track();
                        break;
                    case wallet:

                        intent = new Intent(mContext, MyWalletActivity.class);
                        mContext.startActivity(intent);

                        new EventTracker().event("clickmedata").param("function", "我的钱包").track();
                        break;
                    case master:
                        intent = new Intent(mContext, MasterActivity.class);
                        mContext.startActivity(intent);
                        // Repeats the masterStatus() test only to choose which event is sent; the
                        // activity starts either way.
                        int masterStatus = PlayUtil.getMasterStatus();
                        boolean isMaster = masterStatus == 1 || masterStatus == 3;

                        if (isMaster) {
                            new EventTracker().event("clickmedata").param("function", "我是大神").track();
                        } else {
                            new EventTracker().event("clickmedata").param("function", "申请大神").track();
                        }
                        break;
                    case order:
                        intent = new Intent(mContext, OrderRecordActivity.class);
                        mContext.startActivity(intent);

                        new EventTracker().event("clickmedata").param("function", "我的订单").track();

                        break;
                    // Unlike the other cases, settings sends no analytics event.
                    case settting:
                        intent = new Intent(mContext, SettingActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case vip:

                        // The vip icon opens the shared web view activity and passes the page
                        // address in the "webview_url" extra.
                        String urlDear = "https://static.example/dist/pages/eventvip/";
                        intent = new Intent(mContext, BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", urlDear);
                        mContext.startActivity(intent);

                        new EventTracker().event("clickmedata").param("function", "会员中心_顶部icon").track();
                        break;
                }
    }

    public void setMyMsg() {
        // Reads the per-user count from preferences, with 0 when no value is stored, and shows it
        // as the message badge. It is called after a message click and by outside callers.
        int number = PreferenceUtil.get(AppMaster.getInstance().getAppContext(), "MyMsgNum" + AppConfig.getUserId(), 0);
        messageView.setRedNum(number);
    }

}
