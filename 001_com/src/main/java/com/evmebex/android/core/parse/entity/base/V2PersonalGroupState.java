/*
 * Serializable holder for one stat entry: display number, unit, integer value, icon and label
 * text. Every String field starts empty instead of null, and value starts at 0.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2PersonalGroupState implements Serializable {
//	{
//        "number": "0", 数字
//        "unit": "&", 单位
//        "value": 0, 值
//        "label": "天充值" 文字提示
//    }
	private static final long serialVersionUID = 4912750799776141801L;
	/**
	 * Kept as a String, as in the sample "0", so the display text is not limited to digits.
	 */
	private String number = "";
	private String unit = "";
	private int value = 0;
	private String icon = "";
	public String getNumber() {
		return number;
	}
	public String getUnit() {
		return unit;
	}
	public int getValue() {
		return value;
	}
	public String getIcon() {
		return icon;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Declared after its accessors but still set to empty at construction, like the other fields.
	 */
	private String label = "";
	/**
	 * Leaves icon out, so the log text does not show it.
	 */
	@Override
	public String toString() {
		return "V2PersonalGroupState{"
				+ "number='" + number + '\''
				+ ", unit='" + unit + '\''
				+ ", value=" + value
				+ ", label='" + label + '\''
				+ '}';
	}
}
