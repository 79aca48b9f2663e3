/*
 * Feeds a ViewPager one GameAreaItemFragment per game and keeps a fixed row of tab layouts in step
 * with the same list. setGames stores the list and refreshes the tabs; getCount and getItem build
 * the pages from that list.
 */
package com.evmebex.android.main.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.fragment.GameAreaItemFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAreaAdapter extends FragmentStatePagerAdapter {

	/**
	 * fragment 缓存
	 */
	private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<String, SoftReference<Fragment>>();
	private FragmentManager fragmentManager;
	private List<GameEntity> games;
	private Activity activity;
	private LinearLayout[] itemLayouts;
	private TextView[] itemTitles;

	public GameAreaAdapter(Activity activity, FragmentManager fm, LinearLayout[] itemLayouts, TextView[] itemTitles) {
		super(fm);
		this.fragmentManager = fm;
		this.activity = activity;
		this.itemLayouts = itemLayouts;
		this.itemTitles = itemTitles;
		// The games list is still null here, so every tab starts hidden until setGames is called.
		this.updateItemViews();
	}
	
	public List<GameEntity> getGames() {
		return games;
	}

	public void setGames(List<GameEntity> games) {
		this.games = games;
		// Only the tab views are refreshed; the pager itself picks up the new list when
		// notifyDataSetChanged is called.
		this.updateItemViews();
	}
	
	public GameEntity getGame(int position) {
		return (games != null && position <games.size()) ? games.get(position) : null;
	}
	
	/**
	 * Shows one tab per game index and hides the rest: with 2 games and 4 layouts, tabs 0 and 1
	 * show trimmed names and tabs 2 and 3 go GONE. Games past the last layout get pages but no
	 * tab, and a null entry keeps its tab visible with its earlier title.
	 */
	private void updateItemViews(){
		int size = games == null ? 0 : games.size();
		for (int i = 0, len = itemLayouts.length; i < len; i++) {
			if (i < size ) {
				itemLayouts[i].setVisibility(View.VISIBLE);
				
				GameEntity game = games.get(i);
				if (game != null) {
					String name = game.getGame_name().trim();
					itemTitles[i].setText(name);
				}
			} else {
				itemLayouts[i].setVisibility(View.GONE);
			}
		}
	}
	

	@Override
	public Fragment getItem(int position) {
		return GameAreaItemFragment.newInstance(games.get(position));
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and
		// rebuild each one through getItem from the current list.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
