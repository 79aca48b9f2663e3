/*
 * Shared base for the red packet pop-up dialogs. It gives the window a transparent look with no
 * title, adds itself with a commit that tolerates state loss, and plays two one-shot animations
 * from the assets. Subclasses supply the layout through getLayoutId and react to the end of the
 * open animation through onOpenAnimFinished, which playOpenAnimation calls from its Fresco
 * listener. The coloured animation instead stops its surface and releases its asset itself when it
 * ends.
 */
package com.evmebex.android.redpacket.fragment;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.redpacket.R;
import com.evmebex.apng.ApngSurfaceView;
import com.evmebex.apng.loader.ApngAnimationListener;
import com.evmebex.apng.loader.ApngConfigurator;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.fresco.FrescoAnimationListener;
import com.evmebex.fresco.FrescoInitializer;

public abstract class BaseRedPacketDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the content is inflated. The transparent
        // background lets the layout's own shapes show without the default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(getLayoutId(), container);
        return view;
    }

    /**
     * Does nothing while no dialog exists, which is why subclasses call it from onStart, once the
     * dialog window is there.
     */
    public void applyWindowAnimation() {
        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.redPacketDialogFragmentAnim);
        }
    }

    public void show(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw. This add may then be lost if that saved state
        // is restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called when the open animation has stopped.
     */
    public abstract void onOpenAnimFinished(SimpleDraweeView openView);
    /**
     * Provides the layout id inflated for the dialog.
     */
    public abstract int getLayoutId();

    /**
     * Makes the view visible, then plays the bundled webp once (loopCount 1). When it stops, the
     * view is handed to onOpenAnimFinished. If the load fails, the image is cleared and the asset
     * is released from Fresco, and onOpenAnimFinished is not called. Exceptions thrown while
     * starting the load are swallowed.
     */
    public void playOpenAnimation(SimpleDraweeView view) {
        if(view == null) {
            return;
        }
        final String localPath = SourceWapper.assets("red_packet_open_anim.webp");
        try {
            if(view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            FrescoInitializer.load(localPath)
                    .loopCount(1)
                    .into(view, new FrescoAnimationListener() {
                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                            super.onAnimationStop(animatedDrawable2);
                            onOpenAnimFinished(view);
                        }

                        @Override
                        public void onFailure(String id) {
                            super.onFailure(id);
                            resetImage(view);
                            FrescoInitializer.release(localPath);
                        }
                    });
        }catch (Exception ignored) {

        }
    }

    /**
     * Same pattern for the APNG surface: it becomes visible and plays red_packet_coloured_anim.png
     * once. When playback stops, the surface is stopped and the asset is released from the APNG
     * loader. No subclass callback is made, and exceptions thrown while starting are swallowed.
     */
    public void playColouredAnimation(ApngSurfaceView view) {
        if(view == null) {
            return;
        }
        final String localPath = SourceWapper.assets("red_packet_coloured_anim.png");
        try {
            if(view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            ApngConfigurator.getInstance()
                    .load(localPath)
                    .loopCount(1)
                    .into(view, new ApngAnimationListener() {
                        @Override
                        public void onStart(ApngTask apngTask) {
                            super.onStart(apngTask);
                        }

                        @Override
                        public void onStop(ApngTask apngTask) {
                            super.onStop(apngTask);
                            stopColouredAnimation(view);
                            ApngConfigurator.getInstance().release(localPath);
                        }
                    });
        }catch (Exception ignored) {

        }
    }

    public void resetImage(ImageView view) {
        // Setting the drawable to null drops the last animation frame, and clearAnimation cancels
        // any view animation still attached.
        view.setImageDrawable(null);
        view.clearAnimation();
    }

    public void stopColouredAnimation(ApngSurfaceView view) {
        view.stop();
    }
}
