/*
 * Shows the chat room square as up to two sections: temporary rooms first, then always rooms. Each
 * section has a header title from a string resource. Each row shows the room icon, name, online
 * member text and an optional period badge. The constructor and setData read the lists from
 * ChatSquareInfo in the same way, and sections are added only for non-empty lists. Clicking a row
 * passes the row's ChatRoomInfo and its index within its section to the registered listener.
 */
package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.ChatRoomInfo;
import com.evmebex.android.core.parse.entity.base.ChatSquareInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class ChatRoomSquareAdapter extends SectionedRecyclerViewAdapter{
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Context mContext;


    /**
     * The two lists and their sizes are taken from chatSquareInfo. A size is 0 when its list is
     * null, so a section is never built from a null list.
     */
    private ChatSquareInfo chatSquareInfo;
    private ArrayList<ChatRoomInfo> alwaysRoomList;
    private ArrayList<ChatRoomInfo> tempRoomList;
    private int  alwaysRoomSize;
    private int  tempRoomSize;
    
    public ChatRoomSquareAdapter(Context context, ChatSquareInfo info) {
      	this.mContext = context;
        this.chatSquareInfo = info;
        
        if (chatSquareInfo != null) {
        	this.alwaysRoomList = chatSquareInfo.getAlways_rooms();
        	this.tempRoomList = chatSquareInfo.getTemporary_rooms();
        	this.alwaysRoomSize =  alwaysRoomList != null ? alwaysRoomList.size() : 0;
        	this.tempRoomSize =  tempRoomList != null ? tempRoomList.size() : 0;
        }else{
        	this.alwaysRoomList = new ArrayList<ChatRoomInfo>();
        	this.tempRoomList = new ArrayList<ChatRoomInfo>();
        	this.alwaysRoomSize = 0;
        	this.tempRoomSize = 0;
        }
        
        
        
        // The temporary section is added before the always section, so it shows first. An empty
        // list gets no section at all. For example, 0 temporary and 3 always rooms give a single
        // section with 3 rows.
        if (tempRoomSize > 0) {
        	ChatRoomSection roomSection = new ChatRoomSection(mContext.getResources().getString(R.string.a_1242),tempRoomList);
	        this.addSection(roomSection);
        }
        
        if (alwaysRoomSize > 0) {
        	ChatRoomSection roomSection = new ChatRoomSection(mContext.getResources().getString(R.string.a_1243),alwaysRoomList);
	        this.addSection(roomSection);
        }
    }

    /**
     * The click handler is attached only to rows bound while a listener is set. Rows already on
     * screen get it only when they are next bound.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Same steps as the constructor, but the old sections are removed first and the list is
     * redrawn at the end.
     */
    public void setData(ChatSquareInfo info){

		this.chatSquareInfo = info;
        this.removeAllSections();
   
        if (chatSquareInfo != null) {
        	this.alwaysRoomList = chatSquareInfo.getAlways_rooms();
        	this.tempRoomList = chatSquareInfo.getTemporary_rooms();
        	this.alwaysRoomSize =  alwaysRoomList != null ? alwaysRoomList.size() : 0;
        	this.tempRoomSize =  tempRoomList != null ? tempRoomList.size() : 0;
        }else{
        	this.alwaysRoomList = new ArrayList<ChatRoomInfo>();
        	this.tempRoomList = new ArrayList<ChatRoomInfo>();
        	this.alwaysRoomSize = 0;
        	this.tempRoomSize = 0;
        }
        
        
        
        if (tempRoomSize > 0) {
        	ChatRoomSection roomSection = new ChatRoomSection(mContext.getResources().getString(R.string.a_1242),tempRoomList);
	        this.addSection(roomSection);
        }
        
        if (alwaysRoomSize > 0) {
        	ChatRoomSection roomSection = new ChatRoomSection(mContext.getResources().getString(R.string.a_1243),alwaysRoomList);
	        this.addSection(roomSection);
        }

    	notifyDataSetChanged();
    }


    /**
     * One room group, drawn with the feed-area header layout and the room-square row layout.
     */
    class ChatRoomSection extends StatelessSection {
        String title;
        ArrayList<ChatRoomInfo> list;

        public ChatRoomSection(String title, ArrayList<ChatRoomInfo> list) {
            super(R.layout.row_feed_area_header, R.layout.row_room_square_item);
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
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ChatRoomInfo entity= list.get(position);
            // An empty picture URL sets the default icon directly. Otherwise loadPicture gets the
            // default icon as both of its drawable arguments.
            if (!StringUtils.isEmptyOrNull(entity.getPic())) {
                ImageLoaderUtils.getInstance().loadPicture(entity.getPic(),
                		itemHolder.room_icon,
						R.drawable.icon_default_area,
						R.drawable.icon_default_area);
            }else{
            	itemHolder.room_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_area));
            }
            if (!StringUtils.isEmptyOrNull(entity.getName())) {
            	itemHolder.room_title.setText(entity.getName());
            }else{
            	// Empty values set "" explicitly so a recycled row does not keep the previous
            	// room's text.
            	itemHolder.room_title.setText("");
            }
            if (!StringUtils.isEmptyOrNull(entity.getOnline_member_view())) {
            	itemHolder.room_desc.setText(entity.getOnline_member_view());
            }else{
            	itemHolder.room_desc.setText("");
            }
            // The period badge shows only when getPeriod() is non-empty.
            if (!StringUtils.isEmptyOrNull(entity.getPeriod())) {
            	itemHolder. time_limit_layout.setVisibility(View.VISIBLE);
            	
            	itemHolder.time_limit.setText(entity.getPeriod());
            }else{
            	itemHolder.time_limit_layout.setVisibility(View.GONE);
            }
            
            // The position and the tag are stored on the holder, so the click handler reads them
            // when clicked, not when first bound.
            itemHolder.position = position;
            

            itemHolder.rootView.setTag(entity);

            // hasOnClickListeners means each row view gets its click handler only once. The
            // handler then always reports the holder's latest tag and position. The position is
            // the index within the section, so the first row of either section reports 0.
            if (mOnItemClickListener != null && !itemHolder.rootView.hasOnClickListeners()) {
                itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomInfo data = (ChatRoomInfo)itemHolder.rootView.getTag();
                        int areaPosition = itemHolder.position;
                        mOnItemClickListener.onItemClick(v, data, areaPosition);
                    }
                });
            }
        }


        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.area_title.setText(title);
        }

        public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ArrayList<ChatRoomInfo> getList() {
			return list;
		}

		public void setList(ArrayList<ChatRoomInfo> list) {
			this.list = list;
		}
    }

    /**
     * position is written on every bind and read by the click handler.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private View rootView;
        private CircleImageView room_icon;
        private LinearLayout time_limit_layout;
        private TextView time_limit;
        private TextView room_title;
        private TextView room_desc;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            room_icon = (CircleImageView) view.findViewById(R.id.iv_chat_icon);
            time_limit_layout = (LinearLayout) view.findViewById(R.id.time_limit_layout);
            time_limit = (TextView) view.findViewById(R.id.time_limit);
            room_title = (TextView) view.findViewById(R.id.chat_room_title);
            room_desc = (TextView) view.findViewById(R.id.chat_room_desc);
        }
    }
    
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView area_title;

        public HeaderViewHolder(View view) {
            super(view);
            rootView = view;
            area_title = (TextView) view.findViewById(R.id.area_title);
        }
    }

    /**
     * onItemClick gets the clicked view, that row's ChatRoomInfo and its index within its section.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ChatRoomInfo data, int position);
    }

}
