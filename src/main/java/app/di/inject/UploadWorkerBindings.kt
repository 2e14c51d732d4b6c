/*
 * Three WorkerBinding objects each pair an upload worker class with a factory. The factory builds
 * that worker from the application graph and the WorkerParameters that WorkManager supplies. Every
 * worker takes the application as its context, plus its own set of APIs. Of the three, only
 * UploadPostFileWorker has a property set after construction.
 */
package app.di.inject

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.ApplicationGraph
import app.di.WorkerBinding
import app.di.analyticsHelper
import app.di.communityApi
import app.di.dualFlowProvider
import app.di.fileCacheManager
import app.di.postCreateApi
import app.di.postCreateApi2
import app.di.postFeedDao
import app.di.postsApi
import app.di.streamApi
import app.di.uploadHttpClient
import app.di.videoUploader
import social.tsu.android.workmanager.workers.UploadPostFileWorker
import social.tsu.android.workmanager.workers.UploadPostWorker
import social.tsu.android.workmanager.workers.UploadVideoWorker

/* The upload workers, made from the graph for WorkManager (see app.di.GraphWorkerComponentFactory). */

object UploadPostFileWorkerBinding : WorkerBinding {
    /**
     * workerClass names the class that create builds, and the two must agree.
     */
    override val workerClass: Class<out ListenableWorker> = UploadPostFileWorker::class.java
    /**
     * analyticsHelper is assigned inside apply, so the worker has it before create returns it.
     */
    override fun create(graph: ApplicationGraph, parameters: WorkerParameters): ListenableWorker =
        UploadPostFileWorker(
            graph.application, parameters, graph.dualFlowProvider(), graph.streamApi(), graph.postsApi(),
            graph.postCreateApi(), graph.communityApi(), graph.postFeedDao(), graph.videoUploader()
        ).apply { analyticsHelper = graph.analyticsHelper() }
}

object UploadVideoWorkerBinding : WorkerBinding {
    override val workerClass: Class<out ListenableWorker> = UploadVideoWorker::class.java
    /**
     * Builds the video worker with the upload HTTP client, the file cache manager and
     * postCreateApi2. No analytics helper is set on it.
     */
    override fun create(graph: ApplicationGraph, parameters: WorkerParameters): ListenableWorker =
        UploadVideoWorker(graph.application, parameters, graph.uploadHttpClient(), graph.fileCacheManager(), graph.postCreateApi2())
}

object UploadPostWorkerBinding : WorkerBinding {
    override val workerClass: Class<out ListenableWorker> = UploadPostWorker::class.java
    /**
     * UploadPostWorker takes the analytics helper as a constructor argument rather than as a
     * property.
     */
    override fun create(graph: ApplicationGraph, parameters: WorkerParameters): ListenableWorker =
        UploadPostWorker(graph.application, parameters, graph.postCreateApi2(), graph.analyticsHelper())
}
