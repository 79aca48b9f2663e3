/*
 * Shows a small fixed-size floating preview of a comment picture above an anchor view, with a
 * delete button on it. showAt records the anchor and places the popup centred above it.
 * reposition, reshow and repositionDelayed recompute the same position from the anchor's current
 * screen location, the last one after 200 ms through a caller-supplied Handler. Tapping delete
 * notifies the single stored listener and then closes the popup.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader;

public class CommentPicPopup extends PopupWindow {
    private Context context;
    private FrameLayout rootLayout;
    private ImageView previewImage;
    private ImageView deleteButton;
    /**
     * Set only by showAt. reposition and repositionDelayed read it without a null check, so showAt
     * must have run before either is called.
     */
    private View anchorView;

    public CommentPicPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.popup_comment_pic, null);
        rootLayout = (FrameLayout) view.findViewById(R.id.comment_pic_rootLayout);
        previewImage = (ImageView) view.findViewById(R.id.comment_preview_img);
        deleteButton = (ImageView) view.findViewById(R.id.btn_del_comment_preview);
        // The tap does nothing unless a listener is set. When one is set, it runs before the popup
        // closes.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener) {
                    deleteListener.onDelete();
                    dismiss();
                }
            }
        });

        setContentView(view);
        // The popup is 105 dp wide and 115 dp tall. showAt and the reposition methods use these
        // sizes to centre it and to lift it above the anchor.
        setWidth(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 105));
        setHeight(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 115));
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The image is requested resized to 105 by 105 dp, which matches the popup width.
     */
    public void loadPreview(String url) {
        ImageLoader.getInstance().displayResizedImage(previewImage, url,
                DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 105),
                DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 105), 0);
    }

    public void showAt(View anchor) {
        anchorView = anchor;
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        // With no gravity, x and y are screen offsets. x centres the popup over the anchor and y
        // puts its bottom on the anchor's top, e.g. anchor x 300, width 100, popup width 210 gives
        // 300 - 105 + 50 = 245.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                pos[0] - getWidth() / 2 + anchor.getWidth() / 2, pos[1] - getHeight());
    }


    /**
     * Repeats the placement formula from showAt against the stored anchor, without replacing it.
     */
    public void reposition() {
        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos);
        showAtLocation(anchorView, Gravity.NO_GRAVITY,
                pos[0] - getWidth() / 2 + anchorView.getWidth() / 2, pos[1] - getHeight());
    }

    /**
     * isShowing is checked only when the task is posted. After 200 ms, update moves and resizes
     * the open popup to the anchor's new place instead of showing it again.
     */
    public void repositionDelayed(Handler handler) {
        if (isShowing())
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] pos = new int[2];
                    anchorView.getLocationOnScreen(pos);
                    update(pos[0] - getWidth() / 2 + anchorView.getWidth() / 2, pos[1] - getHeight(),
                            getWidth(), getHeight());
                }
            }, 200);
    }

    /**
     * Shows the picture (a local path or URL) in the preview.
     */
    public void setImagePath(String path) {
        loadPreview(path);
    }

    /**
     * Shows the popup again over the last anchor (showAt must have run).
     */
    public void reshow() {
        if (anchorView != null && !isShowing()) {
            reposition();
        }
    }

    /**
     * Same as repositionDelayed, so it also does nothing when the popup is not showing.
     */
    public void updatePosition(Handler handler) {
        repositionDelayed(handler);
    }

    /**
     * Only one listener is kept, and each call replaces the one before.
     */
    public void setDeleteListener(DeleteListener listener) {this.deleteListener = listener;}

    private DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete();
    }

    /**
     * OnDeleteListener extends DeleteListener, so this stores the listener in the same single slot
     * as setDeleteListener.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        setDeleteListener(listener);
    }

    /**
     * The picture's delete button was tapped.
     */
    public interface OnDeleteListener extends DeleteListener {
    }
}
