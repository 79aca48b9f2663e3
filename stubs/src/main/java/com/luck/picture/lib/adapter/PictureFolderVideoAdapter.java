/*
 * Stand-in for PictureFolderVideoAdapter of PictureSelector 2.x (not served): one row per folder
 * showing "name (count)"; the checked folder is shown selected. A click checks the folder and
 * hands its name and media to the listener.
 */
package com.luck.picture.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class PictureFolderVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void bindFolder(List<LocalMediaFolder> folders) {
        this.folders = folders != null ? folders : new ArrayList<LocalMediaFolder>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LocalMediaFolder folder = folders.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(folder.getName() + " (" + folder.getImages().size() + ")");
        view.setSelected(folder.isChecked());
        view.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index < 0) {
                return;
            }
            for (LocalMediaFolder f : folders) {
                f.setChecked(false);
            }
            LocalMediaFolder clicked = folders.get(index);
            clicked.setChecked(true);
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, clicked.getName(), clicked.getImages());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String folderName, List<LocalMedia> images);
    }
}
