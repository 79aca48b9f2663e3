/*
 * Builds the emoji keyboard pages and opens the camera and gallery pickers that a moment or
 * comment editor uses. Each page method cuts one page out of a list of emoji names, adds a delete
 * cell at the end and binds a click listener. A click either inserts the emoji at the caret or
 * deletes backward: a whole bracketed emoji token, a run between two U+2005 characters in the rich
 * variants, or one character through a synthetic DEL key. The plain variants edit a fixed
 * PasteEditText, while the rich variants edit whichever field the RichTextEditor reports as
 * current and pass backspaces with nothing to delete to the editor. The custom variants turn each
 * name into text by reading a public static field of SmileUtils by reflection. Picker results
 * return to the activity under request codes 17, 18 and 19.
 */
package com.evmebex.android.reyard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.widgets.rich.RichTextEditor;
import com.evmebex.services.AppServices;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.emoji.CustomEmojis;
import com.evmebex.widgets.emoji.CustomExpressionAdapter;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.rich.DeletableEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class YardMomentCommonManage {

    /**
     * Used to inflate pages and read strings, and cast to Activity to start the picture selector,
     * so the picker methods need an Activity here. Every method needs it non-null, which release()
     * undoes.
     */
    private Context context;
    private File tempFile;

    public YardMomentCommonManage(final Context context){
        this.context = context;
    }

    /**
     * create emoji grid
     */
    public View createEmojiGridView(PasteEditText mEditTextContent,
                                    List<String> mSmileyResourceList,final int pageNo,final int pageSize){
        View view =  View.inflate(context, R.layout.emoji_expression_gridview,null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> listContent = new ArrayList<String>();
        int totalSize = mSmileyResourceList.size();
        // Takes the slice from pageNo*pageSize up to min((pageNo+1)*pageSize, totalSize). For
        // example, 30 names with pageSize 20 give page 0 = items 0–19 and page 1 = items 20–29.
        // The start must not exceed totalSize, or subList throws IndexOutOfBoundsException, so
        // callers must keep pageNo within the page count.
        listContent.addAll(mSmileyResourceList.subList(pageNo * pageSize, pageNo
                * pageSize + pageSize > totalSize ? totalSize : pageNo
                * pageSize + pageSize));
        // Sentinel added as the last cell of every page, so a page of 10 names shows 11 cells. The
        // click handler compares names against this exact string to tell the delete key from an
        // emoji, so both spellings must stay equal.
        listContent.add("delete_expression");
        final ResourceImageAdapter gridAdapter = new ResourceImageAdapter(context, 1, listContent);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter hands back the name at the clicked cell, so position maps straight
                // into listContent, including the trailing sentinel.
                String filename = gridAdapter.getItem(position);
                try {
                    if (mEditTextContent != null) {
                        mEditTextContent.requestFocus();
                        if (!filename.equals("delete_expression")) { // 不是删除键，显示表情

                            int start = mEditTextContent.getSelectionStart();
                            Spannable smiley = SmileUtils
                                    .getSmiledText(context, filename);
                            Editable editable = mEditTextContent.getEditableText();
                            // getSelectionStart is -1 when the field has no selection. That case,
                            // or a caret at the very end, falls back to append. Otherwise the
                            // emoji goes in at the caret: with text of length 5 and caret 2, it
                            // lands between the second and third characters.
                            if (start < 0 || start >= editable.length()) {
                                mEditTextContent.append(smiley);
                            } else {
                                editable.insert(start, smiley);
                            }
                        } else { // 删除文字或者表情
                            // An empty field, or a caret at position 0, leaves nothing before the
                            // caret, so the delete key does nothing in this plain variant.
                            if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                                int selectionStart = mEditTextContent
                                        .getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    // Only the text before the caret is inspected, so an emoji
                                    // token is removed as a whole only when it ends exactly at the
                                    // caret.
                                    String body = mEditTextContent.getText()
                                            .toString().substring(0, selectionStart);
                                    int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                                    // Example: text "ab[xy]cd" with caret 6 gives body "ab[xy]",
                                    // tempStart 2 and candidate "[xy]". If SmileUtils knows that
                                    // key, indices 2–5 go in one step. If it does not, only the
                                    // "]" at index 5 is removed.
                                    if (tempStart != -1 && body.endsWith("]")) {
                                        if (SmileUtils.containsKey(body.substring(tempStart, selectionStart).toString())){
                                            mEditTextContent.getEditableText().delete(tempStart, selectionStart);
                                        } else {
                                            mEditTextContent.getEditableText().delete(selectionStart - 1,selectionStart);
                                        }
                                    } else {
                                        // Anything not ending in "]" is removed by a synthetic
                                        // soft-keyboard DEL key sent to the field, so the field's
                                        // own key handling decides what one backspace deletes.
                                        KeyEvent event = new KeyEvent(0,0,0,KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
                                        mEditTextContent.dispatchKeyEvent(event);
                                    }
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
     * Same page slicing, sentinel and delete logic as createEmojiGridView, but with the custom
     * layout and CustomExpressionAdapter. Each clicked name is treated as the name of a field on
     * SmileUtils whose String value is what gets inserted.
     */
    public View createCustomEmojiGridView(PasteEditText mEditTextContent,
                                    List<String> mSmileyResourceList,final int pageNo,final int pageSize){
        View view =  View.inflate(context, R.layout.emoji_expression_evmebex_gridview,null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> listContent = new ArrayList<String>();
        int totalSize = mSmileyResourceList.size();
        listContent.addAll(mSmileyResourceList.subList(pageNo * pageSize, pageNo
                * pageSize + pageSize > totalSize ? totalSize : pageNo
                * pageSize + pageSize));
        listContent.add("delete_expression");
        final CustomExpressionAdapter gridAdapter = new CustomExpressionAdapter(context, 1, listContent);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String filename = gridAdapter.getItem(position);
                try {
                    if (mEditTextContent != null) {
                        mEditTextContent.requestFocus();
                        if (!filename.equals("delete_expression")) {
                            // getField finds only public fields, and field.get(null) works only
                            // for static ones, so every name on the page must match a public
                            // static String field of SmileUtils. When none matches, the lookup
                            // throws, the catch below absorbs it and the text stays unchanged.
                            Field field = Class.forName("com.evmebex.android.chat.utils.SmileUtils").getField(filename);
                            int start = mEditTextContent.getSelectionStart();
                            Spannable smiley = SmileUtils
                                    .getSmiledText(context, (String) field.get(null));
                            Editable editable = mEditTextContent.getEditableText();
                            if (start < 0 || start >= editable.length()) {
                                mEditTextContent.append(smiley);
                            } else {
                                editable.insert(start, smiley);
                            }
                        } else { // 删除文字或者表情
                            if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                                int selectionStart = mEditTextContent
                                        .getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = mEditTextContent.getText()
                                            .toString().substring(0, selectionStart);
                                    int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (tempStart != -1 && body.endsWith("]")) {
                                        if (SmileUtils.containsKey(body.substring(tempStart, selectionStart).toString())){
                                            mEditTextContent.getEditableText().delete(tempStart, selectionStart);
                                        } else {
                                            mEditTextContent.getEditableText().delete(selectionStart - 1,selectionStart);
                                        }
                                    } else {
                                        KeyEvent event = new KeyEvent(0,0,0,KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
                                        mEditTextContent.dispatchKeyEvent(event);
                                    }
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

    /** 得到默认的表情 */
    public List<String> getLimitedEmojiCache(int totalSize) {
        // The result is a new list, so callers can add or remove items without touching the list
        // SmileUtils returns.
        List<String> emojis = new ArrayList<>();
        List<String> list = SmileUtils.getEmojiCache();
        final int size = list.size();
        // offset is min(totalSize, size). With 80 cached names, totalSize 30 gives 30 and
        // totalSize 100 gives 80, so asking for more than exists never overruns the cache.
        final int offset = (size-totalSize)>0?totalSize:size;
        emojis.addAll(list.subList(0, offset));
        return emojis;
    }

    /** 得到自定义Q表情 */
    public List<String> getCustomEmojis() {
        return CustomEmojis.getNames();
    }

    /**
     * A null rxPermissions is replaced by one built for the given activity, so a caller without
     * its own instance can pass null, as takePhoto does.
     */
    public void requestCameraPermission(RxPermissions rxPermissions, Activity activity) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so the emitted value arrives as Object and is cast
                        // to the Boolean grant result that a single-permission request emits.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean result) throws Exception {
                        // Granted goes straight to the camera. Refused shows a toast and opens
                        // nothing.
                        if (result) {
                            openCamera3();
                        } else {
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_1165));
                        }
                    }
                });
    }

    public void openCamera3() {
        // When the app's camera state reports the camera as occupied, a toast is shown and the
        // picker is not started.
        if (AppServices.getInstance().getCameraState().isOccupied()) {
            ToastUtil.showShort(ResUtil.getString(R.string.a_3000019));
            return;
        }
        // context is cast to Activity, so this throws ClassCastException unless the manager was
        // built with an Activity. The picker takes one image with compression set to a 100 KB
        // maximum and returns it to that activity under request code 17.
        PictureSelector.create((Activity) context).openCamera(PictureMimeType
                .ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .isGif(true)
                .compressMaxKB(100)
                .forResult(17);
    }

    // 选择相册
    public void openGallery3() {
        // Gallery counterpart of openCamera3: images only, a single pick, and the in-gallery
        // camera cell turned off by isCamera(false). The result comes back under request code 18.
        // Unlike openCamera3, there is no camera-occupied check.
        PictureSelector.create((Activity) context).openGallery(PictureMimeType
                .ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isGif(true)
                .compress(true)
                .compressMaxKB(100)
                .forResult(18);
    }
    /**
     * Multi-select picker whose overall cap is 10 - photoNum: with 3 photos already chosen, up to
     * 7 more items can be picked, and with 10 the cap reaches 0. videoNum goes separately to
     * selectionVideoNum, the startType route string is passed as is, and results arrive under
     * request code 19.
     */
    public void openVideoSelector(int photoNum, int videoNum) {
        PictureSelector.create((Activity) context).openGallery(PictureMimeType
                .ofImage())
                .compress(true)
                .compressMaxKB(100)
                .startType("/yard/to_new")
                .isEditVideo(true)
                .selectionVideoNum(videoNum)
                .maxSelectNum(10-photoNum)
                .isCamera(false)
                .isGif(true)
                .isHeaderOrFooter(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(19);
    }

    /**
     * Rich-editor version of createEmojiGridView. The target is the DeletableEditText that the
     * RichTextEditor reports as current at click time, not a field fixed when the page was built,
     * so the same page follows the user as the current field changes.
     */
    public View createRichEmojiGridView(RichTextEditor emojiEditor, List<String> mSmileyResourceList, final int pageNo, final int pageSize) {
        View view =  View.inflate(context, R.layout.emoji_expression_gridview,null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> listContent = new ArrayList<String>();
        int totalSize = mSmileyResourceList.size();
        listContent.addAll(mSmileyResourceList.subList(pageNo * pageSize, pageNo
                * pageSize + pageSize > totalSize ? totalSize : pageNo
                * pageSize + pageSize));
        listContent.add("delete_expression");
        final ResourceImageAdapter gridAdapter = new ResourceImageAdapter(context, 1, listContent);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String filename = gridAdapter.getItem(position);
                try {
                    // Read on every click, so each insert or delete goes to the field that is
                    // current now. With no current field, the click changes nothing.
                    DeletableEditText curEditText = emojiEditor.getCurEditText();
                    if (curEditText != null) {
                        curEditText.requestFocus();
                        Editable editable = curEditText.getEditableText();
                        if (!filename.equals("delete_expression")) { // 不是删除键，显示表情
                            int start = curEditText.getSelectionStart();
                            Spannable smiley = SmileUtils
                                    .getSmiledText(context, filename);
                            SpannableString spannableString = new SpannableString(smiley);
                            if (start < 0 || start >= editable.length()) {
                                curEditText.append(spannableString);
                            } else {
                                editable.insert(start, spannableString);
                            }
                        } else { // 删除文字或者表情
                            // Unlike the plain variant, an empty field is not ignored. It and a
                            // caret at position 0 go to emojiEditor.onBackspacePress, so the
                            // editor itself handles a backspace that has no character to remove in
                            // this field.
                            if (!TextUtils.isEmpty(editable)) {
                                int selectionStart = curEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    CharSequence body = editable.subSequence(0, selectionStart);
                                    int tempStart = body.toString().lastIndexOf("[");// 获取最后一个表情的位置
                                    if (tempStart != -1 && body.toString().endsWith("]")) {
                                        if (SmileUtils.containsKey(body.subSequence(tempStart, selectionStart).toString())){
                                            editable.delete(tempStart, selectionStart);
                                        } else {
                                            editable.delete(selectionStart - 1,selectionStart);
                                        }
                                    } else {

                                        // 光标前是U+2005时，向前删除到上一个U+2005（最多查找100个字符）
                                        char cbefore = selectionStart > 0 ? editable.charAt(selectionStart - 1) : 120;
                                        boolean isSpanString = cbefore == '\u2005';
                                        if(isSpanString){
                                            // Example: "a", U+2005, "name", U+2005 with caret 7.
                                            // The character at 6 is U+2005, so the scan reads
                                            // indices 5, 4, 3 and 2, finds U+2005 at 1, and
                                            // delete(1, 7) leaves "a". If no earlier U+2005 turns
                                            // up within the bound, the loop ends and nothing is
                                            // deleted.
                                            int cpos = selectionStart - 1;
                                            int count = 0;
                                            boolean find = true;
                                            while(find){

                                                // count rises only after a non-matching character,
                                                // so at most 100 characters before the trailing
                                                // U+2005 are examined, from index selectionStart-2
                                                // downward.
                                                if(count >= 100){
                                                    find = false;
                                                    break;
                                                }
                                                cbefore = editable.charAt(cpos - 1);
                                                cpos = cpos - 1;
                                                boolean isfind = cbefore == '\u2005';
                                                if(isfind){
                                                    find = false;
                                                    // cpos now points at the earlier U+2005, so both
                                                    // separators and everything between them disappear
                                                    // in one backspace.
                                                    editable.delete(cpos, selectionStart);
                                                    break;
                                                }
                                                count = count + 1;
                                            }
                                        } else {
                                            // Plain characters go through the same synthetic
                                            // soft-keyboard DEL used by createEmojiGridView.
                                            KeyEvent event = new KeyEvent(0,0,0, KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
                                            curEditText.dispatchKeyEvent(event);
                                        }
                                    }
                                } else {
                                    // Caret at the very start: nothing in this field precedes it,
                                    // so the editor decides what the backspace does.
                                    emojiEditor.onBackspacePress(curEditText);
                                }
                            } else {
                                emojiEditor.onBackspacePress(curEditText);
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
     * Rich-editor version of createCustomEmojiGridView. Names resolve through public static
     * SmileUtils fields as there, while insertion, the U+2005 run deletion and the hand-off to the
     * editor follow createRichEmojiGridView.
     */
    public View createRichCustomEmojiGridView(RichTextEditor emojiEditor, List<String> mSmileyResourceList, final int pageNo, final int pageSize) {
        View view =  View.inflate(context, R.layout.emoji_expression_evmebex_gridview,null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> listContent = new ArrayList<String>();
        int totalSize = mSmileyResourceList.size();
        listContent.addAll(mSmileyResourceList.subList(pageNo * pageSize, pageNo
                * pageSize + pageSize > totalSize ? totalSize : pageNo
                * pageSize + pageSize));
        listContent.add("delete_expression");
        final CustomExpressionAdapter gridAdapter = new CustomExpressionAdapter(context, 1, listContent);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String filename = gridAdapter.getItem(position);
                try {
                    DeletableEditText curEditText = emojiEditor.getCurEditText();
                    if (curEditText != null) {
                        curEditText.requestFocus();
                        Editable editable = curEditText.getEditableText();
                      if (!filename.equals("delete_expression")) { // 不是删除键，显示表情
                          // A name without a matching public static field throws here, and the
                          // catch at the end turns the click into a no-op.
                          Field field = Class.forName("com.evmebex.android.chat.utils.SmileUtils").getField(filename);
                          int start = curEditText.getSelectionStart();
                          Spannable smiley = SmileUtils
                                  .getSmiledText(context, (String) field.get(null));
                          SpannableString spannableString = new SpannableString(smiley);
                          if (start < 0 || start >= editable.length()) {
                              curEditText.append(spannableString);
                          } else {
                              editable.insert(start, spannableString);
                          }


                        } else { // 删除文字或者表情
                            if (!TextUtils.isEmpty(editable)) {
                                int selectionStart = curEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    CharSequence body = editable.subSequence(0, selectionStart);
                                    int tempStart = body.toString().lastIndexOf("[");// 获取最后一个表情的位置
                                    if (tempStart != -1 && body.toString().endsWith("]")) {
                                        if (SmileUtils.containsKey(body.subSequence(tempStart, selectionStart).toString())){
                                            editable.delete(tempStart, selectionStart);
                                        } else {
                                            editable.delete(selectionStart - 1,selectionStart);
                                        }
                                    } else {

                                        // 光标前是U+2005时，向前删除到上一个U+2005（最多查找100个字符）
                                        char cbefore = selectionStart > 0 ? editable.charAt(selectionStart - 1) : 120;
                                        boolean isSpanString = cbefore == '\u2005';
                                        if(isSpanString){
                                            int cpos = selectionStart - 1;
                                            int count = 0;
                                            boolean find = true;
                                            while(find){

                                                // Same 100-character bound on the backward scan as
                                                // in createRichEmojiGridView.
                                                if(count >= 100){
                                                    find = false;
                                                    break;
                                                }
                                                cbefore = editable.charAt(cpos - 1);
                                                cpos = cpos - 1;
                                                boolean isfind = cbefore == '\u2005';
                                                if(isfind){
                                                    find = false;
                                                    editable.delete(cpos, selectionStart);
                                                    break;
                                                }
                                                count = count + 1;
                                            }
                                        } else {
                                            KeyEvent event = new KeyEvent(0,0,0, KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
                                            curEditText.dispatchKeyEvent(event);
                                        }
                                    }
                                } else {
                                    // Caret at 0, like the empty field below, passes the backspace
                                    // to the editor.
                                    emojiEditor.onBackspacePress(curEditText);
                                }
                            } else {
                                emojiEditor.onBackspacePress(curEditText);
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
     * After release() the context is null, so any method here that inflates a view, reads
     * resources or opens the picker fails. Call it only when the manager will not be used again.
     */
    // ---- the names the comment and moment screens use for the methods above

    /** The app's own (Q) emoji names. */
    public List<String> getEvmebexEmojis() {
        return getCustomEmojis();
    }

    /**
     * Returns the same list as getEvmebexEmojis, since both forward to getCustomEmojis.
     */
    public List<String> getBrandEmojis() {
        return getCustomEmojis();
    }

    /**
     * A third name for getCustomEmojis. Screens calling any of these three names see identical
     * results.
     */
    public List<String> getCustomEmojiList() {
        return getCustomEmojis();
    }

    /** The first totalSize classic emoji names. */
    public List<String> getEmojiList(int totalSize) {
        // Forwards to getLimitedEmojiCache, so a totalSize above the cache size returns the whole
        // cache.
        return getLimitedEmojiCache(totalSize);
    }

    public View getEmojiPage(PasteEditText editText, List<String> names, int pageNo, int pageSize) {
        // Alias of createEmojiGridView, so the same limit on pageNo applies.
        return createEmojiGridView(editText, names, pageNo, pageSize);
    }

    public View getCustomEmojiPage(PasteEditText editText, List<String> names, int pageNo, int pageSize) {
        // Alias of createCustomEmojiGridView, so the names must be SmileUtils field names.
        return createCustomEmojiGridView(editText, names, pageNo, pageSize);
    }

    public View createEvmebexEmojiGridView(PasteEditText editText, List<String> names, int pageNo, int pageSize) {
        // Another alias of createCustomEmojiGridView with the same requirement on the names.
        return createCustomEmojiGridView(editText, names, pageNo, pageSize);
    }

    public View createRichBrandEmojiGridView(RichTextEditor editor, List<String> names, int pageNo, int pageSize) {
        // Alias of createRichCustomEmojiGridView, so it targets the editor's current field at
        // click time.
        return createRichCustomEmojiGridView(editor, names, pageNo, pageSize);
    }

    /** Picks one picture from the gallery (request code 18). */
    public void openAlbum() {
        openGallery3();
    }

    /**
     * Asks for the camera permission for the activity and opens the camera (request code 17).
     */
    public void takePhoto(Context context, Activity activity) {
        // Only activity is passed on. Passing null makes requestCameraPermission build a new
        // RxPermissions for it, and the camera opens only if the permission is granted and
        // openCamera3 finds the camera free.
        requestCameraPermission(null, activity);
    }

    public void release(){
        tempFile = null;
        context = null;
    }

}
