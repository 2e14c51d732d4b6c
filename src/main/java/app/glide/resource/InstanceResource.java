package app.glide.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/** A resource-wrapper class that keeps a single instance of T. */
public class InstanceResource<T> implements Resource<T> {
  protected final T data;

  /** Constructor with single instance of T. */
  public InstanceResource(T data) {
    // Null is rejected here, so get() and getResourceClass() never see null.
    this.data = Preconditions.checkNotNull(data);
  }

  /** {@inheritDoc} */
  @SuppressWarnings("unchecked")
  @Override
  public Class<T> getResourceClass() {
    // Reports the runtime class, which may be a subclass of T.
    return (Class<T>) data.getClass();
  }

  /** {@inheritDoc} */
  @Override
  public final T get() {
    return data;
  }

  /** {@inheritDoc} */
  @Override
  public final int getSize() {
    // The size is always 1, whatever the wrapped object holds.
    return 1;
  }

  /** {@inheritDoc} */
  @Override
  public void recycle() {}
}
