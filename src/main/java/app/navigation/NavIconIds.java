package app.navigation;

/**
 * Resource ids used by {@link NavigationUi#onMenuItemSelected} for the destinations that
 * {@link NavAnimations} does not cover.
 */
public final class NavIconIds {
  /**
   * Compile-time constants get inlined into callers, so any change needs those recompiled.
   */
  public static final int backIcon = 2130837532;

  public static final int closeIcon = 2130837533;

  public static final int openIcon = 2130837534;

  public static final int menuIcon = 2130837535;
}
