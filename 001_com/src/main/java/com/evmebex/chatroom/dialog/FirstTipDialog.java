/*
 * Shows one image, from a URL given through setImageUrl, in a dialog stretched to the full screen
 * size, and tapping the image dismisses it. The URL is saved to and restored from the
 * instance-state Bundle, so it survives fragment recreation. Showing uses a transaction committed
 * with commitAllowingStateLoss.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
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

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.image.ImageLoader;

public class FirstTipDialog extends DialogFragment {

  /**
   * Bundle key under which imageUrl is kept across recreation.
   */
  private static final String KEY_IMAGE_URL = "image_url";

  private ImageView imageView;
  private String imageUrl;

  public FirstTipDialog() {
  }

  public void setImageUrl(String url) {
    this.imageUrl = url;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A Bundle is present only when the fragment is being recreated. On a first creation the URL
    // from setImageUrl is kept.
    if (savedInstanceState != null) {
      imageUrl = savedInstanceState.getString(KEY_IMAGE_URL);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_IMAGE_URL, imageUrl);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    /** 去除Dialog原有边框 */
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    return  inflater.inflate(R.layout.layout_first_tip,container);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    imageView = view.findViewById(R.id.iv_first);
    imageView.setOnClickListener(v -> {
      dismiss();
    });
    ImageLoader.getInstance()
            .displayImage(getImageUrl(), imageView, 0, 0);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog window exists by onStart, and sizing it here replaces the window's default size
    // each time the dialog starts.
    fitWindowToScreen();
  }

  private void fitWindowToScreen() {
    Dialog dialog = getDialog();
    // getDialog returns null when the fragment is not shown as a dialog, so the resize is skipped
    // then.
    if (null != dialog) {
      int width = DeviceUtils.getScreenWidth(getActivity());
      int height = DeviceUtils.getScreenHeight(getActivity());
      dialog.getWindow().setLayout(width, height);
    }
  }
  @Override
  public void show(FragmentManager manager, String tag) {
    // Bypasses DialogFragment.show so commitAllowingStateLoss can be used. A show after state
    // saving does not throw, but the dialog may not come back on restore.
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    fragmentTransaction.add(this, tag);
    fragmentTransaction.commitAllowingStateLoss();
  }
}
