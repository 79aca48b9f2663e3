/*
 * Binds one MixedFlowEntity to a card with a zl image, titles, an update line, a state badge and a
 * subscribe button, and lets the user toggle its follow state. setMixedData stores the entity and
 * runs initData, which fills the views and installs both click handlers. Tapping the card opens
 * GameNewsColumnActivity through gotoZlDetail. Tapping the button goes through login, an optional
 * one-time confirmation dialog, and then reqZLOperation. The button's look comes only from the
 * entity's follow type via setZlSubStyle, which the request callback and the column screen's
 * follow listener both call to keep the card in step.
 */
package com.evmebex.android.gamearea.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.gamearea.activity.GameNewsColumnActivity;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class GameAreaZLView extends BaseGameAreaView {
    private CircleImageView zlImage;
    private TextView zlTitle;
    private TextView zlContent;
    private TextView zlUpdata;
    private TextView zlState;
    private TextView zlSubBtn;
    private TextView zlToast;

    public GameAreaZLView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_gamearea_zl;
    }

    @Override
    protected void initView(View view) {
        // initData and setZlSubStyle use these fields without null checks, so initView has to have
        // run before setMixedData is called.
        zlImage=(CircleImageView)view.findViewById(R.id.gamearea_zl_image);
        zlTitle=(TextView)view.findViewById(R.id.gamearea_zl_title);
        zlContent=(TextView)view.findViewById(R.id.gamearea_zl_content);
        zlState=(TextView)view.findViewById(R.id.gamearea_zl_state);
        zlUpdata=(TextView)view.findViewById(R.id.gamearea_zl_updata);
        zlToast=(TextView)view.findViewById(R.id.gamearea_zl_toast);
        zlSubBtn=(TextView)view.findViewById(R.id.gamearea_zl_sub);
    }

    /**
     * Rebinding replaces the entity and reruns initData, which also replaces both click listeners,
     * so a reused card acts on the new entity.
     */
    public void setMixedData(MixedFlowEntity mixedData) {
        this.mixedData = mixedData;
        initData();
    }

    private void initData() {
        // A null entity leaves the views and any earlier click listeners as they were.
        if (mixedData != null) {
            zlTitle.setText(mixedData.getContent_title());
            zlContent.setText(mixedData.getContent_title_sub());
            zlUpdata.setText(mixedData.getContent_update_title());
            setZlSubStyle(mixedData.getContent_follow_type());
            // Only a finish type of "1" shows the state badge with the a_2156 text and the
            // column-state background. Null, empty or any other value hides it and resets the text
            // and background to the a_0912 look, so a reused view does not keep a stale badge.
            String zlFish=mixedData.getContent_finish_type();
            if (StringUtils.isEmptyOrNullStr(zlFish)){
                zlState.setVisibility(GONE);
                zlState.setText(R.string.a_0912);
                zlState.setBackgroundResource(R.drawable.bg_gamearea_match_finish);
            }else {
                if ("1".equals(zlFish)){
                    zlState.setVisibility(VISIBLE);
                    zlState.setText(R.string.a_2156);
                    zlState.setBackgroundResource(R.drawable.bg_column_state);
                }else {
                    zlState.setVisibility(GONE);
                    zlState.setText(R.string.a_0912);
                    zlState.setBackgroundResource(R.drawable.bg_gamearea_match_finish);
                }
            }
            // The same placeholder drawable is used while the image loads and if loading fails.
            ImageLoader.getInstance().loadImage(mixedData.getContent_bg(), zlImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoZlDetail();
                }
            });
            zlSubBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When not logged in, the tap only opens login and sends nothing; the user has
                    // to tap again afterwards.
                    if (!LoginHelper.isLogin()){
                        LoginHelper.toLogin(mContext);
                    }else{
                        String zlType=mixedData.getContent_follow_type();
                        // A null or empty type goes straight to the request, which treats it like
                        // any value other than "1" and sends status "1".
                        if (StringUtils.isEmptyOrNullStr(zlType)){
                            reqZLOperation(zlType);
                            return;
                        }
                        if ("1".equals(zlType)){
                            // For type "1", the confirmation dialog appears only while the
                            // manager's flag is set, and the flag is cleared at once, so later
                            // taps skip it. Behind the dialog, the request is sent only if the
                            // user confirms.
                            if (GameAreaManager.getInstance().shouldShowCancelDialog()){
                                cancelZlDialog(zlType);
                                GameAreaManager.getInstance().setShowCancelDialog(false);
                            }else {
                                reqZLOperation(zlType);
                            }
                        }else {
                            reqZLOperation(zlType);
                        }
                    }
                }
            });
        }
    }

    private void gotoZlDetail(){
        if (mixedData != null) {
            // Passes both the zl id and the whole entity to the column screen.
            IntentManager.get().setClass(mContext, GameNewsColumnActivity.class).put("intent_key_zlid",mixedData.getContent_zl_id()).put("intent_key_zlinfo",mixedData).startActivity(mContext);
            // The listener is registered after the activity is started and holds this view. A
            // change reported for the bound entity's zl id updates its follow type and the button
            // here; a change for any other id is ignored.
            GameNewsColumnActivity.setFollowListener(new GameNewsColumnActivity.FollowListener() {
                @Override
                public void onFollowChanged(String zl, String type) {
                    if (mixedData != null && mixedData.getContent_zl_id().equals(zl)){
                        mixedData.setContent_follow_type(type);
                        setZlSubStyle(mixedData.getContent_follow_type());
                    }
                }
            });
            // Each opening of a column is tracked with the game id, both tab names from
            // GameAreaManager, and the column's id and title.
            new EventTracker().event("areacolumn")
                    .put("gameID", gameId)
                    .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                    .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                    .put("columnID", mixedData.getContent_zl_id())
                    .put("columnName", mixedData.getContent_title())
                    .track();
        }
    }

    /**
     * Type "1" gives the a_2153 text on the bg_black_30t background with zlToast hidden. Any other
     * value, including null or empty, gives the a_2149 text on the green selector with zlToast
     * shown. For example, "2" after a successful request shows the green button again.
     */
    public void setZlSubStyle(String type) {
        if (!StringUtils.isEmptyOrNullStr(type)) {
            if ("1".equals(type)) {
                zlSubBtn.setText(R.string.a_2153);
                zlSubBtn.setBackgroundResource(R.drawable.bg_black_30t);
                zlToast.setVisibility(View.GONE);
            } else {
                zlSubBtn.setText(R.string.a_2149);
                zlSubBtn.setBackgroundResource(R.drawable.btn_green_selector);
                zlToast.setVisibility(View.VISIBLE);
            }
        } else {
            zlSubBtn.setText(R.string.a_2149);
            zlSubBtn.setBackgroundResource(R.drawable.btn_green_selector);
            zlToast.setVisibility(View.VISIBLE);
        }

    }

    private void cancelZlDialog(final String type) {
        // The dialog is shown first; its window content is then replaced with the inflated layout,
        // and the window attributes are adjusted on the showing window.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.common_huawei_setting_dialog, null);
        dialog.show();
        dialog.getWindow().setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        int width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        // The division runs first on integers, so the width is nine tenths rounded down to a
        // multiple of nine: a 1080 px screen gives 972, and so does 1085 (108 * 9).
        lp.width = width / 10 * 9;
        window.setAttributes(lp);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title);
        LinearLayout layout_content = (LinearLayout) view.findViewById(R.id.content_layout);
        TextView btn_left = (TextView) view.findViewById(R.id.dialog_left_button);
        TextView btn_right = (TextView) view.findViewById(R.id.dialog_right_button);
        tv_title.setText(R.string.a_2155);
        // Only the title is used; the content area stays hidden.
        layout_content.setVisibility(View.GONE);
        btn_left.setText(R.string.a_0160);
        btn_right.setText(R.string.a_0875);
        btn_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only the right button goes on: it closes the dialog and sends the request with the type
        // captured when the subscribe button was tapped. The left button and a tap outside only
        // close the dialog.
        btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reqZLOperation(type);
            }
        });
    }

    private void reqZLOperation(final String type) {
        if (mixedData != null) {
            // The network check comes before anything is built, so a tap while offline shows the
            // a_0210 toast and changes nothing.
            boolean netOpen = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            if (!netOpen) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0210));
                return;
            }
            // Mapping: type "1" sends status "2"; null, "", "2" or any other value sends status
            // "1".
            String status = "1";
            if (!StringUtils.isEmptyOrNullStr(type) && "1".equals(type)) {
                status = "2";
            }
            final MixedFlowEntity target = mixedData;
            ApiRequest request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // The flip uses the type captured at tap time and is written to the entity
                    // that was bound when the request was sent. An error changes nothing locally.
                    if (target != null) {
                        ToastUtil.show(getContext(), R.string.a_0306);
                        if (!StringUtils.isEmptyOrNullStr(type) && "1".equals(type)) {
                            target.setContent_follow_type("2");
                        } else {
                            target.setContent_follow_type("1");
                        }
                        // The button is restyled only if the view still shows that entity.
                        // Otherwise only the old entity's field changes, and the newly bound
                        // entity keeps its own look.
                        if (mixedData == target) {
                            setZlSubStyle(target.getContent_follow_type());
                        }
                    }
                }
            }, new ApiRequest.ErrorCallback() {
                @Override
                public void onError(ApiException e) {
                    ToastUtil.show(getContext(), R.string.a_1883);
                }
            });
            // The response body is not read; the callbacks react only to success or error.
            GameAreaApi.getInstance().followColumn(status,mixedData.getContent_zl_id(),request);
        }
    }
}
