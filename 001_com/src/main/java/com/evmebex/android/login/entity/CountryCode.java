/*
 * Holds one country's dialing code with its short, Chinese and pinyin names as plain mutable
 * fields. getName returns the same value as getName_py, so either getter can serve for sorting.
 */
package com.evmebex.android.login.entity;

public class CountryCode {
	private String code;
	private String name_short;
	private String name_cn;
	private String name_py;
	
	public String getCode() {
		return code;
	}
	public String getName_cn() {
		return name_cn;
	}
	public String getName_py() {
		return name_py;
	}
	/**
	 * The pinyin name, which the country list is sorted and indexed by.
	 */
	public String getName() {
		return name_py;
	}
	public String getName_short() {
		return name_short;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}
	public void setName_py(String name_py) {
		this.name_py = name_py;
	}
	public void setName_short(String name_short) {
		this.name_short = name_short;
	}
	@Override
	public String toString() {
		// Each of the four fields is printed inside quotes, so a field that is null shows up as
		// 'null' instead of being left out.
		return "CountryCode{" +
				"code='" + code + '\'' +
				", name_short='" + name_short + '\'' +
				", name_cn='" + name_cn + '\'' +
				", name_py='" + name_py + '\'' +
				'}';
	}
}
