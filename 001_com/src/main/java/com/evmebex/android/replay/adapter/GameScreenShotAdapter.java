/*
 * Shows a list of screenshot URLs in a RecyclerView. While fewer than maxCount images are held and
 * hideAddButton is false, an "add" cell comes first at position 0. getItemCount, getItemViewType
 * and onBindViewHolder all read the same images list, so when the add cell is shown the bound
 * image index is the adapter position minus one. Tapping the add cell calls
 * OnScreenShotListener.onAddClick, the delete icon removes its image from the shared list in place
 * and refreshes every row, and tapping an image opens a preview at that index.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class GameScreenShotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> images;
    /**
     * Upper bound on images; once it is reached the add cell disappears.
     */
    private int maxCount;//最大图片数
    private boolean hideAddButton;

    /**
     * Receives add-cell taps; delete taps also do nothing while it is null.
     */
    private OnScreenShotListener listener;

    private static final int VIEW_TYPE_ADD = 0x01;//添加图片
    /**
     * Evaluates to 0x02, so the two view types never collide.
     */
    private static final int VIEW_TYPE_IMAGE = VIEW_TYPE_ADD << 1;//正常图片

    /**
     * Passed to the image loader as the target width for every screenshot.
     */
    private int screenWidth;

    public void setOnScreenShotListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public GameScreenShotAdapter(Context context, int maxCount, List<String> images, boolean hideAddButton) {
        this.images = images;
        this.hideAddButton = hideAddButton;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        // Read once from the application context, not from the context passed in.
        this.screenWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
    }

    public void setImages(List<String> images) {
        // The list is held by reference, so deletes made here change the caller's list as well.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Replaces a null list with an empty one so the size() calls below have a list to read.
        if (images == null) {
            images = new ArrayList<>();
        }
        // Example with maxCount 3: two images and a visible add button give 3 items, three images
        // give 3 items with no add cell, and two images with hideAddButton give 2.
        return images.size() < maxCount
                ? hideAddButton ? images.size() : images.size() + 1
                : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ADD:
                View viewAdd = inflater.inflate(R.layout.play_img_upload_game_item, parent, false);
                viewHolder = new GameItemAddViewHolder(viewAdd);
                break;
            case VIEW_TYPE_IMAGE:
                View view = inflater.inflate(R.layout.game_screen_shot_item, parent, false);
                viewHolder = new GameItemViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ADD) {
            ((GameItemAddViewHolder) holder).imageView.setOnClickListener(new ItemClickListener(holder.getAdapterPosition()));
        } else {
            final GameItemViewHolder gameItemViewholder = (GameItemViewHolder) holder;
            // Maps adapter position to list index. Example with maxCount 3 and two images plus the
            // add cell: positions 1 and 2 map to indexes 0 and 1. With three images, or with the
            // add button hidden, the position is used unchanged.
            int clickPosition = hideAddButton ? position : images.size() == maxCount ? position : position - 1;

            String imageUrl = images.get(clickPosition);
            // Uses the height declared by the item layout as the target height, paired with the
            // screen width.
            int height = gameItemViewholder.gameImage.getLayoutParams().height;
            String loadUrl = ImageLoader.formatUrl(imageUrl);
            ImageLoader.getInstance().loadImage(loadUrl, gameItemViewholder.gameImage, R.drawable.image_feed_default, R.drawable.image_feed_default, screenWidth, height);

            // Only the last row shows its bottom divider.
            gameItemViewholder.bottomLine.setVisibility(position != getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // Delete is offered only in the mode where the add button is allowed.
            gameItemViewholder.deleteButton.setVisibility(!hideAddButton ? View.VISIBLE : View.GONE);
            // The listener keeps the list index captured at bind time; notifyDataSetChanged after
            // a delete rebinds every row, so the stored indexes stay in step with the list.
            gameItemViewholder.deleteButton.setOnClickListener(new ItemClickListener(clickPosition));

            gameItemViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (images != null && images.size() > 0) {
                        // The cast needs the list handed to this adapter to be an ArrayList, and
                        // starting the preview needs the context to be an Activity.
                        ArrayList<String> list = (ArrayList<String>) images;

                        ImagePreviewBuilder.with((Activity) context).setImages(list, clickPosition)
                                .setType(1).start();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add type is returned only at position 0, and only when the add button is not hidden.
        return isAddPosition(position) && !hideAddButton ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE;
    }

    private boolean isAddPosition(int position) {
        // images.size() < maxCount is the same test getItemCount uses to add the extra cell.
        return position == 0 && images.size() < maxCount;
    }


    //item 点击事件
    private class ItemClickListener implements View.OnClickListener {
        /**
         * Index into images used by delete; the add cell ignores it.
         */
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both buttons and chooses the action by the id of the
            // clicked view.
            switch (v.getId()) {
                case R.id.iv_image:
                    if (listener != null) {
                        listener.onAddClick();
                    }
                    break;
                case R.id.iv_delete:
                    if (listener != null && images != null && images.size() > 0) {
                        // Removes by index from the shared list.
                        images.remove(position);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public interface OnScreenShotListener {
        void onAddClick();
    }

    public class GameItemViewHolder extends RecyclerView.ViewHolder {

        ImageView gameImage;
        ImageView deleteButton;
        View bottomLine;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            gameImage = itemView.findViewById(R.id.iv_game_image);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    public class GameItemAddViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout contentLayout;

        public GameItemAddViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            contentLayout = itemView.findViewById(R.id.rl_content);

            final ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // The cast holds only when rl_content is the root of the inflated item, because its
            // layout params then come from the RecyclerView.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.lyg_padding_10);
            // Sets left, top and right margins to the padding-10 dimension; the bottom margin
            // stays zero.
            lp.setMargins(margin, margin, margin, 0);
        }
    }

}
