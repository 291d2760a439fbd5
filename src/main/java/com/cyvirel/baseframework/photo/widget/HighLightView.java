/*
 * Shows a photo under a fixed crop frame centered in the view, dims everything outside the frame,
 * and draws a thin white border with thick L-shaped corner marks while the user drags and pinches
 * the image beneath it. Callers call init with the image's dimensions to size the frame, then
 * setBitmapPath to decode and show the image. Each measure re-centers the frame, and the first
 * draw after a new image scales the image to cover it. Touches change only the image matrix, never
 * the frame, and saveBitmap copies what lies inside the frame from the drawing cache into a JPEG.
 */
package com.cyvirel.baseframework.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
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

public class HighLightView extends ImageView implements View.OnTouchListener {
    /**
     * Translucent dark gray painted over the image outside the frame.
     */
    private final int BG_COLOR = 0xAA353535;
    private final int BORDER_COLOR = 0xFFFFFFFF;
    private final int CORNER_COLOR = 0xFFFFFFFF;

    /**
     * Touch modes: NONE ignores moves, DRAG pans with one finger, ZOOM scales with two.
     */
    private final int NONE = 1;
    private final int DRAG = 2;
    private final int ZOOM = 3;

    private int viewWidth;
    private int viewHeight;

    /**
     * Size of the decoded, rotated bitmap, set only by setBitmapPath; center() divides by them, so
     * an image must be loaded before the first draw.
     */
    private int bitmapW;
    private int bitmapH;

    private Bitmap bitmap;

    private Paint bgPaint;
    private Paint borderPaint;
    private Paint cornerPaint;

    // 高亮框和四角
    private int borderW;
    private int cornerW;
    private int cornerLen;
    /**
     * Crop frame size in pixels, fixed by init; onMeasure and saveBitmap read it, so init has to
     * run before layout.
     */
    private int hlW;
    private int hlH;

    /**
     * On-screen bounds of the image right after center() places it; later drags and pinches do not
     * update it.
     */
    private RectF imageRect;
    /**
     * Frame in view coordinates, rebuilt on each measure; every overlay draw and saveBitmap read
     * it, so the view must be measured first.
     */
    private RectF centerRect;

    /**
     * When true, the next onDraw only fits the image to the frame.
     */
    private boolean isFirst = true;

    public HighLightView(Context context) {
        this(context, null);
    }

    public HighLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int bitmapW, int bitmapH) {
        borderW = CommonUtil.dp2px(getContext(), 1);
        cornerW = CommonUtil.dp2px(getContext(), 3);
        cornerLen = CommonUtil.dp2px(getContext(), 27);
        int screenW = CommonUtil.getScreenWidthHeight(getContext())[0];
        // The image's longer side gets the screen width less 9dp on each side and one corner width
        // on each side, which leaves room for the corner marks drawn outside the frame; the other
        // side keeps the aspect ratio, and a square image takes the else branch. Example: a 1080px
        // screen where 9dp is 27px and 3dp is 9px, and a 4000x3000 image, give hlW = 1080 - 54 -
        // 18 = 1008 and hlH = 1008 * 3000 / 4000 = 756.
        if (bitmapW > bitmapH) {
            hlW = screenW - CommonUtil.dp2px(getContext(), 9) * 2 - cornerW * 2;
            hlH = (int) (hlW * 1f * bitmapH / bitmapW);
        } else {
            hlH = screenW - CommonUtil.dp2px(getContext(), 9) * 2 - cornerW * 2;
            hlW = (int) (hlH * 1f * bitmapW / bitmapH);
        }

        // The overlay paints and the touch listener exist only after this, so init must run before
        // the view draws its overlay.
        initPaints();
        setOnTouchListener(this);
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(CORNER_COLOR);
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
        // Integer division centers the frame, and any odd leftover pixel goes to the right or
        // bottom. Example: a 1080x1600 view and a 1008x756 frame give x = 36 and y = 422.
        int x = (viewWidth - hlW) / 2;
        int y = (viewHeight - hlH) / 2;
        centerRect = new RectF(x, y, x + hlW, y + hlH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw that fits the image paints nothing, not even the image; the image and overlay
        // show from the next draw on.
        if (isFirst) {
            center();
            isFirst = false;
        } else {
            super.onDraw(canvas);
            drawDarkArea(canvas);
            drawHighLightArea(canvas);
            drawCornerArea(canvas);
        }
    }

    private void center() {
        float scaleX = hlW * 1f / bitmapW;
        float scaleY = hlH * 1f / bitmapH;
        // The larger ratio makes the image cover the whole frame and possibly spill past it.
        // Example: a 2000x1000 image in a 1008x756 frame gives scaleX 0.504 and scaleY 0.756, so
        // the scale is 0.756 and the image is 1512x756; in a 1080-wide view, dx = (1080 - 1512) /
        // 2 = -216. The scale is applied after the current image matrix, which setBitmapPath
        // resets to identity.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(scale, scale);
        float dx = (viewWidth - bitmapW * scale) / 2;
        float dy = (viewHeight - bitmapH * scale) / 2;
        matrix.postTranslate(dx, dy);
        imageRect = new RectF(dx, dy, dx + bitmapW * scale, dy + bitmapH * scale);
        setImageMatrix(matrix);
    }

    private void drawDarkArea(Canvas canvas) {
        // Top and bottom bands span the full width, while the side bands cover only the frame's
        // height, so no area is painted twice and the translucent color stays even.
        canvas.drawRect(0, 0, viewWidth, centerRect.top, bgPaint);                       // 上
        canvas.drawRect(0, centerRect.top, centerRect.left, centerRect.bottom, bgPaint); // 左
        canvas.drawRect(0, centerRect.bottom, viewWidth, viewHeight, bgPaint);           // 下
        canvas.drawRect(centerRect.right, centerRect.top, viewWidth, centerRect.bottom, bgPaint); // 右
    }

    private void drawHighLightArea(Canvas canvas) {
        borderPaint.setStrokeWidth(borderW);
        canvas.drawRect(centerRect, borderPaint);
    }

    private void drawCornerArea(Canvas canvas) {
        float halfCornerW = cornerW / 2f;
        cornerPaint.setStrokeWidth(cornerW);
        // drawLines reads every four floats as one segment, so these 32 values draw eight
        // segments, two per corner, each cornerLen long. The vertical marks sit half a stroke
        // outside the left and right edges, and the horizontal ones half a stroke outside the top
        // and bottom, so the inner edge of each mark lies on the frame. Each horizontal mark runs
        // a full cornerW past the edge to fill the square where it meets the vertical stroke.
        float[] pts = new float[]{

                // 线1
                centerRect.left - halfCornerW, centerRect.top + cornerLen, // 起始点
                centerRect.left - halfCornerW, centerRect.top,
                centerRect.left - halfCornerW, centerRect.bottom,
                centerRect.left - halfCornerW, centerRect.bottom - cornerLen,   // 终点

                // 线2
                centerRect.right + halfCornerW, centerRect.top + cornerLen, // 起始点
                centerRect.right + halfCornerW, centerRect.top,
                centerRect.right + halfCornerW, centerRect.bottom,
                centerRect.right + halfCornerW, centerRect.bottom - cornerLen,   // 终点

                // 线3
                centerRect.left - cornerW, centerRect.top - halfCornerW, // 起始点
                centerRect.left + cornerLen, centerRect.top - halfCornerW,
                centerRect.left - cornerW, centerRect.bottom + halfCornerW,
                centerRect.left + cornerLen, centerRect.bottom + halfCornerW,
                centerRect.right - cornerLen, centerRect.top - halfCornerW,
                centerRect.right + cornerW, centerRect.top - halfCornerW,
                centerRect.right - cornerLen, centerRect.bottom + halfCornerW,
                centerRect.right + cornerW, centerRect.bottom + halfCornerW
        };
        canvas.drawLines(pts, cornerPaint);
    }

    public void setBitmapPath(@NonNull String path) {
        // The previous bitmap is taken off the view and recycled before decoding, so it is no
        // longer shown or used anywhere else.
        if (bitmap != null) {
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapHelper.getSampleSize(path, 1024);
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError error) {
            // On OutOfMemoryError the decode is retried with the 512 sample size. If that also
            // fails, bitmap stays null and the view is left empty.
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
            // The bitmap is turned by the angle BitmapHelper gives for the file, and its size is
            // read again because a 90 or 270 degree turn swaps the sides, e.g. 4000x3000 becomes
            // 3000x4000.
            matrix.postRotate(BitmapHelper.getDegree(path));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, true);
            bitmapW = bitmap.getWidth();
            bitmapH = bitmap.getHeight();
            // The identity matrix plus isFirst make the next draw fit the new image afresh,
            // dropping any earlier pan or zoom.
            setImageMatrix(new Matrix());
            setImageBitmap(bitmap);
            isFirst = true;
        }
    }

    /**
     * Captures the view on the calling (UI) thread and writes the file on a new thread, so
     * listener.complete() is called off the main thread, and only once the file is written. The
     * drawing cache includes the dim overlay and the border, so the crop is inset by borderW on
     * every side and then scaled to w x h. For example, a 1008x756 frame with a 3px border crops
     * 1002x750; for an 800x600 output that is scaled by about 0.798 and 0.8.
     */
    public void saveBitmap(final String savePath, final int w, final int h, final CropListener listener) {
        // The view is captured here, on the calling (UI) thread; only the file is written on the
        // new thread.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bgBitmap = getDrawingCache();
        Matrix matrix = new Matrix();
        // Maps the inside of the frame, less the border on each side, onto exactly w x h; passing
        // false as the filter flag scales without smoothing.
        matrix.postScale(w * 1f / (hlW - borderW * 2), h * 1f / (hlH - borderW * 2));
        // The frame edges are floats and are rounded here; the crop region has to lie inside the
        // drawing cache, so the frame must fit within the view.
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
                // Any existing file is deleted first, so an old crop is never taken for this one.
                if (file.exists()) file.delete();
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; a false result from compress leaves
                    // saved false and the listener uncalled.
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
        // ACTION_MASK strips the pointer index that POINTER_DOWN and POINTER_UP carry in their
        // upper bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the current image matrix lets a new gesture continue from the last
                // pan or zoom.
                matrix.set(getImageMatrix());
                lastX = event.getX();
                lastY = event.getY();
                supportMatrix.set(matrix);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getDistance(event);
                // Fingers closer than 10px do not start a pinch, which keeps the zoom ratio from
                // dividing by a near-zero distance; in that case mode stays DRAG.
                if (oldDistance > 10f) {
                    // The pinch builds on the matrix as it is now, so an earlier drag is kept.
                    supportMatrix.set(matrix);
                    middle = getMiddlePoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, so after a pinch the remaining finger does
            // nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The delta is measured from the first touch, not the previous move, and
                    // applied to the snapshot, so moves replace each other instead of adding up.
                    // Moves of 5px or less leave the matrix as it was: 3px right and 4px down is
                    // exactly 5 and is ignored.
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
                        // Ratio of the current finger distance to the starting one, applied about
                        // the midpoint where the pinch began: fingers moving from 200px to 300px
                        // apart give 1.5. Changes of 5px or less are ignored.
                        float zoom = distance / oldDistance;
                        matrix.postScale(zoom, zoom, middle.x, middle.y);
                    }
                }
                break;
        }
        // The matrix is set on every event, even when it is unchanged; returning true consumes
        // each event so the view receives the whole gesture.
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Reads pointers 0 and 1, so two fingers must be down; it runs only on POINTER_DOWN and in
     * ZOOM mode, and that mode ends when any finger lifts.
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

    public interface CropListener {
        void complete();
    }
}
