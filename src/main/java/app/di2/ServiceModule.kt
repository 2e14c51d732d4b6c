/*
 * Chains three providers: the Retrofit client yields the password API, which feeds the reset
 * service, which in turn feeds the reset repository.
 */
package app.di2

import android.app.Application
import app.di.module.PasswordResetRepository
import app.feed.nav.DualFlowProvider
import app.network.ResetPasswordService
import app.network.api.PasswordApi
import com.squareup.moshi.Moshi
import retrofit2.Retrofit

/**
 * The password reset (PasswordApiFactory, ResetPasswordServiceFactory,
 * PasswordResetRepositoryFactory); the API on the client without a session.
 */
class ServiceModule {

    /**
     * The interface is created from the given Retrofit instance, so its base URL and client decide
     * where requests go.
     */
    fun passwordApi(retrofit: Retrofit, moshi: Moshi): PasswordApi = retrofit.create(PasswordApi::class.java)

    fun resetPasswordService(application: Application, passwordApi: PasswordApi, dualFlow: DualFlowProvider): ResetPasswordService =
        ResetPasswordService(application, passwordApi, dualFlow)

    /**
     * Wraps the service from resetPasswordService above in a new repository.
     */
    fun passwordResetRepository(resetPasswordService: ResetPasswordService): PasswordResetRepository =
        PasswordResetRepository(resetPasswordService)
}
