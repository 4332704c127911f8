/*
 * Draws a circular progress ring: a full background circle plus an arc whose sweep is current out
 * of max, starting at an angle chosen by a style attribute. setCurrent stores the value and
 * invalidates the view, so onDraw recomputes the arc. onMeasure forces a square size so the ring
 * stays round.
 */
package com.privevia.assemble.views.gold;

import app.core.util.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProgressView extends View {

	public Paint backgroundPaint;
	public Paint progressPaint;
	public int current;
	public int max = 100;
	public float strokeWidth;
	public int color = Color.RED;
	public float startAngle;
	public int startType;

	public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleAttrs.circleProgressViewAttrs);
		// Attribute index 0 is the start type and defaults to 1, which starts the arc at -180
		// degrees.
		startType = typedArray.getInt(0, 1);
		// Converts 4dp to pixels with rounding: at density 2.75 this gives 11 + 0.5 = 11.5, cast
		// to 11.
		int dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
		strokeWidth = typedArray.getDimension(2, dp4);
		color = typedArray.getColor(1, color);
		typedArray.recycle();

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		// An alpha byte of 00 makes the background track fully transparent.
		backgroundPaint.setColor(Color.parseColor("#00eaecf0"));
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(color);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		// Canvas angles run clockwise from the 3 o'clock position, so -90 starts at the top. Any
		// other startType leaves startAngle at 0, the same as type 3.
		if (startType == 1) {
			startAngle = -180;
		} else if (startType == 2) {
			startAngle = -90;
		} else if (startType == 3) {
			startAngle = 0;
		} else if (startType == 4) {
			startAngle = 90;
		}
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Insets the bounds by half the stroke so the stroke's outer edge stays inside the view.
		RectF rectF = new RectF(strokeWidth / 2f, strokeWidth / 2f, getWidth()
				- strokeWidth / 2f, getHeight() - strokeWidth / 2f);
		canvas.drawArc(rectF, 0, 360, false, backgroundPaint);
		// Integer arithmetic runs before the conversion: current 33 and max 100 give 11880 / 100 =
		// 118 degrees, truncated.
		float end = 360 * current / max;
		canvas.drawArc(rectF, startAngle, end, false, progressPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller of the offered sizes sets both sides.
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	public void setOnAnimProgressListener(AnimProgressListener listener) {
	}

	public interface AnimProgressListener {

	}
}
