package app.navigation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.lang.ref.WeakReference;

import androidx.transition.TransitionManager;

/**
 * {@link ToolbarDrawerDelegate} for a {@link Toolbar}. Shows the navigation icon and title on a weakly
 * held Toolbar and removes itself from the {@link NavController} once the Toolbar is gone.
 */
class ToolbarDestinationListener extends ToolbarDrawerDelegate {

  private final WeakReference<Toolbar> toolbarRef;

  ToolbarDestinationListener(final Toolbar toolbar, TopLevelConfig configuration) {
    super(toolbar.getContext(), configuration);
    // Only a weak reference is kept, so the controller's listener does not hold the toolbar.
    toolbarRef = new WeakReference<>(toolbar);
  }

  @Override
  protected void setIndicator(final Drawable icon, final int contentDescription) {
    final Toolbar toolbar = toolbarRef.get();
    // Becomes a no-op once the toolbar has been collected.
    if(toolbar != null) {
      // Only when an icon that is shown gets removed
      boolean animate = icon == null && toolbar.getNavigationIcon() != null;
      // The animate check above reads the old icon, so it must stay before this call.
      toolbar.setNavigationIcon(icon);
      toolbar.setNavigationContentDescription(contentDescription);
      if (animate) {
        TransitionManager.beginDelayedTransition(toolbar);
      }
    }
  }

  @Override
  protected void setTitle2(CharSequence title) {
    toolbarRef.get().setTitle(title);
  }

  @Override
  public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
    Toolbar toolbar = toolbarRef.get();
    // Once the toolbar is gone the listener unregisters itself and skips the superclass update.
    if(toolbar == null){
      controller.removeOnDestinationChangedListener(this);
      return;
    }
    super.onDestinationChanged(controller, destination, arguments);
  }
}
