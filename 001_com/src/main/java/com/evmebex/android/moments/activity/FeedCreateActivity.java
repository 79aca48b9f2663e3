/*
 * Lets the user compose and publish a post made of text up to 140 characters with inline
 * emoticons, up to four local images, an optional location and an optional game. The text watcher
 * keeps the character counter and the publish-button color current. The image grid adapter opens
 * pickers whose results come back through onActivityResult into mFeedImageList. The location
 * client refreshes posString every minute. Publishing goes from checkAndUploadImageList (throttle,
 * connectivity, image upload) to createFeed, which sends the post with the uploaded image keys. A
 * Handler orders the show/hide steps for the emoticon panel and the input toggles, driven by
 * keyboard detection in onLayoutChange, and the static accessors at the end expose private fields
 * to other classes.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.clickaction.aliaction.DynamicReleaseAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FeedCreateService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.find.activity.GroupRecruitSelectGameActivity;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.AlbumGridView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布朋友圈内容页
 */
public class FeedCreateActivity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Static, so every instance of this activity shares it. createFeed cancels whatever request it
     * holds before starting a new one, and its callback and onDestroy cancel it and null it. The
     * static accessors at the end of the class read and replace it directly.
     */
    private static FeedCreateService mFeedCreateService = null;
    /**
     * mDialog is the discard-confirmation dialog built in back(), and mCommonDialog is the
     * location-failure dialog built in showLocationFailDialog. A showing dialog of either kind is
     * dismissed before its replacement is built, so at most one of each is on screen.
     */
    private CommonDialog mDialog;
    private CommonDialog mCommonDialog;
    private PasteEditText mFeedCreateContent;
    private AlbumGridView mFeedGridView;
    /**
     * Local file paths of the chosen images. It starts empty in onCreate, REQUEST_ADD_MULTI_IMAGE
     * appends to it and REQUEST_SET_IMAGE replaces it wholesale. It is both the upload source and
     * the list of files deleted after a successful post.
     */
    private ArrayList<String> mFeedImageList;
    private CreateFeedImageAdapter mAdapter;
    private TextView mPublicButton;
    private TextView mFeedContentIndex;
    private TextView topic_title_tip;
    private TextView mFeedImageIndex;
    private Handler mHandler;
    private RelativeLayout feed_game_layout;
    private TextView feed_game_txt;
    private ImageView more_feed_game;
    /**
     * Numeric form of topic_game_id, left at 0 when the extra is missing or not a number. Any
     * value above 10000 hides the game row, and 10001 also gets its own title-bar color in
     * initData.
     */
    private long id;
    private final int MSG_HIDEN_FACE_CONTAINER = 1;
    private final int MSG_SHOW_FACE_CONTAINER = 2;
    private final int MSG_NOTIFY_EYBOARD_SHOW = 5;
    private final int MSG_NOTIFY_KEYBOARD_HIDEN = 6;
    /**
     * Used with matches() on the chunk just inserted, so the trailing-space rule in onTextChanged
     * fires only when that whole chunk is a URL, as with a pasted link, and not when one character
     * of a longer URL is typed.
     */
    private final String URL_MATCH = "\\b(([\\w-]+://?|www[.])[^\\s()<>]+(?:\\([\\w\\d]+\\)|([^[:punct:]\\s]|/)))";//http:// 开头的URL正则匹配
    private Pattern mPattern;
    private View root_layout;
    private LinearLayout mLayoutPoints;
    private ArrayList<ImageView> lstPointOfViewPager;
    /**
     * Created lazily in getLocation and destroyed and nulled in onDestroy. In between it keeps
     * delivering fixes every 60 s.
     */
    private AMapLocationClient sLocationClient = null;
    private AMapLocationClientOption sLocationOption = null;
    private TextView text_location;
    private ImageView icon_location;
    private ImageView clear_location;
    /**
     * Set to true by the clear_location button and reset by tapping the location row. While true,
     * onLocationReturn shows the cleared state and createFeed sends no location.
     */
    private boolean mHasClearLocation;
    /**
     * Boxed coordinates from the last successful fix, null until one arrives. createFeed reads
     * them only when posString is non-empty, and in the listener posString is only set alongside
     * them.
     */
    private Double geoLat;
    private Double geoLng;
    private View location_layout;
    /**
     * Display label "province,city" or "city,district" from the last fix that produced a non-blank
     * label. It is kept, not cleared, when a later fix yields a blank label.
     */
    private String posString;
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. Any other code
     * falls to the default branch there, which runs initViews again.
     */
    private final int REQUEST_SET_IMAGE = 2;
    private final int REQUEST_ADD_MULTI_IMAGE = 3;
    private final int REQUEST_NOTIFY_GAME = 4;
    /**
     * Enforced in two places: by the LengthFilter installed in initViews, and by the emoticon
     * click handlers, which drop an emoticon that would push the field past 140 characters.
     */
    private final int MAX_CONTENT_LENGTH = 140;//最大文本长度
    /**
     * Captured in beforeTextChanged. onTextChanged compares the new length against it to tell
     * insertions from deletions and to measure how many characters one change added.
     */
    private int lastStrLength = 0;//变化前的文本长度
    private int screenHeight = 0;//屏幕高度
    /**
     * One third of the screen height, in pixels. onLayoutChange treats a move of the root view's
     * bottom edge by more than this as the keyboard opening or closing. For example, a 1920 px
     * screen gives 640 px.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    /**
     * Emoticon counts per tab: 16 names lyg_ee1 to lyg_ee16 for the second tab, and 35 names ee_1
     * to ee_35 for the classic tab. At 20 per page these give one page and two pages.
     */
    private static final int MAX_EMJ_COUNT = 16;
    private static final int MAX_EMJ_CLASS_COUNT = 35;
    private ImageView btn_set_mode_smile;// 图片按钮
    private ImageView btn_set_mode_keyboard;// 键盘按钮
    private View btn_more_char_layout;// 按钮布局
    private View ll_face_container;
    private ViewPager expressionViewpager;
    private EmojiTypeButton btnClassic;
    private EmojiTypeButton btnEvmebex;
    private List<String> reslistClassic;
    private List<String> reslistEvmebex;
    /**
     * Overwritten at the end of onCreate by the tag_id extra, so it is null when that extra is
     * absent. It is sent with the post and with DynamicReleaseAction.
     */
    private String tag_id = "";//tag_id
    private OssAsyncService uploadImageService;
    /**
     * Game id and name sent with the post. They are seeded from intent extras and replaced by the
     * game picker result.
     */
    private String topic_game_id = "";
    private String topic_game_name = "";
    /**
     * From the feed_create_select_game extra. When true, the game row stays visible but its arrow
     * is hidden and no click listener is attached, so the preset game cannot be changed.
     */
    private boolean isNotSelectGame = false;
    /**
     * Set in onCreate when id > 10000. initViews then hides the whole game row.
     */
    private boolean isHideSelectGame = false;//是否默认隐藏选择游戏

    /**
     * The intent extras are read before super.onCreate, and isHideSelectGame is derived before
     * setContentView, because the view setup reads these fields. mFeedCreateContent, mFeedGridView
     * and text_location are dereferenced right after setContentView, so they must be bound by the
     * time it returns. The watcher, adapter, Handler, emoticon pager and location updates are then
     * wired in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        topic_game_id = getIntent().getStringExtra("topic_game_id_key");
        topic_game_name = getIntent().getStringExtra("topic_game_name_key");
        mTopicTitle = getIntent().getStringExtra("topic_title");
        mTopicId = getIntent().getStringExtra("topic_id");
        isNotSelectGame = getIntent().getBooleanExtra("feed_create_select_game", false);
        super.onCreate(savedInstanceState);
        mHasClearLocation = false;
        mFeedImageList = new ArrayList<>();
        if (!StringUtils.isEmptyOrNull(topic_game_id)) {
            try {
                // A non-numeric id throws and the exception is ignored, leaving id at 0 and the
                // game row visible. For example, "10086" parses to 10086 and hides the row.
                id = Long.parseLong(topic_game_id);
            } catch (NumberFormatException e) {
            }
            if (id > 10000) {
                isHideSelectGame = true;
            }
        }
        setContentView(R.layout.activity_feed_create);
        mPattern = Pattern.compile(URL_MATCH);
        // The watcher sees every edit, including its own setText calls below, so each rewrite
        // re-enters these callbacks with the rewritten text.
        mFeedCreateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before the edit. onTextChanged restores it when an edit is
                // rejected.
                if (s != null) {
                    lastContent = s.toString();
                    lastStrLength = s.length();
                } else {
                    lastContent = "";
                    lastStrLength = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (null != text && text.length() > 0) {
                    int wrapCount = StringUtils.occurTimes(text, "\n");//换行符
                    int max = start + count;
                    // Rejects an edit that starts with a newline once the resulting text holds 20
                    // or more newlines: the pre-edit text is restored and the caret goes back to
                    // start. For example, with 19 line breaks present, pressing Enter makes 20 and
                    // is undone. Since count > 0 and length >= start + count, charAt(start) is in
                    // range.
                    if (wrapCount >= 20 && count > 0 && text.length() >= max && text.charAt(start) == '\n') {
                        mFeedCreateContent.setText(lastContent);
                        mFeedCreateContent.setSelection(start);
                        return;
                    }
                    // Counts UTF-16 characters, giving for example "12/140".
                    mFeedContentIndex.setText(text.length() + "/" + MAX_CONTENT_LENGTH);
                } else {
                    mFeedContentIndex.setText("0/" + MAX_CONTENT_LENGTH);
                }

                //增加url判断
                if (text.length() > lastStrLength) {
                    int length = count;
                    String insertStr = text.substring(start, start + length);
                    Matcher m = mPattern.matcher(insertStr);
                    boolean result = m.matches();
                    if (result) {
                        text = text + " ";
                        mFeedCreateContent.setText(text);
                        int selection = text.length();
                        if (selection > MAX_CONTENT_LENGTH) {
                            selection = MAX_CONTENT_LENGTH;
                        }
                        mFeedCreateContent.setSelection(selection);
                        return;
                    }
                }

                // The emoticon pass runs only when one change added at least 4 characters and the
                // added chunk contains "[", as when a bracketed token is pasted. The whole text is
                // then re-rendered through SmileUtils.getSmiledText and the caret is restored,
                // clamped to the new length. Single keystrokes never trigger it.
                if (text.length() < lastStrLength || text.length() - lastStrLength < 4 || (text.length() - lastStrLength >= 4 && text.substring(start, start + count).indexOf("[") == -1)) {//实现表情判断
                } else {
                    int selectIndex = mFeedCreateContent.getSelectionStart();
                    Spannable span = SmileUtils.getSmiledText(FeedCreateActivity.this, s);
                    mFeedCreateContent.setText(span, TextView.BufferType.SPANNABLE);
                    if (selectIndex >= mFeedCreateContent.getText().length()) {
                        selectIndex = mFeedCreateContent.getText().length();
                    }
                    mFeedCreateContent.setSelection(selectIndex);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the publish-label color follows this check. A tap on the label is guarded
                // again in checkAndUploadImageList.
                if (!isEditInfoAvaliable()) {
                    notifyRightButtonStatus(false);
                } else {
                    notifyRightButtonStatus(true);
                }
            }
        });
        // The adapter starts with a null list, so getCount returns 1 and the grid shows only the
        // add tile until a picker result arrives.
        mAdapter = new CreateFeedImageAdapter(FeedCreateActivity.this, null);
        mFeedGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        initHandler();
        // Selects the second emoticon tab and builds its page. btnClassic, btnEvmebex,
        // mLayoutPoints and the pager must already be bound.
        swiftEmojiContent(1);
        getLocation();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        tag_id = getIntent().getStringExtra("tag_id");
    }

    /**
     * Changes only the text color: white when content exists, the unavailable color otherwise. It
     * goes through runOnUiThread, so any thread may call it, and on the UI thread it runs at once.
     */
    private void notifyRightButtonStatus(final boolean avaliable) {
        FeedCreateActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (avaliable) {
                    if (mPublicButton != null) {
                        mPublicButton.setTextColor(getResources().getColor(R.color.lyg_white));
                    }
                } else {
                    if (mPublicButton != null) {
                        mPublicButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                    }
                }
            }
        });
    }

    private void initHandler() {
        // Handles the panel and toggle messages sent from onLayoutChange, onClick and onPause.
        // Routing them through one Handler makes them run in the order sent; for example,
        // onLayoutChange sends keyboard-shown before hide-face-container. Returning false lets the
        // Handler's own empty handleMessage run too.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_HIDEN_FACE_CONTAINER) {
                    if (ll_face_container != null) {
                        ll_face_container.setVisibility(View.GONE);
                    }
                } else if (msg.what == MSG_SHOW_FACE_CONTAINER) {
                    if (ll_face_container != null) {
                        ll_face_container.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_NOTIFY_EYBOARD_SHOW) {
                    if (btn_set_mode_keyboard != null) {
                        btn_set_mode_keyboard.setVisibility(View.GONE);
                    }
                    if (btn_set_mode_smile != null) {
                        btn_set_mode_smile.setVisibility(View.VISIBLE);
                    }
                    if (btn_more_char_layout != null) {
                        btn_more_char_layout.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_NOTIFY_KEYBOARD_HIDEN) {
                    if (btn_more_char_layout != null) {
                        btn_more_char_layout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The title-bar color depends on id: 10001 gets one color, and every other id, including the
     * default 0, gets the green one. The right title text is the publish button, which starts in
     * the unavailable color until the watcher or a picker result reports content.
     */
    @Override
    protected void initData() {
        RelativeLayout txtTitleRoot = (RelativeLayout) findViewById(R.id.title_root_view);
        if (id == 10001) {
            txtTitleRoot.setBackgroundColor(getResources().getColor(R.color.lyg_font_color_13));
        } else {
            txtTitleRoot.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        }
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(R.string.a_0664);
        TextView txtLeft = (TextView) findViewById(R.id.txt_title_left);
        txtLeft.setText(R.string.a_0160);
        txtLeft.setVisibility(View.VISIBLE);
        txtLeft.setOnClickListener(this);
        mPublicButton = (TextView) findViewById(R.id.txt_title_right);
        mPublicButton.setText(R.string.a_0665);
        mPublicButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        mPublicButton.setVisibility(View.VISIBLE);
        mPublicButton.setOnClickListener(this);
    }

    /**
     * Shows the waiting text, then starts continuous battery-saving positioning every 60000 ms.
     * Each callback does one of three things: error code 0 stores a new position, error code 12
     * marks location as unavailable, and any other code changes nothing. Calling this again reuses
     * the client but replaces its listener and options.
     */
    public void getLocation() {
        text_location.setText(getString(R.string.a_0712));
        if (sLocationClient == null) {
            sLocationClient = new AMapLocationClient(getApplicationContext());
        }
        // 设置定位监听
        sLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Fixes that arrive after finish() are dropped, so no view is touched.
                if (isFinishing()) {
                    return;
                }
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {//0是定位成功
                        mFailureLocationPermission = false;
                        geoLat = amapLocation.getLatitude();
                        geoLng = amapLocation.getLongitude();
                        String province = amapLocation.getProvince();
                        String city = amapLocation.getCity();
                        String district = amapLocation.getDistrict();
                        String locStr;
                        // When province is non-empty and differs from city, the label is
                        // "province,city"; otherwise it is "city,district". For example, province
                        // "Sichuan" and city "Chengdu" give "Sichuan,Chengdu".
                        if (!StringUtils.isEmptyOrNull(province) && !province.equalsIgnoreCase(city)) { // 北京 海淀
                            locStr = province + "," + city;
                        } else {
                            locStr = city + "," + district;
                        }
                        // A blank label or a lone comma keeps the previous posString, but
                        // onLocationReturn still runs to redraw the row.
                        if (StringUtils.isEmpty(locStr.trim()) || locStr.trim().equals(",")) {

                        } else {
                            posString = locStr;
                        }
                        onLocationReturn();
                    } else if (amapLocation.getErrorCode() == 12) {
                        mFailureLocationPermission = true;
                        onLocationReturn();
                    }
                }

            }
        });
        //初始化AMapLocationClientOption对象
        sLocationOption = new AMapLocationClientOption();
        sLocationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //不是单次定位
        sLocationOption.setOnceLocation(false);
        // Because positioning is not once-only, the listener fires repeatedly at this interval
        // until onDestroy stops the client.
        sLocationOption.setInterval(60000);
        //给定位客户端对象设置定位参数
        sLocationClient.setLocationOption(sLocationOption);
        //启动定位
        sLocationClient.startLocation();
    }

    /**
     * Replaces any dialog of this kind that is showing with a one-button dialog whose button only
     * dismisses it. The field keeps its reference after dismissal.
     */
    private void showLocationFailDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                    mCommonDialog = null;
                }
                mCommonDialog = new CommonDialog.Builder(FeedCreateActivity.this)
                        .setTitle(FeedCreateActivity.this.getResources().getString(R.string.a_0048))
                        .setContent(FeedCreateActivity.this.getResources().getString(R.string.a_0049))
                        .setOneButtonInterface(FeedCreateActivity.this.getResources().getString(R.string.a_0173),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mCommonDialog != null) {
                                            mCommonDialog.dismiss();
                                        }
                                    }
                                }).show();
            }
        });
    }


    /**
     * Redraws the location row from three inputs: mFailureLocationPermission, posString and
     * mHasClearLocation. Failure gives the disabled look with a_0713. No position, or a cleared
     * one, gives the disabled look with a_0711 when cleared and a_0712 otherwise. A known position
     * that is not cleared shows in green with the clear button visible. It runs on the UI thread
     * so location callbacks can call it.
     */
    private void onLocationReturn() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mFailureLocationPermission) {
                    if (StringUtils.isEmptyOrNull(posString) || mHasClearLocation) {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                        clear_location.setVisibility(View.GONE);
                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location);
                        }
                        if (text_location != null) {
                            if (mHasClearLocation) {
                                text_location.setText(getString(R.string.a_0711));
                            } else {
                                text_location.setText(getString(R.string.a_0712));
                            }
                            text_location.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                        }
                    } else {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_usable);
                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location_green);
                        }
                        if (text_location != null) {
                            text_location.setText(posString);
                            text_location.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
                        }
                        clear_location.setVisibility(View.VISIBLE);
                    }
                } else {
                    location_layout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                    clear_location.setVisibility(View.GONE);
                    if (icon_location != null) {
                        icon_location.setImageResource(R.drawable.icon_posted_location);
                    }
                    if (text_location != null) {
                        text_location.setText(getString(R.string.a_0713));
                        text_location.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                    }
                }
            }
        });
    }

    private boolean mFailureLocationPermission = false;


    @Override
    protected void initViews() {
        root_layout = findViewById(R.id.root_layout);
        topic_title_tip = (TextView) findViewById(R.id.topic_title_tip);
        // The topic hint appears only when both the topic title and the topic id extras are
        // non-empty, and shows a_0832 followed by the title.
        if (!StringUtils.isEmptyOrNull(mTopicTitle) && !StringUtils.isEmptyOrNull(mTopicId)) {
            topic_title_tip.setVisibility(View.VISIBLE);
            topic_title_tip.setText(getResources().getString(R.string.a_0832) + mTopicTitle);
        } else {
            topic_title_tip.setVisibility(View.GONE);
        }
        mFeedCreateContent = (PasteEditText) findViewById(R.id.feed_content);
        mFeedCreateContent.setOnClickListener(this);
        mFeedGridView = (AlbumGridView) findViewById(R.id.feed_gridview);
        mFeedContentIndex = (TextView) findViewById(R.id.feed_content_index);
        mFeedImageIndex = (TextView) findViewById(R.id.feed_image_index);
        // Caps typed and pasted text at MAX_CONTENT_LENGTH characters. setFilters replaces any
        // filters the layout put on the field.
        mFeedCreateContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(this);
        icon_location = (ImageView) findViewById(R.id.icon_location);
        clear_location = (ImageView) findViewById(R.id.clear_location);
        text_location = (TextView) findViewById(R.id.text_location);
        clear_location.setOnClickListener(this);

        feed_game_layout = (RelativeLayout) findViewById(R.id.feed_game_layout);
        more_feed_game = (ImageView) findViewById(R.id.more_feed_game);
        feed_game_txt = (TextView) findViewById(R.id.feed_game_txt);
        // Three outcomes: the row is hidden (id above 10000), shown but fixed (isNotSelectGame),
        // or clickable to open the game picker. Its label shows the preset game name, or the
        // a_0024 default when none was given.
        if (isHideSelectGame) {
            feed_game_layout.setVisibility(View.GONE);
        } else {
            feed_game_layout.setVisibility(View.VISIBLE);
            if (isNotSelectGame) {
                more_feed_game.setVisibility(View.INVISIBLE);
            } else {
                more_feed_game.setVisibility(View.VISIBLE);
                feed_game_layout.setOnClickListener(this);
            }
            if (StringUtils.isEmptyOrNull(topic_game_name)) {
                feed_game_txt.setText(getResources().getString(R.string.a_0024));
            } else {
                feed_game_txt.setText(topic_game_name);
            }
        }

        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        // The pager starts empty; swiftEmojiContent attaches the real adapter.
        expressionViewpager.setAdapter(null);
        btn_set_mode_smile = (ImageView) findViewById(R.id.btn_set_mode_smile);
        btn_set_mode_smile.setOnClickListener(this);
        btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btn_set_mode_keyboard.setOnClickListener(this);
        ll_face_container = findViewById(R.id.ll_face_container);
        btnClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        btnEvmebex = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);
        mLayoutPoints = (LinearLayout) findViewById(R.id.layout_points);
        initEmojiButtons();
        btn_more_char_layout = findViewById(R.id.btn_more_char_layout);//按钮区域
    }

    @Override
    protected void onResume() {
        // Root layout changes are how onLayoutChange infers the keyboard state. The listener is
        // added on every resume.
        root_layout.addOnLayoutChangeListener(this);
        super.onResume();
    }

    /**
     * Tab 0 is the classic set and tab 1 the second set. Each tap rebuilds the pager through
     * swiftEmojiContent.
     */
    private void initEmojiButtons() {
        btnClassic.setIcon(R.drawable.icon_emoticon_jindian);
        btnClassic.setText(getResources().getString(R.string.a_0915));
        btnClassic.setSelected(true);
        btnClassic.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swiftEmojiContent(0);
            }
        });
        btnEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
        btnEvmebex.setText(getResources().getString(R.string.a_0156));
        btnEvmebex.setSelected(false);
        btnEvmebex.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swiftEmojiContent(1);
            }
        });
    }

    /**
     * Marks the chosen tab, then rebuilds the whole pager and its page dots from scratch. Index 0
     * pages 35 classic emoticons and index 1 pages 16, both at 20 per page. Any other index
     * changes no tab state, clears the pager and dots, and builds nothing. The name lists are
     * built on first use and reused afterwards.
     */
    private void swiftEmojiContent(int index) {
        if (index == 0) {
            btnClassic.setSelected(true);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnEvmebex.setSelected(false);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
        } else if (index == 1) {
            btnEvmebex.setSelected(true);
            btnEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
            btnClassic.setSelected(false);
            btnClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));

        }
        List<View> views = new ArrayList<View>();
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        expressionViewpager.setAdapter(null);
        mLayoutPoints.removeAllViews();
        int pageNum = 0;
        if (index == 0) {
            int pageSize = 20;
            if (reslistClassic == null || reslistClassic.size() == 0) {
                reslistClassic = getExpressionRes(MAX_EMJ_CLASS_COUNT);
            }
            // Ceiling division: 35 / 20 is 1, plus 1 for the remainder 15, giving 2 pages. For 16,
            // 0 plus 1 gives 1 page.
            pageNum = (MAX_EMJ_CLASS_COUNT / pageSize + ((MAX_EMJ_CLASS_COUNT % pageSize) == 0 ? 0 : 1));
            for (int i = 0; i < pageNum; i++) {
                View gv = getGridChildView(i, pageSize);
                views.add(gv);
            }
            ExpressionPagerAdapter expressionImagePagerAdapter = new ExpressionPagerAdapter(views);
            expressionViewpager.setAdapter(expressionImagePagerAdapter);
        } else if (index == 1) {
            int pageSize = 20;
            if (reslistEvmebex == null || reslistEvmebex.size() == 0) {
                reslistEvmebex = getEvmeBexExpressionRes(MAX_EMJ_COUNT);
            }
            pageNum = (MAX_EMJ_COUNT / pageSize + ((MAX_EMJ_COUNT % pageSize) == 0 ? 0 : 1));
            for (int i = 0; i < pageNum; i++) {
                View gv = getEvmeBexGridChildView(i, pageSize);
                views.add(gv);
            }
            ExpressionPagerAdapter expressionImagePagerAdapter = new ExpressionPagerAdapter(views);
            expressionViewpager.setAdapter(expressionImagePagerAdapter);
        }
        lstPointOfViewPager = new ArrayList<ImageView>();
        // One 9 dp dot per page with a 9 dp left margin. The first dot starts dark as the current
        // page.
        for (int i = 0; i < pageNum; i++) {
            ImageView v = new ImageView(this);
            int size = SysUtils.dip2px(this, 9);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.setMargins(size, 0, 0, 0);
            v.setLayoutParams(p); //设置该组件的样式
            if (i == 0) {
                v.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                v.setImageResource(R.drawable.gray_point_bg);
            }
            lstPointOfViewPager.add(v);
            mLayoutPoints.addView(v);
        }
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the page at the left edge, so the dark dot follows
                // that page. onPageSelected leaves the dots alone.
                for (int i = 0; i < lstPointOfViewPager.size(); i++) {
                    ImageView v = lstPointOfViewPager.get(i);
                    if (i == position) {
                        v.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        v.setImageResource(R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * 自定义表情资源
     *
     * @param getSum 表情个数
     */
    public List<String> getEvmeBexExpressionRes(int getSum) {
        // Names run from lyg_ee1 to lyg_ee<getSum>, starting at 1. Each must match a public static
        // String field of SmileUtils, because the grid click reads it by reflection.
        List<String> reslist = new ArrayList<>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "lyg_ee" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Watches only the bottom edge of the root view. A drop of more than keyHeight is read as the
     * keyboard opening, and a rise of more than keyHeight as it closing. Smaller moves and layouts
     * where either bottom is 0, such as the first layout, are ignored. For example, with keyHeight
     * 640, a bottom moving from 1800 to 1000 counts as shown. Nothing is sent once onDestroy has
     * nulled mHandler.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((oldBottom != 0 && bottom != 0) && (oldBottom - bottom > keyHeight)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_EYBOARD_SHOW);
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
            }
        } else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > keyHeight)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
            }
        }
    }

    /**
     * 老乐购表情 gridview
     */
    private View getEvmeBexGridChildView(int i, int pageSize) {
        View view = View.inflate(this, R.layout.emoji_expression_evmebex_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if ((pageSize * i + pageSize) <= reslistEvmebex.size()) {
            list.addAll(reslistEvmebex.subList(pageSize * i, pageSize * i + pageSize));
        } else {
            list.addAll(reslistEvmebex.subList(pageSize * i, reslistEvmebex.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(FeedCreateActivity.this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell's name is looked up as a public static field of SmileUtils, and its
                // String value is rendered to a Spannable. A missing field throws, and the empty
                // catch below turns the tap into a no-op.
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        int selectIndex = mFeedCreateContent.getSelectionStart();
                        Spannable spannable = SmileUtils.getSmiledText(FeedCreateActivity.this, (String) field.get(null));
                        Editable edit = mFeedCreateContent.getEditableText();
                        // An emoticon whose rendered length would take the field past 140
                        // characters is dropped silently. Otherwise it is inserted at the caret,
                        // or appended when the caret is at or past the end.
                        if (spannable != null && spannable.length() + edit.length() > 140) {
                        } else {
                            if (selectIndex >= 0 && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                mFeedCreateContent.append(spannable);
                            }
                        }

                    } else { // 删除文字或者表情
                        // Delete-key behavior. If the text before the caret ends in "]" and the
                        // span from the last "[" is a SmileUtils key, the whole token is removed;
                        // otherwise one character goes. For example, with "ab[xy]" and the caret
                        // at 6, i is 2 and "[xy]" is tested; if it is a key, characters 2 to 6 are
                        // removed. At caret 0 nothing happens.
                        if (!TextUtils.isEmpty(mFeedCreateContent.getText())) {
                            int selectionStart = mFeedCreateContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mFeedCreateContent.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");
                                if (i != -1 && tempStr.endsWith("]")) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString())) {
                                        mFeedCreateContent.getEditableText().delete(i, selectionStart);
                                    } else {
                                        mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * 默认表情资源
     */
    public List<String> getExpressionRes(int getSum) {
        // Names run from ee_1 to ee_<getSum>, starting at 1, and are resolved against SmileUtils
        // fields in the same way as the second tab.
        List<String> reslist = new ArrayList<>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * 默认表情 gridview
     */
    private View getGridChildView(int i, int pagesize) {
        View view = View.inflate(this, R.layout.emoji_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        int count = reslistClassic.size();
        if ((pagesize * i + pagesize) <= count) {
            count = pagesize;
        }
        list.addAll(reslistClassic.subList(pagesize * i, count));
        list.add("delete_expression");
        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(FeedCreateActivity.this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same reflection lookup, 140-character limit and token-aware delete as the second
                // tab's grid.
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        int selectIndex = mFeedCreateContent.getSelectionStart();
                        Spannable spannable = SmileUtils.getSmiledText(FeedCreateActivity.this, (String) field.get(null));
                        Editable edit = mFeedCreateContent.getEditableText();
                        if (spannable != null && spannable.length() + edit.length() > 140) {
                        } else {
                            if (selectIndex >= 0 && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                mFeedCreateContent.append(spannable);
                            }
                        }

                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mFeedCreateContent.getText())) {
                            int selectionStart = mFeedCreateContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mFeedCreateContent.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");
                                if (i != -1 && tempStr.endsWith("]")) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString())) {
                                        mFeedCreateContent.getEditableText().delete(i, selectionStart);
                                    } else {
                                        mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * Text before the latest edit, written by beforeTextChanged. The newline rule restores it to
     * undo an edit.
     */
    private String lastContent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_mode_keyboard:
                if (btn_set_mode_keyboard != null) {
                    btn_set_mode_keyboard.setVisibility(View.GONE);
                }
                if (btn_set_mode_smile != null) {
                    btn_set_mode_smile.setVisibility(View.VISIBLE);
                }
                // Keyboard mode shows the soft keyboard on the content field and hides the
                // emoticon panel.
                toggleSoftInput(mFeedCreateContent);
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
                break;
            case R.id.btn_set_mode_smile://表情
                if (btn_set_mode_keyboard != null) {
                    btn_set_mode_keyboard.setVisibility(View.VISIBLE);
                }
                if (btn_set_mode_smile != null) {
                    btn_set_mode_smile.setVisibility(View.GONE);
                }
                // In emoticon mode the panel is shown 200 ms after the keyboard is told to hide,
                // not in the same step. A delayed show still pending when onDestroy clears the
                // Handler is dropped.
                hideSoftInput();
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_FACE_CONTAINER, 200);
                break;
            case R.id.feed_content:
                if (mFeedCreateContent != null) {
                    mFeedCreateContent.requestFocus();
                }
                if (btn_set_mode_keyboard != null) {
                    btn_set_mode_keyboard.setVisibility(View.GONE);
                }
                if (btn_set_mode_smile != null) {
                    btn_set_mode_smile.setVisibility(View.VISIBLE);
                }
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
                break;
            case R.id.txt_title_left://退出
                back();
                break;
            case R.id.txt_title_right://上传
                // Publishing is throttled and checks connectivity, and it uploads any images
                // before the post itself is sent.
                checkAndUploadImageList();
                break;
            case R.id.location_layout://GPS定位
                if (!mFailureLocationPermission) {//只有在获取GPS权限的情况下才可以
                    // Tapping the row undoes a clear and redraws from the stored posString. That
                    // may still be empty if no fix has arrived yet.
                    mHasClearLocation = false;
                    onLocationReturn();
                } else {
                    showLocationFailDialog();
                }
                break;
            case R.id.clear_location:
                //清空位置
                mHasClearLocation = true;
                onLocationReturn();
                break;
            case R.id.feed_game_layout://选择游戏
                Intent mIntent = new Intent(FeedCreateActivity.this, GroupRecruitSelectGameActivity.class);
                // The picker's result comes back through REQUEST_NOTIFY_GAME with "gameid" and
                // "gamename" extras.
                startActivityForResult(mIntent, REQUEST_NOTIFY_GAME);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Both the keyboard and the emoticon panel close whenever the screen leaves the
        // foreground.
        hideSoftInput();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
        }
        super.onPause();
    }

    /**
     * With text or images present, asks for confirmation: the right button sets RESULT_CANCELED
     * and finishes, and the left button only closes the dialog. With nothing entered it finishes
     * at once. onBackPressed goes through here as well.
     */
    private void back() {
        if (isEditInfoAvaliable()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mDialog = new CommonDialog.Builder(FeedCreateActivity.this)
                    .setTitle(getResources().getString(R.string.a_0112))
                    .setContent(getResources().getString(R.string.a_0071))
                    .setRightButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    })
                    .setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    })
                    .show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The large-image viewer returns a list that replaces mFeedImageList wholesale, so
            // images removed there disappear here. If the result has no extras bundle, the current
            // list is kept. The counter shows the count over the fixed maximum of 4.
            case REQUEST_SET_IMAGE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        mFeedImageList = bundle.getStringArrayList("multi_images");
                    }
                    mAdapter.setFeedImageList(mFeedImageList);
                    this.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                    if (null != mFeedImageList) {
                                        mFeedImageIndex.setText(mFeedImageList.size() + "/" + "4");
                                    } else {
                                        mFeedImageIndex.setText("0/" + "4");
                                    }
                                }
                            }
                    );
                }
                // The publish color is recomputed even when the result was cancelled.
                if (!isEditInfoAvaliable()) {
                    notifyRightButtonStatus(false);
                } else {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_ADD_MULTI_IMAGE:
                // Picker results are appended to the current images. A null "RETURN_URLS" list
                // leaves them unchanged.
                if (resultCode == RESULT_OK) {
                    if (null == mFeedImageList) {
                        mFeedImageList = new ArrayList<>();
                    }
                    ArrayList<String> returnList = data.getStringArrayListExtra("RETURN_URLS");
                    if (returnList != null) {
                        mFeedImageList.addAll(returnList);
                    }
                    mAdapter.setFeedImageList(mFeedImageList);
                    this.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                    if (null != mFeedImageList) {
                                        mFeedImageIndex.setText(mFeedImageList.size() + "/" + "4");
                                    } else {
                                        mFeedImageIndex.setText("0/" + "4");
                                    }
                                }
                            }
                    );
                }
                if (!isEditInfoAvaliable()) {
                    notifyRightButtonStatus(false);
                } else {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_NOTIFY_GAME:
                // The returned id is stored even when the name is "无"; only the label varies. A
                // real game shows its name, "无" shows the a_0024 default, and an empty id with any
                // other name leaves the label unchanged.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        topic_game_id = data.getStringExtra("gameid");
                        topic_game_name = data.getStringExtra("gamename");
                        if (!TextUtils.isEmpty(topic_game_id) && !"无".equals(topic_game_name)) {
                            feed_game_txt.setText(topic_game_name);
                        } else if ("无".equals(topic_game_name)) {
                            feed_game_txt.setText(getString(R.string.a_0024));
                        }
                    }
                }
                break;
            // Any other request code rebuilds the views through initViews.
            default:
                initViews();
        }
    }

    /**
     * True when the field holds non-empty text or at least one image is chosen. It drives the
     * publish color, the discard dialog and the guard in checkAndUploadImageList.
     */
    private boolean isEditInfoAvaliable() {
        String content = null;
        if (mFeedCreateContent.getText() == null) {
            content = null;
        } else {
            content = mFeedCreateContent.getText().toString();
        }
        if (!StringUtils.isEmptyOrNull(content) || (mFeedImageList != null && mFeedImageList.size() != 0)) {
            return true;
        }
        return false;
    }

    private String mTopicId;
    private String mTopicTitle;

    //将动态内容传递给服务器
    private synchronized void createFeed(final String avatars) {
        final String content = mFeedCreateContent.getText().toString();
        if (mFeedCreateService != null) {
            mFeedCreateService.cancel();
            mFeedCreateService = null;
        }
        mFeedCreateService = new FeedCreateService(MyApplication.getInstance().getApplicationContext());
        // Location is sent only when it is not cleared and posString is non-empty. The coordinates
        // are then passed as strings built with "" + value.
        if (mHasClearLocation || StringUtils.isEmptyOrNull(posString)) {
            mFeedCreateService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), content, mTopicId, topic_game_id, 0, null, null, null, null, tag_id, avatars, Build.MODEL);
        } else {
            mFeedCreateService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), content, mTopicId, topic_game_id, 0, null, "" + geoLat, "" + geoLng, posString, tag_id, avatars, Build.MODEL);
        }
        mFeedCreateService.setFileParams(mFeedImageList);
        mFeedCreateService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Message 7 goes to the inherited handler on both success and failure, the same
                // code the upload-failure path sends.
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (mFeedCreateService != null) {
                    mFeedCreateService.cancel();
                    mFeedCreateService = null;
                }
                // On success it sets the refresh flags for game, friend and own moments and the
                // topic detail, deletes each local image path, shows a toast and finishes with
                // RESULT_OK. On failure it shows the error text and the screen stays open.
                if (isSucc) {
                    MyApplication.getInstance().setForceRefreshGameMoments(true);
                    MyApplication.getInstance().setForceRefreshFriendMoments(true);
                    MyApplication.getInstance().setForceRefreshMyMoments(true);
                    MyApplication.getInstance().setForceRefreshTopicDetail(mTopicId);
                    if (null != mFeedImageList && mFeedImageList.size() > 0) {
                        int size = mFeedImageList.size();
                        for (int i = 0; i < size; i++) {
                            if (!StringUtils.isEmptyOrNull(mFeedImageList.get(i))) {
                                FileUtils.deleteDir(mFeedImageList.get(i));
                            }
                        }
                    }
                    ToastUtil.show(FeedCreateActivity.this, getResources().getString(R.string.a_0067));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(FeedCreateActivity.this, errMsg.getErrorMsg());
                }
            }
        });
        ServiceManager.getInstance().addRequest(mFeedCreateService, true);
        DynamicReleaseAction action = new DynamicReleaseAction(this);
        action.setParams(mTopicId, tag_id);
        action.onRecord();
    }

    private long mLastRequestTimestamp = 0L;//记录上一次请求的时间戳，用于对按钮进行连续2次点击间隔控制

    // 无网络给Toast提示,有网络取图片上传的回调结果
    private void checkAndUploadImageList() {
        if (isEditInfoAvaliable()) {
            long currTimeStamp = System.currentTimeMillis();
            // For example, a tap at 10000 ms is accepted, one at 12500 ms is ignored (2500 <
            // 4000), and one at 14000 ms is accepted. The stamp is updated before the network
            // check, so a tap that only shows the offline toast also starts a new 4 s window.
            if (currTimeStamp - mLastRequestTimestamp >= 4000) {
                mLastRequestTimestamp = currTimeStamp;
            } else {
                return;
            }
            if (!SysUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getResources().getString(R.string.a_0210));
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                }
                if (uploadImageService != null) {
                    uploadImageService.cancle();
                    uploadImageService = null;
                }
                if (mFeedImageList != null && mFeedImageList.size() > 0) {
                    uploadImageService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
                    uploadImageService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
                    uploadImageService.setParams("evmebex-img", "feed", mFeedImageList);
                    uploadImageService.setCompletedCallback(new IOSSCompletedCallback() {

                        @Override
                        public void onSuccess(String etag) {
                        }

                        @Override
                        public void onSuccess(ArrayList<String> etag) {
                            JSONArray array = new JSONArray();
                            // A null or empty key list still posts, with "[]" as the image JSON.
                            if (etag != null && etag.size() > 0) {
                                int size = etag.size();
                                for (int i = 0; i < size; i++) {
                                    array.add(etag.get(i));
                                }
                            }
                            createFeed(array.toJSONString());
                        }

                        @Override
                        public void onFailure(PutObjectRequest request,
                                              ClientException clientExcepion,
                                              ServiceException serviceException) {
                            // An upload failure shows a toast and sends message 7, and no post is
                            // created. The next tap is still subject to the 4 s throttle.
                            ToastUtil.show(FeedCreateActivity.this, getResources().getString(R.string.a_0068));
                            if (handler != null) {
                                handler.sendEmptyMessage(7);
                            }
                        }
                    });
                    uploadImageService.start();
                } else {
                    if (mFeedCreateContent != null && mFeedCreateContent.getText() != null
                            && !(StringUtils.isEmptyOrNull(mFeedCreateContent.getText().toString()))) {
                        createFeed(null);
                    }
                }
            }
        }
    }

    /**
     * Stops location updates, drops pending Handler messages, deletes the MOMENT_IMAGE_PATH
     * directory and cancels any upload or post still running. Because mFeedCreateService is
     * static, this cancels whatever request it holds at that moment.
     */
    @Override
    protected void onDestroy() {
        mHasClearLocation = false;
        if (null != sLocationClient) {
            sLocationClient.onDestroy();
            sLocationClient = null;
        }
        posString = null;
        mFailureLocationPermission = false;
        mAdapter = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The whole directory is deleted on every exit, whether or not a post was made.
        FileUtils.deleteDir(MyConsts.MOMENT_IMAGE_PATH);
        if (mFeedCreateService != null) {
            mFeedCreateService.cancel();
            mFeedCreateService = null;
        }
        mTopicId = null;
        if (uploadImageService != null) {
            uploadImageService.cancle();
            uploadImageService = null;
        }
        super.onDestroy();
    }

    /**
     * Grid adapter that shows the chosen images, followed by an add tile while fewer than MAX_LEN
     * are chosen. A new view is inflated for every position; the holder is attached to it but
     * never reused.
     */
    private class CreateFeedImageAdapter extends BaseAdapter {
        private FeedCreateActivity mContext;
        private ArrayList<String> mImageList;
        private final int MAX_LEN = 4;

        public CreateFeedImageAdapter(FeedCreateActivity mContext, ArrayList<String> mAvatarList) {
            this.mContext = mContext;
            this.mImageList = mAvatarList;
        }

        public void setFeedImageList(ArrayList<String> urlList) {
            this.mImageList = urlList;
        }


        @Override
        public int getCount() {
            // A null list gives 1 cell (the add tile), fewer than 4 images give size + 1, and 4 or
            // more give exactly 4 with no add tile. For example, 2 images give 3 cells, the last
            // one being the add tile.
            return mImageList != null ? (mImageList.size() < MAX_LEN ? mImageList.size() + 1 : MAX_LEN) : 1;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the list return "", which getView renders as the add tile.
            return mImageList != null ? (position < mImageList.size() ? mImageList.get(position) : "") : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            String avatarUrl = "";
            if (getItem(position) != null) {
                avatarUrl = getItem(position).toString();
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_round_angle_image, null);
            holder.mAlbumImage = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
            if (StringUtils.isEmptyOrNull(avatarUrl)) {
                holder.mAlbumImage.setImageResource(R.drawable.icon_add_image);
                holder.mAlbumImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhoneAlbumSelectActivity.class);
                        intent.putExtra("SELECT_TYPE", 4);// 图片来源,拍摄or相册选择
                        // Requests only the remaining slots: with 3 images chosen, max_img_num is
                        // 1. It reads the activity's mFeedImageList, which each picker result also
                        // passes to setFeedImageList, so both name the same list.
                        int max_num = MAX_LEN;
                        if (mFeedImageList != null) {
                            int size = mFeedImageList.size();
                            max_num = MAX_LEN - size;
                        }
                        intent.putExtra("max_img_num", max_num);
                        // Low-memory devices ask the picker for images bounded by 1000 dp, and
                        // others by 1500 dp, converted to pixels.
                        if (MyApplication.getInstance().isLowMemory()) {
                            intent.putExtra("MAX_WIDTH", SysUtils.dip2px(FeedCreateActivity.this, 1000));
                            intent.putExtra("MAX_HEIGHT", SysUtils.dip2px(FeedCreateActivity.this, 1000));
                        } else {
                            intent.putExtra("MAX_WIDTH", SysUtils.dip2px(FeedCreateActivity.this, 1500));
                            intent.putExtra("MAX_HEIGHT", SysUtils.dip2px(FeedCreateActivity.this, 1500));
                        }
                        mContext.startActivityForResult(intent, REQUEST_ADD_MULTI_IMAGE);
                    }
                });
            } else {
                holder.mAlbumImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an image opens the viewer at that index with the whole list. Its
                        // result arrives as REQUEST_SET_IMAGE and replaces the list.
                        Intent intent = new Intent(mContext, MultiBigImageActivity.class);
                        intent.putExtra("multi_images", mImageList);
                        intent.putExtra("multi_big_img_type_key", 1);//1本地图片 2网络图片
                        intent.putExtra("curr_img_index", position);
                        mContext.startActivityForResult(intent, REQUEST_SET_IMAGE);
                    }
                });
                // Loads the local path into the thumbnail, passing 120 to the loader.
                ImageLoaderUtils.getInstance().load(avatarUrl, holder.mAlbumImage, 120);
            }
            return view;
        }

        private class ViewHolder {
            ImageView mAlbumImage;

        }

    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static PasteEditText getContentEdit(FeedCreateActivity activity) {
        // These accessors read or write private fields of the given instance without checks. Each
        // returns the field as it stands, which may be null.
        return activity.mFeedCreateContent;
    }

    public static ArrayList<String> getImagePaths(FeedCreateActivity activity) {
        return activity.mFeedImageList;
    }

    public static BaseAdapter getImageAdapter(FeedCreateActivity activity) {
        return activity.mAdapter;
    }

    public static TextView getTipText(FeedCreateActivity activity) {
        return activity.mFeedImageIndex;
    }

    public static TextView getCountText(FeedCreateActivity activity) {
        return activity.mFeedContentIndex;
    }

    public static TextView getPublishText(FeedCreateActivity activity) {
        return activity.mPublicButton;
    }

    public static void updateSendButtonState(FeedCreateActivity activity, boolean available) {
        activity.notifyRightButtonStatus(available);
    }

    public static boolean checkUnsavedContent(FeedCreateActivity activity) {
        return activity.isEditInfoAvaliable();
    }

    public static void submitPublish(FeedCreateActivity activity) {
        // Runs the same throttled publish path as tapping the publish button.
        activity.checkAndUploadImageList();
    }

    public static int getEmojiTabIndex(FeedCreateActivity activity) {
        // Reads lastStrLength, the text length captured before each edit. The setter below writes
        // it and returns the assigned value.
        return activity.lastStrLength;
    }

    public static int setEmojiTabIndex(FeedCreateActivity activity, int length) {
        return activity.lastStrLength = length;
    }

    public static void switchEmojiTab(FeedCreateActivity activity, int index) {
        // Rebuilds the emoticon pager for index 0 or 1 through swiftEmojiContent.
        activity.swiftEmojiContent(index);
    }

    public static View getEmojiContainer(FeedCreateActivity activity) {
        return activity.ll_face_container;
    }

    public static ArrayList<ImageView> getPageIndicators(FeedCreateActivity activity) {
        return activity.lstPointOfViewPager;
    }

    public static Pattern getUrlPattern(FeedCreateActivity activity) {
        return activity.mPattern;
    }

    public static CommonDialog getAlertDialog(FeedCreateActivity activity) {
        return activity.mCommonDialog;
    }

    public static CommonDialog setAlertDialog(FeedCreateActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    public static CommonDialog getExitDialog(FeedCreateActivity activity) {
        return activity.mDialog;
    }

    public static boolean hasPendingUploadOf(FeedCreateActivity activity) {
        // Reads mFailureLocationPermission, the flag set by location error code 12. The setter
        // below writes it and returns the value.
        return activity.mFailureLocationPermission;
    }

    public static boolean setHasPendingUpload(FeedCreateActivity activity, boolean failed) {
        return activity.mFailureLocationPermission = failed;
    }

    public static boolean isAnonymous(FeedCreateActivity activity) {
        // Reads mHasClearLocation, which is true after the location has been cleared.
        return activity.mHasClearLocation;
    }

    public static String getAddress(FeedCreateActivity activity) {
        return activity.posString;
    }

    public static String setAddress(FeedCreateActivity activity, String address) {
        // Writing posString does not redraw the row; resetInputStateOf runs onLocationReturn to do
        // that.
        return activity.posString = address;
    }

    public static Double setLatitude(FeedCreateActivity activity, Double latitude) {
        return activity.geoLat = latitude;
    }

    public static Double setLongitude(FeedCreateActivity activity, Double longitude) {
        return activity.geoLng = longitude;
    }

    public static void resetInputStateOf(FeedCreateActivity activity) {
        // Runs onLocationReturn, which redraws the location row from the current flags and
        // posString.
        activity.onLocationReturn();
    }

    public static View getSendButton(FeedCreateActivity activity) {
        // Returns location_layout, the location row view.
        return activity.location_layout;
    }

    public static ImageView getAnonymousButton(FeedCreateActivity activity) {
        // Returns clear_location, the button that clears the location.
        return activity.clear_location;
    }

    public static ImageView getPhotoIcon(FeedCreateActivity activity) {
        // Returns icon_location, the location row's icon.
        return activity.icon_location;
    }

    public static TextView getLocationText(FeedCreateActivity activity) {
        return activity.text_location;
    }

    public static Handler getBaseHandler(FeedCreateActivity activity) {
        // This method and getMainHandler both return the inherited baseHandler.
        return activity.baseHandler;
    }

    public static Handler getMainHandler(FeedCreateActivity activity) {
        return activity.baseHandler;
    }


    public static FeedCreateService loginAndInitHuanXin() {
        // Returns the static FeedCreateService shared by all instances, which is null when no post
        // is in flight.
        return mFeedCreateService;
    }

    public static FeedCreateService clearUploadService(FeedCreateService service) {
        // Replaces the static service without cancelling the previous one, and returns the new
        // value.
        return mFeedCreateService = service;
    }
}
