/*
 * Shows a full-screen, untitled dialog with a transparent background, inflated from
 * dialog_fragment_mask, with two actions. The recharge text starts a voice call through
 * AppServices. The close icon dismisses the dialog and then notifies the optional DismissListener.
 * Only the close icon calls the listener; other ways of dismissing do not.
 */
package com.evmebex.voice.dialog;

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
import android.widget.TextView;

import com.evmebex.services.AppServices;
import com.evmebex.voice.R;

public class DialogDalanceMaskFragment extends DialogFragment implements View.OnClickListener {
    private TextView rechargeText;
    private ImageView closeButton;
    public DismissListener listener;

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before content is added, so this runs before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View       view = inflater.inflate(R.layout.dialog_fragment_mask, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rechargeText = (TextView) view.findViewById(R.id.tv_to_recharge);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        rechargeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_recharge) {
            // Leaves the dialog open; only the close path dismisses it.
            AppServices.getInstance().voiceCall().startCall(getContext(), 0L, 2, "随机匹配");
        } else if (id == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setFullScreen();
    }

    /**
     * Sets the window size in onStart because the dialog window exists by then; the null check
     * covers a fragment that has no dialog.
     */
    private void setFullScreen() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 点击关闭按钮后的回调
     */
    public interface DismissListener {
        void onDismiss();
    }
}
