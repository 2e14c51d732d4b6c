package navargs

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * The arguments of the learning center's document screen, as the menu passes them: the document's
 * id, the CMS master ref it is read at, and its title.
 */
data class LearningCenterDocumentArgs(
    val documentId: String,
    val masterRef: String,
    val title: String?
) : NavArgs {

    fun toBundle(): Bundle = bundleOf("documentId" to documentId, "masterRef" to masterRef, "documentTitle" to title)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearningCenterDocumentArgs {
            bundle.classLoader = LearningCenterDocumentArgs::class.java.classLoader
            val documentId = requireNotNull(bundle.getString("documentId")) { "Required argument \"documentId\" is missing" }
            val masterRef = requireNotNull(bundle.getString("masterRef")) { "Required argument \"masterRef\" is missing" }
            return LearningCenterDocumentArgs(documentId, masterRef, bundle.getString("documentTitle"))
        }
    }
}
