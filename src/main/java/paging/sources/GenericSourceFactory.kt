/*
 * Wraps any paged API call (a function taking page, page size and a callback) and an error message
 * in a new ContactsDataSource on each create, posting every new source to sourceLiveData for
 * observers.
 */
package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.displaycase.ResponseCallback

class GenericSourceFactory<Model>(private val apiCall: (page: Int, pageSize: Int, callback: ResponseCallback<List<Model>>) -> Unit,
                                  private val emptyInitialResponseErrMsg: String) : DataSource.Factory<Int, Model>() {
    val sourceLiveData = MutableLiveData<ContactsDataSource<Model>>()

    override fun create(): DataSource<Int, Model> {
        val source = ContactsDataSource(apiCall, emptyInitialResponseErrMsg)
        sourceLiveData.postValue(source)
        return source
    }
}
