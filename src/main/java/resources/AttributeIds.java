/*
 * Holds one int id set in a static block, so it is not a compile-time constant.
 */
package resources;

/**
 * <p>Resource id constants.</p>
 */
public final class AttributeIds {
  public static final int attributeId;

  static {
    attributeId = 2130969501;
  }
}
