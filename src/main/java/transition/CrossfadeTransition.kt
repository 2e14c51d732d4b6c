@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package transition

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.util.scale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] that animates between images by cross fading.
 *
 * @param durationMillis The duration of the transition animation in milliseconds.
 * @param c Passed on to the crossfade drawable.
 */
class CrossfadeTransition(
    val durationMillis: Int = 100,
    val c: Boolean = false,
) : Transition {

    /**
     * A zero or negative duration throws IllegalArgumentException when the transition is
     * constructed.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        if (result is SuccessResult && result.metadata.dataSource == coil.decode.DataSource.MEMORY_CACHE) {
            // Skip the transition if the image has been loaded into the memory cache.
            target.onSuccess(result.drawable)
        } else if (!target.view.isShown) {
            // Skip the transition if the target's view isn't shown.
            when (result) {
                is SuccessResult -> target.onSuccess(result.drawable)
                is ErrorResult -> target.onError(result.drawable)
            }
        } else {
            // Declared outside the coroutine block so the catch below can stop the animation if
            // the body throws or the coroutine is cancelled.
            var crossfadeDrawable: coil.drawable.CrossfadeDrawable? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val start = target.drawable
                    val end = result.drawable
                    val scale = (target.view as? ImageView)?.let { it.scale } ?: coil.size.Scale.FILL
                    // This is false only when the result is SuccessResult and result.metadata.isPlaceholderMemoryCacheKeyPresent is true. In
                    // every other case it is true.
                    val fadeStart = result !is SuccessResult || !result.metadata.isPlaceholderMemoryCacheKeyPresent
                    crossfadeDrawable = coil.drawable.CrossfadeDrawable(
                        start,
                        end,
                        scale,
                        durationMillis,
                        fadeStart,
                        c,
                    )
                    // Captured once as a non-null value, so the listener and the target update
                    // below both refer to the same drawable.
                    val pstart = crossfadeDrawable!!

                    // Suspend until the animation completes.
                    pstart.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            // The callback removes itself before resuming, because a cancellable
                            // continuation must not be resumed twice.
                            pstart.unregisterAnimationCallback(this)
                            continuation.resume(Unit)
                        }
                    })

                    // Update the current drawable to be the crossfade drawable.
                    when (result) {
                        is SuccessResult -> target.onSuccess(pstart)
                        is ErrorResult -> target.onError(pstart)
                    }
                }
            } catch (e: Throwable) {
                // Stops the running animation on cancellation or failure, then rethrows so the
                // cancellation still propagates.
                crossfadeDrawable?.stop()
                throw e
            }
        }
    }

    /**
     * Equality and hashCode use both durationMillis and c.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CrossfadeTransition &&
            durationMillis == other.durationMillis &&
            c == other.c
    }

    override fun hashCode(): Int {
        return 31 * durationMillis + c.hashCode()
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }
}
