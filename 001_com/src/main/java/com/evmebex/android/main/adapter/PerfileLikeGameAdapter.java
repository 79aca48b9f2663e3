/*
 * Binds a list of game entries to rows that show each game's name and its icon, which falls back
 * to a default avatar image. New rows are inflated once and their views cached in a holder stored
 * as the row's tag; recycled rows reuse that holder. setData swaps the whole list and triggers a
 * redraw.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class PerfileLikeGameAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<V2GameInfoEntity> mData = null;

	public PerfileLikeGameAdapter(Context context, List<V2GameInfoEntity> data) {
		mContext = context;
		mData = data;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameSreeningViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new GameSreeningViewHolder();
			convertView = inflater.inflate(
					R.layout.row_perfile_game_role_item, null);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.mImage_photo = (CircleImageView) convertView
					.findViewById(R.id.mImage_photo);
			// Storing the holder lets later getView calls with this recycled view skip the
			// findViewById lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (GameSreeningViewHolder) convertView.getTag();
		}

		// Binding is skipped for an empty list, leaving the row's previous content.
		if (mData.size() > 0) {
			V2GameInfoEntity mV2GameInfoEntity = mData.get(position);
			mHolder.name.setText(mV2GameInfoEntity.getGame_name());
			ImageLoaderUtils.getInstance().load(
					mV2GameInfoEntity.getGame_icon(), mHolder.mImage_photo,
					R.drawable.img_default_avatar,
					R.drawable.img_default_avatar);
		}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	class GameSreeningViewHolder {
		TextView name;
		CircleImageView mImage_photo;
	}

	/**
	 * Replaces the list reference itself, so later changes the caller makes to this list show up
	 * on the next redraw.
	 */
	public void setData(List<V2GameInfoEntity> data) {
		mData = data;
		notifyDataSetChanged();
	}
}
