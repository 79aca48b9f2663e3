/*
 * Shows a full-screen popup with a grid of games for choosing a filter, and remembers the choice
 * for each user in settings. Building the window also shows it at once, from the constructor or
 * from setData, and records a click event each time. Tapping the leading "all" cell or a game cell
 * writes the choice under the user's id plus "GameSreening" and refreshes the grid's selection
 * from that stored value. It then tells the registered listener and closes the popup after a short
 * delay; touches outside the grid content close it at once.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.FriendGameClickAction;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.adapter.GameSreeningAdapter;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

public class GroupRecruitSreeingPopWindow {

    /*游戏Item点击事件*/
    public interface OnButItemClickListener{
        void onButItemClick(V2GroupThemeInfo v2Area);
        void onAllButItemClick();
    }

    private OnButItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnButItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private PopupWindow popupWindow;
    private Context mContext;
    private View mView;
    private GameSreeningAdapter mAdapter;
    private ArrayList<V2GroupThemeInfo> areaEntities;
    private GridView gridView;
    private String gameID;
    private String gameName;

    public GroupRecruitSreeingPopWindow(Context mContext, View mView, ArrayList<V2GroupThemeInfo> areaEntities,
                               String gameID, String gameName){
        this.mContext = mContext;
        this.mView = mView;
        this.gameID = gameID;
        this.gameName = gameName;
        this.areaEntities = areaEntities;
        getPopupWindow();
    }

    /**
     * Replaces the anchor and the list, then goes through the same toggle as the constructor: a
     * showing popup is only closed, otherwise a new one is built and shown with the new data.
     */
    public void setData(View mView, ArrayList<V2GroupThemeInfo> areaEntities){
        this.mView = mView;
        this.areaEntities = areaEntities;
        getPopupWindow();
    }

    /**
     * Acts as a toggle: a showing popup is dismissed and dropped, and nothing new is shown in that
     * same call.
     */
    private void getPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        } else {
            initPopuptWindow(mContext, mView);
            //记录点击
            new FriendGameClickAction(mContext).onRecord();
        }
    }

    protected void initPopuptWindow(Context mContext, View mView) {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.common_screening_game, null, false);
        gridView = (GridView)popupWindow_view.findViewById(R.id.grid_view);
        mAdapter = new GameSreeningAdapter(mContext, areaEntities, 1, gameID, gameName);
        gridView.setAdapter(mAdapter);

        // The window is full-screen and focusable, so it takes touch and key input while it is
        // open.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(mView);
        } else {
            // From Android N on, the window is placed by an absolute offset: y is the anchor's
            // height plus the status bar height, for example 48 px + 24 px = 72 px. If the system
            // dimension is not found, -1 is added instead.
            int statusBarHeight1 = -1;

            int resourceId = mContext.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight1 = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, mView.getHeight() + statusBarHeight1);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 with a null item is the "all games" cell. The setting is cleared and
                // then read back, so the adapter marks the selection from the stored text.
                if (null != mAdapter && position < mAdapter.getCount()) {
                    V2GroupThemeInfo areaEntity = (V2GroupThemeInfo) mAdapter.getItem(position);
                    if(position == 0 && areaEntity == null) {
                        /*点击了全部游戏*/
                        SettingUtil.write(mContext, UserInfoUtils.getUserId() + "GameSreening", "");
                        String mInfo = SettingUtil.readString(mContext, UserInfoUtils.getUserId() + "GameSreening", "");
                        mAdapter.setDataSetChanged(areaEntities, mInfo);
                        if(mOnItemClickListener != null) mOnItemClickListener.onAllButItemClick();
                    }else if(areaEntity != null && !StringUtils.isEmptyOrNull(areaEntity.getGame_id()) &&
                                !StringUtils.isEmptyOrNull(areaEntity.getGame_name())){
                        /*点击了某个游戏*/
                        SettingUtil.write(mContext, UserInfoUtils.getUserId() + "GameSreening",
                                areaEntity.getGame_id() + "," + areaEntity.getGame_name());
                        // The stored value is "id,name"; for example, id 12 and name Chess give
                        // "12,Chess". A game cell with an empty id or name stores nothing and
                        // calls no listener, but it still closes the popup.
                        String mInfo = SettingUtil.readString(mContext, UserInfoUtils.getUserId() + "GameSreening", "");
                        mAdapter.setDataSetChanged(areaEntities, mInfo);
                        if(mOnItemClickListener != null) mOnItemClickListener.onButItemClick(areaEntity);
                    }
                    disable();
                }
            }
        });

        // Fires only for touches that no child consumed, that is, outside the grid and the
        // mRel_all area, and closes the popup. Returning false leaves the event to normal
        // handling.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disMissPopupWindow();
                return false;
            }
        });

        // The empty click handler makes this area clickable, so taps on it are consumed here and
        // never reach the root's dismissing touch listener.
        popupWindow_view.findViewById(R.id.mRel_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 延迟100毫秒关闭popupWindow
     */
    private void disable(){
        // The Handler binds to the calling thread's looper, here the UI thread from the item
        // click. The delayed task checks the popup again because it may have been closed in the
        // meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != popupWindow && popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        }, 100);
    }

    /**
     * Closes and drops the popup at once; does nothing when no popup is showing.
     */
    private void disMissPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
