/*
 * Shows a scrolling overlay of user and gift comments for one god and game pair. loadDanmuData
 * builds the display context and view, prepares them, and once prepared requests comment page
 * pageNum. A non-empty result is turned into items on an io thread, each scheduled at a growing
 * time offset, and playback then starts on the main thread. When an item is handed back for
 * rendering, its avatar and gift bitmaps are loaded off the main thread into the item's data map.
 * An empty result, finished drawing and destroy all end in danmuStop, which releases the view and
 * nulls it, so the next load builds a new one.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.entity.MasterDanmuInfo;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.events.TopToastEvent;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.api.DanmuCommentLoader;
import com.evmebex.playvideo.utils.ActivityJumpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.a.c;
import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

import org.greenrobot.eventbus.EventBus;

public class MasterDanmuView extends BasePlayVideoView {
    private f mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private int pageNum = 1;
    private int commentNum;//评论数
    private int godId;
    private int gameId;
    /**
     * Set after a request is issued and cleared by both the success and the error callback. While
     * it is true, reqDanmuComment issues nothing.
     */
    private boolean isLoading;//默认false 是否正在调用接口获取数据
    private boolean isFirstDone;
    private master.flame.danmaku.danmaku.a.a mParser;
    /**
     * Offset in milliseconds added to the view's current time when scheduling each item. It is
     * reset to 0 at the start of every batch.
     */
    private long danmukuTime;//播出时间
    private int intervalTime = 1300;//播出间隔 ms
    private ApiRequest dataObserver;

    public MasterDanmuView(Context context) {
        super(context);
    }

    public MasterDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the layout only while no view exists. After danmuStop nulls the view, the next call
     * inflates again.
     */
    protected void initDanmuView() {
        if (mDanmakuView == null) {
            View v = inflate(mContext, R.layout.view_master_danmu, this);
            setPadding(0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_12), 0, 0);
            mDanmakuView = (f) v.findViewById(R.id.dm_danmaku);
            mDanmakuView.setOnDanmakuClickListener(new f.a() {

                @Override
                public boolean a(f _mDanmakuView) {
                    return false;
                }

                @Override
                public boolean a(l l) {
                    // A fast repeated tap is ignored and not consumed.
                    if (DoubleClickCheck.isFastDoubleClick()) return false;
                    d danmakulItem = l.d();
                    if (danmakulItem == null || danmakulItem.d == null) {
                        return false;
                    }
                    // The map is the one addTextImage stores on each item under the key "data".
                    Map<String, Object> dataMap = (Map<String, Object>) danmakulItem.d;
                    if (dataMap.containsKey("data")) {
                        MasterDanmuInfo info = (MasterDanmuInfo) dataMap.get("data");
                        // Only types 1 and 2 open the detail page and are tracked, labelled as
                        // user and gift comments. Any other type returns false, so the click is
                        // not consumed.
                        if (info.getType() == 1 || info.getType() == 2) {
                            Context context = getContext();
                            if (context != null) {
                                ActivityJumpUtil.openGodDetail(context, godId, gameId);
                            }
                            String type = info.getType() == 1 ? "用户弹幕" : "礼物弹幕";
                            new EventTracker().setEvent("BarrageClick").addParam("BarrageType", type).track();
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean b(l l) {
                    return false;
                }
            });
        }
    }

    /**
     * Runs when either the context or the view is missing, which is the case after danmuStop. It
     * also restarts paging at page 1.
     */
    protected void initDanmu() {
        if (mDanmakuContext == null || mDanmakuView == null) {
            initDanmuView();
            pageNum = 1;
            int maxLines = 2;// 设置最大显示行数
            HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(1, maxLines); // 滚动弹幕最大显示2行
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(1, false); // 滚动弹幕不重叠

            mDanmakuContext = DanmakuContext.a();
            mDanmakuContext.a(2, new float[]{3f}).a(false)
                    .c(1.5f).b(1.0f)
                    .a(new MasterDanmuCacheStuffer(mContext, operationListener), new master.flame.danmaku.danmaku.model.android.b.a() {
                        @Override
                        public void a(d d, boolean fromWorkerThread) {
                            // Each item handed back here gets its avatar and gift bitmaps loaded
                            // asynchronously by notifyDanmaku.
                            notifyDanmaku(d);
                        }

                        @Override
                        public void a(d d) {
                            // Drops the item's reference to its data map, so the map and any
                            // bitmaps stored in it are no longer held by that item.
                            if (d.d != null) {
                                d.d = null;
                            }
                        }
                    }).a(maxLinesPair)
                    .b(overlappingEnablePair)
                    .a(ResUtil.getDimens(mContext, R.dimen.dp_5));
        }
    }

    /**
     * A new request object with new callbacks is built on every load. A success that arrives after
     * the view was released is dropped.
     */
    protected void initObserver() {
        dataObserver = new ApiRequest<>(null, new ApiRequest.SuccessCallback<List<MasterDanmuInfo>>() {
            @Override
            public void onSuccess(List<MasterDanmuInfo> danmuInfos) {
                isLoading = false;
                if (mDanmakuView != null) {
                    if (danmuInfos == null || danmuInfos.isEmpty()) {
                        danmuStop();
                    } else
                        danmuDataObservable(danmuInfos);
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                isLoading = false;
                // The server's error message is shown as a top toast. The display is left as it
                // is.
                if (e != null) {
                    EventBus.getDefault().post(new TopToastEvent(e.getErrorMsg()));
                }
            }
        });
    }

    private boolean isHasComment() {
        return true;
    }

    private master.flame.danmaku.danmaku.a.a createParser() {
        return new master.flame.danmaku.danmaku.a.a() {

            @Override
            protected l b() {
                return a();
            }

            protected e a() {
                return new e();
            }
        };
    }

    /**
     * Must run before loadDanmuData, because the comment request and the click jump both read
     * these ids.
     */
    public void setMasterData(int gameId, int godId, int commentNum, int position) {
        this.position = position;
        this.godId = godId;
        this.gameId = gameId;
        this.commentNum = commentNum;
    }

    /**
     * The callback is set before prepare so that prepared() can issue the first comment request. A
     * fresh parser is created for each load.
     */
    public void loadDanmuData() {
        if (isHasComment()) {
            initDanmu();
            initObserver();
            if (mDanmakuView != null) {
                mParser = createParser();
                mDanmakuView.setCallback(new c.a() {
                    @Override
                    public void updateTimer(master.flame.danmaku.danmaku.model.f timer) {

                    }

                    @Override
                    public void drawingFinished() {
                        // When all items have been drawn, the view is stopped and released. A new
                        // loadDanmuData is then needed to show comments again.
                        if (mDanmakuView != null)
                            danmuStop();
                    }

                    @Override
                    public void danmakuShown(d danmaku) {

                    }

                    @Override
                    public void prepared() {
                        // pageNum is 1 here after initDanmu reset it.
                        if (mDanmakuView != null)
                            reqDanmuComment(pageNum);
                    }
                });
                mDanmakuView.prepare(mParser, mDanmakuContext);
                mDanmakuView.enableDanmakuDrawingCache(true);
            }
        }
    }

    /**
     * The previous request is cancelled before the same request object is passed to the loader
     * again. isLoading is set only after the call is made.
     */
    private void reqDanmuComment(int pn) {
        if (isHasComment()) {
            if (isLoading) return;
            if (dataObserver != null) {
                dataObserver.cancel();
            }
            DanmuCommentLoader.getInstance().loadDanmuComments(gameId, godId, pn, dataObserver);
            isLoading = true;
        }
    }

    public void danmuPlay() {
        if (isHasComment()) {
            // This does nothing after danmuStop, because the view is null by then.
            if (mDanmakuView == null) return;
            mDanmakuView.start();
        }
    }

    public void danmuResume() {
        if (isHasComment()) {
            // Resumes only a prepared view that is actually paused. Otherwise it does nothing.
            if (mDanmakuView == null || !mDanmakuView.isPrepared()) return;
            if (mDanmakuView.isPaused()) {
                mDanmakuView.resume();
            }
        }
    }

    public void danmuPause() {
        if (mDanmakuView == null || !mDanmakuView.isPrepared()) return;
        mDanmakuView.pause();
    }

    /**
     * Releases the parser and context state first, then clears and releases the view. Nulling the
     * view makes every later call and late callback skip work, since they all check for null.
     */
    private void danmuStop() {
        if (isHasComment()) {
            if (mParser != null) {
                mParser.h();
            }
            if (mDanmakuContext != null)
                mDanmakuContext.h();
            if (mDanmakuView != null) {
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.release();
                mDanmakuView = null;
            }
        }
    }

    @Override
    public void destroy() {
        // The pending request is cancelled first, so no late result can be acted on. super.destroy
        // then detaches drawable callbacks and removes the child views.
        if (dataObserver != null) {
            dataObserver.cancel();
        }
        danmuStop();
        isFirstDone = false;
        super.destroy();
    }


    /**
     * On an io thread, all items are scheduled relative to the current time. After a 1 second
     * pause the last index is emitted, and the main-thread observer starts playback. Errors and
     * completion are ignored.
     */
    private void danmuDataObservable(final List<MasterDanmuInfo> danmuInfos) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                //耗时操作 弹幕展示之前要配置的参数
                danmukuTime = 0l;
                int successIndex = -1;
                for (int i = 0; i < danmuInfos.size(); i++) {
                    MasterDanmuInfo danmuText = danmuInfos.get(i);
                    addTextImage(i, danmuText);
                    // This is set for every index even when addTextImage returned early, so any
                    // non-empty list leads to playback.
                    successIndex = i;
                }
                if (successIndex >= 0) {
                    try {
                        Thread.sleep(1000);
                        emitter.onNext(successIndex);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    emitter.onError(new Throwable("danmu size is empty"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onReady((Integer) o);
                    }

                    public void onReady(Integer successIndex) {
                        danmuPlay();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addTextImage(int pos, MasterDanmuInfo danmuInfo) {
        // An item is taken from the context's factory, with a second call that also passes the
        // context tried if the first returns null. If either the item or the view is missing,
        // nothing is added.
        d danmaku = mDanmakuContext.t.a(1);
        if (danmaku == null) {
            danmaku = mDanmakuContext.t.a(1, mDanmakuContext);
        }
        final f danmakuView = mDanmakuView;
        if (danmaku == null || danmakuView == null) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        datas.put("data", danmuInfo);
        danmaku.d = datas;
        danmaku.j = 0f;
        danmaku.l = ResUtil.getDimens(mContext, R.dimen.lyg_padding_5);
        danmaku.b = "";
        danmaku.m = 0;
        danmaku.w = false;
        // Example with a current time T and types 1, 2, 0: the items start at T, T+3000 and
        // T+4600, and the offset ends at 5900. Other types add nothing, so the next item shares
        // their start time.
        danmaku.d(danmakuView.getCurrentTime() + danmukuTime);
        if (danmuInfo.getType() == 1) {
            danmukuTime += 3000l;
        } else if (danmuInfo.getType() == 2) {
            danmukuTime += 1600l;
        } else if (danmuInfo.getType() == 0) {
            danmukuTime += 1300l;
        }
        danmaku.e = -1;
        danmaku.h = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Items without a data map are skipped. The work runs on an io thread, emits nothing, and the
     * observer ignores all of its events.
     */
    public void notifyDanmaku(final d danmaku) {
        if (danmaku == null || danmaku.d == null) return;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                preDanmukuBitmap(danmaku);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on an io thread. The avatar goes under "logo_bitmap" and the gift image under
     * "gift_bitmap", and recycled bitmaps are not stored. A failed load is printed and skipped, so
     * the item is still shown without that image.
     */
    private void preDanmukuBitmap(d danmaku) {
        if (danmaku == null) return;
        Map<String, Object> dataMap = (Map<String, Object>) danmaku.d;
        if (dataMap == null) return;
        MasterDanmuInfo danmuText = (MasterDanmuInfo) dataMap.get("data");
        if (danmuText == null) return;
        //弹幕头像
        try {
            Bitmap logoBitmap = ImageLoader.getBitmap(mContext, danmuText.getAvatar());
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                dataMap.put("logo_bitmap", logoBitmap);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        //礼物
        if (2 == danmuText.getType()) {
            // For gift items the comment text carries the gift id. A gtype of "1" looks it up in
            // the regular gift cache, "2" in the knapsack cache, and any other gtype stores no
            // gift image.
            int giftId = ValueOf.toInt(danmuText.getComment());
            if ("1".equals(danmuText.getGtype())) {
                GiftEntity giftEntity = GiftFileCache.getInstance().getGift(giftId);
                if (giftEntity != null) {
                    try {
                        Bitmap gitBitmap = ImageLoader.getBitmap(mContext, GiftFileCache.getInstance().getGiftFilePath(giftEntity.getGid(), giftEntity.getPre()));
                        if (gitBitmap != null && !gitBitmap.isRecycled()) {
                            dataMap.put("gift_bitmap", gitBitmap);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("2".equals(danmuText.getGtype())) {
                GiftEntity giftEntity = GiftFileCache.getInstance().getKnapsackGift(giftId);
                if (giftEntity != null) {
                    KnapsackEntity knapsackEntity = giftEntity.getKnapsackEntity();
                    if (knapsackEntity != null) {
                        try {
                            Bitmap gitBitmap = ImageLoader.getBitmap(mContext, GiftFileCache.getInstance().getKnapsackGiftFile(ValueOf.toInt(knapsackEntity.getPg_id()), knapsackEntity.getPg_pre_name()).getPath());
                            if (gitBitmap != null && !gitBitmap.isRecycled()) {
                                dataMap.put("gift_bitmap", gitBitmap);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The same map is stored back on the item. If the view still exists, the item is then
        // invalidated on it so the added bitmaps can take effect.
        danmaku.d = dataMap;
        if (mDanmakuView != null) {
            mDanmakuView.invalidateDanmaku(danmaku, false);
        }
    }


}
