/*
 * Names the day, week and month time frames that insights use.
 */
package social.tsu.android.ui.user_profile.insights

enum class InsightsTimeFrame {
      day,
      week,
      month
}
