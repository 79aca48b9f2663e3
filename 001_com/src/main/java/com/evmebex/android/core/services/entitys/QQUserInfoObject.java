/*
 * Plain mutable holder for a set of profile and token values, with no logic beyond direct field
 * access. Every String field starts as an empty string and every int field as 0, so a new instance
 * returns "" or 0 from each getter instead of null. A setter passed null replaces that default
 * with null. Unlike BindCharacter and UserRoleRelObject, it does not implement Serializable.
 */
package com.evmebex.android.core.services.entitys;

public class QQUserInfoObject {
	/**
	 * ret and the vip and level values below are ints, not strings, so they default to 0 rather
	 * than "".
	 */
	private int ret = 0;
	private String uid = "";
	private String auth_time = "";
	private String pay_token = "";
	private String pf = "";
	private String sendinstall = "";
	private String appid = "";
	private String page_type = "";
	/**
	 * expires_in and auth_time are kept as strings, so any arithmetic on them needs the caller to
	 * parse them first.
	 */
	private String expires_in = "";
	private String openid = "";
	private String pf_key = "";
	private String access_token = "";
	private String profile_image_url = "";
	private String city = "";
	private String msg = "";
	private String screen_name = "";
	private String gender = "";
	/**
	 * The four int flags and levels share the 0 default, so an unset value cannot be told apart
	 * from an explicit 0.
	 */
	private int is_yellow_vip = 0;
	private int yellow_vip_level = 0;
	private int is_yellow_year_vip = 0;
	private int vip = 0;
	private int level = 0;
	private String province = "";

	/**
	 * Getters come first, in roughly alphabetical order, and return the stored reference or value
	 * unchanged.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public String getAppid() {
		return appid;
	}

	public String getAuth_time() {
		return auth_time;
	}

	public String getCity() {
		return city;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getGender() {
		return gender;
	}

	public int getIs_yellow_vip() {
		return is_yellow_vip;
	}

	public int getIs_yellow_year_vip() {
		return is_yellow_year_vip;
	}

	public int getLevel() {
		return level;
	}

	public String getMsg() {
		return msg;
	}

	public String getOpenid() {
		return openid;
	}

	public String getPage_type() {
		return page_type;
	}

	public String getPay_token() {
		return pay_token;
	}

	public String getPf() {
		return pf;
	}

	public String getPf_key() {
		return pf_key;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getProvince() {
		return province;
	}

	public int getRet() {
		return ret;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getSendinstall() {
		return sendinstall;
	}

	public String getUid() {
		return uid;
	}

	public int getVip() {
		return vip;
	}

	public int getYellow_vip_level() {
		return yellow_vip_level;
	}

	/**
	 * Setters follow in the same order; none validates or copies its argument, so a null or empty
	 * string is stored as given.
	 */
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAuth_time(String auth_time) {
		this.auth_time = auth_time;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIs_yellow_vip(int is_yellow_vip) {
		this.is_yellow_vip = is_yellow_vip;
	}

	public void setIs_yellow_year_vip(int is_yellow_year_vip) {
		this.is_yellow_year_vip = is_yellow_year_vip;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPage_type(String page_type) {
		this.page_type = page_type;
	}

	public void setPay_token(String pay_token) {
		this.pay_token = pay_token;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setPf_key(String pf_key) {
		this.pf_key = pf_key;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Any int is accepted here, including negatives; nothing in this class interprets the value.
	 */
	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setSendinstall(String sendinstall) {
		this.sendinstall = sendinstall;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setYellow_vip_level(int yellow_vip_level) {
		this.yellow_vip_level = yellow_vip_level;
	}
}
