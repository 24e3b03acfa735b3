/*
 * Center-crops to the target size, then rounds all four corners with Glide's `roundedCorners`. The
 * radius is 4dp converted to pixels once, when the instance is built. Equality, hash and
 * disk-cache key include that pixel radius, so instances with different radii are cached
 * separately.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角图片（居中裁剪后四角圆角4dp）
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "ldd.mark.slothintelligentfamily.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        super();
        // At density 2.0 this gives 8 pixels.
        this.radius = DipPixelUtils.dip2px(context, 4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The hash adds the radius to `ID`'s hash, consistent with `equals`, which compares only
        // the radius.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
