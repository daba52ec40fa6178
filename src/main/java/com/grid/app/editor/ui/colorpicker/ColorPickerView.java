/*
 * Draws an HSV color picker and edits the color by touch, all through the shared hsv array of hue,
 * saturation and value. A central disc gives hue by angle and saturation by distance from the
 * center. Around it, the left half-ring shows the current color, and the right half-ring gives
 * value by angle. onSizeChanged derives every radius from the width and builds the disc bitmap,
 * ring paths and shader rotation that onDraw uses, so a size must be set before drawing. Touches
 * write hsv and redraw; getColor, setColor and the saved state read or replace the array.
 */
package com.grid.app.editor.ui.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public Paint handlePaint;
    public Paint linePaint;
    public Paint markerPaint;
    public Paint wheelPaint;
    public Paint shadePaint;
    public Paint colorPaint;

    public int innerRadius;
    public int outerRadius;
    public int ringWidth;
    public int gap;
    public int padding;
    public int hueRadius;
    public int markerSize;

    public RectF innerRect;
    public RectF handleRect;
    public RectF outerRect;

    public Path huePath;
    public Path shadePath;
    public Path markerPath;

    public Bitmap hueBitmap;
    public Matrix rotationMatrix;

    /**
     * Starts at hue 0, saturation 0, value 1, which is white; onRestoreInstanceState may replace
     * the whole array.
     */
    public float[] hsv = new float[]{0.0f, 0.0f, 1.0f};

    public ColorPickerView(Context context) {
        super(context);

        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2);
        handlePaint.setARGB(128, 0, 0, 0);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        markerPaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        shadePaint.setDither(true);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);

        huePath = new Path();
        shadePath = new Path();
        markerPath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        handleRect = new RectF();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        canvas.drawBitmap(hueBitmap, cx - hueRadius, cy - hueRadius, null);
        colorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(huePath, colorPaint);

        // The three stops spread evenly round the full circle; once rotated, black is at the top,
        // the current hue and saturation at full value at the bottom, and white back at the top,
        // while shadePath shows only the right half.
        SweepGradient shadeShader = new SweepGradient(cx, cy,
                new int[]{0xFF000000, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1.0f}), 0xFFFFFFFF}, null);
        shadeShader.setLocalMatrix(rotationMatrix);
        shadePaint.setShader(shadeShader);
        canvas.drawPath(shadePath, shadePaint);

        float hueAngle = (float) Math.toRadians(hsv[0]);
        // Polar position of the handle: the angle is the hue and the radius is saturation times
        // hueRadius, negated so hue 180 lies to the right; for hue 180, saturation 1 and hueRadius
        // 145 the handle sits at cx + 145, cy.
        int selectorX = cx + (int) (-Math.cos(hueAngle) * hsv[1] * hueRadius);
        int selectorY = cy + (int) (-Math.sin(hueAngle) * hsv[1] * hueRadius);
        // The handle circle is 7.5% of hueRadius across and centered on the selector; for
        // hueRadius 145 that is about 10.9 px.
        float frac = hueRadius * 0.075f;
        handleRect.set((int) (selectorX - frac / 2), (int) (selectorY - frac / 2),
                (int) (selectorX - frac / 2) + frac, (int) (selectorY - frac / 2) + frac);
        canvas.drawOval(handleRect, handlePaint);

        int outlineColor = 0xFF000000;
        // A gray opposite to value, so the line is white on the dark top of the ring and black at
        // its bright bottom.
        linePaint.setColor(Color.HSVToColor(new float[]{0f, 0f, 1f - hsv[2]}));
        // Maps value 0..1 to -90..90 degrees: 0 at the top of the right half-ring, 0.5 at the
        // right, 1 at the bottom.
        double angle = (hsv[2] - 0.5f) * Math.PI;
        float cosAngle = (float) Math.cos(angle);
        float sinAngle = (float) Math.sin(angle);
        canvas.drawLine(cx + innerRadius * cosAngle, cy + innerRadius * sinAngle,
                cx + outerRadius * cosAngle, cy + outerRadius * sinAngle, linePaint);

        // markerSize is 4% of the width in integer math, so views under 25 px wide draw no marker.
        if (markerSize > 0) {
            cx = getWidth() / 2;
            cy = getHeight() / 2;
            angle = (hsv[2] - 0.5f) * Math.PI;
            // The triangle's base spans pi/96 either side of the value angle, just outside the
            // ring, and its tip touches the outer edge.
            double angle2 = angle + Math.PI / 96;
            double angle3 = angle - Math.PI / 96;

            double x0 = outerRadius * Math.cos(angle);
            double y0 = outerRadius * Math.sin(angle);
            double x1 = (outerRadius + markerSize) * Math.cos(angle2);
            double y1 = (outerRadius + markerSize) * Math.sin(angle2);
            double x2 = (outerRadius + markerSize) * Math.cos(angle3);
            double y2 = (outerRadius + markerSize) * Math.sin(angle3);

            markerPath.reset();
            markerPath.moveTo(cx + (float) x0, cy + (float) y0);
            markerPath.lineTo(cx + (float) x1, cy + (float) y1);
            markerPath.lineTo(cx + (float) x2, cy + (float) y2);
            markerPath.lineTo(cx + (float) x0, cy + (float) y0);

            markerPaint.setColor(Color.HSVToColor(hsv));
            markerPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(markerPath, markerPaint);

            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeJoin(Paint.Join.ROUND);

            markerPaint.setColor(outlineColor);
            canvas.drawPath(markerPath, markerPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        int cx = width / 2;
        int cy = height / 2;
        // All sizes are whole-pixel percentages of the width; for width 500 this gives gap 25,
        // padding 10, marker 20 and ring 50, so outer 220, inner 170 and disc radius 145.
        gap = 5 * width / 100;
        padding = 2 * width / 100;
        markerSize = 4 * width / 100;
        ringWidth = 10 * width / 100;
        outerRadius = cx - padding - markerSize;
        innerRadius = outerRadius - ringWidth;
        hueRadius = innerRadius - gap;
        // Too small for the disc, as at a size of 0: the last drawing is kept.
        if (hueRadius <= 0) return;
        outerRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
        innerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        int hueDiameter = hueRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(hueDiameter, hueDiameter, Bitmap.Config.ARGB_8888);
        // Thirteen stops 30 degrees apart starting at hue 180; the last repeats the first so the
        // sweep has no seam where it wraps.
        int[] hueColors = new int[13];
        float[] hsv = new float[]{0.0f, 1.0f, 1.0f};

        for (int i = 0; i < hueColors.length; i++) {
            hsv[0] = (i * 30 + 180) % 360;
            hueColors[i] = Color.HSVToColor(hsv);
        }

        hueColors[hueColors.length - 1] = hueColors[0];

        // Hue sweeps round the bitmap's own center with a white-to-transparent radial laid over
        // it, so color fades to white at the center and is fully saturated at the rim.
        SweepGradient hueShader = new SweepGradient((float) hueDiameter / 2, (float) hueDiameter / 2, hueColors, null);
        RadialGradient lightnessShader = new RadialGradient((float) hueDiameter / 2, (float) hueDiameter / 2, hueRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(hueShader, lightnessShader, PorterDuff.Mode.SRC_OVER);
        wheelPaint.setShader(shader);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle((float) hueDiameter / 2, (float) hueDiameter / 2, hueRadius, wheelPaint);

        hueBitmap = bitmap;

        // Turns the shade sweep 270 degrees about the view center so its first stop, black, starts
        // at the top instead of the right.
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, cx, cy);

        // Left half-ring, filled with the current color. Both rings replace those of the last size.
        huePath.reset();
        shadePath.reset();
        huePath.arcTo(outerRect, 270, -180);
        huePath.arcTo(innerRect, 90, 180);

        // Right half-ring: the outer arc runs top to bottom through the right and the inner arc
        // runs back; onDraw fills it with the shade sweep.
        shadePath.arcTo(outerRect, 270, 180);
        shadePath.arcTo(innerRect, 90, -180);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always square and sized by the smaller side; a side whose mode is UNSPECIFIED sets no
        // limit, so the other side sizes the square.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Replaces hsv with the array stored under the same key used in onSaveInstanceState;
            // the view's own state is nested under super.
            hsv = bundle.getFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color");
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int cx = x - (getWidth() / 2);
                int cy = y - (getHeight() / 2);
                double d = Math.sqrt(cx * cx + cy * cy);
                // Inside the wheel: hue and saturation; on the right half of the ring: value
                if (d <= hueRadius) {
                    // atan2 spans -180..180 degrees, so hue covers 0..360, and a touch right of
                    // center gives 180, matching the disc's first stop; saturation is distance
                    // over hueRadius, at most 1.
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180);
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (d / hueRadius)));
                } else if (x >= getWidth() / 2 && d >= innerRadius) {
                    hsv[2] = (float) Math.max(0.0, Math.min(1.0, (Math.atan2(cy, cx) / Math.PI) + .5f));
                } else {
                    // The gap between disc and ring and the left half-ring change nothing, but the
                    // gesture is still consumed.
                    return true;
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setColor(int color) {
        // Overwrites hsv in place without redrawing; the dialog calls it before the view is first
        // shown.
        Color.colorToHSV(color, hsv);
    }
}
