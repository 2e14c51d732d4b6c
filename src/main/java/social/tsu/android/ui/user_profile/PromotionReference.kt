/*
 * Adapts UserProfileFragment.showPromotions to an untyped two-argument function: invoke casts the
 * arguments and passes them through a typed helper that calls the fragment.
 */
package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.FunctionReferenceImpl
import social.tsu.android.network.model.promotions.Promotion

/** Bound reference to [UserProfileFragment.showPromotions]. */
internal class PromotionReference(receiver: Any?) :
    FunctionReferenceImpl(
        2,
        receiver,
        UserProfileFragment::class.java,
        "showPromotions",
        "showPromotions(ILjava/util/List;)V",
        0
    ),
    (Any?, Any?) -> Any? {
    fun showPromotions(
        page: Int,
        promotions: List<Promotion>
    ) {
        (receiver as UserProfileFragment).showPromotions(page, promotions)
    }

    /**
     * p1 may be any Number and is truncated by toInt, so 3L becomes 3. The List cast checks only
     * the list itself, so wrong element types fail later, when an element is used.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        showPromotions(
            page = (p1 as Number).toInt(),
            promotions = p2 as List<Promotion>
        )
        // Always Unit, matching the untyped function signature.
        return Unit
    }
}
