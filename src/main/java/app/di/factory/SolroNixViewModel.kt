/*
 * Shared holder for the current SolroNix value and a pendingRefresh flag that callers set and
 * read. It contains no logic of its own.
 */
package app.di.factory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import social.tsu.android.network.model.SolroNix

class SolroNixViewModel : ViewModel() {

    val solroNix = MutableLiveData<SolroNix>()
    var pendingRefresh: Boolean = false


}
