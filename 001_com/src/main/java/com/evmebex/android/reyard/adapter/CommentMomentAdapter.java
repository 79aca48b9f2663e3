/*
 * Supplies comment rows drawn by CommentMomentItemView, with ways to place a new comment first or
 * last. The list is created on first use and each change ends with notifyDataSetChanged.
 * addNewComment turns a sort order into addCommentAt's 1 or 0 code, and addCommentAt then calls
 * insertComment at index 0 or addComment at the end. updateComment passes the changed comment
 * through replaceComment, which finds the stored entry by equals.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.reyard.view.CommentMomentItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentMomentAdapter extends BaseAdapter {


    private Context context;
    private List<FeedCommentEntity> comments;
    private int commentType;
    private String feedId;
    private String extraKey;
    private String firstKey;

    private String secondKey;


    public CommentMomentAdapter(Context context) {
        this.context = context;
    }

    public CommentMomentAdapter(Context context, int commentType, String id, String extraKey) {
        this.context = context;
        this.commentType = commentType;
        this.feedId = id;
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

    /**
     * The index must lie from 0 to the current size, as List.add(int, E) requires; 0 puts the
     * comment first.
     */
    public void insertComment(FeedCommentEntity chatMsgEntity,int index) {
        if (comments == null) {
            comments = new ArrayList<FeedCommentEntity>();
        }
        comments.add(index,chatMsgEntity);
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

    public void setComments(List<FeedCommentEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clearComments() {
        // A null list stays null here; getCount returns 0 for it just as for an empty one.
        if (this.comments != null) {
            this.comments.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to count-1 give null instead of throwing.
        return position >= 0 && position < getCount() ? comments.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        // A recycled row keeps its holder in the tag and still shows its old comment, so every
        // value is bound again below.
        if (convertView == null) {
            vh = new ViewHolder();
            vh.momentView = new CommentMomentItemView(context);
            convertView = vh.momentView;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.momentView.setCurrentClass(CommentMomentAdapter.this);
        vh.momentView.setTypeAndFeedId(commentType, feedId, firstKey, secondKey, "");
        vh.momentView.setPosition(position);
        vh.momentView.setCommentEntity((FeedCommentEntity) getItem(position));

        return convertView;
    }

    class ViewHolder {
        CommentMomentItemView momentView;
    }

    /**
     * 添加一个评论: 1 插到最前, 0 追加到末尾
     */
    public void addCommentAt(FeedCommentEntity comment, int position) {
        if (comment == null) {
            return;
        }
        // The list is created even when position is neither 0 nor 1; then nothing is added and
        // nothing is notified.
        if (this.comments == null) {
            this.comments = new ArrayList<FeedCommentEntity>();
        }

        if (position == 1) {
            insertComment(comment,0);
        } else if (position == 0) {
            addComment(comment);
        }
    }


    /**
     * A comment just sent: first in the list when it is sorted newest first (sort 2), else last.
     */
    public void addNewComment(FeedCommentEntity comment, int sort) {
        // Worked case: sort 2 gives code 1, which inserts at index 0; sort 1 or any other value
        // gives code 0, which appends.
        addCommentAt(comment, sort == 2 ? 1 : 0);
    }

    /**
     * The comment changed (a reply or agree in its dialogue); its row is redrawn.
     */
    public void updateComment(FeedCommentEntity comment, int position) {
        // The result of replaceComment is dropped; when no stored comment equals this one, nothing
        // changes and nothing is redrawn.
        replaceComment(comment, position);
    }

    /**
     * Looks at the hinted position first, then scans from index 0 and replaces the first entry
     * equal to comment. For example, with [A, B] and a stale position 7, the scan finds B at index
     * 1. It returns false for null input, an empty list or no match.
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
