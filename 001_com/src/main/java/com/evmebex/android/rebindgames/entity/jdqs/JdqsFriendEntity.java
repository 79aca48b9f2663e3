/*
 * Bundles one page of friend results: status and paging strings, a list of JdqsFriendBean, an
 * optional no-data bean, a GameConfig and a share bean. Every part is written to and rebuilt from
 * a Parcel in one fixed order. Strings come first, then the nested objects. The nested objects are
 * parcelable types, so the whole page can be serialized in one call. Getters and setters are thin
 * wrappers; only gameConfig and share are private and reachable solely through them.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.List;

public class JdqsFriendEntity implements Parcelable {

    public String status;
    public String isMore;
    public String moreUrl;
    public String type;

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

    public List<JdqsFriendBean> getList() {
        return list;
    }

    public void setList(List<JdqsFriendBean> list) {
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JdqsNoData getNoData() {
        return noData;
    }

    public void setNoData(JdqsNoData noData) {
        this.noData = noData;
    }

    public String url;

    public JdqsNoData noData;

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public List<JdqsFriendBean> list;

    /**
     * gameConfig and share are private but still written to and read from the parcel, so they
     * survive a round trip like the public fields.
     */
    private GameConfig gameConfig;

    private JdqsShareBean share;

    public JdqsShareBean getShare() {
        return share;
    }

    public void setShare(JdqsShareBean share) {
        this.share = share;
    }

    public JdqsFriendEntity() {

    }


    @Override
    public int describeContents() {
        // Zero: nothing here or in the nested beans is declared to carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is status, isMore, moreUrl, type, url, noData, list, gameConfig, share; the Parcel
        // constructor reads exactly this sequence, so a new field must go in at the same position
        // in both.
        dest.writeString(this.status);
        dest.writeString(this.isMore);
        dest.writeString(this.moreUrl);
        dest.writeString(this.type);
        dest.writeString(this.url);
        // writeParcelable stores the object's class name ahead of its contents, which is why the
        // reader supplies a class loader; a null noData is written as a marker and comes back
        // null.
        dest.writeParcelable(this.noData, flags);
        // writeTypedList writes the element count and then each bean without class names, so the
        // reader must name JdqsFriendBean.CREATOR; a null list is read back as null, not as an
        // empty list.
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.gameConfig, flags);
        dest.writeParcelable(this.share, flags);
    }

    protected JdqsFriendEntity(Parcel in) {
        this.status = in.readString();
        this.isMore = in.readString();
        this.moreUrl = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        // The class loader is needed to resolve the class name stored by writeParcelable.
        this.noData = in.readParcelable(JdqsNoData.class.getClassLoader());
        this.list = in.createTypedArrayList(JdqsFriendBean.CREATOR);
        this.gameConfig = in.readParcelable(GameConfig.class.getClassLoader());
        this.share = in.readParcelable(JdqsShareBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsFriendEntity> CREATOR = new Parcelable.Creator<JdqsFriendEntity>() {
        @Override
        public JdqsFriendEntity createFromParcel(Parcel source) {
            return new JdqsFriendEntity(source);
        }

        @Override
        public JdqsFriendEntity[] newArray(int size) {
            return new JdqsFriendEntity[size];
        }
    };
}
