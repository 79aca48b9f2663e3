/*
 * Base for the game area's header sections. Each constructor stores the context and then calls
 * initView, which subclasses override to inflate their layout. bind, setGameId, setBannalBomLayout
 * and setParentView receive data and the surrounding views from the caller. Because initView runs
 * inside this constructor, subclass field initializers have not run yet when it executes.
 */
package com.evmebex.android.gamearea.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmebex.android.gamearea.entity.GameAreaEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseHeaderView extends RelativeLayout {

    protected Context context;
    protected String gameId;
    protected LinearLayout bottomLayout;
    protected View parentView;
    protected AtomicBoolean initialized;
    public BaseHeaderView(Context context) {
        super(context);
        this.context = context;
        initialized = new AtomicBoolean(false);
        // context is assigned above, before this call, so overrides can use it.
        initView();
    }
    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialized = new AtomicBoolean(false);
        initView();
    }

    public BaseHeaderView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialized = new AtomicBoolean(false);
        initView();
    }

    /**
     * Empty here; subclasses build their views in it.
     */
    protected void initView(){

    }

    /**
     * The default ignores the entity; subclasses decide whether to use it.
     */
    public void bind(GameAreaEntity entity) {

    }

    /**
     * 游戏id
     * @param gameId
     */
    public void setGameId(String gameId){
        this.gameId = gameId;
    }

    /**
     * banner 的 底部
     * @param layout
     */
    public void setBannalBomLayout(LinearLayout layout){
        bottomLayout = layout;
    }


    /**
     * banner 的 大布局分区系统图 的满层布局
     */
    public void setParentView(View view){
        parentView = view;
    }
}
