/*
 * Shows a message passed as a navigation argument. When the shouldSendToFeed argument is true, it
 * opens MainActivity two seconds after the screen resumes. onPause cancels the delayed launch, so
 * leaving early prevents it, and coming back restarts the full two seconds.
 */
package social.tsu.android.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ui.MessageFragmentArgs
import social.tsu.android.R

class MessageFragment : Fragment() {

    private val navArgs: MessageFragmentArgs by navArgs()

    private var shouldNavigateToFeed: Boolean = false

    private val handler = Handler()

    private val navigateRunnable = Runnable { navigateToMainActivity() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =
            inflater.inflate(R.layout.success_page, container, false)
        view.findViewById<TextView>(R.id.message).text = navArgs.message
        // Missing arguments or a missing key both default to false.
        shouldNavigateToFeed = (arguments?.getBoolean("shouldSendToFeed") ?: false)

        return view
    }

    override fun onResume() {
        super.onResume()
        if(shouldNavigateToFeed) {
            handler.postDelayed(navigateRunnable, 2000)

        }
    }

    override fun onPause() {
        handler.removeCallbacks(navigateRunnable)
        super.onPause()
    }

    private fun navigateToMainActivity() {
        startActivity(Intent(context, MainActivity::class.java))
    }

    companion object {

    }

}
