/*
 * Vertical editor that keeps a document as a sequence of child blocks, each either an editable
 * text field or an image layout, in reading order. Text enters through insertTextAt and
 * onEditableAdded, and images through insertData, which splits the focused text at the caret and
 * places the image between the halves. The field that last gained focus is kept in curEditText and
 * is the anchor for inserts and keyboard calls. Backspace at the start of a field removes the
 * block before it or merges with it. Each image layout holds a hidden cursor field that, once an
 * image is tapped, catches typing or backspace next to that image. getAllData and getContentData
 * walk the children in order to turn them back into RichEditData items.
 */
package com.evmebex.android.widget.rich;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.FileUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.widgets.rich.RichEditData.RichInputType;

import java.util.ArrayList;
import java.util.List;
import com.evmebex.widgets.rich.DeletableEditText;
import com.evmebex.widgets.rich.DataImageView;
import com.evmebex.widgets.rich.RichEditData;

/**
 * Children are told apart only by being a DeletableEditText or a RelativeLayout; the data getters
 * skip any other child kind.
 */
public class RichTextEditor extends LinearLayout {

    /**
     * Read once in the constructor; insertImageAt uses it for the display width and the long-image
     * test.
     */
    private int screenWidth;

    /**
     * Read once in the constructor; insertImageAt uses it for the wide-image test and the height
     * cap of two screens.
     */
    private int screenHeight;

    /**
     * 15 dp, subtracted from screenWidth to get the width an image is scaled to.
     */
    private int imagePadding;

    private Context context;

    /**
     * Time of the last onEditableAdded call, used to drop bursts of input.
     */
    private long lastInputTime;

    /**
     * Incremented for each created field or image layout, so each block gets a distinct Integer
     * tag; an image's close button copies its layout's tag.
     */
    private int tagCounter = 1;

    /**
     * Left and right padding of every field made by createEditText.
     */
    private int horizontalPadding = 0;

    private LayoutInflater inflater;

    private LayoutTransition layoutTransition;

    /**
     * Shared by every field from createEditText; sends backspace presses to onBackspacePress.
     */
    private OnKeyListener keyListener;

    /**
     * External listener; it receives the editor itself, not the child field, on each child focus
     * change.
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * External listener; it receives the editor itself when any field made by createEditText is
     * clicked.
     */
    private View.OnClickListener clickListener;

    /**
     * External watcher, may be null; it is reached only through delegatingTextWatcher.
     */
    private TextWatcher textWatcher;

    /**
     * Shared by all image close buttons; the button's parent is the image block to remove.
     */
    private OnClickListener closeClickListener;

    /**
     * Shared by all image views; a tap shows the cursor field of the image's block.
     */
    private OnClickListener imageClickListener;

    /**
     * Shared by the text fields; keeps curEditText on the most recently focused field and forwards
     * the change to focusChangeListener.
     */
    private OnFocusChangeListener itemFocusListener;

    /**
     * Starts as the first field; it can also point at an image's cursor field after
     * focusImageCursor.
     */
    private DeletableEditText curEditText;

    /**
     * Attached once to each text block, so setTextChangedListener can swap the external watcher at
     * any time without touching the children. Image cursor fields never get it.
     */
    private TextWatcher delegatingTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(textWatcher != null) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(textWatcher != null) {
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
     * The listeners are built before the first field is created because createEditText attaches
     * keyListener and itemFocusListener to it. The editor therefore always starts with one typed
     * text field that has the hint.
     */
    public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setOrientation(VERTICAL);
        initTransition();
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of delete is handled. Returning false lets the field still process
                // the key, so deleting inside the text works as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        DeletableEditText edit = (DeletableEditText) v;
                        onBackspacePress(edit);
                    }
                }
                return false;
            }
        };
        closeClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the clicked view's parent to be the inflated image
                // RelativeLayout, which is the child of the editor.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                removeItem(parentView);
            }
        };

        imageClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                focusImageCursor(parentView);
            }
        };

        itemFocusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus changes curEditText; losing focus leaves it, so it keeps the
                // last focused field.
                if (hasFocus) {
                    curEditText = (DeletableEditText) v;
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(RichTextEditor.this, hasFocus);
                }
            }
        };

        // The first field fills the editor both ways; fields from insertTextAt get the layout's
        // default params instead.
        LayoutParams firstEditParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        DeletableEditText firstEdit = createEditText(this.context.getString(R.string.rich_edit_hint),DensityUtils.dip2px(this.context, 5));
        // The type string is what getAllData passes to RichEditData for this block.
        firstEdit.setType(RichInputType.txt.toString());
        firstEdit.addTextChangedListener(delegatingTextWatcher);
        addView(firstEdit,firstEditParam);
        curEditText = firstEdit;
        screenWidth = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();
        imagePadding = DensityUtils.dip2px(this.context, 15);
    }

    /**
     * Adds and removals of blocks are animated over 300 ms.
     */
    private void initTransition() {
        layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {

                }

            }
        });
        layoutTransition.setDuration(300);

    }

    /**
     * Acts only when the selection starts at 0; otherwise the key is left to the field. Example:
     * with "ab", an image, then "cd" and the caret at 0 of "cd", the image is removed. With "ab"
     * directly before "cd", the "cd" field is removed and "ab" becomes "abcd", with the caret at
     * 2.
     */
    private void onBackspacePress(EditText edit) {
        int startSelection = edit.getSelectionStart();
        if (startSelection == 0) {
            int editIndex = indexOfChild(edit);
            // For the first child the index is -1, and getChildAt returns null for it, so
            // backspace there does nothing.
            View preView = getChildAt(editIndex - 1);
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    removeItem(preView);
                } else if (preView instanceof DeletableEditText) {
                    String etStr = edit.getText().toString();
                    DeletableEditText preEdit = (DeletableEditText) preView;
                    String preStr = preEdit.getText().toString();
                    removeView(edit);
                    // The joined string goes through buildSmileText so that smileys are parsed
                    // again across the seam.
                    preEdit.setText(buildSmileText(preStr + etStr));
                    preEdit.requestFocus();
                    // The caret lands where the two texts meet, after the old text of the previous
                    // field.
                    preEdit.setSelection(preStr.length(), preStr.length());
                    curEditText = preEdit;
                }
            }
        }
    }

    /**
     * Finds the block's data at the same position in getAllData and deletes its local file when a
     * path is set, then removes the view.
     */
    private void removeItem(View view) {
        int index = indexOfChild(view);
        RichEditData imgItemData = getAllData().get(index);
        if(imgItemData.getLocalPath()!=null){
            com.evmebex.android.lib.utils.FileUtils.deleteFile(imgItemData.getLocalPath());
        }
        removeView(view);
        // When only one empty field is left, its hint comes back, since fields made by
        // insertTextAt start with an empty hint.
        if (getChildCount() == 1) {
            View lastView = getChildAt(0);
            if (lastView instanceof DeletableEditText) {
                DeletableEditText lastEdit = (DeletableEditText) lastView;
                if(StringUtils.isEmpty(lastEdit.getText().toString()))
                    lastEdit.setHint(R.string.rich_edit_hint);
            }
        }
    }

    /**
     * Shows the hidden cursor field inside an image block and gives it focus so the user can type
     * or delete next to the image. Its focus, text and key listeners are set again on every tap.
     */
    private void focusImageCursor(final RelativeLayout layout) {
        final DeletableEditText cursorEdit = (DeletableEditText) layout.findViewById(R.id.edit_imageView_cursor);
        cursorEdit.setVisibility(View.VISIBLE);
        // Clearing fires the watcher from the previous tap, which is still attached at this point
        // and skips empty text.
        if (!StringUtils.isEmpty(cursorEdit.getText().toString().trim())) {
            cursorEdit.setText("");
        }
        cursorEdit.setFocusable(true);
        cursorEdit.setFocusableInTouchMode(true);
        cursorEdit.requestFocus();
        cursorEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        curEditText = cursorEdit;
        // Reset to 0 so the first input after the tap is never dropped by the 500 ms check in
        // onEditableAdded.
        lastInputTime = 0;
        cursorEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the cursor field is emptied, made unfocusable and hidden until
                // the image is tapped again.
                if (!hasFocus) {
                    if (!StringUtils.isEmpty(cursorEdit.getText().toString().trim())) {
                        cursorEdit.setText("");
                    }
                    cursorEdit.setFocusable(false);
                    cursorEdit.setFocusableInTouchMode(false);
                    cursorEdit.clearFocus();
                    cursorEdit.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    curEditText = (DeletableEditText) v;
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(RichTextEditor.this, hasFocus);
                }
            }
        });
        // The watcher from the previous tap is kept in a tag under the cursor's id and removed
        // first, so repeated taps don't stack watchers and typed text is passed on only once.
        Object oldWatcher = cursorEdit.getTag(R.id.edit_imageView_cursor);
        if (oldWatcher instanceof TextWatcher) {
            cursorEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher cursorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the cursor edit re-enters this callback with empty text, which this
                // check skips. Any non-empty input hides the cursor again and hands the text to
                // the block after the image at the image's current index.
                if (!TextUtils.isEmpty(s)) {
                    if (!StringUtils.isEmpty(cursorEdit.getText().toString().trim())) {
                        cursorEdit.setText("");
                    }
                    cursorEdit.setFocusable(false);
                    cursorEdit.setFocusableInTouchMode(false);
                    cursorEdit.clearFocus();
                    cursorEdit.setVisibility(View.GONE);
                    onEditableAdded(s, indexOfChild(layout));
                }
            }
        };
        cursorEdit.addTextChangedListener(cursorWatcher);
        cursorEdit.setTag(R.id.edit_imageView_cursor, cursorWatcher);
        // Backspace while the cursor field has focus removes the whole image block and its local
        // file, the same way removeItem does. The index is looked up at key time, so earlier
        // inserts and removals are taken into account.
        cursorEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        final int index = indexOfChild(layout);
                        RichEditData imgItemData = getAllData().get(index);
                        if(imgItemData.getLocalPath()!=null){
                            com.evmebex.android.lib.utils.FileUtils.deleteFile(imgItemData.getLocalPath());
                        }
                        removeView(layout);
                        if (getChildCount() == 1) {
                            View lastView = getChildAt(0);
                            if (lastView instanceof DeletableEditText) {
                                DeletableEditText lastEdit = (DeletableEditText) lastView;
                                if(StringUtils.isEmpty(lastEdit.getText().toString()))
                                    lastEdit.setHint(R.string.rich_edit_hint);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }
    /**
     * Puts text typed next to the image at index into the block after that image. If that block is
     * a field, the text is put in front of its content. If it is an image, a new field goes
     * between the two images. If the image is the last child, or the index is out of range, a new
     * field is added at the end. Example: with [text, image, text] and index 1, the text goes in
     * front of child 2.
     */
    public void onEditableAdded(Editable editable, int index) {
            // Input can arrive here in quick succession. Only the first call in a burst acts. The
            // window slides because the time is updated even when input is dropped. For example,
            // with inputs at 0, 400 and 800 ms, only the one at 0 acts, because 800 - 400 < 500.
            long currentTime = System.currentTimeMillis();
            int childCount = getChildCount();
            // inputs closer than 500 ms to the previous one are ignored
            if (currentTime - lastInputTime < 500) {
                lastInputTime = currentTime;
            } else {
                lastInputTime = currentTime;
                // An empty editor gets a single new field at the top.
                if (childCount == 0) {
                    insertTextAt(0,editable);
                } else {
                    if (index + 1 < childCount && index >= 0) {
                        View view = getChildAt(index + 1);
                        if (view instanceof DeletableEditText) {
                            DeletableEditText editText = (DeletableEditText) view;
                            editText.requestFocus();
                            editText.setText(buildSmileText(editable + editText.getText().toString()));
                            // The caret goes right after the inserted text; typing "x" in front of
                            // "abc" gives "xabc" with the caret at 1.
                            editText.setSelection(editable.length(), editable.length());
                            curEditText = editText;
                        } else {
                            insertTextAt(index + 1,editable);
                        }
                    } else {
                        insertTextAt(childCount,editable);
                    }
                }
            }
    }
    /**
     * Removes every block, the first text field included; no new field is added.
     */
    public void clearAll() {
        removeAllViews();
    }

    /**
     * Equals the child count, the index at which addView appends.
     */
    public int getLastIndex() {
        return getChildCount();
    }

    /**
     * Null when there are no children, since getChildAt(-1) returns null.
     */
    public View getLastView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Every field gets the shared key and focus listeners, a fresh tag and a click handler that
     * reports the editor as the source. Type and text watcher are set by the callers.
     */
    public DeletableEditText createEditText(String hint,int paddingTop) {
        DeletableEditText editText = (DeletableEditText) inflater.inflate(R.layout.rich_edit_text, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        editText.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(itemFocusListener);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onClick(RichTextEditor.this);
                }
            }
        });
        // setFilters replaces any filters from the inflated layout, leaving a single length filter
        // at Integer.MAX_VALUE.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        return editText;
    }

    /**
     * The close button gets the layout's tag; closeClickListener finds the block through the
     * button's parent.
     */
    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview,
                null);
        layout.setTag(tagCounter++);
        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(closeClickListener);
        return layout;
    }

    /**
     * Places an image relative to curEditText. For a top-level field, its text is split at the
     * caret: the text before the caret stays, the image goes after it and the rest goes in a new
     * field after the image. Example: "hello" at index i with the caret at 2 leaves "he" at i, the
     * image at i+1 and "llo" at i+2. For an image's cursor field, the new image goes right after
     * that image.
     */
    public void insertData(RichEditData data) {
        View view = (View) curEditText.getParent();
        if (view instanceof LinearLayout) {
            String editStr = curEditText.getText().toString();
            int cursorIndex = curEditText.getSelectionStart();
            String firstStr = editStr.substring(0, cursorIndex);
            int cureEditindex = indexOfChild(curEditText);
            // With an empty field or the caret at 0, the image goes before the field and the field
            // keeps all its text.
            if (editStr.length() == 0 || firstStr.length() == 0) {
                insertImageAt(cureEditindex, data);
            } else {
                String lastStr = editStr.substring(cursorIndex);
                curEditText.setText(buildSmileText(firstStr));
                insertImageAt(cureEditindex + 1,data);
                if (!StringUtils.isEmpty(lastStr)) {
                    // The index is clamped to the child count, so the rest of the text is appended
                    // when the image is now last.
                    insertTextAt(cureEditindex + 2 >= getChildCount() ? getChildCount() : cureEditindex + 2,lastStr);
                    curEditText.setSelection(0, 0);
                } else {
                    // With nothing after the caret, focus moves to the block after the new image,
                    // clamped to the last child. A field gets its caret at 0. An image gets the
                    // new image's cursor shown.
                    View lastView = getChildAt(cureEditindex + 2 >= getChildCount() ? getChildCount() - 1 : cureEditindex + 2);
                    if (lastView instanceof DeletableEditText) {
                        DeletableEditText lastEditText = (DeletableEditText) lastView;
                        lastEditText.requestFocus();
                        curEditText = lastEditText;
                        curEditText.setSelection(0, 0);
                    } else if (lastView instanceof RelativeLayout) {
                        focusImageCursor((RelativeLayout) getChildAt(cureEditindex + 1));
                    } else {
                        curEditText.setSelection(cursorIndex, cursorIndex);
                    }
                }
            }
        } else if (view instanceof RelativeLayout) {
            // Index of the image block that owns the focused cursor field.
            int cureEditindex = indexOfChild(view);
            insertImageAt(cureEditindex + 1, data);
            View lastView = getChildAt(cureEditindex + 2 >= getChildCount() ? getChildCount() - 1 : cureEditindex + 2);
            if (lastView instanceof DeletableEditText) {
                DeletableEditText lastEditText = (DeletableEditText) lastView;
                lastEditText.requestFocus();
                curEditText = lastEditText;
                curEditText.setSelection(0, 0);
            } else if (lastView instanceof RelativeLayout) {
                focusImageCursor((RelativeLayout) getChildAt(cureEditindex + 1));
            }

        }
    }

    /**
     * 隐藏键盘
     */
    @SuppressLint("NewApi")
    public void hideKeyboard() {
        // The context must be an Activity for this cast. The keyboard is hidden for whatever view
        // has focus in it.
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    @SuppressLint("NewApi")
    public void showKeyboard() {
        // Needs some focused view in the Activity, but asks to show the keyboard for curEditText
        // with SHOW_FORCED.
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (inputManager != null && view != null) {
            inputManager.showSoftInput(curEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * When the hide request on curEditText's window reports success, showing is requested again
     * right away and true is returned; otherwise nothing is shown and false is returned.
     */
    public  boolean toggleKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean visible = false;
        if (inputManager.hideSoftInputFromWindow(curEditText.getWindowToken(), 0)) {
            inputManager.showSoftInput(curEditText, 0);
            visible = true;
        }
        return visible;
    }

    /**
     * The new field starts with an empty hint and asks for focus, so itemFocusListener moves
     * curEditText to it. The watcher is added after setText, so the starting text is not reported
     * to the external watcher.
     */
    public void insertTextAt(int index, CharSequence value) {
        DeletableEditText editText = createEditText("", DensityUtils.dip2px(context, 5));
        editText.setText(buildSmileText(value));
        editText.setOnFocusChangeListener(itemFocusListener);
        addView(editText, index);
        editText.requestFocus();
        editText.setType(RichInputType.txt.toString());
        editText.addTextChangedListener(delegatingTextWatcher);
    }
    /**
     * Null or empty input gives an empty builder without calling SmileUtils.
     */
    public SpannableStringBuilder buildSmileText(CharSequence value) {
        // 表情符号的解析
        SpannableStringBuilder spanSB;
        if (TextUtils.isEmpty(value)) {
            spanSB = new SpannableStringBuilder("");
        } else {
            spanSB = new SpannableStringBuilder();
            spanSB.append(SmileUtils.getSmiledText(context, value));
        }
        return spanSB;
    }

    /**
     * Works out the display height of the new image from its stored size. An image whose height is
     * at least twice its width and taller than the screen gets its height reset to width times
     * twice the screen's aspect. Example: screen 1080x1920, image 1000x5000 gives 1000 * 2 *
     * 1.777... = 3555.
     */
    public void insertImageAt(int index, RichEditData data) {
        RelativeLayout layout = createImageLayout();
        DataImageView imageView = (DataImageView) layout.findViewById(R.id.edit_imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageH = data.getHeight();
        int imageW = data.getWidth();
        boolean isLongPic = ((float)imageW) / imageH >= 2 && imageW > screenWidth * 1.0f;
        boolean isWidePic = ((float)imageH) / imageW >= 2 && imageH > screenHeight * 1.0f;
        boolean isSuperPic = false;
        if(isWidePic){
            isSuperPic = true;
            float ratio = ((float)screenHeight) / screenWidth;
            imageH = (int) (imageW * 2 * ratio);
        }else{
            // Both sides are scaled together so the longer one is 4096, keeping the aspect. For
            // example, 5000x3000 becomes 4096x2457.
            if (imageH > 4096 || imageW > 4096) {
                isSuperPic = true;
                int longSide = Math.max(imageW, imageH);
                imageH = (int) ((long) imageH * 4096 / longSide);
                imageW = (int) ((long) imageW * 4096 / longSide);
            }
        }
        // Scaled to the screen width minus imagePadding, then capped at two screen heights.
        // Example: width 1080 and padding 45 give 1035; an image of 2000x1000 gets 1035 / 2000 *
        // 1000 = 517.
        int imageHeight =  scaleHeight(imageW,imageH,screenWidth - imagePadding);
        if(imageHeight > 2*screenHeight){
            imageHeight = 2*screenHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = imageHeight;
        params.bottomMargin = DensityUtils.dip2px(context, 4);
        imageView.setLayoutParams(params);
        imageView.setImageData(data);
        imageView.setOnClickListener(imageClickListener);
        addView(layout, index);
        // Images flagged above, or with either side over 2, load resized to the computed size; a
        // size of 0 (unknown) goes through plain displayImage.
        if(isSuperPic || imageH > 2 || imageW > 2){
            ImageLoader.getInstance().displayResizedImage(
                    imageView,data.getLocalPath(), imageW,imageH,0);
        }else {
            ImageLoader.getInstance().displayImage(data.getLocalPath(),imageView);
        }
    }
    /**
     * Multiplies height by realwidth / width. A height of 0 returns realwidth, giving a square
     * slot.
     */
    private int scaleHeight(int width,int height,int realwidth){
        int scaleHeight;
        if (height != 0) {
            double factor = realwidth * 1.0 / width;
            if (factor >= 1) {
                scaleHeight = (int) (factor * height);
            } else {
                scaleHeight = (int) (factor * height);
            }
        } else {
            scaleHeight = realwidth;
        }
        return scaleHeight;
    }
    /**
     * Every text field gives an item, even when empty, with its text trimmed. Every image block
     * gives the data stored in its image view. Items follow child order, so positions match child
     * indices as long as no image returns null data.
     */
    public List<RichEditData> getAllData() {
        List<RichEditData> list = new ArrayList<RichEditData>();
        int num = getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = getChildAt(index);
            RichEditData itemData = null;
            if (itemView instanceof DeletableEditText) {
                DeletableEditText item = (DeletableEditText) itemView;
                String itemStr = item.getText().toString().trim();
                    itemData = new RichEditData(item.getType());
                    itemData.setContent(itemStr);
            } else if (itemView instanceof RelativeLayout) {
                DataImageView item = (DataImageView) itemView.findViewById(R.id.edit_imageView);
                itemData = item.getImageData();
            }
            if (itemData != null) {
                list.add(itemData);
            }
        }
        return list;
    }
    /**
     * Same walk as getAllData, but fields whose trimmed text is empty are left out, so positions
     * need not match child indices.
     */
    public List<RichEditData> getContentData() {
        List<RichEditData> list = new ArrayList<RichEditData>();
        int num = getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = getChildAt(index);
            RichEditData itemData = null;
            if (itemView instanceof DeletableEditText) {
                DeletableEditText item = (DeletableEditText) itemView;
                String itemStr = item.getText().toString().trim();
                if (!StringUtils.isEmpty(itemStr) && !itemStr.equals("\n")) {
                    itemData = new RichEditData(item.getType());
                    itemData.setContent(itemStr);
                }
            } else if (itemView instanceof RelativeLayout) {
                DataImageView item = (DataImageView) itemView.findViewById(R.id.edit_imageView);
                itemData = item.getImageData();
            }
            if (itemData != null) {
                list.add(itemData);
            }
        }
        return list;
    }

    public DeletableEditText getCurEditText() {
        return curEditText;
    }

    /**
     * Collects the local paths of items whose type parses to img, in list order.
     */
    public ArrayList<String> getImagePaths(List<RichEditData> dataList) {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (RichEditData itemData : dataList) {
            RichInputType type = RichInputType.fromValue(itemData.getType());
            if(type == RichInputType.img){
                imagePaths.add(itemData.getLocalPath());
            }
        }
        return imagePaths;
    }
    /**
     * The listener gets the editor, not the child field, as its view.
     */
    public void setCusFocusChangeListener(OnFocusChangeListener l){
        focusChangeListener = l;
    }

    /**
     * The listener gets the editor as its view when any field made by createEditText is clicked.
     */
    public void setCusClickListener(View.OnClickListener l){
        clickListener = l;
    }

    /**
     * Takes effect at once for every text block through delegatingTextWatcher; null stops the
     * forwarding.
     */
    public void setTextChangedListener(TextWatcher watcher){
        textWatcher = watcher;
    }

    /**
     * Counts img items from a fresh getAllData walk over all children.
     */
    public int getInputImageNum(){
        int inputImageNum = 0 ;
        List<RichEditData> dataList = getAllData();
        if(dataList != null && !dataList.isEmpty()){
            for (RichEditData itemData : dataList) {
                RichInputType type = RichInputType.fromValue(itemData.getType());
                if(type == RichInputType.img){
                    inputImageNum++;
                }
            }
        }
        return inputImageNum;
    }
    /**
     * Makes curEditText focusable again and focuses it, which an image cursor field needs after
     * losing focus turned it unfocusable.
     */
    public void setLastFocusable() {
        if(curEditText!=null) {
            curEditText.setFocusable(true);
            curEditText.setFocusableInTouchMode(true);
            curEditText.requestFocus();
        }
    }
}
