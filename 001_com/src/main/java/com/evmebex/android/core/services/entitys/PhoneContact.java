/*
 * Holds one address-book contact record and lets Android pass it between components as a
 * Parcelable. Values arrive through the twelve-argument constructor or the setters. writeToParcel
 * flattens them, and CREATOR rebuilds them through the protected Parcel constructor, which must
 * read the fields back in exactly the order they were written.
 */
package com.evmebex.android.core.services.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneContact implements Parcelable {
  /**
   * Boxed so it can be null, which is why writeToParcel writes it with writeValue instead of a
   * primitive write.
   */
  private Long _id;
  private String phone;
  private String hash;
  private String username;
  private String thecontacttname;      //通讯录名
  private int friendship;
  private String user_id;
  private String cur_user_id;
  private String subtitle;
  private String gouhao;
  private String update_time;
  private int register;

  public String getThecontacttname() {
    return thecontacttname;
  }

  public void setThecontacttname(String thecontacttname) {
    this.thecontacttname = thecontacttname;
  }

  public  Long get_id() {
    return _id;
  }

  public void set_id( Long _id) {
    this._id = _id;
  }

  public   String getPhone() {
    return phone;
  }

  public void setPhone( String phone) {
    this.phone = phone;
  }

  public   String getHash() {
    return hash;
  }

  public void setHash( String hash) {
    this.hash = hash;
  }

  public   String getUsername() {
    return username;
  }

  public void setUsername( String username) {
    this.username = username;
  }

  public   int getFriendship() {
    return friendship;
  }

  public void setFriendship( int friendship) {
    this.friendship = friendship;
  }

  public   String getUser_id() {
    return user_id;
  }

  public void setUser_id( String user_id) {
    this.user_id = user_id;
  }

  public   String getCur_user_id() {
    return cur_user_id;
  }

  public void setCur_user_id( String cur_user_id) {
    this.cur_user_id = cur_user_id;
  }

  public   String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle( String subtitle) {
    this.subtitle = subtitle;
  }

  public   String getGouhao() {
    return gouhao;
  }

  public void setGouhao( String gouhao) {
    this.gouhao = gouhao;
  }

  public   String getUpdate_time() {
    return update_time;
  }

  public void setUpdate_time( String update_time) {
    this.update_time = update_time;
  }

  public  int getRegister() {
    return register;
  }

  public void setRegister( int register) {
    this.register = register;
  }



  @Override
  public int describeContents() {
    // No file descriptors are stored, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the wire format: each field here must sit at the same position in the
    // Parcel constructor, or every later field is read into the wrong slot. writeValue tags the
    // Long with its type, which lets a null _id travel too.
    dest.writeValue(this._id);
    dest.writeString(this.phone);
    dest.writeString(this.hash);
    dest.writeString(this.username);
    dest.writeString(this.thecontacttname);
    dest.writeInt(this.friendship);
    dest.writeString(this.user_id);
    dest.writeString(this.cur_user_id);
    dest.writeString(this.subtitle);
    dest.writeString(this.gouhao);
    dest.writeString(this.update_time);
    dest.writeInt(this.register);
  }

  protected PhoneContact(Parcel in) {
    // readValue returns the tagged object, or null if null was written, so the cast needs only
    // Long's class loader; the reads below mirror writeToParcel one for one.
    this._id = (Long) in.readValue(Long.class.getClassLoader());
    this.phone = in.readString();
    this.hash = in.readString();
    this.username = in.readString();
    this.thecontacttname = in.readString();
    this.friendship = in.readInt();
    this.user_id = in.readString();
    this.cur_user_id = in.readString();
    this.subtitle = in.readString();
    this.gouhao = in.readString();
    this.update_time = in.readString();
    this.register = in.readInt();
  }

  /**
   * Copies every argument as given, nulls included; the parameter thecontacttnmae fills the
   * thecontacttname field.
   */
  public
  PhoneContact( Long _id,  String phone,  String hash,  String username,  String thecontacttnmae, int friendship,
                String user_id,  String cur_user_id,  String subtitle,
                String gouhao,  String update_time, int register) {
    this._id = _id;
    this.phone = phone;
    this.hash = hash;
    this.username = username;
    this.thecontacttname = thecontacttnmae;
    this.friendship = friendship;
    this.user_id = user_id;
    this.cur_user_id = cur_user_id;
    this.subtitle = subtitle;
    this.gouhao = gouhao;
    this.update_time = update_time;
    this.register = register;
  }

  /**
   * Leaves every reference field null and both int fields at 0 until setters run.
   */
  public PhoneContact() {
  }

  /**
   * Android finds this static field by name to rebuild instances from a Parcel and to allocate
   * typed arrays of them.
   */
  public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
    @Override
    public PhoneContact createFromParcel(Parcel source) {
      return new PhoneContact(source);
    }

    @Override
    public PhoneContact[] newArray(int size) {
      return new PhoneContact[size];
    }
  };
}
