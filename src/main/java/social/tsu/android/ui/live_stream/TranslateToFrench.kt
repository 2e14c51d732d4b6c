/*
 * Switches the fragment's translator to an English-to-French client, starts its model download
 * under the fragment's download conditions, then shows the caption view on the main thread.
 */
package social.tsu.android.ui.live_stream

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import social.tsu.android.utils.extensions.show

internal suspend fun LivestreamFragment.translateToFrench() {
    val options = TranslatorOptions.Builder()
        .setSourceLanguage(TranslateLanguage.ENGLISH)
        .setTargetLanguage(TranslateLanguage.FRENCH)
        .build()
    // Closes the current translator before replacing it, so the old client is released once the
    // reference is overwritten.
    this@translateToFrench.translator?.close()
    this@translateToFrench.translator = Translation.getClient(options)

    // downloadModelIfNeeded returns a Task at once; it is stored in downLoadTask rather than
    // awaited here.
    downLoadTask = this@translateToFrench.translator?.downloadModelIfNeeded(conditions)

    // The view is touched only on the main dispatcher, since this suspend function may run on
    // another thread.
    withContext(Dispatchers.Main) {
        this@translateToFrench.binding.captionView?.show()
    }
}
