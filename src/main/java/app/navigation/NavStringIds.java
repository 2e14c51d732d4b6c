package app.navigation;

/**
 * String resource ids for the navigation drawer descriptions.
 */
public final class NavStringIds {
  /**
   * Compile-time constants are inlined where used, so changes need callers recompiled.
   */
  public static final int openDrawerDescription = 2131952508;

  public static final int closeDrawerDescription = 2131952509;
}
