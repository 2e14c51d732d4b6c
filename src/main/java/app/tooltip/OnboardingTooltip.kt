/*
 * Runs a queued sequence of onboarding tooltips, one balloon at a time. addTop and addBottom
 * append scenarios to a first-in first-out list, and start begins the run. Each showNextScenario
 * pops an item into currentScenario, inflates tooltip_onboarding, binds its text and buttons,
 * builds a fresh balloon through OnboardingBalloonFactory and shows it at the anchor. The next
 * button runs the scenario's own finish action, moves on to the next scenario, or calls
 * onFinished, in that order of precedence. Button labels and skip visibility depend on what is
 * still queued when each view is bound.
 */
package app.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.Balloon
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import java.lang.ref.WeakReference
import java.util.LinkedList

class OnboardingTooltip(
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    private data class ScenarioItem(
        val anchor: View?,
        val text: String,
        val alignment: TooltipAlignment,
        val customOnFinishedAction: (() -> Unit)?,
        val preBalloonAction: (() -> Unit)?
    )

    /**
     * Held weakly. If either reference is cleared by the time showNextScenario runs, it returns
     * before popping, and nothing is shown.
     */
    private val contextRef = WeakReference(context)
    private val lifecycleOwnerRef = WeakReference(lifecycleOwner)
    private val balloonFactory = OnboardingBalloonFactory()
    /**
     * Replaced with a new balloon for each scenario, so dismiss and isShowing act only on the
     * latest one.
     */
    private var balloon: Balloon? = null
    private val gotItText = context.getString(R.string.tooltip_gotit)
    private val nextText = context.getString(R.string.next)
    /**
     * bindSkipButton reads this each time a view is built, so setSkipText must be called before
     * the scenario it should appear on is shown.
     */
    private var skipText = ""

    private val scenarios = LinkedList<ScenarioItem>()
    private var currentScenario: ScenarioItem? = null
    private var onFinished: (() -> Unit)? = null

    fun setSkipText(text: String) {
        skipText = text
    }

    fun addBottom(
        anchor: View?,
        tooltipText: String,
        onFinishedAction: (() -> Unit)? = null,
        preBalloonAction: (() -> Unit)? = null
    ) {
        enqueue(
            ScenarioItem(
                anchor = anchor,
                text = tooltipText,
                alignment = TooltipAlignment.BOTTOM,
                customOnFinishedAction = onFinishedAction,
                preBalloonAction = preBalloonAction
            )
        )
    }

    fun addTop(
        anchor: View?,
        tooltipText: String,
        onFinishedAction: (() -> Unit)? = null,
        preBalloonAction: (() -> Unit)? = null
    ) {
        enqueue(
            ScenarioItem(
                anchor = anchor,
                text = tooltipText,
                alignment = TooltipAlignment.TOP,
                customOnFinishedAction = onFinishedAction,
                preBalloonAction = preBalloonAction
            )
        )
    }

    fun dismiss() {
        balloon?.dismiss()
    }

    fun isShowing(): Boolean {
        return balloon?.isShowing ?: false
    }

    fun setOnFinished(action: () -> Unit) {
        onFinished = action
    }

    /**
     * With an empty queue, nothing is shown and onFinished is not called.
     */
    fun start() {
        if (hasQueuedScenarios()) {
            showNextScenario()
        }
    }

    private fun buildBalloon(context: Context, lifecycleOwner: LifecycleOwner, customView: View) {
        // Use factory to create balloon
        balloon = balloonFactory.createBalloon(context, lifecycleOwner, customView)
    }

    private fun inflateLayout(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.tooltip_onboarding, null, false)
    }

    private fun populateViews(view: View?) {
        bindMessage(view)
        bindSkipButton(view)
        bindNextButton(view)
    }

    private fun bindMessage(view: View?) {
        view?.findViewById<TextView>(R.id.tv_tooltip_text)?.text = currentScenario?.text
    }

    private fun bindSkipButton(view: View?) {
        val skipButton = view?.findViewById<TextView>(R.id.tv_tooltip_skip)
        skipButton?.text = skipText

        // Runs after popScenario, so the queue holds only the items after the current one. For
        // example, with three added, the first view sees two left and binds skip. The last sees
        // none, so skip is hidden unless that scenario has its own finish action.
        if (hasQueuedScenarios() || hasCustomFinish()) {
            skipButton?.setOnClickListener { handleSkipClick(it) }
        } else {
            skipButton?.hide()
        }
    }

    private fun handleSkipClick(view: View) {
        balloon?.dismiss()
        onFinished?.invoke()
    }

    private fun bindNextButton(view: View?) {
        val nextButton = view?.findViewById<Button>(R.id.btn_tooltip_next)

        nextButton?.text = if (hasQueuedScenarios() || hasCustomFinish()) {
            nextText
        } else {
            gotItText
        }

        nextButton?.setOnClickListener { handleNextClick(it) }
    }

    private fun handleNextClick(view: View) {
        balloon?.dismiss()

        // A custom finish action wins. This click then neither shows the remaining scenarios nor
        // calls onFinished.
        when {
            hasCustomFinish() -> currentScenario?.customOnFinishedAction?.invoke()
            hasQueuedScenarios() -> showNextScenario()
            else -> onFinished?.invoke()
        }
    }

    private fun hasCustomFinish(): Boolean {
        return currentScenario?.customOnFinishedAction != null
    }

    private fun hasQueuedScenarios(): Boolean {
        return scenarios.isNotEmpty()
    }

    private fun enqueue(item: ScenarioItem) {
        // Items with a null anchor are never queued.
        item.anchor?.let { scenarios.add(item) }
    }

    private fun displayScenario() {
        // Runs after the balloon is built but before it is shown.
        currentScenario?.preBalloonAction?.invoke()

        val anchor = currentScenario?.anchor
        if (anchor != null) {
            when (currentScenario?.alignment) {
                TooltipAlignment.TOP -> balloon?.showAlignTop(anchor)
                TooltipAlignment.BOTTOM -> balloon?.showAlignBottom(anchor)
                else -> {}
            }
        } else if (hasQueuedScenarios()) {
            showNextScenario()
        }
    }

    private fun showNextScenario() {
        val context = contextRef.get() ?: return
        val lifecycleOwner = lifecycleOwnerRef.get() ?: return

        popScenario()

        val view = inflateLayout(context)
        populateViews(view)
        buildBalloon(context, lifecycleOwner, view)
        displayScenario()
    }

    private fun popScenario() {
        // pop throws on an empty list. Every caller checks hasQueuedScenarios first.
        currentScenario = scenarios.pop()
    }
}
