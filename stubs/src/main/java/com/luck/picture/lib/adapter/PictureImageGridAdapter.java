/*
 * Stand-in for PictureImageGridAdapter of PictureSelector 2.x (not served): a grid of square
 * thumbnails (loaded with Glide); a selected item is dimmed and shows its number. A tap selects
 * or unselects the item (a new pick in single mode replaces the old one, and no more than
 * maxSelectNum are taken), then the listener hears onChange and onPictureClick.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PictureHeaderAndFooterWrapper;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final PictureSelectionConfig config;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;
    private PictureHeaderAndFooterWrapper wrapper;

    public PictureImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the media; the wrapper (which the RecyclerView holds) is notified. */
    public void bindImagesData(List<LocalMedia> images, PictureHeaderAndFooterWrapper wrapper) {
        this.images = images != null ? images : new ArrayList<LocalMedia>();
        this.wrapper = wrapper;
        wrapper.notifyDataSetChanged();
    }

    public void bindSelectImages(List<LocalMedia> images) {
        selectImages = new ArrayList<>(images);
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareRelativeLayout cell = new SquareRelativeLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(parent.getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(parent.getContext());
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        cell.addView(check, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final LocalMedia image = images.get(position);
        image.position = holder.getAdapterPosition();
        ViewGroup cell = (ViewGroup) holder.itemView;
        ImageView picture = (ImageView) cell.getChildAt(0);
        TextView check = (TextView) cell.getChildAt(1);
        Glide.with(context).load(image.getPath()).centerCrop().into(picture);
        int index = indexOf(image);
        check.setText(index >= 0 ? String.valueOf(index + 1) : "");
        check.setBackgroundColor(index >= 0 ? 0x80000000 : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            toggle(image);
            if (listener != null) {
                listener.onPictureClick(image, holder.getAdapterPosition());
            }
        });
    }

    private int indexOf(LocalMedia image) {
        for (int i = 0; i < selectImages.size(); i++) {
            String path = selectImages.get(i).getPath();
            if (path != null && path.equals(image.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia image) {
        int index = indexOf(image);
        if (index >= 0) {
            selectImages.remove(index);
        } else if (config.selectionMode == PictureConfig.SINGLE) {
            selectImages.clear();
            selectImages.add(image);
        } else if (selectImages.size() < config.maxSelectNum) {
            selectImages.add(image);
        } else {
            Toast.makeText(context, "最多可选" + config.maxSelectNum + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < selectImages.size(); i++) {
            selectImages.get(i).setNum(i + 1);
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    public interface OnPhotoSelectChangedListener {

        void onTakePhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia image, int position);
    }
}
