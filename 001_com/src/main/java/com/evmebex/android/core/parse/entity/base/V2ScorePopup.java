/*
 * Bundles three popup settings, normal, force and user info, which a caller fills through setters
 * and reads back; any of them may be null.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2ScorePopup implements Serializable {

	/**
	 * Each popup field's type must also be Serializable, or serializing an instance with that
	 * field set throws NotSerializableException.
	 */
	private static final long serialVersionUID = 6390704949125528238L;
	private V2NormalPopup normal;
	private V2ForcePopup force;
	private V2InfoPopup userinfo;
	
	public V2NormalPopup getNormal() {
		return normal;
	}
	public void setNormal(V2NormalPopup normal) {
		this.normal = normal;
	}
	public V2ForcePopup getForce() {
		return force;
	}
	public void setForce(V2ForcePopup force) {
		this.force = force;
	}
	public V2InfoPopup getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(V2InfoPopup userinfo) {
		this.userinfo = userinfo;
	}
	
	@Override
	public String toString() {
		return "V2ScorePopup{" +
				"force=" + force +
				", normal=" + normal +
				", userinfo=" + userinfo +
				'}';
	}
}
