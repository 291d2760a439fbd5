/*
 * Shows a photo under a fixed frame centered in the view, dims the outside and draws a dashed
 * white border, while the user drags, pinches or turns the image by quarter turns beneath it. init
 * sizes the frame from the screen width and the image's aspect ratio, and setBitmapPath decodes
 * the image and flags it for fitting. Each measure rebuilds the frame and reports it through
 * RectFListener. Gestures and rotate() change only the image matrix, so the frame keeps its size,
 * and saveBitmap copies the inside of the frame from the drawing cache.
 */
package com.cyvirel.baseframework.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvirel.baseframework.common.utils.CloseUtils;
import com.cyvirel.baseframework.photo.common.BitmapHelper;
import com.cyvirel.baseframework.photo.common.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;

public class RotateLightView extends ImageView implements View.OnTouchListener {

    private final int BG_COLOR = 0xAA353535;
    private final int BORDER_COLOR = 0xFFFFFFFF;

    private final int NONE = 1;
    private final int DRAG = 2;
    private final int ZOOM = 3;

    private int viewWidth;
    private int viewHeight;

    private int bitmapW;
    private int bitmapH;

    private Bitmap bitmap;

    private Paint bgPaint;
    private Paint borderPaint;

    // 高亮框
    private int borderW;
    /**
     * Frame size in pixels, set by init; no room is kept for corner marks, so on a 1080px screen
     * where 9dp is 27px the long side is 1026px.
     */
    private int hlW;
    private int hlH;

    /**
     * Rebuilt on each measure and read by the overlay, rotate() and saveBitmap, all of which need
     * a measure first.
     */
    private RectF centerRect;

    private boolean isFirst = true;

    public RotateLightView(Context context) {
        this(context, null);
    }

    public RotateLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int bitmapW, int bitmapH) {
        borderW = CommonUtil.dp2px(getContext(), 1);
        int screenW = CommonUtil.getScreenWidthHeight(getContext())[0];
        // The longer image side takes the width less the margins, and the other follows the aspect
        // ratio; a square image takes the else branch. Example: a 4000x3000 image gives 1026 by
        // (int) 769.5 = 769.
        if (bitmapW > bitmapH) {
            hlW = screenW - CommonUtil.dp2px(getContext(), 9) * 2;
            hlH = (int) (hlW * 1f * bitmapH / bitmapW);
        } else {
            hlH = screenW - CommonUtil.dp2px(getContext(), 9) * 2;
            hlW = (int) (hlH * 1f * bitmapW / bitmapH);
        }

        initPaints();
        setOnTouchListener(this);
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);

        // Dashes are 16px drawn then 16px skipped, with the pattern starting 1px in.
        PathEffect effects = new DashPathEffect(new float[]{16, 16}, 1);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setPathEffect(effects);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int x = (viewWidth - hlW) / 2;
        int y = (viewHeight - hlH) / 2;
        centerRect = new RectF(x, y, x + hlW, y + hlH);
        // Runs on every measure, which can happen several times in one layout; the rect passed is
        // the view's own field, and a listener set after a measure hears about the frame only on
        // the next one.
        if (listener != null) listener.onComplete(centerRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw that fits the image paints nothing; the image and overlay show from the next
        // draw on.
        if (isFirst) {
            center();
            isFirst = false;
        } else {
            super.onDraw(canvas);
            drawDarkArea(canvas);
            drawHighLightArea(canvas);
        }
    }

    private void center() {
        float scaleX = hlW * 1f / bitmapW;
        float scaleY = hlH * 1f / bitmapH;
        // The larger ratio covers the frame even after rounding: a 4000x3000 image in a 1026x769
        // frame gives scaleX 0.2565 and scaleY about 0.25633, so the scale is 0.2565 and the image
        // is 769.5px tall, which covers 769.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(scale, scale);
        float dx = (viewWidth - bitmapW * scale) / 2;
        float dy = (viewHeight - bitmapH * scale) / 2;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private void drawDarkArea(Canvas canvas) {
        // The side bands cover only the frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, viewWidth, centerRect.top, bgPaint);
        canvas.drawRect(0, centerRect.top, centerRect.left, centerRect.bottom, bgPaint);
        canvas.drawRect(0, centerRect.bottom, viewWidth, viewHeight, bgPaint);
        canvas.drawRect(centerRect.right, centerRect.top, viewWidth, centerRect.bottom, bgPaint);
    }

    private void drawHighLightArea(Canvas canvas) {
        borderPaint.setStrokeWidth(borderW);
        canvas.drawRect(centerRect, borderPaint);
    }

    public void setBitmapPath(@NonNull String path) {
        // The previous bitmap is taken off the view and recycled before the new one is decoded.
        if (bitmap != null) {
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapHelper.getSampleSize(path, 1024);
        // RGB_565 halves memory against ARGB_8888 and has no transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError error) {
            // Retried once with the 512 sample size. A second failure leaves bitmap null and
            // the view empty.
            options.inSampleSize = BitmapHelper.getSampleSize(path, 512);
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError err2) {
                // do nothing;
            }
        }

        if (bitmap != null) {
            bitmapW = bitmap.getWidth();
            bitmapH = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The size is read again after the turn because 90 or 270 degrees swaps width and
            // height.
            matrix.postRotate(BitmapHelper.getDegree(path));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, true);
            bitmapW = bitmap.getWidth();
            bitmapH = bitmap.getHeight();
            // Resetting the matrix and isFirst makes the next draw fit the new image from
            // identity, dropping earlier pans, zooms and rotations.
            setImageMatrix(new Matrix());
            setImageBitmap(bitmap);
            isFirst = true;
        }
    }

    public void rotate() {
        Matrix matrix = new Matrix(getImageMatrix());
        float cX = (centerRect.left + centerRect.right) / 2;
        float cY = (centerRect.top + centerRect.bottom) / 2;
        // On Android's downward y axis a negative angle turns the image counterclockwise on
        // screen, here about the frame's center. For example, a 1080x1600 view with a 1026x769
        // frame gives the center (540, 799.5). Building on the current matrix keeps earlier pans
        // and zooms, and the next touch starts from the result.
        matrix.postRotate(-90, cX, cY);
        setImageMatrix(matrix);
    }

    /**
     * Same crop as HighLightView.saveBitmap: the drawing cache is inset by borderW and scaled to w
     * x h on the calling (UI) thread, and the file is written on a background thread. The listener
     * is called on that thread, and only once the file is written.
     */
    public void saveBitmap(final String savePath, final int w, final int h, final HighLightView.CropListener listener) {
        // The view is captured here, on the calling (UI) thread; only the file is written on the
        // new thread.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bgBitmap = getDrawingCache();
        Matrix matrix = new Matrix();
        // Maps the inside of the frame, less the border, onto exactly w x h without smoothing.
        matrix.postScale(w * 1f / (hlW - borderW * 2), h * 1f / (hlH - borderW * 2));
        final Bitmap bitmap = Bitmap.createBitmap(bgBitmap, Math.round(centerRect.left) + borderW,
                Math.round(centerRect.top) + borderW,
                hlW - borderW * 2,
                hlH - borderW * 2,
                matrix,
                false);
        setDrawingCacheEnabled(false);
        new Thread() {
            @Override
            public void run() {
                File file = new File(savePath);
                // An old file at the path is removed so it cannot pass for this crop.
                if (file.exists()) file.delete();
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; a false result from compress keeps
                    // the listener from being called.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                } finally {
                    CloseUtils.close(fos);
                }
                bitmap.recycle();
                // A crop that could not be written is not reported as done.
                if (saved) listener.complete();
            }
        }.start();
    }

    private int mode = NONE;
    private float oldDistance;
    private float lastX;
    private float lastY;
    private PointF middle = new PointF();
    private Matrix matrix = new Matrix();
    private Matrix supportMatrix = new Matrix();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index from POINTER_DOWN and POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the current matrix keeps earlier rotations, pans and zooms.
                matrix.set(getImageMatrix());
                lastX = event.getX();
                lastY = event.getY();
                supportMatrix.set(matrix);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getDistance(event);
                // Under 10px apart no pinch starts, so the zoom ratio never divides by a near-zero
                // distance.
                if (oldDistance > 10f) {
                    // The pinch builds on the matrix as it is now, so an earlier drag is kept.
                    supportMatrix.set(matrix);
                    middle = getMiddlePoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Any lifted finger ends the gesture; the finger left down does nothing until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The delta runs from the first touch and is applied to the snapshot, so moves
                    // replace each other; a move of 5px or less changes nothing.
                    float deltaX = event.getX() - lastX;
                    float deltaY = event.getY() - lastY;
                    double offset = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    if (offset > 5) {
                        matrix.set(supportMatrix);
                        matrix.postTranslate(deltaX, deltaY);
                    }
                } else if (mode == ZOOM) {
                    float distance = getDistance(event);
                    if (distance > 10f && Math.abs(distance - oldDistance) > 5f) {
                        matrix.set(supportMatrix);
                        // Ratio of the current finger distance to the starting one, about the
                        // pinch's starting midpoint; 200px growing to 300px gives 1.5.
                        float zoom = distance / oldDistance;
                        matrix.postScale(zoom, zoom, middle.x, middle.y);
                    }
                }
                break;
        }
        // The matrix is set on every event, and returning true keeps the whole gesture for this
        // view.
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Reads pointers 0 and 1; it is called only when at least two fingers are down.
     */
    private float getDistance(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF getMiddlePoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /**
     * May stay null, in which case measures are not reported.
     */
    private RectFListener listener;

    public void setListener(RectFListener listener) {
        this.listener = listener;
    }

    public interface RectFListener {
        void onComplete(RectF rectF);
    }
}
