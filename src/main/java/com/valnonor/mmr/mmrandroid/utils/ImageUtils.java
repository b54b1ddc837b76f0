/*
 * Makes a circular ARGB_8888 copy of a bitmap's centred square.
 */
package com.valnonor.mmr.mmrandroid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageUtils {

    /** Crops the source to a centred square and masks it to a circle; the source is recycled. */
    public static Bitmap getCircularBitmapImage(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200 columns are
        // kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // createBitmap may return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (squared != source) {
            squared.recycle();
        }
        source.recycle();
        return result;
    }
}
