/*
 * Parcelable record describing one game entry: its id, display name and nickname, the resource
 * name the adapter uses to look up the icon drawable, and further strings and ints, all kept as
 * plain fields with getters and setters that do no checking. The parcel constructor and
 * writeToParcel move the fifteen fields through a Parcel in one fixed sequence, and CREATOR is
 * what BindGameTag uses to rebuild its list of entries. An object made with the no-argument
 * constructor has null strings and zero ints until its setters are called.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindGameTagInfo implements Parcelable {

    /**
     * Declared first but parcelled last, so its place in the parcel does not follow its place in
     * the class.
     */
    private int isSource;
    private String gameId;
    private String jumpType;
    private String gameName;
    private String gameNickName;
    /**
     * The adapter passes this value to ResourcesId as a drawable name to find the icon shown on
     * each row.
     */
    private String gamelon;
    private String serverUrl;
    private String logoIconName;
    private String bgName;
    private int inputNum;
    private String fileName;


    /**
     * Its parcel slot lies between fileName and realmId, not near the other ints.
     */
    private int support;

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * realmId, regionId and description are declared among the accessors, not with the other
     * fields, but they are still parcelled after support.
     */
    private String realmId;

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Fields declared after the methods that use them are still valid Java, since field order
     * matters only for initializers.
     */
    private String regionId;
    private String description;



    /**
     * Needed for building entries by hand and for code that fills them by setters; the parcel
     * constructor is separate.
     */
    public BindGameTagInfo() {
    }



    public int getIsSource() {
        return isSource;
    }

    public void setIsSource(int isSource) {
        this.isSource = isSource;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameNickName() {
        return gameNickName;
    }

    public void setGameNickName(String gameNickName) {
        this.gameNickName = gameNickName;
    }

    public String getGamelon() {
        return gamelon;
    }

    public void setGamelon(String gamelon) {
        this.gamelon = gamelon;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLogoIconName() {
        return logoIconName;
    }

    public void setLogoIconName(String logoIconName) {
        this.logoIconName = logoIconName;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field needs the same change in both methods. inputNum, support and isSource are
     * the only ints, at the 9th, 11th and 15th slots.
     */
    protected BindGameTagInfo(Parcel in) {
        gameId = in.readString();
        jumpType = in.readString();
        gameName = in.readString();
        gameNickName = in.readString();
        gamelon = in.readString();
        serverUrl = in.readString();
        logoIconName = in.readString();
        bgName = in.readString();
        inputNum = in.readInt();
        fileName = in.readString();
        support = in.readInt();
        realmId = in.readString();
        regionId = in.readString();
        description = in.readString();
        // Read last because isSource is written last; moving either call shifts every later value.
        isSource = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is: gameId, jumpType, gameName, gameNickName, gamelon, serverUrl,
        // logoIconName, bgName, inputNum, fileName, support, realmId, regionId, description,
        // isSource.
        dest.writeString(gameId);
        dest.writeString(jumpType);
        dest.writeString(gameName);
        dest.writeString(gameNickName);
        dest.writeString(gamelon);
        dest.writeString(serverUrl);
        dest.writeString(logoIconName);
        dest.writeString(bgName);
        // A type mismatch here, such as writing a String in this slot, would make every later read
        // decode the wrong bytes.
        dest.writeInt(inputNum);
        dest.writeString(fileName);
        dest.writeInt(support);
        dest.writeString(realmId);
        dest.writeString(regionId);
        dest.writeString(description);
        dest.writeInt(isSource);

    }

    /**
     * Used by Parcel.createTypedArrayList in BindGameTag, so each entry in a tag's list passes
     * through the constructor above.
     */
    public static final Creator<BindGameTagInfo> CREATOR = new Creator<BindGameTagInfo>() {
        @Override
        public BindGameTagInfo createFromParcel(Parcel in) {
            return new BindGameTagInfo(in);
        }

        @Override
        public BindGameTagInfo[] newArray(int size) {
            return new BindGameTagInfo[size];
        }
    };
}
