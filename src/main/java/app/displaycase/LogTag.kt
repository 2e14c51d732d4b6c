/*
 * Supplies a log tag, recomputed on every read, from FamilyFragment's class name.
 */
package app.displaycase

object LogTag {
  val TAG: String
    get() : String {
      return FamilyFragment::class.java.simpleName
    }
}
