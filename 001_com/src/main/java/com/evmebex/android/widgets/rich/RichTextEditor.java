/*
 * Lays out a post as a vertical stack of child views: DeletableEditText boxes for text and
 * RelativeLayout blocks for images, videos and role cards, each block holding a DataImageView that
 * carries its RichEditData. The field lastFocusEdit is the shared anchor: focus listeners update
 * it, and the insert methods split that box at its cursor and place the new block between the two
 * halves. Backspace at the start of a box deletes the block above it or merges it into the text
 * box above, and a block's hidden cursor box lets the user type after a block. buildEditData and
 * inputEditData walk the children top to bottom to turn the screen back into RichEditData, and
 * several handlers map a child index straight onto a buildEditData index.
 */
package com.evmebex.android.widgets.rich;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.TengXunYunPlayAddr;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.video.PlayActivity;
import com.evmebex.android.widgets.rich.RichDataUtil.RichInputType;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rich.DataImageView;
import com.evmebex.widgets.rich.DeletableEditText;
import com.evmebex.widgets.rich.LygVideoInfo;
import com.evmebex.widgets.rich.RichEditData;
import com.evmebex.widgets.rich.VideoDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every direct child is expected to be either a DeletableEditText or a RelativeLayout block
 * containing a DataImageView with id edit_imageView, because buildEditData and inputEditData cast
 * on exactly that assumption.
 */
public class RichTextEditor extends LinearLayout {

    /**
     * Value in dp, converted with dip2px into top and bottom padding for every text box.
     */
    private static final int EDIT_PADDING = 5;

    private LayoutInflater inflater;
    private OnKeyListener keyListener;
    private OnClickListener btnListener;

    /**
     * Running counter: each created text box or block takes the next value as its tag, and a
     * block's close button copies its block's tag; starts at 1 and is never reset, not even by
     * clearAllLayout.
     */
    private int viewTagIndex = 1;
    /**
     * Box that the next insertion is anchored to: either a top-level text box (its parent is this
     * editor) or the cursor box inside a block (its parent is that RelativeLayout); the insert
     * methods branch on which parent it has.
     */
    private DeletableEditText lastFocusEdit;

    private LayoutTransition mTransitioner;

    /**
     * Left and right padding in px for text boxes; zero, so text runs edge to edge.
     */
    private int editNormalPadding = 0;
    /**
     * Time in ms of the last accepted nextTextInsertContent call; onImageGetCursor resets it to 0
     * so the first character typed after tapping a block always passes the 500 ms gate.
     */
    private long lastTime;

    private Context mContext;
    private OnClickListener onClickListener;
    private OnFocusChangeListener onFocusChangeListener;
    /**
     * Screen size in px, captured only once in the constructor and used to size blocks.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 15dp in px; videos and images subtract one of it from the screen width, role cards subtract
     * two.
     */
    private int imagePadding;
    private boolean delCharLink;

    /**
     * Outside watcher set through setTextChangedListener; may be null, in which case the
     * forwarding watcher below does nothing.
     */
    private TextWatcher textWatcher;
    private OnClickListener videoListener;
    private OnClickListener imageListener;
    private OnFocusChangeListener focusListener;

    /**
     * Forwarding watcher attached in the constructor and in addEditTextAtIndex; it reads
     * textWatcher on every event, so a watcher set later still receives changes from boxes created
     * earlier.
     */
    private TextWatcher textWatcherDeletable = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (null != textWatcher) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != textWatcher) {
                textWatcher.onTextChanged(s, start, before, count);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != textWatcher) {
                textWatcher.afterTextChanged(s);
            }

        }

    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listeners must be built before createEditText runs below, because createEditText wires
     * keyListener and focusListener into the first box and would otherwise store nulls.
     */
    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);

        setOrientation(LinearLayout.VERTICAL);

        setupLayoutTransitions();
        // Backspace handler for every top-level text box; it returns false, so the EditText still
        // performs its own one-character deletion after this code runs.
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    try {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            DeletableEditText edit = (DeletableEditText) v;
                            edit.requestFocus();
                            int pos = edit.getSelectionStart();
                            char charBack = 'x';
                            if (pos > 0) {
                                charBack = edit.getEditableText().charAt(pos - 1);
                            }
                            // On key-down the decision is made before the default deletion
                            // happens: a plain character goes to onBackspacePress, which only acts
                            // when the cursor is at position 0, while a separator is left for the
                            // key-up pass.
                            delCharLink = charBack == '\u2005';
                            if (!delCharLink) {
                                RichTextEditor.this.onBackspacePress(edit);
                            }
                        }
                        if (event.getAction() == KeyEvent.ACTION_UP && delCharLink) {
                            delCharLink = false;
                            DeletableEditText edit = (DeletableEditText) v;
                            edit.requestFocus();
                            int pos = edit.getSelectionStart();
                            Editable editable = edit.getEditableText();
                            if (pos > 0) {
                                // 向前查找链接的分隔字符，删除整个链接
                                boolean delFlag = true;
                                int c1 = pos;
                                int count = 0;
                                while (delFlag) {
                                    // The backwards scan is capped at 100 characters; past that
                                    // the key is treated as an ordinary backspace through
                                    // onBackspacePress.
                                    if (count >= 100) {//太多了不处理
                                        RichTextEditor.this.onBackspacePress(edit);
                                        break;
                                    }
                                    char tempChar = editable.charAt(c1 - 1);
                                    c1--;
                                    if (tempChar == '\u2005') {
                                        // The range starts at the separator that was found, so the
                                        // opening separator is removed together with the link
                                        // text.
                                        editable.delete(c1, pos);
                                        delFlag = false;
                                    }
                                    count++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the cast or the character scan is printed and
                        // swallowed, and the key still returns false.
                        e.printStackTrace();
                    }
                }
                return false;
            }
        };

        // Close buttons sit directly inside their block, so the button's parent is the
        // RelativeLayout child that onImageCloseClick removes.
        btnListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };

        // Play button on a video block; like the close button, its direct parent is the block.
        videoListener = v->{
            RelativeLayout parentView = (RelativeLayout) v.getParent();
            onVideoPlayClick(parentView);
        };

        // Tapping the block's DataImageView opens that block's hidden cursor box so the user can
        // type after the block.
        imageListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageGetCursor(parentView);
            }
        };

        // Shared by every box made through createEditText: on gaining focus the box becomes
        // lastFocusEdit and is typed txt, and both gain and loss are passed on to the outside
        // listener with this editor as the source view.
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (DeletableEditText) v;
                    lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                }
                if (null != onFocusChangeListener) {
                    onFocusChangeListener.onFocusChange(RichTextEditor.this, hasFocus);
                }
            }
        };
        //创建第一个EditText
        LayoutParams firstEditParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The first box is added with MATCH_PARENT height so an empty editor is one tappable text
        // area; it carries the editor hint, while later boxes from addEditTextAtIndex get an empty
        // hint.
        DeletableEditText firstEdit = createEditText(mContext.getString(R.string.rich_editor_hint), DeviceUtils.dip2px(getContext(), EDIT_PADDING));
        firstEdit.setType(RichDataUtil.RichInputType.txt.toString());
        firstEdit.addTextChangedListener(textWatcherDeletable);
        addView(firstEdit, firstEditParam);
        // Set by hand because no focus event has happened yet, and the insert methods read
        // lastFocusEdit without a null check.
        lastFocusEdit = firstEdit;
        lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());

        screenWidth = DeviceUtils.getScreenWidth(getContext());
        screenHeight = DeviceUtils.getScreenHeight(getContext());

        imagePadding = DeviceUtils.dip2px(getContext(), 15);
    }

    /**
     * Animates children as they are added and removed, over 300 ms.
     */
    private void setupLayoutTransitions() {
        // 设置布局过渡动画
        mTransitioner = new LayoutTransition();
        this.setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                }
            }
        });
        mTransitioner.setDuration(300);
    }

    /**
     * 处理软键盘backSpace键
     */
    public void onBackspacePress(EditText editTxt) {
        // Acts only when the cursor is at position 0; for the first child getChildAt(-1) returns
        // null, so nothing happens. A block above is deleted; a text box above absorbs this box.
        // Example: "abc" above and "de" here with the cursor at 0 gives "abcde" in the upper box,
        // with the cursor at 3.
        int startSelection = editTxt.getSelectionStart();
        // 光标位于开头且按下backSpace时，处理前一个控件
        if (startSelection == 0) {
            int editIndex = indexOfChild(editTxt);
            View preView = getChildAt(editIndex - 1);
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    // 前面是图片等控件，删除它
                    onImageCloseClick(preView);
                } else if (preView instanceof DeletableEditText) {
                    // 前面是文字，合并
                    Editable editTxtBuffer = editTxt.getEditableText();
                    DeletableEditText preEdit = (DeletableEditText) preView;
                    // Length is read before appending so the cursor lands exactly at the join
                    // point.
                    int length = preEdit.length();

                    removeView(editTxt);
                    preEdit.requestFocus();
                    preEdit.append(editTxtBuffer);
                    // 将光标定位到之前的位置
                    preEdit.setSelection(length);

                    // Set directly because the box that had been lastFocusEdit has just been
                    // removed from the editor.
                    lastFocusEdit = preEdit;
                    lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                }
            }
        }
    }

    /**
     * 处理图片叉掉的点击事件
     *
     * @param view 需要删除的
     */
    private void onImageCloseClick(View view) {
        // Reached from a block's close button and from backspace at the start of the text box
        // below a block.
        int index = indexOfChild(view);
        RichEditData data = buildEditData().get(index);
        removeView(view);
        // When the editor is down to a single empty text box, the hint comes back, since boxes
        // from addEditTextAtIndex are created with an empty hint.
        if (getChildCount() == 1) {
            View theView = getChildAt(0);
            if (theView instanceof DeletableEditText) {
                DeletableEditText editText = (DeletableEditText) theView;
                if (StringUtils.isEmptyOrNullStr(editText.getText().toString())) {
                    editText.setHint(R.string.rich_editor_hint);
                }
            }
        }
    }

    /**
     * 处理视频播放的点击事件
     *
     * @param view 视频所在的控件
     */
    private void onVideoPlayClick(View view) {
        // Finds the block's data by child index, which works because buildEditData emits one item
        // per child in the same order, as long as every block's DataImageView holds data.
        int index = indexOfChild(view);
        RichEditData data = buildEditData().get(index);

        VideoDetail videoInfo = null;
        // Playback needs LygVideoInfo with a detail whose size is non-null; if any link is missing
        // the tap does nothing.
        if(data != null){
            if(data.getLygVideoInfo() != null){
                if(data.getLygVideoInfo().getDetail() != null){
                    if(data.getLygVideoInfo().getDetail().getSize() != null){
                        videoInfo = data.getLygVideoInfo().getDetail();
                    }
                }
            }
        }

        if(videoInfo != null){
            PlayVideoEntity playVideoEntity = new PlayVideoEntity();
            TengXunYunPlayAddr tengXunYunPlayAddr = new TengXunYunPlayAddr();
            // A non-empty local video path or cover path wins over the remote URL, so a video that
            // is still only on the device can be played.
            tengXunYunPlayAddr.setUrl(StringUtils.isEmpty(videoInfo.getVideoPath()) ? videoInfo.getVideoUrl() : videoInfo.getVideoPath());
            tengXunYunPlayAddr.setCoverUrl(StringUtils.isEmpty(videoInfo.getCoverPath()) ? videoInfo.getCoverUrl() : videoInfo.getCoverPath());
            tengXunYunPlayAddr.setDuration(videoInfo.getDuration());
            tengXunYunPlayAddr.setHeight(videoInfo.getSize().getHeight());
            tengXunYunPlayAddr.setWidth(videoInfo.getSize().getWidth());
            playVideoEntity.setId(data.getLygVideoInfo().getId());
            playVideoEntity.setVideoInfo(tengXunYunPlayAddr);
            // PlayActivity.start needs an Activity, so nothing is launched when the view was built
            // from some other Context.
            if(mContext != null && mContext instanceof Activity){
                PlayActivity.start((Activity)mContext,playVideoEntity);
            }
        }
    }

    /**
     * 图片获取焦点，显示图片内的光标输入框
     */
    private void onImageGetCursor(final RelativeLayout layout) {
        // Turns the block into a cursor position: its hidden cursor box is emptied, made focusable
        // and focused, and becomes lastFocusEdit with type unknown so it is told apart from real
        // text boxes.
        final int index = indexOfChild(layout);
        final DeletableEditText cursorEdit = (DeletableEditText) layout.findViewById(R.ViewIds.edit_imageView_cursor);
        cursorEdit.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmptyOrNullStr(cursorEdit.getText().toString().trim())) {
            cursorEdit.setText("");
        }
        cursorEdit.setFocusable(true);
        cursorEdit.setFocusableInTouchMode(true);
        cursorEdit.requestFocus();
        cursorEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        lastFocusEdit = cursorEdit;
        lastFocusEdit.setType(RichDataUtil.RichInputType.unknown.toString());
        // Resetting to 0 guarantees that the first input after this tap is not dropped by the 500
        // ms gate in nextTextInsertContent.
        lastTime = 0L;

        //失去焦点时隐藏光标输入框
        cursorEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isEmptyOrNullStr(cursorEdit.getText().toString().trim())) {
                        cursorEdit.setText("");
                    }
                    cursorEdit.setFocusable(false);
                    cursorEdit.setFocusableInTouchMode(false);
                    cursorEdit.clearFocus();
                    cursorEdit.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    lastFocusEdit = (DeletableEditText) v;
                    lastFocusEdit.setType(RichDataUtil.RichInputType.unknown.toString());
                }
                if (null != onFocusChangeListener) {
                    onFocusChangeListener.onFocusChange(RichTextEditor.this, hasFocus);
                }
            }
        });

        cursorEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Also stops the re-entry caused by setText("") below, which fires this watcher
                // again with empty text.
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                if (!StringUtils.isEmptyOrNullStr(cursorEdit.getText().toString().trim())) {
                    cursorEdit.setText("");
                }
                cursorEdit.setFocusable(false);
                cursorEdit.setFocusableInTouchMode(false);
                cursorEdit.clearFocus();
                cursorEdit.setVisibility(View.GONE);
                // The block's index is read again at this moment rather than taken from the
                // captured index, because blocks may have been added or removed above it since the
                // tap.
                nextTextInsertContent(editable, indexOfChild(layout));
            }
        });

        cursorEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DEL inside a block's cursor box deletes the block itself, with the same hint
                // restoring as onImageCloseClick; returning false lets the key continue to the
                // box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // 按删除键时移除该图片控件
                    final int index = indexOfChild(layout);
                    RichEditData data = buildEditData().get(index);

                    removeView(layout);
                    if (getChildCount() == 1) {
                        View theView = getChildAt(0);
                        if (theView instanceof DeletableEditText) {
                            DeletableEditText editText = (DeletableEditText) theView;
                            if (StringUtils.isEmptyOrNullStr(editText.getText().toString())) {
                                editText.setHint(R.string.rich_editor_hint);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 将图片光标框中输入的内容插入到下一个编辑框
     *
     * @param editable 输入的内容
     * @param index    图片控件的位置
     */
    public void nextTextInsertContent(final Editable editable, final int index) {
        // A call less than 500 ms after the previous one is dropped but still moves lastTime
        // forward, so calls at 1000, 1300 and 1700 accept only the first: 300 and 400 ms gaps both
        // fall under the limit.
        long time = System.currentTimeMillis();
        if ((time - lastTime) < 500) {
            lastTime = time;
            return;
        }
        lastTime = time;

        // If the block is followed by a text box, the typed text is put in front of that box's
        // text; otherwise a new box is inserted right after the block; an out-of-range index
        // appends a new box at the end.
        int lastEditIndex = getChildCount();
        if (lastEditIndex == 0) {
            addEditTextAtIndex(0, editable);
        } else {
            if (index + 1 < lastEditIndex && index >= 0) {
                View preTextView = getChildAt(index + 1);
                if (preTextView instanceof DeletableEditText) {
                    DeletableEditText preEditText = (DeletableEditText) preTextView;
                    preEditText.requestFocus();
                    // Example: typing "x" before a box holding "world" gives "xworld" with the
                    // cursor at 1, after the new input; the old Editable is fetched before
                    // setEditText so its text can be appended after the input.
                    int length = editable.length();
                    Editable preEditable = preEditText.getEditableText();
                    setEditText(preEditText, editable);
                    preEditText.append(preEditable);
                    preEditText.setSelection(length);

                    lastFocusEdit = preEditText;
                    lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                } else {
                    addEditTextAtIndex(index + 1, editable);
                }
            } else {
                // it must be the ending
                addEditTextAtIndex(lastEditIndex, editable);
            }
        }
    }

    /**
     * 清除所有布局
     */
    public void clearAllLayout() {
        // Removes every child, text boxes included; lastFocusEdit and viewTagIndex are left as
        // they were.
        removeAllViews();
    }

    /**
     * 获取子控件数量，即在末尾追加的位置
     */
    public int getLastIndex() {
        // Equal to the child count, which is the index that addView appends at.
        int lastEditIndex = getChildCount();
        return lastEditIndex;
    }

    /**
     * 最后的编辑控件
     */
    public View getLastView() {
        // Returns null when the editor has no children, because getChildAt returns null for index
        // -1.
        return getChildAt(getChildCount() - 1);
    }

    /**
     * 生成文本输入框
     */
    public DeletableEditText createEditText(String hint, int paddingTop) {
        // Inflated with a null root, so layout params from the XML are dropped; callers choose
        // params when adding. The caller must also attach textWatcherDeletable if outside text
        // events are wanted.
        DeletableEditText editText = (DeletableEditText) inflater.inflate(R.layout.rich_edit_text, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);
        editText.setPadding(editNormalPadding, paddingTop, editNormalPadding, paddingTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onClick(RichTextEditor.this);
                }
            }
        });
        // setFilters replaces the whole filter array, so any length limit from the layout is
        // replaced by a limit of Integer.MAX_VALUE.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        return editText;
    }

    /**
     * 生成角色控件
     */
    private RelativeLayout createRolesLayout() {
        // Role card block: tagged from the shared counter, with its close button wired to remove
        // the block.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.rich_edit_roles, null);
        rl.setTag(viewTagIndex++);
        View closeView = rl.findViewById(R.ViewIds.image_close);
        closeView.setTag(rl.getTag());
        closeView.setOnClickListener(btnListener);
        return rl;
    }

    /**
     * 生成视频控件
     */
    private RelativeLayout createVideoLayout() {
        // Video block: like the image block, plus a play button wired to videoListener.
        RelativeLayout videoLayout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_video, null);
        videoLayout.setTag(viewTagIndex++);
        View closeView = videoLayout.findViewById(R.ViewIds.image_close);
        closeView.setTag(videoLayout.getTag());
        closeView.setOnClickListener(btnListener);
        View btnPlay = videoLayout.findViewById(R.ViewIds.ivPlay);
        btnPlay.setOnClickListener(videoListener);
        return videoLayout;
    }

    /**
     * 生成图片控件
     */
    private RelativeLayout createImageLayout() {
        // Image block with only a close button; tapping the picture itself is wired later in
        // addImageViewAtIndex.
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview, null);
        imageLayout.setTag(viewTagIndex++);
        View closeView = imageLayout.findViewById(R.ViewIds.image_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(btnListener);
        return imageLayout;
    }

    public void insertRoles(RichEditData data) {
        // The parent of lastFocusEdit picks the case: this editor means a top-level text box, and
        // a RelativeLayout means the cursor box inside a block.
        View focusView = (View) lastFocusEdit.getParent();
        if (focusView instanceof LinearLayout) {
            // 找到当前获取焦点的view的position，然后在後面插入角色和EditText
            lastFocusEdit.requestFocus();
            Editable lastEditText = lastFocusEdit.getEditableText();
            int startPosition = lastFocusEdit.getSelectionStart();
            // A selection of -1 (none) counts as position 0, so the card goes above the box.
            if (startPosition == -1) startPosition = 0;

            int length = lastFocusEdit.length();
            CharSequence cursorPre = lastEditText.subSequence(0, startPosition);

            int lastViewIndex = indexOfChild(lastFocusEdit);

            // Example: "hello|world" with the cursor at 5 becomes "hello", the card, then a new
            // box with "world"; an empty box, or a cursor at 0, just puts the card at the box's
            // own index and pushes the box down.
            if (lastEditText.length() == 0 || cursorPre.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入，并且EditText下移即可
                addRolesAtIndex(lastViewIndex, data);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的控件和EditText
                CharSequence cursorNext = lastEditText.subSequence(startPosition, length);
                setEditText(lastFocusEdit, cursorPre);// editText显示光标前的文字
                addRolesAtIndex(lastViewIndex + 1, data);// 角色

                // 将光标下单文本框显示
                if (!TextUtils.isEmpty(cursorNext)) {
                    //光标下文本不为空的时候另起一个文本框
                    int nextIndex = lastViewIndex + 2;
                    // Clamping to the child count makes addView append when the card went in last.
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount();
                    }
                    addEditTextAtIndex(nextIndex, cursorNext);
                    // addEditTextAtIndex focused the new box, which made it lastFocusEdit through
                    // focusListener, so this puts the cursor before its first character.
                    lastFocusEdit.setSelection(0);
                } else {
                    // Clamped to the last child; if the card was added last, nextIndex points at
                    // the card itself and the block branch below runs.
                    int nextIndex = lastViewIndex + 2;
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount() - 1;
                    }
                    View nextView = getChildAt(nextIndex);
                    if (nextView instanceof DeletableEditText) {
                        DeletableEditText nextText = (DeletableEditText) nextView;
                        nextText.requestFocus();
                        lastFocusEdit = nextText;
                        lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                        lastFocusEdit.setSelection(0);
                    } else if (nextView instanceof RelativeLayout) {
                        // 连续添加两个图，获得焦点
                        RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                        onImageGetCursor(nextLayout);
                    } else {
                        // 后面没有view了，保持光标本位
                        lastFocusEdit.setSelection(startPosition);
                    }
                }
            }
        } else if (focusView instanceof RelativeLayout) {
            // 焦点在图片内的光标框，添加到该控件之后
            int lastViewIndex = indexOfChild(focusView);
            addRolesAtIndex(lastViewIndex + 1, data);
            int nextIndex = lastViewIndex + 2;
            if (nextIndex >= getChildCount()) {
                nextIndex = getChildCount() - 1;
            }
            View nextView = getChildAt(nextIndex);
            if (nextView instanceof DeletableEditText) {
                DeletableEditText nextText = (DeletableEditText) nextView;
                nextText.requestFocus();
                lastFocusEdit = nextText;
                lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                lastFocusEdit.setSelection(0);
            } else if (nextView instanceof RelativeLayout) {
                // 连续添加两个图，获得焦点
                RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                onImageGetCursor(nextLayout);
            }
        }
    }

    /**
     * Same split and refocus steps as insertRoles, with addVideoAtIndex building the block;
     * addVideoAtIndex returns without adding anything when data is null.
     */
    public void insertVideo(RichEditData data) {
        View focusView = (View) lastFocusEdit.getParent();
        if (focusView instanceof LinearLayout) {
            // 找到当前获取焦点的view的position，然后在後面插入視頻和EditText
            lastFocusEdit.requestFocus();
            Editable lastEditText = lastFocusEdit.getEditableText();
            int startPosition = lastFocusEdit.getSelectionStart();
            if (startPosition == -1) startPosition = 0;

            int length = lastFocusEdit.length();
            CharSequence cursorPre = lastEditText.subSequence(0, startPosition);

            int lastViewIndex = indexOfChild(lastFocusEdit);

            if (lastEditText.length() == 0 || cursorPre.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入视频，并且EditText下移即可
                addVideoAtIndex(lastViewIndex, data);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的视频控件和EditText
                CharSequence cursorNext = lastEditText.subSequence(startPosition, length);
                setEditText(lastFocusEdit, cursorPre);// editText显示光标前的文字
                // The video block goes directly under the half of the text that stays before the
                // cursor.
                addVideoAtIndex(lastViewIndex + 1, data);// 視頻

                // 将光标下单文本框显示
                if (!TextUtils.isEmpty(cursorNext)) {
                    //光标下文本不为空的时候另起一个文本框
                    int nextIndex = lastViewIndex + 2;
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount();
                    }
                    addEditTextAtIndex(nextIndex, cursorNext);
                    lastFocusEdit.setSelection(0);
                } else {
                    int nextIndex = lastViewIndex + 2;
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount() - 1;
                    }
                    View nextView = getChildAt(nextIndex);
                    if (nextView instanceof DeletableEditText) {
                        DeletableEditText nextText = (DeletableEditText) nextView;
                        nextText.requestFocus();
                        lastFocusEdit = nextText;
                        lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                        lastFocusEdit.setSelection(0);
                    } else if (nextView instanceof RelativeLayout) {
                        // 连续添加两个图，获得焦点
                        RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                        onImageGetCursor(nextLayout);
                    } else {
                        // 后面没有view了，保持光标本位
                        lastFocusEdit.setSelection(startPosition);
                    }
                }
            }
        } else if (focusView instanceof RelativeLayout) {
            // 焦点在图片内的光标框，添加到该控件之后
            int lastViewIndex = indexOfChild(focusView);
            addVideoAtIndex(lastViewIndex + 1, data);
            int nextIndex = lastViewIndex + 2;
            if (nextIndex >= getChildCount()) {
                nextIndex = getChildCount() - 1;
            }
            View nextView = getChildAt(nextIndex);
            if (nextView instanceof DeletableEditText) {
                DeletableEditText nextText = (DeletableEditText) nextView;
                nextText.requestFocus();
                lastFocusEdit = nextText;
                lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                lastFocusEdit.setSelection(0);
            } else if (nextView instanceof RelativeLayout) {
                // 连续添加两个图，获得焦点
                RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                onImageGetCursor(nextLayout);
            }
        }
    }

    /**
     * Same split and refocus steps as insertRoles, with addImageViewAtIndex building the block;
     * that method reads data without a null check, so data must be non-null.
     */
    public void insertImage(RichEditData data) {
        View focusView = (View) lastFocusEdit.getParent();
        if (focusView instanceof LinearLayout) {
            // 找到当前获取焦点的view的position，然后在後面插入圖片和EditText
            lastFocusEdit.requestFocus();
            Editable lastEditText = lastFocusEdit.getEditableText();
            int startPosition = lastFocusEdit.getSelectionStart();
            if (startPosition == -1) startPosition = 0;

            int length = lastFocusEdit.length();
            CharSequence cursorPre = lastEditText.subSequence(0, startPosition);

            int lastViewIndex = indexOfChild(lastFocusEdit);

            if (lastEditText.length() == 0 || cursorPre.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
                addImageViewAtIndex(lastViewIndex, data);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的imageView和EditText
                CharSequence cursorNext = lastEditText.subSequence(startPosition, length);
                setEditText(lastFocusEdit, cursorPre);// editText显示光标前的文字
                // The image block goes directly under the half of the text that stays before the
                // cursor.
                addImageViewAtIndex(lastViewIndex + 1, data);// 圖片

                // 将光标下单文本框显示
                if (!TextUtils.isEmpty(cursorNext)) {
                    //光标下文本不为空的时候另起一个文本框
                    int nextIndex = lastViewIndex + 2;
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount();
                    }
                    addEditTextAtIndex(nextIndex, cursorNext);
                    lastFocusEdit.setSelection(0);
                } else {
                    int nextIndex = lastViewIndex + 2;
                    if (nextIndex >= getChildCount()) {
                        nextIndex = getChildCount() - 1;
                    }
                    View nextView = getChildAt(nextIndex);
                    if (nextView instanceof DeletableEditText) {
                        DeletableEditText nextText = (DeletableEditText) nextView;
                        nextText.requestFocus();
                        lastFocusEdit = nextText;
                        lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                        lastFocusEdit.setSelection(0);
                    } else if (nextView instanceof RelativeLayout) {
                        // 连续添加两个图，获得焦点
                        RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                        onImageGetCursor(nextLayout);
                    } else {
                        // 后面没有view了，保持光标本位
                        lastFocusEdit.setSelection(startPosition);
                    }
                }
            }
        } else if (focusView instanceof RelativeLayout) {
            // 焦点在图片内的光标框，添加到该控件之后
            int lastViewIndex = indexOfChild(focusView);
            addImageViewAtIndex(lastViewIndex + 1, data);
            int nextIndex = lastViewIndex + 2;
            if (nextIndex >= getChildCount()) {
                nextIndex = getChildCount() - 1;
            }
            View nextView = getChildAt(nextIndex);
            if (nextView instanceof DeletableEditText) {
                DeletableEditText nextText = (DeletableEditText) nextView;
                nextText.requestFocus();
                lastFocusEdit = nextText;
                lastFocusEdit.setType(RichDataUtil.RichInputType.txt.toString());
                lastFocusEdit.setSelection(0);
            } else if (nextView instanceof RelativeLayout) {
                // 连续添加两个图，获得焦点
                RelativeLayout nextLayout = (RelativeLayout) getChildAt(lastViewIndex + 1);
                onImageGetCursor(nextLayout);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    @SuppressLint("NewApi")
    public void hideKeybroad() {
        // Casts mContext to Activity, so the editor must live in an Activity; nothing happens when
        // no view has focus.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v_focus = ((Activity) mContext).getCurrentFocus();
        if (imm != null && v_focus != null) {
            imm.hideSoftInputFromWindow(v_focus.getWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     */
    @SuppressLint("NewApi")
    public void showKeybroad() {
        // Needs some view in the Activity to have focus, but opens the keyboard on lastFocusEdit
        // with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v_focus = ((Activity) mContext).getCurrentFocus();
        if (imm != null && v_focus != null) {
            imm.showSoftInput(lastFocusEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 判断软键盘是否显示
     */
    public boolean isShowKeybroad() {
        // Probes the keyboard by hiding it: hideSoftInputFromWindow returns true only if it was
        // open, in which case it is shown again right away, so an open keyboard briefly closes and
        // reopens.
        boolean isOpen = false;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0)) {
            //隐藏成功说明键盘原先是打开的，重新打开软键盘
            imm.showSoftInput(lastFocusEdit, 0);
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * 在特定位置添加EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     */
    public void addEditTextAtIndex(final int index, CharSequence editStr) {
        // Empty hint, so only the first box shows the editor hint. Focus is requested before the
        // watcher and text are set; the focus listener makes this box lastFocusEdit, and adding
        // the watcher before setEditText lets the outside watcher see the initial text.
        DeletableEditText editText2 = createEditText("", DeviceUtils.dip2px(getContext(), EDIT_PADDING));
        addView(editText2, index);
        editText2.requestFocus();
        editText2.setType(RichDataUtil.RichInputType.txt.toString());
        editText2.addTextChangedListener(textWatcherDeletable);
        setEditText(editText2, editStr);
        // The cursor goes to the end of the new text.
        editText2.setSelection(editText2.length());
    }

    /**
     * 设置文本内容及移动方式
     */
    public void setEditText(DeletableEditText editText2, CharSequence editStr) {
        // SPANNABLE keeps spans such as link spans from the given text, and the shared
        // RichMovementMethod instance is installed each time the text is set.
        editText2.setText(editStr, TextView.BufferType.SPANNABLE);
        editText2.setMovementMethod(com.evmebex.widgets.RichMovementMethod.getInstance());
    }

    public SpannableString parseTextSmile(CharSequence text) {
        // Wraps whatever SmileUtils returns in a new SpannableString.
        Spannable spannable = SmileUtils.getSmiledText(mContext, text);
        return new SpannableString(spannable);
    }

    /**
     * 在特定位置添加角色控件
     */
    public void addRolesAtIndex(final int index, RichEditData data) {
        // Null data adds no block, which leaves the index arithmetic in insertRoles pointing at
        // other children.
        if (data == null) return;
        RelativeLayout imageLayout = createRolesLayout();

        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.ViewIds.edit_imageView);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // With screenWidth 1080 and imagePadding 45: (1080 - 90) / 1035 * 222 = 212.3, so 212 px;
        // this is the same LayoutParams object as below, so the dimension set there replaces it.
        int height = (int) ((screenWidth - imagePadding * 2) / 1035.0f * 222.0f);
        rlParams.height = height;
        imageView.setLayoutParams(rlParams);

        CircleImageView roleAvatarImage = (CircleImageView) imageLayout.findViewById(R.ViewIds.role_avatar_image);
        TextView nameView = (TextView) imageLayout.findViewById(R.ViewIds.role_name_text);
        TextView subView = (TextView) imageLayout.findViewById(R.ViewIds.role_sub_text);

        nameView.setText(data.getRole_name());
        String sub = data.getRole_sub();
        // An empty sub line is hidden with GONE, so the name alone takes the space.
        subView.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        subView.setText(sub);

        RelativeLayout.LayoutParams imgvParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgvParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The final height of the card image is the lyg_item_height_7line_74 dimension, with a 4dp
        // bottom margin.
        imgvParams.height = ResUtil.getDimens(mContext, R.dimen.lyg_item_height_7line_74);
        imgvParams.bottomMargin = DeviceUtils.dip2px(getContext(), 4);
        imageView.setLayoutParams(imgvParams);
        imageView.setImageData(data);

        imageView.setOnClickListener(imageListener);
        addView(imageLayout, index);

        // Images load after addView: the game icon is looked up by game id, and the role avatar
        // falls back to the current user's default avatar resource for both placeholder and error.
        ImageLoader.getInstance().loadImage(MyApplication.getInstance2().getGameIcon(String.valueOf(data.getGame_id())), imageView, R.color.corner_border_color, R.color.corner_border_color);
        int roleIconHc = ImageLoader.getInstance().getDefaultAvatarRes(UserSession.getCurrentUser());
        String roleIcon = data.getRole_icon();
        ImageLoader.getInstance().loadImage(roleIcon, roleAvatarImage, roleIconHc, roleIconHc);

    }

    /**
     * 在特定位置添加视频控件
     */
    public void addVideoAtIndex(final int index, RichEditData data) {

        if (data == null) {
            return;
        }

        RelativeLayout videoLayout = createVideoLayout();

        DataImageView videoView = (DataImageView) videoLayout.findViewById(R.ViewIds.edit_imageView);

        videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int dataHeight = data.getHeight();
        int dataWidth = data.getWidth();

        // Only one imagePadding is taken off here, unlike the role card. Example: screen
        // 1080x1920, padding 45, video 1920x1080: width 1035, height 1035 / 1920 * 1080 = 582; the
        // cap is 2 x 1920 = 3840.
        float mImageWidth = screenWidth - imagePadding;
        int imageHeight = getControlsHeight(dataWidth, dataHeight, (int) mImageWidth);

        int mImageHeight = imageHeight;
        if (imageHeight > screenHeight * 2f) {
            mImageHeight = (int) (screenHeight * 2f);
        }

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlParams.height = mImageHeight;
        rlParams.bottomMargin = DeviceUtils.dip2px(getContext(), 4);
        videoView.setLayoutParams(rlParams);

        videoView.setImageData(data);

        videoView.setOnClickListener(imageListener);
        addView(videoLayout, index);

        String imagePath = null;
        // Cover source order: the detail's cover path, then the local path, then the placeholder
        // URL; if all are empty no image is loaded.
        if (data.getLygVideoInfo() != null && data.getLygVideoInfo().getDetail() != null && !StringUtils.isEmptyOrNullStr(data.getLygVideoInfo().getDetail().getCoverPath())) {
            imagePath = data.getLygVideoInfo().getDetail().getCoverPath();
        } else if (!StringUtils.isEmptyOrNullStr(data.getLocalPath())) {
            imagePath = data.getLocalPath();
        } else if (!StringUtils.isEmptyOrNullStr(data.getPlaceholderUrl())) {
            imagePath = data.getPlaceholderUrl();
        }
        if (!StringUtils.isEmptyOrNullStr(imagePath)) {
            ImageLoader.getInstance().displayImage(imagePath, videoView);
        }
    }


    /**
     * 在特定位置添加ImageView
     */
    public void addImageViewAtIndex(final int index, RichEditData data) {

        RelativeLayout imageLayout = createImageLayout();

        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.ViewIds.edit_imageView);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int dataHeight = data.getHeight();
        int dataWidth = data.getWidth();
        // Marks a very tall image, which is drawn at height 2 x width and loaded through
        // displayLargeImage at those reduced sizes.
        boolean isWildImage = false;
        if ((float) dataWidth / dataHeight >= 2f && dataWidth > (float) screenWidth * 1f) {
        }
        // Tall means a height at least twice the width and taller than the screen. Example on a
        // 1920 px high screen: 1000x5000 is tall, so its height becomes 2000 and the block is 1035
        // / 1000 * 2000 = 2070 px high, under the 3840 cap.
        if ((float) dataHeight / dataWidth >= 2f && dataHeight > (float) screenHeight * 1f) {
            isWildImage = true;
        } else {
            // Otherwise both sides are scaled together so the longer one is 4096, keeping the
            // aspect ratio. 5000×3000 becomes 4096×2457.
            if (dataHeight > 4096 || dataWidth > 4096) {
                isWildImage = false;
                int longSide = Math.max(dataWidth, dataHeight);
                // The long cast keeps side x 4096 from overflowing int when a side is above about
                // 524,000 px.
                dataHeight = (int) ((long) dataHeight * 4096 / longSide);
                dataWidth = (int) ((long) dataWidth * 4096 / longSide);
            }
        }

        // Only tall images get clipped to a 1:2 shape; the 4096 scaling above applies only to the
        // other images.
        if (isWildImage) {
            dataHeight = (int) (dataWidth * 2f);
        }

        float mImageWidth = screenWidth - imagePadding;
        int imageHeight = getControlsHeight(dataWidth, dataHeight, (int) mImageWidth);

        int mImageHeight = imageHeight;
        if (imageHeight > screenHeight * 2f) {
            mImageHeight = (int) (screenHeight * 2f);
        }

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlParams.height = mImageHeight;
        rlParams.bottomMargin = DeviceUtils.dip2px(getContext(), 4);
        imageView.setLayoutParams(rlParams);

        imageView.setImageData(data);

        imageView.setOnClickListener(imageListener);
        addView(imageLayout, index);

        if (isWildImage) {
            ImageLoader.getInstance().displayLargeImage(imageView, data.getLocalPath(), dataWidth, dataHeight, 0);
        } else {
            // Loads from the local path; normal images go through displayImage at the size the
            // block lays out to.
            ImageLoader.getInstance().displayImage(data.getLocalPath(), imageView);
        }
    }

    /**
     * 按宽高比计算控件高度，高度为0时返回max
     */
    private int getControlsHeight(final int width, final int height, final int max) {
        // Returns max x height / width, truncated, so the width fills max and the height keeps the
        // aspect ratio; height 0 returns max. A width of 0 with nonzero height gives an infinite
        // rate, and the int cast turns that into Integer.MAX_VALUE, which callers cap at 2 x
        // screen height.
        int imageHeight = max;
        if (height != 0) {
            double rate = ((double) max) / width;
            if (rate >= 1) {
                imageHeight = (int) (rate * height);
            } else {
                imageHeight = (int) (rate * height);
            }
        }
        return imageHeight;
    }

    /**
     * 读取当前所有编辑内容编辑控件的数据
     *
     * @return 当前对象的数据集合
     */
    public List<RichEditData> buildEditData() {
        // Emits one item per child in order; empty text boxes still give an item with empty
        // content, so list index matches child index as long as every block's DataImageView holds
        // data.
        List<RichEditData> dataList = new ArrayList<RichEditData>();
        int num = getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = getChildAt(index);
            RichEditData richData = null;
            if (itemView instanceof DeletableEditText) {
                // editText
                DeletableEditText item = (DeletableEditText) itemView;
                // Text is trimmed and taken as plain text, so link spans are dropped;
                // inputEditData keeps them.
                String itemStr = item.getText().toString().trim();
                // The item type comes from the box's own type, which the code here sets to txt on
                // top-level boxes.
                richData = new RichEditData(item.getType());
                richData.setContent(itemStr);
            } else if (itemView instanceof RelativeLayout) {
                // imageview
                DataImageView item = (DataImageView) itemView.findViewById(R.ViewIds.edit_imageView);
                richData = item.getImageData();
            }
            if (richData != null) {
                dataList.add(richData);
            }
        }
        return dataList;
    }

    /**
     * 读取当前所有编辑内容编辑控件的数据 发帖转回数据集
     *
     * @param isRecord 为true时链接标题为空则使用链接地址
     */
    public List<RichEditData> inputEditData(boolean isRecord) {
        // Unlike buildEditData, text is not trimmed, link spans become separate forum_link items,
        // and empty boxes give no item, so indices here do not match child indices.
        List<RichEditData> dataList = new ArrayList<RichEditData>();
        int num = getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = getChildAt(index);
            if (itemView instanceof DeletableEditText) {
                // editText
                DeletableEditText editText = (DeletableEditText) itemView;
                List<RichEditData> txtList = splitTxtType(editText, isRecord);
                dataList.addAll(txtList);
            } else if (itemView instanceof RelativeLayout) {
                // imageview
                DataImageView item = (DataImageView) itemView.findViewById(R.ViewIds.edit_imageView);
                RichEditData richData = item.getImageData();
                if (richData != null) {
                    dataList.add(richData);
                }
            }

        }
        return dataList;
    }

    /**
     * 裁剪文本类型
     */
    private List<RichEditData> splitTxtType(DeletableEditText item, boolean isRecord) {

        List<RichEditData> textDataList = new ArrayList<RichEditData>();//需要分割的列表

        // Relies on the EditText's Editable being a SpannableStringBuilder, which setEditText's
        // SPANNABLE setText keeps in place.
        SpannableStringBuilder builder = (SpannableStringBuilder) item.getEditableText();
        RichEditorLinkSpan[] spans = builder.getSpans(0, builder.length(), RichEditorLinkSpan.class);

        if (spans != null && spans.length > 0) {
            // getSpans does not promise text order, so spans are sorted by start before the walk.
            Arrays.sort(spans, (a, b) -> builder.getSpanStart(a) - builder.getSpanStart(b));
            // Spans are sorted into text order and walked last to first.
            // Each link becomes a forum_link item, and any text up to the next span becomes its
            // own txt item. Example: "ab" + L1 + "cd" + L2 gives [ab, L1, cd, L2]. The span's own
            // characters are never emitted as text.
            int spanLen = spans.length - 1;
            /*
             * 如果含有链接span,就需要分段拆分
             * 每个span后面可能会有文本，span与文本各自作为单独项
             */
            int nextStart = builder.length();

            //由后向前遍历span
            for (int i = spanLen; i >= 0; i--) {
                RichEditorLinkSpan span = spans[i];
                int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);
                // A span ending at or past nextStart has no text after it. Trace for
                // "ab"+L1(2..5)+"cd"(5..7)+L2(7..10): L2 ends at 10 = length, giving [L2], next 7;
                // L1 ends at 5 < 7, giving [L1, cd, L2], next 2; then "ab" goes in front.
                if (spanEnd >= nextStart) {
                    textDataList.add(0, getRichLinkData(isRecord, span.getContent(), span.getUrl(), span.getOpenUrl()));//末尾没有文本
                } else if (spanEnd < nextStart) {
                    String openUrl = span.getOpenUrl();
                    RichEditData data = new RichEditData(RichInputType.txt.toString());
                    data.setContent(builder.subSequence(spanEnd, nextStart).toString());
                    textDataList.add(0, data);
                    textDataList.add(0, getRichLinkData(isRecord, span.getContent(), span.getUrl(), openUrl));//需要带上span后面的文本
                }
                // Moving nextStart to the span's start makes the next text piece end where this
                // link begins.
                nextStart = spanStart;
            }

            // Text before the first span becomes the leading txt item; nothing is added when the
            // first span starts at 0.
            if (nextStart > 0) {
                RichEditData data = new RichEditData(RichInputType.txt.toString());
                data.setContent(builder.subSequence(0, nextStart).toString());//第一段文本
                textDataList.add(0, data);
            }

        } else {
            // Without spans the whole text becomes a single txt item, untrimmed, and an empty box
            // gives none.
            if (builder != null && !TextUtils.isEmpty(builder.toString())) {
                RichEditData data = new RichEditData(RichInputType.txt.toString());
                data.setContent(builder.toString());
                textDataList.add(data);
            }
        }
        return textDataList;
    }

    /**
     * 生成链接
     */
    private RichEditData getRichLinkData(boolean isRecord, String content, String url, String openUrl) {
        // With isRecord, an empty or null title falls back to the link URL; otherwise the title is
        // passed on as given; openUrl is copied in both cases.
        RichEditData data = new RichEditData(RichInputType.forum_link.toString());
        data.setLink_url(url);
        if (isRecord) {
            data.setLink_title((content != null && !TextUtils.isEmpty(content)) ? content : url);
            data.setOpen_url(openUrl);
        } else {
            data.setLink_title(content);
            data.setOpen_url(openUrl);
        }
        return data;
    }

    /**
     * 获取最后焦点的编辑控件
     *
     * @return 最后的编辑文本框
     */
    public DeletableEditText getCurEditText() {
        // May be the cursor box inside a block rather than a top-level text box.
        return lastFocusEdit;
    }

    /**
     * 获取当期编辑控件的图片列表
     */
    public ArrayList<String> getCurImageList(List<RichEditData> dataList) {
        // Collects the local path of each img item in list order; other item types are skipped.
        ArrayList<String> imgList = new ArrayList<String>();
        // 遍历当前列表所有图片
        for (RichEditData data : dataList) {
            RichInputType fromValue = RichDataUtil.RichInputType.fromValue(data.getType());
            if (fromValue == RichInputType.img) {
                imgList.add(data.getLocalPath());
            }
        }
        return imgList;
    }

    public LinkedHashMap<String, LygVideoInfo> getCurVideoMap(List<RichEditData> dataList) {
        // A null or empty list gives null rather than an empty map.
        if (ListUtils.isNullOrEmpty(dataList)) {
            return null;
        }

        LinkedHashMap<String, LygVideoInfo> videoInfoMap = new LinkedHashMap<>();

        RichEditData data = null;
        for (int index = 0; index < dataList.size(); index++) {
            data = dataList.get(index);

            if (data == null) {
                continue;
            }

            RichInputType fromValue = RichDataUtil.RichInputType.fromValue(data.getType());
            // Only video items that have a placeholder URL and a detail lacking a remote video URL
            // or a remote cover URL are collected.
            if (fromValue == RichInputType.video && !StringUtils.isEmptyOrNullStr(data.getPlaceholderUrl())) {

                if (data.getLygVideoInfo() != null && data.getLygVideoInfo().getDetail() != null) {
                    if (StringUtils.isEmptyOrNullStr(data.getLygVideoInfo().getDetail().getVideoUrl())
                            || StringUtils.isEmptyOrNullStr(data.getLygVideoInfo().getDetail().getCoverUrl())) {

                        StringBuffer sb = new StringBuffer();
                        // The key is the item's index in dataList plus "#" plus its placeholder
                        // URL, for example index 3 gives "3#" followed by the URL; it is also
                        // written into the LygVideoInfo so callers can match map entries back to
                        // items.
                        sb.append(index).append("#").append(data.getPlaceholderUrl());
                        data.getLygVideoInfo().setKey(sb.toString());

                        videoInfoMap.put(sb.toString(), data.getLygVideoInfo());

                    }
                }
            }
        }
        // LinkedHashMap keeps entries in the order the videos appear in the list.
        return videoInfoMap;
    }

    /**
     * Receives focus changes from every text box and cursor box, always with this editor as the
     * view.
     */
    public void setCusFocusChangeListener(OnFocusChangeListener l) {
        this.onFocusChangeListener = l;
    }

    /**
     * Receives clicks on top-level text boxes, with this editor as the view.
     */
    public void setCusClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    /**
     * Stored and read on each change by textWatcherDeletable, so it may be set before or after
     * boxes exist.
     */
    public void setTextChangedListener(TextWatcher l) {
        this.textWatcher = l;
    }

    public int getInputImageNum() {
        // Rebuilds the full data list on every call and counts the items whose type parses to img.
        int count = 0;
        List<RichEditData> list = buildEditData();
        if (list != null && !list.isEmpty()) {
            for (RichEditData data : list) {
                RichInputType richType = RichInputType.fromValue(data.getType());
                if (richType == RichInputType.img) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getInputVideoNum() {
        // Same counting as getInputImageNum, for video items.
        int count = 0;
        List<RichEditData> list = buildEditData();
        if (list != null && !list.isEmpty()) {
            for (RichEditData data : list) {
                RichInputType richType = RichInputType.fromValue(data.getType());
                if (richType == RichInputType.video) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getInputRolesNum() {
        // Same counting as getInputImageNum, for role items.
        int count = 0;
        List<RichEditData> list = buildEditData();
        if (list != null && !list.isEmpty()) {
            for (RichEditData data : list) {
                RichInputType richType = RichInputType.fromValue(data.getType());
                if (richType == RichInputType.role) {
                    count++;
                }
            }
        }
        return count;
    }


    public void setLastFocusable() {
        // Restores focusability before asking for focus, since a block's cursor box turns
        // focusability off when it loses focus.
        if (lastFocusEdit != null) {
            lastFocusEdit.setFocusable(true);
            lastFocusEdit.setFocusableInTouchMode(true);
            lastFocusEdit.requestFocus();
        }
    }
}
