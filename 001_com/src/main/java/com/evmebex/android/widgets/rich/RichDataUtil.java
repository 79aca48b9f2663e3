/*
 * Converts rich-text post content between lists of RichEditData items and JSON, and renders a
 * single text-like item as a styled SpannableString. toJson2 builds a JSON array by hand, choosing
 * the written keys from each item's type. fromJson2 maps JSON back onto RichEditData through
 * Gson's field matching, while parseRichList reads it field by field and tolerates bad numbers.
 * Both hand-written directions dispatch on RichInputType.fromValue, which maps any missing or
 * unrecognised type string to unknown instead of throwing. buildSpannable layers emoji, underline,
 * bold/italic, colour and link spans, using parseColor for colours that may be absent or
 * malformed, while the remaining helpers parse numbers without throwing and copy text to the
 * clipboard.
 */
package com.evmebex.android.widgets.rich;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.rich.LygVideoInfo;
import com.evmebex.widgets.rich.RichEditData;
import com.evmebex.widgets.rich.VideoUploadInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichDataUtil {

    /**
     * The constant names are matched against the exact strings stored in each entry's type field,
     * and toJson2 writes that field unchanged, so renaming a constant changes which stored strings
     * are recognised.
     */
    public enum RichInputType {
        img,
        txt,
        link,
        forum_link,
        video,
        role,
        gift,
        unknown;

        /**
         * Looks up the constant by exact, case-sensitive name: "img" gives img, while "IMG", "" or
         * null give unknown. valueOf throws IllegalArgumentException for a non-matching name,
         * which is caught and logged here, so callers always get a value and never an exception.
         */
        public static RichInputType fromValue(String text) {
            RichInputType type = null;
            if (StringUtils.isEmptyOrNullStr(text)) {
                type = unknown;
            } else {
                try {
                    type = RichInputType.valueOf(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    type = unknown;
                }
            }
            return type;
        }
    }

    /**
     * Image formats keyed by their exact lower-case names, with jepg kept as its own constant.
     */
    public enum RichImgType {
        png,
        gif,
        jpg,
        webp,
        jepg,
        unknown;

        /**
         * Same lookup rule as RichInputType.fromValue: an empty, null or non-matching string such
         * as "PNG" yields unknown rather than an exception.
         */
        public static RichImgType fromValue(String text) {
            RichImgType type = null;
            if (StringUtils.isEmptyOrNullStr(text)) {
                type = unknown;
            } else {
                try {
                    type = RichImgType.valueOf(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    type = unknown;
                }
            }
            return type;
        }
    }

    /**
     * List richText 转成 json String
     * isLong 为 true 时不写入本地路径，并清除视频的本地信息
     */
    public static String toJson2(List<RichEditData> list, boolean isLong) {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        // Null items are skipped, so the output array can be shorter than the list; every other
        // item starts with its raw type string, even one that maps to unknown.
        for (RichEditData l : list) {
            if (l != null) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", l.getType());
                    // Only img, txt, forum_link, role and video add fields; link, gift and unknown
                    // entries fall to default and carry nothing but type.
                    switch (RichInputType.fromValue(l.getType())) {
                        case img:
                            jsonObject.put("url", l.getUrl());
                            if (!isLong) {
                                jsonObject.put("localPath", l.getLocalPath());
                            }
                            jsonObject.put("width", l.getWidth());
                            jsonObject.put("height", l.getHeight());
                            jsonObject.put("imageType", l.getImageType());
                            break;
                        case txt:
                            jsonObject.put("content", l.getContent());
                            jsonObject.put("color", l.getColor());
                            jsonObject.put("size", l.getSize());
                            break;
                        case forum_link:
                            jsonObject.put("link_url", l.getLink_url());
                            jsonObject.put("link_title", l.getLink_title());
                            jsonObject.put("open_url", l.getOpen_url());
                            jsonObject.put("size", l.getSize());
                            break;
                        case role:
                            jsonObject.put("game_id", l.getGame_id());
                            jsonObject.put("role_id", l.getRole_id());
                            jsonObject.put("role_sub", l.getRole_sub());
                            jsonObject.put("role_name", l.getRole_name());
                            jsonObject.put("role_icon", l.getRole_icon());
                            jsonObject.put("isNative", l.getIsNative());
                            jsonObject.put("url", l.getUrl());
                            break;
                        case video:
                            jsonObject.put("title", l.getTitle());
                            jsonObject.put("imageType", "");
                            // Without a LygVideoInfo the entry gets no url and no lyg_video key,
                            // only title, imageType, placeholderUrl, width and height.
                            if (l.getLygVideoInfo() != null) {
                                LygVideoInfo video = l.getLygVideoInfo();
                                // The url is read before the clearing below, so it is written
                                // whether or not isLong is set.
                                jsonObject.put("url", video.getVideoData().getUrl());
                                // These setters run on the object returned by getLygVideoInfo
                                // before Gson serialises it, so in the long form the nested
                                // lyg_video JSON is built after the local path, placeholder,
                                // upload info and upload path have been set to null.
                                if (isLong) {
                                    video.getVideoData().setLocalPath(null);
                                    video.getVideoData().setPlaceholderUrl(null);
                                    video.clearLocalInfo();
                                    video.setUploadInfo((VideoUploadInfo) null);
                                    video.setUploadPath((String) null);
                                } else {
                                    jsonObject.put("localPath", video.getVideoData().getLocalPath());
                                }
                                // Gson produces a JSON string, which is re-parsed into a
                                // JSONObject so that lyg_video nests as an object rather than as
                                // an escaped string.
                                jsonObject.put("lyg_video", new JSONObject(new GsonBuilder().create().toJson(video)));
                            }
                            jsonObject.put("placeholderUrl", l.getPlaceholderUrl());
                            jsonObject.put("width", l.getWidth());
                            jsonObject.put("height", l.getHeight());
                            break;
                        default:
                            break;
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty list, or one holding only nulls, yields "[]".
        return jsonArray.toString();
    }

    /**
     * json string 转成 List richText
     *
     * @param json
     * @return
     */

    public static List<RichEditData> fromJson2(String json) {
        List<RichEditData> list;
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<List<RichEditData>>() {
        }.getType();
        // Gson fills each RichEditData by matching JSON keys to its field names, with no per-type
        // dispatch; a null json string gives null rather than an empty list, and malformed JSON
        // throws instead of being caught as in parseRichList.
        list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 字符串转对象
     *
     * @param richDetail
     * @return
     */
    public static List<RichEditData> parseRichList(String richDetail) {
        // The list starts empty and is always returned, so null, empty or unparsable input gives
        // an empty list, never null.
        List<RichEditData> mRichDataList = new ArrayList<RichEditData>();
        if (!StringUtils.isEmptyOrNullStr(richDetail)) {
            JSONArray jsonArray = null;
            try {
                // On a parse failure the error is only logged; jsonArray stays null and the loop
                // below is skipped.
                jsonArray = new JSONArray(richDetail);
            } catch (JSONException ee) {
                ee.printStackTrace();
            }
            if (jsonArray != null) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    String type = jsonObject.optString("type");
                    // The item is built from the raw type string, so an unrecognised type still
                    // becomes an entry that holds only its type.
                    RichEditData richEditData = new RichEditData(type);
                    switch (RichInputType.fromValue(type)) {
                        case img:
                            richEditData.setUrl(jsonObject.optString("url"));
                            richEditData.setImageType(jsonObject
                                    .optString("imageType"));
                            // Numbers go through optString and then safeParseInt, so a width
                            // stored as 120 or as "120" both become 120, while 120.5 becomes 0
                            // because integer parsing rejects decimals.
                            richEditData.setWidth(safeParseInt(jsonObject
                                    .optString("width")));
                            richEditData.setHeight(safeParseInt(jsonObject
                                    .optString("height")));
                            // bg_color is read for images here, but toJson2 does not write it, so
                            // it only arrives from other JSON sources.
                            richEditData.setBg_color(jsonObject.optString("bg_color"));
                            break;
                        case txt:
                            String content = jsonObject.optString("content");
                            // optString returns "" for a missing key, so a txt entry without
                            // content is dropped: continue skips the add below and the returned
                            // list can be shorter than the array.
                            if (!StringUtils.isEmpty(content)) {
                                richEditData.setContent(content);
                                richEditData.setSize(safeParseFloat(jsonObject.optString("size")));
                                richEditData.setColor(jsonObject.optString("color"));
                                richEditData.setBold(safeParseInt(jsonObject.optString("bold")));
                                richEditData.setItalic(safeParseInt(jsonObject.optString("italic")));
                                richEditData.setUnderLine(safeParseInt(jsonObject.optString("underLine")));
                            } else {
                                continue;
                            }
                            break;
                        // Title, url and styling are read for link entries, although toJson2
                        // writes only the type for them.
                        case link:
                            richEditData.setTitle(jsonObject.optString("title"));
                            richEditData.setUrl(jsonObject.optString("url"));
                            richEditData.setSize(safeParseFloat(jsonObject.optString("size")));
                            richEditData.setColor(jsonObject.optString("color"));
                            richEditData.setBold(safeParseInt(jsonObject.optString("bold")));
                            richEditData.setItalic(safeParseInt(jsonObject.optString("italic")));
                            richEditData.setUnderLine(safeParseInt(jsonObject.optString("underLine")));
                            break;
                        case forum_link:
                            richEditData.setLink_url(jsonObject.optString("link_url"));
                            richEditData.setLink_title(jsonObject.optString("link_title"));
                            richEditData.setOpen_url(jsonObject.optString("open_url"));
                            richEditData.setSize(safeParseFloat(jsonObject.optString("size")));
                            richEditData.setColor(jsonObject.optString("color"));
                            richEditData.setBold(safeParseInt(jsonObject.optString("bold")));
                            richEditData.setItalic(safeParseInt(jsonObject.optString("italic")));
                            richEditData.setUnderLine(safeParseInt(jsonObject.optString("underLine")));
                            break;
                        case video:
                            richEditData.setUrl(jsonObject.optString("url"));
                            richEditData.setTitle(jsonObject.optString("title"));
                            richEditData
                                    .setPlaceholderUrl(jsonObject.optString("placeholderUrl"));
                            richEditData.setWidth(safeParseInt(jsonObject
                                    .optString("width")));
                            richEditData.setHeight(safeParseInt(jsonObject
                                    .optString("height")));
                            // length is kept as the raw string, not parsed to a number.
                            richEditData.setLength(jsonObject.optString("length"));
                            break;
                        case role:
                            // game_id is parsed to an int, while role_id stays a string.
                            richEditData.setGame_id(safeParseInt(jsonObject.optString("game_id")));
                            richEditData.setRole_id(jsonObject.optString("role_id"));
                            richEditData.setRole_sub(jsonObject.optString("role_sub"));
                            richEditData.setRole_name(jsonObject.optString("role_name"));
                            richEditData.setRole_icon(jsonObject.optString("role_icon"));
                            richEditData.setIsNative(safeParseInt(jsonObject
                                    .optString("isNative")));
                            richEditData.setUrl(jsonObject.optString("url"));
                            break;
                        case gift:
                            richEditData.setGift_id(jsonObject.optString("gift_id"));
                            break;
                        default:
                            break;
                    }
                    // Every entry except an empty txt reaches here, unknown types included.
                    mRichDataList.add(richEditData);
                }
            }

        }
        return mRichDataList;
    }


    /**
     * 拼接 图文混排
     *
     * @param context
     * @param richEditData
     * @param txtColor
     * @param linkColor
     * @return
     */
    public static SpannableString buildSpannable(Context context, RichEditData richEditData, int txtColor, int linkColor) {
        // Only txt, link and forum_link supply text; any other type leaves it empty and gets a
        // plain empty SpannableString with no spans.
        String txtContent = "";
        if (RichInputType.fromValue(richEditData.getType()) == RichInputType.txt) {
            txtContent = richEditData.getContent();
        } else if (RichInputType.fromValue(richEditData.getType()) == RichInputType.link) {
            txtContent = richEditData.getTitle();
            if (StringUtils.isEmptyOrNullStr(txtContent)) {
                // An untitled link falls back to the a_1406 string resource, so it still has text
                // for the icon and link spans below.
                txtContent = context.getString(R.string.a_1406);
            }
        } else if (RichInputType.fromValue(richEditData.getType()) == RichInputType.forum_link) {
            txtContent = richEditData.getLink_title();
        }

        SpannableString spannableString = null;

        if (StringUtils.isEmpty(txtContent)) {
            spannableString = new SpannableString(txtContent);
        } else {
            // Emoji codes are replaced first through SmileUtils, and copying the result into a
            // SpannableString keeps those spans so the style spans below are layered on top of
            // them.
            Spannable emotionSpannable = SmileUtils.getSmiledText(context, txtContent);
            spannableString = new SpannableString(emotionSpannable);
            // An underline span is always attached; its flag is true only when underLine is
            // exactly 1, so 0, 2 or any other value give false.
            spannableString.setSpan(1 == richEditData.getUnderLine() ? new RIchUnderlineSpan(true) : new RIchUnderlineSpan(false), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int mIsBold = richEditData.getBold();
            int mIsItalic = richEditData.getItalic();
            // 0 equals Typeface.NORMAL, so a StyleSpan is applied even when neither flag is 1; for
            // example bold 1 with italic 0 gives BOLD, and both 1 gives BOLD_ITALIC.
            int styleType = 0;
            if (1 == mIsBold && 1 == mIsItalic) {
                styleType = android.graphics.Typeface.BOLD_ITALIC;
            } else if (1 == mIsBold) {
                styleType = android.graphics.Typeface.BOLD;
            } else if (1 == mIsItalic) {
                styleType = android.graphics.Typeface.ITALIC;
            }

            spannableString.setSpan(new StyleSpan(styleType), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (RichInputType.fromValue(richEditData.getType()) == RichInputType.txt) { // 文本span
                int color = parseColor(richEditData.getColor(), txtColor);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (RichInputType.fromValue(richEditData.getType()) == RichInputType.forum_link) { // 圈子帖子span
                // A forum link with an empty open_url falls back to txtColor, otherwise to
                // linkColor; an explicit parsable color overrides either.
                int color = parseColor(richEditData.getColor(), StringUtils.isEmptyOrNullStr(richEditData.getOpen_url()) ?
                        txtColor : linkColor);
                spannableString.setSpan(new RichLinkSpan(context, richEditData, color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (RichInputType.fromValue(richEditData.getType()) == RichInputType.link) { // 外部链接span
                // External links ignore both colour parameters; their fallback is the
                // lyg_font_color_9 resource.
                int color = parseColor(richEditData.getColor(), ResUtil.getColor(context, R.color.lyg_font_color_9));
                // Copies url into open_url on the passed-in item before that same item is given to
                // RichLinkSpan, so the caller's data changes as a side effect.
                richEditData.setOpen_url(richEditData.getUrl());
                Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_rich_link);
                // Bounds come from the drawable's minimum size so the ImageSpan has a non-zero
                // area to draw into.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ImageSpan icon = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The icon span covers character 0, so the icon is drawn in place of the title's
                // first character and the link starts at index 1; with the title "News", "N" shows
                // as the icon and "ews" is the link.
                spannableString.setSpan(icon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RichLinkSpan(context, richEditData, color), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spannableString;
    }
    /**
     * 解析
     *
     * @param color
     * @param defColor
     * @return
     */
    private static int parseColor(String color, int defColor) {
        int resultColor = defColor;
        // Empty, null and "0" keep defColor. Otherwise Color.parseColor accepts forms such as
        // "#FF0000" or "#80FF0000" and some colour names; anything else, for example "FF0000"
        // without the '#', throws IllegalArgumentException, which is caught so defColor is
        // returned.
        if (StringUtils.isEmptyOrNullStr(color) || "0".equals(color)) {
        } else {
            try {
                resultColor = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultColor;
    }

    /**
     * Returns 0 for null, empty or non-numeric text: "1.5" gives 1.5f and "abc" gives 0, so a
     * caller cannot tell a stored 0 from bad input.
     */
    public static float safeParseFloat(String floatStr) {
        float result = 0;
        if (!StringUtils.isEmptyOrNullStr(floatStr))
            try {
                result = Float.parseFloat(floatStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            }
        return result;
    }

    /**
     * Accepts only whole numbers that fit in an int: "42" gives 42, while "4.2" and "2147483648"
     * both throw NumberFormatException and yield 0.
     */
    public static int safeParseInt(String intStr) {
        int result = 0;
        if (!StringUtils.isEmptyOrNullStr(intStr))
            try {
                result = Integer.parseInt(intStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            }
        return result;
    }

    /**
     * 复制文本到剪贴板
     *
     * @param ctx
     * @param text
     */
    public static void copyToClipboard(Context ctx, String text) {
        String string = text;
        // The system service is cast directly to ClipboardManager; the new clip carries the fixed
        // label "text" and replaces the current primary clip, after which the a_2421 string is
        // shown as a toast.
        ClipboardManager clip = (ClipboardManager) ctx
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("text", string));
        ToastUtil.show(ctx, R.string.a_2421);
    }
}
