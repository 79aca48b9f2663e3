/*
 * Feeds a list view with comment rows, each drawn by a CommentFloorItemView. The comment list
 * stays null until the first add, clear or setComments, and getCount reports 0 until then. Every
 * change to the list, and updateKeys, ends with notifyDataSetChanged, so the list calls getView
 * again. getView hands each row the adapter itself, the comment type, feed id and both keys, the
 * row's position and its comment.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.view.CommentFloorItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private List<FeedCommentEntity> comments;
    private int commentType;
    private String feedId;
    private String extraKey;

    private String firstKey;

    private String secondKey;


    public CommentListAdapter(Context context) {
        this.context = context;
    }

    public CommentListAdapter(Context context, int commentType, String id, String extraKey) {
        this.context = context;
        this.commentType = commentType;
        feedId = id;
        this.extraKey = extraKey;

    }

    public void updateKeys(String firstKey, String secondKey) {
        setFirstKey(firstKey);
        setSecondKey(secondKey);
        notifyDataSetChanged();
    }

    private void setFirstKey(String firstKey) {
        this.firstKey = firstKey;
    }

    /**
     * This setter does not notify, so a new value reaches rows only when they are next bound,
     * unlike updateKeys.
     */
    public void setSecondKey(String secondKey) {
        this.secondKey = secondKey;
    }

    public void addComment(FeedCommentEntity chatMsgEntity) {
        if (comments == null) {
            comments = new ArrayList<FeedCommentEntity>();
        }
        comments.add(chatMsgEntity);
        notifyDataSetChanged();
    }

    public void addComments(List<FeedCommentEntity> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        if (comments == null) {
            comments = new ArrayList<FeedCommentEntity>();
        }

        comments.addAll(msgs);
        notifyDataSetChanged();
    }

    /**
     * The caller's list is kept as is, not copied, so later changes to it show up here after the
     * next notify; null counts as empty.
     */
    public void setComments(List<FeedCommentEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clearComments() {
        if (comments == null) {
            comments = new ArrayList<FeedCommentEntity>();
        }
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        // Only a new row builds a CommentFloorItemView and stores its holder in the tag; a
        // recycled row still shows its previous comment, so the bind calls below run for both
        // cases.
        if (convertView == null) {
            vh = new ViewHolder();
            vh.floorView = new CommentFloorItemView(context);
            convertView = vh.floorView;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.floorView.setCurrentClass(CommentListAdapter.this);
        vh.floorView.setTypeAndFeedId(commentType, feedId, firstKey, secondKey, "");
        vh.floorView.setPosition(position);
        vh.floorView.setCommentEntity((FeedCommentEntity) getItem(position));

        return convertView;
    }

    class ViewHolder {
        CommentFloorItemView floorView;

    }

    /**
     * Swaps in comment for the stored entry it equals and returns whether a swap happened. The
     * position is only a hint: with [A, B, C], position 1 and an updated B, index 1 is checked and
     * replaced at once; with a stale position such as 5, the loop scans from 0 and replaces the
     * first equal entry. Null input, an empty list or no equal entry returns false and leaves the
     * list unchanged.
     */
    public boolean replaceComment(FeedCommentEntity comment, int position) {
        if (comment == null) {
            return false;
        }
        int count = getCount();

        if (count == 0) {
            return false;
        }

        if (position >= 0 && position < count) {
            FeedCommentEntity _tempComment = (FeedCommentEntity) getItem(position);
            if (_tempComment.equals(comment)) {
                this.comments.set(position, comment);
                notifyDataSetChanged();
                return true;
            }
        }

        for (int i = 0; i < count; i++) {
            FeedCommentEntity _tempComment = (FeedCommentEntity) getItem(i);

            if (_tempComment.equals(comment)) {
                this.comments.set(i, comment);
                notifyDataSetChanged();
                return true;
            }
        }

        return false;

    }

}
