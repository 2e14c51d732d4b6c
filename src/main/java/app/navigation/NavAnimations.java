package app.navigation;

/**
 * Animation resource ids used by {@link NavigationUi#onMenuItemSelected}.
 */
public final class NavAnimations {

  /**
   * Compile-time constants are inlined into callers, so changing one requires recompiling them.
   */
  public static final int enterAnim = 2130772013;

  public static final int exitAnim = 2130772014;

  public static final int popEnterAnim = 2130772015;

  public static final int popExitAnim = 2130772016;
}
