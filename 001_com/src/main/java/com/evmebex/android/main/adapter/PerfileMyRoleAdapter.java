/*
 * Shows the user's bound game roles as tiles in two modes: a normal mode where each tile can be
 * tapped, and an edit mode that shows delete icons and adds one trailing "add" tile. Each tile
 * shows the hero name, avatar and game icon, and reflects the bind record's type string with a
 * status label and badge. Deletes and normal taps go out through the DeleteGame callback set by
 * the host. Taps on tiles whose bind failed or is under maintenance, and taps on the add tile,
 * open BindGameActivity directly. The mode and list are replaced together through setEditMode,
 * setNormalMode or setDataSource.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.greendao.utils.GameIconUtils;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.util.BindUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PerfileMyRoleAdapter extends BaseAdapter {
	private static final String TAG = PerfileMyRoleAdapter.class.getSimpleName();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Upper bound on rows getCount reports, add tile included.
	 */
	private final int MAX_LEN = 20;
	private final static int ITEM_TYPE_NORMAL = 0;
	private final static int ITEM_TYPE_ADD = 1;
	private List<V2GameInfoEntity> mData = null;
	/**
	 * Holds ADAPTER_MODE_NORMAL or ADAPTER_MODE_EDIT and decides whether the add tile and delete
	 * icons appear.
	 */
	private int mAdapterMode = 0;
	private final static int ADAPTER_MODE_NORMAL = 0;
	private final static int ADAPTER_MODE_EDIT = 1;
	private DeleteGame mDeleteGame;
	
	/**
	 * Host callback: delete receives the role's game id, hero id, hero name and row position, and
	 * onRel receives a tapped tile whose bind record has no type.
	 */
	public interface DeleteGame{
		public void delete(int game_id,String hero_id,String nick_name,int position);
		public void onRel(V2GameInfoEntity mV2GameInfoEntity,int position);
	}

	public void setmDeleteGame(DeleteGame mDeleteGame) {
		this.mDeleteGame = mDeleteGame;
	}

	public PerfileMyRoleAdapter(Context context, List<V2GameInfoEntity> inData) {
		mContext = context;
		mData = inData;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * In edit mode one extra row is added for the add tile, but only while the list is under
	 * MAX_LEN. For example, 5 roles give 6 rows, while 20 or more roles give exactly 20 rows with
	 * no add tile.
	 */
	@Override
	public int getCount() {
		if (mData == null)
			return 0;
		else if (mData.size() < MAX_LEN) {
			return mAdapterMode == ADAPTER_MODE_EDIT ? (mData.size() + 1) : mData.size();
		} else
			return MAX_LEN;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int ret_type = ITEM_TYPE_NORMAL;

		// Positions past the last role can only occur in edit mode, where getCount added the extra
		// row, so those positions get the add-tile type.
		if (mAdapterMode != ADAPTER_MODE_NORMAL && position >= mData.size()) {
			ret_type = ITEM_TYPE_ADD;
		}

		return ret_type;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public V2GameInfoEntity getItem(int position) {
		// Returns null for the add-tile position, which has no entity behind it.
		return mData == null || position >= mData.size() ? null : mData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);

		if (itemType == ITEM_TYPE_NORMAL) {
			GameSreeningViewHolder mGameSreeningViewHolder = null;

			// Holders are stored under the layout id as tag key, so a recycled view that carries
			// no normal-row holder is inflated fresh instead of being cast wrongly.
			if (convertView == null
					|| convertView
							.getTag(R.layout.row_perfile_my_role_item) == null) {
				mGameSreeningViewHolder = new GameSreeningViewHolder();
				convertView = inflater.inflate(
						R.layout.row_perfile_my_role_item, parent, false);
				mGameSreeningViewHolder.mNameTV = (TextView) convertView
						.findViewById(R.id.name);
				mGameSreeningViewHolder.mStateTV = (TextView) convertView
						.findViewById(R.id.mTV_state);
				mGameSreeningViewHolder.mPhotoImage = (CircleImageView) convertView
						.findViewById(R.id.mImage_photo);
				mGameSreeningViewHolder.mChangeImage = (ImageView) convertView
						.findViewById(R.id.mImage_change);
				mGameSreeningViewHolder.mLiftImage = (ImageView) convertView
						.findViewById(R.id.mImage_lift);
				mGameSreeningViewHolder.mDeleteImage = (ImageView) convertView
						.findViewById(R.id.mImage_delete);
				mGameSreeningViewHolder.mItemLayout = (FrameLayout) convertView.findViewById(R.id.my_hero_item_layout);
				// Keeps the layout's original change icon so a later bind type of "0" can restore
				// it after a recycled tile showed a warning badge.
				mGameSreeningViewHolder.mChangeDefault = mGameSreeningViewHolder.mChangeImage.getDrawable();
				
				convertView.setTag(R.layout.row_perfile_my_role_item,
						mGameSreeningViewHolder);
			} else {
				mGameSreeningViewHolder = (GameSreeningViewHolder) convertView
						.getTag(R.layout.row_perfile_my_role_item);
			}
			V2GameInfoEntity mV2GameInfoEntity = getItem(position);
			
			// Edit mode swaps the change badge for the delete icon. Normal mode does the reverse.
			if (mAdapterMode == ADAPTER_MODE_EDIT) {
				mGameSreeningViewHolder.mDeleteImage.setVisibility(View.VISIBLE);
				mGameSreeningViewHolder.mChangeImage.setVisibility(View.GONE);
			}else{
				mGameSreeningViewHolder.mChangeImage.setVisibility(View.VISIBLE);
				mGameSreeningViewHolder.mDeleteImage.setVisibility(View.GONE);
			}
			
			// Bind type "0" hides the status text and shows the default badge, while "-2" and "-1"
			// each show their own status string and badge. With no bind record or an empty type,
			// the badge is cleared and the status hidden.
			if(mV2GameInfoEntity.getBindRecord()!=null
					&&!TextUtils.isEmpty(mV2GameInfoEntity.getBindRecord().getType())){
				if(mV2GameInfoEntity.getBindRecord().getType().equals("0")){
					mGameSreeningViewHolder.mStateTV.setVisibility(View.GONE);
					mGameSreeningViewHolder.mChangeImage.setImageDrawable(mGameSreeningViewHolder.mChangeDefault);
				}else if(mV2GameInfoEntity.getBindRecord().getType().equals("-2")){
					mGameSreeningViewHolder.mStateTV.setVisibility(View.VISIBLE);
					mGameSreeningViewHolder.mStateTV.setText(mContext.getString(R.string.a_1324));
					mGameSreeningViewHolder.mChangeImage.setImageResource(R.drawable.icon_bg_weihu_change);
				}else if(mV2GameInfoEntity.getBindRecord().getType().equals("-1")){
					mGameSreeningViewHolder.mStateTV.setVisibility(View.VISIBLE);
					mGameSreeningViewHolder.mChangeImage.setImageResource(R.drawable.icon_bg_fail_change);
					mGameSreeningViewHolder.mStateTV.setText(mContext.getString(R.string.a_1325));
				}
			}else{
				mGameSreeningViewHolder.mChangeImage.setImageBitmap(null);
				mGameSreeningViewHolder.mStateTV.setVisibility(View.GONE);
			}
			
			String mHeroname="";
			if(!TextUtils.isEmpty(mV2GameInfoEntity.getHero_name())){
				// Hero names longer than 7 characters are cut to their first 7 characters plus
				// "...". A 10-character name therefore shows as 7 characters followed by the
				// ellipsis.
				if(mV2GameInfoEntity.getHero_name().length()>7){
					mHeroname=mV2GameInfoEntity.getHero_name().substring(0,7);
					mGameSreeningViewHolder.mNameTV.setText(mHeroname+"...");
				}else{
					mGameSreeningViewHolder.mNameTV.setText(mV2GameInfoEntity.getHero_name());
				}
			}else{
				mGameSreeningViewHolder.mNameTV.setText(mV2GameInfoEntity.getHero_name());
			}
			

			ImageLoaderUtils.getInstance().load(
					mV2GameInfoEntity.getAvatar(),
					mGameSreeningViewHolder.mPhotoImage,
					R.drawable.img_default_avatar,
					R.drawable.img_default_avatar);
			String mLiftImageUrl="";
			// Prefers the icon URL that GameIconUtils finds for the game id as a string, and falls
			// back to the entity's own game icon when that lookup is empty.
			if(!TextUtils.isEmpty(GameIconUtils.findGameIconBindlistUrl(mContext, mV2GameInfoEntity.getGame_id()+""))){
				  mLiftImageUrl=GameIconUtils.findGameIconBindlistUrl(mContext, mV2GameInfoEntity.getGame_id()+"");
			}else{
				 mLiftImageUrl=mV2GameInfoEntity.getGame_icon();
			}
			ImageLoaderUtils.getInstance().load(mLiftImageUrl, mGameSreeningViewHolder.mLiftImage, 0, 0);
			
			// New listeners are attached on every bind, so a recycled view always acts on its
			// current position and entity.
			mGameSreeningViewHolder.mDeleteImage.setOnClickListener(new OnDeleteClickListener(getItem(position), position));
			mGameSreeningViewHolder.mItemLayout.setOnClickListener(new OnRelAddrelClickListener(getItem(position),position));


		} else {
			GameScreeningAddViewHolder mGameScreeningAddViewHolder = null;
			if (convertView == null
					|| convertView
							.getTag(R.layout.row_perfile_my_role_add_item) == null) {
				mGameScreeningAddViewHolder = new GameScreeningAddViewHolder();
				convertView = inflater.inflate(
						R.layout.row_perfile_my_role_add_item, parent, false);
				mGameScreeningAddViewHolder.mImage_add = (ImageView) convertView
						.findViewById(R.id.mImage_add);
				convertView.setTag(R.layout.row_perfile_my_role_add_item,
						mGameScreeningAddViewHolder);
			} else {
				mGameScreeningAddViewHolder = (GameScreeningAddViewHolder) convertView
						.getTag(R.layout.row_perfile_my_role_add_item);
			}
			// The add tile opens BindGameActivity with fragment index 0.
			mGameScreeningAddViewHolder.mImage_add
					.setOnClickListener(new OnAddClickListener());
		}
		return convertView;
	}
	
	/**
	 * Loads the "bindgamelist" tag groups and returns the first tag info whose game id equals the
	 * given id, breaking out of both loops on a match. It returns null when no group contains the
	 * id.
	 */
	private BindGameTagInfo setTagInfo(String game_id){
		BindGameTagInfo mMainBindGameTagInfo = null;
		ArrayList<BindGameTag> bindGameTag = BindUtils.getBindGameFromJsonFile(mContext, "bindgamelist");// 绑定游戏标签
		for (BindGameTag tag : bindGameTag ) {
			List<BindGameTagInfo> tagInfoList = tag.getTagInfoList();
			for (BindGameTagInfo tagInfo : tagInfoList) {
				if(game_id.equals(tagInfo.getGameId())){
					mMainBindGameTagInfo = tagInfo;
					break;
				}
			}
			if(mMainBindGameTagInfo!=null){
				break;
			}
		}
		return mMainBindGameTagInfo;
	}

	/**
	 * Switching to edit mode also replaces the list, so getCount's extra add row takes effect on
	 * the same refresh.
	 */
	public void setEditMode(List<V2GameInfoEntity> inData) {
		mData = inData;
		mAdapterMode = ADAPTER_MODE_EDIT;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list but keeps the current mode.
	 */
	public void setDataSource(List<V2GameInfoEntity> inData) {
		mData = inData;
		notifyDataSetChanged();
	}

	public void setNormalMode(List<V2GameInfoEntity> inData) {
		mData = inData;
		mAdapterMode = ADAPTER_MODE_NORMAL;
		notifyDataSetChanged();
	}
	
	class GameScreeningAddViewHolder {
		ImageView mImage_add;
	}

	class GameSreeningViewHolder {
		TextView mNameTV;
		TextView mStateTV;
		CircleImageView mPhotoImage;
		ImageView mChangeImage;
		Drawable mChangeDefault;
		ImageView mDeleteImage;
		ImageView mLiftImage;
		FrameLayout mItemLayout;
	}

	private class OnAddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(mContext, BindGameActivity.class);
			mIntent.putExtra("key_intent_fragment", 0);
			mIntent.putExtra("whereFrom", 0);
			mContext.startActivity(mIntent);
		}
	}
	
	private class OnDeleteClickListener implements View.OnClickListener{
		
		/**
		 * Entity captured when the row was bound. Its ids and hero name are what get passed to the
		 * delete callback.
		 */
		private V2GameInfoEntity mV2GameInfoEntity;
		private int mPosition;
		
		public OnDeleteClickListener(V2GameInfoEntity mV2GameInfoEntity,int position){
			this.mV2GameInfoEntity=mV2GameInfoEntity;
			mPosition=position;
		}

		@Override
		public void onClick(View arg0) {
			if(mDeleteGame!=null){
				mDeleteGame.delete(mV2GameInfoEntity.getGame_id(), mV2GameInfoEntity.getHero_id(), mV2GameInfoEntity.getHero_name(),mPosition);
			}
		}
		
	}
	
	private class OnRelAddrelClickListener implements View.OnClickListener{
		private V2GameInfoEntity mV2GameInfoEntity;
		private int mPosition;
		
		public OnRelAddrelClickListener(V2GameInfoEntity mV2GameInfoEntity,int position){
			this.mV2GameInfoEntity=mV2GameInfoEntity;
			mPosition=position;
		}


		/**
		 * Reads the entity from mData at click time, not from the captured one, and ignores the
		 * tap if the list has since shrunk below this position. Bind types "-2" and "-1" open the
		 * rebind screen and "0" does nothing. A missing record or empty type goes to the host's
		 * onRel.
		 */
		@Override
		public void onClick(View v) {
			if(mDeleteGame!=null&&mPosition<mData.size()){
				V2GameInfoEntity mV2GameInfoEntity= mData.get(mPosition);
				if(mV2GameInfoEntity.getBindRecord()!=null
					&&!TextUtils.isEmpty(mV2GameInfoEntity.getBindRecord().getType())){
						if(mV2GameInfoEntity.getBindRecord().getType().equals("-2") ||
								mV2GameInfoEntity.getBindRecord().getType().equals("-1")){
							startActivity(mV2GameInfoEntity);
						}
					}else{
						mDeleteGame.onRel(mV2GameInfoEntity,mPosition);
					}
			}
			
		}
		
		
	}
	
	/**
	 * Opens BindGameActivity at fragment index 2 with the matching tag info, which may be null. It
	 * adds userBindId only when the bind record has a non-empty one.
	 */
	private void startActivity(V2GameInfoEntity mV2GameInfoEntity){
		Intent bindIntent =new Intent(mContext,BindGameActivity.class);
		bindIntent.putExtra("key_intent_fragment", 2);
		BindGameTagInfo bindGameTagInfo=setTagInfo(mV2GameInfoEntity.getGame_id()+"");
		if(mV2GameInfoEntity.getBindRecord()!=null
				&&!TextUtils.isEmpty(mV2GameInfoEntity.getBindRecord().getUserBindId())){
			bindIntent.putExtra("userBindId", mV2GameInfoEntity.getBindRecord().getUserBindId());
		}
		bindIntent.putExtra("bind_game_tagInfo",bindGameTagInfo);
		bindIntent.putExtra("whereFrom",0);
		mContext.startActivity(bindIntent);
	}
}
