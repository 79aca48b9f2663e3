/*
 * Shows one role's detail for the id passed in the arguments. initView reads "sc_id", closes the
 * host activity if it is empty, and otherwise requests the detail through GameModel. Each result
 * goes to renderDetail, which builds a tab bar for mode "1" or shows the "myData" page directly,
 * then fills the header, the marquee and the share data. showTabContent swaps child fragments into
 * R.id.mFragment and caches them per tab key until the next render. The title-bar share button
 * asks for storage permissions, downloads a barcode, captures the scroll content to a PNG and
 * shares it; the refresh button reloads the same id.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.rebindgames.entity.GameConfig;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDListBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsShareBean;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.model.GameModel;
import com.evmebex.android.rebindgames.realm.ShareBitmapUtils;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsMyDataHeadTitleLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsPersonalTabItemView;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.net.ResponseObserver;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.callback.ImageCallback;
import com.evmebex.android.lib.utils.ImageUtils;
import com.evmebex.project.storage.CacheDirs;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdqsRecordDetailsFragment extends BaseMainFragment {
    /**
     * Also returned as the page name.
     */
    public static final String TAG = JdqsRecordDetailsFragment.class.getSimpleName();;
    private Context context;
    private BaseFragmentActivity activity;
    /**
     * Child fragments keyed by tab key. Soft references let the collector reclaim a page, which
     * then gets rebuilt. renderDetail clears the map so a page built from an older bean is never
     * reused.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private JdqsMyDataHeadTitleLayout headTitleLayout;
    private TipMarqueeView tipMarqueeView;
    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;
    private NestedScrollView scrollView;
    private JdqsEmptyLayout emptyLayout;
    private ShareClickListener shareClickListener;
    private JdqsPersonalTabItemView tabItemView;

    /**
     * Overwritten from the "sc_id" argument in initView before any load; the refresh listener and
     * ShareHelper both read it.
     */
    private String scId = "ICwjJTsVdRB2Bg4XBnwQOCkJKwh1EBc9fhwLMBgMYQ80Hz0gLnMwdiQsEDwPZSwBECwJbS0uFjh_BwYnIi8LPh9hLyoFHjBoByA8MS43";
    /**
     * "-1" means no tab has been shown yet; setupTabs then falls back to "myData".
     */
    private String currentTab = "-1";
    /**
     * The tab list used for the last tab build. It is compared with List.equals so that an
     * unchanged list keeps the existing tabs and listener.
     */
    List<JdqsKeyValueBean> tabs = null;
    /**
     * The tab listener reads this field instead of capturing a bean, so a tab tapped after a
     * refresh shows the newest data.
     */
    private JdqsRDBean latestBean = null;

    /**
     * Set by the share click and read when the capture ends, so the marquee is shown again only if
     * it was visible before.
     */
    private boolean tipWasVisible = false;
    /**
     * Created lazily on the first share click and dropped in onDestroy.
     */
    private RxPermissions permissions = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset the support library's private child fragment manager
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(permissions!=null){
            permissions = null;
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The bundle key must match the one initView reads; any other key leaves the id empty and the
     * activity closes.
     */
    public static JdqsRecordDetailsFragment newInstance(String scId){
        JdqsRecordDetailsFragment fragment = new JdqsRecordDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sc_id", scId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jdqs_record_details;
    }

    @Override
    protected void initData(View view) {
        context = getContext();
        activity = getBaseActivity();

        shareClickListener = new ShareClickListener();
        activity.setTitleWithRightImage("", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_title_share), () -> {
            return false;
        }, shareClickListener);

        activity.setRightSecondButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive),
                new ActionClickListener("8"));

        activity.setRightThirdButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_role_update), new RefreshClickListener());
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initView(View view) {
        // If the key is absent, the default "" is returned, so a missing id and an empty id both
        // finish the activity and skip the view lookups.
        scId = getArguments().getString("sc_id", "");
        if(StringUtils.isEmptyOrNullStr(scId)){
            getActivity().finish();
            return;
        }

        tipMarqueeView = view.findViewById(R.id.jdqs_top_tips);
        scrollView = view.findViewById(R.id.jdqs_personal);
        emptyLayout = view.findViewById(R.id.jdqs_empty_layout);
        fragmentContainer = view.findViewById(R.id.mFragment);
        headTitleLayout = view.findViewById(R.id.jdqs_user_layout);
        tabLayout = view.findViewById(R.id.jdqs_main_tab_layout);
        // The views are looked up before the request starts because the response callbacks use
        // them.
        loadRoleDetail(scId);
    }

    private void loadRoleDetail(String scId){
        // Shared by the first load and by refresh. A null bean and an ApiException both lead to
        // the empty view, and the error path also toasts the message while an activity is
        // attached.
        new GameModel().getRoleDetail(scId, new ResponseObserver<>(null, new ResponseObserver.ResultCallback<JdqsRDBean>() {
            @Override
            public void onResult(JdqsRDBean jdqsRDBean) {
                if(jdqsRDBean != null) {
                    Log.e("roleDetail", "roleDetail ===== " + jdqsRDBean.getMode());
                    renderDetail(jdqsRDBean);
                }else{
                    showEmptyView();
                }
            }
        }, new ResponseObserver.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                showEmptyView();
                if(getActivity() != null){
                    ToastUtil.showToast(getActivity(), e.getErrorMsg());
                }
            }
        }));
    }

    private void showEmptyView(){
        // getString needs an attached fragment, and the response may arrive after the fragment has
        // been detached, so the isAdded check comes first.
        if(emptyLayout != null && this.isAdded()) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setEmptyData(getString(R.string.a_2087));
        }
    }

    private void renderDetail(JdqsRDBean jdqsRDBean){
        // The bean is stored before any tab work so the tab listener reads it, and the cache is
        // cleared so old pages are rebuilt from the new data.
        latestBean = jdqsRDBean;
        fragmentCache.clear();
        String mode =   jdqsRDBean.getMode();
        // For example, mode "1" builds tabs, while null, "" or "2" hides the tab bar and shows the
        // "myData" page.
        if(!TextUtils.isEmpty(mode)
                && "1".equals(mode)){
            setupTabs(jdqsRDBean);
            fragmentContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            fragmentContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            showTabContent("myData", jdqsRDBean);
        }
        if(emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        // The bean may be null; the click handler then stops after the permission request.
        shareClickListener.setShareBean(jdqsRDBean.getShare());
        GameConfig gameConfig = jdqsRDBean.getGameConfig();
        tipMarqueeView.refreshView(gameConfig);

        JdqsRDDataBean dataBean = jdqsRDBean.getData();
        // Without data the header is hidden, and showTabContent also shows nothing new.
        if(dataBean != null) {
            headTitleLayout.setVisibility(View.VISIBLE);
            headTitleLayout.refreshDataLayout(dataBean.getBaseInfo());
        }else{
            headTitleLayout.setVisibility(View.GONE);
        }
    }

    private void setupTabs(JdqsRDBean jdqsRDBean){
        // A null or empty tab list shows no content at all, even though the container was made
        // visible.
        List<JdqsKeyValueBean> oneTabs = jdqsRDBean.getTabs();
        if(oneTabs != null && !oneTabs.isEmpty()) {
            // For example, a refresh that returns an equal list keeps the current tabs, while a
            // changed list rebuilds them.
            if (tabs == null || !tabs.equals(oneTabs)) {
                // Old listeners are removed before the rebuild so listeners from earlier builds do
                // not stack up.
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                for(int i=0;i<oneTabs.size();i++){
                    tabItemView = new JdqsPersonalTabItemView(context);
                    tabItemView.setKey(oneTabs.get(i).getKey());
                    tabItemView.setTitle(oneTabs.get(i).getValue());
                    // TabLayout selects the first tab added to an empty bar. No listener is
                    // attached yet, so the explicit showTabContent call below provides the
                    // content.
                    tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));
                }

                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Every custom view was created above as a JdqsPersonalTabItemView, so
                        // this cast holds.
                        String key = ((JdqsPersonalTabItemView) tab.getCustomView()).getKey();
                        showTabContent(key, latestBean);
                        ((JdqsPersonalTabItemView) tab.getCustomView()).setTextSize(12);
                        ((JdqsPersonalTabItemView) tab.getCustomView()).setTextColor(
                                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ((JdqsPersonalTabItemView) tab.getCustomView()).setTextSize(12);
                        ((JdqsPersonalTabItemView) tab.getCustomView()).setTextColor(
                                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20));
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        //do nothing
                    }
                });

                tabs = oneTabs;
            }
            // For example, the first render shows "myData". After the user taps "team", a refresh
            // shows "team" again.
            showTabContent(!"-1".equals(currentTab) ? currentTab: "myData", jdqsRDBean);
        }
    }

    private void showTabContent(String key, JdqsRDBean jdqsRDBean){
        // currentTab is recorded even when nothing gets shown, which happens when there is no data
        // or list or the key is unknown.
        currentTab = key;

        JdqsRDDataBean dataBean = jdqsRDBean.getData();
        if(dataBean != null) {
            JdqsRDListBean listBean = dataBean.getList();
            if (listBean != null) {
                Fragment fragment = null;
                // A cleared soft reference yields null, and the page is then rebuilt through the
                // switch.
                if (fragmentCache.containsKey(key)) {
                    SoftReference<Fragment> oneFragmentSoftRef = fragmentCache.get(key);
                    if (oneFragmentSoftRef != null) {
                        fragment = oneFragmentSoftRef.get();
                    }
                }
                if (fragment == null) {
                    // An unknown key leaves fragment null, so the current child stays and the next
                    // lookup reaches this switch again.
                    switch(key){
                        case "myData":
                            JdqsRDMyDataBean myDataBean = listBean.getMyData();
                            // Only the "myData" page also receives the mode.
                            fragment = JdqsMyDataFragment.newInstance(jdqsRDBean.getMode(), myDataBean);
                            activity.replaceFragment(R.id.mFragment, fragment);
                            break;

                        case "team":
                            fragment = JdqsTeamDataFragment.newInstance(listBean.getTeam());
                            activity.replaceFragment(R.id.mFragment, fragment);
                            break;

                        case "rankList":
                            fragment = JdqsTopTenFragment.newInstance(listBean.getRankList());
                            activity.replaceFragment(R.id.mFragment, fragment);
                            break;
                    }
                    // A cached fragment keeps the data it was created with. The cache is cleared
                    // whenever a new bean is rendered.
                    fragmentCache.put(key, new SoftReference<>(fragment));
                }else{
                    // Reuses the cached instance with the data it was created from.
                    activity.replaceFragment(R.id.mFragment, fragment);
                }
            }
        }
    }

    private void prepareShare(final JdqsShareBean shareBean){
        // Both download outcomes continue to the capture; a failure passes a null file to
        // addBarcode.
        ImageLoader.getInstance().downloadImage(getActivity(), shareBean.getBarcode(), new ImageCallback.DownloadCallback(){
            @Override
            public void onSuccess(File file) {
                captureAndShare(shareBean, file);
            }

            @Override
            public void onFailure() {
                captureAndShare(shareBean, null);
            }
        });
    }

    private void captureAndShare(final JdqsShareBean shareBean, File file){
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // subscribeOn and observeOn both use the main thread, so the drawing and
                        // saving happen there, where view drawing is allowed.
                        Bitmap capture = captureScrollView(scrollView, file);
                        // The name is the image directory plus "lyg_", the current milliseconds
                        // and ".png", for example "lyg_123456.png".
                        String filePath = CacheDirs.getImageDir(getActivity()) + "lyg_" + System.currentTimeMillis() + ".png";
                        boolean saved = ImageUtils.saveBitmap(capture, filePath, 50);

                        // The bitmap is recycled whether or not the save succeeded, since only the
                        // file is used afterwards.
                        if(capture != null && !capture.isRecycled()) {
                            capture.recycle();
                        }
                        // onNext fires only when the save succeeded. Otherwise the stream
                        // completes without sharing but still restores the marquee and dismisses
                        // the loading indicator.
                        if(saved) {
                            e.onNext(filePath);
                        }
                        e.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        ShareHelper.shareImage(getActivity(), value, shareBean.getTitle(), shareBean.getSubTitle(),
                                shareBean.getImg(), scId, 11);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete both undo the click handler's changes: they
                        // restore the marquee if it was visible and dismiss the loading indicator.
                        if(tipMarqueeView != null && tipWasVisible) {
                            tipMarqueeView.setVisibility(View.VISIBLE);
                        }

                        if(getBaseActivity() != null){
                            getBaseActivity().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(tipMarqueeView != null && tipWasVisible) {
                            tipMarqueeView.setVisibility(View.VISIBLE);
                        }

                        if(getBaseActivity() != null){
                            getBaseActivity().dismissLoading();
                        }
                    }
                });
    }

    // Draws the full height of the scroll content into one bitmap
    public Bitmap captureScrollView(NestedScrollView scrollView, File file) {
        // The height is summed from the children, so the bitmap covers the whole content and not
        // just the visible window. For example, children 800 and 1200 px tall give a 2000 px
        // bitmap. A zero width or height makes createBitmap throw, and that error reaches onError.
        if(scrollView == null) {
            return null;
        }
        int width = scrollView.getWidth();
        int height = 0;

        for(int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
        scrollView.draw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        canvas.restore();

        // The file may be null when the barcode download failed.
        return ShareBitmapUtils.addBarcode(bitmap, file);
    }

    private class ShareClickListener implements View.OnClickListener{
        /**
         * Null until a successful render sets it; a click before then only requests the
         * permissions.
         */
        private JdqsShareBean shareBean;

        public void setShareBean(JdqsShareBean shareBean){
            this.shareBean = shareBean;
        }

        @Override
        public void onClick(View v) {
            // The activity is fetched again if initData has not set it.
            if(permissions == null) {
                if(activity == null){
                    activity = getBaseActivity();
                }
                permissions = new RxPermissions(activity);
            }
            // RxPermissions emits one Boolean for the request, true only when both permissions are
            // granted.
            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if(granted){
                        if(activity != null){
                            if(null != shareBean) {
                                activity.showLoading();
                                if (tipMarqueeView != null) {
                                    // The marquee's visibility is recorded and the marquee is
                                    // hidden during the share; the capture callbacks restore it
                                    // only if it had been visible.
                                    if (tipMarqueeView.getVisibility() != View.GONE) {
                                        tipWasVisible = true;
                                        tipMarqueeView.setVisibility(View.GONE);
                                    } else {
                                        tipWasVisible = false;
                                    }
                                }
                                prepareShare(shareBean);
                            }
                        }
                    } else {
                        // A denial only shows a toast; no loading indicator was shown, so there is
                        // nothing to undo.
                        ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1167));
                    }
                }
            });
        }
    }

    private class RefreshClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Reloads the same id; renderDetail then clears the page cache and rebuilds the tabs
            // only if the list changed.
            loadRoleDetail(scId);
        }
    }
}
