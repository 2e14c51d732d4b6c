/*
 * Converts EndGameResults to and from a JSON object with snake_case keys, using Moshi adapters for
 * Int, String, Float and nullable Int that are built once in the constructor. fromJson matches
 * each key by its position in options, keeps the values in local nullables, and builds the result
 * only after the object ends. toJson writes all seven keys in a fixed order. Six fields are
 * required, and a null or absent value for any of them fails. percent_correct maps to
 * jackpotPercentBarrier and may be null or missing.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class EndGameResultsJsonAdapter(moshi: Moshi) : JsonAdapter<EndGameResults>() {

    /**
     * Each name's index here is the case number that selectName returns in fromJson, so reordering
     * or inserting names shifts every branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "g_id", "game_type", "game_status", "prize_pool", "num_winners", "share", "percent_correct"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "gameId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gameType")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "prizePool")

    /**
     * This adapter reads a boxed Int, so a JSON null for percent_correct is read as null instead
     * of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "jackpotPercentBarrier")


    override fun fromJson(reader: JsonReader): EndGameResults {
        // Locals start null so a key missing from the input can be told apart from one that was
        // read; if a key appears twice, the later value overwrites the earlier one.
        var gameId: Int? = null
        var gameType: String? = null
        var gameState: Int? = null
        var prizePool: Float? = null
        var numberOfWinners: Int? = null
        var share: Float? = null
        var jackpotPercentBarrier: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails right here, so {"g_id": null} throws at once, while
                    // leaving g_id out entirely only fails at construction below.
                    gameId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "g_id", reader)
                }
                1 -> {
                    gameType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameType", "game_type", reader)
                }
                2 -> {
                    gameState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameState", "game_status", reader)
                }
                3 -> {
                    prizePool = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizePool", "prize_pool", reader)
                }
                4 -> {
                    numberOfWinners = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfWinners", "num_winners", reader)
                }
                5 -> {
                    share = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("share", "share", reader)
                }
                6 -> {
                    // There is no null check, so both an explicit null and an absent key leave
                    // jackpotPercentBarrier null.
                    jackpotPercentBarrier = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is consumed, and the first
        // missing one in constructor order is reported.
        return EndGameResults(
            gameId = gameId ?: throw Util.missingProperty("gameId", "g_id", reader),
            gameType = gameType ?: throw Util.missingProperty("gameType", "game_type", reader),
            gameState = gameState ?: throw Util.missingProperty("gameState", "game_status", reader),
            prizePool = prizePool ?: throw Util.missingProperty("prizePool", "prize_pool", reader),
            numberOfWinners = numberOfWinners ?: throw Util.missingProperty("numberOfWinners", "num_winners", reader),
            share = share ?: throw Util.missingProperty("share", "share", reader),
            jackpotPercentBarrier = jackpotPercentBarrier,
        )
    }

    override fun toJson(writer: JsonWriter, value: EndGameResults?) {
        // A null value is rejected; callers must wrap this adapter with nullSafe() to write null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("g_id")
        intAdapter.toJson(writer, value!!.gameId)
        writer.name("game_type")
        stringAdapter.toJson(writer, value.gameType)
        writer.name("game_status")
        intAdapter.toJson(writer, value.gameState)
        writer.name("prize_pool")
        floatAdapter.toJson(writer, value.prizePool)
        writer.name("num_winners")
        intAdapter.toJson(writer, value.numberOfWinners)
        writer.name("share")
        floatAdapter.toJson(writer, value.share)
        writer.name("percent_correct")
        // A null jackpotPercentBarrier goes through the boxed adapter, so the writer treats it as
        // a JSON null rather than throwing.
        nullableIntAdapter.toJson(writer, value.jackpotPercentBarrier)
        writer.endObject()
    }

    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("EndGameResults").append(')')
    }
}
