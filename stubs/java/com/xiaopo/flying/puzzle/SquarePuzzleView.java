// Stand-in for the puzzle library's square puzzle view, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/** A puzzle view that is as high as it is wide (the smaller of the two). */
public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int length = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(length, length);
    }
}
