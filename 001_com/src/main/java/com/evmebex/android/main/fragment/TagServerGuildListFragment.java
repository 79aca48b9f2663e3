/*
 * Holds a linear layout for a guild ladder and defines an adapter that renders V2GuildLadder rows
 * with the guild name, the raid text and a color for the guild's side. Nothing in this file
 * creates the adapter or fills the layout; static getters expose the layout and the public adapter
 * field to other code.
 */
package com.evmebex.android.main.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.games.V2GuildLadder;

import java.util.ArrayList;

import unnamed.BaseListAdapter;

public class TagServerGuildListFragment extends BaseFragment {

	private LinearLayout guildListLayout;
	public GuildLadderAdapter adapter;

	public static LinearLayout getGuildListLayout(TagServerGuildListFragment fragment) {
		return fragment.guildListLayout;
	}

	public static GuildLadderAdapter getAdapter(TagServerGuildListFragment fragment) {
		return fragment.adapter;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.main_guild_ladder_layout;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void initData(View view) {
		// The only view this fragment binds.
		guildListLayout = (LinearLayout)view.findViewById(R.id.guild_list_linear);
	}

	@Override
	public void onClick(View v) {

	}

	final class GuildViewHolder extends BaseViewHold{
		TextView guildNameView;
		TextView raidView;
	}

	/**
	 * createItemView stores a GuildViewHolder as the row's tag, and bindItemView later receives
	 * that holder together with the row's V2GuildLadder.
	 */
	public final class GuildLadderAdapter extends BaseListAdapter{

		private int allianceColor;
		private int hordeColor;

		public GuildLadderAdapter(Context context, ArrayList<V2GuildLadder> list) {
			super(context, null, list);
			// Both colors are read once, from the enclosing fragment's resources, so the adapter
			// must be built while the fragment is attached.
			allianceColor = TagServerGuildListFragment.this.getResources().getColor(R.color.alliance_color);
			hordeColor = TagServerGuildListFragment.this.getResources().getColor(R.color.horde_color);
		}

		@Override
		protected final View createItemView() {
			View view = inflater.inflate(R.layout.tag_guild_list_item, null);
			GuildViewHolder holder= new GuildViewHolder();
			holder.guildNameView = (TextView)view.findViewById(R.id.guild_name_view);
			holder.raidView = (TextView)view.findViewById(R.id.guild_raid_type_view);
			view.setTag(holder);
			return view;
		}

		@Override
		protected final void bindItemView(BaseViewHold baseViewHold, Object object,
			int position, View itemView) {
			GuildViewHolder holder= (GuildViewHolder)baseViewHold;
			V2GuildLadder ladder = (V2GuildLadder)object;
			holder.guildNameView.setText(ladder.getGuildName());
			holder.raidView.setText(ladder.getRaid());
			// A side that maps to neither ALLIANCE nor HORDE leaves the name color as it was last
			// set on this view.
			AppConstants.WowSideType wowType= AppConstants.WowSideType.transeType(ladder.getSide());
			if (wowType == AppConstants.WowSideType.ALLIANCE) {
				holder.guildNameView.setTextColor(allianceColor);
			} else if (wowType == AppConstants.WowSideType.HORDE) {
				holder.guildNameView.setTextColor(hordeColor);
			}
		}

		@Override
		public final void setData(ArrayList list) {
			super.setData(list);
		}
	}
}
