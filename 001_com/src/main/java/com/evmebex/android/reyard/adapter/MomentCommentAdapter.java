/*
 * Feeds a list view of comments on one feed, drawing each row with a CommentFloorItemView. Each
 * row gets the adapter itself, the feed id, feed topic, topic and extra, its position and its
 * comment. The comment list can be replaced, appended to, or have one item inserted at the head or
 * tail. Feed info and topic are shared by all rows and are read again each time a row is bound.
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

public class MomentCommentAdapter extends BaseAdapter {
    private Context context;
    private String feedId;
    private String feedTopic;
    private List<FeedCommentEntity> comments;
    private String topic;
    private String feedExtra;

    public MomentCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not refresh the list, so a new topic reaches rows only as they are next bound.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }


    public void setFeedInfo(String feedId, String feedTopic, String extra) {
        this.feedId = feedId;
        this.feedTopic = feedTopic;
        this.feedExtra = extra;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; setComments stores the caller's list as it is, so that list
     * is emptied too. With no list yet, nothing happens and no refresh is sent.
     */
    public void clear(){
        if (comments != null) {
            comments.clear();
            notifyDataSetChanged();
        }
    }

    public void setComments(List<FeedCommentEntity> list) {
        this.comments = list;
        notifyDataSetChanged();
    }

    public void addComments(List<FeedCommentEntity> comments) {
        if(this.comments==null)
            this.comments = new ArrayList<>();
        if(comments!=null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before comments are set.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below getCount, so it assumes a non-null list.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is built only when none is recycled; the holder is stored as the view's
        // tag to find it again on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.view = new CommentFloorItemView(context);
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All fields are bound again on every call, because a recycled row may still show another
        // comment or feed.
        holder.view.setCurrentClass(this);
        holder.view.setFeedIdAndTopic(feedId, feedTopic, topic, feedExtra);
        holder.view.setPosition(position);
        holder.view.setCommentEntity((FeedCommentEntity) getItem(position));
        return convertView;
    }

    public void addComment(FeedCommentEntity comment, int type) {
        if (comment != null) {
            if (comments == null) {
                comments = new ArrayList<>();
            }

            // Type 1 puts the comment first and type 0 puts it last (getCount equals size here);
            // any other type adds nothing but still refreshes.
            if (type == 1) {
                comments.add(0, comment);
            } else if (type == 0) {
                int curPosition = getCount();
                comments.add(curPosition, comment);
            }

            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        CommentFloorItemView view;
    }
}
