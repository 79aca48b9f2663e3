/*
 * Serializable holder that pairs an arbitrary tag object with a flag saying whether its data must
 * be set again; the flag starts false.
 */
package com.evmebex.android.common;

import java.io.Serializable;

public class BaseViewHold implements Serializable {
	/**
	 * Fixed serial version keeps previously serialized instances readable while this value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = -3522790978771217686L;
	/** 需要布局的tag */
	private Object tag;
	/** 是否需要重新设置数据 */
	private boolean needInflate = false;

	public Object getTag() {
		return tag;
	}

	public boolean isNeedInflate() {
		return needInflate;
	}

	public void setNeedInflate(boolean needInflate) {
		this.needInflate = needInflate;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
