/*
 * Binds a card layout whose CardView root holds ten labelled TextViews. inflate builds the layout
 * and calls bind, which checks eleven child ids (the ten texts plus seventhRowLayout) in the order
 * written rather than in visual order. That order matters, because when several views are missing
 * only the first one checked is reported. The root CardView is stored twice, as the private
 * rootView returned by getRoot and as the public cardContainer field. The bound views are fixed
 * for the life of the binding.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class CardInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView thirdText;

  private CardInfoBinding(@NonNull CardView rootView, @NonNull TextView eighthText,
      @NonNull TextView fifthText, @NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull TextView ninthText, @NonNull CardView cardContainer, @NonNull TextView secondText,
      @NonNull LinearLayout seventhRowLayout, @NonNull TextView seventhText,
      @NonNull TextView sixthText, @NonNull TextView tenthText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.eighthText = eighthText;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.ninthText = ninthText;
    this.cardContainer = cardContainer;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.tenthText = tenthText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attachToParent alone decides whether it is added,
    // so the binding is built the same way in both cases.
    View root = inflater.inflate(Layouts.cardInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    missingId: {
      id = Ids.eighthText;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = Ids.fifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = Ids.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = Ids.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = Ids.ninthText;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      // The card container is the root itself rather than a child, so no id lookup is needed. A
      // root that is not a CardView fails here with ClassCastException.
      CardView cardContainer = (CardView) rootView;

      id = Ids.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // seventhRowLayout must be present for bind to succeed, in the same way as the text views.
      id = Ids.seventhRowLayout;
      LinearLayout seventhRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhRowLayout == null) {
        break missingId;
      }

      id = Ids.seventhText;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = Ids.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = Ids.tenthText;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = Ids.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // cardContainer fills both the rootView and cardContainer arguments, so getRoot() and the
      // cardContainer field return the same object.
      return new CardInfoBinding(cardContainer, eighthText, fifthText, firstText, fourthText,
          ninthText, cardContainer, secondText, seventhRowLayout, seventhText, sixthText,
          tenthText, thirdText);
    }
    // Reached only through a break, with id naming the first absent view. For example, if
    // fifthText and secondText are both missing, fifthText is reported because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
