/*
 * Portrait form of the share platform page: it asks for portrait orientation before the base page
 * is created, and builds a portrait adapter for the page list.
 */
package com.evmebex.android.share.classic.port;

import com.evmebex.android.share.OnekeyShareThemeImpl;
import com.evmebex.android.share.classic.PlatformPage;
import com.evmebex.android.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}
	
	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}
	
    protected PlatformPageAdapter newAdapter(ArrayList<Object> pages) {
    	PlatformPageAdapter adapter = new PlatformPageAdapterPort(this, pages);
    	return adapter;
    }
}
