/*
 * Binds the fragment_text_edit layout, a ConstraintLayout holding a text canvas, a toolbar, a row
 * of option buttons and several option panels. inflate inflates the layout without attaching it,
 * optionally adds it to the parent, and hands the root to bind. bind looks up every required child
 * by id in a fixed order and stops at the first missing one with an exception that names it. Five
 * panels come from included layouts, so for each one bind wraps the found view with that layout's
 * own binding class before moving on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import social.tsu.android.PinchZoomEdittext;
import social.tsu.android.R;

public final class FragmentTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included view found under the alignment_options id; its type is FontPickerBinding
   * even though the field is named for alignment.
   */
  @NonNull
  public final FontPickerBinding alignmentOptions;

  @NonNull
  public final ColorPickerDialogBinding bgColorOptions;

  @NonNull
  public final AppCompatImageView btnBackgroundColor;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final AppCompatImageView btnTextAlignment;

  @NonNull
  public final AppCompatImageView btnTextColor;

  @NonNull
  public final AppCompatImageView btnTextFont;

  @NonNull
  public final AppCompatImageView btnTextStyle;

  /**
   * The FrameLayout under the canvas id that holds the editable text view.
   */
  @NonNull
  public final FrameLayout canvas;

  @NonNull
  public final PinchZoomEdittext canvasText;

  @NonNull
  public final ColorListBinding colorOptions;

  @NonNull
  public final FontListDialogBinding fontOptions;

  @NonNull
  public final FontStyleDialogBinding fontStyleOptions;

  /**
   * Looked up under post_text_toolbar, not under an id matching the field name.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout textOptions;

  @NonNull
  public final FrameLayout textOptionsPanel;

  /**
   * Called only from bind after every lookup has succeeded, so each field it assigns is non-null.
   */
  private FragmentTextEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontPickerBinding alignmentOptions,
      @NonNull ColorPickerDialogBinding bgColorOptions,
      @NonNull AppCompatImageView btnBackgroundColor, @NonNull TextView btnSave,
      @NonNull AppCompatImageView btnTextAlignment, @NonNull AppCompatImageView btnTextColor,
      @NonNull AppCompatImageView btnTextFont, @NonNull AppCompatImageView btnTextStyle,
      @NonNull FrameLayout canvas, @NonNull PinchZoomEdittext canvasText,
      @NonNull ColorListBinding colorOptions, @NonNull FontListDialogBinding fontOptions,
      @NonNull FontStyleDialogBinding fontStyleOptions, @NonNull Toolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull TextView screenTitle,
      @NonNull LinearLayout textOptions, @NonNull FrameLayout textOptionsPanel) {
    this.rootView = rootView;
    this.alignmentOptions = alignmentOptions;
    this.bgColorOptions = bgColorOptions;
    this.btnBackgroundColor = btnBackgroundColor;
    this.btnSave = btnSave;
    this.btnTextAlignment = btnTextAlignment;
    this.btnTextColor = btnTextColor;
    this.btnTextFont = btnTextFont;
    this.btnTextStyle = btnTextStyle;
    this.canvas = canvas;
    this.canvasText = canvasText;
    this.colorOptions = colorOptions;
    this.fontOptions = fontOptions;
    this.fontStyleOptions = fontStyleOptions;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.textOptions = textOptions;
    this.textOptionsPanel = textOptionsPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false applies the parent's layout params without
    // adding the view. If attachToParent is true, the next step adds it, and a null parent then
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not the parent, so lookups search only this layout's tree.
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id holding the failing resource;
    // reaching the end of the block means all views were found.
    missingId: {
      id = R.id.alignment_options;
      View alignmentOptions = ViewBindings.findChildViewById(rootView, id);
      if (alignmentOptions == null) {
        break missingId;
      }
      // The lookup only proves that the include's root exists; its inner views are resolved by
      // FontPickerBinding.bind before the next id is tried.
      FontPickerBinding binding_alignmentOptions = FontPickerBinding.bind(alignmentOptions);

      id = R.id.bg_color_options;
      View bgColorOptions = ViewBindings.findChildViewById(rootView, id);
      if (bgColorOptions == null) {
        break missingId;
      }
      // The background color panel is another included layout, and ColorPickerDialogBinding.bind
      // resolves its inner views.
      ColorPickerDialogBinding binding_bgColorOptions = ColorPickerDialogBinding.bind(bgColorOptions);

      id = R.id.btn_background_color;
      AppCompatImageView btnBackgroundColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_text_alignment;
      AppCompatImageView btnTextAlignment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTextAlignment == null) {
        break missingId;
      }

      id = R.id.btn_text_color;
      AppCompatImageView btnTextColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTextColor == null) {
        break missingId;
      }

      id = R.id.btn_text_font;
      AppCompatImageView btnTextFont = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTextFont == null) {
        break missingId;
      }

      id = R.id.btn_text_style;
      AppCompatImageView btnTextStyle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTextStyle == null) {
        break missingId;
      }

      id = R.id.canvas;
      FrameLayout canvas = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.canvas_text;
      // The cast fails with ClassCastException, not the missing-id exception, if canvas_text
      // exists but is not a PinchZoomEdittext.
      PinchZoomEdittext canvasText = (PinchZoomEdittext) ViewBindings.findChildViewById(rootView, id);
      if (canvasText == null) {
        break missingId;
      }

      id = R.id.color_options;
      View colorOptions = ViewBindings.findChildViewById(rootView, id);
      if (colorOptions == null) {
        break missingId;
      }
      ColorListBinding binding_colorOptions = ColorListBinding.bind(colorOptions);

      id = R.id.font_options;
      View fontOptions = ViewBindings.findChildViewById(rootView, id);
      if (fontOptions == null) {
        break missingId;
      }
      FontListDialogBinding binding_fontOptions = FontListDialogBinding.bind(fontOptions);

      id = R.id.font_style_options;
      View fontStyleOptions = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleOptions == null) {
        break missingId;
      }
      FontStyleDialogBinding binding_fontStyleOptions = FontStyleDialogBinding.bind(fontStyleOptions);

      id = R.id.post_text_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // screen_title must be present for bind to succeed; it is passed to the constructor along
      // with the other views.
      id = R.id.screen_title;
      TextView screenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.text_options;
      LinearLayout textOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textOptions == null) {
        break missingId;
      }

      id = R.id.text_options_panel;
      FrameLayout textOptionsPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (textOptionsPanel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws after all lookups
      // have succeeded.
      return new FragmentTextEditBinding((ConstraintLayout) rootView, binding_alignmentOptions,
          binding_bgColorOptions, btnBackgroundColor, btnSave, btnTextAlignment, btnTextColor,
          btnTextFont, btnTextStyle, canvas, canvasText, binding_colorOptions, binding_fontOptions,
          binding_fontStyleOptions, toolbar, progressBar, screenTitle, textOptions, textOptionsPanel);
    }
    // getResourceName yields the full package:type/entry name, so a missing canvas gives a message
    // ending in id/canvas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
