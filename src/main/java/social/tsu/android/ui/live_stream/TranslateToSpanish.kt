/*
 * Builds an English-to-Spanish translator in place of the fragment's current one, requests its
 * model under the fragment's conditions, and then makes the caption view visible on the main
 * thread.
 */
package social.tsu.android.ui.live_stream

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import social.tsu.android.utils.extensions.show

internal suspend fun LivestreamFragment.translateToSpanish() {
    val options = TranslatorOptions.Builder()
        .setSourceLanguage(TranslateLanguage.ENGLISH)
        .setTargetLanguage(TranslateLanguage.SPANISH)
        .build()
    // Closing first frees the previous client, which would otherwise lose its last reference
    // without being closed.
    this@translateToSpanish.translator?.close()
    this@translateToSpanish.translator = Translation.getClient(options)

    // The model download is only started here; its Task is kept in downLoadTask for completion to
    // be observed elsewhere.
    downLoadTask = this@translateToSpanish.translator?.downloadModelIfNeeded(conditions)

    // Showing the caption view must happen on the main dispatcher, whatever thread the caller
    // uses.
    withContext(Dispatchers.Main) {
        this@translateToSpanish.binding.captionView?.show()
    }
}
