// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, with the getOriBitmap() of
// the variant the app was written for; not served by any registry here). Shows the loaded image inside the
// view (CENTER_INSIDE), keeps a crop rectangle in the pixels of the shown (rotated) image, lets the user move
// it by dragging and resize it from its bottom-right corner at the set aspect ratio, and reports it with the
// rotation when the crop is asked for.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    // Only the constants the app uses.
    public enum Guidelines {
        ON
    }

    public enum ScaleType {
        CENTER_INSIDE
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Rect mCropRect;
        private final int mRotation;
        private final Exception mError;

        CropResult(Rect cropRect, int rotation, Exception error) {
            mCropRect = cropRect;
            mRotation = rotation;
            mError = error;
        }

        public Rect getCropRect() {
            return mCropRect;
        }

        public int getRotation() {
            return mRotation;
        }

        public Exception getError() {
            return mError;
        }
    }

    private static final int Touch_None = 0;
    private static final int Touch_Move = 1;
    private static final int Touch_Resize = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    private Bitmap mOriBitmap;
    private Bitmap mBitmap;
    private int mRotation;
    private Rect mCropRect;
    private int mAspectX;
    private int mAspectY;
    private Guidelines mGuidelines;
    private float mScale;
    private float mOffsetX;
    private float mOffsetY;
    private int mTouchMode = Touch_None;
    private float mLastX;
    private float mLastY;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x99000000);
        mLinePaint.setColor(0xFFFFFFFF);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    // The image is always shown CENTER_INSIDE, the only type the app sets.
    public void setScaleType(ScaleType scaleType) {
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        if (mBitmap != null) {
            mCropRect = defaultCropRect();
            invalidate();
        }
    }

    /**
     * The rectangle is in pixels of the image as shown; it is cut to the image bounds.
     */
    public void setCropRect(Rect rect) {
        // The library reads this rectangle in pixels of the source image before rotation. Here it
        // is in pixels of the rotated image, so the two differ once the image has been turned. If
        // the rectangle misses the image entirely, intersect returns false and the call is
        // ignored.
        if (mBitmap == null || rect == null) {
            return;
        }
        Rect cropRect = new Rect(rect);
        if (cropRect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            mCropRect = cropRect;
            invalidate();
        }
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    public Bitmap getOriBitmap() {
        return mOriBitmap;
    }

    /**
     * Decodes the image on a worker thread; the listener hears on the main thread, with the error if any.
     */
    public void setImageUriAsync(final Uri uri) {
        // The library also downsamples large images and applies the EXIF orientation while
        // loading. This stub decodes the stream at full size and keeps the orientation as stored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    if (in == null) {
                        throw new IOException("Cannot open " + uri);
                    }
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap == null) {
                        throw new IOException("Cannot decode " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception loadError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            mOriBitmap = loaded;
                            mBitmap = loaded;
                            mRotation = 0;
                            mCropRect = defaultCropRect();
                            invalidate();
                        }
                        if (mOnSetImageUriCompleteListener != null) {
                            mOnSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, loadError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Turns the image clockwise by a multiple of 90 degrees; the crop rectangle turns with it.
     */
    public void rotateImage(int degrees) {
        if (mOriBitmap == null) {
            return;
        }
        // The angle is cut to whole quarter turns, so 45 gives 0 turns and 100 gives 1, while the
        // library rotates by the given angle. A negative angle becomes the matching clockwise
        // turn: -90 gives ((-1 % 4) + 4) % 4 = 3 turns.
        int turns = ((degrees / 90) % 4 + 4) % 4;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Rect rect = mCropRect;
        for (int i = 0; i < turns; i++) {
            rect = new Rect(height - rect.bottom, rect.left, height - rect.top, rect.right);
            int t = width;
            width = height;
            height = t;
        }
        mRotation = (mRotation + turns * 90) % 360;
        if (mRotation == 0) {
            mBitmap = mOriBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(mRotation);
            mBitmap = Bitmap.createBitmap(mOriBitmap, 0, 0, mOriBitmap.getWidth(), mOriBitmap.getHeight(), matrix, true);
        }
        mCropRect = rect;
        invalidate();
    }

    /**
     * The result holds the crop rectangle in pixels of the image as shown and the rotation; it reaches the
     * listener on the main thread.
     */
    public void getCroppedImageAsync() {
        final CropResult result;
        if (mBitmap == null) {
            result = new CropResult(null, mRotation, new IllegalStateException("No image loaded"));
        } else {
            // The library's result also carries the cropped image, as a bitmap or a saved Uri, and
            // gives the rectangle in source-image pixels. This result has no image, and its
            // rectangle is in pixels of the rotated image.
            result = new CropResult(new Rect(mCropRect), mRotation, null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }

    private Rect defaultCropRect() {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (mAspectX > 0 && mAspectY > 0) {
            if ((long) width * mAspectY > (long) height * mAspectX) {
                cropWidth = height * mAspectX / mAspectY;
            } else {
                cropHeight = width * mAspectY / mAspectX;
            }
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mScale = Math.min(1f, Math.min(viewWidth / mBitmap.getWidth(), viewHeight / mBitmap.getHeight()));
        mOffsetX = getPaddingLeft() + (viewWidth - mBitmap.getWidth() * mScale) / 2;
        mOffsetY = getPaddingTop() + (viewHeight - mBitmap.getHeight() * mScale) / 2;
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(mOffsetX, mOffsetY);
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);

        float imageRight = mOffsetX + mBitmap.getWidth() * mScale;
        float imageBottom = mOffsetY + mBitmap.getHeight() * mScale;
        float left = mOffsetX + mCropRect.left * mScale;
        float top = mOffsetY + mCropRect.top * mScale;
        float right = mOffsetX + mCropRect.right * mScale;
        float bottom = mOffsetY + mCropRect.bottom * mScale;
        canvas.drawRect(mOffsetX, mOffsetY, imageRight, top, mDimPaint);
        canvas.drawRect(mOffsetX, bottom, imageRight, imageBottom, mDimPaint);
        canvas.drawRect(mOffsetX, top, left, bottom, mDimPaint);
        canvas.drawRect(right, top, imageRight, bottom, mDimPaint);
        canvas.drawRect(left, top, right, bottom, mLinePaint);
        if (mGuidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = left + (right - left) * i / 3;
                float y = top + (bottom - top) * i / 3;
                canvas.drawLine(x, top, x, bottom, mLinePaint);
                canvas.drawLine(left, y, right, y, mLinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mScale <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float corner = 24 * getResources().getDisplayMetrics().density;
                float right = mOffsetX + mCropRect.right * mScale;
                float bottom = mOffsetY + mCropRect.bottom * mScale;
                // Only the bottom-right corner resizes and only the inside moves, while the
                // library's crop window can also be resized from its other corners and its edges.
                if (Math.abs(x - right) < corner && Math.abs(y - bottom) < corner) {
                    mTouchMode = Touch_Resize;
                } else if (x > mOffsetX + mCropRect.left * mScale && x < right
                        && y > mOffsetY + mCropRect.top * mScale && y < bottom) {
                    mTouchMode = Touch_Move;
                } else {
                    mTouchMode = Touch_None;
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round((x - mLastX) / mScale);
                int dy = Math.round((y - mLastY) / mScale);
                mLastX = x;
                mLastY = y;
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                if (mTouchMode == Touch_Move) {
                    dx = Math.max(-mCropRect.left, Math.min(dx, width - mCropRect.right));
                    dy = Math.max(-mCropRect.top, Math.min(dy, height - mCropRect.bottom));
                    mCropRect.offset(dx, dy);
                } else if (mTouchMode == Touch_Resize) {
                    int minSize = Math.min(32, Math.min(width, height));
                    int maxWidth = width - mCropRect.left;
                    int maxHeight = height - mCropRect.top;
                    int newWidth;
                    int newHeight;
                    if (mAspectX > 0 && mAspectY > 0) {
                        int delta = Math.abs(dx) >= Math.abs(dy) ? dx : dy * mAspectX / mAspectY;
                        newWidth = Math.max(minSize, mCropRect.width() + delta);
                        newHeight = newWidth * mAspectY / mAspectX;
                        if (newWidth > maxWidth) {
                            newWidth = maxWidth;
                            newHeight = newWidth * mAspectY / mAspectX;
                        }
                        if (newHeight > maxHeight) {
                            newHeight = maxHeight;
                            newWidth = newHeight * mAspectX / mAspectY;
                        }
                    } else {
                        newWidth = Math.min(maxWidth, Math.max(minSize, mCropRect.width() + dx));
                        newHeight = Math.min(maxHeight, Math.max(minSize, mCropRect.height() + dy));
                    }
                    mCropRect.right = mCropRect.left + newWidth;
                    mCropRect.bottom = mCropRect.top + newHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = Touch_None;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
