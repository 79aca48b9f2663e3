/*
 * Wraps a page of match records with a status, a more-flag and a more link, and carries it through
 * Parcel. writeToParcel and the Parcel constructor handle the same four fields in the same order.
 * The list's elements are rebuilt through JdqsRecordsBean.CREATOR.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JdqsRecordsEntity  implements Parcelable{
    /**
     * status : 0
     * is_more : 0
     * more_url : 查看更多
     * list : 战绩列表
     */


    public String status;
    /**
     * isMore and moreUrl are kept as strings and nothing here parses them, so callers decide which
     * values mean that more records exist.
     */
    public String isMore;
    public String moreUrl;
    public List<JdqsRecordsBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<JdqsRecordsBean> getList() {
        return list;
    }

    public void setList(List<JdqsRecordsBean> list) {
        this.list = list;
    }

    /**
     * The no-argument constructor leaves every field null until setters or direct assignment fill
     * them.
     */
    public JdqsRecordsEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.isMore);
        dest.writeString(this.moreUrl);
        dest.writeTypedList(this.list);
    }

    protected JdqsRecordsEntity(Parcel in) {
        this.status = in.readString();
        this.isMore = in.readString();
        this.moreUrl = in.readString();
        // list is declared as List but comes back as an ArrayList, or null when null was written.
        this.list = in.createTypedArrayList(JdqsRecordsBean.CREATOR);
    }

    public static final Creator<JdqsRecordsEntity> CREATOR = new Creator<JdqsRecordsEntity>() {
        @Override
        public JdqsRecordsEntity createFromParcel(Parcel source) {
            return new JdqsRecordsEntity(source);
        }

        @Override
        public JdqsRecordsEntity[] newArray(int size) {
            return new JdqsRecordsEntity[size];
        }
    };
}
