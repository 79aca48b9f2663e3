/*
 * Draws a circular progress ring: a full background circle and, on top of it, a clockwise arc that
 * starts at the top and covers progress times 360 degrees. setPercent clamps the target to 0..1
 * and either jumps straight to it or starts a background thread. That thread raises progress by
 * speed every 80 ms, posts a redraw after each step, then snaps to the exact target. The size is
 * captured in onLayout and read in onDraw to fit the ring inside the smaller side.
 */
package com.evmebex.android.widget.combocircles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 类描述：  圆形进度条环
 * */
public class RingView extends View {
     
     @SuppressWarnings("unused")
     private Context context;
    
     private float viewWidth; // 此控件的宽
     private float viewHeight; // 此控件的高
     private float ringWidth = 8.0f; // 环的宽度
     private int backColor, fillColor;
     private Paint backPaint, fillPaint; 
     /**
      * Target fraction of the ring; progress moves toward it during an animation.
      */
     private float percent = 1;
     private float progress = 0;
     /**
      * Amount added to progress per 80 ms animation step.
      */
     private float speed = 0.03f;
     /**
      * Each animation thread compares this field with itself on every step, so starting a new
      * animation makes an older thread stop without writing progress.
      */
     private volatile Thread animThread;
     
     public RingView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initPaints(context);
     }

     public RingView(Context context) {
          super(context);
          initPaints(context);
     }

     public RingView(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
          initPaints(context);
     }
    
     /**
      * 设置环动画 速度
      */
     public void setSpeed(float speed) {
          this.speed = speed;
     }

     private void initPaints(Context context) {
          this.context = context;
          
          // 后面环 画笔
          backPaint = new Paint();
          backPaint.setAntiAlias(true);
          backPaint.setStyle(Paint.Style.STROKE);
          backColor = Color.parseColor("#C1C1C1");
    
          // 前面环 画笔
          fillPaint = new Paint();
          fillPaint.setAntiAlias(true);
          fillPaint.setStyle(Paint.Style.STROKE);
          fillColor = Color.parseColor("#FF6828");
     }

     /**
      * Does not invalidate; the new color shows on the next draw.
      */
     public void setBackColor(int backColor) {
          this.backColor = backColor;
     }

     public void setFillColor(int fillColor) {
          this.fillColor = fillColor;
     }

     public void setRingWidthPx(float ringWidth) {
          this.ringWidth = ringWidth;
          invalidate();
     }

     /**
      * 设置百分比
      */
     public void setPercent(float percent, boolean isAnimation) {
          // range the percent between 0 and 1
          percent = percent > 1 ? 1 : percent;
          // Together with the line above this clamps the value, e.g. 1.4 becomes 1 and -0.2
          // becomes 0.
          percent = percent < 0 ? 0 : percent;

          this.percent = percent;
          applyProgress(percent, isAnimation);
     }

     @Override
     protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
          super.onLayout(changed, left, top, right, bottom);
          viewWidth = this.getWidth();
          viewHeight = this.getHeight();
     }

     @Override
     protected void onDraw(Canvas canvas) {
          float centerX = viewWidth / 2;
          float centerY = viewHeight / 2;
          // Example: a 200 x 120 view with an 8 px ring has center (100, 60) and radius 60 - 4 =
          // 56, so the stroke stays inside the shorter side.
          float radius = (centerX > centerY ? centerY : centerX)- ringWidth/2; // 圆圏的半径
          
          //画外层环
          backPaint.setColor(backColor);
          backPaint.setStrokeWidth(ringWidth);
          canvas.drawCircle(centerX, centerY, radius, backPaint);
          
          fillPaint.setColor(fillColor);
          fillPaint.setStrokeWidth(ringWidth);
          RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
          // -90 degrees is twelve o'clock and the sweep runs clockwise, so progress 0.25 covers a
          // quarter of the circle.
          canvas.drawArc(rectF, -90f, progress * 360, false, fillPaint);

          super.onDraw(canvas);
     }

     /**
      * 应用百分比
      */
     private void applyProgress(final float percent, boolean isAnimation) {
          if (isAnimation) {
              // Each animated call restarts the arc from empty.
              progress = 0;
              animThread = new Thread(new Runnable() {
                  @Override
                  public void run() {
                       // The loop stops one step short of the target so it never overshoots; with
                       // speed 0.03 and target 0.5 it runs 16 steps up to 0.48, and the code after
                       // the loop sets the exact 0.5.
                       while (animThread == Thread.currentThread() && progress < RingView.this.percent - speed) {
                            progress = progress + speed;
                            postInvalidate();
                            try {
                                 Thread.currentThread().sleep(80);
                            } catch (InterruptedException e) {
                            }
                       }
                       // A superseded thread returns here, so only the latest animation sets the
                       // final value.
                       if (animThread != Thread.currentThread()) return;
                       progress = RingView.this.percent;
                       postInvalidate();
                  }
              });
              animThread.start();
          } else {
              // invalidate must run on the UI thread, so the non-animated path expects to be
              // called from it.
              progress = percent;
              invalidate();
          }
    }
}
