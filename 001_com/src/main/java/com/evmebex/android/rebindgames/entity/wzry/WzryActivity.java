/*
 * Holds a string named more plus a list of nested url and img pairs, and lets both travel through
 * an Android Parcel. writeToParcel writes more and then the list, and the protected Parcel
 * constructor reads them back in that same order, so any new field must be added at the same
 * position on both sides. CREATOR is what the framework calls to rebuild one instance or an array
 * of them.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WzryActivity implements Parcelable {

    private String more;
    private List<ListBean> list;

    public WzryActivity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. The list is rebuilt through
     * ListBean.CREATOR, so a list written as null comes back as null, not as an empty list.
     */
    protected WzryActivity(Parcel in) {
        more = in.readString();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(more);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WzryActivity> CREATOR = new Creator<WzryActivity>() {
        @Override
        public WzryActivity createFromParcel(Parcel in) {
            return new WzryActivity(in);
        }

        @Override
        public WzryActivity[] newArray(int size) {
            return new WzryActivity[size];
        }
    };

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One url and img pair. It writes url before img, and its Parcel constructor reads them in
     * that same order.
     */
    public static class ListBean implements Parcelable {

        private String url;
        private String img;


        public ListBean() {
        }

        public ListBean(String url, String img) {
            this.url = url;
            this.img = img;

        }

        protected ListBean(Parcel in) {
            url = in.readString();
            img = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(img);

        }
    }
}
