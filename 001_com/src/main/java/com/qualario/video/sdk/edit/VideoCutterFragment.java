package com.qualario.video.sdk.edit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualario.video.sdk.R;
import com.qualario.video.sdk.common.entity.TCVideoResult;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The editor's first page: shows the clip's length and a panel of cut modes; publishing hands the
 * clip on as a {@link TCVideoResult} (posted on the event bus, which the editor screen receives).
 */
public class VideoCutterFragment extends Fragment {

    private static final String TAG = "VideoCutterFragment";
    private static final String KEY_PATH = "key_video_editer_path";

    View layoutCutterCenter;
    TextView tvDuration;
    ImageButton ibToggle;
    RadioButton rbModeFast;
    View layoutCut;

    private String videoPath;
    private Unbinder unbinder;
    private boolean publishing;

    public static VideoCutterFragment newInstance(String videoPath) {
        VideoCutterFragment fragment = new VideoCutterFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        videoPath = args == null ? null : args.getString(KEY_PATH);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_cutter, container, false);
        unbinder = ButterKnife.bind(this, view);
        ibToggle.setTag(true);
        tvDuration.setText(formatDuration(readDuration(videoPath)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Shows or hides the panel of cut modes. */
    void ibToggleOnClick() {
        boolean show = !Boolean.TRUE.equals(ibToggle.getTag());
        ibToggle.setTag(show);
        ibToggle.setImageResource(show ? R.drawable.ic_toggle_close : R.drawable.ic_toggle_open);
        layoutCut.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Hands the clip on, with its thumbnail, size and duration; once per page. */
    void ivPublishOnClick() {
        if (publishing || videoPath == null || !new File(videoPath).isFile()) {
            return;
        }
        publishing = true;
        final String path = videoPath;
        new AsyncTask<Void, Void, TCVideoResult>() {
            @Override
            protected TCVideoResult doInBackground(Void... params) {
                return buildResult(path);
            }

            @Override
            protected void onPostExecute(TCVideoResult result) {
                publishing = false;
                EventBus.getDefault().post(result);
            }
        }.execute();
    }

    static TCVideoResult buildResult(String path) {
        long duration = 0;
        int width = 0;
        int height = 0;
        String thumb = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            String value = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Long.parseLong(value);
            Bitmap frame = media.getFrameAtTime();
            if (frame != null) {
                width = frame.getWidth();
                height = frame.getHeight();
                int dot = path.lastIndexOf('.');
                File file = new File((dot == -1 ? path : path.substring(0, dot)) + "_thumbnail.jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                thumb = file.getAbsolutePath();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no frame of " + path, e);
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
        TCVideoResult result = new TCVideoResult();
        result.setTCVideoLocalFileInfo(path, thumb, duration);
        result.setWidth(width);
        result.setHeight(height);
        result.setBitrate(1600000);
        return result;
    }

    private static long readDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            String value = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    /** "mm:ss" of a duration in milliseconds. */
    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
