package transition

import p3.f_2
import p3.k_2
import p3.o_2

/**
 * A [Transition] that immediately displays the final drawable.
 */
object NoneTransition : Transition {

    override suspend fun transition(target: TransitionTarget, result: k_2) {
        // A result that is neither o_2 nor f_2 leaves the target unchanged.
        when (result) {
            is o_2 -> target.onSuccess(result.a())
            is f_2 -> target.onError(result.a())
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
