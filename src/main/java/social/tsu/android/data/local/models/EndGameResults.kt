package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The result of a finished live-stream game; EndGameResultsJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class EndGameResults(
    @Json(name = "g_id") val gameId: Int,
    @Json(name = "game_type") val gameType: String,
    @Json(name = "game_status") val gameState: Int,
    @Json(name = "prize_pool") val prizePool: Float,
    @Json(name = "num_winners") val numberOfWinners: Int,
    val share: Float,
    @Json(name = "percent_correct") val jackpotPercentBarrier: Int?
)
