package styleable;

/**
 * <p>Resource ids of a styleable and the indexes of its entries.</p>
 */
public final class StyleableIds {
  /**
   * <p>Index into {@link StyleableIds#styleableAttributes}.</p>
   */
  public static final int firstIndex;

  /**
   * <p>Index into {@link StyleableIds#styleableAttributes}.</p>
   */
  public static final int secondIndex;

  /**
   * <p>Index into {@link StyleableIds#styleableAttributes}.</p>
   */
  public static final int thirdIndex;

  /**
   * <p>Index into {@link StyleableIds#styleableAttributes}.</p>
   */
  public static final int fourthIndex;

  /**
   * <p>Resources to be used as styleable attribute ids.</p>
   */
  public static final int[] styleableAttributes;

  static {
    firstIndex = 0;
    secondIndex = 1;
    thirdIndex = 2;
    fourthIndex = 3;
    // The index constants are positions in this array: firstIndex 0 selects the first entry and
    // fourthIndex 3 selects the last. Reordering or inserting entries means updating the indexes
    // too.
    styleableAttributes = new int[]{
        2130969515, 2130969548, 2130970252, 2130970253
    };
  }
}
