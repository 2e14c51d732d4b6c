/*
 * Builds a login button row from an inflated binding. Construction inflates the layout into this
 * ConstraintLayout. It gives the row a shape background and the theme's selectable-item foreground
 * for touch feedback, then fills the label and icon from XML attributes.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import app.databinding.ViewIconedLoginButtonBinding

import androidx.appcompat.content.res.AppCompatResources

import app.feed.nav.StyleableAttributes

import social.tsu.android.R

class IconedLoginButton : ConstraintLayout {

  /**
   * Assigned in setUpViews, and reading it before then throws, so the constructor must call
   * setUpViews before applyAttributes.
   */
  private lateinit var binding: ViewIconedLoginButtonBinding

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
    setUpViews(context);
    applyAttributes(context, attributeSet);
  }

  private fun setUpViews(context: Context) {
    binding = ViewIconedLoginButtonBinding.inflate(LayoutInflater.from(context), this)
    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.shape_login_button)
    val typedValue = TypedValue()
    // With resolveRefs true, typedValue receives the resource id of the theme's drawable, which
    // the next line loads as the foreground.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    binding.root.foreground = AppCompatResources.getDrawable(context, typedValue.resourceId)
  }

  private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
    if (attributeSet != null) {
      val typedArray: TypedArray =
        context.obtainStyledAttributes(attributeSet, StyleableAttributes.IconedLoginButton)
      // Index 1 of the styleable array is the title and index 0 the icon; an unset title gives
      // null text and an unset icon a null drawable.
      val title = typedArray.getString(1)
      binding.buttonText.text = title
      binding.icon.setImageDrawable(
        typedArray.getDrawable(0)
      )
      typedArray.recycle()
    }
  }
}
