package transition

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.b_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import p3.f_2
import p3.k_2
import p3.o_2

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

    override suspend fun transition(target: TransitionTarget, result: k_2) {
        if (result is o_2 && result.c().a() == i3.b_2.MEMORY_CACHE) {
            // Skip the transition if the image has been loaded into the memory cache.
            target.onSuccess(result.a())
        } else if (!target.view.isShown) {
            // Skip the transition if the target's view isn't shown.
            when (result) {
                is o_2 -> target.onSuccess(result.a())
                is f_2 -> target.onError(result.a())
            }
        } else {
            // Declared outside the coroutine block so the catch below can stop the animation if
            // the body throws or the coroutine is cancelled.
            var crossfadeDrawable: j3.a_2? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val start = target.drawable
                    val end = result.a()
                    val scale = (target.view as? ImageView)?.let { t3.e_2.i(it) } ?: q3.g_2.FILL
                    // This is false only when the result is o_2 and result.c().c() is true. In
                    // every other case it is true.
                    val fadeStart = result !is o_2 || !result.c().c()
                    crossfadeDrawable = j3.a_2(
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
                    pstart.c(object : b_2() {
                        override fun a(drawable: Drawable?) {
                            // The callback removes itself before resuming, because a cancellable
                            // continuation must not be resumed twice.
                            pstart.d(this)
                            continuation.resume(Unit)
                        }
                    })

                    // Update the current drawable to be the crossfade drawable.
                    when (result) {
                        is o_2 -> target.onSuccess(pstart)
                        is f_2 -> target.onError(pstart)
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
     * Equality and hashCode use only durationMillis. Two transitions that differ only in c compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CrossfadeTransition &&
            durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        return durationMillis
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }
}
