/*
 * Builds a screen that reposts a shared item as a moment: the incoming ShareEntity supplies the
 * preview image, the preview text and the payload that is sent, and the user adds up to 140
 * characters of text, emoji tokens, a game and a location. A TextWatcher keeps the character
 * counter up to date, limits line breaks, pads pasted links and re-renders emoji tokens. A
 * continuous AMap location client fills posString, geoLat and geoLng, and onLocationReturn turns
 * those fields plus the permission and cleared flags into the look of the location bar. Tapping
 * the publish button runs createFeed, which sends one FeedCreateService request at a time and
 * returns the share's jsParam to the caller on success. Keyboard and emoji-panel visibility is
 * switched through messages posted to mHandler, both from clicks and from the root layout
 * shrinking or growing.
 */
package com.evmebex.android.moments.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.evmebex.android.clickaction.aliaction.SharedAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FeedCreateService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.find.activity.GroupRecruitSelectGameActivity;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.EmojiTypeButton;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareMomentActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Static, so every instance of this screen shares it; it holds the one request in flight, and
     * each path that replaces or ends a request cancels it and sets it back to null.
     */
    private static FeedCreateService mFeedCreateService;
    private PasteEditText mFeedCreateContent;
    private TextView mFeedContentIndex;
    private ImageView share_icon;
    private TextView share_info;
    private TextView mPublicButton;
    private String posString;
    /**
     * Set only together with posString in the location callback, and sent as strings only when
     * posString is non-empty and the location has not been cleared.
     */
    private Double geoLat, geoLng;
    private CommonDialog mDialog;
    private String mTopicId;
    private Handler mHandler;
    /**
     * What codes for mHandler; the callback in initHandler acts on 1, 2, 5 and 6.
     */
    private final int MSG_HIDEN_FACE_CONTAINER = 1;
    private final int MSG_SHOW_FACE_CONTAINER = 2;
    private final int REQUEST_NOTIFY_GAME = 3;
    private final int MSG_NOTIFY_EYBOARD_SHOW = 5;
    private final int MSG_NOTIFY_KEYBOARD_HIDEN = 6;
    /**
     * Used with matches(), so the whole inserted chunk has to be one link for onTextChanged to pad
     * it, not just contain one.
     */
    private final String URL_MATCH = "\\b(([\\w-]+://?|www[.])[^\\s()<>]+(?:\\([\\w\\d]+\\)|([^[:punct:]\\s]|/)))";
    private AMapLocationClient sLocationClient = null;
    private AMapLocationClientOption sLocationOption = null;
    /**
     * Enforced in two ways: the LengthFilter set in initViews and the check each emoji grid makes
     * before inserting.
     */
    private final int MAX_CONTENT_LENGTH = 140;

    private ShareEntity mShareInfo;
    /**
     * Snapshot taken in beforeTextChanged; onTextChanged puts it back when it rejects an extra
     * line break.
     */
    private String lastContent;
    private RelativeLayout feed_game_layout;
    private ImageView btn_set_mode_smile, btn_set_mode_keyboard;
    private View ll_face_container;
    private EmojiTypeButton btnClassic, btnEvmebex;
    private ViewPager expressionViewpager;
    private LinearLayout mLayoutPoints;
    private CommonDialog mCommonDialog;
    private ImageView icon_location, clear_location;
    private TextView text_location;
    private String topic_game_name, topic_game_id;
    private ArrayList<ImageView> lstPointOfViewPager;
    /**
     * 35 classic and 16 EvmeBex emoji names are built, 20 to a page.
     */
    private final int MAX_EMJ_CLASS_COUNT = 35;
    private final int MAX_EMJ_COUNT = 16;
    private List<String> reslistClassic;
    private List<String> reslistEvmebex;
    private View root_layout, btn_more_char_layout;
    private TextView feed_game_txt;
    private Pattern mPattern;
    /**
     * A third of the screen height, worked out in onCreate; a root-layout height change larger
     * than this counts as the soft keyboard opening or closing.
     */
    private int keyHeight;
    /**
     * Text length before the current edit; onTextChanged compares against it to tell an insertion
     * from a deletion and to measure how much was inserted.
     */
    private int lastStrLength = 0;
    private View location_layout;
    /**
     * Set when the location client reports error code 12 and cleared on any later successful fix;
     * while it is set, tapping the location bar opens the failure dialog.
     */
    private boolean mFailureLocationPermission = false;
    /**
     * True after the user taps the clear icon; createFeed then leaves the location out even when
     * posString is set.
     */
    private boolean mHasClearLocation = false;
    /**
     * Time of the last publish attempt that got past the network check; createFeed ignores taps
     * less than 4000 ms after it.
     */
    private long mLastRequestTimestamp = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mFeedCreateContent has to be non-null by the next few lines, and only initViews assigns
        // it in this class, so the views must already be bound when setContentView returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_moment);
        int screenHeight = MyApplication.getInstance().getScreen_height();
        // Example: a 1920 px screen gives keyHeight 640, so the root has to lose more than 640 px
        // of height before the keyboard counts as shown.
        keyHeight = screenHeight / 3;
        mPattern = Pattern.compile(URL_MATCH);
        mFeedCreateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    lastContent = charSequence.toString();
                    lastStrLength = charSequence.length();
                } else {
                    lastContent = "";
                    lastStrLength = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentStr = s.toString();
                if (contentStr != null && contentStr.length() > 0) {
                    // Counts the line breaks already in the new text; wantedLen guards the charAt
                    // below against an index beyond the text.
                    int count_ = StringUtils.occurTimes(contentStr, "\n");
                    int wantedLen = start + count;
                    // Reject a newly typed line break once the text already has 20 of them
                    if (count_ >= 20 && count > 0 && contentStr.length() >= wantedLen && contentStr.charAt(start) == '\n') {
                        // setText fires this watcher again with the restored text, which has the
                        // same number of breaks, and the cursor goes back to where the break was
                        // typed.
                        mFeedCreateContent.setText(lastContent);
                        mFeedCreateContent.setSelection(start);
                        return;
                    }
                    // Shows the current length against the 140 cap, e.g. 37 characters show as
                    // 37/140.
                    mFeedContentIndex.setText(contentStr.length() + "/" + 140);
                } else {
                    mFeedContentIndex.setText("0/" + 140);
                }

                // Runs only when the text grew; insertStr is exactly what was just inserted, such
                // as a whole pasted link.
                if (contentStr.length() > lastStrLength) {
                    String insertStr = contentStr.substring(start, start + count);
                    Matcher m = mPattern.matcher(insertStr);
                    boolean result = m.matches();
                    if (result) {
                        // Adds a space after a link that fills the whole insert and moves the
                        // cursor to the end, capped at 140. The nested watcher call then sees a
                        // one-character insert of a space, which is not a link, so this does not
                        // repeat.
                        String endText = contentStr + " ";
                        mFeedCreateContent.setText(endText);
                        int selection = endText.length();
                        selection = selection > 140 ? 140 : selection;
                        mFeedCreateContent.setSelection(selection);
                        return;
                    }
                }

                // Re-rendering happens only for inserts of at least four characters that contain a
                // '['. Typing one character at a time never gets here, and neither does pasting
                // six characters with no '['.
                if (contentStr.length() >= lastStrLength && contentStr.length() - lastStrLength >= 4) {
                    if (contentStr.length() - lastStrLength >= 4 && contentStr.substring(start, start + count).indexOf("[") == -1) {
                        return;
                    }
                    // The cursor position is read before setText, because replacing the text moves
                    // the cursor; it is restored afterwards, clamped to the new length.
                    int selectIndex = mFeedCreateContent.getSelectionStart();

                    // Turns the whole text, not only the inserted part, into a Spannable with
                    // emoji images; setText then triggers this watcher again with no growth, so
                    // the branch is not taken a second time.
                    Spannable span = SmileUtils.getSmiledText(ShareMomentActivity.this, s);
                    mFeedCreateContent.setText(span, TextView.BufferType.SPANNABLE);
                    selectIndex = selectIndex >= mFeedCreateContent.getText().length() ? mFeedCreateContent.getText().length() : selectIndex;
                    mFeedCreateContent.setSelection(selectIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mShareInfo = getIntent().getParcelableExtra("share_info_key");
        // The screen closes at once unless the share has a non-zero click type and a non-empty
        // ext, because createFeed decodes ext and sends it with the click type.
        if (mShareInfo == null || mShareInfo.getClick_type() == 0 || StringUtils.isEmptyOrNull(mShareInfo.getExt())) {
            finish();
            return;
        }

        String content, imageurl;
        // Preview text preference: share_content_yuanzi first, then share_content, then title.
        if (StringUtils.isEmptyOrNull(mShareInfo.getShare_content_yuanzi())) {
            if (StringUtils.isEmptyOrNull(mShareInfo.getShare_content())) {
                content = mShareInfo.getTitle();
            } else {
                content = mShareInfo.getShare_content();
            }
        } else {
            content = mShareInfo.getShare_content_yuanzi();
        }

        // Preview image preference: imageurl_yuanzi when it is set, otherwise imageurl; the same
        // drawable covers both loading and failure.
        if (StringUtils.isEmptyOrNull(mShareInfo.getImageurl_yuanzi())) {
            imageurl = mShareInfo.getImageurl();
        } else {
            imageurl = mShareInfo.getImageurl_yuanzi();
        }

        ImageLoaderUtils.getInstance().load(imageurl, share_icon, R.drawable.img_default_yuanzi_share, R.drawable.img_default_yuanzi_share);
        Spannable span = SmileUtils.getSmiledText(ShareMomentActivity.this, content);
        share_info.setText(span, TextView.BufferType.SPANNABLE);
        mTopicId = getIntent().getStringExtra("topic_id");
        // Turns the publish label white; initData first draws it in the unavailable colour.
        notifyRightButtonStatus(true);
        initHandler();
        // The screen opens on emoji set 1 (btnEvmebex); set 0 is the classic one.
        swiftEmojiContent(1);
        // Starts continuous location updates; the location bar reads the locating text until the
        // first result arrives.
        getLocation();
        // Picks the hint by click type (1 and 3 share one string, 2 and 5 each have their own);
        // other types keep the layout's hint. The hint matters because createFeed sends it as the
        // text when the box is empty.
        switch (mShareInfo.getClick_type()) {
            case 1:
            case 3:
                mFeedCreateContent.setHint(R.string.a_0667);
                break;
            case 2:
                mFeedCreateContent.setHint(R.string.a_0669);
                break;
            case 5:
                mFeedCreateContent.setHint(R.string.a_0668);
                break;
        }
    }

    private void initHandler() {
        // Each message only switches view visibility, with a null check on every view, so it is
        // harmless when the views were never bound. Returning false lets the Handler's own
        // handleMessage run as well.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the game picker with data counts; cancelling leaves
        // topic_game_id unchanged.
        if (requestCode == REQUEST_NOTIFY_GAME && resultCode == Activity.RESULT_OK && data != null) {
            topic_game_id = data.getStringExtra("gameid");
            topic_game_name = data.getStringExtra("gamename");
            // The picker's '无' name means no game was chosen and shows a fixed string, and
            // topic_game_id keeps whatever the picker returned. A real name is shown only when the
            // id is non-empty.
            if (!TextUtils.isEmpty(topic_game_id) && !"无".equals(topic_game_name)) {
                feed_game_txt.setText(topic_game_name);
            } else if ("无".equals(topic_game_name)) {
                feed_game_txt.setText(getString(R.string.a_0024));
            }
        }
    }

    /**
     * Creates the client once and keeps it for the life of the screen; every call replaces the
     * listener and the options and restarts updates.
     */
    public void getLocation() {
        text_location.setText(getString(R.string.a_0712));
        if (sLocationClient == null) {
            sLocationClient = new AMapLocationClient(getApplicationContext());
        }
        sLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Results that arrive after finish() has started are dropped so the views are not
                // touched while the screen closes.
                if (!isFinishing() && aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        mFailureLocationPermission = false;
                        geoLat = aMapLocation.getLatitude();
                        geoLng = aMapLocation.getLongitude();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        // Label rule: 'province,city' when the province is known and differs from
                        // the city ignoring case, otherwise 'city,district'. Example: when the
                        // province and city are the same name, the label becomes city plus
                        // district.
                        if (!StringUtils.isEmptyOrNull(province) && !province.equalsIgnoreCase(city)) {
                            posString = province + "," + city;
                        } else {
                            posString = city + "," + district;
                        }

                        onLocationReturn();
                    } else {
                        // Only error code 12 marks a permission failure; any other error code
                        // leaves the fields and the location bar as they were.
                        if (aMapLocation.getErrorCode() == 12) {
                            mFailureLocationPermission = true;
                            onLocationReturn();
                        }
                    }
                }
            }
        });
        sLocationOption = new AMapLocationClientOption();
        // Continuous battery-saving updates every 10000 ms; each fix overwrites the coordinates
        // and label until onDestroy stops the client.
        sLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        sLocationOption.setOnceLocation(false);
        sLocationOption.setInterval(10000);
        sLocationClient.setLocationOption(sLocationOption);
        sLocationClient.startLocation();
    }

    /**
     * Sets up both tab buttons, with classic drawn as selected; onCreate then calls
     * swiftEmojiContent(1), so the EvmeBex tab is the one shown at start.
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
        // Emoji evmebex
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

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom of zero is the first layout or a reset and is ignored. A drop larger than
        // keyHeight means the keyboard opened, so the emoji panel is hidden as well.
        if (oldBottom != 0 && bottom != 0 && ((oldBottom - bottom) > keyHeight)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_EYBOARD_SHOW);
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
            }
        } else if (oldBottom != 0 && bottom != 0 && ((bottom - oldBottom) > keyHeight)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_KEYBOARD_HIDEN);
            }
        }
    }

    /**
     * Switches the emoji panel to tab 0 (classic) or 1 (EvmeBex). It restyles both tabs, rebuilds
     * the pager pages and the page dots, and builds each name list only on first use. An index
     * other than 0 or 1 leaves both tabs unstyled, the pager empty and no dots.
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

        List<View> views = new ArrayList<>();
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        // Dropping the old adapter and dots first stops pages and dots from the previous tab
        // lingering or adding up.
        expressionViewpager.setAdapter(null);
        mLayoutPoints.removeAllViews();
        if (index == 0) {
            int pageSize = 20;
            if (reslistClassic == null || reslistClassic.size() == 0) {
                reslistClassic = getExpressionRes(MAX_EMJ_CLASS_COUNT);
            }
            int lastCount = MAX_EMJ_CLASS_COUNT % pageSize;
            // Page count rounds up: 35 classic names at 20 a page gives 35 / 20 = 1 plus 1 for the
            // remainder of 15, so 2 pages.
            int pageNum = (lastCount == 0 ? 0 : 1) + (MAX_EMJ_CLASS_COUNT / pageSize);
            for (int i = 0; i < pageNum; i++) {
                View gv = getGridChildView(i, pageSize);
                views.add(gv);
            }
            expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        } else if (index == 1) {
            int pageSize = 20;
            if (reslistEvmebex == null || reslistEvmebex.size() == 0) {
                reslistEvmebex = getEvmeBexExpressionRes(MAX_EMJ_COUNT);
            }
            int lastCount = MAX_EMJ_COUNT % pageSize;
            // 16 EvmeBex names at 20 a page gives 16 / 20 = 0 plus 1 for the remainder, so 1 page.
            int pageNum = (lastCount == 0 ? 0 : 1) + (MAX_EMJ_COUNT / pageSize);

            for (int i = 0; i < pageNum; i++) {
                View gv = getEvmeBexGridChildView(i, pageSize);
                views.add(gv);
            }
            expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        }

        // add point ImageView to mLayoutPoints
        lstPointOfViewPager = new ArrayList<ImageView>();
        // Works the page count out again with the same formula, so the number of dots always
        // equals the number of pages built above.
        int pageNum = 0;
        if (index == 0) {
            // 计算页数
            int pageSize = 20;
            int lastCount = MAX_EMJ_CLASS_COUNT % pageSize;
            pageNum = (lastCount == 0 ? 0 : 1) + (MAX_EMJ_CLASS_COUNT / pageSize);

        } else if (index == 1) {
            int pageSize = 20;
            int lastCount = MAX_EMJ_COUNT % pageSize;
            pageNum = (lastCount == 0 ? 0 : 1) + (MAX_EMJ_COUNT / pageSize);

        }
        for (int i = 0; i < pageNum; i++) {
            ImageView v = new ImageView(this);
            // Each dot is 9 dp square with a 9 dp left margin; the first dot starts dark because
            // the pager opens on page 0.
            int size = SysUtils.dip2px(this, 9);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.setMargins(size, 0, 0, 0);
            v.setLayoutParams(p);
            if (i == 0) {
                v.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                v.setImageResource(R.drawable.gray_point_bg);
            }
            lstPointOfViewPager.add(v);
            mLayoutPoints.addView(v);
        }

        // The listener reads the field, not a local, so it always uses the dot list from the
        // latest tab switch.
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the position of the leftmost visible page while scrolling, so the dark
                // dot follows that page.
                for (int i = 0; i < lstPointOfViewPager.size(); i++) {
                    ImageView v = lstPointOfViewPager.get(i);
                    if (i == arg0) {
                        v.setImageResource(R.drawable.dark_gray_point_bg);
                    } else {
                        v.setImageResource(R.drawable.gray_point_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }


    // EvmeBex Emj
    public List<String> getEvmeBexExpressionRes(int getSum) {
        // Builds the names lyg_ee1 to lyg_eeN. Each name has to be a public static String field of
        // SmileUtils, because the grid's click handler finds the token by reflection on that name.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "lyg_ee" + x;
            reslist.add(filename);
        }
        return reslist;

    }

    /**
     * Builds page i of the classic grid: up to 20 names plus a trailing delete key. Example: page
     * 1 of 35 names takes indexes 20 to 34, so 15 emoji and the delete key.
     */
    private View getGridChildView(int i, int pageSize) {
        View view = View.inflate(this, R.layout.emoji_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();

        int count = reslistClassic.size();
        list.addAll(reslistClassic.subList(i * pageSize,
                (i + 1) * pageSize > count ? count : pageSize));
        list.add("delete_expression");
        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any name other than the delete key is looked up as a static field of SmileUtils
                // by reflection. A missing field throws, and the catch below ignores it, so the
                // tap does nothing.
                String filename = expressionAdapter.getItem(position);

                try {
                    if (filename != "delete_expression") { // 逐个按添加表情
                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);

                        int selectIndex = mFeedCreateContent.getSelectionStart();

                        Spannable spannable = SmileUtils.getSmiledText(ShareMomentActivity.this, (String) field.get(null));
                        Editable edit = mFeedCreateContent.getEditableText();
                        // The token is inserted only if it fits within 140 counting the whole
                        // text. Example: 136 characters and a 5-character token gives 141, so the
                        // tap is ignored. A cursor inside the text inserts there; otherwise the
                        // token is appended.
                        if (spannable == null || spannable.length() + edit.length() <= MAX_CONTENT_LENGTH) {
                            if (selectIndex >= 0 && selectIndex < edit.length()) {
                                edit.insert(selectIndex, spannable);
                            } else {
                                mFeedCreateContent.append(spannable);
                            }
                        }

                    } else { // 删除文字或者表情
                        // The delete key acts on the character or token just before the cursor and
                        // does nothing at the start of the text or in an empty box.
                        if (!TextUtils.isEmpty(mFeedCreateContent.getText())) {
                            int selectionStart = mFeedCreateContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mFeedCreateContent.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                // A whole token goes only if the text before the cursor ends with
                                // ']' and the slice from the last '[' to the cursor is a known
                                // SmileUtils key. Example: before-text 'ab[xyz]' with '[xyz]' a
                                // key deletes 2 to 7; otherwise only the one character before the
                                // cursor goes.
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (tempStr.endsWith("]")) {   //如果是以]结尾，说明是正则表情
                                        if (SmileUtils.containsKey(cs.toString()))
                                            mFeedCreateContent.getEditableText().delete(i, selectionStart);
                                        else
                                            mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    } else { // 如果不是，则删除前面一位
                                        mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {  // 删除前面一位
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
     * The same as the classic page builder but for the EvmeBex list, with its own grid layout and
     * ExpressionAdapter; the slice ends at (i + 1) * 20 or at the list size, whichever is smaller.
     */
    private View getEvmeBexGridChildView(int i, int pageSize) {
        View view = View.inflate(this, R.layout.emoji_expression_evmebex_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        int count = reslistEvmebex.size();
        list.addAll(reslistEvmebex.subList(i * pageSize,
                (i + 1) * pageSize > count ? count : (i + 1) * pageSize));
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {

                    if (filename != "delete_expression") { // 逐个按添加表情

                        Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);

                        int selectIndex = mFeedCreateContent.getSelectionStart();

                        Spannable spannable = SmileUtils.getSmiledText(ShareMomentActivity.this, (String) field.get(null));

                        Editable edit = mFeedCreateContent.getEditableText();
                        // The same 140 check as the classic grid: an insert that would push the
                        // whole text past 140 is dropped, and a null spannable is passed on to
                        // insert or append.
                        if (spannable == null || spannable.length() + edit.length() <= 140) {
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
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (tempStr.endsWith("]")) {   //如果是以]结尾，说明是正则表情
                                        if (SmileUtils.containsKey(cs.toString()))
                                            mFeedCreateContent.getEditableText().delete(i, selectionStart);
                                        else
                                            mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    } else { // 如果不是，则删除前面一位
                                        mFeedCreateContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {  // 删除前面一位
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

    // Classic Emj
    public List<String> getExpressionRes(int getSum) {
        // Names run ee_1 to ee_N, e.g. ee_1 to ee_35 for the classic set. The same field-name rule
        // applies as for the EvmeBex names.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Any dialog already showing is dismissed and replaced, so only one failure dialog is on
     * screen; its single button just closes it.
     */
    private void showLocationFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                    mCommonDialog = null;
                }
                mCommonDialog = new CommonDialog.Builder(ShareMomentActivity.this)
                        .setTitle(getResources().getString(R.string.a_0048))
                        .setContent(getResources().getString(R.string.a_0049))
                        .setOneButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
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
     * Draws the location bar in one of three states: permission failed, a usable label the user
     * has not cleared, or none. It runs on the UI thread so that both clicks and the location
     * callback can call it.
     */
    private void onLocationReturn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mFailureLocationPermission) {
                    // Green style with the label and the clear icon only when a label exists and
                    // the user has not cleared it.
                    if (!StringUtils.isEmptyOrNull(posString) && !mHasClearLocation) {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_usable);

                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location_green);
                        }
                        if (text_location != null) {
                            text_location.setText(posString);
                            text_location.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
                        }
                        clear_location.setVisibility(View.VISIBLE);
                    } else {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                        clear_location.setVisibility(View.GONE);
                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location);
                        }
                        if (text_location != null) {
                            // The disabled style says the location was removed after a clear, and
                            // otherwise shows the same locating text that getLocation sets.
                            if (mHasClearLocation) {
                                text_location.setText(getString(R.string.a_0711));
                            } else {
                                text_location.setText(getString(R.string.a_0712));
                            }
                            text_location.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                        }
                    }
                } else {
                    // A permission failure always wins, even when an older label is still in
                    // posString.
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

    /**
     * Only changes the publish label's colour; the click listener set in initData stays on either
     * way.
     */
    private void notifyRightButtonStatus(final boolean avaliable) {
        runOnUiThread(new Runnable() {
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

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.a_0664);
        TextView txtLeft = (TextView) findViewById(R.id.txt_title_left);
        txtLeft.setText(R.string.a_0160);
        txtLeft.setVisibility(View.VISIBLE);
        txtLeft.setOnClickListener(this);

        mPublicButton = (TextView) findViewById(R.id.txt_title_right);
        mPublicButton.setText(R.string.a_0665);
        // The publish label starts in the unavailable colour until onCreate calls
        // notifyRightButtonStatus(true).
        mPublicButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        mPublicButton.setVisibility(View.VISIBLE);
        mPublicButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        root_layout = findViewById(R.id.root_layout);
        mFeedCreateContent = (PasteEditText) findViewById(R.id.feed_content);
        mFeedContentIndex = (TextView) findViewById(R.id.feed_content_index);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        share_info = (TextView) findViewById(R.id.share_info);
        // The LengthFilter trims any edit, typed or pasted, that would go past 140 characters,
        // which keeps the counter in onTextChanged at or below 140/140.
        mFeedCreateContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(this);
        icon_location = (ImageView) findViewById(R.id.icon_location);
        clear_location = (ImageView) findViewById(R.id.clear_location);
        text_location = (TextView) findViewById(R.id.text_location);
        clear_location.setOnClickListener(this);
        feed_game_layout = (RelativeLayout) findViewById(R.id.feed_game_layout);
        feed_game_layout.setOnClickListener(this);
        feed_game_txt = (TextView) findViewById(R.id.feed_game_txt);

        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        expressionViewpager.setAdapter(null);

        btn_set_mode_smile = (ImageView) findViewById(R.id.btn_set_mode_smile);
        btn_set_mode_smile.setOnClickListener(this);
        btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btn_set_mode_keyboard.setOnClickListener(this);

        ll_face_container = findViewById(R.id.ll_face_container);
        // Emoji -- classic
        btnClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        btnEvmebex = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);

        mLayoutPoints = (LinearLayout) findViewById(R.id.layout_points);
        // Must run after btnClassic and btnEvmebex are bound just above, since it calls methods on
        // both.
        initEmojiButtons();
        btn_more_char_layout = findViewById(R.id.btn_more_char_layout);
    }

    @Override
    protected void onResume() {
        // Registered on every resume; the listener's callback in onLayoutChange is what reports
        // the keyboard opening and closing.
        root_layout.addOnLayoutChangeListener(this);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title_left:// close
                back();
                break;
            case R.id.txt_title_right:// 提交参数
                createFeed();
                break;
            // Switches from the emoji panel to typing: the smile toggle comes back, the soft input
            // is toggled and the panel is hidden through the handler.
            case R.id.btn_set_mode_keyboard:
                if (btn_set_mode_keyboard != null) {
                    btn_set_mode_keyboard.setVisibility(View.GONE);
                }
                if (btn_set_mode_smile != null) {
                    btn_set_mode_smile.setVisibility(View.VISIBLE);
                }
                toggleSoftInput(mFeedCreateContent);
                mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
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
            // With no permission failure, tapping the bar undoes an earlier clear and redraws with
            // the last known label; after a failure it shows the explanation dialog.
            case R.id.location_layout:
                if (!mFailureLocationPermission) {
                    mHasClearLocation = false;
                    onLocationReturn();
                } else {
                    showLocationFailDialog();
                }
                break;
            case R.id.clear_location:
                mHasClearLocation = true;
                onLocationReturn();
                break;
            case R.id.feed_game_layout:
                Intent mIntent = new Intent(ShareMomentActivity.this, GroupRecruitSelectGameActivity.class);
                startActivityForResult(mIntent, REQUEST_NOTIFY_GAME);
                break;
            // Switches from typing to emoji: the keyboard is hidden now and the panel is shown
            // through the handler 200 ms later.
            case R.id.btn_set_mode_smile:
                if (btn_set_mode_keyboard != null) {
                    btn_set_mode_keyboard.setVisibility(View.VISIBLE);
                }
                if (btn_set_mode_smile != null) {
                    btn_set_mode_smile.setVisibility(View.GONE);
                }
                hideSoftInput();
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_FACE_CONTAINER, 200);
                break;
        }
    }

    /**
     * Asks for confirmation only when the box has text. The right button finishes with
     * RESULT_CANCELED and the left button just closes the dialog, keeping the draft.
     */
    private void back() {
        if (isEditInfoAvaliable()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mDialog = new CommonDialog.Builder(ShareMomentActivity.this)
                    .setTitle(getResources().getString(R.string.a_0112))
                    .setContent(getResources().getString(R.string.a_0071))
                    .setRightButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            setResult(Activity.RESULT_CANCELED);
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
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onPause() {
        hideSoftInput();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_HIDEN_FACE_CONTAINER);
        }
        super.onPause();
    }

    /**
     * Only the text box counts as an edit; a chosen game or location does not trigger the
     * confirmation in back().
     */
    private boolean isEditInfoAvaliable() {
        String content = mFeedCreateContent.getText() == null ? null : mFeedCreateContent.getText().toString();
        return !StringUtils.isEmptyOrNull(content);
    }

    /**
     * Sends the post. Taps within 4000 ms of the last sent attempt are ignored; for example a send
     * at 10000 ms blocks a tap at 13000 but not one at 14000. The timestamp is set only when the
     * network is up, so offline taps are never throttled and each shows the no-network toast.
     */
    private void createFeed() {
        String info = null;
        long currTimeStamp = System.currentTimeMillis();
        if (currTimeStamp - mLastRequestTimestamp < 4000) {
            return;
        }

        if (!SysUtils.isNetWorkConnected(ShareMomentActivity.this)) {
            ToastUtil.show(ShareMomentActivity.this, getResources().getString(R.string.a_0210));
        } else {
            mLastRequestTimestamp = currTimeStamp;
            String content = "";
            if (mFeedCreateContent.getText() != null) {
                content = mFeedCreateContent.getText().toString();
            }
            // An empty box posts the hint chosen in onCreate by click type, so a share can go out
            // with no typed text.
            if ((content == null || content.length() == 0) && mFeedCreateContent.getHint() != null) {
                content = mFeedCreateContent.getHint().toString();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the loading dialog cancels the request in flight and clears the
                    // shared field.
                    ShareMomentActivity.this.showLoadingDialog(false, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (mFeedCreateService != null) {
                                mFeedCreateService.cancel();
                                mFeedCreateService = null;
                            }
                        }
                    });
                }
            });

            // Any request still in flight is cancelled before the new one is made, so at most one
            // is tracked.
            if (mFeedCreateService != null) {
                mFeedCreateService.cancel();
                mFeedCreateService = null;
            }

            try {
                // ext arrives URL-encoded and is sent decoded; if decoding throws, info stays null
                // and the request is still sent.
                info = URLDecoder.decode(mShareInfo.getExt(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            mFeedCreateService = new FeedCreateService(this);
            // Coordinates and label are sent only when a label exists and the user has not cleared
            // it; otherwise all three are null.
            if (mHasClearLocation || StringUtils.isEmptyOrNull(posString)) {
                mFeedCreateService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                        content, "", topic_game_id, mShareInfo.getClick_type(), info, null, null, null, null, "", Build.MODEL);
            } else {
                mFeedCreateService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                        content, "", topic_game_id, mShareInfo.getClick_type(), info, geoLat + "", geoLng + "", posString, null, "", Build.MODEL);
            }

            mFeedCreateService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                    // handler is the inherited field, not mHandler; message 7 is posted on every
                    // reply, success or not.
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }

                    if (mFeedCreateService != null) {
                        mFeedCreateService.cancel();
                        mFeedCreateService = null;
                    }
                    // On success it records the share with the share type or "-1", flags the
                    // moment lists and the topic detail for refresh, and finishes with RESULT_OK.
                    // The result intent carries jsParam, preferring jsParam_yuanzi, only when one
                    // of them is non-empty.
                    if (isSucc) {
                        SharedAction action = new SharedAction(ShareMomentActivity.this);
                        String type = "";
                        if (mShareInfo != null) {
                            type = mShareInfo.getType();
                        }
                        action.setParams(7,
                                type != null && !type.equals("") ? type.toString() : "-1");
                        action.onRecord();

                        MyApplication.getInstance().setForceRefreshGameMoments(true);
                        MyApplication.getInstance().setForceRefreshFriendMoments(true);
                        MyApplication.getInstance().setForceRefreshMyMoments(true);
                        MyApplication.getInstance().setForceRefreshTopicDetail(mTopicId);//刷新话题详情
                        ToastUtil.show(ShareMomentActivity.this,
                                ShareMomentActivity.this.getResources().getString(R.string.a_0382));
                        String jsParam;
                        if (!StringUtils.isEmptyOrNull(mShareInfo.getJsParam_yuanzi())) {
                            jsParam = mShareInfo.getJsParam_yuanzi();
                        } else {
                            jsParam = mShareInfo.getJsParam();
                        }
                        Intent intent = new Intent();
                        if (!StringUtils.isEmptyOrNull(jsParam)) {
                            intent.putExtra("jsParam", jsParam);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();


                    } else {
                        ToastUtil.show(ShareMomentActivity.this, errMsg.getErrorMsg());


                    }

                }
            });
            // The request is queued with the service manager here; the callback above runs when it
            // replies.
            ServiceManager.getInstance().addRequest(mFeedCreateService, true);

            // 发表动态事件
            DynamicReleaseAction action = new DynamicReleaseAction(this);
            action.setParams(mTopicId, "");
            action.onRecord();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location client, cancels any request in flight and drops all pending handler
        // messages, so no callback or delayed panel message reaches views that are being torn
        // down.
        mHasClearLocation = false;
        if (sLocationClient != null) {
            sLocationClient.onDestroy();
            sLocationClient = null;
        }

        posString = null;
        mFailureLocationPermission = false;
        if (mFeedCreateService != null) {
            mFeedCreateService.cancel();
            mFeedCreateService = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mTopicId = null;
        super.onDestroy();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static PasteEditText getContentEditText(ShareMomentActivity activity) {
        return activity.mFeedCreateContent;
    }

    public static TextView getWordCountText(ShareMomentActivity activity) {
        return activity.mFeedContentIndex;
    }

    /**
     * Reads lastStrLength, the text length snapshot from beforeTextChanged.
     */
    public static int getPageIndex(ShareMomentActivity activity) {
        return activity.lastStrLength;
    }

    /**
     * Writes lastStrLength and returns the new value.
     */
    public static int setPageIndex(ShareMomentActivity activity, int length) {
        return activity.lastStrLength = length;
    }

    public static Pattern getUrlPattern(ShareMomentActivity activity) {
        return activity.mPattern;
    }

    public static ArrayList<ImageView> getPageDots(ShareMomentActivity activity) {
        return activity.lstPointOfViewPager;
    }

    public static void selectEmojiTab(ShareMomentActivity activity, int index) {
        activity.swiftEmojiContent(index);
    }

    public static View getEmojiContainer(ShareMomentActivity activity) {
        return activity.ll_face_container;
    }

    public static TextView getPublishText(ShareMomentActivity activity) {
        return activity.mPublicButton;
    }

    public static void triggerPublish(ShareMomentActivity activity) {
        activity.createFeed();
    }

    public static CommonDialog getExitDialog(ShareMomentActivity activity) {
        return activity.mDialog;
    }

    public static CommonDialog getPendingDialog(ShareMomentActivity activity) {
        return activity.mCommonDialog;
    }

    public static CommonDialog setPendingDialog(ShareMomentActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    public static ShareEntity getShareInfo(ShareMomentActivity activity) {
        return activity.mShareInfo;
    }

    /**
     * Returns the permission-failure flag set by error code 12.
     */
    public static boolean isLocating(ShareMomentActivity activity) {
        return activity.mFailureLocationPermission;
    }

    public static boolean setLocating(ShareMomentActivity activity, boolean failed) {
        return activity.mFailureLocationPermission = failed;
    }

    /**
     * Returns the flag set when the user cleared the location.
     */
    public static boolean hasLocation(ShareMomentActivity activity) {
        return activity.mHasClearLocation;
    }

    public static String getLocation(ShareMomentActivity activity) {
        return activity.posString;
    }

    /**
     * Writes the label that onLocationReturn and createFeed read; the setters below do the same
     * for the coordinates, and each returns the value it stored.
     */
    public static String setLocation(ShareMomentActivity activity, String location) {
        return activity.posString = location;
    }

    public static Double setLatitude(ShareMomentActivity activity, Double latitude) {
        return activity.geoLat = latitude;
    }

    public static Double setLongitude(ShareMomentActivity activity, Double longitude) {
        return activity.geoLng = longitude;
    }

    public static void refreshFromActivity(ShareMomentActivity activity) {
        activity.onLocationReturn();
    }

    public static View getLocationBar(ShareMomentActivity activity) {
        return activity.location_layout;
    }

    public static ImageView getLocationIcon(ShareMomentActivity activity) {
        return activity.icon_location;
    }

    public static TextView getLocationText(ShareMomentActivity activity) {
        return activity.text_location;
    }

    public static ImageView getLocationClearIcon(ShareMomentActivity activity) {
        return activity.clear_location;
    }

    /**
     * This one and getMainHandler both return the inherited handler field, the same one createFeed
     * posts message 7 to, not mHandler.
     */
    public static Handler getHandler(ShareMomentActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandler(ShareMomentActivity activity) {
        return activity.handler;
    }


    /**
     * Returns the shared static request field, which is null when no request is in flight.
     */
    public static FeedCreateService loginAndInitHuanXin() {
        return mFeedCreateService;
    }

    /**
     * Replaces the shared static request field without cancelling what it held before.
     */
    public static FeedCreateService clearFeedService(FeedCreateService service) {
        return mFeedCreateService = service;
    }
}
