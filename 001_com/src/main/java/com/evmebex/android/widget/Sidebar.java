/*
 * Draws a vertical strip of the keys "#" and A to Z. While the strip is touched, it shows the
 * touched key in a hint TextView from the parent and scrolls the attached ListView to that key's
 * section. onDraw sets sectionHeight, and the touch path then divides by it to map a y position to
 * a key. setListView supplies the list. Its adapter is matched by type against four index
 * adapters, and one of them is looked for inside a HeaderViewListAdapter.
 */
package com.evmebex.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;

import unnamed.IndexedFriendListAdapter;
import unnamed.CountryCodeAdapter;
import unnamed.UserListAdapter;
import unnamed.ContactsIndexAdapter;

// 自定义的sidebar控件,用于列表的字母快速索引
public class Sidebar extends View {

	private Paint paint;
	private float sectionHeight;
	private ListView listView;
	private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private TextView letterHint;
	private Context context;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.sp2px(this.context, 10));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth()/2;
		// The integer division happens before the value is stored. A height of 550 with 27 keys
		// gives 20, not 20.37, so the keys sit 20 px apart and leftover space stays at the bottom.
		sectionHeight = getHeight()/letters.length;
		for(int i = letters.length-1;i>=0;i--){
			canvas.drawText(letters[i], x, sectionHeight*(i+1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(letterHint == null){
				// The hint view is looked up in the parent on the first press only and is then
				// cached.
				letterHint = (TextView) ((View)getParent()).findViewById(R.id.tv_letter_hint);
			}
			setHeaderTextAndscroll(event);
			letterHint.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.bg);

			if(context != null){
				try {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			        // This fails when context is not an Activity or nothing has focus. The
			        // exception is caught, and its message is logged if one exists.
			        imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					if(e!=null){
						if(e.getMessage()!=null){
							Log.e("Sidebar", e.getMessage());
						}
					}
				}
			}

			// Returning true claims the gesture, so the later MOVE, UP and CANCEL events reach
			// this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			setHeaderTextAndscroll(event);
			return true;
		case MotionEvent.ACTION_UP:
			letterHint.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		case MotionEvent.ACTION_CANCEL:
			letterHint.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setHeaderTextAndscroll(MotionEvent event) {
		if(listView != null){
			// The slot comes from y: with sectionHeight 20, y = 65 gives 3, which is "C". A drag
			// above or below the strip is clamped to "#" or "Z".
			int i = (int) (event.getY()/sectionHeight);
			if(i<0){
				i = 0;
			}
			if(i>letters.length-1){
				i = letters.length-1;
			}
			String key = letters[i];
			letterHint.setText(key);
			// With no adapter, the hint still shows the key but the list does not move.
			if (listView.getAdapter() == null) {
				return;
			}
			// Only IndexedFriendListAdapter is looked for inside a header wrapper. The other three
			// adapters match only when set directly on the list.
			if(listView.getAdapter() instanceof HeaderViewListAdapter){
				HeaderViewListAdapter ha=(HeaderViewListAdapter)listView.getAdapter();
				
				if(ha.getWrappedAdapter()==null){
					return;
				}
				if(ha.getWrappedAdapter() instanceof IndexedFriendListAdapter){
					IndexedFriendListAdapter adapter = (IndexedFriendListAdapter) ha.getWrappedAdapter();
					String[] sections = (String[]) adapter.getSections();
					
					try{
						// Sections are searched from last to first with case ignored, so a
						// repeated key picks the later section. A key with no section leaves the
						// list where it is.
						for(int j=sections.length-1;j>=0;j--){
							if(sections[j].equalsIgnoreCase(key)){
								listView.setSelection(adapter.getPositionForSection(j));
								return;
							}
						}
					}catch (Exception e){
						MyApplication.logger.e("setHeaderTextAndscroll",e.getMessage());
					}
				}
			}else{
				if(listView.getAdapter() instanceof UserListAdapter){
					UserListAdapter adapter = (UserListAdapter) listView.getAdapter();
					String[] sections = (String[]) adapter.getSections();
					try{
						for(int j=sections.length-1;j>=0;j--){
							if(sections[j].equalsIgnoreCase(key)){
								listView.setSelection(adapter.getPositionForSection(j));
								return;
							}
						}
					}catch (Exception e){
						MyApplication.logger.e("setHeaderTextAndscroll",e.getMessage());
					}
				}else {
					if(listView.getAdapter() instanceof ContactsIndexAdapter){
						ContactsIndexAdapter adapter = (ContactsIndexAdapter) listView.getAdapter();
						String[] sections = (String[]) adapter.getSections();
						// Unlike the two branches above, failures here are dropped without
						// logging.
						try{
							for(int j=sections.length-1;j>=0;j--){
								if(sections[j].equalsIgnoreCase(key)){
									listView.setSelection(adapter.getPositionForSection(j));
									return;
								}
							}
						}catch (Exception e){}
					}else{
						if(listView.getAdapter() instanceof CountryCodeAdapter ){
							CountryCodeAdapter adapter = (CountryCodeAdapter) listView.getAdapter();
							String[] sections = (String[]) adapter.getSections();
							try{
								for(int j=sections.length-1;j>=0;j--){
									if(sections[j].equalsIgnoreCase(key)){
										listView.setSelection(adapter.getPositionForSection(j));
										return;
									}
								}
							}catch (Exception e){}
						}
					}
				}
			}
		}
	}

	/**
	 * Touches scroll nothing until this is called; a press only shows the hint.
	 */
	public void setListView(ListView _list){
		listView = _list;
	}
}
