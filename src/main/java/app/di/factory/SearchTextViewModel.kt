/*
 * Holds the search box text. postText publishes it to textState asynchronously, while currentText
 * is a separate field that nothing here keeps in step.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchTextViewModel : ViewModel() {

    private val mutableTextState = MutableLiveData<String>()
    var currentText: String? = null

    val textState: LiveData<String>
        get() = mutableTextState

    fun postText(value: String) = mutableTextState.postValue(value)
}
