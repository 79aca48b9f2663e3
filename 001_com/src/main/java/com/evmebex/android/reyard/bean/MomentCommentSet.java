/*
 * Holds one page of feed comments together with a floor flag, a page number and a sort setting,
 * and carries them between Android components as a Parcelable. The Parcel constructor reads the
 * four values in the same order that writeToParcel writes them, and the CREATOR passes each
 * incoming Parcel to that constructor.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import java.util.List;

public class MomentCommentSet implements Parcelable {

	/**
	 * 是否盖楼
	 */
	private boolean isFloor;
	/**
	 * 当前的页码
	 */
	private int pageNum;
	/**
	 * 评论排列
	 */
	private int commentSort;

	public boolean isFloor() {
		return isFloor;
	}

	public void setFloor(boolean isFloor) {
		this.isFloor = isFloor;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getCommentSort() {
		return commentSort;
	}

	public void setCommentSort(int commentSort) {
		this.commentSort = commentSort;
	}

	public List<FeedCommentEntity> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<FeedCommentEntity> comment_list) {
		this.comment_list = comment_list;
	}


	private List<FeedCommentEntity> comment_list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes out as a single byte, 1 for true and 0 for false, and the constructor
		// treats any nonzero byte as true.
		dest.writeByte(this.isFloor ? (byte) 1 : (byte) 0);
		dest.writeInt(this.pageNum);
		dest.writeInt(this.commentSort);
		// An empty comment_list comes back as an empty ArrayList and a null one comes back as
		// null, so anyone reading a parcelled set still has to check for null.
		dest.writeTypedList(this.comment_list);
	}

	public MomentCommentSet() {
	}

	protected MomentCommentSet(Parcel in) {
		this.isFloor = in.readByte() != 0;
		this.pageNum = in.readInt();
		this.commentSort = in.readInt();
		this.comment_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
	}

	public static final Parcelable.Creator<MomentCommentSet> CREATOR = new Parcelable.Creator<MomentCommentSet>() {
		@Override
		public MomentCommentSet createFromParcel(Parcel source) {
			return new MomentCommentSet(source);
		}

		@Override
		public MomentCommentSet[] newArray(int size) {
			return new MomentCommentSet[size];
		}
	};
}
