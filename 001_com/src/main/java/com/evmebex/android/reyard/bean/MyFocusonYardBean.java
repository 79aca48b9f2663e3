/*
 * Describes one followed yard: its ids, display text and images, follow mark and count, link type,
 * a nested list of child yards for the same game and a top-three topic list. The bean round-trips
 * through a Parcel, and game_yards recurses through this class's own CREATOR, so a yard can carry
 * child yards that carry children of their own. Equality looks only at yard_id and yard_name, so
 * list lookups treat two beans with those two values as the same yard even when their marks or
 * counts differ.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的园区
 */
public class MyFocusonYardBean implements Parcelable {

	/**
	 * Boxed Long so that it can be null; it is parcelled with writeValue, which records a type tag
	 * and so carries null through intact.
	 */
	private Long id;
	/**
	 * 园区类型
	 */
	private String yard_ptype;

	/**
	 * 任务职责
	 */
	private String yard_associated;

	/**
	 * 游戏ID
	 */
	private String p_game_id;

	/**
	 * Userid
	 */
	private String userid;

	/**
	 * 园区ID
	 */
	private String yard_id;

	/**
	 * 园区图标
	 */
	private String yard_icon;

	/**
	 * 园区名字
	 */
	private String yard_name;

	/**
	 * 园区头图
	 */
	private String yard_pic;

	/**
	 * 园区简介
	 */
	private String yard_description;

	/**
	 * 园区消息
	 */
	private String yard_msg;

	/**
	 * 园区关注数
	 */
	private String yard_num;

	/**
	 * 园区关注标记
	 */
	private int yard_mark;

	/**
	 * 链接园区类别
	 */
	private int link_yard_type;

	/**
	 * 对应游戏属性的园区名字
	 */
	private String yard_game;

	private int yard_right;

	public MyFocusonYardBean() {
	}

	/**
	 * Sets the sixteen scalar fields and leaves game_yards, top_three and yard_loading null until
	 * their setters run. The argument order differs from both the field order and the parcel
	 * order; for example, p_game_id comes after link_yard_type here.
	 */
	public MyFocusonYardBean(Long id, String yard_ptype, String yard_associated, String userid, String yard_id, String yard_icon, String yard_name, String yard_pic, String yard_description, String yard_msg, String yard_num, int yard_mark,
			int link_yard_type, String p_game_id, String yard_game, int yard_right) {
		this.id = id;
		this.yard_ptype = yard_ptype;
		this.yard_associated = yard_associated;
		this.userid = userid;
		this.yard_id = yard_id;
		this.yard_icon = yard_icon;
		this.yard_name = yard_name;
		this.yard_pic = yard_pic;
		this.yard_description = yard_description;
		this.yard_msg = yard_msg;
		this.yard_num = yard_num;
		this.yard_mark = yard_mark;
		this.link_yard_type = link_yard_type;
		this.p_game_id = p_game_id;
		this.yard_game = yard_game;
		this.yard_right = yard_right;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel sequence is yard_ptype, yard_associated, id, p_game_id, userid, yard_id,
		// yard_icon, yard_name, yard_pic, yard_description, yard_msg, yard_num, yard_mark,
		// link_yard_type, game_yards, yard_game, top_three, yard_right. The Parcel constructor
		// mirrors it, so a new field has to go in at the same position on both sides.
		dest.writeString(this.yard_ptype);
		dest.writeString(this.yard_associated);
		dest.writeValue(this.id);
		dest.writeString(this.p_game_id);
		dest.writeString(this.userid);
		dest.writeString(this.yard_id);
		dest.writeString(this.yard_icon);
		dest.writeString(this.yard_name);
		dest.writeString(this.yard_pic);
		dest.writeString(this.yard_description);
		dest.writeString(this.yard_msg);
		dest.writeString(this.yard_num);
		dest.writeInt(this.yard_mark);
		dest.writeInt(this.link_yard_type);
		// Each child yard is written through this same method, so the nesting in the parcel
		// follows the depth of game_yards.
		dest.writeTypedList(this.game_yards);
		dest.writeString(this.yard_game);
		dest.writeTypedList(this.top_three);
		dest.writeInt(this.yard_right);
	}

	protected MyFocusonYardBean(Parcel in) {
		this.yard_ptype = in.readString();
		this.yard_associated = in.readString();
		// readValue with this class loader returns the boxed Long, or null when null was written.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.p_game_id = in.readString();
		this.userid = in.readString();
		this.yard_id = in.readString();
		this.yard_icon = in.readString();
		this.yard_name = in.readString();
		this.yard_pic = in.readString();
		this.yard_description = in.readString();
		this.yard_msg = in.readString();
		this.yard_num = in.readString();
		this.yard_mark = in.readInt();
		this.link_yard_type = in.readInt();
		// Child yards are read through this class's CREATOR, which calls back into this same
		// constructor. A list that was written as null reads back as null.
		this.game_yards = in.createTypedArrayList(MyFocusonYardBean.CREATOR);
		this.yard_game = in.readString();
		this.top_three = in.createTypedArrayList(TopTopicBean.CREATOR);
		this.yard_right = in.readInt();
	}

	public static final Parcelable.Creator<MyFocusonYardBean> CREATOR = new Parcelable.Creator<MyFocusonYardBean>() {
		@Override
		public MyFocusonYardBean createFromParcel(Parcel source) {
			return new MyFocusonYardBean(source);
		}

		@Override
		public MyFocusonYardBean[] newArray(int size) {
			return new MyFocusonYardBean[size];
		}
	};

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getYard_ptype() {
		return yard_ptype;
	}

	public void setYard_ptype(String yard_ptype) {
		this.yard_ptype = yard_ptype;
	}

	public String getYard_associated() {
		return yard_associated;
	}

	public void setYard_associated(String yard_associated) {
		this.yard_associated = yard_associated;
	}

	public String getP_game_id() {
		return p_game_id;
	}

	public void setP_game_id(String p_game_id) {
		this.p_game_id = p_game_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getYard_id() {
		return yard_id;
	}

	public void setYard_id(String yard_id) {
		this.yard_id = yard_id;
	}

	public String getYard_icon() {
		return yard_icon;
	}

	public void setYard_icon(String yard_icon) {
		this.yard_icon = yard_icon;
	}

	public String getYard_name() {
		return yard_name;
	}

	public void setYard_name(String yard_name) {
		this.yard_name = yard_name;
	}

	public String getYard_pic() {
		return yard_pic;
	}

	public void setYard_pic(String yard_pic) {
		this.yard_pic = yard_pic;
	}

	public String getYard_description() {
		return yard_description;
	}

	public void setYard_description(String yard_description) {
		this.yard_description = yard_description;
	}

	public String getYard_msg() {
		return yard_msg;
	}

	public void setYard_msg(String yard_msg) {
		this.yard_msg = yard_msg;
	}

	public String getYard_num() {
		return yard_num;
	}

	public void setYard_num(String yard_num) {
		this.yard_num = yard_num;
	}

	public int getYard_mark() {
		return yard_mark;
	}

	public void setYard_mark(int yard_mark) {
		this.yard_mark = yard_mark;
	}

	public int getLink_yard_type() {
		return link_yard_type;
	}

	public void setLink_yard_type(int link_yard_type) {
		this.link_yard_type = link_yard_type;
	}

	public String getYard_game() {
		return yard_game;
	}

	public void setYard_game(String yard_game) {
		this.yard_game = yard_game;
	}

	public int getYard_right() {
		return yard_right;
	}

	public void setYard_right(int yard_right) {
		this.yard_right = yard_right;
	}

	/**
	 * "1" while a join request for this yard is in flight on the all-yards screen; kept in memory
	 * only (not stored, not parcelled).
	 */
	private String yard_loading;

	public String getYard_loading() {
		return yard_loading;
	}

	public void setYard_loading(String yard_loading) {
		this.yard_loading = yard_loading;
	}

	/**
	 * 和这个关注的园区相同的子游戏园区列表
	 */
	private ArrayList<MyFocusonYardBean> game_yards;

	/**
	 * Returns the field itself rather than a copy, so changes made through it show up in this bean
	 * and in whatever is parcelled next.
	 */
	public ArrayList<MyFocusonYardBean> getGame_yards() {
		return game_yards;
	}

	public void setGame_yards(ArrayList<MyFocusonYardBean> game_yards) {
		this.game_yards = game_yards;
	}

	private List<TopTopicBean> top_three;

	public List<TopTopicBean> getTop_three() {
		return top_three;
	}

	public void setTop_three(List<TopTopicBean> top_three) {
		this.top_three = top_three;
	}
	/**
	 * Two beans are equal when both yard_id and yard_name match, with null matching only null;
	 * every other field is ignored. Example: beans with yard_id "12" and yard_name "A" but
	 * yard_mark 0 and 1 compare equal, so ArrayList.contains or remove on a list of yards will
	 * find either one.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o) {
			return true;
		}
		if (o instanceof MyFocusonYardBean) {
			MyFocusonYardBean u = (MyFocusonYardBean) o;
			// When this side's yard_id is null, only a null yard_id on the other side matches;
			// otherwise String.equals decides, and yard_name then goes through the same test.
			if (this.getYard_id() != null ? this.getYard_id().equals(u.getYard_id()) : u.getYard_id() == null) {
				if (this.getYard_name() != null ? this.getYard_name().equals(u.getYard_name()) : u.getYard_name() == null) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
