package com.evmebex.im.sdk.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One IM setting: the key name is the primary key, the value is kept as text.
 */
@Table("IMConfig")
public class IMConfig implements Serializable {

	private static final long serialVersionUID = 2861906431584720186L;

	@PrimaryKey(AssignType.BY_MYSELF)
	@Column("key")
	private String key;

	@Column("value")
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
