/*
 * Picasso transformation that turns each loaded bitmap into a circular one through ImageUtils. The
 * fixed key lets Picasso cache the circular results apart from untransformed ones.
 */
package com.valnonor.mmr.mmrandroid.views;

import android.graphics.Bitmap;

import com.valnonor.mmr.mmrandroid.utils.ImageUtils;
import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    @Override public Bitmap transform(Bitmap source) {
        Bitmap bitmap = ImageUtils.getCircularBitmapImage(source);
        return bitmap;
    }

    @Override public String key() {
        return "circle-image";
    }
}
