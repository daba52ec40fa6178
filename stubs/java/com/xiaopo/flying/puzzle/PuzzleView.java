// Stand-in for the puzzle library's puzzle view, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a puzzle layout's areas over the view, draws a photo cut into each piece, the lines when
 * asked, and lets a piece be selected by touch (dragging moves its photo), flipped, rotated and
 * replaced.
 */
public class PuzzleView extends View {

    /** Told when a piece is selected by touch. */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    public final List<PuzzlePiece> pieces = new ArrayList<>();
    public PuzzleLayout layout;
    /** The selected piece, or null. */
    public PuzzlePiece handlingPiece;
    /** Whether the cut lines are drawn. */
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public boolean touchEnable = true;
    public int lineSize = 4;
    public int lineColor = Color.WHITE;
    public int selectedLineColor = Color.WHITE;
    public int handleBarColor = Color.WHITE;
    public int animateDuration;
    public float piecePadding;
    public float pieceRadian;
    public OnPieceSelectedListener onPieceSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        layout = puzzleLayout;
        layout.getAreas();
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** Adds a piece with the bitmap in the next free area; past the last area it is dropped. */
    public void addPiece(Bitmap bitmap) {
        if (pieces.size() >= layout.getAreaCount()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        pieces.add(new PuzzlePiece(drawable, area(pieces.size())));
        invalidate();
    }

    /** Adds a piece for each bitmap. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Turns the selected piece's photo by degrees around the area's centre, filling the area. */
    public void rotate(float degrees) {
        if (handlingPiece == null) {
            return;
        }
        handlingPiece.matrix.postRotate(degrees, handlingPiece.area.centerX(), handlingPiece.area.centerY());
        handlingPiece.fillArea(null);
        handlingPiece.record();
        invalidate();
    }

    /** The outer bounds: the view less its padding. */
    private RectF bounds() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** Area k of the layout in view pixels, after the piece padding. */
    private Area area(int k) {
        return layout.getAreas().get(k).map(bounds()).inset(piecePadding);
    }

    /** Lays the pieces out again after a change of size or padding, photos fitted anew. */
    private void relayout() {
        for (int k = 0; k < pieces.size(); k++) {
            PuzzlePiece piece = pieces.get(k);
            piece.area = area(k);
            piece.matrix.set(piece.area.fit(piece.drawable));
            piece.record();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null) {
            return;
        }
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas, pieceRadian);
        }
        paint.setStrokeWidth(lineSize);
        paint.setColor(lineColor);
        RectF bounds = bounds();
        if (needDrawLine) {
            for (PointF[] line : layout.lines) {
                canvas.drawLine(bounds.left + line[0].x * bounds.width(), bounds.top + line[0].y * bounds.height(),
                        bounds.left + line[1].x * bounds.width(), bounds.top + line[1].y * bounds.height(), paint);
            }
        }
        if (needDrawOuterLine) {
            float half = lineSize / 2.0F;
            canvas.drawRect(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half, paint);
        }
        if (handlingPiece != null && touchEnable) {
            paint.setColor(selectedLineColor);
            canvas.drawPath(handlingPiece.area.path(pieceRadian), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingPiece = null;
                for (PuzzlePiece piece : pieces) {
                    if (piece.area.contains(event.getX(), event.getY())) {
                        handlingPiece = piece;
                        handlingPiece.record();
                    }
                }
                downX = event.getX();
                downY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece != null) {
                    handlingPiece.matrix.set(handlingPiece.previousMatrix);
                    handlingPiece.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (handlingPiece != null) {
                    handlingPiece.fillArea(this);
                    handlingPiece.record();
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(handlingPiece, pieces.indexOf(handlingPiece));
                    }
                }
                break;
        }
        return true;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    /** Colour of the bars for dragging lines, which this view does not offer. */
    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    /** Duration of piece animations, which this view does not play. */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        relayout();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }
}
