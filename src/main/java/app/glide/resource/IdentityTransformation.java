/*
 * A Glide transformation that changes nothing. One shared instance serves every type, transform
 * hands back the input resource unchanged, and no bytes are added to the disk cache key.
 */
package app.glide.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {
  private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

  private IdentityTransformation() {

  }

  @SuppressWarnings("unchecked")
  public static <T> IdentityTransformation<T> get() {
    // The cast only changes the static type, because the instance holds no state of type T.
    return (IdentityTransformation<T>) INSTANCE;
  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resource,
      int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {

  }
}
