package transition

import coil.request.ImageResult

/**
 * A [Transition] updates a [TransitionTarget] with the drawable of an image result.
 *
 * @see CrossfadeTransition
 */
interface Transition {

    companion object {
        /**
         * Used when no transition is chosen. It applies the result at once, with no animation.
         */
        @JvmField val DEFAULT: Transition = NoneTransition
    }

    /**
     * Transition from the drawable that is currently set in [target]
     * to the drawable of [result].
     */
    suspend fun transition(target: TransitionTarget, result: ImageResult)
}
