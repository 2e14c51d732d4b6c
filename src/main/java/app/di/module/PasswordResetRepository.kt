/*
 * Sends password reset codes and submits new passwords through a reset service, exposing each
 * outcome as LiveData of a Boolean Result. Each call gets its own LiveData and a callback that
 * updates it with postValue, which works from any thread.
 */
package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.displaycase.ResponseCallback
import app.network.ResetPasswordService
import app.resource.Result

class PasswordResetRepository(private val resetPasswordService: ResetPasswordService) {

    fun resetPassword(email: String, newPassword: String, code: String): LiveData<Result<Boolean>> {
        // No Loading value is set here, unlike sendResetCode, so observers see nothing until the
        // service answers.
        val liveData = MutableLiveData<Result<Boolean>>()
        resetPasswordService.resetPassword(email, newPassword, code, ResetPasswordCallback(liveData))
        return liveData
    }

    fun sendResetCode(email: String): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>()
        liveData.postValue(Result.Loading())
        resetPasswordService.sendResetCode(email, SendResetCodeCallback(liveData))
        return liveData
    }

    class SendResetCodeCallback(private val liveData: MutableLiveData<Result<Boolean>>) :
        ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            // The service's own Boolean is ignored; any success is reported as true.
            liveData.postValue(Result.Success(true))
        }

        override fun onFailure(errMsg: String) {
            liveData.postValue(Result.Failure(Throwable(errMsg)))
        }

    }

    class ResetPasswordCallback(private val liveData: MutableLiveData<Result<Boolean>>) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            liveData.postValue(Result.Success(result))
        }

        override fun onFailure(errMsg: String) {
            liveData.postValue(Result.Failure(Throwable(errMsg)))
        }
    }
}
