/*
 * Runs a chat-room conversation screen. onCreate takes the room from the intent, builds a
 * CRIMMessageAdapter over the ChatListView, then a CRMessageSender that puts outgoing text, big
 * emoji, voice, pictures and cards into that adapter, and announces entry to CRMessageManager;
 * onDestroy leaves the room and releases listeners. Incoming room and system messages reach a
 * MessageListener registered with IMListenerManager. They are appended once the user's own
 * already-sent messages are filtered out through messageMap. The input bar switches between
 * keyboard, press-to-speak recording, an emoji pager and a "more" grid, and a ban bar follows the
 * room's blocked flag. Subclasses supply state checks, detail navigation and member counts.
 */
package com.evmebex.android.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatCardSelectActivity;
import unnamed.ResourceImageAdapter;
import unnamed.SizedResourceImageAdapter;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.utils.CommonUtils;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.AlertDialogCustom;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.parse.entity.base.ApplyBanCMDMsgBean;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.tag.EventNewTagNewsRedNum;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.im.adapter.chatroom.CRIMMessageAdapter;
import com.evmebex.android.im.adapter.im.IMVoicePlayClickListener;
import com.evmebex.android.im.chatroom.CRMessageSender;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.http.ObjectUploader;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.secret.SecretActivity;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.ReportUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.android.widget.webview.ToastLoadingDialog;
import com.evmebex.im.extension.multimedia.VoiceRecorder;
import com.evmebex.im.extension.util.StorageUtil;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.chatroom.CRMessageManager;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.listener.EmptyIMListener;
import com.evmebex.im.sdk.listener.IMListenerManager;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract base for room chat screens; every static starter below opens RoomChatActivity. The
 * activity is its own listener for several things: root layout changes (keyboard detection),
 * pull-to-refresh (older history), the mode and emoji toggles, the proximity sensor, and send
 * results from CRMessageSender.
 */
public abstract class CRIMChatActivity extends BaseActivity implements View.OnLayoutChangeListener,
        ChatListView.OnRefreshListener, CompoundButton.OnCheckedChangeListener, SensorEventListener, CRMessageSender.MessageSenderListener {
    private static final String TAG = IMChatActivity.class.getSimpleName();
    /**
     * Action of the system broadcast sent when a wired headset is plugged in or out;
     * parseBroadcast uses it to move voice playback between speaker and headset.
     */
    private static final String HEADSET_PLUG_ACTION = "android.intent.action.HEADSET_PLUG";
    /**
     * 选择CheckBox是否变化，防止选择GridView动态加载表情的时候，触发onTextChanged事件
     */
    private boolean checkChanged = true;
    private EditText txtInput;
    /** The open report confirmation, closed before another one is shown. */
    private CommonDialog mRemoveDialog;
    private ViewGroup moreContainer;
    private ViewGroup messageTypeContainer, emojiContainer;
    private InputMethodManager inputMethodManager;
    private ClipboardManager clipboard;
    protected ChatListView listView;
    /**
     * Adapter position of the message whose context menu was last opened; showMenu sets it, and
     * copy, report and the delete item read it, so they act on that message.
     */
    private int selectedIndex;
    protected CRIMMessageAdapter adapter;
    /**
     * True only until the first onResume; later resumes reload the adapter because the list may
     * have changed while the screen was hidden.
     */
    private boolean firstLoad = true;
    /**
     * Content type of the message the menu was opened for; copy treats 1 as text and 3 as an
     * image.
     */
    private int messageContentType;
    protected CRMessageSender messageSender;

    private View recordingContainer;
    private ImageView micImageView;
    private TextView recordingHint;
    protected Handler micImageHandler;
    protected View btnMore, btnSend;

    private TextView btnSpeak;

    private VoiceRecorder voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    protected PopupWindow popupWindow;
    private ViewGroup naviContainer;
    private ViewPager emojiViewPager;
    private List<String> emojiResEvmebex;
    private List<String> emojiResClassic;
    private ToggleButton btnSwitchEmoticons;
    private EmojiTypeButton btnEmojiClassic, btnEmojiEvmebex;
    private View inputContainer;
    protected Handler handler;
    private File cameraFile;
    /**
     * Return value of the press-to-speak touch handler. It is set to true on handled events and
     * never set back to false, so once one touch was handled, every later event is reported as
     * consumed.
     */
    private boolean consumed = false;
    private SensorManager sensorManager;
    private Sensor proximity;
    private BroadcastReceiver broadcastReceiver;
    private ViewGroup rootView;
    /**
     * Smallest drop of the root view's bottom, in pixels, that counts as the soft keyboard
     * opening. onCreate sets it to one third of the display height, e.g. 640 on a display 1920
     * pixels tall.
     */
    private int keyboardHeight;
    /**
     * Input length just before the current edit, recorded in beforeTextChanged so onTextChanged
     * can tell how many characters were inserted.
     */
    private int lastInputLength;
    /**
     * 菜单相关
     */
    protected View menuContainer, menuItemCopy, menuItemDel, menuItemReport;
    /**
     * 标题栏元素
     */
    protected TextView txtTitle, txtUnabled;

    protected String chatTarget;
    protected ChatConsts.ChatType chatType;
    /**
     * Becomes true only when RECORD_AUDIO is granted; while false the speak button swallows every
     * touch and nothing is recorded.
     */
    private boolean hasAudioPermission;
    protected View sysUnabledView;
    private LinearLayout bottom_ban_bar;

    /**
     * Kept so onDestroy can remove the same instance from IMListenerManager.
     */
    private MessageListener messageListener;


    /**
     * 自定义输入法监听EditText文字变化
     */
    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Captured before the edit so onTextChanged can compare the new length against it.
            lastInputLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String text = s.toString();
            // An emptied field brings back the "more" button. The early return also absorbs the
            // echo caused by the setText calls below: checkChanged is false then, so spanned text
            // is not processed twice, and the flag is reset for the next real edit.
            if (text.isEmpty() || !checkChanged) {
                if (text.isEmpty()) {
                    btnMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
                checkChanged = true;
                return;
            }
            // Text starting with the LAOYUEGOUIMG marker is an image message copied by copy().
            // Instead of being sent as text, the rest is parsed as ImageMessageContent. A
            // confirmation screen then shows its thumbnail URL, or the local path when no
            // thumbnail URL is set.
            if (text.startsWith("LAOYUEGOUIMG")) {
                btnMore.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
                text = text.replace("LAOYUEGOUIMG", "");
                ImageMessageContent imageContent = JSON.parseObject(text, ImageMessageContent.class);
                Intent intent = new Intent(CRIMChatActivity.this, AlertDialogCustom.class);
                intent.putExtra("title", getResources().getString(R.string.a_0928));
                String thumbnailUrl = imageContent.getThumbnailUrl();
                String localUrl = imageContent.getLocalUrl();
                if (!StringUtils.isEmptyOrNull(thumbnailUrl)) {
                    intent.putExtra("imageUrl", thumbnailUrl);
                } else {
                    intent.putExtra("imageUrl", localUrl);
                }
                intent.putExtra("isGif", "gif".equalsIgnoreCase(imageContent.getMimeType()));
                intent.putExtra("cancel", true);
                // Request code 11 is answered in onActivityResult, which reads the clipboard again
                // and pastes the image only if the user confirmed. The field is cleared here so
                // the marker text itself is never sent.
                startActivityForResult(intent, 11);
                txtInput.setText("");
                return;
            }
            btnMore.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
            int length = text.length();
            // The middle clause is false whenever the growth is 4 or more, so the test reduces to:
            // at least 4 characters were inserted and the inserted range contains "[". Example:
            // pasting "[ab]" into an empty field gives 4 - 0 = 4 with a bracket, so the text is
            // re-rendered with emoji spans. Typing one letter adds 1 and is skipped.
            if (length >= lastInputLength && length - lastInputLength >= 4
                    && (length - lastInputLength < 4 || text.substring(
                    start, start + count).indexOf("[") >= 0)) {
                int selectionStart = txtInput.getSelectionStart();
                Spannable span = SmileUtils.getSmiledText(
                        CRIMChatActivity.this, s);
                // Cleared so the onTextChanged call triggered by this setText returns early
                // instead of spanning the text again.
                checkChanged = false;
                txtInput.setText(span, TextView.BufferType.SPANNABLE);
                int textLength = txtInput.getText().length();
                // The cursor is clamped to the new length because setSelection rejects a position
                // past the end of the text.
                if (selectionStart >= textLength) {
                    selectionStart = textLength;
                }
                txtInput.setSelection(selectionStart);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 表情操作类，处理表情相关功能
     */
    private class ExpressionManager {

        // 老约狗表情总数
        private static final int MAX_EVMEBEX_EMJ_COUNT = 39;

        // 经典表情总数
        private static final int MAX_CLASS_EMJ_COUNT = 35;

        /**
         * Builds the tabs and the pager at once. The instance is not stored anywhere; the
         * listeners it installs are what keep it reachable.
         */
        private ExpressionManager() {
            initEmojiButtons();
        }

        private void initEmojiButtons() {
            btnEmojiClassic.setIcon(R.drawable.icon_emoticon_jindian);
            btnEmojiClassic.setText(getResources().getString(R.string.a_0915));
            btnEmojiClassic.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchEmojiContent(0);
                }
            });

            btnEmojiEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
            btnEmojiEvmebex.setText(getResources().getString(R.string.a_0156));
            btnEmojiEvmebex.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchEmojiContent(1);
                }
            });

            // The big-emoji set (class 1) is the one shown when the emoji panel is first opened.
            switchEmojiContent(1);

            // Keeps the indicator dots in step with the pager: the dot at the selected page index
            // is drawn dark and all others light.
            emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int curPageIdx) {
                    int naviCount = naviContainer.getChildCount();
                    if (naviCount > 0) {
                        for (int i = 0; i < naviCount; i++) {
                            ImageView ivPoint = (ImageView) naviContainer.getChildAt(i);
                            if (i == curPageIdx) {
                                ivPoint.setImageResource(R.drawable.dark_gray_point_bg);
                            } else {
                                ivPoint.setImageResource(R.drawable.gray_point_bg);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        /**
         * emojiClass 0 selects the classic inline emoji and 1 the big emoji. Any other value
         * selects no tab and leaves pageCount at 0, giving an empty pager and no dots.
         */
        private void switchEmojiContent(int emojiClass) {
            if (emojiClass == 0) {
                btnEmojiClassic.setSelected(true);
                btnEmojiClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
                btnEmojiEvmebex.setSelected(false);
                btnEmojiEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
            } else if (emojiClass == 1) {
                btnEmojiEvmebex.setSelected(true);
                btnEmojiEvmebex.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
                btnEmojiClassic.setSelected(false);
                btnEmojiClassic.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
            }

            int pageCount = 0;
            List<View> viewPages = new ArrayList<View>();
            // The old adapter and dots are dropped before the new pages are built, so switching
            // tabs never mixes the pages of both sets.
            emojiViewPager.setAdapter(null);
            naviContainer.removeAllViews();
            if (emojiClass == 0) {
                if (emojiResClassic == null || emojiResClassic.isEmpty()) {
                    emojiResClassic = getExpressionRes(MAX_CLASS_EMJ_COUNT, true);
                }
                // Classic emoji come 20 to a page: 35 names give 35 / 20 = 1 full page plus one
                // page for the remainder of 15, so 2 pages.
                int lastCount = MAX_CLASS_EMJ_COUNT % 20;
                pageCount = MAX_CLASS_EMJ_COUNT / 20 + (lastCount == 0 ? 0 : 1);
                for (int i = 0; i < pageCount; i++) {
                    View gridView = getClassicGridChildView(i, 20);
                    viewPages.add(gridView);
                }
            } else if (emojiClass == 1) {
                if (emojiResEvmebex == null || emojiResEvmebex.isEmpty()) {
                    emojiResEvmebex = getExpressionRes(MAX_EVMEBEX_EMJ_COUNT, false);
                }
                // Big emoji come 8 to a page: 39 names give 39 / 8 = 4 full pages plus one page
                // for the remainder of 7, so 5 pages.
                int lastCount = MAX_EVMEBEX_EMJ_COUNT % 8;
                pageCount = MAX_EVMEBEX_EMJ_COUNT / 8 + (lastCount == 0 ? 0 : 1);
                for (int i = 0; i < pageCount; i++) {
                    View gridView = getEvmeBexGridChildView(i, 8);
                    viewPages.add(gridView);
                }
            }
            emojiViewPager.setAdapter(new ExpressionPagerAdapter(viewPages));

            // One dot per page, each 9 dp square with a 9 dp left margin; the first dot starts
            // dark to match page 0.
            int naviPointSize = SysUtils.dip2px(CRIMChatActivity.this, 9);
            for (int i = 0; i < pageCount; i++) {
                ImageView ivPoint = new ImageView(CRIMChatActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(naviPointSize, naviPointSize);
                layoutParams.setMargins(naviPointSize, 0, 0, 0);
                ivPoint.setLayoutParams(layoutParams);
                if (i == 0) {
                    ivPoint.setImageResource(R.drawable.dark_gray_point_bg);
                } else {
                    ivPoint.setImageResource(R.drawable.gray_point_bg);
                }
                naviContainer.addView(ivPoint);
            }
        }

        /**
         * Returns resource names numbered from 1 up to getSum: "ee_1" to "ee_35" for the classic
         * set and "pic_a1" to "pic_a39" for the big set.
         */
        private List<String> getExpressionRes(int getSum, boolean isClass) {
            String ss = "";
            if (isClass) {
                ss = "ee_";
            } else {
                ss = "pic_a";
            }
            List<String> reslist = new ArrayList<String>();
            for (int x = 1; x <= getSum; x++) {
                String filename = ss + x;
                reslist.add(filename);

            }
            return reslist;

        }

        @SuppressWarnings("unchecked")
        private View getClassicGridChildView(int i, int maxEmojiCount) {
            View view = View.inflate(CRIMChatActivity.this, R.layout.expression_gridview, null);
            ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
            int count = emojiResClassic.size();
            // 最后一页
            List<String> list = new ArrayList<String>();
            // With 35 names and 20 per page, page 0 takes indexes 0 to 20, and page 1 takes 20 to
            // 35 because 2 * 20 = 40 exceeds the count.
            list.addAll(emojiResClassic.subList(i * maxEmojiCount,
                    (i + 1) * maxEmojiCount > count ? count : maxEmojiCount));
            // Every classic page ends with a delete key, which removes text instead of inserting
            // an emoji.
            list.add("delete_expression");
            final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(
                    CRIMChatActivity.this, 1, list);
            gv.setAdapter(expressionAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String filename = expressionAdapter.getItem(position);
                    int selectionStart = txtInput.getSelectionStart();
                    try {
                        if (!filename.equals("delete_expression")) {// 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class<?> clz = SmileUtils.class;
                            // The resource name is looked up by reflection as a public static
                            // field of SmileUtils, and that field's string is rendered into an
                            // emoji span. So each name in emojiResClassic needs a field of exactly
                            // that name. Any exception is caught below, and the tap then does
                            // nothing.
                            Field field = clz.getField(filename);
                            Spannable spannable = SmileUtils.getSmiledText(
                                    CRIMChatActivity.this,
                                    (String) field.get(null));
                            Editable editable = txtInput.getEditableText();
                            // The span goes in at the cursor when the cursor lies inside the text;
                            // at the end of the text, or with no cursor (-1), it is appended.
                            if (selectionStart >= 0 && selectionStart < editable.length()) {
                                editable.insert(selectionStart, spannable);
                            } else {
                                txtInput.append(spannable);
                            }

                        } else {// 删除文字或者表情
                            // Nothing is deleted when the field is empty or the cursor sits at
                            // position 0.
                            if (!TextUtils.isEmpty(txtInput.getText())
                                    && selectionStart > 0) {
                                String leftStr = txtInput.getText()
                                        .toString().substring(0, selectionStart);
                                Editable editableText = txtInput.getEditableText();
                                // If the text left of the cursor ends with "]", the slice from the
                                // last "[" to the cursor is checked as an emoji key and removed
                                // whole; otherwise one character is removed. Example: for "ab[cd]"
                                // with the cursor at 6, lindex is 2, and "[cd]" is removed at once
                                // only if SmileUtils knows it as a key; otherwise only the "]"
                                // goes.
                                int lindex = leftStr.lastIndexOf("[");
                                if (lindex >= 0 && leftStr.endsWith("]")) {
                                    CharSequence charSequence =
                                            leftStr.substring(lindex, selectionStart);
                                    if (SmileUtils.containsKey(charSequence
                                            .toString())) {
                                        editableText.delete(lindex, selectionStart);
                                    } else {
                                        editableText.delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    editableText.delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            });
            return view;
        }

        @SuppressWarnings("unchecked")
        private View getEvmeBexGridChildView(int i, int maxEmojiCount) {

            View view = View.inflate(CRIMChatActivity.this, R.layout.expression_evmebex_gridview, null);
            ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
            // Big-emoji pages have no delete key. The last of the 5 pages takes indexes 32 to 39,
            // that is 7 items.
            int count = emojiResEvmebex.size();
            // 最后一页
            int maxIndex = (i + 1) * maxEmojiCount;
            List<String> list = new ArrayList<String>();
            list.addAll(emojiResEvmebex.subList(i * maxEmojiCount,
                    maxIndex > count ? count : maxIndex));
            final SizedResourceImageAdapter expressionAdapter = new SizedResourceImageAdapter(
                    CRIMChatActivity.this, 1, list);
            gv.setAdapter(expressionAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String filename = expressionAdapter.getItem(position);
                    // A tap sends the big emoji at once as its own message, subject to the rate
                    // limit in sendBigEmoji.
                    sendBigEmoji(filename);
                }
            });
            return view;
        }
    }

    /**
     * 开始聊天界面
     *
     * @param fromActivity 从那个Activity跳转到会话界面
     * @param chatTarget   聊天的目标地址，根据聊天类型为group、用戶ID、仙盟ID等
     * @param chatType     聊天类型
     */
    public static void startActivity(Activity fromActivity, String chatTarget,
                                     ChatConsts.ChatType chatType) {
        // Nothing starts when the activity, the type or the target is missing. The screen opened
        // is RoomChatActivity whatever the chat type.
        if (fromActivity == null || chatType == null
                || StringUtils.isEmptyOrNull(chatTarget)) {
            return;
        }
        Class<? extends CRIMChatActivity> clazz;

        clazz = RoomChatActivity.class;
        Intent intent = new Intent(fromActivity, clazz);
        intent.putExtra("ChatTarget", chatTarget);
        intent.putExtra("ChatType", chatType.name());
        fromActivity.startActivity(intent);
    }

    /**
     * Passes the whole JoinRoomRoleInfo so that onCreate can take the room id, topic id and
     * blocked flag from it.
     */
    public static void startActivity(Activity fromActivity, JoinRoomRoleInfo mJoinRoomRoleInfo,
                                     ChatConsts.ChatType chatType) {
        if (fromActivity == null || chatType == null) {
            return;
        }
        Class<? extends CRIMChatActivity> clazz;

        clazz = RoomChatActivity.class;
        Intent intent = new Intent(fromActivity, clazz);
        intent.putExtra("ChatType", chatType.name());
        intent.putExtra("ChatTarget", mJoinRoomRoleInfo.getRoom_id());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chat_join_room_key", mJoinRoomRoleInfo);
        intent.putExtras(mBundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Same as the overload above, but also returns the Intent it started, or null when nothing was
     * started.
     */
    public static Intent startActivity(String from, Activity fromActivity, JoinRoomRoleInfo mJoinRoomRoleInfo,
                                       ChatConsts.ChatType chatType) {
        Intent intent = null;
        if (fromActivity == null || chatType == null) {
            return intent;
        }
        Class<? extends CRIMChatActivity> clazz;
        clazz = RoomChatActivity.class;
        intent = new Intent(fromActivity, clazz);
        intent.putExtra("ChatType", chatType.name());
        intent.putExtra("ChatTarget", mJoinRoomRoleInfo.getRoom_id());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chat_join_room_key", mJoinRoomRoleInfo);
        intent.putExtras(mBundle);
        fromActivity.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // When the intent carries a JoinRoomRoleInfo under "chat_join_room_key", its room id, not
        // the "ChatTarget" extra, becomes chatTarget. Otherwise the "ChatTarget" extra is used.
        // Its topic id is used for ban events and the appeal page.
        mJoinRoomRoleInfo = (JoinRoomRoleInfo) intent.getSerializableExtra("chat_join_room_key");
        chatTarget = mJoinRoomRoleInfo != null ? mJoinRoomRoleInfo.getRoom_id() : intent.getStringExtra("ChatTarget");
        topicid = mJoinRoomRoleInfo != null ? mJoinRoomRoleInfo.getTopic_id() : null;
        messageMap = new HashMap<>();
        // Without a room the screen shows an error toast and finishes, and none of the chat
        // objects in the else branch are created.
        if (StringUtils.isEmptyOrNull(chatTarget)) {
            ToastUtil.show(CRIMChatActivity.this, this
                    .getResources().getString(R.string.a_1025));
            finish();
        } else {
            chatType = ChatConsts.ChatType.valueOf(intent.getStringExtra("ChatType"));
            setContentView(R.layout.activity_crim_chat);
            // The adapter is built before the sender because CRMessageSender takes it in its
            // constructor. At this point messageSender is still null, so onListViewCreated skips
            // its setAdapter call.
            initListView();
            messageSender = new CRMessageSender(MyApplication.getInstance().getApplicationContext(), chatType, chatTarget, adapter, this);
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Runs delayed work such as the voice-send message 7 posted 300 ms after the speak
            // button is released; see ChatHandlerCallback.
            handler = new Handler(new ChatHandlerCallback());
            micImageHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // message.what is an index into iconResIds. Values past the end of the array
                    // are ignored.
                    if (message.what < ChatConsts.iconResIds.length) {
                        micImageView.setImageResource(ChatConsts.iconResIds[message.what]);
                    }
                    return false;
                }
            });
            voiceRecorder = new VoiceRecorder(this, micImageHandler);
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Screen-dim wake lock held while the speak button is pressed, so the screen stays on
            // during recording. It is released when the button is let go, when recording fails,
            // and in onPause.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "evmebex");
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    parseBroadcast(context, intent);
                }
            };
            messageListener = new MessageListener();
            // The same instance is removed again in onDestroy.
            IMListenerManager.getInstance().addListener(messageListener);
            IntentFilter filter = new IntentFilter(HEADSET_PLUG_ACTION);
            registerReceiver(broadcastReceiver, filter);
            // The screen opens with the keyboard hidden; a saved draft is still restored into the
            // field by initViews.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            keyboardHeight = size.y / 3;
            // Switches on view refresh in the shared uploader and downloader. onDestroy switches
            // it off again and cancels pending voice downloads.
            ObjectUploader.getInstance(this).setRefreshView(true);
            VoiceDownloader.getInstance(this).setRefreshView(true);
            // Paired with onLeaveChatRoom in onDestroy; switchChatRoom calls onEnterChatRoom again
            // for a new room.
            CRMessageManager.getInstance(MyApplication.getInstance().getApplicationContext()).onEnterChatRoom(chatTarget);
        }

        String is_blocked = mJoinRoomRoleInfo != null ? mJoinRoomRoleInfo.getBlocked() : null;
        // Chatting is allowed only when the blocked flag is exactly "0". A missing info, a missing
        // flag or any other value shows the ban bar with its appeal link.
        if (!StringUtils.isEmptyOrNull(is_blocked) && is_blocked.equals("0")) {//可以聊天
            setBanViewGone();
        } else {
            setUnBanViewVisible();
        }
        // The permission result only sets hasAudioPermission; the rest of the screen works without
        // it, minus voice recording.
        checkAudioPermission();
        EventBus.getDefault().post(new EventNewTagNewsRedNum());
    }

    private void parseBroadcast(Context context, Intent intent) {
        // Acts only while a voice message has a current player: the speakerphone is switched off
        // when a wired headset is on, and on otherwise.
        if (IMVoicePlayClickListener.currentPlayListener != null && intent.getAction().equals(
                HEADSET_PLUG_ACTION)) {
            AudioManager audioManager = (AudioManager) getSystemService(
                    Context.AUDIO_SERVICE);
            IMVoicePlayClickListener.currentPlayListener.setSpeakerphoneOn(
                    !audioManager.isWiredHeadsetOn(), false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Glide.with(this).onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is matched by its "userId" extra. A missing value finishes the screen, a
        // different room finishes it and starts a fresh one, and the same room keeps the current
        // screen.
        String newChatTarget = intent.getStringExtra("userId");
        if (StringUtils.isEmptyOrNull(newChatTarget)) {
            finish();
        } else if (chatTarget == null || !chatTarget.equals(newChatTarget)) {
            finish();
            startActivity(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The proximity sensor is listened to only while the screen is resumed; onPause
        // unregisters it.
        sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        // On later resumes the list is reloaded. After an app switch refreshSelectLast is used and
        // the switch flag is cleared; otherwise a plain refresh runs.
        if (!firstLoad && adapter != null) {
            if (MyApplication.getInstance().isSwitchApp()) {
                adapter.refreshSelectLast(false);
                MyApplication.getInstance().setIsSwitchApp(false);
            } else {
                adapter.refresh();
            }
        }
        firstLoad = false;
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onPause() {
        // Unsent input is stored as a draft keyed by room, or the stored draft is removed when the
        // field is empty; initViews restores it next time.
        Editable inputEditable = txtInput.getText();
        String input = inputEditable == null ? null : inputEditable.toString();
        if (!StringUtils.isEmptyOrNull(input)) {
            MyApplication.getInstance().addChatDraftInCache(chatTarget, input);
        } else {
            MyApplication.getInstance().removeChatDraftById(chatTarget);
        }
        // Recording and playback stop when the screen leaves the foreground. A recording in
        // progress is discarded, not sent.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (IMVoicePlayClickListener.currentPlayListener != null && IMVoicePlayClickListener.playing) {
            IMVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // The room's unread count is reset each time the screen leaves the foreground.
        MyApplication.getInstance().getImSdkHelper().resetUnreadMsgById(chatTarget);
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Glide.with(this).onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ObjectUploader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).cancelAll();
        CRMessageManager.getInstance(MyApplication.getInstance().getApplicationContext()).onLeaveChatRoom();
        // Clears every pending message and runnable, including the delayed voice send and the
        // 2-second exit after a room notice, so none runs against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (messageListener != null) {
            IMListenerManager.getInstance().removeListener(messageListener);
        }
        try {
            // unregisterReceiver throws when the receiver was never registered, e.g. when onCreate
            // finished early without a room; the error is only logged.
            unregisterReceiver(broadcastReceiver);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        }
        broadcastReceiver = null;
        ReportUtils.getInstance().cancleChatReportService();
        if (adapter != null) {
            adapter.destroyWorkHandler();
        }
        if (messageMap != null) {
            // After this, messageMap is null, and the send and receive paths check for that.
            messageMap.clear();
            messageMap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        ImageView btnBack = (ImageView) findViewById(R.id.iv_title_left);
        btnBack.setImageResource(R.drawable.image_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        listView = (ChatListView) findViewById(R.id.message_list);
        menuContainer = findViewById(R.id.context_menu_content);
        menuContainer.setOnClickListener(this);
        menuItemCopy = findViewById(R.id.menu_copy);
        menuItemCopy.setOnClickListener(this);
        menuItemDel = findViewById(R.id.menu_del);
        menuItemDel.setOnClickListener(this);
        menuItemReport = findViewById(R.id.menu_report);
        menuItemReport.setOnClickListener(this);
        btnSend = findViewById(R.id.btn_send);
        btnMore = findViewById(R.id.btn_more);
        recordingContainer = findViewById(R.id.recording_container);
        txtInput = (EditText) findViewById(R.id.tv_input);
        inputContainer = findViewById(R.id.edittext_layout);
        rootView = (ViewGroup) findViewById(R.id.root_layout);
        moreContainer = (ViewGroup) findViewById(R.id.more_container);
        messageTypeContainer = (ViewGroup) findViewById(R.id.message_type_container);
        emojiContainer = (ViewGroup) findViewById(R.id.emoji_container);
        naviContainer = (ViewGroup) findViewById(R.id.layout_points);
        btnSpeak = (TextView) findViewById(R.id.btn_press_to_speak);
        btnSwitchEmoticons = (ToggleButton) findViewById(R.id.btn_switch_emoticons);
        btnEmojiEvmebex = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);
        btnEmojiClassic = (EmojiTypeButton) findViewById(R.id.emoji_classic);
        emojiViewPager = (ViewPager) findViewById(R.id.viewPager);
        sysUnabledView = findViewById(R.id.layout_sys_unabled);
        txtUnabled = (TextView) findViewById(R.id.txt_sys_unabled_text);
        micImageView = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);

        txtInput.setFocusable(true);
        txtInput.addTextChangedListener(new InputWatcher());
        btnSwitchEmoticons.setOnCheckedChangeListener(this);
        ((ToggleButton)findViewById(R.id.btn_switch_mode)).setOnCheckedChangeListener(this);
        rootView.addOnLayoutChangeListener(this);
        listView.setOnRefreshListener(this);
        // Lifting a finger on the message list closes the keyboard and panels. Returning false
        // lets the list still scroll and handle item touches.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    resetUIState();
                }
                return false;
            }
        });

        // See the ExpressionManager constructor; this call builds the emoji tabs and pager.
        new ExpressionManager();

        inputContainer.requestFocus();
        btnSpeak.setOnTouchListener(new PressToSpeakListener());

        // Restores the draft saved by onPause for this room and places the cursor at its end.
        String draft = MyApplication.getInstance().getChatDraftById(chatTarget);
        if (!StringUtils.isEmptyOrNull(draft)) {
            txtInput.setText(draft);
            txtInput.setSelection(draft.length());
        }
        bottom_ban_bar = (LinearLayout) findViewById(R.id.bottom_ban_bar);
        bottom_ban_bar.setOnClickListener(this);
    }

    /**
     * Loads the list only when a room is set. It is also reached through handler message 5 and
     * through switchChatRoom.
     */
    protected synchronized void initListView() {
        if (!StringUtils.isEmptyOrNull(chatTarget)) {
            onListViewCreated();
        }
    }

    private void onListViewCreated() {
        // The adapter is created once and reused. initData reloads it for the current chatTarget,
        // so switching rooms keeps the same adapter and sender.
        if (adapter == null) {
            adapter = new CRIMMessageAdapter(this, listView, chatTarget, chatType);
        }
        adapter.initData(chatTarget);
        if (messageSender != null) {
            messageSender.setAdapter(adapter);
        }
        // Hook for subclasses; it is empty in this class.
        queryGroupOwnerAdminInfo();
        // Shows the refresh header, attaches the adapter and scrolls to the position equal to the
        // count, the end of the list.
        runOnUiThread(new Runnable() {
            public void run() {
                listView.showRefreshView();
                listView.setAdapter(adapter);
                listView.setSelection(adapter.getCount());
            }
        });
    }

    /**
     * 重置界面状态，隐藏键盘和底部菜单
     */
    protected void resetUIState() {
        hideKeyboard();
        btnSwitchEmoticons.setChecked(false);
        moreContainer.setVisibility(View.GONE);
    }

    /**
     * 显示菜单
     *
     * @param selectedIndex      被点击消息的位置
     * @param messageContentType 消息类型
     * @param isSelf             是否是自己发送的消息
     *                           三种显示情况：
     *                           <ul>
     *                           <li>仅显示：删除、举报</li>
     *                           <li>显示：复制、删除、举报</li>
     *                           <li>显示：复制、删除</li>
     *                           </ul>
     */
    public void showMenu(int selectedIndex, int messageContentType, boolean isSelf) {
        // Copy is offered only for content types 1 and 3, the two types copy() can handle.
        showMenu(selectedIndex, messageContentType, messageContentType == 1 || messageContentType == 3, isSelf);
    }


    /**
     * 显示菜单
     *
     * @param selectedIndex      被点击消息的位置
     * @param messageContentType 消息类型
     * @param allowCopy          是否显示复制
     * @param isSelf             是否是自己发送的消息
     *                           三种显示情况：
     *                           <ul>
     *                           <li>仅显示：删除、举报</li>
     *                           <li>显示：复制、删除、举报</li>
     *                           <li>显示：复制、删除</li>
     *                           </ul>
     */
    public void showMenu(int selectedIndex, int messageContentType, boolean allowCopy, boolean isSelf) {
        this.selectedIndex = selectedIndex;
        this.messageContentType = messageContentType;

        // Report is hidden for content type 4 and for the user's own messages.
        final boolean show = (messageContentType != 4) && !isSelf;
        menuItemReport.setVisibility(show ? View.VISIBLE : View.GONE);
        menuItemCopy.setVisibility(allowCopy ? View.VISIBLE : View.GONE);
        menuContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Flag 0 hides the keyboard with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(txtInput.getWindowToken(),
                0);
    }

    /**
     * 切换输入显示模式（输入与录音）
     *
     * @param isVoice 是否显示语音输入
     */
    private void switchInputMode(boolean isVoice) {
        // Every panel change first asks the subclass's checkState; when it returns false nothing
        // changes.
        if (checkState()) {
            btnSwitchEmoticons.setChecked(false);
            moreContainer.setVisibility(View.GONE);
            btnSpeak.setVisibility(isVoice ? View.VISIBLE : View.GONE);
            inputContainer.setVisibility(isVoice ? View.GONE : View.VISIBLE);
            if (isVoice) {
                hideKeyboard();
                btnSend.setVisibility(View.GONE);
                btnMore.setVisibility(View.VISIBLE);
            } else {
                // The send and "more" buttons follow the same rule as InputWatcher: send while the
                // field has text, "more" while it is empty.
                toggleKeybroad(txtInput);
                boolean hasContent = txtInput.getText().length() > 0;
                btnSend.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                btnMore.setVisibility(hasContent ? View.GONE : View.VISIBLE);
                txtInput.requestFocus();
            }
            refreshSelectLast();

        }
    }

    /**
     * 显示或隐藏表情面板
     *
     * @param shouldDisplay 是否显示
     */
    private void showOrHideEmoticons(boolean shouldDisplay) {
        // Showing emoji hides the keyboard and the "more" grid inside the shared container. Hiding
        // collapses the whole container.
        if (checkState()) {
            if (shouldDisplay) {
                hideKeyboard();
                moreContainer.setVisibility(View.VISIBLE);
                messageTypeContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.VISIBLE);
            } else {
                moreContainer.setVisibility(View.GONE);
            }
            refreshSelectLast();
        }
    }

    /**
     * 显示或隐藏“更多”操作
     */
    private void showOrHideMoreOperation() {
        // The container is shared by emoji and the "more" grid. A tap closes it only when it is
        // open on the "more" grid; otherwise it opens, or switches from emoji, to the "more" grid.
        if (moreContainer.getVisibility() == View.VISIBLE && messageTypeContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            btnSwitchEmoticons.setChecked(false);
            moreContainer.setVisibility(View.VISIBLE);
            messageTypeContainer.setVisibility(View.VISIBLE);
            emojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要刷新
     */
    private void refreshSelectLast() {
        // Scrolls only when the user is already near the bottom, i.e. the last visible row is one
        // of the last two. Example: with 50 rows, positions 48 and 49 qualify.
        if (adapter != null && listView.getLastVisiblePosition() > adapter.getCount() - 3) {
            adapter.refreshSelectLast(false);
        }
    }

    /**
     * 发送文字消息
     *
     * @param content 消息内容
     */
    private void sendText(String content) {
        try {
            // Both room and content must be non-empty; any exception is logged and the message is
            // dropped.
            if (!StringUtils.isEmptyOrNull(chatTarget) && !StringUtils.isEmptyOrNull(content)) {
                int length = content.length();
                int first = 0, count = 0;
                boolean is = false;
                // Text is cut just before the 11th newline, so at most 10 line breaks are sent.
                // Example: 12 lines separated by 11 newlines; at the 11th newline count reaches
                // 11, first holds its index, and the message keeps the first 11 lines.
                for (int i = 0; i < length; i++) {
                    if (content.charAt(i) == '\n') {
                        first = i;
                        count++;
                        if (count > 10) {
                            is = true;
                            break;
                        }
                    }
                }
                if (is) {
                    log.i("回车超过限制，index:" + first);
                    content = content.substring(0, first);
                }
                if (messageSender != null) {
                    messageSender.sendText(content);
                }
            }
        } catch (Exception e) {
            log.e(e.getMessage());
        }
    }

    private long lastSendBigEmojiTime;
    private int sendEmojiCount;
    private long initSendBigEmojiTime;

    /**
     * Rate limit for big emoji. Taps less than 400 ms apart are dropped silently, and within a
     * 10-second window at most getSendEmojiCount() emoji are sent before a toast refuses more.
     */
    private void sendBigEmoji(String content) {
        try {
            if (!StringUtils.isEmptyOrNull(chatTarget)) {
                long now = System.currentTimeMillis();
                if (now - lastSendBigEmojiTime < 400L) {
                    return;
                }
                // A new window starts at the first tap after 10 s have passed.
                // initSendBigEmojiTime starts at 0, so the first tap always opens one. Example
                // with a limit of 5: five sends at least 400 ms apart pass, and a sixth in the
                // same window sees count 5 > 4 and is refused.
                if (now - initSendBigEmojiTime >= 10000L) {
                    initSendBigEmojiTime = now;
                    sendEmojiCount = 0;
                } else if (sendEmojiCount > MyApplication.getInstance().getSendEmojiCount() - 1) {
                    ToastUtil.show(this, getResources().getString(R.string.a_0927));
                    return;
                }
                // The time and the count are updated only when a send is actually attempted.
                if (!StringUtils.isEmptyOrNull(content) && messageSender != null) {
                    lastSendBigEmojiTime = now;
                    sendEmojiCount++;
                    messageSender.sendBigEmoji(content);
                }
            }
        } catch (Exception e) {
            log.e(e.getMessage());
        }
    }

    /**
     * 发送语音消息
     *
     * @param filePath 语音文件路径
     * @param fileName 语音文件名
     * @param length   语音时长
     */
    private void sendVoice(String filePath, String fileName, String length) {
        try {

            // The sender handles upload and delivery. This method only forwards the recorder's
            // file path, file name and length in seconds.
            if (messageSender != null) {
                messageSender.sendVoice(filePath, fileName, length);
            }
        } catch (Exception e) {
            log.e(e.getMessage());
        }
    }

    /**
     * 发送图片消息
     *
     * @param filePath 图片路径
     */
    private void sendPicture(String filePath) {
        try {
            if (messageSender != null) {
                messageSender.sendPicture(filePath);
            }
        } catch (Exception e) {
            log.e(e.getMessage());
        }
    }

    /**
     * With no room an error toast is shown instead of sending; sendGroupCard below follows the
     * same rule.
     */
    private synchronized void sendPersonalCard(V2UserInfoAndGameInfoListModle user) {
        if (StringUtils.isEmptyOrNull(chatTarget)) {
            ToastUtil.show(CRIMChatActivity.this, CRIMChatActivity.this
                    .getResources().getString(R.string.a_1028));
        } else {
            if (messageSender != null) {
                messageSender.sendPersonalCard(user);
            }
        }

    }

    private synchronized void sendGroupCard(V2CreateGroupInfo group) {
        if (StringUtils.isEmptyOrNull(chatTarget)) {
            ToastUtil.show(CRIMChatActivity.this, CRIMChatActivity.this
                    .getResources().getString(R.string.a_1029));
        } else {
            if (messageSender != null) {
                messageSender.sendGroupCard(group);
            }
        }

    }

    /**
     * 发送圈子卡片
     *
     * @param tag 圈子信息
     */
    private synchronized void sendTagCard(V2Tags tag) {
        // Unlike the other card senders, this one fails silently when there is no room.
        if (!StringUtils.isEmptyOrNull(chatTarget) && messageSender != null) {
            messageSender.sendTagCard(tag);
        }
    }

    /**
     * 重新发送消息
     *
     * @param index 消息位置
     */
    public void resend(int index) {
        // A resend needs a network connection and a valid state; otherwise the tap does nothing.
        if (SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext()) && checkState()) {
            resendMessage(index);
        }
    }

    private void resendMessage(final int selectedIndex) {
        ChatContentMessage message = adapter == null ? null : adapter.getItem(selectedIndex);
        if (message != null && messageSender != null) {
            // The original message is passed back to the sender to send again. The list is
            // refreshed only when the sender returns a message.
            ChatContentMessage resendMessage = messageSender.sendMessage(message.getPayload(), message);
            if (resendMessage != null) {
                adapter.refresh();
            }
        }
    }

    /**
     * 确认图片发送
     */
    private void confirmImage(Uri path) {
        String error = getResources().getString(R.string.a_0527);
        if (path != null) {
            // The album Uri's path is opened as a local file. A missing file shows an error toast,
            // and a null Uri does nothing.
            File file = new File(path.getPath());
            if (file != null && file.exists()) {
                sendPicture(file.getAbsolutePath());
            } else {
                ToastUtil.show(this, error);
            }
        }
    }

    @Override
    public void onSendSuccess(ChatContentMessage message, boolean resend) {
        // Records the UUID of each sent message so that onChatRoomMessageReceived can skip the
        // room's copy of it. The cached room info is also updated, and TagUtils.setTopTag is
        // called for the room as a chat-room tag.
        if (messageMap != null && message != null) {
            if (!StringUtils.isEmptyOrNull(message.getUuid())) {
                messageMap.put(message.getUuid(), message.getUuid());
                ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(mJoinRoomRoleInfo, message);
                TagUtils.setTopTag(mJoinRoomRoleInfo, V2TagWithState.TAGTYPE.CHAT_ROOM);
            }

        }
        // The adapter is notified after every result, success or failure, so the message's status
        // is redrawn.
        adapter.onDataSetChanged();
    }

    @Override
    public void onSendFailure(String errMsg, boolean resend) {
        adapter.onDataSetChanged();
    }

    @Override
    public void onMessageSaved(ChatContentMessage message, boolean resend) {
        // A null message means saving failed; a toast is shown and nothing is added to the list.
        if (message == null) {
            ToastUtil.show(this, this.getResources().getString(R.string.a_1027));
        } else {
            // A first send is appended and shown at the bottom, and the input is cleared. A resent
            // message is already in the list, so nothing changes here.
            if (!resend) {
                updateSendMessage();
                adapter.appendMessage(message);
                adapter.refreshSelectLast(true);
                txtInput.setText("");
            }
        }
    }

    private void checkAndTakePhoto() {
        // From Android 6.0 (API 23) the camera permission is requested at runtime first; older
        // versions go straight to the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    ToastUtil.show(CRIMChatActivity.this, CRIMChatActivity.this.getResources().getString(R.string.a_1165));
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    selectPicFromCamera();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // Continuing lets the system permission prompt appear without showing a
                    // rationale first.
                    token.continuePermissionRequest();
                }
            }).check();
        } else {
            selectPicFromCamera();
        }
    }

    /**
     * 拍照
     */
    private void selectPicFromCamera() {
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.a_0526);
            ToastUtil.show(this, st);
            return;
        }

        // The photo is written to a file named by the current time in milliseconds. cameraFile is
        // kept so the result for request 18 can find it.
        cameraFile = new File(StorageUtil.getImagePath(this), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 18);
    }

    private void selectPicFromLocal() {
        Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
        // Request 19; the picked image comes back as the result's data Uri.
        intent.putExtra("SELECT_TYPE", 5);
        startActivityForResult(intent, 19);
    }

    /**
     * Empty hook for subclasses, called by handler message 8 with a V2GroupNoticeInfo.
     */
    protected void showNoticeDialog(V2GroupNoticeInfo groupNotice) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the result code first. RESULT_OK results are routed by request code,
        // while result codes 8, 1 and 2 come from screens that answer with their own codes
        // whatever the request was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 11:
                        // The image is read from the clipboard again, not from the result, and is
                        // pasted only if it still starts with the marker.
                        CharSequence pasteText = clipboard.getText();
                        if (messageSender != null && !TextUtils.isEmpty(pasteText)) {
                            String content = pasteText.toString();
                            if (content.startsWith("LAOYUEGOUIMG")) {
                                // Set before clearing the field so the InputWatcher echo of this
                                // setText is absorbed, as in onTextChanged.
                                checkChanged = false;
                                txtInput.setText("");
                                content = content.replace("LAOYUEGOUIMG", "");
                                ImageMessageContent imageContent = JSON.parseObject(content, ImageMessageContent.class);
                                messageSender.pastePicture(imageContent);
                            }
                        }
                        break;
                    case 19:
                        // 从本地相册获得图片
                        Uri selectedImage = data == null ? null : data.getData();
                        if (selectedImage != null) {
                            confirmImage(selectedImage);
                        }
                        break;
                    case 18:
                        // 拍照返回
                        if (cameraFile != null && cameraFile.exists() && cameraFile.isFile()) {
                            sendPicture(cameraFile.getAbsolutePath());
                        }
                        break;
                    case 26:
                        // 发送返回的图片地址
                        String pictureUrl = data == null ? null : data.getStringExtra("url");
                        if (pictureUrl != null) {
                            sendPicture(pictureUrl);
                        }
                        break;
                    case 28:
                        Bundle extras = data == null ? null : data.getExtras();
                        // Card results must carry chat_card set to true. chat_card_type 2 sends a
                        // user card, 3 a group card, and 4 a tag card; any other value sends
                        // nothing.
                        boolean isChatCard = extras != null && extras.getBoolean("chat_card", false);
                        if (isChatCard) {
                            int chat_card_type = extras.getInt("chat_card_type", 0);
                            switch (chat_card_type) {
                                case 2:
                                    try {
                                        V2UserInfoAndGameInfoListModle mUserInfoMG = data.getParcelableExtra("users_info");
                                        sendPersonalCard(mUserInfoMG);
                                    } catch (Exception e) {
                                        log.e("获取用户失败");
                                    }
                                    break;
                                case 3:
                                    try {
                                        V2CreateGroupInfo createGroupInfo = (V2CreateGroupInfo) data.getSerializableExtra("personal_group_info_ley");
                                        sendGroupCard(createGroupInfo);
                                    } catch (Exception e) {
                                        log.e("获取群对象失败");
                                    }
                                    break;
                                case 4:
                                    try {
                                        V2Tags tagInfo = (V2Tags) extras.getSerializable("tag_info");
                                        sendTagCard(tagInfo);
                                    } catch (Exception e) {
                                        log.e("获取圈子失败");
                                    }
                                    break;
                            }
                        }
                        break;
                    default:
                        // Any other request that returns RESULT_OK reloads the list.
                        adapter.refresh();
                        break;
                }
                break;
            // Result code 8 finishes this screen and passes RESULT_OK on to its caller.
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
            // Result code 1 copies the content of the message at the returned position.
            case 1:
                int position = data.getIntExtra("position", -1);
                ChatContentMessage pasteMessage = adapter.getItem(position);
                if (pasteMessage != null) {
                    clipboard.setText(pasteMessage.getContent());
                }
                break;
            // Result code 2 removes the row at the returned position, then seeks to the row just
            // above it.
            case 2:
                int selectedPosition = data.getIntExtra("position", -1);
                adapter.removeItem(selectedPosition);
                adapter.refreshSeekTo(data.getIntExtra("position",
                        adapter.getCount()) - 1, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back also marks the topic read, in addition to the room reset in onPause.
        if (mJoinRoomRoleInfo != null && !TextUtils.isEmpty(mJoinRoomRoleInfo.getTopic_id())) {
            MyApplication.getInstance().getImSdkHelper().resetUnreadMsgById(mJoinRoomRoleInfo.getTopic_id());
        }
        // Back first closes the context menu, then the input panels. Only when both are closed
        // does it return to MainActivity's chat tab, finishing every other activity.
        if (menuContainer.getVisibility() == View.VISIBLE) {
            menuContainer.setVisibility(View.GONE);
        } else if (moreContainer.getVisibility() == View.VISIBLE) {
            resetUIState();
        } else {
            MainActivity.setsNeedSwitchToChatFragment(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.loadMore();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // A positive value is how far the root view's bottom moved up. Layouts where either bottom
        // is 0 are ignored. Example: on a 1920-pixel display an 800-pixel keyboard gives 800 >
        // 640, so the panels are closed.
        int height = oldBottom - bottom;
        if (oldBottom == 0 || bottom == 0) {
            return;
        }

        if (height > keyboardHeight) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (checkState()) {
                        refreshSelectLast();
                        moreContainer.setVisibility(View.GONE);
                        btnSwitchEmoticons.setChecked(false);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                toChatDetail();
                break;
            case R.id.iv_title_left:
                if (mJoinRoomRoleInfo != null && !TextUtils.isEmpty(mJoinRoomRoleInfo.getTopic_id())) {
                    MyApplication.getInstance().getImSdkHelper().resetUnreadMsgById(mJoinRoomRoleInfo.getTopic_id());
                }
                MainActivity.setsNeedSwitchToChatFragment(true);
                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                break;
            case R.id.tv_input:
                if (checkState()) {
                    refreshSelectLast();
                    btnSwitchEmoticons.setChecked(false);
                    moreContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_more:// 更多
                showOrHideMoreOperation();
                break;
            case R.id.btn_send:// 点击发送按钮(发文字和表情)
                if (checkState()) {
                    String content = txtInput.getText().toString();
                    // A fixed code word opens SecretActivity instead of being sent; the draft is
                    // then left in place.
                    if (content.equalsIgnoreCase("@YOUR_SECRET_CODE")) {
                        Intent secIntent = new Intent(this, SecretActivity.class);
                        startActivity(secIntent);
                    } else {
                        sendText(content);
                        MyApplication.getInstance().removeChatDraftById(chatTarget);
                    }
                }

                break;
            case R.id.btn_picture:
                if (checkState()) {
                    selectPicFromLocal();
                }
                break;
            case R.id.btn_take_picture:
                if (checkState()) {
                    checkAndTakePhoto();
                }
                break;
            case R.id.btn_select_card:
                if (checkState()) {
                    Intent intents = new Intent(this, ChatCardSelectActivity.class);
                    startActivityForResult(intents, 28);
                }
                break;
            case R.id.bottom_ban_bar://去申诉
                // The appeal page opens only when the room has a topic id, which it receives as
                // room_id.
                if (!StringUtils.isEmptyOrNull(topicid)) {
                    Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
                    HashMap<String, String> mParams = new HashMap<>();
                    mParams.put("room_id", topicid);
                    intent.putExtra("webview_params", mParams);
                    intent.putExtra("webview_url", "/x/zh-cn/app/gagdelapply.html");
                    startActivity(intent);
                }
                break;
            case R.id.context_menu_content:
                menuContainer.setVisibility(View.GONE);
                break;
            case R.id.menu_copy:
                copy();
                break;
            case R.id.menu_del:
                // Deletes the stored message by id, removes its row and keeps the list at the same
                // position.
                ChatContentMessage message = adapter.getItem(selectedIndex);
                MessageStore.deleteChatMessage(this, message.getId());
                adapter.removeItem(selectedIndex);
                adapter.refreshSeekTo(selectedIndex, 0);
                menuContainer.setVisibility(View.GONE);
                break;
            case R.id.menu_report:
                report();
                break;
            default:
                break;
        }

    }

    private void copy() {
        menuContainer.setVisibility(View.GONE);
        ChatContentMessage message = adapter.getItem(selectedIndex);
        // Text (type 1) is copied as is. An image (type 3) is copied as the marker followed by its
        // serialized content, which InputWatcher recognises when it is pasted back. Other types
        // only show a toast.
        if (messageContentType == 1) {
            clipboard.setText(message.getContent());
        } else if (messageContentType == 3) {
            ImageMessageContent imageContent = message.getContentObject(ImageMessageContent.class);
            if (imageContent == null) {
                ToastUtil.show(this, this.getResources().getString(R.string.a_1023));
            } else {
                String content = "LAOYUEGOUIMG" + imageContent.buildStringMessage();
                clipboard.setText(content);
                ToastUtil.show(this, getResources().getString(R.string.a_0925));
            }
        } else {
            ToastUtil.show(CRIMChatActivity.this, CRIMChatActivity.this
                    .getResources().getString(R.string.a_0926));
        }
    }

    private void report() {
        final ChatContentMessage message = adapter.getItem(selectedIndex);
        // Any earlier report dialog still showing is closed first, so only one is open at a time.
        if (mRemoveDialog != null && mRemoveDialog.isShowing()) {
            mRemoveDialog.dismiss();
        }
        if (message != null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.a_0112));
            builder.setContent(getResources().getString(R.string.a_1024));
            builder.setRightButtonInterface(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRemoveDialog != null) {
                        mRemoveDialog.dismiss();
                    }
                    if (SysUtils.isNetWorkConnected(CRIMChatActivity.this)) {
                        int type = 1;
                        String resource = null;
                        // Report type by message: an image (content type 3) gives 2, with the
                        // thumbnail URL as resource. A shared item with click_type 1, 2, 3 or 5
                        // gives 4, 5, 3 or 6 with share_ext as resource. Other non-zero click
                        // types keep 1. Text types 1 and 2 give 1 with the content. Example: a
                        // text message with click_type "2" reports type 5, because click type is
                        // checked first.
                        int clickType = IMUtil.parseInt(message.getExtValue("click_type", "0"));
                        int contentType = message.getContentType();
                        if (contentType == 3) {
                            type = 2;
                            ImageMessageContent imageMessageContent = message.getContentObject(ImageMessageContent.class);
                            if (imageMessageContent != null) {
                                resource = imageMessageContent.getThumbnailUrl();
                            }
                        } else if (clickType != 0) {

                            switch (clickType) {
                                case 1:
                                    type = 4;
                                    break;
                                case 2:
                                    type = 5;
                                    break;
                                case 3:
                                    type = 3;
                                    break;
                                case 5:
                                    type = 6;
                                    break;
                            }
                            resource = message.getExtValue("share_ext", "");
                        } else if (contentType == 2 || contentType == 1) {
                            resource = message.getContent();
                            type = 1;
                        }
                        // Nothing is posted, and no success toast is shown, when no resource was
                        // found, e.g. an image without a thumbnail URL.
                        if (!StringUtils.isEmptyOrNull(resource)) {
                            ReportUtils.getInstance().postChatReportService(CRIMChatActivity.this, resource, String.valueOf(type), String.valueOf(message.getSenderId()));
                            ToastUtil.show(CRIMChatActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0405));
                        }
                    } else {
                        ToastUtil.show(CRIMChatActivity.this, CRIMChatActivity.this
                                .getResources().getString(R.string.a_0210));
                    }
                }
            });
            builder.setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRemoveDialog != null) {
                        mRemoveDialog.dismiss();
                    }
                }
            });
            // Kept so that both buttons, and a later report, can close this dialog.
            mRemoveDialog = builder.show();
            menuContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked mode toggle means voice input, and a checked emoji toggle means the emoji
        // panel is open.
        switch (buttonView.getId()) {
            case R.id.btn_switch_mode:
                switchInputMode(isChecked);
                break;
            case R.id.btn_switch_emoticons:
                showOrHideEmoticons(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (IMVoicePlayClickListener.currentPlayListener != null) {
            // A reading equal to the sensor's maximum range means nothing is close, so playback
            // uses the speaker. A closer reading, such as a phone held to the ear, switches the
            // speaker off.
            boolean speaker = event.values[0] == proximity.getMaximumRange();
            IMVoicePlayClickListener.currentPlayListener.setSpeakerphoneOn(speaker,
                    true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 录音按钮监听事件
     */
    private class PressToSpeakListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without permission every touch is consumed and ignored.
            if (!hasAudioPermission) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // With no external storage a toast is shown and recording never starts;
                    // consumed is not set on this path.
                    if (!CommonUtils.isExitsSdcard()) {
                        Toast.makeText(CRIMChatActivity.this,
                                R.string.a_0528, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        v.setPressed(true);
                        btnSpeak.setText(getString(R.string.a_0534));
                        btnSpeak.setSelected(true);
                        wakeLock.acquire();
                        // Any voice message being played is stopped before recording begins.
                        if (IMVoicePlayClickListener.playing) {
                            IMVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.a_0096));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(chatTarget);
                        consumed = true;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        // On failure, every step above is undone: the button is unpressed, the
                        // wake lock released, any partial recording discarded and the overlay
                        // hidden.
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(CRIMChatActivity.this, R.string.a_0130, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (hasAudioPermission) {
                        v.setPressed(false);
                        btnSpeak.setText(getString(R.string.a_0535));
                        btnSpeak.setSelected(false);
                        recordingContainer.setVisibility(View.INVISIBLE);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        // Releasing above the button's top edge (negative y) discards the
                        // recording. Otherwise message 7 is posted 300 ms later, and
                        // ChatHandlerCallback stops the recorder and sends the file.
                        if (event.getY() < 0) {
                            // 放弃录音
                            voiceRecorder.discardRecording();
                        } else {
                            // 录音已录制完成
                            handler.sendEmptyMessageDelayed(
                                    7, 300);
                        }
                        consumed = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (hasAudioPermission) {
                        // Uses the same threshold as release: a finger above the top edge shows
                        // the cancel hint on a highlighted background.
                        if (event.getY() < 0) {
                            recordingHint.setText(getString(R.string.a_0097));
                            recordingHint
                                    .setBackgroundResource(R.drawable.recording_text_hint_bg);
                        } else {
                            recordingHint.setText(getString(R.string.a_0096));
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }
                        consumed = true;
                    }
                    break;
                // Any other action resets the button and discards the recording.
                default:
                    btnSpeak.setText(getString(R.string.a_0535));
                    btnSpeak.setSelected(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    break;
            }
            return consumed;
        }
    }

    /**
     * Runs the messages posted to handler: 7 sends the finished recording, 5 loads the list, 8
     * shows a group notice, and 9 closes the popup.
     */
    private class ChatHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    // 录音结束，发送语音
                    try {
                        long seconds = voiceRecorder.stopRecoding();
                        // A recording that lasts 0 seconds is not sent.
                        if (seconds > 0) {
                            sendVoice(voiceRecorder.getVoiceFilePath(),
                                    voiceRecorder.getVoiceFileName(), Long.toString(seconds));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        Toast.makeText(CRIMChatActivity.this,
                                R.string.a_0531, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    initListView();
                    break;
                case 8:
                    if (msg.obj != null && msg.obj instanceof V2GroupNoticeInfo) {
                        V2GroupNoticeInfo groupNotice = (V2GroupNoticeInfo) msg.obj;
                        showNoticeDialog(groupNotice);
                    }
                    break;
                // Closes the popup and drops any further queued 9 messages.
                case 9:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        if (handler != null) {
                            handler.removeMessages(9);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 监听聊天室消息及聊天室系统消息
     */
    private class MessageListener extends EmptyIMListener {

        @Override
        public boolean onMessageReceived(IMMessage message) {
            // Passes straight through to EmptyIMListener.
            return super.onMessageReceived(message);
        }

        @Override
        public void onChatRoomSystemMessageReceived(List<ContentMessage> messages) {
            List<ChatContentMessage> currentMessages = new ArrayList<>();
            for (ContentMessage message : messages) {
                // Non-chat messages are skipped here and in onChatRoomMessageReceived.
                if (!message.isChatMessage()) {
                    continue;
                }
                // Content type 103 carries JSON with count, status and msg, and count is passed to
                // updateCount each time. Status "0" shows msg in a dialog, then after 2 s removes
                // the room from the chat-room cache and returns to MainActivity's chat tab.
                if (message.getContentType() == 103) {
                    JSONObject numberJson = JSONObject.parseObject(message.getContent());
                    if (numberJson != null) {
                        int count = numberJson.getIntValue("count");
                        String status = numberJson.getString("status");
                        String msg = numberJson.getString("msg");
                        if (!StringUtils.isEmptyOrNull(status) && status.equals("0")) {
                            showLoadingDialog(msg);
                            // Posted on handler, so onDestroy's removeCallbacksAndMessages drops
                            // it when the screen is already gone.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatRoomUtils.getInstance().removeChatRoomInfoInCache(mJoinRoomRoleInfo);
                                    MainActivity.setsNeedSwitchToChatFragment(true);
                                    AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                                }
                            }, 2000);
                        }
                        updateCount(count + "");
                    }
                } else if (message.getContentType() == 101
                        || message.getContentType() == 102) {
                    // Types 101 and 102 go into the list like chat messages; other system types
                    // are ignored.
                    currentMessages.add((ChatContentMessage) message);
                }
            }
            // The list update runs on the UI thread. It scrolls to the new bottom only if the user
            // was already within the last two rows, and otherwise refreshes in place.
            if (!currentMessages.isEmpty()) {
                if (adapter != null) {
                    adapter.appendMessages(currentMessages, true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null || listView == null) {
                            return;
                        }
                        if (listView.getLastVisiblePosition() > adapter.getCount() - 3) {
                            adapter.refreshSelectLast(true);
                        } else {
                            adapter.refresh();
                        }
                    }
                });
            }
            super.onChatRoomSystemMessageReceived(messages);
        }

        @Override
        public void onChatRoomMessageReceived(List<ContentMessage> messages) {
            if (messages != null && messages.size() > 0) {
                List<ChatContentMessage> currentMessages = new ArrayList<>();
                for (ContentMessage message : messages) {
                    if (!message.isChatMessage()) {
                        continue;
                    }
                    // Messages without a UUID are dropped, since the UUID is the key that detects
                    // duplicates.
                    if (message.getUuid() == null) {
                        continue;
                    }
                    // 自己发送且已显示过的消息不再重复添加
                    if (UserInfoUtils.getUserId() != null && Long.valueOf(UserInfoUtils.getUserId()).longValue() != message.getSenderId()) {
                        // Messages from others are always added. The user's own messages, or every
                        // message when no user id is known, are added only if onSendSuccess did
                        // not record their UUID, so an own message is not shown twice.
                        currentMessages.add((ChatContentMessage) message);
                    } else if (messageMap == null || !messageMap.containsKey(message.getUuid())) {
                        currentMessages.add((ChatContentMessage) message);
                    }

                }
                if (!currentMessages.isEmpty()) {
                    if (adapter != null) {
                        adapter.appendMessages(currentMessages, true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter == null || listView == null) {
                                return;
                            }
                            if (listView.getLastVisiblePosition() > adapter.getCount() - 3) {
                                adapter.refreshSelectLast(true);
                            } else {
                                adapter.refresh();
                            }
                        }
                    });
                    // The cached room info is updated from the first message of the batch.
                    ChatContentMessage mChatContent = currentMessages.get(0);
                    if (mChatContent != null) {
                        ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(mJoinRoomRoleInfo, mChatContent);
                    }
                }
            }
            // The pull-to-refresh spinner is ended on every call, even when nothing was added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.refreshComplete();
                    }
                }
            });
            super.onChatRoomMessageReceived(messages);
        }

        @Override
        public int getPriority() {
            // Returns the largest int value as this listener's priority.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Empty hook for subclasses; called from onListViewCreated each time the list loads.
     */
    protected void queryGroupOwnerAdminInfo() {

    }

    private void checkAudioPermission() {
        // The denied case only shows a toast, and hasAudioPermission stays false.
        Dexter.withActivity(this).withPermission(Manifest.permission.RECORD_AUDIO).withListener(new com.karumi.dexter.listener.single.PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                hasAudioPermission = true;
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Toast.makeText(CRIMChatActivity.this, R.string.a_1177, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Loading dialog for room system notices, replaced by each new notice.
     */
    public ToastLoadingDialog mDialog;
    /**
     * Topic id from JoinRoomRoleInfo. Ban events are matched against it, and the appeal page
     * receives it.
     */
    private String topicid;
    /**
     * Set in onCreate from the intent; it is null when the screen was opened with only a
     * ChatTarget.
     */
    protected JoinRoomRoleInfo mJoinRoomRoleInfo;

    /**
     * Any dialog still open is closed first, and the new one cannot be dismissed by touch.
     */
    private void showLoadingDialog(String msg) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new ToastLoadingDialog(this);
        mDialog.setLoadingImage(R.drawable.icon_chatroom_fill, false);
        mDialog.setLoadingTip(msg);
        mDialog.setTouchCanceled(false);
        mDialog.show();
    }

    /**
     * EventBus callback for ban changes; only events for this screen's topic count. Blocked "0"
     * hides the ban bar, "1" shows it, and other values are ignored. Any exception, such as a null
     * topic or flag, is printed.
     */
    public void onEvent(ApplyBanCMDMsgBean applyBanCMDMsgBean) {
        if (applyBanCMDMsgBean != null) {
            try {
                String topic_id = applyBanCMDMsgBean.getTopic_id();
                String blocked = applyBanCMDMsgBean.getBlocked();
                if (topic_id.equals(topicid)) {
                    if (blocked.equals("0")) {//0：允许发言
                        runOnUiThread(new Runnable() {//在主线程中更新UI
                            @Override
                            public void run() {
                                setBanViewGone();
                            }
                        });

                    } else if (blocked.equals("1")) {//1：禁言
                        runOnUiThread(new Runnable() {//在主线程中更新UI
                            @Override
                            public void run() {
                                setUnBanViewVisible();
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both ban-state methods hide the keyboard and close the emoji panel, so the input returns to
     * its plain state when the ban changes. The panel only closes when checkState allows it.
     */
    public void setBanViewGone() {//隐藏申诉条
        bottom_ban_bar.setVisibility(View.GONE);
        hideKeybroad();
        showOrHideEmoticons(false);
        log.i("setBanViewGone", "1");
    }

    public void setUnBanViewVisible() {//显示申诉条
        bottom_ban_bar.setVisibility(View.VISIBLE);
        hideKeybroad();
        showOrHideEmoticons(false);
        log.i("setBanViewGone", "2");
    }

    /**
     * Reuses the adapter and sender for another room: the list is reloaded for the new target, the
     * sender is retargeted, and the room entry is announced. A new sender is built only when the
     * target is null.
     */
    protected void switchChatRoom(String room_id) {
        chatTarget = room_id;
        initListView();
        if (chatTarget == null) {
            messageSender = new CRMessageSender(MyApplication.getInstance().getApplicationContext(), chatType, chatTarget, adapter, this);
        } else {
            messageSender.setChatTarget(chatTarget);
        }
        CRMessageManager.getInstance(MyApplication.getInstance().getApplicationContext()).onEnterChatRoom(chatTarget);

    }

    /**
     * 检查状态,如果删除则提示
     * <p>
     * true:有效
     * false:群组已经解散
     */
    protected abstract boolean checkState();

    /**
     * Subclass opens its detail screen; reached from the title bar's right button.
     */
    protected abstract void toChatDetail();

    /**
     * Called just before a newly saved own message is appended.
     */
    protected abstract void updateSendMessage();

    /**
     * The subclass's message type; nothing in this class calls it.
     */
    protected abstract MessageType getMessageType();

    /**
     * 已发送成功的消息UUID，用于防止重复显示消息
     */
    public HashMap<String, String> messageMap;

    /**
     * Receives the count from type 103 system messages as a string.
     */
    protected abstract void updateCount(String count);
}
