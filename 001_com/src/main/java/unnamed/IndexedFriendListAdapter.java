/*
 * Indexed version of the friend list. A row shows a section letter when the first character of its
 * name_cn differs from the previous row's, and the adapter implements SectionIndexer so a
 * fast-scroll index can jump between those groups. getSections builds two SparseIntArray maps, one
 * from section to first position and one from position to section, and both lookup methods read
 * them, so getSections must run before either lookup. Binding otherwise works like
 * FriendListAdapter, plus a bottom divider on the last row.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class IndexedFriendListAdapter extends GenericListAdapter implements SectionIndexer {
	final class IndexedFriendViewHolder extends BaseViewHold {
		public TextView nameText;
		public TextView sectionLetter;
		public TextView headerText;
		public TextView bottomDivider;
		public LinearLayout gameIconsLayout;
		public CircleImageView avatarView;
	}
	
	/**
	 * Maps a section index to the position where that section starts; only getSections fills it.
	 */
	private SparseIntArray sectionPositions;
	/**
	 * Maps each position to its section index; only getSections fills it.
	 */
	private SparseIntArray sectionIndexes;
	/**
	 * The list given to the constructor, used only to find the last row.
	 */
	private ArrayList<User> users;
	private Context context3;
	
	@SuppressWarnings("unchecked")
	public IndexedFriendListAdapter(Context ctx, ListView lv, ArrayList<User> data) {
		super(ctx, lv, data);
		this.context3 = ctx;
		this.users = data;
	}
	
	private void addGameIcons(View v, ArrayList<String> gameicons) {
		LinearLayout gameIconsLayout = (LinearLayout) v.findViewById(R.id.game_icon_layout);
		if (gameIconsLayout == null) {
			return;
		}
		gameIconsLayout.removeAllViews();
		if (gameicons == null || gameicons.size() <= 0) {
			return;
		}
		for (String iconUrl : gameicons) {
			ImageView gameIcon = new ImageView(context3);
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.width = SysUtils.dip2px(context3, 11);
			lp.height = SysUtils.dip2px(context3, 11);
			lp.leftMargin = SysUtils.dip2px(context3, 5);
			lp.gravity = Gravity.CENTER_VERTICAL;
			gameIcon.setLayoutParams(lp);
			ImageLoaderManager.getInstance().loadImage(iconUrl, gameIcon, 0, 0);
			gameIconsLayout.addView(gameIcon);
		}
	}

	/**
	 * Gives the first character, or "" for null or empty text, so the comparisons below never meet
	 * null.
	 */
	private static String initialOf(String s) {
		return StringUtils.isEmptyOrNull(s) ? "" : s.substring(0,1);
	}

	@Override
	protected View createView() {
		View ret = inflater.inflate(R.layout.item_indexed_friend_index, null);
		IndexedFriendViewHolder vh = new IndexedFriendViewHolder();
		vh.nameText = (TextView) ret.findViewById(R.id.line1);
		vh.sectionLetter = (TextView) ret.findViewById(R.id.section_letter);
		vh.bottomDivider = (TextView) ret.findViewById(R.id.bottom_divider);
		vh.avatarView = (CircleImageView) ret.findViewById(R.id.icon);
		vh.headerText = (TextView) ret.findViewById(R.id.header_text);
		ret.findViewById(R.id.certified_icon);
		ret.findViewById(R.id.lock_icon);
		ret.findViewById(R.id.sex_icon);
		vh.gameIconsLayout = (LinearLayout) ret.findViewById(R.id.game_icon_layout);
		ret.setTag(vh);
		return ret;
	}

	@Override
	protected void bindView(BaseViewHold holder, Object target, int position, View view) {
		IndexedFriendViewHolder vh = (IndexedFriendViewHolder) holder;
		
		if (target==null){
            logger.e("FriendListAdapter","数据集里有null的值:" + position);
            return;
        }
		
		User user = (User) target;
		String name = user.getName_cn();
		// Same initial as the previous item: no section letter
		if(position != 0 && (name == null || initialOf(name).equalsIgnoreCase(initialOf(((User) getItem(position-1)).getName_cn())))){
			vh.headerText.setVisibility(View.VISIBLE);
			vh.sectionLetter.setVisibility(View.GONE);
		}else{
			// Reached at position 0 or when the initial changes; an empty name starts a new group
			// but shows no letter.
			if(StringUtils.isEmptyOrNull(name)){
				vh.sectionLetter.setVisibility(View.GONE);
			}else{
				vh.sectionLetter.setVisibility(View.VISIBLE);
				// The letter is upper-cased for display, so "li" shows "L".
				vh.sectionLetter.setText(name.substring(0,1).toUpperCase());
			}
			vh.headerText.setVisibility(View.GONE);
		}
		
		
		
		// The check uses users.size() rather than getCount, so the divider marks the last element
		// of the constructor's list.
		if(position == users.size()-1){
			vh.bottomDivider.setVisibility(View.VISIBLE);
		}else{
			vh.bottomDivider.setVisibility(View.GONE);
		}
		ImageLoaderManager.getInstance().loadImage(user.getAvatar(), vh.avatarView, R.drawable.default_img_avatar, R.drawable.default_img_avatar);
		
		vh.nameText.setText(user.getUsername());
		vh.gameIconsLayout.setVisibility(View.VISIBLE);
		addGameIcons(view, user.getGame_icons());
	}

	/**
	 * A section missing from the map yields 0, which is the start position of the search section.
	 */
	public int getPositionForSection(int sectionIndex) {
		return sectionPositions.get(sectionIndex);
	}

	/**
	 * A position missing from the map yields section 0.
	 */
	public int getSectionForPosition(int position) {
		return sectionIndexes.get(position);
	}

	public Object[] getSections() {
		// Both maps are recreated on every call so they match the current data.
		sectionIndexes = new SparseIntArray();
		sectionPositions = new SparseIntArray();
		
		final int count = getCount();
		List<String> sectionList = new ArrayList<String>();
		// Section 0 is a fixed search entry that starts at position 0, and position 0 always
		// belongs to it, whatever its name.
		sectionList.add("搜");
		sectionPositions.put(0, 0);
		sectionIndexes.put(0, 0);
		// The loop starts at 1 because position 0 is already assigned. For example, initials A, B,
		// B at positions 1 to 3 give the sections [搜, A, B], position-to-section 1→1, 2→2, 3→2,
		// and section starts 1→1, 2→2.
		for (int i = 1; i < count; i++) {
			String name = initialOf(((User) getItem(i)).getName_cn());
			int lastIndex = sectionList.size() - 1;
			// Only the previous section is compared, and case counts here unlike in bindView. So
			// "a" after "A" opens a new section, and an initial that returns after a different one
			// appears twice.
			if (sectionList.get(lastIndex) != null
					&& !sectionList.get(lastIndex).equals(name)) {
				sectionList.add(name);
				sectionPositions.put(++lastIndex, i);
			}
			sectionIndexes.put(i, lastIndex);
		}
		return sectionList.toArray(new String[sectionList.size()]);
	}
}
