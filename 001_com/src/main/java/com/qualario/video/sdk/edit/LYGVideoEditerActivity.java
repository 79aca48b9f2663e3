/*
 * Hosts the video editing screen, which shows either a cutter or a filter fragment in the
 * R.id.replace container depending on the mode read from the launching intent. While it exists,
 * the activity is registered on the default EventBus and handles two events on the main thread. A
 * ChangeFragmentEvent swaps the shown fragment and the video path, and a TCVideoResult ends
 * editing. On a result it may first navigate to a router target, then either just finishes or
 * forwards the result to LYGVideoRecordActivity, according to VideoSdkManager's config. Leaving by
 * back or by the close button goes through a confirm dialog.
 */
package com.qualario.video.sdk.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualario.video.sdk.R;
import com.qualario.video.sdk.common.DialogManager;
import com.qualario.video.sdk.common.VideoSdkManager;
import com.qualario.video.sdk.common.entity.TCVideoResult;
import com.qualario.video.sdk.record.LYGVideoRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LYGVideoEditerActivity extends AppCompatActivity {

    /**
     * Fragments are created lazily and cached by the getters below, so repeated switches reuse one
     * instance of each.
     */
    VideoCutterFragment cutterFragment = null;
    VideoFilterFragment filterFragment = null;

    private String videoPath;
    private String mode;
    private boolean onlyPreview;

    /**
     * Read from the "router_target" extra; start() never sets it, so it is null unless another
     * launcher supplies it.
     */
    private String routerTarget;

    /**
     * Called on the main thread for each TCVideoResult posted while registered. In preview-only
     * mode an oversized file is rejected: a 25 MB file is 26214400 bytes, above 20971520 (20 ×
     * 1024 × 1024), so the user sees the error toast and the screen closes without navigating or
     * forwarding the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCVideoResult(TCVideoResult videoResult){
        // 20 MB
        if( onlyPreview &&  videoResult.getFileSize() > 20971520L){
            Toast.makeText(this, R.string.err_video_is_too_large, Toast.LENGTH_LONG).show();
            finish();
        }else{
            // Navigation to the router target happens in preview-only mode or when the SDK is not
            // standalone, and it always comes before finishWithResult.
            if (onlyPreview || !VideoSdkManager.isStandalone()) {
                VideoSdkManager.route().target(routerTarget).applyDefaults().build().navigate(this);
            }
            finishWithResult(videoResult);
        }
    }

    /**
     * Decides where the result goes after editing. When a non-empty result target is configured,
     * or when the config says to skip recording, the activity just finishes. Only the remaining
     * case, with recording not skipped and no result target, hands the result to
     * LYGVideoRecordActivity.
     */
    private void finishWithResult(TCVideoResult videoResult){
        if (VideoSdkManager.getConfig().skipRecord()) {
            if (VideoSdkManager.getConfig().getResultTarget() != null && !TextUtils.isEmpty(VideoSdkManager.getConfig().getResultTarget())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("tcVideoResult", videoResult);
                finish();
            } else {
                Log.e("LYGVideoEditerActivity", "");
                finish();
            }
        } else {
            if (VideoSdkManager.getConfig().getResultTarget() != null && !TextUtils.isEmpty(VideoSdkManager.getConfig().getResultTarget())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("tcVideoResult", videoResult);
                finish();
            } else {
                Log.e("LYGVideoEditerActivity", "");
                Intent intent = new Intent(getApplicationContext(), LYGVideoRecordActivity.class);
                intent.putExtra("tcVideoResult",  videoResult);
                // The result travels under the "tcVideoResult" key along with a type extra of 4.
                intent.putExtra("type", 4);
                startActivity(intent);
                // Calling finish() after startActivity removes the editor from the back stack, so
                // going back from the record screen does not return here.
                finish();
            }

        }
    }

    /**
     * Returns the cached filter fragment, creating it on first use. The preview flag and the
     * current videoPath apply only at creation, so later calls with another flag, or after a path
     * change, return the same instance.
     */
    private VideoFilterFragment getFilterFragment(boolean preview) {
        if(filterFragment == null) {
            filterFragment = VideoFilterFragment.newInstance(videoPath, preview);
        }
        return filterFragment;
    }

    private VideoCutterFragment getCutterFragment() {
        if(cutterFragment == null){
            cutterFragment = VideoCutterFragment.newInstance(videoPath);
        }
        return cutterFragment;
    }

    /**
     * Launches the editor with only a path and a mode; the router target and the preview flag keep
     * their defaults, null and false.
     */
    public static void start(Activity activity, String videoPath, String mode) {
        Intent intent = new Intent(activity, LYGVideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and ButterKnife.bind needs the
        // inflated layout, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_editer);
        ButterKnife.bind(this);

        // Registering here and unregistering in onDestroy keeps the @Subscribe methods live for
        // the whole lifetime of the activity.
        EventBus.getDefault().register(this);

        videoPath = getIntent().getStringExtra("key_video_editer_path");
        routerTarget = getIntent().getStringExtra("router_target");
        onlyPreview = getIntent().getBooleanExtra("only_preview", false);
        mode = getIntent().getStringExtra("mode");

        // Preview-only overrides any mode passed in and selects the filter fragment in preview
        // mode.
        if(onlyPreview){
            mode = "onlyPreview";
        }

        if(com.qiniu.android.a.a.a(mode)){
            mode = "";
        }
        showFragment();
    }

    private void showFragment(){

        if(com.qiniu.android.a.a.a(mode)){
            mode = "";
        }

        // The default label sits on the cut case, so an empty or unknown mode falls through to the
        // cutter; each branch replaces whatever fragment is in R.id.replace.
        switch (mode){
            default:
            case "cut":
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace, getCutterFragment());
                transaction.commit();
            }
            break;
            case "filt":
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace, getFilterFragment(false));
                transaction.commit();
            }
            break;
            case "onlyPreview":
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace, getFilterFragment(true));
                transaction.commit();
            }
            break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause(){
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the default EventBus would keep a reference to this finished
        // activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @OnClick(R.id.ivClose)
    public void onBack() {
        // The first listener does nothing and leaves the user in the editor; the second closes the
        // activity and drops the edit.
        DialogManager.getInstance().showConfirmDialog(this, R.string.tips,  R.string.tips_edit_video,  R.string.edit_go_on,  R.string.give_up,  (dialog, which) -> {},  (dialog, which) -> {
            finish();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeFragment(ChangeFragmentEvent changeFragmentEvent) {
        // Null events, and events that fail the check on their type or path, are ignored.
        if (changeFragmentEvent == null
                || com.qiniu.android.a.a.a(changeFragmentEvent.getType())
                        || com.qiniu.android.a.a.a(changeFragmentEvent.getVideoPath()))
            return;

        switch (changeFragmentEvent.getType()) {
            case "cut":
                // Mode becomes empty rather than "cut", and showFragment's default branch still
                // shows the cutter.
                mode = "";
                videoPath = changeFragmentEvent.getVideoPath();
                showFragment();
                break;
            case "filt":
                mode = "filt";
                videoPath = changeFragmentEvent.getVideoPath();
                showFragment();
                break;
            // Any other event type leaves the current fragment and path unchanged.
            default:
                break;
        }
    }

}
