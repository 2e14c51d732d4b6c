/*
 * Exposes three int ids, assigned once in a static block when the class is initialized, so none of
 * them is a compile-time constant.
 */
package resources;

/**
 * <p>Resource id constants.</p>
 */
public final class DimensionIds {
  public static final int firstDimensionId;

  public static final int secondDimensionId;

  public static final int thirdDimensionId;

  static {
    firstDimensionId = 2131165492;
    secondDimensionId = 2131165493;
    thirdDimensionId = 2131165494;
  }
}
