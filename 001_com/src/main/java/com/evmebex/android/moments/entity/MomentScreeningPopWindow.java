/*
 * Shows a full-screen, focusable popup anchored to a given view, holding a three-column grid of
 * area filters backed by MomentAreaScreeningAdapter. The constructor builds the popup and shows it
 * at once. setData updates the lists and selection, rebuilds the popup if it was dismissed, and
 * shows it again if it is hidden. Tapping an area with a non-empty id and name updates the shared
 * curr_id, re-highlights the grid when the selection changed, and passes the entity to the
 * OnButItemClickListener. Touches that reach the popup's root view dismiss it, and dismissal drops
 * the PopupWindow so the next setData builds a new one.
 */
package com.evmebex.android.moments.entity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.YardGameClickAction;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.adapter.MomentAreaScreeningAdapter;

import java.util.ArrayList;

public class MomentScreeningPopWindow{
    private PopupWindow popupWindow;
    private RecyclerView mRecycleView;
    private MomentAreaScreeningAdapter mAdapter;
    private View mView;
    private ArrayList<FeedCommonAreaEntity> userEntities;
    private ArrayList<FeedCommonAreaEntity> allEntities;
    /**
     * Selected area id, kept in step with clicks so that tapping the selected area again does not
     * rebind the grid.
     */
    private String curr_id;
    private Context mContext;
    public void setmOnItemClickListener(OnButItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnButItemClickListener mOnItemClickListener;


    public MomentScreeningPopWindow(Context context, View mView, String curr_id,
                                         ArrayList<FeedCommonAreaEntity> userEntities, ArrayList<FeedCommonAreaEntity> allEntities ){
        this.mContext=context;
        this.mView=mView;
        this.userEntities=userEntities;
        this.allEntities=allEntities;
        this.curr_id=curr_id;
        initPopupWindow(context,mView);
    }

    /**
     * After disMissPopupWindow, popupWindow is null, so this rebuilds the view, adapter and popup,
     * and initPopupWindow also shows it; the check below then finds the popup already showing.
     */
    public void setData(View mView, String curr_id,
                                          ArrayList<FeedCommonAreaEntity> userEntities, ArrayList<FeedCommonAreaEntity> allEntities){
        this.mView=mView;
        this.userEntities=userEntities;
        this.allEntities=allEntities;
        this.curr_id=curr_id;
        if(popupWindow==null) {
            initPopupWindow(mContext, mView);
        }
        mAdapter.setData( allEntities, userEntities,curr_id);
        if(popupWindow!=null&&!popupWindow.isShowing()) {
            showLocation();
        }
    }

    protected void initPopupWindow(Context mContext, View mView) {
        // Runs on every build of the popup, including each rebuild after a dismissal.
        new YardGameClickAction(mContext).onRecord();
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.common_screening_moment, null, false);
        mRecycleView=(RecyclerView)popupWindow_view.findViewById(R.id.recycle_view);
        mAdapter=new MomentAreaScreeningAdapter(mContext,allEntities,userEntities,curr_id);
        final GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        // Rows of type 0 take all three columns and every other row takes one, so items flow three
        // per line under a full-width header.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getSectionItemViewType(position)) {
                    // header rows span the full width
                    case 0:
                        return glm.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        mRecycleView.setLayoutManager(glm);
        mRecycleView.setAdapter(mAdapter);
        // Both dimensions are MATCH_PARENT and focusable is true, so the popup covers the window
        // and takes focus.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        showLocation();

        mAdapter.setOnItemClickListener(new MomentAreaScreeningAdapter.OnRecyclerViewItemClickListener( ) {
            @Override
            public void onItemClick(View view, FeedCommonAreaEntity entity,int position) {
                if(entity!=null)
                {
                    if(!StringUtils.isEmptyOrNull(entity.getArea_id())&&!StringUtils.isEmptyOrNull(entity.getArea_name())&&mOnItemClickListener!=null)
                    {
                        // The grid is rebound only when the id differs, but the listener is called
                        // either way, so tapping the selected area still reports it.
                        if(!entity.getArea_id().equals(curr_id))
                        {
                            curr_id=entity.getArea_id();
                            mAdapter.setData(allEntities,userEntities,entity.getArea_id());
                        }
                        mOnItemClickListener.onButItemClick(entity);
                    }
                }
            }
        });


        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disMissPopupWindow();
                // Returning false leaves the touch unconsumed, so the root view still handles the
                // event after the dismissal.
                return false;
            }
        });


    }

    private void showLocation() {
        // Below Android N the popup drops down from the anchor. From N on it is placed at an
        // absolute y equal to the anchor's height plus the status bar height, for example 120 + 63
        // = 183 px; if the status bar dimension is not found, -1 is added instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(mView);
        } else {
            int statusBarHeight = -1;
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, mView.getHeight()+statusBarHeight);
        }
    }

    /**
     * Setting popupWindow to null marks the popup for rebuilding on the next setData; calling this
     * while the popup is not showing does nothing.
     */
    public void disMissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }




    public interface OnButItemClickListener {
        void onButItemClick(FeedCommonAreaEntity entity);
    }
}
