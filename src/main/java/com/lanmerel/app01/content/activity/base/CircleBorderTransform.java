/*
 * Builds a Picasso Transformation that centre-crops a bitmap to a square and draws it as a circle
 * inside a solid ring. The ring uses borderColor and is borderRadius pixels wide. The setters
 * return this for chaining. A built transformation reads the fields through the outer instance, so
 * later setter calls also change transformations built earlier. The cache key includes both
 * values, so differently bordered results are cached apart.
 */
package com.lanmerel.app01.content.activity.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleBorderTransform {

    private int borderColor = Color.WHITE;
    private int borderRadius = 20;

    public CircleBorderTransform borderColor(int borderColor) {
        this.borderColor = borderColor;

        return this;
    }

    public CircleBorderTransform borderRadius(int borderRadius) {
        this.borderRadius = borderRadius;

        return this;
    }

    public Transformation build() {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // Example: a 300x200 source gives size 200, x 50 and y 0, keeping the middle
                // 200x200 square.
                int size = Math.min(source.getWidth(), source.getHeight());

                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;

                Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
                // createBitmap can return the source itself when nothing is cropped, so the source
                // is recycled only when a new copy exists.
                if (squaredBitmap != source) {
                    source.recycle();
                }

                // Reads the config of the squared copy, which is still valid at this point.
                Bitmap bitmap = Bitmap.createBitmap(size, size,
                        squaredBitmap.getConfig());

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                BitmapShader shader = new BitmapShader(squaredBitmap,
                        BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setAntiAlias(true);

                float r = size / 2f;
                Paint paint2 = new Paint();
                paint2.setColor(CircleBorderTransform.this.borderColor);
                paint2.setAntiAlias(true);
                // The full circle is painted in the border colour. Then the image circle is drawn
                // over it, smaller by borderRadius: with size 200 and radius 20, a 20 px ring
                // surrounds an 80 px-radius image.
                canvas.drawCircle(r, r, r, paint2);
                canvas.drawCircle(r, r, r - CircleBorderTransform.this.borderRadius, paint);

                // The squared copy is no longer needed once its pixels are drawn into the result.
                squaredBitmap.recycle();
                return bitmap;
            }

            @Override
            public String key() {
                // With white (-1) and 20 this yields "circle-120".
                return "circle" + CircleBorderTransform.this.borderColor + CircleBorderTransform.this.borderRadius;
            }
        };
    }

}
