package app.di

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * The graph's WorkerComponent: for one WorkerParameters, a provider per worker class of the app.
 * A worker class is bound by an object app.di.inject.<Worker>Binding (a [WorkerBinding]) that
 * makes the worker from the graph and the parameters; WorkManager's UploadWorkerFactory reads
 * the map.
 */
class GraphWorkerComponentFactory(private val graph: ApplicationGraph) : WorkerComponent.Factory {

    private var parameters: WorkerParameters? = null

    override fun workerParameters(parameters: WorkerParameters): WorkerComponent.Factory {
        this.parameters = parameters
        return this
    }

    override fun build(): WorkerComponent {
        val params = requireNotNull(parameters) { "workerParameters must be set before build" }
        val factories = HashMap<Class<out ListenableWorker>, Provider<ListenableWorker>>()
        WORKERS.forEach { name ->
            val binding = lookup(name) ?: return@forEach
            factories[binding.workerClass] = Provider { binding.create(graph, params) }
        }
        return object : WorkerComponent {
            override val workerFactories: Map<Class<out ListenableWorker>, Provider<ListenableWorker>> = factories
        }
    }

    private fun lookup(workerSimpleName: String): WorkerBinding? = try {
        Class.forName(ApplicationGraph.INJECTION_PACKAGE + workerSimpleName + "Binding")
            .getField("INSTANCE").get(null) as? WorkerBinding
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: NoSuchFieldException) {
        null
    }

    companion object {
        /** The app's workers (social.tsu.android.workmanager.workers). */
        val WORKERS = listOf("UploadPostWorker", "UploadVideoWorker", "UploadPostFileWorker", "UploadPostCoroutineWorker")
    }
}

/** Makes one worker class of the app from the graph; see [GraphWorkerComponentFactory]. */
interface WorkerBinding {
    val workerClass: Class<out ListenableWorker>
    fun create(graph: ApplicationGraph, parameters: WorkerParameters): ListenableWorker
}

fun ApplicationGraph.workerComponentFactory(): WorkerComponent.Factory = GraphWorkerComponentFactory(this)
