/*
 * Pager adapter that serves pages from its own list of views. Each page object is the view itself,
 * which is added to and removed from the container by index. The list starts empty, so getCount
 * returns zero until views are put in it.
 */
package com.evmebex.android.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiBigImagePageAdapter extends PagerAdapter {  
	  
    public MultiBigImagePageAdapter(){
    }
    
    @Override  
    public int getCount() {  
        return imageViews.size();  
    }  
  
    @Override  
    public boolean isViewFromObject(View arg0, Object arg1) {  
        // A page matches its object only when they are the same instance, because instantiateItem
        // returns the view it adds.
        return arg0 == arg1;  
    }  
  
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        // The bounds check skips removal when the position is no longer inside the list.
        if(position<imageViews.size()){
        	container.removeView(imageViews.get(position));  
        }
    }  
  
    @Override  
    public Object instantiateItem(ViewGroup container, int position) {  
        container.addView(imageViews.get(position),0);  
        return imageViews.get(position);  
    }

	private List<View> imageViews = new ArrayList<View>();
}
