package social.tsu.android

import android.app.Application
import androidx.work.Configuration
import app.chat.NetworkHelper
import app.di.ApplicationGraph
import app.di.workerComponentFactory
import app.json.AppVersionInfo
import app.upload.UploadWorkerFactory
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The application. It owns the dependency graph ([ApplicationGraph]); screens reach it as
 * appComponent, component or injector, and dagger-android screens through [androidInjector].
 */
class TsuApplication : Application(), HasAndroidInjector, Configuration.Provider {

    @get:JvmName("appComponentGraph")
    val appComponent: ApplicationGraph by lazy { ApplicationGraph(this) }

    @get:JvmName("componentGraph")
    val component: ApplicationGraph
        get() = appComponent

    val injector: ApplicationGraph
        get() = appComponent

    fun appComponent(): ApplicationGraph = appComponent

    fun getAppComponent(): ApplicationGraph = appComponent

    fun component(): ApplicationGraph = appComponent

    override fun onCreate() {
        super.onCreate()
        AppVersionInfo.loadPackageInfo(this)
        // What the Facebook SDK's init provider does where the library manifests are merged.
        @Suppress("DEPRECATION")
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(this)
        // What Firebase's init provider does: the default app, from the google_app_id resources.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        NetworkHelper.startListening(this)
        appComponent.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
        appComponent.inject(target)
    }

    /** WorkManager makes the app's workers through the graph (UploadWorkerFactory). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder()
        .setWorkerFactory(UploadWorkerFactory(appComponent.workerComponentFactory()))
        .build()
}
