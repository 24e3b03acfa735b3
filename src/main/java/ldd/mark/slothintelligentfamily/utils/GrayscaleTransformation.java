/*
 * Crops an image to a circle and then removes its color. The crop is drawn onto a pooled ARGB_8888
 * bitmap of the same size through a saturation-0 color matrix, which keeps the transparent area
 * outside the circle. Every instance is equal and shares one hash and disk-cache key from `ID`, so
 * Glide caches treat them all as one transformation.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 灰度图片（圆形，用于离线成员头像）
 */
public class GrayscaleTransformation extends BitmapTransformation {
    private static final String ID = "ldd.mark.slothintelligentfamily.utils.GrayscaleTransformation";

    public GrayscaleTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 replaces each pixel's color with a weighted gray of its red, green and blue
        // values; alpha is unchanged.
        matrix.setSaturation(0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawn at 0,0 onto a bitmap of identical size, so no scaling happens.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
