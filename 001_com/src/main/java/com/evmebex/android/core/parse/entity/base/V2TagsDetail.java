/*
 * Extends V2Tags with an array of member statistics, a two-dimensional array of active statistics
 * and its own copy of the share URL. Each statistic is a triple of label, number and unit strings.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2TagsDetail extends V2Tags {

	private static final long serialVersionUID = -2101092746899067282L;
	
	private Stat[] member_stat;
	private Stat[][] active_stat;
	private String shareurl;
	
	public Stat[][] getActive_stat() {
		return active_stat;
	}
	
	public Stat[] getMember_stat() {
		return member_stat;
	}
	
	@Override
	public String getShareurl() {
		// Falls back to the parent's value while this class's own copy is null, for example before
		// setShareurl has been called on this instance.
		return shareurl != null ? shareurl : super.getShareurl();
	}
	
	public void setActive_stat(Stat[][] active_stat) {
		this.active_stat = active_stat;
	}
	
	public void setMember_stat(Stat[] member_stat) {
		this.member_stat = member_stat;
	}
	
	@Override
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
		// Writing to both fields keeps the parent's value in line with this one.
		super.setShareurl(shareurl);
	}

	public static class Stat implements Serializable{
		private static final long serialVersionUID = 4490989364116192946L;
		
		private String label, number, unit;

		public String getLabel() {
			return label;
		}

		public String getNumber() {
			return number;
		}

		public String getUnit() {
			return unit;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}
	
}
