/*
 * A touch-driven ImageView that draws one bitmap through a Matrix and lets the user drag it,
 * pinch-scale it, rotate-and-scale it from a corner handle, flip it, raise it or ask for its
 * deletion. setBitmap must run first: it sets the bitmap, scale limits, handle icons and starting
 * placement, and the body hit test reads currentBitmap. onDraw maps the bitmap's corners through
 * the matrix and rewrites the four handle rects there, and onTouchEvent hit-tests those rects from
 * the last draw and edits the matrix. Delete, raise and selection go out through
 * StickerOperationListener. Inside an EditorActivity, touching the body makes this sticker current
 * and the only one in edit mode.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

@SuppressLint("AppCompatCustomView")
public class StickerView extends ImageView {

    /**
     * The bitmap actually drawn and hit-tested: originalBitmap itself, or its masked copy once a
     * mask is set.
     */
    public Bitmap currentBitmap;
    /**
     * Unmasked source kept so setMaskBitmap can re-mask from it instead of masking an already
     * masked bitmap.
     */
    public Bitmap originalBitmap;
    public Context context;
    public int screenWidth;
    public DisplayMetrics displayMetrics;
    public Bitmap maskBitmap;

    /**
     * Set only while still null, so it keeps the first bitmap passed to setBitmap across later
     * calls.
     */
    public Bitmap masterBitmap = null;
    /**
     * Handle sizes are 70% of each icon's pixel size, filled in by setBitmap.
     */
    public int deleteWidth;
    public int deleteHeight;

    public int rotateWidth;
    public int rotateHeight;

    public int topWidth;
    public int topHeight;

    public int flipWidth;
    public int flipHeight;

    public Bitmap deleteIcon;
    public Bitmap rotateIcon;
    public Bitmap flipIcon;
    public Bitmap topIcon;

    /**
     * Touch zones of the four handles, recomputed on every onDraw around the transformed corners.
     */
    public Rect rotateRect;
    public Rect deleteRect;
    public Rect flipRect;
    public Rect topRect;
    public StickerOperationListener listener; // Callback interface


    /**
     * Maps bitmap pixel coordinates to view coordinates; every gesture post-concatenates onto it,
     * and setBitmap resets it.
     */
    public Matrix matrix;

    /**
     * Pivot for scaling and rotation, set by updateCenter to the midpoint of the transformed
     * top-left corner and the first pointer, not the bitmap's middle.
     */
    public PointF center = new PointF();
    /**
     * Angle in degrees from the transformed top-left corner to the first pointer at the previous
     * rotate event.
     */
    public float lastAngle;
    /**
     * Distance from the first pointer to center at the last accepted rotate-scale step; the next
     * step scales by the ratio to it.
     */
    public float lastDistance;
    /**
     * Half the unscaled bitmap diagonal, the yardstick the rotate gesture uses to estimate the
     * current scale.
     */
    public double halfDiagonal;

    public boolean scaling = false;
    public boolean rotating = false;
    /**
     * ACTION_MOVE tests scaling, then rotating, then dragging, so at most one gesture moves the
     * matrix per event.
     */
    public boolean dragging;

    public float lastX;
    public float lastY;

    /**
     * Two-finger distance when the second finger went down; pinch factors are relative to it, not
     * to the previous event.
     */
    public float startDistance;

    /**
     * Only when true are the border and handles drawn and the handles hit-tested.
     */
    public boolean inEdit = true;

    /**
     * Defaults only; setBitmap replaces both from the bitmap's longer side.
     */
    public float minScale = 0.5f;
    public float maxScale = 1.2f;
    /**
     * Unscaled bitmap width, the divisor for the pinch clamp; stays 0 until setBitmap.
     */
    public float initialWidth = 0.0f;


    /**
     * Toggled on each flip tap, so it records whether the flip count is odd.
     */
    public boolean flipped = false;

    public Paint borderPaint;


    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the rects, border paint and matrix; no bitmap is set here, so setBitmap or
     * setImageResource must follow.
     */
    public StickerView(Context context) {
        super(context);

        // Context
        this.context = context;
        deleteRect = new Rect();
        rotateRect = new Rect();
        flipRect = new Rect();
        topRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.colorPrimary));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        // Matrix
        matrix = new Matrix();

        // DisplayMetrics
        displayMetrics = getResources().getDisplayMetrics();
        // Reference length for the scale limits and starting position; placement centers the
        // bitmap in a screenWidth by screenWidth square.
        screenWidth = displayMetrics.widthPixels;

    }

    /**
     * handled starts true and only a body miss on ACTION_DOWN makes it false; returning false
     * there declines the gesture, so the rest of its events go elsewhere.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so it wins where handles overlap. Before the
                // first onDraw every rect is empty at the origin. Handles react only in edit mode,
                // the only mode that draws them.
                if (inEdit && isInsideRect(event, deleteRect)) {
                    // The view does not remove itself; the listener must do it.
                    if (listener != null) {
                        listener.onDelete(this);
                    } // Calling the callback method
                } else if (inEdit && isOnRotateHandle(event)) {
                    // Rotate start: records the starting angle, then the pivot, then the pointer's
                    // distance to that new pivot, so lastDistance must come after updateCenter.
                    rotating = true;
                    lastAngle = getAngle(event);
                    updateCenter(event);
                    lastDistance = distanceToCenter(event);
                } else if (inEdit && isInsideRect(event, flipRect)) {
                    // The local center shadows the field, so flipping leaves the rotate/pinch
                    // pivot untouched.
                    PointF topLeft = new PointF();
                    PointF bottomRight = new PointF();
                    PointF center = new PointF();

                    float[] src = new float[9];
                    matrix.getValues(src);

                    // Calculate the transformed coordinates of the top-left corner
                    float transformedTopLeftX = src[0] * 0 + src[1] * 0 + src[2];
                    float transformedTopLeftY = src[3] * 0 + src[4] * 0 + src[5];

                    // Calculate the transformed coordinates of the bottom-right corner
                    float transformedBottomRightX = src[0] * currentBitmap.getWidth() + src[1] * currentBitmap.getHeight() + src[2];
                    float transformedBottomRightY = src[3] * currentBitmap.getWidth() + src[4] * currentBitmap.getHeight() + src[5];

                    topLeft.set(transformedTopLeftX, transformedTopLeftY);
                    bottomRight.set(transformedBottomRightX, transformedBottomRightY);

                    // Midpoint of opposite corners is the sticker's visual middle under any
                    // rotation or scale.
                    center.set((topLeft.x + bottomRight.x) / 2f, (topLeft.y + bottomRight.y) / 2f);
                    // Mirrors along the screen x axis about that middle, e.g. with center.x 300 a
                    // point at 350 maps to 250, so a rotated sticker flips horizontally on screen,
                    // not along its own edge.
                    matrix.postScale(-1, 1, center.x, center.y);

                    // Invert the flipped state
                    flipped = !flipped;

                    invalidate();

                } else if (inEdit && isInsideRect(event, topRect)) {
                    // Raises this view within its parent before telling the listener.
                    bringToFront();

                    if (listener != null) {
                        listener.onBringToFront(this);
                    } // Calling the callback method
                } else {
                    // Body hit test: the four corners are mapped and listed in order top-left,
                    // top-right, bottom-right, bottom-left.
                    float[] src = new float[9];
                    matrix.getValues(src);

                    float transformedTopLeftX = src[0] * 0 + src[1] * 0 + src[2];
                    float transformedTopLeftY = src[3] * 0 + src[4] * 0 + src[5];

                    float transformedTopRightX = src[0] * currentBitmap.getWidth() + src[1] * 0 + src[2];
                    float transformedTopRightY = src[3] * currentBitmap.getWidth() + src[4] * 0 + src[5];

                    float transformedBottomLeftX = src[0] * 0 + src[1] * currentBitmap.getHeight() + src[2];
                    float transformedBottomLeftY = src[3] * 0 + src[4] * currentBitmap.getHeight() + src[5];

                    float transformedBottomRightX = src[0] * currentBitmap.getWidth() + src[1] * currentBitmap.getHeight() + src[2];
                    float transformedBottomRightY = src[3] * currentBitmap.getWidth() + src[4] * currentBitmap.getHeight() + src[5];

                    float[] x = new float[]{transformedTopLeftX, transformedTopRightX, transformedBottomRightX, transformedBottomLeftX};
                    float[] y = new float[]{transformedTopLeftY, transformedTopRightY, transformedBottomRightY, transformedBottomLeftY};

                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    // a to d are the side lengths; p to s are the distances from the touch to each
                    // corner.
                    double a = Math.hypot(x[0] - x[1], y[0] - y[1]);
                    double b = Math.hypot(x[1] - x[2], y[1] - y[2]);
                    double c = Math.hypot(x[3] - x[2], y[3] - y[2]);
                    double d = Math.hypot(x[0] - x[3], y[0] - y[3]);
                    double p = Math.hypot(x1 - x[0], y1 - y[0]);
                    double q = Math.hypot(x1 - x[1], y1 - y[1]);
                    double r = Math.hypot(x1 - x[2], y1 - y[2]);
                    double s = Math.hypot(x1 - x[3], y1 - y[3]);

                    // Semi-perimeters of the triangles formed by the touch and each side, for
                    // Heron's formula.
                    double u = (a + p + q) / 2;
                    double v = (b + q + r) / 2;
                    double w = (c + r + s) / 2;
                    double z = (d + s + p) / 2;

                    // The touch is inside when the four triangle areas (Heron's formula) add up to the sticker's area
                    double triangleAreas = Math.sqrt((u - q) * ((u - p) * ((u - a) * u))) + Math.sqrt((v - r) * ((v - q) * ((v - b) * v))) + Math.sqrt((w - s) * ((w - r) * ((w - c) * w))) + Math.sqrt((z - p) * ((z - s) * ((z - d) * z)));
                    // a times b is the sticker's area because scaling, rotation, translation and
                    // flips keep the corners square; e.g. a 100 by 50 sticker touched at its
                    // middle gives triangles 1250+1250+1250+1250 = 5000 = 100*50, while an outside
                    // touch gives a larger sum.
                    double stickerArea = a * b;

                    double difference = Math.abs(triangleAreas - stickerArea);

                    // A tolerance of 0.5 square pixels absorbs floating rounding; points on the
                    // border also pass.
                    if (difference < 0.5) {
                        dragging = true;
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                        handled = true;

                        // stickerViews is walked as Objects; only StickerView entries get
                        // setInEdit, true for this one and false for the rest.
                        if (context instanceof EditorActivity) {
                            EditorActivity editorActivity = (EditorActivity) context;
                            editorActivity.currentSticker = this;

                            for (Object object : editorActivity.stickerViews) {
                                if (object instanceof StickerView) {
                                    StickerView stickerView = (StickerView) object;
                                    stickerView.setInEdit(object == this);
                                }
                            }
                        }
                    } else {
                        // A miss also skips onSelected below.
                        handled = false;
                    }
                }
                break;

            // A second finger starts pinch scaling only if the fingers are more than 20 px apart;
            // dragging and rotating stop either way.
            case MotionEvent.ACTION_POINTER_DOWN:
                // getPinchDistance returns 0 unless exactly two pointers are down, so a third
                // finger stops scaling here.
                if (getPinchDistance(event) > 20) {
                    startDistance = getPinchDistance(event);
                    scaling = true;
                    updateCenter(event);
                } else {
                    scaling = false;
                }
                dragging = false;
                rotating = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    float currentDistance = getPinchDistance(event);
                    float scaleFactor = 1f;

                    // One pointer gives distance 0, so scaling stays set after a finger lifts but
                    // the factor stays 1.
                    if (currentDistance == 0 || currentDistance < 20) {
                        // Prevent invalid or too early scale changes
                        scaleFactor = 1f;
                    } else {
                        float change = currentDistance / startDistance;
                        // Example: startDistance 200 and current 300 give change 1.5 and factor 1
                        // + 0.5*0.09 = 1.045; since it is relative to the start, each move event
                        // applies it again while the fingers stay apart.
                        scaleFactor = 1f + (change - 1f) * 0.09f; // 0.09 controls the zoom speed
                    }

                    // This is the distance between the bottom-left and bottom-right handles from the
                    // last draw, whatever the rotation. Dividing it by the unscaled width estimates
                    // the current scale.
                    float currentWidth = (float) Math.hypot(flipRect.centerX() - rotateRect.centerX(), flipRect.centerY() - rotateRect.centerY()) * scaleFactor;
                    // Example: handles 600 px apart, factor 1.045 and initialWidth 400 give
                    // 627/400 ≈ 1.57.
                    float needScaledValue = currentWidth / initialWidth;

                    // Clamp scaleFactor to min/max scale
                    if ((needScaledValue <= minScale && scaleFactor < 1f) || (needScaledValue >= maxScale && scaleFactor > 1f)) {
                        // Only steps that go further past a limit are cancelled; a step back
                        // toward the range still applies.
                        scaleFactor = 1f;
                    } else {
                        lastDistance = distanceToCenter(event);
                    }

                    // Pivot is the one fixed at ACTION_POINTER_DOWN.
                    matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
                    invalidate();

                } else if (rotating) {
                    float currentAngle = getAngle(event);
                    // The pointer's angle change about the top-left corner is doubled, e.g. 45° to
                    // 50° rotates the sticker 10° about center.
                    float angleDiff = (currentAngle - lastAngle) * 2;

                    matrix.postRotate(angleDiff, center.x, center.y);
                    lastAngle = getAngle(event);

                    // The same drag also scales: e.g. lastDistance 200 and now 220 give 1.1.
                    float scaleFactor = distanceToCenter(event) / lastDistance;
                    // center lies about halfway along the diagonal, so this ratio estimates the
                    // scale; e.g. a 300 by 400 bitmap (halfDiagonal 250) at scale 1.2 gives about
                    // 300/250 = 1.2.
                    double needScaledValue = distanceToCenter(event) / halfDiagonal ;

                    if ((needScaledValue <= minScale && scaleFactor < 1f) || (needScaledValue >= maxScale && scaleFactor > 1f)) {
                        scaleFactor = 1f;
                        // At a limit the rotate gesture ends once the finger has left the handle's
                        // enlarged zone; while on it, rotation continues unscaled.
                        if (!isOnRotateHandle(event)) {
                            rotating = false;
                        }
                    } else {
                        lastDistance = distanceToCenter(event);
                    }


                    matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
                    invalidate();

                } else if (dragging) {
                    float curX = event.getX(0);
                    float curY = event.getY(0);

                    // Moves by the change since the previous event, so the sticker follows the
                    // finger without jumping.
                    matrix.postTranslate(curX - lastX, curY - lastY);
                    lastX = curX;
                    lastY = curY;
                    invalidate();
                }
                break;

            // ACTION_POINTER_UP has no case; ending every gesture waits for the last finger.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaling = false;
                rotating = false;
                dragging = false;
                break;
        }
        // Fires on every handled event, including each move and right after onDelete.
        if (handled && listener != null) {
            listener.onSelected(this);
        }

        return handled;
    }

    /**
     * Resets the matrix, so earlier drag, scale, rotation and flips are lost.
     */
    public void setBitmap(Bitmap bitmap) {
        matrix.reset();
        currentBitmap = bitmap;
        originalBitmap = bitmap;
        // A mask set before the bitmap is applied here.
        if (maskBitmap != null) {
            currentBitmap = applyMask(bitmap, maskBitmap);
        }

            if (masterBitmap == null)
        masterBitmap = bitmap;

        halfDiagonal = Math.hypot(currentBitmap.getWidth(), currentBitmap.getHeight()) / 2;

        // Limits follow the longer side: smallest at screenWidth/8, largest at screenWidth, e.g.
        // screenWidth 1080 and a 540 by 300 bitmap give min 135/540 = 0.25 and max 1080/540 = 2.
        if (currentBitmap.getWidth() >= currentBitmap.getHeight()) {
            // screenWidth / 8 is integer division, e.g. 1080 gives 135.
            if (currentBitmap.getWidth() < screenWidth / 8 ) {
                minScale = 1.0f;
            } else {
                minScale = (screenWidth / 8 * 1.0f) / currentBitmap.getWidth();
            }
            if(currentBitmap.getWidth() > screenWidth){
                // A side wider than the screen caps at 1, e.g. 2000 px wide gives max 1 and min
                // 135/2000 = 0.0675.
                maxScale = 1.0f;
            }else{
                maxScale = (screenWidth * 1.0f) / currentBitmap.getWidth();
            }
        } else {
            if (currentBitmap.getHeight() < (screenWidth / 8) ) {
                minScale = 1.0f;
            } else {
                minScale = (screenWidth / 8 * 1.0f) / currentBitmap.getHeight();
            }
            if(currentBitmap.getHeight() > screenWidth){
                maxScale = 1.0f;
            } else {
                maxScale = (screenWidth * 1.0f) / currentBitmap.getHeight();
            }
        }

        // Icons are decoded again on each call.
        topIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_top_view_black_24dp);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_remove_black_24dp);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip_black_24dp);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rotate_black_24dp);

        deleteWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteHeight = (int) (deleteIcon.getHeight() * 0.7f);
        rotateWidth = (int) (rotateIcon.getWidth() * 0.7f);
        rotateHeight = (int) (rotateIcon.getHeight() * 0.7f);
        flipWidth = (int) (flipIcon.getWidth() * 0.7f);
        flipHeight = (int) (flipIcon.getHeight() * 0.7f);
        topWidth = (int) (topIcon.getWidth() * 0.7f);
        topHeight = (int) (topIcon.getHeight() * 0.7f);

        int imageWidth = currentBitmap.getWidth();
        int imageHeight = currentBitmap.getHeight();
        this.initialWidth = imageWidth;
        // Starts halfway between the limits, e.g. (0.25 + 2) / 2 = 1.125.
        float scaleFactor = (minScale + maxScale) / 2.0f;
        matrix.postScale(scaleFactor, scaleFactor, imageWidth / 2, imageHeight / 2);
        // Scaling about the bitmap's middle and then translating puts that middle at
        // (screenWidth/2, screenWidth/2), e.g. 540 by 300 on 1080 translates by (270, 390).
        matrix.postTranslate(screenWidth / 2 - imageWidth / 2, screenWidth / 2 - imageHeight / 2);
        invalidate();
    }

    /**
     * First pointer's distance to the current pivot.
     */
    public final float distanceToCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    /**
     * Inclusive on all four edges and tests only the first pointer; an empty rect at the origin
     * matches only (0, 0).
     */
    public final boolean isInsideRect(MotionEvent event, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        return event.getX(0) >= left && event.getX(0) <= right &&
                event.getY(0) >= top && event.getY(0) <= bottom;
    }

    /**
     * Grows the rotate handle by 20 px on each side so it is easier to grab.
     */
    public final boolean isOnRotateHandle(MotionEvent event) {
        int marginWidth = 20;
        int marginHeight = 20;
        int left = rotateRect.left - marginWidth;
        int top = rotateRect.top - marginHeight;
        int right = rotateRect.right + marginWidth;
        int bottom = rotateRect.bottom + marginHeight;

        return event.getX(0) >= left && event.getX(0) <= right &&
                event.getY(0) >= top && event.getY(0) <= bottom;
    }

    /**
     * With the finger on the bottom-right handle, this midpoint is about the sticker's middle; for
     * a pinch it depends on where the first finger is.
     */
    public final void updateCenter(MotionEvent event) {
        PointF current = new PointF();
        PointF touch = new PointF();

        float[] src = new float[9];
        matrix.getValues(src);

        // Calculate the transformed coordinates of the top-left corner
        float transformedTopLeftX = src[0] * 0 + src[1] * 0 + src[2];
        float transformedTopLeftY = src[3] * 0 + src[4] * 0 + src[5];



        current.set(transformedTopLeftX, transformedTopLeftY);
        touch.set(event.getX(0), event.getY(0));

        center.set((current.x + touch.x) / 2f, (current.y + touch.y) / 2f);
    }

    /**
     * atan2 gives degrees in (-180, 180]; with screen y pointing down, growing angles turn
     * clockwise.
     */
    public final float getAngle(MotionEvent event) {
        PointF current = new PointF();
        PointF touch = new PointF();

        float[] src = new float[9];
        matrix.getValues(src);

        // Calculate the transformed coordinates of the top-left corner
        float transformedTopLeftX = src[0] * 0 + src[1] * 0 + src[2];
        float transformedTopLeftY = src[3] * 0 + src[4] * 0 + src[5];



        current.set(transformedTopLeftX, transformedTopLeftY);
        touch.set(event.getX(0), event.getY(0));

        float dx = touch.x - current.x;
        float dy = touch.y - current.y;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Any count other than exactly two pointers returns 0, which callers treat as below their 20
     * px threshold.
     */
    public final float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return 0;
    }

    /**
     * DST_IN keeps source pixels only where the mask, stretched to the source size, has alpha.
     * Returns null for a null source. Out of memory gives the source back unmasked.
     */
    public final Bitmap applyMask(Bitmap src, Bitmap mask) {
        Bitmap result = null;
        if (src != null) {
            try {
                int width = src.getWidth();
                int height = src.getHeight();
                // ARGB_8888 gives the result an alpha channel for the masked-out pixels.
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Rebinds the parameter to a scaled copy; the caller's mask bitmap is not resized.
                mask = Bitmap.createScaledBitmap(mask, width, height, true);
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(src, 0, 0, null);
                canvas.drawBitmap(mask, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                result = src;
            }
        }
        return result;
    }

    /**
     * The first bitmap passed to setBitmap, unmasked.
     */
    public Bitmap getMasterBitmap() {
        return masterBitmap;
    }

    /**
     * Draws nothing until a bitmap is set.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (currentBitmap != null) {

            PointF topLeft = new PointF();
            PointF topRight = new PointF();
            PointF bottomLeft = new PointF();
            PointF bottomRight = new PointF();

            float[] src = new float[9];
            matrix.getValues(src);

            // Calculate the transformed coordinates of the top-left corner
            float transformedTopLeftX = src[0] * 0 + src[1] * 0 + src[2];
            float transformedTopLeftY = src[3] * 0 + src[4] * 0 + src[5];

            // Calculate the transformed coordinates of the top right corner
            float transformedTopRightX = src[0] * currentBitmap.getWidth() + src[1] * 0 + src[2];
            float transformedTopRightY = src[3] * currentBitmap.getWidth() + src[4] * 0 + src[5];

            // Calculate the transformed coordinates of the bottom-left corner
            float transformedBottomLeftX = src[0] * 0 + src[1] * currentBitmap.getHeight() + src[2];
            float transformedBottomLeftY = src[3] * 0 + src[4] * currentBitmap.getHeight() + src[5];

            // Calculate the transformed coordinates of the bottom-right corner
            float transformedBottomRightX = src[0] * currentBitmap.getWidth() + src[1] * currentBitmap.getHeight() + src[2];
            float transformedBottomRightY = src[3] * currentBitmap.getWidth() + src[4] * currentBitmap.getHeight() + src[5];


            topLeft.set(transformedTopLeftX, transformedTopLeftY);
            topRight.set(transformedTopRightX, transformedTopRightY);
            bottomLeft.set(transformedBottomLeftX, transformedBottomLeftY);
            bottomRight.set(transformedBottomRightX, transformedBottomRightY);

            canvas.save();

            // Draw the image with the specified matrix, faded by the alpha of setImageAlpha
            Paint alphaPaint = new Paint();
            // Reads the alpha set by setImageAlpha on every draw.
            alphaPaint.setAlpha(getImageAlpha());
            canvas.drawBitmap(currentBitmap, matrix, alphaPaint);


            // Place the delete icon on the top-right corner
            deleteRect.left = (int) (topRight.x - (deleteWidth / 2));
            deleteRect.right = (int) (topRight.x + (deleteWidth / 2));
            deleteRect.top = (int) (topRight.y - (deleteHeight / 2));
            deleteRect.bottom = (int) (topRight.y + (deleteHeight / 2));

            // Place the rotate icon on the bottom-right corner
            rotateRect.left = (int) (bottomRight.x - (rotateWidth / 2));
            rotateRect.right = (int) (bottomRight.x + (rotateWidth / 2));
            rotateRect.top = (int) (bottomRight.y - (rotateHeight / 2));
            rotateRect.bottom = (int) (bottomRight.y + (rotateHeight / 2));


            // Top-left holds the bring-to-front handle and bottom-left the flip handle.
            topRect.left = (int) (topLeft.x - (flipWidth / 2));
            topRect.right = (int) (topLeft.x + (flipWidth / 2));
            topRect.top = (int) (topLeft.y - (flipHeight / 2));
            topRect.bottom = (int) (topLeft.y + (flipHeight / 2));

            flipRect.left = (int) (bottomLeft.x - (topWidth / 2));
            flipRect.right = (int) (bottomLeft.x + (topWidth / 2));
            flipRect.top = (int) (bottomLeft.y - (topHeight / 2));
            flipRect.bottom = (int) (bottomLeft.y + (topHeight / 2));



            // Rects are refreshed even outside edit mode; onTouchEvent still ignores them unless
            // inEdit.
            if (inEdit) { // Check if "inEdit" is true before drawing icons and border lines

                canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, borderPaint);
                canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, borderPaint);
                canvas.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y, borderPaint);
                canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, borderPaint);
                // Draw the icons after the boundary lines
                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(rotateIcon, null, rotateRect, null);
                canvas.drawBitmap(flipIcon, null, flipRect, null);
                canvas.drawBitmap(topIcon, null, topRect, null);
            }


            canvas.restore();
        }
    }

    /**
     * Goes through setBitmap without calling super, so the transform resets and ImageView's own
     * drawable is not set.
     */
    @Override
    public void setImageResource(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(bmp);
    }

    /**
     * Redraws so the border and handles appear or disappear at once.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();

    }

    /**
     * Re-masks from originalBitmap so masks replace rather than stack; the matrix and scale limits
     * are kept.
     */
    public void setMaskBitmap(Bitmap mask) {
        this.maskBitmap = mask;
        currentBitmap = applyMask(originalBitmap, mask);
        invalidate();
    }

    /**
     * Callbacks from onTouchEvent, each passing the sticker that raised it.
     */
    public interface StickerOperationListener {
        void onDelete(StickerView stickerView);

        void onBringToFront(StickerView stickerView);

        void onSelected(StickerView stickerView);
    }
}
