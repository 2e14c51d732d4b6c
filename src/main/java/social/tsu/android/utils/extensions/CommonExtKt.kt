package social.tsu.android.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors

/**
 * Overlays a [bitmap] at center of the current bitmap and returns the same bitmap
 * modified in order to chain configuration.
 */
fun Bitmap.overlayCentered(bitmap: Bitmap?): Bitmap {

    if (bitmap == null)
        return this

    val overlaySize = bitmap.width to bitmap.height
    val bitmapCenterX = width * 0.5
    val bitmapCenterY = height * 0.5
    // Example: a 100x80 bitmap with a 40x20 overlay puts its top-left at (30, 30); a larger
    // overlay gets negative offsets and is clipped.
    val centerX = (bitmapCenterX - (overlaySize.first * 0.5)).toFloat()
    val centerY = (bitmapCenterY - (overlaySize.second * 0.5)).toFloat()
    // Canvas needs a mutable bitmap; an immutable one throws IllegalStateException.
    val canvas = Canvas(this)
    canvas.drawBitmap(this, Matrix(), null)
    canvas.drawBitmap(bitmap, centerX, centerY, null)
    return this
}

/**
 * Returns the [Double] value as US currency string representation with exactly
 * 4 fractional digits.
 */
/** A balance that may be missing, as currency; a missing one shows as 0. */
fun formatAsCurrency(value: Double?): String = (value ?: 0.0).formatAsCurrency()

fun Double.formatAsCurrency(): String {
    // Locale.US fixes the symbol and separators regardless of device locale; 1.5 becomes
    // "$1.5000".
    val numberFormatter = NumberFormat.getCurrencyInstance(Locale.US)
    numberFormatter.maximumFractionDigits = 4
    numberFormatter.minimumFractionDigits = 4
    return numberFormatter.format(this)
}

/**
 * Offload executing the block in background thread
 */
fun runInBackground(block: () -> Unit) =
        backgroundExecutor.execute { block() }

private val backgroundExecutor = Executors.newCachedThreadPool()

/**
 * Observes forever and removes the observer after the first non-null value has been
 * passed to [block].
 */
fun <T> LiveData<T>.observeOnce(block: (value: T) -> Unit) {
    // Null values are skipped and the observer stays registered until a non-null value arrives.
    observeForever(
            object : Observer<T> {
                override fun onChanged(value: T?) {
                    if (value != null) {
                        block(value)
                        removeObserver(this)
                    }
                }
            }
    )
}

/**
 * Returns the received value, or [default] when cancelled
 */
suspend inline fun <T> kotlinx.coroutines.channels.ReceiveChannel<T>.safeReceive(default :T):T {
    return try {
        this.receive()
    } catch (e: CancellationException) {
        default
    }
}

/**
 * Common Throwable description
 */
fun Throwable.describe(): String = "Throwable, type=${this::class.java.simpleName} msg=${this.message}"

inline fun <reified T> List<T>.toJson(): String {
    // T must be reified so the TypeToken keeps the element type for Gson.
    return Gson().toJson(this, object : TypeToken<List<T>>() {}.type) ?: ""
}
