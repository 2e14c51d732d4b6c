/*
 * Holds the state of one post's statistics screen: the post id, the selected period label and
 * totals derived from the repository's per-day list. Callers set the post and period with
 * setPostAndTimeline, then call reloadData, which asks the repository for the matching number of
 * days. statisticsLiveData then reports the repository's result summed into one PostStatistics.
 */
package social.tsu.android.ui.user_profile.insights.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.di.module.InsightsRepository
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.ui.user_profile.insights.InsightsTimeFrame
import social.tsu.android.ui.user_profile.insights.PostStatistics

class PostStatisticsViewModel(private val insightsRepository: InsightsRepository) :
    ViewModel() {

    val timelineLabelLivaData: MutableLiveData<Int> =
        MutableLiveData(R.string.calendar_dialog_this_week)

    val statisticsLiveData: LiveData<Result<PostStatistics>> =
        Transformations.map(insightsRepository.listStatsLiveData) { result ->
            countFullStatistics(result)
        }

    /**
     * Loading and Failure are rebuilt for the summed type, and Failure keeps its throwable. On
     * Success, every day's counts are added into Long totals; for example, view counts 3 and 5
     * give a viewCount of 8. An empty list gives all zeros and a null date, and otherwise the date
     * comes from the first list entry.
     */
    private fun countFullStatistics(result: Result<List<PostStatistics>>): Result<PostStatistics> {
        return when (result) {
            is Result.Loading -> Result.Loading()
            is Result.Failure -> Result.Failure(result.throwable)
            is Result.Success -> {
                var countView = 0L
                var countComment = 0L
                var countShare = 0L
                var countLike = 0L
                var countSupport = 0L
                result.data.forEach { statistics ->
                    countView += statistics.viewCount
                    countComment += statistics.commentCount
                    countShare += statistics.shareCount
                    countLike += statistics.likeCount
                    countSupport += statistics.supportCount
                }
                Result.Success(
                    PostStatistics(
                        viewCount = countView,
                        commentCount = countComment,
                        shareCount = countShare,
                        likeCount = countLike,
                        supportCount = countSupport,
                        date = result.data.firstOrNull()?.date
                    )
                )
            }
        }
    }

    /**
     * Zero means no post has been set yet, and in that case reloadData does nothing.
     */
    private var postId: Long = 0

    fun getPostId() = postId

    fun setPostAndTimeline(postId: Long, timeLineLabel: Int) {
        this.postId = postId
        timelineLabelLivaData.setValue(timeLineLabel)
    }

    fun reloadData() {
        if (postId == 0L) return
        // The label's string resource picks the window in days. Any other label, including the
        // default this-week one, loads 7 days.
        val days = when (timelineLabelLivaData.value) {
            R.string.calendar_dialog_three_month -> 90
            R.string.calendar_dialog_this_month -> 30
            R.string.calendar_dialog_this_2_weeks -> 14
            else -> 7
        }
        insightsRepository.loadListStatistics(postId, InsightsTimeFrame.day, days)
    }

}
