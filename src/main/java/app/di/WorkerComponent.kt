/*
 * Exposes a map from worker class to Provider. WorkerParameters enter only through
 * workerParameters(), which returns the Factory so that the call chains into build().
 */
package app.di

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

interface WorkerComponent {

    interface Factory {
        fun workerParameters(parameters: WorkerParameters): Factory
        fun build(): WorkerComponent
    }

    val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ListenableWorker>>
}
