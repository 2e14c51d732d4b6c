package app.feed.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.BannerAd
import app.resource.AdBundle
import com.google.android.gms.ads.AdSize
import java.util.ArrayDeque

/**
 * The ads placed between the posts of one feed (AdInjectingAdapter asks it for the ad of each ad
 * slot). It keeps a few banners loaded ahead; a slot keeps its ad until its row is recycled, then
 * the ad is destroyed and another one is loaded. The feeds that hold one only keep it for their
 * ads; a feed without ads has none.
 */
class PostPageSource private constructor(private val name: String, private val activity: Activity) {

    private val ready = ArrayDeque<AdBundle>()
    private val shown = HashMap<Int, AdBundle>()
    private var loading = 0
    private var paused = false

    init {
        preload()
    }

    /** The ad of the slot at that position, or null while none has loaded. */
    fun getAd(position: Int): AdBundle? {
        paused = false
        val ad = shown[position] ?: ready.pollFirst()?.also { shown[position] = it }
        preload()
        return ad
    }

    /** The slot's row was recycled: its ad is released. */
    fun recycleAd(position: Int) {
        shown.remove(position)?.destroy()
    }

    private fun release() {
        ready.forEach { it.destroy() }
        ready.clear()
        shown.values.forEach { it.destroy() }
        shown.clear()
    }

    /** No more ads are loaded until an ad is asked for again. */
    fun pause() {
        paused = true
    }

    private fun preload() {
        while (!paused && ready.size + loading < PRELOADED) {
            loading++
            BannerAd(BANNER_UNIT, AdSize.MEDIUM_RECTANGLE) { view ->
                loading--
                ready.add(AdBundle(topBanner = view))
            }.load(activity)
        }
    }

    companion object {
        private const val PRELOADED = 2
        private const val BANNER_UNIT = "/tsu/feed_banner"

        /** The sources kept by feed name, for the feeds that share one. */
        private val instances = HashMap<String, PostPageSource>()

        /** The source of the feed of that name, shared by its screens while its activity lives. */
        fun getInstance(name: String, activity: Activity, extra: Any?): PostPageSource =
            instances[name]?.takeIf { it.activity === activity } ?: create(name, activity, extra).also { source ->
                instances[name] = source
                // Once its activity is destroyed the source is dropped and its ads are destroyed.
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        instances.remove(name, source)
                        source.release()
                    }
                })
            }

        /** A source of its own for one screen. */
        fun create(name: String, activity: Activity, extra: Any?): PostPageSource = PostPageSource(name, activity)

        /** Drops every kept source (on log out), so the next user's feeds start anew. */
        fun reset() {
            instances.values.forEach { it.release() }
            instances.clear()
        }
    }
}
