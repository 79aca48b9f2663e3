/*
 * Landscape form of the share platform page: it asks for landscape orientation before the base
 * page is created, and builds a landscape adapter for the page list.
 */
package com.evmebex.android.share.classic.land;

import com.evmebex.android.share.OnekeyShareThemeImpl;
import com.evmebex.android.share.classic.PlatformPage;
import com.evmebex.android.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {
	public PlatformPageLand(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}
	
	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}
	
    protected PlatformPageAdapter newAdapter(ArrayList<Object> pages) {
    	PlatformPageAdapter adapter = new PlatformPageAdapterLand(this, pages);
    	return adapter;
    }
}
