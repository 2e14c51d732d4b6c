/*
 * Holds one view ID constant, set once in a static initializer.
 */
package app.res.ids;

public final class ViewIds {
  public static final int paypalButtonId;

  static {
    paypalButtonId = 2131364012;
  }
}
