/*
 * Holds the supporter list, period label, loading flag and error events for the top supporters
 * screen, and fetches the list from InsightsRepository in viewModelScope. Each reloadData call
 * raises the progress flag. On success it publishes the list; on failure it publishes the
 * throwable's message wrapped in OneShot. The flag is lowered in both of those cases.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.OneShot
import app.di.module.InsightsRepository
import app.resource.Result
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo
import org.threeten.bp.LocalDate

class TopSupportersViewModel(
    private val insightsRepository: InsightsRepository
) : ViewModel() {

    private val _topSupporters = MutableLiveData<List<UserShortInfo>>()
    /**
     * Starts at the this-week label; the fragment writes to it directly when the user picks
     * another period.
     */
    val timelineLabelLivaData = MutableLiveData(R.string.calendar_dialog_this_week)

    private val _errorEvent = MutableLiveData<OneShot<String?>>()
    val errorEvent: LiveData<OneShot<String?>>
        get() = _errorEvent

    private val _showProgressBar = MutableLiveData(false)
    val showProgressBar: LiveData<Boolean>
        get() = _showProgressBar

    val topSupporters: LiveData<List<UserShortInfo>>
        get() = _topSupporters

    override fun onCleared() {
        // Asks the repository to cancel its pending work before the view model is discarded.
        insightsRepository.cancelPending()
        super.onCleared()
    }

    fun reloadData(selectedPeriodDate: LocalDate) = viewModelScope.launch {
        _showProgressBar.postValue(true)
        // The date is sent as LocalDate.toString(), which is the ISO yyyy-MM-dd form.
        when (val result = insightsRepository.fetchUserList(selectedPeriodDate.toString())) {
            is Result.Failure -> {
                _showProgressBar.postValue(false)
                _errorEvent.postValue(OneShot(result.throwable.message))
            }
            is Result.Success -> {
                _showProgressBar.postValue(false)
                _topSupporters.postValue(result.data)
            }
            is Result.Loading -> Unit
        }
    }
}
