/*
 * Shows a first-charge dialog whose content is one image. The image URL is read from preferences
 * under a key chosen by the device's screen-size bucket. The apply and close views appear only
 * after the bitmap loads. Close dismisses the dialog, and apply hands the balance from setBalance
 * to the listener's openRecharge. Balance and listener live only in fields, so they must be set
 * before showing and are not restored if the fragment is recreated.
 */
package com.evmebex.chatroom.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.listener.FirstChargeListener;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.listener.BitmapLoadListener;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * Desc:(房主余额，首充引导弹窗):
 */
public class ChatRoomMoneyFirstChargeDialog extends DialogFragment {

  public FirstChargeListener listener;
  private BalanceEntity balance;

  private ImageView firstImage;
  private ImageView closeView;
  private TextView applyView;

  public ChatRoomMoneyFirstChargeDialog() {
  }

  public void setBalance(BalanceEntity balance) {
    this.balance = balance;
  }

  public void setListener(FirstChargeListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    /** 去除Dialog原有边框 */
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The no-title feature is requested just above, before any content is set. Together with this
    // transparent window background, it leaves only the inflated layout visible.
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    return inflater.inflate(R.layout.dialog_fragment_firstcharge,container);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    firstImage = view.findViewById(R.id.iv_first);
    closeView = view.findViewById(R.id.iv_close);
    applyView = view.findViewById(R.id.tv_apply);

    String url = "";
    // Bucket 1 reads the "android_alert_1080" key and bucket 2 the "android_alert_1920" key.
    // Bucket 0 and any other value fall to "android_alert_720".
    switch (DeviceUtils.getScreenSize(getContext())) {
      case 0:
      default:
        url = PreferenceUtil.getString(getContext(), "android_alert_720", "");
        break;
      case 1:
        url = PreferenceUtil.getString(getContext(), "android_alert_1080", "");
        break;
      case 2:
        url = PreferenceUtil.getString(getContext(), "android_alert_1920", "");
        break;
    }
    // On failure the two views become INVISIBLE, which keeps their space in the layout, and no
    // bitmap is set on the image view.
    ImageLoader.getInstance().loadBitmap(url, new BitmapLoadListener() {
      @Override
      public void onLoaded(@NonNull Bitmap bitmap) {
        firstImage.setImageBitmap(bitmap);
        applyView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onFailed(@Nullable Drawable drawable) {
        applyView.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.INVISIBLE);
      }
    });

    closeView.setOnClickListener(v -> dismiss());
    applyView.setOnClickListener(v -> {
      // If no listener was set, for example after the fragment was recreated, a tap on apply does
      // nothing. The dialog is not dismissed here either way.
      if (listener != null) {
        listener.openRecharge(balance);
      }
    });
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment directly and commits with commitAllowingStateLoss, so showing after the
    // host saved its state does not throw, though the dialog may be dropped when that state is
    // restored.
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    fragmentTransaction.add(this, tag);
    fragmentTransaction.commitAllowingStateLoss();
  }
}
