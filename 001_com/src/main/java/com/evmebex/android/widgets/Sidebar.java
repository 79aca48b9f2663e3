/*
 * Draws a vertical strip of index labels ("#" then A to Z) and turns touches on it into list
 * scrolling. onDraw splits the view height into equal rows and stores the row height, which
 * sectionForPoint later uses to map a touch's y coordinate back to a label. On touch down, the
 * floating header text view is found in the parent and shown with the touched label, and the soft
 * keyboard is hidden. Moves update the label, and up or cancel hide the header again. Scrolling
 * happens only after setListView has supplied a list whose adapter is one of the four handled
 * section adapters.
 */
package com.evmebex.android.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.friends.adapter.FriendListAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.main.adapter.MainSectionAdapter;
import com.evmebex.android.regroup.adapter.RegroupSectionAdapter;
import com.evmebex.android.relogins.adapter.CountryCodeAdapter;

/**
 * 列表字母索引边栏
 */
@SuppressLint("DrawAllocation")
public class Sidebar extends View {
    /**
     * Floating label, looked up on the first touch down instead of in the constructor, because the
     * view has no parent while it is being constructed.
     */
    private TextView header;
    private ListView mListView;
    private Paint paint;
    /**
     * Row height in pixels, written only by onDraw; it stays 0 until the first draw.
     */
    private float height;
    /**
     * 27 labels; their order fixes the row index that sectionForPoint returns.
     */
    private String[] sections = { "#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z" };
    private Context context;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setListView(ListView list) {
        mListView = list;
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Align.CENTER);
        // The 10sp size is converted to pixels through the app context.
        paint.setTextSize(DeviceUtils.sp2px(AppMaster.getInstance().getAppContext(), 10));

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widthCenter = getWidth() / 2;
        // getHeight() and sections.length are both ints, so the division truncates before the
        // result becomes a float: a 540 px view gives 20 px rows, and a 550 px view also gives 20
        // px rows, leaving 10 px unused at the bottom.
        height = getHeight() / sections.length;
        for (int i = sections.length-1; i > -1; i--) {
            // Each label is centred horizontally and its baseline sits at the bottom of its row;
            // with 20 px rows, "#" is drawn at 20 and "A" at 40.
            canvas.drawText(sections[i], widthCenter, height * (i+1), paint);
        }
    }

    private int sectionForPoint(float y) {
        // With 20 px rows, a touch at y = 45 gives index 2, which is "B". The clamps below pin
        // touches above or below the strip to "#" or "Z".
        int index = (int) (y / height);
        if (index < 0) {
            index = 0;
        }
        if (index > sections.length - 1) {
            index = sections.length - 1;
        }
        return index;
    }

    private void setHeaderTextAndscroll(MotionEvent event) {
        if (null != mListView) {
            String text = sections[sectionForPoint(event.getY())];
            header.setText(text);
            if (mListView.getAdapter() != null) {
                // A list with header or footer views wraps its adapter, so the section adapter has
                // to be unwrapped first; in that case only a wrapped FriendListAdapter is handled.
                if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter ha = (HeaderViewListAdapter) mListView.getAdapter();
                    if (ha.getWrappedAdapter() != null && ha.getWrappedAdapter() instanceof FriendListAdapter) {
                        FriendListAdapter adapter = (FriendListAdapter) ha.getWrappedAdapter();
                        // The sections are cast to String[] outside the try, so a different
                        // element type throws here rather than being caught.
                        String[] sectionsArray = (String[]) adapter.getSections();
                        try {
                            // Searches from the last section backwards and jumps to the first
                            // match, ignoring case, so "a" matches "A"; if the touched label is
                            // not among the adapter's sections, the list does not move.
                            for (int i = sectionsArray.length-1; i >-1; i--) {
                                if (sectionsArray[i].equalsIgnoreCase(text)) {
                                    mListView.setSelection(adapter.getPositionForSection(i));
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Errors inside the search, such as a null section entry, are logged
                            // and the touch carries on.
                            LogUtils.e("setHeaderTextAndscroll", e.getMessage());
                        }
                    }
                } else if (mListView.getAdapter() instanceof RegroupSectionAdapter) {
                    RegroupSectionAdapter adapter = (RegroupSectionAdapter) mListView.getAdapter();
                    String[] sectionsArray = (String[]) adapter.getSections();
                    try {
                        for (int i = sectionsArray.length-1; i >-1; i--) {
                            if (sectionsArray[i].equalsIgnoreCase(text)) {
                                mListView.setSelection(adapter.getPositionForSection(i));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("setHeaderTextAndscroll", e.getMessage());
                    }
                } else if (mListView.getAdapter() instanceof MainSectionAdapter) {
                    MainSectionAdapter adapter = (MainSectionAdapter) mListView.getAdapter();
                    String[] sectionsArray = (String[]) adapter.getSections();
                    // In this branch and the country-code branch, exceptions from the search are
                    // ignored without logging.
                    try {
                        for (int i = sectionsArray.length-1; i >-1; i--) {
                            if (sectionsArray[i].equalsIgnoreCase(text)) {
                                mListView.setSelection(adapter.getPositionForSection(i));
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }else if (mListView.getAdapter() instanceof CountryCodeAdapter) {
                	CountryCodeAdapter adapter = (CountryCodeAdapter) mListView.getAdapter();
                    String[] sectionsArray = (String[]) adapter.getSections();
                    try {
                        for (int i = sectionsArray.length-1; i >-1; i--) {
                            if (sectionsArray[i].equalsIgnoreCase(text)) {
                                mListView.setSelection(adapter.getPositionForSection(i));
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void hideKeybroad(){
        if(context!=null){
            try{
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The cast requires an Activity context, and a focused view is needed for the
                // window token; a non-Activity context or no focus throws, and the catch below
                // only logs it.
                imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
            }catch( Exception e){
                if(e!=null&&e.getMessage()!=null){
                    Log.e("Sidebar",e.getMessage());
                }
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move, up and cancel all return true, so this view keeps receiving the rest of the
        // gesture; only other actions fall back to the default handling.
        boolean mIntercept = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (header == null) {
                    // The id is searched among the parent's descendants, so the header must live
                    // inside the same parent; once found, it is kept for later touches.
                    header = (TextView) ((View) getParent()).findViewById(R.id.floating_header);
                }
                // The text is set before the header becomes visible, so it appears already showing
                // the touched label.
                setHeaderTextAndscroll(event);
                header.setVisibility(View.VISIBLE);
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                hideKeybroad();
                break;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndscroll(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the gesture, so either one hides the header and clears
                // the pressed background.
                header.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                mIntercept = super.onTouchEvent(event);
                break;
        }

        return mIntercept;

    }
}
