/*
 * Builds emoji keyboard pages and launches the camera and photo-album screens for a screen that
 * edits text with emoji and images. Each create...Page method takes one page of emoji names, adds
 * a delete key at the end, and wires clicks on the grid. A click on an emoji inserts the emoji
 * whose text comes from a SmileUtils field found by reflection. A click on the delete key removes
 * one token or one character before the cursor. The plain variants write into one fixed
 * PasteEditText, and the Rich variants write into whichever field the RichTextEditor reports at
 * click time. The camera path goes requestCameraPermission, then openCamera, which records
 * captureFile for getCaptureFile to return. The launch methods cast context to Activity, so the
 * instance must be built from one, and release clears both fields.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evmebex.android.R;
import unnamed.ResourceImageAdapter;
import com.evmebex.android.chat.utils.ChatPropertiesUtils;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.chat.adapter.ExpressionAdapter;
import com.evmebex.widgets.rich.DeletableEditText;
import com.evmebex.android.widget.rich.RichTextEditor;
import com.evmebex.im.extension.util.StorageUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class YardMomentCommonView {

    /**
     * Used for inflating views, reading resources and showing toasts. openCamera, openAlbum and
     * openImagePicker cast it to Activity to start screens for a result, so it must be an Activity
     * for those calls. release sets it to null.
     */
    private Context context;

    /**
     * Target file of the most recent camera launch. Each openCamera call that passes the
     * availability check replaces it.
     */
    private File captureFile;

    /**
     * Returns null until openCamera has run with isAvailable true, and again after release.
     */
    public File getCaptureFile() {
        return captureFile;
    }

    public YardMomentCommonView(Context context) {
        this.context = context;
    }

    /**
     * Scales the view to 1.4 times its size around its own centre over 300 ms, then plays the same
     * animation once in reverse. The view is back at normal size after about 600 ms.
     */
    public void pulseView(ImageView likeIV){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.4f,1.0f,1.4f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        likeIV.startAnimation(scaleAnimation);
    }

    /**
     * Builds one grid page from the names at pageIndex*pageItemNum up to pageItemNum further,
     * stopping at the end of the list, plus a trailing delete key. Example: with 25 names and
     * pageItemNum 20, page 0 shows names 0-19 plus delete (21 cells) and page 1 shows names 20-24
     * plus delete (6 cells). If the start index is past the list size, subList throws
     * IndexOutOfBoundsException.
     */
    public View createEmojiPage(final PasteEditText pasteEditText, List<String> emojiNames, int pageIndex,int pageItemNum) {
        // Inflated with no parent, so the returned page is not attached to any container yet.
        View gridView = View.inflate(context, R.layout.emoji_expression_gridview, null);

        ExpandGridView gv = (ExpandGridView) gridView.findViewById(R.id.gridview);

        /**
         * data准备
         */
        List<String> data = new ArrayList<String>();

        int emojiNameNum = emojiNames.size();
        // The ternary caps the end index at the list size so the last, partial page does not run
        // past the list.
        data.addAll(emojiNames.subList(pageIndex * pageItemNum, (pageIndex * pageItemNum + pageItemNum) > emojiNameNum ? emojiNameNum : pageIndex * pageItemNum + pageItemNum));
        // Sentinel entry that the click handler treats as backspace instead of an emoji name. It
        // always occupies the last cell of the page.
        data.add("delete_expression");

        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(context, 1, data);
        gv.setAdapter(expressionAdapter);

        /**
         * 表情Item点击事件
         */
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the string in the tapped cell, either an emoji name or the delete
                // sentinel.
                String filename = expressionAdapter.getItem(position);
                try {
                    // If there is no edit field, the click does nothing.
                    if (pasteEditText != null) {

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            try {
                                // Looks up the name as a public static field of SmileUtils and
                                // passes that field's String value to getSmiledText. If no such
                                // field exists, the lookup throws, the exception is caught just
                                // below, and nothing is inserted.
                                Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                                Field filed = clz.getField(filename);
                                int start = pasteEditText.getSelectionStart();
                                Spannable spannable = SmileUtils.getSmiledText(context, (String) filed.get(null));
                                Editable editable = pasteEditText.getEditableText();
                                // If the cursor is out of range (for example -1 with no selection)
                                // or at the end of the text, the emoji is appended. Otherwise it
                                // is inserted at the cursor: text "abcd" with cursor 2 becomes
                                // "ab" + emoji + "cd".
                                if (start < 0 || start >= editable.length()) {
                                    pasteEditText.append(spannable);
                                } else {
                                    editable.insert(start, spannable);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Backspace branch. An empty field, or a cursor at position 0, deletes
                            // nothing.
                            if (!TextUtils.isEmpty(pasteEditText.getText())) {
                                int selectionStart = pasteEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    // Only the text left of the cursor is examined, so a whole
                                    // emoji token is removed only when the cursor sits directly
                                    // after it.
                                    String body = pasteEditText.getText().toString().substring(0, selectionStart);
                                    int lastIndexOf = body.lastIndexOf("[");// 获取最后一个[
                                    if (lastIndexOf != -1) {
                                        CharSequence charSequence = body.substring(lastIndexOf, selectionStart);

                                        // A whole token is deleted only when the text before the
                                        // cursor ends with ']' and the span from the last '[' to
                                        // the cursor is accepted by SmileUtils.containsKey.
                                        // Example: "hi[abc]" with cursor 7 gives lastIndexOf 2 and
                                        // span "[abc]". A known key deletes indexes 2-6 and leaves
                                        // "hi", otherwise only the ']' is removed.
                                        if (body.endsWith("]")) {
                                            if (SmileUtils.containsKey(charSequence.toString())) {
                                                pasteEditText.getEditableText().delete(lastIndexOf, selectionStart);
                                            } else {
                                                pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                            }
                                        } else {
                                            // A '[' with no closing ']' before the cursor falls
                                            // back to deleting one character.
                                            pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        // With no '[' before the cursor, this acts as an ordinary
                                        // single-character backspace.
                                        pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);

                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        // The returned page's click handlers keep pasteEditText and read this helper's context on
        // each emoji tap.
        return gridView;
    }

    /**
     * Same paging and click handling as createEmojiPage. The difference is the evmebex grid
     * layout and ExpressionAdapter. Names looked up by reflection still have to be public
     * fields on SmileUtils.
     */
    public View createEvmebexEmojiPage(final PasteEditText pasteEditText, List<String> emojiNames, int pageIndex,int pageItemNum) {
        // Uses the evmebex grid layout but looks up the same gridview id as the plain page.
        View gridView = View.inflate(context, R.layout.emoji_expression_evmebex_gridview, null);

        ExpandGridView gv = (ExpandGridView) gridView.findViewById(R.id.gridview);

        /**
         * data准备
         */
        List<String> data = new ArrayList<String>();
        int emojiNameNum = emojiNames.size();
        // Same end-index cap as createEmojiPage, so a short last page shows only the remaining
        // names plus delete.
        data.addAll(emojiNames.subList(pageIndex * pageItemNum, (pageIndex * pageItemNum + pageItemNum) > emojiNameNum ? emojiNameNum : pageIndex * pageItemNum + pageItemNum));

        data.add("delete_expression");

        // Its getItem result is used as the name string, both for the reflection lookup and for
        // the delete-sentinel check.
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, data);
        gv.setAdapter(expressionAdapter);

        /**
         * 表情Item点击事件
         */
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (pasteEditText != null) {

                        // Emoji insertion and backspace below follow the same rules as
                        // createEmojiPage.
                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            try {
                                Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                                Field filed = clz.getField(filename);
                                int start = pasteEditText.getSelectionStart();
                                Spannable spannable = SmileUtils.getSmiledText(context, (String) filed.get(null));
                                Editable editable = pasteEditText.getEditableText();
                                if (start < 0 || start >= editable.length()) {
                                    pasteEditText.append(spannable);
                                } else {
                                    editable.insert(start, spannable);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(pasteEditText.getText())) {
                                int selectionStart = pasteEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = pasteEditText.getText().toString().substring(0, selectionStart);
                                    int lastIndexOf = body.lastIndexOf("[");// 获取最后一个[
                                    if (lastIndexOf != -1) {
                                        CharSequence charSequence = body.substring(lastIndexOf, selectionStart);

                                        if (body.endsWith("]")) {
                                            if (SmileUtils.containsKey(charSequence.toString())) {
                                                pasteEditText.getEditableText().delete(lastIndexOf, selectionStart);
                                            } else {
                                                pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                            }
                                        } else {
                                            pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);

                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return gridView;
    }

    /**
     * 获取表情名字
     */
    public List<String> getEmojiNames(int emojNum) {
        // Produces ee_1 through ee_N in order, so 3 gives ee_1, ee_2, ee_3, and zero or a negative
        // count gives an empty list. The click handlers look each name up as a public SmileUtils
        // field, so each name has to match one to insert anything.
        List<String> emojiNames = new ArrayList<>();
        for (int i = 1; i <= emojNum; i++) {
            emojiNames.add("ee_" + i);
        }
        return emojiNames;
    }

    /**
     * Same as getEmojiNames but with no underscore before the number, so 2 gives lyg_ee1 and
     * lyg_ee2.
     */
    public List<String> getEvmebexEmojiNames(int emojNum) {
        List<String> emojiEvmebexNames = new ArrayList<>();
        for (int i = 1; i <= emojNum; i++) {
            emojiEvmebexNames.add("lyg_ee" + i);
        }
        return emojiEvmebexNames;
    }

    /**
     * Requests the CAMERA runtime permission, opens the camera only if it is granted, and
     * otherwise shows a toast. When rxPermissions is null, a new instance is built from activity.
     * The reassignment is local, so the caller's variable stays null and each such call builds
     * another instance.
     */
    public void requestCameraPermission(RxPermissions rxPermissions, Activity activity) {

        if (null == rxPermissions) {
            rxPermissions = new RxPermissions(activity);
        }
        // openCamera runs from the subscriber once the permission result is delivered, not as a
        // direct step of this method.
        rxPermissions.request("android.permission.CAMERA")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handleResult(granted);
                    }

                    private void handleResult(Boolean granted) {
                        if (granted) {
                            openCamera();
                        } else {
                            ToastUtils.showToast(context, context.getResources().getString(R.string.a_1165));
                        }
                    }
                });
    }


    /**
     * When ChatPropertiesUtils.isAvailable() is true, creates a .jpg path in the image directory,
     * points the capture intent at it and starts it with request code 17, after which
     * getCaptureFile() returns that path. Otherwise it only shows a toast and leaves captureFile
     * unchanged.
     */
    public void openCamera() {
        if (ChatPropertiesUtils.isAvailable()) {
            // The file name is the current time in milliseconds plus .jpg, so each launch normally
            // gets a fresh path.
            captureFile = new File(StorageUtils.getImageDir(context), System.currentTimeMillis() + ".jpg");
            // 照相
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the full image to this file instead of
            // returning only a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            ((Activity) context).startActivityForResult(intent, 17);
        } else {
            String toastMsg = context.getResources().getString(R.string.a_0526);
            ToastUtils.showToast(context, toastMsg);
        }
    }

    /**
     * Opens PhoneAlbumSelectActivity with SELECT_TYPE 3 and request code 18.
     */
    public void openAlbum() {
        Intent intent = new Intent(context, PhoneAlbumSelectActivity.class);
        intent.putExtra("SELECT_TYPE", 3);
        ((Activity) context).startActivityForResult(intent, 18);
    }

    /**
     * Opens the album screen with SELECT_TYPE 4 and request code 19, allowing up to 10 minus
     * addHeadINum images, so 3 already added leaves 7. The size limits are 1000 dp converted to
     * pixels on low-end devices and 1500 dp otherwise, so the same limit gives more pixels on
     * denser screens.
     */
    public void openImagePicker(int addHeadINum) {
        Intent intent = new Intent(context, PhoneAlbumSelectActivity.class);
        intent.putExtra("SELECT_TYPE", 4);
        intent.putExtra("max_img_num", 10 - addHeadINum);
        if (MyApplication.getInstance().isLowEndDevice()) {
            intent.putExtra("MAX_WIDTH", DensityUtils.dpToPx(context, 1000));
            intent.putExtra("MAX_HEIGHT", DensityUtils.dpToPx(context, 1000));
        } else {
            intent.putExtra("MAX_WIDTH", DensityUtils.dpToPx(context, 1500));
            intent.putExtra("MAX_HEIGHT", DensityUtils.dpToPx(context, 1500));
        }
        ((Activity) context).startActivityForResult(intent, 19);
    }

    /**
     * Same paging, delete key and click rules as createEmojiPage, but the target field comes from
     * editor.getCurEditText() on every click. Emoji and backspace therefore act on whichever field
     * is current at that moment, and a null field makes the click do nothing.
     */
    public View createRichEmojiPage(final RichTextEditor editor, List<String> emojiNames, int pageIndex,int pageItemNum) {
        View gridView = View.inflate(context, R.layout.emoji_expression_gridview, null);

        ExpandGridView gv = (ExpandGridView) gridView.findViewById(R.id.gridview);

        /**
         * data准备
         */
        List<String> data = new ArrayList<String>();

        int emojiNameNum = emojiNames.size();
        data.addAll(emojiNames.subList(pageIndex * pageItemNum, (pageIndex * pageItemNum + pageItemNum) > emojiNameNum ? emojiNameNum : pageIndex * pageItemNum + pageItemNum));
        data.add("delete_expression");

        final ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(context, 1, data);
        gv.setAdapter(expressionAdapter);

        /**
         * 表情Item点击事件
         */
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    CharSequence charSequence;
                    // Fetched on each click rather than captured once, so switching the current
                    // field between taps redirects later input.
                    DeletableEditText pasteEditText = editor.getCurEditText();
                    if (pasteEditText != null) {

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            try {
                                Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                                Field filed = clz.getField(filename);
                                int start = pasteEditText.getSelectionStart();
                                Spannable spannable = SmileUtils.getSmiledText(context, (String) filed.get(null));
                                Editable editable = pasteEditText.getEditableText();
                                if (start < 0 || start >= editable.length()) {
                                    pasteEditText.append(spannable);
                                } else {
                                    editable.insert(start, spannable);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(pasteEditText.getText())) {
                                int selectionStart = pasteEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = pasteEditText.getText().toString().substring(0, selectionStart);
                                    int lastIndexOf = body.lastIndexOf("[");// 获取最后一个[
                                    if (lastIndexOf != -1) {
                                        charSequence = body.substring(lastIndexOf, selectionStart);

                                        if (body.endsWith("]")) {
                                            if (SmileUtils.containsKey(charSequence.toString())) {
                                                pasteEditText.getEditableText().delete(lastIndexOf, selectionStart);
                                            } else {
                                                pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                            }
                                        } else {
                                            pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {

                                        pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);

                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return gridView;
    }

    /**
     * Evmebex-layout variant of createRichEmojiPage. The edit field is still resolved from
     * editor on every click.
     */
    public View createRichEvmebexEmojiPage(final RichTextEditor editor, List<String> emojiNames, int pageIndex,int pageItemNum) {
        // Evmebex grid layout and ExpressionAdapter, as in createEvmebexEmojiPage.
        View gridView = View.inflate(context, R.layout.emoji_expression_evmebex_gridview, null);

        ExpandGridView gv = (ExpandGridView) gridView.findViewById(R.id.gridview);

        /**
         * data准备
         */
        List<String> data = new ArrayList<String>();
        int emojiNameNum = emojiNames.size();
        // Same end-index cap as the other page builders.
        data.addAll(emojiNames.subList(pageIndex * pageItemNum, (pageIndex * pageItemNum + pageItemNum) > emojiNameNum ? emojiNameNum : pageIndex * pageItemNum + pageItemNum));

        data.add("delete_expression");

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, data);
        gv.setAdapter(expressionAdapter);

        /**
         * 表情Item点击事件
         */
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    CharSequence charSequence;
                    // Resolved on each click, as in createRichEmojiPage.
                    DeletableEditText pasteEditText = editor.getCurEditText();
                    if (pasteEditText != null) {

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            try {
                                Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
                                Field filed = clz.getField(filename);
                                int start = pasteEditText.getSelectionStart();
                                Spannable spannable = SmileUtils.getSmiledText(context, (String) filed.get(null));
                                Editable editable = pasteEditText.getEditableText();
                                if (start < 0 || start >= editable.length()) {
                                    pasteEditText.append(spannable);
                                } else {
                                    editable.insert(start, spannable);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(pasteEditText.getText())) {
                                int selectionStart = pasteEditText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = pasteEditText.getText().toString().substring(0, selectionStart);
                                    int lastIndexOf = body.lastIndexOf("[");// 获取最后一个[
                                    if (lastIndexOf != -1) {
                                        charSequence = body.substring(lastIndexOf, selectionStart);

                                        // Same token-or-one-character backspace rule as
                                        // createEmojiPage.
                                        if (body.endsWith("]")) {
                                            if (SmileUtils.containsKey(charSequence.toString())) {
                                                pasteEditText.getEditableText().delete(lastIndexOf, selectionStart);
                                            } else {
                                                pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                            }
                                        } else {
                                            pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {

                                        pasteEditText.getEditableText().delete(selectionStart - 1, selectionStart);

                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return gridView;
    }

    /**
     * 内存释放
     */
    public void release() {
        // Drops the context reference. Pages and launchers built from this helper read context, so
        // call release only once they are no longer used.
        context = null;

        // Also forgets the last camera target, so getCaptureFile returns null afterwards.
        captureFile = null;
    }
}
