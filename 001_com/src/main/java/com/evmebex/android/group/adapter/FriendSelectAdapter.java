/*
 * Shows an alphabetically sectioned list of users for picking group members, keeping the ids
 * picked so far and reporting each change to a GroupSelectListener. The base adapter inflates rows
 * through createItemView and fills them through bindItemView, which sets the check state from the
 * picked ids, shows a letter header on the first row of each section found by
 * getSectionForPosition and getPositionForSection, loads the avatar and game icons, and wires
 * click handlers. Users whose ids were passed in as already present get a hidden, disabled check
 * box and no row click handler, so they can't be toggled.
 */
package com.evmebex.android.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.group.listener.GroupSelectListener;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FriendSelectAdapter extends BaseListAdapter implements SectionIndexer {
	
	private Context context;
	/**
	 * List read by the section lookups; it starts as the same list given to the base adapter and
	 * is replaced by setUsers.
	 */
	private ArrayList<User> users;

    /**
     * Ids picked so far, in click order; each row or check box click adds or removes one id, and
     * this same list is handed to the listener.
     */
    private ArrayList<Long>  selectedUserIds;
    /**
     * Ids of users already present, parsed from the strings given to the constructor; their rows
     * can't be picked.
     */
    private ArrayList<Long> existingUserIds;
	
	private GroupSelectListener listener;
	
	public FriendSelectAdapter(Context context,ListView listView,ArrayList<User> data,ArrayList<String>  existingUserIds){
		super(context, listView, data);
		this.context = context;
		this.existingUserIds = new ArrayList<Long>();
		int  size = existingUserIds.size();
		for(int i=0;i<size;i++){
			// Each string must parse as a long, or Long.parseLong throws NumberFormatException and
			// construction fails.
			this.existingUserIds.add(Long.parseLong(existingUserIds.get(i)));
		}
		this.users = data;
		this.selectedUserIds = new ArrayList<Long>();
	}
	
	public void setUsers(ArrayList<User> users){
		this.users = users;
		this.notifyDataSetChanged();
	}

	@Override
	protected View createItemView(Object item) {
		View convertView = inflater.inflate(R.layout.row_invitation_friend_item, null);
		ViewHolder holder=new ViewHolder();
		holder.checkBox=(CheckBox) convertView.findViewById(R.id.friend_check);
		holder.name=(TextView) convertView.findViewById(R.id.friend_name);
		holder.avatar=(CircleImageView) convertView.findViewById(R.id.friend_avatar);
		holder.alreadyInView=(TextView) convertView.findViewById(R.id.friend_already_in);
		holder.tvHeader=(TextView) convertView.findViewById(R.id.header);
		holder.dividerView = (TextView) convertView.findViewById(R.id.top_divider);
		holder.gameIconContent = convertView.findViewById(R.id.layout_game_icons);
		holder.convertView = convertView;
		convertView.setTag(holder);
		return convertView;
	}
	
	public void setListener(GroupSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Fills the icon strip with one 11dp square image per entry, each with a 5dp left margin and
	 * centred vertically.
	 */
	private void loadGameIcons(View parentView, List<GameIconsString> icons){
		LinearLayout layout = (LinearLayout) parentView.findViewById(R.id.layout_game_icons);
		if(layout == null){
			return;
		}
		
		// Cleared before the empty check, so a reused row never keeps icons from the user it
		// showed before, even when the new user has none.
		layout.removeAllViews();
		if(icons == null || icons.size() <= 0){
			return;
		}
		
		for (GameIconsString iconUrl : icons) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = DensityUtils.dip2px(context, 11);
			params.height = DensityUtils.dip2px(context, 11);
			params.leftMargin = DensityUtils.dip2px(context, 5);
			params.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(iconUrl.getVal(),imageView,0,0);
			layout.addView(imageView);
		}
		
	}
	
	@Override
	protected void bindItemView(BaseViewHold baseHolder, Object item,final int position,View convertView) {
		ViewHolder holder = (ViewHolder) baseHolder;
		if(item!=null){
			final User user =(User) item;
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			holder.alreadyInView.setVisibility(View.GONE);
			// The check state is reset from the picked ids on every bind because row views are
			// reused for other users while scrolling.
			if (selectedUserIds.contains(Long.valueOf(user.getUser_id()))) { 
				holder.checkBox.setChecked(true);
		    }else{
		    	holder.checkBox.setChecked(false);
		    }
			 int section = getSectionForPosition(position);
			 String name =user.getName_cn();
			 // A header shows only on the first position whose name_cn starts with the same
			 // uppercased letter; for names_cn "an", "bo", "bi", position 1 gets header B and
			 // position 2 gets a divider, since getPositionForSection('B') returns 1.
			 if(position == getPositionForSection(section)){
	        	// An empty name_cn gives section 0, for which getPositionForSection finds no match
	        	// and returns -1, so such rows take the divider branch.
	        	if("".equals(name)){
	        		holder.tvHeader.setVisibility(View.GONE);
	        	}else{
	        		holder.tvHeader.setVisibility(View.VISIBLE);
	        		holder.tvHeader.setText(name.substring(0, 1).toUpperCase());
	        	}
        		holder.dividerView.setVisibility(View.GONE);
	        }else{
	        	holder.dividerView.setVisibility(View.VISIBLE);
	        	holder.tvHeader.setVisibility(View.GONE);
        	}
			ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(String.valueOf(user.getUser_id()), user.getUpdate_time()), holder.avatar,R.drawable.img_default_avatar,R.drawable.img_default_avatar);
			holder.name.setText(user.getUsername());
			
			holder.gameIconContent.setVisibility(View.VISIBLE);
			loadGameIcons(holder.gameIconContent, user.getGame_ids());
			
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LoginHelper.openUserProfile(context, String.valueOf(user.getUser_id()), false);
				}
			});
			
			
			boolean isExistingUser = false;
			if(existingUserIds!=null && existingUserIds.size()>0 && existingUserIds.contains(Long.valueOf(user.getUser_id()))){
				isExistingUser = true;
			}
			if(isExistingUser){
				
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.checkBox.setEnabled(false);
				holder.alreadyInView.setVisibility(View.VISIBLE);
				// The row click handler is removed so a reused view can't keep the toggle handler
				// of the user it showed before.
				holder.convertView.setOnClickListener(null);
			}
			else{
			 
			// The holder is set as the tag so the click handler can reach this row's check box
			// from the clicked view.
			holder.convertView.setTag(holder);
			// Toggles this user's id: removes it if present, otherwise adds it, updates the check
			// box to match, then passes the whole picked list to the listener if one is set.
			holder.convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object obj  = v.getTag();
					ViewHolder holder = null;
					if(obj!=null && obj instanceof ViewHolder){
						holder = (ViewHolder)obj; 
					}
					if(holder!=null){
						if(selectedUserIds == null){selectedUserIds = new ArrayList<Long>();}
						
						if(selectedUserIds.contains(Long.valueOf(user.getUser_id()))){
							
							selectedUserIds.remove(Long.valueOf(user.getUser_id()));
							holder.checkBox.setChecked(false);
						}else{
							
							 selectedUserIds.add(Long.valueOf(user.getUser_id()));
							holder.checkBox.setChecked(true);
						}
						if(listener!=null){
							listener.onSelectChanged(selectedUserIds);
						}
					}
				}
			});
			// The check box gets the same tag and the same toggle, so clicking the box or the row
			// changes the same id.
			holder.checkBox.setTag(holder);
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object obj  = v.getTag();
					ViewHolder holder = null;
					if(obj!=null && obj instanceof ViewHolder){
						holder = (ViewHolder)obj; 
					}
					if(holder!=null){
						if(selectedUserIds == null){selectedUserIds = new ArrayList<Long>();}
						
						if(selectedUserIds.contains(Long.valueOf(user.getUser_id()))){
							
							selectedUserIds.remove(Long.valueOf(user.getUser_id()));
							holder.checkBox.setChecked(false);
						}else{
							
							 selectedUserIds.add(Long.valueOf(user.getUser_id()));
							holder.checkBox.setChecked(true);
						}
						if(listener!=null){
							listener.onSelectChanged(selectedUserIds);
						}
					}
				}
			});
			}
		}
	}
	/**
     * 根据分类首字母的char ascii值获取第一次出现该首字母的位置，找不到时返回-1。
     */
    public int getPositionForSection(int section) {
    	
    	// Scans from the top and returns the first index whose uppercased name_cn starts with the
    	// section char; with no users it returns 0, not -1.
    	if(users.size()>0){
	    	for (int i = 0; i < getCount(); i++) {
	    		String sortStr = users.get(i).getName_cn().toUpperCase();
	    		if (sortStr.length() > 0 && sortStr.charAt(0) == section) {
	    			return i;
	    		}
	    	}
	    	return -1;
    	}
		return 0;
    }
 
    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
    	// With no users the position is not read and section 0 is returned.
    	if(users.size()>0){
    		// Returns the uppercased first char of name_cn, or 0 for an empty name. For example,
    		// "li" gives 'L' (76).
    		String name = users.get(position).getName_cn();
    		return name.length() > 0 ? name.toUpperCase().charAt(0) : 0;
    	}
		return 0;
    }
	
	/**
	 * No section labels are supplied; headers are drawn by bindItemView instead.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}
	/**
	 * Row view references; convertView lets the click logic set or clear the handler on the whole
	 * row.
	 */
	private class ViewHolder extends BaseViewHold{
		public CheckBox checkBox;
		public TextView name;
		public CircleImageView avatar;
		public TextView alreadyInView;
		public TextView tvHeader;
		public TextView dividerView;
		public View convertView;
		public View gameIconContent;
	}
}
