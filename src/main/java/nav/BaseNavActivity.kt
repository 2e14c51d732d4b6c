package nav

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.di.analyticsHelper
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper

/**
 * Base of the app's activities: gives them the analytics front and a way to run work once the
 * activity is on screen (resumed), after its first layout pass.
 */
abstract class BaseNavActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = ArrayList<() -> Unit>()
    private var ready = false

    fun analytics(): AnalyticsHelper = (application as TsuApplication).appComponent.analyticsHelper()

    /** Runs [block] now if the activity is ready, else once it is resumed. */
    fun runWhenReady(block: () -> Unit) {
        if (ready) {
            block()
        } else {
            pending.add(block)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (!ready) {
            handler.post {
                if (isFinishing || isDestroyed) return@post
                ready = true
                val blocks = ArrayList(pending)
                pending.clear()
                blocks.forEach { it() }
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        pending.clear()
        super.onDestroy()
    }
}
