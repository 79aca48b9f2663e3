/*
 * A settings screen that binds a set of rows to one click handler. The rows toggle a per-user
 * boolean preference, open other screens and web pages, and show two-step sheets for clearing chat
 * records or cached files. Others open the app's store page or run a confirmed network logout. On
 * creation it binds the views and registers a receiver for "SETTING_NEW_VERSION" with
 * BroadcastCenter, then calls UpdateManager.checkUpdate(false); the receiver writes each result
 * into the version text, and onDestroy unregisters it. Dialogs are held in fields so each handler
 * can dismiss an earlier instance before building a new one, and static accessors at the end
 * expose these fields to outside code.
 */
package com.evmebex.android.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MarketScoreUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.chatroom.service.ServiceRegistry;
import com.evmebex.network.request.HttpRequestManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.yhao.floatwindow.FloatWindow;

import java.io.File;

/**
 * Handles every row click itself through onClick, dispatching on the clicked view's id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private final int pageType = 2;
    /**
     * Reflects the "set_wifi_sp" preference of the current user; switch_on means true, switch_off
     * means false.
     */
    private ImageView wifiSwitch;
    private ImageView silenceSwitch;
    private TextView newVersionText;
    /**
     * Each dialog field holds the latest instance so it can be dismissed and cleared before a
     * replacement is built; null means none is tracked.
     */
    private CommonDialog logoutDialog;
    private CommonListDialog clearCacheDialog;
    private CommonListDialog clearChatDialog;
    /**
     * Kept as a field so onDestroy can unregister the same instance that initRecyclerView
     * registered.
     */
    private ShowNewUpdateBroadcastReceiver updateReceiver;
    private TitleBarWhite titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRecyclerView, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_setting);
        initRecyclerView();
        // Runs after the receiver is registered inside initRecyclerView, so the receiver is in
        // place before this check starts.
        UpdateManager.getInstance().checkUpdate(false);
    }

    /**
     * Binds all twelve clickable rows and buttons to this activity, sets the switch image from the
     * stored preference, sets up the title bar, and registers the update receiver.
     */
    protected void initRecyclerView() {
        findViewById(R.id.wifi_layout).setOnClickListener(this);
        findViewById(R.id.message_layout).setOnClickListener(this);
        findViewById(R.id.clean_all_layout).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.update_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.shared_lyg_layout).setOnClickListener(this);
        findViewById(R.id.agreement_layout).setOnClickListener(this);
        findViewById(R.id.rankging_layout).setOnClickListener(this);
        findViewById(R.id.norm_layout).setOnClickListener(this);
        findViewById(R.id.account_security_layout).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        // These three rows are made visible in code whatever visibility the layout file gives
        // them.
        findViewById(R.id.message_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
        findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);

        silenceSwitch = (ImageView) findViewById(R.id.set_silence_switch);
        wifiSwitch = (ImageView) findViewById(R.id.set_wifi_switch);
        // The key appends the user id, so each account keeps its own value; for user id 42 the key
        // is "set_wifi_sp42", and a key never written reads as true.
        boolean isOpen = PreferenceUtil.readBoolean(SettingActivity.this, "set_wifi_sp" + UserSession.getUserId(), true);
        if (isOpen) {
            wifiSwitch.setImageResource(R.drawable.switch_on);
        } else {
            wifiSwitch.setImageResource(R.drawable.switch_off);
        }


        newVersionText = (TextView) findViewById(R.id.new_version_info);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setHeaderTitle(getString(R.string.a_0295));
        titleBar.setLeftImageVisiable(true);

        // Tapping the left image of the title bar closes the screen through the overridden finish,
        // which also dismisses the logout dialog.
        titleBar.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                SettingActivity.this.finish();
                return false;
            }
        });


        updateReceiver = new ShowNewUpdateBroadcastReceiver();
        // The action string here must match the one passed to unregisterReceiver in onDestroy and
        // the one checked in onReceive.
        BroadcastCenter.getInstance().registerReceiver(updateReceiver, "SETTING_NEW_VERSION");
    }

    /**
     * Clears the ImageLoader disk cache on a new thread so file deletion does not block the UI
     * thread; nothing waits for or reports its completion.
     */
    private void getContainerId() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().clearDiskCache();
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_layout:
                // Read-then-flip: a stored true (or a missing key) shows switch_off and writes
                // false; a stored false shows switch_on and writes true.
                boolean isOpen = PreferenceUtil.readBoolean(SettingActivity.this, "set_wifi_sp" + UserSession.getUserId(), true);
                if (isOpen) {
                    wifiSwitch.setImageResource(R.drawable.switch_off);
                    PreferenceUtil.writeBoolean(SettingActivity.this, "set_wifi_sp" + UserSession.getUserId(), false);
                } else {
                    wifiSwitch.setImageResource(R.drawable.switch_on);
                    PreferenceUtil.writeBoolean(SettingActivity.this, "set_wifi_sp" + UserSession.getUserId(), true);
                }
                break;
            case R.id.message_layout:
                startActivity(new Intent(this, MsgPromptActivity.class));
                break;
            case R.id.clean_all_layout:
                // Dismissing and clearing a sheet that is still showing keeps a dialog from
                // staying on screen with no field referring to it.
                if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                    clearCacheDialog.dismiss();
                    clearCacheDialog = null;
                }
                // A first-level sheet with two items; each item closes both sheets and then builds
                // a second one-item sheet whose label joins the a_0173 text with the chosen item's
                // text, which must be tapped before anything is deleted.
                clearCacheDialog = new CommonListDialog.Builder(this)
                        .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0572), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                                    clearCacheDialog.dismiss();
                                    clearCacheDialog = null;
                                }

                                if (clearChatDialog != null && clearChatDialog.isShowing()) {
                                    clearChatDialog.dismiss();
                                    clearChatDialog = null;
                                }

                                clearChatDialog = new CommonListDialog.Builder(SettingActivity.this)
                                        .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0173) + getResources().getString(R.string.a_0572), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (clearChatDialog != null && clearChatDialog.isShowing()) {
                                                    clearChatDialog.dismiss();
                                                    clearChatDialog = null;
                                                }
                                                // Chat records are removed through DaoHelper first,
                                                // then ConversationStore is asked to delete
                                                // conversations with a null argument and true.
                                                DaoHelper.getInstance().clearChatRecords();

                                                ConversationStore.deleteConversation(SettingActivity.this, null, true);

                                                ToastUtil.show(SettingActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0643));

                                            }
                                        })).create();

                            }
                        }))
                        .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0573), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                                    clearCacheDialog.dismiss();
                                    clearCacheDialog = null;
                                }
                                if (clearChatDialog != null && clearChatDialog.isShowing()) {
                                    clearChatDialog.dismiss();
                                    clearChatDialog = null;
                                }
                                clearChatDialog = new CommonListDialog.Builder(SettingActivity.this)
                                        .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0173) + getResources().getString(R.string.a_0573), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (clearChatDialog != null && clearChatDialog.isShowing()) {
                                                    clearChatDialog.dismiss();
                                                    clearChatDialog = null;
                                                }
                                                // The image disk cache is cleared in the background
                                                // while the "volley" folder under getCacheDir is
                                                // deleted on this thread; the success toast appears
                                                // without waiting for the background thread.
                                                getContainerId();
                                                File volleyDir = new File(SettingActivity.this.getCacheDir(), "volley");
                                                // The exists check skips deletion when the folder
                                                // was never created.
                                                if (volleyDir != null && volleyDir.exists()) {
                                                    FileUtils.deleteDir(volleyDir.getAbsolutePath());
                                                }
                                                ToastUtil.show(SettingActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0380));
                                            }
                                        })).create();
                            }
                        }))
                        .create();
                break;
            case R.id.feedback_layout:
                Intent feedback = new Intent(this, GameFeedBackActivity.class);
                feedback.putExtra("feed_from", "1");// 1：设置
                startActivity(feedback);
                break;
            case R.id.update_layout:
                // The update row passes true, where onCreate passes false; any result comes back
                // through the SETTING_NEW_VERSION receiver.
                UpdateManager.getInstance().checkUpdate(true);
                break;
            case R.id.about_layout:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.shared_lyg_layout:
                // Web pages are opened by passing a title and a relative page path as extras to
                // BaseGreenWebViewActivity.
                Intent werintent = new Intent(this, BaseGreenWebViewActivity.class);
                werintent.putExtra("webview_title", getString(R.string.a_0659));
                werintent.putExtra("webview_url", "/x/app/share.html");
                startActivity(werintent);
                break;
            case R.id.rankging_layout:
                try {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // FLAG_ACTIVITY_NEW_TASK starts the store app in its own task rather than
                        // on top of this one.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToMarket);
                    } else {
                        if (MarketScoreUtils.filterInstalledPkgs(this)) {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket);
                        } else {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket);
                        }

                    }
                } catch (Exception e) {
                    ToastUtil.showToast(this, getResources().getString(R.string.a_0341));
                }
                break;
            case R.id.agreement_layout:
                Intent agreementintent = new Intent(this, BaseGreenWebViewActivity.class);
                agreementintent.putExtra("webview_title", getString(R.string.a_0329));
                agreementintent.putExtra("webview_url", "/x/app/agreement.html");
                startActivity(agreementintent);
                break;
            case R.id.logout_button:
                // The negative button only dismisses; the neutral button dismisses and then starts
                // logout2, so logout needs an explicit second tap.
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
                logoutDialog = new CommonDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.a_0112))
                        .setContent(getResources().getString(R.string.a_0381))
                        .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logoutDialog.dismiss();
                            }
                        })
                        .setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logoutDialog.dismiss();
                                logout2();


                            }
                        })
                        .show();
                break;

            case R.id.account_security_layout:
                startActivity(new Intent(this, AccountSecurityAcitivity.class));

                break;

            case R.id.norm_layout:
                // Unlike the share and agreement rows, no webview_title extra is passed here.
                Intent normIntent = new Intent(this, BaseGreenWebViewActivity.class);
                normIntent.putExtra("webview_url", "/x/app/norm.html");
                startActivity(normIntent);
                break;
        }
    }

    /**
     * Writes 0 under "nouserid" before anything else, so that write happens even when the device
     * is offline and no logout request is sent.
     */
    private void logout2() {
        PreferenceUtil.writeLong(SettingActivity.this, "nouserid", Long.valueOf("0").longValue());
        LogUtils.e("", "readLong  == " + PreferenceUtil.readLong(SettingActivity.this, "nouserid", 0L));
        // Without a network connection only a toast is shown and the user stays logged in.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, this.getResources().getString(R.string.a_0210));
        } else {
            // Both the success and error callbacks dismiss this loading view.
            showCancelableLoading();
            HttpRequestManager.getInstance().logout(new ApiRequest(null, new ApiRequest.SuccessCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    dismissLoading();

                    // Remember the chat room float window position before destroying it
                    if (FloatWindow.get("CHATROOM") != null) {
                        int floatX = FloatWindow.get("CHATROOM").getX();
                        int floatY = FloatWindow.get("CHATROOM").getY();

                        // Saved as "x,y"; a window at x 120 and y 480 is stored as "120,480".
                        PreferenceUtil.writeString(SettingActivity.this, "key_sp_floatwindow_position", floatX + "," + floatY);

                    }
                    // Destroyed only after its position is read, because the coordinates come from
                    // the live window.
                    FloatWindow.destroy("CHATROOM");
                    // Local teardown runs only after the server accepts the logout: the chat room
                    // service stops, the tracker records the logout and the application clears its
                    // session.
                    ServiceRegistry.getInstance().stop(SettingActivity.this);
                    EventTracker.onLogout();
                    MyApplication.getInstance2().logout();

                    // The login screen is started before the others are finished, so
                    // finishActivitysExceptAssign keeps it while closing this screen and the rest.
                    Intent intentMineChatping = new Intent(SettingActivity.this, RegisterAndLoginActivity.class);
                    startActivity(intentMineChatping);
                    AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);

                }
            }, new ApiRequest.ErrorCallback() {
                @Override
                public void onError(ApiException apiException) {
                    dismissLoading();

                    // On failure the server's error message is shown and no local logout state is
                    // touched, apart from the nouserid value already written.
                    ToastUtil.showToast(SettingActivity.this, apiException.getErrorMsg());
                }
            }));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void finish() {
        // Dismissing here keeps the logout dialog from outliving the activity window; the two
        // cache sheets are not dismissed here.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        super.finish();
    }

    /**
     * An inner (non-static) class so it can reach newVersionText and getString of the enclosing
     * activity.
     */
    public class ShowNewUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("SETTING_NEW_VERSION")) {
                String updateInfo = intent.getStringExtra("UPDATE_INFO");
                // A null or empty UPDATE_INFO extra falls back to the a_0506 string, so the text
                // is set on every matching broadcast.
                if (!StringUtils.isEmpty(updateInfo)) {
                    newVersionText.setText(updateInfo);
                } else {
                    newVersionText.setText(getString(R.string.a_0506));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initRecyclerView never ran to the point of creating
        // the receiver.
        if (updateReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(updateReceiver, "SETTING_NEW_VERSION");
        }
        super.onDestroy();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Uses colorPrimary for the status bar and colorNavigation for the navigation bar, both
        // read through the application context.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static CommonListDialog getCacheSheet(SettingActivity activity) {
        // Lets outside listeners read the first-level clear sheet so they can dismiss it.
        return activity.clearCacheDialog;
    }

    public static CommonListDialog setCacheSheet(SettingActivity activity, CommonListDialog dialog) {
        // Returns the value just assigned; passing null clears the tracked sheet.
        return activity.clearCacheDialog = dialog;
    }

    public static CommonListDialog getChatSheet(SettingActivity activity) {
        // Reads the confirmation sheet field, which is null once a handler has dismissed and
        // cleared it.
        return activity.clearChatDialog;
    }

    public static CommonListDialog setChatSheet(SettingActivity activity, CommonListDialog dialog) {
        // Returns the value just assigned, like setCacheSheet, but for the confirmation sheet.
        return activity.clearChatDialog = dialog;
    }

    public static TextView getVersionView(SettingActivity activity) {
        // Exposes the text view that the update receiver writes into.
        return activity.newVersionText;
    }

    public static TextView getVersionTextView(SettingActivity activity) {
        // Returns the same field as getVersionView.
        return activity.newVersionText;
    }

    public static Handler getLogoutHandler(SettingActivity activity) {
        // Returns the activity's handler field; getUiHandler returns the same object.
        return activity.handler;
    }

    public static Handler getUiHandler(SettingActivity activity) {
        // Same field as getLogoutHandler, so both accessors always give the same handler.
        return activity.handler;
    }
}
