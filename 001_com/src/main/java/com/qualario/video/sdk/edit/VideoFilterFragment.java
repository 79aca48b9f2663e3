/*
 * Plays a preview of the video path passed in the arguments on a GLSurfaceView, with a horizontal
 * filter list whose choice is kept in filterPath and handed to the player. Tapping publish shows a
 * progress dialog and calls the player, and the fragment's own callbacks a(float), a(int), a() and
 * a(String) update that dialog, report error codes, or take a result file path. A result path is
 * copied on an I/O thread to a timestamped name under external storage. An AsyncTask then reads
 * the copy's duration and a frame, writes a JPEG thumbnail beside it and posts a TCVideoResult on
 * the default EventBus.
 */
package com.qualario.video.sdk.edit;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.dialog.ToastUtils;
import com.qualario.video.sdk.R;
import com.qualario.video.sdk.common.Constants;
import com.qualario.video.sdk.common.entity.TCVideoResult;
import com.qualario.video.sdk.config.RecordDefaults;
import com.qiniu.pili.droid.shortvideo.c_2;
import com.qiniu.pili.droid.shortvideo.demo.view.CustomProgressDialog;
import com.qiniu.pili.droid.shortvideo.n;
import com.qiniu.pili.droid.shortvideo.p;
import com.qiniu.pili.droid.shortvideo.r;
import com.qiniu.pili.droid.shortvideo.s;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements r so that onCreateView can register the fragment itself through player.a(this).
 */
public class VideoFilterFragment extends Fragment implements r {

    /**
     * These three views are assigned by VideoFilterFragment_ViewBinding during ButterKnife.bind in
     * onCreateView, so they are null before that call.
     */
    @BindView(R.id.ibToggle)
    ImageButton ibToggle;
    @BindView(R.id.surfaceView)
    GLSurfaceView surfaceView;
    @BindView(R.id.rvFilter)
    RecyclerView mFiltersList;

    /**
     * Stays null unless onCreateView builds it, and onDestroy clears it again; the filter click
     * listeners skip the null check because the adapter is only created together with the player.
     */
    private n player;
    /**
     * Null selects the "None" entry; otherwise it holds a() of the chosen filter entry, and
     * onResume passes it back to the player.
     */
    private String filterPath;
    /**
     * Starts as the argument path; a(String) replaces it with the destination of the copied result
     * file.
     */
    private String videoPath;
    private boolean onlyPreview = false;
    /**
     * These three are written on the AsyncTask's background thread and read in onPostExecute; if
     * the duration cannot be parsed, it keeps its earlier value, 0 at first.
     */
    int videoDuration;
    int videoWidth;
    int videoHeight;
    /**
     * Created in onCreateView; every player callback and the thumbnail step assume it is not null.
     */
    private CustomProgressDialog progressDialog;

    @OnClick(R.id.ibToggle)
    protected void ibToggleOnClick() {
        // The tag holds whether the list is shown, and onCreateView sets it to true first so this
        // cast never sees null; with the tag true, isShow is false, so the list goes GONE and the
        // tag becomes false.
        boolean isShow = !((Boolean) ibToggle.getTag());
        if (isShow) {
            ibToggle.setImageResource(R.drawable.ic_toggle_close);
            ibToggle.setTag(true);
            ibToggle.setVisibility(View.VISIBLE);
            mFiltersList.setVisibility(View.VISIBLE);
        } else {
            ibToggle.setImageResource(R.drawable.ic_toggle_open);
            ibToggle.setTag(false);
            ibToggle.setVisibility(View.VISIBLE);
            mFiltersList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivPublish)
    protected void ivPublishOnClick() {
        // Without a player (no video was set up) the tap does nothing; otherwise the dialog stays
        // up until one of the callbacks below dismisses it.
        if (player != null) {
            progressDialog.show();
            player.d();
        }
    }

    /**
     * Receives a result path: it copies the file, removes the temporary copy, and hands over to
     * generateThumbnail, which dismisses the dialog when done.
     */
    @Override
    public void a(String filePath) {
        Log.i("VideoFilterFragment", "save edit success filePath: " + filePath);
        // When this check on filePath passes, the dialog is dismissed, the error toast is shown and
        // videoPath is left unchanged.
        if (com.qiniu.android.a.a.a(filePath)) {
            progressDialog.dismiss();
            ToastUtils.show(getActivity(), getString(R.string.error_edit_video));
        } else {
            Date date = new Date();
            // Kept so the worker can tell whether the result path is the original source, which
            // must not be deleted.
            final String previousPath = videoPath;
            // With getTime() 1234 and filePath "/x/out.mp4" this yields ".../VIDEO_DIR/1234.mp4";
            // a filePath with no dot makes substring(-1) throw.
            videoPath = Environment.getExternalStorageDirectory() + File.separator + Constants.VIDEO_DIR + File.separator
                    + date.getTime() + filePath.substring(filePath.lastIndexOf("."));

            // The copy and delete run on Schedulers.io() and the outcome is delivered on the main
            // thread, where the dialog and toasts can be touched.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    Boolean result;
                    // If copyFile throws, the emitter reports an error and onError turns it into a
                    // failed result.
                    result = FileUtils.copyFile(filePath, videoPath);
                    // The media scan broadcast for the deleted path lets the media store drop its
                    // entry; it is skipped once the fragment is detached.
                    if (!filePath.equals(previousPath)){
                        FileUtils.deleteFile(filePath);
                        if(getActivity() != null) {
                            getActivity().sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                        }
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            onResult(value);
                        }

                        // On success the dialog stays open, because generateThumbnail dismisses it
                        // when the thumbnail is ready.
                        public void onResult(Boolean result) {
                            if (result) {
                                generateThumbnail(videoPath);
                            } else {
                                progressDialog.dismiss();
                                ToastUtils.show(getActivity(), getString(R.string.error_edit_video));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onResult(false);
                        }


                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void a(int i) {
        // Always dismisses the dialog; codes 13, 14 and 16 get their own messages, and any other
        // code, for example 7, is formatted into error_edit_video_with_error_code.
        Log.e("VideoFilterFragment", "save edit failed errorCode:" + i);
        progressDialog.dismiss();
        switch (i) {
            case 13:
                ToastUtils.show(getActivity(), getString(R.string.no_video_info));
                break;
            case 14:
                ToastUtils.show(getActivity(), getString(R.string.no_same_source_output));
                break;
            case 16:
                ToastUtils.show(getActivity(), getString(R.string.no_support_device));
                break;
            default:
                ToastUtils.show(getActivity(), getString(R.string.error_edit_video_with_error_code, i));
        }
    }

    @Override
    public void a() {
        progressDialog.dismiss();
    }

    /**
     * Takes a fraction: 0.42 shows 42, and the int cast truncates, so 0.999 shows 99.
     */
    @Override
    public void a(float percentage) {
        progressDialog.setProgress((int)(percentage * 100));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the two keys that newInstance writes; a fragment built without arguments would
        // fail here with a NullPointerException.
        Bundle mBundle = getArguments();
        videoPath = mBundle.getString("key_video_editer_path");
        onlyPreview = mBundle.getBoolean("isOnlyPreview");

        if (com.qiniu.android.a.a.a(videoPath)) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_filter, container, false);
        // Binding has to come before any view field is used below.
        ButterKnife.bind(
                this,
                view
        );
        // Matches the initially visible list and must be set before the first toggle click reads
        // it.
        ibToggle.setTag(true);

        progressDialog = new CustomProgressDialog(getActivity());

        // Player and adapter are built only when this check fails, so otherwise the filter list
        // has no adapter and player stays null.
        if (!com.qiniu.android.a.a.a(videoPath)) {
            // The config receives the source path and RecordDefaults.EDIT_OUTPUT_PATH before the
            // player is built on the surface view.
            p config = new p();
            config.a(videoPath);
            config.b(RecordDefaults.EDIT_OUTPUT_PATH);
            player = new n(surfaceView, config);
            player.a(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                    getActivity(),
                    LinearLayoutManager.HORIZONTAL, false
            );
            mFiltersList.setLayoutManager(mLayoutManager);
            // The array returned by player.c() feeds the adapter, which adds a "None" row in front
            // of it.
            mFiltersList.setAdapter(new FilterAdapter(player.c()));
        }
        // Preview-only mode hides both controls; otherwise both are shown, which agrees with the
        // tag set to true above.
        if (onlyPreview) {
            ibToggle.setVisibility(View.GONE);
            mFiltersList.setVisibility(View.GONE);
       } else {
            ibToggle.setVisibility(View.VISIBLE);
            mFiltersList.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapply the selected filter before the editor resumes; an empty video path built no player
        if (player != null) {
            player.a(filterPath);
            player.a(null, null);
            player.a((s) null);
            player.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when a player exists, mirroring the guard in onResume.
        if (player != null) {
            player.b();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the reference; nothing else is called on the player here.
        if (player != null) {
            player = null;
        }
    }

    /**
     * Row 0 is the fixed "None" entry and row k shows filters[k - 1], so a click on row 3 selects
     * filters[2].
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        private c_2[] filters;
        /**
         * Starts at 0, so "None" is highlighted until a filter is tapped.
         */
        private int selectedPosition;

        public FilterAdapter(c_2[] filters) {
            this.filters = filters;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_layout, parent, false);
            return new FilterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final FilterViewHolder holder, final int position) {
            // Colours are ARGB: the selected row gets the light green text and visible tint, and
            // every other row gets light grey.
            if (selectedPosition == position) {
                holder.tintImage.setVisibility(View.VISIBLE);
                holder.descText.setTextColor(0xFFB0F8D4);
            } else {
                holder.tintImage.setVisibility(View.GONE);
                holder.descText.setTextColor(0xFFEBEBEB);
            }

            AssetManager am = null;
            if (getActivity() != null) {
                am = getActivity().getAssets();
            }
            // When the fragment is detached there are no assets, so the row keeps whatever a
            // recycled holder last showed.
            if (am == null) {
                return;
            }
            try {
                if (position == 0) {
                    holder.descText.setText("None");
                    // Reads the "None" thumbnail from the app assets; tapping it clears filterPath
                    // and passes null to the player.
                    Bitmap bitmap = BitmapFactory.decodeStream(am.open("filters/none.png"));
                    holder.filterImage.setImageBitmap(bitmap);
                    holder.filterImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            filterPath = null;
                            player.a(filterPath);
                        }
                    });
                } else {
                    c_2 f = null;
                    // An index past the array is swallowed here, and f stays null, so that row
                    // gets no text, image or listener.
                    try {
                        f = filters[position - 1];
                    } catch (Exception e) {
                    }
                    if (f != null) {
                        holder.descText.setText(f.a());
                        // f.b() is used as an asset path for the row's preview image.
                        Bitmap bitmap = BitmapFactory.decodeStream(am.open(f.b()));
                        holder.filterImage.setImageBitmap(bitmap);
                        holder.filterImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read again at click time, because the position
                                // captured during binding can be out of date when the row is
                                // tapped.
                                int position = holder.getAdapterPosition();
                                filterPath = filters[position - 1].a();
                                player.a(filterPath);
                                surfaceView.setVisibility(View.VISIBLE);
                                // Both the new and the old rows are refreshed before
                                // selectedPosition changes, so the old value still names the row
                                // to un-highlight.
                                notifyItemChanged(position);
                                notifyItemChanged(selectedPosition);
                                selectedPosition = position;
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // A missing asset only logs the error, and the row stays partly bound.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the "None" entry at position 0
            return filters != null ? filters.length + 1 : 0;
        }
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row so that onBindViewHolder does not search the view tree
         * again.
         */
        public ImageView filterImage;
        public TextView descText;
        public ImageView tintImage;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterImage = (ImageView) itemView.findViewById(R.id.filter_image);
            descText = (TextView) itemView.findViewById(R.id.tvDesc);
            tintImage = (ImageView) itemView.findViewById(R.id.filter_image_tint);
        }
    }

    /**
     * Stores the two argument keys that onCreate reads back; use this rather than the bare
     * constructor.
     */
    public static VideoFilterFragment newInstance(String editSourcePath, boolean onlyPreview) {
        VideoFilterFragment fragment = new VideoFilterFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("key_video_editer_path", editSourcePath);
        mBundle.putBoolean("isOnlyPreview", onlyPreview);
        fragment.setArguments(mBundle);
        return fragment;
    }

    private void generateThumbnail(final String path) {
        // Metadata and file work run in doInBackground off the main thread, and the result is
        // handled in onPostExecute on it.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String outputPath = null;
                File file = new File(path);
                // If the copied file is missing, outputPath stays null and the posted result has
                // no thumbnail and keeps the earlier size values.
                if (file.exists()) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);

                    try {
                        // A null or non-numeric duration string throws, is logged, and leaves
                        // videoDuration unchanged.
                        videoDuration = Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    Bitmap bitmap = media.getFrameAtTime();
                    if (bitmap != null) {
                        // Width and height come from the decoded frame, not from metadata.
                        videoWidth = bitmap.getWidth();
                        videoHeight = bitmap.getHeight();
                        String absolutePath = file.getAbsolutePath();
                        // "/a/b/1234.mp4" becomes "/a/b/1234_thumbnail.jpg"; a path with no dot
                        // gets the suffix appended whole.
                        if (absolutePath.lastIndexOf(".") != -1) {
                            absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("."));
                        }
                        file = new File(absolutePath + "_thumbnail.jpg");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            // The frame is written as JPEG at the highest quality, 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The path is set even when writing failed, since the catches above only
                        // log.
                        outputPath = file.getAbsolutePath();
                    }
                }
                return outputPath;
            }

            @Override
            protected void onPostExecute(String s) {
                onThumbnailReady(s);
            }

            protected void onThumbnailReady(String thumbnail) {
                // Runs on the main thread, so it can dismiss the dialog and post the result for
                // EventBus subscribers; the bitrate is a fixed 1600000 rather than a measured
                // value.
                progressDialog.dismiss();
                TCVideoResult result = new TCVideoResult();
                result.setTCVideoLocalFileInfo(path, thumbnail, videoDuration);
                result.setWidth(videoWidth);
                result.setHeight(videoHeight);
                result.setBitrate(1600000);
                EventBus.getDefault().post(result);
            }
        }.execute();
    }
}
