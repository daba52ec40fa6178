/*
 * Maps a touch's x position onto min..max and draws the result. onTouchEvent turns the finger's
 * place on the padded track into a value and reports changes to the listener. onDraw places the
 * knob and label at the same fraction of the track. setCurrentDegrees and setRange change what is
 * shown without calling the listener.
 */
package com.bramerel.frame.editor.gridcollage.collageutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over a whole-number range: the track spans the view less its padding, a
 * touch or drag moves the value to the finger and tells the scrolling listener.
 */
public class DegreeSeekBar extends View {

    /** Told of every value the user slides to. */
    public interface ScrollingListener {
        void onScroll(int currentDegrees);
    }

    public int currentDegrees;
    public int min = 0;
    public int max = 100;
    public ScrollingListener scrollingListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = degrees;
        invalidate();
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over a drag that starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
            float fraction = Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / trackWidth()));
            // Example: with range 0 to 100, left padding 16 and a 200 px track, a touch at x 116
            // gives fraction 0.5 and value 50. A touch at x 0 is clamped to fraction 0 and gives
            // min.
            int value = min + Math.round(fraction * (max - min));
            // The listener hears only real changes, so a drag that stays within one step fires
            // nothing.
            if (value != currentDegrees) {
                currentDegrees = value;
                invalidate();
                if (scrollingListener != null) {
                    scrollingListener.onScroll(value);
                }
            }
        }
        // Claiming every event is what makes the view receive the moves and lifts that follow a
        // down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() * 0.65F;
        float left = getPaddingLeft();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(left, y, left + trackWidth(), y, paint);
        // The knob stays on the track even if the value set lies outside the range, while the
        // label prints the raw value. When max equals min, the knob sits at the left end instead
        // of dividing by zero.
        int shown = Math.max(min, Math.min(max, currentDegrees));
        float x = left + trackWidth() * (max == min ? 0 : (shown - min) / (float) (max - min));
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.valueOf(currentDegrees), x, y - 12 * density, paint);
    }
}
