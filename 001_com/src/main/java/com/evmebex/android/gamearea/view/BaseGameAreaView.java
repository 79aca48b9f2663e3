/*
 * Base RelativeLayout for game area rows: during construction it inflates the layout a subclass
 * names through getResourceId and passes the root to initView, or calls the no-argument initView
 * when no layout is given. Adapters push label ids, position and item type through setters, which
 * subclasses read when binding. It can capture the first child position and edge offset of an
 * inner RecyclerView when scrolling stops, and restore that scroll later. It saves read state off
 * the main thread before calling the setItemReadState hook, and as a VideoStateListener it marks a
 * url completed when playback ends.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.gamearea.store.ReadStateStore;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.entity.OffsetPosInfo;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.video.VideoStateListener;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseGameAreaView extends RelativeLayout implements VideoStateListener{

    protected Context mContext;
    protected LayoutInflater mInflater;

    protected String gameId;
    protected String tagId;
    protected String tagType;
    protected String childTagId;

    protected MixedFlowEntity mixedData;
    protected int itemType;
    protected int position;
    /**
     * Last captured position and pixel offset; null until a capture succeeds, and reset to null at
     * the start of every capture.
     */
    private OffsetPosInfo offsetPosInfo;

    protected boolean isFromArea;
    /**
     * Not assigned in this class, so its getter returns null unless a subclass sets it.
     */
    protected SampleCoverVideo gameAreaSampleVideoideo;

    public BaseGameAreaView(@NonNull Context context) {
        this(context,null);
    }

    public BaseGameAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseGameAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the superclass constructor, so a subclass's initView executes before
        // that subclass's own field initializers and constructor body.
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseGameAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        mContext = context;

        mInflater = LayoutInflater.from(mContext);
        int layoutRes = getResourceId();
        // A positive id means a layout was supplied; the default 0 skips inflation and takes the
        // no-argument initView path.
        if(layoutRes > 0){
            // With this view passed as root, the layout's children attach directly under this
            // RelativeLayout and the returned view is this view itself.
            View rootView = inflate(mContext,layoutRes,this);
            initView(rootView);
        }else {
            initView();
        }
    }

    /**
     * Subclasses return a layout resource id here; leaving 0 means they build their views in code.
     */
    protected int getResourceId(){
        return 0;
    }


    protected void initView(View inflate) {
    }

    protected void initView() {

    }

    /**
     * Overwrites the four label fields but keeps the previous isFromArea, unlike the five-argument
     * overload.
     */
    public void setLabelData(String gameId, String tagId, String tagType,String childTagId){
        this.gameId = gameId;
        this.tagId = tagId;
        this.tagType = tagType;
        this.childTagId = childTagId;
    }

    public void setLabelData(String gameId, String tagId, String tagType,String childTagId,boolean isFromArea){
        this.gameId = gameId;
        this.tagId = tagId;
        this.tagType = tagType;
        this.childTagId = childTagId;
        this.isFromArea = isFromArea;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return this.position;
    }

    public void setGameId(String gameId){
        this.gameId = gameId;
    }

    public String getGameId(){
        return this.gameId;
    }

    public String getTagId(){
        return this.tagId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getChildTagId() {
        return childTagId;
    }

    public void setItemType(int type){
        this.itemType = type;
    }

    public int getItemType(){
        return this.itemType;
    }


    /**
     * Returns an empty string for input StringUtils.isEmpty rejects; otherwise each newline
     * becomes a space, so "a\nb" gives "a b".
     */
    protected String stringToChat(String message) {
        return StringUtils.isEmpty(message)?"":message.replace("\n", " ");
    }

    /**
     * Shows a single bordered text badge for mark in the container; a null container does nothing
     * and an empty mark hides it.
     */
    protected void showUserMarkIcons(Context mContext, String mark, int textColor, LinearLayout layUserMark) {
        if (layUserMark != null) {
            if(StringUtils.isEmpty(mark)){
                layUserMark.setVisibility(View.GONE);
            }else {
                layUserMark.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lpLevelFlag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpLevelFlag.gravity = Gravity.CENTER_VERTICAL;
                TextView textView = new TextView(mContext);
                Drawable textBg = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.gamearea_mark_bg);
                // The background must be a GradientDrawable for the later stroke cast; it is
                // mutated first so setting its stroke to textColor does not change other views
                // sharing that drawable.
                textView.setBackground(textBg);
                textView.setText(mark);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                textView.setGravity(Gravity.CENTER);
                int hPadding = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3);
                // The top padding is one raw pixel, while the bottom is one dp converted to
                // pixels.
                int vPadding = 1;
                int vpadBottom = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 1);
                textView.setPadding(hPadding, vPadding, hPadding, vpadBottom);
                ((GradientDrawable) textView.getBackground().mutate()).setStroke(1, textColor);

                // Clearing first keeps exactly one badge even when the same container is rebound
                // for another row.
                layUserMark.removeAllViews();
                layUserMark.addView(textView, lpLevelFlag);
            }

        }
    }

    /**
     * Returns this row itself; getVideoData gives its entity only for the video item types.
     */
    public BaseGameAreaView getVideoView(){
        return this;
    }

    public SampleCoverVideo getGameAreaSampleVideoideo(){
        return this.gameAreaSampleVideoideo;
    }

    public MixedFlowEntity getVideoData(){
        // mixedData is exposed only when itemType is 8 or 801; every other type yields null.
        if(isVideoType()){
            return mixedData;
        }
        return null;
    }

    public boolean isVideoType(){
        return itemType == 8 || itemType == 801;
    }

    @Override
    public void videoStart() { }

    public void videoPause() { }

    @Override
    public void videoStop() { }

    @Override
    public void onAutoComplete(String url) {
        // Urls that StringUtils.isEmptyOrNullStr rejects are skipped; any other url is recorded as
        // completed through DaoHelper.
        if(!StringUtils.isEmptyOrNullStr(url)){
            DaoHelper.getInstance().markVideoCompleted(url);
        }
    }

    /**
     * 是否是优酷视频
     */
    protected boolean isYoukuVideo(String type){
        // Only the exact string "1" returns true; empty input returns false without calling
        // equals.
        if(!StringUtils.isEmpty(type)){
            return type.equals("1");
        }
        return false;
    }

    protected void goVideoPlay(View view, PlayVideoEntity playVideoData){
        // Navigation goes through AgreementNavigator with this view's context and the given
        // entity.
        AgreementNavigator.playVideo(mContext,playVideoData);
    }

    /**
     * Reads the first child the layout manager holds, takes its adapter position and leading-edge
     * offset, stores them in offsetPosInfo and passes them to the two-int hook; only
     * LinearLayoutManager is handled.
     */
    protected void getPositionAndOffset(RecyclerView view, RecyclerView.LayoutManager layoutManager){
        LogUtils.i("BaseGameAreaView", "getPositionAndOffset==start==");
        // Clearing first means a capture that finds no manager or child leaves nothing stale for
        // scrollToPosition to restore.
        initOffsetPos();
        int topPosition = 0;
        if(view != null && layoutManager != null && (layoutManager instanceof LinearLayoutManager) ){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            if(linearLayoutManager != null) {
                // The edge can be negative when the child is partly scrolled off: a row at
                // position 5 pushed 40px above the top gives offset -40, and
                // scrollToPositionWithOffset(5, -40) later puts it back.
                View topView = linearLayoutManager.getChildAt(0);
                if (topView != null) {
                    int topOffset = 0;
                    // Vertical lists use the child's top edge, horizontal ones its left edge.
                    if(linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL){
                        topOffset = topView.getTop();
                    }else if(linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL){
                        topOffset = topView.getLeft();
                    }
                    int position = linearLayoutManager.getPosition(topView);
                    topPosition = position;
                    offsetPosInfo = new OffsetPosInfo(position,topOffset);
                    // Does nothing in this class; an override receives the same offset and
                    // position just stored.
                    getPositionAndOffset(topOffset,topPosition);
                    LogUtils.i("BaseGameAreaView", "getPositionAndOffset==end==");
                }
            }
        }
    }

    /**
     * Hook called after each successful capture with the offset first and the position second;
     * empty by default.
     */
    protected void getPositionAndOffset(int offset,int position){

    }

    protected void initOffsetPos(){
        this.offsetPosInfo = null;
    }

    /**
     * Captures only when scrolling settles to idle, so frames during a drag or fling are not
     * recorded; each call adds another listener to the same RecyclerView.
     */
    protected void addRecyclerViewScrollListener(RecyclerView recyclerView){
        if(recyclerView != null){
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && recyclerView.getLayoutManager() != null){
                        getPositionAndOffset(recyclerView,recyclerView.getLayoutManager());
                    }
                }
            });
        }
    }

    /**
     * Restores only when a capture exists, its position is non-negative and still below the item
     * count: saved (5, -40) with 10 items scrolls back, but with 3 items the list is left as it
     * is.
     */
    protected void scrollToPosition(RecyclerView recyclerView){
        LogUtils.i("BaseGameAreaView", "scrollToPosition==start==");
        if(recyclerView != null && offsetPosInfo != null && offsetPosInfo.getLastPosition() >= 0){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager != null && (layoutManager instanceof LinearLayoutManager)){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                if(linearLayoutManager != null){
                    if(offsetPosInfo.getLastPosition() < linearLayoutManager.getItemCount()){
                        linearLayoutManager.scrollToPositionWithOffset(offsetPosInfo.getLastPosition(),
                                offsetPosInfo.getLastOffset());
                        LogUtils.i("BaseGameAreaView", "scrollToPosition==end==lastOffset=="+offsetPosInfo.getLastOffset()+"==lastPosition=="+offsetPosInfo.getLastPosition());
                    }
                }
            }
        }
    }

    /**
     * Joins key and position with an underscore, so key "news" and pos 3 give "news_3".
     */
    public static String getReadMapKey(String key,int pos){
        return key + "_" + pos;
    }

    /**
     * Empty hook, invoked on the main thread after a successful save; a row type can override it
     * to update its look.
     */
    public void setItemReadState(boolean isRead){

    }

    /**
     * Saves on the io thread and updates the row on the main thread. gameId and itemType are read
     * when this is called, not when the io task runs. A failed save is dropped and the row keeps
     * its old state.
     */
    protected void updataNewsRead(final String key){
        final String savedGameId = gameId;
        final int savedItemType = itemType;
        // The Disposable passed to onSubscribe is not kept, so this save cannot be cancelled from
        // here once started.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ReadStateStore.saveReadState(savedGameId,key,savedItemType);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                onReadStateSaved(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void onReadStateSaved(Boolean isSaved){
                // The emitter only ever sends true, so this branch always ends in
                // setItemReadState(true).
                if(isSaved){
                    setItemReadState(isSaved);
                }
            }
        });
    }

}
