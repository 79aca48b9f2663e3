/*
 * Serializable extras payload that carries a V2ActionInfo inside a nested ext holder. Both levels
 * start with fresh empty instances, so the getters return non-null objects until a setter replaces
 * them.
 */
package com.evmebex.android.receiver.extras;

import com.evmebex.android.core.parse.entity.base.V2ActionInfo;

import java.io.Serializable;

public class JPushActionInfoExtras extends JPushBaseExtras {
	
	private static final long serialVersionUID = 7898441034922023854L;

	private extInfo ext = new extInfo();
	
	public extInfo getExt() {
		return ext;
	}

	public void setExt(extInfo ext) {
		this.ext = ext;
	}



	public class extInfo implements Serializable{
		private static final long serialVersionUID = 150252381590105813L;
		private V2ActionInfo actinfo = new V2ActionInfo();
		
		public V2ActionInfo getActinfo() {
			return actinfo;
		}
		public void setActinfo(V2ActionInfo actinfo) {
			this.actinfo = actinfo;
		}
		
		
	}
}
