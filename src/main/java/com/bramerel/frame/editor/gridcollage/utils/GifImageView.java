package com.bramerel.frame.editor.gridcollage.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop, sized to the GIF.
 */
public class GifImageView extends View {
    public Movie movie;
    public long startTime;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        startTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(movie.width(), movie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) startTime = now;
        int duration = movie.duration();
        // Draws the frame for the time since the start, then asks for the next one.
        movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
