/*
 * Ring-shaped progress view that draws a full circle, an arc sized by currentProgress/maxProgress,
 * and the integer percentage centred inside. Colours, stroke width, text size and both progress
 * values are read from styled attributes, and the field initialisers are the fallbacks. onMeasure
 * stores the measured width in viewSize, and onDraw uses it as the side of the square it draws in,
 * so drawing depends on a measure pass having run.
 */
package com.privevia.assemble.widget;

import app.core.util.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 环形进度条
 */

public class RingProgressView extends View {
    public int progressColor = Color.GREEN;// 进度条颜色
    public int backgroundColor = Color.RED;// 背景颜色
    /**
     * In pixels; the constructor replaces this with the attribute value or 10 dp.
     */
    public int strokeWidth = 10;// 画笔宽度
    public int textSize = 20;// 字体大小/px
    public int textColor = Color.BLUE;// 字体颜色
    public int currentProgress = 60;// 当前进度 默认为60
    public int maxProgress = 100;// 最大进度 默认为100
    /**
     * Measured width, also used as the drawing height; 0 until onMeasure runs.
     */
    public int viewSize;// 自定义View大小
    public Paint paint;// 创建画笔对象
    public Context context;

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        //从xml获取属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.ringProgressViewAttrs);
        // Attribute indexes as read: 0 current, 1 max, 2 and 3 the two colours, 4 stroke, 5 text
        // colour, 6 text size.
        progressColor = typedArray.getColor(2, progressColor);
        backgroundColor = typedArray.getColor(3, backgroundColor);
        // Dimensions come back in pixels; when unset, the 10 dp default is converted first, so the
        // initialiser value of 10 is not used.
        strokeWidth = (int) typedArray.getDimension(4, dpToPx(10));
        textSize = (int) typedArray.getDimension(6, dpToPx(20));
        textColor = typedArray.getColor(5, textColor);
        currentProgress = typedArray.getInt(0, currentProgress);
        maxProgress = typedArray.getColor(1, maxProgress);
        typedArray.recycle();
        // One Paint is shared by all three drawing steps, and each step sets the style, width and
        // colour it needs before drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public final int dpToPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Stores the value without invalidate(), so the new arc and percentage appear only on the next
     * redraw; setMaxProgress requests one.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画进度条
        float radius = viewSize / 2.0f - strokeWidth / 2.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 2.0f);
        paint.setColor(progressColor);
        // Full circle in progressColor at half the stroke width; the arc drawn next uses
        // backgroundColor at full width on top of it.
        canvas.drawCircle(viewSize / 2.0f, viewSize / 2.0f, radius, paint);
        // 画背景颜色
        RectF oval = new RectF(strokeWidth / 2.0f, strokeWidth / 2.0f, viewSize
                - strokeWidth / 2.0f, viewSize - strokeWidth / 2.0f);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(strokeWidth);
        // The sweep starts at 3 o'clock and runs clockwise: 60 of 100 gives 216 degrees.
        // maxProgress must be non-zero, because the integer percentage below divides by it and
        // throws ArithmeticException at 0.
        canvas.drawArc(oval, 0, currentProgress * 360.0f / maxProgress, false,
                paint);
        // 画进度数字
        String currentPorgressStr = (currentProgress * 100 / maxProgress) + "%";// 得到当前进度百分整数，并加上%号显示
        // The percentage label built above truncates: 2 of 3 gives 66%.
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(textSize);
        // Zero gives a hairline stroke, so the text is not drawn with the ring's thick outline.
        paint.setStrokeWidth(0);
        Rect rect = new Rect();
        paint.getTextBounds(currentPorgressStr, 0, currentPorgressStr.length(),
                rect);
        // Centres the label using its measured bounds: x moves left by half the width and the
        // baseline drops by half the height.
        canvas.drawText(currentPorgressStr, viewSize / 2.0f - rect.width() / 2.0f,
                viewSize / 2.0f + rect.height() / 2.0f, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept; a view whose height differs still draws a square from the
        // top-left corner, sized by the width.
        viewSize = getMeasuredWidth();
    }

}
