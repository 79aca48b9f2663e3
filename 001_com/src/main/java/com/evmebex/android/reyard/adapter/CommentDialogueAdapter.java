package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.view.CommentFloorItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogue of one comment: the comment itself at row 0, then its replies. A long press on a
 * row opens the dialogue's comment menu.
 */
public class CommentDialogueAdapter extends BaseAdapter {

    private final Context context;
    private final int entryType;
    private final List<FeedCommentEntity> comments = new ArrayList<>();

    public CommentDialogueAdapter(Context context, int entryType) {
        this.context = context;
        this.entryType = entryType;
    }

    public void setData(List<FeedCommentEntity> data) {
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<FeedCommentEntity> data) {
        if (data != null && !data.isEmpty()) {
            comments.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A new reply goes right after the comment, ahead of the older replies.
     */
    public void addComment(FeedCommentEntity comment) {
        if (comment == null) {
            return;
        }
        comments.add(comments.isEmpty() ? 0 : 1, comment);
        notifyDataSetChanged();
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * The row's comment, or null past the end.
     */
    public FeedCommentEntity getComment(int position) {
        return position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    public void removeAt(int position) {
        if (position >= 0 && position < comments.size()) {
            comments.remove(position);
        }
    }

    public void replaceItem(int position, FeedCommentEntity comment) {
        if (comment != null && position >= 0 && position < comments.size()) {
            comments.set(position, comment);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentFloorItemView view = convertView instanceof CommentFloorItemView
                ? (CommentFloorItemView) convertView : new CommentFloorItemView(context);
        view.setCurrentClass(this);
        view.setTypeAndFeedId(entryType, "", "", "", "");
        view.setPosition(position);
        final FeedCommentEntity comment = comments.get(position);
        view.setCommentEntity(comment);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (context instanceof CommentDialogueActivity) {
                    ((CommentDialogueActivity) context).showCommentPopup(v, comment, position);
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
