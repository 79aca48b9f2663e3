/*
 * Callback for friend multi-selection, receiving the full list of currently selected ids.
 */
package com.evmebex.android.group.interfaces;

import java.util.ArrayList;

/**
 * 好友多选回调接口
 *
 */
public interface IFriendSelectChangeListener {
	
	public void OnSelectChange(ArrayList<String> selectIds);

}
