/*
 * Builds a RecyclerView list of chat room members grouped into role sections. Each
 * ChatRoomAdminsList with a non-empty getLt() and at least one item becomes one section: a header
 * showing its title, then one row per ItemsBeanAdmins. Each row shows the avatar, a name coloured
 * by the sex field, an optional location and signature, and a strip of small icons looked up per
 * id in getGids(). The constructor and setData apply the same filter to build sections. setData
 * also clears the old sections and notifies the view. Tapping a row's avatar or name opens
 * UserInfoActivity for that member's id.
 */
package com.evmebex.android.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.ChatRoomAdminsList;
import com.evmebex.android.core.parse.entity.base.ChatRoomInfo;
import com.evmebex.android.core.parse.entity.base.ItemsBeanAdmins;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class ChatRoomRoleAdapter extends SectionedRecyclerViewAdapter{
    /**
     * Keeps the last list passed to the constructor or setData; the sections are built from it.
     */
    private ArrayList<ChatRoomAdminsList> roomRoleList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Activity mContext;

    /**
     * Pixel sizes are converted from dp once here and reused by every bind: each game icon is an
     * 11dp square with a 5dp left margin.
     */
    private int size11;
    private int size5;
    
    public ChatRoomRoleAdapter(Activity context, ArrayList<ChatRoomAdminsList> list) {
      	this.mContext = context;
        this.roomRoleList = list;

        size11 = SysUtils.dip2px(context, 11);
        size5 = SysUtils.dip2px(context, 5);
        
        // A group becomes a section only if it is non-null, its getLt() is non-empty and its item
        // list is non-null and non-empty, so no section starts with zero rows. For example, three
        // groups where the second has an empty item list give two sections.
        if (list != null && list.size() > 0) {
        	for (ChatRoomAdminsList chatRoomAdminsList : list) {
        	    if (chatRoomAdminsList != null && !StringUtils.isEmptyOrNull(chatRoomAdminsList.getLt())) {
	        		if (chatRoomAdminsList.getItems() != null && chatRoomAdminsList.getItems().size() > 0) {
	        			ChatRoomRoleSection roomSection = new ChatRoomRoleSection(chatRoomAdminsList.getTitle(), chatRoomAdminsList.getItems());
	        			this.addSection(roomSection);
	        		}
        		}
        	}
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds from scratch: the old sections are removed, the constructor's filter runs again,
     * and notifyDataSetChanged redraws the whole list. A null or empty list leaves the adapter
     * with no sections.
     */
    public void setData(ArrayList<ChatRoomAdminsList> list){

    	this.roomRoleList = list;
        
    	this.removeAllSections();
    	
        if (list != null && list.size() > 0) {
        	for (ChatRoomAdminsList chatRoomAdminsList : list) {
        	    if (chatRoomAdminsList != null && !StringUtils.isEmptyOrNull(chatRoomAdminsList.getLt())) {
	        		if (chatRoomAdminsList.getItems() != null && chatRoomAdminsList.getItems().size() > 0) {
	        			ChatRoomRoleSection roomSection = new ChatRoomRoleSection(chatRoomAdminsList.getTitle(), chatRoomAdminsList.getItems());
	        			this.addSection(roomSection);
	        		}
        		}
        	}
        }

    	notifyDataSetChanged();
    }


    /**
     * One role group. It holds the caller's item list by reference and uses the header and row
     * layouts passed to the superclass.
     */
    class ChatRoomRoleSection extends StatelessSection {
        String title;
        ArrayList<ItemsBeanAdmins> list;
        
        public ChatRoomRoleSection(String title, ArrayList<ItemsBeanAdmins> list) {
            super(R.layout.row_room_manager_header, R.layout.row_room_manager_item);
            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return list.size(); // number of items of this section
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            // return a custom instance of ViewHolder for the items of this section
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final int allPosition) {
            // The holder always comes from getItemViewHolder below, so the cast to ItemViewHolder
            // holds.
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // position counts from 0 within this section, so it indexes this section's own list
            // directly.
            ItemsBeanAdmins itemsBean = list.get(position);
            
            // A null entry skips all binding for that row.
            if (itemsBean != null) {
	            ImageLoaderUtils.getInstance().load(itemsBean.getAvatar(), itemHolder.member_avatar,
						R.drawable.img_default_avatar,
						R.drawable.img_default_avatar);
	            // Only the exact value "2" picks the comment_name_f_color colour; any other value,
	            // including null or empty, gets comment_name_m_color.
	            if (!StringUtils.isEmptyOrNull(itemsBean.getSex()) && "2".equals(itemsBean.getSex())) {
					itemHolder.member_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_f_color));
				}else{
					itemHolder.member_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_m_color));
				}
	            itemHolder.member_name.setText(itemsBean.getNick());
	            // An empty location or signature hides its TextView with GONE, so that line takes
	            // no space.
	            if (!StringUtils.isEmptyOrNull(itemsBean.getLoc())) {
	                itemHolder.member_position.setVisibility(View.VISIBLE);
	                itemHolder.member_position.setText(itemsBean.getLoc());
	            }else{
	                itemHolder.member_position.setVisibility(View.GONE);
	            }
	            if (!StringUtils.isEmptyOrNull(itemsBean.getSign())) {
	                itemHolder.member_desc.setVisibility(View.VISIBLE);
	                itemHolder.member_desc.setText(itemsBean.getSign());
	            }else{
	                itemHolder.member_desc.setVisibility(View.GONE);
	            }
	            
	            // removeAllViews drops icons left from an earlier bind of this recycled holder
	            // before new ones are added. Ids that are empty, or that getPicInConfigMaps maps
	            // to an empty URL, add no icon, so the container can show with no icons in it.
	            if (itemsBean.getGids() != null && itemsBean.getGids().size() > 0) {
	            	itemHolder.member_game_icons.removeAllViews();
	            	itemHolder.member_game_icons.setVisibility(View.VISIBLE);
	            	// One LayoutParams object is shared by every icon added in this bind; all
	            	// icons get the same 11dp size and 5dp left gap.
	            	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.width = size11;
					layoutParams.height = size11;
					layoutParams.leftMargin = size5;
					
	            	for(String game_id : itemsBean.getGids()) {
	            		if (!StringUtils.isEmptyOrNull(game_id)) {
                            String game_url = MyApplication.getInstance().getPicInConfigMaps(game_id);
                            if (!StringUtils.isEmptyOrNull(game_url)) {
                            	ImageView imageView = new ImageView(mContext);
                            	imageView.setLayoutParams(layoutParams);
                            	ImageLoaderUtils.getInstance().load(game_url, imageView, 0, 0);
                            	itemHolder.member_game_icons.addView(imageView);
                            }
	            		}
	            	}
	            }else{
	            	itemHolder.member_game_icons.setVisibility(View.GONE);
	            }
	            
	            
	            // A new listener is made on every bind so it carries the current item's id, even
	            // when the view is recycled. The avatar and the name layout share that listener.
	            AvatarAndNameClickListener listener = new AvatarAndNameClickListener(mContext,itemsBean.getId());
	            itemHolder.member_avatar.setOnClickListener(listener);
	            itemHolder.member_name_layout.setOnClickListener(listener);
            }
        }
        private class AvatarAndNameClickListener implements View.OnClickListener{
        	 private Activity activity;
        	 private String userId;

            AvatarAndNameClickListener( Activity context,String userId) {
            	activity = context;
            	this.userId = userId;
            }

            @Override
            public void onClick(View view) {
           		// An item with a null or empty id does nothing on tap.
           		if(StringUtils.isEmptyOrNull(userId))return;
                Intent intent = new Intent(activity, UserInfoActivity.class);
                // UserInfoActivity reads the "user_id" and "need_finish" extras. Here need_finish
                // is always false.
                intent.putExtra("user_id", userId);
                intent.putExtra("need_finish",false);
                activity.startActivity(intent);
            }
        }
        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header shows the group title taken from ChatRoomAdminsList.getTitle().
            headerHolder.member_role_tip.setText(title);
        }

        public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ArrayList<ItemsBeanAdmins> getList() {
			return list;
		}

		/**
		 * Swapping the list does not notify the adapter; getContentItemsTotal and the binds read
		 * the new list only when the adapter next refreshes.
		 */
		public void setList(ArrayList<ItemsBeanAdmins> list) {
			this.list = list;
		}
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView member_avatar;
        public RelativeLayout member_name_layout;
        public TextView member_name;
        public LinearLayout member_game_icons;
        public TextView member_position;
        public TextView member_desc;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            member_avatar = (CircleImageView) view.findViewById(R.id.member_avatar);
            member_name_layout = (RelativeLayout) view.findViewById(R.id.member_name_layout);
            member_name = (TextView) view.findViewById(R.id.member_name);
            member_game_icons = (LinearLayout) view.findViewById(R.id.member_game_icons);
            member_position = (TextView) view.findViewById(R.id.member_position);
            member_desc = (TextView) view.findViewById(R.id.member_desc);
        }
    }
    
    /**
     * Holds the header's title TextView for onBindHeaderViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView member_role_tip;

        public HeaderViewHolder(View view) {
            super(view);
            rootView = view;
            member_role_tip = (TextView) view.findViewById(R.id.member_role_tip);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ChatRoomInfo data, int position);
    }

}
