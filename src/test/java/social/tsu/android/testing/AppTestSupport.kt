package social.tsu.android.testing

import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

// What the app's Robolectric tests share: the stand-in server seeded, a user logged in, the phone's
// network reported, MainActivity started, and polling until the app has done its work.

fun app() = RuntimeEnvironment.getApplication() as TsuApplication

/** Seeds the stand-in server from [seed] (a path such as "stubs/seed-feed.json", or the seed's JSON) and logs [username] in. */
fun logIn(seed: String, username: String, password: String): StubServer {
    val server = StubServer.forTests(if (seed.trimStart().startsWith("{")) seed else StubServer.seed(seed))
    logInAs(username, password)
    return server
}

/** Logs [username] in on the stand-in server that runs already. */
fun logInAs(username: String, password: String) {
    val response = app().component().loginApi().login(LoginRequest(username, password, "1.0.0")).blockingGet()
    UserSession.saveLoginResponse(response.body()!!.data)
}

/** The phone reports its Wi-Fi network, so screens that check it before they ask the server go on. */
fun reportNetwork() {
    NetworkHelper.stopListening(app())
    NetworkHelper.startListening(app())
    val connectivity = app().getSystemService(ConnectivityManager::class.java)!!
    // on Wi-Fi, as the start program's phone (Robolectric's Wi-Fi network has that transport)
    shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI))
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
}

fun startMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Logs in as [logIn] does, reports the network and starts MainActivity. */
fun startLoggedIn(seed: String, username: String, password: String): MainActivity {
    logIn(seed, username, password)
    reportNetwork()
    return startMainActivity()
}

/**
 * Shows [fragment] alone in a plain activity with the app's theme, in a root coordinator as
 * MainActivity's screens are (the app shows its messages there).
 */
fun <F : Fragment> show(fragment: F): F {
    val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    controller.get().setTheme(R.style.AppTheme)
    controller.setup()
    val activity = controller.get()
    activity.setContentView(CoordinatorLayout(activity).apply { id = R.id.root_coordinator })
    activity.supportFragmentManager.beginTransaction().add(R.id.root_coordinator, fragment).commitNow()
    return fragment
}

/** Opens [destination] of the app's navigation graph, with [args], in a plain activity. */
fun showDestination(destination: Int, args: Bundle? = null): NavHostFragment {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    val graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply { startDestination = destination }
    host.navController.setGraph(graph, args)
    idle()
    return host
}

/** The rows [list] shows, laid out on a tall screen so that all of them are there. */
fun rows(list: RecyclerView): List<View> {
    list.measure(0, 0)
    list.layout(0, 0, 1080, 20000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The screen the navigation host shows. */
fun MainActivity.currentFragment(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

fun MainActivity.currentView(): View = currentFragment()!!.requireView()

/**
 * Runs the main looper (laying out [view] on a phone-sized screen) until [probe] answers something
 * other than null or false, and answers that; a probe that throws has not found it yet. Fails after 30 seconds.
 */
fun <T> waitFor(view: View? = null, probe: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        idle()
        view?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        val value = runCatching(probe)
        if (value.getOrNull().let { it != null && it != false }) return value.getOrThrow()!!
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting", value.exceptionOrNull())
        Thread.sleep(20)
    }
}

/** True once the stand-in server has had no request in flight for [millis]. */
fun serverQuietFor(millis: Long): Boolean {
    val inflight = System.getProperties()[StubServer.INFLIGHT_KEY] as java.util.concurrent.atomic.AtomicInteger
    val last = System.getProperties()[StubServer.LAST_KEY] as java.util.concurrent.atomic.AtomicLong
    return inflight.get() == 0 && System.currentTimeMillis() - last.get() > millis
}
