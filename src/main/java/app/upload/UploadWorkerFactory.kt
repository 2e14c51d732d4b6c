package app.upload

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.di.WorkerComponent
import javax.inject.Provider
import app.logging.Logger

class UploadWorkerFactory(
    private val workerSubcomponent: WorkerComponent.Factory
) : WorkerFactory() {


    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // A fresh subcomponent is built on every call, so each worker gets its own
        // WorkerParameters.
        val workerComponent =
            workerSubcomponent.workerParameters(workerParameters).build()
        val workers = workerComponent.workerFactories

        // Classes with no binding are left to WorkManager's default construction.
        val requestedClass = runCatching { Class.forName(workerClassName) }.getOrNull()
            ?: return null
        if (workers.keys.none { requestedClass.isAssignableFrom(it) }) return null

        return createWorkerFromClass(
            workerClassName = workerClassName,
            workers = workers
        )
    }

    private fun createWorkerFromClass(
        workerClassName: String,
        workers: Map<Class<out ListenableWorker>,
                Provider<ListenableWorker>>
    ): ListenableWorker {
        // This never returns null. An unknown class name, a missing binding or a provider failure
        // is rethrown wrapped in RuntimeException; createWorker returns null before calling
        // this for classes with no binding.
        return try {
            val keys = workers.keys.map { it.simpleName }
            Logger.d("createWorker, workers keys=$keys")
            // asSubclass throws ClassCastException for a class that isn't a ListenableWorker.
            val foundClass: Class<out ListenableWorker> =
                Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
            // Fall back to the first binding whose key is a subclass of the requested class
            val entry = workers[foundClass]
                ?: workers.entries.firstOrNull { foundClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("Missing binding for $workerClassName")
            // Each call asks the provider for the worker.
            entry.get()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
