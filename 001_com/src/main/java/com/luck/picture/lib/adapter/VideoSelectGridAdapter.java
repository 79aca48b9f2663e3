/*
 * Backs a grid of local media thumbnails with a tappable check badge, keeping the full list and a
 * separate selected list that the rows read from. Each bind loads the thumbnail only when its path
 * changed, mirrors selection into the badge, and dims and disables unselected rows while
 * isMaxSelect is set. A tap passes through isSelectionVideo, a file-exists check, radioVideo
 * (which in all-media mode keeps images and videos from mixing and lets a new video replace the
 * previous one), then changeCheckboxState, which toggles the item and fires the listener. All
 * refreshes go through the wrapper, so bindImagesData must run before any tap.
 */
package com.luck.picture.lib.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evmebex.android.lib.utils.StringUtils;
import com.luck.picture.lib.ImageLoaderOptions;
import com.luck.picture.lib.R;
import com.luck.picture.lib.anim.OptAnimationLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */

public class VideoSelectGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Length in milliseconds of the zoom and dis-zoom scale animators.
     */
    private static final int DURATION = 450;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private Context context;
    private OnPhotoSelectChangedListener imageSelectChangedListener;
    /**
     * Loaded once in the constructor and shared by every holder whenever the badge animates.
     */
    private Animation animation;
    /**
     * When true, only already selected items stay enabled; the rest get a half-opaque mask.
     */
    private boolean isMaxSelect;
    // 2: 多选
    private int selectMode = 2;
    private int overrideWidth;
    private int overrideHeight;
    private int maxSelectNum;
    private boolean enablePreview;
    private boolean zoomAnim;
    private PictureSelectionConfig config;

    private PictureHeaderAndFooterWrapper wrapper;

    /**
     * Copies the selection settings out of config, but zoom, isSelectionVideo and radioVideo still
     * read config directly.
     */
    public VideoSelectGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        this.selectMode = config.selectionMode;
        this.maxSelectNum = config.maxSelectNum;
        this.enablePreview = config.enablePreview;
        this.overrideWidth = config.overrideWidth;
        this.overrideHeight = config.overrideHeight;
        this.zoomAnim = config.zoomAnim;
        animation = OptAnimationLoader.loadAnimation(context, R.anim.modal_in);
    }

    public void setMaxSelect(boolean isMaxSelect){
        this.isMaxSelect = isMaxSelect;
    }

    /**
     * Keeps the caller's list object itself and the wrapper; later notifyItemChanged and
     * notifyDataSetChanged calls all go through this wrapper.
     */
    public void bindImagesData(List<LocalMedia> images, PictureHeaderAndFooterWrapper wrapper) {
        this.images = images;
        this.wrapper = wrapper;
        this.wrapper.notifyDataSetChanged();
    }

    /**
     * Copies into a fresh list so later add and remove calls never change the caller's list, then
     * reports the copy to the listener.
     */
    public void bindSelectImages(List<LocalMedia> images) {
        List<LocalMedia> selection = new ArrayList<>();
        for (LocalMedia localMedia : images) {
            selection.add(localMedia);
        }
        this.selectImages = selection;
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    /**
     * Replaces a null list with an empty one so callers can iterate without a null check;
     * getImages does the same for images.
     */
    public List<LocalMedia> getSelectedImages() {
        if (selectImages == null) {
            selectImages = new ArrayList<>();
        }
        return selectImages;
    }

    public List<LocalMedia> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_select_grid_item, parent, false);
        // 这里可以自己写个Adapter提高复用性
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder contentHolder = (ViewHolder) holder;
        final LocalMedia image = images.get(position);
        // Stores the current adapter position on the item; radioVideo compares these positions to
        // tell the tapped video from one already selected.
        image.position = contentHolder.getAdapterPosition();
        final String path = image.getPath();
        final String pictureType = image.getPictureType();
        // 1: 单选模式时隐藏选择框
        contentHolder.ll_check.setVisibility(selectMode == 1 ? View.GONE : View.VISIBLE);
        selectImage(contentHolder, isSelected(image));
        // 2: 视频类型
        boolean mimeType = PictureMimeType.isPictureType(pictureType) == 2;
        float alpha = 0.0f;
        boolean b = true;
        // For example, with isMaxSelect true an unselected row ends with alpha 0.5 and disabled; a
        // selected row, or any row while isMaxSelect is false, keeps alpha 0 and stays enabled.
        if(isMaxSelect){
            if(isSelected(image)){
                b = true;
            } else {
                b = false;
                alpha = 0.5f;
            }
        }
        contentHolder.v_mask.setAlpha(alpha);
        contentHolder.contentView.setEnabled(b);
        contentHolder.ll_check.setEnabled(b);
        DiskCacheStrategy diskCacheStrategy = mimeType ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.ALL;
        // The path tag skips a second Glide request when a recycled holder is rebound to the path
        // it already shows.
        String contentUrl = (String) contentHolder.iv_picture.getTag(R.id.picture_item_url_tag);
        if (TextUtils.isEmpty(contentUrl) || !contentUrl.equals(path)) {
            // overrideWidth is passed for both sides, so the decoded bitmap is square.
            ImageLoaderOptions opt = new ImageLoaderOptions.Builder()
                    .override(new ImageLoaderOptions.ImageSize(overrideWidth, overrideWidth))
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.video_loading)
                    .centerCrop()
                    .build();
            opt.apply(Glide.with(context).load(path).asBitmap())
                    .into(contentHolder.iv_picture);
            contentHolder.iv_picture.setTag(R.id.picture_item_url_tag, path);

        }

        // 点击选择
        final boolean finalMimeType = mimeType;
        contentHolder.contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stops here when isSelectionVideo refuses the item; it shows its own toast.
                if(isSelectionVideo(image)){
                    return;
                }
                if (!new File(path).exists()) {
                    Toast.makeText(context, context.getString(finalMimeType ? R.string.picture_video_error : R.string.picture_error), Toast.LENGTH_LONG).show();
                    // A missing file only ends the tap for an unselected item; a selected one goes
                    // on so it can still be deselected.
                    if(!isSelected(image)) return;
                }
                // radioVideo runs first so any mixed-type or replaced selection is gone before the
                // toggle counts against maxSelectNum.
                radioVideo(image);
                changeCheckboxState(contentHolder, image);
            }
        });
    }

    /**
     * 是否可以选择视频
     * @param image
     * @return
     */
    private boolean isSelectionVideo(LocalMedia image) {
        // Only applies when config allows all media; a video item is refused once
        // config.selectionVideoNum is 3 or more, so 2 allows it and 3 refuses it; the count is
        // only read here, never changed.
        if(config.mimeType == PictureMimeType.ofAll()){
            String type = image.getPictureType();
            boolean isVideo = !TextUtils.isEmpty(type) && type.startsWith("video");
            if(isVideo && config.selectionVideoNum > 0 && config.selectionVideoNum >= 3){
                Toast.makeText(context, "视频最多可选3个", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 视频单选
     * @param image
     */
    public void radioVideo(LocalMedia image) {
        LocalMedia firstMedia = null;
        boolean isRefresh = true;
        // In all-media mode, a video first clears a selection that starts with an image, and a
        // different video already first in the list is dropped and its row redrawn. An image
        // clears any selection not starting with an image, including an empty one, since an empty
        // type string does not start with image. For example, with video A at position 3 selected,
        // tapping video B at 5 redraws row 3, removes A and skips the full refresh.
        if(config.mimeType == PictureMimeType.ofAll()){
            String type = image.getPictureType();
            boolean isVideo = type.startsWith("video");
            String firstMediaType = selectImages.size()>0?selectImages.get(0).getPictureType():"";
            if(isVideo){
                firstMedia = selectImages.size()>0?selectImages.get(0):null;
                if(firstMediaType.startsWith("image")){
                    selectImages.clear();
                } else if(firstMedia != null && firstMedia.getPosition() != image.getPosition()){
                    wrapper.notifyItemChanged(firstMedia.getPosition());
                    selectImages.remove(firstMedia);
                    isRefresh = false;
                }
            } else {
                firstMedia = selectImages.size()>0?selectImages.get(0):null;
                if(!firstMediaType.startsWith("image")){
                    selectImages.clear();
                } else {
                    // The full refresh is kept only when the sole selected item is this same
                    // image; tapping any other image within an image selection skips it.
                    if(selectImages.size() == 1 && firstMedia != null && firstMedia.getPosition() == image.getPosition()){
                        isRefresh = true;
                    } else {
                        isRefresh = false;
                    }
                }
            }
            if(isRefresh){
                wrapper.notifyDataSetChanged();
            }
        }
    }
    /**
     * get size
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return images.size();
    }


    public boolean isSelected(LocalMedia image) {
        // Matches by path, not by object, and skips entries with an empty path; each call scans
        // the whole selection and a bind calls it twice.
        for (LocalMedia media : selectImages) {
            if (!StringUtils.isEmptyOrNullStr(media.getPath()) && media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }


    private void changeCheckboxState(final ViewHolder contentHolder, LocalMedia image) {
        // Reads the current state from the badge view, so the badge must already reflect the list,
        // which selectImage ensures on every bind.
        boolean isChecked = contentHolder.check.isSelected();
        String firstMediaType = selectImages.size()>0?selectImages.get(0).getPictureType():"";
        // For example, with maxSelectNum 9 and 9 selected, tapping an unselected item only shows a
        // toast whose text follows the type of the first selected entry.
        if (selectImages.size() >= maxSelectNum && !isChecked) {
            String str;
            if(firstMediaType.startsWith("image")){
                str = context.getString(R.string.picture_message_max_num, maxSelectNum);
            } else {
                str = context.getString(R.string.picture_message_video_max_num, maxSelectNum);
            }
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        } else {
            if (isChecked) {
                for (LocalMedia media : selectImages) {
                    if (!StringUtils.isEmptyOrNullStr(media.getPath()) && media.getPath().equals(image.getPath())) {
                        // Breaking right after the removal leaves the for-each loop before its
                        // iterator can see the changed list.
                        selectImages.remove(media);
                        disZoom(contentHolder.iv_picture);
                        break;
                    }
                }
            } else {
                selectImages.add(image);
                // The number is the new list size, so the first pick gets 1, the second 2.
                image.setNum(selectImages.size());
                zoom(contentHolder.iv_picture);
            }
            if (imageSelectChangedListener != null) {
                imageSelectChangedListener.onChange(selectImages);
            }
            selectImageAnim(contentHolder, !isChecked);
            // Redraws only this row; dimming the others under isMaxSelect depends on a later
            // rebind.
            wrapper.notifyItemChanged(contentHolder.getAdapterPosition());
        }
    }


    /**
     * Same as selectImage but also plays the shared modal-in animation on the badge.
     */
    public void selectImageAnim(ViewHolder contentHolder, boolean isChecked) {
        contentHolder.check.setSelected(isChecked);
        contentHolder.check.startAnimation(animation);
    }


    public void selectImage(ViewHolder contentHolder, boolean isChecked) {
        contentHolder.check.setSelected(isChecked);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iv_picture;
        SquareRelativeLayout rl_container;
        TextView check;
        LinearLayout ll_check;
        View v_mask;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            rl_container = (SquareRelativeLayout)contentView.findViewById(R.id.rl_container);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            check = (TextView) itemView.findViewById(R.id.check);
            ll_check = (LinearLayout)itemView.findViewById(R.id.ll_check);
            v_mask = itemView.findViewById(R.id.v_mask);
        }
    }


    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }

    public interface OnPhotoSelectChangedListener {
        void onChange(List<LocalMedia> selectImages);
    }


    private void zoom(ImageView iv_img) {
        // Scaling is skipped in all-media mode even when zoomAnim is on; a pick grows the
        // thumbnail from 1 to 1.12 over DURATION, and disZoom plays the reverse.
        if (zoomAnim && config.mimeType != PictureMimeType.ofAll()) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(iv_img, "scaleX", 1f, 1.12f),
                    ObjectAnimator.ofFloat(iv_img, "scaleY", 1f, 1.12f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }

    private void disZoom(ImageView iv_img) {
        if (zoomAnim && config.mimeType != PictureMimeType.ofAll()) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(iv_img, "scaleX", 1.12f, 1f),
                    ObjectAnimator.ofFloat(iv_img, "scaleY", 1.12f, 1f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }
}
