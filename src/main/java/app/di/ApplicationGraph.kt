package app.di

import social.tsu.android.TsuApplication
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's dependency graph, written by hand in place of the Dagger component that the first
 * commit lacks. Objects are made once ([single]) through the modules and the generated
 * *Factory classes, by the provider functions of the app.di bindings files.
 *
 * Members are injected per class: for a target of class X (and each of its superclasses of the
 * app) the graph runs the [MembersInjection] object named app.di.inject.XInjection, which fills
 * X's fields through X's generated members injector. A screen without such an object gets
 * nothing injected. The child components that the screens ask for (fragmentComponent(),
 * userComponent(), ...) all inject the same way.
 */
class ApplicationGraph(val application: TsuApplication) {

    private val singles = ConcurrentHashMap<String, Any>()
    private val injections = ConcurrentHashMap<Class<*>, List<MembersInjection>>()

    /** The one instance of [key] in this graph, made by [create] on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> single(key: String, create: () -> T): T {
        singles[key]?.let { return it as T }
        synchronized(singles) {
            singles[key]?.let { return it as T }
            val value = create()
            singles[key] = value
            return value
        }
    }

    /** Fills the members of [target] (and of its app superclasses). */
    fun inject(target: Any) {
        val steps = injections.getOrPut(target.javaClass) { findInjections(target.javaClass) }
        steps.forEach { it.injectMembers(this, target) }
    }

    private fun findInjections(type: Class<*>): List<MembersInjection> {
        val found = ArrayList<MembersInjection>()
        var current: Class<*>? = type
        while (current != null && !isFrameworkClass(current.name)) {
            lookup(current)?.let { found.add(0, it) }
            current = current.superclass
        }
        return found
    }

    private fun lookup(type: Class<*>): MembersInjection? {
        val name = INJECTION_PACKAGE + type.simpleName + "Injection"
        return try {
            val holder = Class.forName(name)
            holder.getField("INSTANCE").get(null) as? MembersInjection
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    private fun isFrameworkClass(name: String) =
        name.startsWith("android.") || name.startsWith("androidx.") ||
            name.startsWith("java.") || name.startsWith("kotlin.") || name.startsWith("dagger.")

    // ---- child components, as the screens name them ----

    fun inject(): SubcomponentFactory = SubcomponentFactory(this)
    fun graph(): SubcomponentFactory = SubcomponentFactory(this)
    fun fragmentComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun fragmentComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun activityComponentBuilder(): SubcomponentFactory = SubcomponentFactory(this)
    fun userComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun userProfileComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun liveStreamComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun paymentsComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun shareDialogComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun switchAccountComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun learningCenterComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun learningCenterComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun onboardingComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun onboardingComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun communitySubcomponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun favoriteCommunityComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun favouriteCommunitiesComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun familyMemberComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun displayCaseComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun feedComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun dialogComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun viewHolderComponent(): SubcomponentFactory = SubcomponentFactory(this)
    fun viewHolderComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun postComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun postFeedComponentFactory(): SubcomponentFactory = SubcomponentFactory(this)
    fun loginComponent(): SubcomponentFactory = SubcomponentFactory(this)

    val reviewSubcomponentFactory: SubcomponentFactory
        get() = SubcomponentFactory(this)

    /** A child component: it injects through the graph that made it. */
    class Subcomponent(private val graph: ApplicationGraph) {
        fun inject(target: Any) = graph.inject(target)
    }

    class SubcomponentFactory(private val graph: ApplicationGraph) {
        fun create(vararg arguments: Any?): Subcomponent = Subcomponent(graph)
    }

    companion object {
        const val INJECTION_PACKAGE = "app.di.inject."
    }
}

/** Fills the members of one class; see [ApplicationGraph]. */
interface MembersInjection {
    fun injectMembers(graph: ApplicationGraph, target: Any)
}
