/*
 * Loads one photo album from a per-user cache, picking it by the index passed in the launching
 * intent, and shows its images as a list of thumbnails. If the cache, the album or its image list
 * is missing or empty, the screen closes at once. Tapping a thumbnail opens MultiBigImageActivity
 * with request code 1, at the tapped position. When that viewer returns OK, its Uri is passed back
 * as this screen's result and the screen closes. The handler only turns message code 1 into a
 * toast.
 */
package com.evmebex.android.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.common.entity.PhotoImageBucket;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;
import com.evmebex.android.widget.pla.xlistview.XListView;

import java.util.ArrayList;

public class ChatImgChooseActivity extends BaseActivity implements View.OnClickListener
{
	private Handler handler2;
	
	private final int defaultImgType = 1;
	
	/**
	 * Stays -1 unless the intent supplies an index; the same value is forwarded to the big-image
	 * viewer so it can find the same cached album.
	 */
	private int albumIndex = -1;//当前相册index
	private ArrayList<PhotoImageItem> photoItems;

	private XListView listView = null;
	
	private PhotoImageAdapter adapter = null;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		albumIndex = getIntent().getIntExtra("ALBUM_URL_LIST_INDEX", -1);
		// The cache key joins a fixed prefix and the user id, so each user's album list is stored
		// separately.
		CacheData cacheData = CacheManager.getInstance().getCache("local_album_cache_key" + UserSession.getUserId());
		
		if (null != cacheData && cacheData.getData() != null)
		{
			ArrayList<PhotoImageBucket> photoBuckets = (ArrayList<PhotoImageBucket>) cacheData.getData();
			// The bounds check keeps a bad index from throwing: with 3 buckets, index 3 fails
			// size() > albumIndex and photoItems stays null, which closes the screen below.
			if (albumIndex >= 0 && photoBuckets.size() > albumIndex && photoBuckets.get(albumIndex) != null)
			{
				photoItems = (ArrayList<PhotoImageItem>) photoBuckets.get(albumIndex).getImageList();
			}
		}
		
		// With no cache, no album or an empty album, the screen closes before the handler and
		// content view are set up.
		if (photoItems == null || photoItems.isEmpty())
		{
			finish();
			return;
		}
		
		initHandler();

		setContentView(R.layout.activity_image_choose);

		listView = (XListView) findViewById(R.id.image_choose_listview);
		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		adapter = new PhotoImageAdapter(photoItems);

		listView.setAdapter(this.adapter);
		
		adapter.notifyDataSetChanged();
	}
	
	private void initHandler()
	{		
		// For message code 1 with a non-null obj, the obj's string form is shown as a toast;
		// returning false lets the Handler's own handleMessage run afterwards as well.
		handler2 = new Handler(new Handler.Callback()
		{	
			@Override
			public boolean handleMessage(Message msg)
			{
				switch (msg.what)
				{					
					case 1:
						
						if (msg.obj != null)
						{
							ToastUtils.showToast(ChatImgChooseActivity.this, msg.obj + "");
						}
						
						break;

					default:
						break;
				}
				
				return false;
			}
		});
	}

	@Override
	protected void initViews()
	{

	}

	@Override
	protected void initData()
	{
		// These views are looked up in the current content view, so this only works after
		// setContentView has run.
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageView imgLeft = (ImageView) findViewById(R.id.iv_title_left);
		imgLeft.setVisibility(View.VISIBLE);
		imgLeft.setImageResource(R.drawable.back);
		txt_title.setText(getResources().getString(R.string.a_0920));

		imgLeft.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if(handler2 != null)
		{
			// A null token removes every pending callback and message, so none reaches the
			// activity after it is destroyed.
			handler2.removeCallbacksAndMessages(null);
		}
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_title_left:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only results from the viewer started with request code 1 are handled; other codes and
		// non-OK results leave this screen open.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			Uri uri = data.getData();
			
			if (uri != null)
			{
				// A new intent carries only the Uri back to the caller; an OK result without a Uri
				// is reported as canceled.
				Intent intent = new Intent();
				intent.setData(uri);
				setResult(RESULT_OK, intent);
			}
			else
			{
				setResult(RESULT_CANCELED);
			}
			
			finish();
		}
	}

	private class PhotoImageAdapter extends BaseAdapter
	{
		private ArrayList<PhotoImageItem> items;
		private final int thumbWidth = 100;
		private final int thumbHeight = 100;

		public PhotoImageAdapter(ArrayList<PhotoImageItem> items)
		{
			super();
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final PhotoImageItem item = (PhotoImageItem) getItem(position);
			ItemViewHolder holder;

			// Rows are recycled: a new row is inflated only when no convertView is given, and its
			// ScaleImageView is kept in the tag for reuse.
			if (convertView == null)
			{

				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_choose_item, null);
				holder = new ItemViewHolder();
				holder.imageView = (ScaleImageView) convertView.findViewById(R.id.image_choose_item_img);
				convertView.setTag(holder);

			}
			else
			{				
				holder = (ItemViewHolder) convertView.getTag();
			}
			
			holder.imageView.setImageWidth(100);
			holder.imageView.setImageHeight(100);

			// An item with no path gets its click listener and image cleared, so a recycled row
			// does not keep the previous item's picture or click target.
			if (item != null && !StringUtils.isEmpty(item.getImagePath()))
			{
				holder.imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(ChatImgChooseActivity.this, MultiBigImageActivity.class);
						intent.putExtra("ALBUM_URL_LIST_INDEX", albumIndex);
						intent.putExtra("multi_big_img_type_key", 2);
						// position is final and captured per row, so the viewer opens at the image
						// that was tapped.
						intent.putExtra("curr_img_index", position);
						ChatImgChooseActivity.this.startActivityForResult(intent, 1);
					}
				});
				
				ImageLoader.getInstance().loadImage(item.getImagePath(), holder.imageView, 150);
			}
			else
			{
				holder.imageView.setOnClickListener(null);
				holder.imageView.setImageDrawable(null);
			}

			return convertView;
		}
		class ItemViewHolder
		{
			ScaleImageView imageView;
		}
		@Override
		public int getCount()
		{

			// A null list is shown as an empty list rather than failing.
			return this.items == null ? 0 : this.items.size();

		}
		@Override
		public Object getItem(int position)
		{

			return this.items == null ? null : this.items.get(position);

		}
		@Override
		public long getItemId(int position)
		{

			return 0;
		}
	}
}
