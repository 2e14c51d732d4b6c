package social.tsu.android

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The splash screen's video view: it plays its video muted and starts it again when it ends.
 */
class Player @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    init {
        setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
        }
    }
}
