/*
 * Composes and publishes a post into a chosen yard: a single-line title, a rich body of text, link
 * spans, images and videos, an emoji panel, and an optional place name from AMap location. Startup
 * binds the views, wires their listeners, restores the yard and any saved draft, then asks for
 * location permission and starts a location request. Publishing checks network, login, yard and
 * title, uploads images through OssAsyncService, replaces each image's local path with its
 * returned object key in document order, and hands JSON content to the presenter, whose callbacks
 * close the screen. Link insertion and editing pass through the presenter using fields shared by
 * the dialog, the request and its callbacks, and leaving the screen either saves or clears the
 * draft held by GameAreaManager.
 */
package com.evmebex.android.reyard.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.MapUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.reyard.contract.YardNewMomentContract;
import com.evmebex.android.reyard.bean.LinkUrlBean;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.HyperlinkDialog;
import com.evmebex.android.reyard.view.YardMomentCommonManage;
import com.evmebex.android.widgets.rich.RichDataUtil;
import com.evmebex.android.widgets.rich.RichEditorLinkSpan;
import com.evmebex.android.widgets.rich.RichTextEditor;
import com.evmebex.base.LocaleManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.android.lib.utils.FileType;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.LinkMovementMethodOverride;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.widgets.rich.DeletableEditText;
import com.evmebex.widgets.rich.RichEditData;
import com.evmebex.widgets.rich.LygVideoInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the MVP view that the presenter calls back (link info, publish result, request
 * done) and as the AMap location listener. Progress helpers, hideKeyboard, initTitleBar,
 * bindTitleBar and the rxPermissions field are not declared here and come from the base activity.
 */
public class YardNewMomentActivity extends YardBaseActivity<YardNewMomentContract.View, YardNewMomentContract.Presenter> implements AMapLocationListener, YardNewMomentContract.View {
    private Unbinder unbinder;
    /**
     * These two Drawable instances are compared by reference in onViewClicked to tell which icon
     * expressionBtn shows, so setExpressionVisible must assign exactly these objects. A freshly
     * loaded copy of the same resource would match neither branch, and the button would do
     * nothing.
     */
    Drawable expressionIcon;
    Drawable keyboardIcon;
    @BindView(R.id.feed_title_edit)
    EditText feedTitleEdit;
    @BindView(R.id.feed_title_num)
    TextView feedTitleNum;
    @BindView(R.id.feed_content_edit)
    RichTextEditor feedContentEdit;
    @BindView(R.id.feed_more_image)
    ImageView feedMoreBtn;
    @BindView(R.id.feed_photo_image)
    ImageView feedPhotoBtn;
    @BindView(R.id.feed_video_image)
    ImageView feedVideoBtn;
    @BindView(R.id.feed_camera_image)
    ImageView feedCameraBtn;
    @BindView(R.id.feed_expression_image)
    ImageView expressionBtn;
    @BindView(R.id.feed_keyboard_image)
    ImageView feedKeyboardBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.locationIcon)
    ImageView locationIcon;
    @BindView(R.id.feed_location_text)
    TextView locationText;
    @BindView(R.id.feed_location_detele_image)
    ImageView locationDeteleBtn;
    @BindView(R.id.locationLayout)
    LinearLayout locationLayout;
    @BindView(R.id.selectYardlayout)
    RelativeLayout selectYardlayout;
    @BindView(R.id.selectYardText)
    TextView selectYardText;
    @BindView(R.id.expressionLayout)
    LinearLayout expressionLayout;
    @BindView(R.id.emoji_classic_btn)
    Button emojiBtn;
    @BindView(R.id.emoji_evmebex_btn)
    Button evmebexBtn;
    @BindView(R.id.emoji_finish_btn)
    Button finishBtn;
    @BindView(R.id.expressionVpager)
    ViewPager expressionVpager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.lLMore)
    LinearLayout lLMore;
    @BindView(R.id.top_line)
    View moreTopLine;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_add_link)
    TextView tvAddLink;
    /**
     * Request code for the yard picker. onActivityResult also handles 17, 19 and 909, all read as
     * media results through PictureSelector.
     */
    private final int yardSelectRequestCode = 3;
    /**
     * Image cap for the body. The photo button checks it before opening the selector, and the
     * camera button checks the same value written as the literal 10.
     */
    private final int maxImageCount = 10;
    /**
     * Page dots rebuilt on every showEmojiPanel call. The page listeners read this field when they
     * run, so they always act on the newest set of dots.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Both emoji name lists are loaded once and kept; they are reloaded only while null or empty.
     */
    private List<String> emojiNames;
    private List<String> brandEmojiNames;

    @BindView(R.id.mTitleBar)
    TitleBarWhite mTitleBar;

    /**
     * Non-null only while a location request is running: startLocation creates it, and
     * onLocationChanged or onDestroy destroys it and sets it back to null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private CommonDialog exitDialog;

    /**
     * Boxed values that stay null until the first successful fix. submitMoment forces both to 0.0
     * whenever locationName is empty, which covers no fix, a failed fix and a location the user
     * removed.
     */
    private Double latitude;
    private Double longitude;
    private String locationName;
    /**
     * Set only by AMap error code 12 and reset by the next successful fix; while true,
     * updateLocationView shows the failure text whatever locationName holds.
     */
    private boolean locationFailed = false;
    /**
     * Set by the delete button and reset by tapping the location text. While true,
     * updateLocationView shows the cleared state even if a name arrives later.
     */
    private boolean locationCleared;

    private MyFocusonYardBean intentYard; //启动时传入
    private MyFocusonYardBean selectedYard;//当前选中
    /**
     * Sent to the yard picker as "mGameId" and saved with drafts. It is replaced by the parent
     * yard from a picker result, or by the draft's parent id when the yard comes from the draft.
     */
    private String penartYardId;//父级 id

    /**
     * Created on first need by the photo, camera and emoji paths, and released in onDestroy.
     */
    private YardMomentCommonManage commonManage;
    private OssAsyncService uploadService;

    /**
     * Every delayed UI step here is posted through this handler, so onDestroy can drop all of them
     * at once.
     */
    private Handler handler = new Handler();

    LygVideoInfo pendingVideo = null;
    int pendingInsertStart = 0;
    int pendingInsertEnd = -1;
    int lastEditIndex = -1;

    @Override
    public YardNewMomentContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the concrete presenter that createPresenter returns.
     */
    public YardNewMomentContract.Presenter newPresenter() {
        return new com.evmebex.android.reyard.presenter.YardNewMomentPresenter();
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Reports the view as alive until finish() has been called, not until the activity is
     * destroyed.
     */
    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(YardNewMomentActivity.this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_yard_new_moment;
    }

    /**
     * Order matters: ButterKnife must bind before any view field is touched, the title watcher
     * must be installed before readIntentExtras sets the draft title so the counter updates, and
     * the location request runs last because it writes to locationText.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        super.bindTitleBar(mTitleBar);
        initFeedViews();
        readIntentExtras();
        requestLocationPermission();
    }

    /**
     * Only calls super, so a new intent reaching this instance changes neither the yard nor the
     * draft on screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * When the emoji or "more" panel is open on resume, the keyboard is hidden 150 ms later so
     * only the panel is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (expressionLayout.getVisibility() == View.VISIBLE ||
                lLMore.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                }
            }, 150);

        }
        // The location row is shown only when both coarse and fine permissions are granted. This
        // is rechecked on every resume, so permission changes made elsewhere take effect on
        // return.
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int res2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED) {
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The 200 ms delay lets views just added to the editor be laid out before fullScroll measures
     * the bottom.
     */
    private void scrollToBottom() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);

    }

    /**
     * Prepares both editors and their listeners. The title bar's back action runs confirmExit and
     * returns true to consume the event, and its action button runs publishMoment.
     */
    public void initFeedViews() {
        expressionIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_feed_expression);
        keyboardIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_posted_keyboard);
        initTitleBar(
                getString(R.string.a_1372),
                getString(R.string.a_1373),
                () -> {
                    confirmExit();
                    return true;
                },
                view -> publishMoment()
        );
        expressionBtn.setImageDrawable(expressionIcon);
        feedTitleEdit.requestFocus();
        // Starts the counter at 0; afterTextChanged keeps it current from then on.
        feedTitleNum.setText(getString(R.string.a_1374, 0));
        feedTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes line breaks so the title stays on one line. Because the text is trimmed
                // first, pasting " ab\ncd " sets "abcd" and moves the cursor to the end. The
                // setText re-enters this watcher, but the second pass finds no newline and stops.
                String editable = s.toString().trim();
                if (editable.indexOf("\n") != -1) {
                    feedTitleEdit.setText(editable.replace("\n", ""));
                    feedTitleEdit.setSelection(feedTitleEdit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed length, while publishMoment checks the trimmed
                // length, so "  abc" shows 5 here yet counts as 3 there.
                String str = (s != null && !StringUtils.isEmpty(s.toString())) ? s.toString() : "";
                feedTitleNum.setText(getString(R.string.a_1374, str.length()));
                // The title gets a 35 dp right margin while it fits on one line and none once it
                // wraps.
                int lineCount = feedTitleEdit.getLineCount();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedTitleEdit.getLayoutParams();
                if (lineCount == 1) {
                    layoutParams.rightMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35);
                } else {
                    layoutParams.rightMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 0);
                }
            }
        });
        // Focusing the title hides the bottom toolbar and both panels, since emoji and media act
        // only on the body.
        feedTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLayout.setVisibility(View.GONE);
                    YardNewMomentActivity.this.setExpressionVisible(false);
                    setMoreLayoutVisible(false);
                }
            }
        });
        // Focusing or tapping the body brings back the toolbar but closes both panels, so the
        // keyboard is the only input showing.
        feedContentEdit.setCusFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    YardNewMomentActivity.this.setExpressionVisible(false);
                    setMoreLayoutVisible(false);
                }
            }
        });
        feedContentEdit.setCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoreLayoutVisible(false);
                setExpressionVisible(false);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        feedContentEdit.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the body view itself is tapped and the title can take focus, focus is handed to the
        // body's last editable part.
        feedContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedTitleEdit.isFocusable()) {
                    feedContentEdit.setLastFocusable();
                }
            }
        });
        // The video button shows its plain icon until the "yard_video_i_know" preference is true;
        // the preference defaults to false.
        if (!PreferenceUtil.getBoolean(this, "yard_video_i_know", false)) {
            feedVideoBtn.setImageResource(R.drawable.image_feed_video);
        } else {
            feedVideoBtn.setImageResource(R.drawable.image_feed_video_actived);
        }
    }

    /**
     * Chooses the yard and draft to show. If the intent yard and the draft yard both exist and
     * differ, the draft is wiped and neither its title nor its content is restored. Otherwise the
     * intent yard wins, the draft yard is used only when no yard came in the intent (its parent id
     * then comes along), and the draft title and content are restored in both cases.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        intentYard = intent.getParcelableExtra("MyFocusonYardBean");
        penartYardId = intent.getStringExtra("mPenartYardid");

        MyFocusonYardBean cacheYard = GameAreaManager.getInstance().getDraftYard();
        if (intentYard != null && cacheYard != null && !intentYard.equals(cacheYard)) {
            // Five empty strings are how the draft is cleared everywhere in this class.
            GameAreaManager.getInstance().saveDraft("", "", "", "", "");
            showFocusedYard(intentYard);
        } else {
            if (intentYard != null) {
                showFocusedYard(intentYard);
            } else if (cacheYard != null) {
                showFocusedYard(cacheYard);
                penartYardId = GameAreaManager.getInstance().getDraftParentYardId();
            }

            String cacheTitle = GameAreaManager.getInstance().getDraftTitle();
            if (!StringUtils.isEmptyOrNullStr(cacheTitle)) {
                feedTitleEdit.setText(cacheTitle);
            }
            // renderDraft returns at once on a null or empty list, so an empty draft leaves the
            // editor as it was built.
            renderDraft(presenter.getDraftContent());
        }
    }

    /**
     * Single dispatcher for every toolbar, panel, location, link and yard button bound to this
     * screen.
     */
    @OnClick(value = {R.id.feed_photo_image, R.id.feed_keyboard_image, R.id.selectYardlayout,
            R.id.feed_camera_image, R.id.feed_expression_image, R.id.feed_more_image,
            R.id.feed_location_text, R.id.feed_location_detele_image,
            R.id.emoji_classic_btn, R.id.emoji_evmebex_btn, R.id.emoji_finish_btn, R.id.tv_add_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feed_photo_image:
                // The selector gets both the current image and video counts; only the image count
                // is checked against the cap here.
                int imageNum = feedContentEdit.getInputImageNum();
                int videoNum = feedContentEdit.getInputVideoNum();
                if (imageNum >= maxImageCount) {
                    ToastUtil.showToast(this, getString(R.string.a_0953, String.valueOf(maxImageCount)));
                    return;
                }
                if (commonManage == null) {
                    commonManage = new YardMomentCommonManage(this);
                }
                commonManage.openVideoSelector(imageNum, videoNum);
                break;
            case R.id.feed_camera_image:
                if (feedContentEdit.getInputImageNum() >= 10) {
                    ToastUtil.showToast(this, getString(R.string.a_0953, String.valueOf(maxImageCount)));
                    return;
                }
                if (commonManage == null) {
                    commonManage = new YardMomentCommonManage(this);
                }
                commonManage.requestCameraPermission(rxPermissions, this);
                break;
            // The current icon decides the action: the emoji icon opens the panel over a hidden
            // keyboard, and the keyboard icon closes the panel and shows the keyboard. Any other
            // drawable falls through with no effect.
            case R.id.feed_expression_image: {
                setMoreLayoutVisible(false);
                Drawable tag = expressionBtn.getDrawable();
                if (tag == expressionIcon) {
                    feedContentEdit.hideKeybroad();
                    setExpressionVisible(true);
                } else if (tag == keyboardIcon) {
                    setExpressionVisible(false);
                    feedContentEdit.showKeybroad();
                }
                break;
            }
            // Toggles the keyboard; before showing it, both panels are closed so they do not stack
            // under it.
            case R.id.feed_keyboard_image:
                if (feedContentEdit.isShowKeybroad()) {
                    feedContentEdit.hideKeybroad();
                } else {
                    setExpressionVisible(false);
                    setMoreLayoutVisible(false);
                    feedContentEdit.showKeybroad();
                }
                break;
            // Tab 0 is the classic emoji grid and tab 1 the brand emoji grid; each rebuilds the
            // pager before hiding the keyboard.
            case R.id.emoji_classic_btn:
                showEmojiPanel(0);
                feedContentEdit.hideKeybroad();
                break;
            case R.id.emoji_evmebex_btn:
                showEmojiPanel(1);
                feedContentEdit.hideKeybroad();
                break;
            case R.id.emoji_finish_btn:
                setExpressionVisible(false);
                feedContentEdit.hideKeybroad();
                break;
            // Toggles the "more" panel; the keyboard and the panel are always swapped, never shown
            // together.
            case R.id.feed_more_image:
                setExpressionVisible(false);
                if (lLMore.getVisibility() == View.VISIBLE) {
                    setMoreLayoutVisible(false);
                    feedContentEdit.showKeybroad();
                } else {
                    feedContentEdit.hideKeybroad();
                    setMoreLayoutVisible(true);
                }
                break;
            // Retries location: clears the cleared flag and the old name, then requests permission
            // again, which starts a new location request when granted.
            case R.id.feed_location_text:
                locationCleared = false;
                locationName = "";
                requestLocationPermission();
                break;
            // Clears the shown place at once without stopping a running request; while
            // locationCleared stays true, a later fix is not shown.
            case R.id.feed_location_detele_image:
                locationCleared = true;
                locationName = "";
                updateLocationView();
                break;
            case R.id.tv_add_link:
                showLinkDialog();
                break;
            case R.id.selectYardlayout:
                openYardSelect();
                break;
        }
    }

    /**
     * Showing is posted 100 ms later while hiding is immediate, so a hide called inside those 100
     * ms is followed by the pending show.
     */
    private void setMoreLayoutVisible(boolean visible) {
        if (visible) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lLMore.setVisibility(View.VISIBLE);
                    moreTopLine.setVisibility(View.VISIBLE);
                    feedMoreBtn.setImageResource(R.drawable.image_feed_more);
                }
            }, 100);
        } else {
            lLMore.setVisibility(View.GONE);
            moreTopLine.setVisibility(View.GONE);
            feedMoreBtn.setImageResource(R.drawable.image_feed_gray_more);
        }
    }

    /**
     * Opening always starts on the brand tab (1). The icon switches to the keyboard only after the
     * 100 ms delay, so the expression button still reads the emoji icon until then.
     */
    private void setExpressionVisible(boolean visible) {
        if (visible) {
            showEmojiPanel(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expressionLayout.setVisibility(View.VISIBLE);
                    expressionBtn.setImageDrawable(keyboardIcon);
                }
            }, 100);

        } else {
            expressionLayout.setVisibility(View.GONE);
            expressionBtn.setImageDrawable(expressionIcon);
        }
    }

    /**
     * The picker returns under yardSelectRequestCode and is handled in onActivityResult.
     */
    private void openYardSelect() {
        Intent intent = new Intent();
        intent.setClass(YardNewMomentActivity.this, YardSelectActivity.class);
        intent.putExtra("mGameId", penartYardId);
        startActivityForResult(intent, yardSelectRequestCode);
    }

    /**
     * Rebuilds the whole pager on every call: the old adapter and dots are removed first, then
     * pages are made for the chosen tab. Tab 0 gives three pages of 20 cells from up to 59 cached
     * names, tab 1 gives one page of 20, and any other type builds no pages and leaves the adapter
     * null.
     */
    private void showEmojiPanel(int type) {
        if (type == 0) {
            emojiBtn.setSelected(true);
            evmebexBtn.setSelected(false);
        } else if (type == 1) {
            evmebexBtn.setSelected(true);
            emojiBtn.setSelected(false);
        }
        if (commonManage == null) {
            commonManage = new YardMomentCommonManage(this);
        }
        int page = 3;
        List<View> gridViews = new ArrayList<>();
        expressionVpager.setAdapter(null);
        pointsLayout.removeAllViews();
        if (type == 0) {
            if (emojiNames == null || emojiNames.size() == 0) {
                emojiNames = commonManage.getLimitedEmojiCache(59);
            }
            int viewsOfPage = 20;
            for (int i = 0; i < page; i++) {
                gridViews.add(commonManage.createRichEmojiGridView(feedContentEdit, emojiNames, i, viewsOfPage));
            }
            ExpressionPagerAdapter adapter_face = new ExpressionPagerAdapter(gridViews);
            expressionVpager.setAdapter(adapter_face);
        } else if (type == 1) {
            if (brandEmojiNames == null || brandEmojiNames.size() == 0) {
                brandEmojiNames = commonManage.getBrandEmojis();
            }
            page = 1;
            int viewsOfPage = 20;
            for (int i = 0; i < page; i++) {
                gridViews.add(commonManage.createRichBrandEmojiGridView(feedContentEdit, brandEmojiNames, i, viewsOfPage));
            }
            ExpressionPagerAdapter adapter_face = new ExpressionPagerAdapter(gridViews);
            expressionVpager.setAdapter(adapter_face);
        } else {
            page = 0;
        }
        // One dot per page with a 9 dp size and 9 dp left margin; the first dot starts dark to
        // mark page 0.
        pointViews = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            ImageView point = new ImageView(this);
            int pointSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 9);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(pointSize, pointSize);
            layoutParam.setMargins(pointSize, 0, 0, 0);
            point.setLayoutParams(layoutParam);
            if (i == 0)
                point.setImageResource(R.drawable.dark_gray_point_bg);
            else
                point.setImageResource(R.drawable.gray_point_bg);
            pointViews.add(point);
            pointsLayout.addView(point);
        }

        // Each call adds another listener. All of them read the pointViews field when they run, so
        // they act on the current dots, darkening the one at the position reported while
        // scrolling.
        expressionVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < pointViews.size(); i++) {
                    ImageView point = pointViews.get(i);
                    if (i == position)
                        point.setImageResource(R.drawable.dark_gray_point_bg);
                    else
                        point.setImageResource(R.drawable.gray_point_bg);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resets the label to its placeholder text, then asks for both location permissions.
     * rxPermissions is created here if it does not exist yet. A grant shows the row and starts
     * locating, and a denial hides the row.
     */
    @Override
    public void requestLocationPermission() {
        locationText.setText(getString(R.string.a_0712));
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    locationLayout.setVisibility(View.VISIBLE);
                    startLocation();
                } else {
                    if (locationLayout != null)
                        locationLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Any earlier client is destroyed first so at most one client reports to this listener. The
     * options ask for battery-saving mode and repeated updates every 60,000 ms.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(1000 * 60);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Callbacks that arrive after finish() are ignored; the client is then released only by
        // onDestroy.
        if (isFinishing()) return;
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            locationFailed = false;
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            String province = amapLocation.getProvince();
            String city = amapLocation.getCity();
            String district = amapLocation.getDistrict();
            String location = "";
            // Builds "province,city", or "city,district" when the province is empty or equals the
            // city. Example: province "P", city "C" gives "P,C"; province "C", city "C", district
            // "D" gives "C,D".
            if (!StringUtils.isEmpty(province) && !province.equalsIgnoreCase(city)) {
                location = province + "," + city;
            } else {
                location = city + "," + district;
            }
            // Empty parts can leave just ",", which is treated as having no place name.
            if (StringUtils.isEmptyOrNullStr(location.trim()) || ",".equals(location.trim())) {
                locationName = "";
            } else {
                locationName = location;
            }
            updateLocationView();
        } else {
            // Every failure clears the name, but only error code 12 sets locationFailed and
            // refreshes the view; other errors leave the label as it was.
            locationName = "";
            if (amapLocation != null && amapLocation.getErrorCode() == 12) {
                locationFailed = true;
                updateLocationView();
            }
        }
        // The client is stopped, destroyed and dropped after the first callback, whether it succeeded or
        // failed. So although the option asks for repeated updates, each startLocation yields a
        // single result.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Runs on the UI thread so it can be called from the location callback. There are three
     * states: failure text when locationFailed is set; green styling with the name and a delete
     * button when a name exists and was not cleared; otherwise the grey state with the cleared or
     * placeholder text.
     */
    private void updateLocationView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!locationFailed) {
                    if (!StringUtils.isEmpty(locationName) && !locationCleared) {
                        locationLayout.setBackgroundResource(R.drawable.bg_feed_moment_location);
                        if (locationIcon != null)
                            locationIcon.setImageResource(R.drawable.icon_posted_location_green);
                        if (locationText != null) {
                            locationText.setText(locationName);
                            locationText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
                        }
                        locationDeteleBtn.setVisibility(View.VISIBLE);
                    } else {
                        locationLayout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                        locationDeteleBtn.setVisibility(View.GONE);
                        if (locationIcon != null)
                            locationIcon.setImageResource(R.drawable.icon_posted_location);
                        if (locationText != null) {
                            if (locationCleared) {
                                locationText.setText(getString(R.string.a_0711));
                            } else {
                                locationText.setText(getString(R.string.a_0712));
                            }
                            locationText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
                        }
                    }
                } else {
                    locationLayout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                    locationDeteleBtn.setVisibility(View.GONE);
                    if (locationIcon != null)
                        locationIcon.setImageResource(R.drawable.icon_posted_location);
                    if (locationText != null) {
                        locationText.setText(getString(R.string.a_0713));
                        locationText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
                    }
                }
            }
        });

    }

    /**
     * For the yard code and media codes 17 and 19, a result other than RESULT_OK returns before
     * super.onActivityResult. Code 909 and every other code always reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case yardSelectRequestCode: {
                if (resultCode == RESULT_OK && data != null) {
                    // The parent yard, if returned, replaces penartYardId so the next picker call
                    // and the saved draft use it.
                    MyFocusonYardBean parentYard = data.getParcelableExtra("parent_MyFocusonYardBean");
                    if (parentYard != null) {
                        penartYardId = parentYard.getYard_id();
                    }
                    MyFocusonYardBean yard = data.getParcelableExtra("MyFocusonYardBean");
                    // showFocusedYard ignores a null yard, so a result without one keeps the
                    // current selection.
                    showFocusedYard(yard);
                    break;
                }
                return;
            }
            case 17: {
                if (resultCode == RESULT_OK) {
                    // Only non-empty selections are inserted; the three media codes share the same
                    // handling.
                    List<LocalMedia> localSelectMedias = PictureSelector.obtainMultipleResult(data);
                    if (localSelectMedias != null && localSelectMedias.size() > 0) {
                        insertSelectedMedia(localSelectMedias);
                    }
                    break;
                }
                return;
            }
            case 19: {
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> localSelectMedias = PictureSelector.obtainMultipleResult(data);
                    if (localSelectMedias != null && localSelectMedias.size() > 0) {
                        insertSelectedMedia(localSelectMedias);
                    }
                    break;
                }
                return;
            }
            case 909: {
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> localSelectMedias = PictureSelector.obtainMultipleResult(data);
                    if (localSelectMedias != null && localSelectMedias.size() > 0) {
                        insertSelectedMedia(localSelectMedias);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null leaves both the label and selectedYard unchanged.
     */
    private void showFocusedYard(MyFocusonYardBean yard) {
        if (yard != null) {
            selectYardText.setText(yard.getYard_name());
            selectedYard = yard;
        }
    }

    /**
     * Rebuilds the editor from saved draft items. Consecutive txt and forum_link items are merged
     * into one edit text, while img, role and video items each get their own view. Example: [txt,
     * link, txt, img, txt] becomes one edit text holding three spans, then the image, then another
     * edit text.
     */
    private void renderDraft(List<RichEditData> dlist) {
        if (dlist == null || dlist.isEmpty()) return;
        feedContentEdit.clearAllLayout();
        int size = dlist.size();
        for (int i = 0; i < size; i++) {
            RichEditData item = dlist.get(i);
            switch (RichDataUtil.RichInputType.fromValue(item.getType())) {
                case txt:
                case forum_link: {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(buildEditSpan(item));
                    if (i < size - 1) {
                        for (int j = i + 1; j < size; j++) {
                            RichEditData nextItem = dlist.get(j);
                            if (RichDataUtil.RichInputType.fromValue(nextItem.getType()) == RichDataUtil.RichInputType.txt
                                    || RichDataUtil.RichInputType.fromValue(nextItem.getType()) == RichDataUtil.RichInputType.forum_link) {
                                SpannableString ss = buildEditSpan(nextItem);
                                ssb.append(ss);
                                // Advancing the outer index here skips items already merged, so
                                // none of them is rendered twice.
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    feedContentEdit.addEditTextAtIndex(feedContentEdit.getLastIndex(), ssb);
                    break;
                }
                case img: {
                    feedContentEdit.addImageViewAtIndex(feedContentEdit.getLastIndex(), item);
                    break;
                }
                case role: {
                    feedContentEdit.addRolesAtIndex(feedContentEdit.getLastIndex(), item);
                    break;
                }
                case video: {
                    feedContentEdit.addVideoAtIndex(feedContentEdit.getLastIndex(), item);
                    break;
                }
            }
        }
        // A draft ending in media gets a trailing empty edit text so there is a place to type
        // after it.
        if (!(feedContentEdit.getLastView() instanceof DeletableEditText)) {
            feedContentEdit.addEditTextAtIndex(feedContentEdit.getLastIndex(), "");
        }
        dismissProgress();
        scrollToBottom();
    }

    /**
     * txt content is parsed for smileys, forum_link becomes a clickable link span, and any other
     * type yields empty text.
     */
    private SpannableString buildEditSpan(RichEditData data) {
        return RichDataUtil.RichInputType.fromValue(data.getType()) == RichDataUtil.RichInputType.txt ?
                feedContentEdit.parseTextSmile(data.getContent()) :
                RichDataUtil.RichInputType.fromValue(data.getType()) == RichDataUtil.RichInputType.forum_link ?
                        buildLinkSpan(data.getLink_title(), data.getLink_url(), data.getOpen_url()) :
                        new SpannableString("");
    }


    /**
     * The text range that an edited link replaces; saveCursorPosition sets it before the edit
     * dialog opens.
     */
    private int selectionStartIndex, selectionEndIndex;
    /**
     * Only one dialog is kept: any one still showing is dismissed before a new one is built, and
     * the confirm lambdas read their values from this field.
     */
    HyperlinkDialog linkDialog;

    /**
     * Empty or malformed URLs raise a toast and leave the dialog open. A valid URL dismisses it
     * and submits in insert mode with an empty open URL. Any dismissal also closes the "more"
     * panel.
     */
    private void showLinkDialog() {
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        linkDialog = new HyperlinkDialog.Builder(getContext())
                .setTagText(ResUtil.getString(getContext(), R.string.a_2406))
                .setDismissListener((DialogInterface.OnDismissListener) dialog -> setMoreLayoutVisible(false))
                .setConfirmListener(view -> {
                    String url = linkDialog.getLinkUrl();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2428));
                        return;
                    }
                    if (!StringUtils.urlLegal(url)) {
                        ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2427));
                        return;
                    }
                    linkDialog.dismiss();
                    submitLink(linkDialog.getLinkTitle(), url, "", false);
                })
                .show();

    }

    /**
     * Opened by tapping an existing link span. The range to replace is recorded first, while the
     * cursor is still at the tapped link. The open URL shown as a hint is passed to submitLink
     * unchanged in replace mode.
     */
    private void showEditLinkDialog(String title, String url, String openUrl) {
        saveCursorPosition();
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        linkDialog = new HyperlinkDialog.Builder(getContext())
                .setTagText(ResUtil.getString(getContext(), R.string.a_2406))
                .setUrl(url)
                .setTitle(title)
                .setHint(openUrl)
                .setDismissListener((DialogInterface.OnDismissListener) dialog -> setMoreLayoutVisible(false))
                .setConfirmListener(view -> {
                    String urlStr = linkDialog.getLinkUrl();
                    if (TextUtils.isEmpty(urlStr)) {
                        ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2428));
                        return;
                    }
                    if (!StringUtils.urlLegal(urlStr)) {
                        ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2427));
                        return;
                    }
                    linkDialog.dismiss();
                    submitLink(linkDialog.getLinkTitle(), urlStr, openUrl, true);
                }).show();

    }

    // Records the range from the cursor to the end of the link span (marked by '\u2005'), searching at most 100 chars
    private void saveCursorPosition() {
        DeletableEditText curEditText = feedContentEdit.getCurEditText();
        curEditText.requestFocus();
        Editable editable = curEditText.getEditableText();
        int curIndex = curEditText.getSelectionStart();
        int start = curIndex == -1 ? 0 : curIndex;
        int pos = Math.min(start + 1, editable.length());
        int count = 0;
        boolean loop = true;
        while (loop) {
            if (count >= 100 || pos >= editable.length()) {
                loop = false;
                continue;
            }
            char c = editable.charAt(pos);
            pos++;
            if (c == '\u2005') {
                loop = false;
            }
            count++;
        }
        // Reaching the end of the text before 100 characters also counts as found, giving
        // start..length. Scanning 100 characters without a marker leaves an empty range at pos, so
        // the new link is inserted there rather than replacing text.
        if (count < 100) {
            selectionStartIndex = start;
            selectionEndIndex = pos;
        } else {
            selectionStartIndex = pos;
            selectionEndIndex = pos;
        }
        curEditText.setSelection(pos);
    }

    /**
     * Held so onLinkRequestFailed can still place the link from the dialog values when the lookup
     * fails.
     */
    private String pendingLinkTitle, pendingLinkUrl, pendingOpenUrl;

    /**
     * Offline, a toast is shown and onLinkRequestFailed runs at once, so the link is still
     * inserted from the dialog values. Online, progress is shown and the presenter's answer
     * arrives in onLinkUrlLoaded or onLinkRequestFailed.
     */
    private void submitLink(String linkTitle, String linkUrl, String openUrl, boolean replace) {
        pendingLinkTitle = linkTitle;
        pendingLinkUrl = linkUrl;
        pendingOpenUrl = openUrl;
        this.replaceSelection = replace;
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, ResUtil.getString(this, R.string.a_0210));
            onLinkRequestFailed();
            return;
        }
        showProgress();
        presenter.requestLinkInfo(linkTitle, linkUrl);
    }

    /**
     * Picks replace or insert for whichever link callback comes next; set again by every
     * submitLink.
     */
    private boolean replaceSelection;

    @Override
    public void onLinkUrlLoaded(LinkUrlBean bean) {
        // A null result is handled like a failed request, falling back to the pending dialog
        // values.
        if (feedContentEdit == null || bean == null) {
            onLinkRequestFailed();
        } else {
            if (replaceSelection) {
                replaceLinkAt(bean.getLink_title(), bean.getLink_url(), bean.getOpen_url(),
                        selectionStartIndex, selectionEndIndex);
            } else {
                insertLinkAtCursor(bean.getLink_title(), bean.getLink_url(), bean.getOpen_url());
            }
        }
    }

    @Override
    public void onLinkRequestFailed() {
        // Uses the values saved by submitLink in place of server data, with the same
        // replace-or-insert choice.
        if (replaceSelection) {
            replaceLinkAt(pendingLinkTitle, pendingLinkUrl, pendingOpenUrl,
                    selectionStartIndex, selectionEndIndex);
        } else {
            insertLinkAtCursor(pendingLinkTitle, pendingLinkUrl, pendingLinkUrl);
        }
    }

    private void replaceLinkAt(String linkTitle, String linkUrl, String openUrl, int curStart, int curEnd) {
        DeletableEditText curEditText = feedContentEdit.getCurEditText();
        curEditText.requestFocus();
        SpannableString ss = buildLinkSpan(linkTitle, linkUrl, openUrl);
        Editable editable = curEditText.getEditableText();

        editable.delete(curStart, curEnd);
        editable.insert(curStart, ss);
        curEditText.setMovementMethod(LinkMovementMethodOverride.getInstance());
        curEditText.setSelection(curStart + ss.length());

    }

    public void insertLinkAtCursor(String linkTitle, String linkUrl, String openUrl) {
        DeletableEditText curEditText = feedContentEdit.getCurEditText();
        curEditText.requestFocus();
        SpannableString ss = buildLinkSpan(linkTitle, linkUrl, openUrl);
        int curIndex = curEditText.getSelectionStart();
        // A selection of -1 inserts at the start of the text.
        int pos = curIndex == -1 ? 0 : curIndex;
        Editable editable = curEditText.getEditableText();
        editable.insert(pos, ss);
        // The link-click movement method and the cursor move apply only when the current edit text
        // is of type txt.
        if (RichDataUtil.RichInputType.fromValue(curEditText.getType()) == RichDataUtil.RichInputType.txt) {
            curEditText.setMovementMethod(LinkMovementMethodOverride.getInstance());
            curEditText.setSelection(pos + ss.length());
        }
    }

    private SpannableString buildLinkSpan(String linkTitle, String linkUrl, String openUrl) {
        RichEditorLinkSpan richLinkSpan = new RichEditorLinkSpan(getContext(), linkTitle, linkUrl, openUrl, (title, url, open) -> {
            showEditLinkDialog(title, url, open);
        });
        String spanContent = !StringUtils.isEmpty(linkTitle) ? linkTitle : linkUrl;
        int startPos = 0;
        SpannableString ss = new SpannableString("\u2005" + spanContent + "\u2005");
        ss.setSpan(richLinkSpan, startPos, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Builds image entries off the main thread and inserts them on the main thread in selection
     * order. An exception ends the stream with onError: images already inserted stay, and the
     * progress is dismissed.
     */
    private void insertSelectedMedia(List<LocalMedia> localSelectMedias) {
        feedContentEdit.measure(0, 0);
        Observable.create(new ObservableOnSubscribe<RichEditData>() {
            @Override
            public void subscribe(ObservableEmitter<RichEditData> e) throws Exception {
                try {
                    for (LocalMedia localMedia : localSelectMedias) {
                        boolean isGif = PictureMimeType.isGif(localMedia.getPictureType());
                        String compressPath;
                        // Compressed paths are used unless the file is a GIF, which always keeps
                        // its original path.
                        if (localMedia.isCompressed() && !isGif) {
                            compressPath = localMedia.getCompressPath();
                        } else {
                            compressPath = localMedia.getPath();
                        }
                        String type = FileType.getFileType(compressPath);
                        // Files of unknown type are labelled "jpeg".
                        if (StringUtils.isEmpty(type)) {
                            //增加默认值
                            type = "jpeg";
                        }
                        int[] arr = BitmapDecoder.getImageSize(compressPath);
                        RichEditData editData = new RichEditData(RichDataUtil.RichInputType.img.toString());
                        // Width and height are set only when the decoder returns at least two
                        // values; otherwise they keep their defaults.
                        if (arr.length >= 2) {
                            int width = arr[0];
                            int height = arr[1];
                            editData.setWidth(width);
                            editData.setHeight(height);
                        }
                        editData.setLocalPath(compressPath);
                        editData.setImageType(type);
                        e.onNext(editData);
                    }
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress();
            }

            @Override
            public void onNext(Object o) {
                insertEditData((RichEditData) o);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
            }

            @Override
            public void onComplete() {
                // After all inserts the body must end in an edit text: an existing one loses its
                // hint, otherwise an empty one is added.
                dismissProgress();
                if (feedContentEdit != null) {
                    View lastView = feedContentEdit.getLastView();
                    if (lastView != null && lastView instanceof DeletableEditText) {
                        ((DeletableEditText) lastView).setHint("");
                    } else {
                        feedContentEdit.addEditTextAtIndex(feedContentEdit.getLastIndex(), "");
                    }
                }
            }

            private void insertEditData(RichEditData data) {
                if (feedContentEdit != null) {
                    feedContentEdit.insertImage(data);
                }
            }
        });
    }

    /**
     * 发布内容提交后台之前预处理
     */
    private void publishMoment() {
        // Checks run in this order and each failure stops: network, login, selected yard (which
        // also opens the picker), then a trimmed title of 3 to 30 characters. Example: "  ab  "
        // trims to "ab", length 2, and is rejected.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            return;
        }
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.toLogin(this);
            return;
        }
        if (selectedYard == null) {
            openYardSelect();
            ToastUtil.showToast(this, getResources().getString(R.string.a_1376));
            return;
        }
        String penartY = selectedYard.getYard_id();

        String title = feedTitleEdit.getText().toString().trim();
        if (StringUtils.isEmptyOrNullStr(title)) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_1378));
            return;
        }
        int wordNum = title.length();
        if (wordNum < 3 ||
                wordNum > 30) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_1378));
            return;
        }
        // Progress is shown before the body is read, so the empty-body path must dismiss it again.
        showProgressDialog(true);
        List<RichEditData> dlist = feedContentEdit.inputEditData(true);
        if (dlist == null || dlist.isEmpty()) {
            ToastUtil.show(this, R.string.a_1703);
            dismissProgress();
            return;
        }
        ArrayList<String> uploadImgs = feedContentEdit.getCurImageList(dlist);
        LinkedHashMap<String, LygVideoInfo> uploadVideos = feedContentEdit.getCurVideoMap(dlist);
        // Images have to be uploaded first so their object keys can replace local paths before
        // posting. Posting directly happens only when the content has neither images nor videos.
        // Videos alone are not uploaded by this screen, so that upload fails at once.
        if (!ListUtils.isNullOrEmpty(uploadImgs)) {
            uploadImagesThenPublish(dlist, uploadImgs, penartY, title);
        } else if (MapUtils.isNullOrEmpty(uploadVideos)) {
            submitMoment(penartY, title, dlist);
        } else {
            onUploadFailed();
        }
    }

    /**
     * Any earlier upload is cancelled first so only one service reports back. Success requires
     * exactly one key per uploaded image; otherwise onUploadFailed runs.
     */
    private void uploadImagesThenPublish(final List<RichEditData> richData, ArrayList<String> uploadImgs, final String penartY, final String title) {
        final int imageCount = uploadImgs.size();
        if (uploadService != null) {
            uploadService.cancle();
            uploadService = null;
        }
        uploadService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploadService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        uploadService.setParams("moments-img", "feed", uploadImgs);
        uploadService.setCompletedCallback(new IOSSCompletedCallback() {

            // The single-key callback is not used; only the list callback drives publishing.
            @Override
            public void onSuccess(String objectKey) {

            }

            @Override
            public void onSuccess(ArrayList<String> objectKeys) {
                if (objectKeys == null || objectKeys.isEmpty()
                        || imageCount != objectKeys.size()) {
                    onUploadFailed();
                } else {
                    // Keys are matched to img items purely by order and removed as they are used.
                    // Example: three images with keys k1, k2, k3 get k1, k2, k3 from first to
                    // last.
                    for (RichEditData item : richData) {
                        if (RichDataUtil.RichInputType.
                                fromValue(item.getType()) == RichDataUtil.RichInputType.img) {
                            item.setUrl(objectKeys.get(0));
                            objectKeys.remove(0);
                        }
                    }
                    submitMoment(penartY, title, richData);
                    // The service is cancelled and dropped only after submitMoment has been
                    // called.
                    if (uploadService != null) {
                        uploadService.cancle();
                        uploadService = null;
                    }
                }
            }

            @Override
            public void onFailure(String arg1, String msg, String arg3) {
                onUploadFailed();
                return;
            }
        });
        uploadService.start();
    }

    /**
     * Shared failure path for image uploads and for content holding only videos: toast, close the
     * progress, stop any upload.
     */
    private void onUploadFailed() {
        ToastUtil.showToast(YardNewMomentActivity.this, getString(R.string.a_0068));
        dismissProgress();
        if (uploadService != null) {
            uploadService.cancle();
            uploadService = null;
        }
    }

    /**
     * gameId is the selected yard's id. When no place name is set, the coordinates are sent as
     * "0.0" rather than a stale or null value. The final "0" is passed through as is.
     */
    private void submitMoment(final String gameId, final String title, List<RichEditData> dlist) {
        String content = presenter.toContentJson(dlist, true);
        if (StringUtils.isEmptyOrNullStr(locationName)) {
            latitude = 0.0;
            longitude = 0.0;
        }
        L.i("content--->" + content);
        presenter.postMoment(gameId, title, content, String.valueOf(latitude),
                String.valueOf(longitude), locationName, "0");
    }

    @Override
    public void onPublishSuccess(Object data) {
        // The draft is cleared on every success, even when the rest of this method is skipped.
        GameAreaManager.getInstance().saveDraft("", "", "", "", "");//成功后清除缓存
        dismissProgress();
        // Nothing more happens without a selected yard and a response. Unparseable JSON or a
        // missing feed_id skips opening the detail, but the event is still posted and the screen
        // finishes.
        if (selectedYard != null && data != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String feedId = object != null ? object.optString("feed_id") : null;
            if (!StringUtils.isEmptyOrNullStr(feedId)) {
                FeedNavigator.openFeedDetail(this, feedId, "YardNewMomentActivity");
            }
            EventBus.getDefault().post(new EventYardDetailNewFeedBack(selectedYard.getYard_id()));
            finish();
        }
    }

    /**
     * Closes the progress when the presenter reports a request is done.
     */
    @Override
    public void onRequestDone() {
        dismissProgress();
    }

    /**
     * Back is routed through confirmExit, so no exit skips the save-or-discard choice.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * With an empty body and title, the draft is cleared and the screen closes without asking.
     * Otherwise a dialog offers to save the body, the title, the parent id and the selected yard's
     * id and name as a draft, or to discard it; both choices finish the screen.
     */
    private void confirmExit() {
        final List<RichEditData> dlist = feedContentEdit.inputEditData(false);
        final String title = feedTitleEdit.getText().toString();
        if ((dlist == null || dlist.isEmpty()) && StringUtils.isEmptyOrNullStr(title)) {

            GameAreaManager.getInstance().saveDraft("", "", "", "", "");
            finish();
            return;
        }
        exitDialog = new CommonDialog.Builder(YardNewMomentActivity.this)
                .setContent(getResources().getString(R.string.a_1375))
                .setNeutralButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        // Body and title are captured when the dialog opens, so the saved draft
                        // matches what was on screen at that moment.
                        String contentJson = presenter.toContentJson(dlist, false);
                        String curGameId = "";
                        String gameName = "";
                        if (selectedYard != null) {
                            curGameId = selectedYard.getYard_id();
                            gameName = selectedYard.getYard_name();
                        }
                        GameAreaManager.getInstance().saveDraft(contentJson, title, penartYardId, curGameId, gameName);
                        finish();
                        exitDialog = null;
                    }
                })
                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        GameAreaManager.getInstance().saveDraft("", "", "", "", "");
                        finish();
                        exitDialog = null;
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Pending handler posts are removed before the views are unbound, so no delayed panel or
        // scroll step touches an unbound view. The location client is unregistered and destroyed,
        // any upload is cancelled, and the emoji manager is released.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();//销毁定位客户端。
            locationClient = null;
        }
        locationOption = null;
        if (uploadService != null) {
            uploadService.cancle();
            uploadService = null;
        }
        if (commonManage != null) {
            commonManage.release();
        }
        commonManage = null;
    }

}
