/*
 * Shows a full-screen long-press menu for one feed comment, with copy, report, delete, "gag" and
 * "banned" items. bindComment chooses which items are visible from the comment, commentType and
 * sourceType, and counts them. show then displays the popup and closes it again if that count is
 * zero. Each item tap first dismisses this popup, checks login where needed, and hands off to the
 * clipboard, a confirmation dialog, a CommentDeletePopup, a CommentGagPopup or a CommonListDialog.
 * Network results come back through three ApiRequest callbacks built in the constructor. dismiss
 * also closes any child popup or dialog still open.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;

public class CommentLongPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private FeedCommentEntity comment;
    private FeedCommentInfo commentInfo;
    private UserInfoBean userInfo;
    private TextView copyMenu;
    private TextView deleteMenu;
    private TextView gagMenu;
    private TextView reportMenu;
    private ClipboardManager clipboardManager;
    private CommentGagPopup gagPopup;
    private CommentDeletePopup deletePopup;
    /**
     * position, canEdit and operateListener are written only by setOperateConfig and passed
     * unchanged to CommentDeletePopup. Without that call they stay 0, false and null.
     */
    private int position;
    private boolean canEdit = false;
    private OperateListener operateListener;
    /**
     * Holds the confirmation dialog built by showReportDialog, so dismiss can close it.
     */
    private CommonDialog deleteDialog;
    private String parentId;
    private String targetId;
    private String commentType;
    private int sourceType;
    private TextView bannedMenu;

    private int source;
    /**
     * Reset by bindComment, raised once per item made visible, and read by show to decide whether
     * anything is worth showing.
     */
    private int visibleMenuCount;
    private CommonListDialog operateDialog;

    public void setSource(int source) {
        this.source = source;
    }

    public CommentLongPopup(Context context) {
        super(context);
        // Runs before context is assigned. This works because the handlers read the context field
        // only when a request finishes.
        initCallbacks();
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_comment_long, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        copyMenu = (TextView) view.findViewById(R.id.menu_copy);
        reportMenu = (TextView) view.findViewById(R.id.menu_report);
        deleteMenu = (TextView) view.findViewById(R.id.menu_detele);
        gagMenu = (TextView) view.findViewById(R.id.menu_gag);
        bannedMenu = (TextView) view.findViewById(R.id.menu_banned);
        copyMenu.setOnClickListener(this);
        reportMenu.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        gagMenu.setOnClickListener(this);
        bannedMenu.setOnClickListener(this);
        // The popup must be focusable to get key events, and the back-key listener below depends
        // on them.
        setFocusable(true);
        setContentView(view);
        // The content fills the screen, so taps that land on the root view outside the menu items
        // reach its click listener and dismiss the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        // Back closes the popup and consumes the event. Any other key is left unhandled by
        // returning false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the view and then applies bindComment. Any early dismiss inside bindComment happens
     * before the popup was ever shown.
     */
    public CommentLongPopup(Context context, FeedCommentEntity comment, String parentId,
                            String targetId, String commentType, int sourceType) {
        this(context);
        bindComment(comment, parentId, targetId, commentType, sourceType);
    }

    /**
     * Call this before the delete item can be tapped, because its values are handed to
     * CommentDeletePopup at tap time.
     */
    public void setOperateConfig(int position, boolean canEdit, OperateListener operateListener) {
        this.position = position;
        this.canEdit = canEdit;
        this.operateListener = operateListener;
    }

    /**
     * Decides which menu items are visible and counts them. A null comment, or one whose
     * commentinfo has isDeleted == 1, dismisses the popup and leaves the count at 0.
     */
    public void bindComment(FeedCommentEntity comment, String parentId,
                            String targetId, String commentType, int sourceType) {
        // The count is reset before the early returns, so a later show call sees zero and closes
        // the popup again.
        visibleMenuCount = 0;
        this.comment = comment;
        if (null == comment) {
            dismiss();
            return;
        }
        commentInfo = comment.getCommentinfo();
        if (null != commentInfo && commentInfo.getIsDeleted() == 1) {
            dismiss();
            return;
        }
        userInfo = comment.getUserinfo();
        this.sourceType = sourceType;
        this.parentId = parentId;
        this.targetId = targetId;
        this.commentType = commentType;

        // Copy is offered only when the comment text is non-null and non-empty.
        if (null != commentInfo && !StringUtils.isEmptyOrNullStr(commentInfo.getContent())) {
            copyMenu.setVisibility(View.VISIBLE);
            visibleMenuCount++;
        } else {
            copyMenu.setVisibility(View.GONE);
        }

        // With no commentType, report is the only extra item. It is hidden when the comment's
        // author id equals the session user id.
        if (StringUtils.isEmptyOrNullStr(commentType)) {
            if (null != userInfo && userInfo.getUser_id().equals(UserSession.getUserId())) {
                reportMenu.setVisibility(View.GONE);
            } else {
                reportMenu.setVisibility(View.VISIBLE);
                visibleMenuCount++;
            }
            deleteMenu.setVisibility(View.GONE);
            gagMenu.setVisibility(View.GONE);
            bannedMenu.setVisibility(View.GONE);
        } else if ("1".equals(commentType) || "2".equals(commentType)) {
            deleteMenu.setVisibility(View.VISIBLE);
            visibleMenuCount++;
            if (this.sourceType == 3) {
                if ("2".equals(commentType)) {
                    bannedMenu.setVisibility(View.VISIBLE);
                    visibleMenuCount++;
                } else {
                    bannedMenu.setVisibility(View.GONE);
                }
                gagMenu.setVisibility(View.GONE);
                reportMenu.setVisibility(View.GONE);
            } else {
                gagMenu.setVisibility(View.VISIBLE);
                visibleMenuCount++;
                reportMenu.setVisibility(View.GONE);
                bannedMenu.setVisibility(View.GONE);
            }
        } else {
            // Any other commentType falls back to the same report-only rule as the empty case.
            if (null != userInfo && userInfo.getUser_id().equals(UserSession.getUserId())) {
                reportMenu.setVisibility(View.GONE);
            } else {
                reportMenu.setVisibility(View.VISIBLE);
                visibleMenuCount++;
            }
            deleteMenu.setVisibility(View.GONE);
            gagMenu.setVisibility(View.GONE);
            bannedMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the popup centred over the anchor's window if it is not already showing.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        // The popup is shown before the count is checked, so a count of 0 (for example, a deleted
        // comment with no text) opens it and closes it at once.
        if (visibleMenuCount < 1) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch calls dismiss first, which also tears down any child popup or dialog from
        // an earlier tap before a new one is made.
        switch (v.getId()) {
            case R.id.menu_copy://复制
                dismiss();
                if (!StringUtils.isEmptyOrNullStr(commentInfo.getContent())) {
                    //复制评论的文字
                    clipboardManager.setText(ChatTextUtil.getCopyContent(commentInfo.getContent()));
                }
                break;
            case R.id.menu_report://举报
                dismiss();
                if (!LoginHelper.isLogin()) {
                    LoginHelper.toLogin(context);
                    return;
                }

                showReportDialog();
                break;
            case R.id.menu_detele://删除
                dismiss();
                if (!LoginHelper.isLogin()) {
                    LoginHelper.toLogin(context);
                    return;
                }

                // The new popup is stored after dismiss has run, so it is kept and a later dismiss
                // can close it.
                deletePopup = new CommentDeletePopup(context, comment, parentId, position, sourceType, canEdit, operateListener);
                break;
            case R.id.menu_gag://禁言
                dismiss();
                // If the comment has no user info, an empty user id is passed on.
                String userId = "";
                if (null != userInfo) {
                    userId = userInfo.getUser_id();
                }
                if (LoginHelper.isLogin()) {
                    gagPopup = new CommentGagPopup(context, targetId, userId, commentType, sourceType);
                } else {
                    LoginHelper.toLogin(context);
                }
                break;
            case R.id.menu_banned:
                dismiss();
                if (!LoginHelper.isLogin()) {
                    LoginHelper.toLogin(context);
                    return;
                }
                showOperateListDialog();
                break;
            default:
                break;
        }
    }

    private void showReportDialog() {
        // The report confirmation is stored in deleteDialog.
        deleteDialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.a_0112))
                .setContent(context.getString(R.string.a_0726))
                .setNeutralButton(context.getString(R.string.a_0173), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed and cleared before the network check, so a failed
                        // check still leaves it closed.
                        deleteDialog.dismiss();
                        deleteDialog = null;
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getString(R.string.a_0210));
                            return;
                        }
                        if (null != commentInfo && !StringUtils.isEmpty(commentInfo.getId())) {
                            // When sourceType is 3, the report is sent with only the comment id.
                            // Otherwise it also needs parentId, and with an empty parentId no
                            // request is sent and no message is shown.
                            if (sourceType == 3) {
                                YardApi.getInstance().reportFeedComment(UserSession.getUserId(), UserSession.getToken(),
                                        commentInfo.getId(), reportCallback);
                            } else {
                                if (!StringUtils.isEmptyOrNullStr(parentId)) {
                                    YardApi.getInstance().reportComment(UserSession.getUserId(), UserSession.getToken(), parentId,
                                            commentInfo.getId(), reportCommentCallback);
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.a_0160), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                })
                .show();
    }

    /**
     * Builds a two-item list dialog. The first item has only text, a colour and a size of 13, with
     * no click handler. The second closes the dialog and calls reportComment with type "-2". The
     * dialog is kept in operateDialog so dismiss can close it.
     */
    private void showOperateListDialog() {
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.a_1506), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20), 13));
        builder.addItem(new CommonListDialog.ListMenuItem(context.getString(R.string.a_1507), new OnClickListener() {
            @Override
            public void onClick(View v) {
                operateDialog.dismiss();
                operateDialog = null;
                reportComment(String.valueOf(-2));
            }
        }, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_7)));
        operateDialog = builder.create();
    }

    /**
     * Checks the network and then login before calling banUser. The request is skipped when the
     * comment author's id is empty or missing.
     */
    private void reportComment(String type) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getString(R.string.a_0551));
            return;
        }
        if (!LoginHelper.isLogin()) {
            LoginHelper.toLogin(context);
            return;
        }
        String userId = "";
        if (null != userInfo) {
            userId = userInfo.getUser_id();
        }
        if (!StringUtils.isEmptyOrNullStr(userId)) {
            // The target type sent is "2" when sourceType is 3, and "1" for every other value.
            String targetType = sourceType == 3 ? "2" : "1";
            YardApi.getInstance().banUser(UserSession.getUserId(), UserSession.getToken(),
                    targetId, userId, type, targetType, gagCallback);
        }
    }

    private ApiRequest gagCallback;
    private ApiRequest reportCallback;
    private ApiRequest reportCommentCallback;

    /**
     * Builds the three response handlers. gagCallback serves banUser, reportCallback serves
     * reportFeedComment and reportCommentCallback serves reportComment.
     */
    private void initCallbacks() {
        gagCallback = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getString(R.string.a_0306));
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException apiException) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
            }
        });
        reportCallback = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // Both report success handlers cast context to Activity, so reports expect the
                // popup to be built with an Activity context.
                ToastUtil.show((Activity) context, R.drawable.icon_release_success, context.getString(R.string.a_0405));
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException apiException) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
            }
        });
        reportCommentCallback = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtil.show((Activity) context, R.drawable.icon_release_success, context.getString(R.string.a_0405));
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException apiException) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
            }
        });
    }

    /**
     * Closes each child dialog and popup that is still showing and nulls its field before closing
     * this popup. Because of this, a child opened after a menu tap is replaced rather than
     * stacked.
     */
    @Override
    public void dismiss() {
        if (null != deleteDialog && deleteDialog.isDialogShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        if (null != deletePopup && deletePopup.isShowing()) {
            deletePopup.dismiss();
        }
        deletePopup = null;
        if (null != gagPopup && gagPopup.isShowing()) {
            gagPopup.dismiss();
        }
        gagPopup = null;
        if (null != operateDialog && operateDialog.isShowing()) {
            operateDialog.dismiss();
        }
        operateDialog = null;
        super.dismiss();
    }

    /**
     * Callback type handed through to CommentDeletePopup. Its meaning depends on how
     * CommentDeletePopup invokes it.
     */
    public interface OperateListener {

        void onOperate(FeedCommentEntity feedCommentEntity, FeedCommentEntity deleteCommentEntity, int page, boolean top);
    }
}
