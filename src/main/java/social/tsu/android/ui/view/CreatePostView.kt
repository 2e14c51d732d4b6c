/*
 * Shows a compact compose-post header with a fixed background color and lets callers set the
 * avatar.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.databinding.ComposePostMiniBinding

import social.tsu.android.R

@Suppress("MemberVisibilityCanBePrivate")
class CreatePostView : ConstraintLayout {
    private var binding: ComposePostMiniBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as the parent attaches the inflated views directly to the layout.
        binding = ComposePostMiniBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_create_post))
    }

    fun setProfileImage(value: Drawable?) {
        // A null drawable falls back to the default user image, so this call never leaves the
        // avatar empty.
        if (value != null) {
            binding.postItemUserIcon.setImageDrawable(value)
        } else {
            binding.postItemUserIcon.setImageResource(R.drawable.user)
        }
    }

}
