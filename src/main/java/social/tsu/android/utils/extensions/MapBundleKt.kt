/*
 * Copies every map entry, keyed by its string, into a new Bundle via bundleOf.
 */
package social.tsu.android.utils.extensions

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, Any?>.toBundle(): Bundle {
    return bundleOf(*entries.map { it.key to it.value }.toTypedArray())
}
