/*
 * Wraps one comment as the Javadoc's JSON shows: the author's user info, the comment body, a
 * thread total kept as a string, and a nested entity for the thread's first comment. The four
 * fields are parcelled in a fixed order. Equality looks only at the author and the comment body,
 * and FeedCommentInfo compares by id. So two entities with the same author and comment id match
 * even when their totals or nested first comments differ.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

/***
 * 评论实体：包括原评论人信息，被评论人信息： 结构
 * {"userinfo": {用户信息结构：参见GetUserInfo}, "commentinfo": {评论结构参见评论信息表：参见CommentInfo},
 * "comments_total": {该评论线程有多少条记录},
 * "all_comment_info": {线程评论第一条信息：参见CommentEntity}}
 * </ br> 评论线程中的第一条数据评论： { "userinfo": {}, "commentinfo": { "id": "221",
 * "content": "\u6d4b
 * \u8bd5..\u6d4b\u8bd5....\u7684\u65b9\u6b63\u8303\u56f4\u8109\u6cd5\u8bb0\u5f55",
 * "number": "1", "at": "12", "show_time": "3\u5929\u524d",
 * "comment_id": "0", "type": "moment", "create_time": 1410420551,
 * "at_info": { "sex": "", "username": "", "uid": "" }, "is_agree": "",
 * "agree_count": 0, "agree_count_view": "", "reply_count": 0,
 * "reply_list": [], "reply_count_view": "", "isDeleted": 0 },
 * "comments_total": "1", "all_comment_info": {} }
 *
 */
public class FeedCommentEntity implements Parcelable {
        private UserInfoBean userinfo;
        private FeedCommentInfo commentinfo;
        private String comments_total;
        private FeedCommentEntity all_comment_info;

        public FeedCommentEntity() {
        }

        /**
         * Reads userinfo, commentinfo, comments_total and all_comment_info in the order
         * writeToParcel writes them. Changing one side without the other misaligns every following
         * field.
         */
        protected FeedCommentEntity(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.commentinfo = in.readParcelable(FeedCommentInfo.class.getClassLoader());
        this.comments_total = in.readString();
        this.all_comment_info = in.readParcelable(FeedCommentInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
        return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.commentinfo, flags);
        dest.writeString(this.comments_total);
        // all_comment_info is itself a FeedCommentEntity, so writing it runs this method again on
        // the nested entity. A null value is written as a null marker and stops the nesting.
        dest.writeParcelable(this.all_comment_info, flags);
        }

        public static final Parcelable.Creator<FeedCommentEntity> CREATOR = new Parcelable.Creator<FeedCommentEntity>() {
        @Override
        public FeedCommentEntity createFromParcel(Parcel source) {
            return new FeedCommentEntity(source);
        }

        @Override
        public FeedCommentEntity[] newArray(int size) {
            return new FeedCommentEntity[size];
        }
        };
    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public FeedCommentInfo getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(FeedCommentInfo commentinfo) {
        this.commentinfo = commentinfo;
    }

    public String getComments_total() {
        return comments_total;
    }

    public void setComments_total(String comments_total) {
        this.comments_total = comments_total;
    }

    public FeedCommentEntity getAll_comment_info() {
        return all_comment_info;
    }

    public void setAll_comment_info(FeedCommentEntity all_comment_info) {
        this.all_comment_info = all_comment_info;
    }

        /**
         * Two entities are equal when their userinfo values are both null or equal, and their
         * commentinfo values are both null or equal. comments_total and all_comment_info are
         * ignored. A List.contains or HashSet lookup therefore treats a re-fetched copy of the
         * same comment as the same entry.
         */
        @Override
        public boolean equals(Object o) {
        if(o == null){
            return false;
        }else if(this == o){
            return true;
        }else if(o instanceof FeedCommentEntity){
            FeedCommentEntity entity = (FeedCommentEntity)o;
            return (userinfo != null ? userinfo.equals(entity.userinfo):entity.userinfo==null)&&(commentinfo !=null ? commentinfo.equals(entity.commentinfo):entity.commentinfo==null);
        }
        return false;
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, and a null field
         * adds 0. It must stay in step with equals, or hash-based collections will miss matches.
         */
        @Override
        public int hashCode() {
        int result = userinfo != null ? userinfo.hashCode() : 0;
        result = 31 * result + (commentinfo != null ? commentinfo.hashCode() : 0);
        return result;
        }
}
