/*
 * Moshi adapter that maps between PromotionJson and Promotion: the @FromJson method copies every
 * field and parses the two date strings, while the @ToJson method copies them back and formats the
 * dates. Only the dates change form, and a null date stays null in both directions.
 */
package social.tsu.android.network.model.promotions

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Converts between the wire form with string dates and the model with Date fields.
class PromotionJsonAdapter {
    /**
     * Day, month and year separated by dots, read with the US locale. Parsing throws
     * ParseException on a string that does not match, which fails decoding of the whole promotion.
     */
    private val dateFormatter = SimpleDateFormat("d.M.y", Locale.US)

    @FromJson
    fun promotionFromJson(promotion: PromotionJson): Promotion {
        // Arguments go to Promotion's constructor by position, so their order must match its
        // declaration.
        return Promotion(
            promotion.id,
            promotion.appearanceCount,
            promotion.appearanceFrequency,
            promotion.title,
            promotion.message,
            promotion.icon,
            promotion.buttonTitle,
            promotion.cancelButtonTitle,
            promotion.active,
            promotion.destinationUrl,
            promotion.type,
            promotion.buttonAction,
            promotion.os,
            promotion.startDate?.let { dateFormatter.parse(it) },
            promotion.endDate?.let { dateFormatter.parse(it) }
        )
    }

    /**
     * Formatting uses the same day-level pattern, so any time of day in a Date is lost on output.
     */
    @ToJson
    fun promotionToJson(promotion: Promotion): PromotionJson {
        return PromotionJson(
            promotion.id,
            promotion.appearanceCount,
            promotion.appearanceFrequency,
            promotion.title,
            promotion.message,
            promotion.icon,
            promotion.buttonTitle,
            promotion.cancelButtonTitle,
            promotion.active,
            promotion.destinationUrl,
            promotion.type,
            promotion.buttonAction,
            promotion.os,
            promotion.startDate?.let { dateFormatter.format(it) },
            promotion.endDate?.let { dateFormatter.format(it) }
        )
    }
}
