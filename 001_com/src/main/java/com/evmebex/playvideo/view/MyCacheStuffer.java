/*
 * Draws each danmu as a rounded dark pill holding a round avatar and one line of white text. The
 * constructor resolves the padding and text sizes once and prepares four paints. The measuring
 * override sets the item's size from the text width, and the drawing override paints background,
 * avatar, border and text at the given position. Both read the same map from danmaku.d with the
 * keys "content", "bitmap" and "data", and an entry whose info type is 1 uses the larger text
 * size.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.MasterDanmuInfo;
import com.evmebex.playvideo.R;

import java.util.Map;

import master.flame.danmaku.danmaku.model.android.b;
import master.flame.danmaku.danmaku.model.d;

public class MyCacheStuffer extends b {
    private final Paint strokePaint;
    private Paint fillPaint,backgroundPaint,textPaint;
    private Paint bitmapPaint;
    private Context context;
    private float padding3,padding13,padding32;
    private float smallTextSize,largeTextSize;
    private float strokeWidth;

    public MyCacheStuffer(Context context){
        this.context = context;
        padding3 = ResUtil.getDimens(context,R.dimen.lyg_padding_3);
        padding13 = ResUtil.getDimens(context,R.dimen.lyg_padding_13);
        padding32 = ResUtil.getDimens(context,R.dimen.lyg_padding_32);
        smallTextSize = ResUtil.getDimens(context,R.dimen.lyg_padding_13);
        largeTextSize = ResUtil.getDimens(context,R.dimen.lyg_padding_15);
        // Border width in pixels; the drawing override insets the border oval by half of it so the
        // stroke stays inside the avatar square.
        strokeWidth = 1.2f;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAlpha(150);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(R.color.lyg_white));
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getResources().getColor(R.color.color_f2));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.lyg_black));
        backgroundPaint.setAlpha(150);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.lyg_white));
        textPaint.setAntiAlias(true);
    }
    @Override
    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        // The map is cast without a null check here, while the drawing override skips items that
        // have none.
        Map<String,Object> mapValue = (Map<String, Object>) danmaku.d;
        String text = (String) mapValue.get("content");
        Bitmap bitmap = (Bitmap) mapValue.get("bitmap");
        MasterDanmuInfo masterDanmuInfo = (MasterDanmuInfo) mapValue.get("data");
        if(1 == masterDanmuInfo.getType()){
            textPaint.setTextSize(largeTextSize);
            paint.setTextSize(largeTextSize);
        }else {
            textPaint.setTextSize(smallTextSize);
            paint.setTextSize(smallTextSize);
        }
        // The passed paint is set to the same size the drawing uses, so the stored extent matches
        // the painted pill. Example: with padding values of 32, 3 and 13 px and text 100 px wide,
        // n becomes 148 and o becomes 32.
        float textWidth = paint.measureText(text);
        danmaku.n = (textWidth + padding32+padding3+padding13);
        danmaku.o = (padding32);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(d danmaku, Canvas canvas, float left,
                              float top,
                                boolean fromWorkerThread,
                                master.flame.danmaku.danmaku.model.android.a.a_2 displayer) {
        Map<String,Object> mapValue = (Map<String, Object>) danmaku.d;
        if(mapValue!=null){
            String text = (String) mapValue.get("content");
            Bitmap bitmap = (Bitmap) mapValue.get("bitmap");
            MasterDanmuInfo masterDanmuInfo = (MasterDanmuInfo) mapValue.get("data");
            // backgroundPaint's font metrics give the baseline and textPaint measures and draws
            // the text, so both text sizes follow this danmu's type here.
            if(1 == masterDanmuInfo.getType()){
                backgroundPaint.setTextSize(largeTextSize);
                textPaint.setTextSize(largeTextSize);
            }else {
                backgroundPaint.setTextSize(smallTextSize);
                textPaint.setTextSize(smallTextSize);
            }
            // The width is truncated to whole pixels and sets the pill's right edge; the pill runs
            // from the avatar's left edge, is inset by padding3 at top and bottom, and has corner
            // radius padding32/2, which rounds both ends.
            int textWidth = (int) textPaint.measureText(text);

            // rounded background behind avatar and text
            canvas.drawRoundRect(new RectF(left, ResUtil.getDimens(context,R.dimen.lyg_padding_3)+top,
                            left+textWidth+padding32+padding3+padding13,
                            top+ padding32-ResUtil.getDimens(context,R.dimen.lyg_padding_3)),
                    padding32/2, padding32/2,
                    backgroundPaint);

            // avatar
            canvas.drawOval(new RectF(left,top,left+ padding32,top+ padding32),fillPaint);
            // The bitmap is drawn over a disc in the fill colour in the same padding32 square, so
            // a missing or recycled avatar still leaves a placeholder circle.
            if (bitmap != null&&!bitmap.isRecycled())
                canvas.drawBitmap(bitmap, null,new RectF(left,top,left+ padding32,top+ padding32), bitmapPaint);
            // avatar border
            canvas.drawOval(new RectF(left+strokeWidth/2,top+strokeWidth/2,
                    left+ padding32-strokeWidth/2,
                       top+ padding32-strokeWidth/2),strokePaint);
            // text
            float leftText = left+ padding32+padding3;
            Paint.FontMetrics fontMetrics = backgroundPaint.getFontMetrics();
            float topFont = fontMetrics.top;
            float bottomFont = fontMetrics.bottom;
            // Example: top 0, padding32 32 and font metrics top -14, bottom 4 give 16 + 7 - 2 =
            // 21, which puts the text's vertical centre at 16, the avatar's centre.
            float topText = (int) (padding32 / 2f +(top -topFont/2-bottomFont/2));// baseline centered vertically
            canvas.drawText(text, leftText, topText, textPaint);
        }
    }
}
