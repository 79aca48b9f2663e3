/*
 * Drives a RecyclerView grid of local photos that the user can tick, up to a limit. Rows come from
 * imageItems by position. The selection is one map from image id to item, shared by the tick
 * handler, the preview launcher and callers through getSelectedImages and setSelectedImages. A tap
 * on a cell's mark adds or removes that item and reports the whole map to the listener. A tap on
 * the image opens a preview of the full list with the same map. After release the map is null
 * until getSelectedImages creates a fresh empty one.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private ArrayList<PhotoImageItem> imageItems;
    private Activity activity;

    /**
     * Fixed size handed to ScaleImageView on every bind of a row that has an image id.
     */
    private final int imageWidth = 100;
    private final int imageHeight = 100;
    /**
     * Upper bound on selectedImages.size(); a tap that would exceed it shows a warning toast
     * instead. The constructor replaces the default 9 with its argument.
     */
    private int maxSelectCount = 9;
    private OnSelectionChangeListener selectionListener;
    /**
     * Keyed by image id, so an image can be selected only once, whatever its position in the list.
     */
    private HashMap<String, PhotoImageItem> selectedImages = new HashMap<String, PhotoImageItem>();

    public PhotoAdapter(Activity activity, ArrayList<PhotoImageItem> imageItems, int maxSelectCount, OnSelectionChangeListener selectionListener) {
        this.imageItems = imageItems;
        this.activity = activity;
        this.maxSelectCount = maxSelectCount;
        this.selectionListener = selectionListener;
    }

    /**
     * Adopts the caller's map as the live selection, not a copy, and rebinds every row so the
     * marks match it. Does nothing once release has set the current map to null.
     */
    public void setSelectedImages(HashMap<String, PhotoImageItem> selectedImages) {
        if (this.selectedImages == null)
            return;
        this.selectedImages = selectedImages;
        notifyDataSetChanged();
    }

    /**
     * Because setSelectedImages stores the caller's map itself, clearing it here also empties that
     * caller's reference before the field is dropped.
     */
    public void release() {
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
    }

    /**
     * Empties the map in place, so anyone holding the same reference, such as the listener, sees
     * it empty. Then rebinds every row.
     */
    public void clearSelection() {
        if (selectedImages != null) {
            selectedImages.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Creates a new empty map after release, so this getter never returns null.
     */
    public HashMap<String, PhotoImageItem> getSelectedImages() {
        if (selectedImages == null) {
            selectedImages = new HashMap<String, PhotoImageItem>();
        }
        return selectedImages;
    }

    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_image_choose_rv_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // getItem gives null for a position past the end of the list, and the recycled holder is
        // then left as it was.
        final PhotoImageItem item = (PhotoImageItem) getItem(i);
        if (item == null)
            return;
        // Rows without an image id show no image, mark or click action.
        if (StringUtils.isEmpty(item.getImageId())) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            holder.lySelectedNum.setOnClickListener(null);
            holder.lySelectedNum.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.GONE);
            return;
        }
        holder.imageView.setImageWidth(imageWidth);
        holder.imageView.setImageHeight(imageHeight);
        holder.lySelectedNum.setVisibility(View.VISIBLE);

        // Mark state is worked out from the map on every bind because holders are reused for other
        // items.
        if (selectedImages.containsKey(item.getImageId())) {
            holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_selected);
        } else {
            holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_no_selected);
        }

        // Visibility is set both ways on each bind, so a reused holder never keeps a GIF badge
        // from an earlier item.
        holder.gifIcon.setVisibility(BitmapDecoder.isGif(item.getImagePath()) ? View.VISIBLE : View.GONE);

        // Captures this bind's item and holder. The next bind of the holder replaces the listener,
        // so a tap always acts on the item currently shown.
        holder.lySelectedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View buttonView) {
                if (selectedImages.containsKey(item.getImageId())) {
                    selectedImages.remove(item.getImageId());
                    holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_no_selected);
                } else {
                    // 先检查是否已经选择了最大数目的图片, 如果已经超过，则不允许继续
                    if (selectedImages.size() >= maxSelectCount) {
                        // The limit is passed to the format as a string, e.g. a maxSelectCount of
                        // 9 fills in "9".
                        String warn = String.format(activity.getResources().getString(R.string.a_0953), "" + maxSelectCount);
                        ToastUtil.show(activity, R.drawable.icon_warnning, warn);

                    } else {
                        selectedImages.put(item.getImageId(), item);
                        holder.tvSelectedNum.setBackgroundResource(R.drawable.icon_selected);
                    }
                }
                // Fires after every tap, including one refused at the limit, and hands over the
                // live map rather than a copy.
                selectionListener.onSelectionChanged(selectedImages);
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageItems == null) {
                    return;
                }
                if (imageItems.size() > 0) {
                    // The preview opens at the position captured at bind time, over the whole
                    // list, with the shared selection map and the same limit.
                    ImagePreviewBuilder.with(activity)
                            .setImages(imageItems, i)
                            .setSelectedImages(selectedImages)
                            .setMode(3)
                            .setMaxSelectCount(maxSelectCount)
                            .start(100);
                }
            }
        });
        ImageLoader.getInstance().displayLocalImage(item.getImagePath(), holder.imageView, 200);
    }

    @Override
    public int getItemCount() {
        return imageItems == null ? 0 : imageItems.size();
    }

    /**
     * Returns null when the list is null or the position is at or past its end, e.g. position 5 in
     * a 5-item list.
     */
    public Object getItem(int position) {
        return (imageItems != null && position < imageItems.size()) ? imageItems.get(position) : null;
    }


    /**
     * ButterKnife.bind fills these package-private fields through
     * PhotoAdapter$ViewHolder_ViewBinding, which assigns them directly by field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_choose_item_img)
        ScaleImageView imageView;
        @BindView(R.id.rl_selected_number)
        View lySelectedNum;              //点击的区域
        @BindView(R.id.tv_selected_number)
        TextView tvSelectedNum;          //多选时未选择和选中的图标
        @BindView(R.id.gif_icon)
        View gifIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called after each tap on a selection mark, with the adapter's own map.
     */
    public interface OnSelectionChangeListener {
        public void onSelectionChanged(HashMap<String, PhotoImageItem> selectedImages);
    }
}
