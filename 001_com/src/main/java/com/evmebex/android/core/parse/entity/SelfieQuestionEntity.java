/*
 * A serializable pair of a V2UserInfo and a SelfieQuestionInfo. Both fields stay null until set,
 * so callers must null-check either part before use.
 */
package com.evmebex.android.core.parse.entity;

import com.evmebex.android.core.parse.entity.base.SelfieQuestionInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

public class SelfieQuestionEntity implements Serializable{
	private V2UserInfo userinfo;
	/**
	 * The fixed id keeps earlier serialized copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -5594470531157226269L;
	private SelfieQuestionInfo questioninfo;
	public V2UserInfo getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(V2UserInfo userinfo) {
		this.userinfo = userinfo;
	}
	public SelfieQuestionInfo getQuestioninfo() {
		return questioninfo;
	}
	public void setQuestioninfo(SelfieQuestionInfo questioninfo) {
		this.questioninfo = questioninfo;
	}
	
}
